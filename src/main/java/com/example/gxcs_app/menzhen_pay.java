/*
 * Fetches a person's outpatient (pharmacy) expense records for a date range and shows them page by
 * page as stacked table rows. onCreate sets up the pull-up control and calls query(), which sends
 * the person id, the two dates from the starting Intent and the type "menzhen". On success the
 * "items" array is stored in mData and refreshListView shows the first ten records. Each later
 * pull-up runs GetDataTask, which shows the next ten from the same mData. mData and the page
 * counter count are shared by these paths, and each record's details button opens menzhen_xq.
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

/**
 * setLayout and init override BocopActivity hooks for the content view and the title, while every
 * record row is built in code.
 */
public class menzhen_pay  extends BocopActivity  {
	private MyApplication	myapplication;				//变量全局化
	/**
	 * Holds every record from the last successful query; it starts empty, so a pull-up before the
	 * reply arrives only shows the "没有更多数据" toast.
	 */
	private JSONArray mData = new JSONArray();
	PullToRefreshScrollView mPullRefreshScrollView;		//定位刷新
	ScrollView mScrollView;
	private TableLayout scroll;
	String menzhen;
	/**
	 * Pages requested so far. refreshListView adds to it before computing the range, so it is 1
	 * once the first page has been shown.
	 */
	int count = 0;
	String date1, date2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		scroll = (TableLayout)findViewById(R.id.menzhen1);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);		//设置上拉加载
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		
		// Only pulling past the bottom triggers a refresh, so the gesture acts as "load more" and
		// never reloads from the top.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// No new data is fetched here: the task's completion shows the next page of the
				// records already held in mData.
				new GetDataTask().execute();
			}

		});
		// Called after the pull listener is set, so the first page comes from the server reply and
		// not from a pull.
		query();
	}
	@Override
	public void init() {
		getTitlebarView().setTitle("门诊（药店）费用");
	}
	/**
	 * Turns the page counter into an index range of width end. First call (0,10,1): count=1,
	 * start=0, end=10. Second call: count=2, start=0+1*10=10, end=10+1*10=20.
	 */
	public void refreshListView(int start,int end,int m){
		count = count + m;
		start = start + (count-1)*end;
		end   = end + (count-1)*end;
		// With 25 records the third call gets start=20 and shows 20..24, and the fourth gets
		// start=30 and only toasts. count still rises on every call.
		if(mData.length()<=start){
			Toast.makeText(getApplicationContext(), "没有更多数据",Toast.LENGTH_SHORT).show();
		}else{
			// When fewer than ten records remain, getJSONObject on an index past the end throws
			// JSONException. The catch below logs it, so the page just stops at the last record.
			for(int i=start;i<end;i++){
				JSONObject jo;
				try {
					jo = mData.getJSONObject(i);

					// The 17sp blank row is added after a record and the 5sp one (kongbai1) before
					// it, which spaces the record blocks apart.
					TableRow kongbai = new TableRow(this);
					TextView TV = new TextView(this);									//  空格
					TV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					TV.setText(" ");
					kongbai.addView(TV);

					TableRow kongbai1 = new TableRow(this);
					TextView TV1 = new TextView(this);									//  空格
					TV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					TV1.setText(" ");
					kongbai1.addView(TV1);

					TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);                      //姓名
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					name1.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("姓名:" + jo.getString("姓名"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);

					TableRow leixing1 = new TableRow(this);			//就诊编号
					TextView jzlx1 = new TextView(this);
					jzlx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jzlx1.setTextColor(getResources().getColor(R.color.blue));
					leixing1.setBackgroundResource(R.drawable.tyback1);
					jzlx1.setText("就诊编号:" + jo.getString("住院门诊号"));
					jzlx1.setPadding(6, 0, 0, 8);
					leixing1.addView(jzlx1);


					TableRow leixing = new TableRow(this);			//就诊类型
					TextView jzlx = new TextView(this);
					jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jzlx.setTextColor(getResources().getColor(R.color.blue));
					leixing.setBackgroundResource(R.drawable.tyback1);
					jzlx.setText("就诊类型:" + jo.getString("就诊类型"));
					jzlx.setPadding(6, 0, 0, 8);
					leixing.addView(jzlx);

					// The label and the hospital name are placed in one horizontal LinearLayout so
					// both sit in a single table cell side by side.
					TableRow yyname = new TableRow(this);            //  医院（药店名称）
					LinearLayout yy = new LinearLayout(this);
					TextView yyn = new TextView(this);
					yyn.setText("就诊医院(药店):");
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

					TableRow intime = new TableRow(this);		//费用发生地点
					TextView intime1 = new TextView(this);
					intime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					intime1.setTextColor(getResources().getColor(R.color.blue));
					intime.setBackgroundResource(R.drawable.tyback1);
					intime1.setText("费用发生地点:"+jo.getString("报销地点"));
					intime1.setPadding(6, 0, 0, 8);
					intime.addView(intime1);


					TableRow outtime = new TableRow(this);			//结算时间
					TextView outtime1 = new TextView(this);
					outtime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					outtime1.setTextColor(getResources().getColor(R.color.blue));
					outtime.setBackgroundResource(R.drawable.tyback1);
					outtime1.setText("就诊结算时间:" + jo.getString("结算时间"));
					outtime1.setPadding(6, 0, 0, 8);
					outtime.addView(outtime1);


					TableRow day = new TableRow(this);			//医疗总费用
					TextView day1 = new TextView(this);
					day1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					day1.setTextColor(getResources().getColor(R.color.red));
					day.setBackgroundResource(R.drawable.tyback1);
					day1.setPadding(6, 0, 0, 8);
					// Amounts are the server's strings with "元" appended. Nothing is parsed, so
					// any format the server sends is shown unchanged.
					day1.setText("医疗总费用:" + jo.getString("总费用") +"元");
					day.addView(day1);

					TableRow grpay = new TableRow(this);			//其中
					TextView pay1 = new TextView(this);
					pay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					pay1.setTextColor(getResources().getColor(R.color.blue));
					grpay.setBackgroundResource(R.drawable.tyback1);
					pay1.setText("其中");
					pay1.setPadding(6, 0, 0, 12);
					grpay.addView(pay1);

					TableRow mzh = new TableRow(this);			//医疗统筹支付
					TextView mzh1 = new TextView(this);
					mzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					mzh1.setTextColor(getResources().getColor(R.color.blue));
					mzh.setBackgroundResource(R.drawable.tyback1);
					mzh1.setText("医疗统筹支付:" + jo.getString("统筹支付")+"元");
					mzh1.setPadding(6, 0, 0, 8);
					mzh.addView(mzh1);

					TableRow jssj = new TableRow(this);			//医疗个人账户支付
					TextView jssj1 = new TextView(this);
					jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					jssj1.setTextColor(getResources().getColor(R.color.blue));
					jssj.setBackgroundResource(R.drawable.tyback1);
					jssj1.setText("医疗个人账户支付:" + jo.getString("个人账户支付")+"元");
					jssj1.setPadding(6, 0, 0, 8);
					jssj.addView(jssj1);

					TableRow zf = new TableRow(this);			//现金支付
					TextView zf1 = new TextView(this);
					zf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zf1.setTextColor(getResources().getColor(R.color.blue));
					zf.setBackgroundResource(R.drawable.tyback1);
					zf1.setText("现金支付:" + jo.getString("现金支付")+"元");
					zf1.setPadding(6, 0, 0, 8);
					zf.addView(zf1);

					LinearLayout Btn1 = new LinearLayout(this);         //添加链接
					// The button fills its container, so it stretches across the row.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					Button Btn_1 = new Button(this);
					Btn_1.setText("详情");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Btn_1.setGravity(Gravity.CENTER);
					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn1);
					Btn1.setPadding(6, 0, 6, 20);
					Btn1.addView(Btn_1, lp);
					// The listener captures this iteration's jo, so each details button passes its
					// own record's 住院门诊号 to menzhen_xq under the key "codeid".
					Btn_1.setOnClickListener(new View.OnClickListener() {						//添加监听事件
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(menzhen_pay.this,menzhen_xq.class);
							Bundle bundle=new Bundle();
							try {
								bundle.putString("codeid", jo.getString("住院门诊号"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							intent.putExtras(bundle);
							startActivity(intent);						
						}
					});
					String nn =jo.getString("姓名");
					// A record with an empty 姓名 is treated as "no data": its rows are built but
					// never added, and a dialog is shown instead.
					if(nn.equals("")){
						gxcs_dialog dialog = new gxcs_dialog(this, "提示",
								"很抱歉，没有查询到数据！");
						dialog.hideNegativeButton();
						dialog.show();
					}else{
						// The order of these addView calls is the order the fields appear on
						// screen within each record block.
						scroll.addView(kongbai1);				//空格
						scroll.addView(name);				//姓名
						scroll.addView(leixing1);
						scroll.addView(leixing);			//就诊类型
						scroll.addView(yyname); 			//医院（药店）名称
						scroll.addView(intime); 			//费用发生地点
						scroll.addView(outtime); 			//结算时间
						scroll.addView(day); 				//医疗总费用
						scroll.addView(grpay); 				//其中
						scroll.addView(mzh);           	   //医疗统筹支付
						scroll.addView(jssj);				//医疗个人账户支付
						scroll.addView(zf);					//现金支付
						scroll.addView(Btn1);  //按钮
						scroll.addView(kongbai);				//空格
					}	

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// No loading happens in the background: the task exists only so the page is added in
			// onPostExecute, after the pull gesture's callback has returned.
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}

			return "Added after refresh...I add";					//刷新完成返回的文字
		}

		@Override
		protected void onPostExecute(String result) {

			// onPostExecute runs on the UI thread, so the rows can be added here.
			// onRefreshComplete then hides the "加载中" header so another pull can start.
			refreshListView(0, 10,1);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	@Override
	public void setLayout() {
		setTitleContentView(R.layout.menzhen_pay);
	}
	@SuppressWarnings("deprecation")
	public void query(){									//服务器获取数据
		String personid = myapplication.getPersonid();
		final RequestParams params = new RequestParams();
		Intent intent = getIntent();
		String date1 = intent.getStringExtra("date1");
		String date2 = intent.getStringExtra("date2");
		params.put("personid", personid);
		params.put("datebegin", date1);
		params.put("dateend", date2);
		params.put("leixing", "menzhen");

		AsyncHttpClient client = new AsyncHttpClient(); 
		// The blocking progress dialog is dismissed first in both callbacks, so it closes whether
		// the request succeeds or fails.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中","请稍等...", true);

		// The address comes from the string resource mzfy. The handler's callbacks are where mData
		// is filled and the first page is drawn.
		GetData_2.get(getString(R.string.mzfy), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
											JSONObject errorResponse) {
						// On any failure mData stays as it was and a one-button dialog reports a
						// network error.
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(menzhen_pay.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							// A reply without "items" throws JSONException and ends in the catch
							// below with the no-data dialog.
							mData = response.getJSONArray("items");
							// An empty list shows the dialog, and refreshListView still runs
							// below, where a length of 0 also produces the "没有更多数据" toast.
							if(mData.length()==0 || mData==null){
								gxcs_dialog dialog = new gxcs_dialog(menzhen_pay.this, "提示",
										"很抱歉，没有查询到数据！");
								dialog.hideNegativeButton();
								dialog.show();
							}
							// This advances count to 1, so the next pull-up shows records 10 to
							// 19.
							refreshListView(0, 10,1);
						} catch (JSONException e) {
							e.printStackTrace();
							gxcs_dialog dialog = new gxcs_dialog(menzhen_pay.this, "提示",
									"很抱歉，没有查询到数据！");
							dialog.hideNegativeButton();
							dialog.show();
						}
					}

				});
	}


}
