/*
 * Shows a person's maternity insurance record and benefit payments on a screen with two tabs.
 * onCreate builds the tabs and registers a receiver. If the "check_shengyuxx" preference is "1",
 * query runs at once; otherwise a notice dialog is shown first. Any later broadcast with that
 * action also calls query. query sends two GET requests keyed by the person id from MyApplication
 * and stores each response's "items" array in mData or mData1. It then hands the array to
 * refreshListView or refreshListView1, which turn each item into a stack of TableRows in scroll or
 * scroll2.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.AlertDialog;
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

public class shengyu_gxcs extends BocopActivity{
	
	 JSONObject    jo;
	 /**
	  * Items from the second request; refreshListView1 reads only this array and never replaces
	  * it.
	  */
	 private JSONArray mData1=new JSONArray();
	 TabHost           tab;
	 /**
	  * Holds the same view as table, since both are looked up with R.id.table; refreshListView
	  * fills this one.
	  */
	 private  TableLayout    scroll;
	 private  TableLayout    scroll2;
	 private TableLayout   table;
	 /**
	  * Assigned in onCreate, but query reads its own local copy from MyApplication on every call.
	  */
	 private String personid;
	 private SharedPreferences sharedpreferences;
	 private MyApplication myapplication;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 table=(TableLayout) findViewById(R.id.table);
		 myapplication=(MyApplication) getApplication();
         personid = myapplication.getPersonid();
		 // Each tab gets its own inflated copy of R.layout.tab so the two indicators can carry
		 // different titles.
		 View   tab_d=  LayoutInflater.from(this).inflate(R.layout.tab, null);
		 TextView t =(TextView)tab_d.findViewById(R.id.tab_t);
		 t.setText("基本信息");
		 View   tab_d1=  LayoutInflater.from(this).inflate(R.layout.tab, null);
		 TextView t1 =(TextView)tab_d1.findViewById(R.id.tab_t);
		 t1.setText("生育待遇");
		 tab=(TabHost) findViewById(R.id.tabhost);
		 scroll=(TableLayout) findViewById(R.id.table);
		 scroll2=(TableLayout) findViewById(R.id.table2);
		 
		 // A TabHost obtained with findViewById needs setup() before addTab, or addTab throws.
		 tab.setup();
		 tab.addTab( tab.newTabSpec("tab_d").setIndicator(tab_d).setContent(R.id.tab1));
		 tab.addTab( tab.newTabSpec("tab_d1").setIndicator(tab_d1).setContent(R.id.tab2));
		 sharedpreferences=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		 // The empty default means a missing preference takes the notice-dialog branch below, and
		 // cc is never null there.
		 String cc=sharedpreferences.getString("check_shengyuxx","");
		//动态注册广播
			IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction("check_shengyuxx");
		 // Registered before the branch, so a "check_shengyuxx" broadcast arriving while this
		 // screen is alive, with the notice dialog up or not, still triggers query.
		 registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		 myapplication.setcheck("check_shengyuxx");	
		 
		 // Example: a stored "1" sends both requests right away; "" or any other value shows the
		 // dialog and sends nothing until a broadcast arrives.
		 if(!cc.equals("1")){
			 gxcs_dialog    dialog=new  gxcs_dialog(this,"提示","        如您已办理生育报销登记，则查询出您登记时的基本信息及待遇信息。");
			    dialog.check();
			    dialog.show();
		  }else{
        query();
		  }
		 
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	
	
	
	public void init() {
		getTitlebarView().setTitle("生育保险");
		
	}

	/**
	 * Installs layout_gxcs as the content under the title bar; onCreate looks up the tab host and
	 * both tables by id.
	 */
	public void setLayout() {
		setTitleContentView(R.layout.layout_gxcs);
	}
	  /**
	   * Starts two independent asynchronous requests with the same params, and their callbacks may
	   * run in either order. Both dismiss the one progress dialog, so it closes when the first
	   * callback runs.
	   */
	  public void query(){
			 String personid=myapplication.getPersonid();
			  RequestParams params = new RequestParams();
			  params.put("personid", personid);
			  // Final because both anonymous handlers capture it.
			  final ProgressDialog   dialog=  ProgressDialog.show(this, "查询中", "请稍等...", true);
			  GetData_2.get(getString(R.string.shengyusxx),params, new JsonHttpResponseHandler() {
				  // On failure the rows already drawn stay, because mData is left unchanged.
				  public void onFailure(int statusCode, Throwable e,
						  JSONObject errorResponse) {
					  dialog.dismiss();
					  // This local named dialog shadows the progress dialog from here on, which is
					  // why dismiss is called on the line above.
					  gxcs_dialog   dialog=new gxcs_dialog(shengyu_gxcs.this,"提示","很抱歉，网络异常！");
					  dialog.hideNegativeButton();
					  dialog.show();
					  super.onFailure(statusCode, e, errorResponse);
				  }

				  public void onSuccess(JSONObject response) {
					  dialog.dismiss();
					  try {
						  if(response.length()==0||response==null){
							  AlertDialog.Builder normalDia= new AlertDialog.Builder(shengyu_gxcs.this);
							  normalDia.setTitle("提示");
							  normalDia.setMessage("        您未办理生育报销，故无法显示该信息。");
						  }
						  // getJSONArray throws JSONException when "items" is missing or not an
						  // array. The catch below then skips refreshListView, leaving earlier
						  // rows in place.
						  mData = response.getJSONArray("items");
						  // For an empty array the notice is shown and refreshListView still runs,
						  // which clears the first table and adds nothing.
						  if(mData.length()==0||mData==null){
							  gxcs_dialog   dialog=new gxcs_dialog(shengyu_gxcs.this,"提示","        您未办理生育报销，故无法显示该信息。");
							  dialog.hideNegativeButton();
							  dialog.show();
						  }
						  refreshListView();
					  } catch (JSONException e) {
						  e.printStackTrace();
					  }
				  }
			  });
			  
			  // Reuses the same params object, so both requests carry the same person id.
			  GetData_2.get(getString(R.string.shengyudy),params, new JsonHttpResponseHandler() {
				  public void onFailure(int statusCode, Throwable e,
						  JSONObject errorResponse) {
					  super.onFailure(statusCode, e, errorResponse);
					  dialog.dismiss();
					  gxcs_dialog    dialog=new gxcs_dialog(shengyu_gxcs.this,"提示","很抱歉，网络异常！");
					  dialog.hideNegativeButton();
					  dialog.show();
				  }

				  public void onSuccess(JSONObject response) {
					  dialog.dismiss();
					  try {
						  mData1 = response.getJSONArray("items");
						  // For an empty array, refreshListView1 adds nothing, and rows from an
						  // earlier query stay in scroll2.
						  if(mData1.length()==0||mData1==null){
							  gxcs_dialog   dialog=new gxcs_dialog(shengyu_gxcs.this,"提示","        您未办理生育报销或已办理未开始发放待遇，故无法显示该信息。");
							  dialog.hideNegativeButton();
							  dialog.show();
						  }
						  refreshListView1();
					  } catch (JSONException e) {
						  e.printStackTrace();
					  }
				  }
			  });
		 }
	  
	  /**
	   * Clears scroll, then builds 15 rows per item (two spacers, the name row and twelve field
	   * rows), so the table shows only the latest response.
	   */
	  public  void refreshListView(){
		    scroll.removeAllViews();
			for (int i = 0; i < mData.length(); i++) {
				 // The try sits inside the loop. A missing key makes getString throw before any
				 // row is added, so that item is dropped and later items are still drawn.
				 try {
				 JSONObject jo = mData.getJSONObject(i);
				 
				 // The 17sp blank row is added last, after each item's block.
				 TableRow   blank= new TableRow(this);
				 TextView   n= new TextView(this);
				 n.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 n.setText(" ");
				 blank.addView(n);
				 // The 5sp blank3 row is added first, giving a small gap above each item's block.
				 TableRow   blank3= new TableRow(this);
				 TextView   c= new TextView(this);
				 c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				 c.setText(" ");
				 blank3.addView(c);
				 TableRow  name=new TableRow(this);
				 TextView   xm=new TextView(this);
				 xm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 xm.setTextColor(getResources().getColor(R.color.blue));
				 // Background pattern: tyback on the name row, tyback2 with 20 bottom padding on
				 // the category row and the final total row, and tyback1 on the others.
				 name.setBackgroundResource(R.drawable.tyback);
				 xm.setText("姓名:"+jo.getString("姓名"));
				 xm.setEms(16);
				 xm.setPadding(6, 20, 0, 8);
				 name.addView(xm);
				 
				 TableRow   ffyh= new TableRow(this);
				 TextView   yh=new TextView(this);
				 yh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 yh.setTextColor(getResources().getColor(R.color.blue));
				 ffyh.setBackgroundResource(R.drawable.tyback1);
				 yh.setText("发放银行:"+jo.getString("发放银行"));
				 yh.setPadding(6, 0, 0, 8);
				 ffyh.addView(yh);
				 
				 
				 TableRow   ffzh= new TableRow(this);
				 TextView   zh=new TextView(this);
				 zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 zh.setTextColor(getResources().getColor(R.color.blue));
				 ffzh.setBackgroundResource(R.drawable.tyback1);
				 zh.setText("发放帐号:"+jo.getString("发放帐号"));
				 zh.setPadding(6, 0, 6, 8);
				 ffzh.addView(zh);
				 
				 TableRow   syrylx= new TableRow(this);
				 TextView   rylx=new TextView(this);
				 rylx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 rylx.setTextColor(getResources().getColor(R.color.blue));
				 syrylx.setBackgroundResource(R.drawable.tyback1);
				 rylx.setText("生育人员类别:"+jo.getString("生育人员类别"));
				 rylx.setPadding(6, 0, 0, 8);
				 syrylx.addView(rylx);
				 
				 TableRow   xmlb= new TableRow(this);
				 TextView   lb=new TextView(this);
				 lb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 lb.setTextColor(getResources().getColor(R.color.blue));
				 xmlb.setBackgroundResource(R.drawable.tyback2);
				 lb.setText("项目类别:"+jo.getString("项目类别"));
				 lb.setPadding(6, 0, 0, 20);
				 xmlb.addView(lb);
				 
				 TableRow   sydate= new TableRow(this);
				 TextView   date=new TextView(this);
				 date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 date.setTextColor(getResources().getColor(R.color.blue));
				 sydate.setBackgroundResource(R.drawable.tyback1);
				 date.setText("生育发生日期:"+jo.getString("生育发生日期"));
				 date.setPadding(6, 0, 0, 8);
				 sydate.addView(date);
				 
				 TableRow   ssxm= new TableRow(this);
				 TextView   xm1=new TextView(this);
				 xm1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 xm1.setTextColor(getResources().getColor(R.color.blue));
				 ssxm.setBackgroundResource(R.drawable.tyback1);
				 // Amounts are shown exactly as the server string plus the "元" suffix; for example
				 // "1200.5" becomes "生育项目定额:1200.5元".
				 xm1.setText("生育项目定额:"+jo.getString("生育项目定额")+"元");
				 xm1.setPadding(6, 0, 0, 8);
				 ssxm.addView(xm1);
				 
				 TableRow   syylf= new TableRow(this);
				 TextView   yl=new TextView(this);
				 yl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 yl.setTextColor(getResources().getColor(R.color.blue));
				 syylf.setBackgroundResource(R.drawable.tyback1);
				 yl.setPadding(6, 0, 0, 8);
				 yl.setText("生育医疗费:"+jo.getString("生育医疗费")+"元");
				 syylf.addView(yl);
				 
				 TableRow   syjt= new TableRow(this);
				 TextView   jt=new TextView(this);
				 jt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 jt.setTextColor(getResources().getColor(R.color.blue));
				 syjt.setBackgroundResource(R.drawable.tyback1);
				 jt.setText("生育津贴:"+jo.getString("生育津贴")+"元");
				 jt.setPadding(6, 0, 0, 8);
				 syjt.addView(jt);
				 
				 TableRow   ssf= new TableRow(this);
				 TextView   ss=new TextView(this);
				 ss.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 ss.setTextColor(getResources().getColor(R.color.blue));
				 ssf.setBackgroundResource(R.drawable.tyback1);
				 ss.setText("生育计生手术费:"+jo.getString("生育计生手术费")+"元");
				 ss.setPadding(6, 0, 0, 8);
				 ssf.addView(ss);
				 
				 TableRow   hlj= new TableRow(this);
				 TextView   lj=new TextView(this);
				 lj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 lj.setTextColor(getResources().getColor(R.color.blue));
				 hlj.setBackgroundResource(R.drawable.tyback1);
				 lj.setText("男职工护理假津贴:"+jo.getString("男职工护理假津贴")+"元");
				 lj.setPadding(6, 0, 0, 8);
				 hlj.addView(lj);
				 
				 TableRow   sybc= new TableRow(this);
				 TextView   bc=new TextView(this);
				 bc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 bc.setTextColor(getResources().getColor(R.color.blue));
				 sybc.setBackgroundResource(R.drawable.tyback1);
				 bc.setText("男职工生育补偿:"+jo.getString("男职工生育补偿")+"元");
				 bc.setPadding(6, 0, 0, 8);
				 sybc.addView(bc);
				 
				 
				 TableRow   syje= new TableRow(this);
				 TextView   je=new TextView(this);
				 je.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				 je.setTextColor(getResources().getColor(R.color.blue));
				 syje.setBackgroundResource(R.drawable.tyback2);
				 // The label text differs from the key read; the key "累计领生育金额" must match the
				 // server's field name.
				 je.setText("累计领取生育总金额:"+jo.getString("累计领生育金额")+"元");
				 je.setPadding(6, 0, 0, 20);
				 syje.addView(je);
				 
				 // An empty name discards the rows built for this item and shows a notice.
				 // Example: two items, one with an empty name, give one drawn block and one
				 // dialog.
				 String nn=jo.getString("姓名");
				 if(nn.equals("")){
					  gxcs_dialog   dialog=new gxcs_dialog(shengyu_gxcs.this,"提示","        您未办理生育报销，故无法显示该信息。");
					  dialog.hideNegativeButton();
					  dialog.show();
				 }else{
					 // Screen order follows these addView calls, not the order the rows were
					 // built.
					 scroll.addView(blank3);
					 scroll.addView(name);
					 scroll.addView(ffyh);
					 scroll.addView(ffzh);
					 scroll.addView(syrylx);
					 scroll.addView(xmlb);
					 scroll.addView(sydate);
					 scroll.addView(ssxm);
					 scroll.addView(syylf);
					 scroll.addView(syjt);
					 scroll.addView(ssf);
					 scroll.addView(hlj);
					 scroll.addView(sybc);
					 scroll.addView(syje);
					 scroll.addView(blank);
				 }	 
					 
			    
				} catch (JSONException e) {
				 e.printStackTrace();
				}
			 }
	  }
	  
	  /**
	   * Unlike refreshListView, it does not call removeAllViews. Each call appends after the rows
	   * already in scroll2, so a second query adds a second copy of the blocks.
	   */
	  public  void refreshListView1(){
		    
			// Each item builds nine rows: two spacers, the name row and six field rows. A
			// JSONException on any key drops only that item.
			for (int i = 0; i < mData1.length(); i++) {
					try {
						 JSONObject jo = mData1.getJSONObject(i);
					 
					 TableRow   blank= new TableRow(this);
					 TextView   n= new TextView(this);
					 n.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 n.setText(" ");
					 blank.addView(n);
					 TableRow   blank3= new TableRow(this);
					 TextView   c= new TextView(this);
					 c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					 c.setText(" ");
					 blank3.addView(c);
					 TableRow  name=new TableRow(this);
					 TextView   xm=new TextView(this);
					 xm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 xm.setTextColor(getResources().getColor(R.color.blue));
					 name.setBackgroundResource(R.drawable.tyback);
					 xm.setText("姓名:"+jo.getString("姓名"));
					 xm.setEms(16);
					 xm.setPadding(6, 20, 0, 8);
					 name.addView(xm);
					 
					 TableRow   ffyh= new TableRow(this);
					 TextView   yh=new TextView(this);
					 yh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 yh.setTextColor(getResources().getColor(R.color.blue));
					 ffyh.setBackgroundResource(R.drawable.tyback1);
					 yh.setText("发放银行:"+jo.getString("发放银行"));
					 yh.setPadding(6, 0, 0, 8);
					 ffyh.addView(yh);
					 
					 TableRow   ffzh= new TableRow(this);
					 TextView   zh=new TextView(this);
					 zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 zh.setTextColor(getResources().getColor(R.color.blue));
					 ffzh.setBackgroundResource(R.drawable.tyback1);
					 zh.setText("发放帐号:"+jo.getString("发放帐号"));
					 zh.setPadding(6, 0, 0, 8);
					 ffzh.addView(zh);
					 
					
					 TableRow   syj= new TableRow(this);
					 TextView   yj=new TextView(this);
					 yj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 yj.setTextColor(getResources().getColor(R.color.blue));
					 syj.setBackgroundResource(R.drawable.tyback1);
					 yj.setText("生育发生时间:"+jo.getString("生育发生时间"));
					 yj.setPadding(6, 0, 0, 8);
					 syj.addView(yj);
					 
					 TableRow   lx= new TableRow(this);
					 TextView   leix=new TextView(this);
					 leix.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 leix.setTextColor(getResources().getColor(R.color.blue));
					 lx.setBackgroundResource(R.drawable.tyback1);
					 leix.setText("生育待遇类别:"+jo.getString("生育待遇类别"));
					 leix.setPadding(6, 0, 0, 8);
					 lx.addView(leix);
					 
					 TableRow   dy= new TableRow(this);
					 TextView   dai=new TextView(this);
					 dai.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 // The benefit amount is the one row drawn in red; every other row uses blue.
					 dai.setTextColor(getResources().getColor(R.color.red));
					 dy.setBackgroundResource(R.drawable.tyback1);
					 dai.setText("生育待遇金额:"+jo.getString("生育待遇金额")+"元");
					 dai.setPadding(6, 0, 0, 8);
					 dy.addView(dai);
					 
					 
					 TableRow   jsdate= new TableRow(this);
					 TextView   js=new TextView(this);
					 js.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					 js.setTextColor(getResources().getColor(R.color.blue));
					 jsdate.setBackgroundResource(R.drawable.tyback2);
					 // The label text and the key differ; the value comes from the "结算期" field.
					 js.setText("发放年月:"+jo.getString("结算期"));
					 js.setPadding(6, 0, 0, 20);
					 jsdate.addView(js);
					 
					 String nn=jo.getString("姓名");
					 // Items with an empty name are skipped silently here. The only notice on this
					 // tab comes from query, and only for an empty array.
					 if(!nn.equals("")){
					 scroll2.addView(blank3);
					 scroll2.addView(name);
					 scroll2.addView(ffyh);
					 scroll2.addView(ffzh);
					 scroll2.addView(syj);
					 // dy is added before lx, so the amount appears above the benefit category
					 // even though lx was built first.
					 scroll2.addView(dy);
					 scroll2.addView(lx);
					 scroll2.addView(jsdate);
					 scroll2.addView(blank);
					 }	 
				    
					} catch (JSONException e) {
					 e.printStackTrace();
					}
				 }
		  }
	  /**
	   * Initialized with the activity instance, so it already exists when onCreate registers it;
	   * onReceive runs query on this activity.
	   */
	  private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter registers only this action, and this check guards the query call
				// anyway.
				if(intent.getAction().equals("check_shengyuxx")){
				query();
				}
			}
		};
	  
	  /**
	   * Starts as an empty array so refreshListView loops zero times before any response arrives;
	   * it is replaced on each successful first request.
	   */
	  private JSONArray   mData  = new JSONArray();  															 
	 
	  
	}
