/*
 * Shows settlement totals for the code from getaab034() in a 19-row table: a chosen month, with
 * the previous month beside it. onCreate opens jbtime_gxcs to pick the month. onActivityResult
 * empties any filled rows and calls query with t=0, which shows the progress dialog and fetches
 * the data; buildRows then creates labelled rows and refreshListView appends the values. Filling
 * the last row of that pass derives the previous month and calls query with t=1, which reuses the
 * rows and the dialog and dismisses it when done. The title comes from MyApplication, not from the
 * response.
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

public class jbdwsj_gxcs extends BocopActivity {
	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	TableLayout insert;
	TableRow rows[];
	/**
	 * Row count. It must match the 19 entries of columnTitles, which also serve as JSON keys.
	 */
	int ziduan = 19;
	JSONObject jo;
	String month;
	Button cxsz;
	CustomProgressDialog dss;
	String year;
	String mm;
	String[] columnTitles = { "结算年月", "应出单位台帐数", "实出单位台帐数", "在职人数",
			"退休人数", "应收总金额", "实收总金额", "养老应收金额",
			"养老实收金额", "失业应收金额", "失业实收金额", "医疗应收金额", "医疗实收金额",
			"工伤应收金额", "工伤实收金额", "生育应收金额", "生育实收金额",
			"减员人数", "增员人数" };

	/**
	 * yyy holds the chosen month from "dc" for the previous-month calculation. congx turns 1 once
	 * rows are filled, so the next selection empties them first.
	 */
	String yyy = "";
	int congx = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rows = new TableRow[ziduan];
		insert = (TableLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) getApplication();
		// The first picker launch carries no "code" extra, while the button's relaunch sends code
		// 1.
		Intent it = new Intent(jbdwsj_gxcs.this, jbtime_gxcs.class);
		Bundle b1 = new Bundle();
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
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
		cxsz = (Button) findViewById(R.id.cxsz);
		cxsz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(jbdwsj_gxcs.this, jbtime_gxcs.class);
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
		// Both branches are identical: clear earlier rows if any, then query the returned month
		// with t=0.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == 2) {
				if (congx == 1) {
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}
				String dc = data.getStringExtra("dc");
				yyy = dc;
				query(dc, dc, 0);
			} else {
				if (congx == 1) {
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}
				String dc = data.getStringExtra("dc");
				yyy = dc;
				query(dc, dc, 0);
			}
		}
	}

	public void query(String jsksny, String jszzny, int t) {
		// The start and end months are passed the same value, so each request covers a single
		// month.
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		params.put("dqbm", "");
		params.put("jbjgbm", jbjg);
		params.put("jsksny", jsksny);// 结算开始年月
		params.put("jszzny", jszzny);// 结算终止年月
		// Only the t=0 request creates the dialog; the t=1 follow-up uses this same dss.
		if (t == 0) {
			dss = CustomProgressDialog.createDialog(jbdwsj_gxcs.this);
			dss.setOnKeyListener(onKeyListener);
			dss.setMessage("加载中...");
			dss.setCanceledOnTouchOutside(false);
			dss.show();
		}

		GetData_2.get(getString(R.string.jbdwsj), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss.dismiss();
						final gxcs_dialog dialog = new gxcs_dialog(
								jbdwsj_gxcs.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							if (mData.length() == 0) {
							}
							buildRows(t);
						} catch (JSONException e) {
							e.printStackTrace();
							// When "items" is missing, the rows are still built from an empty
							// array. The labels appear, every value lookup throws and is printed,
							// and the previous-month chain and dialog dismissal still run.
							mData = new JSONArray();
							buildRows(t);
						}
					};
				});
	}

	/**
	 * Labels 0, 3 and 4 and the last two differ from their JSON keys; the others reuse the key,
	 * which already ends in 金额 for money fields.
	 */
	public void buildRows(int t1) {
		for (int i = 0; i < ziduan; i++) {
			if (t1 == 0) {
				rows[i] = new TableRow(this);
				TextView t2 = new TextView(this);
				t2.setText(columnTitles[i]);
				if (i == 0) {
					t2.setText("台账年月");
				}
				if (i == 3) {
					t2.setText("缴费人数");
				}
				if (i == 4) {
					t2.setText("医疗退休划账人数");
				}
				if (i == ziduan - 2) {
					t2.setText("减少缴费人数");
				}
				if (i == ziduan - 1) {
					t2.setText("增加缴费人数");
				}
				t2.setGravity(Gravity.LEFT);
				rows[i].addView(t2);
				rows[i].setPadding(0, 2, 0, 2);
				insert.addView(rows[i]);
			}

		}
		refreshListView(rows, t1);
	}

	/**
	 * Each row takes its value from the first item only. Units are 个 for ledger counts (1, 2), 人
	 * for head counts (3, 4, 17, 18) and 元 for amounts (5 to 16).
	 */
	public void refreshListView(TableRow[] rows, int t) {
		for (int i = 0; i < ziduan; i++) {
			try {
				congx = 1;
				jo = mData.getJSONObject(0);
				TextView t2 = new TextView(this);
				t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t2.setTextColor(getResources().getColor(R.color.blue));
				if (i == 0) {
					t2.setText(jo.getString(columnTitles[i]));
				} else if (i == 1 || i == 2) {
					t2.setText(jo.getString(columnTitles[i]) + "个");
				} else {
					if (i == 3 || i == 4) {
						t2.setText(jo.getString(columnTitles[i]) + "人");
					} else {
						if (i == ziduan - 1 || i == ziduan - 2) {
							t2.setText(jo.getString(columnTitles[i]) + "人");
						} else {
							// Only index 0 has the title 结算年月, and it is handled above, so this
							// check passes for every amount row.
							if (!columnTitles[i].equals("结算年月")) {
								t2.setText((jo.getString(columnTitles[i])) + "元");
							}
						}
					}
				}
				t2.setGravity(Gravity.RIGHT);
				rows[i].addView(t2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// yyy must be a yyyyMM digit string, or parseInt throws. 202401 becomes 202312; 202411
			// ends in 11, so it takes the else branch and becomes 202410.
			if (i == ziduan - 1) {
				if (t == 0) {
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
					query(sd, sd, 1);
				} else {
					// The t=1 pass closes the dialog opened for the t=0 request.
					dss.dismiss();
				}
			}
		}
	}

	@Override
	public void init() {
		// The title is the name from getaab034_mc(), cut to 12 characters plus "..." when longer;
		// it does not depend on the response.
		myapplication = (MyApplication) getApplication();
		if (myapplication.getaab034_mc().length() > 12) {
			getTitlebarView().setTitle(
					myapplication.getaab034_mc().substring(0, 12) + "...");
		} else {
			getTitlebarView().setTitle(myapplication.getaab034_mc());
		}
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbsj_gxcs);
	}

	/**
	 * A back-key press on the loading dialog closes it and finishes the activity; returning false
	 * leaves the event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dss.dismiss();
				jbdwsj_gxcs.this.finish();
			}
			return false;
		}
	};
}
