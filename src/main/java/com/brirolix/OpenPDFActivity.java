/*
 * Downloads a PDF whose address arrives in the "web_link" extra into a new file under the external
 * cache and shows the download progress. It then opens that file in a page reader with a linked
 * thumbnail strip. The download task reports back through onFileDonwloadProgress and
 * onFileLoadSuccess, and only a successful open hands the shared m_doc to both views. Reader and
 * thumbnail callbacks keep the two views on the same page. onDestroy cancels the download and
 * closes the thumbnails, the reader and the document, in that order.
 */
package com.brirolix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirolix.models.FileLoadModel;
import com.brirolix.task.DownloadFileAsyncTask;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFReader;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFVPage;
import com.radaee.view.PDFViewThumb;

import droid.utils.Constants;
import droid.utils.Logger;

import java.io.File;

public class OpenPDFActivity extends Activity implements Constants, DownloadFileAsyncTask.FileLoadingDeligate, PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener {
	private DownloadFileAsyncTask downloadFileAsyncTask;
	private Bundle bundle;
	private String pdfUrl;
	private PDFReader m_reader = null;
	private Document m_doc = new Document();
	private PDFThumbView m_thumb;
	private ProgressBar pbLoading;
	private ImageView backBtn;
	private TextView txtLoading;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Global.Init is called before setContentView, so the library is set up before the reader
		// and thumbnail views in the layout are created.
		Global.Init(OpenPDFActivity.this);
		setContentView(R.layout.activity_openpdf);
		bundle = getIntent().getExtras();
		m_reader = (PDFReader) findViewById(R.id.view);
		m_thumb = (PDFThumbView) findViewById(R.id.thumbs);
		pbLoading = (ProgressBar) findViewById(R.id.pb_progress_loading);
		backBtn = (ImageView) findViewById(R.id.img_back_btn);
		Typeface tf = Typeface.createFromAsset(getAssets(),
		            "font/HelveticaNeueLTCom-LtCn.ttf");
		txtLoading = (TextView) findViewById(R.id.txt_loading);
		txtLoading.setTypeface(tf);
		backBtn.setOnClickListener(new BackBtnClickListener());
		// A maximum of 100 matches the progress == 100 check that hides the bar.
		pbLoading.setMax(100);
		
		// Without extras nothing is downloaded, and the loading text and bar stay on screen.
		if (bundle != null) {
			pdfUrl = bundle.getString("web_link");
			downloadFileAsyncTask = DownloadFileAsyncTask.getInstance();
			downloadFileAsyncTask.setFileLoadingDeligate(this);
			FileLoadModel fileLoadModel = new FileLoadModel();
			Logger.debug("getExternalCacheDir().getPath() " + getExternalCacheDir().getPath());
			// The file name is the current time in milliseconds plus ".pdf", so each opening
			// downloads to its own file in the cache.
			String PDF_FILE_PATH = getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis()+".pdf";
			fileLoadModel.setLocalFilePath(PDF_FILE_PATH);
			fileLoadModel.setUrl(pdfUrl);
			downloadFileAsyncTask.setFileLoadModel(fileLoadModel);
			downloadFileAsyncTask.execute();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	public void onFileLoadSuccess(String localFilePath) {
		txtLoading.setVisibility(View.GONE);
		
		File file = new File(localFilePath);
	      
		Log.v("File exists-->", file.exists()+"");
	      // The document is opened with a null password, and the returned code decides what
	      // happens next.
	      int ret = m_doc.Open(file.getPath(), null);
	      // Any error while opening the document closes the viewer
	      switch( ret )
	      {
	      case -10:
	    	  finish();
	              break;
	      case -3:
	    	  finish();
	              break;
	      case -2:
	    	  finish();
	              break;
	      // Only a return of 0 reaches InitView. Every other code, whether listed or not, finishes
	      // the activity in the same way.
	      case 0:
	    	  InitView();
	              break;
	      default:
	    	  finish();
	              break;
	      }
	}
	/**
	 * This must run only after m_doc.Open succeeded. The thumbnails are opened on the reader's
	 * document, so both views share one Document.
	 */
	private void InitView()
    {
    	m_doc.SetCache(Global.tmp_path + "/temp.dat");
    	m_reader.PDFOpen(m_doc, false, this);
    	m_thumb.thumbOpen(m_reader.PDFGetDoc(), this);
    }
	@Override
	public void onFileDonwloadProgress(int progress) {
		pbLoading.setProgress(progress);
		// The bar is hidden only at exactly 100; a final report below that leaves it visible.
		if(progress == 100){
			pbLoading.setVisibility(View.GONE);
		}
		
	}
	
	private class BackBtnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
			
		}
		
	}
	
	@Override
	public void OnSelectEnd(String word){
		
	}
	@Override
	public void OnPageClicked(int pageno){
		// Tapping a thumbnail moves the main reader to that page.
		m_reader.PDFGotoPage(pageno);
	}
	@Override
	public void OnPageModified(int pageno){
		
		
		// The thumbnail of an edited page is refreshed so the strip matches the reader.
		m_thumb.thumbUpdatePage(pageno);
	}
	@Override
	public void OnPageChanged(int pageno){
		// When the reader scrolls to a new page, the thumbnail strip follows it.
		m_thumb.thumbGotoPage(pageno);
		
	}
	@Override
	public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot) {
		
		
	}
	@Override
	public void OnOpenURI(String uri){
		
	}
	@Override
	public void OnOpenMovie(String path){
		
	}
	@Override
	public void OnOpenSound(int[] paras, String path){
		
	}
	@Override
	public void OnOpenAttachment(String path){
		
	}
	@Override
	public void OnOpen3D(String path){
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		Logger.debug("On Activity Result Called");
	}
	
	@Override
	protected void onDestroy() {
		// The task is null when the activity started without extras.
		if (downloadFileAsyncTask != null) {
			downloadFileAsyncTask.cancel();
		}
		// Both views were opened on m_doc, so they are closed before the document itself.
		m_thumb.thumbClose();
		m_reader.PDFClose();
		m_doc.Close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		 
		super.onPause();
		// Passing zero for both animations removes the transition when the activity pauses.
		this.overridePendingTransition(0, 0);
	}
}
