/*
 * Shows unit change records for the handling agency held in the application, over the month range
 * passed in the "date1" and "date2" extras. onCreate issues a single request through query; its
 * handler keeps the whole response array in mData and shows the first 20 entries. Each later pull
 * runs GetDataTask, which shows the next 20 from that same array with no further network call. The
 * field count records how many pages have been shown and sets where the next page starts.
 */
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class dwbg_gxcs extends BocopActivity{
	CustomProgressDialog dss;
	PullToRefreshScrollView mPullRefreshScrollView;
	String date1;
	String date2;
	private JSONArray mData = new JSONArray();
	private  MyApplication myapplication;
	JSONObject jo;
	/**
	 * Pages shown so far; raised by refreshListView on every call, including calls that find no
	 * more data.
	 */
	int count=0;
	LinearLayout insert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insert=(LinearLayout)findViewById(R.id.insert);
		myapplication=(MyApplication)getApplication();
		Intent sd=getIntent();
		date1 =sd.getStringExtra("date1");
		date2 =sd.getStringExtra("date2");
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);	
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
	    query();
	}
	public void query()
	{
		// The agency code comes from shared application state, so MyApplication must have it set
		// before this activity opens.
		String jbjg=myapplication.getaab034();
		RequestParams params = new RequestParams();
		params.put("jbjgbm", jbjg);
		params.put("dwbh", "");
		// Each extra is split on "-" and its first two parts joined, turning a year-month string
		// into one six-character value with no separator; an extra with no hyphen throws
		// ArrayIndexOutOfBoundsException and a missing extra throws NullPointerException.
		params.put("bgksny", date1.split("-")[0]+date1.split("-")[1]);
		params.put("bgzzny", date2.split("-")[0]+date2.split("-")[1]);
		
		dss = CustomProgressDialog.createDialog(this);
		// With this listener, Back while loading dismisses the dialog and closes the activity;
		// tapping outside does nothing.
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();
		GetData_2.get(getString(R.string.dwbg), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dss.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(dwbg_gxcs.this,"提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			@Override
			public void onSuccess(JSONObject response) {
				dss.dismiss();
				try {
					// A response without "items" throws here, leaving mData unchanged and nothing
					// drawn.
					mData = response.getJSONArray("items");
					if(mData.length()==0||mData==null)
					{
						gxcs_dialog dialog = new gxcs_dialog(dwbg_gxcs.this, "提示", "        所在经办机构查无变更记录。");
						dialog.hideNegativeButton();
						dialog.show();
				
					}
					// Also runs for an empty array, so that case shows both the dialog above and
					// the "no more data" toast.
					refreshListView(0, 20, 1);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Pages through mData locally: count is raised by pages, then the window is [start +
	 * (count-1)*length, length + (count-1)*length). With start 0, length 20 and pages 1, the first
	 * call shows items 0 to 19 and the second 20 to 39.
	 */
	public void refreshListView(int start, int length, int pages) {
		count += pages;
		int startItem = start + ((count - 1) * length); // 开始项
		int endItem = length + ((count - 1) * length); // 结束项
		// Once the start index reaches the array length, only a toast appears; count still rose,
		// so later pulls keep landing here.
		if (mData.length() <= startItem) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The window is not clipped to the array: with 25 items the second page draws 20 to
			// 24, then getJSONObject throws for 25 to 39, which the catch below logs before moving
			// on.
			for (int i = startItem; i < endItem; i++) {
				try {
					jo = mData.getJSONObject(i);
					TextView tv1 = new TextView(dwbg_gxcs.this);
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv1.setTextColor(getResources().getColor(R.color.blue));
					// The first view of each record uses the top background, the middle ones
					// tyback1, and tv8 the closing tyback2, so each record reads as one card.
					tv1.setBackgroundResource(R.drawable.tyback);
					tv1.setText("单位名称: "+jo.getString("单位名称"));
					tv1.setEms(16);
					tv1.setPadding(10, 20, 0, 6);
					
					TextView tv2 = new TextView(dwbg_gxcs.this);
					tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv2.setTextColor(getResources().getColor(R.color.blue));
					tv2.setBackgroundResource(R.drawable.tyback1);
					tv2.setText("单位类型: "+jo.getString("单位类型"));
					tv2.setEms(16);
					tv2.setPadding(6, 6, 0, 6);
					
					TextView tv3 = new TextView(dwbg_gxcs.this);
					tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv3.setTextColor(getResources().getColor(R.color.blue));
					tv3.setBackgroundResource(R.drawable.tyback1);
					tv3.setText("单位编号: "+jo.getString("单位编号"));
					tv3.setEms(16);
					tv3.setPadding(6, 6, 0, 6);
					
					TextView tv4 = new TextView(dwbg_gxcs.this);
					tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv4.setTextColor(getResources().getColor(R.color.blue));
					tv4.setBackgroundResource(R.drawable.tyback1);
					// The value for this label is read from the key "人员变更类型".
					tv4.setText("单位变更类型: "+jo.getString("人员变更类型"));
					tv4.setEms(16);
					tv4.setPadding(6, 6, 0, 6);
					
					TextView tv5 = new TextView(dwbg_gxcs.this);
					tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv5.setTextColor(getResources().getColor(R.color.blue));
					tv5.setBackgroundResource(R.drawable.tyback1);
					tv5.setText("变更原因: "+jo.getString("变更原因"));
					tv5.setEms(16);
					tv5.setPadding(6, 6, 0, 6);
					
					TextView tv6 = new TextView(dwbg_gxcs.this);
					tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv6.setTextColor(getResources().getColor(R.color.blue));
					tv6.setBackgroundResource(R.drawable.tyback1);
					tv6.setText("变更年月: "+jo.getString("变更年月"));
					tv6.setEms(16);
					tv6.setPadding(6, 6, 0, 6);
					
					TextView tv7 = new TextView(dwbg_gxcs.this);
					tv7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv7.setTextColor(getResources().getColor(R.color.blue));
					tv7.setBackgroundResource(R.drawable.tyback1);
					tv7.setText("经办人: "+jo.getString("经办人"));
					tv7.setEms(16);
					tv7.setPadding(6, 6, 0, 6);
					
					TextView tv8 = new TextView(dwbg_gxcs.this);
					tv8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv8.setTextColor(getResources().getColor(R.color.blue));
					tv8.setBackgroundResource(R.drawable.tyback2);
					tv8.setText("经办时间: "+jo.getString("经办时间"));
					tv8.setEms(16);
					tv8.setPadding(6, 6, 0, 20);
					
					// An empty view with no background, added last as a spacer between records.
					TextView tv9 = new TextView(dwbg_gxcs.this);
					tv9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv9.setTextColor(getResources().getColor(R.color.blue));
					tv9.setText("");
					tv9.setEms(16);
					tv9.setPadding(6, 6, 0, 12);
					
					insert.addView(tv1);
					insert.addView(tv2);
					insert.addView(tv3);
					insert.addView(tv4);
					insert.addView(tv5);
					insert.addView(tv6);
					insert.addView(tv7);
					insert.addView(tv8);
					insert.addView(tv9);
					
				}catch(JSONException e){
					e.printStackTrace();
				}
				
				
				
			}
		}
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("单位变更记录");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jbry_gxcs);
	}
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
	    @Override
	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	        // Acts only on the key-down of Back; returning false leaves the event unconsumed, so
	        // the dialog's own handling still runs.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	            dss.dismiss();
	            finish();
	        }
	        return false;
	    }
	};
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
			// Shows the next local page from mData without a new request.
			refreshListView(0, 20, 1);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
