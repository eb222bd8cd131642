/*
 * Stand-in for the bank sign-in SDK's app registration (com.welmenix.bocop.sdk.api.bean.AppInfo):
 * the key and secret the app sends with a sign-in.
 */
package com.welmenix.bocop.sdk.api.bean;

public class AppInfo {

	public static String getAppKeyValue() {
		return "gxcs_app";
	}

	public static String getAppSecretValue() {
		return "gxcs_app_secret";
	}
}
