package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.brirolix.api.APICall;
import com.brirolix.api.ResponseParse;
import com.brirolix.models.User;

import droid.utils.AppPreferences;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenActivityTest {

	private LoginScreenActivity login;
	private AppPreferences preferences;

	@Before
	public void setUp() throws Exception {
		TestSupport.portal();
		// setup() runs create, start and resume, so the views exist and their click handlers are
		// wired.
		login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
		// Built from the screen's own context, so it reads the same file the screen writes.
		preferences = AppPreferences.getAppPreferences(login);
	}

	private void submit(String name, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_submit).performClick();
	}

	/**
	 * Polls until an alert exists, then requires its title and message to match exactly.
	 */
	private ShadowAlertDialog awaitAlert(String title, String message) {
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals(message, shadowOf(alert).getMessage().toString());
		return shadowOf(alert);
	}

	/**
	 * The signed-out state means no is_login flag, no stored userid, and a screen that did not
	 * finish.
	 */
	private void assertSignedOut() {
		assertFalse(preferences.getBoolean("is_login", false));
		assertEquals(0, preferences.getInt("userid", 0));
		assertFalse(login.isFinishing());
	}

	@Test
	public void signInStoresTheMemberRegistersTheDeviceAndOpensPortalHome() {
		// The stored device_id is the token the app sends after signing in. The last wait checks
		// that the portal recorded it as an Android device under user 1234.
		preferences.putString("device_id", "token-login");
		submit("member@portal.example", "member-pass");
		TestSupport.waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(OpenLinkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.portal.example/index.cfm", next.getStringExtra("web_link"));
		// The user id travels as a double extra, while the settings keep it as an int.
		assertEquals(1234.0, next.getDoubleExtra("userid", 0), 0);
		assertEquals(1234, preferences.getInt("userid", 0));
		assertTrue(preferences.getBoolean("is_login", false));
		TestSupport.waitFor(() -> "Android".equals(
				PortalServer.DEVICES.getOrDefault("1234", Map.of()).get("token-login")));
	}

	/**
	 * Calls the API and the parser directly, without the screen, to check that the é in the
	 * returned name survives.
	 */
	@Test
	public void theSignInAnswerKeepsItsAccents() {
		User user = new User();
		user.setUsername("guest@portal.example");
		user.setPassword("guest-pass");
		user.setRquestUrl(User.LOGIN_URL);
		assertEquals("Renée Guest", ResponseParse.parseLoginResponse(new APICall().jsonFromUrlLoginUrl(user)).getuName());
	}

	@Test
	public void wrongPasswordShowsThePortalsMessage() {
		submit("member@portal.example", "wrong-pass");
		awaitAlert("Error", "Invalid username or password.");
		// After a failed attempt the can't-access link must be visible.
		assertEquals(View.VISIBLE, login.findViewById(R.id.txt_cant_access_acc).getVisibility());
		assertSignedOut();
	}

	@Test
	public void emptyFieldOrNoNetworkSendsNothing() {
		// An empty password is rejected with a toast before anything is sent, and no dialog of any
		// kind appears.
		submit("member@portal.example", "");
		assertEquals("Please enter vaild username and password.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Clearing the active network makes the network check fail before any request is made.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		submit("member@portal.example", "member-pass");
		awaitAlert("Network Error", "Please check for your Internet connection.");
		assertSignedOut();
	}

	@Test
	public void portalNotAnsweringShowsNetworkError() throws Exception {
		// With the portal stopped, a request that gets no answer must show the same alert as
		// having no network.
		TestSupport.stopPortal();
		try {
			submit("member@portal.example", "member-pass");
			awaitAlert("Network Error", "Please check for your Internet connection.");
			assertEquals(View.VISIBLE, login.findViewById(R.id.txt_cant_access_acc).getVisibility());
			assertSignedOut();
		} finally {
			// Restarted in finally so that later tests find the portal running.
			TestSupport.portal();
		}
	}

	@Test
	public void linksOpenTheirPortalPages() {
		// Parallel arrays: the link at index i must open the page at the same index.
		int[] links = { R.id.btn_request_membership, R.id.txt_cant_access_acc, R.id.txt_forgot_password };
		String[] pages = { "register.cfm", "account.cfm", "getpass.cfm" };
		for (int i = 0; i < links.length; i++) {
			login.findViewById(links[i]).performClick();
			Intent next = shadowOf(login).getNextStartedActivity();
			assertEquals(OpenLinkActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("http://m.portal.example/" + pages[i], next.getStringExtra("web_link"));
		}
	}
}
