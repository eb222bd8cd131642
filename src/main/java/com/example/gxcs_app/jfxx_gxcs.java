/*
 * Shows a person's contribution records in two tabs: paid (实缴) and arrears (欠费). onCreate builds
 * the tabs and two pull-to-refresh scroll views, then starts query() and query1() together. Each
 * query sends one HTTP GET that differs only in its bz flag, keeps the returned "items" array in
 * mData or mData1, and renders the first page through refreshListView or refreshListView1. Pulling
 * past the bottom of a tab runs a GetDataTask or GetDataTask1, which renders the next page of ten
 * records from the array already held. No new request is sent; the page position lives in count
 * and count1.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

/**
 * Activity whose content view comes from setLayout and whose title comes from init. Each tab keeps
 * its own array, page counter, table, scroll view and progress dialog, so the two tabs page
 * independently.
 */
public class jfxx_gxcs extends BocopActivity{
	
	/**
	 * Scroll view for the paid tab. Pulling it calls GetDataTask; it is hidden when a record with
	 * an empty 姓名 arrives.
	 */
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * The same as mPullRefreshScrollView, but for the arrears tab and GetDataTask1.
	 */
	PullToRefreshScrollView mPullRefreshScrollView1;
	/**
	 * dialog belongs to query() and dialog1 to query1(). Both are shown back to back in onCreate,
	 * so dialog1 sits on top of dialog.
	 */
	ProgressDialog dialog,dialog1;
	LinearLayout linearLayout_wdjf;
	/**
	 * scroll receives the rows for paid records and scroll2 the rows for arrears. Rows are only
	 * ever appended here, never removed.
	 */
	private TableLayout scroll,scroll2;
	TabHost tab;
	/**
	 * Starts as an empty array. A pull that happens before the paid response arrives therefore
	 * finds length 0 and shows the "没有更多数据" toast.
	 */
	private JSONArray mData = new JSONArray();
	private JSONArray mData1 = new JSONArray();
	/**
	 * Page counters, starting at 0. refreshListView adds delay to count before computing indexes,
	 * so the first call renders page 1. The counter is raised even when the call ends with the
	 * toast.
	 */
	int count = 0;
	int count1 = 0;
	private MyApplication myapplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The person id sent with both queries is read from the application object.
		myapplication = (MyApplication)getApplication();
		
	    // Each tab indicator is a separately inflated R.layout.tab view whose tab_t text holds the
	    // label. It is inflated with a null parent because TabHost attaches it.
	    View tab_d=LayoutInflater.from(this).inflate(R.layout.tab, null);
		((TextView)tab_d.findViewById(R.id.tab_t)) .setText("实缴");
		View tab_d1=LayoutInflater.from(this).inflate(R.layout.tab, null);
		((TextView)tab_d1.findViewById(R.id.tab_t)) .setText("欠费");
			
