/*
 * Holds the fields ResponseParse extracts from a login reply; uID is a Double because the parser
 * reads it with getDouble, and it is 0.0 when pstBK is fail.
 */
package com.brirolix.models;

public class LoginResponse {

	/**
	 * Outcome string, which the parser compares case-insensitively against success and fail.
	 */
	private String pstBK;
	private String uEmail;
	private String uName;
	private Double uID;
	private String pstBKMessage;
	
	public String getuEmail() {
		return uEmail;
	}
	public void setuEmail(String uEmail) {
		this.uEmail = uEmail;
	}
	public String getPstBK() {
		return pstBK;
	}
	public void setPstBK(String pstBK) {
		this.pstBK = pstBK;
	}
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	public Double getuID() {
		return uID;
	}
	public void setuID(Double uID) {
		this.uID = uID;
	}
	public String getPstBKMessage() {
		return pstBKMessage;
	}
	public void setPstBKMessage(String pstBKMessage) {
		this.pstBKMessage = pstBKMessage;
	}
	
	
}
