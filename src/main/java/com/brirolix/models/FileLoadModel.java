package com.brirolix.models;

/**
 * FileLoadModel holds the url and local file path of the downloading file.
 */
public class FileLoadModel {
	
	/**
	 * downlaoding file   url (url)
	 */
	String url;
	
	/**
	 * A null url makes DownloadFileAsyncTask skip the download and report false.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * The file is written here, and this path is passed to onFileLoadSuccess.
	 */
	public String getLocalFilePath() {
		return localFilePath;
	}

	/**
	 * downlaoding file name where will the file save
	 */   
	
	
	String localFilePath;

	public void setUrl(String url_) {
		url = url_;
	}
	

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}
	
}
