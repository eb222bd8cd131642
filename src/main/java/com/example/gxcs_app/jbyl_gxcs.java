/*
 * Shows a pension change summary for one month and the month before it, as a table whose rows are
 * the fields of a single record. On create it opens the month picker, and the picker's result
 * starts query. The success handler stores the items and calls dd, which builds or reuses the
 * rows. refreshListView then fills one value column and, on the first pass, starts a second query
 * for the previous month that adds a second column. The fields rows, mData, yyy, aab001,
 * startIndex, hasCompany and congx carry state between these calls, and init sets the title
 * afterwards.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class jbyl_gxcs extends BocopActivity{
	
	  /**
	   * Index 0 is a response key read only for a single-unit query, index 1 is displayed from
	   * aab001 rather than read, and indexes 2 onward are response keys whose values are shown as
	   * counts; ziduan and rows follow this length.
	   */
	  String[] columnNames = { "aae002","单位编号","总变更数",
			"其中续发退休人数","其中终止退休人数","其中生存认证续发退休人数",
			"其中生存认证停发退休人数","其中新增退休人数","其中停发退休人数"
     };
	  /**
	   * Holds the items array of the latest response; refreshListView only ever reads its first
	   * object.
	   */
	  private JSONArray mData =new JSONArray();
	    Button cxsz;
		  TableRow[] rows;
		  CustomProgressDialog progressDialog;
		  JsonHttpResponseHandler responseHandler;
		  private MyApplication myapplication;
	        String dwmc;
	        /**
	         * Set to 1 in refreshListView once a specific unit's name is read; query resets it to
	         * 0 only in the all-units case.
	         */
	        int hasCompany=0;
	        /**
	         * First column index that refreshListView fills: 2 for all units, 0 for one unit.
	         */
	        int startIndex=0;
	        String aab001;
	        String year;
	        String month;
	        String mm;
	        /**
	         * Month shown in the all-units date cell and decremented for the second query, in the
	         * yyyyMM form returned by the picker.
	         */
	        String yyy="";
	        TableLayout insert;
	        JSONObject currentRow;
	        int ziduan=columnNames.length;
	        /**
	         * Becomes 1 once rows have been filled, so later picker results know to empty them
	         * first.
	         */
	        int congx=0;
	       @Override
		public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Sized to the column count; the rows themselves are created later in dd.
		 rows = new TableRow[ziduan];
		  insert = (TableLayout)findViewById(R.id.insert);
		 myapplication=(MyApplication) getApplication();
		 Intent i = new Intent(this, jbyltime_gxcs.class);
	     Bundle b = new Bundle();
	     Time t = new Time("GMT+8"); 
	     t.setToNow(); 
	     b.putString("code", "0");
	     year= String.valueOf(t.year) ;
	     // Time.month is zero-based, so January yields "0", which is padded to "00" below; the
	     // picker treats a month of 0 as December of the previous year.
	     month= String.valueOf(t.month) ;
	     int m= Integer.parseInt(month);
	     mm=String.valueOf(m);
	     if(mm.length()==1){
	    	 mm="0"+mm;
	     }
	     b.putString("type","2");
	     b.putString("date",year+"-"+mm);
	     i.putExtras(b);
	     // Request code 100 is not checked in onActivityResult; any non-cancelled result runs a
	     // query.
	     startActivityForResult(i, 100);
	     cxsz=(Button)findViewById(R.id.cxsz);
	     // Reopens the picker with the same initial date so that another month or unit can be
	     // chosen.
	     cxsz.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v) {
	    	   Intent i = new Intent(jbyl_gxcs.this, jbyltime_gxcs.class);
		       Bundle b = new Bundle();
		       b.putString("code", "0");
	           b.putString("type","2");
		       b.putString("date",year+"-"+mm);
		       i.putExtras(b);
		       startActivityForResult(i, 100);
		    }
	   });
	  }
	       /* 选择条件返回后执行查询 */
		   @Override
	   protected void onActivityResult( int requestCode, int resultCode, Intent data) {
	    // Both result-code branches run the same steps: empty the old rows if filled, store the
	    // chosen month and unit, and query that single month as the first pass (k 0).
	    if (resultCode != RESULT_CANCELED){
	        if (resultCode == 2) {
	        	if(congx==1){
	        		for(int i =0 ;i<ziduan;i++){
	        			// Removing the cells and padding blanks the rows of the last query before
	        			// dd adds a fresh set.
	        			rows[i].setPadding(0, 0, 0, 0);
	  		          rows[i].removeAllViews();
	        		}
		          
		        }
			     String yy = data.getStringExtra("dc");
			     aab001= data.getStringExtra("aab001");
			     yyy=yy;
			     query(yy,yy,0,aab001);
	        }
	        else{
	        	if(congx==1){
	        		for(int i =0 ;i<ziduan;i++){
	        			rows[i].setPadding(0, 0, 0, 0);
	  		          rows[i].removeAllViews();
	        		}
		          
		        }
		         String yy = data.getStringExtra("dc");
			     aab001 = data.getStringExtra("aab001"); 
			     yyy=yy;
			     query(yy,yy,0,aab001);
	     } 
	  }   
	}  
	        /*查询数据*/	
		   public void query( String _sdate, String _edate,int k,String aab001){
			   // k is 0 for the selected month and 1 for the follow-up previous month; the handler
			   // captures it and passes it on to dd.
			   String jbjg=myapplication.getaab034();
			   String url= getString(R.string.jbyl);
				RequestParams params = new RequestParams();
			    // "@" is the picker's default when no unit was chosen: send an empty unit number
			    // and skip the first two columns.
			    if(aab001.equals("@")){
			    	params.put("dwbh", "");
			    	startIndex=2;
			    	hasCompany=0;
			    }
			    else{
			    	params.put("dwbh",aab001);
			    	startIndex=0;
			    }
				params.put("jbjgbm",jbjg);
			    params.put("jsqksny",_sdate);
			    params.put("jsqzzny",_edate);
			    progressDialog = CustomProgressDialog.createDialog(this);
				// Lets the back key close the dialog and leave the activity while the request is
				// still running.
				progressDialog.setOnKeyListener(onKeyListener);				
				progressDialog.setMessage("加载中...");
				progressDialog.setCanceledOnTouchOutside(false);	
			    progressDialog.show();
		    	// The handler is also kept in responseHandler; both callbacks dismiss the progress
		    	// dialog before doing anything else.
		    	GetData_2.get(url,params,responseHandler=new JsonHttpResponseHandler(){	        	 
		        	 @Override
		        		public void onFailure(int statusCode, Throwable error,
							JSONObject errorResponse) {
		        		 progressDialog.dismiss();
		        		 gxcs_dialog dialog = new gxcs_dialog(jbyl_gxcs.this,"提示","很抱歉，网络异常！");
		        		 dialog.hideNegativeButton();
		        		 dialog.show();
		                  super.onFailure(statusCode, error, errorResponse);
		              }
		        	@Override
		        	  public void onSuccess(JSONObject data)  {
		        		  progressDialog.dismiss();
		        		try{
		        	    mData = data.getJSONArray("items"); 
		        		if(mData.length()!=0){
		        		}
		        		// dd runs before init, so dwmc and hasCompany are already set by
		        		// refreshListView when the title is chosen.
		        		dd(k);   //调用dd方法显示数据  	
			        	}
		        		 catch (JSONException e) {
			        			e.printStackTrace();
			        			gxcs_dialog dialog = new gxcs_dialog(jbyl_gxcs.this,"提示","很抱歉，数据异常！");
			        			dialog.hideNegativeButton();
			        			dialog.show();
			        			return;
			        	 }
		        		// This runs only when the response was parsed.
		        		init();
		        	 }	   
		         });
		     } 
		   
		   public void dd( int k) {     
			  for(int i =0 ;i<ziduan;i++){
				  
					// Only the first pass creates rows and their label cells; the second pass (k
					// 1) reuses them, so its values land in a second column.
					if(k==0){
						rows[i] = new TableRow(this);
			            TextView tv = new TextView(this);
						// Row 0 gets a change-month label instead of its key name.
						if(i==0){
							tv.setText("变更年月");
							
						}
		                else{
		                	tv.setText(columnNames[i]) ;	
		                }
						tv.setGravity(Gravity.LEFT);
						rows[i].addView(tv);
		                rows[i].setPadding(0, 2, 0, 2);
		                insert.addView(rows[i]);	
					}
			    }
				// For all units the month and unit rows start hidden; refreshListView shows row 0
				// again with the month, while row 1 stays hidden.
				if(aab001.equals("@")){
					rows[0].setVisibility(View.GONE);
					rows[1].setVisibility(View.GONE);
				}
				else{
					rows[0].setVisibility(View.VISIBLE);
					rows[1].setVisibility(View.VISIBLE);
				}
		    	refreshListView(rows,k);
	       }
		   public void refreshListView(TableRow[] rows,int k){
			   
		    	// Each pass appends one value cell per visible row; a JSONException, for example
		    	// from an empty items array, drops only that cell and the loop goes on.
		    	for(int i= startIndex ;i<ziduan;i++)
		    	{ try {
		    		congx=1;
			    	// Every row reads the first item, so each month contributes one record to the
			    	// table.
			    	currentRow = mData.getJSONObject(0);
			    	if(!aab001.equals("@")){
			    		hasCompany=1;
			    	   dwmc=currentRow.getString("单位名称");
			    	}
	            TextView tv = new TextView(this);
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setTextColor(getResources().getColor(R.color.blue));
				if(i==0){
					tv.setText(currentRow.getString(columnNames[i]));	
				}
				else if(i==startIndex){
					if(aab001.equals("@")){
						rows[0].setVisibility(View.VISIBLE);
						TextView dateView = new TextView(this);
						dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dateView.setTextColor(getResources().getColor(R.color.blue));
						dateView.setText(yyy);							
						dateView.setGravity(Gravity.RIGHT);
						rows[0].addView(dateView);
					}
					// An empty count string is shown as zero people.
					if(currentRow.getString(columnNames[i]).equals("")){
						tv.setText("0人");
					}
					else{
					   tv.setText(currentRow.getString(columnNames[i])+"人");	
					}
				}
				else if (i==1){
					// The unit row shows the requested unit number, not a response field.
					tv.setText(aab001);
				}
				else{
					if(currentRow.getString(columnNames[i]).equals("")){
						tv.setText("0人");
					}
					else{
					   tv.setText(currentRow.getString(columnNames[i])+"人");
					}
				}
				tv.setGravity(Gravity.RIGHT);
	            rows[i].addView(tv);
	              } catch (JSONException e) {
	        			e.printStackTrace();
	              }
		    	  // 第一次查询结束后再查询上一个月的数据
		    	  if(i==ziduan-1&&(k==0)){
		    		  String data_t;
		    		  // Previous-month rule: a value ending in 01, such as 202401, becomes the
		    		  // prior year's 12, giving 202312; any other value, such as 202405, is
		    		  // decreased numerically to 202404. yyy is updated first so the all-units
		    		  // date cell of the next pass shows that month.
		    		  int filepath=Integer.parseInt(yyy);
		    		  if((yyy.substring(yyy.length()-1, yyy.length())).equals("1")&&!((yyy.substring(yyy.length()-2, yyy.length())).equals("11"))){
		    			   data_t=String.valueOf(Integer.parseInt(yyy.substring(0, 4))-1);
		    			   data_t=data_t+"12";
		    			   yyy=data_t;
		    		  }
		    		  else{
		    			  filepath=filepath-1;
			    		  data_t=String.valueOf(filepath);
			    		  yyy=data_t;
		    		  }
		    		  // This call sits outside the try, so the previous-month query starts even
		    		  // when cells failed to fill; passing k 1 stops any further chaining.
		    		  query(data_t,data_t,1, aab001);
		    	  }
		    	}    
			 }
		
	     @Override
			public void init(){
			 // A unit-less result uses one of two fixed titles depending on startIndex; a named
			 // unit uses dwmc, cut to its first 12 characters plus dots when longer.
			 if (hasCompany==0){
				  if(startIndex!=0){
			          getTitlebarView().setTitle("所有单位");
				  }
			      else{
			    	  getTitlebarView().setTitle("养老变更汇总查询");
			      }
			   }
				 else{
					   if(dwmc.length()>12){
					       getTitlebarView().setTitle(dwmc.substring(0, 12)+"....");	
					   }
					   else{
						    getTitlebarView().setTitle(dwmc);
					   }
			   }
			}
		    /* 按返回键时关闭进度框并退出 */
		   private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			    @Override
			    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			        // Acts only on the key-down of back, so the matching key-up does not repeat
			        // the dismissal.
			        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		        		progressDialog.dismiss();
		        	    finish();
			        }
			        // Returning false leaves the key event unconsumed by this listener.
			        return false;
		    }			 
		  };
		   
		
		    @Override
		    public void setLayout() {
		        //传入自定义的标题布局文件
		        setTitleContentView(R.layout.jbsj_gxcs);
		    }
}
