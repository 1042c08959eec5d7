/*
 * Simulates GCM by building GCMIntentService and passing it the intents the GCM service would
 * deliver. Registration is driven by launching the splash screen, which starts the service with a
 * registration intent. That intent's id must end up in the stored device_id and in GCMRegistrar,
 * and it must reach the portal only once a userid is stored. Message intents must post a
 * notification whose tap opens the portal page when signed in and the login screen when not.
 * Notification contents are read from the shadow NotificationManager.
 */
package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import droid.utils.AppPreferences;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppPreferences preferences;

	@Before
	public void setUp() throws Exception {
		TestSupport.portal();
		preferences = AppPreferences.getAppPreferences(app);
	}

	/** Hands the intent to the app's service, as the GCM service does. */
	private static void deliver(Intent intent) {
		// onHandleIntent is called directly on the created service, so the work finishes on the
		// test thread before the method returns.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	/**
	 * Reads notification id 0. The test expects each message to post under that id, so the latest
	 * one is read.
	 */
	private Notification notification() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	/** Starts the app, and hands the registration that it asks for to its service; answers the id. */
	private String register() {
		// Launching from the launcher intent makes the app ask for a registration, which shows up
		// as the next started service.
		Robolectric.buildActivity(SplashScreenActivity.class,
				app.getPackageManager().getLaunchIntentForPackage("com.brirolix")).setup();
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		deliver(registration);
		// The id comes from the intent the app started, and must be stored and known to
		// GCMRegistrar.
		String id = registration.getStringExtra("registration_id");
		assertEquals(id, preferences.getString("device_id", ""));
		assertEquals(id, GCMRegistrar.getRegistrationId(app));
		return id;
	}

	@Test
	public void registrationIsStoredAndSentToThePortalWhenSignedIn() {
		// The first registration happens with no userid stored, so it must never reach the portal.
		String signedOut = register();
		// Delivering the unregistered intent comes before the second registration, which then gets
		// a fresh id.
		Intent unregistered = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "com.brirolix");
		deliver(unregistered);
		preferences.putInt("userid", 1234);
		String signedIn = register();
		// Once userid 1234 is stored, the new id must be recorded by the portal as an Android
		// device for that user.
		TestSupport.waitFor(() -> "Android".equals(PortalServer.DEVICES.getOrDefault("1234", Map.of()).get(signedIn)));
		// device registrations run one after another, so one for the signed-out id would be in by now
		assertFalse(PortalServer.DEVICES.values().stream().anyMatch(devices -> devices.containsKey(signedOut)));
	}

	private Intent tap(String title, String message, String url) throws Exception {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", title).putExtra("message", message).putExtra("name", url);
		deliver(push);
		Notification notification = notification();
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content PendingIntent does what a tap would do. The screen it starts is then
		// read back.
		notification.contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void messagesNotifyAndOpenThePortalPageOrTheLogin() throws Exception {
		// Signed out, tapping a portal link notification opens the login screen rather than the
		// page.
		Intent opened = tap("New event", "The spring meeting is open.", "http://m.portal.example/events.cfm");
		assertEquals(LoginScreenActivity.class.getName(), opened.getComponent().getClassName());

		preferences.putBoolean("is_login", true);
		opened = tap("New event", "The spring meeting is open.", "http://m.portal.example/events.cfm");
		assertEquals(OpenLinkActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://m.portal.example/events.cfm", opened.getStringExtra("web_link"));
		// A PDF link is passed through unchanged in web_link, the same as a page link.
		opened = tap("New file", "The guide is online.", "http://m.portal.example/files/guide.pdf");
		assertEquals("http://m.portal.example/files/guide.pdf", opened.getStringExtra("web_link"));

		// A deleted_messages push carries no title of its own. The app must post a notification
		// titled Deleted notification.
		Intent deleted = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3");
		deliver(deleted);
		assertEquals("Deleted notification", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
