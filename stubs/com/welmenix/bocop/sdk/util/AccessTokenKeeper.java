/*
 * Stand-in for the bank sign-in SDK's token keeper (com.welmenix.bocop.sdk.util.AccessTokenKeeper):
 * keeps the token in the app's preferences.
 */
package com.welmenix.bocop.sdk.util;

import android.content.Context;

import com.welmenix.bocop.sdk.auth.token.TokenManager;

public class AccessTokenKeeper {

	public static void keepAccessToken(Context context, TokenManager token) {
		context.getSharedPreferences("bocop_token", Context.MODE_PRIVATE).edit()
				.putString("access_token", token.getToken())
				.putString("expires_in", token.getExpiresIn())
				.putString("refresh_token", token.getRefreshToken())
				.putString("user_id", token.getUserId())
				.apply();
	}
}
