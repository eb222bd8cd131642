/*
 * Password reset screen with two server calls, run in order by the user. First, the code button
 * sends the typed card id to the check-code service, and on success a hidden info line shows the
 * phone number and sequence id of the SMS code. Second, the change button checks the card id, the
 * verification code and the matching passwords, then posts them to the change-password service and
 * shows the server's message. Each request reads the input fields afresh and shows a blocking
 * progress dialog until its reply arrives. Cancel simply finishes the activity.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LostPassWordActivity extends Activity {
	private EditText useridEdt, passEdt, passconfirmEdt, checkcodeEdt;
	private TextView infoTev;
	private Button checkcodeBtn, changeBtn, cancelBtn;
	/**
	 * cardid is re-read from the input field at the start of each request, so both calls use
	 * whatever the field shows at that moment.
	 */
	private String userid, cardid, password, passwordconfirm, checkcode;
	private String code, message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostpassword);
		useridEdt = (EditText) findViewById(R.id.useridEditText);
		useridEdt.setText(cardid);
		passEdt = (EditText) findViewById(R.id.passEditText);
		passconfirmEdt = (EditText) findViewById(R.id.passconfirmEditText);
		checkcodeEdt = (EditText) findViewById(R.id.checkcodeEditText);
		infoTev = (TextView) findViewById(R.id.infoTextView);
		// Hidden until a verification code has been sent successfully.
		infoTev.setVisibility(View.GONE);
		checkcodeBtn = (Button) findViewById(R.id.checkcodeButton);
		changeBtn = (Button) findViewById(R.id.changeButton);
		cancelBtn = (Button) findViewById(R.id.cancelButton);
		
		checkcodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				registerCkeckCode();
			}

		});
		changeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				changePassword();
			}

		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	/**
	 * Sends only the card id, under the "userid" key, to request a verification SMS. An empty
	 * field stops at a dialog without any request.
	 */
	private void registerCkeckCode() {

		RequestParams params = new RequestParams();
		cardid = useridEdt.getText().toString();
		if (cardid == null || cardid.equals("")) {
			showDialog("提示", "身份证号不能为空！");
		} else {
			params.add("userid", cardid);
			final ProgressDialog dialog = ProgressDialog.show(this, "正在发送验证码", "请稍等...",
					true);
			GetData_2.post(getString(R.string.checkcodeservlet), params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject json) {
							super.onSuccess(json);
							dialog.dismiss();
							try {
								code = json.getString("code");
								message = json.getString("message");
								// On code "1" the info line shows the mobile number and sequence
								// id from the response, so the user knows which SMS code to enter.
								// Any other code shows the server message and hides the line
								// again.
								if (code.equals("1")) {
									infoTev.setText("     验证码短信已发到您的手机"
											+ json.getString("mobile")
											+ "，请输入序号为"
											+ json.getString("id") + "的验证码！");
									infoTev.setVisibility(View.VISIBLE);
								} else {
									showDialog("提示", message);
									infoTev.setVisibility(View.GONE);
								}

							} catch (JSONException e) {
								showDialog("提示", "解析数据出现异常：" + e.getMessage());
							}

						}
						@Override
						public void onFailure(int statusCode, Throwable error,
								JSONObject json) {
							super.onFailure(statusCode, error, json);
							dialog.dismiss();
							showDialog("提示", "访问服务出现异常！");
						}

					});

		}
	}

	/**
	 * Runs three checks in order: card id, verification code, then matching passwords. The first
	 * check that fails shows its dialog and nothing is sent.
	 */
	private void changePassword() {
		RequestParams params = new RequestParams();
		cardid = useridEdt.getText().toString();
		checkcode = checkcodeEdt.getText().toString();
		password = passEdt.getText().toString();
		passwordconfirm = passconfirmEdt.getText().toString();

		if (cardid == null || cardid.equals("")) {
			showDialog("提示", "身份证号不能为空！");
		} else if (checkcode == null || checkcode.equals("")) {
			showDialog("提示", "校验码不能为空！");
		} else if (!(password.equals(passwordconfirm))) {
			showDialog("提示", "两次输入的密码不一致！");

		} else {
			params.add("cardid", cardid);
			params.add("checkcode", checkcode);
			params.add("password", password);
			final ProgressDialog dialog = ProgressDialog.show(this, "正在修改密码", "请稍等...",
					true);
			GetData_2.post(getString(R.string.changepasswordervlet), params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject json) {
							super.onSuccess(json);
							dialog.dismiss();
							try {
								code = json.getString("code");
								message = json.getString("message");
								// The server message is shown for every parsed response, whether
								// it reports success or failure. The screen stays open and code is
								// stored without being branched on.
								showDialog("提示", message);

							} catch (JSONException e) {
								showDialog("提示", "解析数据出现异常：" + e.getMessage());
							}

						}

						@Override
						public void onFailure(int statusCode, Throwable error,
								JSONObject json) {
							super.onFailure(statusCode, error, json);
							dialog.dismiss();
							showDialog("提示", "访问服务出现异常！");
						}

					});

		}

	}

	/**
	 * Modal alert with a single confirm button that only closes it, so the user stays on the form
	 * to retry or go on.
	 */
	private void showDialog(String title, String message) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}

				}).create();
		dialog.show();

	}
	
}
