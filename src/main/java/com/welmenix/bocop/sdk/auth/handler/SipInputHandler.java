package com.welmenix.bocop.sdk.auth.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import cfca.mobile.sip.SipResult;

import com.welmenix.bocop.sdk.api.bean.AppInfo;
import com.welmenix.bocop.sdk.api.bean.oauth.ContainerInfo;
import com.welmenix.bocop.sdk.api.bean.oauth.RandomResponse;
import com.welmenix.bocop.sdk.util.BOCOPEditPwdView;
import com.welmenix.bocop.sdk.util.ResourceUtil;

/**
 * Handles the messages of SipInputDialog. A random number response is used to
 * encrypt the SIP password input and to submit the authorization; any other
 * message closes the progress dialog and shows its text as a toast.
 */
@SuppressLint("NewApi")
final class SipInputHandler extends Handler {

	private final SipInputDialog mDialog;

	private SipInputHandler(SipInputDialog dialog) {
		mDialog = dialog;
	}

	// Constructor used by SipInputDialog; the extra argument is not used.
	SipInputHandler(SipInputDialog dialog, byte ignored) {
		this(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// RandomResponseListener sends code 1 with a RandomResponse, and the cast below relies on
		// that. Codes 2 and 3 fall to default.
		case 1:
			RandomResponse randomResponse = (RandomResponse) msg.obj;
			/*
			 * 随机数用Base64编码后保存
			 */
			mDialog.encryptedRandom = Base64.encodeToString(randomResponse.getRandom()
					.getBytes(), Base64.DEFAULT);

			/*
			 * 保存随机数id
			 */
			mDialog.randomId = randomResponse.getRandomid();

			/*
			 * 将随机数作为盐值
			 */
			SipResult sipResult = BOCOPEditPwdView
					.getSipResult(mDialog.encryptedRandom);
			// With no SIP result nothing is submitted. The progress dialog closes and the
			// "sipinputerror" asset text is shown.
			if (sipResult != null) {
				/*
				 * 提交授权
				 */
				mDialog.submit(ContainerInfo.getUser(),
						sipResult.getEncryptPassword(),
						sipResult.getEncryptRandomNum(), mDialog.randomId,
						AppInfo.getAppKeyValue(), AppInfo.getAppSecretValue(),
						mDialog.oauthListener);
			} else {
				if (mDialog.dialog.isShowing()) {
					mDialog.dialog.dismiss();
				}
				String messageString = ResourceUtil.parseAssetsString(
						SipInputDialog.context, "sipinputerror");
				Toast.makeText(SipInputDialog.context, messageString,
						Toast.LENGTH_LONG).show();
			}
			break;

		default:
			if (mDialog.dialog.isShowing()) {
				mDialog.dialog.dismiss();
			}
			// Code 2 carries a server return message, which may be null, and code 3 carries an
			// asset string. A null object only closes the dialog.
			if (msg.obj != null) {
				String messageString = msg.obj.toString();
				Toast.makeText(SipInputDialog.context, messageString,
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
