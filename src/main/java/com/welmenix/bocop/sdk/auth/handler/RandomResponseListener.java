/*
 * Receives the server's random-number response for a SipInputDialog and passes it to that dialog's
 * handler as message 1. Errors and exceptions close the progress dialog, post a text to the
 * handler and are then forwarded to the dialog's listener.
 */
package com.welmenix.bocop.sdk.auth.handler;

import android.os.Message;

import com.welmenix.bocop.sdk.BOCOPPayApi;
import com.welmenix.bocop.sdk.api.bean.ResponseBean;
import com.welmenix.bocop.sdk.api.bean.oauth.RandomResponse;
import com.welmenix.bocop.sdk.api.event.ResponseListener;
import com.welmenix.bocop.sdk.api.exception.ResponseError;
import com.welmenix.bocop.sdk.util.ResourceUtil;

final class RandomResponseListener implements ResponseListener {

	private final SipInputDialog mDialog;

	RandomResponseListener(SipInputDialog dialog) {
		this.mDialog = dialog;
	}

	@Override
	public final void onCancel() {
		if (mDialog.dialog.isShowing()) {
			mDialog.dialog.dismiss();
		}
		mDialog.listener.onCancel();
	}

	@Override
	public final void onComplete(ResponseBean resultBean) {
		// The listener is not called here, and the progress dialog stays open for the handler's
		// next step; a null or other bean is silently dropped.
		if ((resultBean != null) && (resultBean instanceof RandomResponse)) {

			RandomResponse randomResponse = (RandomResponse) resultBean;
			/*
			 * Handler进行发送消息处理
			 */
			Message msg = Message.obtain();
			msg.obj = randomResponse;
			msg.what = 1;
			mDialog.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onError(Error error) {
		if (mDialog.dialog.isShowing()) {
			mDialog.dialog.dismiss();
		}
		// Only a ResponseError carries a return message, which is posted with what 2; every error
		// still reaches the listener.
		if (error instanceof ResponseError) {
			ResponseError responseError = (ResponseError) error;
			String rtnmsg = responseError.getRtnmsg();
			Message msg = Message.obtain();
			msg.obj = rtnmsg;
			msg.what = 2;
			mDialog.handler.sendMessage(msg);
		}
		mDialog.listener.onError(error);
	}

	@Override
	public final void onException(Exception exception) {
		if (mDialog.dialog.isShowing()) {
			mDialog.dialog.dismiss();
		}
		Message msg = Message.obtain();
		// The posted text is the ExceptionString asset entry, not the exception's own message.
		msg.obj = ResourceUtil.parseAssetsString(BOCOPPayApi.getContext(),
				"ExceptionString");
		msg.what = 3;
		mDialog.handler.sendMessage(msg);
		mDialog.listener.onException(exception);
	}

}
