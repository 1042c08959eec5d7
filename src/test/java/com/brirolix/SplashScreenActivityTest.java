/*
 * Starts the splash screen with different intents and checks what it opens after its delay. The
 * helper requires that nothing starts at once, that the screen finishes by itself, and that at
 * least 2000 ms pass before it does. Signed out, it opens the login screen; signed in, it opens
 * portal home with the stored userid. A browsable portal link opens that page, except that the
 * login link opens the login screen. Leaving during the wait must start nothing.
 */
package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import droid.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the splash screen with the intent and answers what it opens after its wait. */
	private Intent next(Intent intent) {
		// Real elapsed time is measured, because the wait is checked against the wall clock.
		long start = System.currentTimeMillis();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		// peek leaves the intent in place, so the later getNextStartedActivity still returns it.
		assertNull(shadow.peekNextStartedActivity());
		TestSupport.waitFor(splash::isFinishing);
		// For example, finishing 2100 ms after the start passes, and 1500 ms fails.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void launcherOpensLoginWhenSignedOut() {
		// The launcher intent must resolve to the splash screen, which is the app's entry point.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.brirolix");
		assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
		Intent next = next(launcher);
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void launcherOpensPortalHomeWhenSignedIn() {
		AppPreferences preferences = AppPreferences.getAppPreferences(context);
		preferences.putBoolean("is_login", true);
		preferences.putInt("userid", 42);
		Intent next = next(context.getPackageManager().getLaunchIntentForPackage("com.brirolix"));
		assertEquals(OpenLinkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.portal.example/index.cfm", next.getStringExtra("web_link"));
		// The stored int userid 42 arrives as a double extra, 42.0.
		assertEquals(42.0, next.getDoubleExtra("userid", 0), 0);
	}

	@Test
	public void portalLinksOpenThroughTheSplashScreen() {
		// A browsable http view intent for the portal host must resolve to the splash screen
		// through its intent filter.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/news.cfm?id=7"));
		view.addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(SplashScreenActivity.class.getName(),
				context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		Intent next = next(view);
		assertEquals(OpenLinkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.portal.example/news.cfm?id=7", next.getStringExtra("web_link"));

		// Signed out, the login link opens the login screen instead of the page.
		next = next(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example/login.cfm")));
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void leavingDuringTheWaitOpensNothing() throws InterruptedException {
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
				context.getPackageManager().getLaunchIntentForPackage("com.brirolix")).setup();
		// Back is pressed during the wait, then the screen is torn down to destroy.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// The sleep runs past the 2000 ms delay, so any pending start would have happened by now.
		Thread.sleep(2500);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
