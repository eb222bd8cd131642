/*
 * An Android screen that fetches one person's records of a single kind from a web service and
 * draws each record as a stack of table rows. The kind comes from the intent's "type" extra: "1"
 * is personal details, "2" is payment records and any other value is benefit records. That value
 * picks the title, the request URL and its parameters, and the drawing method. The fetched array
 * is kept in mData. For types "2" and "3", pulling up from the bottom runs GetDataTask, which
 * appends the next page of ten records; count1 counts the pages shown so far.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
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

public class xnb_grxx extends BocopActivity {
	
	/**
	 * Pull-to-refresh wrapper around the scrolling table; its refresh callback drives paging for
	 * types "2" and "3".
	 */
	PullToRefreshScrollView mPullRefreshScrollView;
	private SharedPreferences sharedpreferences;//偏好存储器
	/**
	 * Replaced by the "items" array on each successful response; the paging methods index into it
	 * directly.
	 */
	private JSONArray mData = new JSONArray();//定义数据数组
	private MyApplication myapplication; 
	private String personid; 
	/**
	 * Pages shown so far. refreshListView2 and refreshListView3 both add to it before computing
	 * their index range, so the first call they get sees 1. Nothing resets it.
	 */
	int count1 =0;
	/**
	 * Container that every drawing method appends rows to. Rows only accumulate and are never
	 * removed here.
	 */
	private TableLayout scroll;
	/**
	 * Set in init() from the intent extra; onCreate, query and GetDataTask all branch on it with
	 * equals, so it must be non-null by then.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		 
		// Only "2" and "3" get pull labels. For every other type, GetDataTask adds nothing, so the
		// labels stay empty.
		if (type.equals("2") || type.equals("3")) {
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		}else {
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("");
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("");
		}
		
		// PULL_FROM_END makes the gesture a pull up past the bottom of the list, which is where
		// the next page is appended.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});

		
		
		// R.id.yibaojiaofei must exist in the layout set by setLayout(); otherwise scroll is null
		// and the first addView fails.
		scroll = (TableLayout)findViewById(R.id.yibaojiaofei);
		myapplication = (MyApplication) this.getApplication();
		// Called once per onCreate, so the request runs each time the activity is created.
		query();
		
	}
	
	/***查询***/
	public void query(){
		// Reads the id from the application object each call; this local hides the field of the
		// same name.
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		final String urls;
		// Every branch sends grbh. Type "2" adds an empty jfnd and uses the xnb_jfxx URL. Any
		// value other than "1" or "2" falls to the last branch, adding an empty dynd and using
		// xnb_dyxx.
		if (type.equals("1")) {
			params.put("grbh", personid);
			urls = getString(R.string.xnb_grxx);
		}else if (type.equals("2")) {
			params.put("grbh", personid);
			params.put("jfnd", "");
			urls = getString(R.string.xnb_jfxx);
		}else {
			params.put("grbh", personid);
			params.put("dynd", "");
			urls = getString(R.string.xnb_dyxx);
		}
		// Indeterminate, and shown before the request starts; both callbacks dismiss it first.
		final ProgressDialog dialog = ProgressDialog.show(xnb_grxx.this, "查询中", "请稍等...", true);
		GetData_2.get(urls, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				// This must come before the next line declares a local dialog, because after that
				// the name refers to the message dialog, not the progress dialog.
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(xnb_grxx.this, "提示","很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				dialog.dismiss();
				try {
					// If the response has no "items" key, getJSONArray throws JSONException. The
					// catch below then only prints it, so the progress dialog is gone and no rows
					// are drawn.
					mData = response.getJSONArray("items");
					// The notice is shown but drawing still runs. With zero items and type "2",
					// refreshListView2 gets k=0, and 0<=0 also shows the no-more-data toast. With
					// type "3", k=-1 does the same. Type "1" draws nothing.
					if (mData.length() == 0  || mData == null) {
						gxcs_dialog dialog = new gxcs_dialog(xnb_grxx.this, "提示","该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					if (type.equals("1")) {
						refreshListView1();
					}else if (type.equals("2")) {
						// Start offset 0, ten per page, advance one page: the first call covers
						// indices 0 to 9.
						refreshListView2(0, 10, 1);
					}else {
						// Passing the length makes paging start at the last index and move toward
						// index 0.
						refreshListView3(mData.length(), 10, 1);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
					}
			});
		
	}
	
	
	//***加载全部个人基本信息:***/
	public void refreshListView1()
	{

		// Each record becomes one card of rows. The first row has the tyback background and a 20
		// top padding, the middle rows use tyback1, and the last uses tyback2 with a 20 bottom
		// padding.
		for (int i = 0; i < mData.length(); i++)
		{
			try {
				JSONObject jo = mData.getJSONObject(i);
				
				//空格
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				// 17l is a long literal; it widens to the float that setTextSize takes, so the
				// size is 17sp.
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				blank1.setText(" ");
				blank.addView(blank1);
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP,5l);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				//姓名
				TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("姓名  : " + jo.getString("姓名"));
				// setEms fixes this TextView's width at 16 ems.
				name1.setEms(16);
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
				
				//个人编号
				TableRow cbjg = new TableRow(this);
				TextView cbjg1 = new TextView(this);
				cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				cbjg1.setTextColor(getResources().getColor(R.color.blue));
				cbjg.setBackgroundResource(R.drawable.tyback1);
				cbjg1.setText("个人编号  : " + jo.getString("个人编号"));
				cbjg1.setPadding(6, 0, 0, 8);
				cbjg.addView(cbjg1);
				
				//参保状态
				TableRow grbh = new TableRow(this);
				TextView grbh1 = new TextView(this);
				grbh1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				grbh1.setTextColor(getResources().getColor(R.color.blue));
				grbh.setBackgroundResource(R.drawable.tyback1);
				grbh1.setText("参保状态  : " + jo.getString("参保状态"));
				grbh1.setPadding(6, 0, 6, 8);
				grbh.addView(grbh1);
				
				
				
				//累计缴费年限
				TableRow lxlb = new TableRow(this);
				TextView lxlb1 = new TextView(this);
				lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1.setTextColor(getResources().getColor(R.color.blue));
				lxlb.setBackgroundResource(R.drawable.tyback1);
				lxlb1.setText("累计缴费年限  : " + jo.getString("累计缴费年限"));
				lxlb1.setPadding(6, 0, 0, 8);
				lxlb.addView(lxlb1);
				
				//累计个人账户
				TableRow yanglao = new TableRow(this);
				TextView yanglao1 = new TextView(this);
				yanglao1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				yanglao1.setTextColor(getResources().getColor(R.color.red));
				yanglao.setBackgroundResource(R.drawable.tyback1);
				yanglao1.setText("累计个人账户  : " + jo.getString("累计个人账户") + " 元");
				yanglao1.setPadding(6, 0, 0, 8);
				yanglao.addView(yanglao1);
				
				//金额
				TableRow a1 = new TableRow(this);
				TextView a11 = new TextView(this);
				a11.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a11.setTextColor(getResources().getColor(R.color.blue));
				a1.setBackgroundResource(R.drawable.tyback1);
				String sd3;
				// An empty amount is shown as "0". The same substitution is made for 累计财政代缴金额,
				// 村干补助金额 and 村医补助金额, but not for 累计个人账户 or 老农保账户余额.
				if (jo.getString("累计个人缴费金额").equals("")) {
					sd3 = "0";
				}else{
					sd3 = jo.getString("累计个人缴费金额");
				}
				a11.setText("累计个人缴费金额  : " + sd3 + " 元");
				a11.setPadding(6, 0, 0, 8);
				a1.addView(a11);
				
				//参保日期
				TableRow a2 = new TableRow(this);
				TextView a22 = new TextView(this);
				a22.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a22.setTextColor(getResources().getColor(R.color.blue));
				a2.setBackgroundResource(R.drawable.tyback1);
				a22.setText("参保日期  : " + jo.getString("参保日期"));
				a22.setPadding(6, 0, 0, 8);
				a2.addView(a22);
				
				//家庭地址
				TableRow a3 = new TableRow(this);
				TextView a33 = new TextView(this);
				a33.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a33.setTextColor(getResources().getColor(R.color.blue));
				a3.setBackgroundResource(R.drawable.tyback1);
				a33.setText("家庭地址  : " + jo.getString("家庭地址"));
				a33.setPadding(6, 0, 0, 8);
				a3.addView(a33);
				
				//累计财政代缴金额
				TableRow a4 = new TableRow(this);
				TextView a44 = new TextView(this);
				a44.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a44.setTextColor(getResources().getColor(R.color.blue));
				a4.setBackgroundResource(R.drawable.tyback1);
				String sd2;
				if (jo.getString("累计财政代缴金额").equals("")) {
					sd2 = "0";
				}else {
					sd2 = jo.getString("累计财政代缴金额");
				}
				a44.setText("累计财政代缴金额  : " + sd2 + " 元");
				a44.setPadding(6, 0, 0, 8);
				a4.addView(a44);
				
				//村补
				TableRow a5 = new TableRow(this);
				TextView a55 = new TextView(this);
				a55.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a55.setTextColor(getResources().getColor(R.color.blue));
				a5.setBackgroundResource(R.drawable.tyback1);
				String sd;
				if (jo.getString("村干补助金额").equals("")) {
					sd = "0";
				}else {
					sd = jo.getString("村干补助金额");
				}
				a55.setText("村干补助金额  : " + sd + " 元");
				a55.setPadding(6, 0, 0, 8);
				a5.addView(a55);
				
				//医补
				TableRow a6 = new TableRow(this);
				TextView a66 = new TextView(this);
				a66.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a66.setTextColor(getResources().getColor(R.color.blue));
				a6.setBackgroundResource(R.drawable.tyback1);
				String sd1;
				if (jo.getString("村医补助金额").equals("")) {
					sd1 = "0";
				} else {
					sd1 = jo.getString("村医补助金额");
				}
				a66.setText("村医补助金额  : " + sd1 + " 元");
				a66.setPadding(6, 0, 0, 8);
				a6.addView(a66);
				
				//老农保账户余额
				TableRow a7 = new TableRow(this);
				TextView a77 = new TextView(this);
				a77.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a77.setTextColor(getResources().getColor(R.color.blue));
				a7.setBackgroundResource(R.drawable.tyback2);
				// No empty-string fallback here, so an empty value shows as just the label and "
				// 元".
				a77.setText("老农保账户余额  : " + jo.getString("老农保账户余额") + " 元");
				a77.setPadding(6, 0, 0, 20);
				a7.addView(a77);
				
				// The rows are added only after every field has been read. A JSONException from
				// any missing key therefore drops the whole record rather than leaving a partial
				// card. Add order differs from build order: a4 goes right after a1, before the
				// date and address.
				scroll.addView(name);
				scroll.addView(cbjg);
				scroll.addView(grbh);
				scroll.addView(lxlb);
				scroll.addView(yanglao);
				scroll.addView(a1);
				scroll.addView(a4);
				scroll.addView(a2);
				scroll.addView(a3);
				scroll.addView(a5);
				scroll.addView(a6);
				scroll.addView(a7);
				scroll.addView(blank);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	//***按页加载缴费信息，每次ba0条:***/
	public void refreshListView2(int ab0,int ba0,int v0)
	{
		// Pages run forward. With ab0=0 and ba0=10, call n gives k=10(n-1) and j=10n; for 25 items
		// the calls cover 0–9, 10–19 and 20–29.
		count1+=v0;
		int k=ab0 + (count1-1) * ba0;
		int j = ba0 + (count1-1)*ba0;
		// Once k reaches the array length, only the toast appears. With 25 items, the fourth pull
		// gives k=30 and draws nothing.
		if(mData.length()<=k)
		{
			Toast.makeText(getApplicationContext(), "没有更多数据",Toast.LENGTH_SHORT).show();
		}else{
		// On a short last page, indices past the end make getJSONObject throw JSONException. Each
		// one is caught per iteration, so only the existing records are drawn: indices 20 to 24 of
		// 25.
		for (int i = k; i < j; i++)
		{
			try {
				JSONObject jo = mData.getJSONObject(i);
				
				//空格
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				blank1.setText(" ");
				blank.addView(blank1);
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP,5l);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				//姓名
				TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("姓名  : " + jo.getString("姓名"));
				name1.setEms(16);
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
				
				//个人编号
				TableRow cbjg = new TableRow(this);
				TextView cbjg1 = new TextView(this);
				cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				cbjg1.setTextColor(getResources().getColor(R.color.blue));
				cbjg.setBackgroundResource(R.drawable.tyback1);
				cbjg1.setText("个人编号  : " + jo.getString("个人编号"));
				cbjg1.setPadding(6, 0, 0, 8);
				cbjg.addView(cbjg1);
				
				//人员类别
				TableRow grbh = new TableRow(this);
				TextView grbh1 = new TextView(this);
				grbh1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				grbh1.setTextColor(getResources().getColor(R.color.blue));
				grbh.setBackgroundResource(R.drawable.tyback1);
				grbh1.setText("人员类别  : " + jo.getString("人员类别"));
				grbh1.setPadding(6, 0, 6, 8);
				grbh.addView(grbh1);
				
				
				
				//缴费类型
				TableRow lxlb = new TableRow(this);
				TextView lxlb1 = new TextView(this);
				lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1.setTextColor(getResources().getColor(R.color.blue));
				lxlb.setBackgroundResource(R.drawable.tyback1);
				lxlb1.setText("缴费类型  : " + jo.getString("缴费类型"));
				lxlb1.setPadding(6, 0, 0, 8);
				lxlb.addView(lxlb1);
				
				// Field rows built after this one have no label comments of their own; each shows
				// its label and value, with 个人缴费金额 in red.
				TableRow lxlb111 = new TableRow(this);
				TextView lxlb1111 = new TextView(this);
				lxlb1111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1111.setTextColor(getResources().getColor(R.color.blue));
				lxlb111.setBackgroundResource(R.drawable.tyback1);
				lxlb1111.setText("缴费档次  : " + jo.getString("缴费档次"));
				lxlb1111.setPadding(6, 0, 0, 8);
				lxlb111.addView(lxlb1111);
				
				//缴费年度
				TableRow a2 = new TableRow(this);
				TextView a22 = new TextView(this);
				a22.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a22.setTextColor(getResources().getColor(R.color.blue));
				a2.setBackgroundResource(R.drawable.tyback1);
				a22.setText("缴费年度  : " + jo.getString("缴费年度"));
				a22.setPadding(6, 0, 0, 8);
				a2.addView(a22);
				
				TableRow lxlb11 = new TableRow(this);
				TextView lxlb111111 = new TextView(this);
				lxlb111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb111111.setTextColor(getResources().getColor(R.color.red));
				lxlb11.setBackgroundResource(R.drawable.tyback1);
				lxlb111111.setText("个人缴费金额  : " + jo.getString("个人缴费金额")+ " 元");
				lxlb111111.setPadding(6, 0, 0, 8);
				lxlb11.addView(lxlb111111);
				
				TableRow lxlb1111111 = new TableRow(this);
				TextView lxlb11111111 = new TextView(this);
				lxlb11111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb11111111.setTextColor(getResources().getColor(R.color.blue));
				lxlb1111111.setBackgroundResource(R.drawable.tyback1);
				lxlb11111111.setText("到账标识  : " + jo.getString("到账标识"));
				lxlb11111111.setPadding(6, 0, 0, 8);
				lxlb1111111.addView(lxlb11111111);
				
				TableRow lxlb111111111 = new TableRow(this);
				TextView lxlb1111111111 = new TextView(this);
				lxlb1111111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1111111111.setTextColor(getResources().getColor(R.color.blue));
				lxlb111111111.setBackgroundResource(R.drawable.tyback2);
				lxlb1111111111.setText("到账时间  : " + jo.getString("到账时间"));
				lxlb1111111111.setPadding(6, 0, 0, 20);
				lxlb111111111.addView(lxlb1111111111);
				
				// The built blank3 row is not added here either; the card ends with the tyback2
				// row followed by the blank gap.
				scroll.addView(name);
				scroll.addView(cbjg);
				scroll.addView(grbh);
				scroll.addView(lxlb);
				scroll.addView(lxlb111);
				scroll.addView(a2);
				scroll.addView(lxlb11);
				scroll.addView(lxlb1111111);
				scroll.addView(lxlb111111111);
				
				scroll.addView(blank);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	//***从末尾向前按页加载待遇信息，每次ba0条:***/
	public void refreshListView3(int ab0,int ba0,int v0)
	{
		// The range walks downward from index k to just above j, newest first. For a first call with
		// 25 entries and ba0=10: count1=1, k=24, j=14, and i runs from 24 down to 15; the third page
		// runs from 4 down to 0, indices below 0 being skipped like those past the end on page 2.
		count1+=v0;
		int k=ab0 - 1 - (count1-1) * ba0;
		int j = k - ba0;
		// Once no index is left, only the toast is shown and no rows are drawn for this call.
		if(k<0)
		{
			Toast.makeText(getApplicationContext(), "没有更多数据",Toast.LENGTH_SHORT).show();
		}else{
		for (int i = k; i > j; i--)
		{
			try {
				JSONObject jo = mData.getJSONObject(i);
				
				//空格
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				blank1.setText(" ");
				blank.addView(blank1);
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP,5l);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				//发放账号
				TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("发放账号  : " + jo.getString("发放账号"));
				name1.setEms(16);
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
				
				//银行帐户名
				TableRow cbjg = new TableRow(this);
				TextView cbjg1 = new TextView(this);
				cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				cbjg1.setTextColor(getResources().getColor(R.color.blue));
				cbjg.setBackgroundResource(R.drawable.tyback1);
				cbjg1.setText("银行帐户名  : " + jo.getString("银行帐户名"));
				cbjg1.setPadding(6, 0, 0, 8);
				cbjg.addView(cbjg1);
				
				//个人编号
				TableRow grbh = new TableRow(this);
				TextView grbh1 = new TextView(this);
				grbh1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				grbh1.setTextColor(getResources().getColor(R.color.blue));
				grbh.setBackgroundResource(R.drawable.tyback1);
				grbh1.setText("个人编号  : " + jo.getString("个人编号"));
				grbh1.setPadding(6, 0, 6, 8);
				grbh.addView(grbh1);
				
				
				
				//发放年月
				TableRow lxlb = new TableRow(this);
				TextView lxlb1 = new TextView(this);
				lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1.setTextColor(getResources().getColor(R.color.blue));
				lxlb.setBackgroundResource(R.drawable.tyback1);
				lxlb1.setText("发放年月  : " + jo.getString("发放年月"));
				lxlb1.setPadding(6, 0, 0, 8);
				lxlb.addView(lxlb1);
				
				TableRow lxlb111111111 = new TableRow(this);
				TextView lxlb1111111111 = new TextView(this);
				lxlb1111111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1111111111.setTextColor(getResources().getColor(R.color.blue));
				lxlb111111111.setBackgroundResource(R.drawable.tyback1);
				lxlb1111111111.setText("机构编号  : " + jo.getString("机构编号"));
				lxlb1111111111.setPadding(6, 0, 0, 8);
				lxlb111111111.addView(lxlb1111111111);
				
				//发放银行
				TableRow a2 = new TableRow(this);
				TextView a22 = new TextView(this);
				a22.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				a22.setTextColor(getResources().getColor(R.color.blue));
				a2.setBackgroundResource(R.drawable.tyback1);
				a22.setText("发放银行  : " + jo.getString("发放银行"));
				a22.setPadding(6, 0, 0, 8);
				a2.addView(a22);
				
				TableRow lxlb1111111 = new TableRow(this);
				TextView lxlb11111111 = new TextView(this);
				lxlb11111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb11111111.setTextColor(getResources().getColor(R.color.blue));
				lxlb1111111.setBackgroundResource(R.drawable.tyback1);
				lxlb11111111.setText("实付经办日期  : " + jo.getString("实付经办日期"));
				lxlb11111111.setPadding(6, 0, 0, 8);
				lxlb1111111.addView(lxlb11111111);
				
				TableRow lxlb11111 = new TableRow(this);
				TextView lxlb111111 = new TextView(this);
				lxlb111111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb111111.setTextColor(getResources().getColor(R.color.red));
				lxlb11111.setBackgroundResource(R.drawable.tyback1);
				lxlb111111.setText("待遇发放总金额  : " + jo.getString("待遇发放总金额") + "元");
				lxlb111111.setPadding(6, 0, 0, 8);
				lxlb11111.addView(lxlb111111);
				
				TableRow lxlb11 = new TableRow(this);
				TextView lxlb1111 = new TextView(this);
				lxlb1111.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb1111.setTextColor(getResources().getColor(R.color.blue));
				lxlb11.setBackgroundResource(R.drawable.tyback1);
				lxlb1111.setText("发放成功标识  : " + jo.getString("发放成功标识"));
				lxlb1111.setPadding(6, 0, 0, 8);
				lxlb11.addView(lxlb1111);
				
				TableRow lxlb3 = new TableRow(this);
				TextView lxlb31 = new TextView(this);
				lxlb31.setTextSize(TypedValue.COMPLEX_UNIT_SP,17l);
				lxlb31.setTextColor(getResources().getColor(R.color.blue));
				lxlb3.setBackgroundResource(R.drawable.tyback2);
				lxlb31.setText("待遇发放类别  : " + jo.getString("待遇发放类别"));
				lxlb31.setPadding(6, 0, 0, 20);
				lxlb3.addView(lxlb31);
				
				// In add order, the bank row a2 comes second, right after the account row, even
				// though it was built later.
				scroll.addView(name);
				scroll.addView(a2);
				scroll.addView(cbjg);
				scroll.addView(grbh);
				scroll.addView(lxlb);
				scroll.addView(lxlb111111111);
				scroll.addView(lxlb1111111);
				scroll.addView(lxlb11111);
				scroll.addView(lxlb11);
				scroll.addView(lxlb3);
				scroll.addView(blank);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	

	//***刷新类:***/
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		/**
		 * No background work is done; sleep(0) returns at once. The real step is onPostExecute,
		 * which runs on the UI thread and can therefore add views.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(0);
			}
			catch (InterruptedException e1) {
				// interruption is ignored
			}
			// This fixed string is only passed on to super.onPostExecute.
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact values "2" and "3" load another page. Type "1", or any other value
			// that query treats as benefit data, adds nothing on a pull.
			if (type.equals("2")) {
				refreshListView2(0,10,1);
			}else if (type.equals("3")) {
				// The same ab0 as the first load, so count1 alone moves the window back by ten
				// each time.
				refreshListView3(mData.length(),10,1);
			}
			// Needed on every path, including when nothing was added, so that the pull view leaves
			// its refreshing state.
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	
	
	@Override
	public void init() {
		// getStringExtra returns null when the extra is absent, and the equals call on the next
		// line then throws NullPointerException.
		type =getIntent().getStringExtra("type");
		if (type.equals("1")) {
			getTitlebarView().setTitle("个人基本信息");
		} else if (type.equals("2")) {
			getTitlebarView().setTitle("个人缴费信息");
		} else {
			getTitlebarView().setTitle("个人待遇信息");
		}
	}

	@Override
	public void setLayout() {
		// R.layout.query_yyxf must contain both R.id.pull_refresh_scrollview and
		// R.id.yibaojiaofei, because onCreate uses both without null checks.
		setTitleContentView(R.layout.query_yyxf);
	}

}
