/*
 * An Android screen that shows payment totals for a chosen month beside the previous month,
 * fetched from a remote JSON service. The flow matches its change-count counterpart: a selector
 * result starts query, and dd builds or reuses one row per header. refreshListView then appends a
 * column of values and, on the first pass, queries the month before. Unlike that counterpart, the
 * progress dialog opens only on the first pass and closes at the end of the second. The title is
 * refreshed after every render.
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

public class jbsyztz_gxcs extends BocopActivity {
	private JSONArray mData = new JSONArray();
	JSONObject jsonRow;
	/**
	 * Index 0 and 1 show raw values, 2 and 3 are suffixed with "人", and every later key with "元".
	 */
	String[] headers = { "结算期", "单位编号", "总发放人数", "发放总金额", "基本失业金", "抚恤金",
			"丧葬费", "农民工一次性生活补助", "困难补助", "基本医疗保险费", "大额医疗费", "补发", "退发" };
	int ziduan = headers.length;
	private MyApplication myapplication;
	TableLayout insert;
	String monthText;
	String month;
	String year;
	TableRow[] rows;
	String yearMonth = "";
	/**
	 * Read by init only when hasCompany is 1, which refreshListView sets together with this name.
	 */
	String companyName = null;

	/**
	 * 2 for the "@" all-companies query and 0 otherwise; here it only decides whether row 0 gets
	 * the month label.
	 */
	int queryMode = 0;
	Button queryButton;
	String aab001;
	CustomProgressDialog progressDialog;
	/**
	 * Becomes 1 after the first render so onActivityResult knows the rows exist and can be
	 * cleared.
	 */
	int congx = 0;
	int hasCompany = 0;

	/**
	 * Back on the progress dialog closes both the dialog and the screen; the event is not
	 * consumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				jbsyztz_gxcs.this.finish();
			}
			return false;
		}
	};

	@Override
	public void init() {
		if (hasCompany == 0) {
			if (queryMode != 0) {
				this.getTitlebarView().setTitle("所有单位");
			} else {
				this.getTitlebarView().setTitle("失业发放总台账查询");
			}
		} else {
			if (companyName.length() > 12) {
				this.getTitlebarView().setTitle(
						companyName.substring(0, 12) + "...");
			} else {
				this.getTitlebarView().setTitle(companyName);
			}
		}

	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbsj_gxcs);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rows = new TableRow[ziduan];
		insert = (TableLayout) this.findViewById(R.id.insert);
		myapplication = (MyApplication) this.getApplication();
		Intent intent = new Intent(this, jbyltime_gxcs.class);
		Bundle bundle = new Bundle();
		Time t = new Time("GMT+8");
		t.setToNow();
		bundle.putString("code", "0");

		year = String.valueOf(t.year);
		month = String.valueOf(t.month);
		int m = Integer.parseInt(month);
		monthText = String.valueOf(m);
		// monthText is padded to two digits, so 7 becomes "07" in the "date" extra.
		if (monthText.length() == 1) {
			monthText = "0" + monthText;
		}
		bundle.putString("type", "2");
		bundle.putString("date", year + "-" + monthText);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 100);

		queryButton = (Button) this.findViewById(R.id.cxsz);
		queryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(jbsyztz_gxcs.this,
						jbyltime_gxcs.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("type", "2");
				bundle.putString("date", year + "-" + monthText);
				intent.putExtras(bundle);
				jbsyztz_gxcs.this.startActivityForResult(intent, 100);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is ignored; both branches clear old rows, store yearMonth and start a
		// first-pass query.
		if (resultCode != 0) {
			if (resultCode == 2) {
				// rows is only filled after dd has run, which the congx flag records, so the loop
				// cannot reach null entries.
				if (congx == 1) {
					for (int i = 0; i < this.ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}

				String time = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");

				yearMonth = time;
				query(time, time, 0, aab001);
			} else {
				if (congx == 1) {
					for (int i = 0; i < this.ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}

				String time = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");

				yearMonth = time;
				query(time, time, 0, aab001);
			}
		}
	}

	public void query(String time1, String time2, final int t, String aab001) {
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();

		// "@" sends an empty dwbh; hasCompany is reset later in refreshListView rather than here.
		if (aab001.equals("@")) {
			params.put("dwbh", "");
			queryMode = 2;
		} else {
			params.put("dwbh", aab001);
			queryMode = 0;
		}

		params.put("jbjgbm", jbjg);
		params.put("jsqksny", time1);
		params.put("jsqzzny", time2);
		// The dialog opens only for the first pass; the previous-month pass reuses it, and
		// refreshListView dismisses it when that pass finishes.
		if(t==0){
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setOnKeyListener(onKeyListener);
			progressDialog.setMessage("加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
		GetData_2.get(this.getString(R.string.jbsyztz), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject response) {
						// A failure on either pass dismisses the shared dialog and shows a network
						// error prompt.
						progressDialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(jbsyztz_gxcs.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, response);
					}

					@Override
					public void onSuccess(JSONObject response) {
						// onSuccess does not dismiss the dialog; if "items" is missing, dd is
						// skipped and the dialog stays until Back is pressed.
						try {
							mData = response.getJSONArray("items");
							if (mData.length() != 0) {
							}
							dd(t);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	public void dd(int tt) {
		for (int i = 0; i < this.ziduan; i++) {// 生成行列

			// Rows are created and labelled only on the first pass; the second pass appends to the
			// same rows as a new column.
			if (tt == 0) {
				rows[i] = new TableRow(this);
				TextView t = new TextView(this);

				t.setText(headers[i]);

				t.setGravity(Gravity.LEFT);
				rows[i].addView(t);
				rows[i].setPadding(0, 2, 0, 2);

				insert.addView(rows[i]);
			}

		}
		// Hidden for "@"; refreshListView makes row 0 visible again when it adds the month label.
		if (aab001.equals("@")) {
			rows[0].setVisibility(View.GONE);
			rows[1].setVisibility(View.GONE);
		} else {
			rows[0].setVisibility(View.VISIBLE);
			rows[1].setVisibility(View.VISIBLE);
		}

		refreshListView(rows, tt);
	}

	public void refreshListView(TableRow[] rows, int w) {

		/* 配置列表中每一项在布局中的位置 */
		for (int i = 0; i < this.ziduan; i++) {
			// 产生每一行的TextView数据
			try {
				// The loop covers every header; mData.getJSONObject(0) throws on an empty array,
				// which is caught, so every row of that pass stays without a value.
				congx = 1;
				jsonRow = mData.getJSONObject(0);
				if (!aab001.equals("@")) {
					hasCompany = 1;
					companyName = jsonRow.getString("单位名称");
				} else {
					hasCompany = 0;
				}
				TextView t = new TextView(this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));

				// Rows 0 and 1 show the raw response values.
				if (i == 0 || i == 1) {
					t.setText(jsonRow.getString(headers[i]));
				} else if (i == 2 || i == 3) {
					if (i == 2) {
						// Only in the "@" case is the month appended to row 0 and an empty count
						// shown as "0人"; for a single company an empty count shows as just "人".
						if (queryMode != 0) {
							rows[0].setVisibility(View.VISIBLE);

							TextView t1 = new TextView(this);
							t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							t1.setTextColor(getResources()
									.getColor(R.color.blue));
							t1.setText(yearMonth);
							t1.setGravity(Gravity.RIGHT);
							rows[0].addView(t1);
							if (jsonRow.getString(headers[i]).equals("")) {
								t.setText("0人");
							} else {
								t.setText(jsonRow.getString(headers[i]) + "人");
							}
						} else {
							t.setText(jsonRow.getString(headers[i]) + "人");
						}
					} else {
						t.setText(jsonRow.getString(headers[i]) + "人");
					}
				} else {

					// Every header from index 4 on is shown as an amount in "元".
					t.setText(jsonRow.getString(headers[i]) + "元");
				}

				t.setGravity(Gravity.RIGHT);
				rows[i].addView(t);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 查询上一个月的数据
			if (i == this.ziduan - 1) {
				// The first pass steps yearMonth back one month in yyyyMM digits: YYYY01 becomes
				// (YYYY-1)12, YYYY11 becomes YYYY10, and the others subtract one.
				if (w == 0) {
					int rt = Integer.parseInt(yearMonth);
					String sd = "";
					if (yearMonth.substring(yearMonth.length() - 1,
							yearMonth.length()).equals("1")
							&& !yearMonth.substring(yearMonth.length() - 2,
									yearMonth.length()).equals("11")) {
						sd = String.valueOf(Integer.parseInt(yearMonth
								.substring(0, 4)) - 1)
								+ "12";
						yearMonth = sd;

					} else {
						rt = rt - 1;
						sd = String.valueOf(rt);
						yearMonth = sd;
					}
					query(sd, sd, 1, aab001);
				} else {
					// The second pass ends the chain and closes the dialog opened by the first.
					progressDialog.dismiss();
				}

			}
		}
		// The title is set after each pass, using hasCompany and companyName from the loop above.
		init();
	}

}
