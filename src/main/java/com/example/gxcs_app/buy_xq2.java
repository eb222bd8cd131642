/*
 * Looks up charge items by the name passed in the launching intent's "n" extra, posting that name
 * with page number 1 and keeping the returned items array in mData. refreshListView then renders
 * that array twenty entries at a time into the bbb table, adding rows only for items whose charge
 * category is 药品. Pulling up from the bottom runs GetDataTask, which renders the next twenty
 * entries on the main thread. count holds how many pages have been rendered and is reset by each
 * new query. Tapping an item's price button returns its name to the caller with result code 1 and
 * closes the screen.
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

public class buy_xq2 extends BocopActivity {
	private TableLayout scroll;
	/**
	 * count is the number of twenty-item pages rendered so far; t counts drug rows added and is
	 * never reset, so it spans every page and every query.
	 */
	int count = 0;
	int t = 0;

	/**
	 * Holds every item from the last successful query; later pages are sliced from this array
	 * locally rather than fetched again.
	 */
	private JSONArray mData = new JSONArray();

	PullToRefreshScrollView mPullRefreshScrollView;
	LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scroll = (TableLayout) findViewById(R.id.bbb);

		// 药品查询
		query(this.getIntent().getStringExtra("n"));
		// 刷新部分
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");//刚下拉时，显示的提示
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");//刷新时
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");//下来达到一定距离时，显示的提示

		// Only a pull up at the bottom of the scroll view starts a refresh, which matches the
		// load-more labels set above.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Load the next page.
						new GetDataTask().execute();
					}
				});
	}

	// 药品查询
	public void query(String mc) {
		RequestParams params = new RequestParams();
		params.put("name", mc);
		// The request always asks for page 1; the pages shown after it come from slicing mData,
		// not from further requests.
		params.put("pagenumber", "1");
		// 加载加载提示
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.post(this.getString(R.string.drug), params,
				new JsonHttpResponseHandler() {
					// 下载失败
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// The progress dialog is dismissed first because the gxcs_dialog declared
						// below reuses the name dialog inside this handler.
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(buy_xq2.this,
								"提示", "很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							// Clears earlier rows and resets count so that the refreshListView
							// call below renders from item 0 again.
							scroll.removeAllViews();
							count = 0;
							mData = response.getJSONArray("items");
							// When the array is empty this notice is shown and refreshListView
							// still runs; its bound check then fails (0 > 0), so it also shows the
							// no-more-data toast.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(
										buy_xq2.this, "提示", "该查询无信息记录！");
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

	// 刷新数据：每次调用显示下一页（每页 ys 条）
	public void refreshListView(int start, int ys, int step) {
		// The page counter advances before the slice is computed, so the first call after a query
		// draws page 1.
		count += step;
		// With start 0 and ys 20: count 1 gives k 0 and end 20, and count 2 gives k 20 and end 40.
		int k = start + (count - 1) * ys, end = ys + (count - 1) * ys;
		// 判断是否查询道数据
		if (mData.length() > k) {
			for (int i = k; i < end; i++) {
				try {
					// jo is final so that this item's click handler can read its name later.
					final JSONObject jo = mData.getJSONObject(i);

					TableRow blank = new TableRow(this);
					final TextView blank1 = new TextView(this);
					blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					blank1.setText(" ");
					blank.addView(blank1);
					// 间隔1
					TableRow blank3 = new TableRow(this);
					final TextView blank4 = new TextView(this);
					blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank4.setText(" ");
					blank3.addView(blank4);

					// 名字+背景
					TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					name1.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("药品名称:"
							+ jo.getString("收费项目名称"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);

					// 收费大类
					TableRow dizhi = new TableRow(this);
					TextView dizhi1 = new TextView(this);
					dizhi1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dizhi1.setTextColor(getResources().getColor(R.color.blue));
					dizhi.setBackgroundResource(R.drawable.tyback1);
					dizhi1.setText("收费大类:" + jo.getString("收费大类"));
					dizhi1.setEms(16);
					dizhi1.setPadding(6, 0, 0, 8);
					dizhi.addView(dizhi1);

					// 收费细类
					TableRow xianqu = new TableRow(this);
					TextView xianqu1 = new TextView(this);
					xianqu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					xianqu1.setTextColor(getResources().getColor(R.color.blue));
					xianqu.setBackgroundResource(R.drawable.tyback1);
					xianqu1.setText("收费细类:" + jo.getString("收费细类"));
					xianqu1.setEms(16);
					xianqu1.setPadding(6, 0, 0, 8);
					xianqu.addView(xianqu1);

					// 医保类型
					TableRow ddd = new TableRow(this);
					TextView aa = new TextView(this);
					aa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					aa.setTextColor(getResources().getColor(R.color.blue));
					ddd.setBackgroundResource(R.drawable.tyback1);
					aa.setText("医保类型:" + jo.getString("医保类型"));
					aa.setPadding(6, 0, 0, 8);
					ddd.addView(aa);

					// 剂型
					TableRow zz = new TableRow(this);
					TextView az = new TextView(this);
					az.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					az.setTextColor(getResources().getColor(R.color.blue));
					zz.setBackgroundResource(R.drawable.tyback1);
					az.setText("剂型:" + jo.getString("剂型"));
					az.setPadding(6, 0, 0, 8);
					zz.addView(az);

					// 编码
					TableRow zz1 = new TableRow(this);
					TextView az1 = new TextView(this);
					az1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					az1.setTextColor(getResources().getColor(R.color.blue));
					zz1.setBackgroundResource(R.drawable.tyback1);
					az1.setText("收费项目编码:" + jo.getString("收费项目编码"));
					az1.setPadding(6, 0, 0, 8);
					zz1.addView(az1);

					// 价格
					LinearLayout Btn1 = new LinearLayout(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					final Button Btn_1 = new Button(this);
					Btn_1.setText("价格详情");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Btn_1.setGravity(Gravity.CENTER);

					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
					Btn_1.setTextColor(getResources().getColor(R.color.white));
					Btn1.setPadding(6, 0, 6, 20);
					Btn1.addView(Btn_1, lp);

					Btn_1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent data = new Intent();
							try {
								data.putExtra("name", jo.getString("收费项目名称"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Hands the item's name back to the launching activity under result
							// code 1; if reading the name fails, the intent is returned without
							// the extra.
							setResult(1, data);
							finish();// 返回数据
						}

					});

					// Every view above is built before this check, so an item with an empty name
					// or a category other than 药品 adds nothing to the table.
					String nn = jo.getString("收费项目名称");
					if (nn.equals("")) {
						gxcs_dialog dialog = new gxcs_dialog(this, "提示", "很抱歉，没有查询到数据！");
						dialog.tyButton();
						dialog.show();

					} else {
						String category = jo.getString("收费大类");
						if (category.equals("药品")) {
							// Rows are added in display order: small spacer, name, category,
							// subcategory, insurance type, dosage form, code, button, then large
							// spacer.
							scroll.addView(blank3);
							scroll.addView(name);
							scroll.addView(dizhi);
							scroll.addView(xianqu);
							scroll.addView(ddd);
							scroll.addView(zz);
							scroll.addView(zz1);
							scroll.addView(Btn1);
							scroll.addView(blank);
							t++;
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Because t spans all pages, this notice appears after a page only while no drug row
			// has been added since the activity started.
			if (t == 0) {
				gxcs_dialog dialog = new gxcs_dialog(this, "提示", "很抱歉，没有查询到数据！");
				dialog.tyButton();
				dialog.show();

			}
		} else {
			// Reached when the next page would start at or past the end of mData, which includes
			// an empty result.
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 刷新部分
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// No real background work is done; the task only defers rendering to
				// onPostExecute, which runs on the main thread where views may be changed.
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			refreshListView(0, 20, 1);
			// Called after the new rows are added, so the loading header closes once the page is
			// drawn.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("选择药品");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.buy_xq2);
	}

}
