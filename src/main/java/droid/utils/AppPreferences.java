package droid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (device_id, userid, is_login), on SharedPreferences.
 */
public class AppPreferences {

	/**
	 * Every instance opens this one private preferences file, so all of them share the same stored
	 * values.
	 */
	private static final String PREFERENCES_NAME = "app_preferences";

	private SharedPreferences preferences;

	private AppPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper, but every wrapper reads and writes the same file, so a value
	 * put through one is seen through any other.
	 */
	public static AppPreferences getAppPreferences(Context context) {
		return new AppPreferences(context);
	}

	/**
	 * commit writes synchronously, so the value is stored before the method returns. The boolean
	 * it returns is dropped.
	 */
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
}
