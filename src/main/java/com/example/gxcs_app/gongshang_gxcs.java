/*
 * Shows a person's work-injury insurance records in two tabs: basic registration details in the
 * first and benefit payments in the second, each filled from its own server endpoint. onCreate
 * builds the tabs and registers a receiver. It then either queries at once or, when the stored
 * check_gongshangxx preference is not "1", shows a notice dialog instead; later, a broadcast with
 * that same action runs the query. query sends both requests with the person id from MyApplication
 * and stores each reply's "items" array in mData or mData1. It then hands that array to
 * refreshListView or refreshListView1, which turn each record into a block of TableRows in the
 * matching tab.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

/**
 * Activity built on BocopActivity, whose init and setLayout hooks supply the title text and the
 * content layout; the rest of the screen is assembled in onCreate and the refresh methods.
 */
public class gongshang_gxcs extends BocopActivity {

	private TableLayout table;
	private SharedPreferences sharedpreferences;
	/**
	 * Records from the basic-information reply; replaced as a whole on each successful reply and
	 * read only by refreshListView.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Records from the benefits reply, filled and read the same way, for refreshListView1.
	 */
	private JSONArray mData1 = new JSONArray();
	TabHost tab;
	JSONObject jo;
	/**
	 * scroll is looked up with the same id as table, so both refer to one TableLayout, which is
	 * shown in the first tab; scroll2 is the table in the second tab.
	 */
	private TableLayout scroll;
	private TableLayout scroll2;
	private MyApplication myapplication;
	/**
	 * Captured in onCreate, but query reads the id again from MyApplication instead of using this
	 * field.
	 */
	private String personid;
	
	/**
	 * Runs query whenever a broadcast with action check_gongshangxx arrives; it is registered for
	 * that single action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("check_gongshangxx")) {
				query();
			}
		}
	};

	/**
	 * Builds the two tabs, registers the refresh receiver, and then decides between showing the
	 * notice dialog and querying straight away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		table = (TableLayout) findViewById(R.id.table);
		
		
		myapplication = ((MyApplication) getApplication());
		personid = myapplication.getPersonid();


		
		// Each tab indicator is a separately inflated R.layout.tab view with its label written
		// into tab_t, because one view instance can have only one parent and so cannot serve two
		// tabs.
		View tab_d = LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView textview = (TextView) tab_d.findViewById(R.id.tab_t);
		textview.setText("基本信息");
		
		
		View tab_d1 = LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView textview1 = (TextView) tab_d1.findViewById(R.id.tab_t);
		textview1.setText("工伤待遇");
		tab = (TabHost) findViewById(R.id.tabhost);
		scroll = (TableLayout) findViewById(R.id.table);
		scroll2 = (TableLayout) findViewById(R.id.table2);
		// TabHost.setup must run before addTab when the host is found with findViewById; tab1 and
		// tab2 are the content views for the two tabs.
		tab.setup();
		tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d)
				.setContent(R.id.tab1));
		tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1)
				.setContent(R.id.tab2));


		// Only a stored value of exactly "1" skips the notice; a missing key reads as the empty
		// default, so the notice is shown in that case.
		sharedpreferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		String cc = sharedpreferences.getString("check_gongshangxx", "");
		// Registered before either branch below, so a check_gongshangxx broadcast triggers query
		// at any point while the activity is alive.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_gongshangxx");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		myapplication.setcheck("check_gongshangxx");
		// In the notice branch no query runs here; within this class the data then loads only when
		// the receiver gets its broadcast. Otherwise query runs directly.
		if (!cc.equals("1")) {
			gxcs_dialog dialog = new gxcs_dialog(this, "提示",
					"        如您已申报工伤登记，则查询出您申报工伤时的基本信息及待遇信息。");
			dialog.check();
			dialog.show();

		} else {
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
	 * Base-activity hook that only sets the title bar text.
	 */
	@Override
	public void init() {
		getTitlebarView().setTitle("工伤保险");
	}

