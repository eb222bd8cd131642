/*
 * Shows one year of a person's social-insurance statement as a table of label and value rows, one
 * year at a time. query(int) sets the year labels and fetches that year's items. On success,
 * refreshListView renders the items, and aab034 starts a second request whose area code sets
 * y_code and ye, which mark the earliest year the arrows and the year picker allow. A year can
 * change from the left and right labels, from year_select through onActivityResult's result code,
 * or from a "check_qyd" broadcast that reloads the newest year. Every query argument is the
 * displayed year plus one, and both requests share mData.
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
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

/**
 * Screen activity; setLayout supplies its content and init its title, both as overrides of
 * BocopActivity.
 */
public class qyd_gxcs extends BocopActivity {
	/**
	 * Read once in onCreate. The "check_qyd" entry of the private "userinfo" file decides whether
	 * the intro dialog appears.
	 */
	private  SharedPreferences sharedpreferences1;
	/**
	 * TableLayout that refreshListView clears and refills with one block of rows per item.
	 */
	private TableLayout scroll ;
	/**
	 * Current calendar year, set in onCreate. The newest year the screen offers is y-1, so
	 * query(y) loads the latest record. Inside query, its parameter of the same name hides this
	 * field.
	 */
	int y = 0;
	/**
	 * Earliest selectable year. It starts at 2014, and getyear only ever lowers it to 2012.
	 * Nothing resets it, so once an area matches it stays 2012 for the life of the activity.
	 */
	int y_code = 2014;
	/**
	 * Result of the area lookup in aab034, which is the final y_code, passed to year_select as
	 * "ye". It stays 0 until that second request succeeds, so a picker opened earlier receives
	 * "0". The click handlers declare a local ye that hides this field.
	 */
	int ye = 0;
	/**
	 * Holds the "aab035" value from the person-info response, copied into the area variable used
	 * by the lookup.
	 */
	String aab034;

	TextView year_left,year_right,year,tishi;
	RelativeLayout select_year,top;
	private MyApplication myapplication;
	 /**
	  * Shared by both requests. query stores the year's items here, and aab034 later replaces them
	  * with person-info items, so refreshListView has to read it before that second response
	  * arrives.
	  */
	 private JSONArray mData = new JSONArray();
    	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up right after this call and no content view is set in this method. The
		// layout from setLayout must therefore already be in place, or every findViewById below
		// returns null.
		super.onCreate(savedInstanceState);

		 myapplication = (MyApplication) getApplication();
         top = (RelativeLayout) findViewById(R.id.top);

			// The table that holds the statement rows; refreshListView removes and re-adds all its
			// children.
			scroll = (TableLayout) findViewById(R.id.qyd);
			year = (TextView) findViewById(R.id.year);
        	 year_left = (TextView)findViewById(R.id.year_left);
        	 year_right = (TextView)findViewById(R.id.year_right);
     		// Hint view that refreshListView hides, then shows again when an item has an empty
     		// name.
     		tishi = (TextView) findViewById(R.id.tishi);
     		select_year	= (RelativeLayout) findViewById(R.id.year_select);
     		// The newest year, y-1, is shown first, so there is no later year to move to yet.
     		year_right.setVisibility(View.GONE);
     	
        	// MODE_PRIVATE file; only the "check_qyd" key is read from it here.
        	sharedpreferences1 = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		 // Defaults to "" when the key is absent, so a first visit takes the dialog branch.
		 String cc = sharedpreferences1.getString("check_qyd", "");
		myapplication.setcheck("check_qyd");
		// The receiver listens for the same action name, so a "check_qyd" broadcast reloads the
		// newest year. onDestroy removes this registration.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_qyd");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		
		Calendar cal = Calendar.getInstance();
		// y must be set before query(y) below and before any click handler compares against it.
		y = cal.get(Calendar.YEAR);
		
		// Only the exact string "1" skips the intro. In the dialog branch no query runs here, so
		// the table stays empty until a "check_qyd" broadcast reaches the receiver or the user
		// picks a year.
		if(!cc.equals("1")){
			  
				gxcs_dialog dialog = new gxcs_dialog(qyd_gxcs.this,"提示",
							"        选择你所需要了解的年度，查询该年度内您所参加险种的汇总情况，" +
			"包括养老、医疗、失业、工伤、生育的参保时间、缴费基数、缴费金额、累计缴费情况；" +
			"医疗个人帐户消费金额、住院次数、报销金额；" +
			"养老保险领取的养老金，失业保险领取的失业金及月数，" +
			"工伤生育报销的医疗费及发放的定期待遇等信息。");
				dialog.check();
				dialog.show();
		}else{
			 query(y);
		}
		
		
		// Opens year_select with the earliest year (field ye) and the type "qyd". The chosen year
		// comes back as the result code in onActivityResult.
		select_year.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				// This is the field ye, filled by aab034's response. Before that response it is 0,
				// so the picker receives "0".
				String yyy = String.valueOf(ye);

