/*
 * Lets the user search for a unit by keyword and pick one from a paged list, handing its number
 * and name back to the caller. The search button clears the list and calls query, which sends a
 * unit number or a unit name plus the agency code from MyApplication, then stores the returned
 * items in mData. insert renders one page of 20 TextViews into lin, with count tracking the pages
 * shown; pulling up from the bottom runs GetDataTask, which calls insert for the next page.
 * Tapping a row sets result code 2 with extras dc and dw and finishes.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/*
 * 单位查询
 */
public class dwcx_gxcs extends BocopActivity {
	// 用Get方法携带参数获取服务器数据。
	// 查询
	Button cx_dw;
	// 输入框
	EditText dw;

	// 滚轮
	PullToRefreshScrollView mPullRefreshScrollView;
	// 已加载页数
	int count = 0;
	// 设置滚轮
	LinearLayout lin;

	private MyApplication myapplication;

	// 存放数据
	private JSONArray mData = new JSONArray();

	// 存放单个list
	JSONObject jo;
	String ddd;

	String aab001;
	String yyy;
	/**
	 * Unit numbers and names indexed like mData; allocated in query's success handler and filled
	 * by insert as each row is rendered, so one row index looks up both.
	 */
	String[] dwbh;
	String[] dwmc;

	/**
	 * 加载对话框显示时按返回键关闭页面
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Pressing back while the loading dialog is up closes the whole page; returning false
			// still lets the dialog handle the key itself.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lin = (LinearLayout) findViewById(R.id.lin);
		myapplication = (MyApplication) getApplication();

		// 查询按键
		cx_dw = (Button) findViewById(R.id.cx_dw);
		dw = (EditText) findViewById(R.id.dw);
		// 查询
		cx_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dw.getText().toString().trim().equals("")) {
					Toast.makeText(dwcx_gxcs.this, "请输入关键字", 0).show();
				} else {

					// Resetting count and clearing lin makes the next insert start again at the
					// first page for the new search.
					count = 0;
					lin.removeAllViews();
					query();
				}
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

		// 设置下拉刷新文本
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		// 设置正在加载时的文本
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		// 释放刷新的文本
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		// 滚轮 向上拉 刷新下一页
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});

	}

	// 完成刷新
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
			// Loads the next page; onRefreshComplete then hides the loading indicator, without
			// which the view stays in its refreshing state.
			insert(0, 20, 1);
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	// 网络请求获取数据
	public void query() {
		String jbjg = myapplication.getaab034();

		RequestParams params = new RequestParams();

		// 纯数字按单位编号查询，否则按单位名称查询
		try {
			// Input that parses as an int is sent as a unit number with an empty name; anything
			// else, including text with surrounding spaces or digits beyond int range, is sent as
			// a name.
			Integer.parseInt(dw.getText().toString());
			params.put("dwbh", dw.getText().toString().trim());
			params.put("dwmc", "");
		} catch (NumberFormatException npe) {
			params.put("dwbh", "");
			params.put("dwmc", dw.getText().toString().trim());
		}

		params.put("jbjgbm", jbjg);

		// 获得ProgressDialog对象
		final CustomProgressDialog dss = CustomProgressDialog
				.createDialog(this);
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();

		GetData_2.get(getString(R.string.dwcx), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {

						dss.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(dwcx_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();

						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject arg1) {
						dss.dismiss();
						try {
							mData = arg1.getJSONArray("items");
							if (mData.length() == 0 || mData == null) {
								Toast.makeText(getApplicationContext(),
										"找不到相关单位", Toast.LENGTH_SHORT).show();
							} else {
								dwbh = new String[mData.length()];
								dwmc = new String[mData.length()];

								// 用滚轮填。。。
								insert(0, 20, 1);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	// st 开始
	// every 跨度
	// r 页数增量
	// 展示到UI
	void insert(int st, final int every, int r) {
		// Pages are 1-based: with st 0 and every 20, the first call makes count 1 and covers
		// indexes 0 to 19, the second makes count 2 and covers 20 to 39.
		count = count + r;

		int i = st +(count - 1) * every;
		int end = every + (count - 1) * every;

		// If the page start is past the data, only a no-more-data toast is shown, though count has
		// already been incremented.
		if (mData.length() <= i) {
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();

		} else {
			// The loop runs to end regardless of length; with 25 items on page 2, indexes 25 to 39
			// make getJSONObject throw JSONException, caught per item, so nothing is added for
			// them.
			for (; i < end; i++) {
				try {
					jo = mData.getJSONObject(i);
					dwbh[i] = jo.getString("aab001");
					dwmc[i] = jo.getString("aab004");

					final TextView t = new TextView(this);
					t.setText(jo.getString("aab004"));
					// The tag holds the index as a string so the click handler can look up dwbh
					// and dwmc for this row.
					t.setTag(String.valueOf(i));
					
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					t.setPadding(0, 6, 0, 6);
					// 只显示一行
					t.setSingleLine();
					// 末尾显示... ...用省略号表示
					t.setEllipsize(TextUtils.TruncateAt.END);
					t.setTextColor(getResources().getColor(R.color.black));
					
					// 添加到滚轮
					lin.addView(t);
					t.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent data = new Intent();
							int d = Integer.parseInt((String) t.getTag());
							data.putExtra("dc", dwbh[d]);
							data.putExtra("dw", dwmc[d]);
							setResult(2, data);
							finish();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("单位查询");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.dwcx_gxcs);
	}
}
