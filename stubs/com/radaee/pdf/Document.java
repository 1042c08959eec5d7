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
		// Ignores password; the library uses it on encrypted files.
		byte[] head;
		try (InputStream in = new FileInputStream(path)) {
			head = in.readNBytes(PDF_HEADER.length);
		} catch (IOException e) {
			return -10;
		}
		return Arrays.equals(head, PDF_HEADER) ? 0 : -3;
	}

	public void SetCache(String path) {
		cachePath = path;
	}

	/** Releases what the document holds: here, only its cache path. */
	public void Close() {
		cachePath = null;
	}
}
