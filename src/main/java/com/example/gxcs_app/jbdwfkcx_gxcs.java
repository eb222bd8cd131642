/*
 * Shows a paged list of per-person records for the document number passed in the codeid extra,
 * with twenty records per page. onCreate sets up a pull-from-the-bottom refresh and requests page
 * 1. Each pull runs GetDataTask, whose onPostExecute calls query again with the current page.
 * query shows a progress dialog and sends an asynchronous GET. When the response holds a non-empty
 * items array, refreshListView appends those records below the rows already shown and advances
 * page. mData holds only the latest page, while the table keeps every row added so far.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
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

//单位分款明细
public class jbdwfkcx_gxcs extends BocopActivity {
	
	CustomProgressDialog progressDialog;
	JSONObject jsonObject;
	String codeid;
	private MyApplication myapplication;

	private TableLayout scroll;
	/**
	 * Holds only the latest page's items; each successful response replaces it rather than adding
	 * to it.
	 */
	private JSONArray mData = new JSONArray();
	int count = 0;
	/**
	 * One-based page number sent to the server. It advances once refreshListView has gone through
	 * a page, so only an empty page is requested again on the next pull.
	 */
	int page = 1;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sent unchanged as djh with every page request.
		codeid = getIntent().getStringExtra("codeid");

		scroll = (TableLayout) findViewById(R.id.yibaojiaofei);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		// Only pulling up past the bottom triggers a refresh, which loads the next page; pulling
		// down at the top does nothing.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});
		// The first request uses page 1; later pages come only through the pull listener above.
		query(String.valueOf(page));
		myapplication = (MyApplication) getApplication();
	}

	@Override
	public void init() {

		getTitlebarView().setTitle("单位分款明细");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.menzhen_xq);
	}

	/**
	 * Appends eight table rows for each record of mData, visiting them in order: a thin 5sp
	 * spacer, six labelled value rows and a 15sp spacer.
	 */
	public void refreshListView(int ab, int ba, int v) {

		for (int i = 0; i < mData.length(); i++) {
			try {

				JSONObject jsonObject = mData.getJSONObject(i);

				TableRow Row7 = new TableRow(this);
				TextView t1 = new TextView(this);
				t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				t1.setText(" ");
				Row7.addView(t1);

				TableRow Row68 = new TableRow(this);
				TextView t78 = new TextView(this);
				t78.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);

				t78.setText(" ");
				Row68.addView(t78);

				// The first value row gets tyback and 20 px top padding, the middle rows get
				// tyback1, and the last row gets tyback2 with 20 px bottom padding.
				TableRow Row1 = new TableRow(this);
				TextView t2 = new TextView(this);
				t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row1.setBackgroundResource(R.drawable.tyback);
				t2.setText("姓名:"
						+ jsonObject.getString("姓名"));
				t2.setEms(16);
				t2.setPadding(6, 20, 0, 8);
				Row1.addView(t2);

				TableRow Row2 = new TableRow(this);
				TextView t3 = new TextView(this);
				t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row2.setBackgroundResource(R.drawable.tyback1);
				t3.setText("个人编号:"
						+ jsonObject.getString("个人编号"));
				t3.setPadding(6, 0, 0, 8);
				Row2.addView(t3);

				TableRow Row3 = new TableRow(this);
				TextView t4 = new TextView(this);
				t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row3.setBackgroundResource(R.drawable.tyback1);
				t4.setText("单位应缴金额:"
						+ jsonObject.getString("单位应缴金额") + "元");
				t4.setPadding(6, 0, 6, 8);
				Row3.addView(t4);

				TableRow Row4 = new TableRow(this);
				TextView t5 = new TextView(this);
				t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row4.setBackgroundResource(R.drawable.tyback1);
				t5.setText("个人应缴金额:"
						+ jsonObject.getString("个人应缴金额") + "元");
				t5.setPadding(6, 0, 0, 8);
				Row4.addView(t5);

				TableRow Row5 = new TableRow(this);
				TextView t6 = new TextView(this);
				t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row5.setBackgroundResource(R.drawable.tyback1);
				// The JSON key is written with 帐 while the label uses 账; getString needs the
				// server's exact key.
				t6.setText("单位到账标志:"
						+ jsonObject.getString("单位到帐标志"));
				t6.setPadding(6, 0, 0, 8);
				Row5.addView(t6);

				TableRow Row6 = new TableRow(this);
				TextView t7 = new TextView(this);
				t7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Row6.setBackgroundResource(R.drawable.tyback2);
				t7.setPadding(6, 0, 0, 20);
				t7.setText("个人到账标志:"
						+ jsonObject.getString("个人到帐标志"));
				Row6.addView(t7);
				
				// An empty 姓名 counts as the end of the data. The loop stops there, page still
				// moves past the rows shown, and the views built for this record are discarded.
				String name = jsonObject.getString("姓名");
				if (name.equals("")) {

					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(jbdwfkcx_gxcs.this, "已加载完所有数据", 0).show();
					break;
				}else {

				 
				scroll.addView(Row68);
				scroll.addView(Row1);
				scroll.addView(Row2);
				scroll.addView(Row3);
				scroll.addView(Row4);
				scroll.addView(Row5);
				scroll.addView(Row6);
				scroll.addView(Row7);
				} 

			} catch (JSONException e) {
				// Reached when a key is missing. getString throws before any addView, so that
				// record adds no rows and the loop goes on with the next one.
				e.printStackTrace();

			}
		}
		// Example: after page 1 is drawn, page becomes 2, and the next pull requests page 2.
		page = page + 1;

	}

	/**
	 * Requests one page (val, a decimal string) of 20 records for codeid from the URL in the dwfk
	 * string resource. query returns at once, and the callbacks below handle the response.
	 */
	public void query(String val) {

		RequestParams map = new RequestParams();

		map.put("djh", codeid);
		map.put("pagesize", "20");
		map.put("page", val);
		// A new dialog is created on each call and stored in the field that the callbacks and
		// onKeyListener dismiss.
		progressDialog = CustomProgressDialog
				.createDialog(jbdwfkcx_gxcs.this);
		progressDialog.setOnKeyListener(onKeyListener);
		progressDialog.setMessage("加载中...");

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		GetData_2.get(
				getString(R.string.dwfk), map,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
						// Closes the progress dialog, then shows a one-button network-error
						// dialog; page and the table stay as they were, so the next pull asks for
						// the same page.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(
								jbdwfkcx_gxcs.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject arg0) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							// getJSONArray throws if items is absent; the catch below then leaves
							// nothing shown once the dialog has closed.
							mData = arg0.getJSONArray("items");
							// An empty page shows only a short no-more-data toast, and
							// refreshListView is not called.
							if (mData.length() == 0 || mData == null) {
								Toast.makeText(
										jbdwfkcx_gxcs.this,
										"查无更多数据", 0).show();
							} else {
								refreshListView(0, 10, 1);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Pressing back while the progress dialog is up closes it and finishes the activity; returning
	 * false leaves the key event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
			return false;
		}
	};
	

	/**
	 * 加载下一页数据
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		/**
		 * doInBackground returns at once; the refresh itself happens in onPostExecute on the main
		 * thread.
		 */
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
			// onRefreshComplete below runs right after the request is sent, not when it answers;
			// the progress dialog from query covers the wait.
			query(String.valueOf(page));
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	
}
