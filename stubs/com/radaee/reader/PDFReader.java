/*
 * Stand-in for the Radaee PDF library's PDFReader (com.radaee.reader), a renderer that no
 * registry serves: it draws nothing, keeps the document and the page shown, and tells its
 * listener when the page changes.
 */
package com.radaee.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;

public class PDFReader extends View {

	private Document doc;
	private PDFReaderListener listener;
	private int pageno;

	public PDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void PDFOpen(Document doc, boolean editable, PDFReaderListener listener) {
		this.doc = doc;
		this.listener = listener;
		pageno = 0;
	}

	public void PDFClose() {
		doc = null;
		listener = null;
	}

	public Document PDFGetDoc() {
		return doc;
	}

	public void PDFGotoPage(int pageno) {
		this.pageno = pageno;
		if (listener != null) {
			listener.OnPageChanged(pageno);
		}
	}

	public interface PDFReaderListener {

		void OnPageModified(int pageno);

		void OnPageChanged(int pageno);

		void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot);

		void OnSelectEnd(String text);

		void OnOpenURI(String uri);

		void OnOpenMovie(String path);

		void OnOpenSound(int[] paras, String path);

		void OnOpenAttachment(String path);

		void OnOpen3D(String path);
	}
}
