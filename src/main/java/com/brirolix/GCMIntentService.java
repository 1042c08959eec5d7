/*
 * Receives push-messaging callbacks. On registration it stores the registration id under
 * "device_id" in AppPreferences, and if a user id is already stored it sends the id to the server
 * through RegisterDeviceTask. On each message it broadcasts the text inside the app and posts a
 * status-bar notification. Which screen the notification opens depends on the "is_login" flag
 * written by the login screen. The login screen reads "device_id" back, so a device that registers
 * before login is still sent to the server once login succeeds.
 */
package com.brirolix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.brirolix.models.DeviceModel;
import com.brirolix.task.RegisterDeviceTask;

import droid.utils.AppPreferences;
import droid.utils.Constants;
import droid.utils.Logger;

public class GCMIntentService extends GCMBaseIntentService implements Constants {
	/**
	 * Handed to the superclass constructor, so it must hold the real sender id before the service
	 * is instantiated.
	 */
	public static  String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";  
	private AppPreferences appOBJ;

	public GCMIntentService() {
		super(GCM_SENDER_ID);
		Logger.debug("GCMIntentService called");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Logger.debug("Device registered: regId--->" + registrationId);
		appOBJ = AppPreferences.getAppPreferences(context.getApplicationContext());
		appOBJ.putString("device_id", registrationId);
		// 0 is the default when nobody has logged in; server registration is then left to the
		// login success handler, which reads the "device_id" stored above.
		int userID = appOBJ.getInt("userid", 0);
		if (userID != 0 ) {
			DeviceModel deviceModel = new DeviceModel();
			deviceModel.setOS_type("Android");
			deviceModel.setPN_Token(registrationId);
			deviceModel.setUserid("" + userID);
			deviceModel.setRquestUrl(DeviceModel.REGISTER_DEVICE_URL);
			RegisterDeviceTask task = new RegisterDeviceTask(deviceModel);
			task.execute();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Logger.debug("Device unregistered:" + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Logger.debug("Notification recieved--->>>>");
		// The message extras carry "title", "name" (used as the link to open) and "message".
		Bundle infoBundle = intent.getExtras();
		String title = infoBundle.getString("title");
		String url = infoBundle.getString("name");
		String message = infoBundle.getString("message");
		Logger.debug("New Message Message:" + message);
		Logger.debug("New Message URL:" + url);
		Logger.debug("New Message titlr:" + title);
		// The message goes two ways: displayMessage reaches in-app receivers, and
		// generateNotification shows it in the status bar.
		displayMessage(context, message);
		generateNotification(context, title, message, url, 0);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Logger.debug("Received deleted messages notification:" + total);
		// No message text or link is included, so tapping it opens the target screen with an empty
		// "web_link".
		generateNotification(context, "Deleted notification", "", "", 0);
	}

	@Override
	public void onError(Context context, String errorId) {
		Logger.debug("Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Logger.debug("Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Posts the notification with id 0, so each new one replaces the previous one rather than
	 * stacking.
	 */
	private void generateNotification(Context context, String title, String message, String url, int badgeCount) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		// A freshly built Notification starts with number 0, so this sets it to 1.
		notification.number = notification.number + 1;
		appOBJ = AppPreferences.getAppPreferences(context.getApplicationContext());
		Intent notificationIntent = null;
		// A logged-in user goes straight to the web page; otherwise the login screen opens, and it
		// also receives the link extra.
		if ( appOBJ.getBoolean("is_login", false) ) {
			notificationIntent = new Intent(context, OpenLinkActivity.class);
		} else {
			notificationIntent = new Intent(context, LoginScreenActivity.class);
		}
		notificationIntent.putExtra("web_link", url);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so a tap always carries the latest url.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, intent);
		// Auto-cancel removes the notification from the status bar once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// the pending intent opens the target screen when the notification is clicked
		notificationManager.notify(0, notification);
	}

	static final String DISPLAY_MESSAGE_ACTION = "ccom.brirolix.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Receivers must register for exactly DISPLAY_MESSAGE_ACTION and read the text from the
	 * EXTRA_MESSAGE extra.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
