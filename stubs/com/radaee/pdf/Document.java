/*
 * Stand-in for the Radaee PDF library's Document (com.radaee.pdf), a renderer that no registry
 * serves: it only tells whether the file is a PDF and keeps the cache path.
 */
package com.radaee.pdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Document {

	private static final byte[] PDF_HEADER = "%PDF-".getBytes(StandardCharsets.US_ASCII);

	private String cachePath;

	/** Answers 0 for a PDF, -10 when the file can't be read, -3 when it is not a PDF. */
	public int Open(String path, String password) {
		byte[] head = new byte[PDF_HEADER.length];
		int read;
		try (InputStream in = new FileInputStream(path)) {
			read = in.readNBytes(head, 0, head.length);
		} catch (IOException e) {
			return -10;
		}
		if (read < head.length || !Arrays.equals(head, PDF_HEADER)) {
			return -3;
		}
		return 0;
	}

	public void SetCache(String path) {
		cachePath = path;
	}
}
