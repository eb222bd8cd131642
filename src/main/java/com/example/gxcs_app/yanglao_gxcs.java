/*
 * Shows a person's pension details in two tabs: one for basic retirement record information and
 * one for pension payment records. onCreate builds the tabs and registers a broadcast receiver for
 * the "check_yanglaoxx" action. It then either shows an explanatory dialog or, when the stored
 * "check_yanglaoxx" preference is "1", calls query at once. query sends two asynchronous GET
 * requests with the person id and stores each response's "items" array in mData or mData1.
 * refreshListView and refreshListView1 then rebuild the rows of scroll and scroll2 from those
 * arrays, and the receiver reruns query whenever the broadcast arrives until onDestroy unregisters
 * it.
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
import android.widget.LinearLayout;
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

public class yanglao_gxcs extends BocopActivity {
	
	/**
	 * Read only in onCreate, to fetch the "check_yanglaoxx" flag from the "userinfo" preferences.
	 */
	private SharedPreferences sharedpreferences;
	JSONObject jo;
	private MyApplication myapplication;
	/**
	 * Holds two tabs: "tab_d" shows R.id.tab1 and "tab_d1" shows R.id.tab2.
	 */
	TabHost tab;
	/**
	 * Written in onCreate, but query reads the id again from the application object into a local,
	 * so the requests use whatever id the application holds at query time.
	 */
	private String personid;
	/**
	 * Looked up with the same id as scroll (R.id.table), so both fields refer to the same view.
	 */
	private TableLayout table;
	/**
	 * Container for the basic information rows; refreshListView empties and refills it.
	 */
	private TableLayout scroll;
	/**
	 * Container for the payment record rows; refreshListView1 empties and refills it.
	 */
	private TableLayout scroll2;
	/**
	 * Replaced by the "items" array on each successful basic information response, and empty until
	 * the first one arrives.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Replaced by the "items" array on each successful payment response and read by
	 * refreshListView1.
	 */
	private JSONArray mData1 = new JSONArray();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		table = (TableLayout) findViewById(R.id.table);
		myapplication = (MyApplication) getApplication();
		
		personid = myapplication.getPersonid();
		
		// Each tab indicator is a separate inflation of R.layout.tab, with its label written into
		// the tab_t text view.
		View tab_d = LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView tab_t = (TextView) tab_d.findViewById(R.id.tab_t);
		tab_t.setText("基本信息");
		View tap_d1 = LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView tap_t1 = (TextView) tap_d1.findViewById(R.id.tab_t);
		tap_t1.setText("养老待遇");
		
		tab = (TabHost)findViewById(R.id.tabhost);    
		scroll = (TableLayout) findViewById(R.id.table);
		scroll2 = (TableLayout) findViewById(R.id.table2);
		// A TabHost obtained through findViewById must be set up before addTab is called, or
		// adding tabs fails.
		tab.setup();   //初始化TabHost容器   
		tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d).setContent(R.id.tab1));  
		tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tap_d1).setContent(R.id.tab2))  ;
		
		// The string "check_yanglaoxx" serves here as the preference key, and below as both the
		// broadcast action and the value passed to setcheck.
		sharedpreferences = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		String cc=sharedpreferences.getString("check_yanglaoxx", "");
		IntentFilter mFilter = new IntentFilter();// 创建IntentFilter对象
		mFilter.addAction("check_yanglaoxx");
		// Registered before any query runs, so a broadcast that arrives while the dialog is open
		// still triggers query; onDestroy removes this registration.
		registerReceiver(mRefreshBroadcastReceiver, mFilter);
		myapplication.setcheck("check_yanglaoxx");
		
		// A missing preference defaults to "", so it takes this branch too. Within this class,
		// query then runs only when the receiver gets the broadcast.
		if(!cc.equals("1")){
			
			gxcs_dialog dialog = new gxcs_dialog(this, "提示", "        如您已办理退休审核业务，则可以查询出您办理退休审核时的档案信息,包括缴费年限、个人帐户总额及发放机 "
	                + "构等信息;同时汇总出您已领取养老金总额。");
	        dialog.check();
	        dialog.show();
		}else{
			
			query();
		}
	}

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call in onCreate, so the receiver is not left registered
		// after the activity is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	//收到广播后重新查询
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();// 获取action
			if (action.equals("check_yanglaoxx")) {
				query();
			} 
		}
	};
	/**
	 * Starts two independent requests with the same parameters. Their callbacks may arrive in
	 * either order, and each callback updates only its own array and table.
	 */
	public void query(){


		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		// One indeterminate progress dialog serves both requests, and each callback dismisses it.
		// The dialog therefore closes when the first response arrives, even while the other
		// request is still pending.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		// The first request fetches basic retirement record information from the URL in the
		// yanglaoxx string resource.
		GetData_2.get(getString(R.string.yanglaoxx), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog1 = new gxcs_dialog(
								yanglao_gxcs.this, "提示", "很抱歉，网络异常！");
						// Only the positive button is left on the error dialog. The progress
						// dialog is dismissed first so the two do not stack.
						dialog1.hideNegativeButton();
						dialog1.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						
						try {
							// If "items" is missing or is not an array, getJSONArray throws. The
							// catch below then leaves mData and the table unchanged.
							mData = response.getJSONArray("items");
							// An empty array shows the "not yet processed" notice. refreshListView
							// still runs afterwards, so any rows from an earlier query are
							// cleared.
							if (mData.length() == 0 || mData == null) {
								
								gxcs_dialog dialog1 = new gxcs_dialog(
										yanglao_gxcs.this,
										"提示",
										"        您尚未办理退休档案审核业务，故无法显示该信息。");
								dialog1.hideNegativeButton();
								dialog1.show();
							}
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

				});
		
		// The second request fetches pension payment records from the URL in the yanglaoxx string
		// resource's counterpart, yanglaody.
		GetData_2.get(getString(R.string.yanglaody), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog1 = new gxcs_dialog(
								yanglao_gxcs.this, "提示", "很抱歉，网络异常！");
						dialog1.hideNegativeButton();
						dialog1.show();

					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();

						try {
							mData1 = response.getJSONArray("items");
							// An empty array shows the "not retired or payments not started"
							// notice. refreshListView1 still runs and clears the payment table.
							if (mData1.length() == 0 || mData1 == null) {
								
								gxcs_dialog dialog1 = new gxcs_dialog(
										yanglao_gxcs.this,
										"提示",
										"        您还未退休或已退休还未开始发放养老金，故无法显示该信息。");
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
	     * 更新基本信息表格
	     */
		public void refreshListView() {
			// The table is emptied before rebuilding, so a repeated query replaces the rows
			// instead of appending a second copy.
			scroll.removeAllViews();
			for (int i = 0; i < mData.length(); i++) {
				JSONObject jo;
				// The try sits inside the loop, so a missing key in one item makes getString throw
				// and skips only that item. Its partly built rows are never added, and later items
				// still render.
				try {
					jo = mData.getJSONObject(i);
					
					// blank (17sp) ends each item's block and blank3 (5sp) starts it, which
					// separates consecutive items.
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
					// The name row uses the tyback background, the account row tyback2 and the
					// other content rows tyback1.
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("姓名:" + jo.getString("姓名"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);
					
					
					TableRow ffzh = new TableRow(this);
					TextView ffzh1 = new TextView(this);
					ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					ffzh1.setTextColor(getResources().getColor(R.color.blue));
					ffzh.setBackgroundResource(R.drawable.tyback2);
					ffzh1.setText("发放帐号:" + jo.getString("发放帐号"));
					ffzh1.setPadding(6, 0, 6, 20);
					ffzh.addView(ffzh1);
					
					// The row holds a horizontal LinearLayout, so the "发放机构:" label and the bank
					// value sit side by side as two separate text views.
					TableRow ffyh = new TableRow(this);
					LinearLayout tt = new LinearLayout(this);
					TextView dw = new TextView(this);
					dw.setText("发放机构:");
					dw.setTextColor(getResources().getColor(R.color.blue));
					TextView dyks2 = new TextView(this);
					dw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dyks2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dyks2.setTextColor(getResources().getColor(R.color.blue));
					ffyh.setBackgroundResource(R.drawable.tyback1);
					dyks2.setText(jo.getString("发放银行"));
					dw.setPadding(6, 0, 0, 0);
					dyks2.setPadding(6, 0, 0, 8);
					tt.addView(dw);
					tt.addView(dyks2);
					ffyh.addView(tt);
					
					TableRow zhqzd = new TableRow(this);
					TextView zhqzd1 = new TextView(this);
					zhqzd1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zhqzd1.setTextColor(getResources().getColor(R.color.blue));
					zhqzd.setBackgroundResource(R.drawable.tyback1);
					zhqzd1.setPadding(6, 0, 0, 8);
					zhqzd1.setText("1996年07月前中断月数:"
							+ jo.getString("帐户前中断年限"));
					zhqzd.addView(zhqzd1);
					// Rows whose value is "0" are still added to the table but hidden with GONE,
					// so they take no space. For example, "帐户前中断年限" = "0" removes this row from
					// view.
					if (jo.getString("帐户前中断年限").equals("0")) {
						zhqzd.setVisibility(View.GONE);
					}

					TableRow zhqjfys = new TableRow(this);
					TextView zhqjfys1 = new TextView(this);
					zhqjfys1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zhqjfys1.setTextColor(getResources().getColor(R.color.blue));
					zhqjfys.setBackgroundResource(R.drawable.tyback1);
					zhqjfys1.setText("1996年07月前缴费月数:"
							+ jo.getString("帐户前缴费月数"));
					zhqjfys1.setPadding(6, 0, 0, 8);
					zhqjfys.addView(zhqjfys1);
					// This row is also hidden when its value contains a minus sign. For example,
					// "-3" is hidden just as "0" is.
					if (jo.getString("帐户前缴费月数").equals("0")
							|| jo.getString("帐户前缴费月数").contains("-")) {
						zhqjfys.setVisibility(View.GONE);
					}

					TableRow zhhzd = new TableRow(this);
					TextView zhhzd1 = new TextView(this);
					zhhzd1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zhhzd1.setTextColor(getResources().getColor(R.color.blue));
					zhhzd.setBackgroundResource(R.drawable.tyback1);
					zhhzd1.setText("1996年07月后中断月数:"
							+ jo.getString("帐户后中断年限"));
					zhhzd1.setPadding(6, 0, 0, 8);
					zhhzd.addView(zhhzd1);
					if (jo.getString("帐户后中断年限").equals("0")) {
						zhhzd.setVisibility(View.GONE);
					}

					TableRow zhh = new TableRow(this);
					TextView zhh1 = new TextView(this);
					zhh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zhh1.setTextColor(getResources().getColor(R.color.blue));
					zhh.setBackgroundResource(R.drawable.tyback1);
					zhh1.setText("1996年07月后缴费月数:"
							+ jo.getString("帐户后缴费月数"));
					zhh1.setPadding(6, 0, 0, 8);
					zhh.addView(zhh1);
					if (jo.getString("帐户后缴费月数").equals("0")) {
						zhh.setVisibility(View.GONE);
					}

					TableRow dqylj = new TableRow(this);
					TextView dqylj1 = new TextView(this);
					dqylj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					// Current pension is the only row in red; the other content rows use blue.
					dqylj1.setTextColor(getResources().getColor(R.color.red));
					dqylj.setBackgroundResource(R.drawable.tyback1);
					dqylj1.setText("当前养老金:" + jo.getString("当前养老金")
							+ "元");
					dqylj1.setPadding(6, 0, 0, 8);
					dqylj.addView(dqylj1);
					
					TableRow dyks = new TableRow(this);
					TextView dyks1 = new TextView(this);
					dyks1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dyks1.setTextColor(getResources().getColor(R.color.blue));
					dyks.setBackgroundResource(R.drawable.tyback1);
					dyks1.setText("待遇享受开始年月:"
							+ jo.getString("待遇享受开始年月"));
					dyks1.setPadding(6, 0, 0, 8);
					dyks.addView(dyks1);

					TableRow lxzh = new TableRow(this);
					TextView lxzh1 = new TextView(this);
					lxzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					lxzh1.setTextColor(getResources().getColor(R.color.blue));
					lxzh.setBackgroundResource(R.drawable.tyback1);
					lxzh1.setText("离退休时帐户总金额:"
							+ jo.getString("离退休时帐户总金额")
							+ "元");

					lxzh1.setPadding(6, 0, 0, 8);
					lxzh.addView(lxzh1);

					TableRow lxlb = new TableRow(this);
					TextView lxlb1 = new TextView(this);
					lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					lxlb1.setTextColor(getResources().getColor(R.color.blue));
					lxlb.setBackgroundResource(R.drawable.tyback1);
					lxlb1.setText("离退休类别:" + jo.getString("离退休类别"));
					lxlb1.setPadding(6, 0, 0, 8);
					lxlb.addView(lxlb1);

					TableRow ljylj = new TableRow(this);
					TextView ljylj1 = new TextView(this);
					ljylj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					ljylj1.setTextColor(getResources().getColor(R.color.blue));
					ljylj.setBackgroundResource(R.drawable.tyback1);
					ljylj1.setText("累计领取养老金总额:"
							+ jo.getString("累计领取养老金金额")
							+ "元");
					ljylj1.setPadding(6, 0, 0, 8);
					ljylj.addView(ljylj1);
					
					TableRow stys = new TableRow(this);
					TextView stys1 = new TextView(this);
					stys1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					stys1.setTextColor(getResources().getColor(R.color.blue));
					stys.setBackgroundResource(R.drawable.tyback1);
					stys1.setText("视同缴费月数:" + jo.getString("视同月数"));
					stys1.setPadding(6, 0, 0, 8);
					stys.addView(stys1);
					
					TableRow txsj = new TableRow(this);
					TextView txsj1 = new TextView(this);
					txsj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txsj1.setTextColor(getResources().getColor(R.color.blue));
					txsj.setBackgroundResource(R.drawable.tyback1);
					txsj1.setText("退休时间:" + jo.getString("退休时间"));
					txsj1.setPadding(6, 0, 0, 0);
					txsj.addView(txsj1);
					
					String nn = jo.getString("姓名");
					// An item with an empty name adds no rows and opens a notice dialog instead.
					// Three such items would open three dialogs.
					if(nn.equals("")){
						gxcs_dialog dialog = new gxcs_dialog(this, "提示", "        您尚未办理退休档案审核业务，故无法显示该信息。");	
						dialog.hideNegativeButton();
					    dialog.show();
					}else{
					// The order of these addView calls sets the display order, which differs from
					// the order in which the rows are built above.
					scroll.addView(blank3);
					scroll.addView(name);
					scroll.addView(txsj);
					scroll.addView(lxlb);
					scroll.addView(dyks);
					scroll.addView(dqylj);
					scroll.addView(lxzh);
					scroll.addView(ljylj);
					scroll.addView(zhqjfys);
					scroll.addView(zhh);
					scroll.addView(stys);
					scroll.addView(zhqzd);
					scroll.addView(zhhzd);
					scroll.addView(ffyh);
					scroll.addView(ffzh);
					scroll.addView(blank);
					}
					
				}
				 catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
	     * 更新养老待遇表格
	     */
		public void refreshListView1() {
			// Same clear-and-rebuild step as refreshListView, here for the payment table. Text is
			// 15sp instead of 17sp.
			scroll2.removeAllViews();
			for (int i = 0; i < mData1.length(); i++) {
				JSONObject jo;
				try {
					jo = mData1.getJSONObject(i);
					
					TableRow blank = new TableRow(this);
					TextView blank1 = new TextView(this);
					blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					blank1.setText(" ");
					blank.addView(blank1);
					
					TableRow blank3 = new TableRow(this);
					TextView blank4 = new TextView(this);
					blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank4.setText(" ");
					blank3.addView(blank4);
					
					TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					name1.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("姓名:" + jo.getString("姓名"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);
					
					
					TableRow ffyh = new TableRow(this);
					LinearLayout tt = new LinearLayout(this);
					TextView dw = new TextView(this);
					dw.setText("发放银行:");
					dw.setTextColor(getResources().getColor(R.color.blue));
					TextView dyks1 = new TextView(this);
					dw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					dyks1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					dyks1.setTextColor(getResources().getColor(R.color.blue));
					ffyh.setBackgroundResource(R.drawable.tyback1);
					dyks1.setText(jo.getString("发放银行"));
					dw.setPadding(6, 0, 0, 0);
					dyks1.setPadding(6, 0, 0, 8);
					tt.addView(dw);
					tt.addView(dyks1);
					ffyh.addView(tt);
					
					TableRow ffzh = new TableRow(this);
					TextView ffzh1 = new TextView(this);
					ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					ffzh1.setTextColor(getResources().getColor(R.color.blue));
					ffzh.setBackgroundResource(R.drawable.tyback1);
					// Only in this table is the account number trimmed of surrounding whitespace
					// before display.
					ffzh1.setText("发放帐号:" + jo.getString("发放帐号").trim());
					ffzh1.setPadding(6, 0, 0, 8);
					ffzh.addView(ffzh1);
					
					TableRow syj = new TableRow(this);
					TextView syj1 = new TextView(this);
					syj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					syj1.setTextColor(getResources().getColor(R.color.blue));
					syj.setBackgroundResource(R.drawable.tyback1);
					syj1.setText("实付年月:" + jo.getString("实付年月"));
					syj1.setPadding(6, 0, 0, 8);
					syj.addView(syj1);
					
					TableRow ylj = new TableRow(this);
					TextView lx1 = new TextView(this);
					lx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					lx1.setTextColor(getResources().getColor(R.color.red));
					ylj.setBackgroundResource(R.drawable.tyback1);
					lx1.setText("本月发放养老金:"
							+ jo.getString("本月发放养老金")
							+ "元");
					lx1.setPadding(6, 0, 0, 8);
					ylj.addView(lx1);
					
					TableRow jsdate = new TableRow(this);
					TextView jsdate1 = new TextView(this);
					jsdate1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					jsdate1.setTextColor(getResources().getColor(R.color.blue));
					jsdate.setBackgroundResource(R.drawable.tyback1);
					jsdate1.setText("结算期(年月):" + jo.getString("结算期"));
					jsdate1.setPadding(6, 0, 0, 8);
					jsdate.addView(jsdate1);
					
					String nn = jo.getString("姓名");
					// Unlike refreshListView, an item with an empty name is skipped silently here,
					// with no dialog.
					if(!nn.equals("")){
					scroll2.addView(blank3);
					scroll2.addView(name);
					scroll2.addView(ffyh);
					scroll2.addView(ffzh);
					scroll2.addView(ylj);
					scroll2.addView(jsdate);
					scroll2.addView(blank);
					}
				}
				 catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void init() {
			// Sets the title bar text to "养老保险".
			getTitlebarView().setTitle("养老保险");
		}
		@Override
		public void setLayout() {
			// Supplies layout_gxcs as the content beneath the title bar. The lookups in onCreate
			// for tabhost, table, table2, tab1 and tab2 rely on those views being present in the
			// activity's content.
			setTitleContentView(R.layout.layout_gxcs);
			
		}
}
