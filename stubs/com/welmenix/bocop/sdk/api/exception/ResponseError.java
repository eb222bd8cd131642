/*
 * Stand-in for the bank's refusal (com.welmenix.bocop.sdk.api.exception.ResponseError), with its
 * return message.
 */
package com.welmenix.bocop.sdk.api.exception;

public class ResponseError extends Error {

	private final String rtnmsg;

	public ResponseError(String rtnmsg) {
		super(rtnmsg);
		this.rtnmsg = rtnmsg;
	}

	public String getRtnmsg() {
		return rtnmsg;
	}
}
