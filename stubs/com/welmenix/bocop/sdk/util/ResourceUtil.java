/*
 * Stand-in for the bank sign-in SDK's message texts (com.welmenix.bocop.sdk.util.ResourceUtil),
 * which the SDK keeps in its own assets; these are the ones its handlers show.
 */
package com.welmenix.bocop.sdk.util;

import android.content.Context;

public class ResourceUtil {

	public static String parseAssetsString(Context context, String key) {
		if (key.equals("sipinputerror")) {
			return "密码输入有误，请重新输入";
		}
		return "网络异常，请稍后再试";
	}
}
