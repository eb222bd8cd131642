/*
 * An Android screen that shows a table of change counts for one month next to the month before it,
 * fetched from a remote JSON service. On creation it opens jbyltime_gxcs for a result. When a
 * selection comes back, onActivityResult calls query with the returned month and aab001. Each
 * successful response goes to dd, which builds or reuses one TableRow per header. dd then calls
 * refreshListView, which appends that month's values as a new column. After the first pass,
 * refreshListView queries the previous month once more to add a second column. The title is then
 * set from the company fields.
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

public class jbsy_gxcs extends BocopActivity {
	private JSONArray mData = new JSONArray();
	JSONObject jsonRow;
	/**
	 * Keys read from the first item of the response, one table row per key; in dd, row 0 is
	 * labelled "变更年月" instead of its key.
	 */
	String[] headers = { "aae002", "单位编号", "总人数", "其中审核人数", "其中登记人数", "其中停发人数",
			"其中续发人数", "其中终止人数", "其中死亡人数", "其中转入人数", "其中转出人数" };

	int ziduan = headers.length;

	private MyApplication myapplication;
	TableLayout insert;
	String monthText;
	String month;
	String year;
	/**
	 * One row per header; the entries stay null until dd runs with tt == 0.
	 */
	TableRow[] rows;
	String yearMonth = "";
	String companyName;
	/**
	 * Set to 1 by refreshListView when a single company is queried; init uses it to show the
	 * company name as the title.
	 */
	int hasCompany = 0;
	Button queryButton;
	/**
	 * 2 when aab001 is "@" and 0 otherwise; it is also the first index refreshListView fills, so
	 * rows 0 and 1 get no value in the "@" case.
	 */
	int queryMode = 0;
	String aab001;
	JsonHttpResponseHandler dataHandler;
	CustomProgressDialog progressDialog;
	/**
	 * Becomes 1 once refreshListView has run, telling onActivityResult that rows holds real
	 * TableRows it can clear.
	 */
	int congx = 0;

	/**
	 * Back on the progress dialog closes both the dialog and this screen; returning false leaves
	 * the key event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				jbsy_gxcs.this.finish();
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
				this.getTitlebarView().setTitle("失业变更汇总查询");
			}
		} else {
			if (companyName.length() > 12) {
				this.getTitlebarView().setTitle(
						companyName.substring(0, 12) + "....");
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
		// monthText is padded to two digits, so 3 becomes "03" in the "date" extra.
		month = String.valueOf(t.month);
		int m = Integer.parseInt(month);
		monthText = String.valueOf(m);
		if (monthText.length() == 1) {
			monthText = "0" + monthText;
		}
		bundle.putString("type", "2");
		bundle.putString("date", year + "-" + monthText);
		intent.putExtras(bundle);
		// The selector opens at once on creation; onActivityResult does not check the request code
		// 100.
		this.startActivityForResult(intent, 100);

		queryButton = (Button) this.findViewById(R.id.cxsz);
		queryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(jbsy_gxcs.this,
						jbyltime_gxcs.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", "0");
				bundle.putString("type", "2");
				bundle.putString("date", year + "-" + monthText);
				intent.putExtras(bundle);
				jbsy_gxcs.this.startActivityForResult(intent, 100);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 is ignored; the two branches below do the same work.
		if (resultCode != 0) {
			if (resultCode == 2) {
				if (congx == 1) {
					// Old rows are emptied and unpadded before dd appends a fresh set; the congx
					// guard avoids touching null entries before the first render.
					for (int i = 0; i < this.ziduan; i++) {
						rows[i].setPadding(0, 0, 0, 0);
						rows[i].removeAllViews();
					}
				}

				// yearMonth must be all digits, because refreshListView parses it with
				// Integer.parseInt to step back one month.
				String time = data.getStringExtra("dc");
				aab001 = data.getStringExtra("aab001");

				yearMonth = time;
				// t = 0 marks the first pass, which builds rows and then queries the previous
				// month.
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

		// "@" sends an empty dwbh and switches to the all-companies layout, resetting hasCompany.
		if (aab001.equals("@")) {
			params.put("dwbh", "");
			queryMode = 2;
			hasCompany = 0;
		} else {
			params.put("dwbh", aab001);
			queryMode = 0;
		}

		params.put("jbjgbm", jbjg);
		params.put("jsqksny", time1);
		params.put("jsqzzny", time2);
		// A new dialog is shown on every call, including the previous-month pass; onSuccess or
		// onFailure dismisses it.
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(onKeyListener);
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		dataHandler = new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject response) {
				progressDialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jbsy_gxcs.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				progressDialog.dismiss();
				try {
					// Only "items" is read; refreshListView uses just its first element.
					mData = response.getJSONArray("items");
					if (mData.length() != 0) {
					}
					// dd runs before init because refreshListView sets hasCompany and companyName,
					// which init reads.
					dd(t);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				init();
			}

		};
		GetData_2.get(this.getString(R.string.jbsy), params, dataHandler);

	}

	public void dd(int tt) {
		for (int i = 0; i < this.ziduan; i++) {// 生成行列

			// With tt == 1 the rows from the first pass are reused, so the second month lands as
			// an extra column beside the first.
			if (tt == 0) {
				rows[i] = new TableRow(this);
				TextView t = new TextView(this);
				if (i == 0) {
					t.setText("变更年月");
				} else {
					t.setText(headers[i]);
				}

				t.setGravity(Gravity.LEFT);
				rows[i].addView(t);
				rows[i].setPadding(0, 2, 0, 2);
				insert.addView(rows[i]);
			}
		}
		// In the "@" case, rows 0 and 1 are hidden here; refreshListView shows row 0 again with
		// the month.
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
		for (int i = queryMode; i < this.ziduan; i++) {
			// 产生每一行的TextView数据
			try {
				// Fills rows from queryMode to the end, adding one right-aligned TextView per row
				// and pass.
				congx = 1;
				// An empty items array throws here; the exception is caught, so that row gets no
				// value, but the previous-month query below still runs.
				jsonRow = mData.getJSONObject(0);
				if (!aab001.equals("@")) {
					hasCompany = 1;
					companyName = jsonRow.getString("单位名称");
				}
				TextView t = new TextView(this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				if (i == 0) {

					t.setText(jsonRow.getString(headers[i]));
				} else if (i == queryMode) {
					if (aab001.equals("@")) {
						rows[0].setVisibility(View.VISIBLE);

						TextView t1 = new TextView(this);
						t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						t1.setTextColor(getResources().getColor(R.color.blue));
						t1.setText(yearMonth);
						t1.setGravity(Gravity.RIGHT);
						rows[0].addView(t1);
					}
					if (jsonRow.getString(headers[i]).equals("")) {
						t.setText("0人");
					} else {
						t.setText(jsonRow.getString(headers[i]) + "人");
					}
				} else if (i == 1) {
					// Row 1 shows the aab001 value that was queried, not a field from the
					// response.
					t.setText(aab001);
				} else {
					if (jsonRow.getString(headers[i]).equals("")) {
						t.setText("0人");
					} else {
						t.setText(jsonRow.getString(headers[i]) + "人");
					}
				}

				t.setGravity(Gravity.RIGHT);
				rows[i].addView(t);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 查询上一个月的数据
			if (i == this.ziduan - 1 && w == 0) {
				// Steps yearMonth back one month in yyyyMM digits: YYYY01 becomes (YYYY-1)12,
				// while YYYY11 ends in 1 but is excluded and becomes YYYY10 by plain subtraction.
				int rt = Integer.parseInt(yearMonth);
				String sd = "";
				if (yearMonth.substring(yearMonth.length() - 1,
						yearMonth.length()).equals("1")
						&& !yearMonth.substring(yearMonth.length() - 2,
								yearMonth.length()).equals("11")) {
					sd = String.valueOf(Integer.parseInt(yearMonth.substring(
							0, 4)) - 1)
							+ "12";
					yearMonth = sd;

				} else {
					rt = rt - 1;
					sd = String.valueOf(rt);
					yearMonth = sd;
				}
				// Passing t = 1 makes the next refreshListView see w = 1, so the chain stops after
				// one extra month.
				query(sd, sd, 1, aab001);
			}
		}
	}
}
