package com.example.gxcs_app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import application.MyApplication;

/**
 * 程序入口：首页和设置两个标签。未登录时先打开登录页，登录成功的 "refresh" 广播后显示首页。
 */
public class tabview extends TabActivity {
	public static tabview instance1;
	private MyApplication myapplication;
	private TabHost tabHost;

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			tabHost.setVisibility(View.VISIBLE);
			tabHost.setCurrentTab(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance1 = this;
		myapplication = (MyApplication) getApplication();
		setContentView(R.layout.tabhost);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		LayoutInflater.from(this).inflate(R.layout.main, tabHost.getTabContentView(), true);
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator("首页").setContent(R.id.main_tab1));
		tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("设置")
				.setContent(new Intent(this, setting.class)));

		entry(R.id.user_jbxx1, example_query.class);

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

	/** 设置页重新登录时会结束自己，首页仍然保留 */
	@Override
	public void finishFromChild(Activity child) {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