	/**
	 * Base-activity hook that places R.layout.layout_gxcs as the content under the title bar.
	 */
	@Override
	public void setLayout() {
		setTitleContentView(R.layout.layout_gxcs);

	}
	


	/**
	 * Sends two separate requests with the same params: the gongshangxx URL feeds the first tab
	 * and the gsdy URL feeds the second. Nothing here orders the two replies, and each handler
	 * redraws only its own tab.
	 */
	public void query() {
		// Read again at each call, so the current value held by MyApplication is sent, not the one
		// captured in onCreate.
		String personid=myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		// One progress dialog covers both requests; whichever handler runs first dismisses it, so
		// it can close while the other request is still pending.
		final ProgressDialog dialog = ProgressDialog.show(
				gongshang_gxcs.this, "查询中", "请稍等...", true);
		GetData_2.get(getString(R.string.gongshangxx),
				params, new JsonHttpResponseHandler() {



			// On failure the tab keeps whatever rows it already had, and an error notice is shown
			// after the progress dialog is dismissed.
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog1 = new gxcs_dialog(gongshang_gxcs.this, "提示", "很抱歉，网络异常！");
				dialog1.hideNegativeButton();
				dialog1.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				// Dismissed before parsing, so the progress dialog closes even when the JSON
				// handling below throws.
				dialog.dismiss();
				try {



					// getJSONArray throws JSONException when "items" is missing or is not an
					// array; the catch only logs it, so mData keeps its previous value and the
					// first tab is not redrawn.
					mData = response.getJSONArray("items");

					// An empty array shows the not-registered notice, but refreshListView still
					// runs and clears the first tab, leaving it blank.
					if (mData.length() == 0 || mData == null) {
						gxcs_dialog dialog1 = new gxcs_dialog(gongshang_gxcs.this, "提示",
								"        您未办理工伤登记，故无法显示该信息。");
						dialog1.hideNegativeButton();
						dialog1.show();

					}

					refreshListView();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});



		// Second request, reusing the same params; its handler fills mData1 and the second tab.
		GetData_2.get(getString(R.string.gsdy),
				params, new JsonHttpResponseHandler() {


			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				super.onFailure(statusCode, e, errorResponse);
				gxcs_dialog dialog1 = new gxcs_dialog(gongshang_gxcs.this, "提示", "很抱歉，网络异常！");
				dialog1.hideNegativeButton();
				dialog1.show();
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					// Parsing failures are handled as in the first handler: mData1 stays as it was
					// and refreshListView1 is not called.
					mData1 = response.getJSONArray("items");

					// This notice also covers a registration whose payments have not started; with
					// an empty array, refreshListView1 adds no rows.
					if (mData1.length() == 0 || mData1 == null) {
						gxcs_dialog dialog1 = new gxcs_dialog(
								gongshang_gxcs.this,
								"提示",
								"        您未办理过工伤登记业务或已办理未开始发放待遇，故无法显示该信息。");
						dialog1.hideNegativeButton();
						dialog1.show();

					}

					refreshListView1();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Clears the first tab, then builds the same fixed sequence of rows for each record: a small
	 * spacer, a name header, bank, account, injury details, the money fields, a cumulative total
	 * and a trailing spacer. Every value is read with jo.getString using the Chinese label as its
	 * key, and all reads happen before any row is added. So a record missing any key throws, is
	 * logged and adds nothing, while later records still render.
	 */
	public void refreshListView() {
		scroll.removeAllViews();
		for (int i = 0; i < mData.length(); i++) {
			try {
				final JSONObject jo = mData.getJSONObject(i);


				// TableRow大表格table中 一行
				TableRow blank = new TableRow(this);

				// TextView表格
				TextView blankTv = new TextView(this);
				// Spacer rows are single-space text rows whose height comes from the text size:
				// 17sp for the gap after a record and 5sp above it.
				blankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				blankTv.setText(" ");
				// 添加TextView到TableRow
				blank.addView(blankTv);



				TableRow blank3 = new TableRow(this);
				TextView blankTv3 = new TextView(this);
				blankTv3
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5f);
				blankTv3.setText(" ");
				blank3.addView(blankTv3);

				TableRow name = new TableRow(this);
				TextView nameTv = new TextView(this);
				nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				nameTv.setTextColor(getResources()
						.getColor(R.color.blue));
				// The background marks each row's place in a record block: tyback for the name
				// header, tyback1 for the middle rows and tyback2 for the closing total row.
				name.setBackgroundResource(R.drawable.tyback);
				nameTv.setText("姓名:" + jo.getString("姓名"));
				// Sets the header width to 16 ems; since a TableLayout column is as wide as its
				// widest cell, this also widens the single column for every row below it.
				nameTv.setEms(16);
				nameTv.setPadding(6, 20, 0, 8);
				name.addView(nameTv);

				TableRow ffyh = new TableRow(this);
				TextView ffyhTv = new TextView(this);
				ffyhTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ffyhTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ffyh.setBackgroundResource(R.drawable.tyback1);
				ffyhTv.setText("发放银行:" + jo.getString("发放银行"));
				ffyhTv.setPadding(6, 0, 0, 8);
				ffyh.addView(ffyhTv);

				TableRow ffzh = new TableRow(this);
				TextView ffzhTv = new TextView(this);
				ffzhTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ffzhTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzhTv.setText("发放帐号:" + jo.getString("发放帐号"));
				ffzhTv.setPadding(6, 0, 6, 8);
				ffzh.addView(ffzhTv);
				
				TableRow gslb = new TableRow(this);
				TextView gslbTv = new TextView(this);
				gslbTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				gslbTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				gslb.setBackgroundResource(R.drawable.tyback1);
				gslbTv.setText("工伤类别:" + jo.getString("工伤类别"));
				gslbTv.setPadding(6, 0, 0, 8);
				gslb.addView(gslbTv);
				
				TableRow gsfssj = new TableRow(this);
				TextView gsfssjTv = new TextView(this);
				gsfssjTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				gsfssjTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				gsfssj.setBackgroundResource(R.drawable.tyback1);
				gsfssjTv.setText("工伤发生时间:" + jo.getString("工伤发生时间"));
				gsfssjTv.setPadding(6, 0, 0, 8);
				gsfssj.addView(gsfssjTv);
				
				TableRow sbdate = new TableRow(this);
				TextView sbdateTv = new TextView(this);
				sbdateTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				sbdateTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				sbdate.setBackgroundResource(R.drawable.tyback1);
				sbdateTv.setText("工伤申报日期:" + jo.getString("申报日期"));
				sbdateTv.setPadding(6, 0, 0, 8);
				sbdate.addView(sbdateTv);
				
				TableRow scdj = new TableRow(this);
				TextView scdjTv = new TextView(this);
				scdjTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				scdjTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				scdj.setBackgroundResource(R.drawable.tyback1);
				scdjTv.setText("伤残等级:" + jo.getString("伤残等级"));
				scdjTv.setPadding(6, 0, 0, 8);
				scdj.addView(scdjTv);
				
				TableRow hldj = new TableRow(this);
				TextView hldjTv = new TextView(this);
				hldjTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				hldjTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				hldj.setBackgroundResource(R.drawable.tyback1);
				hldjTv.setText("护理等级:" + jo.getString("护理等级"));
				hldjTv.setPadding(6, 0, 0, 8);
				hldj.addView(hldjTv);
				
				TableRow scjt = new TableRow(this);
				TextView scjtTv = new TextView(this);
				scjtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				scjtTv.setTextColor(getResources().getColor(R.color.blue));
				scjt.setBackgroundResource(R.drawable.tyback1);
				scjtTv.setText("伤残津贴:" + jo.getString("伤残津贴")+"元");
				scjtTv.setPadding(6, 0, 0, 8);
				scjt.addView(scjtTv);
				// A money row stays in the sequence but is set GONE when its value is exactly the
				// string "0". For example, "0" hides the row, while "0.00" is still shown as
				// "伤残津贴:0.00元".
				if (jo.getString("伤残津贴").equals("0")){
					scjt.setVisibility(View.GONE);
				}
				
				TableRow hlf = new TableRow(this);
				TextView hlfTv = new TextView(this);
				hlfTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				hlfTv.setTextColor(getResources().getColor(R.color.blue));
				hlf.setBackgroundResource(R.drawable.tyback1);
				hlfTv.setText("护理费:" + jo.getString("护理费")+"元");
				hlfTv.setPadding(6, 0, 0, 8);
				hlf.addView(hlfTv);
				if (jo.getString("护理费").equals("0")){
					hlf.setVisibility(View.GONE);
				}

				TableRow ycxsc = new TableRow(this);
				TextView ycxscTv = new TextView(this);
				ycxscTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ycxscTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ycxsc.setBackgroundResource(R.drawable.tyback1);
				ycxscTv.setText("一次性伤残补助金:"
						+ jo.getString("一次性伤残补助金")+"元");
				ycxscTv.setPadding(6, 0, 0, 8);
				ycxsc.addView(ycxscTv);
				if (jo.getString("一次性伤残补助金").equals("0")){
					ycxsc.setVisibility(View.GONE);
				}
				
				TableRow ycxyl = new TableRow(this);
				TextView ycxylTv = new TextView(this);
				ycxylTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ycxylTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ycxyl.setBackgroundResource(R.drawable.tyback1);
				ycxylTv
						.setPadding(6, 0, 0, 8);
				ycxylTv
						.setText("一次性医疗补助金:"
								+ jo.getString("一次性医疗补助金")+"元");
				ycxyl.addView(ycxylTv);
				if (jo.getString("一次性医疗补助金").equals("0")){
					ycxyl.setVisibility(View.GONE);
				}

				TableRow ycxgw = new TableRow(this);

				TextView ycxgwTv = new TextView(this);
				ycxgwTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ycxgwTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ycxgw.setBackgroundResource(R.drawable.tyback1);
				ycxgwTv.setText("一次性工亡补助金:"
						+ jo.getString("一次性工亡补助金")+"元");
				ycxgwTv.setPadding(6, 0, 0, 8);
				ycxgw.addView(ycxgwTv);
				if (jo.getString("一次性工亡补助金").equals("0")){
					ycxgw.setVisibility(View.GONE);
				}

				TableRow sz = new TableRow(this);
				TextView szTv = new TextView(this);
				szTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				szTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				sz.setBackgroundResource(R.drawable.tyback1);
				szTv.setText("丧葬补助金:"
						+ jo.getString("丧葬补助金")+"元");
				szTv.setPadding(6, 0, 0, 8);
				sz.addView(szTv);
				if (jo.getString("丧葬补助金").equals("0")){
					sz.setVisibility(View.GONE);
				}
				
				TableRow a1 = new TableRow(this);
				TextView a1Tv = new TextView(this);
				a1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				a1Tv
						.setTextColor(getResources().getColor(
								R.color.blue));
				a1.setBackgroundResource(R.drawable.tyback1);
				a1Tv.setText("医疗费用:"
						+ jo.getString("医疗费用")+"元");
				a1Tv.setPadding(6, 0, 0, 8);
				a1.addView(a1Tv);
				if (jo.getString("医疗费用").equals("0")){
					a1.setVisibility(View.GONE);
				}
				
				TableRow b1 = new TableRow(this);
				TextView b1Tv = new TextView(this);
				b1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				b1Tv.setTextColor(getResources().getColor(
								R.color.blue));
				b1.setBackgroundResource(R.drawable.tyback1);
				b1Tv.setText("医疗费用:"
						+ jo.getString("医疗费用")+"元");
				b1Tv.setPadding(6, 0, 0, 8);
				b1.addView(b1Tv);

				TableRow c1 = new TableRow(this);
				TextView c1Tv = new TextView(this);
				c1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				c1Tv.setTextColor(getResources().getColor(
								R.color.blue));
				c1.setBackgroundResource(R.drawable.tyback1);
				c1Tv.setText("辅助器具费用:"  + jo.getString("辅助器具费用")+"元");
				c1Tv.setPadding(6, 0, 0, 8);
				c1.addView(c1Tv);
				if (jo.getString("辅助器具费用").equals("0")){
					c1.setVisibility(View.GONE);
				}
				
				TableRow d1 = new TableRow(this);
				TextView d1Tv = new TextView(this);
				d1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				d1Tv
						.setTextColor(getResources().getColor(
								R.color.blue));
				d1.setBackgroundResource(R.drawable.tyback1);
				d1Tv.setText("鉴定费用:" + jo.getString("鉴定费用")+"元");
				d1Tv.setPadding(6, 0, 0, 8);
				d1.addView(d1Tv);
				if (jo.getString("鉴定费用").equals("0")){
					d1.setVisibility(View.GONE);
				}
				
				TableRow e1 = new TableRow(this);
				TextView e1Tv = new TextView(this);
				e1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				e1Tv
						.setTextColor(getResources().getColor(
								R.color.blue));
				e1.setBackgroundResource(R.drawable.tyback1);
				e1Tv.setText("伙食费:" + jo.getString("伙食费")+"元");
				e1Tv.setPadding(6, 0, 0, 8);
				e1.addView(e1Tv);
				if (jo.getString("伙食费").equals("0")){
					e1.setVisibility(View.GONE);
				}
				
				TableRow f1 = new TableRow(this);
				TextView f1Tv = new TextView(this);
				f1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				f1Tv
						.setTextColor(getResources().getColor(
								R.color.blue));
				f1.setBackgroundResource(R.drawable.tyback1);
				f1Tv.setText("异地就医交通费:" + jo.getString("异地就医交通费")+"元");
				f1Tv.setPadding(6, 0, 0, 8);
				f1.addView(f1Tv);
				if (jo.getString("异地就医交通费").equals("0")){
					f1.setVisibility(View.GONE);
				}
				
				TableRow g1 = new TableRow(this);
				TextView g1Tv = new TextView(this);
				g1Tv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				g1Tv
						.setTextColor(getResources().getColor(
								R.color.blue));
				g1.setBackgroundResource(R.drawable.tyback1);
				g1Tv.setText("异地就医住宿补助:" + jo.getString("异地就医住宿补助")+"元");
				g1Tv.setPadding(6, 0, 0, 8);
				g1.addView(g1Tv);
				if (jo.getString("异地就医住宿补助").equals("0")){
					g1.setVisibility(View.GONE);
				}
				TableRow ljlq = new TableRow(this);
				TextView ljlqTv = new TextView(this);
				ljlqTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				ljlqTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ljlq.setBackgroundResource(R.drawable.tyback2);
				// The total row has no zero check and is always shown; its larger bottom padding
				// closes the block.
				ljlqTv.setText("累计领取金额:" + jo.getString("累计领取金额")+"元");
				ljlqTv.setPadding(6, 0, 0, 20);
				ljlq.addView(ljlqTv);
				// The name is read again here to decide whether the record counts as registered.
				final String nn = jo.getString("姓名");

				// An empty name shows the not-registered notice once for each such record, and
				// none of that record's rows are added.
				if (nn.equals("")) {
					gxcs_dialog dialog = new gxcs_dialog(gongshang_gxcs.this, "提示",
							"        您未办理工伤登记，故无法显示该信息。");
					dialog.hideNegativeButton();
					dialog.show();

				} else {
					// The order of these calls sets the on-screen order; rows marked GONE keep
					// their place in the table but take up no space.
					scroll.addView(blank3);
					scroll.addView(name);
					scroll.addView(ffyh);
					scroll.addView(ffzh);
					scroll.addView(gslb);
					scroll.addView(gsfssj);
					scroll.addView(sbdate);
					scroll.addView(scdj);
					scroll.addView(hldj);
					scroll.addView(scjt);
					scroll.addView(hlf);
					scroll.addView(ycxsc);
					scroll.addView(ycxyl);
					scroll.addView(ycxgw);
					scroll.addView(sz);
					scroll.addView(a1);
					scroll.addView(c1);
					scroll.addView(d1);
					scroll.addView(e1);
					scroll.addView(f1);
					scroll.addView(g1);
					scroll.addView(ljlq);
					scroll.addView(blank);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the second tab from mData1 in the same way, with 15sp text and a shorter block: name,
	 * bank, account, injury date, this month's benefit and the settlement date. As in the first
	 * tab, a record missing any key throws before any of its rows are added, so it is logged and
	 * skipped.
	 */
	public void refreshListView1() {
		for (int i = 0; i < mData1.length(); i++) {
			try {
				final JSONObject jo = mData1.getJSONObject(i);


				// TableRow大表格table中 一行
				TableRow blank = new TableRow(this);

				// TextView表格
				TextView blankTv = new TextView(this);
				blankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				blankTv.setText(" ");
				// 添加TextView到TableRow
				blank.addView(blankTv);



				TableRow blank3 = new TableRow(this);
				TextView blankTv3 = new TextView(this);
				blankTv3
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5f);
				blankTv3.setText(" ");
				blank3.addView(blankTv3);

				TableRow name = new TableRow(this);
				TextView nameTv = new TextView(this);
				nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				nameTv.setTextColor(getResources()
						.getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				nameTv.setText("姓名:" + jo.getString("姓名"));
				nameTv.setEms(16);
				nameTv.setPadding(6, 20, 0, 8);
				name.addView(nameTv);

				TableRow ffxh = new TableRow(this);
				TextView ffxhTv = new TextView(this);
				ffxhTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				ffxhTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ffxh.setBackgroundResource(R.drawable.tyback1);
				ffxhTv.setText("发放银行:" + jo.getString("发放银行"));
				ffxhTv.setPadding(6, 0, 0, 8);
				ffxh.addView(ffxhTv);

				TableRow ffzh = new TableRow(this);
				TextView ffzhTv = new TextView(this);
				ffzhTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				ffzhTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzhTv.setText("发放帐号:" + jo.getString("发放帐号"));
				ffzhTv.setPadding(6, 0, 6, 8);
				ffzh.addView(ffzhTv);

				TableRow gstime = new TableRow(this);
				TextView gstimeTv = new TextView(this);
				gstimeTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				gstimeTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				gstime.setBackgroundResource(R.drawable.tyback1);
				gstimeTv.setText("工伤发生时间:" + jo.getString("工伤发生时间"));
				gstimeTv.setPadding(6, 0, 6, 8);
				gstime.addView(gstimeTv);

				TableRow syj = new TableRow(this);
				TextView syjTv = new TextView(this);
				syjTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				// The amount for this month is the only text drawn in red in either tab.
				syjTv.setTextColor(getResources()
						.getColor(R.color.red));
				syj.setBackgroundResource(R.drawable.tyback1);
				syjTv.setText("本月发放工伤待遇:"
						+ jo.getString("本月发放工伤待遇")+"元");
				syjTv.setPadding(6, 0, 0, 8);
				syj.addView(syjTv);

				TableRow jsdate = new TableRow(this);
				TextView jsdateTv = new TextView(this);
				jsdateTv
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				jsdateTv
						.setTextColor(getResources().getColor(
								R.color.blue));
				jsdate.setBackgroundResource(R.drawable.tyback2);
				// The value comes from the key 结算期, while the label text is written separately, so
				// changing one does not change the other.
				jsdateTv.setText("结算日期:" + jo.getString("结算期"));
				jsdateTv.setPadding(6, 0, 0, 20);
				jsdate.addView(jsdateTv);

				final String nn = jo.getString("姓名");

				// Records with an empty name are skipped silently here, whereas the first tab
				// shows a notice for them.
				if (!nn.equals("")) {
					scroll2.addView(blank3);
					scroll2.addView(name);
					scroll2.addView(ffxh);
					scroll2.addView(ffzh);
					scroll2.addView(gstime);
					scroll2.addView(syj);
					scroll2.addView(jsdate);
					scroll2.addView(blank);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
