/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package droid.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "brirolix";

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}
