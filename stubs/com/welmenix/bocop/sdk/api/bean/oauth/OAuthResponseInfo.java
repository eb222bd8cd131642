/*
 * Stand-in for the bank's authorization answer (com.welmenix.bocop.sdk.api.bean.oauth.OAuthResponseInfo).
 */
package com.welmenix.bocop.sdk.api.bean.oauth;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;

public class OAuthResponseInfo extends ResponseBean {

	private final String access_token;
	private final int expires_in;
	private final String refresh_token;

	public OAuthResponseInfo(String access_token, int expires_in, String refresh_token) {
		this.access_token = access_token;
		this.expires_in = expires_in;
		this.refresh_token = refresh_token;
	}

	public String getAccess_token() {
		return access_token;
	}

	public int getExpires_in() {
		return expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
