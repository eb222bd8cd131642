/*
 * Shows a person's hospitalisation cost records as cards in a pull-to-load table, ten records per
 * page. onCreate wires the pull-from-end listener and calls query, which sends the person id from
 * MyApplication and the date1/date2 intent extras with leixing=zhuyuan, stores the returned items
 * in mData and draws the first page. Each later pull runs GetDataTask, whose onPostExecute draws
 * the next page on the UI thread. refreshListView keeps the page counter count across calls, so
 * pages are appended below earlier ones. Each card's 详情 button opens zhuyuan_xq for that record.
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

import ui.gxcs_dialog;

public class zhuyuan_pay extends BocopActivity {

	private MyApplication myapplication;
	PullToRefreshScrollView mPullRefreshScrollView;
	private TableLayout scroll;
	ProgressDialog dialog;
	String zhuyuan;

	/**
	 * Records from the last successful query; refreshListView only reads from it by index.
	 */
	private JSONArray mData = new JSONArray();
	ScrollView mScrollView;
	/**
	 * Pages drawn so far; refreshListView increments it before computing the slice, so the first
	 * call draws page 1.
	 */
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myapplication = (MyApplication) getApplication();// 实例化全局变量类
		scroll = (TableLayout) this.findViewById(R.id.zhuyuan1);
		mPullRefreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.pull_refresh_scrollview);
		// Footer labels for pulling up from the bottom: pull to continue loading, loading, release
		// to refresh.
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		// Only a pull from the end triggers the listener, and here it loads the next page instead
		// of reloading.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置刷新模式
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A new task each time, because an AsyncTask instance can be executed only
						// once.
						new GetDataTask().execute();
					}

				});

		// Runs after the view setup because the response handler draws rows into scroll.
		query();
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("住院费用");

	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.zhuyuan_pay);

	}

	/**
	 * Lets a pull finish through the AsyncTask cycle so that page drawing and onRefreshComplete
	 * happen on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// No loading happens here; the data already sits in mData.
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {

			// Same arguments as the first page; which page is drawn comes from count, not from
			// these values.
			refreshListView(0, 10, 1);

			// Ends the refreshing state so the footer hides and the view accepts another pull.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Appends one page of record cards to scroll. The slice is [offset + (count-1)*step, step +
	 * (count-1)*step) after count grows by loadMoreTime; for example, with step 10 the second call
	 * (count 2) covers indices 10 to 19. Offset is added to the start only, not to the end.
	 */
	public void refreshListView(int offset, int step, int loadMoreTime) {
		count += loadMoreTime;
		int n = offset + (count - 1) * step;
		int end = step + (count - 1) * step;
		// Example: with 15 records the third call gives n = 20, and 15 <= 20 shows the
		// no-more-data toast instead of adding rows.
		if (mData.length() <= n) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Indices past the end of mData throw JSONException, caught below, so a short last
			// page adds only the records that exist.
			for (int i = n; i < end; i++) {
				try {
					// Final so that this card's click listener keeps this record rather than the
					// last one in the loop.
					final JSONObject jo;
					jo = mData.getJSONObject(i);

					// Spacer rows: blank (17sp) goes after the card and blank3 (5sp) before it.
					TableRow blank = new TableRow(this);
					TextView blank1 = new TextView(this);
					blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					blank1.setText(" ");
					blank.addView(blank1);

					TableRow blank3 = new TableRow(this);
					TextView blank4 = new TextView(this);
					blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank4.setText(" ");
					blank3.addView(blank4);

					TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					name1.setTextColor(getResources().getColor(R.color.blue));
					// The header row uses tyback, the body rows tyback1 and the button row
					// tyback2.
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("姓名:" + jo.getString("姓名"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);

					TableRow leixing1 = new TableRow(this);
					TextView jzlx1 = new TextView(this);
					jzlx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jzlx1.setTextColor(getResources().getColor(R.color.blue));
					leixing1.setBackgroundResource(R.drawable.tyback1);
					jzlx1.setText("就诊编号:" + jo.getString("住院门诊号"));
					jzlx1.setPadding(6, 0, 0, 8);
					leixing1.addView(jzlx1);

					TableRow leixing = new TableRow(this);
					TextView jzlx = new TextView(this);
					jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jzlx.setTextColor(getResources().getColor(R.color.blue));
					leixing.setBackgroundResource(R.drawable.tyback1);
					jzlx.setText("就诊类型:" + jo.getString("就诊类型"));
					jzlx.setPadding(6, 0, 0, 8);
					leixing.addView(jzlx);

					TableRow yyname = new TableRow(this);
					// A LinearLayout puts the label and the hospital name side by side in one
					// table cell.
					LinearLayout yy = new LinearLayout(this);
					TextView yyn = new TextView(this);// 医院名称前的标签
					yyn.setText("就诊医院:");
					TextView yyname1 = new TextView(this);
					yyname1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					yyname1.setTextColor(getResources().getColor(R.color.blue));
					yyn.setTextColor(getResources().getColor(R.color.blue));
					yyn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					yyname.setBackgroundResource(R.drawable.tyback1);
					yyname1.setText(jo.getString("医院名称"));

					yyname1.setPadding(0, 0, 6, 8);
					yyn.setPadding(6, 0, 0, 8);
					yy.addView(yyn);
					yy.addView(yyname1);
					yyname.addView(yy);

					TableRow ddian = new TableRow(this);
					TextView ddian1 = new TextView(this);
					ddian1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					ddian1.setTextColor(getResources().getColor(R.color.blue));
					ddian.setBackgroundResource(R.drawable.tyback1);
					ddian1.setText("费用发生地点:" + jo.getString("报销地点"));
					ddian1.setPadding(6, 0, 0, 8);
					ddian.addView(ddian1);

					TableRow bq = new TableRow(this);
					TextView bq1 = new TextView(this);
					bq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					bq1.setTextColor(getResources().getColor(R.color.blue));
					bq.setBackgroundResource(R.drawable.tyback1);
					bq1.setText("就诊病情:" + jo.getString("就诊病情"));
					bq1.setPadding(6, 0, 0, 8);
					bq.addView(bq1);

					TableRow intime = new TableRow(this);
					TextView intime1 = new TextView(this);
					intime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					intime1.setTextColor(getResources().getColor(R.color.blue));
					intime.setBackgroundResource(R.drawable.tyback1);
					intime1.setText("就诊入院时间:" + jo.getString("就诊入院时间"));
					intime1.setPadding(6, 0, 0, 8);
					intime.addView(intime1);

					TableRow outtime = new TableRow(this);
					TextView outtime1 = new TextView(this);
					outtime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					outtime1.setTextColor(getResources().getColor(R.color.blue));
					outtime.setBackgroundResource(R.drawable.tyback1);
					outtime1.setText("就诊出院时间:" + jo.getString("就诊出院时间"));
					outtime1.setPadding(6, 0, 0, 8);
					outtime.addView(outtime1);

					TableRow day = new TableRow(this);
					TextView day1 = new TextView(this);
					day1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					day1.setTextColor(getResources().getColor(R.color.blue));
					day.setBackgroundResource(R.drawable.tyback1);
					day1.setPadding(6, 0, 0, 8);
					day1.setText("天数:" + jo.getString("天数"));
					day.addView(day1);

					TableRow jssj = new TableRow(this);
					TextView jssj1 = new TextView(this);
					jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jssj1.setTextColor(getResources().getColor(R.color.blue));
					jssj.setBackgroundResource(R.drawable.tyback1);
					jssj1.setText("就诊结算时间:" + jo.getString("结算时间"));
					jssj1.setPadding(6, 0, 0, 8);
					jssj.addView(jssj1);

					TableRow allpay = new TableRow(this);
					TextView allpay1 = new TextView(this);
					allpay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					// The total is the only line drawn in red.
					allpay1.setTextColor(getResources().getColor(R.color.red));
					allpay.setBackgroundResource(R.drawable.tyback1);
					allpay1.setText("本次住院总费用:" + jo.getString("总费用") + "元");
					allpay1.setPadding(6, 0, 0, 8);
					allpay.addView(allpay1);

					TableRow qz = new TableRow(this);
					TextView qz1 = new TextView(this);
					qz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					qz1.setTextColor(getResources().getColor(R.color.blue));
					qz.setBackgroundResource(R.drawable.tyback1);
					// Heading for the breakdown rows that follow.
					qz1.setText("其中");
					qz1.setPadding(6, 0, 8, 12);
					qz.addView(qz1);

					TableRow zf1 = new TableRow(this);
					TextView zf11 = new TextView(this);
					zf11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zf11.setTextColor(getResources().getColor(R.color.blue));
					zf1.setBackgroundResource(R.drawable.tyback1);
					zf11.setText("医疗统筹支付:" + jo.getString("统筹支付") + "元");
					zf11.setPadding(6, 0, 0, 8);
					zf1.addView(zf11);

					TableRow db = new TableRow(this);
					TextView db1 = new TextView(this);
					db1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					db1.setTextColor(getResources().getColor(R.color.blue));
					db.setBackgroundResource(R.drawable.tyback1);
					db1.setText("职工大额医保支付：" + jo.getString("大额支付") + "元");
					db1.setPadding(6, 0, 0, 8);
					db.addView(db1);

					TableRow zf3 = new TableRow(this);
					TextView zf33 = new TextView(this);
					zf33.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zf33.setTextColor(getResources().getColor(R.color.blue));
					zf3.setBackgroundResource(R.drawable.tyback1);
					zf33.setText("医疗公务员补助支付:" + jo.getString("公务员支付") + "元");
					zf33.setPadding(6, 0, 0, 8);
					zf3.addView(zf33);

					TableRow grpay = new TableRow(this);
					TextView pay1 = new TextView(this);
					pay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					pay1.setTextColor(getResources().getColor(R.color.blue));
					grpay.setBackgroundResource(R.drawable.tyback1);
					pay1.setText("医疗个人账户支付:" + jo.getString("个人账户支付") + "元");
					pay1.setPadding(6, 0, 0, 8);
					grpay.addView(pay1);

					TableRow zf4 = new TableRow(this);
					TextView zf44 = new TextView(this);
					zf44.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zf44.setTextColor(getResources().getColor(R.color.blue));
					zf4.setBackgroundResource(R.drawable.tyback1);
					zf44.setText("现金支付:" + jo.getString("现金支付") + "元");
					zf44.setPadding(6, 0, 0, 8);
					zf4.addView(zf44);

					// The button row is a LinearLayout so the button can fill the cell.
					LinearLayout Btn1 = new LinearLayout(this);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);

					Button Btn_1 = new Button(this);
					Btn_1.setText("详情");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Btn_1.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);
					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn1);
					Btn1.setPadding(6, 0, 6, 20);
					Btn1.addView(Btn_1, lp);

					Btn_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(zhuyuan_pay.this,
									zhuyuan_xq.class);
							Bundle bundle = new Bundle();
							try {
								// The detail screen receives this record's 住院门诊号 under the key
								// codeid.
								bundle.putString("codeid",
										jo.getString("住院门诊号"));
							} catch (JSONException e) {
								// On failure the bundle stays empty and zhuyuan_xq is still
								// started.
								e.printStackTrace();
							}
							intent.putExtras(bundle);
							zhuyuan_pay.this.startActivity(intent);
						}
					});

					// A record with an empty name adds no rows and shows the no-records dialog
					// instead.
					String nn = jo.getString("姓名");
					if (nn.equals("")) {
						gxcs_dialog dialog = new gxcs_dialog(this, "提示",
								"该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					} else {
						// The order of these calls is the top-to-bottom order of the card.
						scroll.addView(blank3);
						scroll.addView(name);
						scroll.addView(leixing1);
						scroll.addView(leixing);
						scroll.addView(yyname);
						scroll.addView(ddian);
						scroll.addView(bq);
						scroll.addView(intime);
						scroll.addView(outtime);
						scroll.addView(day);
						scroll.addView(jssj);
						scroll.addView(allpay);
						scroll.addView(qz);
						scroll.addView(zf1);
						scroll.addView(db);
						scroll.addView(zf3);
						scroll.addView(grpay);
						scroll.addView(zf4);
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
	 * Sends the cost query and hands the result to refreshListView; the progress dialog shown here
	 * is dismissed in both callbacks.
	 */
	public void query() {
		final String personid = myapplication.getPersonid();
		Intent intent = getIntent();
		// date1 and date2 are taken from the starting intent as they are; no check is made here.
		String date1 = intent.getStringExtra("date1");
		String date2 = intent.getStringExtra("date2");
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		params.put("datebegin", date1);
		params.put("dateend", date2);
		params.put("leixing", "zhuyuan");
		dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
		// The endpoint URL comes from the yyxf string resource.
		GetData_2.get(getString(R.string.yyxf), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// Dismissed before the error dialog so the two are not stacked.
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(
								zhuyuan_pay.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {

						dialog.dismiss();

						try {

							// A response without an items key throws here, so no page is drawn and
							// count stays unchanged.
							mData = response.getJSONArray("items");

							// An empty list shows the no-records dialog but still falls through to
							// the first page below.
							if (mData.length() == 0 || mData == null) {

								gxcs_dialog dialog = new gxcs_dialog(
										zhuyuan_pay.this, "提示", "该查询无信息记录！");
								dialog.hideNegativeButton();
								dialog.show();
							}

							// With 0 items this gives count 1 and n 0, so the no-more-data toast
							// also shows.
							refreshListView(0, 10, 1);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
