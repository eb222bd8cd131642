/*
 * Shows a two-month table of payout amounts by category. The month picker jbyltime_gxcs returns
 * month dc and unit code aab001, which feed a GetData_2 request for that single month. The flag-0
 * response builds 20 labelled rows and fills one value column, then derives the previous month and
 * sends a flag-1 request whose response appends a second column to the same rows. One progress
 * dialog spans both requests: it opens only for flag 0 and is dismissed after flag-1 rendering, on
 * failure, or on a parse error. After each response, init sets the title from hasUnitName,
 * unitName and firstDataColumn.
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

public class jbgsztz_gxcs extends BocopActivity {
	/**
	 * Latest "items" array; only object 0 is drawn.
	 */
	private JSONArray mData = new JSONArray();
	TableLayout insert;
	CustomProgressDialog progressDialog;
	Button queryButton;
	/**
	 * Cleared in query for "@" and set in refreshListView for a specific unit, so it carries over
	 * between queries of specific units.
	 */
	int hasUnitName = 0;
	String unitName;
	/**
	 * Row index where value filling starts: 2 for "@", otherwise 0.
	 */
	int firstDataColumn = 0;
	String year;
	String month;
	String monthText;
	String aab001;
	TableRow[] tableRows;
	/**
	 * Each title is both the row label and the JSON key read for that row, so this order is the
	 * on-screen order.
	 */
	String[] columnTitles = new String[] { "结算期", "单位编号","一次性伤残补助金",
			"工伤医疗费", "伤残津贴", "护理费", "供养亲属抚恤金","一次性工亡补助金",
			"丧葬费", "劳动能力鉴定费","辅助器具费","工伤康复费用","养老金补差","补发金额","退发金额",
			"困难补助金","待遇合计金额","伙食费","异地就医交通费","异地就医住宿补助"};


	String yearMonth = "";
	/**
	 * Hard-coded row count that must equal columnTitles.length, which is 20; a larger value makes
	 * dd index past the array.
	 */
	int ziduan = 20;
	/**
	 * Set to 1 after the first render so onActivityResult knows to empty the existing rows.
	 */
	int congx = 0;
	JSONObject currentItem;
	private MyApplication myapplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tableRows = new TableRow[ziduan];
		insert = (TableLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) getApplication();
		// 初始化month和year

		Intent intent1 = new Intent(jbgsztz_gxcs.this, jbyltime_gxcs.class);
		Bundle bundle = new Bundle();
		Time now = new Time("GMT+8");
		now.setToNow();
		bundle.putString("code", "0");
		year = String.valueOf(now.year);
		month = String.valueOf(now.month);
		int newName = Integer.parseInt(month);
		monthText = String.valueOf(newName);
		// Pads a single-digit month, e.g. 7 becomes "07".
		if (monthText.length() == 1) {
			monthText = "0" + monthText;
		}
		bundle.putString("type", "2");

		bundle.putString("date", year + "-" + monthText);
		final Intent intent = intent1;
		intent.putExtras(bundle);
		// The picker opens at once with request code 100; the button below reopens it with the
		// same extras.
		startActivityForResult(intent, 100);
		queryButton = (Button) findViewById(R.id.cxsz);
		queryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent(jbgsztz_gxcs.this,
						jbyltime_gxcs.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("type", "2");

				bundle.putString("date", year + "-" + monthText);
				intent1.putExtras(bundle);
				startActivityForResult(intent1, 100);
			}
		});
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode标识请求者
		if (resultCode != 0) {// resultCode为回传的标记，
			if (resultCode == 2) {
				// Old rows remain in the table, so they are emptied before dd adds new ones;
				// tableRows holds nulls until congx is 1.
				if (congx == 1) {
					for (int reset = 0; reset < ziduan; reset++) {
						tableRows[reset].setPadding(0, 0, 0, 0);
						tableRows[reset].removeAllViews();
					}
				}
				// Any non-zero result must carry dc and aab001, since data is read unchecked.
				String dc = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");

				yearMonth = dc;
				query(dc, dc, 0, aab001);
			} else {
				if (congx == 1) {
					for (int reset = 0; reset < ziduan; reset++) {
						tableRows[reset].setPadding(0, 0, 0, 0);
						tableRows[reset].removeAllViews();
					}
				}
				String dc = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");
				yearMonth = dc;
				query(dc, dc, 0, aab001);
			}
		}
	}

	public void query(String jsksny, String jszzny, final int flag,
			final String aab001a) {

		String jbjgbm = myapplication.getaab034();
		RequestParams params = new RequestParams();

		// "@" also clears hasUnitName so init falls back to a generic title.
		if (aab001a.equals("@")) {
			params.put("dwbh", "");
			firstDataColumn = 2;
			hasUnitName = 0;
		} else {
			params.put("dwbh", aab001a);
			firstDataColumn = 0;
		}
		params.put("jbjgbm", jbjgbm);
		params.put("jsqksny", jsksny);
		params.put("jsqzzny", jszzny);
		// only the first request opens the dialog; the follow-up request closes it
		if (flag == 0) {
			progressDialog = CustomProgressDialog.createDialog(jbgsztz_gxcs.this);
			progressDialog.setOnKeyListener(onKeyListener);
			progressDialog.setMessage("加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		// Start and end month are the same, so each request covers one month of the jbgsztz
		// endpoint.
		GetData_2.get(getString(R.string.jbgsztz), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				progressDialog.dismiss();
				gxcs_dialog normalDialog = new gxcs_dialog(jbgsztz_gxcs.this,
						"提示", "很抱歉，网络异常！");
				normalDialog.hideNegativeButton();
				normalDialog.show();
				super.onFailure(statusCode, e, errorResponse);

			}

			@Override
			public void onSuccess(JSONObject response) {
				// The dialog stays open here; refreshListView closes it after the flag-1 rows are
				// drawn.
				try {
					mData = response.getJSONArray("items");
					if (mData.length() != 0) {
					} else {// 结果为空

					}
					dd(flag);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure never reaches refreshListView, so the dialog is closed here
					// instead.
					progressDialog.dismiss();
				}
				init();

			}
		});
	}

	public void dd(int flag) {

		// Flag 0 creates each row with its label; flag 1 reuses the rows so the second month forms
		// a new column.
		for (int i = 0; i < ziduan; i++) {
			if (flag == 0) {
				tableRows[i] = new TableRow(this);
				final TextView textView2 = new TextView(this);
				textView2.setText(columnTitles[i]);
				textView2.setGravity(Gravity.LEFT);
				tableRows[i].addView(textView2);
				tableRows[i].setPadding(0, 2, 0, 2);
				insert.addView(tableRows[i]);
			}

		}
		// Hides the settlement-period and unit-code rows for "@"; row 0 reappears when the month
		// label is written.
		if (aab001.equals("@"))
			tableRows[0].setVisibility(View.GONE);
		else
			tableRows[0].setVisibility(View.VISIBLE);
		if (aab001.equals("@"))
			tableRows[1].setVisibility(View.GONE);
		else
			tableRows[1].setVisibility(View.VISIBLE);

		refreshListView(tableRows, flag);

	}

	// 刷新TextView
	public void refreshListView(TableRow[] tableRows, int flag) {

		// Each pass re-reads item 0; a JSONException drops only that row's cell, and the last-row
		// step still runs.
		for (int i = firstDataColumn; i < ziduan; i++) {
			try {
				congx = 1;
				currentItem = mData.getJSONObject(0);

				if (!aab001.equals("@")) {
					hasUnitName = 1;
					unitName = currentItem.getString("单位名称");
				}

				TextView textView2 = new TextView(this);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				textView2.setTextColor(getResources().getColor(R.color.blue));
				// Reached only when firstDataColumn is 0; shows the item's 结算期 value.
				if (i == 0) {
					textView2.setText(currentItem.getString(columnTitles[i]));
				} else if (i == firstDataColumn) {
					// For "@", row 2 is drawn first and also writes yearMonth into row 0 as the
					// column heading.
					if (aab001.equals("@")) {
						tableRows[0].setVisibility(View.VISIBLE);
						TextView tv = new TextView(this);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tv.setTextColor(getResources().getColor(R.color.blue));
						tv.setText(yearMonth);
						tv.setGravity(Gravity.RIGHT);
						tableRows[0].addView(tv);
					}
					// Empty amounts show as zero: "" becomes 0元 and "12.5" becomes 12.5元.
					if (currentItem.getString(columnTitles[i]).equals("")) {
						textView2.setText("0" + "元");
					} else {
						textView2.setText(currentItem.getString(columnTitles[i])
								+ "元");
					}
				} else if (i == 1) {
					// Shows the item's own 单位编号 field, not aab001.
					textView2.setText(currentItem.getString(columnTitles[i])+"");
				} else {
					if (currentItem.getString(columnTitles[i]).equals("")) {
						textView2.setText("0" + "元");
					} else {
						textView2.setText(currentItem.getString(columnTitles[i])
								+ "元");
					}
				}
				textView2.setGravity(Gravity.RIGHT);
				tableRows[i].addView(textView2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The last row ends each response: flag 0 starts the previous-month request, flag 1
			// closes the dialog.
			if (i==ziduan-1) {
			if (flag == 0) {
				String nian;
				String yue;
				int dangqian = Integer.parseInt(yearMonth);
				String dqrq;
				// Month 01 rolls back to December of the prior year, so yyyy01 becomes (yyyy−1)12;
				// other months are decremented, e.g. yyyy10 becomes yyyy09.
				if (yearMonth.substring(yearMonth.length() - 1, yearMonth.length()).equals("1")&&((!yearMonth
							.substring(yearMonth.length() - 2, yearMonth.length()).equals("11")))) {
						nian = String
								.valueOf(Integer.parseInt(yearMonth.substring(0, 4)) - 1);
						yue = "12";
						dqrq = nian + yue;
						yearMonth = dqrq;
					} else {
						dangqian = dangqian - 1;
						dqrq = String.valueOf(dangqian);// 当前日期
						yearMonth = dqrq;
					}
				
				query(dqrq, dqrq, 1, aab001);
					
				
			}else {
				progressDialog.dismiss();
			}
			}
		}

	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back while loading closes the dialog and the activity; returning false leaves the
			// key unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				finish();
			}
			return false;
		}
	};

	@Override
	public void init() {
		// Generic titles depend on firstDataColumn; unit names longer than 12 characters are cut
		// and given "....".
		if (hasUnitName == 0) {
			if (firstDataColumn != 0) {
				this.getTitlebarView().setTitle("所有单位");
			} else {
				this.getTitlebarView().setTitle("工伤发放总台账查询");
			}
		} else {
			if (unitName.length() > 12) {
				this.getTitlebarView().setTitle(
						unitName.substring(0, 12) + "....");
			} else {
				this.getTitlebarView().setTitle(unitName);
			}

		}
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbsj_gxcs);
	}
}
