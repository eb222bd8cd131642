/*
 * Lets the user pick a month and a unit through jbyltime_gxcs, fetches that month's records and
 * sets the title bar. onCreate opens the picker with code 0. Only result code 2 leads to query,
 * which shows the progress dialog and sends the request. On success the handler closes the dialog,
 * stores the items in mData and calls init. The "@" unit value selects all units and, through nn,
 * changes the title.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class jbdwqfcx_gxcs extends BocopActivity {
	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	JSONObject jo;
	String dwmc;
	String month;
	CustomProgressDialog dss;
	String year;
	String yyy;
	String mm;
	String aab001;
	int ww = 0;
	/**
	 * query sets nn to 2 when all units were chosen ("@") and to 0 otherwise; init reads it to
	 * choose the title.
	 */
	int nn = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		Intent it = new Intent(jbdwqfcx_gxcs.this, jbyltime_gxcs.class);
		Bundle b1 = new Bundle();
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		b1.putString("code", "0");
		year = String.valueOf(t.year);
		month = String.valueOf(t.month);
		int m = Integer.parseInt(month);
		mm = String.valueOf(m);
		if (mm.length() == 1) {
			mm = "0" + mm;
		}
		b1.putString("type", "2");
		b1.putString("date", year + "-" + mm);
		it.putExtras(b1);
		startActivityForResult(it, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode != RESULT_CANCELED) {
			// Non-cancel results other than 2 are ignored, so no request is made for them.
			if (resultCode != 2) {
			} else {
				String dc = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");
				yyy = dc;
				query(dc, dc, 0, aab001);
			}
		}
	}

	public void query(String jsksny, String jszzny, int t, String aab001) {
		RequestParams params = new RequestParams();
		// The "@" value sends an empty dwbh, so the request is not limited to one unit. The second
		// if/else below puts the same dwbh value again.
		if (aab001.equals("@")) {
			params.put("dwbh", "");
			nn = 2;
		} else {
			params.put("dwbh", aab001);
			nn = 0;
		}
		if(aab001.equals("@")){
			params.put("dwbh", "");
		}else{
			params.put("dwbh", aab001);
		}
		params.put("dwmc", "");// 单位名称
		// Only jsksny is sent, as dzny; jszzny and t do not affect this request.
		params.put("dzny", jsksny);
		dss = CustomProgressDialog.createDialog(jbdwqfcx_gxcs.this);
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();
		GetData_2.get(getString(R.string.dwhk), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss.dismiss();
						final gxcs_dialog dialog = new gxcs_dialog(
								jbdwqfcx_gxcs.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						// The dialog is closed before parsing, so a missing "items" key only
						// prints the exception and init still runs.
						dss.dismiss();
						try {
							mData = response.getJSONArray("items");
							mData.length();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						init();
					};
				});
	}

	@Override
	public void init() {
		// With ww at 0, the title depends only on nn. The dwmc branch cuts names longer than 12
		// characters to 12 plus four dots.
		if (ww == 0) {
			if (nn != 0) {
				getTitlebarView().setTitle("所有单位");
			} else {
				getTitlebarView().setTitle("人员变更汇总查询");
			}
		} else {
			if (dwmc.length() > 12) {
				getTitlebarView().setTitle(dwmc.substring(0, 12) + "....");
			} else {
				getTitlebarView().setTitle(dwmc);
			}
		}

	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbsj_gxcs);
	}

	/**
	 * A back-key press on the loading dialog closes it and finishes the activity without consuming
	 * the event.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dss.dismiss();
				jbdwqfcx_gxcs.this.finish();
			}
			return false;
		}
	};
}
