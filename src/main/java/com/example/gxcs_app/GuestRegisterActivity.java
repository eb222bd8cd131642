/*
 * Registration form that validates the card id and password locally, posts them to the register
 * service and reports the outcome to the caller. The type and username extras come in from the
 * launching Intent. The register button runs userRegister, and on a server code of "1" the
 * activity finishes with RESULT_OK and the new personid, username and password. The cancel button
 * finishes with RESULT_CANCELED, empty fields and code "-1". Both paths fill the same shared
 * result Intent, so the caller always reads the same four keys.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestRegisterActivity extends Activity {
	private EditText cardidEdt, passEdt, passconfirmEdt;
	private Button checkcodeBtn, registerBtn, cancelBtn;
	/**
	 * type comes from the launching Intent and is sent unchanged. cardid is first seeded from the
	 * "username" extra, then overwritten from the input field on every register attempt.
	 */
	private String type, cardid, checkcode, password, passwordconfirm;
	private String code, message;
	final private int REQUEST_CODE = 257;
	private Intent result = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guest_register);
		type = getIntent().getStringExtra("type");
		cardid = getIntent().getStringExtra("username");
		cardidEdt = (EditText) findViewById(R.id.cardidEditText);
		passEdt = (EditText) findViewById(R.id.passEditText);
		passconfirmEdt = (EditText) findViewById(R.id.passconfirmEditText);
		checkcodeBtn = (Button) findViewById(R.id.checkcodeButton);
		registerBtn = (Button) findViewById(R.id.registerButton);
		cancelBtn = (Button) findViewById(R.id.cancelButton);

		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userRegister();

			}

		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty values with code "-1" keep the same keys as the success path, so the
				// caller can tell a cancelled registration apart without checking for missing
				// extras.
				result.putExtra("personid", "");
				result.putExtra("username", "");
				result.putExtra("password", "");
				result.putExtra("code", "-1");
				setResult(RESULT_CANCELED, result);
				finish();

			}

		});

	}

	/**
	 * Checks the form before any network call. An empty card id or mismatched passwords stop at a
	 * dialog and send nothing. Only when both checks pass is the request posted, and its result
	 * arrives later in the response handler.
	 */
	private void userRegister() {
		RequestParams params = new RequestParams();
		cardid = cardidEdt.getText().toString();
		password = passEdt.getText().toString();
		passwordconfirm = passconfirmEdt.getText().toString();

		if (cardid == null || cardid.equals("")) {
			showDialog("提示", "身份证号不能为空！");
		} else {
			if (!(password.equals(passwordconfirm))) {
				showDialog("提示", "两次输入的密码不一致！");

			} else {
				params.add("type", type);
				params.add("cardid", cardid);
				params.add("checkcode", checkcode);
				params.add("password", password);
				// Indeterminate, blocking progress dialog. Both the success and the failure
				// handler dismiss it before showing any message.
				final ProgressDialog dialog = ProgressDialog.show(this,
						"正在注册用户", "请稍等...", true);
				GetData_2.post(getString(R.string.registerservlet), params,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(JSONObject jobj) {
								super.onSuccess(jobj);
								dialog.dismiss();
								try {
									code = jobj.getString("code");
									message = jobj.getString("message");
									// Only code "1" counts as success. The personid is taken from
									// the response, while username and password repeat the form
									// values that were sent.
									if (code.equals("1")) {
										result.putExtra("personid", jobj.getString("personid"));
										result.putExtra("username", cardid);
										result.putExtra("password", password);
										result.putExtra("code", "1");
										setResult(RESULT_OK, result);
										finish();
									} else {
										showDialog("提示", message);
									}

								} catch (JSONException e) {
									showDialog("提示", "解析数据出现异常：" + e.getMessage());
								}

							}

							@Override
							public void onFailure(int statusCode,
									Throwable error, JSONObject json) {
								super.onFailure(statusCode, error, json);
								dialog.dismiss();
								showDialog("提示", "访问服务出现异常！");
							}

						});

			}

		}
	}

	/**
	 * Modal alert with a single confirm button that only closes it. The activity stays open so the
	 * user can correct the input and retry.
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
