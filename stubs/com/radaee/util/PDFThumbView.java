/*
 * Stand-in for the Radaee PDF library's PDFThumbView (com.radaee.util), a renderer that no
 * registry serves: it draws nothing and keeps the document and the marked page.
 */
package com.radaee.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.view.PDFViewThumb;

public class PDFThumbView extends View {

	private Document doc;
	private PDFViewThumb.PDFThumbListener listener;
	private int pageno;

	public PDFThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void thumbOpen(Document doc, PDFViewThumb.PDFThumbListener listener) {
		this.doc = doc;
		this.listener = listener;
		pageno = 0;
	}

	public void thumbClose() {
		doc = null;
		listener = null;
	}

	public void thumbGotoPage(int pageno) {
		this.pageno = pageno;
	}

	public void thumbUpdatePage(int pageno) {
		this.pageno = pageno;
	}
}
