/*
 * Stand-in for the bank sign-in SDK's token store (com.welmenix.bocop.sdk.auth.token.TokenManager).
 */
package com.welmenix.bocop.sdk.auth.token;

public class TokenManager {

	private static TokenManager instance;

	private String token;
	private String expiresIn;
	private String refreshToken;
	private String userId;

	/** Null until initialize() is called. */
	public static TokenManager getInstance() {
		return instance;
	}

	public static void initialize() {
		instance = new TokenManager();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
