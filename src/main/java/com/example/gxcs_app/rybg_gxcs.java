/*
 * Shows a paged list of records fetched from a server for a month range and one search key.
 * onCreate sets a default range or takes one passed in the launching intent, wires the buttons,
 * and sets up pull-from-end paging. The key type is chosen in t(), which writes a label onto the
 * xz button; query() reads that label back to pick the request field that carries the key, then
 * stores the returned "items" array in mData. refreshListView() renders one page of 20 entries
 * from mData, and the count field tracks which page is shown, so query resets it before rendering
 * and each pull advances it by one.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class rybg_gxcs extends BocopActivity{
	PullToRefreshScrollView mPullRefreshScrollView;
	LinearLayout insert;
	private MyApplication myapplication;
	Button xz,cx,sz;
	/**
	 * Full result of the last successful query; pages are sliced from it locally, so paging makes
	 * no further network requests.
	 */
	private JSONArray mData = new JSONArray();
	JSONObject jo;
	TextView jsq;
	EditText editText1;
	/**
	 * Number of the page currently shown, 1-based once a page is rendered; 0 means the next render
	 * shows the first page.
	 */
	int count = 0;

	/**
	 * Month range as six-digit yyyyMM strings, sent as bgksny and bgzzny and shown in jsq.
	 */
	String date1,date2;
	/**
	 * Progress dialog of the running query; each query call creates a new one, which its response
	 * handler or the back key dismisses.
	 */
	CustomProgressDialog dss;

	/**
	 * Pressing back while the progress dialog is up closes both the dialog and this screen;
	 * returning false leaves the key to the dialog's own handling as well.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {		
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			switch (arg1) {
			case KeyEvent.KEYCODE_BACK:
				if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
					dss.dismiss();
					rybg_gxcs.this.finish();
				}
			default:
				break;
			}
			return false;
		}
	};
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		insert = (LinearLayout) this.findViewById(R.id.insert);
		myapplication = (MyApplication) this.getApplication();
		xz = (Button) this.findViewById(R.id.xz);
		cx = (Button) findViewById(R.id.cx);
		sz = (Button) findViewById(R.id.sz);
		jsq = (TextView) this.findViewById(R.id.t_jsq);
		editText1 = (EditText) this.findViewById(R.id.editText1);
		
		// Both default bounds come from the current month: date1 keeps its four-digit year and
		// forces month 01, and date2 is the current month itself.
		SimpleDateFormat date = new SimpleDateFormat("yyyyMM");
		Date curdate = new Date(System.currentTimeMillis());// 获取当前时间
		String dat = date.format(curdate);
		date1 = dat.subSequence(0, 4)+"01";
		date2 = dat;
		// A range given by the caller ("yyyy-MM") replaces the default.
		if (getIntent().getStringExtra("date1") != null) {
			// Removing the dash turns "yyyy-MM" into the yyyyMM form used in requests; the caller
			// must pass date2 together with date1.
			date1 = getIntent().getStringExtra("date1").replace("-", "");
			date2 = getIntent().getStringExtra("date2").replace("-", "");
		}

		jsq.setText(date1+"~"+date2);

		// Opens Shijianduan_select with the current range as ss1/ee1 and fixed outer bounds s1/e1;
		// its reply comes back through onActivityResult.
		sz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Bundle date_yll = new Bundle();
				String d = date1;
				String b = date2;
				date_yll.putString("s1","199601");
				date_yll.putString("e1","209912");
				date_yll.putString("ss1",d);
				date_yll.putString("ee1",b);
				Intent intent = new Intent(rybg_gxcs.this, Shijianduan_select.class);
				intent.putExtra("type", 2);
				intent.putExtras(date_yll);
				startActivityForResult(intent, 200);
			}
		});

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");//刚下拉时，显示的提示
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");//刷新时
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");//下来达到一定距离时，显示的提示
		// With PULL_FROM_END only pulling past the bottom triggers a refresh, which here shows the
		// next page rather than reloading.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});		
		xz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				t();
			}
		});

		cx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A blank or whitespace-only key is rejected before any request; otherwise the
				// untrimmed text is sent.
				if (editText1.getText().toString().trim().equals("")) {
					Toast.makeText(rybg_gxcs.this, "请输入关键字", Toast.LENGTH_SHORT).show();
				} else {
					// The button text itself is the key type, so it must match one of the labels
					// set in t() exactly, colon included.
					query(xz.getText().toString(), editText1.getText().toString());
				}
			}
		});
	}

	// 弹出查询条件类型的选择框
	public void t() {
		// show() runs before setContentView on the dialog window, so the custom layout replaces
		// the content the dialog installs when it is created.
		final AlertDialog dls = new AlertDialog.Builder(rybg_gxcs.this).create();
		dls.show();
		View view = LayoutInflater.from(rybg_gxcs.this).inflate(R.layout.dialog_null, null);
		dls.getWindow().setContentView(view);
		TextView t1 = (TextView) view.findViewById(R.id.textView1);
		TextView t2 = (TextView) view.findViewById(R.id.textView2);
		TextView t3 = (TextView) view.findViewById(R.id.textView3);
		TextView t4 = (TextView) view.findViewById(R.id.textView4);
		TextView t5 = (TextView) view.findViewById(R.id.textView5);
		
		// The five options reuse a generic layout; their texts are set here, and each click stores
		// the matching label, with a trailing colon, on xz and closes the dialog.
		t1.setText("单位编号");
		t1.setTextSize(18);
		t2.setText("个人编号");
		t2.setTextSize(18);
		t3.setText("姓名");
		t3.setTextSize(18);
		t4.setText("身份证号");
		t4.setTextSize(18);
		t5.setText("单位名称");
		t5.setTextSize(18);

		t1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				xz.setText("单位编号:");
				dls.dismiss();
			}
		});
		t2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				xz.setText("个人编号:");
				dls.dismiss();
			}
		});
		t3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				xz.setText("姓名:");
				dls.dismiss();
			}
		});
		t4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				xz.setText("身份证号:");
				dls.dismiss();
			}
		});
		t5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				xz.setText("单位名称:");
				dls.dismiss();
			}
		});
	}
	
	/**
	 * The chosen key field gets xx and the other three are sent empty; the office code from
	 * MyApplication and the month range are added for every type. A label matching none of the
	 * branches sends the request with no key field at all.
	 */
	public void query(String code, String xx) {
		String jbjg = myapplication.getaab034();		
		RequestParams params = new RequestParams();	
		params.put("jbjgbm", jbjg);
		if(code.equals("个人编号:")){
			params.put("grbh", xx);
			params.put("sfzh", "");
			params.put("dwbh", "");
			params.put("xm", "");
		}else if(code.equals("身份证号:")){
			params.put("grbh", "");
			params.put("sfzh", xx);
			params.put("dwbh", "");
			params.put("xm", "");
		}else if(code.equals("单位编号:")){
			params.put("grbh", "");
			params.put("sfzh", "");
			params.put("dwbh", xx);
			params.put("xm", "");
		}else if(code.equals("单位名称:")){
			// Unit-name searches stop here with only a toast; no progress dialog is shown and no
			// request is sent.
			Toast.makeText(rybg_gxcs.this, "暂不支持", Toast.LENGTH_SHORT).show();
			return;
		}else if(code.equals("姓名:")){
			params.put("grbh", "");
			params.put("sfzh", "");
			params.put("dwbh", "");
			params.put("xm", xx);
		}
		params.put("bgksny", date1);
		params.put("bgzzny", date2);

		// Each call replaces the dss reference, so the back-key listener always dismisses the
		// current dialog.
		dss = CustomProgressDialog.createDialog(rybg_gxcs.this);
		dss.setOnKeyListener(onKeyListener);
		dss.setMessage("加载中...");
		dss.setCanceledOnTouchOutside(false);
		dss.show();	
		// The endpoint comes from the rybg string resource; each callback first dismisses the
		// dialog, then stops if the screen is already finishing.
		GetData_2.get(getString(R.string.rybg),
				params, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss.dismiss();
						// Returning here avoids showing a dialog over a screen that is closing.
						if (rybg_gxcs.this.isFinishing()) return;
						gxcs_dialog dialog = new gxcs_dialog(
								rybg_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dss.dismiss();
						if (rybg_gxcs.this.isFinishing()) return;
						try {
							// getJSONArray throws if items is missing or not an array, which lands
							// in the catch below.
							mData = response.getJSONArray("items");
							if(mData.length() == 0 || mData==null){
								final gxcs_dialog dialog = new gxcs_dialog(
										rybg_gxcs.this, "提示",
										"        查无变更记录。");
								dialog.tyButton();
								dialog.show();
							}
							// A new search starts again at the first page. A result with no records
							// still clears the list and shows the "no more data" toast.
							count = 0;
							// With count reset, this call sets count to 1 and shows items 0 to 19.
							refreshListView(0, 20, 1);
						} catch (JSONException e) {
							e.printStackTrace();
							// On a malformed response the old results and rows are dropped, so
							// later pulls cannot page through stale data.
							mData = new JSONArray();
							insert.removeAllViews();
							Toast.makeText(rybg_gxcs.this, "很抱歉，网络异常！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Shows page count+time and replaces earlier rows rather than appending. The indices run from
	 * a = mCurrPage + (count-1)*mPageSize up to b-1, where b = count*mPageSize. After query resets
	 * count, the call (0, 20, 1) gives count 1 and items 0 to 19, and the next pull gives count 2
	 * and items 20 to 39.
	 */
	public void refreshListView(int mCurrPage, int mPageSize, int time) {
		insert.removeAllViews();
		count += time;
		int a = mCurrPage + ((count - 1) * mPageSize);
		int b = mPageSize + ((count - 1) * mPageSize);
		// When the page starts at or past the end, only the toast appears and the list stays
		// empty, since its views are already removed; count has still advanced, so later pulls
		// stay past the end.
		if (mData.length() <= a) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
			.show();
		} else {
			for (int i = a; i < b; i++) {
				// On a short last page, for example 25 items on page 2, getJSONObject fails for
				// indices 25 to 39; each index is caught separately, so items 20 to 24 still show.
				try {
					jo = mData.getJSONObject(i);
					TextView t = new TextView(this);
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setBackgroundResource(R.drawable.tyback);
					// Each record becomes ten stacked TextViews: the first uses tyback with extra
					// top padding, the ninth uses tyback2 with extra bottom padding, the seven
					// between them use tyback1, and the tenth is an empty spacer.
					t.setText("姓名: " + jo.getString("姓名"));
					t.setEms(16);
					t.setPadding(10, 20, 0, 6);
					
					TextView t1 = new TextView(this);
					t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t1.setTextColor(getResources().getColor(R.color.blue));
					t1.setBackgroundResource(R.drawable.tyback1);
					t1.setText("身份证: " + jo.getString("身份证号"));
					t1.setEms(16);
					t1.setPadding(6, 6, 0, 6);

					TextView t2 = new TextView(this);
					t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t2.setTextColor(getResources().getColor(R.color.blue));
					t2.setBackgroundResource(R.drawable.tyback1);
					t2.setText("个人编号: " + jo.getString("个人编号"));
					t2.setEms(16);
					t2.setPadding(6, 6, 0, 6);
					
					TextView t3 = new TextView(this);
					t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t3.setTextColor(getResources().getColor(R.color.blue));
					t3.setBackgroundResource(R.drawable.tyback1);
					t3.setText("单位名称: " + jo.getString("单位名称"));
					t3.setEms(16);
					t3.setPadding(6, 6, 0, 6);

					TextView t4 = new TextView(this);
					t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t4.setTextColor(getResources().getColor(R.color.blue));
					t4.setBackgroundResource(R.drawable.tyback1);
					t4.setText("人员变更类型: " + jo.getString("人员变更类型"));
					t4.setEms(16);
					t4.setPadding(6, 6, 0, 6);
					
					TextView t5 = new TextView(this);
					t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t5.setTextColor(getResources().getColor(R.color.blue));
					t5.setBackgroundResource(R.drawable.tyback1);
					t5.setText("变更原因: " + jo.getString("变更原因"));
					t5.setEms(16);
					t5.setPadding(6, 6, 0, 6);
					
					TextView t6 = new TextView(this);
					t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t6.setTextColor(getResources().getColor(R.color.blue));
					t6.setBackgroundResource(R.drawable.tyback1);
					t6.setText("变更年月: " + jo.getString("变更年月"));
					t6.setEms(16);
					t6.setPadding(6, 6, 0, 6);
					
					TextView t7 = new TextView(this);
					t7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t7.setTextColor(getResources().getColor(R.color.blue));
					t7.setBackgroundResource(R.drawable.tyback1);
					t7.setText("经办人: " + jo.getString("经办人"));
					t7.setEms(16);
					t7.setPadding(6, 6, 0, 6);
					
					TextView t8 = new TextView(this);
					t8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t8.setTextColor(getResources().getColor(R.color.blue));
					t8.setBackgroundResource(R.drawable.tyback2);
					t8.setText("经办时间: " + jo.getString("经办时间"));
					t8.setEms(16);
					t8.setPadding(6, 6, 0, 20);			
					
					TextView t9 = new TextView(this);
					t9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					t9.setTextColor(getResources().getColor(R.color.blue));
					t9.setText("");
					t9.setEms(16);
					t9.setPadding(6, 6, 0, 6);

					// Views are added only after every getString has succeeded, so a record
					// missing any field is skipped whole rather than drawn in part.
					insert.addView(t);
					insert.addView(t1);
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

	/**
	 * Runs refreshListView on the UI thread after a background step that does no work, then calls
	 * onRefreshComplete so the scroll view leaves its refreshing state.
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
			// Advances count by one, which shows the next page of mData without a new request.
			refreshListView(0, 20, 1);
			mPullRefreshScrollView.onRefreshComplete();//刷新数据是显示刷新完成
			super.onPostExecute(result);
		}
	}

	/**
	 * Only result code 40 is handled; any other result, including a cancel, leaves the range as it
	 * is. startdata and enddata must be at least 7 characters, and characters 0 to 3 plus 5 to 6
	 * give yyyyMM with the separator dropped. The new range applies to the next query; the list on
	 * screen is not reloaded.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//解析日期反馈		
		if (40 == resultCode) {

			date1 = data.getExtras().getString("startdata").substring(0, 4) + data.getExtras().getString("startdata").substring(5, 7);
			date2 = data.getExtras().getString("enddata").substring(0, 4) + data.getExtras().getString("enddata").substring(5, 7);
			jsq.setText(date1+"~"+date2);
		}
	}


	@Override
	public void init() {
		getTitlebarView().setTitle("人员变更记录");		
	}


	@Override
	public void setLayout() {
		setTitleContentView(R.layout.rybg_gxcs);
	}
}
