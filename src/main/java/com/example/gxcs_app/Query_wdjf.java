/*
 * Lists the insurance types that the current person has contributions for, and opens jfxx_gxcs for
 * the one tapped. On create it reads the "check_jfcx" flag from the "userinfo" preferences. Unless
 * the flag is "1", it shows an explanatory dialog instead of querying. query1 runs either at once
 * or when a "check_jfcx" broadcast reaches the receiver registered in onCreate. query1 GETs by
 * person id and stores "items" in mData, and refresh_zccb rebuilds the table from it.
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
import android.view.View;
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

public class Query_wdjf extends BocopActivity {
	private TableLayout wdjfxx;
	/**
	 * Replaced only by a successful response that contains "items"; refresh_zccb always reads from
	 * here.
	 */
	private JSONArray mData = new JSONArray();
	private MyApplication myapplication;	
	private SharedPreferences sharedpreferences1 ;
	@Override
	public void init() {
		//注入组件
		startInject();
		//设置标头名称
		getTitlebarView().setTitle("缴费险种");

	}
    @Override
	public void setLayout() {
		setTitleContentView(R.layout.query_wdjf);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication)this.getApplication();			
		wdjfxx = (TableLayout) this.findViewById(R.id.wdjfxx);
		// Private preferences file whose "check_jfcx" value decides between the notice and an
		// immediate query.
		sharedpreferences1 = getSharedPreferences("userinfo" , Context.MODE_PRIVATE);
    	String cc = sharedpreferences1.getString("check_jfcx", "");
    	this.myapplication.setcheck("check_jfcx");
    	IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_jfcx");
		// Registered before the branch below, so a broadcast sent while the notice is open still
		// triggers query1.
		this.registerReceiver(mRefreshBroadcastReceiver, intentFilter);	
    	// Any value other than "1", including the default "" when the key is absent, shows the
    	// notice instead of querying.
    	if(!(cc.equals("1"))){
			gxcs_dialog dialog = new gxcs_dialog(this ,"提示" ,"        显示您所参保缴费的所有险种，选择其中某个险种查询相应缴费历史；如您查询养老险，则能查询出养老险所有缴费历史，包括缴费时间、缴费金额、划入个人帐户金额等信息。");
			dialog.check();
			dialog.show();
	    }else{				
			query1();
	    }
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
    
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//接收到广播后, 触发该回调方法
			String action = intent.getAction();
			if (action.equals("check_jfcx")) {
				query1();
			}
		}
	};										    	
   public void query1(){
    	// The request is keyed only on the person id held by the MyApplication instance.
    	String personid= myapplication.getPersonid();// 个人识别号				
	    RequestParams params = new RequestParams();
        params.put("personid",personid);
    	final ProgressDialog dialog =  ProgressDialog.show( this,"查询中" , "请稍等..." , true);
    	//get方式提交数据
    	GetData_2.get(this.getString(R.string.wdjf), params,  new JsonHttpResponseHandler() {
    		@Override
    		public void onFailure(int statusCode, Throwable e,
    				JSONObject errorResponse) {
    			// Failure only closes the progress dialog, so the table keeps whatever it showed
    			// before.
    			dialog.dismiss();
    			super.onFailure(statusCode, e, errorResponse);		    			
    		}
    		@Override
    		public void onSuccess(JSONObject response) {
    			dialog.dismiss();
    			try {
	                mData = response.getJSONArray("items");
	                // With an empty array, the dialog appears and refresh_zccb then clears the
	                // table and adds no rows.
	                if(mData.length() == 0 || mData == null){
        				gxcs_dialog dialog = new gxcs_dialog(Query_wdjf.this, "提示", "该查询无信息记录！");
                		dialog.hideNegativeButton();
                		dialog.show();
        			}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			super.onSuccess(response);
			    //保险信息显示
				refresh_zccb();
    		}	
    	});
    }
 //刷新险种
   public void refresh_zccb() {
 	    
   	 // Clearing first keeps repeated queries, such as one triggered by a later broadcast, from
   	 // duplicating rows.
   	 wdjfxx.removeAllViews();
        for (int i=0; i<this.mData.length(); i+=1){
		  JSONObject jo = null;
		try { 
			 jo = this.mData.getJSONObject(i);

             TableRow rowDrawerItem = new TableRow(Query_wdjf.this);
             TextView labelDrawerItem = new TextView(Query_wdjf.this);
             labelDrawerItem.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
             labelDrawerItem.setTextColor(getResources().getColor(R.color.blue));
             
             labelDrawerItem.setPadding(8, 8 , 8 , 8);

             TableLayout.LayoutParams  rowLp =
                     new TableLayout.LayoutParams(
                         TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
             // Margins on LayoutParams are in pixels, giving a 10px gap under each row.
             rowLp.setMargins(0, 0, 0, 10);
             rowDrawerItem.setBackgroundResource(R.drawable.tyback3);
             labelDrawerItem.setText(jo.getString("险种类型"));
             rowDrawerItem.addView(labelDrawerItem);
             wdjfxx.addView(rowDrawerItem, rowLp);
             // Copied into a final local so the click listener can read this record's type.
             final String type = jo.getString("险种类型");
             
             
             // An empty type opens a dialog for that record, but its row has already been added.
             if(type.equals("")){
     			gxcs_dialog dialog = new gxcs_dialog(Query_wdjf.this, "提示", "该查询无信息记录！");
         		dialog.hideNegativeButton();
         		dialog.show();
			}
             rowDrawerItem.setOnClickListener(new View.OnClickListener() { 

            	  @Override
            	  public void onClick(View v)
            	  {
                      // Each if is independent. A type matching none leaves "LX" unset, and
                      // jfxx_gxcs is still started. For example, "失业保险" puts "21".
                      Bundle bundle = new Bundle();
                      if(type.equals("基本养老保险")){
                      bundle.putString("LX", "11");}
                      if(type.equals("生育保险")){
                      bundle.putString("LX", "51");}
                      if(type.equals("企业年金")){
                      bundle.putString("LX", "13");}           					
                      if(type.equals("机关养老")){        					
                      bundle.putString("LX", "16");}
                      if(type.equals("失业保险")){
                      bundle.putString("LX", "21");}
                      if(type.equals("基本医疗保险")){
                      bundle.putString("LX", "31");}        
                      if(type.equals("大额医疗费统筹")){
                      bundle.putString("LX", "32");}
                      if(type.equals("公务员医疗补助")){
                      bundle.putString("LX", "33");}
                      if(type.equals("个人自付补助")){        				
                       bundle.putString("LX", "34");}
                      if(type.equals("离休医疗统筹")){
                      bundle.putString("LX", "35");}
                      if(type.equals("二乙医疗统筹")){
                      bundle.putString("LX", "36");}
                      if(type.equals("单建统筹")){
                      bundle.putString("LX", "37");}
                      if(type.equals("门诊附加险")){
                      bundle.putString("LX", "38");}
                      if(type.equals("住院医疗补助险")){
                      bundle.putString("LX", "39");}
                      if(type.equals("工伤保险")){
                      bundle.putString("LX", "41");}
					if(type.equals("居保险种")){
						bundle.putString("LX", "61");}
                      // The chosen code reaches jfxx_gxcs only through the extras bundle.
                      Intent intent = new Intent(Query_wdjf.this, jfxx_gxcs.class);				    
                      intent.putExtras(bundle);
                      startActivity(intent);  	               	   
            	  }    	
            	});
		 } catch (JSONException e) {
				// A failing entry is skipped, and the loop continues with the next one.
				e.printStackTrace();
 		}
        }
    }
}
