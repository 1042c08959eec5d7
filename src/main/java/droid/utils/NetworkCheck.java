/*
 * Reports whether the device has a connected network, using the system ConnectivityManager.
 */
package droid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkCheck {

	private Context context;

	public NetworkCheck(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A missing active network comes back as null and counts as offline.
		return info != null && info.isConnected();
	}
}
