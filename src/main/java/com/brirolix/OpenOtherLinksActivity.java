/*
 * Shows a link to another host in its own WebView, with a back image that closes the screen. It
 * loads the "web_link" extra when the network check passes. Every link followed inside the page
 * stays in this view. Zoom and wide-viewport settings let pages built for wider screens fit on the
 * device. It exposes the same "Android" JavaScript interface as OpenLinkActivity so pages can
 * start the video player.
 */
package com.brirolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import droid.utils.AlertMessage;
import droid.utils.AppPreferences;
import droid.utils.Constants;
import droid.utils.Logger;
import droid.utils.NetworkCheck;

public class OpenOtherLinksActivity extends Activity implements Constants {
	private WebView wvOpenLink;
	private String link = null;
	private Bundle bundle = null;
	private ProgressBar pbLoadingBar = null;
	private Context context = this;
	private Activity activity = this;
	private LinearLayout lnLayoutWebViewContainer;
	private AppPreferences appOBJ;
	private Integer userId;
	private NetworkCheck networkCheck;
	private ImageView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_other_links);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			link = bundle.getString("web_link");
			userId = (int) bundle.getDouble("userid");
		}
		initUI();
		networkCheck = new NetworkCheck(this);

		if (networkCheck.isConnectingToInternet()) {
			wvOpenLink.loadUrl(link);
		} else {
			AlertMessage.showAlert(this, "Error","Please check for your Internet connection.", true);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		wvOpenLink = new WebView(context);
		lnLayoutWebViewContainer = (LinearLayout) findViewById(R.id.ln_layout_webview_container);
		lnLayoutWebViewContainer.removeAllViews();
		backBtn = (ImageView) findViewById(R.id.img_back_btn);
		backBtn.setOnClickListener(new BackBtnClickListener());
		wvOpenLink.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		lnLayoutWebViewContainer.addView(wvOpenLink);
		pbLoadingBar = (ProgressBar) findViewById(R.id.pb_progress_loading);
		wvOpenLink.getSettings().setJavaScriptEnabled(true);
		// Unlike OpenLinkActivity, this view is not given access to local files.
		wvOpenLink.getSettings().setAllowFileAccess(false);
		wvOpenLink.getSettings().setPluginState(WebSettings.PluginState.ON);
		// setDisplayZoomControls exists only from API 11, hence the check; it hides the on-screen
		// zoom buttons while pinch zoom from the built-in controls still works.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			wvOpenLink.getSettings().setDisplayZoomControls(false);
		}

		// Together with overview mode, pages are laid out at their own width and first shown
		// zoomed out to fit the screen.
		wvOpenLink.getSettings().setUseWideViewPort(true);
		wvOpenLink.getSettings().setLoadWithOverviewMode(true);
		wvOpenLink.getSettings().setBuiltInZoomControls(true);
		wvOpenLink.setWebChromeClient(new ChromeClient());
		wvOpenLink.addJavascriptInterface(new WebAppInterface(this), "Android");
		wvOpenLink.setWebViewClient(new WebViewClient() {
			// Any link the page follows is loaded in this same view and is never handed to another
			// activity.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.debug("In Client url OpenOtherLink " + url);
				view.loadUrl(url);
				return false;
			}

		});
		wvOpenLink.loadUrl(link);
		appOBJ = AppPreferences.getAppPreferences(getApplicationContext());
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Opens the video player with the given video JSON from the web page */
		public void LoadVideo(String videoJson) {
			Intent intent = new Intent(mContext, VideoPlayerActivity.class);
			intent.putExtra("json", videoJson);
			mContext.startActivity(intent);
			Logger.debug("Video played......>" + videoJson);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar follows each load's progress and is hidden once a load reaches 100.
			pbLoadingBar.setProgress(newProgress);
			if (newProgress == 100) {
				pbLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	private class BackBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Closing the screen returns to whatever activity opened it.
			OpenOtherLinksActivity.this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Turns off the transition animation when this screen is paused or left.
		overridePendingTransition(0, 0);
	}
}
