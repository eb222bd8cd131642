/*
 * Second registration step: shows the mobile number and code serial passed from RegisterActivity,
 * lets the user request the code again, and submits type, card number, entered code and password
 * to the register service. A successful registration finishes with RESULT_OK, code "1", personid,
 * username and password, which RegisterActivity relays to its own caller. Cancel finishes with
 * RESULT_CANCELED and code "-1". A 60-second TimeCount keeps the resend button disabled while it
 * runs and is cancelled in onDestroy.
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
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCheckCodeActivity extends Activity {
	private String cardid,password,checkcode,code,message;
	private EditText checkcodeEdt;
	private Intent result = new Intent();
	private final int REQUEST_CODE = 257;
	private String mobile,id,type;
	private TextView infoTev;
	private Button checkcodeBtn,cancelBtn,registerBtn;
	/**
	 * 60 000 ms in total with a tick every 1000 ms; the timer is built with the activity but must
	 * only be started after checkcodeBtn is looked up, because its callbacks write to that button.
	 */
	private TimeCount timeCount = new TimeCount(1000 * 60, 1000);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registercheckcode);
		
		type=getIntent().getStringExtra("type");
		cardid=getIntent().getStringExtra("username");
		password=getIntent().getStringExtra("password");
		mobile=getIntent().getStringExtra("mobile");
		id=getIntent().getStringExtra("id");
		infoTev=(TextView) findViewById(R.id.infoTextView);
		infoTev.setText("     验证码短信已发到您的手机"+mobile+"，请输入序号为"+id+"的验证码！");
		
		checkcodeEdt=(EditText) findViewById(R.id.checkcodeEditText);
		checkcodeBtn=(Button) findViewById(R.id.checkcodeButton);
		// Has to follow the lookup of checkcodeBtn on the line above, otherwise onTick would write
		// to a null button.
		timeCount.start();
		registerBtn=(Button) findViewById(R.id.registerButton);
		cancelBtn=(Button) findViewById(R.id.cancelButton);
		
		checkcodeBtn.setOnClickListener(new View.OnClickListener() {
			 @Override
			    public void onClick(View view) {
				 registerCkeckCode();
			    }
			});
		registerBtn.setOnClickListener(new View.OnClickListener() {
			 @Override
			    public void onClick(View view) {
				 userRegister();
			    }
			});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			 @Override
			    public void onClick(View arg0) {
				 result.putExtra("personid", "");
				 result.putExtra("username", "");
				 result.putExtra("password", "");
				 result.putExtra("code", "-1");
				 setResult(RESULT_CANCELED,result);
				 finish();
			    }
			});
	}
	
	private void registerCkeckCode(){
		// Restarts the countdown from the full 60 seconds on every resend, before the request
		// below is sent and regardless of whether it succeeds.
		timeCount.start();
		RequestParams params =new RequestParams();
		params.add("userid", cardid);
		final ProgressDialog dialog= ProgressDialog.show(this, "正在发送验证码", "请稍等...", true);
		GetData_2.post(getString(R.string.checkcodeservlet), params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				dialog.dismiss();
				try {
					mobile=response.getString("mobile");
					id=response.getString("id");
					code=response.getString("code");
					message=response.getString("message");
					// Code "1" means the code was sent, and nothing is shown; the new mobile and
					// id are stored in fields only, while infoTev keeps its text from onCreate.
					if(!code.equals("1"))
						showDialog("提示", message);
				} catch (JSONException e) {
					showDialog("提示", "解析数据出现异常："+e.getMessage());
				}
			}			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				dialog.dismiss();
				showDialog("提示", "访问服务出现异常！");
			}		
		});
	}
	
	private void userRegister(){
		RequestParams params =new RequestParams();
		checkcode=checkcodeEdt.getText().toString();
		// Only an empty code is rejected here; whether it matches is decided by the register
		// service.
		if(checkcode!=null&&!checkcode.equals("")){			
			params.add("type", type);
			params.add("cardid", cardid);	
			params.add("checkcode", checkcode);	
			params.add("password", password);				
			final ProgressDialog dialog= ProgressDialog.show(this, "正在注册用户", "请稍等...", true);
			GetData_2.post(getString(R.string.registerservlet), params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					dialog.dismiss();
					try {
						code=response.getString("code");
						message=response.getString("message");
						// personid is read only on success; if it is missing, JSONException is
						// caught, a dialog is shown and the activity stays open.
						if(code.equals("1")){
							result.putExtra("personid", response.getString("personid"));
							result.putExtra("username", cardid);
							result.putExtra("password", password);
							result.putExtra("code", "1");
							setResult(RESULT_OK ,result);
							finish();
						}else{
							showDialog("提示", message);
						}
					} catch (JSONException e) {
						showDialog("提示", "解析数据出现异常："+e.getMessage());
					}
				}				
				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					super.onFailure(statusCode, e, errorResponse);
					dialog.dismiss();
					showDialog("提示", "访问服务出现异常！");
				}
			});
		}else{
			showDialog("提示", "校验码不能为空！");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer so onTick and onFinish no longer run against the button of a destroyed
		// screen.
		timeCount.cancel();
		super.onDestroy();
	}
	
	private void showDialog(String title,String message){
		Dialog dialog=new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}			
		}).create();
		dialog.show();
	}
	
	class TimeCount extends CountDownTimer {
	    public TimeCount(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
	    }
	    @Override
	    public void onFinish() {//计时完毕时触发
	        checkcodeBtn.setClickable(true);
	        checkcodeBtn.setText("获取验证码");
	    }
	    @Override
	    public void onTick(long millisUntilFinished){//计时过程显示
	        // Keeps the button unclickable on every tick; the integer division shows whole
	        // seconds, e.g. 45500 ms left gives "获取验证码(45秒)".
	        checkcodeBtn.setClickable(false);
	        checkcodeBtn.setText("获取验证码(" + millisUntilFinished / 1000 + "秒)");
	    }	   
	}
	
	
	
}
