/*
 * Drug and treatment price lookup: the user picks a region through city, then a hospital or
 * pharmacy through yiyuan_select, and that hospital's charge items are fetched page by page into
 * two parallel columns of names and unit prices. query() fetches the hospitals of the region and
 * starts yiyuan_select. onActivityResult takes the region (result code 1) or the hospital (result
 * code 2); the hospital result clears both columns and fetches page 1 with size 50 through
 * query_drug. Each pull at the end of the scroll view runs GetDataTask, which raises page and
 * appends the next page to the same columns. Tapping a listed item, or the button, opens drug_xp
 * with the item and hospital once a hospital is chosen.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class drug_query extends BocopActivity {
	TableRow t1, t2, t3;
	TextView diqu, yiyuan, lr;
	AutoCompleteTextView yaoping;
	LinearLayout text, text1;
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Last hospital list from query(); it is read only while that response builds the extras for
	 * yiyuan_select.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Last page of charge items from query_drug; refreshListView1 turns it into rows.
	 */
	private JSONArray mData1 = new JSONArray();
	int count = 0, count1 = 0;
	/**
	 * page is the last page requested. pageSize is 0 until a hospital result sets it to 50.
	 */
	int drugCount = 0, page = 0, pageSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes drug_select when it has been created. Until then its static instance is
		// null and nothing is finished.
		if (drug_select.instance != null) {
			drug_select.instance.finish();
		}
		t1 = (TableRow) findViewById(R.id.t1);
		t2 = (TableRow) findViewById(R.id.t2);
		t3 = (TableRow) findViewById(R.id.t3);

		diqu = (TextView) findViewById(R.id.diqu);
		yiyuan = (TextView) findViewById(R.id.yiyuan);
		yaoping = (AutoCompleteTextView) findViewById(R.id.yaoping);
		text = (LinearLayout) findViewById(R.id.text);
		text1 = (LinearLayout) findViewById(R.id.text1);
		lr = (TextView) findViewById(R.id.lr);
		Button dd = (Button) findViewById(R.id.drug_ben);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置上拉刷新
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The task's onPostExecute asks for the next page and ends the refresh
						// animation.
						new GetDataTask().execute();

					}

				});

		dd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a chosen hospital is required; the drug field may be empty and is passed
				// exactly as typed.
				if (yiyuan.getText().toString().equals("")) {

					gxcs_dialog dialog = new gxcs_dialog(drug_query.this, "提示",
							"请先选择医院或药店！");
					dialog.tyButton();
					dialog.show();
				} else {
					Intent intent = new Intent(drug_query.this, drug_xp.class);
					Bundle dd = new Bundle();
					dd.putString("drug", yaoping.getText().toString());
					dd.putString("yiyuan", yiyuan.getText().toString());
					intent.putExtras(dd);
					startActivity(intent);
				}

			}

		});
		// Suggestions for the drug field come from the R.array.drug resource.
		String[] drug = getResources().getStringArray(R.array.drug);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_tree, drug);
		yaoping.setAdapter(adapter);

		// Fills the left column with sample names before any hospital is chosen.
		t();
		t1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(drug_query.this, city.class);

				// onActivityResult branches on the result code, so city must reply with result
				// code 1 and a "diqu" extra.
				startActivityForResult(intent, 1);

			}

		});
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hospitals are looked up by region, so a region must be chosen first.
				if (diqu.getText().toString().equals("")) {

					gxcs_dialog dialog = new gxcs_dialog(drug_query.this, "提示",
							"请先选择地区！");
					dialog.tyButton();
					dialog.show();

				} else {

					query();
				}

			}

		});
		t3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}

		});

	}

	/**
	 * Looks up the hospitals for the region name. A non-empty "items" array opens yiyuan_select
	 * with parallel name and address arrays of equal length. An empty array shows a server error.
	 * A missing "items" key also shows a server error.
	 */
	public void query() {
		RequestParams params = new RequestParams();
		params.put("dqmc", diqu.getText().toString());
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(getString(R.string.diqu_yiyuan), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(drug_query.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							mData = response.getJSONArray("items");
							if (!(mData == null || mData.length() == 0)) {
								String[] yy = new String[mData.length()];
								String[] dizhi = new String[mData.length()];
								Intent data = new Intent(drug_query.this,
										yiyuan_select.class);
								Bundle str;
								// Each pass rebuilds the Bundle around the same two arrays, so
								// after the last pass the extras hold every entry and the count.
								// An entry that fails to parse is only logged and leaves null in
								// both arrays at its index.
								for (int i = 0; i < mData.length(); i++) {

									JSONObject jo;
									try {
										jo = mData.getJSONObject(i);
										yy[i] = jo.getString("医院名称");

										dizhi[i] = jo.getString("地址");
										str = new Bundle();
										str.putStringArray("str", yy);
										str.putStringArray("dizhi", dizhi);
										str.putInt("key", mData.length());

										data.putExtras(str);

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
								// yiyuan_select must reply with result code 2 and the chosen name
								// under "yy".
								startActivityForResult(data, 2);

							} else {
								gxcs_dialog dialog = new gxcs_dialog(
										drug_query.this, "提示", "服务器异常！");
								dialog.tyButton();
								dialog.show();

							}

						} catch (JSONException e) {
							e.printStackTrace();
							gxcs_dialog dialog = new gxcs_dialog(
									drug_query.this, "提示", "服务器异常！");
							dialog.tyButton();
							dialog.show();
						}

					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by resultCode, not requestCode. A cancelled pick returns
		// RESULT_CANCELED (0), which matches neither branch, so nothing changes.
		if (resultCode == 1) {
			diqu.setText(data.getExtras().getString("diqu"));
		}
		if (resultCode == 2) {
			yiyuan.setText(data.getExtras().getString("yy"));
			// Clearing both columns removes the sample names from t() and any earlier hospital's
			// items, so row i of each column still describes the same item.
			text.removeAllViews();
			text1.removeAllViews();
			page = 1;
			pageSize = 50;
			query_drug(data.getExtras().getString("yy"), String.valueOf(page),
					String.valueOf(pageSize));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Five fixed sample names go into the left column only; tapping one copies it into the drug
	 * field without starting a query.
	 */
	public void t() {
		final String[] yy = { "阿莫西林", "板蓝根", "角膜移植术", "芡实", "鼻炎" };
		for (int i = 0; i < yy.length; i++) {

			final TextView tt = new TextView(this);
			tt.setText(yy[i]);
			tt.setPadding(0, 7, 0, 7);
			tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tt.setEllipsize(TextUtils.TruncateAt.END);
			tt.setSingleLine(true);
			text.addView(tt);
			tt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					yaoping.setText(tt.getText().toString());
				}

			});
		}

	}

	/**
	 * Requests one page of charge items for the hospital name yy, with three filters sent empty.
	 * On success the page is stored in mData1 and appended by refreshListView1. On failure page
	 * goes back by one, so the next pull asks for the same page again: page 3 fails, page becomes
	 * 2, and the next pull requests 3.
	 */
	public void query_drug(String yy, String page, String size) {
		RequestParams params = new RequestParams();
		params.put("yymc", yy);
		params.put("page", page);
		params.put("pagesize", size);
		params.put("sfxmmc", "");
		params.put("ybtymc", "");
		params.put("sfdl", "");
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请耐心等待...", true);
		GetData_2.get(getString(R.string.drug_zhenl), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						drug_query.this.page--;
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(drug_query.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();

						try {
							mData1 = response.getJSONArray("items");
							// A page with no items shows a no-records dialog; refreshListView1
							// then adds no rows.
							if (mData1.length() == 0 || mData1 == null) {
								gxcs_dialog dialog = new gxcs_dialog(
										drug_query.this, "提示", "该查询无信息记录！");
								dialog.hideNegativeButton();
								dialog.show();
							}

							refreshListView1();
						} catch (JSONException e) {
							e.printStackTrace();
							gxcs_dialog dialog = new gxcs_dialog(
									drug_query.this, "提示", "服务器异常！");
							dialog.hideNegativeButton();
							dialog.show();
						}

					}

				});

	}

	/**
	 * Adds one name row to text and one price row to text1 for each item, so the two columns stay
	 * in step. An item with an empty name shows a toast (0 is Toast.LENGTH_SHORT) and stops the
	 * loop, so later items on that page are not shown. An entry that fails to parse is logged and
	 * adds no row to either column.
	 */
	public void refreshListView1() {
		lr.setText("请选择：");
		for (int i = 0; i < mData1.length(); i++) {
			try {
				JSONObject jo = mData1.getJSONObject(i);

				if (jo.getString("收费项目名称").equals("")) {
					Toast.makeText(getApplicationContext(), "没有更多数据", 0)
							.show();
					return;
				}
				final TextView tt = new TextView(this);
				tt.setText(jo.getString("收费项目名称"));
				tt.setPadding(0, 8, 0, 8);
				tt.setEllipsize(TextUtils.TruncateAt.END);
				tt.setSingleLine(true);
				tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				// Tapping an item copies it into the drug field and then follows the same rule as
				// the button.
				tt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						yaoping.setText(tt.getText().toString());

						if (yiyuan.getText().toString().equals("")) {

							gxcs_dialog dialog = new gxcs_dialog(
									drug_query.this, "提示", "请先选择医院或药店！");
							dialog.tyButton();
							dialog.show();
						} else {
							Intent intent = new Intent(drug_query.this,
									drug_xp.class);
							Bundle dd = new Bundle();
							dd.putString("drug", yaoping.getText().toString());
							dd.putString("yiyuan", yiyuan.getText().toString());
							intent.putExtras(dd);
							startActivity(intent);
						}

					}

				});
				TextView dd = new TextView(this);
				dd.setText("单价：" + jo.getString("单价") + "元");
				dd.setPadding(0, 8, 0, 8);
				dd.setEllipsize(TextUtils.TruncateAt.END);
				dd.setSingleLine(true);
				dd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				text.addView(tt);
				text1.addView(dd);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void init() {
		getTitlebarView().setTitle("药品（诊疗）查询");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.drug_query);
	}

	/**
	 * Does no work in the background; it only runs the next-page request in onPostExecute on the
	 * UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		// Simulates a background job.
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}

			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// 加载更多数据
			if (!yiyuan.getText().toString().equals("")) {
				// Example: once page 1 has loaded, a pull requests page 2 with size 50, then page
				// 3, and so on.
				page = page + 1;
				// The page size stays 50, so each pull brings the next 50 items.
				query_drug(yiyuan.getText().toString(), String.valueOf(page),
						String.valueOf(pageSize));
			}
			// Runs whether or not a hospital is set, and does not wait for query_drug's response,
			// whose progress dialog covers the wait.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);

		}
	}
}
