/*
 * Base request model: it holds the endpoint URL and request metadata that APICall reads, plus
 * shared constants for the server's API endpoints, web pages and response-type labels.
 */
package com.brirolix.models;

public class AbstractModel {

	
	/**
	 * LOGIN_URL and REGISTER_DEVICE_URL are built by appending script names to this base, so
	 * changing it moves both endpoints.
	 */
	public static final String SERVER_BASE_API_URL ="https://m.portal.example/rest/api/" ;
	public static final String LOGIN_URL =SERVER_BASE_API_URL+"act_login.cfm";
	public static final String REGISTER_DEVICE_URL =SERVER_BASE_API_URL+"act_registerDevice.cfm";
	
	public static final String FORGOT_PASSWORD = "http://m.portal.example/getpass.cfm";
	public static final String REQUEST_ACCESS = "http://m.portal.example/register.cfm";
	public static final String CANT_ACCESS_ACCOUNT = "http://m.portal.example/account.cfm";
	public static final String LOGIN_SUCCESS_LINK = "http://m.portal.example/index.cfm";
	
	public static final String RESPONSE_MESSAGE_ERROR_TYPE ="ERROR";
	public static final String RESPONSE_MESSAGE_SUCCESS_TYPE ="Success";
	
	/**
	 * Every APICall request method passes this unchanged as the target URL, so it must be set
	 * before the model is sent.
	 */
	protected String rquestUrl;
	protected String postJsonString;
	protected String headerKey;
	protected String headerValue;
	
	
	
	
	public String getRquestUrl() {
		return rquestUrl;
	}

	public void setRquestUrl(String rquestUrl) {
		this.rquestUrl = rquestUrl;
	}

	public String getPostJsonString() {
		return postJsonString;
	}

	public void setPostJsonString(String postJsonString) {
		this.postJsonString = postJsonString;
	}

	public String getHeaderKey() {
		return headerKey;
	}

	public void setHeaderKey(String headerKey) {
		this.headerKey = headerKey;
	}

	public String getHeaderValue() {
		return headerValue;
	}

	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}
	
	
	public void createJson(){
		
	}

}
