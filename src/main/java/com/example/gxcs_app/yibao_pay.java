/*
 * Lets the user pick a start and end date, both defaulting to today, then opens a payment screen
 * for that range. Each date button launches Date_select with the current text. The picker's result
 * code (1 or 2) decides which TextView onActivityResult updates. The search button reads both
 * TextViews into date1 and date2 and checks that the start is not later than the end. It then
 * opens menzhen_pay or zhuyuan_pay based on the "key" extra this screen was started with.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.gxcs_dialog;

public class yibao_pay extends Activity{
	
	private MyApplication myapplication;
	private TextView time1;
	private TextView time2;
	private Button yyxfButtonA;
	String key;
	
	
	String date1,date2;
	int type;
	
	
	/**
	 * Computed once when the activity instance is created, as yyyy-MM-dd.
	 */
	String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(Calendar.getInstance().getTime());

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.date_gxcs);
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		
		
		myapplication = (MyApplication) this.getApplication();
		time1.setText(today);
		time2.setText(today);
		
		
		// Must be non-null by the time the search button is tapped, because it is dereferenced
		// with equals there.
		key = this.getIntent().getStringExtra("key");
		
		yyxfButtonA = (Button) findViewById(R.id.yyxfButton);
		yyxfButtonA.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				//对应用户的时间进行比较，开始时间不能大于结束时间	
				date1=time1.getText().toString();
				date2=time2.getText().toString();
				
				
				// Expects exactly three dash-separated numeric parts; anything else throws when
				// indexing or parsing. Month and day are zero-padded again so that "2023-3-5"
				// becomes 20230305 and compares correctly against 20231201.
				String[] date_wu1 = date1.split("-");
				String year_wu1 = date_wu1[0];
				String month_wu1 = date_wu1[1];
				String day_wu1 = date_wu1[2];
				int month_wu_int1 = Integer.parseInt(month_wu1);
				int day_wu_int1 = Integer.parseInt(day_wu1);
				month_wu1 = String.format("%02d", month_wu_int1);
				day_wu1 = String.format("%02d", day_wu_int1);
				// yyyyMMdd，便于按整数比较
				String date_num1 = year_wu1 + month_wu1 + day_wu1;
		
				String[] date_wu2 = date2.split("-");
				String year_wu2 = date_wu2[0];
				String month_wu2 = date_wu2[1];
				String day_wu2 = date_wu2[2];
				int month_wu_int2 = Integer.parseInt(month_wu2);
				int day_wu_int2 = Integer.parseInt(day_wu2);
				month_wu2 = String.format("%02d", month_wu_int2);
				day_wu2 = String.format("%02d", day_wu_int2);
				String date_num2 = year_wu2 + month_wu2 + day_wu2;
		
				int date_int1 = Integer.parseInt(date_num1);
				int date_int2 = Integer.parseInt(date_num2);
				// Equal dates pass, so a one-day range is accepted.
				if(date_int2>=date_int1){
					
					Intent inte;
					// Any key other than "menzhen" leads to zhuyuan_pay.
					if (key.equals("menzhen")) {
						inte = new Intent(yibao_pay.this,menzhen_pay.class);
					}else {
						inte = new Intent(yibao_pay.this,zhuyuan_pay.class);
					}
					Bundle bundle=new Bundle();
					// Forwards the text as shown, not the padded form used for the comparison.
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);
					inte.putExtras(bundle);
					startActivity(inte);
				}else{
			
					gxcs_dialog gd = new gxcs_dialog(yibao_pay.this, "提示", "开始时间必须小于结束时间！");
					gd.tyButton();
					gd.show();
				}
				
				
			}
		});
		
		Button b1 = (Button) findViewById(R.id.bt_date1);
		b1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(yibao_pay.this,Date_select.class);
				Bundle bundle = new Bundle();
				
				date1=time1.getText().toString();
				// Both pickers use request code 100, so the returned resultCode, not the request
				// code, tells the two dates apart.
				bundle.putString("type", "1");
				bundle.putString("date", date1);
				intent1.putExtras(bundle);
				startActivityForResult(intent1, 100);
				
			}
		});
		
		Button b2 = (Button) findViewById(R.id.bt_date2);
		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(yibao_pay.this,Date_select.class);
				Bundle bundle = new Bundle();
				date2=time2.getText().toString();
				bundle.putString("type", "2");
				bundle.putString("date", date2);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 100);
				
			}
		});
		
		
	}
	
	
	
	//弹出的日期页面返回的日期

	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

				// The requestCode is not checked. Result codes other than 1 or 2, such as a
				// cancel, leave both dates unchanged. For 1 or 2, data must carry a "dc" extra.
				if (1 == resultCode) {
					String dc = data.getExtras().getString("dc"); 
					time1.setText(dc);
					
				}
				
				
				if (2 == resultCode) {
					String dc = data.getExtras().getString("dc");
					time2.setText(dc);
				
				}
			}


}
