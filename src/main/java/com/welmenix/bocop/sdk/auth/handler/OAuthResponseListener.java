/*
 * Receives the outcome of the authorization request started from a SipInputDialog and passes it to
 * that dialog's listener. A success stores the tokens and the dialog's static user id in the
 * TokenManager singleton, persists them through AccessTokenKeeper and closes the dialogs. An error
 * or exception closes the progress dialog, posts a text to the dialog's handler, then forwards the
 * failure.
 */
package com.welmenix.bocop.sdk.auth.handler;

import android.os.Message;

import com.welmenix.bocop.sdk.BOCOPPayApi;
import com.welmenix.bocop.sdk.api.bean.ResponseBean;
import com.welmenix.bocop.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.welmenix.bocop.sdk.api.bean.oauth.OAuthResponseInfo;
import com.welmenix.bocop.sdk.api.bean.oauth.PublicResponseBean;
import com.welmenix.bocop.sdk.api.event.ResponseListener;
import com.welmenix.bocop.sdk.api.exception.ResponseError;
import com.welmenix.bocop.sdk.auth.token.TokenManager;
import com.welmenix.bocop.sdk.util.AccessTokenKeeper;
import com.welmenix.bocop.sdk.util.ResourceUtil;

final class OAuthResponseListener implements ResponseListener {
	private final SipInputDialog mDialog;
	private OAuthResponseInfo oauthInfo;
	private PublicResponseBean publicBean;

	OAuthResponseListener(SipInputDialog dialog) {
		this.mDialog = dialog;
	}

	@Override
	public final void onCancel() {
		mDialog.listener.onCancel();
	}

	@Override
	public final void onComplete(ResponseBean resultBean) {
		// The progress dialog closes first, whatever kind of result arrived.
		if (mDialog.dialog.isShowing()) {
			mDialog.dialog.dismiss();
		}
		/*
		 * OAuth授权结果
		 */
		if ((resultBean != null) && (resultBean instanceof OAuthResponseInfo)) {
			oauthInfo = (OAuthResponseInfo) resultBean;

			/*
			 * 保存令牌信息
			 */
			if (TokenManager.getInstance() == null) {
				TokenManager.initialize();
			}
			TokenManager.getInstance().setToken(oauthInfo.getAccess_token());
			// The expiry is stored as text; for example, 3600 becomes "3600".
			TokenManager.getInstance().setExpiresIn(
					String.valueOf(oauthInfo.getExpires_in()));
			TokenManager.getInstance().setRefreshToken(
					oauthInfo.getRefresh_token());
			TokenManager.getInstance().setUserId(SipInputDialog.userId);
			// This is persisted only after all four fields are set, so the saved copy holds all of
			// them.
			AccessTokenKeeper.keepAccessToken(SipInputDialog.context,
					TokenManager.getInstance());
			BOCOPOAuthInfo authInfo = new BOCOPOAuthInfo();
			authInfo.setAccess_token(oauthInfo.getAccess_token());
			authInfo.setRefresh_token(oauthInfo.getRefresh_token());
			authInfo.setUserId(SipInputDialog.userId);
			// The listener gets the access token, refresh token and user id, but not the expiry.
			mDialog.listener.onComplete(authInfo);
		}
		/*
		 * 以公共响应对象进行返回
		 */
		if ((resultBean != null) && (resultBean instanceof PublicResponseBean)) {
			publicBean = (PublicResponseBean) resultBean;
			if (TokenManager.getInstance() == null) {
				TokenManager.initialize();
			}
			// No tokens come with this bean, so only the user id changes before the manager's
			// current contents are persisted.
			TokenManager.getInstance().setUserId(SipInputDialog.userId);
			AccessTokenKeeper.keepAccessToken(SipInputDialog.context,
					TokenManager.getInstance());

			mDialog.listener.onComplete(publicBean);
		}

		// This is also reached for a null or unmatched bean, which closes the input dialog without
		// any listener callback.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public final void onError(Error error) {
		if (mDialog.dialog.isShowing()) {
			mDialog.dialog.dismiss();
		}
		if (error instanceof ResponseError) {
			ResponseError responseError = (ResponseError) error;
			String rtnmsg = responseError.getRtnmsg();
			Message msg = Message.obtain();
			msg.obj = rtnmsg;
			// Only a ResponseError carries a return message to post; the listener hears of every
			// error either way.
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
		msg.obj = ResourceUtil.parseAssetsString(BOCOPPayApi.getContext(),
				"ExceptionString");
		msg.what = 3;
		mDialog.handler.sendMessage(msg);
		mDialog.listener.onException(exception);
	}

}
