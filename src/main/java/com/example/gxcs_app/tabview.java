/*
 * Builds the home screen: a TabHost with two tabs over one shared content view, plus click
 * handlers that open each home entry's activity. Without a pass from MyApplication, it hides the
 * host and starts login for a result. A "refresh" broadcast then shows the host, selects the first
 * tab and loads the person's name and agency into MyApplication. If login returns while isPass is
 * still false, the home screen finishes.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序入口：首页和设置两个标签（设置标签打开设置页）。未登录时先打开登录页，登录成功的 "refresh" 广播后显示首页。
 */
public class tabview extends Activity {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static tabview instance1;
	private MyApplication myapplication;
	private TabHost tabHost;

	/**
	 * Runs on every "refresh", not only the first, so each later sign-in also resets to the first
	 * tab and reloads the person fields.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			tabHost.setVisibility(View.VISIBLE);
			tabHost.setCurrentTab(0);
			// 登录后取本人的姓名和经办机构（名称、编码），供订单、缴费和经办查询使用
			RequestParams params = new RequestParams();
			params.put("personid", myapplication.getPersonid());
			GetData_2.get(getString(R.string.persioninfo), params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						// 查无此人（如游客）时置空，不留上一位登录者的信息
						JSONObject jo = response.getJSONArray("items").optJSONObject(0);
						if (jo == null) {
							jo = new JSONObject();
						}
						// optString on the empty object yields "", so a person with no record gets
						// all three fields blank. The server's aab034 fills the _mc field and
						// aab035 fills aab034.
						myapplication.setName(jo.optString("aac003"));
						myapplication.setaab034_mc(jo.optString("aab034"));
						myapplication.setaab034(jo.optString("aab035"));
					} catch (JSONException e) {
						// A response without "items" skips all three setters, so the previous
						// values stay.
						e.printStackTrace();
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance1 = this;
		myapplication = (MyApplication) getApplication();
		setContentView(R.layout.tabhost);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup is needed before addTab because this TabHost is not inside a TabActivity.
		tabHost.setup();
		LayoutInflater.from(this).inflate(R.layout.main, tabHost.getTabContentView(), true);
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator("首页").setContent(R.id.main_tab1));
		// Both tabs show main_tab1; the setting tab only acts as a button.
		tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("设置").setContent(R.id.main_tab1));
		// 设置标签打开设置页，首页标签保持选中
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("setting")) {
					// Switching back fires this listener again with "main", which does nothing, so
					// there is no loop.
					tabHost.setCurrentTab(0);
					startActivity(new Intent(tabview.this, setting.class));
				}
			}
		});

		entry(R.id.user_jbxx1, example_query.class);
		entry(R.id.user_grxx1, grxx_gxcs.class);
		entry(R.id.cbxx_main, canbaoxinxi_main.class);
		entry(R.id.user_cbxx, canbaoxx_gxcs.class);
		entry(R.id.user_wdsb, wdsb_gxcs.class);
		entry(R.id.user_jfjl1, Query_wdjf.class);
		entry(R.id.jfjl_main, jfxx_select.class);
		entry(R.id.yanglao_main, yanglao_gxcs.class);
		entry(R.id.shiye_main, shiye_gxcs.class);
		entry(R.id.shengyu_main, shengyu_gxcs.class);
		entry(R.id.gongshang_main, gongshang_gxcs.class);
		entry(R.id.qyd_main, qyd_gxcs.class);
		entry(R.id.user_sbkgl, shebaoka_gxcs.class);
		entry(R.id.yiliao_main, yibao_muma.class);
		entry(R.id.user_mzydfy, yibao_menzhen_pay.class);
		entry(R.id.user_ypzl, buy_drug.class);
		entry(R.id.sbjf_main, jf_gxcs.class);
		entry(R.id.home_zj, jbselect_gxcs.class, "type", "zj1");
		entry(R.id.home_yl, jbselect_gxcs.class, "type", "yl1");
		entry(R.id.home_gs, jbselect_gxcs.class, "type", "gs1");
		entry(R.id.home_sy, jbselect_gxcs.class, "type", "sy1");
		entry(R.id.home_syu, jbselect_gxcs.class, "type", "syu1");
		entry(R.id.home_yjtz, jbyjtz_gxcs.class);
		entry(R.id.home_dwbgzjl, jbdwbg_gxcs.class);
		entry(R.id.home_rybg, jbrybg_gxcs.class);
		entry(R.id.home_grzbg, grzbg_date.class);
		entry(R.id.home_dwzbg, dwzbg_date.class);
		entry(R.id.home_dwbg, dwbgdate_gxcs.class);
		entry(R.id.home_rybgjl, rybgdate_gxcs.class);
		entry(R.id.home_fx, all_fx.class, "diqu", "45");
		entry(R.id.user_xprz, paizhao_gxcs.class);
		entry(R.id.xiangpian_main, nssb_gxcs.class);
		entry(R.id.xnb1, xnb_grxx.class, "type", "1");
		entry(R.id.xnb2, xnb_grxx.class, "type", "2");
		entry(R.id.xnb3, xnb_grxx.class, "type", "3");
		entry(R.id.home_main, MainActivity.class);

		// Registered before login starts, so a "refresh" sent while login is open is received.
		registerReceiver(refreshReceiver, new IntentFilter("refresh"));
		if (!myapplication.isPass()) {
			tabHost.setVisibility(View.INVISIBLE);
			startActivityForResult(new Intent(this, login.class), 0);
		}
	}

	/** 首页入口：点击打开 target，extras 为成对的键和值 */
	private void entry(int id, final Class<?> target, final String... extras) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(tabview.this, target);
				for (int i = 0; i < extras.length; i += 2) {
					intent.putExtra(extras[i], extras[i + 1]);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 未登录就关闭了登录页：首页不能进入，程序结束
		if (!myapplication.isPass()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
