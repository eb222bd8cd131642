/*
 * Shows a pension payout ledger for one settlement period next to the period before it. On
 * creation the activity opens jbyltime_gxcs for a result, using the current year-month as the
 * default. The returned period and unit code feed query, whose response handler calls dd. dd
 * builds the label column once and hands on to refreshListView, which appends one value column.
 * After the first column, refreshListView works out the preceding period and calls query again
 * with step 1, so two requests run one after the other and the second column closes the progress
 * dialog. Fields such as rows, mData, yyy, queryMode and congx are shared across these calls and
 * both steps.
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

/**
 * 该界面主要功能是查询养老发放情况。<br>
 * 根据用户的查询需求适时变化顶端的文字描述。
 */
public class jbylztz_gxcs extends BocopActivity{
	
	
	
	private MyApplication myapplication;
	/**
	 * Items array of the latest response; only its first object is ever read.
	 */
	private JSONArray mData = new JSONArray();
	TableLayout insert;
	/**
	 * One TableRow per ledger line; entries stay null until dd runs step 0, and the step-1 column
	 * is added to the same rows.
	 */
	TableRow[] rows;
	JSONObject dataRecord;
	int pageIndex = 0;
	/**
	 * Keys looked up in each response item, in row order; they are also the row labels, except
	 * rows 0 and 11 to 13, which dd relabels.
	 */
	String[] headerNames = new String[]{
			"结算期", "单位编号", "离退休人数", "供养人数", "死亡人数", "支付合计", "离退休费用", "账户继承", "一次性养老金", "丧葬费","困难补助", "抚恤救济", "补发", "退发", "预发死亡待遇"
	};
	CustomProgressDialog progressDialog;
	String month;
	String year;
	String monthText;
	String aab001;
	String dwmc;
	/**
	 * Period of the column being filled, as returned by the picker; it is shown in all-units mode
	 * and is rewritten to the previous period before the second request.
	 */
	String yyy="";
	/**
	 * Number of ledger lines; it sizes rows and bounds every loop, so it must not exceed the
	 * length of headerNames.
	 */
	int ziduan=15;
	/**
	 * Set to 1 once refreshListView has run, so that onActivityResult empties the rows before a
	 * new query.
	 */
	int congx=0;
	/**
	 * 1 when a specific unit's item carried 单位名称; init then uses that name as the title.
	 */
	int hasCompanyName=0;
	/**
	 * 2 when the unit code is "@" (all units) and 0 otherwise; set by query.
	 */
	int queryMode=0;
	/**
	 * 0 for the chosen period and 1 for the preceding one; passed through dd to refreshListView.
	 */
	int yearStep=0;
	Button cxsz;
	
	/**
	 * One handler serves both requests and always calls dd with the current yearStep.
	 */
	JsonHttpResponseHandler responseHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rows=new TableRow[ziduan];
		insert=(TableLayout)findViewById(R.id.insert);
		
