/*
 * Loads the payment records of the person whose id the application object holds, then lists them
 * in the yibaojiaofei table. query sends the request behind a progress dialog. On success, the
 * callback stores the items array in mData and calls refreshListView, so the table is only built
 * after a response has arrived. Each record becomes ten labelled rows plus a button. The button
 * carries the record's 单据号 and opens jf_jieguomx with it under the "djh" extra.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jf_jieguo extends BocopActivity{
	private  MyApplication myapplication;
	/**
	 * Starts empty and is replaced by the response's items array, so refreshListView adds nothing
	 * if it runs before a response arrives.
	 */
	private JSONArray mData = new JSONArray();
	TableLayout scroll;   
	JSONObject jo;
	String dingdan;
	String xz="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication=(MyApplication)getApplication();
	    getIntent();
		// The request is asynchronous; onCreate returns at once and the table is filled later from
		// the callback.
		query();
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("本人缴费查询");
		
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jf_jfjieguo);
	}
	
	public void query() {
		RequestParams params = new RequestParams();
		params.put("grbh", myapplication.getPersonid()); //个人编号
		// The dialog is indeterminate and is dismissed first in both callbacks, before any message
		// is shown.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...",
				true);
		GetData_2.get(getString(R.string.appjf), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				dialog.dismiss();
				// This local gxcs_dialog shadows the progress dialog variable; the progress dialog
				// has already been dismissed on the line above.
				gxcs_dialog dialog = new gxcs_dialog(jf_jieguo.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					// If "items" is missing, the exception is logged and a short message is
					// shown to the user.
					mData = response.getJSONArray("items");
				 	// An empty array shows a toast and leaves the table untouched.
				 	if (mData.length() == 0){
					    Toast.makeText(jf_jieguo.this, "您还没有用手机缴社保费。", Toast.LENGTH_SHORT).show();
					}else{
						refreshListView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(jf_jieguo.this, "很抱歉，数据异常！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@SuppressLint("ResourceAsColor") public void refreshListView()
	{    
		// Rows are appended to whatever the table already holds; nothing is cleared first.
		scroll = ((TableLayout) this.findViewById(R.id.yibaojiaofei));	
		LinearLayout add[] = new LinearLayout[10];
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Each title is both the label shown and the JSON key read from the record, and its
		// position sets the display order.
		final String []titles = {"单据号","险种","缴费银行","到账时间","姓名","个人编号","缴费开始年月","缴费终止年月","缴费金额","缴费档次"};
		
		for (int w = 0;w < mData.length(); w++) {
				for(int i = 0; i < 10; i++)
				{    
					add[i] = new LinearLayout(this);
					TextView t = new TextView(this);
				    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					try {
						jo = mData.getJSONObject(w);
					    // An empty 单据号 in any record shows the toast and returns, and rows already
					    // added stay. For example, if records 0 and 1 are fine and record 2 is
					    // empty, 20 field rows and two buttons remain.
					    if(jo.getString("单据号").equals("")){
						    Toast.makeText(this, "您还没有用手机缴社保费。", Toast.LENGTH_SHORT).show();    						
						    return;
					   }
					   // Only the first row gets top padding 8 and the tyback background, which
					   // marks the start of a record; rows 1 to 9 use tyback1 with no top padding.
					   if (i == 0) {
							t.setText(titles[i] + " : " + jo.getString(titles[i]));
							t.setPadding(6, 8, 6, 8);
							t.setBackgroundResource(R.drawable.tyback);
						}
					   else if(i == 9){
						   t.setText(titles[i] + " : " + jo.getString(titles[i]));
						   t.setPadding(6, 0, 6, 8);
						   t.setBackgroundResource(R.drawable.tyback1);
					   }else {
						   t.setText(titles[i] + " : " + jo.getString(titles[i]));
						   t.setPadding(6, 0, 6, 8);
						   t.setBackgroundResource(R.drawable.tyback1);
					   }
					   } catch (JSONException e) {
							e.printStackTrace();
					   }
					// After the tenth field come the button row and then an empty 12sp TextView
					// that spaces one record from the next.
					if(i == 9){
					   scroll.addView(t);
					   final Button bb = new Button(this);
					   try {
						   // The tag keeps this record's 单据号 so that each button's listener, which
						   // captures the final bb, opens its own record.
						   bb.setTag(jo.getString("单据号"));
					   } catch (JSONException e) {
						   e.printStackTrace();
					   }
					   bb.setOnClickListener(new View.OnClickListener() {
							@Override
							 public void onClick(View view) {
								Intent sd = new Intent(jf_jieguo.this,jf_jieguomx.class);//创建Intent
									Bundle ds = new Bundle();
									// The extra is stored under "djh", the key that jf_jieguomx
									// reads in onCreate.
									ds.putString("djh", bb.getTag().toString());
									sd.putExtras(ds);
									startActivity(sd);
							}
						});
					   bb.setBackgroundResource(R.drawable.btn_gxcs);
					   bb.setPadding(12,12,12,12);
					   bb.setText("详   情");
					   bb.setTextColor(getResources().getColor(R.color.white));
					   bb.setGravity(Gravity.CENTER);
					   LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					   LinearLayout lin = new LinearLayout(this);
					   lin.setBackgroundResource(R.drawable.tyback2);
					   lin.setPadding(6, 0, 6, 20);
					   lin.addView(bb,lp1);
					   scroll.addView(lin);
					   TextView t1 = new TextView(this);
					   t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					   scroll.addView(t1); 
						}else{												
					      scroll.addView(t);
					}
				}					
				
		}	
	}
	
	/**
	 * Closes this screen; the View argument is unused.
	 */
	public void dianji(View v) {
		finish();
	}

}
