/*
 * Turns a login reply JSON string into a LoginResponse. Name, ID and message are filled only when
 * pstBK is success or fail, compared case-insensitively; for any other value they stay null and
 * 0.0.
 */
package com.brirolix.api;

import com.brirolix.models.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParse {
	public static LoginResponse parseLoginResponse(String loginRespomseString){
		LoginResponse loginResponse = null;
		
		String uEmail = null, pstBK = null, uName = null, pstBKMessage = null;
		Double uID = 0.0;
		try {
			JSONObject json = new JSONObject(loginRespomseString);
			uEmail = json.getString("uEmail");
			pstBK = json.getString("pstBK");
			
			//if Login success
			if(pstBK.equalsIgnoreCase("success")){
				uName = json.getString("uName");
				uID = json.getDouble("uID");
				pstBKMessage = json.getString("pstBKMessage");
			} else if(pstBK.equalsIgnoreCase("fail")) {
				uName  = json.getString("uName");
				uID = 0.0;
				pstBKMessage = json.getString("pstBKMessage");
			}
			loginResponse = new LoginResponse();
			loginResponse.setPstBK(pstBK);
			loginResponse.setPstBKMessage(pstBKMessage);
			loginResponse.setuEmail(uEmail);
			loginResponse.setuID(uID);
			loginResponse.setuName(uName);
			
		} catch (JSONException e) {
			// A missing key or malformed JSON ends up here, and the method returns null rather
			// than a partly filled object.
			e.printStackTrace();
		}
		
		return loginResponse;
	}
}
