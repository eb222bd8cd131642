/*
 * Dialog-style screen for entering an SMS verification code. A three-minute countdown runs on the
 * resend button, and pressing it requests a new SMS for the ID card stored in MyApplication and
 * restarts the countdown. An SMS receiver registered at the highest priority parses each incoming
 * message; a match fills in the code, enables submit and stops the countdown. Submit returns the
 * code together with the passed-through "t3" and "s" extras as result code 2. onDestroy stops the
 * timer and unregisters the receiver.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class yzm_gxcs extends Activity{
	Button button1,button2,button3;
	EditText editText1;
	CountDownTimer countDownTimer;
	String t3,s;
	String mobile;
	private duanxin_BroadcastReceiver mSMSBroadcastReceiver;
	//注册短信广播
	//定义接收短信的广播地址属性字符串
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private MyApplication myapplication;
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzm_gxcs);
		// Touching outside the dialog-styled window does not close it.
		setFinishOnTouchOutside(false);
		myapplication = (MyApplication) getApplication();
		editText1=(EditText) findViewById(R.id.editText1);
		button3=(Button) findViewById(R.id.button3);
		button2=(Button) findViewById(R.id.button2);
		button1=(Button) findViewById(R.id.button1);

		// The field cannot be edited by the user; in this class only the SMS listener fills it in.
		editText1.setEnabled(false);
		Intent dd=getIntent();
		t3=dd.getStringExtra("t3");
		s=dd.getStringExtra("s");
       // 180000 ms in 1000 ms ticks, so the label counts down from 179 seconds.
       countDownTimer= new CountDownTimer(1000*3*60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				button3.setText("重新发送("+millisUntilFinished/1000+")");

			}

			@Override
			public void onFinish() {
				button3.setText("重新发送");
				button3.setEnabled(true);
				button3.setBackgroundResource(R.drawable.btn_gxcs);


			}
		};
		countDownTimer.start();
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resend stays disabled until the countdown finishes or a matching SMS arrives,
				// and start() runs the full 180 seconds again.
				button3.setEnabled(false);
				button3.setBackgroundResource(R.drawable.btn_gxcs3);
				query_yzm();
				countDownTimer.start();
			}
		});
		//提交
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent data=new Intent();
				data.putExtra("yzm", editText1.getText().toString().trim());
				data.putExtra("t3", t3);
				data.putExtra("s", s);
				// Result code 2 carries the trimmed code under "yzm", plus the unchanged "t3" and
				// "s".
				yzm_gxcs.this.setResult(2, data);
				yzm_gxcs.this.finish();

			}
		});
		//取消
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		//动态注册广播，需要指定优先级
		mSMSBroadcastReceiver = new duanxin_BroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION);
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);
		mSMSBroadcastReceiver.setOnReceivedMessageListener(new duanxin_BroadcastReceiver.MessageListener() {
			@Override
			public void onReceived(String message) {
				// A message is accepted only when characters 1–5 equal the expected sender name.
				// The code is read from characters 31–36, six characters. A shorter message is
				// treated as not matching.
				if(message.length() >= 37 && message.substring(1, 6).equals("广西人社厅")){
					editText1.setText(message.substring(31, 37));
					button2.setEnabled(true);
					button2.setBackgroundResource(R.drawable.btn_gxcs);
					// A matching code stops the countdown and re-enables resend at once.
					countDownTimer.cancel();
					button3.setText("重新发送");
					button3.setEnabled(true);
					button3.setBackgroundResource(R.drawable.btn_gxcs);

				}else{
					// Any other message, including one from an unrelated sender, shows the retry
					// toast.
					Toast.makeText(yzm_gxcs.this, "失败！请重试。", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		// The receiver was registered in onCreate, so it is released here when the screen is
		// destroyed.
		unregisterReceiver(mSMSBroadcastReceiver);
	}
	public void query_yzm(){
		String username=null;
		String path = getString(R.string.dxyz);
		// The user id sent to the server is the ID card number kept by MyApplication.
		username=myapplication.getIdcard();
		RequestParams params=new RequestParams();
		params.put("userid", username);//参数
		final ProgressDialog dialog;
		// The progress dialog is dismissed in both the success and failure callbacks.
		dialog=   ProgressDialog.show(this, "", "请稍等...", true);
		GetData_2.get(path, params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Throwable error, JSONObject errorResponse) {
				gxcs_dialog errorDialog=new gxcs_dialog(yzm_gxcs.this, "提示", "很抱歉，网络异常！");
				errorDialog.hideNegativeButton();
				errorDialog.show();
				dialog.dismiss();
				super.onFailure(statusCode, error, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					// mobile is read after code is checked, so a reply without mobile still
					// shows the error message.
					if(response.getString("code").equals("-1")){
						gxcs_dialog dialog=new gxcs_dialog(yzm_gxcs.this,"提示",response.getString("message"));
						dialog.tyButton();
						dialog.show();

					}
					// A reply without "mobile" throws JSONException, which is caught and printed.
					mobile= response.getString("mobile");


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}



		});
	}
}
