/*
 * Shows the result of one payment, looked up by its transaction number. onCreate reads the dingdan
 * and xz extras and calls query, which sends dingdan as lsh under a blocking progress dialog. On
 * success, query hands the items array to refreshListView. That method adds eight labelled text
 * lines to the R.id.table layout from the first item, whose keys are the Chinese labels
 * themselves.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jf_jg extends Activity{
	JSONObject dataRecord;
	private JSONArray mData = new JSONArray();
	/**
	 * xz starts as "" but is overwritten by getStringExtra in onCreate.
	 */
	String dingdan,xz="";
	LinearLayout scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_jieguo);
		Intent i=getIntent();
		dingdan=i.getStringExtra("dingdan");
		xz=i.getStringExtra("xz");
		query();
	}
	public void query() {
		RequestParams params = new RequestParams();
		params.put("lsh", dingdan);
		// The dialog is closed first in both callbacks, before any error dialog or result appears.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
		GetData_2.get(getString(R.string.jf_jieguo), params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable e,JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				dialog.dismiss();
				gxcs_dialog errorDialog = new gxcs_dialog(jf_jg.this, "提示", "很抱歉，网络异常！");
				errorDialog.hideNegativeButton();
				errorDialog.show();
			}

			@Override
			public void onSuccess(JSONObject json) {
				
				dialog.dismiss();
				try {
					mData = json.getJSONArray("items");
					refreshListView();
				} catch (JSONException e) {
					e.printStackTrace();
					gxcs_dialog errorDialog = new gxcs_dialog(jf_jg.this, "提示", "很抱歉，查询失败！");
					errorDialog.hideNegativeButton();
					errorDialog.show();
				}
			}
		});
	}
	public void refreshListView(){
		scroll = (LinearLayout) findViewById(R.id.table);
		LinearLayout[] ll=new LinearLayout[8];
		LinearLayout.LayoutParams wh=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// These serve both as JSON keys and as shown labels; index 7 is shown as 缴费结果 instead.
		String[] te=new String[]{"姓名","险种","交易流水号","开始年月","终止年月","缴费档次","金额","缴费标志"};
		for(int i=0;i<8;i++){
			ll[i]=new LinearLayout(this);
			TextView tv=new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(this.getResources().getColor(R.color.white));
		try {
			// Each line re-reads item 0. If items is empty every lookup throws and is printed, and
			// an empty line is still added.
			dataRecord = mData.getJSONObject(0);
			if(i==0){
				tv.setText(te[i]+" : "+dataRecord.getString(te[i]));
				tv.setPadding(6, 10, 6, 10);
			}else{
				if(i==7){
					tv.setText("缴费结果 : "+dataRecord.getString(te[i]));
					tv.setPadding(6, 0, 6, 10);
				}else{
					if(i==5){
						// For xz "31" the grade line is hidden but still filled and added.
						if(xz.equals("31")){
							tv.setVisibility(View.GONE);
						}
						tv.setText(te[i]+" : "+dataRecord.getString(te[i]));
						tv.setPadding(6, 0, 6, 10);
					}else{
						if(i==6){
							// The amount gets the 元 suffix; other lines show the raw value.
							tv.setText(te[i]+" : "+dataRecord.getString(te[i])+"元");
							tv.setPadding(6, 0, 6, 10);
						}else{
							tv.setText(te[i]+" : "+dataRecord.getString(te[i]));
							tv.setPadding(6, 0, 6, 10);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		scroll.addView(tv);
		}
	}
	/**
	 * Closes the screen; the View parameter matches the signature of an Android click handler.
	 */
	public void dianji(View v){
		finish();
	}

}
