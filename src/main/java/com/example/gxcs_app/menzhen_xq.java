/*
 * Fetches the outpatient (pharmacy) fee detail records for the codeid passed in the launching
 * intent and shows them page by page as rows in a TableLayout inside a pull-to-refresh scroll
 * view. onCreate sets up the pull-from-end gesture and calls query. query's success handler stores
 * the server's items array in mData and renders the first page through refreshListView1. Each
 * later pull runs GetDataTask, whose onPostExecute calls refreshListView1 again; the shared count
 * field moves forward one page per call, so each pull appends the next 20 records below the ones
 * already shown.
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

public class menzhen_xq extends BocopActivity {
	
	
	/**
	 * Pull-to-refresh wrapper around the table; the listener below turns a pull into a request for
	 * the next page.
	 */
	PullToRefreshScrollView mPullRefreshScrollView;
		private MyApplication myapplication;
		private TableLayout scroll;
		ScrollView mScrollView;
		
		/**
		 * Holds every record from the last successful query; it starts empty, so a page request
		 * before the response arrives only shows the no-more-data toast.
		 */
		private JSONArray mData=new JSONArray();
		/**
		 * Pages requested so far. refreshListView1 adds its third argument to it before computing
		 * the page window, so it must start at 0 for the first page to begin at record 0.
		 */
		int count=0;
		/**
		 * Record being rendered by refreshListView1, kept as a field across loop iterations.
		 */
		JSONObject jo;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) { 
			super.onCreate(savedInstanceState);
			scroll=(TableLayout) findViewById(R.id.yibaojiaofei);
		
			
			mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
	
		
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
			// Only pulling up past the bottom triggers the listener, which matches appending
			// further records at the end.
			mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){

				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {						
					// Loading goes through GetDataTask so the next page is appended and the
					// refresh indicator completed in its onPostExecute.
					new GetDataTask().execute();
					
				}
				
			});
	
		
		// The table stays empty until this request's success callback fills mData.
		query();
		myapplication=(MyApplication) getApplication();
		
		
		}	
			
		
		

		@Override			
		public void init() {
			getTitlebarView().setTitle("门诊（药店）费用详情");		
		}					

		@Override
		public void setLayout() {
			// onCreate looks up yibaojiaofei and pull_refresh_scrollview, so this layout must
			// provide both views.
			setTitleContentView(R.layout.menzhen_xq);
		}
		
		//列表数据
				public void refreshListView(){
				    // Rebuilds the whole table from mData, unlike refreshListView1, which only
				    // appends.
				    scroll.removeAllViews();	
				  
				    for(int i=0;i<mData.length();i++){				 	
				    	try {	    	   
				    	  // Rows are attached to the table only at the end of the iteration. A
				    	  // record missing any key read with getString throws JSONException before
				    	  // then, so nothing from that record is shown and the loop continues with
				    	  // the next one.
				    	  JSONObject jo=mData.getJSONObject(i);
				    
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
						    	name.setBackgroundResource(R.drawable.tyback);		    	 
									 
						    	name1.setText("姓名:"+jo.getString("姓名"));
						    	name1.setEms(16);
						    	name1.setPadding(6, 20, 0, 8);		       
							    name.addView(name1);  
							  	
			             TableRow leixing = new TableRow(this);
			             TextView jzlx = new TextView(this);	
			             jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			             leixing.setBackgroundResource(R.drawable.tyback1);
			             jzlx.setText("就诊类型:"+jo.getString("就诊类型"));
			             jzlx.setPadding(6, 0, 0, 8);
			             leixing.addView(jzlx);
			           
			           
					    	  TableRow yblx = new TableRow(this);   	 	 	      	
						      TextView yyname1 = new TextView(this); 
						      yyname1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						
						      yyname1.setTextColor(getResources().getColor(R.color.blue));
						      yblx.setBackgroundResource(R.drawable.tyback1);				     					     
						      yyname1.setText("医保类型:"+jo.getString("医保类型"));				       
						      yyname1.setPadding(6, 0,6, 8);
						      yblx.addView(yyname1);	
			              
			             TableRow sfdl = new TableRow(this);   	 	 	      	
					      TextView sfdl1 = new TextView(this); 
					      sfdl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					      sfdl.setBackgroundResource(R.drawable.tyback1);				     					     
					      sfdl1.setText("收费大类:"+jo.getString("收费大类"));				       
					      sfdl1.setPadding(6, 0,0, 8);
					      sfdl.addView(sfdl1);	
					      
					      TableRow je = new TableRow(this);   	 	 	      	
					      TextView sfid1 = new TextView(this); 
					      sfid1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					      sfid1.setTextColor(getResources().getColor(R.color.red));
					      je.setBackgroundResource(R.drawable.tyback2);				     					     
					      sfid1.setText("金额:"+jo.getString("金额")+"元");				       
					      sfid1.setPadding(6, 0,0, 8);
					      je.addView(sfid1);	
					      
					      

					    	TableRow sfxl = new TableRow(this);
						      	TextView sfxl1 = new TextView(this); 
						      	sfxl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						      	sfxl1.setTextColor(getResources().getColor(R.color.blue));
						    	sfxl.setBackgroundResource(R.drawable.tyback);		    	 
									 
						      	sfxl1.setPadding(6, 20, 0, 8);	
						    	sfxl1.setText("收费细类:"+jo.getString("收费细类"));		       
							    sfxl.addView(sfxl1);
							  
							    TableRow dj = new TableRow(this);   	 	 	      	
							    TextView pay1 = new TextView(this); 
							    pay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							      
							    pay1.setTextColor(getResources().getColor(R.color.blue));
							    dj.setBackgroundResource(R.drawable.tyback1);				     					     
							    pay1.setText("单价:"+jo.getString("单价")+"元");			       
							    pay1.setPadding(6, 0,0, 8);
							    dj.addView(pay1);	

								TableRow sl = new TableRow(this);   	 	 	      	
								TextView sl1 = new TextView(this); 
								sl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
								      
							    sl1.setTextColor(getResources().getColor(R.color.blue));
								sl.setBackgroundResource(R.drawable.tyback1);				     					     
								sl1.setText("数量:"+jo.getString("数量"));				       
								sl1.setPadding(6, 0,0, 8);
							    sl.addView(sl1);	
							    
								  
								  TableRow fymc = new TableRow(this);
								  LinearLayout yy=new LinearLayout(this);
								  TextView yyn=new TextView(this);
							      TextView uu = new TextView(this);
							      yyn.setText("费用名称:");
							      uu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							  
							      
							      yyn.setTextColor(getResources().getColor(R.color.blue));
							      uu.setTextColor(getResources().getColor(R.color.blue));
							      yyn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							      fymc.setBackgroundResource(R.drawable.tyback1);
							      uu.setText(jo.getString("费用名称"));
							  
							      uu.setPadding(0, 0, 6, 8);
							      yyn.setPadding(6, 0, 0, 8);   
							      yy.addView(yyn);
							      yy.addView(uu);	
							      fymc.addView(yy);	
							
							      
							    
								TableRow gg = new TableRow(this);   	 	 	      	
								TextView gg1 = new TextView(this); 
								gg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							      
							    gg1.setTextColor(getResources().getColor(R.color.blue));
								gg.setBackgroundResource(R.drawable.tyback1);				     					     
								gg1.setText("费用规格:"+jo.getString("规格"));				       
								gg1.setPadding(6, 0,0, 8);
							    gg.addView(gg1);	
							  	  	  
								TableRow jssj = new TableRow(this);   	 	 	      	
								TextView jssj1 = new TextView(this); 
								jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
								jssj.setBackgroundResource(R.drawable.tyback1);				     					     
								jssj1.setText("结算时间:"+jo.getString("结算时间"));	
								jssj.setBackgroundResource(R.drawable.tyback2);	
								jssj1.setPadding(6, 0,0, 20);
								jssj.addView(jssj1);	
								
								TableRow zf = new TableRow(this);   	 	 	      	
							      TextView zf1 = new TextView(this); 
							      zf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							     zf.setBackgroundResource(R.drawable.tyback1);				     					     
							      zf1.setText("自付金额:"+jo.getString("自付金额")+"元");			       
							      zf1.setPadding(6, 0,0, 20);
							      zf.addView(zf1);	
							      
							      TableRow allpay = new TableRow(this);   	 	 	      	
							      TextView allpay1 = new TextView(this); 
							      allpay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							      allpay.setBackgroundResource(R.drawable.tyback1);				     					     
							      allpay1.setText("总费用:"+jo.getString("总费用")+"元");			       
							      allpay1.setPadding(6, 0,0, 8);
							      allpay.addView(allpay1);	
							      
							      
								// Only these rows are attached, in this order: small spacer, fee
								// sub-category, insurance type, fee name, specification, quantity,
								// unit price, amount, then a larger spacer that separates records.
								scroll.addView(blank3);	
								 
								scroll.addView(sfxl);								   	 	
							    scroll.addView(yblx);
								scroll.addView(fymc);							 
							    scroll.addView(gg);
							       	 	
							    scroll.addView(sl);								    
								scroll.addView(dj);	
								
								scroll.addView(je);										
								scroll.addView(blank);
								
				        } catch (JSONException e) {
					            e.printStackTrace();
				        }  
				   }	 	 				   
					
					}
				
			  //刷新时加载数据
				public void refreshListView1(int offset,int nextnum,int zero){			
					
					// With nextnum 20 and zero 1, the first call makes count 1 and the window
					// [0,20); the second makes count 2 and the window [20,40). The offset argument
					// shifts only the start, never end.
					count=count+zero;
					int zero1=(count-1)*nextnum;
					int zero11=nextnum+(count-1)*nextnum;
					offset+=zero1;
					int end=zero11;
					// A window that starts at or past the last record, including an empty result,
					// shows a toast and appends nothing.
					if(mData.length()<=offset){
						Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
						return;
					}		
					// Clamps the window to the data: with 45 records the third window [40,60)
					// becomes [40,45).
					if(0<end-mData.length()){		
						end=mData.length();
						}
					
				for(int i=offset ;i<end;i++){	
					
										
					try {	    	   
						 // The rows below read values with optString, so a missing key shows as an
						 // empty value instead of dropping the record.
						 jo=mData.getJSONObject(i);
					
					 } catch (JSONException e) {
	                     e.printStackTrace();
	                     
	           				            
					 }
					try {			
						
						
						// Each record is drawn as nine rows, one per entry of labels, in that
						// order.
						TableRow row[]=new TableRow[9];
						final int TABLE_CELL_NUM = 9;
						// JSON keys read from each record; the index also chooses styling, with 0
						// opening the record card and 8 (the amount) closing it.
						String[] labels={"费用名称","规格","剂型","材料类型","收费大类","医保类型","单价","数量","金额"};
				
											
						
						for(int kk=0;kk<TABLE_CELL_NUM;kk++)
						{
						row[kk]=new TableRow(this);
						TextView vv = new TextView(this);
						      	vv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						      	vv.setTextColor(getResources().getColor(R.color.blue));
						    
						    	LinearLayout mar=new LinearLayout(this);	
						    	// This margin is used only for the wrapper around the last row and
						    	// gives the 20-pixel gap between records.
						    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
				                          LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);  
						    	  lp.setMargins(0, 0, 0, 20); 
						    	  
						    	  
						    	  
						    	// The first row uses the tyback background and extra top padding
						    	// to start a record card.
						    	if(  kk==0 )
						    	{
						    		
						    		row[kk].setBackgroundResource(R.drawable.tyback);
						    		vv.setText(labels[kk]+":"+jo.optString(labels[kk]));
						    		vv.setPadding(6, 20, 6, 8);
						    		
						    		
						    	}
						    	else{
						    	
						    		// The amount row adds the unit "元", uses the tyback2
						    		// background and gets extra bottom padding.
						    		if(kk==8)
							    	{
							    		
							    		vv.setText("金额:"+jo.optString(labels[kk])+"元");
							    		row[kk].setBackgroundResource(R.drawable.tyback2);
							    		vv.setPadding(6, 0, 6, 20);
							    		
							    		
							    		
							    		
							    	}
						    		
						    		else
						    		{
						    			// Middle rows swap the raw key for a display label; only
						    			// the final else shows the key itself, which here is 医保类型.
						    			// With no braces, the background and padding lines after
						    			// the chain run for every middle row, whichever label
						    			// matched.
						    			if(labels[kk].equals("规格"))
						    			vv.setText("费用规格:"+jo.optString(labels[kk]));
						    			else if(labels[kk].equals("剂型"))
						    			vv.setText("费用剂型:"+jo.optString(labels[kk]));
						    			else if(labels[kk].equals("材料类型"))
						    			vv.setText("费用类型:"+jo.optString(labels[kk]));
						    			else if(labels[kk].equals("收费大类"))
						    			vv.setText("费用所属分类:"+jo.optString(labels[kk]));
						    			else if(labels[kk].equals("单价"))
						    			vv.setText("费用单价:"+jo.optString(labels[kk])+"元");
						    			else if(labels[kk].equals("数量"))
						    			vv.setText("使用数量:"+jo.optString(labels[kk]));
						    			else if(labels[kk].equals("总费用"))
						    			{
						    				String jj1 = String.valueOf(jo.getDouble(labels[kk-1])*jo.getDouble(labels[kk-2]));
						    				vv.setText("总金额:"+jj1+"元");
						    			}
						    			
						    			else
						    			vv.setText(labels[kk]+":"+jo.optString(labels[kk]));
							    		row[kk].setBackgroundResource(R.drawable.tyback1);
							    		vv.setPadding(6, 0, 6, 8);
							    		}
						    	}
						    	
						    	
						    	// The last row is wrapped in a LinearLayout so the bottom margin
						    	// can apply; the other rows go straight into the table.
						    	if(kk==8)
						    	{
						    		
									row[kk].addView(vv);
									mar.addView(row[kk],lp);
									scroll.addView(mar);
						    	}
						    	
						    	else{
						    		
						    		row[kk].addView(vv);
									scroll.addView(row[kk]);
						    	}
						    	
						  
						 
						  
				
						
						 }	
	  } catch (JSONException e) {
			            
           e.printStackTrace();
    	}  
	
	 }		

}
		
		
		    
		
		/*查询*/	
	 	public void query(){
			// Taken from the launching intent's extras and sent as the only request parameter.
			String codeid=getIntent().getStringExtra("codeid");
			
			RequestParams params=new RequestParams();
			params.put("codeid", codeid);
		
			AsyncHttpClient client=new AsyncHttpClient();	
			// Modal progress dialog that stays up until one of the two callbacks dismisses it.
			final ProgressDialog dialog = ProgressDialog.show(menzhen_xq.this, "查询中", "请稍等...", true);
			
			GetData_2.get(this.getString(R.string.zymzxq), params, new JsonHttpResponseHandler()
	     {

	             @Override
	             public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
	            	 dialog.dismiss();
                  	
					super.onFailure(statusCode, e, errorResponse);
					gxcs_dialog dialog=new gxcs_dialog(menzhen_xq.this,"提示", "很抱歉，网络异常！");
					dialog.hideNegativeButton();
					dialog.show();
	             }


	             @Override
	             public void onSuccess(JSONObject response) {
	            	 dialog.dismiss();
	            	 try {	            	 
	            		 // Replaces mData outright. A response without items throws here, leaving
	            		 // the earlier data and rendering nothing.
	            		 mData=response.getJSONArray("items");	           			        			     
	            		 // For an empty result this notice appears. The following refreshListView1
	            		 // call then also shows the no-more-data toast, because offset 0 is not
	            		 // below length 0.
	            		 if(mData.length()==0||mData==null)
	            		 {
	            		 	gxcs_dialog dialog=new gxcs_dialog(menzhen_xq.this,"提示", "该查询无信息记录！");
	  						dialog.hideNegativeButton();
	  						dialog.show();
	            		 }
	
	     					// Renders the first 20 records; count is still 0 before this call
	     					// unless a pull already advanced it.
	     					refreshListView1(0, 20, 1);
	     					
	        } catch (JSONException e1) {
               e1.printStackTrace();
        }


	             }	      
	     });
		}
		
		
		/**
		 * The background step only sleeps for zero milliseconds and returns a fixed string that
		 * onPostExecute never reads. The task's effect is to append the next page and close the
		 * pull indicator on the UI thread.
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
				
				refreshListView1(0, 20, 1);
		 
				// Resets the pull header; without it the view would stay in its refreshing state.
				mPullRefreshScrollView.onRefreshComplete();
				super.onPostExecute(result);
			}

		}
}
