/*
 * Stand-in for the bank sign-in SDK's password box (com.welmenix.bocop.sdk.util.BOCOPEditPwdView): a
 * SipBox set up for bank passwords (6 to 8 letters, digits or symbols); getSipResult encrypts what
 * was typed in the latest one with the server's random.
 */
package com.welmenix.bocop.sdk.util;

import android.app.Activity;
import android.util.Log;

import cfca.mobile.exception.CodeException;
import cfca.mobile.sip.CFCASipDelegator;
import cfca.mobile.sip.SipBox;
import cfca.mobile.sip.SipResult;

public class BOCOPEditPwdView extends SipBox {

	private static BOCOPEditPwdView latest;

	public BOCOPEditPwdView(Activity activity) {
		super(activity);
		setPasswordRegularExpression("[0-9a-zA-Z\\p{Punct}]+");
		setSipDelegator(new CFCASipDelegator() {
			public void beforeKeyboardShow(SipBox sipBox, int keyboardHeight) {
			}

			public void afterKeyboardHidden(SipBox sipBox, int keyboardHeight) {
			}

			public void afterClickDown(SipBox sipBox) {
			}
		});
		latest = this;
	}

	/** The typed password encrypted with random (Base64), or null when it breaks the box's rules. */
	public static SipResult getSipResult(String random) {
		try {
			latest.setRandomKey_S(random);
			return latest.getValue();
		} catch (CodeException e) {
			Log.w("bocop", e.getMessage());
			return null;
		}
	}
}
