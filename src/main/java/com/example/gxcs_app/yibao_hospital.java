/*
 * Searches a hospital service by the term typed into the text field and lists the matches twenty
 * at a time in a table. query posts the term. On success it clears the table, resets the page
 * counter, stores the returned "items" array in mData and the term in shownName, and
 * refreshListView then draws the first page from that array. Pulling up at the bottom of the
 * scroll view runs GetDataTask, which draws the next page from the same stored array without
 * another request. Each entry's detail button passes its array index and shownName to
 * yibao_hospital_xq.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class yibao_hospital extends BocopActivity {
	private TableLayout scroll;
	private Button Btn;
	private TextView text;
	/**
	 * Starts empty, so a pull before any search is handled: count becomes 1, first is 0, and 0 <=
	 * length 0 gives the "no more data" toast.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Number of pages already drawn for the current result. query resets it to 0, and each
	 * refreshListView call adds its pages argument.
	 */
	int count = 0;
	String name;
	/**
	 * Set only in query's onSuccess, so editing the text field after a search does not change it.
	 */
	private String shownName;
	PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No setContentView call appears here; the views looked up below come from the layout that
		// setLayout names.
		super.onCreate(savedInstanceState);
		text = (TextView) findViewById(R.id.hos_text);
		scroll = (TableLayout) findViewById(R.id.hospital);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// With PULL_FROM_END only a pull past the bottom of the list fires onRefresh, which is
		// used as "load more" rather than as a reload.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);// 设置底部模式
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();// 刷新执行ASYNCTASK
			}
		});
		Btn = (Button) findViewById(R.id.hos_btn);
		Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				name=text.getText().toString();
				// A blank or whitespace-only entry shows a prompt and sends nothing; otherwise the
				// untrimmed text is what gets posted.
				if (name.trim().equals("")) {
					gxcs_dialog dialog = new gxcs_dialog(yibao_hospital.this,
							"提示", "请填写药品名称！");
					dialog.tyButton();
					dialog.show();
				} else {
					query(text.getText().toString());
					
				}
			}
		});

	}

	@Override
	public void init() {
		getTitlebarView().setTitle("医院药店查询");
	}

	@Override
	public void setLayout() {
		this.setTitleContentView(R.layout.yibao_hospital);
	}

	/**
	 * The page comes from the running count, not from start alone. Both callers pass (0, 20, 1),
	 * so the first call gives count 1 and rows 0 to 19, and the second gives count 2 and rows 20
	 * to 39. end does not include start, so a nonzero start would shift first but not end.
	 */
	public void refreshListView(int start, int pageSize, int pages) {
		count += pages;
		final int first = start + (count - 1) * pageSize;
		int end = pageSize + (count - 1) * pageSize;
		// Only the start of the page is checked against the array length. With 25 items the second
		// page has first 20, so it draws indexes 20 to 24, and for 25 to 39 getJSONObject throws
		// JSONException, which the catch below absorbs one index at a time.
		if (mData.length() <= first) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
		} else {
			for (int i = first; i < end; i++) {
				try {
					JSONObject jo = mData.getJSONObject(i);
					// The detail screen receives the array index, not a hospital id. That index
					// names the same hospital only if the detail query returns the items in the
					// same order.
					final String ii = String.valueOf(i);

					final TableRow blank = new TableRow(this);
					final TextView blank1 = new TextView(this);
					blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					blank1.setText(" ");
					blank.addView(blank1);

					TableRow blank3 = new TableRow(this);
					TextView blank4 = new TextView(this);
					blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank4.setText(" ");
					blank3.addView(blank4);

					final TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					name1.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					String dd = jo.getString("医院名称");
					// Digits are removed from the displayed name only, so "ABC12" shows as "ABC";
					// the empty check below reads the raw value.
					String d = dd.replaceAll("\\d", "");
					name1.setText("医院名称:" + d);
					name1.setEms(18);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);

					TableRow dizhi = new TableRow(this);
					TextView dizhi1 = new TextView(this);
					dizhi1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dizhi1.setTextColor(getResources().getColor(R.color.blue));
					dizhi.setBackgroundResource(R.drawable.tyback1);
					dizhi1.setText("地址:" + jo.getString("地址"));
					dizhi1.setEms(16);
					dizhi1.setPadding(6, 0, 0, 8);
					dizhi.addView(dizhi1);

					TableRow xianqu = new TableRow(this);
					TextView xianqu1 = new TextView(this);
					xianqu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					xianqu1.setTextColor(getResources().getColor(R.color.blue));
					xianqu.setBackgroundResource(R.drawable.tyback1);
					xianqu1.setText("所在地:" + jo.getString("地区名称"));
					xianqu1.setEms(16);
					xianqu1.setPadding(6, 0, 0, 8);
					xianqu.addView(xianqu1);

					// Btn1 is a local wrapper layout for this entry's detail button, separate from
					// the search button field Btn.
					LinearLayout Btn1 = new LinearLayout(this);
					LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					Button Btn_1 = new Button(this);
					Btn_1.setText("详情");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Btn_1.setTextColor(getResources().getColor(R.color.white));
					Btn_1.setGravity(Gravity.CENTER);
					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
					Btn1.setPadding(6, 0, 6, 20);
					Btn1.addView(Btn_1, lp);
					Btn_1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The detail screen searches again with the term that produced the
							// listed result.
							String name = shownName;
							Intent intent = new Intent(yibao_hospital.this,
									yibao_hospital_xq.class);
							Bundle bundle = new Bundle();
							bundle.putString("i", ii);
							bundle.putString("name", name);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					
					// An entry with an empty name adds no rows and shows a "no data" dialog
					// instead, and the rows built above are dropped. Several such entries show one
					// dialog each.
					String  nn = jo.getString("医院名称");
					if (nn.equals("")) {
						gxcs_dialog dialog = new gxcs_dialog(yibao_hospital.this, "提示",
								"很抱歉，没有查询到数据！");
						dialog.tyButton();
						dialog.show();
					} else {
					// Each entry becomes six table rows in this order: small spacer, name,
					// address, region, detail button, large spacer.
					scroll.addView(blank3);
					scroll.addView(name);
					scroll.addView(dizhi);
					scroll.addView(xianqu);
					scroll.addView(Btn1);
					scroll.addView(blank);
					}	
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	/**
	 * mc is captured so onSuccess records the term that produced the result, even if the field
	 * changes while the request runs.
	 */
	public void query(final String mc) {
		RequestParams params = new RequestParams();
		params.put("name", mc);
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.post(this.getString(R.string.hospital), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(yibao_hospital.this, "提示",
								"很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							// Clearing the count and the table here is what makes a new search
							// start again at page one instead of appending after the previous
							// result.
							count = 0;
							scroll.removeAllViews();
							mData = response.getJSONArray("items");
							shownName = mc;
							// An empty result still falls through to refreshListView, which then
							// also shows the "no more data" toast, since first 0 is not below
							// length 0.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(
										yibao_hospital.this, "提示", "该查询无信息记录！");
								dialog.tyButton();
								dialog.show();
							}
							refreshListView(0, 20, 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	

	// 刷新类
	private class GetDataTask extends AsyncTask<Void, Void, String> {// AsyncTask<Params,Progress,Result>
		/**
		 * No data is fetched here. The next page is drawn on the UI thread in onPostExecute from
		 * the mData already held, and the returned string is only passed on to super.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Simulates a background job.
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";// 返回String ，为onPostExecute的result
		}

		@Override
		protected void onPostExecute(String result) {// result为上方返回的参数
			// Uses the same arguments as the first page; the page advances because refreshListView
			// increments count.
			refreshListView(0, 20, 1);

			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();// 刷新事件完成
			// 一定要调用，否则上面的Refresh永远不会消除....
			super.onPostExecute(result);
		}
	}

}
