/*
 * Queries a unit's payment records for one month and shows them in a table, ten records at a time.
 * onCreate first opens jbyltime_gxcs with the current year-month. Its result supplies the month
 * (dc) and the unit number (aab001), which onActivityResult passes to query. query fetches the
 * items in one asynchronous GET. refreshListView then draws a slice of ten from mData, and each
 * later pull-up advances the slice without another request. Each drawn record gets a button that
 * opens jbdwfkcx_gxcs with that record's 单据号 as codeid.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

// 单位缴费查询
public class jbdwhkcx extends BocopActivity {

	CustomProgressDialog progressDialog;
	JSONObject jsonObject;
	TableRow[] rows;
	String year;
	String month;
	String paddedMonth;
	Button queryButton;
	String[] headers = { "单据号", "单位名称", "单位编号", "应缴金额", "实缴金额", "到账年月" };
	TableLayout insert;
	String unitNumber;
	String selectedCode = "";
	/**
	 * congx becomes 1 once refreshListView has run, which tells onActivityResult to clear the
	 * table before a new query. count is the number of refreshListView calls so far in this
	 * activity, across all queries, and picks which ten-record slice is drawn.
	 */
	int congx = 0, count = 0;

	PullToRefreshScrollView mPullRefreshScrollView;
	private TableLayout scroll;
	/**
	 * Holds the items of the latest response; later pulls page through this array locally.
	 */
	private JSONArray mData = new JSONArray();
	private MyApplication myapplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		scroll = (TableLayout) findViewById(R.id.menzhen1);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		// Only pulling up at the bottom triggers GetDataTask, which draws the next slice.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});
		// android.text.format.Time numbers months from 0, so in March time.month is 2 and the date
		// passed on carries month "02".
		Time time = new Time("GMT+8");
		time.setToNow();
		year = String.valueOf(time.year);
		month = String.valueOf(time.month);

		int m = Integer.parseInt(month);
		// The parse and valueOf round trip gives back the same digits; only the zero padding below
		// changes them, so 9 becomes "09" while 11 stays "11".
		paddedMonth = String.valueOf(m);

		if (paddedMonth.length() == 1)
			paddedMonth = "0" + paddedMonth;
		Intent intent = new Intent(jbdwhkcx.this,
				jbyltime_gxcs.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", "1");
		bundle.putString("type", "2");
		bundle.putString("date", year + "-" + paddedMonth);
		intent.putExtras(bundle);
		// The table stays empty until jbyltime_gxcs returns a result; code "1" and type "2" are
		// passed to it as they are.
		startActivityForResult(intent, 100);
	}

	/**
	 * requestCode is not checked. Result code 0 (RESULT_CANCELED) returns without querying. Every
	 * other code, 2 included, takes the same path: clear any drawn rows, store the unit number and
	 * the month, then query that month.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 0) {
			return;
		} else if (resultCode == 2) {
			if (congx == 1) {
				scroll.removeAllViews();
			}

			// data is read without a null check, so any non-zero result must come with an Intent
			// carrying dc and aab001.
			String yy = data.getStringExtra("dc");
			unitNumber = data.getStringExtra("aab001");
			selectedCode = yy;
			query(yy, yy, 0);
		} else {
			if (congx == 1) {
				scroll.removeAllViews();
			}

			String yy = data.getStringExtra("dc");
			unitNumber = data.getStringExtra("aab001");
			selectedCode = yy;
			query(yy, yy, 0);
		}
	}

	/**
	 * Sends unitNumber as dwbh, an empty dwmc and ksnyks as dzny to the URL in the dwhk string
	 * resource.
	 */
	public void query(String ksnyks, String ksnyjs, int t) {

		myapplication.getaab034();

		RequestParams map = new RequestParams();
		map.put("dwbh", unitNumber);
		map.put("dwmc", "");
		map.put("dzny", ksnyks);
		
		
		// Only t == 0 creates and shows a fresh dialog. Both callbacks below dismiss whatever
		// dialog the field holds, and both callers here pass 0.
		if (t == 0) {
			progressDialog = CustomProgressDialog
					.createDialog(jbdwhkcx.this);
			progressDialog.setOnKeyListener(onKeyListener);
			progressDialog.setMessage("加载中...");

			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		GetData_2.get(
				getString(R.string.dwhk), map,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// On failure the progress dialog closes and a one-button network-error
						// dialog appears; mData and the table keep their previous content.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						gxcs_dialog dialog = new gxcs_dialog(
								jbdwhkcx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject arg0) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							// Replaces mData with the new items; a missing items key throws into
							// the catch, and nothing is drawn.
							mData = arg0.getJSONArray("items");
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(jbdwhkcx.this, "提示",
										"        查无数据。");
								dialog.tyButton();
								dialog.show();

							}
							// Also runs for an empty array. The slice start is then at least 0,
							// which is not below length 0, so refreshListView shows its
							// no-more-data toast beside the dialog above.
							refreshListView(0, 10, 1);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Draws records from start up to end, exclusive, where start = ab + (count - 1) * ba and end =
	 * ba + (count - 1) * ba, after count has grown by v. With the call (0, 10, 1), the first call
	 * (count 1) draws records 0 to 9 and the second (count 2) draws 10 to 19.
	 */
	public void refreshListView(int ab, int ba, int v) {
		congx = 1;
		count = count + v;
		ab = ab + (count - 1) * ba;
		int ban = ba + (count - 1) * ba;

		// Example: with 14 items, the second call has start 10, which is under 14, so it draws
		// records 10 to 13; the third call has start 20 and only shows the toast.
		if (mData.length() <= ab) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		} else {

			// Indices past the end make getJSONObject throw JSONException, which the catch below
			// absorbs, so a short last slice just draws fewer records.
			for (int i = ab; i < ban; i++) {
				try {
					// Declared final so the button's click listener can read this record's 单据号
					// later.
					final JSONObject jsonObject = mData.getJSONObject(i);
					TableRow Row7 = new TableRow(this);
					TextView t1 = new TextView(this);
					t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t1.setText(" ");
					Row7.addView(t1);

					TableRow Row68 = new TableRow(this);
					TextView t78 = new TextView(this);
					t78.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					t78.setText(" ");
					Row68.addView(t78);

					TableRow Row1 = new TableRow(this);
					TextView t2 = new TextView(this);
					t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t2.setTextColor(getResources().getColor(R.color.blue));

					Row1.setBackgroundResource(R.drawable.tyback);
					t2.setText("单据号  : "
							+ jsonObject.getString("单据号"));
					t2.setEms(16);
					t2.setPadding(6, 20, 0, 8);
					Row1.addView(t2);

					// In the unit-name row, the label and the value are separate TextViews inside
					// a LinearLayout, which is horizontal by default.
					TableRow Row02 = new TableRow(this);
					LinearLayout LL2=new LinearLayout(this);
					
					
					TextView t6 = new TextView(this);
					t6.setText("单位名称  : ");
					
					TextView t72 = new TextView(this);
					t72.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t72.setTextColor(getResources().getColor(R.color.blue));
					t6.setTextColor(getResources().getColor(R.color.blue));
					t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Row02.setBackgroundResource(R.drawable.tyback1);
					t72.setText(jsonObject
							.getString("单位名称"));
					t72.setPadding(0, 0, 6, 8);
					t6.setPadding(6, 0, 0, 8);
					
					LL2.addView(t6);
					LL2.addView(t72);
					Row02.addView(LL2);
					

					TableRow Row2 = new TableRow(this);
					TextView t3 = new TextView(this);
					t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t3.setTextColor(getResources().getColor(R.color.blue));
					Row2.setBackgroundResource(R.drawable.tyback1);
					t3.setText("单位编号  : "
							+ jsonObject.getString("单位编号"));
					t3.setPadding(6, 0, 0, 8);
					Row2.addView(t3);

					TableRow Row3 = new TableRow(this);
					TextView t4 = new TextView(this);
					t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t4.setTextColor(getResources().getColor(R.color.blue));
					Row3.setBackgroundResource(R.drawable.tyback1);
					t4.setText("应缴金额  : "
							+ jsonObject.getString("应缴金额"));
					t4.setPadding(6, 0, 0, 8);
					Row3.addView(t4);

					TableRow Row4 = new TableRow(this);
					TextView t5 = new TextView(this);
					t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t5.setTextColor(getResources().getColor(R.color.blue));
					Row4.setBackgroundResource(R.drawable.tyback1);
					t5.setText("实缴金额  : "
							+ jsonObject.getString("实缴金额"));
					t5.setPadding(6, 0, 0, 8);
					Row4.addView(t5);

					TableRow Row5 = new TableRow(this);
					TextView t57 = new TextView(this);
					t57.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t57.setTextColor(getResources().getColor(R.color.blue));
					Row5.setBackgroundResource(R.drawable.tyback1);
					t57.setText("到账年月  : "
							+ jsonObject.getString("到帐年月"));
					t57.setPadding(6, 0, 0, 8);
					Row5.addView(t57);

					// The last block is a LinearLayout rather than a TableRow; it holds the detail
					// button stretched to fill it, with tyback2 and 14 px bottom padding.
					final LinearLayout Row6 = new LinearLayout(this);

					final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

					Button Btn = new Button(this);
					Btn.setText("分款详情");
					Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					Btn.setTextColor(getResources().getColor(R.color.white));
					Btn.setGravity(Gravity.CENTER);

					Row6.setBackgroundResource(R.drawable.tyback2);
					Btn.setBackgroundResource(R.drawable.btn_gxcs1);
					Row6.setPadding(6, 0, 6, 14);
					Row6.addView(Btn, lp);
					

					// Opens jbdwfkcx_gxcs for this record; if 单据号 cannot be read, the activity
					// still starts, but without a codeid extra.
					Btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(
									jbdwhkcx.this,
									jbdwfkcx_gxcs.class);

							Bundle bundle = new Bundle();

							try {
								bundle.putString("codeid",
										jsonObject.getString("单据号"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							intent.putExtras(bundle);
							startActivity(intent);

						}
					});

					// An empty 单据号 shows a no-data dialog instead of the record. The views built
					// above are dropped and the loop continues, so several empty records give
					// several dialogs.
					String nn = jsonObject.getString("单据号");
					if (nn.equals("")) {
						gxcs_dialog dialog = new gxcs_dialog(
								jbdwhkcx.this, "提示",
								"很抱歉，没有查询到数据！");
						dialog.hideNegativeButton();
						dialog.show();
					} else {
						scroll.addView(Row68);
						scroll.addView(Row1);
						scroll.addView(Row02);
						scroll.addView(Row2);
						scroll.addView(Row3);
						scroll.addView(Row4);
						scroll.addView(Row5);
						scroll.addView(Row6);
						scroll.addView(Row7);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * Pressing back while the progress dialog is up closes it and finishes the activity; returning
	 * false leaves the event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				finish();
			}
			return false;
		}
	};

	@Override
	public void init() {
		myapplication = (MyApplication) getApplication();
		// Titles longer than 12 characters are cut to the first 12 plus "...", so a 15-character
		// name shows 12 of them; names of 12 or fewer are shown whole.
		if (myapplication.getaab034_mc().length() > 12) {
			getTitlebarView().setTitle(
					myapplication.getaab034_mc().substring(0, 12) + "...");
		} else {
			getTitlebarView().setTitle(myapplication.getaab034_mc());
		}
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.menzhen_pay);
	}

	/**
	 * 加载下一页数据
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Draws the next slice of the mData already loaded and sends no new request, so
			// pulling past the last slice only shows the no-more-data toast.
			refreshListView(0, 10, 1);
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
