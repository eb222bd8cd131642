/*
 * Stand-in for the sign-in result handed to the caller (com.welmenix.bocop.sdk.api.bean.oauth.BOCOPOAuthInfo).
 */
package com.welmenix.bocop.sdk.api.bean.oauth;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;

public class BOCOPOAuthInfo extends ResponseBean {

	private String access_token;
	private String refresh_token;
	private String userId;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
