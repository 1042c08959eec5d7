/*
 * Opens the PDF screen on a portal link and waits until the download has been handed to the reader
 * view. It checks that the reader and the thumbnail strip share one document and follow the same
 * page. It also checks that closing the screen clears the document from both, and that a download
 * that is not a PDF closes the screen without opening anything.
 */
package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.radaee.reader.PDFReader;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFViewThumb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OpenPDFActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.portal();
	}

	@Test
	public void downloadsThePdfAndOpensItInTheReaderAndThumbnails() {
		ActivityController<OpenPDFActivity> screen = TestSupport.start(OpenPDFActivity.class, "http://m.portal.example/guide.pdf");
		OpenPDFActivity viewer = screen.get();
		PDFReader reader = (PDFReader) viewer.findViewById(R.id.view);
		PDFThumbView thumbs = (PDFThumbView) viewer.findViewById(R.id.thumbs);
		// The download runs off the main thread. Polling until the reader holds a document marks
		// its end.
		TestSupport.waitFor(() -> reader.PDFGetDoc() != null);
		ProgressBar bar = (ProgressBar) viewer.findViewById(R.id.pb_progress_loading);
		// When the download has finished, the bar reads 100 and both the bar and the loading text
		// are hidden.
		assertEquals(100, bar.getProgress());
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.txt_loading).getVisibility());
		// Both views must hold the same document object, not two separate copies.
		assertSame(reader.PDFGetDoc(), ReflectionHelpers.getField(thumbs, "doc"));

		// The thumbnail listener is read by reflection and called as a tap on page 2 would call
		// it. The reader and the strip must both move to that page.
		PDFViewThumb.PDFThumbListener tap = ReflectionHelpers.getField(thumbs, "listener");
		tap.OnPageClicked(2);
		assertEquals(2, (int) ReflectionHelpers.getField(reader, "pageno"));
		assertEquals(2, (int) ReflectionHelpers.getField(thumbs, "pageno"));

		viewer.findViewById(R.id.img_back_btn).performClick();
		assertTrue(viewer.isFinishing());
		// Finishing alone is not enough. The document is checked as cleared only after the full
		// teardown to destroy.
		screen.pause().stop().destroy();
		assertNull(reader.PDFGetDoc());
		assertNull(ReflectionHelpers.getField(thumbs, "doc"));
	}

	@Test
	public void aDownloadThatIsNotAPdfClosesTheViewer() {
		// The test name says this link does not download a PDF. The screen is expected to finish
		// with no document loaded.
		OpenPDFActivity viewer = TestSupport.open(OpenPDFActivity.class, "http://m.portal.example/moved.pdf");
		TestSupport.waitFor(viewer::isFinishing);
		assertNull(((PDFReader) viewer.findViewById(R.id.view)).PDFGetDoc());
	}
}
