/*
 * Stand-in for the bank sign-in SDK's session (com.welmenix.bocop.sdk.api.bean.oauth.ContainerInfo):
 * the bank user signing in.
 */
package com.welmenix.bocop.sdk.api.bean.oauth;

public class ContainerInfo {

	private static String user;

	public static String getUser() {
		return user;
	}

	public static void setUser(String user) {
		ContainerInfo.user = user;
	}
}
