/*
 * Shows a person's unemployment-insurance records on a two-tab screen: a basic-information tab and
 * a benefit-payment tab, each filled from its own server request. onCreate builds the tabs and
 * registers a receiver for the "check_shiyexx" action. It then either shows an explanation dialog
 * or, if the "userinfo" preference "check_shiyexx" already holds "1", calls query directly. query
 * sends both requests with the same personid. Each success callback stores its "items" array in
 * mData or mData1 and rebuilds the matching table through refreshListView or refreshListView1.
 * Whenever the broadcast arrives, the receiver calls query again, so both tables are rebuilt from
 * fresh replies.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class shiye_gxcs extends BocopActivity{
	TabHost tab;
	/**
	 * Holds the "items" array of the basic-information reply, and each successful reply replaces
	 * it whole. It starts empty, so refreshListView draws nothing before any reply has arrived.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Holds the "items" array of the payment reply, playing the same role for refreshListView1 and
	 * the second tab.
	 */
	private JSONArray mData1 = new JSONArray();
	/**
	 * In onCreate, scroll and table both resolve to R.id.table, the basic-information table, and
	 * scroll2 resolves to R.id.table2.
	 */
	private TableLayout scroll;
	private TableLayout scroll2;
	private TableLayout table;
	JSONObject jo;
	private MyApplication myapplication;
	private String personid;
	private SharedPreferences sharedpreferences;
	/**
	 * The findViewById lookups below need the layout_gxcs views to be in place before they run;
	 * setLayout is the override that names that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		table=(TableLayout)findViewById(R.id.table);
		myapplication =(MyApplication)getApplication();
		personid=myapplication.getPersonid();
		// Each tab indicator is inflated separately because a View can have only one parent.
		// Reusing one instance for both tabs would fail when the second tab is added.
		View tab_d= LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView Tab_t = (TextView)tab_d.findViewById(R.id.tab_t);
		Tab_t.setText("基本信息");
		View tab_d1= LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView Tab_t1 = (TextView)tab_d1.findViewById(R.id.tab_t);
		Tab_t1.setText("失业待遇");
		tab=(TabHost)findViewById(R.id.tabhost);
		scroll =(TableLayout)findViewById(R.id.table);
		scroll2=(TableLayout)findViewById(R.id.table2);
		// A TabHost obtained through findViewById must have setup() called before addTab, or
		// adding tabs fails.
		tab.setup();
		tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d).setContent(R.id.tab1));
		tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1).setContent(R.id.tab2));
		// When the key has never been written, getString returns the default "", so a first visit
		// takes the dialog branch below.
		sharedpreferences = getSharedPreferences("userinfo", MODE_PRIVATE);	
		String cc= sharedpreferences.getString("check_shiyexx", "");	
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_shiyexx");
		// The receiver is registered before any request is sent, and onDestroy releases it.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);//注册提交审核后的监听
		myapplication.setcheck("check_shiyexx");
		// Only the exact value "1" skips the explanation. In the dialog branch onCreate sends no
		// request itself, and data loads when query is called, for example by the receiver below.
		if(!cc.equals("1")){//未确认过提示时先显示说明对话框
			gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","        如您正在领取失业金或曾经领过失业金，刚可以查询您失业审核时的基本信息。包括失业原因、缴费月数、计算待遇年限、各项待遇金额、享受待遇的月数、剩余享受月数等信息。同时累计您已领取的失业金总额。");
			dialog.check();
			dialog.show();
		}else{
			query();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	/**
	 * Sends both requests back to back without waiting, sharing one params object and one progress
	 * dialog. The two replies may come back in either order. Each callback writes only its own
	 * array and table, so the order does not change the result, and whichever callback runs first
	 * closes the progress dialog.
	 */
	public void query(){
		RequestParams params = new RequestParams();	
		// This local reads the id from the application object at call time, so every re-query
		// triggered by the broadcast uses the current value rather than the one the field captured
		// in onCreate.
		String personid=myapplication.getPersonid();
		params.put("personid", personid);  
		// Shows an indeterminate spinner that stays up until a callback dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(shiye_gxcs.this, "查询中", "请稍等...", true);        	
		// The URL comes from the string resource shiyexx. On success the reply is parsed as a JSON
		// object carrying an "items" array.
		GetData_2.get(getString(R.string.shiyexx), params, new JsonHttpResponseHandler(){ 
			// This handler overload receives the error body as a JSONObject. It closes the spinner
			// and shows a network-error notice with only its positive button.
			@Override
	        public void onFailure(int statusCode, Throwable e,
	                JSONObject errorResponse) {
				dialog.dismiss();
				// From this line on, the name dialog refers to the notice, not the final
				// ProgressDialog, so dismissing the spinner has to happen before this declaration.
				gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
	            super.onFailure(statusCode, e, errorResponse);
	        }
			@Override
			public void onSuccess(JSONObject response){
				dialog.dismiss();
				try {
					// getJSONArray throws JSONException when "items" is absent or not an array.
					// That case lands in the catch below, which leaves mData and the table as they
					// were.
					mData = response.getJSONArray("items");	
					// An empty array produces a notice, but execution continues into
					// refreshListView. That call clears the table, so rows left over from an
					// earlier query disappear.
					if (mData.length()==0||mData==null){
						gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","        您还未办理失业审核，故无法显示该信息。");
						dialog.hideNegativeButton();
						dialog.show();
					}
					refreshListView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}		
		});
		// This second request feeds the payment tab and is independent of the first: one may fail
		// while the other succeeds.
		GetData_2.get(getString(R.string.shiyedy), params, new JsonHttpResponseHandler(){ 
			@Override
	        public void onFailure(int statusCode, Throwable e,
	                JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
	            super.onFailure(statusCode, e, errorResponse);
	        }
			@Override
			public void onSuccess(JSONObject response){
				dialog.dismiss();
				try {
					mData1 = response.getJSONArray("items");	
					// Same handling as the first request, with mData1, a notice that also covers
					// benefits not yet being paid, and refreshListView1.
					if (mData1.length()==0||mData1==null){
						gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","        您还未办理失业审核或已办理但未开始发放失业金，故无法显示该信息。");
						dialog.hideNegativeButton();
						dialog.show();
					}
					refreshListView1();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}		
		});
	}
	
	/**
	 * Registered without a handler, so onReceive runs on the main thread, where query can show its
	 * dialogs. It acts only when the action equals "check_shiyexx".
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {//监听在办理结束后是否刷新界面和数据
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("check_shiyexx")) {
				query();
			}
		}
	};
	/**
	 * Clears the first table and then builds one card of rows per item in mData. Each field row is
	 * a TableRow holding one TextView whose text is a label plus the value read from the item by
	 * key. Because the try is inside the loop, a missing key throws JSONException only for that
	 * item. The rows already built for it are discarded because adding happens at the end, and the
	 * next item is still processed.
	 */
	public void refreshListView(){	
		scroll.removeAllViews();
		for (int i = 0; i < mData.length(); i++) {
			try {
				JSONObject jo = mData.getJSONObject(i);
				// blank, at 17sp, is the spacer added after a card; blank3, at 5sp, is the thinner
				// spacer added before it.
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				blank1.setText(" ");
				blank.addView(blank1);
				
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				TableRow name = new TableRow(this);//名称
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				name1.setTextColor(getResources().getColor(R.color.blue));
				// The first row of a card uses tyback and 20 px of top padding, middle rows use
				// tyback1, and the closing row uses tyback2 with 20 px of bottom padding, so the
				// rows read as one block.
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("姓名:"+jo.getString("姓名"));
				// setEms(16) sets the TextView width to 16 ems.
				name1.setEms(16);
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
				
				TableRow hao = new TableRow(this);//失业证号
				TextView hao1 = new TextView(this);
				hao1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				hao1.setTextColor(getResources().getColor(R.color.blue));
				hao.setBackgroundResource(R.drawable.tyback1);
				hao1.setText("失业证号:"+jo.getString("失业证号"));
				hao1.setEms(16);
				hao1.setPadding(6, 0, 0, 8);
				hao.addView(hao1);
				
				TableRow syyy = new TableRow(this);///失业原因
				TextView syyy1 = new TextView(this);
				syyy1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				syyy1.setTextColor(getResources().getColor(R.color.blue));
				syyy.setBackgroundResource(R.drawable.tyback1);
				syyy1.setText("失业原因:"+jo.getString("失业原因"));
				syyy1.setPadding(6, 0, 0, 8);
				syyy.addView(syyy1);
				
	
				TableRow sydate = new TableRow(this);//失业日期
				TextView sydate1 = new TextView(this);
				sydate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				sydate1.setTextColor(getResources().getColor(R.color.blue));
				sydate.setBackgroundResource(R.drawable.tyback1);
				sydate1.setText("失业日期:"+jo.getString("失业日期"));
				sydate1.setPadding(6, 0, 0, 8);
				sydate.addView(sydate1);
				
				TableRow ffxh = new TableRow(this);//发放银行
				TextView ffxh1 = new TextView(this);
				ffxh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ffxh1.setTextColor(getResources().getColor(R.color.blue));
				ffxh.setBackgroundResource(R.drawable.tyback1);
				ffxh1.setText("发放银行:"+jo.getString("发放银行"));
				ffxh1.setPadding(6, 0, 0, 8);
				ffxh.addView(ffxh1);
				
				TableRow ffzh = new TableRow(this);//发放账号
				TextView ffzh1 = new TextView(this);
				ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ffzh1.setTextColor(getResources().getColor(R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzh1.setText("发放帐号:"+jo.getString("发放帐号"));
				ffzh1.setPadding(6, 0, 0, 8);
				ffzh.addView(ffzh1);
				
				TableRow syj = new TableRow(this);//基本失业金
				TextView syj1 = new TextView(this);
				syj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				syj1.setTextColor(getResources().getColor(R.color.blue));
				syj.setBackgroundResource(R.drawable.tyback1);
				// Money amounts are shown with a "元" suffix after the server value.
				syj1.setText("基本失业金:"+jo.getString("基本失业金")+"元");
				syj1.setPadding(6, 0, 0, 8);
				syj.addView(syj1);
				
				TableRow ylf = new TableRow(this);//基本医疗费
				TextView ylf1 = new TextView(this);
				ylf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ylf1.setTextColor(getResources().getColor(R.color.blue));
				ylf.setBackgroundResource(R.drawable.tyback1);
				ylf1.setText("基本医疗费:"+jo.getString("基本医疗费")+"元");
				ylf1.setPadding(6, 0, 0, 8);
				ylf.addView(ylf1);
				
				TableRow dbylf = new TableRow(this);//大病医疗费
				TextView dbylf1 = new TextView(this);
				dbylf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dbylf1.setTextColor(getResources().getColor(R.color.blue));
				dbylf.setBackgroundResource(R.drawable.tyback1);
				// The label shown is 大额医疗费, while the value is read from the key 大病医疗费.
				dbylf1.setText("大额医疗费:"+jo.getString("大病医疗费")+"元");
				dbylf1.setPadding(6, 0, 0, 8);
				dbylf.addView(dbylf1);
				
				TableRow czdybl = new TableRow(this);//城镇待遇比例
				TextView czdybl1 = new TextView(this);
				czdybl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				czdybl1.setTextColor(getResources().getColor(R.color.blue));
				czdybl.setBackgroundResource(R.drawable.tyback1);
				czdybl1.setText("城镇待遇比例计算年限:"+jo.getString("城镇待遇比例计算年限"));
				czdybl1.setPadding(6, 0, 0, 8);
				czdybl.addView(czdybl1);
				
				TableRow dyjsnx = new TableRow(this);//农村待遇计算年限
				TextView dyjsnx1 = new TextView(this);
				dyjsnx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyjsnx1.setTextColor(getResources().getColor(R.color.blue));
				dyjsnx.setBackgroundResource(R.drawable.tyback1);
				dyjsnx1.setText("农村待遇计算年限:"+jo.getString("农村待遇计算年限"));
				dyjsnx1.setEms(16);
				dyjsnx1.setPadding(6, 0, 0, 8);
				dyjsnx.addView(dyjsnx1);
				
				TableRow dyys = new TableRow(this);//应享受月数
				TextView dyys1 = new TextView(this);
				dyys1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyys1.setTextColor(getResources().getColor(R.color.blue));
				dyys.setBackgroundResource(R.drawable.tyback1);
				dyys1.setText("应享受待遇月数:"+jo.getString("应享受失业保险待遇月数"));
				dyys1.setPadding(6, 0, 0, 8);
				dyys.addView(dyys1);
				
				TableRow yss = new TableRow(this);//已享受月数
				TextView yss1 = new TextView(this);
				yss1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				yss1.setTextColor(getResources().getColor(R.color.blue));
				yss.setBackgroundResource(R.drawable.tyback1);
				yss1.setText("已享受待遇月数:"+jo.getString("已享受失业保险待遇月数"));
				yss1.setPadding(6, 0, 0, 8);
				yss.addView(yss1);
				
				TableRow syxs = new TableRow(this);//剩余享受月数
				TextView syxs1 = new TextView(this);
				syxs1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				syxs1.setTextColor(getResources().getColor(R.color.blue));
				syxs.setBackgroundResource(R.drawable.tyback1);
				syxs1.setText("剩余享受待遇月数:"+jo.getString("本次剩余可享受失业保险待遇月数"));
				syxs1.setPadding(6, 0, 0, 8);
				syxs.addView(syxs1);
				
				TableRow dyks = new TableRow(this);//待遇开始年月
				TextView dyks1 = new TextView(this);
				dyks1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyks1.setTextColor(getResources().getColor(R.color.blue));
				dyks.setBackgroundResource(R.drawable.tyback1);
				dyks1.setText("待遇享受开始年月:"+jo.getString("待遇享受开始年月"));
				dyks1.setPadding(6, 0, 0, 8);
				dyks.addView(dyks1);
				
				TableRow dyjs = new TableRow(this);//待遇结束年月
				TextView dyjs1 = new TextView(this);
				dyjs1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyjs1.setTextColor(getResources().getColor(R.color.blue));
				dyjs.setBackgroundResource(R.drawable.tyback1);
				dyjs1.setText("待遇享受终止年月:"+jo.getString("待遇享受终止年月"));
				dyjs1.setPadding(6, 0, 0, 8);
				dyjs.addView(dyjs1);
				
				TableRow lxjf = new TableRow(this);//连续缴费月数
				TextView lxjf1 = new TextView(this);
				lxjf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				lxjf1.setTextColor(getResources().getColor(R.color.blue));
				lxjf.setBackgroundResource(R.drawable.tyback1);
				lxjf1.setText("本次农民工连续缴费月数:"+jo.getString("本次农民工连续缴费月数"));
				lxjf1.setPadding(6, 0, 0, 8);
				lxjf.addView(lxjf1);
				
					
				TableRow syczjf = new TableRow(this);
				TextView syczjf1 = new TextView(this);
				syczjf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				syczjf1.setTextColor(getResources().getColor(R.color.blue));//剩余城镇缴费月数
				syczjf.setBackgroundResource(R.drawable.tyback1);
				syczjf1.setText("本次剩余未计算待遇城镇月数:"+jo.getString("本次剩余城镇缴费月数"));
				syczjf1.setPadding(6, 0, 0, 8);
				syczjf.addView(syczjf1);
				
				TableRow czljjf = new TableRow(this);
				TextView czljjf1 = new TextView(this);
				czljjf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				czljjf1.setTextColor(getResources().getColor(R.color.blue));//城镇累计缴费月数
				czljjf.setBackgroundResource(R.drawable.tyback1);
				czljjf1.setText("本次城镇累计缴费月数:"+jo.getString("本次城镇累计缴费月数"));
				czljjf1.setPadding(6, 0, 0, 8);
				czljjf.addView(czljjf1);
				
				TableRow ljylf = new TableRow(this);
				TextView ljylf1 = new TextView(this);
				ljylf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);//累计缴纳医疗费用
				ljylf1.setTextColor(getResources().getColor(R.color.blue));
				ljylf.setBackgroundResource(R.drawable.tyback1);
				ljylf1.setText("累计缴纳医疗费用:"+jo.getString("累计缴纳医疗费用")+"元");
				ljylf1.setPadding(6, 0, 0, 8);
				ljylf.addView(ljylf1);
				
			
				
				TableRow ljlqsyj = new TableRow(this);//累计领取失业金
				TextView ljlqsyj1 = new TextView(this);
				ljlqsyj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ljlqsyj1.setTextColor(getResources().getColor(R.color.blue));
				ljlqsyj.setBackgroundResource(R.drawable.tyback2);
				ljlqsyj1.setText("累计领取失业金总额:"+jo.getString("累计领取失业金金额")+"元");
				ljlqsyj1.setPadding(6, 0, 0, 20);
				ljlqsyj.addView(ljlqsyj1);
					
				// This gate is separate from the empty-array check. For example, with two items
				// whose 个人编号 values are "" and "123", the first shows the notice and adds nothing,
				// and the second adds its card. Each item with an empty id shows its own notice.
				String nn = jo.getString("个人编号");
 				if(nn.equals("")){
 					gxcs_dialog dialog=new gxcs_dialog(shiye_gxcs.this,"提示","        您还未办理失业审核，故无法显示该信息");
 					dialog.hideNegativeButton();
 					dialog.show();
 				}else{
 					// The order of these addView calls is the display order of the card. Only rows
 					// passed to addView appear on screen.
 					scroll.addView(blank3);
 					scroll.addView(name);
 					scroll.addView(hao);
 					scroll.addView(syyy);
 					scroll.addView(sydate);
 					scroll.addView(ffxh);
 					scroll.addView(ffzh);
 					scroll.addView(syj);
 					scroll.addView(ylf);
 					scroll.addView(dbylf);
 					scroll.addView(dyys);
 					scroll.addView(yss);
 					scroll.addView(syxs);
 					scroll.addView(ljylf);
 					scroll.addView(ljlqsyj);
 					scroll.addView(blank);
 				}
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
 		}	
	}
	/**
	 * Rebuilds the payment table from mData1 in the same way as refreshListView, using 15sp text
	 * and a shorter card. Here the gate is an empty 姓名, and such an item is skipped silently,
	 * without a notice.
	 */
	public void refreshListView1(){	
		scroll2.removeAllViews();
		for (int i = 0; i < mData1.length(); i++) {
			try {
				JSONObject jo = mData1.getJSONObject(i);
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				blank1.setText(" ");
				blank.addView(blank1);
				
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				TableRow name = new TableRow(this);//名称
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("姓名:"+jo.getString("姓名"));
				name1.setEms(16);
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
				
				TableRow ffxh = new TableRow(this);//发放银行
				TextView ffxh1 = new TextView(this);
				ffxh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				ffxh1.setTextColor(getResources().getColor(R.color.blue));
				ffxh.setBackgroundResource(R.drawable.tyback1);
				ffxh1.setText("发放银行:"+jo.getString("发放银行"));
				ffxh1.setPadding(6, 0, 0, 8);
				ffxh.addView(ffxh1);
				
				TableRow ffzh = new TableRow(this);//发放银行帐号
				TextView ffzh1 = new TextView(this);
				ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				ffzh1.setTextColor(getResources().getColor(R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzh1.setText("发放帐号:"+jo.getString("发放帐号"));
				// This row and the two medical-fee rows below it have 6 px of right padding, which
				// the other rows lack.
				ffzh1.setPadding(6, 0, 6, 8);
				ffzh.addView(ffzh1);
				
				TableRow jb = new TableRow(this);//基本医疗保险费
				TextView jb1 = new TextView(this);
				jb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				jb1.setTextColor(getResources().getColor(R.color.blue));
				jb.setBackgroundResource(R.drawable.tyback1);
				jb1.setText("基本医疗保险费:"+jo.getString("基本医疗保险费")+"元");
				jb1.setPadding(6, 0, 6, 8);
				jb.addView(jb1);
				
				TableRow de = new TableRow(this);//大额医疗保险费
				TextView de1 = new TextView(this);
				de1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				de1.setTextColor(getResources().getColor(R.color.blue));
				de.setBackgroundResource(R.drawable.tyback1);
				de1.setText("大额医疗保险费:"+jo.getString("大额医疗保险费")+"元");
				de1.setPadding(6, 0, 6, 8);
				de.addView(de1);
				
				TableRow syj = new TableRow(this);//本月发放失业金
				TextView syj1 = new TextView(this);
				syj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				// The monthly payment amount is the only row drawn in red.
				syj1.setTextColor(getResources().getColor(R.color.red));
				syj.setBackgroundResource(R.drawable.tyback1);
				syj1.setText("本月发放失业金:"+jo.getString("本月发放失业金")+"元");
				syj1.setPadding(6, 0, 0, 8);
				syj.addView(syj1);
				
				TableRow sf = new TableRow(this);//实付年月
				TextView sf1 = new TextView(this);
				sf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sf1.setTextColor(getResources().getColor(R.color.blue));
				sf.setBackgroundResource(R.drawable.tyback1);
				sf1.setText("实付年月:"+jo.getString("实付年月"));
				sf1.setPadding(6, 0, 0, 8);
				sf.addView(sf1);
				
				TableRow jsdate = new TableRow(this);//结算期
				TextView jsdate1 = new TextView(this);
				jsdate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				jsdate1.setTextColor(getResources().getColor(R.color.blue));
				jsdate.setBackgroundResource(R.drawable.tyback2);
				// The value comes from the key 结算期 but is labelled 发放年月. With tyback2 and 20 px of
				// bottom padding, this row closes the card.
				jsdate1.setText("发放年月:"+jo.getString("结算期"));
				jsdate1.setPadding(6, 0, 0, 20);
				jsdate.addView(jsdate1);
					
				String nn = jo.getString("姓名");
 				if(!nn.equals("")){
 					// The order here sets the card layout, with each card framed by blank3 above
 					// and blank below.
 					scroll2.addView(blank3);
 					scroll2.addView(name);
 					scroll2.addView(ffxh);
 					scroll2.addView(ffzh);
 					scroll2.addView(jb);
 					scroll2.addView(de);
 					scroll2.addView(syj);
 					scroll2.addView(jsdate);
 					scroll2.addView(blank);
 				}
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
 		}	
	}

	/**
	 * Sets the title bar text for this screen through the base activity's title bar view.
	 */
	@Override
	public void init() {
		getTitlebarView().setTitle("失业保险");
	}

	/**
	 * Supplies layout_gxcs as the content under the title bar. It holds the tabhost, table and
	 * table2 views that onCreate looks up.
	 */
	@Override
	public void setLayout() {
		setTitleContentView(R.layout.layout_gxcs);
	}
	
}
