/*
 * Plays both the web engine and the page for the two browsing screens, because Robolectric's
 * WebView loads nothing. Tests call the screens' WebViewClient and WebChromeClient directly with
 * chosen URLs and progress values. They call the JavaScript bridge named Android by reflection, as
 * page script would. Links on the portal host stay in the screen, links elsewhere open the
 * outside-link screen, PDFs open the PDF screen, and the login page signs the user out. Each
 * expectation is checked through the next started intent, the stored is_login flag, and what the
 * shadow engine records as loaded or gone back.
 */
package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import droid.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView loads nothing: the tests play the web engine and the page. */
@RunWith(RobolectricTestRunner.class)
public class PortalBrowsingTest {

	/**
	 * One-entry video list in the {"file": ...} shape the page's bridge hands to the player.
	 */
	private static final String VIDEOS = "[{\"file\":\"http://m.portal.example/a.mp4\"}]";

	/**
	 * Both screens place their WebView as the first child of this container, so index 0 finds it.
	 */
	private static WebView webView(Activity activity) {
		return (WebView) ((LinearLayout) activity.findViewById(R.id.ln_layout_webview_container)).getChildAt(0);
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call checks a different, later start.
	 */
	private static void assertOpens(Activity from, Class<?> screen, String extra, String value) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(extra));
	}

	@Test
	public void portalPagesLoadInTheScreenAndPagesCanPlayVideos() throws Exception {
		OpenLinkActivity portal = TestSupport.open(OpenLinkActivity.class, "http://m.portal.example/news.cfm");
		WebView web = webView(portal);
		ShadowWebView engine = shadowOf(web);
		assertEquals("http://m.portal.example/news.cfm", engine.getLastLoadedUrl());

		// true means the client took over the link. For a portal URL it loads the link in the same
		// WebView and opens no new screen.
		assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/events.cfm"));
		assertEquals("http://m.portal.example/events.cfm", engine.getLastLoadedUrl());
		assertNull(shadowOf(portal).getNextStartedActivity());

		// At 100 percent progress the loading bar is hidden.
		engine.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, portal.findViewById(R.id.pb_progress_loading).getVisibility());

		// With history available, the back key is consumed (true) and results in exactly one
		// goBack call.
		engine.setCanGoBack(true);
		assertTrue(portal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, engine.getGoBackInvocations());

		// The bridge object is reached by reflection, and LoadVideo is called with the raw JSON.
		// The JSON must reach the player unchanged in the json extra.
		Object android = engine.getJavascriptInterface("Android");
		android.getClass().getMethod("LoadVideo", String.class).invoke(android, VIDEOS);
		assertOpens(portal, VideoPlayerActivity.class, "json", VIDEOS);
	}

	@Test
	public void portalLinksAreRoutedByWhereTheyLead() {
		// Settings are written through the application context, which shares one file with the
		// screen.
		AppPreferences preferences = AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication());
		preferences.putBoolean("is_login", true);
		OpenLinkActivity portal = TestSupport.open(OpenLinkActivity.class, "http://m.portal.example/news.cfm");
		WebView web = webView(portal);
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.shouldOverrideUrlLoading(web, "http://www.example.org/page.html");
		assertOpens(portal, OpenOtherLinksActivity.class, "web_link", "http://www.example.org/page.html");
		// The portal host in the query string alone does not count as a portal link. This URL
		// still opens the outside-link screen.
		client.shouldOverrideUrlLoading(web, "http://www.example.org/share.html?site=m.portal.example");
		assertOpens(portal, OpenOtherLinksActivity.class, "web_link", "http://www.example.org/share.html?site=m.portal.example");

		client.onPageStarted(web, "http://m.portal.example/files/guide.pdf", null);
		assertOpens(portal, OpenPDFActivity.class, "web_link", "http://m.portal.example/files/guide.pdf");

		// The login page with forgotPW opens nothing and leaves the user signed in.
		client.onPageStarted(web, "http://m.portal.example/login.cfm?forgotPW=1", null);
		assertNull(shadowOf(portal).getNextStartedActivity());
		assertTrue(preferences.getBoolean("is_login", false));

		// The plain login page clears is_login, opens the login screen with no link and finishes
		// the portal screen.
		client.onPageStarted(web, "http://m.portal.example/login.cfm", null);
		assertOpens(portal, LoginScreenActivity.class, "web_link", null);
		assertFalse(preferences.getBoolean("is_login", true));
		assertTrue(portal.isFinishing());
	}

	@Test
	public void withoutNetworkThePortalScreenLoadsNothing() {
		// With no active network, the portal screen loads no URL and shows an alert titled Error.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		OpenLinkActivity portal = TestSupport.open(OpenLinkActivity.class, "http://m.portal.example/news.cfm");
		assertNull(shadowOf(webView(portal)).getLastLoadedUrl());
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void outsideLinksScreenLoadsItsLinkPlaysVideosAndCloses() throws Exception {
		// The outside-link screen loads its link straight away. It offers the same Android bridge
		// and closes on its back button.
		OpenOtherLinksActivity outside = TestSupport.open(OpenOtherLinksActivity.class, "http://www.example.org/page.html");
		ShadowWebView engine = shadowOf(webView(outside));
		assertEquals("http://www.example.org/page.html", engine.getLastLoadedUrl());

		Object android = engine.getJavascriptInterface("Android");
		android.getClass().getMethod("LoadVideo", String.class).invoke(android, VIDEOS);
		assertOpens(outside, VideoPlayerActivity.class, "json", VIDEOS);

		outside.findViewById(R.id.img_back_btn).performClick();
		assertTrue(outside.isFinishing());
	}
}
