/*
 * Searches a server for charge items matching the hospital and item name passed in the launching
 * intent, and draws each returned item as a block of ten table rows. onCreate asks for page 1 of
 * 30 with flag "1"; each pull past the bottom runs GetDataTask, which raises p and asks for the
 * next page with flag "2". query's handler puts the response's "items" array into mData and calls
 * refreshListView1, which appends rows for that array to the table. The flag decides how empty
 * results are reported: a dialog on the first load, a toast on later pulls.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class drug_xp extends BocopActivity {
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	/**
	 * Holds only the latest page: each successful response replaces it, while rows already drawn
	 * stay in the table, so the list grows by one page per pull.
	 */
	private JSONArray mData = new JSONArray();
	int count = 0;
	private TableLayout scroll;
	ProgressDialog dialog;
	private MyApplication myapplication;
	
	JSONObject jo;
	/**
	 * p and s are the page and page size for the next pull. Each pull adds 1 to p, and a failed
	 * pull takes it back; s stays 30.
	 */
	int p=0;
    int s=0;
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scroll = (TableLayout) findViewById(R.id.zhuyuan_xq1);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);	
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// Only dragging past the bottom of the content fires the listener, so a pull means "load
		// more" rather than reload.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
	
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});

		

		// Set to match the first request below, so the first pull asks for page 2 of the same
		// size.
		p = 1;
		s = 30;
		query("1","30","1");
		myapplication = (MyApplication) getApplication();
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("药品、诊疗查询");
		
	}

	@Override
	public void setLayout() {
		
		setTitleContentView(R.layout.zhuyuan_minxi);
		
	
	}


	/**
	 * Draws every object in mData as ten rows, taking each value from the JSON object by the label
	 * that is also shown on screen. Each item gets one top row, eight middle rows and a closing
	 * row, so consecutive items read as separate blocks.
	 */
	public void refreshListView1(int start, int length, int pages,String f) {
		
			
			for (int i = 0; i < mData.length(); i++) {
				try {
					jo = mData.getJSONObject(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					
					TableRow[] c = new TableRow[10];
					// This local array shadows the page-size field s; each entry is both the row
					// label and the JSON key read for that row.
					String[] s ={"收费项目名称","医保类型","收费细类","收费大类","单价","医院名称","医院地址","剂型","规格","材料类型"};
					
					for (int j = 0; j <10; j++) {
						c[j] = new TableRow(drug_xp.this);
						TextView t1 = new TextView(drug_xp.this);
						t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						t1.setTextColor(getResources().getColor(R.color.blue));
						t1.setEllipsize(TruncateAt.END);
						t1.setSingleLine();
						LinearLayout line = new LinearLayout(
								drug_xp.this);
						LayoutParams params = new LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						params.setMargins(0, 0, 0, 20);

						if (j == 0) {
							// With flag "1" an empty first value only shows a dialog and the item
							// is still drawn; with any other flag it shows a toast and returns,
							// skipping this item and every item after it.
							if(f.equals("1"))
							{
								if(jo.getString(s[j]).equals(""))
								{
									
										gxcs_dialog dialog = new gxcs_dialog(
												drug_xp.this, "提示", "        查不到相关收费项目！");
										dialog.hideNegativeButton();
										dialog.show();
								}
							}
							else
							{
								if(jo.getString(s[j]).equals(""))
								{	
									   Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
									 return ;
								}
							}
							c[j]
									.setBackgroundResource(R.drawable.tyback);
							
								
								t1.setText(s[j]+ ":"+ jo.getString(s[j]));
							t1.setPadding(6, 20, 6, 8);
						} else if (j == 9) {
							t1.setText("费用类型:"+ jo.getString(s[j]));
							
							c[j]
									.setBackgroundResource(R.drawable.tyback2);
							t1.setPadding(6, 0, 6, 20);
						}

						else {
							
								
							// The unit price row alone gets red text and a currency suffix.
							if(s[j].equals("单价")){
								t1.setText(s[j]+ ":"+ jo.getString(s[j])+"元");
							     t1.setTextColor(getResources().getColor(
								      R.color.red));
								}
							else
								{
								 t1.setText(s[j]+ ":"+ jo.getString(s[j]));
								}
								c[j]
										.setBackgroundResource(R.drawable.tyback1);
							
							t1.setPadding(6, 0, 6, 8);
						}
						// The closing row is wrapped in a LinearLayout with a 20 bottom margin to
						// leave a gap before the next block; the other rows go straight into the
						// table.
						if (j == 9) {
							c[j].addView(t1);
							line.addView(c[j], params);
							scroll.addView(line);
						} else {
							c[j].addView(t1);
							scroll.addView(c[j]);
						}
					
					}

				} catch (JSONException e) {
					// A missing key throws from getString: rows already added for this item stay,
					// its remaining rows are skipped, and the loop goes on to the next item.
					e.printStackTrace();
				} 
				// This is the ProgressDialog field, since the gxcs_dialog locals above live only
				// in their inner blocks; it runs once per item, so an empty mData never reaches
				// it.
				dialog.dismiss();
			}

		

	}


	/**
	 * Sends one page request: cur is the page number, page is the page size, and f tells the
	 * callbacks whether this is the first load ("1") or a pull ("2").
	 */
	public void query(String cur, String page,final String f) {
		
		Intent intent = this.getIntent(); // 接受搜索项数据
		RequestParams params = new RequestParams();
		params.put("yymc", intent.getStringExtra("yiyuan"));
		     
		// The same search term is sent under two keys.
		params.put("sfxmmc", intent.getStringExtra("drug"));
		params.put("ybtymc", intent.getStringExtra("drug"));
		params.put("page", cur);
		params.put("pagesize", page);
	    params.put("sfdl", "");//费用种类
			AsyncHttpClient client = new AsyncHttpClient();
	  // Kept in a field so both callbacks and refreshListView1 can dismiss it; each call
	  // overwrites the previous reference.
	  dialog = ProgressDialog.show(drug_xp.this,"查询中","请稍等...",true);
	
		GetData_2.get(getString(R.string.drug_zhenl), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						// A failed pull undoes the increment made in onPostExecute, so the next
						// pull asks for the same page again; a failed first load leaves p alone.
						if (f.equals("2")) {
							p = p - 1;
						}
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(
								drug_xp.this,"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							// If the response has no "items" key this throws before assignment, so
							// mData keeps the previous page and nothing is drawn.
							mData = response.getJSONArray("items");
							if ((mData.length() == 0) || mData == null) {			
								if (f.equals("1")) {
								gxcs_dialog dialog = new gxcs_dialog(
										drug_xp.this, "提示", "该查询无信息记录！");
								dialog.hideNegativeButton();
								dialog.show();
								} else {
									Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
								}
								
							}
							// Also runs for an empty array, where its loop draws nothing.
							refreshListView1(0, 20, 1, f);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * doInBackground sleeps zero milliseconds and returns a fixed string; the task serves only to
	 * reach onPostExecute on the UI thread, where the next page is requested.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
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
			// The first pull sends page "2" with pagesize "30"; the second sends page "3" unless the
			// first one failed.
			p=p+1;
			  String page = String.valueOf(p);
		      String pagesize = String.valueOf(s);
		 query(page,pagesize,"2");//再次点击刷新后去服务器加载数据到list
			// Closes the pull indicator as soon as the request is sent, not when it answers; the
			// progress dialog covers the wait.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}

	}

}
