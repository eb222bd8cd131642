/*
 * Shows the detail rows for one payment record. onCreate takes the "djh" extra, and query sends it
 * as jfdjh to the appjfmx URL behind a custom progress dialog. The dialog is kept in a field, so
 * both callbacks and the back-key listener work on the same instance. Pressing back during loading
 * dismisses the dialog and finishes the activity. On success, each item becomes seventeen labelled
 * rows followed by a spacer.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

/** 查询结果明细 **/

public class jf_jieguomx extends BocopActivity{
	private  MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	TableLayout scroll;   
	JSONObject jo;
	String dingdan;
	String xz="";
	/**
	 * Shared by query's callbacks and onKeyListener, which each dismiss it only if it is still
	 * showing.
	 */
	CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication=(MyApplication)getApplication();
		Intent s = getIntent();
		String djh = s.getStringExtra("djh");
		query(djh);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("app缴费明细查询");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.query_yyxf);
	}
		
	public void query(String djh) {
		RequestParams params = new RequestParams();
		params.put("jfdjh", djh);
		dialog = CustomProgressDialog.createDialog(this);
		dialog.setMessage("查询中...");
		// onKeyListener is a field initializer, so it is already set when onCreate calls query.
		dialog.setOnKeyListener(onKeyListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		GetData_2.get(getString(R.string.appjfmx), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// The isShowing check covers the case where the back key has already dismissed the
				// dialog.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				// If the back key finished the activity while the request was pending, no error
				// dialog is shown on the closing screen.
				if (jf_jieguomx.this.isFinishing()) {
					return;
				}
				gxcs_dialog dialog = new gxcs_dialog(jf_jieguomx.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				try {
					mData = response.getJSONArray("items");
				 	if (mData.length() == 0){
					    Toast.makeText(jf_jieguomx.this, "根据该单据号查不到任何信息。", Toast.LENGTH_SHORT).show();
					}else{
						refreshListView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void refreshListView()
	{    
		scroll = ((TableLayout) this.findViewById(R.id.yibaojiaofei));	
		final String []titles = {"单据号","险种类型","费款所属期","缴费类型","个人应缴","个人缴费到账时间","单位应缴","单位缴费到账时间",
		"款项","台账年月","缴费基数","单位名称","个人缴费标志","单位缴费标志","单位部分划个帐","个人部分划个帐","应缴合计"};
		// Sized from titles, so the inner loop runs once per title (17 times) for each record.
		LinearLayout add[] = new LinearLayout[titles.length];
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		for (int w = 0;w < mData.length(); w++) {
				for(int i = 0; i < add.length; i++)
				{    
					add[i] = new LinearLayout(this);
					TextView t = new TextView(this);
				    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					try {
						jo = mData.getJSONObject(w);
					   // Index 0 gets top padding and tyback, the last index (16) gets tyback2,
					   // and all others get tyback1, so each record is drawn as one framed block.
					   if (i == 0) {
							t.setText(titles[i] + " : " + jo.getString(titles[i]));
							t.setPadding(6, 8, 6, 8);
							t.setBackgroundResource(R.drawable.tyback);
						}
					   else if(i == titles.length-1){
						   t.setText(titles[i] + " : " + jo.getString(titles[i]));
						   t.setPadding(6, 0, 6, 8);
						   t.setBackgroundResource(R.drawable.tyback2);
					   }else {
						   t.setText(titles[i] + " : " + jo.getString(titles[i]));
						   t.setPadding(6, 0, 6, 8);
						   t.setBackgroundResource(R.drawable.tyback1);
					   }
					   } catch (JSONException e) {
							e.printStackTrace();
					   }
					// After the last field, an empty 12sp TextView spaces this record from the
					// next.
					if(i == titles.length-1){
					   scroll.addView(t); 
					   TextView t1 = new TextView(this);
					   t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					   scroll.addView(t1); 
						}else{												
					      scroll.addView(t);
					}
				}					
				
		}	
	}
	
	public void dianji(View v) {
		finish();
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Only the back key's ACTION_DOWN is handled. Every path returns false, so the event
			// is never consumed and the dialog's own key handling still runs.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// The jf_jieguomx.this qualifier is needed because the parameter named dialog
				// shadows the field.
				if (jf_jieguomx.this.dialog.isShowing()) {
					jf_jieguomx.this.dialog.dismiss();
					finish();
				}
				return false;
			}
			return false;
		}
	};
}
