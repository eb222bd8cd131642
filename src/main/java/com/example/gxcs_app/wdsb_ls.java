/*
 * Shows one person's social-insurance data in a pull-to-refresh scroll view, in one of two modes
 * chosen by the intent extra "type". With "1" it fetches a detail record for a single insurance
 * code (aae140) and draws a fixed set of labelled rows from the first JSON item. Otherwise it
 * fetches the participation history and draws ten records per page, seven rows each. onCreate
 * reads the extras, then init sets the title and query issues the request. The success callback
 * stores the "items" array in mData and renders the first page, and each pull-up renders the next
 * page through the same refreshListView.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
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

public class wdsb_ls extends  BocopActivity{
	private TextView totalview; 
	private TableLayout tbl; 
	private MyApplication myapplication;
	/**
	 * Items from the last successful response. It is empty until query succeeds, so a pull before
	 * then shows the "no more data" toast.
	 */
	private JSONArray mData = new JSONArray();
	private int page = 1;
	private int totalPage = 1;
	private Button buttonQuery;
	private String url ;
	/**
	 * Insurance code and participation-status code taken from the intent. In mode "1" both are
	 * compared with equals(), so both extras must be present there or rendering throws a
	 * NullPointerException.
	 */
	String aae140 ;
	String aac031 ;
	/**
	 * Display mode. Only "1" selects detail mode, and any other value selects history mode.
	 */
	String type  ="0" ;
	String str;
	/**
	 * Pieces of the "str" extra split on '|'. The field is set only in mode "1" with a non-null
	 * str, and it is read only by the medical header, which is guarded by the same str check.
	 */
	String[] xz;
	/**
	 * Number of pages rendered so far. refreshListView adds to it before computing the page
	 * window, and it is never reset.
	 */
	int count =0;
	PullToRefreshScrollView mPullRefreshScrollView;
	private Button button_details;
	private Button nextButton;
	/**
	 * Table that receives every generated row. Rows are only ever appended to it, never cleared.
	 */
	private TableLayout scroll;
	/**
	 * The JSON record currently being rendered, overwritten for each row group.
	 */
	JSONObject jo ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      myapplication = (MyApplication) getApplication();
      Intent intent=getIntent();
      aae140 = intent.getStringExtra("aae140");
      aac031 =intent.getStringExtra("aac031");
      scroll = (TableLayout) findViewById(R.id.canbao);
      type = intent.getStringExtra("type");
      str=intent.getStringExtra("str");
      // Defaulting here lets every later type.equals(...) call run without a null check.
      if(type==null){
    	 type="0";  
      }
      // The pattern is escaped because '|' is a regex metacharacter. For example, "31|32" splits
      // to {"31","32"}.
      if(type.equals("1")){
    	  if(str!=null){
    	  xz=str.split("\\|");
    	  }
      }
     
      mPullRefreshScrollView= (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
      mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");// 刚上拉时，显示的提示
      mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");// 刷新时
      mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");// 拉动达到一定距离时，显示的提示
      mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);// 仅支持上拉加载更多
      mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

          @Override
          public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
              // 上拉加载更多
              new GetDataTask().execute();
          }
      });
      // init must run before query, because the title and the request both branch on the fields
      // read above.
      init();
      query();
	}
	
	/**上拉加载的处理**/
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            // The background step does no real work. The task exists so that the page append runs
            // in onPostExecute on the UI thread, after the pull gesture has been handled.
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {

            }
            // onPostExecute ignores this value.
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
           
            // Asks for the next page of ten. In detail mode this call only matters once mData has
            // more than ten items, because the same window check applies.
            refreshListView(0, 10,1);
     
            // Ends the refreshing state so the header collapses and can be pulled again. Without
            // it the spinner would stay visible.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
	
	/**
	 * Renders the page at window [index + (count-1)*pagesize, pagesize + (count-1)*pagesize) after
	 * count grows by i. With index 0, size 10 and 25 items, calls 1 to 3 show items 0–9, 10–19 and
	 * 20–24, and call 4 (start 30) only toasts.
	 */
	public void refreshListView(int index,int pagesize,int i){//初始化或刷新
		// The increment comes first, so the very first call (count 0 to 1) yields the window 0–10.
		count +=i;
		 int initPage  = index + (count-1)*pagesize;
		 int endPage = pagesize+(count-1)*pagesize;
		 // This covers an empty array as well as any pull past the end. Nothing is appended in
		 // that case.
		 if(mData.length()<=initPage){
			 Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
		 }else{
			 // Detail mode ignores the page window and always reads item 0.
			 if(type.equals("1")){
				 try {
					 if(aae140.equals("11")){ 
						  jo = mData.getJSONObject(0);
						TableRow []items;
						items=new TableRow[10];
						// Each label doubles as the JSON key for its value. This local array
						// shadows the field xz inside this block.
						String[] xz = new String[]{"在职养老账户本金累计","个人部分划账累计","单位部分划账累计","个人缴累计",
								    "单位缴累计","养老金本年累计领取","月养老金","本年度个人缴","本年度单位缴","累计实缴年限"};
						for(int j=0;j<10;j++){
							 items[j]= new TableRow(this);
							 TextView tw1 =new TextView(this);
					    	 tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					         tw1.setTextColor(this.getResources().getColor(R.color.blue));
					         // The row position picks the drawable family. The first row gets the
					         // "1" or top variant, the last row the "3" or bottom variant, and the
					         // middle rows the "2" variant. The status codes "2" (paused) and "3"
					         // (terminated) pick tinted sets, and any other status gets the
					         // default tyback set.
					         if(j==0) {
					        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao1);
								    }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao1);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback);
								  }
					        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
					        	 tw1.setPadding(6, 20, 6, 8);
					         }else if(j==9){
					        	
					        	 if(aac031.equals("2")){
									    	items[j].setBackgroundResource(R.drawable.tycanbao3);
									  }else if(aac031.equals("3")){
									    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
									  }else{
										  items[j].setBackgroundResource(R.drawable.tyback2);
									  }
					        	 // This row holds years, so it gets no 元 suffix.
					        	 tw1.setText(xz[j]+":"+jo.getString(xz[j]));
					        	 tw1.setPadding(6, 0, 6, 20);
					        	 String s =myapplication.getAab301();
					        	 // The aab301 value must have at least four characters, or
					        	 // substring throws.
					        	 if(s.substring(0, 4).equals("4511")){
					        		  // The text is emptied and shrunk to zero size rather than
					        		  // removed, so the row still shows its bottom background and
					        		  // closes the table visually.
					        		  tw1.setText("");
									  tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
									  tw1.setPadding(6, 0, 6, 12);
								  }
					         }else{
					        	 if(aac031.equals("2")){
									    	items[j].setBackgroundResource(R.drawable.tycanbao2);
									  }else if(aac031.equals("3")){
									    	items[j].setBackgroundResource(R.drawable.tyzzcanbao2);
									  }else{
										  items[j].setBackgroundResource(R.drawable.tyback1);
									  }
					        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
					        	 tw1.setPadding(6, 0, 6, 8);
					         }
					         
							 items[j].addView(tw1);
							 scroll.addView(items[j]);
						

						 }
					}else if(aae140.equals("16")){
						 // 机关养老保险无明细
					}else if(aae140.equals("21")){
						  jo = mData.getJSONObject(0);
						  TableRow []items;
						  items=new TableRow[5];
						  // The first label is a count of months, so row 0 below omits the 元
						  // suffix while the others keep it.
						  String[] xz = new String[]{"剩余享受月数","本年个人缴","本年单位缴","本年累计发放失业金额","每月失业金"};
							for(int j=0;j<5;j++){
								 items[j]= new TableRow(this);
								 TextView tw1 =new TextView(this);
						    	 tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						         tw1.setTextColor(this.getResources().getColor(R.color.blue));
						         if(j==0) {
						        	 if(aac031.equals("2")){
									    	items[j].setBackgroundResource(R.drawable.tycanbao1);
									  }else if(aac031.equals("3")){
									    	items[j].setBackgroundResource(R.drawable.tyzzcanbao1);
									  }else{
										    items[j].setBackgroundResource(R.drawable.tyback);
									  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j]));
						        	 tw1.setPadding(6, 20, 6, 8);
						         }else if(j==4){
						        	 if(aac031.equals("2")){
									    	items[j].setBackgroundResource(R.drawable.tycanbao3);
									  }else if(aac031.equals("3")){
									    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
									  }else{
										    items[j].setBackgroundResource(R.drawable.tyback2);
									  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 20);
						         }else{
						        	 if(aac031.equals("2")){
									    	items[j].setBackgroundResource(R.drawable.tycanbao2);
									  }else if(aac031.equals("3")){
									    	items[j].setBackgroundResource(R.drawable.tyzzcanbao2);
									  }else{
										    items[j].setBackgroundResource(R.drawable.tyback1);
									  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 8);
						         }
								 items[j].addView(tw1);
								 scroll.addView(items[j]);

							 }
					}else if(aae140.equals("31")||aae140.equals("32")||aae140.equals("33")||aae140.equals("34")||aae140.equals("35")
						||aae140.equals("36")||aae140.equals("37")||aae140.equals("38")||aae140.equals("39")){
						// The header of joined code pieces is drawn only when the "str" extra was
						// supplied.
						if(str!=null){
							 String ss="";
							 String ss1 ="";
							  // The caption follows the status code: "2" gives paused, "3" gives
							  // terminated, and anything else gives participating.
							  if(aac031.equals("2")){
								    	ss="暂停险种：";
								  }else if(aac031.equals("3")){
								    	ss="终止险种：";
								  }else{
									   ss="参加险种：";
								  }
							  
						       LinearLayout yy = new LinearLayout(this);
						       TextView text1 = new TextView(this);
						       TextView text = new TextView(this);
					           text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					           text.setTextColor(this.getResources().getColor(R.color.blue));
					    	 
					           text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					           text1.setTextColor(this.getResources().getColor(R.color.blue));
					           LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					           lp.setMargins(5, 5, 5, 5); 
					           text.setPadding(5, 5, 0, 0);
					           text1.setPadding(0, 5, 5, 5);
					           // Only status "1", "2" or "3" sets a background on the header. Any
					           // other status leaves it bare.
					           if(aac031.equals("1")){
							    	yy.setBackgroundResource(R.drawable.tyback3);
							   }
					           
					           if(aac031.equals("2")){
						        	 yy.setBackgroundResource(R.drawable.tyback4);

						      }
					       
					          if(aac031.equals("3")){
								  yy.setBackgroundResource(R.drawable.tyback5);
							}
					         
					          // Here xz still refers to the field split from str, because the
					          // local label array of the same name is declared further down.
					          for(int k=0;k<xz.length;k++){
					        	  if(k==0){
					        		 ss1 = ss1+xz[k];
									  // A first piece that is the literal text "null" is dropped.
									  // For example, "null|31|32" becomes "31,32".
									  if(ss1.equals("null")){
										  ss1="";
									  } 
					        	  }else{
					        		  // While nothing has been kept yet, the next piece is
					        		  // appended without a leading comma, so the result never
					        		  // starts with one.
					        		  if(ss1.equals("")){
					        		  ss1 = ss1+xz[k];
					        		 }else{
					        			 ss1 = ss1+","+xz[k];
					        		 }
					        		 
					        	  }
					          }
					         
					          text.setText(ss);
					          text1.setText(ss1);
					          yy.addView(text);
					          yy.addView(text1);
						      scroll.addView(yy, lp);
							// A thin spacer separates the header from the value rows.
							LinearLayout yy1 = new LinearLayout(this);
							LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							lp1.setMargins(5, 1, 5, 1); 
							TextView tw = new TextView(this);
							tw.setPadding(0, 1, 0, 1);
							tw.	setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
							yy1.addView(tw);
							scroll.addView(yy1, lp1);
						}
						  // From here xz is the local 14-label array, and every value lookup below
						  // uses those labels as JSON keys.
						  jo = mData.getJSONObject(0);
						  TableRow []items;
						  items=new TableRow[14];
						  String[] xz = new String[]{"当前医疗保险总收入","本年门诊个人支付","医疗账户余额","医疗累计缴费年限","公务员补助","大病本年缴费",
								  					"本年个人缴","本年单位缴","本年门诊总费用","本年住院次数","本年门慢起付线累计","本年统筹实际支出累计","本年大病统筹累计","本年住院公务员补助累计"};
						  
						for(int j=0;j<14;j++){
							 items[j]= new TableRow(this);
							 TextView tw1 =new TextView(this);
					    	 tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					         tw1.setTextColor(this.getResources().getColor(R.color.blue));
					         if(j==0) {
					        	 if(aac031.equals("2")){
							    	items[j].setBackgroundResource(R.drawable.tycanbao1);
							  }else if(aac031.equals("3")){
							    	items[j].setBackgroundResource(R.drawable.tyzzcanbao1);
							  }else{
								   items[j].setBackgroundResource(R.drawable.tyback);
							  }
					        	 // Rows 0 and 13 use fixed captions instead of the label text. The
					        	 // value is still looked up by the label key.
					        	 tw1.setText("当前医疗保险收入总额:"+jo.getString(xz[j])+"元");
					        	 tw1.setPadding(6, 10, 6, 8);
					         }else if(j==13){
					        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao3);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback2);
								  }
					        	 tw1.setText("本年当前公务员补助支出累计:"+jo.getString(xz[j])+"元");
					        	 tw1.setPadding(6, 0, 6, 10);
					         }else if(j==3){
					        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao3);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback2);
								  }
					        	 tw1.setText("本年当前公务员补助支出累计:"+jo.getString(xz[j])+"元");
					        	 tw1.setPadding(6, 0, 6, 10);
					        	 // This row gets the bottom background, but GONE removes it from
					        	 // layout, so the table still ends on row 13.
					        	 tw1.setVisibility(View.GONE);
					         }else{
					        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao2);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao2);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback1);
								  }
					        	 // The middle rows look up values by label but show reworded
					        	 // captions. The year-count and visit-count rows omit 元.
					        	 if(xz[j].equals("医疗累计缴费年限")||xz[j].equals("本年住院次数")){
					        		 tw1.setText(xz[j]+":"+jo.getString(xz[j]));
					        	 }else if(xz[j].equals("本年门诊个人支付")){
					        		 tw1.setText("本年当前个人账户支出累计:"+jo.getString(xz[j])+"元");
					        	 }else if(xz[j].equals("当前医疗保险总收入")){
					        		 tw1.setText("当前医疗保险收入总额:"+jo.getString(xz[j])+"元");
					        	 }else if(xz[j].equals("大病本年缴费")){
					        		 tw1.setText("大额医疗本年缴:"+jo.getString(xz[j])+"元");
					        	 }else if(xz[j].equals("本年个人缴")){
						        	 tw1.setText("本年基本医疗个人划入累计:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("本年单位缴")){
						        	 tw1.setText("本年基本医疗单位划入累计:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("公务员补助")){
						        	 tw1.setText("公务员补助划入个人账户:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("本年统筹实际支出累计")){
						        	 tw1.setText("本年当前统筹支出累计:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("医疗账户余额")){
						        	 tw1.setText("医疗账户余额:"+jo.getString(xz[j])+"元");
						        	 // The balance row is the only one coloured red.
						        	 tw1.setTextColor(this.getResources().getColor(R.color.red));
						         }else if(xz[j].equals("本年大病统筹累计")){
						        	 tw1.setText("本年当前大病统筹支出累计:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("本年门慢起付线累计")){
						        	 tw1.setText("本年当前门慢起付线累计:"+jo.getString(xz[j])+"元");
						         }else if(xz[j].equals("本年门诊总费用")){
						        	 tw1.setText("本年当前门诊总费用:"+jo.getString(xz[j])+"元");
						         }else{
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						         }
					        	
					        	 tw1.setPadding(6, 0, 6, 8);
					         }
							 items[j].addView(tw1);
							 scroll.addView(items[j]);

						 }
						
					}else if(aae140.equals("32") ||aae140.equals("33")){
						 // 大额医疗保险、公务员补助无明细
					}else if(aae140.equals("41")){
						  jo = mData.getJSONObject(0);
						  TableRow []items;
						  items=new TableRow[2];
						  // With only two rows, the first and last branches cover both of them.
						  String[] xz = new String[]{"工伤本年支付","工伤本年缴"};
							for(int j=0;j<2;j++){
								 items[j]= new TableRow(this);
								 TextView tw1 =new TextView(this);
						    	 tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						         tw1.setTextColor(this.getResources().getColor(R.color.blue));
						         if(j==0) {
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao1);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao1);
								  }else{
								      items[j].setBackgroundResource(R.drawable.tyback);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 20, 6, 8);
						         }else if(j==1){
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao3);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback2);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 20);
						         }else{
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao2);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao2);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback1);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 8);
						         }
								 items[j].addView(tw1);
								 scroll.addView(items[j]);

							 }
					}else if(aae140.equals("51")){
						  jo = mData.getJSONObject(0);
						  TableRow []items;
						  items=new TableRow[2];
						  // Same two-row layout as the code "41" case, with the maternity keys.
						  String[] xz = new String[]{"生育本年支付","生育本年缴"};
							for(int j=0;j<2;j++){
								 items[j]= new TableRow(this);
								 TextView tw1 =new TextView(this);
						    	 tw1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						         tw1.setTextColor(this.getResources().getColor(R.color.blue));

						         if(j==0) {
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao1);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao1);
								  }else{
								    items[j].setBackgroundResource(R.drawable.tyback);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 20, 6, 8);
						         }else if(j==1){
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao3);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao3);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback2);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 20);
						         }else{
						        	 if(aac031.equals("2")){
								    	items[j].setBackgroundResource(R.drawable.tycanbao2);
								  }else if(aac031.equals("3")){
								    	items[j].setBackgroundResource(R.drawable.tyzzcanbao2);
								  }else{
									  items[j].setBackgroundResource(R.drawable.tyback1);
								  }
						        	 tw1.setText(xz[j]+":"+jo.getString(xz[j])+"元");
						        	 tw1.setPadding(6, 0, 6, 8);
						         }
								 items[j].addView(tw1);
								 scroll.addView(items[j]);

							 }
					}
				}catch (JSONException e) {
					// A missing key stops the block at that row. Rows already appended stay in the
					// table.
					e.printStackTrace();
				}
			 }else{
		         // The loop is bounded by both the array end and the page end. For example, with
		         // 25 items and count 3 it renders items 20 to 24.
		         for(int k=initPage;k<mData.length()&&k<endPage;k++){  //循环行数
				try {
			        	jo = mData.getJSONObject(k);
			       
			        	 // Besides the content rows, each record gets a 17sp blank row after it
			        	 // and a 5sp blank row before it as spacing.
			        	 TableRow  items = new TableRow(this);
			        	 TableRow  mm = new TableRow(this);
			        	 TextView mm1 =new TextView(this);
					     mm1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					     mm1.setText(" "); 
					     mm.addView(mm1);
					     
					     TableRow  mm2 = new TableRow(this);
			        	 TextView mm3 =new TextView(this);
					     mm3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					     mm3.setText(" "); 
					     mm2.addView(mm3);
					     
					     TableRow  xz = new TableRow(this);
			        	 TextView xz1 =new TextView(this);
				    	 xz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				         xz1.setTextColor(this.getResources().getColor(R.color.blue));
				         xz.setBackgroundResource(R.drawable.tyback);
				         // This local shadows the field, so the field aae140 is unchanged by
				         // history rendering.
				         String aae140=jo.getString("aae140");
				         if(aae140.equals("11")){
				        	 xz1.setText("险种:"+"养老保险");
				         }else if(aae140.equals("16")){
				        	 xz1.setText("险种:"+"机关养老保险");
				         }else if(aae140.equals("21")){
				        	 xz1.setText("险种:"+"失业保险");
				         }else if(aae140.equals("31")){
				        	 xz1.setText("险种:"+"医疗保险");
				         }else if(aae140.equals("32")){
				        	 xz1.setText("险种:"+"大额医疗保险");
				         }else if(aae140.equals("33")){
				        	 xz1.setText("险种:"+"公务员补助");
				         }else if(aae140.equals("34")){
				        	 xz1.setText("险种:"+"个人自付补助");
				         }else if(aae140.equals("35")){
				        	 xz1.setText("险种:"+"离休医疗统筹");
				         }else if(aae140.equals("36")){
				        	 xz1.setText("险种:"+"二乙医疗统筹");
				         }else if(aae140.equals("37")){
				        	 xz1.setText("险种:"+"单建统筹");
				         }else if(aae140.equals("38")){
				        	 xz1.setText("险种:"+"门诊附加险");
				         }else if(aae140.equals("39")){
				        	 xz1.setText("险种:"+"住院医疗补助险");
				         }else if(aae140.equals("41")){
				        	 xz1.setText("险种:"+"工伤保险");
				         }else if(aae140.equals("51")){
				        	 xz1.setText("险种:"+"生育保险");
				         }
				         // A code missing from the chain above leaves the caption empty, but the
				         // row is still added.
				         xz1.setPadding(6, 20, 0, 8);
					     xz.addView(xz1);
					     
					     TableRow  jfjs = new TableRow(this);
			        	 TextView jfjs1 =new TextView(this);
				    	 jfjs1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				    	 jfjs1.setTextColor(this.getResources().getColor(R.color.blue));
				         jfjs.setBackgroundResource(R.drawable.tyback1);
				         jfjs1.setText("缴费基数:"+jo.getString("aac041")+"元");
				         jfjs1.setPadding(6, 0, 6, 8);
					     jfjs.addView(jfjs1);
					    
					     TableRow  intime = new TableRow(this);
			        	 TextView intime1 =new TextView(this);
				    	 intime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				    	 intime1.setTextColor(this.getResources().getColor(R.color.blue));
				         intime.setBackgroundResource(R.drawable.tyback1);
				         intime1.setText("开始时间:"+jo.getString("aae041"));
				         intime1.setPadding(6, 0, 0, 8);
					     intime.addView(intime1);
					     
					     TableRow  outtime = new TableRow(this);
			        	 TextView outtime1 =new TextView(this);
				    	 outtime1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				    	 outtime1.setTextColor(this.getResources().getColor(R.color.blue));
				         outtime.setBackgroundResource(R.drawable.tyback2);
				         outtime1.setText("结束时间:"+jo.getString("aae042"));
				         outtime1.setPadding(6, 0, 0, 20);
					     outtime.addView(outtime1);
					     
					     TableRow  zhuangtai = new TableRow(this);
			        	 TextView zhuangtai1 =new TextView(this);
				    	 zhuangtai1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				    	 zhuangtai1.setTextColor(this.getResources().getColor(R.color.blue));
				         zhuangtai.setBackgroundResource(R.drawable.tyback1);
				         // Like aae140 above, this local shadows the status field.
				         String aac031=jo.getString("aac031");
				         // Status "1" keeps the default backgrounds set above. Statuses "2" and
				         // "3" repaint all five content rows with their tinted sets, and any other
				         // value leaves the status text empty.
				         if(aac031.equals("1")){
				        	 zhuangtai1.setText("参保状态:"+"正常参保");
				         }else if(aac031.equals("2")){
				        	 zhuangtai1.setText("参保状态:"+"暂停参保");
				        	 xz.setBackgroundResource(R.drawable.tycanbao1);
				        	 zhuangtai.setBackgroundResource(R.drawable.tycanbao2);
				        	 jfjs.setBackgroundResource(R.drawable.tycanbao2);
				        	 intime.setBackgroundResource(R.drawable.tycanbao2);
				        	 outtime.setBackgroundResource(R.drawable.tycanbao3);
				         }else if(aac031.equals("3")){
				        	 zhuangtai1.setText("参保状态:"+"终止参保");
				        	 xz.setBackgroundResource(R.drawable.tyzzcanbao1);
				        	 zhuangtai.setBackgroundResource(R.drawable.tyzzcanbao2);
				        	 jfjs.setBackgroundResource(R.drawable.tyzzcanbao2);
				        	 intime.setBackgroundResource(R.drawable.tyzzcanbao2);
				        	 outtime.setBackgroundResource(R.drawable.tyzzcanbao3);
				         }
				         zhuangtai1.setPadding(6, 0, 0, 8);
					     zhuangtai.addView(zhuangtai1);
					     
					     // The append order fixes the on-screen order: spacer, type, status, base,
					     // start, end, spacer. The drawable choice assumes type on top and end
					     // time at the bottom.
					     scroll.addView(mm2);
					     scroll.addView(xz);
					     scroll.addView(zhuangtai);
					     scroll.addView(jfjs);
					     scroll.addView(intime);
					     scroll.addView(outtime);
					     scroll.addView(mm);
					     
				}catch (JSONException e) {
					// The try sits inside the loop, so a bad record skips only its own rows and
					// the loop continues.
					e.printStackTrace();
				}
				  }
			 }
			
		 }
	}
	
	
	
    /**
     * Builds the request from the stored person id and the mode, then fetches asynchronously.
     * Rendering happens only in the success callback.
     */
    public void query() {
    		String personid = myapplication.getPersonid();
    		RequestParams rPermas = new RequestParams();
    		rPermas.put("personid",personid);
    		// Detail mode picks an endpoint string resource per insurance code and sends only
    		// personid.
    		if(type.equals("1")){
    			if(aae140.equals("11")){
            		url =getString(R.string.ylszxxb);
    			}else if(aae140.equals("16")){
    				// Code "16" returns before the dialog and the request, so no rows are ever
    				// drawn for it.
    				Toast.makeText(this, "无机关养老保险相关信息", Toast.LENGTH_SHORT).show();
    				return;
            	}else if(aae140.equals("21")){
            		url =getString(R.string.syszxxb);
            	}else if(aae140.equals("31")||aae140.equals("32")||aae140.equals("33")||aae140.equals("34")||aae140.equals("35")
        				||aae140.equals("36")||aae140.equals("37")||aae140.equals("38")||aae140.equals("39")){
            		url =getString(R.string.yiliaoszxxb);
            	}else if(aae140.equals("32")){
            		Toast.makeText(this, "无大额医疗保险相关信息", Toast.LENGTH_SHORT).show();
    				return;
            	}else if(aae140.equals("33")){
            		Toast.makeText(this, "无公务员补助相关信息", Toast.LENGTH_SHORT).show();
    				return;
            	}else if(aae140.equals("41")){
            		// Codes "41" and "51" share one endpoint resource. The code is not sent as a
            		// parameter, because detail mode sends only personid.
            		url =getString(R.string.gssyszxxb);
            	}else if(aae140.equals("51")){
            		url =getString(R.string.gssyszxxb);
            	}
            	
    	    }else{
        			// History mode passes the code as an extra filter parameter to the history
        			// endpoint.
        			rPermas.put("aae140",aae140);
        			url=getString(R.string.cbls);
    	    }
			// The indeterminate progress dialog is dismissed in both callbacks, so every finished
			// request closes it.
			final ProgressDialog  dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
			 GetData_2.get(url, rPermas, new JsonHttpResponseHandler() {
				 	@Override
					  public void onFailure(int statusCode, Throwable e,
			                JSONObject errorResponse) {
			           dialog.dismiss();
			           super.onFailure(statusCode, e, errorResponse);
			  }
					@Override
					public void onSuccess( JSONObject response) {
						dialog.dismiss();
						try {
							// The response replaces mData wholesale. If "items" is missing, the
							// JSONException leaves mData unchanged and nothing is drawn.
							mData = response.getJSONArray("items");
							refreshListView(0,10,1);							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				 });

	}
        
        @Override
		public void setLayout() {
				// Supplies this screen's layout to the base activity's titled container.
				setTitleContentView(R.layout.wdsb_ls);
		}
        @Override
        public void init(){
    		   // The title is blanked first, so a detail-mode code that matches none of the
    		   // branches below leaves an empty title.
    		   getTitlebarView().setTitle("");
    		   startInject();
    		   if(type.equals("1")){
    			   if(aae140.equals("11")){
       				getTitlebarView().setTitle("养老保险");
       			}else if(aae140.equals("16")){
       				getTitlebarView().setTitle("机关养老保险");
               	}else if(aae140.equals("21")){
               		getTitlebarView().setTitle("失业保险");
               	}else if(aae140.equals("31")||aae140.equals("32")||aae140.equals("33")||aae140.equals("34")||aae140.equals("35")
               		||aae140.equals("36")||aae140.equals("37")||aae140.equals("38")||aae140.equals("39")){
               		getTitlebarView().setTitle("医疗保险");
               	}else if(aae140.equals("41")){
               		getTitlebarView().setTitle("工伤保险");
               	}else if(aae140.equals("51")){
               		getTitlebarView().setTitle("生育保险");
               	}
    		   }else{
    			   getTitlebarView().setTitle("个人参保历史查询");
    		   }
    	   }
}
