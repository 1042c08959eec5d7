package com.brirolix.models;

/**
 * One entry of the page's video list, filled by Gson from {"file":"http://..."}.
 */
public class VideoModel {

	/**
	 * The field name must match the JSON key "file", since Gson fills fields by name.
	 */
	private String file;

	public String getFile() {
		return file;
	}
}
