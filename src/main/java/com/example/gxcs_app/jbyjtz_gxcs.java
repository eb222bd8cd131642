/*
 * Queries one month of the payable-contribution ledger for the agency code returned by
 * MyApplication.getaab034(), and lays the result out as a table of 32 label-and-value rows.
 * onCreate requests the previous month in yyyyMM form; ticking the checkbox requests the month
 * before that once, then disables itself. query shows a modal progress dialog, fetches through
 * GetData_2, stores the "items" array in mData and calls dd. dd adds one label row per itemLabels
 * entry and hands the rows to refreshListView, which appends each value from the first item. Each
 * successful query appends a fresh set of rows to the same table.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class jbyjtz_gxcs  extends BocopActivity{
	TableLayout insert;
	CheckBox checkBox1;
	CustomProgressDialog progressDialog;
	private MyApplication myapplication;
	/**
	 * Each label is both the row caption and the JSON key read from the first response item; dd
	 * sizes its row array at 32, matching the count of labels here.
	 */
	String itemLabels[] = new String[] {"应缴总额","养老应缴","医疗应缴","工伤应缴","生育应缴","失业应缴",
			"实缴总额","养老实缴总额","医疗实缴总额","工伤实缴总额","生育实缴总额","失业实缴总额",
			"养老补缴","医疗补缴","工伤补缴","生育补缴","失业补缴",
			"养老基数总额","医疗基数总额","工伤基数总额","生育基数总额","失业基数总额",
			"总人数","在职人数","退休人数","养老人数","医疗人数","工伤人数","生育人数","失业人数",
			"应出台帐数","已出台帐数"};
	JSONObject rowObject;
	/**
	 * Replaced by each successful response; stays an empty array until then.
	 */
	private JSONArray mData = new JSONArray();
	
	//自定义加载框
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {  
        // Back on key down closes the whole activity, not only the dialog; returning false leaves
        // the event unconsumed, so the dialog still receives it.
        @Override  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
            	finish();
            	return false;
                } return false;  
            }  
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insert = (TableLayout) findViewById(R.id.insert);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		myapplication = (MyApplication)this.getApplication();

		Time time = new Time("GMT+8");
		time.setToNow();

		// android.text.format.Time months are zero-based, so time.month already equals the
		// previous month's number; January (0) maps to December of the year before. E.g. March
		// 2024 gives "202402" and January 2024 gives "202312".
		String year = String.valueOf(time.month == 0 ? time.year - 1 : time.year);
		String month =String.valueOf(time.month == 0 ? 12 : time.month);
		if(month.length()==1)
			month = "0"+month;
		String trlx = year+month;
	
	    query(trlx);

	    checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    {  
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					Time time = new Time("GMT+8");
		    		time.setToNow();
		    		// Goes two months back: February (1) gives 12 and January (0) gives 11, both
		    		// of the previous year; otherwise month - 1, so March 2024 queries "202401".
		    		String year = String.valueOf(time.month < 2 ? time.year - 1 : time.year);
		    		String month =String.valueOf(time.month < 2 ? time.month + 11 : time.month - 1);
		    		if(month.length()==1)
		    			month = "0"+month;
		    		String trlx = year+month;
		    		
		    	    query(trlx);
		    	    // Disabling the box allows only one extra query; unticking is ignored because
		    	    // only the checked state is handled.
		    	    checkBox1.setEnabled(false);
				}
				
			}  
	     });  
		
	}
	
	/**
	 * 查询应缴台账
	 * 
	 */
	public void query(String tzny) {
		String jbjg = myapplication.getaab034();
		RequestParams params = new RequestParams();
		
		// Sends the agency code under "jgjg" and the yyyyMM ledger month under "tzny"; the URL
		// comes from the jbyjtz string resource.
		params.put("jgjg", jbjg); // 传递表单数据  
		params.put("tzny", tzny);
		
		//加载框
	    final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(this);
	    progressDialog.setOnKeyListener(onKeyListener);
	    progressDialog.setMessage("加载中...");
	    progressDialog.setCanceledOnTouchOutside(false);  
        progressDialog.show();
		
		GetData_2.get(getString(R.string.jbyjtz), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						  // On failure the loader is dismissed and a single-button network-error
						  // dialog is shown; no table rows are built.
						  progressDialog.dismiss();
						  gxcs_dialog dialog = new gxcs_dialog(jbyjtz_gxcs.this,"提示","很抱歉，网络异常！");
						  dialog.hideNegativeButton();
					      dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override //访问http获得的是文本JSON，使用onSuccess重载，将文本JSON转化为JSONObject 对象
					public void onSuccess(JSONObject response) {
						progressDialog.dismiss();
						
						try {
							// A missing or non-array "items" throws JSONException, which skips dd
							// entirely; an empty array shows the no-data notice but still calls
							// dd, giving label rows with no values.
							mData = response.getJSONArray("items");
							if(mData.length()==0||mData==null)
							{
								gxcs_dialog dialog = new gxcs_dialog(jbyjtz_gxcs.this,"提示","        所在经办机构查无工伤保险数据。");
								  dialog.hideNegativeButton();
								  dialog.show();
							}
							dd();
							
						} catch (JSONException e) {
							e.printStackTrace();
					}
				}
		});
	}
	
	 /**
     * 绘制表格表头
     */
	public void dd() 
	{  
		// One TableRow per label, each starting with a centred caption cell; refreshListView later
		// adds the value cell to the same row objects.
		TableRow[] d=new TableRow[32];
        for(int i=0;i<itemLabels.length;i++) {
                d[i]=new TableRow(this);
                        TextView t=new TextView(this);
                        t.setText(itemLabels[i]);
                        t.setGravity(Gravity.CENTER);  //把表头居中显示
                        d[i].addView(t);
                        
                insert.addView(d[i]);
        }
        refreshListView(d); //刷新表格值
	}
	    
	  /**
	   * 刷新表格值
	   * @param d
	   */
	public void refreshListView(TableRow[] d) { 
        for (int i = 0; i < itemLabels.length; i++) {  
                try {
                	// Every row reads item 0; an empty mData or a missing label key throws
                	// JSONException, which is caught per row, so that row keeps only its caption
                	// and the loop moves on.
                	rowObject = mData.getJSONObject(0);
                	
                           TextView t=new TextView(this);
                           t.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float) 16f);
                           t.setTextColor(this.getResources().getColor(R.color.blue));
                           if(i == 0){
                        	   t.setText(rowObject.getString(itemLabels[i])); 
                           }else if(i == 15){
                        	   t.setText(rowObject.getString(itemLabels[i])); 
     					   }else{
     						  t.setText(rowObject.getString(itemLabels[i]));   
     					   }
                           t.setGravity(Gravity.CENTER);
                           d[i].addView(t);
                           
                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }       
	}  

	@Override
	public void init() {
		// Sets the title-bar text for this screen.
		getTitlebarView().setTitle("应缴台账查询");
	
	}

	@Override
	public void setLayout() {
		// Supplies the jbyjtz_gxcs layout that holds the insert table and checkBox1 looked up in
		// onCreate.
		setTitleContentView(R.layout.jbyjtz_gxcs);
	}
}
