/*
 * Stand-in for the bank sign-in SDK's entry point (com.welmenix.bocop.sdk.BOCOPPayApi): the context
 * the SDK runs in, the one of the latest sign-in dialog.
 */
package com.welmenix.bocop.sdk;

import android.content.Context;

import com.welmenix.bocop.sdk.auth.handler.SipInputDialog;

public class BOCOPPayApi {

	public static Context getContext() {
		return SipInputDialog.context;
	}
}
