/*
 * Shows price results for the name and region passed in the Intent. query() posts them to the
 * drug_xq endpoint and stores the returned "items" array in mData. refreshListView then renders 20
 * records per page as table rows. Pulling up at the bottom of the PullToRefreshScrollView runs
 * GetDataTask, whose completion appends the next page and ends the loading animation. The count
 * field is the page counter shared by the first load and every later pull.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class Query_drug_xq extends BocopActivity {
	/**
	 * Table that receives every row built by refreshListView; rows are only appended, never
	 * cleared.
	 */
	private TableLayout scroll;
	String name ;
	String region;
	String itemId;
	LinearLayout noticeContainer;
	/**
	 * Starts empty so a pull before the response arrives finds length 0 and shows the "no more
	 * data" toast instead of failing.
	 */
	private JSONArray mData = new JSONArray();
	PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        // These lookups return null unless the content layout is already in place when
        // super.onCreate returns.
        scroll = (TableLayout) this.findViewById(R.id.yibaojiaofei); 
        this.noticeContainer = (LinearLayout) findViewById(R.id.l);
        Intent intent = this.getIntent();      	
    	this.name = intent.getStringExtra("name");
    	// The region arrives under the extra key "t1" and is sent to the server as "diqu".
    	this.region = intent.getStringExtra("t1");
    	TextView dd = new TextView(this);
    	dd.setText("注:价格差异较大可能是由于规格不一致引起的，请注意对比规格。");
    	dd.setTextSize(16);
    	noticeContainer.addView(dd);
    	//下拉刷新
    	 	mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
    	    mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");//下拉时显示的
    		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
    		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
    		// PULL_FROM_END means only pulling up past the bottom triggers onRefresh, which serves
    		// as "load more".
    		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

    			@Override
    			public void onRefresh(
    					PullToRefreshBase<ScrollView> refreshView) {			
    				 new GetDataTask().execute();
    			}
    		});
    	// Only starts the request; the first page is rendered later from its success callback.
    	query();
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.query_yyxf);

	}

	@Override
	public void init() {
		startInject();
		getTitlebarView().setTitle("价格查询（按低到高）");
	}
	 /**
	  * Pages shown so far; every call to refreshListView adds step to it before computing the
	  * range.
	  */
	 private int count = 0;
	public void refreshListView(int index, int offset, int step)
	{
	    count += step;
	    // Example with index 0, offset 20, step 1: the first call makes count 1, giving rows 0 to
	    // 19; the next makes count 2, giving rows 20 to 39. index is added to the start only, not
	    // the end.
	    int startIndex = index + (count-1)*offset;
	    int endIndex = offset + (count-1)*offset;
	    
	    // count has already been advanced when this early return happens.
	    if(mData.length() <= startIndex)
	    {
	        Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
	        return;
	    }
	    // endIndex is not limited to mData.length(). With 45 records, page three covers 40 to 59:
	    // rows 40 to 44 render, and each of 45 to 59 throws JSONException, which the catch only
	    // prints.
	    for(int i=startIndex; i<endIndex; i++)
	    {
	        JSONObject jo = null;
	        try {
				jo = mData.getJSONObject(i);
				// Each record yields seven rows, added at the end in this order: 5sp spacer, item
				// name, price, hospital, address, spec, then a 17sp blank row that separates
				// records.
				TableRow IDRow = new TableRow(this);
				 final TextView kongbai = new TextView(this);
				kongbai.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);	
			  	kongbai.setText(" ");
			  	IDRow.addView(kongbai);	  	

			  	TableRow IDRow11 = new TableRow(this);
				 final TextView kongbai2 = new TextView(this);
			  	kongbai2.setTextSize(TypedValue.COMPLEX_UNIT_SP , 5);	
			  	kongbai2.setText(" ");
			  	IDRow11.addView(kongbai2);	
			  	     
			  	        
			  
				TableRow yybh1 = new TableRow(this);
				LinearLayout yy = new LinearLayout(this);
				 TextView yyn = new TextView(this);
				 yyn.setText("项目名称:");
			   
			    TextView yyname11 = new TextView(this);
			    yyname11.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
				yyname11.setTextColor(getResources().getColor(R.color.blue));
			    yyn.setTextColor(getResources().getColor(R.color.blue));
			    yyn.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
			    yybh1.setBackgroundResource(R.drawable.tyback);
			    // getString throws when a key is missing. Because every row is added only after
			    // all fields are read, a record lacking any field adds nothing.
			    yyname11.setText(jo.getString("收费项目名称"));
			    yyname11.setPadding(0, 20, 6, 8);
			   yyn.setPadding(6, 0, 0 , 8);
			    yy.addView(yyn);
			    yy.addView(yyname11);	
			    yybh1.addView(yy);	   
			    
			    
				TableRow danjiamingcheng = new TableRow(this);
				 
			    TextView dizhi11 = new TextView(this);
			    dizhi11.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
			    dizhi11.setTextColor(getResources().getColor(R.color.red));
			    danjiamingcheng.setBackgroundResource(R.drawable.tyback1);
			    dizhi11.setText("单价:"+jo.getString("单价")+"元");
			    dizhi11.setEms(16);
			    dizhi11.setPadding(6, 0, 0 , 8);
			   
			    danjiamingcheng.addView(dizhi11);
			    
			    
			    TableRow yybh = new TableRow(this);
				LinearLayout yy1 = new LinearLayout(this);
				 TextView yyn1 = new TextView(this);
				 yyn1.setText("医疗机构名称:");
			   
			    TextView yyname111 = new TextView(this);
			    yyname111.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
				yyname111.setTextColor(getResources().getColor(R.color.blue));
			    yyn1.setTextColor(getResources().getColor(R.color.blue));
			    yyn1.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);
			    yybh.setBackgroundResource(R.drawable.tyback1);
			    yyname111.setText(jo.getString("医院名称"));
			    yyname111.setPadding(0, 0, 6, 8);
			   yyn1.setPadding(6, 0, 0 , 8);
			    yy1.addView(yyn1);
			    yy1.addView(yyname111);	
			    yybh.addView(yy1);	   
	  	
			  	
			    TableRow dizhii = new TableRow(this);
			    TextView aa = new TextView(this);
                 aa.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);			    
			    aa.setTextColor(getResources().getColor(R.color.blue));
			    dizhii.setBackgroundResource(R.drawable.tyback1);
			    aa.setText("地址:"+jo.getString("医院地址"));
			    aa.setPadding(6, 0, 0, 8);
			    dizhii.addView(aa);
			 
			    TableRow zz2 = new TableRow(this);
			    TextView az2 = new TextView(this);
                 az2.setTextSize(TypedValue.COMPLEX_UNIT_SP , 17);			    
			    az2.setTextColor(getResources().getColor(R.color.blue));
			    zz2.setBackgroundResource(R.drawable.tyback2);
			    az2.setText("规格:"+jo.getString("规格"));
			    az2.setPadding(6, 0, 0, 20);
			    zz2.addView(az2);
			
			  	
			   		    
                                   
	
			   // This check runs per record, so each record with an empty item name opens its own
			   // dialog, and its rows are still added below.
			   if(jo.getString("收费项目名称").equals("")){
			  		gxcs_dialog dialog = new gxcs_dialog(Query_drug_xq.this, "提示", "        该地区查无此药品信息。");
			  		dialog.hideNegativeButton();
			  		dialog.show();
			  	}		 	

			  	
			  
			  	scroll.addView(IDRow11);
			  
			  	scroll.addView(yybh1);
			  
			  	scroll.addView(danjiamingcheng);
			  	
			  	
			  	scroll.addView(yybh);
			  	scroll.addView(dizhii);
			  	scroll.addView(zz2);
		        
			  	scroll.addView(IDRow);
			  	
	        } catch (JSONException e) {
				e.printStackTrace();	        	
	        } 	 
	    }
	}		

	/**
	 * The background step does no real work, and the returned string is ignored. onPostExecute
	 * runs on the UI thread after it, so rows are appended and the refresh closed from there.
	 */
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
			// Same arguments as the first load, so each pull appends the next 20 records.
			refreshListView(0, 20, 1);
			// Without this call the scroll view stays in its refreshing state and shows the
			// loading header.
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	public void query(){
		RequestParams params = new RequestParams();
    	params.put("name",this.name);	
    	params.put("diqu",this.region);	
    	// The indeterminate, cancelable progress dialog is dismissed in both the failure and
    	// success callbacks.
    	final ProgressDialog dialog =  ProgressDialog.show( this,"查询中" , "请稍等..." , true);
          	
    	//post方式提交数据
    	GetData_2.post(this.getString(R.string.drug_xq), params,  new JsonHttpResponseHandler() {
    		@Override
    		public void onFailure(int statusCode, Throwable e,
    				JSONObject errorResponse) {
    			dialog.dismiss();
    			super.onFailure(statusCode, e, errorResponse);		    			
    			gxcs_dialog dialog1 = new gxcs_dialog(Query_drug_xq.this, "提示", "很抱歉，网络异常！");
    			dialog1.tyButton();
    			dialog1.show();
    		}
    		@Override
    		public void onSuccess(JSONObject response) {
    			dialog.dismiss();
    			try {
	                // If "items" is absent, getJSONArray throws, mData keeps its previous value,
	                // and nothing is rendered.
	                mData = response.getJSONArray("items");
	                // With an empty array, the dialog appears and refreshListView below still
	                // runs, so the "no more data" toast shows as well.
	                if(mData.length() == 0 || mData == null){
        				gxcs_dialog dialog = new gxcs_dialog(Query_drug_xq.this, "提示", "该查询无信息记录！");
                		dialog.hideNegativeButton();
                		dialog.show();
        			}
	                
	               // Renders page one and moves count to 1, so the next pull starts at record 20.
	               refreshListView(0, 20, 1);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}});
    	
	}

}
