/*
 * Lets the signed-in user set a new login password. The click handler requires both fields to be
 * non-empty and equal, then query posts the password with the user id from MyApplication and
 * checks the reply. Success is recognised only when the first element of the reply's items array
 * has an oac003 equal to the typed password. That case shows a dialog whose OK button closes the
 * screen; every other outcome keeps the user here with a failure or network message.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class mima_gxcs extends BocopActivity{
	
	private MyApplication myapplication;
	private EditText passA;
	private EditText passB;
	private Button passbtn;
	private Button passbtn1;
	private String firstPassword;
	private String secondPassword;
	private JSONArray mData=new JSONArray();
	private String oac003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication=(MyApplication) getApplication();
		
		passA=(EditText) findViewById(R.id.pass1);
		passB=(EditText) findViewById(R.id.pass2);
		
		passbtn=(Button) findViewById(R.id.passbtn);
		passbtn.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				firstPassword = passA.getText().toString();  
			    secondPassword = passB.getText().toString();  
			    if(firstPassword.equals(""))
			    {
			    	showDialog("不能为空");
			    }
			    	
			    else if(secondPassword.equals(""))
			    {
			    	showDialog("不能为空");
			    	
			    }	
			    else if(firstPassword.equals(secondPassword)){ 
			      query();
			        
			    }
			    else   
			    {  
			        showDialog("两次输入不一致，请重新输入。");  
			        // Clears both fields after a mismatch so both must be typed again.
			        removeEditText();
			    }  
				
			}
			
		});
		
	}
	
	public void removeEditText()
	{
		
		
		passA.setText("");
		passB.setText("");
	}
	
	private void showDialog(String mess)   
	{  
	    new AlertDialog.Builder(this).setMessage(mess)  
	            	 .setPositiveButton("确定", null).create().show();  
	}  
	
	/**
	 * Unlike showDialog, pressing OK also finishes the activity; it is used only for the success
	 * message.
	 */
	private void showDialog1(String mess)   
	{  
	    new AlertDialog.Builder(this).setMessage(mess)  
	            .setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}     
	            	 
	            }).create().show();  
	}  

	
	/*查询*/	
 	public void query(){
 		
 		// The user id comes from the application object and is posted as userid together with
 		// pass.
 		String codeid=myapplication.getUserid();
 		firstPassword = passA.getText().toString();  
		RequestParams params=new RequestParams();
		params.put("pass", firstPassword);
		params.put("userid", codeid);
		
		final ProgressDialog dialog = ProgressDialog.show(mima_gxcs.this, "加载中", "请稍等...", true);
		
		 GetData_2.post(this.getString(R.string.pass), params, new JsonHttpResponseHandler(){

			 
			 
			 
		@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog=new gxcs_dialog(mima_gxcs.this,"提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				// Reset so that a reply without items leaves an empty array, which leads to the
				// failure message below.
				mData=new JSONArray();
				try {
					mData=response.getJSONArray("items");		
					// If the top-level oac003 is missing, the exception is caught here after items
					// has already been read, so the check below still runs.
					oac003= response.getString("oac003");        	
					firstPassword = passA.getText().toString();  
			        
			    	   
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				if(mData.length()==0){
					showDialog("失败！请重试。");
				} else {
					super.onSuccess(response);	
					
					try {	    	   
					     JSONObject jo=mData.getJSONObject(0);
					     oac003= jo.getString("oac003");  
					     firstPassword = passA.getText().toString();
					     // Success requires the server's first item to echo back exactly the
					     // password just entered.
					     if(oac003.equals(firstPassword))
					     {
					    	 showDialog1("修改成功！");
					    	 
					     }
					     
					     else
					     {
					    	 showDialog("失败！请重试。");
					     }
   
					     
					} catch (JSONException e) {
						e.printStackTrace();
						showDialog("失败！请重试。");
					}
				}
				
			}
			  }); 
		 
			
	        
	    }

	@Override
	public void init() {
		startInject();
		getTitlebarView().setTitle("修改登录密码");
		
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.password);
	}

}
