/*
 * Collects an ID card number and a password typed twice, then asks the server to send a
 * verification code for that number. On success it opens RegisterCheckCodeActivity for result,
 * passing the entered credentials and the returned mobile, id and message. When that screen
 * replies with code "1", this activity finishes with RESULT_OK, carrying the returned personid
 * plus the entered username and password. The cancel button instead finishes with RESULT_CANCELED,
 * empty extras and code "-1".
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

public class RegisterActivity extends Activity {
	private String cardid,password,passwordconfirm,code,message;
	private EditText cardidEdt,passEdt,passconfirmEdt;
	private Button registerBtn,cancelBtn;
	/**
	 * Reply intent handed to setResult; both the cancel and the success paths fill the same four
	 * extras: personid, username, password and code.
	 */
	private Intent result = new Intent();
	/**
	 * Passed to startActivityForResult and checked again in onActivityResult, so the reply from
	 * the verification-code screen can be recognised.
	 */
	private final int REQUEST_CODE = 257;
	private String mobile,id,type;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		type=getIntent().getStringExtra("type");
		cardid=getIntent().getStringExtra("username");
		cardidEdt=(EditText) findViewById(R.id.cardidEditText);
		// Prefills the number the caller passed as "username"; type is not used here and is only
		// forwarded to the next screen.
		cardidEdt.setText(cardid);
		passEdt=(EditText) findViewById(R.id.passEditText);
		passconfirmEdt=(EditText) findViewById(R.id.passconfirmEditText);
		
		registerBtn=(Button) findViewById(R.id.registerButton);
		cancelBtn=(Button) findViewById(R.id.cancelButton);
		
		registerBtn.setOnClickListener(new View.OnClickListener() {
			 @Override
			    public void onClick(View view) {
				 registerCkeckCode();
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
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Registration completes only on a RESULT_OK reply to this request whose code extra is
		// "1"; any other reply leaves this screen open for a retry or cancel.
		if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE&&data.getStringExtra("code").equals("1")){
			result.putExtra("personid", data.getStringExtra("personid"));
			result.putExtra("username", cardid);
			// cardid and password hold the values read at the last register click, not values
			// returned by the next screen.
			result.putExtra("password", password);
			result.putExtra("code", "1");
			setResult(RESULT_OK ,result);
			finish();			
		}
	}
	
	private void registerCkeckCode(){
		RequestParams params =new RequestParams();
		cardid=cardidEdt.getText().toString();
		password= passEdt.getText().toString();
		passwordconfirm =passconfirmEdt.getText().toString();
		// An empty card number is rejected first; the password match is only checked once a number
		// is present, so two equal empty passwords pass.
		if(cardid!=null&&!cardid.equals("")){
			if(!password.equals(passwordconfirm)){
				showDialog("提示", "两次输入的密码不一致！");
			}else{
				params.add("userid", cardid);
				final ProgressDialog dialog= ProgressDialog.show(this, "请稍等...", "", true);
				// Only userid is sent; the JSON reply must contain mobile, id, code and message,
				// and a missing key raises JSONException, which is shown in a dialog.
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
							if(code.equals("1")){
								Intent intent=new Intent(RegisterActivity.this,RegisterCheckCodeActivity.class);
								intent.putExtra("username", cardid);
								intent.putExtra("password", password);
								intent.putExtra("type", type);
								intent.putExtra("mobile", mobile);
								intent.putExtra("id", id);
								intent.putExtra("message", message);								
								startActivityForResult(intent, REQUEST_CODE);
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
			}
		}else{
			showDialog("提示", "身份证号不能为空！");
		}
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
}
