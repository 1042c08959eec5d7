package com.brirolix.task;

import android.os.AsyncTask;

import com.brirolix.api.APICall;
import com.brirolix.models.User;

/**
 * Sends the member's name and password to the portal off the main thread and hands the answer
 * to the deligate.
 */
public class LoginTask extends AsyncTask<Void, Void, String> {

	private User user;
	private LoginDeligate deligate;

	public LoginTask(User user, LoginDeligate deligate) {
		this.user = user;
		this.deligate = deligate;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new APICall().jsonFromUrlLoginUrl(user);
	}

	@Override
	protected void onPostExecute(String result) {
		// A null, empty or blank answer counts as a failed sign-in; any other text, even an error
		// message, goes to onLoginSuccess.
		if (result == null || result.trim().equals("")) {
			deligate.onLoingFail();
		} else {
			deligate.onLoginSuccess(result);
		}
	}

	public interface LoginDeligate {

		void onLoginSuccess(String result);

		void onLoingFail();
	}
}
