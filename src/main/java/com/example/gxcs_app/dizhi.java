/*
 * Lists the signed-in person's shipping addresses from the server and lets the user pick, add or
 * edit one. query sends a "G" request keyed by personid; its success handler replaces mData, and
 * refresh rebuilds the rows from it. A result code 1 from new_dizhi, or a "refresh_d" or
 * "refresh_dizhi" broadcast, runs query again, so the rows come from a fresh fetch.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

/**
 * 收货地址：点击一个地址以结果码 1 返回它的 "id"；可新增、编辑（new_dizhi），保存后重新载入
 */
public class dizhi extends BocopActivity {
	private MyApplication myapplication;
	private LinearLayout list;
	private JSONArray mData = new JSONArray();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it reloads only while this screen
	 * exists.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			query();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		list = (LinearLayout) findViewById(R.id.dizhi);
		findViewById(R.id.new_dizhi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit(null);
			}
		});
		IntentFilter filter = new IntentFilter("refresh_d");
		filter.addAction("refresh_dizhi");
		registerReceiver(refreshReceiver, filter);
		query();
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.dizhi);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("收货地址");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	public void query() {
		RequestParams params = new RequestParams();
		params.put("personid", myapplication.getPersonid());
		params.put("type", "G");
		// With type "G", only personid carries a value; the other fields are sent empty.
		params.put("id", "");
		params.put("address", "");
		params.put("phone", "");
		params.put("name", "");
		GetData_2.get(getString(R.string.dizhi), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				gxcs_dialog dialog = new gxcs_dialog(dizhi.this, "提示", "很抱歉，网络异常！");
				dialog.tyButton();
				dialog.show();
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A response without "items" throws here, so mData and the rows keep their
					// previous contents.
					mData = response.getJSONArray("items");
					refresh();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 姓名为 "姓名@标志"（1 为默认地址），地址为 "省@市@区@街道"；没有地址时只有一条姓名为空的记录
	private void refresh() throws JSONException {
		// Rows are cleared first, so each reload replaces the list rather than appending to it.
		list.removeAllViews();
		for (int i = 0; i < mData.length(); i++) {
			final JSONObject jo = mData.getJSONObject(i);
			// Skipping these records leaves the list with no children when no address exists, and
			// edit reads that as the first address.
			if (jo.getString("姓名").equals("")) {
				continue;
			}
			View item = getLayoutInflater().inflate(R.layout.dizhi_item, list, false);
			// Every shown name must contain "@": "A@1" splits into A and flag 1, which adds the 默认
			// marker, while any other flag adds nothing.
			String[] name = jo.getString("姓名").split("@");
			((TextView) item.findViewById(R.id.name)).setText(name[0] + "  " + jo.getString("电话")
					+ (name[1].equals("1") ? "  （默认）" : "") + "\n" + jo.getString("地址").replace("@", " "));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					// optString gives "" when the record has no id.
					data.putExtra("id", jo.optString("id"));
					setResult(1, data);
					finish();
				}
			});
			item.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit(jo);
				}
			});
			list.addView(item);
		}
	}

	/** 新增（jo 为空）或编辑一个地址；还没有地址时新地址设为默认 */
	private void edit(JSONObject jo) {
		Intent intent = new Intent(this, new_dizhi.class);
		intent.putExtra("type", jo == null ? "0" : "1");
		// This counts rows, not records, so skipped empty-name records do not count.
		intent.putExtra("dd", list.getChildCount() == 0 ? "1" : "0");
		if (jo != null) {
			intent.putExtra("id", jo.optString("id"));
			intent.putExtra("name", jo.optString("姓名"));
			intent.putExtra("dizhi", jo.optString("地址"));
			intent.putExtra("phone", jo.optString("电话"));
		}
		startActivityForResult(intent, 1);
	}

	// 编辑保存后 new_dizhi 以结果码 1 返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child that finishes with code 1 triggers a
		// reload; a cancel leaves the list unchanged.
		if (resultCode == 1) {
			query();
		}
	}
}
