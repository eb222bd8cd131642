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

/**
 * 经办人员变更总记录明细页
 */
public class jbrybgzjl extends BocopActivity {

	LinearLayout insert;
	JSONObject currentItem;
	private JSONArray mData =  new JSONArray();
	CustomProgressDialog progressDialog;
	/**
	 * date1 and date2 come from the launching intent and bound the queried range; both must
	 * contain a "-".
	 */
	String date1;
	String date2;
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Number of 20-item pages requested so far; it grows on every load, including loads that find
	 * no more data.
	 */
	int count=0;
	private MyApplication myapplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insert = (LinearLayout) findViewById(R.id.insert);
		myapplication=(MyApplication) getApplication();
		
		Intent intent=getIntent();
		date1=intent.getStringExtra("date1");
		date2=intent.getStringExtra("date2");
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// Only pulling past the bottom triggers a load, which appends the next page below the rows
		// already shown.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			/**
			 * 上拉加载更多
			 */
			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The task's onPostExecute runs on the UI thread, where the next page is appended
				// and the pull indicator is reset.
				new GetDataTask().execute();
			}
		});
		
		query();
	}

	// 查询
	public void query() {
			
        // The code from getaab034 is sent under the key jbjgbm.
        String jbjgbm=myapplication.getaab034();
		
		RequestParams params = new RequestParams();
		params.put("jbjgbm", jbjgbm);
		
		// Keeps the first two "-" parts joined, so a value shaped YYYY-MM-DD becomes YYYYMM; a
		// missing extra or a value without "-" throws before any request is made.
		String tzksny=date1.split("-")[0]+date1.split("-")[1];
		String tzzzny=date2.split("-")[0]+date2.split("-")[1];
		params.put("tzksny", tzksny);
		params.put("tzzzny", tzzzny);
		
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(onKeyListener); // 返回键关闭页面
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		GetData_2.get(getString(R.string.rybgall), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse){
						progressDialog.dismiss();
						gxcs_dialog gDialog = new gxcs_dialog(jbrybgzjl.this, "提示", "很抱歉，网络异常！");
						gDialog.hideNegativeButton();
						gDialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}
					
					@Override
					public void onSuccess(JSONObject response) {
						progressDialog.dismiss();
						try {
						mData =  response.getJSONArray("items");
						if(mData.length() == 0 || mData == null){
							gxcs_dialog gDialog = new gxcs_dialog(jbrybgzjl.this, "提示", "        所在经办机构查无工伤保险数据。");
							gDialog.hideNegativeButton();
							gDialog.show();
						}
						// First page: begin 0, length 20 and one page step, so count becomes 1 and
						// items 0 to 19 are drawn.
						refreshListView(0,20,1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 解析数据，按页生成文本行添加到布局中
	 */
	public void refreshListView(int begin,int len,int num) {
			count+=num;
			// With begin 0 and len 20, count 1 gives 0 to 20 and count 2 gives 20 to 40; end is
			// exclusive.
			int start=begin+(count-1)*len;
			int end=len+(count-1)*len;	
			// Past the end of the data only a toast is shown, but count has already advanced.
			if(mData.length()<=start){
				Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}else{
				// A short last page still loops up to end; indices past the array throw
				// JSONException, caught per item, so only existing items are drawn.
				for (int i = start; i < end; i++) {
					try {
						currentItem = mData.getJSONObject(i);
						TextView t1 = new TextView(this);
						t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t1.setTextColor(getResources().getColor(R.color.blue));
						t1.setBackgroundResource(R.drawable.tyback);
						t1.setText("变更总人数: " + currentItem.getString("总变更数"));
						t1.setEms(16);
						t1.setPadding(10, 20, 0, 6);
						
						TextView t=new TextView(this);
						t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t.setTextColor(getResources().getColor(R.color.blue));
						t.setBackgroundResource(R.drawable.tyback1);
						// aae002 is shown as the change year-month.
						t.setText("变更年月: " + currentItem.getString("aae002"));
						t.setEms(16);
						t.setPadding(6, 6, 0, 6);

						TextView t2 = new TextView(this);
						t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t2.setTextColor(getResources().getColor(R.color.blue));
						t2.setBackgroundResource(R.drawable.tyback1);
						t2.setText("新参保人数: " + currentItem.getString("新参保人数"));
						t2.setEms(16);
						t2.setPadding(6, 6, 0, 6);

						TextView t3 = new TextView(this);
						t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t3.setTextColor(getResources().getColor(R.color.blue));
						t3.setBackgroundResource(R.drawable.tyback1);
						t3.setText("续保人数: " + currentItem.getString("续保人数"));
						t3.setEms(16);
						t3.setPadding(6, 6, 0, 6);
						
						TextView t4 = new TextView(this);
						t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t4.setTextColor(getResources().getColor(R.color.blue));
						t4.setBackgroundResource(R.drawable.tyback1);
						t4.setText("停保人数: " + currentItem.getString("停保人数"));
						t4.setEms(16);
						t4.setPadding(6, 6, 0, 6);
						
						TextView t5 = new TextView(this);
						t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t5.setTextColor(getResources().getColor(R.color.blue));
						t5.setBackgroundResource(R.drawable.tyback1);
						t5.setText("退保人数: " + currentItem.getString("退保人数"));
						t5.setEms(16);
						t5.setPadding(6, 6, 0, 6);
						
						TextView t6 = new TextView(this);
						t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t6.setTextColor(getResources().getColor(R.color.blue));
						t6.setBackgroundResource(R.drawable.tyback1);
						t6.setText("在职转退休人数: " + currentItem.getString("在职转退休人数"));
						t6.setEms(16);
						t6.setPadding(6, 6, 0, 6);
						
						TextView t7 = new TextView(this);
						t7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t7.setTextColor(getResources().getColor(R.color.blue));
						t7.setBackgroundResource(R.drawable.tyback1);
						t7.setText("转入人数: " + currentItem.getString("转入人数"));
						t7.setEms(16);
						t7.setPadding(6, 6, 0, 6);
						
						TextView t8 = new TextView(this);
						t8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t8.setTextColor(getResources().getColor(R.color.blue));
						t8.setBackgroundResource(R.drawable.tyback2);
						t8.setText("转出人数: " + currentItem.getString("转出人数"));
						t8.setEms(16);
						t8.setPadding(6, 6, 0, 20);
						
						// Empty text used as a gap between records.
						TextView t9=new TextView(this);
						t9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						t9.setTextColor(getResources().getColor(R.color.blue));
						t9.setText("");
						t9.setEms(16);
						t9.setPadding(6, 6, 0, 12);
						
						// All ten views are added only after every field is read, so an item with
						// a missing key is skipped whole.
						insert.addView(t1);
						insert.addView(t);
						insert.addView(t2);
						insert.addView(t3);
						insert.addView(t4);
						insert.addView(t5);
						insert.addView(t6);
						insert.addView(t7);
						insert.addView(t8);	
						insert.addView(t9);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
	}

	
	@Override
	public void init() {
		getTitlebarView().setTitle("经办人员变更总记录");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbry_gxcs);
	}
	
	
	 private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// Acts only on key-down; returning false leaves the event unconsumed, so the
				// dialog's own back handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
					progressDialog.dismiss();
					finish();
				}
				return false;
			}
		};
		
		/**
		 * This task exists only to defer the page load to onPostExecute; the string it returns is
		 * never used.
		 */
		private class GetDataTask extends
		AsyncTask<Void, Void, String> {

	@Override
	protected String doInBackground(Void... params) {
		try {
			// Simulates a background job.
			Thread.sleep(0);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}

	@Override
	protected void onPostExecute(String result) {
		// onRefreshComplete must follow so the pull indicator stops even when no more data is
		// found.
		refreshListView(0,20,1);
		// Call onRefreshComplete when the list has been refreshed.
		mPullRefreshScrollView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
}
