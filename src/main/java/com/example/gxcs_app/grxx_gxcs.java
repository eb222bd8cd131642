/*
 * Shows one insured person's basic information and change records in a two-tab screen, built row
 * by row from two JSON requests keyed by the person id kept in MyApplication. query sends both
 * requests under one progress dialog: the first fills mData, which refreshListView rebuilds in the
 * first tab's table, and the second fills mData1, which refreshListView1 pages into the second
 * tab's table ten records at a time. Pulling past the bottom of the scroll view runs GetDataTask,
 * which appends the next page. onCreate either queries at once or waits for a "check_wdxx"
 * broadcast, depending on a flag in the "userinfo" preferences.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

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

public class grxx_gxcs extends BocopActivity {
	   PullToRefreshScrollView mPullRefreshScrollView;
		ScrollView mScrollView;
		/**
		 * Record being drawn by refreshListView1; it is a field, so every row-building step of one
		 * loop pass reads the same object.
		 */
		JSONObject jo;
		/**
		 * Basic-info records from the first request's "items" array; starts empty, so
		 * refreshListView draws nothing before a response arrives.
		 */
		private JSONArray mData = new JSONArray();
		/**
		 * Change records from the second request's "items" array, read page by page through count.
		 */
		private JSONArray mData1 = new JSONArray();
		private TableLayout scroll;
		private TableLayout scroll2; 
		private String personid;
		TabHost tab;
		/**
		 * Number of change-record pages already requested; refreshListView1 only ever adds to it,
		 * so each call moves one page further, even a call that finds no data.
		 */
		int count = 0;
		private MyApplication myapplication;// 要设置的变量声明
		private SharedPreferences sharedpreferences1;
		/**
		 * Sets up the two tabs and the pull-to-refresh view, then decides from the saved flag
		 * whether to query now or show the notice dialog first.
		 */
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			myapplication = (MyApplication) getApplication();
			personid = myapplication.getPersonid();
			 // Both tab indicators reuse the same layout, inflated twice so each tab gets its own
			 // view with its own label.
			 View tab_d = LayoutInflater.from(this).inflate(R.layout.tab, null);
			    TextView tab_t=(TextView)tab_d.findViewById(R.id.tab_t);
			    tab_t.setText("基本信息");
			    
			    View tab_d1 = LayoutInflater.from(this).inflate(R.layout.tab, null);
			       TextView tab_t1=(TextView)tab_d1.findViewById(R.id.tab_t);
			       tab_t1.setText("变更记录");
			    
			// These lookups need the content layout holding tabhost, table, table2 and the scroll
			// view to be in place, which it must be after super.onCreate.
			tab=(TabHost)findViewById(R.id.tabhost);
	        scroll = (TableLayout) findViewById(R.id.table);
	        scroll2 = (TableLayout) findViewById(R.id.table2);
	        // setup() must run before addTab on a TabHost found by id, or adding tabs fails.
	        tab.setup();
	        tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d)
					.setContent(R.id.tab1));
			tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1)
					.setContent(R.id.tab2));
			
	        mPullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
	        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
	        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
	        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

			// Only a pull past the bottom triggers a refresh, which fits appending further pages
			// rather than reloading the top.
			mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
			
			mPullRefreshScrollView
			.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
				@Override
				public void onRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					
						new GetDataTask().execute();
					}
					
			});
			// A missing "check_wdxx" entry reads as "", which is treated the same as any value
			// other than "1".
			sharedpreferences1= this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			String cc=sharedpreferences1.getString("check_wdxx", "");
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("check_wdxx");
			// The receiver is registered before the branch below, so a broadcast sent while the
			// notice dialog is open still reaches query.
			registerReceiver(mRefreshBroadcastReceiver, intentFilter);
			myapplication.setcheck("check_wdxx");
			// Unless the flag is "1", the notice dialog is shown and query is not called here;
			// within this class the only other caller is the broadcast receiver.
			if (!cc.equals("1")) {
			gxcs_dialog dialog = new gxcs_dialog(
					this,
					"提示",
					"        如您已参保，则可以查询出您的基本信息及各险种的参保信息。");
			dialog.check();
			dialog.show();
			}else {
				query();	
			}

		}

		@Override
		protected void onDestroy() {
			// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
			unregisterReceiver(mRefreshBroadcastReceiver);
			super.onDestroy();
		}
		/**
		 * Reruns both requests when a "check_wdxx" broadcast arrives; onReceive runs on the main
		 * thread, so query can open its dialog directly.
		 */
		private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() { 

		    @Override 
		    public void onReceive(Context context, Intent intent) { 
		    	if (intent.getAction().equals("check_wdxx")) {
		    		query();	
		    	}
		    }
		};

	    /**
	     * Gives the pull gesture an asynchronous step whose result string is unused; onPostExecute
	     * runs on the main thread, so it can add rows and end the refresh.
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
			
				// Asks for the next page: with count at 1 after the first load, this call makes
				// count 2 and shows records 10 to 19.
				refreshListView1(0, 10, 1);
				// Ends the pull animation even when no rows were added, so the view does not stay
				// in its loading state.
				mPullRefreshScrollView.onRefreshComplete();

				super.onPostExecute(result);
			}
		}	
		/**
		 * Appends one page of change records to the second tab without clearing it first. Worked
		 * example with value 0, pagerow 10, page 1: the first call makes count 1, giving a = 0 and
		 * b = 10; the second makes count 2, giving a = 10 and b = 20.
		 */
		public void refreshListView1(int value, int pagerow, int page) {

			count += page;
			int a = value + (count - 1) * pagerow;
			int b = pagerow + (count - 1) * pagerow;

			
			// No record at the start index means the page is past the end, so only a toast is
			// shown; an empty mData1 always ends here.
			if (mData1.length() <= a) {
				
				Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
						.show();

			} else {

				// Clamps the end to the data: with 13 records and a = 10, b drops from 20 to 13,
				// so records 10, 11 and 12 are drawn.
				if (b - mData1.length() > 0)
					b = mData1.length();
				for (int i = a; i < b; i++) {
					try {
						jo = mData1.getJSONObject(i);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					try {
						// Each record becomes six rows, one per entry in content; each string is
						// both the shown label and the JSON key read for that row.
						TableRow scrollTableRow[] = new TableRow[6];
						String[] content = {"单位名称","变更原因",
								"变更日期","变更类型","新单位名称","有效标志"};
						for (int a1 = 0; a1 < content.length; a1++) {
							scrollTableRow[a1] = new TableRow(this);
							TextView textView = new TextView(this);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
							textView.setTextColor(getResources().getColor(
									R.color.blue));
							LinearLayout mar=new LinearLayout(this);
							LayoutParams lp1=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
							lp1.setMargins(0, 0, 0,20);         
							// The first row takes the top background and extra top padding and the
							// last row the bottom ones, so each record's rows read as one framed
							// block.
							if (a1 == 0) {
								scrollTableRow[a1].setBackgroundResource(R.drawable.tyback);
								textView.setText(content[a1] + ":" +
										jo.getString(content[a1]));
								textView.setPadding(6, 20, 6, 8);
							} else if (a1 == 5) {
								scrollTableRow[a1]
										.setBackgroundResource(R.drawable.tyback2);
								textView.setText(content[a1] + ":" +
										jo.getString(content[a1]));
								textView.setPadding(6, 0, 6, 20);
							}
							else if (a1 == 4) {
								scrollTableRow[a1]
										.setBackgroundResource(R.drawable.tyback1);	
								textView.setText(content[a1] + ":" +
										jo.getString(content[a1]));
								textView.setPadding(6, 0, 6, 8);
							// The new-unit row only stays visible for a record whose change type
							// is this exact string; any other type hides it.
							if (!jo.getString(content[3]).equals("职工本系统内转移")) {
								scrollTableRow[a1].setVisibility(View.GONE);	
							}	
							}else {
								scrollTableRow[a1]
										.setBackgroundResource(R.drawable.tyback1);
								textView.setText(content[a1] + ":" +
										jo.getString(content[a1]));
								textView.setPadding(6, 0, 6, 8);
							}
							
							// The last row is wrapped in a LinearLayout whose bottom margin of 20
							// separates one record's block from the next.
							if (a1 == 5) {
								scrollTableRow[a1].addView(textView);
								mar.addView(scrollTableRow[a1], lp1);
								scroll2.addView(mar);
							}
							else {
								scrollTableRow[a1].addView(textView);
								scroll2.addView(scrollTableRow[a1]);
							}
							
						}
						
					} catch (JSONException e) {
						// A missing key stops the rest of this record's rows, but rows already
						// added stay and the loop goes on to the next record.
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Rebuilds the first tab from mData, one framed block of rows per record in a fixed order.
		 */
		public void refreshListView() {
			// Clearing first keeps repeated queries from stacking a second copy of the same
			// blocks.
			scroll.removeAllViews();
		for (int i = 0; i < mData.length(); i++) {
			try {
				JSONObject jo = mData.getJSONObject(i);
				// Blank row, appended after each record's rows as spacing between records.
				TableRow g = new TableRow(this);

				TextView g1 = new TextView(this);
				g1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				g1.setText(" ");
				g.addView(g1);
				TableRow f = new TableRow(this);

				TextView f1 = new TextView(this);
				f1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				f1.setText(" ");
				f.addView(f1);
				
				TableRow r = new TableRow(this);

				TextView r1 = new TextView(this);
				r1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				r1.setTextColor(getResources().getColor(R.color.blue));
				r.setBackgroundResource(R.drawable.tyback);
				r1.setText("姓名:" + jo.getString("aac003"));
				r1.setEms(16);
				r1.setPadding(6, 20, 0, 8);
				r.addView(r1);
				TableRow yg = new TableRow(this);
				TextView yg1 = new TextView(this);
				yg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				yg1.setTextColor(getResources().getColor(R.color.blue));
				yg.setBackgroundResource(R.drawable.tyback1);
				yg1.setText("参保机构名称:" + jo.getString("aab034"));
				yg1.setPadding(6, 0, 0, 8);
				yg.addView(yg1);
				TableRow gl = new TableRow(this);
				TextView gl1 = new TextView(this);
				gl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gl1.setTextColor(getResources().getColor(R.color.blue));
				gl.setBackgroundResource(R.drawable.tyback1);
				gl1.setText("个人编号:" + jo.getString("aac001"));
				gl1.setPadding(6, 0, 6, 8);
				gl.addView(gl1);
				TableRow aksfz = new TableRow(this);
				// This row puts the label and value in separate TextViews inside a LinearLayout,
				// so a long unit name wraps in its own view instead of under the label.
				LinearLayout ll=new LinearLayout(this);
				TextView textView = new TextView(this);
				textView.setText("参保单位名称:");
				textView.setTextColor(getResources().getColor(R.color.blue));
				TextView result = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				result.setTextColor(getResources().getColor(R.color.blue));
				aksfz.setBackgroundResource(R.drawable.tyback1);
				result.setText(jo.getString("aab004"));
				textView.setPadding(6, 0, 0, 0);
				result.setPadding(6, 0, 0, 8);
				ll.addView(textView);
				ll.addView(result);
				aksfz.addView(ll);
				TableRow ak023 = new TableRow(this);
				TextView ak023_1 = new TextView(this);
				ak023_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ak023_1.setTextColor(getResources().getColor(R.color.blue));
				ak023.setBackgroundResource(R.drawable.tyback1);
				ak023_1.setText("申报工资:" + jo.getString("aac040")+"元");
				ak023_1.setPadding(6, 0, 0, 8);
				ak023.addView(ak023_1);
				TableRow zhqzd = new TableRow(this);
				TextView zhqzd_1 = new TextView(this);
				zhqzd_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				zhqzd_1.setTextColor(getResources().getColor(R.color.blue));
				zhqzd.setBackgroundResource(R.drawable.tyback1);
				zhqzd_1.setPadding(6, 0, 0, 8);
				// The year is the text before the first "-", so "1900-01-01" gives "1900" and only
				// the label is shown.
				String aac007=jo.getString("aac007");
				String aac007q=aac007.split("-")[0];
				// 1900 marks an unknown start date
				if (aac007q.equals("1900")) {
					zhqzd_1.setText("参加工作时间:");
				}else {
					zhqzd_1.setText("参加工作时间:" + jo.getString("aac007"));	
				}
				zhqzd.addView(zhqzd_1);	
				TableRow yanglao = new TableRow(this);
				TextView yanglao_1 = new TextView(this);
				yanglao_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				yanglao_1.setTextColor(getResources().getColor(R.color.blue));
				yanglao.setBackgroundResource(R.drawable.tyback1);
				yanglao_1.setText("养老首次参保年月:" + jo.getString("养老首次参保年月"));
				yanglao_1.setPadding(6, 0, 0, 8);
				yanglao.addView(yanglao_1);
				TableRow yiliao = new TableRow(this);
				TextView yiliao_1 = new TextView(this);
				yiliao_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				yiliao_1.setTextColor(getResources().getColor(R.color.blue));
				yiliao.setBackgroundResource(R.drawable.tyback1);
				yiliao_1.setText("医疗首次参保年月:" + jo.getString("医疗首次参保年月"));
				yiliao_1.setPadding(6, 0, 0, 8);
				yiliao.addView(yiliao_1);
				TableRow shiye = new TableRow(this);
				TextView shiye_1 = new TextView(this);
				shiye_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				shiye_1.setTextColor(getResources().getColor(R.color.blue));
				shiye.setBackgroundResource(R.drawable.tyback1);
				shiye_1.setText("失业首次参保年月:" + jo.getString("失业首次参保年月"));
				shiye_1.setPadding(6, 0, 0, 8);
				shiye.addView(shiye_1);
				TableRow gongshang = new TableRow(this);
				TextView gongshang_1 = new TextView(this);
				gongshang_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gongshang_1.setTextColor(getResources().getColor(R.color.blue));
				gongshang.setBackgroundResource(R.drawable.tyback1);
				gongshang_1.setText("工伤首次参保年月:" + jo.getString("工伤首次参保年月"));
				gongshang_1.setPadding(6, 0, 0, 8);
				gongshang.addView(gongshang_1);
				TableRow shengyu = new TableRow(this);
				TextView shengyu_1 = new TextView(this);
				shengyu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				shengyu_1.setTextColor(getResources().getColor(R.color.blue));
				shengyu.setBackgroundResource(R.drawable.tyback1);
				shengyu_1.setText("生育首次参保年月:"+jo.getString("生育首次参保年月"));
				shengyu_1.setPadding(6, 0, 0, 8);
				shengyu.addView(shengyu_1);
				TableRow ylst = new TableRow(this);
				TextView ylst_1 = new TextView(this);
				ylst_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ylst_1.setTextColor(getResources().getColor(R.color.blue));
				ylst.setBackgroundResource(R.drawable.tyback1);
				ylst_1.setText("出生年月日:" + jo.getString("aac006"));
				ylst_1.setPadding(6, 0, 0, 8);
				ylst.addView(ylst_1);

				TableRow ffzh = new TableRow(this);
				TextView ffzh_1 = new TextView(this);
				ffzh_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ffzh_1.setTextColor(getResources().getColor(R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);

				ffzh_1.setText("性别:" + jo.getString("aac004"));
				ffzh_1.setPadding(6, 0, 6, 8);
				ffzh.addView(ffzh_1);

				TableRow ffyh = new TableRow(this);
				TextView ffyh_1 = new TextView(this);
				ffyh_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ffyh_1.setTextColor(getResources().getColor(R.color.blue));
				ffyh.setBackgroundResource(R.drawable.tyback1);
				ffyh_1.setText("民族:"+ jo.getString("aac005"));
				ffyh_1.setPadding(6, 0, 0, 8);
				ffyh.addView(ffyh_1);
				TableRow zhh = new TableRow(this);
				TextView zhh_1 = new TextView(this);
				
	            zhh_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				zhh_1.setTextColor(getResources().getColor(R.color.blue));
				zhh.setBackgroundResource(R.drawable.tyback1);
				zhh_1.setText("个人身份:" + jo.getString("aac012"));
				zhh_1.setPadding(6, 0, 0, 8);
				zhh.addView(zhh_1);
				TableRow dqylj = new TableRow(this);
				TextView dqylj_1 = new TextView(this);
				dqylj_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dqylj_1.setTextColor(getResources().getColor(R.color.blue));
				dqylj.setBackgroundResource(R.drawable.tyback1);
				dqylj_1.setText("用工形式:" + jo.getString("aac013"));
				dqylj_1.setPadding(6, 0, 0, 8);
				dqylj.addView(dqylj_1);
				TableRow ljylj = new TableRow(this);
				TextView ljylj_1 = new TextView(this);
				ljylj_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ljylj_1.setTextColor(getResources().getColor(R.color.blue));
				ljylj.setBackgroundResource(R.drawable.tyback1);
				ljylj_1.setText("联系电话:" + jo.getString("aae005"));
				ljylj_1.setPadding(6, 0, 0, 8);
				ljylj.addView(ljylj_1);
				TableRow stys = new TableRow(this);
				TextView stys_1 = new TextView(this);
				stys_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				stys_1.setTextColor(getResources().getColor(R.color.blue));
				// The address row closes the block, so it takes the bottom background and bottom
				// padding of 20.
				stys.setBackgroundResource(R.drawable.tyback2);

				stys_1.setText("通讯地址:" + jo.getString("aae006"));
				stys_1.setPadding(6, 0, 0, 20);
				stys.addView(stys_1);
				
				
			// Order of addView calls is the order shown on screen; the region check below only
			// drops the five first-enrolment rows from the middle.
			scroll.addView(r);
				scroll.addView(yg);
				scroll.addView(gl);
				scroll.addView(aksfz);
				scroll.addView(ak023);
				scroll.addView(zhqzd);
				String aab301=myapplication.getAab301();
				// Compares the first four characters of the region code kept in MyApplication, so
				// that code needs at least four characters.
				String a=aab301.substring(0, 4);
				// region 4511 does not show the per-insurance first-enrolment rows
				if (!a.equals("4511")) {
				scroll.addView(yanglao); 
				scroll.addView(yiliao);
				scroll.addView(shiye);
				scroll.addView(gongshang);
				scroll.addView(shengyu);
				}
				scroll.addView(ylst); 
				scroll.addView(ffzh);
				scroll.addView(ffyh);
				scroll.addView(zhh);
				scroll.addView(dqylj);
				scroll.addView(ljylj);
				scroll.addView(stys);
				scroll.addView(g);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
		/**
		 * Sends both requests with the person id read again from MyApplication, and one progress
		 * dialog covers both.
		 */
		public void query() {
           
			String personid=myapplication.getPersonid();
			RequestParams params = new RequestParams();
			  params.put("personid", personid);
			// The dialog is shared: whichever handler runs first closes it, and the later dismiss
			// finds it already closed.
			final ProgressDialog dialog = ProgressDialog.show(this,
					"查询中", "请稍等...", true);

			GetData_2.get(getString(R.string.persioninfo), params, new JsonHttpResponseHandler() {
				// A failed request shows the network-error dialog with only its positive button;
				// the other request still runs and may fill its tab.
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					dialog.dismiss();
					gxcs_dialog dialog = new gxcs_dialog(grxx_gxcs.this,"提示","很抱歉，网络异常！");
					dialog.hideNegativeButton();
					dialog.show();
					super.onFailure(statusCode, e, errorResponse);
				}

				//说明：在这个方法中返回了响应的json
				public void onSuccess(JSONObject response) {
					dialog.dismiss();
					try {
						mData = response.getJSONArray("items");
						// An empty list only adds a notice; refreshListView still runs and leaves
						// the first tab cleared.
						if (mData.length()==0||mData==null) {
							gxcs_dialog dialog = new gxcs_dialog(grxx_gxcs.this,"提示","该查询无信息记录！");
							dialog.hideNegativeButton();
							dialog.show();	
						}
						// Drawing happens here in the callback, so the first tab shows nothing
						// until this response arrives.
						refreshListView();			
							} catch (JSONException e) {
								e.printStackTrace();
							}
						
				}
			});
			  GetData_2.get(getString(R.string.bgxx), params, new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(grxx_gxcs.this,"提示","很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					//说明：在这个方法中返回了响应的json
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							// A new array replaces the old one, but count keeps its value, so a
							// later query starts past the first page.
							mData1 = response.getJSONArray("items");
							if (mData1.length()==0||mData1==null) {
								gxcs_dialog dialog = new gxcs_dialog(grxx_gxcs.this,"提示","该查询无信息记录！");
								dialog.hideNegativeButton();
								dialog.show();	
							}
							// Same page step as a pull: on the first query count goes from 0 to 1
							// and records 0 to 9 are drawn.
							refreshListView1(0, 10, 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							
					}
				});

		

		}	
		
		@Override
		public void init() {
			getTitlebarView().setTitle("个人基本信息");
		}

		@Override
		public void setLayout() {
			// Hook from BocopActivity that supplies the layout holding the tab host and both
			// tables.
			setTitleContentView(R.layout.jbxx_gxcs);
		}

		
	}
