/*
 * Lets the user choose a start and end month for the unit change query, then opens dwbg_gxcs with
 * both values. Both fields start at the current month, formatted when the activity is constructed.
 * Each date button opens jb_date with a type and the field's current text; the result code it
 * returns (1 or 2) selects which field receives the "dc" extra. The search button checks the order
 * of the two months before starting the next screen.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.gxcs_dialog;

public class dwbgdate_gxcs extends Activity{
	
	/**
	 * Formatted once when the instance is created, so it stays fixed even if the activity lives
	 * into a new month.
	 */
	String t1 = new SimpleDateFormat("yyyy-MM",Locale.CHINESE).format(Calendar.getInstance().getTime());
	private TextView time1;
	private TextView time2;
	private Button yyxfButtonA;
	private MyApplication myapplication;
	String date1;
	String date2;
	String key;
	int type;

	@SuppressLint("DefaultLocale") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_gxcs);

		time1 = (TextView)findViewById(R.id.time1);
		time2 = (TextView)findViewById(R.id.time2);
		myapplication = (MyApplication)getApplication();
		time1.setText(t1);
		time2.setText(t1);
		yyxfButtonA = (Button)findViewById(R.id.yyxfButton);
		yyxfButtonA.setOnClickListener(new OnClickListener(){

			@SuppressLint("DefaultLocale") @Override
			public void onClick(View v) {
				date1 = time1.getText().toString();
				date2 = time2.getText().toString();
				String[] a1 =date1.split("-");
				String d1 = a1[0];
				String d2 = a1[1];
				int dnum = Integer.parseInt(d2);
				// The month is zero-padded so year and month join into a fixed six-digit number; a
				// month of "3" becomes "03", which keeps it ordered below "11" of the same year.
				d2 = String.format("%02d", dnum);
				String startMonth = d1+d2;
				String[] a2 =date2.split("-");
				String j1 = a2[0];
				String j2 = a2[1];
				int jnum = Integer.parseInt(j2);
				j2 = String.format("%02d", jnum);
				String endMonth = j1+j2;
				int a = Integer.parseInt(startMonth);
				int b = Integer.parseInt(endMonth);
				// Equal months pass this check; only an end earlier than the start shows the
				// dialog. The unpadded texts, not the padded numbers, are what get passed on.
				if(b>=a){
					Intent  inte = new Intent(dwbgdate_gxcs.this,dwbg_gxcs.class);
					Bundle bundle = new Bundle();
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);
					inte.putExtras(bundle);
					startActivity(inte);}
				
			
				else{
					gxcs_dialog dialog = new gxcs_dialog(dwbgdate_gxcs.this, "提示", "开始时间必须小于结束时间！");
					dialog.tyButton();
					dialog.show();
				}

			}

		});
		Button b1 = (Button)findViewById(R.id.bt_date1);
		b1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(dwbgdate_gxcs.this,jb_date.class);
				Bundle bundle = new Bundle();
				date1 = time1.getText().toString();
				bundle.putString("type", "1");
				bundle.putString("date",date1);
				intent.putExtras(bundle);
				// Both date buttons share request code 100; the reply is told apart by its result
				// code, not by this code.
				startActivityForResult(intent, 100);

			}

		});
		
		
		Button b2 = (Button)findViewById(R.id.bt_date2);
		b2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(dwbgdate_gxcs.this,jb_date.class);
				Bundle bundle = new Bundle();
				date2 = time2.getText().toString();
				bundle.putString("type", "2");
				bundle.putString("date",date2);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
				

			}

		});	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored; any result code other than 1 or 2, such as a cancel, leaves both
		// fields as they were without reading data.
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