		myapplication = (MyApplication)getApplication();
		Intent listIntent = new Intent(jbylztz_gxcs.this,jbyltime_gxcs.class);
		Bundle date=new Bundle();
		// Default date for the picker: year and month come from the current time in GMT+8, with
		// the month padded to two digits, e.g. 5 becomes "05" and the result is year + "-05".
		Time t=new Time("GMT+8");
		t.setToNow();
		date.putString("code", "0");
		year=String.valueOf(t.year);
		month=String.valueOf(t.month);
		int ny=Integer.parseInt(month);
		monthText=String.valueOf(ny);
		if (monthText.length()==1) {
			monthText="0"+monthText;
		}
		date.putString("type", "2");
		date.putString("date", year+"-"+monthText);
		listIntent.putExtras(date);
		// onActivityResult does not check request code 100, so any returned result starts a query.
		startActivityForResult(listIntent, 100);
		/*查询设置*/
		cxsz=(Button)findViewById(R.id.cxsz);
		// Reopens the picker with the last chosen year and month as defaults.
		cxsz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent listIntent = new Intent(jbylztz_gxcs.this,jbyltime_gxcs.class);
				Bundle date=new Bundle();
				date.putString("code", "0");
				date.putString("type", "2");
				date.putString("date", year+"-"+monthText);
				listIntent.putExtras(date);
				startActivityForResult(listIntent, 100);
			}
		});
		
		responseHandler = new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				
				progressDialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jbylztz_gxcs.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// An empty items array still goes on: refreshListView catches the failed
					// getJSONObject(0) for each row and still chains the second query.
					mData = response.getJSONArray("items");
					if (!(mData.length() == 0))
						{}
					dd(yearStep);
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the dialog is closed and no further request is made.
					progressDialog.dismiss();
				}
			}
		};
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 does nothing; code 2 and every other code take the same path.
		if (resultCode==0) {
			
		}else 
			if (resultCode==2) {
            // After a previous run the rows are emptied and their padding removed. The emptied
            // rows stay in the table, and dd on step 0 appends a fresh set.
            if (congx==1) {
            	for(int i=0;i<ziduan;i++){
    				rows[i].setPadding(0, 0, 0, 0);
    				rows[i].removeAllViews();//删除行所有控件
    				}
			}
            String yy=data.getStringExtra("dc");
            aab001=data.getStringExtra("aab001");
            yyy=yy;
			// Step 0 starts the two-request sequence; the unit code "@" selects all units.
			query(yy, yy, 0, aab001);
		}
            else {
            	if (congx==1) {
	            	for(int i=0;i<ziduan;i++){
	    				rows[i].setPadding(0, 0, 0, 0);
	    				rows[i].removeAllViews();//删除行所有控件
    				}
				}
	            String yy=data.getStringExtra("dc");
	            aab001=data.getStringExtra("aab001");
	            yyy=yy;
				query(yy, yy, 0, aab001);
            }
	}
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back while loading closes the dialog, calls onFinish on the shared handler and
			// finishes the activity; returning false lets the dialog handle the key as well.
			if (keyCode == KeyEvent.KEYCODE_BACK
	                && event.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				responseHandler.onFinish();
				finish();
	        }
			return false;
		}
	};
	int we=0;
	/**
	 * Sends the ledger request for the range jsksny to jszzny (the same period at both call
	 * sites), with the agency code from MyApplication. Only step 0 creates and shows the progress
	 * dialog; step 1 reuses the dialog already open.
	 */
	public void query(String jsksny, String jszzny,int t, String aab001) {
		if (t==0) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setOnKeyListener(onKeyListener);
			progressDialog.setMessage("加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		yearStep = t;
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		// "@" means all units: an empty dwbh is sent and queryMode becomes 2, which later puts the
		// period into row 0.
		if (aab001.equals("@")) {
			params.put("dwbh", "");
			queryMode=2;
		}else {
			params.put("dwbh", aab001);
			queryMode=0;
		}
		params.put("jbjgbm", jbjg);
		params.put("jsqksny", jsksny);
		params.put("jsqzzny", jszzny);
		// The response arrives in responseHandler, which calls dd with the yearStep stored above.
		GetData_2.get(getString(R.string.jbylztz), params, responseHandler);
	}
	/**
	 * Only step 0 creates rows and their label cells; step 1 reuses them, so its values land in a
	 * second column.
	 */
	public void dd(int yearStep){
		for(int i=0;i<ziduan;i++){
		if (yearStep==0) {
			
		rows[i]=new TableRow(this);
		TextView t=new TextView(this);
		if (i==0) {
			t.setText("发放年月");
		}else{
			if (i==11) {
				t.setText("供养费");
			}else {
				if (i==12) {
					t.setText("补发金额");
				}else {
						if (i==13) {
							t.setText("退发金额");
						}else {
							t.setText(headerNames[i]);
						}
				}
			}
		}
		t.setGravity(Gravity.LEFT);
		rows[i].addView(t);
		rows[i].setPadding(0, 2, 0, 2);
		insert.addView(rows[i]);
		}
		}
		// In all-units mode the period row and the unit-number row are hidden; refreshListView
		// later shows row 0 again with the period.
		if (aab001.equals("@")){
			rows[0].setVisibility(View.GONE);
			rows[1].setVisibility(View.GONE);
		}else {
			rows[0].setVisibility(View.VISIBLE);
			rows[1].setVisibility(View.VISIBLE);
		}
		refreshListView(rows,yearStep);
	}
	/**
	 * Adds one value cell per row from the first item, formatted by row: rows 0 and 1 as raw text,
	 * rows 2 to 4 as head counts with 人, and row 5 onward as amounts with 元. Empty strings show as
	 * 0. A missing key or an empty items array only skips that cell.
	 */
	public void refreshListView(TableRow[] rows,int yearStep){
		for (int i=0;i<ziduan;i++){
		try {
			congx=1;
			dataRecord = mData.getJSONObject(0);
			
			if (!(aab001.equals("@"))){
				// The null default leaves dwmc null when the key is absent, which makes
				// hasCompanyName 0.
				dwmc=dataRecord.optString("单位名称", null);
				hasCompanyName=(dwmc==null)?0:1;
			} else {
				hasCompanyName=0;
			}
			TextView t=new TextView(this);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			t.setTextColor(this.getResources().getColor(R.color.blue));
			if ((i==0)||(i==1)) {
				t.setText(dataRecord.getString(headerNames[i]));			
			}else {
				if ((i==2)||(i==3)||(i==4)) {
					if (i==2) {
						// In all-units mode, on reaching row 2, an extra cell holding yyy is
						// appended to row 0 and that row is shown again.
						if (this.queryMode!=0) {
							rows[0].setVisibility(View.VISIBLE);
							TextView t1=new TextView(this);
							t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							t1.setTextColor(this.getResources().getColor(R.color.blue));
							t1.setText(yyy);
							t1.setGravity(Gravity.RIGHT);
							rows[0].addView(t1);
							if (dataRecord.getString(headerNames[i]).equals("")) {
								t.setText("0人");
							}else{
								t.setText(dataRecord.getString(headerNames[i])+"人");
							}
						} else {
							if (dataRecord.getString(headerNames[i]).equals("")) {
								t.setText("0人");
							}else{
								t.setText(dataRecord.getString(headerNames[i])+"人");
							}
						}
					}else {
							if (dataRecord.getString(headerNames[i]).equals("")) {
								t.setText("0人");
							}else{
								t.setText(dataRecord.getString(headerNames[i])+"人");
							}
					}
				}else{
					if (dataRecord.getString(headerNames[i]).equals("")) {
						t.setText("0元");					
					}else{
						t.setText(dataRecord.getString(headerNames[i])+"元");						
					}
					
				}
			}
			t.setGravity(Gravity.RIGHT);
			rows[i].addView(t);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the last row even if cells failed, so the sequence always moves on.
		if (i==ziduan-1) {
			if (yearStep==0) {
				// 第一次查询完成后，再查询上一个结算期
				int rt=Integer.parseInt(yyy);
				String sd;
				// Steps back one month. "202401" ends in 1 but not in 11, so the year minus one
				// plus "12" gives "202312". "202411" and "202405" take the else branch and become
				// 202410 and 202404.
				if(yyy.substring(yyy.length()-1, yyy.length()).equals("1")&&!(yyy.substring(yyy.length()-2, yyy.length()).equals("11"))){
					sd=Integer.parseInt(yyy.substring(0, 4))-1+"12";
					yyy=sd;
				}else{
					sd=String.valueOf(rt-1);
					yyy=sd;
				}
				// Step 1 request; the column it fills closes the dialog.
				query(sd, sd, 1,aab001);
			}else {
				progressDialog.dismiss();
			}
		}
		}
		// init runs after each column, so the title follows the latest item read.
		init();
	}
	/**
	 *初始化标题栏<br> 
	 */
	@Override
	public void init() {
		// With no company name the title is "所有单位" in all-units mode, otherwise the default ledger
		// title. With a name longer than 12 characters only the first 12 are shown, followed by
		// "...".
		if (hasCompanyName==0) {
			if (queryMode!=0) {
				getTitlebarView().setTitle("所有单位");
			} else {
				getTitlebarView().setTitle("养老发放总台账查询");
			}
		} else {
			if (dwmc.length()>12) {
				getTitlebarView().setTitle(dwmc.substring(0, 12)+"...");
			} else {
				getTitlebarView().setTitle(dwmc);
			}
		}
	}
	@Override
	public void setLayout() {
		// Sets R.layout.jbsj_gxcs as the content shown with the title bar.
		setTitleContentView(R.layout.jbsj_gxcs);
	}
	}
