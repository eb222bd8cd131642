/*
 * Menu with two entries: t1 leads to yibao_drug and t2 leads to drug_query. Each click reads a
 * flag from the "userinfo" preferences, registers a receiver for a matching action and passes that
 * action to MyApplication.setcheck. If the flag is "1" the screen opens at once. Otherwise an
 * explanatory dialog is shown, and the receiver opens the screen when that action is broadcast.
 * The static instance lets drug_query finish this menu.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import ui.gxcs_dialog;

public class drug_select extends Activity{
	private MyApplication myapplication;
	private SharedPreferences sharedpreferences1;

	TextView t1,t2;
	/**
	 * Set in onCreate; drug_query reads it to finish this menu when it is created.
	 */
	public static drug_select instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_select);
		myapplication = (MyApplication) getApplication();
		instance=this;
		t1=(TextView) findViewById(R.id.t1);
		t2=(TextView) findViewById(R.id.t2);
		t1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				
				sharedpreferences1 = getSharedPreferences("userinfo", Context.MODE_PRIVATE); 
				String cc = sharedpreferences1.getString("check_drug1", "");
				IntentFilter intentFilter = new IntentFilter(); 
				intentFilter.addAction("check_drug1"); 
				registerReceiver(mRefreshBroadcastReceiver, intentFilter); 
				myapplication.setcheck("check_drug1");
				// Any value other than "1" shows the dialog, including the "" returned when the
				// key is missing.
				if(!cc.equals("1")){	
				gxcs_dialog dialog = new gxcs_dialog(drug_select.this, "提示", "        可根据输入的药品、诊疗信息得要相关的收费项目。点击价格详情，根据地区查出该收费项目在各个医院、药店的价格等信息。");
				dialog.check();
				dialog.show();
				}else{
					Intent in = new Intent(drug_select.this,yibao_drug.class);
					startActivity(in);
				}
				
				
			} 
			
		});
		t2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				sharedpreferences1 = getSharedPreferences("userinfo", Context.MODE_PRIVATE); 
				String cc = sharedpreferences1.getString("check_drug2", "");
				IntentFilter intentFilter = new IntentFilter(); 
				intentFilter.addAction("check_drug2"); 
				registerReceiver(mRefreshBroadcastReceiver1, intentFilter); 
				myapplication.setcheck("check_drug2");
				// Same flow as t1, using the check_drug2 flag, receiver and action.
				if(!cc.equals("1")){
					gxcs_dialog dialog = new gxcs_dialog(drug_select.this, "提示", "        可根据地区查询出医院、药店，再根据药品、诊疗关键字查询出价格、医保类型等信息。");
					dialog.check();	
					dialog.show();
				}else{
					Intent in = new Intent(drug_select.this,drug_query.class);
					startActivity(in);
				}
				
				
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		// Each receiver is registered by a click on its entry, so one whose entry was never clicked
		// is not registered. One call releases a receiver however often it was registered.
		for (BroadcastReceiver receiver : new BroadcastReceiver[] {mRefreshBroadcastReceiver, mRefreshBroadcastReceiver1}) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException notRegistered) {
			}
		}
		super.onDestroy();
	}
	/**
	 * Each flag lets its receiver start its screen at most once while this activity lives, so
	 * later broadcasts of the same action are ignored. The direct path taken when the preference
	 * is "1" does not check or set these flags.
	 */
	int drug1Opened = 0;// 标记是否已由广播打开页面
	int drug2Opened = 0;// 标记是否已由广播打开页面
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked again here, so an intent with any other action does nothing.
			if(action.equals("check_drug1")){
				
				if (drug1Opened == 0) {
					// 只打开一次Activity
					drug1Opened = 1;
					Intent in = new Intent(drug_select.this,yibao_drug.class);
					startActivity(in);
				}
				
				
				
			
			
		}

	}};
	private BroadcastReceiver mRefreshBroadcastReceiver1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("check_drug2")){
				if (drug2Opened == 0) {
					// 只打开一次Activity
					drug2Opened = 1;
					Intent in = new Intent(drug_select.this,drug_query.class);
					startActivity(in);
				}
				
				
				
			
		}
		}};
	
}
