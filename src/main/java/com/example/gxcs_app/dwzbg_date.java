/*
 * Lets the user pick a start and end month and, if the end is not earlier than the start, opens
 * jbdwbgzjl with both months as date1 and date2. Both fields start at the current month in yyyy-MM
 * form; each date button opens jb_date with a type and the shown month, and onActivityResult
 * writes the returned dc into the field matching the result code.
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

public class dwzbg_date extends Activity {
	private Button yyxfButtonA;
	int type;
	String key;

	// 起始时间与结束时间
	String date1, date2;

	private MyApplication myapplication;

	// 时间
	private TextView time1;
	private TextView time2;

	// 得到当前时间
	String t1 = new SimpleDateFormat("yyyy-MM", Locale.CHINESE).format(Calendar
			.getInstance().getTime());

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.date_gxcs);

		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);

		myapplication = (MyApplication) getApplication();

		time1.setText(t1);
		time2.setText(t1);

		yyxfButtonA = (Button) findViewById(R.id.yyxfButton);

		yyxfButtonA.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View arg0) {
				// 获得起始时间
				date1 = time1.getText().toString();
				date2 = time2.getText().toString();

				// 比较大小 起始时间要小
				String[] parts1 = date1.split("-");
				String y = parts1[0];
				String m = parts1[1];

				// 保证格式9月 变为09月
				int mmm = Integer.parseInt(m);

				// Padding the month to two digits makes year plus month a six-digit number, so a
				// month part of 9 becomes 09 and integer comparison follows calendar order.
				String qq = String.format("%02d", mmm);

				String da1 = y + qq;

				String[] parts2 = date2.split("-");
				String y1 = parts2[0];
				String m1 = parts2[1];

				// 保证格式9月 变为09月
				int mmm1 = Integer.parseInt(m1);

				String qqq = String.format("%02d", mmm1);
				String da2 = y1 + qqq;

				int ss = Integer.parseInt(da1);
				int ee = Integer.parseInt(da2);

				// Equal months pass, so a single-month range is allowed; otherwise a dialog says
				// the start must be earlier.
				if (ee >= ss) {
					Intent inte = new Intent(dwzbg_date.this, jbdwbgzjl.class);
					Bundle bundle = new Bundle();
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);

					inte.putExtras(bundle);
					startActivity(inte);
				} else {

					gxcs_dialog dialog = new gxcs_dialog(dwzbg_date.this, "提示",
							"开始时间必须小于结束时间！");

					dialog.tyButton();
					dialog.show();

				}
			}
		});
		// 日期控件
		Button dateBtn1 = (Button) findViewById(R.id.bt_date1);
		dateBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(dwzbg_date.this, jb_date.class);
				Bundle bundle = new Bundle();

				// 获得显示时间
				date1 = time1.getText().toString();
				// Type 1 goes with the start field; onActivityResult puts a result with code 1
				// into time1 and code 2 into time2.
				bundle.putString("type", "1");
				bundle.putString("date", date1);

				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});

		Button dateBtn2 = (Button) findViewById(R.id.bt_date2);

		dateBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(dwzbg_date.this, jb_date.class);
				Bundle bundle = new Bundle();

				// 获得显示时间
				date2 = time2.getText().toString();
				bundle.putString("type", "2");
				bundle.putString("date", date2);

				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code, 100 for both buttons, is ignored; the result code alone picks the
		// field, and data is read only for codes 1 and 2.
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
