/*
 * Shows the hospital-stay fee detail records for the codeid passed in the starting Intent, one
 * screen page at a time. query sends codeid to the server and stores the returned "items" array in
 * mData, then refreshListView1 adds the first 20 records to the table as rows. Each pull past the
 * bottom of the scroll view runs GetDataTask, whose onPostExecute calls refreshListView1 again to
 * add the next 20. The page builders share the count page counter and the mData array, and they
 * dismiss the progress dialog that query opens.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class zhuyuan_minxi extends BocopActivity{
	/**
	 * Table that each page builder adds its rows to; rows are only ever added, so earlier pages
	 * stay on screen.
	 */
	private TableLayout scroll;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
    /**
     * Starts as an empty array, so a page request made before the server answers sees length 0 and
     * only shows the "no more data" toast.
     */
    private JSONArray mData = new JSONArray(); 
    private MyApplication myapplication;
    /**
     * Opened in query; closed by query's failure paths or by the page builders once they run.
     */
    ProgressDialog dialog;//查询中动画窗口
    /**
     * Record that refreshListView1 is rendering; it is a field, so its value carries over from one
     * loop pass to the next.
     */
    JSONObject jo;
    /**
     * 1-based number of the last page requested, 0 before the first; both page builders add their
     * step to it, so they share one page position.
     */
    int count =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scroll = (TableLayout) findViewById(R.id.zhuyuan_xq1);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);  	
    	mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");		
    	// Only a pull past the end of the content triggers a refresh, which appends the next page
    	// rather than reloading.
    	mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {            
			@Override            
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {                
				// The task does no real loading; its onPostExecute appends the next page from the
				// data already in mData.
				new GetDataTask().execute();            
			} 
		}); 
		// Runs after the refresh listener is set, so the first page arrives through query's
		// callback and later pages through pulls.
		query();
		myapplication=(MyApplication)getApplication();
	}
	@Override
	public void init() {
		// Sets the title-bar text for this screen.
		getTitlebarView().setTitle("住院费用明细");
	}
	@Override
	public void setLayout() {
		// Content layout that holds the zhuyuan_xq1 table and pull_refresh_scrollview that
		// onCreate looks up.
		setTitleContentView(R.layout.zhuyuan_minxi);
	}
	//按页将明细记录添加到表格中
	public void refreshListView(int start,int pageSize,final int step) {  
		// The counter advances even when no rows are added, so later calls ask for pages further
		// along.
		count += step;  
        // With start 0 and pageSize 20, count 1 gives rows 0 to 19 and count 2 gives rows 20 to
        // 39.
        final int s = start + (count-1)*pageSize;  
        final int e = pageSize + (count-1)*pageSize;  
        // Records are indexed from 0, so length equal to s already means that page is empty.
        if(mData.length() <= s) {  
            Toast.makeText(getApplicationContext(),"没有更多数据",Toast.LENGTH_SHORT).show();      
        } else {  
        	// e is not capped at mData.length(); an index past the end makes getJSONObject throw,
        	// and the catch prints it and moves on to the next index.
        	for(int i=s;i<e;i++){
        			try {
        	    	    TableRow blank  = new TableRow(this);
		    	    	TextView blank1 = new TextView(this);
		    	    	blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    	    	blank1.setText(" ");
		    	    	blank.addView(blank1);
		    	    	
        		    	TableRow blank2  = new TableRow(this);
		    	    	TextView blank3 = new TextView(this);
		    	    	blank3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
		    	    	blank3.setText(" ");
		    	    	blank2.addView(blank3);
		    	    	
        	    	    TableRow name  = new TableRow(this);//姓名div
        		    	TextView yyname1 = new TextView(this);
        		    	yyname1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    yyname1.setTextColor(getResources().getColor(R.color.blue));
        	    	    name.setBackgroundResource(R.drawable.tyback);
        	    	    yyname1.setText("姓名:"+mData.getJSONObject(i).getString("姓名"));
        	    	    yyname1.setEms(16);
        	    	    yyname1.setPadding(6, 20, 0, 8);
        	    	    name.addView(yyname1);
        	    	    
        	    	    TableRow leixing  = new TableRow(this);
        		    	TextView jzlx = new TextView(this);
        		    	jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    jzlx.setTextColor(getResources().getColor(R.color.blue));
        	    	    leixing.setBackgroundResource(R.drawable.tyback1);
        	    	    jzlx.setText("就诊类型:"+mData.getJSONObject(i).getString("就诊类型"));
        	    	    jzlx.setPadding(6, 0, 0, 8);
        	    	    leixing.addView(jzlx);
        	    	    
        	    	    TableRow yblx  = new TableRow(this);
        		    	TextView yyname = new TextView(this);
        		    	yyname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    yyname.setTextColor(getResources().getColor(R.color.blue));
        	    	    yblx.setBackgroundResource(R.drawable.tyback1);
        	    	    yyname.setText("医保类型:"+mData.getJSONObject(i).getString("医保类型"));
        	    	    yyname.setPadding(6, 0, 6, 8);
        	    	    yblx.addView(yyname);
        	    	    
        	    	    TableRow sfid  = new TableRow(this);
        		    	TextView sfid1 = new TextView(this);
        		    	sfid1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    sfid1.setTextColor(getResources().getColor(R.color.red));
        	    	    sfid.setBackgroundResource(R.drawable.tyback2);
        	    	    sfid1.setText("金额:"+mData.getJSONObject(i).getString("金额")+"元");
        	    	    sfid1.setPadding(6, 0, 0, 20);
        	    	    sfid.addView(sfid1);
        	    	    
        	    	    TableRow hoqq  = new TableRow(this);
        		    	TextView hm = new TextView(this);
        		    	hm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    hm.setTextColor(getResources().getColor(R.color.blue));
        	    	    hoqq.setBackgroundResource(R.drawable.tyback1);
        	    	    hm.setText("收费大类:"+mData.getJSONObject(i).getString("收费大类"));
        	    	    hm.setPadding(6, 0, 0, 8);
        	    	    hoqq.addView(hm);
        	    	    
        	    	    TableRow dz  = new TableRow(this);
        		    	TextView dz1 = new TextView(this);
        		    	dz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	    dz1.setTextColor(getResources().getColor(R.color.blue));
        	    	    dz.setBackgroundResource(R.drawable.tyback);
        	    	    dz1.setPadding(6, 20, 0, 8);
        	    	    dz1.setText("收费细类:"+mData.getJSONObject(i).getString("收费细类"));
        	    	    dz.addView(dz1);
    	    	    
    	    	    TableRow dj  = new TableRow(this);
        	    	TextView pay = new TextView(this);
        	    	pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	pay.setTextColor(getResources().getColor(R.color.blue));
        	    	dj.setBackgroundResource(R.drawable.tyback1);
        	    	pay.setText("单价:"+mData.getJSONObject(i).getString("单价")+"元");
        	    	pay.setPadding(6, 0, 0, 8);
        	    	dj.addView(pay);
        	    	
        	    	
        	    	TableRow sl  = new TableRow(this);
        	    	TextView sl1 = new TextView(this);
        	    	sl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	sl1.setTextColor(getResources().getColor(R.color.blue));
        	    	sl.setBackgroundResource(R.drawable.tyback1);
        	    	sl1.setText("数量:"+mData.getJSONObject(i).getString("数量"));
        	    	sl1.setPadding(6, 0, 0, 8);
        	    	sl.addView(sl1);
        	    	
        	    	TableRow fymc  = new TableRow(this);
		    	    LinearLayout yy1 = new LinearLayout(this);
		    	    TextView yyn = new TextView(this);
		    	    yyn.setText( "费用名称:");
		    	    TextView uu = new TextView(this);
		    	    uu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    	    yyn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    	    yyn.setTextColor(getResources().getColor(R.color.blue));
		    	    uu.setTextColor(getResources().getColor(R.color.blue));
		    	    fymc.setBackgroundResource(R.drawable.tyback1);
		    	    uu.setText(mData.getJSONObject(i).getString("费用名称"));
		    	    yyn.setSingleLine(false);
		    	    uu.setPadding(0, 0, 6, 8);
		    	    yyn.setPadding(6, 0, 0, 8);
		    	    yy1.addView(yyn);
		    	    yy1.addView(uu);
		    	    fymc.addView(yy1);
        	    	
        	    	TableRow gg  = new TableRow(this);
        	    	TextView gg1 = new TextView(this);
        	    	gg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	gg1.setTextColor(getResources().getColor(R.color.blue));
        	    	gg.setBackgroundResource(R.drawable.tyback1);
        	    	gg1.setText("规格:"+mData.getJSONObject(i).getString("规格"));
        	    	gg1.setPadding(6, 0, 0, 8);
        	    	gg.addView(gg1);
        	    	
        	    	TableRow jssj  = new TableRow(this);
        	    	TextView jssj1 = new TextView(this);
        	    	jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	    	jssj1.setTextColor(getResources().getColor(R.color.blue));
        	    	jssj.setBackgroundResource(R.drawable.tyback1);
        	    	jssj1.setText("结算时间:"+mData.getJSONObject(i).getString("结算时间"));
        	    	jssj.setBackgroundResource(R.drawable.tyback2);
        	    	jssj1.setPadding(6, 0, 0, 20);
        	    	jssj.addView(jssj1);
        	    	
        	    	TableRow zf  = new TableRow(this);
	    	    	TextView zf1 = new TextView(this);
	    	    	zf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	    	    	zf1.setTextColor(getResources().getColor(R.color.blue));
	    	    	zf.setBackgroundResource(R.drawable.tyback1);
	    	    	zf1.setText("自付金额:"+mData.getJSONObject(i).getString("自付金额")+"元");
	    	    	zf1.setPadding(6, 0, 0, 20);
	    	    	zf.addView(zf1);
	    	    	TableRow allpay  = new TableRow(this);
	    	    	TextView allpay1 = new TextView(this);
	    	    	allpay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	    	    	allpay1.setTextColor(getResources().getColor(R.color.red));
	    	    	allpay.setBackgroundResource(R.drawable.tyback1);
	    	    	allpay1.setText("总费用:"+mData.getJSONObject(i).getString("总费用")+"元");
	    	    	allpay1.setPadding(6, 0, 0, 8);
	    	    	allpay.addView(allpay1);
	    	    
	    	    	
	    	    	// Nine of the rows built above are added, in this order: small spacer, fee
	    	    	// subcategory, insurance type, fee name, specification, quantity, unit price,
	    	    	// amount, large spacer.
	    	    	scroll.addView(blank2);
        	    	scroll.addView(dz);
        	    	scroll.addView(yblx);
        	    	scroll.addView(fymc);
        	    	scroll.addView(gg);
        	    	scroll.addView(sl);
        	    	scroll.addView(dj);
        	    	scroll.addView(sfid);
        	    	scroll.addView(blank);
        		    	
        			} catch (JSONException e1) {
        				e1.printStackTrace();
        			}
        			// Called for every record, so the progress dialog is dismissed once the first
        			// record has been handled.
        			dialog.dismiss();          
        		}
       }
		
 }   
	
	
	public void refreshListView1(final int start, int pageSize, final int step)
	{  
        // Same page arithmetic as refreshListView: count 1 covers indices 0 to 19 and count 2
        // covers 20 to 39.
        count += step;
        final int s = start + (count-1)*pageSize;  
        int e = pageSize + (count-1)*pageSize;  
        // For an empty result, count becomes 1 and s is 0, and 0 <= 0 shows the toast and closes
        // the progress dialog.
        if(mData.length() <= s) {  
            Toast.makeText(getApplicationContext(),"没有更多数据",Toast.LENGTH_SHORT).show();      
            dialog.dismiss();
        } else { 
        	//最后一页不超过记录总数
        	if(e - mData.length() > 0)
       		{
        		e = mData.length();  
       		}
        	
        	
        	for(int i=s;i<e;i++)
        	{
        		try {
        			// On failure the exception is printed and jo keeps the previous record's
        			// value.
        			jo = mData.getJSONObject(i);
        		} catch (JSONException e1) {
        			e1.printStackTrace();
        		}
        			try 
        			{        				
        				TableRow[] ta = new TableRow[9];
        				
        				// Each entry is both the JSON key that is read and, where no other text is
        				// chosen below, the label shown; the array order sets the order of the
        				// nine rows.
        				String[] ttbtl = { "费用名称","规格","剂型",
										"材料类型","收费大类","医保类型",
										"单价","数量","金额"};
        				
        				for(int i1=0;i1<ta.length;i1++)
                		{
        					ta[i1] = new TableRow(this);
        					final TextView tt = new TextView(this);
        					
        					tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                      	    tt.setTextColor(getResources().getColor(R.color.blue));
                      	    
                      	  LinearLayout mar= new LinearLayout(this);
                      	 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 
                                 LinearLayout.LayoutParams.MATCH_PARENT,  
                                 LinearLayout.LayoutParams.MATCH_PARENT);
                      	    lp.setMargins(0, 0, 0, 20); 
                      	    // The first row of a record gets the tyback background and extra top
                      	    // padding, which mark where a record begins.
                      	    if(i1 == 0)
                      	    {
                      	    	ta[i1].setBackgroundResource(R.drawable.tyback);
                      	    	tt.setText(ttbtl[i1] + ":" + jo.getString(ttbtl[i1]));
                      	    	tt.setPadding(6, 20, 6, 8);
                      	    }
                      	    else  if(i1 == 8)
                      	    {
                      	    	// The last row shows the amount followed by the yuan unit, with
                      	    	// the tyback2 background and extra bottom padding that close the
                      	    	// record.
                      	    	tt.setText("金额:"+ jo.getString(ttbtl[i1])+"元");
                      	    	ta[i1].setBackgroundResource(R.drawable.tyback2);
                      	    	tt.setPadding(6, 0, 6, 20);
                      	    }
                      	    else
                      	    {
                      	    	// Middle rows read the value under the array key but show a longer
                      	    	// label, for example "规格" becomes "费用规格:".
                      	    	if(ttbtl[i1].equals("规格"))
                      	    	{
                      	    		tt.setText("费用规格:" + jo.getString(ttbtl[i1]));
                      	    	}
                      	    	else if(ttbtl[i1].equals("剂型"))
                      	    	{
                					tt.setText("费用剂型:"+ jo.getString(ttbtl[i1]));
                      	    	}
                      	    	else if(ttbtl[i1].equals("材料类型"))
                      	    	{
                      	    		tt.setText("费用类型:"+ jo.getString(ttbtl[i1]));
                      	    	}
                      	    	else if(ttbtl[i1].equals("收费大类"))
                      	    	{
                      	    		tt.setText("费用所属分类:"+ jo.getString(ttbtl[i1]));
                      	    	}
                      	    	else if(ttbtl[i1].equals("单价"))
                      	    	{
                      	    		tt.setText("费用单价:"+ jo.getString(ttbtl[i1])+"元");
                      	    	}
                      	    	else if(ttbtl[i1].equals("数量"))
                      	    	{
                      	    		tt.setText("使用数量:"+ jo.getString(ttbtl[i1]));
                      	    	}
                      	    	else if(ttbtl[i1].equals("总费用"))
                      	    	{
                      	    		tt.setText("总金额:"+ jo.getString(ttbtl[i1])+"元");
                      	    	}
                      	    	else
            	    	    	{
            	    	    		// Keys with no label of their own, such as "医保类型", show as
            	    	    		// "key:value".
            	    	    		tt.setText(ttbtl[i1] + ":" +jo.getString(ttbtl[i1]));
            	    	    	}                   	    	
                      	    	ta[i1].setBackgroundResource(R.drawable.tyback1);
                      	    	tt.setPadding(6, 0, 6, 8);
                      	    }
                      	    // The last row is wrapped in a LinearLayout with a 20-pixel bottom
                      	    // margin, which leaves a gap before the next record's rows.
                      	    if(i1 == ta.length-1)
                      	    {
                      	    	ta[i1].addView(tt);
                      	    	mar.addView(ta[i1], lp);
                      	    	scroll.addView(mar);
                      	    }
                      	    else
                      	    {
                      	    	ta[i1].addView(tt);
                      	    	scroll.addView(ta[i1]);
                      	    }   			
                		}
					} catch (JSONException e1) {
						e1.printStackTrace();  
					}  
        		// Dismissed inside the loop; since s < e after the clamp, at least one pass runs
        		// and the dialog is closed.
        		dialog.dismiss();
        	}
       }
		
 }
	/*
	查询函数
	*/
	public void query()
	{		
		// The server request is keyed only by this Intent extra; if it is absent, codeid is null.
		String codeid = getIntent().getStringExtra("codeid");//查询内容	
		RequestParams params = new RequestParams();
		params.put("codeid", codeid);//接收信息
		AsyncHttpClient client = new AsyncHttpClient();
		// Cannot be cancelled (the last argument is true) and stays up until a callback or page
		// builder dismisses it.
		dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
		// The endpoint comes from the zymzxq string resource; GetData_2 delivers the result to the
		// JSON handler below.
		GetData_2.get(getString(R.string.zymzxq), params, new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
			// Closes the progress dialog before showing the network-error dialog, which has only a
			// confirm button.
			dialog.dismiss();
			super.onFailure(statusCode, e, errorResponse);
			gxcs_dialog gg=new gxcs_dialog(zhuyuan_minxi.this,"提示","很抱歉，网络异常！");
			gg.hideNegativeButton();
			gg.show();
		}
		@Override
        public void onSuccess(JSONObject response) {       			      		
		  	try {
		  		// A response without an "items" array throws JSONException, which is handled in
		  		// the catch below.
		  		mData = response.getJSONArray("items");
		  		if(mData.length()==0||mData==null)
		  		{
		  			// refreshListView1 still runs after this dialog; with 0 records it shows the
		  			// "no more data" toast and closes the progress dialog.
		  			gxcs_dialog gg=new gxcs_dialog(zhuyuan_minxi.this,"提示","该查询无信息记录！");
					gg.hideNegativeButton();
					gg.show();		  			
		  		}
		  		// Loads the first page: start 0, 20 records per page, advancing count from 0 to 1.
		  		refreshListView1(0, 20, 1);
		  	} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error ends the request the same way a network failure does: dismiss the
				// progress dialog and show the error dialog.
				dialog.dismiss();
				gxcs_dialog gg=new gxcs_dialog(zhuyuan_minxi.this,"提示","很抱歉，网络异常！");
				gg.hideNegativeButton();
				gg.show();
			}        		
		 }
	});	
}
    
    /**
     * Links a pull-to-refresh to adding a page: the background step returns at once, and
     * onPostExecute does the work on the UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {  
    	  
        @Override  
        protected String doInBackground(Void... params) { 
            try {
				// A sleep of zero milliseconds, so the background step adds no delay.
				Thread.sleep(0);
			} catch (InterruptedException e) {
				
			}
            // 此处是模拟请求数据
           
            return "Added after refresh...I add";  
        }  
  
        @Override  
        protected void onPostExecute(String result) { 
        	
        	// Adds the next 20 records from mData before the pull header is reset; views must be
        	// changed here on the UI thread, not in doInBackground.
        	refreshListView1(0, 20, 1);
 
            // Call onRefreshComplete when the list has been refreshed.  
            mPullRefreshScrollView.onRefreshComplete();  
            super.onPostExecute(result);  
        }  
    } 

}
