/*
 * Stand-in for the Radaee PDF library's PDFViewThumb (com.radaee.view), a renderer that no
 * registry serves: only its listener is used.
 */
package com.radaee.view;

public class PDFViewThumb {

	public interface PDFThumbListener {

		void OnPageClicked(int pageno);
	}
}
