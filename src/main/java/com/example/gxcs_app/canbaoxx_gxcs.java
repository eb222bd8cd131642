/*
 * Android screen that fetches a person's insurance enrollment records from a server and sorts each
 * record into one of three panels by its aac031 status code ("1", "2" or "3"). onCreate either
 * calls query directly or first shows a prompt dialog. Until then a receiver registered for the
 * "check_cbxx" action waits to call query. query sends the person id through GetData_2.get, stores
 * the returned "items" array in mData and then calls refresh. refresh appends one tappable,
 * labelled row per record. Tapping a row opens wdsb_ls with the record's person id and aae140
 * insurance code.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class canbaoxx_gxcs extends BocopActivity{
	private MyApplication myapplication;
	private SharedPreferences sharedpreferences1;
    /**
     * Starts as an empty array, so a refresh before any successful query loops zero times and adds
     * nothing. A successful response replaces it.
     */
    private JSONArray mData = new JSONArray();
    /**
     * The three target panels for refresh: this one takes status "1" records, zhanting takes "2"
     * and zhongzhi takes "3". They are looked up in onCreate after the base class has run.
     */
    private LinearLayout zhengchang;
    private LinearLayout zhanting;
    private LinearLayout zhongzhi;
    /**
     * Set by refresh to each record in turn. The row click handlers read the "aac001" person id
     * from this field at the moment of the tap.
     */
    JSONObject jo;
	@Override
	public void init() {
		startInject();
		getTitlebarView().setTitle("参保信息");
	}

	@Override
	public void setLayout() {
		// The three findViewById calls in onCreate depend on this layout containing the
		// zhengchang, zhanting and zhongzhi ids.
		setTitleContentView(R.layout.wdsb_gxcs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapplication=(MyApplication)getApplication();
        zhengchang = (LinearLayout)findViewById(R.id.zhengchang);
        zhanting = (LinearLayout)findViewById(R.id.zhanting);
        zhongzhi = (LinearLayout)findViewById(R.id.zhongzhi);
        // Mode 0 is MODE_PRIVATE. The "check_cbxx" key defaults to "" when absent, so on a first
        // launch cc is not "1" and the dialog branch is taken.
        sharedpreferences1 = getSharedPreferences("userinfo", 0);
        //提示未被确认过时先显示提示对话框，否则直接查询
        String cc = sharedpreferences1.getString("check_cbxx", "");
        myapplication.setcheck("check_cbxx");
        // The receiver is registered before the dialog is shown, so a "check_cbxx" broadcast sent
        // while the dialog is open still reaches this screen and runs query.
        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_cbxx");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        if(!cc.equals("1"))
        {
           gxcs_dialog dialog=new gxcs_dialog(this,"提示","        按参保状态分别显示您所参保的险种，选择您需要查询的险种会查询出该险种的参保历史，由于每年需要申报一次基数，所以参保记录会按基数划分为多个时间段；如果某条参保时间段显示为暂停参保，只是指终止那个月为暂停参保。");
  	    	dialog.check();
  	    	dialog.show();
        }
        else
        {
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
	 * Only path to query when the dialog branch was taken in onCreate. It is registered in
	 * onCreate and unregistered in onDestroy, so it lives exactly as long as the screen.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to this action, so the check only guards against
			// other actions reaching the receiver.
			if(intent.getAction().equals("check_cbxx"))
				query();
				
		}
	};
/**
 * Reads the person id from the application object and sends it as the only request parameter to
 * the URL held in the cbxx string resource. The work is asynchronous: the method returns at once,
 * and the result arrives later in the handler callbacks.
 */
public void query()
{
    String personid = myapplication.getPersonid();
    RequestParams params = new RequestParams();
    params.put("personid", personid);
	// Indeterminate progress dialog. It is declared final so that both callbacks can close it,
	// whichever one fires.
	final ProgressDialog 	pd=ProgressDialog.show(this, "查询中", "请稍等...", true);  
    GetData_2.get(getString(R.string.cbxx), params, new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
        	// On failure only the progress dialog is closed. mData and the panels stay as they
        	// were, and refresh is not called.
        	pd.dismiss();
        }

        @Override
        public void onSuccess(JSONObject response) {
        	 pd.dismiss();
	        try
	        {
	        	
	            // If "items" is missing or not an array, the exception is caught. mData then keeps
	            // its previous contents, and refresh still runs on them.
	            mData = response.getJSONArray("items");
	        }
	        catch (JSONException e) {  
                e.printStackTrace();  
	        }
	        super.onSuccess(response);
	        // Called only after mData has been assigned, so refresh always sees the newest array.
	        // Without a successful parse it sees the prior one.
	        canbaoxx_gxcs.this.refresh();
        }
    });
 }
	/**
	 * Walks mData and, for each record, builds a LinearLayout wrapping one TextView. Status "1"
	 * rows go to zhengchang with background tyback3, "2" rows to zhanting with tyback4, and "3"
	 * rows to zhongzhi with tyback5. A record with any other status produces no row.
	 */
	public void refresh()
	{
		for (int i = 0; i < mData.length(); i++) {
			// The try sits inside the loop. If one record lacks "aae140" or "aac031", only that
			// record is skipped and the loop continues with the next index.
			try {
				jo = mData.getJSONObject(i);
				// Declared final because the anonymous click listener captures it. Each row
				// therefore keeps the insurance code of its own record.
				final String aae140 = jo.getString("aae140");
				final String aac031=jo.getString("aac031");
					// The three status checks are separate ifs, but aac031 holds a single value,
					// so at most one branch runs per record.
					if(aac031.equals("1"))
					{
				   LinearLayout aa = new LinearLayout(this);
	               TextView a = new TextView(this);
	               // Bundles the person id and this row's insurance code and starts wdsb_ls. If
	               // reading "aac001" throws, the exception is printed and the activity still
	               // starts, with "person" left out of the extras.
	               a.setOnClickListener(new View.OnClickListener()
	               {
	            	   public void onClick(View view)
	            	   {
	            		   Bundle b1 = new Bundle();
	            		    try {
	            		    	b1.putString("person", jo.getString("aac001"));
							    b1.putString("aae140", aae140);
	            		    } catch (JSONException e) {
							  e.printStackTrace();
							  }
		                    Intent intent = new Intent(canbaoxx_gxcs.this,wdsb_ls.class );
		                    intent.putExtras(b1);
		                    canbaoxx_gxcs.this.startActivity(intent);
	            	   }
	               });
					
		                    // An empty code skips the whole block, including the addView calls, so
		                    // such a record gets no row at all. A non-empty code that matches none
		                    // of the cases below still gets a row, with empty text.
		                    if(!aae140.equals(""))
		                    {
		                      // Independent ifs rather than else-if. Each code string is distinct,
		                      // so at most one label is set. For example, "31" sets 基本医疗保险, and
		                      // "371" matches only its own case, not "37".
		                      if(aae140.equals("11"))
		                      {
		                    	  a.setText("养老保险");
		                      }
		                      if(aae140.equals("16"))
			                  {
			                	  a.setText("机关养老保险");
			                  }
		                      if(aae140.equals("13"))
			                  {
			                	  a.setText("企业年金");
			                  }
		                      if(aae140.equals("21"))
			                  {
			                	  a.setText("失业保险");
			                  }
		                      if(aae140.equals("31"))
		                      {
			                	  a.setText("基本医疗保险");
			                  }
		                      if(aae140.equals("32"))
		                      {
		                    	  a.setText("大额医疗保险");
		                      }
		                      if(aae140.equals("33"))
		                      {
		                    	  a.setText("公务员补助");
		                      }
		                      if(aae140.equals("34"))
		                      {
		                    	  a.setText("个人自付补助");
		                      }
		                      if(aae140.equals("35"))
		                      {
		                    	  a.setText("离休医疗统筹");
		                      }
		                      if(aae140.equals("36"))
		                      {
		                    	  a.setText("二乙医疗统筹");
		                      }
		                      if(aae140.equals("37"))
		                      {
		                    	  a.setText("单建统筹");
		                      }
		                      if(aae140.equals("371"))
		                      {
		                    	  a.setText("住院统筹");
		                      }
		                      if(aae140.equals("38"))
		                      {
		                    	  a.setText("门诊附加险");
		                      }
		                      if(aae140.equals("39"))
		                      {
		                    	  a.setText("住院医疗补助险");
		                      }
		                      if(aae140.equals("391"))
		                      {
		                    	  a.setText("企业补充医疗保险");
		                      }
		                      if(aae140.equals("41"))
		                      {
		                    	  a.setText("工伤保险");
		                      }
		                      if(aae140.equals("51"))
		                      {
		                    	  a.setText("生育保险");
		                      }
		    			    
					             // Row spans the panel width, with height fitted to the text and a
					             // 10-pixel top margin. This margin spaces consecutive rows apart
					             // inside the panel.
					             LinearLayout.LayoutParams lp =  
					           new LinearLayout.LayoutParams(  
										 LinearLayout.LayoutParams.FILL_PARENT,
										 LinearLayout.LayoutParams.WRAP_CONTENT
									);  
				    lp.setMargins(0, 10, 0, 0);
					a.setPadding(8,8,8,8);
		            a.setTextColor(getResources().getColor(R.color.blue));
		            a.setBackgroundResource(R.drawable.tyback3);
				    aa.addView(a);
		            // Rows are appended to whatever the panel already holds. Every refresh call
		            // adds a further row for each matching record.
		            zhengchang.addView(aa, lp);    
	                   }
				}
				// Same construction as the status "1" branch. Only the target panel, zhanting, and
				// the background tyback4 differ.
				if(aac031.equals("2"))
				{
				   LinearLayout aa = new LinearLayout(this);
	               TextView b = new TextView(this);
					b.setOnClickListener(new View.OnClickListener()
		               {
		            	   public void onClick(View view)
		            	   {
		            		   Bundle b1 = new Bundle();
		            		    try {
		            		    	b1.putString("person", jo.getString("aac001"));
								    b1.putString("aae140", aae140);
		            		    } catch (JSONException e) {
								  e.printStackTrace();
								  }
			                    Intent intent = new Intent(canbaoxx_gxcs.this,wdsb_ls.class );
			                    intent.putExtras(b1);
			                    canbaoxx_gxcs.this.startActivity(intent);
		            	   }
		               });
		                    // As in the first branch, an empty code means no row is added to
		                    // zhanting.
		                    if(!aae140.equals(""))
		                    {
		                    
		                      if(aae140.equals("11"))
		                      {
		                    	  b.setText("养老保险");
		                      }
		                      if(aae140.equals("16"))
			                  {
			                	  b.setText("机关养老保险");
			                  }
		                      if(aae140.equals("13"))
			                  {
			                	  b.setText("企业年金");
			                  }
		                      if(aae140.equals("21"))
			                  {
			                	  b.setText("失业保险");
			                  }
		                      if(aae140.equals("31"))
		                      {
			                	  b.setText("基本医疗保险");
			                  }
		                      if(aae140.equals("32"))
		                      {
		                    	  b.setText("大额医疗保险");
		                      }
		                      if(aae140.equals("33"))
		                      {
		                    	  b.setText("公务员补助");
		                      }
		                      if(aae140.equals("34"))
		                      {
		                    	  b.setText("个人自付补助");
		                      }
		                      if(aae140.equals("35"))
		                      {
		                    	  b.setText("离休医疗统筹");
		                      }
		                      if(aae140.equals("36"))
		                      {
		                    	  b.setText("二乙医疗统筹");
		                      }
		                      if(aae140.equals("37"))
		                      {
		                    	  b.setText("单建统筹");
		                      }
		                      if(aae140.equals("371"))
		                      {
		                    	  b.setText("住院统筹");
		                      }
		                      if(aae140.equals("38"))
		                      {
		                    	  b.setText("门诊附加险");
		                      }
		                      if(aae140.equals("39"))
		                      {
		                    	  b.setText("住院医疗补助险");
		                      }
		                      if(aae140.equals("391"))
		                      {
		                    	  b.setText("企业补充医疗保险");
		                      }
		                      if(aae140.equals("41"))
		                      {
		                    	  b.setText("工伤保险");
		                      }
		                      if(aae140.equals("51"))
		                      {
		                    	  b.setText("生育保险");
		                      }
				            LinearLayout.LayoutParams lp =  
							           new LinearLayout.LayoutParams(  
												 LinearLayout.LayoutParams.FILL_PARENT,
												 LinearLayout.LayoutParams.WRAP_CONTENT
											);  
						    lp.setMargins(0, 10, 0, 0);
							b.setPadding(8,8,8,8);
				            b.setTextColor(getResources().getColor(R.color.blue));
				            b.setBackgroundResource(R.drawable.tyback4);
						    aa.addView(b);
				            zhanting.addView(aa, lp);  
	                   }	        
				}
				// Same construction again. Status "3" rows go to zhongzhi with background tyback5.
				if(aac031.equals("3"))
				{
	               TextView a = new TextView(this);
	               LinearLayout aa = new LinearLayout(this);
	               a.setOnClickListener(new View.OnClickListener()
	               {
	            	   public void onClick(View view)
	            	   {
	            		   Bundle b1 = new Bundle();
	            		    try {
	            		    	b1.putString("person", jo.getString("aac001"));
							    b1.putString("aae140", aae140);
	            		    } catch (JSONException e) {
							  e.printStackTrace();
							  }
		                    Intent intent = new Intent(canbaoxx_gxcs.this,wdsb_ls.class );
		                    intent.putExtras(b1);
		                    canbaoxx_gxcs.this.startActivity(intent);
	            	   }
	               });
		                    // An empty code leaves this record out of zhongzhi. An unmatched code
		                    // still adds a blank row.
		                    if(!aae140.equals(""))
		                    {
		                      if(aae140.equals("11"))
		                      {
		                    	  a.setText("养老保险");
		                      }
		                      if(aae140.equals("16"))
			                  {
			                	  a.setText("机关养老保险");
			                  }
		                      if(aae140.equals("13"))
			                  {
			                	  a.setText("企业年金");
			                  }
		                      if(aae140.equals("21"))
			                  {
			                	  a.setText("失业保险");
			                  }
		                      if(aae140.equals("31"))
		                      {
			                	  a.setText("基本医疗保险");
			                  }
		                      if(aae140.equals("32"))
		                      {
		                    	  a.setText("大额医疗保险");
		                      }
		                      if(aae140.equals("33"))
		                      {
		                    	  a.setText("公务员补助");
		                      }
		                      if(aae140.equals("34"))
		                      {
		                    	  a.setText("个人自付补助");
		                      }
		                      if(aae140.equals("35"))
		                      {
		                    	  a.setText("离休医疗统筹");
		                      }
		                      if(aae140.equals("36"))
		                      {
		                    	  a.setText("二乙医疗统筹");
		                      }
		                      if(aae140.equals("37"))
		                      {
		                    	  a.setText("单建统筹");
		                      }
		                      if(aae140.equals("371"))
		                      {
		                    	  a.setText("住院统筹");
		                      }
		                      if(aae140.equals("38"))
		                      {
		                    	  a.setText("门诊附加险");
		                      }
		                      if(aae140.equals("39"))
		                      {
		                    	  a.setText("住院医疗补助险");
		                      }
		                      if(aae140.equals("391"))
		                      {
		                    	  a.setText("企业补充医疗保险");
		                      }
		                      if(aae140.equals("41"))
		                      {
		                    	  a.setText("工伤保险");
		                      }
		                      if(aae140.equals("51"))
		                      {
		                    	  a.setText("生育保险");
		                      }
		    			            LinearLayout.LayoutParams lp =  
								           new LinearLayout.LayoutParams(  
													 LinearLayout.LayoutParams.FILL_PARENT,
													 LinearLayout.LayoutParams.WRAP_CONTENT
												);  
		    				    lp.setMargins(0, 10, 0, 0);
		    					a.setPadding(8,8,8,8);
		    		            a.setTextColor(getResources().getColor(R.color.blue));
		    		            a.setBackgroundResource(R.drawable.tyback5);
		    				    aa.addView(a);
		    		            zhongzhi.addView(aa, lp);  	                    
	                   }
					}
 			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		}
	}
}
