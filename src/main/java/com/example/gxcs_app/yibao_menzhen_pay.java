/*
 * Lets the user pick a start date and an end date, and opens menzhen_pay with both when the range
 * is in order. Both fields start at today's date in yyyy-MM-dd form. Each date button sends the
 * current field text and a type of "1" or "2" to Date_select, and onActivityResult writes the
 * returned "dc" string into the start or end field according to the result code. The query button
 * compares the two field texts as numbers and either starts menzhen_pay with the raw strings or
 * shows an error dialog.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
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

public class yibao_menzhen_pay extends Activity {
	private Button yyxfButtonA;
	private MyApplication myapplication;
	/**
	 * Computed once when the activity object is created, so both fields show the date on which it
	 * was created.
	 */
	String t1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
			.format(Calendar.getInstance().getTime());
	String date1, date2;
	int type;
	private TextView time1, time2;

	@Override
	@SuppressLint("DefaultLocale")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.date_gxcs);
		time1 = (TextView) this.findViewById(R.id.time1);
		time2 = (TextView) this.findViewById(R.id.time2);
		Application application = this.getApplication();
		myapplication = (MyApplication) application;
		time1.setText(t1);
		time2.setText(t1);

		yyxfButtonA = (Button) this.findViewById(R.id.yyxfButton);
		yyxfButtonA.setOnClickListener(new OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				String da1, da2;
				date1 = time1.getText().toString();
				date2 = time2.getText().toString();
				// The text must split on "-" into at least three parts; fewer make the index
				// access throw ArrayIndexOutOfBoundsException, and non-numeric parts make parseInt
				// throw.
				String startParts[] = date1.split("-");
				String y = startParts[0];
				String m = startParts[1];
				String d = startParts[2];
				int mmm = Integer.parseInt(m);
				int ddd = Integer.parseInt(d);
				// Month and day are zero-padded so that the joined yyyyMMdd number orders like the
				// date. Without padding, month 12 day 1 gives ...121 and sorts below month 3 day
				// 15 at ...315.
				String qq = String.format("%02d", mmm);
				String ww = String.format("%02d", ddd);
				da1 = y + qq + ww;

				String endParts[] = date2.split("-");
				String y1 = endParts[0];
				String m1 = endParts[1];
				String d1 = endParts[2];
				int mmm1 = Integer.parseInt(m1);
				int ddd1 = Integer.parseInt(d1);
				String qqq = String.format("%02d", mmm1);
				String www = String.format("%02d", ddd1);
				da2 = y1 + qqq + www;

				// An eight-digit yyyyMMdd value fits in an int.
				int ss = Integer.parseInt(da1);
				int ee = Integer.parseInt(da2);
				// Equal dates pass, so a single-day range is allowed. The extras carry the field
				// text as shown, not the padded form.
				if (ee >= ss) {
					Intent intent = new Intent(yibao_menzhen_pay.this,
							menzhen_pay.class);
					Bundle bundle = new Bundle();
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					gxcs_dialog dialog = new gxcs_dialog(
							yibao_menzhen_pay.this, "提示", "开始时间必须小于结束时间！");
					dialog.tyButton();
					dialog.show();
				}
			}
		});
		Button dateBtn1 = (Button) this.findViewById(R.id.bt_date1);
		dateBtn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(yibao_menzhen_pay.this,
						Date_select.class);
				Bundle bundle = new Bundle();
				date1 = time1.getText().toString();
				bundle.putString("type", "1");
				bundle.putString("date", date1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
		Button dateBtn2 = (Button) this.findViewById(R.id.bt_date2);
		dateBtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(yibao_menzhen_pay.this,
						Date_select.class);
				Bundle bundle = new Bundle();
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
		String dc;
		// requestCode is ignored because both buttons use 100. The field is chosen by resultCode:
		// 1 updates the start field and 2 the end field, matching the type each button sends. Any
		// other code, including RESULT_OK (-1) and RESULT_CANCELED (0), leaves both fields
		// unchanged.
		if (1 == resultCode) {
			dc = data.getExtras().getString("dc");
			time1.setText(dc);
		}

		if (2 == resultCode) {
			dc = data.getExtras().getString("dc");
			time2.setText(dc);
		}
	}
}
