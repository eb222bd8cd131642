/*
 * Stand-in for the bank sign-in SDK's password dialog
 * (com.welmenix.bocop.sdk.auth.handler.SipInputDialog): a secure password box and a confirm button.
 * Confirm asks the bank for a random; the handlers encrypt the password with it, submit it and tell
 * the listener the bank's answer.
 */
package com.welmenix.bocop.sdk.auth.handler;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welmenix.bocop.sdk.api.StandInBank;
import com.welmenix.bocop.sdk.api.bean.oauth.ContainerInfo;
import com.welmenix.bocop.sdk.api.event.ResponseListener;
import com.welmenix.bocop.sdk.util.BOCOPEditPwdView;

public class SipInputDialog extends Dialog {

	static String userId;
	public static Context context;

	final ResponseListener listener;
	final ResponseListener oauthListener = new OAuthResponseListener(this);
	final Handler handler = new SipInputHandler(this, (byte) 0);
	final ProgressDialog dialog;
	String encryptedRandom;
	String randomId;

	public SipInputDialog(Activity activity, String user, ResponseListener listener) {
		super(activity);
		context = activity;
		userId = user;
		ContainerInfo.setUser(user);
		this.listener = listener;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("登录中...");

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		// light, so that the box's dark ****** shows
		content.setBackgroundColor(Color.WHITE);
		content.addView(new BOCOPEditPwdView(activity));
		Button confirm = new Button(activity);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.show();
				StandInBank.random(new RandomResponseListener(SipInputDialog.this));
			}
		});
		content.addView(confirm);
		setTitle("请输入密码");
		setContentView(content);
	}

	void submit(String user, String encryptedPassword, String encryptedRandomKey, String randomId, String appKey,
			String appSecret, ResponseListener listener) {
		StandInBank.authorize(user, encryptedPassword, encryptedRandomKey, randomId, listener);
	}
}
