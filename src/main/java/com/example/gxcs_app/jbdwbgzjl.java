/*
 * Loads the change records for the user's handling office between two months and shows them twenty
 * at a time. Each time the user pulls up at the bottom of the scroll view, the next twenty are
 * added. The months arrive as "date1" and "date2" extras in "year-month" form. query sends them
 * with the office code, shows a loading dialog until a callback runs, stores the "items" array in
 * mData and shows the first page. Each pull-up runs GetDataTask, whose onPostExecute appends the
 * next page on the UI thread and ends the refresh animation. count is shared by both paths and
 * records how many pages have been requested.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public class jbdwbgzjl extends BocopActivity {
	JSONObject jo;
	PullToRefreshScrollView mPullRefreshScrollView;
	LinearLayout insert;
	private JSONArray mData = new JSONArray();
	private MyApplication myapplication;
	String date1;
	String date2;
	CustomProgressDialog dss;
	/**
	 * Stays 0 until the first successful query; each refreshListView call adds its step before the
	 * page bounds are computed.
	 */
	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insert = (LinearLayout) findViewById(R.id.insert);
		myapplication = (MyApplication) getApplication();
		Intent intent = this.getIntent();
		date1 = intent.getStringExtra("date1");
		date2 = intent.getStringExtra("date2");
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				"松开刷新");
		// Pull-down refresh is disabled, so the gesture only appends and existing rows are never
		// cleared.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只允许底部刷新
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});
		query();
	}

	public void query() {
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		params.put("jbjgbm", jbjg);

		// Each month text is split on '-' and rejoined without the dash. No padding is added here,
		// so the month digits are sent as they appear in the extra, and a missing extra makes this
		// line throw.
		params.put("tzksny", date1.split("-")[0] + date1.split("-")[1]);
		params.put("tzzzny", date2.split("-")[0] + date2.split("-")[1]);
		dss = CustomProgressDialog.createDialog(this);
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();
		GetData_2.get(getString(R.string.dwbgall), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable throwable,
							JSONObject errorResponse) {
						dss.dismiss();
						final gxcs_dialog d = new gxcs_dialog(jbdwbgzjl.this,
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
										jbdwbgzjl.this, "提示", "        所在经办机构查无记录。");
								d.hideNegativeButton();
								d.show();
							}
							// count goes from 0 to 1, so indices 0 to 19 are shown.
							refreshListView(0, 20, 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	// Shows the next page of records; start and end are the first page's bounds
	public void refreshListView(int start, int end, int step) {
		count += step;
		// Offsets grow by whole pages, with end also acting as the page size. With arguments 0,
		// 20, 1 the second call sets count to 2 and covers indices 20 to 39, and the third covers
		// 40 to 59.
		start = start + (count - 1) * end;
		end = end + (count - 1) * end;
		// Only a toast appears here, but count has already advanced, so later pulls keep landing
		// past the data and keep showing the toast.
		if (mData.length() <= start) {
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();
		} else {
			// end is not clamped to mData.length(). For 25 items, the second page shows indices 20
			// to 24, while indices 25 to 39 each throw JSONException, which the per-record catch
			// logs and skips.
			for (int j = start; j < end; j++) {
				try {
					// All views for a record are built before any addView, so a record with a
					// missing key adds no rows at all.
					jo = mData.getJSONObject(j);
					TextView t = new TextView(this);
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setBackgroundResource(R.drawable.tyback);
					t.setText("变更单位总数: " + jo.getString("总变更数"));
					t.setEms(16);
					t.setPadding(10, 20, 0, 6);

					TextView ts = new TextView(this);
					ts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					ts.setTextColor(getResources().getColor(R.color.blue));
					ts.setBackgroundResource(R.drawable.tyback1);
					ts.setText("变更年月: " + jo.getString("aae002"));
					ts.setEms(16);
					ts.setPadding(6, 6, 0, 6);

					TextView t1 = new TextView(this);
					t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t1.setTextColor(getResources().getColor(R.color.blue));
					t1.setBackgroundResource(R.drawable.tyback1);
					t1.setText("新增单位: " + jo.getString("其中新增单位"));
					t1.setEms(16);
					t1.setPadding(6, 6, 0, 6);

					TextView t2 = new TextView(this);
					t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t2.setTextColor(getResources().getColor(R.color.blue));
					t2.setBackgroundResource(R.drawable.tyback1);
					t2.setText("暂停单位: " + jo.getString("其中暂停单位"));
					t2.setEms(16);
					t2.setPadding(6, 6, 0, 6);

					TextView t3 = new TextView(this);
					t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t3.setTextColor(getResources().getColor(R.color.blue));
					t3.setBackgroundResource(R.drawable.tyback1);
					t3.setText("恢复单位: " + jo.getString("其中恢复单位"));
					t3.setEms(16);
					t3.setPadding(6, 6, 0, 6);

					TextView t4 = new TextView(this);
					t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t4.setTextColor(getResources().getColor(R.color.blue));
					t4.setBackgroundResource(R.drawable.tyback1);
					t4.setText("注销单位: " + jo.getString("其中注销单位"));
					t4.setEms(16);
					t4.setPadding(6, 6, 0, 6);

					TextView t5 = new TextView(this);
					t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t5.setTextColor(getResources().getColor(R.color.blue));
					t5.setBackgroundResource(R.drawable.tyback2);
					t5.setText("信息修改单位: " + jo.getString("其中信息修改单位"));
					t5.setEms(16);
					t5.setPadding(6, 6, 0, 20);
					
					// Empty spacer row that separates one record's block from the next.
					TextView t6 = new TextView(this);
					t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t6.setTextColor(getResources().getColor(R.color.blue));
					t6.setText("");
					t6.setEms(16);
					t6.setPadding(6, 6, 0, 12);

					insert.addView(t);
					insert.addView(ts);
					insert.addView(t1);
					insert.addView(t2);
					insert.addView(t3);
					insert.addView(t4);
					insert.addView(t5);
					insert.addView(t6);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void init() {
		getTitlebarView().setTitle("经办单位变更总记录");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbry_gxcs);
	}

	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The background step loads nothing; it only hands control to onPostExecute, which
				// runs on the UI thread where views may be added.
				Thread.sleep(0L);
			} catch (InterruptedException e) {

			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {

			refreshListView(0, 20, 1);

			// Runs after the append, so the refresh indicator hides even when only the
			// no-more-data toast appeared.
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Acts only on key-down, so one back press dismisses the loading dialog and finishes
			// the activity once. Returning false still passes the event on to the dialog's own
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dss.dismiss();
				finish();
			}
			return false;
		}
	};
}
