/*
 * Login screen that sends the typed credentials to the login service and records the logged-in
 * user on the application object. A saved username is prefilled in masked form, and a text watcher
 * keeps the username field current with any edits. userLogin saves the name, posts personid,
 * username, password and the device model, then branches on the reply. Code "1" stores the user
 * data, broadcasts "refresh" and closes. Code "1000" opens an account list, and the personid
 * chosen there triggers a second userLogin; any other code shows the server message.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;

public class Login_new extends Activity {
	/**
	 * userid, personid, usertype and userarea start empty. personid stays empty on the first
	 * attempt and is set only after an account is picked from the user list.
	 */
	private String username, userid = "", personid = "", usertype = "",
			userarea = "", code, message, password, type;
	private EditText userEditText, passEditText;
	private SharedPreferences sharedpreferences;
	private SharedPreferences.Editor editor;
	private final int REQUEST_CODE0 = 256, REQUEST_CODE1 = 257,
			REQUEST_CODE2 = 258;
	private MyApplication myapplication;
	/**
	 * The value 0 is passed as the SharedPreferences mode, the same value as Context.MODE_PRIVATE.
	 */
	private static final int MODE_WORLD_READABPE = 0;
	/**
	 * Progress dialog for the login request in flight. It is dismissed by the back-key listener or
	 * by whichever response handler runs.
	 */
	CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		ImageView exit = (ImageView) findViewById(R.id.login_cancel);
		userEditText = (EditText) findViewById(R.id.login_user);
		Button loginBtn = (Button) findViewById(R.id.login_ok);
		Button registerBtn = (Button) findViewById(R.id.login_register);
		LinearLayout lostpasswordBtn = (LinearLayout) findViewById(R.id.login_lostpassword);
		passEditText = (EditText) findViewById(R.id.login_password);

		myapplication = (MyApplication) getApplication();
		sharedpreferences = getSharedPreferences("userinfo",
				MODE_WORLD_READABPE);
		username = sharedpreferences.getString("username", "");
		// Shows the saved name masked as its first four chars, five asterisks and its last four
		// chars. Example: "123456789012" is shown as "1234*****9012". Names of four chars or fewer
		// are not shown at all.
		if (!username.equals("") && username.length() > 4) {
			userEditText.setText(username.substring(0, 4) + "*****"
					+ username.substring(username.length() - 4,
							username.length()));
		}

		// The watcher is attached after the masked setText, so username keeps the full saved value
		// until the user actually edits the field.
		userEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit replaces username with the field's text. Whatever the field shows at
				// that point is what gets saved and sent.
				username = userEditText.getText().toString();

			}

		});

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userLogin();

			}

		});
		// 取消
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}

		});
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});
		lostpasswordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

	}

	/**
	 * Clears the app's current user and saves the username for the next launch's prefill. It then
	 * posts the credentials along with the device model. The same method runs again after an
	 * account is chosen, when personid is no longer empty.
	 */
	private void userLogin() {
		myapplication.setUser("");
		RequestParams params = new RequestParams();
		editor = sharedpreferences.edit();
		editor.putString("username", username);
		editor.commit();
		password = passEditText.getText().toString();
		String phoneinfo = Build.MODEL;

		params.add("personid", personid);
		params.add("username", username);
		params.add("password", password);
		params.add("phoneinfo", phoneinfo);

		dialog = CustomProgressDialog.createDialog(Login_new.this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		GetData_2.post(getString(R.string.loginservlet), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject json) {
						super.onSuccess(json);
						// Guarded because the back key may already have dismissed the dialog.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						
						try {
							// The user name is set before the code is checked, so it is set for
							// any response that reaches this point, not only a successful one.
							myapplication.setUser(username);
							// All six keys are read before the code is checked. If any key is
							// missing, JSONException skips the branching and the parse-error
							// dialog is shown instead.
							code = json.getString("code");
							message = json.getString("message");
							userid = json.getString("userid");
							usertype = json.getString("usertype");
							personid = json.getString("personid");
							userarea = json.getString("userarea");
							if (code.equals("1")) {
								myapplication.setUserid(userid);
								myapplication.setPersonid(personid);
								myapplication.setUsertype(usertype);
								myapplication.setAab301(userarea);
								myapplication.setPass(true);
								myapplication.setLogin(true);
								Intent intent = new Intent();
								// The "refresh" broadcast lets registered receivers update for the
								// new user before this screen closes.
								intent.setAction("refresh");
								sendBroadcast(intent);
								finish();
							}

							else if (code.equals("1000")) {
								userChoose();

							} else {
								showDialog("提示", message);
							}
						} catch (JSONException e) {
							showDialog("提示", "解析数据出现异常：" + e.getMessage());
						}

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							JSONObject json) {
						super.onFailure(statusCode, error, json);
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						showDialog("提示", "访问服务出现异常！");
					}
				});

	}

	/**
	 * Passes the current username to the list screen, and tags the request with REQUEST_CODE2 so
	 * onActivityResult can match the reply.
	 */
	private void userChoose() {
		Intent intent = new Intent(this, UserListActivity.class);
		intent.putExtra("username", username);
		startActivityForResult(intent, REQUEST_CODE2);
	}

	/**
	 * A retry runs only when the user list returns RESULT_OK with a "code" extra of "1". Any other
	 * result leaves the screen unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The account picked in the user list is logged in with its personid.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE2
				&& data.getStringExtra("code").equals("1")) {
			personid = data.getStringExtra("personid");
			userLogin();
		}
	}

	/**
	 * Modal alert with a single confirm button that only closes it, leaving the login form open.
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

	/**
	 * Resets type to empty before opening the registration-type screen under REQUEST_CODE0.
	 */
	private void userTypeChoose() {
		type = "";
		Intent intent = new Intent(this, UserRegisterTypeActivity.class);
		startActivityForResult(intent, REQUEST_CODE0);
	}

	/**
	 * Does nothing while type is empty. Otherwise both branches open RegisterActivity with the
	 * type and current username under REQUEST_CODE1.
	 */
	private void userRegister() {
		if (!type.equals("")) {
			if (type.equals("01")) {
				Intent intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("username", username);
				startActivityForResult(intent, REQUEST_CODE1);
			} else {
				Intent intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("username", username);
				startActivityForResult(intent, REQUEST_CODE1);
			}
		}

	}

	// 取消弹出框事件
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Dismisses the progress dialog on back-key down. It returns false so the key event is
			// not consumed and the default handling still runs.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& Login_new.this.dialog.isShowing()) {
				Login_new.this.dialog.dismiss();
			}
			return false;
		}
	};

}