				Intent intent = new Intent(qyd_gxcs.this,year_select.class);
				Bundle bundle = new Bundle();
				bundle.putString("ye",yyy);
				bundle.putString("type","qyd");
				   intent.putExtras(bundle);
				   // Request code 0; onActivityResult never checks it and reads only resultCode.
				   startActivityForResult(intent, 0);
			}
		});
		
		
      	 // Moves one year back. The label text is the year to show next, and query takes that year
      	 // plus one. Example with y = 2024 while showing 2023: the left label reads "2022", so
      	 // query(2023) shows 2022 and relabels left "2021" and right "2023".
      	 year_left.setOnClickListener(new OnClickListener() {
    		  
 			@Override
 			public void onClick(View arg0) {
 				
	    	    		String yy = year_left.getText().toString();
					// This local ye hides the field of the same name, so the field is left
					// unchanged here.
					int ye = Integer.parseInt(yy);

	 				query(ye+1);
	 				// Hides the left arrow once 2012 is shown. It is also hidden when the earliest
	 				// year y_code equals the newest year y-1, which leaves only one year to show.
	 				if(ye == 2012  || y_code == y - 1)
	 					year_left.setVisibility(View.GONE);
	 				// After moving back there is always a later year, so the right arrow
	 				// reappears.
	 				year_right.setVisibility(View.VISIBLE);
 			}
 	    	  });
      	
      	 // Moves one year forward using the same year-plus-one rule. Example with y = 2024 while
      	 // showing 2022: the right label reads "2023", so query(2024) shows 2023.
      	 year_right.setOnClickListener(new OnClickListener() {
    		  
 			@Override
 			public void onClick(View arg0) {
 				
	    	    		String yy = year_right.getText().toString();
					int ye = Integer.parseInt(yy);
					
	 				query(ye+1);
	 				
	 				// ye + 1 == y means the year just shown is y-1, the newest, so the right arrow
	 				// goes away. In the example, 2023 + 1 == 2024.
	 				if(ye+1 == y)
	 					year_right.setVisibility(View.GONE);
	 				year_left.setVisibility(View.VISIBLE);
 			}
 	    	  });
      	 
 	
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	
	
	
	/**
	 * Second request, started after each successful query. It fetches person info for the same
	 * personid, reads the area code, and runs it through getyear for every area table to set ye.
	 * It then hides the left arrow if that earliest year equals the newest one. It overwrites
	 * mData, so it must not run before refreshListView has used the year's items.
	 */
	public void aab034(){
		
        RequestParams params = new RequestParams();
        // Same personid source that query uses, so both requests describe one person.
        String personid = myapplication.getPersonid();
        params.put("personid",personid);
        GetData_2.get(getString(R.string.persioninfo),params, new JsonHttpResponseHandler() {
        	
            @Override
              
            public void onFailure(int statusCode,Throwable e,JSONObject errorResponse) {
            // Failure only passes to the superclass handler, so ye, y_code and the arrows keep
            // their previous state.
            super.onFailure(statusCode,e,errorResponse);
         
              }


           @Override
                public void onSuccess(JSONObject response) {
            
                try {
                    // If "items" is missing, the exception is printed and mData keeps the query's
                    // items. The lookup below then reads from those instead.
                    mData = response.getJSONArray("items");
            		 
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
           
                	  try {
						// An empty items array makes getJSONObject(0) throw. The catch below then
						// leaves ye and y_code unchanged.
						JSONObject jo = mData.getJSONObject(0);
						
						 aab034 = jo.getString("aab035");
						  String area = aab034;

						  // Each table holds an area name at index 0, followed by the codes that
						  // belong to it. getyear returns names[0] for a match, except for the one
						  // code it maps to index 4.
						  String [] nanning = new String[]{"南宁","00000018","00000203","00000204","00000205","00000206","00000207","00000208","00000209","00000210","00000211","00000212","00000213","00000214","00000215","00000216","00000217","00000218","00000219","00000220","00000221","00000222"};
						  String [] beihai = new String[]{"北海","北海","北海","北海","合浦","00000023","00000077","00000078","00000079","00000058"};
						  String [] fangcheng = new String[]{"防城","00000028","00000107","00000109","00000110","00000108"};
						  String [] qinzhou = new String[]{"钦州","00000017","00000045","00000046","00000054","00000056","00000027","00000047"};
				          String [] ss = new String[]{"贵港","00000128","00000155","00000231","00000295"};
						  String [] baise = new String[]{"百色","00000025","00000033","00000034","00000035","00000029","00000036","00000037","00000038","00000039","00000040","00000041","00000042","00000043"};
						  String [] hezhou = new String[]{"贺州","00000095","00000099","00000100","00000102","00000101","00000103"};
						  String [] hechi = new String[]{"河池","00000076","00000081","00000082","00000090","00000089","00000091","00000092","00000083","00000088","00000086","00000087","00000084"};
						  String [] chongzuo = new String[]{"崇左","00000181","00000133","00000162","00000115","00000098","00000281","00000140","00000245"};
						  String [] laibin = new String[]{"来宾","00000031","00000117","00000326","00000261","00000134","00000327","00000328"};
						  
						  // Nine slots, each filled below. An unfilled slot would make getyear
						  // throw on names.length, so the size and the assignments must agree.
						  String[][] yt = new String[9][];
						  yt[0] = nanning;
						  yt[1] = beihai;
						  yt[2] = fangcheng;
						  yt[3] = qinzhou;
						  yt[4] = baise;
						  yt[5] = hezhou;
						  yt[6] = hechi;
						  yt[7] = chongzuo;
						  yt[8] = laibin;
						  
						  // Every call assigns ye, so ye ends up as the y_code returned by the
						  // last table. Because getyear never raises y_code again, a match in any
						  // earlier table still shows in that final value. For example, a code
						  // found in the hechi table yields 2012 even though chongzuo and laibin
						  // are checked afterwards.
						  for (int o = 0; o <yt.length; o++) {
								 ye = getyear(yt[o],area);
						  }
						  
						  // ye can only be 2014 or 2012 here, so this holds only when y - 1 equals
						  // that year. Then the newest year is also the earliest, and there is
						  // nothing to go back to.
						  if(ye == y-1){
			        			year_left.setVisibility(View.GONE);
			        			}
						  
					} catch (JSONException e) {
						e.printStackTrace();
					}
           
                
             
           
        	
        }
        });
	        
		
	}
	
	
	
	// Some areas hold records back to 2012; the earliest selectable year depends on the area code
	public int  getyear(String[] names,String code ){
		
		// Stays empty when code is not in names, and no area name below matches then, so y_code is
		// returned unchanged. Example: "00000018" against the nanning table sets area to its first
		// entry, which is not one of the four names, so 2014 stays.
		String area = "";
		for(int i = 0;i<names.length;i++){
			
			if(names[i].equals(code)){
				
				// The single code handled apart: "00000058" sits in the beihai table, and this
				// branch takes names[4] ("合浦") instead of names[0]. So that code gets the earlier
				// year while the rest of the table does not.
				if(code.equals("00000058"))
				area = names[4];
				else
					area = names[0];
			}
		}
		// Only these four area names lower y_code. A match in any other table, or no match, leaves
		// it as it was.
		if(area.equals("河池") || area.equals("钦州")|| area.equals("百色")|| area.equals("合浦")){
			y_code = 2012;
		}
		
		 // Returns the field rather than a local, so the result also reflects earlier calls. After
		 // one match sets 2012, every later call returns 2012.
		 return y_code;
		
	}
    
	
	

    /**
     * Rebuilds the table from mData, one block of rows per item. Each row is a TableRow holding a
     * 15sp TextView with a label and the item's value, plus "元" for amounts and "次" for the stay
     * count. Rows are built in one order and added in another. Only the addView block at the end
     * fixes the on-screen order, grouped as identity, pension, unemployment, medical, injury and
     * maternity.
     */
    public void refreshListView() {
        // Clearing first means an empty items array leaves an empty table rather than the previous
        // year's rows.
        scroll.removeAllViews();
        // Hidden up front; an item with an empty name turns it back on below.
        tishi.setVisibility(View.GONE);
     
        for(int i = 0 ;i < mData.length();i ++){
        	
        	try {
				// Each getString below throws JSONException for a missing key. That skips this
				// whole item and adds none of its rows, because all adds happen at the end.
				JSONObject jo = mData.getJSONObject(i);

				 // Spacer rows: blank3 (5sp) opens each item's block and blank (15sp) closes it,
				 // separating consecutive items.
				 TableRow blank = new TableRow(qyd_gxcs.this);  
		         TextView blank1 = new TextView(qyd_gxcs.this);  
		         blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		         blank1.setText( " ");
		         blank.addView(blank1);
		         
		         
		         TableRow blank3 = new TableRow(qyd_gxcs.this);  
		         TextView  blank4 = new TextView(qyd_gxcs.this);  
		         blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP,5);
		         blank4.setText( " ");
		         blank3.addView(blank4);
		
				 TableRow name = new TableRow(qyd_gxcs.this);  
		         TextView name1 = new TextView(qyd_gxcs.this);  
		         name1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		         // The name row uses tyback with 20 of top padding, and the last data row bb2 uses
		         // tyback2 with 20 of bottom padding. This frames each block around the tyback1
		         // rows between them.
		         name.setBackgroundResource(R.drawable.tyback);
		         name1.setText("姓名:"+jo.getString("姓名"));
		         name1.setPadding(6, 20, 0, 8);
		         name.addView(name1);
		         

				 TableRow leixing = new TableRow(qyd_gxcs.this);  
		         TextView jzlx = new TextView(qyd_gxcs.this);  
		         jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		         leixing.setBackgroundResource(R.drawable.tyback1);
		         jzlx.setText("单位名称:"+jo.getString("单位名称"));
		         jzlx.setPadding(6, 0, 0, 8);
		         leixing.addView(jzlx);
		         
		         
		         TableRow danweib = new TableRow(qyd_gxcs.this);  
			     TextView danweib1 = new TextView(qyd_gxcs.this);  
			     danweib1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     danweib.setBackgroundResource(R.drawable.tyback1);
			     danweib1.setText("单位编号:"+jo.getString("单位编号"));
			     danweib1.setPadding(6, 0, 0, 8);
			     danweib.addView(danweib1);
			    

			     TableRow yyname = new TableRow(qyd_gxcs.this);  
			     TextView yyname1 = new TextView(qyd_gxcs.this);  
			     yyname1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     yyname.setBackgroundResource(R.drawable.tyback1);
			     yyname1.setText("个人编号:"+jo.getString("个人编号"));
			     yyname1.setPadding(6, 0, 6, 8);
			     yyname.addView(yyname1);
			     

			     TableRow intime = new TableRow(qyd_gxcs.this);  
			     TextView intime1 = new TextView(qyd_gxcs.this);  
			     intime1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     intime.setBackgroundResource(R.drawable.tyback1);
			     intime1.setText("年度:"+jo.getString("年度"));
			     intime1.setPadding(6, 0, 0, 8);
			     intime.addView(intime1);
			    

			     TableRow rehabRow = new TableRow(qyd_gxcs.this);
			     TextView rehabText = new TextView(qyd_gxcs.this);
			     rehabText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     rehabRow.setBackgroundResource(R.drawable.tyback1);
			     rehabText.setText("康复性治疗费:"+jo.getString("康复性治疗费")+"元");
			     rehabText.setPadding(6, 0, 0, 8);
			     rehabRow.addView(rehabText);

			     TableRow aa = new TableRow(qyd_gxcs.this);
			     TextView aa1 = new TextView(qyd_gxcs.this);
			     aa1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     aa.setBackgroundResource(R.drawable.tyback1);
			     aa1.setText("护理费:"+jo.getString("护理费")+"元");
			     aa1.setPadding(6, 0, 0, 8);
			     aa.addView(aa1);
			     

			     TableRow tz = new TableRow(qyd_gxcs.this);  
			     TextView tz1 = new TextView(qyd_gxcs.this);  
			     tz1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     tz.setBackgroundResource(R.drawable.tyback1);
			     tz1.setText("养老参保时间:"+jo.getString("养老参保时间"));
			     tz1.setPadding(6, 0, 0, 8);
			     tz.addView(tz1);
			     

			     TableRow outtime = new TableRow(qyd_gxcs.this);  
			     TextView outtime1 = new TextView(qyd_gxcs.this);  
			     outtime1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     outtime.setBackgroundResource(R.drawable.tyback1);
			     outtime1.setText("失业参保时间:"+jo.getString("失业参保时间"));
			     outtime1.setPadding(6, 0, 0, 8);
			     outtime.addView(outtime1);
			   

			     TableRow js = new TableRow(qyd_gxcs.this);  
			     TextView js1 = new TextView(qyd_gxcs.this);  
			     js1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     js.setBackgroundResource(R.drawable.tyback1);
			     js1.setPadding(6, 0, 0, 8);
			     js1.setText("医疗参保时间:"+jo.getString("医疗参保时间"));
			     js.addView(js1);

			     TableRow day = new TableRow(qyd_gxcs.this);  
			     TextView day1 = new TextView(qyd_gxcs.this);  
			     day1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     day.setBackgroundResource(R.drawable.tyback1);
			     day1.setPadding(6, 0, 0, 8);
			     day1.setText("工伤参保时间:"+jo.getString("工伤参保时间"));
			     day.addView(day1);
			  
			     TableRow grpay = new TableRow(qyd_gxcs.this);  
		         TextView pay1 = new TextView(qyd_gxcs.this);  
		         pay1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		         grpay.setBackgroundResource(R.drawable.tyback1);
		         pay1.setText("生育参保时间:"+jo.getString("生育参保时间"));
		         pay1.setPadding(6, 0, 0, 8);
		         grpay.addView(pay1);

		         TableRow mzh = new TableRow(qyd_gxcs.this);  
			     TextView mzh1 = new TextView(qyd_gxcs.this);  
			     mzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     mzh.setBackgroundResource(R.drawable.tyback1);
			     mzh1.setText("养老单位缴费:"+jo.getString("养老单位缴费")+"元");
			     mzh1.setPadding(6, 0, 0, 8);
			     mzh.addView(mzh1);

			     TableRow jssj = new TableRow(qyd_gxcs.this);  
			     TextView jssj1 = new TextView(qyd_gxcs.this);  
			     jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     jssj.setBackgroundResource(R.drawable.tyback1);
			     jssj1.setText("养老个人缴费:"+jo.getString("养老个人缴费")+"元");
			     jssj1.setPadding(6, 0, 0, 8);
			     jssj.addView(jssj1);

			     TableRow zf = new TableRow(qyd_gxcs.this);  
			     TextView zf1 = new TextView(qyd_gxcs.this);  
			     zf1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     zf.setBackgroundResource(R.drawable.tyback1);
			     zf1.setText("医疗单位缴费:"+jo.getString("医疗单位缴费")+"元");
			     zf1.setPadding(6, 0, 0, 8);
			     zf.addView(zf1);

			     TableRow gr = new TableRow(qyd_gxcs.this);  
			     TextView gr1 = new TextView(qyd_gxcs.this);  
			     gr1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr.setBackgroundResource(R.drawable.tyback1);
			     gr1.setText("医疗个人缴费:"+jo.getString("医疗个人缴费")+"元");
			     gr1.setPadding(6, 0, 0, 8);
			     gr.addView(gr1);
			     
			     TableRow gr2 = new TableRow(qyd_gxcs.this);  
			     TextView gr12 = new TextView(qyd_gxcs.this);  
			     gr12.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr2.setBackgroundResource(R.drawable.tyback1);
			     gr12.setText("失业单位缴费:"+jo.getString("失业单位缴费")+"元");
			     gr12.setPadding(6, 0, 0, 8);
			     gr2.addView(gr12);

			     TableRow gr3 = new TableRow(qyd_gxcs.this);  
			     TextView gr13 = new TextView(qyd_gxcs.this);  
			     gr13.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr3.setBackgroundResource(R.drawable.tyback1);
			     gr13.setText("失业个人缴费:"+jo.getString("失业个人缴费")+"元");
			     gr13.setPadding(6, 0, 0, 8);
			     gr3.addView(gr13);
			     
			     TableRow gr33 = new TableRow(qyd_gxcs.this);  
			     TextView gr133 = new TextView(qyd_gxcs.this);  
			     gr133.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr33.setBackgroundResource(R.drawable.tyback1);
			     gr133.setText("失业门诊医疗补助:"+jo.getString("失业门诊医疗补助")+"元");
			     gr133.setPadding(6, 0, 0, 8);
			     gr33.addView(gr133);
			     
			     
			     TableRow gr44 = new TableRow(qyd_gxcs.this);  
			     TextView gr144 = new TextView(qyd_gxcs.this);  
			     gr144.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr44.setBackgroundResource(R.drawable.tyback1);
			     gr144.setText("工伤医疗费:"+jo.getString("工伤医疗费")+"元");
			     gr144.setPadding(6, 0, 0, 8);
			     gr44.addView(gr144);
			     
			     TableRow gr4 = new TableRow(qyd_gxcs.this);  
			     TextView gr14 = new TextView(qyd_gxcs.this);  
			     gr14.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr4.setBackgroundResource(R.drawable.tyback1);
			     gr14.setText("工伤单位缴费:"+jo.getString("工伤单位缴费")+"元");
			     gr14.setPadding(6, 0, 0, 8);
			     gr4.addView(gr14);
			     
			     TableRow birthSelfRow = new TableRow(qyd_gxcs.this);
			     TextView birthSelfText = new TextView(qyd_gxcs.this);
			     birthSelfText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     birthSelfRow.setBackgroundResource(R.drawable.tyback1);
			     birthSelfText.setText("生育个人自付金额:"+jo.getString("生育个人自付金额")+"元");
			     birthSelfText.setPadding(6, 0, 0, 8);
			     birthSelfRow.addView(birthSelfText);
			     
			     TableRow gr5 = new TableRow(qyd_gxcs.this);  
			     TextView gr15 = new TextView(qyd_gxcs.this);  
			     gr15.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr5.setBackgroundResource(R.drawable.tyback1);
			     gr15.setText("生育单位缴费:"+jo.getString("生育单位缴费")+"元");
			     gr15.setPadding(6, 0, 0, 8);
			     gr5.addView(gr15);
			     
			     TableRow yl = new TableRow(qyd_gxcs.this);  
			     TextView yl1 = new TextView(qyd_gxcs.this);  
			     yl1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     yl.setBackgroundResource(R.drawable.tyback1);
			     yl1.setText("养老_上年末个人帐户金额:"+jo.getString("养老_上年末个人帐户金额")+"元");
			     yl1.setPadding(6, 0, 0, 8);
			     yl.addView(yl1);
			     
			     TableRow y2 = new TableRow(qyd_gxcs.this);  
			     TextView yl2 = new TextView(qyd_gxcs.this);  
			     yl2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y2.setBackgroundResource(R.drawable.tyback1);
			     yl2.setText("养老_当年记帐金额:"+jo.getString("养老_当年记帐金额")+"元");
			     yl2.setPadding(6, 0, 0, 8);
			     y2.addView(yl2);
			     
			     TableRow y3 = new TableRow(qyd_gxcs.this);  
			     TextView yl3 = new TextView(qyd_gxcs.this);
			     yl3.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y3.setBackgroundResource(R.drawable.tyback1);
			     yl3.setText("养老_当年帐户支出金额:"+jo.getString("养老_当年帐户支出金额")+"元");
			     yl3.setPadding(6, 0, 0, 8);
			     y3.addView(yl3);
			     
			     TableRow y4 = new TableRow(qyd_gxcs.this);  
			     TextView yl4 = new TextView(qyd_gxcs.this);  
			     yl4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y4.setBackgroundResource(R.drawable.tyback1);
			     yl4.setText("养老_当年记帐利息:"+jo.getString("养老_当年记帐利息")+"元");
			     yl4.setPadding(6, 0, 0, 8);
			     y4.addView(yl4);
			     
			     TableRow y5 = new TableRow(qyd_gxcs.this);  
			     TextView yl5 = new TextView(qyd_gxcs.this);  
			     yl5.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y5.setBackgroundResource(R.drawable.tyback1);
			     yl5.setText("养老_本年末个人帐户金额:"+jo.getString("养老_本年末个人帐户金额")+"元");
			     yl5.setPadding(6, 0, 0, 8);
			     y5.addView(yl5);
			     
			     TableRow y6 = new TableRow(qyd_gxcs.this);  
			     TextView yl6 = new TextView(qyd_gxcs.this);
			     yl6.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y6.setBackgroundResource(R.drawable.tyback1);
			     yl6.setText("医疗_上年末个人帐户金额:"+jo.getString("医疗_上年末个人帐户金额")+"元");
			     yl6.setPadding(6, 0, 0, 8);
			     y6.addView(yl6);
			     
			     TableRow y7 = new TableRow(qyd_gxcs.this);  
			     TextView yl7 = new TextView(qyd_gxcs.this);  
			     yl7.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y7.setBackgroundResource(R.drawable.tyback1);
			     yl7.setText("医疗_当年记账金额:"+jo.getString("医疗_当年记账金额")+"元");
			     yl7.setPadding(6, 0, 0, 8);
			     y7.addView(yl7);
			     
			     TableRow y8 = new TableRow(qyd_gxcs.this);  
			     TextView yl8 = new TextView(qyd_gxcs.this);  
			     yl8.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y8.setBackgroundResource(R.drawable.tyback1);
			     yl8.setText("医疗_当年个人账户支出金额:"+jo.getString("医疗_当年个人账户支出金额")+"元");
			     yl8.setPadding(6, 0, 0, 8);
			     y8.addView(yl8);
			     
			     TableRow y9 = new TableRow(qyd_gxcs.this);  
			     TextView yl9 = new TextView(qyd_gxcs.this);  
			     yl9.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y9.setBackgroundResource(R.drawable.tyback1);
			     yl9.setText("医疗_当年记账利息:"+jo.getString("医疗_当年记账利息")+"元");
			     yl9.setPadding(6, 0, 0, 8);
			     y9.addView(yl9);
			     
			     TableRow y10 = new TableRow(qyd_gxcs.this);  
			     TextView yl10 = new TextView(qyd_gxcs.this);  
			     yl10.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     y10.setBackgroundResource(R.drawable.tyback1);
			     yl10.setText("医疗_至本年末帐户累计存储额:"+jo.getString("医疗_至本年末帐户累计存储额")+"元");
			     yl10.setPadding(6, 0, 0, 8);
			     y10.addView(yl10);
		         
		         TableRow bb = new TableRow(qyd_gxcs.this);  
			     TextView bb1 = new TextView(qyd_gxcs.this);  
			     bb1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     bb.setBackgroundResource(R.drawable.tyback1);
			     bb1.setText("生育津贴:"+jo.getString("生育津贴")+"元");
			     bb1.setPadding(6, 0, 0, 8);
			     bb.addView(bb1);
			     
			     TableRow  bb2 = new TableRow(qyd_gxcs.this);  
			     TextView bbb2 = new TextView(qyd_gxcs.this);  
			     bbb2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     bb2.setBackgroundResource(R.drawable.tyback2);
			     bbb2.setText("由生育保险基金支付金额:"+jo.getString("由生育保险基金支付金额")+"元");
			     bbb2.setPadding(6, 0, 0, 20);
			     bb2.addView(bbb2);
			     
			     TableRow gr55 = new TableRow(qyd_gxcs.this);  
			     TextView gr155 = new TextView(qyd_gxcs.this);  
			     gr155.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr55.setBackgroundResource(R.drawable.tyback1);
			     gr155.setText("一次性伤残补助金:"+jo.getString("一次性伤残补助金")+"元");
			     gr155.setPadding(6, 0, 0, 8);
			     gr55.addView(gr155);
			     
			     TableRow gr66 = new TableRow(qyd_gxcs.this);  
			     TextView gr166 = new TextView(qyd_gxcs.this);  
			     gr166.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr66.setBackgroundResource(R.drawable.tyback1);
			     gr166.setText("一次性工亡补助金:"+jo.getString("一次性工亡补助金")+"元");
			     gr166.setPadding(6, 0, 0, 8);
			     gr66.addView(gr166);
			     
			     TableRow gr77 = new TableRow(qyd_gxcs.this);  
			     TextView gr177 = new TextView(qyd_gxcs.this);  
			     gr177.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr77.setBackgroundResource(R.drawable.tyback1);
			     gr177.setText("一次性工伤医疗补助金:"+jo.getString("一次性工伤医疗补助金")+"元");
			     gr177.setPadding(6, 0, 0, 8);
			     gr77.addView(gr177);
			     
			     TableRow gr88 = new TableRow(qyd_gxcs.this);  
			     TextView gr188 = new TextView(qyd_gxcs.this);  
			     gr188.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr88.setBackgroundResource(R.drawable.tyback1);
			     gr188.setText("丧葬补助金:"+jo.getString("丧葬补助金")+"元");
			     gr188.setPadding(6, 0, 0, 8);
			     gr88.addView(gr188);
			     
			     TableRow gr99 = new TableRow(qyd_gxcs.this);  
			     TextView gr199 = new TextView(qyd_gxcs.this);  
			     gr199.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr99.setBackgroundResource(R.drawable.tyback1);
			     // Month counts and year-month values such as this one carry no "元" suffix.
			     gr199.setText("上次失业未领取失业保险剩余月数:"+jo.getString("上次失业未领取失业保险剩余月数"));
			     gr199.setPadding(6, 0, 0, 8);
			     gr99.addView(gr199);
			     
			     TableRow f_1 = new TableRow(qyd_gxcs.this);  
			     TextView f1 = new TextView(qyd_gxcs.this);  
			     f1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_1.setBackgroundResource(R.drawable.tyback1);
			     f1.setText("本次失业保险待遇享受开始年月:"+jo.getString("本次失业保险待遇享受开始年月"));
			     f1.setPadding(6, 0, 0, 8);
			     f_1.addView(f1);
			     
			     
			     TableRow f_2 = new TableRow(qyd_gxcs.this);  
			     TextView f2 = new TextView(qyd_gxcs.this);  
			     f2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_2.setBackgroundResource(R.drawable.tyback1);
			     f2.setText("本次失业金标准:"+jo.getString("本次失业金标准")+"元");
			     f2.setPadding(6, 0, 0, 8);
			     f_2.addView(f2);
			     
			     TableRow f_3= new TableRow(qyd_gxcs.this);  
			     TextView f3 = new TextView(qyd_gxcs.this);  
			     f3.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_3.setBackgroundResource(R.drawable.tyback1);
			     f3.setText("本次应领取失业保险金月数:"+jo.getString("本次应领取失业保险金月数"));
			     f3.setPadding(6, 0, 0, 8);
			     f_3.addView(f3);
			     
			     TableRow f_4= new TableRow(qyd_gxcs.this);  
			     TextView f4 = new TextView(qyd_gxcs.this);  
			     f4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_4.setBackgroundResource(R.drawable.tyback1);
			     f4.setText("本次由失业缴纳医保月数:"+jo.getString("本次由失业缴纳医保月数"));
			     f4.setPadding(6, 0, 0, 8);
			     f_4.addView(f4);
			     
			     TableRow f_5= new TableRow(qyd_gxcs.this);  
			     TextView f5 = new TextView(qyd_gxcs.this);  
			     f5.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_5.setBackgroundResource(R.drawable.tyback1);
			     f5.setText("本次由失业缴纳医保金额:"+jo.getString("本次由失业缴纳医保金额")+"元");
			     f5.setPadding(6, 0, 0, 8);
			     f_5.addView(f5);
			     
			     TableRow f_6= new TableRow(qyd_gxcs.this);  
			     TextView f6 = new TextView(qyd_gxcs.this);  
			     f6.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_6.setBackgroundResource(R.drawable.tyback1);
			     f6.setText("本次累计领取失业保险金月数:"+jo.getString("本次累计领取失业保险金月数"));
			     f6.setPadding(6, 0, 0, 8);
			     f_6.addView(f6);
			     
			     TableRow f_7= new TableRow(qyd_gxcs.this);  
			     TextView f7 = new TextView(qyd_gxcs.this);  
			     f7.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     f_7.setBackgroundResource(R.drawable.tyback1);
			     f7.setText("本次累计领取失业保险金金额:"+jo.getString("本次累计领取失业保险金金额")+"元");
			     f7.setPadding(6, 0, 0, 8);
			     f_7.addView(f7);
			     
			     TableRow selfRow = new TableRow(qyd_gxcs.this);  
			     TextView selfText = new TextView(qyd_gxcs.this);  
			     selfText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     selfRow.setBackgroundResource(R.drawable.tyback1);
			     selfText.setText("个人自付金额:"+jo.getString("个人自付金额")+"元");
			     selfText.setPadding(6, 0, 0, 8);
			     selfRow.addView(selfText);
			     
			     TableRow d_1 = new TableRow(qyd_gxcs.this);  
			     TextView d2 = new TextView(qyd_gxcs.this);  
			     d2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_1.setBackgroundResource(R.drawable.tyback1);
			     d2.setText("个人自费金额:"+jo.getString("个人自费金额")+"元");
			     d2.setPadding(6, 0, 0, 8);
			     d_1.addView(d2);
			     
			     
			     TableRow d_2 = new TableRow(qyd_gxcs.this);  
			     TextView d3 = new TextView(qyd_gxcs.this);  
			     d3.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_2.setBackgroundResource(R.drawable.tyback1);
			     // This label uses a full-width colon, unlike its neighbours; it is display text
			     // only.
			     d3.setText("个帐支付："+jo.getString("个帐支付")+"元");
			     d3.setPadding(6, 0, 0, 8);
			     d_2.addView(d3);
			     
			     TableRow d_3 = new TableRow(qyd_gxcs.this);  
			     TextView d4 = new TextView(qyd_gxcs.this);  
			     d4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_3.setBackgroundResource(R.drawable.tyback1);
			     d4.setText("伤残津贴:"+jo.getString("伤残津贴")+"元");
			     d4.setPadding(6, 0, 0, 8);
			     d_3.addView(d4);
			     
			     TableRow d_4 = new TableRow(qyd_gxcs.this);  
			     TextView d5 = new TextView(qyd_gxcs.this);  
			     d5.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_4.setBackgroundResource(R.drawable.tyback1);
			     d5.setText("住院伙食费:"+jo.getString("住院伙食费")+"元");
			     d5.setPadding(6, 0, 0, 8);
			     d_4.addView(d5);
			     
			     TableRow d_5= new TableRow(qyd_gxcs.this);  
			     TextView d6 = new TextView(qyd_gxcs.this);  
			     d6.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_5.setBackgroundResource(R.drawable.tyback1);
			     d6.setText("住院费用:"+jo.getString("住院费用")+"元");
			     d6.setPadding(6, 0, 0, 8);
			     d_5.addView(d6);
			     
			     TableRow d_6= new TableRow(qyd_gxcs.this);  
			     TextView d7 = new TextView(qyd_gxcs.this);  
			     d7.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_6.setBackgroundResource(R.drawable.tyback1);
			     d7.setText("供养亲属抚恤金:"+jo.getString("供养亲属抚恤金")+"元");
			     d7.setPadding(6, 0, 0, 8);
			     d_6.addView(d7);
			     
			     TableRow d_7= new TableRow(qyd_gxcs.this);  
			     TextView d8= new TextView(qyd_gxcs.this);  
			     d8.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_7.setBackgroundResource(R.drawable.tyback1);
			     d8.setText("其他一次性补助:"+jo.getString("其他一次性补助")+"元");
			     d8.setPadding(6, 0, 0, 8);
			     d_7.addView(d8);
			     
			     TableRow d_8= new TableRow(qyd_gxcs.this);  
			     TextView d9= new TextView(qyd_gxcs.this);  
			     d9.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     d_8.setBackgroundResource(R.drawable.tyback1);
			     d9.setText("大额支付:"+jo.getString("大额支付")+"元");
			     d9.setPadding(6, 0, 0, 8);
			     d_8.addView(d9);
			     
			     TableRow gr6 = new TableRow(qyd_gxcs.this);  
			     TextView gr16 = new TextView(qyd_gxcs.this);  
			     gr16.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr6.setBackgroundResource(R.drawable.tyback1);
			     // The label reads 月养老金, but the key read is "月养老金水平". Keys must match the
			     // server's field names, not the labels.
			     gr16.setText("月养老金:"+jo.getString("月养老金水平")+"元");
			     gr16.setPadding(6, 0, 0, 8);
			     gr6.addView(gr16);
			     
			     TableRow gr7 = new TableRow(qyd_gxcs.this);  
			     TextView gr17 = new TextView(qyd_gxcs.this);  
			     gr17.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr7.setBackgroundResource(R.drawable.tyback1);
			     gr17.setText("当年调待金额:"+jo.getString("当年调待金额")+"元");
			     gr17.setPadding(6, 0, 0, 8);
			     gr7.addView(gr17);
			     
			     TableRow gr8 = new TableRow(qyd_gxcs.this);  
			     TextView gr18 = new TextView(qyd_gxcs.this);  
			     gr18.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     gr8.setBackgroundResource(R.drawable.tyback1);
			     // A count, so the suffix is 次 rather than 元.
			     gr18.setText("本年住院次数:"+jo.getString("本年住院次数")+"次");
			     gr18.setPadding(6, 0, 0, 8);
			     gr8.addView(gr18);
			     
			     TableRow zf4 = new TableRow(qyd_gxcs.this);  
			     TextView zf14 = new TextView(qyd_gxcs.this);  
			     zf14.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     zf4.setBackgroundResource(R.drawable.tyback1);
			     zf14.setText("本年工伤保险基金支付总额:"+jo.getString("本年工伤保险基金支付总额")+"元");
			     zf14.setPadding(6, 0, 0, 8);
			     zf4.addView(zf14);

			     TableRow allpay = new TableRow(qyd_gxcs.this);  
			     TextView allpay1 = new TextView(qyd_gxcs.this);  
			     allpay1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     allpay.setBackgroundResource(R.drawable.tyback1);
			     // Here too the label (本年医疗费用总额) differs from the key ("医疗总费用").
			     allpay1.setText("本年医疗费用总额:"+jo.getString("医疗总费用")+"元");
			     allpay1.setPadding(6, 0, 0, 8);
			     allpay.addView(allpay1);
			     
			     TableRow s1 = new TableRow(qyd_gxcs.this);  
			     TextView s11 = new TextView(qyd_gxcs.this);  
			     s11.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     s1.setBackgroundResource(R.drawable.tyback1);
			     s11.setText("统筹区以外就医交通费:"+jo.getString("统筹区以外就医交通费")+"元");
			     s11.setPadding(6, 0, 0, 8);
			     s1.addView(s11);
			     
			     TableRow s2 = new TableRow(qyd_gxcs.this);  
			     TextView s22 = new TextView(qyd_gxcs.this);  
			     s22.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     s2.setBackgroundResource(R.drawable.tyback1);
			     s22.setText("统筹支付:"+jo.getString("统筹支付")+"元");
			     s22.setPadding(6, 0, 0, 8);
			     s2.addView(s22);
			     
			     TableRow s3 = new TableRow(qyd_gxcs.this);  
			     TextView s33 = new TextView(qyd_gxcs.this);  
			     s33.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     s3.setBackgroundResource(R.drawable.tyback1);
			     s33.setText("辅助器具配置费:"+jo.getString("辅助器具配置费")+"元");
			     s33.setPadding(6, 0, 0, 8);
			     s3.addView(s33);
			     
			     TableRow s4 = new TableRow(qyd_gxcs.this);  
			     TextView s44 = new TextView(qyd_gxcs.this);  
			     s44.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     s4.setBackgroundResource(R.drawable.tyback1);
			     s44.setText("门诊大病费用:"+jo.getString("门诊大病费用")+"元");
			     s44.setPadding(6, 0, 0, 8);
			     s4.addView(s44);
			     
			     TableRow s5 = new TableRow(qyd_gxcs.this);  
			     TextView s55 = new TextView(qyd_gxcs.this);  
			     s55.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			     s5.setBackgroundResource(R.drawable.tyback1);
			     s55.setText("门诊费用:"+jo.getString("门诊费用")+"元");
			     s55.setPadding(6, 0, 0, 8);
			     s5.addView(s55);

                // An empty name marks an item with no record: the hint is shown and none of its
                // rows are added. Each item sets the hint, so the last item decides whether it
                // stays visible.
                String ym = jo.getString("姓名");

                if(ym.equals("")){
                	tishi.setVisibility(View.VISIBLE);
                }else{
                	
	                tishi.setVisibility(View.GONE);
				 	// Each row object is added exactly once; adding one twice would throw
				 	// IllegalStateException, since a view can have only one parent. To move a row
				 	// on screen, move its addView line, not its construction.
				 	scroll.addView(blank3);
			        scroll.addView(name);
			        scroll.addView(intime);
			        scroll.addView(leixing);
			        scroll.addView(danweib);
			        scroll.addView(yyname);
			        scroll.addView(tz);
	
			        scroll.addView(mzh);
			        scroll.addView(jssj);
			        scroll.addView(gr6);
			        scroll.addView(yl);
			        scroll.addView(y2);
			        scroll.addView(y3);
			        scroll.addView(y4);
			        scroll.addView(y5);
			        scroll.addView(gr7);
			        scroll.addView(outtime);
			        
			        scroll.addView(gr2);
			        scroll.addView(gr3);
			        scroll.addView(gr33);
			        scroll.addView(gr99);
			        scroll.addView(f_1);
			        scroll.addView(f_2);
			        scroll.addView(f_3);
			        scroll.addView(f_4);
			        scroll.addView(f_5);
			        scroll.addView(f_6);
			        scroll.addView(f_7);

			        scroll.addView(js);
			        scroll.addView(zf);
			        scroll.addView(gr);
			        scroll.addView(y6);
			        scroll.addView(y7);
			        scroll.addView(y8);
			        scroll.addView(y9);
			        scroll.addView(y10);
			        scroll.addView(gr8);
			       
			        scroll.addView(d_5);
			        scroll.addView(allpay);
			        scroll.addView(s4);
			        scroll.addView(s5);
			        scroll.addView(d_8);
			        scroll.addView(selfRow);
			        scroll.addView(d_1);
			        scroll.addView(d_2);
			        scroll.addView(day);
	
			        scroll.addView(gr4);
			        scroll.addView(gr44);
			        scroll.addView(gr55);
			        scroll.addView(gr66);
			        scroll.addView(gr77);
			        scroll.addView(gr88);
			        scroll.addView(d_3);
			        scroll.addView(d_4);
			        scroll.addView(d_6);
			        scroll.addView(d_7);
			        scroll.addView(rehabRow);
			        scroll.addView(aa);
			        scroll.addView(zf4);
	
			        scroll.addView(s1);
			        scroll.addView(s2);
			        scroll.addView(s3);
			        
			        
			        scroll.addView(grpay);
			        scroll.addView(gr5);
			        scroll.addView(birthSelfRow);
			        scroll.addView(bb);
			        scroll.addView(bb2);
			        // Closing 15sp spacer, which keeps the next item's block apart from this one.
			        scroll.addView(blank);
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}	
            
        }
        
    }

    
    
    
    
    /**
     * Loads one year's record. The argument is the displayed year plus one: query(2024) asks the
     * server for "2023", shows "2023年", and labels left "2022" and right "2024" as the arrow
     * targets. This parameter y hides the field y.
     */
    public void query(int y){
            String year_d =String.valueOf(y-1);
    	    // Labels change before the request is sent. If the request fails, they show the new
    	    // year while the table still holds the old rows.
    	    year.setText(year_d+"年");
    	    
    	    year_left.setText(String.valueOf(y-2));
    	    year_right.setText(String.valueOf(y));
    	
    	
       String personid = myapplication.getPersonid();
    	 
    	
        RequestParams params = new RequestParams();
        params.put("personid",personid);
        params.put("year",year_d);
        // Modal, indeterminate progress dialog; both callbacks dismiss it before doing anything
        // else.
        final ProgressDialog dialog = ProgressDialog.show(qyd_gxcs.this, "查询中", "请稍等...", true);
        // The year goes to the server as the string y-1, with the same personid that aab034 uses.
        GetData_2.get( getString(R.string.qyd),params, new JsonHttpResponseHandler() {
            @Override
              
            public void onFailure(int statusCode,Throwable e,JSONObject errorResponse) {
            	dialog.dismiss();
            super.onFailure(statusCode,e,errorResponse);
            // From here on, this local dialog hides the final ProgressDialog, so the dismiss above
            // must come first. The dismiss call below acts on the new gxcs_dialog, not on the
            // progress dialog.
            gxcs_dialog dialog = new gxcs_dialog(qyd_gxcs.this,"提示",
					"很抱歉，网络异常！");
            dialog.dismiss();
            dialog.hideNegativeButton();
            dialog.show();
            
        
              }


           @Override
                public void onSuccess(JSONObject response) {
        	   dialog.dismiss();
            
                try {
					    // A response without "items" throws here and skips both refreshListView
					    // and aab034, so the table keeps the previous year's rows.
					    mData = response.getJSONArray("items");
					    
					    // An empty array shows the no-data notice but still falls through.
					    // refreshListView then clears the table and aab034 still runs.
					    if( mData.length() == 0 || mData == null){

							gxcs_dialog dialog = new gxcs_dialog(qyd_gxcs.this,"提示",
									"查询失败，无数据");
							dialog.hideNegativeButton();
							dialog.show();
					    }
					    
					    // Order matters: refreshListView reads mData synchronously now, before
					    // aab034's response can replace it.
					    refreshListView();
					    aab034();
					} catch (JSONException e) {
						e.printStackTrace();
					}
           
                
             
           
        	
        }
        });
	        
        
    	 
    	 
    }
    
    
    
	/**
	 * Created with the activity and registered in onCreate. A "check_qyd" broadcast reloads the
	 * newest year through the field y, whatever year is currently shown.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("check_qyd"))            	  
            	query(y);
       
            
        }
     };
	


	/**
	 * The year chosen in year_select arrives as resultCode, not in data. Each branch sets the
	 * arrows, then calls query with that year plus one. A result of 0, the value of
	 * Activity.RESULT_CANCELED, changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		// The newest year, y-1, was picked, so there is nothing to the right. The left arrow is
		// hidden only when the earliest year equals it too. Example with y = 2024: a result of
		// 2023 lands here and calls query(2024).
		if( resultCode + 1 == y  )  {
			
			 year_right.setVisibility(View.GONE);
			 if(y_code == y - 1){
				 year_left.setVisibility(View.GONE);
			 }else{
				 year_left.setVisibility(View.VISIBLE);
			 }
    		 query(resultCode+1); 
    	 
		}else if(resultCode == 0){
			
		}else if(resultCode == 2012){
		    // 2012 is the lowest value y_code can take, so only the right arrow stays visible.
		    year_left.setVisibility(View.GONE);
		    year_right.setVisibility(View.VISIBLE);
		    query(resultCode+1); 
		}
		else{
			 // Any other year lies between the two ends, so both arrows show. Example: a result of
			 // 2018 calls query(2019).
			 year_left.setVisibility(View.VISIBLE);
			 year_right.setVisibility(View.VISIBLE);
			 query(resultCode+1); 
		}

	}
    @Override
    public void init() {
        // Title shown in the bar that BocopActivity provides.
        getTitlebarView().setTitle("个人权益单");
    }
	

    @Override
    public void setLayout() {
        // Supplies R.layout.qyd as the screen content; the view lookups in onCreate depend on it.
        setTitleContentView(R.layout.qyd);
    }

}
