/*
 * Sends HTTP requests for the app's models and returns each response body as one line of text: a
 * GET to any AbstractModel's request URL, a form POST of login credentials, and a form POST of
 * device-registration fields. Each path passes the response stream to
 * getJsonStringFromInputstream, which decodes it as UTF-8 and removes line breaks. Each call
 * builds and discards its own client, so calls share no state. Network and read failures are
 * printed or logged, and the caller sees them only as an empty string, never as an exception.
 */
package com.brirolix.api;

import com.brirolix.models.AbstractModel;
import com.brirolix.models.DeviceModel;
import com.brirolix.models.User;

import droid.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class APICall {

	public APICall() {

	}

	public String jsonFromUrlGetRequest(AbstractModel requestModel) {
		InputStream getResponseInputStream = null;
		String finalJson = "";
		HttpResponse response;
		HttpGet httpGet = new HttpGet(requestModel.getRquestUrl());
		DefaultHttpClient httpclient = new DefaultHttpClient();

		try {

			response = httpclient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();

			getResponseInputStream = httpEntity.getContent();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Logger.debug("ClientProtocolException " + e.toString());

		} catch (IOException e1) {
			e1.printStackTrace();
			Logger.debug("IOException  " + e1.toString());
		}

		// A failed execute leaves the stream null, so the method returns the initial empty string.
		if (getResponseInputStream != null) {

			finalJson = getJsonStringFromInputstream(getResponseInputStream);

			Logger.debug("json getResponseInputStream : " + finalJson);

		}
		// Shut down only after the body has been read, because the entity stream is served over
		// this client's connection.
		httpclient.getConnectionManager().shutdown();

		return finalJson;

	}
	
	public String jsonFromUrlLoginUrl(User model) {
		InputStream in = null;
		String jsonString = "";
		try {
			HttpClient httpClient = new HttpClient();
			PostMethod pm = new PostMethod(model.getRquestUrl());
			//setting parameters
			pm.addParameter("un", model.getUsername());
			pm.addParameter("up", model.getPassword());
			
			httpClient.setConnectionTimeout(10000);
			
			int i = httpClient.executeMethod(pm);
			// Any status other than 200 leaves in null, and the helper then fails inside its try
			// and returns an empty string.
			if (i == HttpStatus.SC_OK) {
				in = pm.getResponseBodyAsStream();
			}

			jsonString = getJsonStringFromInputstream(in);
			Logger.debug(jsonString.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonString;
	}
	
	
	public String jsonFromRegisterDeviceUrl(DeviceModel model) {
		InputStream in = null;
		String jsonString = "";
		try {
			HttpClient httpClient = new HttpClient();
			PostMethod pm = new PostMethod(model.getRquestUrl());
			httpClient.setConnectionTimeout(10000);
			
			pm.addParameter("OS_type", model.getOS_type());
			pm.addParameter("PN_Token", model.getPN_Token());
			pm.addParameter("Userid", model.getUserid());
			
			int i = httpClient.executeMethod(pm);
			if (i == HttpStatus.SC_OK) {
				in = pm.getResponseBodyAsStream();
			}

			jsonString = getJsonStringFromInputstream(in);
			Logger.debug(jsonString.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonString;
	}


	private String getJsonStringFromInputstream(InputStream getResponseInputStream) {
		String json = "";
		try {

			// Decodes the body as UTF-8 through an 8-character buffer; a null stream throws here,
			// is caught, and gives an empty result.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(getResponseInputStream, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				// Every line read gets a newline appended, so any non-empty body reaches the
				// flattening step below.
				sb.append(line + "\n");
			}

			json = sb.toString();

		} catch (Exception e) {
			Logger.debug("Buffer Error Error converting result " + e.toString());
		} finally {
			try {
				getResponseInputStream.close();
			} catch (Exception e) {
			}
		}

		// flatten multi-line responses; readLine has already dropped any CR
		if (json.contains("\n")) {

			json = json.replaceAll("\r", "");
			// Lines are joined with nothing between them, so a body read as the lines ab and cd
			// comes back as abcd.
			json = json.replaceAll("\n", "");
			json = json.trim();
		}

		return json;
	}

}
