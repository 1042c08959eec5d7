package com.brirolix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;

/** Waits for work on other threads (timers, AsyncTasks, the portal) while the main looper runs. */
final class TestSupport {

	/**
	 * This is static so that one server pair serves every test; null means the servers are
	 * stopped.
	 */
	private static List<HttpServer> portal;

	/** Starts the portal stand-in on ports 80 and 443, once per run. */
	static void portal() throws IOException, GeneralSecurityException {
		// Start only once, since binding the same ports a second time would fail.
		if (portal == null) {
			portal = PortalServer.start(80, 443);
		}
	}

	static void stopPortal() {
		portal.forEach(server -> server.stop(0));
		// Cleared so that the next portal() call starts the servers again.
		portal = null;
	}

	/** Opens the screen on the given portal link, as the app's screens hand one on. */
	static <T extends Activity> ActivityController<T> start(Class<T> screen, String link) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("web_link", link);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static <T extends Activity> T open(Class<T> screen, String link) {
		return start(screen, link).get();
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms for up to 10 s, running the main looper between polls so posted
		// results get delivered.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
