/*
 * Shows a portal page in a WebView built in code and placed in a layout container. The page comes
 * from the "web_link" extra: the start page is loaded by POST with the user id as form data, and
 * any other link by GET, in both cases only when the network check passes. The WebViewClient
 * routes navigation: links to other hosts open in OpenOtherLinksActivity, reaching the login page
 * clears "is_login" and switches to the login screen, and PDF links start OpenPDFActivity. Page
 * scripts can start VideoPlayerActivity through the "Android" JavaScript interface.
 */
package com.brirolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import droid.utils.AlertMessage;
import droid.utils.AppPreferences;
import droid.utils.Constants;
import droid.utils.Logger;
import droid.utils.NetworkCheck;
import droid.utils.UiUtils;

import org.apache.http.util.EncodingUtils;

public class OpenLinkActivity extends Activity implements Constants {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_openulr);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			link = bundle.getString("web_link");
			// The login screen puts "userid" as a double; when the extra is missing, getDouble
			// returns 0.0, so userId becomes 0.
			userId = (int) bundle.getDouble("userid");
		}
		initUI();
		// Only the start-page link, matched ignoring case, is sent with the user id; for user id
		// 42 the POST body is "userID=42".
		if (link.equalsIgnoreCase("http://m.portal.example/index.cfm")) {
			Logger.debug("UserID" + userId);
			String postData = "userID=" + userId;
             networkCheck = new NetworkCheck(this);
			if(networkCheck.isConnectingToInternet()){
			
				wvOpenLink.postUrl(link, EncodingUtils.getBytes(postData, "BASE64"));
			}else
			{
				AlertMessage.showAlert(this, "Error", "Please check for your Internet connection.",true);
			
			}
			
		} else {
			networkCheck = new NetworkCheck(this);
			
			if(networkCheck.isConnectingToInternet()){
				wvOpenLink.loadUrl(link);
			}else{
				AlertMessage.showAlert(this, "Error", "Please check for your Internet connection.",true);
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		// The WebView is created here and replaces whatever the container held, so the layout
		// supplies only the container and the progress bar.
		wvOpenLink = new WebView(context);
		lnLayoutWebViewContainer = (LinearLayout) findViewById(R.id.ln_layout_webview_container);
		lnLayoutWebViewContainer.removeAllViews();
		wvOpenLink.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		lnLayoutWebViewContainer.addView(wvOpenLink);
		pbLoadingBar = (ProgressBar) findViewById(R.id.pb_progress_loading);
		// JavaScript must be on for page scripts to call the interface registered below.
		wvOpenLink.getSettings().setJavaScriptEnabled(true);
		wvOpenLink.getSettings().setAllowFileAccess(true);
		wvOpenLink.getSettings().setAllowFileAccess(true);
		wvOpenLink.getSettings().setPluginState(WebSettings.PluginState.ON);
		wvOpenLink.setWebChromeClient(new ChromeClient());
		wvOpenLink
				.addJavascriptInterface(new WebAppInterface(this), "Android");
		wvOpenLink.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A url opens in OpenOtherLinksActivity only if its host is not the portal, it is
				// not the login page, and it has no ".pdf". A link to another host therefore
				// leaves, while a ".pdf" link on any host loads here, and onPageStarted then opens
				// the PDF screen. Returning true means this method decides every load itself.
				if (!"m.portal.example".equalsIgnoreCase(Uri.parse(url).getHost())&&!url.startsWith("http://m.portal.example/login.cfm")&&!url.contains(".pdf")) {
					Intent intent = new Intent(context,
							OpenOtherLinksActivity.class);
					intent.putExtra("web_link", url);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				Logger.debug("In Client url OpenLink" + url);
				return true;
			}

			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.debug("Url:" + url);
				// Reaching the login page, other than its register or forgot-password variants,
				// ends the session: the flag is cleared, so later notifications also open the
				// login screen.
				if (url.contains("http://m.portal.example/login.cfm")) {
					if (!url.contains("register") && !url.contains("forgotPW")) {
						appOBJ.putBoolean("is_login", false);
						UiUtils.switchToActivity(OpenLinkActivity.this,
								LoginScreenActivity.class);
					}
				} else if(url.contains(".pdf")){
					Intent intent = new Intent(context, OpenPDFActivity.class);
					intent.putExtra("web_link", url);
					startActivity(intent);
				}else if(url.contains("m.portal.example")){
					
				}
			};
		});
		appOBJ = AppPreferences.getAppPreferences(getApplicationContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only when no history is left does the
		// activity handle the key, and the goBack path returns true to consume it.
		if (keyCode == KeyEvent.KEYCODE_BACK && wvOpenLink.canGoBack()) {
			wvOpenLink.goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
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

	@Override
	protected void onPause() {
		super.onPause();
		// Turns off the transition animation when this screen is paused or left.
		overridePendingTransition(0, 0);
	}
}
