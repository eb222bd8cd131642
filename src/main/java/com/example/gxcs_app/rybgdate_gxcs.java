/*
 * Lets the user pick a start and end month and, if they are in order, opens rybg_gxcs with both.
 * Each month is held as text in time1 or time2, which start at the current month in "yyyy-MM" form
 * and can be replaced through jb_date, whose reply comes back in onActivityResult. The search
 * button parses both texts only to compare them and passes them on unchanged.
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

/**
 * 用于选择起止年月的Activity
 */
public class rybgdate_gxcs extends Activity {

	private MyApplication myapplication;
	private Button yyxfButtonA;
	private TextView time1;
	private TextView time2;
	String date1;
	String date2;
	String t1 = new SimpleDateFormat("yyyy-MM", Locale.CHINESE)
	.format(Calendar.getInstance().getTime());
	
	int type;
	String key;
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_gxcs);
		
		time1 = (TextView)findViewById(R.id.time1);
		time2 = (TextView)findViewById(R.id.time2);
		myapplication = (MyApplication) this.getApplication();

		time1.setText(t1);
		time2.setText(t1);

		// 查询按钮响应
		yyxfButtonA = (Button) findViewById(R.id.yyxfButton);

		yyxfButtonA.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
			
				date1 =  time1.getText().toString();
				date2 =  time2.getText().toString();
				
				// Splitting on "-" and zero-padding the month, so that 3 becomes "03", joins year
				// and month into a six-digit number that compares in calendar order; text without
				// a dash makes a[1] throw.
				String[]a = date1.split("-");
				String y = a[0];
				String m = a[1];
				int mmm = Integer.parseInt(m);
				String qq = String.format("%02d", mmm);
				
				String da1 = y+qq;
				
				String[]a1 = date2.split("-");
				String y1 = a1[0];
				String m1 = a1[1];
				int mmm1 = Integer.parseInt(m1);
				String qqq = String.format("%02d", mmm1);
				
				String da2 = y1+qqq;

			    int ss = Integer.parseInt(da1);
			    int ee = Integer.parseInt(da2);

				// Equal months are accepted; the strings sent still contain the dash, which
				// rybg_gxcs removes.
				if(ee>=ss){
					//跳转到人员变更记录Activity,传值
					Intent inte = new Intent(rybgdate_gxcs.this, rybg_gxcs.class);
					Bundle bundle = new Bundle();
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);
					inte.putExtras(bundle);
					startActivity(inte);
				}else{
					gxcs_dialog dialog = new gxcs_dialog(
							rybgdate_gxcs.this, "提示", "开始时间必须小于结束时间！");
					dialog.tyButton();
					dialog.show();
				}
			}
		});
		
		Button dateBtn1 = (Button) findViewById(R.id.bt_date1);
		dateBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both pickers use request code 100, so only the type extra tells them apart on
				// the way out.
				Intent intent = new Intent(rybgdate_gxcs.this, jb_date.class);
				Bundle bundle = new Bundle();
				date1 =  time1.getText().toString();
				bundle.putString("type", "1");
				bundle.putString("date", date1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
		
		Button dateBtn2 = (Button) findViewById(R.id.bt_date2);
		dateBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(rybgdate_gxcs.this, jb_date.class);
				Bundle bundle = new Bundle();
				date2 =  time2.getText().toString();
				bundle.putString("type", "2");
				bundle.putString("date", date2);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
	}
	/**
	 * 获取子Activity传过来的时间
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Replies are told apart by result code alone: 1 updates the start month and 2 the end
		// month, and any other code changes nothing.
		if(1==resultCode){
			String dc = data.getExtras().getString("dc");
			time1.setText(dc);
		}
		if(2==resultCode){
			String dc = data.getExtras().getString("dc");
			time2.setText(dc);
		}
	}
}