		// Because this TabHost is found by id rather than hosted by a TabActivity, setup() must
		// run before any addTab call.
		tab=(TabHost)findViewById(R.id.tabhost);
		tab.setup();
		scroll=(TableLayout)findViewById(R.id.table);
		scroll2=(TableLayout)findViewById(R.id.table2);
		// The first tab shows container R.id.tab1, which holds the paid table. The second shows
		// R.id.tab2, which holds the arrears table.
		tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d).setContent(R.id.tab1));
		tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1).setContent(R.id.tab2));
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// PULL_FROM_END means only pulling past the bottom fires onRefresh. The refresh acts as
		// "load more" rather than a reload from the server.
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A new task is needed per pull because an AsyncTask instance can be executed only
				// once.
				new GetDataTask().execute();
			}
		});
		
		mPullRefreshScrollView1 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview1);
		mPullRefreshScrollView1.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView1.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView1.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		mPullRefreshScrollView1.setMode(Mode.PULL_FROM_END);
		mPullRefreshScrollView1.setOnRefreshListener(new OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask1().execute();
			}
		});
		
		// Both requests start at once, each with its own progress dialog. They can complete in
		// either order, since each writes only its own array and table.
		query();
		query1();
	}

	
	 //展示查询出来是信息列表
	public void refreshListView(int pos,int size, int delay) {
		count += delay;
		int firstIndex = pos + (count - 1) * size;
		int lastIndex = size + (count - 1) * size;
		// Only the start of the window is checked against the array length. A partly filled last
		// page still enters the loop.
		if (mData.length() <= firstIndex) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// Indexes at or past mData.length() make getJSONObject throw JSONException. That is caught
		// per index, so a short last page renders just the remaining records.
		for (int k = firstIndex; k < lastIndex; k++) {
			try {
				// Every row for the record is built before the 姓名 check below, and the rows are
				// attached only if that check passes.
				JSONObject jo = mData.getJSONObject(k);
				
				TableRow blank=new TableRow(this);
				TextView blank1=new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				blank1.setText(" ");
				blank.addView(blank1);
				
				TableRow blank3=new TableRow(this);
				TextView blank4=new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				TableRow xz=new TableRow(this);
				TextView xz1=new TextView(this);
				xz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				xz1.setTextColor(getResources().getColor(R.color.blue));
				xz.setBackgroundResource(R.drawable.tyback);
				// Maps the aae140 code to an insurance type label. A code not listed leaves this
				// header row with no text, but it is still added.
				String aae140=jo.getString("aae140");
				if(aae140.equals("11")){
					xz1.setText("险种:养老保险");
					
				}else if(aae140.equals("16")){
					xz1.setText("险种:机关养老保险");
					
				}else if(aae140.equals("21")){
					xz1.setText("险种:失业保险");
					
				}else if(aae140.equals("31")){
					xz1.setText("险种:医疗保险");
				}else if(aae140.equals("32")){
					xz1.setText("险种:大额医疗保险");
					
				}else if(aae140.equals("33")){
					xz1.setText("险种:公务员补助");
				}else if(aae140.equals("41")){
					xz1.setText("险种:工伤保险");
					
				}else if(aae140.equals("51")){
					xz1.setText("险种:生育保险");
					
				}else if(aae140.equals("13")){
					xz1.setText("险种:企业年金");
				}else if(aae140.equals("34")){
					xz1.setText("险种:个人自付补助");
					
				}else if(aae140.equals("35")){
					xz1.setText("险种:离休医疗统筹");
				}else if(aae140.equals("36")){
					xz1.setText("险种:二乙医疗统筹");
					
				}else if(aae140.equals("37")){
					xz1.setText("险种:单建统筹");
				}else if(aae140.equals("38")){
					xz1.setText("险种:门诊附加险");
					
				}else if(aae140.equals("39")){
					xz1.setText("险种:住院医疗补助险");
					
				}else if(aae140.equals("61")){
					xz1.setText("险种:居保险种");
					
				}
				xz1.setPadding(6, 20, 0, 8);
				xz.addView(xz1);
				
				// The unit-name row nests a LinearLayout so that the fixed label and the returned
				// name sit side by side in a single table cell.
				TableRow dyks=new TableRow(this);
				LinearLayout tt=new LinearLayout(this);
				TextView dw=new TextView(this);
				dw.setText("单位名称:");
				dw.setTextColor(getResources().getColor(R.color.blue));
				TextView dyks1=new TextView(this);
				dw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyks1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyks1.setTextColor(getResources().getColor(R.color.blue));
				dyks.setBackgroundResource(R.drawable.tyback1);
				dyks1.setText(jo.getString("单位名称"));
				dw.setPadding(6, 0, 0, 0);
				dyks1.setPadding(6, 0, 0, 8);
				tt.addView(dw);
				tt.addView(dyks1);
				dyks.addView(tt);
				
				TableRow q=new TableRow(this);
				TextView qq=new TextView(this);
				qq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				qq.setTextColor(getResources().getColor(R.color.blue));
				q.setBackgroundResource(R.drawable.tyback1);
				qq.setText("费款所属期:"+jo.getString("费款所属期"));
				qq.setPadding(6, 0, 0, 8);
				q.addView(qq);
				
				TableRow a=new TableRow(this);
				TextView aa=new TextView(this);
				aa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				aa.setTextColor(getResources().getColor(R.color.blue));
				a.setBackgroundResource(R.drawable.tyback1);
				aa.setText("缴费类型:"+jo.getString("缴费类型"));
				aa.setPadding(6, 0, 0, 8);
				a.addView(aa);
				
				TableRow b=new TableRow(this);
				TextView bb=new TextView(this);
				bb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				bb.setTextColor(getResources().getColor(R.color.blue));
				b.setBackgroundResource(R.drawable.tyback1);
				// Amounts are shown exactly as the server string with 元 appended; nothing is
				// parsed or formatted.
				bb.setText("缴费基数:"+jo.getString("缴费基数")+"元");
				bb.setPadding(6, 0, 0, 8);
				b.addView(bb);
				
				TableRow c=new TableRow(this);
				TextView cc=new TextView(this);
				cc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				cc.setTextColor(getResources().getColor(R.color.blue));
				c.setBackgroundResource(R.drawable.tyback1);
				cc.setText("单位应缴:"+jo.getString("单位应缴")+"元");
				cc.setPadding(6, 0, 0, 8);
				c.addView(cc);
				
				TableRow d=new TableRow(this);
				TextView dd=new TextView(this);
				dd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dd.setTextColor(getResources().getColor(R.color.blue));
				d.setBackgroundResource(R.drawable.tyback1);
				dd.setText("个人应缴:"+jo.getString("个人应缴")+"元");
				dd.setPadding(6, 0, 0, 8);
				d.addView(dd);
				
				TableRow e=new TableRow(this);
				TextView ee=new TextView(this);
				ee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ee.setTextColor(getResources().getColor(R.color.blue));
				e.setBackgroundResource(R.drawable.tyback1);
				ee.setText("应缴合计:"+jo.getString("应缴合计")+"元");
				ee.setPadding(6, 0, 0, 8);
				e.addView(ee);
				
				TableRow f=new TableRow(this);
				TextView ff=new TextView(this);
				ff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ff.setTextColor(getResources().getColor(R.color.blue));
				f.setBackgroundResource(R.drawable.tyback1);
				ff.setText("单位部分划个帐:"+jo.getString("单位部分划个帐")+"元");
				ff.setPadding(6, 0, 0, 8);
				f.addView(ff);
				
				TableRow g=new TableRow(this);
				TextView gg=new TextView(this);
				gg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gg.setTextColor(getResources().getColor(R.color.blue));
				g.setBackgroundResource(R.drawable.tyback1);
				gg.setText("个人部分划个帐:"+jo.getString("个人部分划个帐")+"元");
				gg.setPadding(6, 0, 0, 8);
				g.addView(gg);
				
				TableRow f1=new TableRow(this);
				TextView ff1=new TextView(this);
				ff1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ff1.setTextColor(getResources().getColor(R.color.blue));
				f1.setBackgroundResource(R.drawable.tyback1);
				ff1.setText("个人缴费到账时间:"+jo.getString("个人缴费到账时间"));
				ff1.setPadding(6, 0, 0, 8);
				f1.addView(ff1);
				
				TableRow g1=new TableRow(this);
				TextView gg1=new TextView(this);
				gg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gg1.setTextColor(getResources().getColor(R.color.blue));
				g1.setBackgroundResource(R.drawable.tyback1);
				gg1.setText("单位缴费到账时间:"+jo.getString("单位缴费到账时间"));
				gg1.setPadding(6, 0, 0, 8);
				g1.addView(gg1);
				
				TableRow h=new TableRow(this);
				TextView hh=new TextView(this);
				hh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				hh.setTextColor(getResources().getColor(R.color.blue));
				h.setBackgroundResource(R.drawable.tyback1);
				hh.setText("单位缴费标志:"+jo.getString("单位缴费标志"));
				hh.setPadding(6, 0, 0, 8);
				h.addView(hh);
				
				TableRow i11=new TableRow(this);
				TextView ii=new TextView(this);
				ii.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ii.setTextColor(getResources().getColor(R.color.blue));
				// The last detail row uses tyback2 and a 20-unit bottom padding. Together with
				// tyback on the header and tyback1 between them, this frames each record as one
				// block.
				i11.setBackgroundResource(R.drawable.tyback2);
				ii.setText("个人缴费标志:"+jo.getString("个人缴费标志"));
				ii.setPadding(6, 0, 0, 20);
				i11.addView(ii);
				
				// An empty 姓名 is treated as "no records". The placeholder text t_tab1 is shown,
				// the scroll view is hidden, and the method returns. Records after this one are
				// skipped, and rows already added stay in the hidden table.
				if(jo.getString("姓名").equals("")){
					TextView t_tab1=(TextView)findViewById(R.id.t_tab1);
					t_tab1.setVisibility(View.VISIBLE);
					mPullRefreshScrollView.setVisibility(View.GONE);
					return;
				}else{
					// Sixteen rows per record are appended in this order, between a thin 5sp
					// spacer and a 17sp blank gap. The unit arrival time (g1) comes before the
					// personal one (f1).
					scroll.addView(blank3);
					scroll.addView(xz);
					scroll.addView(dyks);
					scroll.addView(q);
					scroll.addView(a);
					scroll.addView(b);
					scroll.addView(c);
					scroll.addView(d);
					scroll.addView(e);
					scroll.addView(f);
					scroll.addView(g);
					scroll.addView(g1);
					scroll.addView(f1);
					scroll.addView(h);
					scroll.addView(i11);
					scroll.addView(blank);
					
				}
			}catch (JSONException e)
			{
				// getString throws if any key is missing from the record. The exception comes
				// before any addView, so that record contributes no rows and the loop moves on to
				// the next index.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The same paging and row building as refreshListView, but on mData1, count1, scroll2, t_tab2
	 * and mPullRefreshScrollView1. The page window and the toast behave the same way.
	 */
	public void refreshListView1(int pos,int size, int delay) {
		count1 += delay;
		int firstIndex = pos + (count1 - 1) * size;
		int lastIndex = size + (count1 - 1) * size;
		if (mData1.length() <= firstIndex) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int k = firstIndex; k < lastIndex; k++) {
			try {
				JSONObject jo = mData1.getJSONObject(k);
				
				TableRow blank=new TableRow(this);
				TextView blank1=new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				blank1.setText(" ");
				blank.addView(blank1);
				
				TableRow blank3=new TableRow(this);
				TextView blank4=new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				TableRow xz=new TableRow(this);
				TextView xz1=new TextView(this);
				xz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				xz1.setTextColor(getResources().getColor(R.color.blue));
				xz.setBackgroundResource(R.drawable.tyback);
				String aae140=jo.getString("aae140");
				if(aae140.equals("11")){
					xz1.setText("险种:养老保险");
					
				}else if(aae140.equals("16")){
					xz1.setText("险种:机关养老保险");
					
				}else if(aae140.equals("21")){
					xz1.setText("险种:失业保险");
					
				}else if(aae140.equals("31")){
					xz1.setText("险种:医疗保险");
				}else if(aae140.equals("32")){
					xz1.setText("险种:大额医疗保险");
					
				}else if(aae140.equals("33")){
					xz1.setText("险种:公务员补助");
				}else if(aae140.equals("41")){
					xz1.setText("险种:工伤保险");
					
				}else if(aae140.equals("51")){
					xz1.setText("险种:生育保险");
					
				}else if(aae140.equals("13")){
					xz1.setText("险种:企业年金");
				}else if(aae140.equals("34")){
					xz1.setText("险种:个人自付补助");
					
				}else if(aae140.equals("35")){
					xz1.setText("险种:离休医疗统筹");
				}else if(aae140.equals("36")){
					xz1.setText("险种:二乙医疗统筹");
					
				}else if(aae140.equals("37")){
					xz1.setText("险种:单建统筹");
				}else if(aae140.equals("38")){
					xz1.setText("险种:门诊附加险");
					
				}else if(aae140.equals("39")){
					xz1.setText("险种:住院医疗补助险");
					
				}else if(aae140.equals("61")){
					xz1.setText("险种:居保险种");
					
				}
				xz1.setPadding(6, 20, 0, 8);
				xz.addView(xz1);
				
				TableRow dyks=new TableRow(this);
				LinearLayout tt=new LinearLayout(this);
				TextView dw=new TextView(this);
				dw.setText("单位名称:");
				dw.setTextColor(getResources().getColor(R.color.blue));
				TextView dyks1=new TextView(this);
				dw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyks1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dyks1.setTextColor(getResources().getColor(R.color.blue));
				dyks.setBackgroundResource(R.drawable.tyback1);
				dyks1.setText(jo.getString("单位名称"));
				dw.setPadding(6, 0, 0, 0);
				dyks1.setPadding(6, 0, 0, 8);
				tt.addView(dw);
				tt.addView(dyks1);
				dyks.addView(tt);
		
				TableRow q=new TableRow(this);
				TextView qq=new TextView(this);
				qq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				qq.setTextColor(getResources().getColor(R.color.blue));
				q.setBackgroundResource(R.drawable.tyback1);
				qq.setText("费款所属期:"+jo.getString("费款所属期"));
				qq.setPadding(6, 0, 0, 8);
				q.addView(qq);
				
				TableRow a=new TableRow(this);
				TextView aa=new TextView(this);
				aa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				aa.setTextColor(getResources().getColor(R.color.blue));
				a.setBackgroundResource(R.drawable.tyback1);
				aa.setText("缴费类型:"+jo.getString("缴费类型"));
				aa.setPadding(6, 0, 0, 8);
				a.addView(aa);
				
				TableRow b=new TableRow(this);
				TextView bb=new TextView(this);
				bb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				bb.setTextColor(getResources().getColor(R.color.blue));
				b.setBackgroundResource(R.drawable.tyback1);
				bb.setText("缴费基数:"+jo.getString("缴费基数")+"元");
				bb.setPadding(6, 0, 0, 8);
				b.addView(bb);
			
				TableRow c=new TableRow(this);
				TextView cc=new TextView(this);
				cc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				cc.setTextColor(getResources().getColor(R.color.blue));
				c.setBackgroundResource(R.drawable.tyback1);
				cc.setText("单位应缴:"+jo.getString("单位应缴")+"元");
				cc.setPadding(6, 0, 0, 8);
				c.addView(cc);
			
				TableRow d=new TableRow(this);
				TextView dd=new TextView(this);
				dd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dd.setTextColor(getResources().getColor(R.color.blue));
				d.setBackgroundResource(R.drawable.tyback1);
				dd.setText("个人应缴:"+jo.getString("个人应缴")+"元");
				dd.setPadding(6, 0, 0, 8);
				d.addView(dd);
			
				TableRow e=new TableRow(this);
				TextView ee=new TextView(this);
				ee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ee.setTextColor(getResources().getColor(R.color.blue));
				e.setBackgroundResource(R.drawable.tyback1);
				ee.setText("应缴合计:"+jo.getString("应缴合计")+"元");
				ee.setPadding(6, 0, 0, 8);
				e.addView(ee);
			
				TableRow f=new TableRow(this);
				TextView ff=new TextView(this);
				ff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ff.setTextColor(getResources().getColor(R.color.blue));
				f.setBackgroundResource(R.drawable.tyback1);
				ff.setText("单位部分划个帐:"+jo.getString("单位部分划个帐")+"元");
				ff.setPadding(6, 0, 0, 8);
				f.addView(ff);
			
				TableRow g=new TableRow(this);
				TextView gg=new TextView(this);
				gg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gg.setTextColor(getResources().getColor(R.color.blue));
				g.setBackgroundResource(R.drawable.tyback1);
				gg.setText("个人部分划个帐:"+jo.getString("个人部分划个帐")+"元");
				gg.setPadding(6, 0, 0, 8);
				g.addView(gg);
			
				TableRow f1=new TableRow(this);
				TextView ff1=new TextView(this);
				ff1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ff1.setTextColor(getResources().getColor(R.color.blue));
				f1.setBackgroundResource(R.drawable.tyback1);
				ff1.setText("个人缴费到账时间:"+jo.getString("个人缴费到账时间"));
				ff1.setPadding(6, 0, 0, 8);
				f1.addView(ff1);
			
				TableRow g1=new TableRow(this);
				TextView gg1=new TextView(this);
				gg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				gg1.setTextColor(getResources().getColor(R.color.blue));
				g1.setBackgroundResource(R.drawable.tyback1);
				gg1.setText("单位缴费到账时间:"+jo.getString("单位缴费到账时间"));
				gg1.setPadding(6, 0, 0, 8);
				g1.addView(gg1);
			
				TableRow h=new TableRow(this);
				TextView hh=new TextView(this);
				hh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				hh.setTextColor(getResources().getColor(R.color.blue));
				h.setBackgroundResource(R.drawable.tyback1);
				hh.setText("单位缴费标志:"+jo.getString("单位缴费标志"));
				hh.setPadding(6, 0, 0, 8);
				h.addView(hh);
			
				TableRow i11=new TableRow(this);
				TextView ii=new TextView(this);
				ii.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ii.setTextColor(getResources().getColor(R.color.blue));
				i11.setBackgroundResource(R.drawable.tyback2);
				ii.setText("个人缴费标志:"+jo.getString("个人缴费标志"));
				ii.setPadding(6, 0, 0, 20);
				i11.addView(ii);
			
				if(jo.getString("姓名").equals("")){
					TextView t_tab2=(TextView)findViewById(R.id.t_tab2);
					t_tab2.setVisibility(View.VISIBLE);
					mPullRefreshScrollView1.setVisibility(View.GONE);
					return;
				}else{
					// Twelve rows per record are attached here. The 单位部分划个帐, 个人部分划个帐 and both 到账时间
					// rows are not placed into scroll2.
					scroll2.addView(blank3);
					scroll2.addView(xz);
					scroll2.addView(dyks);
					scroll2.addView(q);
					scroll2.addView(a);
					scroll2.addView(b);
					scroll2.addView(c);
					scroll2.addView(d);
					scroll2.addView(e);
					scroll2.addView(h);
					scroll2.addView(i11);
					scroll2.addView(blank);
			
				}
			}catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
    //查询实缴
   
	public void query() {

		// LX is read from the launching Intent each time, and the person id from MyApplication.
		// Both are sent as they are, even when null.
		String personid = myapplication.getPersonid();
		String LX = getIntent().getStringExtra("LX");
		RequestParams params = new RequestParams();
		params.put("personid",personid);
		params.put("lx",LX);
		// bz 1 selects paid records. query1 sends the same request with bz 0 for arrears, to the
		// same wdjfxq URL.
		params.put("bz", "1");

		// The dialog is indeterminate. Its key listener lets the back key close both the dialog
		// and the activity while the request is pending.
		dialog=ProgressDialog.show(this, "查询中","请稍等...",true);
		dialog.setOnKeyListener(onKeyListener);

		// The request URL comes from the string resource wdjfxq. The response handler callbacks
		// run on the UI thread, which lets them touch views directly.
		GetData_2.get(getString(R.string.wdjfxq), params , new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				// On failure the dialog is only dismissed. mData stays empty and the tab shows
				// nothing, with no message to the user.
				dialog.dismiss();

				super.onFailure(statusCode, e, errorResponse);
			};
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					// Replaces the whole array. The counter is not reset here, so paging continues
					// from the current count.
					mData = response.getJSONArray("items");
					// Renders the first page of ten: pos 0, size 10, delay 1. If "items" is
					// missing, getJSONArray throws first and nothing is rendered.
					refreshListView(0,10, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			};
		});
	}

	//查询欠费
	
	public void query1() {
		String personid = myapplication.getPersonid();
		String LX = getIntent().getStringExtra("LX");
		RequestParams params = new RequestParams();
		params.put("personid",personid);
		params.put("lx",LX);
		params.put("bz","0");


		// Shown after dialog, so it sits on top. That is why its key listener also dismisses the
		// paid dialog beneath it.
		dialog1=ProgressDialog.show(this, "查询中","请稍等...",true);
		dialog1.setOnKeyListener(onKeyListener1);

		GetData_2.get(getString(R.string.wdjfxq), params , new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dialog1.dismiss();

				super.onFailure(statusCode, e, errorResponse);
			};
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog1.dismiss();
				try {

					// If the response has no "items", getJSONArray throws, mData1 keeps its prior
					// value and no page is drawn.
					mData1 = response.getJSONArray("items");
					refreshListView1(0, 10, 1);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			};
		});
	}
	
	/**
	 * Back-key handling for the paid dialog, which is not cancelable on its own because it was
	 * created with the four-argument show.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Requiring ACTION_DOWN makes one back press act once instead of twice (down and up).
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// The onKey parameter named dialog hides the activity field of the same name, so
				// the field is reached through jfxx_gxcs.this.
				jfxx_gxcs.this.dialog.dismiss();
				finish();

			}
			// Returning false leaves the key event unconsumed, even after finish() has been
			// requested.
			return false;
		}
	};
	
	private OnKeyListener onKeyListener1 = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Dismisses dialog1 and the 实缴 dialog under it; the outer fields are reached
				// through jfxx_gxcs.this for the same reason as above.
				jfxx_gxcs.this.dialog1.dismiss();
				jfxx_gxcs.this.dialog.dismiss();
				finish();

			}
			return false;
		}
	};
	
	//实缴上下刷新
	private class GetDataTask extends
			AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(
				Void... params) {
			// There is no background work. The task exists only to run onPostExecute on the UI
			// thread after onRefresh has returned.
			return null;
		}

		@Override
		protected void onPostExecute(
				LinearLayout result) {
			// Draws the next page of ten from mData. It then ends the pull animation, which must
			// happen whether or not any rows were added.
			refreshListView(0, 10, 1);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	//欠费上下刷新
	private class GetDataTask1 extends
			AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(
				Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(
				LinearLayout result) {
			// Draws the next page of mData1 into the arrears table, then resets that tab's pull
			// header.
			refreshListView1(0, 10, 1);
			mPullRefreshScrollView1.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * BocopActivity hook that sets the title bar text.
	 */
	@Override
	public void init() {
		getTitlebarView().setTitle("缴费记录");
	}


	@Override
	public void setLayout() {
		// BocopActivity hook that supplies the layout. That layout holds the tabhost, both tables,
		// both pull scroll views and the t_tab1 and t_tab2 placeholders looked up above.
		setTitleContentView(R.layout.jfxx_gxcs);
	}

}
