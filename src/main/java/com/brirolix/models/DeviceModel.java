/*
 * Device-registration request: adds the OS type, push token and user id that APICall posts under
 * the form keys OS_type, PN_Token and Userid.
 */
package com.brirolix.models;

public class DeviceModel extends AbstractModel {
	
	private String OS_type;
	private String PN_Token;
	private String Userid;
	
	
	
	public String getOS_type() {
		return OS_type;
	}
	public void setOS_type(String oS_type) {
		OS_type = oS_type;
	}
	public String getPN_Token() {
		return PN_Token;
	}
	public void setPN_Token(String pN_Token) {
		PN_Token = pN_Token;
	}
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}

}
