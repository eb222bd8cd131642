/*
 * Stand-in for the bank's random answer (com.welmenix.bocop.sdk.api.bean.oauth.RandomResponse): the
 * one-time random the password is encrypted with, and its id.
 */
package com.welmenix.bocop.sdk.api.bean.oauth;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;

public class RandomResponse extends ResponseBean {

	private final String random;
	private final String randomid;

	public RandomResponse(String random, String randomid) {
		this.random = random;
		this.randomid = randomid;
	}

	public String getRandom() {
		return random;
	}

	public String getRandomid() {
		return randomid;
	}
}
