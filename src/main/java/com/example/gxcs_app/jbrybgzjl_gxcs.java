/*
 * Shows personnel-change counts for one insurance unit, or for all units, as a table of label and
 * value rows that compares a chosen period with the month before it. onCreate at once opens
 * jbyltime_gxcs to pick a period and unit code, and the query button opens it again.
 * onActivityResult clears the old values and calls query. On success, dd builds the label rows and
 * refreshListView appends the values, then sends one follow-up query for the previous month whose
 * values form a second column. The fields yearMonth, unitCode, startIndex, hasUnitName and congx
 * carry state between these steps, and init reads them to set the title.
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

public class jbrybgzjl_gxcs extends BocopActivity {
	private MyApplication myapplication;
	JSONObject currentItem;
	/**
	 * Replaced by the "items" array of each response; only its first element is ever read.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Keys looked up in each response item, in table-row order: index 0 is the period field, index
	 * 1 the unit code, and each "企业平台" key directly follows its business-system counterpart.
	 */
	String[] columnTitles = { "aae002","单位编号", "总变更数", "新参保人数",
			"企业平台新参保人数", "续保人数", "企业平台续保人数", "停保人数", "企业平台停保人数", "退保人数",
			"企业平台退保人数", "在职转退休人数", "企业平台在职转退休人数", "转入人数", "企业平台转入人数",
			"转出人数", "企业平台转出人数", "单位间人员转移人数", "企业平台单位间人员转移人数" };

	Button queryButton;
	TableLayout insert;
	String yearMonth = "";
	/**
	 * Set to 1 once refreshListView has run, so a later result knows the rows hold value views
	 * that must be cleared.
	 */
	int congx = 0;
	CustomProgressDialog progressDialog;
	JsonHttpResponseHandler responseHandler;
	TableRow[] rows;
	String unitCode, unitName;

	String year, month;
	String paddedMonth;
	/**
	 * 1 once unitName has been read from a response for a specific unit; init uses it to pick the
	 * title.
	 */
	int hasUnitName = 0;
	/**
	 * First row index that refreshListView fills: 2 for the all-units code "@" (the period and
	 * unit-code rows are skipped), otherwise 0.
	 */
	int startIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// ziduan already holds 19 here because field initializers run before onCreate.
		rows = new TableRow[ziduan];
		insert = (TableLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) this.getApplication();
		
		//期数
		Intent intent = new Intent(this, jbyltime_gxcs.class);
		Bundle bundle = new Bundle();
		Time time = new Time("GMT+8");
		time.setToNow();
		bundle.putString("code", "0");
		year = String.valueOf(time.year);
		// Time.month counts from 0, and that value is padded to two digits unchanged, e.g. month
		// index 4 gives "04".
		month = String.valueOf(time.month);
		int sd = Integer.parseInt(month);
		paddedMonth = String.valueOf(sd);
		if (paddedMonth.length() == 1) {
			paddedMonth = "0" + paddedMonth;
		}
		bundle.putString("type", "2");
		bundle.putString("date", year + "-" + paddedMonth);

		intent.putExtras(bundle);
		// Request code 100; onActivityResult does not check it and acts on any result other than
		// 0.
		startActivityForResult(intent, 100);

		queryButton = (Button) findViewById(R.id.cxsz);
		queryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(jbrybgzjl_gxcs.this, jbyltime_gxcs.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("type", "2");
				bundle.putString("date", year + "-" + paddedMonth);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 将rows的所有数据删除，当查询时
		if (resultCode != 0) {
			// Result code 0 (cancel) is ignored; code 2 and any other non-zero code take identical
			// steps.
			if (resultCode == 2) {
				if (congx == 1) {
					// Empties the rows from the previous query so stale values do not sit beside
					// the new ones.
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();

					}
				}
				String yearsd = data.getStringExtra("dc");
				unitCode = data.getStringExtra("aab001");
				yearMonth = yearsd;
				// Start and end are the same period, so one month is fetched; flag 0 makes dd
				// build label rows and starts the previous-month follow-up.
				query(yearsd, yearsd, 0, unitCode);
			} else {
				if (congx == 1) {
					for (int i = 0; i < ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}
				String yearsd = data.getStringExtra("dc");
				unitCode = data.getStringExtra("aab001");
				yearMonth = yearsd;
				query(yearsd, yearsd, 0, unitCode);
			}

		}

	}

	/**
	 * Back on the progress dialog closes both the dialog and this activity; returning false leaves
	 * the key unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				finish();
			}
			return false;
		}
	};

	/**
	 * Must stay below columnTitles: field initializers run in textual order, so placed above it
	 * this would read a null array.
	 */
	int ziduan = columnTitles.length;

	/**
	 * @param flag
	 *            --- 0代表是最开始的查询，1代表是每次查询完成后在调用此方法向后查询一个月
	 */
	public void query(String jsksny, String jszzny, final int flag,
			String unitCode) {
		String jbjgbm = myapplication.getaab034();
		RequestParams rp = new RequestParams();
		// The code "@" stands for all units: an empty dwbh is sent and rows 0 and 1 are skipped.
		if (unitCode.equals("@")) {
			rp.put("dwbh", "");
			startIndex = 2;
			hasUnitName = 0;
		} else {
			rp.put("dwbh", unitCode);
			startIndex = 0;
		}
		rp.put("jbjgbm", jbjgbm);
		rp.put("jsqksny", jsksny);
		rp.put("jsqzzny", jszzny);

		// Each call makes a new dialog, so the follow-up query replaces this field and each
		// handler dismisses the one current at that time.
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(onKeyListener);
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		responseHandler = new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable throwable,
					JSONObject errorResponse) {

				progressDialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jbrybgzjl_gxcs.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();

				super.onFailure(statusCode, throwable, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				progressDialog.dismiss();
				try {
					// A JSONException here skips dd, but init still runs and sets the title.
					mData = response.getJSONArray("items");
					if (mData.length() == 0) {
					}
					dd(flag);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				init();
			}
		};
		GetData_2.get(getString(R.string.rybgall), rp, responseHandler);
	}

	/**
	 * With flag 0, creates one TableRow per column holding its label and appends it to the insert
	 * table; with flag 1, the existing rows are reused. Odd indices 3 to 17 get a "业务系统" prefix,
	 * and "企业平台" labels have that prefix swapped, e.g. "企业平台续保人数" becomes "自助服务系统续保人数".
	 */
	public void dd(int flag) {
		for (int i = 0; i < ziduan; i++) {
			if (flag == 0) {
				rows[i] = new TableRow(this);
				TextView tv = new TextView(this);
				if (i == 0) {
					tv.setText("变更年月");
				} else if (i == 3 || i == 5 || i == 7 || i == 9 || i == 11
						|| i == 13 || i == 15 || i == 17) {
					tv.setText("业务系统" + columnTitles[i]);
				} else if (columnTitles[i].substring(0, 4).equals("企业平台")) {
					tv.setText("自助服务系统"
							+ columnTitles[i].subSequence(4,
									columnTitles[i].length()));
				} else {
					tv.setText(columnTitles[i]);
				}
				tv.setGravity(Gravity.LEFT);
				rows[i].addView(tv);
				rows[i].setPadding(0, 2, 0, 2);
				insert.addView(rows[i]);
			}
		}
		// For "@", rows 0 and 1 are hidden here; refreshListView shows row 0 again with the period
		// text.
		if (unitCode.equals("@")) {
			rows[0].setVisibility(View.GONE);
			rows[1].setVisibility(View.GONE);
		} else {
			rows[0].setVisibility(View.VISIBLE);
			rows[1].setVisibility(View.VISIBLE);
		}
		refreshListView(rows, flag);
	}

	/**
	 * Adds one value TextView to each row from startIndex on. Each field's JSONException is caught
	 * on its own, so the loop continues; an empty items array leaves every row without a value.
	 */
	public void refreshListView(TableRow[] rows, final int flag) {
		for (int i = startIndex; i < ziduan; i++) {
			try {
				congx = 1;
				currentItem = mData.getJSONObject(0);
				if (!unitCode.equals("@")) {
					hasUnitName = 1;
					unitName = currentItem.getString("单位名称");
				}
				TextView TV;
				TV = new TextView(this);
				TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				TV.setTextColor(getResources().getColor(R.color.blue));
				// For a specific unit, row 0 shows the aae002 period, and row 1 shows the unit
				// code passed in rather than a response field.
				if (i == 0) {
					TV.setText(currentItem.getString(columnTitles[i]));
				} else if (i == startIndex) {
					if (unitCode.equals("@"))
					{	
						rows[0].setVisibility(View.VISIBLE);
						TextView TV1;
						TV1 = new TextView(this);
						TV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						TV1.setTextColor(getResources().getColor(R.color.blue));
						TV1.setText(yearMonth);
						TV1.setGravity(Gravity.RIGHT);
						rows[0].addView(TV1);
					}
					// An empty count is shown as "0人".
					if (currentItem.getString(columnTitles[i]).equals("")) {
						TV.setText("0" + "人");
					} else {
						TV.setText(currentItem.getString(columnTitles[i])
								+ "人");
					}

				} else if (i == 1) {
					TV.setText(unitCode);
				} else {
					if (currentItem.getString(columnTitles[i]).equals("")) {
						TV.setText("0" + "人");
					} else {
						TV.setText(currentItem.getString(columnTitles[i])
								+ "人");
					}

				}
				TV.setGravity(Gravity.RIGHT);
				
				rows[i].addView(TV);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// After the last row of a flag-0 pass, moves yearMonth back one month and queries it
			// with flag 1, so exactly one follow-up runs.
			if (i == ziduan - 1 && flag == 0) {
				int rt = Integer.parseInt(yearMonth);
				String tt;
				// yearMonth must be all digits ending in a two-digit month. A month of 01 becomes
				// the previous year plus "12". Month 11 also ends in 1, so it is excluded and
				// falls through to the plain decrement, giving 10; 10 becomes 09 the same way.
				if (yearMonth.substring(yearMonth.length() - 1,
						yearMonth.length()).equals("1")
						&& !yearMonth.substring(yearMonth.length() - 2,
								yearMonth.length()).equals("11")) {
					yearMonth = String.valueOf(Integer.parseInt(yearMonth
							.substring(0, 4)) - 1) + "12";
					tt = yearMonth;
				} else {
					rt = rt - 1;
					tt = String.valueOf(rt);
					yearMonth = tt;
				}
				query(tt, tt, 1, unitCode);
			}
		}
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbsj_gxcs);
	}

	@Override
	public void init() {
		// Titles: "所有单位" for "@", "人员变更汇总查询" while no unit name has been read, otherwise the unit
		// name cut to 12 characters plus "....".
		if (hasUnitName == 0) {

			if (startIndex != 0) {
				getTitlebarView().setTitle("所有单位");
			} else {
				getTitlebarView().setTitle("人员变更汇总查询");
			}

		} else {
			if (unitName.length() > 12) {
				getTitlebarView().setTitle(unitName.substring(0, 12) + "....");
			} else {
				getTitlebarView().setTitle(unitName);
			}
		}
	}
}
