/*
 * Lists the insurance types the logged-in person has contribution records for, each as a tappable
 * text row, and opens jfxx_gxcs with that type's code. On entry, if the "check_jfcx" preference is
 * not "1", it shows an explanatory dialog instead of querying, and a later broadcast with action
 * "check_jfcx" runs query1. query1 fetches JSON from the wdjf URL using the person id held by the
 * application object and stores its "items" array in mData. refresh_zccb then appends one row per
 * item to jfxx_lin.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jfxx_select extends Activity{
	private SharedPreferences sharedpreferences1; 
	private MyApplication myapplication;
	private LinearLayout jfxx_lin;

	private JSONArray mData = new JSONArray();	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
		myapplication = (MyApplication) getApplication();
		sharedpreferences1 =getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        setContentView(R.layout.jfxx_select);   
        
		jfxx_lin = (LinearLayout) findViewById(R.id.jfxx_lin);
		
		// The flag comes from the "userinfo" preferences and defaults to "". Any value other than
		// "1", including a missing one, shows the intro dialog.
		String cc = sharedpreferences1.getString("check_jfcx", "");
		myapplication.setcheck("check_jfcx");	
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("check_jfcx");
		// The receiver is registered before the dialog is shown, so any "check_jfcx" broadcast
		// sent while this screen exists runs query1.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter1);	
		
		if (!cc.equals("1")) {
			gxcs_dialog gxcs = new gxcs_dialog(jfxx_select.this,"提示","        显示您所参保缴费的所有险种，选择其中某个险种查询相应缴费历史；如您查询养老险，则能查询出养老险所有缴费历史，包括缴费时间、缴费金额、划入个人账户金额等信息。");
			gxcs.check();
			gxcs.show();
		}else{
			query1();
		}	
	}    

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("check_jfcx")) {
				query1();
			}
		}
	};    
  
    public void query1(){
    	String personid = myapplication.getPersonid();  
    	RequestParams params = new RequestParams();
    	params.put("personid", personid);
    	
    	// The progress dialog is dismissed in both the failure and success callbacks.
    	final ProgressDialog dialog = ProgressDialog.show(jfxx_select.this, "查询中", "请稍等...", true);
    	GetData_2.get(getString(R.string.wdjf), params, new JsonHttpResponseHandler(){		 
    		@Override
    		public void onFailure(int statusCode, Throwable e,JSONObject errorResponse) {
    			super.onFailure(statusCode, e, errorResponse);
    			dialog.dismiss();
    		}
    		@Override
    		public void onSuccess(JSONObject jsonobject) {
    			dialog.dismiss();
    			try {
    				// If "items" is missing or not an array, the JSONException is caught and mData
    				// keeps its previous value. On the first query that value is the empty array,
    				// so no rows are added.
    				mData = jsonobject.getJSONArray("items");   				
    				if (mData.length() == 0 || mData == null) {
    					gxcs_dialog gxcs = new gxcs_dialog(jfxx_select.this,"提示","该查询无信息记录！");
    					gxcs.hideNegativeButton();
    					gxcs.show();    					
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}    			
    			super.onSuccess(jsonobject);
    			// refresh_zccb runs even after a caught parse error. It appends rows without
    			// clearing jfxx_lin, so every call to query1 adds another full set of rows.
    			refresh_zccb();    			
    		}
    	});
    }	
    
	public void refresh_zccb() {
		// Each item is handled inside its own try. A JSONException on one item skips only that
		// item's remaining steps, and the loop goes on to the next.
		for (int i = 0; i < mData.length(); i++) {
			try {
				final JSONObject jo = mData.getJSONObject(i); 
				final TextView textView = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				textView.setTextColor(getResources().getColor(R.color.blue));
				textView.setPadding(8, 8, 8, 8);
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setMargins(0, 20, 0, 0);
				textView.setBackgroundResource(R.drawable.tyback3);
				// If "险种类型" is missing, getString throws here, before the row is added to the
				// layout.
				textView.setText(jo.getString("险种类型"));
				jfxx_lin.addView(textView, layout);	
				final String ab = jo.getString("险种类型");
				// An empty type name still gets a row, because the view was already added above,
				// and it also shows the no-records dialog.
				if (ab.equals("")) {
					gxcs_dialog gxcs = new gxcs_dialog(jfxx_select.this,"提示","该查询无信息记录！");
					gxcs.hideNegativeButton();
					gxcs.show();
				}
				textView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Each click builds a new bundle that maps the type name to a two-digit
						// code under "LX"; for example "失业保险" puts "21". A name matching none of
						// the branches leaves "LX" unset, and jfxx_gxcs still starts.
						Bundle bundle = new Bundle();	
						if(ab.equals("基本养老保险")){
							bundle.putString("LX", "11");
						}
						if(ab.equals("生育保险")){
							bundle.putString("LX", "51");
						}
						if(ab.equals("企业年金")){
							bundle.putString("LX", "13");
						}
						if(ab.equals("机关养老")){
							bundle.putString("LX", "16");
						}	
						if(ab.equals("失业保险")){
							bundle.putString("LX", "21");
						}
						if(ab.equals("基本医疗保险")){
							bundle.putString("LX", "31");
						}
						if(ab.equals("大额医疗费统筹")){
							bundle.putString("LX", "32");
						}	
						if(ab.equals("公务员医疗补助")){
							bundle.putString("LX", "33");
						}
						if(ab.equals("个人自付补助")){
							bundle.putString("LX", "34");
						}	
						if(ab.equals("离休医疗统筹")){
							bundle.putString("LX", "35");
						}	
						if(ab.equals("二乙医疗统筹")){
							bundle.putString("LX", "36");
						}				
						if(ab.equals("单建统筹")){
							bundle.putString("LX", "37");
						}			
						if(ab.equals("门诊附加险")){
							bundle.putString("LX", "38");
						}	
						if(ab.equals("住院医疗补助险")){
							bundle.putString("LX", "39");
						}	
						if(ab.equals("工伤保险")){
							bundle.putString("LX", "41");
						}
						if(ab.equals("居保险种")){
							bundle.putString("LX", "61");
						}						
						Intent intent = new Intent(jfxx_select.this,jfxx_gxcs.class);
						intent.putExtras(bundle);
						startActivity(intent);					
					}
				});	
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}    
}
