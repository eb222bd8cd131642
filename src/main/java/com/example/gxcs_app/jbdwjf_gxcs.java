/*
 * Shows one unit's contribution figures for a chosen month, with the previous month's figures
 * beside them in a 14-row table. onCreate opens jbyltime_gxcs to pick the month and unit.
 * onActivityResult empties any filled rows and calls query with t=0, which shows the progress
 * dialog and fetches the data; buildRows then creates labelled rows and refreshListView appends
 * the values. When refreshListView fills the last row of that first pass, it derives the previous
 * month and calls query with t=1, which reuses the dialog and the rows and closes the dialog at
 * the end. mData, yyy, aab001, dss and rows are shared across these asynchronous steps.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class jbdwjf_gxcs extends BocopActivity {
	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	TableLayout insert;
	TableRow rows[];
	/**
	 * Row count. buildRows and refreshListView index columnTitles by row, so this must not exceed
	 * its 14 entries.
	 */
	int ziduan = 14;
	JSONObject jo;
	String dwmc;
	String month;
	Button cxsz;
	CustomProgressDialog dss;
	String year;
	String mm;
	String aab001;
	/**
	 * Each title is both the base of a row label and the JSON key read from the first item, so
	 * editing a title changes the lookup.
	 */
	String[] columnTitles = { "台帐年月", "单位编号", "在职人数", "退休人数",
			"养老应缴", "养老实缴", "失业应缴", "失业实缴",
			"医疗应缴", "医疗实缴", "生育应缴", "生育实缴", "工伤应缴", "工伤实缴", };

	/**
	 * yyy holds the chosen month from "dc" so the previous month can be derived from it; ww turns
	 * 1 once a record is read, which switches init to the unit name; congx turns 1 once rows are
	 * filled, so the next selection clears them first.
	 */
	String yyy = "";
	int ww = 0;
	int congx = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rows = new TableRow[ziduan];
		insert = (TableLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) getApplication();
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		year = String.valueOf(t.year);
		month = String.valueOf(t.month);
		int m = Integer.parseInt(month);
		mm = String.valueOf(m);
		// Pads single-digit values to two digits, e.g. 5 becomes 05.
		if (mm.length() == 1) {
			mm = "0" + mm;
		}
		// Opens the picker at once with the current year-month; the "dc" and "aab001" it returns
		// arrive in onActivityResult.
		Intent it = new Intent(jbdwjf_gxcs.this, jbyltime_gxcs.class);
		Bundle b1 = new Bundle();
		b1.putString("code", "1");
		b1.putString("type", "2");
		b1.putString("date", year + "-" + mm);
		it.putExtras(b1);
		startActivityForResult(it, 100);
		cxsz = (Button) findViewById(R.id.cxsz);
		cxsz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(jbdwjf_gxcs.this, jbyltime_gxcs.class);
				Bundle b1 = new Bundle();
				b1.putString("code", "1");
				b1.putString("type", "2");
				b1.putString("date", year + "-" + mm);
				it.putExtras(b1);
				startActivityForResult(it, 100);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Both branches do the same work. data is read without a null check, so a non-cancel
		// result is expected to carry these extras.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == 2) {
				if (congx == 1) {
					// removeAllViews only empties the old rows; buildRows(0) then allocates new
					// TableRows and adds them to insert.
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}
				String dc = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");
				yyy = dc;
				query(dc, dc, 0, aab001);
			} else {
				if (congx == 1) {
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}
				String dc = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");
				yyy = dc;
				query(dc, dc, 0, aab001);
			}
		}
	}

	public void query(String jsksny, String jszzny, int t, String aab001) {
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		params.put("dqbm", "");
		params.put("jbjgbm", jbjg);
		params.put("tzksny", jsksny);
		params.put("tzzzny", jszzny);
		params.put("dwbh", aab001);
		// Only the first (t=0) request creates the dialog; the follow-up t=1 request relies on the
		// dss created here.
		if (t == 0) {
			dss = CustomProgressDialog.createDialog(jbdwjf_gxcs.this);
			dss.setOnKeyListener(onKeyListener);
			dss.setMessage("加载中...");
			dss.setCanceledOnTouchOutside(false);
			dss.show();
		}
		GetData_2.get(getString(R.string.jbdwjf), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// dss is dismissed here on either request, so a failure on the t=1 request
						// also ends the loading state.
						dss.dismiss();
						final gxcs_dialog dialog = new gxcs_dialog(
								jbdwjf_gxcs.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							// A response without "items" throws JSONException, which is only
							// printed, so no rows are built and the dialog stays open.
							mData = response.getJSONArray("items");
							if (mData.length() == 0) {
							}
							buildRows(t);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				});
	}

	/**
	 * With t=0 this creates ziduan fresh label rows in insert. With t=1 the existing rows are
	 * reused, so refreshListView appends a second value cell to each.
	 */
	public void buildRows(int t) {
		for (int i = 0; i < ziduan; i++) {
			if (t == 0) {
				rows[i] = new TableRow(this);
				TextView t2 = new TextView(this);
				t2.setText(columnTitles[i]);
				// Indices 2 and 3 get labels that differ from their JSON keys. Every money field
				// from index 4 on gets 金额 appended, e.g. 养老应缴 shows as 养老应缴金额.
				if (i == 3) {
					t2.setText("医疗退休划账人数");
				}
				if (i == 2) {
					t2.setText("缴费人数");
				}
				if (i > 3) {
					t2.setText(columnTitles[i] + "金额");
				}
				t2.setGravity(Gravity.LEFT);
				rows[i].addView(t2);
				rows[i].setPadding(0, 2, 0, 2);
				insert.addView(rows[i]);
			}

		}
		refreshListView(rows, t);
	}

	/**
	 * Reads only the first item of mData. If items is empty, getJSONObject(0) throws in every
	 * iteration and no row gets a value, but the chaining at the last index still runs.
	 */
	public void refreshListView(TableRow[] rows, int w) {

		for (int i = 0; i < ziduan; i++) {
			try {
				congx = 1;
				jo = mData.getJSONObject(0);
				ww = 1;
				dwmc = jo.getString("单位名称");
				TextView t = new TextView(this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				if (i == 0 || i == 1) {
					t.setText(jo.getString(columnTitles[i]));
				} else if (i == 2 || i == 3) {
					t.setText(jo.getString(columnTitles[i]) + "人");
				} else {
					// An empty money value is shown as 0元 instead of a bare 元.
					if (jo.getString(columnTitles[i]).equals("")) {
						t.setText("0元");
					} else {
						t.setText(jo.getString(columnTitles[i]) + "元");
					}
				}
				t.setGravity(Gravity.RIGHT);
				rows[i].addView(t);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// yyy must be a yyyyMM digit string, or parseInt throws. Example: 202401 ends in 1 but
			// not 11, so it becomes 2023 followed by 12, giving 202312; 202405 simply drops to
			// 202404.
			if (i == ziduan - 1) {
				if (w == 0) {
					int rt = Integer.parseInt(yyy);
					String sd = "";
					if (yyy.substring(yyy.length() - 1, yyy.length()).equals(
							"1")
							&& !yyy.substring(yyy.length() - 2, yyy.length())
									.equals("11")) {
						rt = Integer.parseInt(yyy.substring(0, 4)) - 1;
						sd = String.valueOf(rt) + "12";
					} else {
						rt = rt - 1;
						sd = String.valueOf(rt);
					}
					query(sd, sd, 1, aab001);
				} else {
					dss.dismiss();
				}
			}
		}
		// This runs before the asynchronous follow-up request returns, so the title switches to
		// the unit name as soon as the first record is read.
		init();
	}

	@Override
	public void init() {
		// ww stays 0 until a record has been read; longer names are cut to 12 characters plus
		// "...".
		if (ww == 0) {
			getTitlebarView().setTitle("单位收缴查询");
		} else {
			if (dwmc.length() > 12) {
				getTitlebarView().setTitle(dwmc.substring(0, 12) + "...");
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
	 * A back-key press on the loading dialog closes it and finishes the activity; returning false
	 * leaves the event to the dialog's own handling.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dss.dismiss();
				jbdwjf_gxcs.this.finish();
			}
			return false;
		}
	};
}
