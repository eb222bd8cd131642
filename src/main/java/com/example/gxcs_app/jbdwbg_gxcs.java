/*
 * Fetches one summary record for the user's handling office and shows its counts as a stack of
 * styled text rows. onCreate finds the row container and starts query. query shows a modal loading
 * dialog, sends the office code read from the application object, and waits for one of two
 * callbacks. The failure callback dismisses the dialog and shows a network error notice. The
 * success callback stores the "items" array, warns when it is empty, and calls refreshListView,
 * which reads only the first element. Pressing back while loading dismisses the dialog and closes
 * the screen.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class jbdwbg_gxcs extends BocopActivity {

	JSONObject jo;
	LinearLayout insert;
	private JSONArray mData = new JSONArray();
	private MyApplication myapplication;
	CustomProgressDialog dss;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insert = (LinearLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) getApplication();
		query();
	}

	public void query() {
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		params.put("jgjg", jbjg);
		// Kept in a field so both response callbacks and the back-key listener dismiss the same
		// dialog.
		dss = CustomProgressDialog.createDialog(this);//加载中对话框
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();
		GetData_2.get(getString(R.string.jbgs), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable throwable,
							JSONObject errorResponse) {
						dss.dismiss();
						final gxcs_dialog d = new gxcs_dialog(jbdwbg_gxcs.this,
								"提示", "很抱歉，网络异常！");
						d.hideNegativeButton();
						d.show();
						super.onFailure(statusCode, throwable, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dss.dismiss();
						try {
							mData = response.getJSONArray("items");
							if (mData.length() == 0 || mData == null) {
								final gxcs_dialog d = new gxcs_dialog(
										jbdwbg_gxcs.this, "提示",
										"        所在经办机构查无工伤保险数据。");
								d.hideNegativeButton();
								d.show();
							}
							// Runs even after the empty-data notice; with no element at index 0,
							// getJSONObject throws JSONException, which refreshListView catches,
							// so no rows are added.
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	public void refreshListView() {
		try {
			// Every addView comes after all six lookups, so a missing key throws before any row is
			// attached and the container is left unchanged rather than half filled.
			jo = mData.getJSONObject(0);
			TextView t = new TextView(this);
			// All rows share size, colour and width. The first row uses tyback with extra top
			// padding and the last uses tyback2 with extra bottom padding, framing the six rows as
			// one block.
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t.setTextColor(getResources().getColor(R.color.blue));
			t.setBackgroundResource(R.drawable.tyback);
			t.setText("变更总人数: " + jo.getString("变更总人数"));
			t.setEms(16);
			t.setPadding(10, 20, 0, 6);

			TextView t1 = new TextView(this);
			t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t1.setTextColor(getResources().getColor(R.color.blue));
			t1.setBackgroundResource(R.drawable.tyback1);
			t1.setText("    其中续发人数: " + jo.getString("其中续发人数"));
			t1.setEms(16);
			t1.setPadding(6, 6, 0, 6);

			TextView t2 = new TextView(this);
			t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t2.setTextColor(getResources().getColor(R.color.blue));
			t2.setBackgroundResource(R.drawable.tyback1);
			t2.setText("    其中终止人数: " + jo.getString("其中终止人数"));
			t2.setEms(16);
			t2.setPadding(6, 6, 0, 6);

			TextView t3 = new TextView(this);
			t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t3.setTextColor(getResources().getColor(R.color.blue));
			t3.setBackgroundResource(R.drawable.tyback1);
			t3.setText("    其中新增人数: " + jo.getString("其中新增人数"));
			t3.setEms(16);
			t3.setPadding(6, 6, 0, 6);

			TextView t4 = new TextView(this);
			t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t4.setTextColor(getResources().getColor(R.color.blue));
			t4.setBackgroundResource(R.drawable.tyback1);
			t4.setText("    其中工伤转退休人数: " + jo.getString("其中工伤转退休人数"));
			t4.setEms(16);
			t4.setPadding(6, 6, 0, 6);

			TextView t5 = new TextView(this);
			t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			t5.setTextColor(getResources().getColor(R.color.blue));
			t5.setBackgroundResource(R.drawable.tyback2);
			t5.setText("    其中停发人数: " + jo.getString("其中停发人数"));
			t5.setEms(16);
			t5.setPadding(6, 6, 0, 20);

			insert.addView(t);
			insert.addView(t1);
			insert.addView(t2);
			insert.addView(t3);
			insert.addView(t4);
			insert.addView(t5);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void init() {
		getTitlebarView().setTitle("单位变更总记录");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jb_gxcs);
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the key-down half of the back press acts, so the dialog is dismissed and the
			// activity finished once per press. Returning false still passes the event on to the
			// dialog's own handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
				dss.dismiss();
				finish();
            } 
			return false;
		}
	};
}
