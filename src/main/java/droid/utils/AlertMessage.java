/*
 * Shows an alert with a title, a message and one OK button. The button has no listener, so
 * pressing it only dismisses the dialog.
 */
package droid.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

	public static void showAlert(Context context, String title, String message, boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
