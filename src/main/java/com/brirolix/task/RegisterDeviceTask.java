/*
 * Posts a DeviceModel's registration fields from a background thread through APICall and only logs
 * the trimmed reply; nothing is passed back to the caller.
 */
package com.brirolix.task;

import android.os.AsyncTask;

import com.brirolix.api.APICall;
import com.brirolix.models.DeviceModel;

import droid.utils.Logger;

public class RegisterDeviceTask extends AsyncTask<Void, Void, Void> {

	private DeviceModel model;
	
	public RegisterDeviceTask(DeviceModel model) {
		this.model = model;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		String response = null;
		try {
			APICall api = new APICall();
			response = api.jsonFromRegisterDeviceUrl(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug("Response for register:-------->"+response.trim());
		return null;
	}

}
