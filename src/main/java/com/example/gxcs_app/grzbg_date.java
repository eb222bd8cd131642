/*
 * Lets the user pick a start month and an end month, and opens jbrybgzjl with both month texts
 * when the range is in order. Both labels start at the current month. The two date buttons open
 * jb_date with type "1" or "2" and the label's current text. onActivityResult then writes the
 * returned "dc" text into the label that matches the result code. The submit button turns each
 * "year-month" text into a yyyyMM integer and starts jbrybgzjl only when the end is not before the
 * start; otherwise it shows a notice dialog.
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

public class grzbg_date extends Activity {
	private TextView time1;
	private TextView time2;
	int type;
	private Button yyxfButtonA;
	String key;
	String date1;
	String date2;
	/**
	 * Current month as "yyyy-MM", computed once when the activity object is built and used as the
	 * starting text of both labels.
	 */
	String t1 = new SimpleDateFormat("yyyy-MM", Locale.CHINESE)
			.format(Calendar.getInstance().getTime());
	private MyApplication myapplication;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_gxcs);
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		myapplication=(MyApplication) getApplication();
		time1.setText(t1);
		time2.setText(t1);
		yyxfButtonA = (Button) findViewById(R.id.yyxfButton);
		yyxfButtonA.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				date1 = time1.getText().toString();
				date2 = time2.getText().toString();
				// Splitting on '-' and zero-padding the month lets year and month join into one
				// six-digit yyyyMM number, so a month "7" becomes "07" and stays numerically below
				// "10". A text without '-' or with a non-numeric month throws here.
				String y1 = date1.split("-")[0];
				String y2 = date1.split("-")[1];
				String y3 = String.format("%02d", Integer.parseInt(y2));
				String start = y1 + y3;

				y1 = date2.split("-")[0];
				y2 = date2.split("-")[1];
				y3 = String.format("%02d", Integer.parseInt(y2));
				String end = y1 + y3;

				int i1 = Integer.parseInt(start);
				int i2 = Integer.parseInt(end);
				// Equal months pass, so a single-month range is accepted; the raw label texts, not
				// the padded numbers, are what is passed on.
				if (i2 >= i1) {
					Intent intent = new Intent(grzbg_date.this,
							jbrybgzjl.class);
					Bundle bundle = new Bundle();
					bundle.putString("date1", date1);
					bundle.putString("date2", date2);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					final gxcs_dialog d = new gxcs_dialog(grzbg_date.this,
							"提示", "开始时间必须小于结束时间！");
					d.tyButton();
					d.show();
				}
			}
		});

		Button dateBtn1 = (Button) findViewById(R.id.bt_date1);
		dateBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(grzbg_date.this, jb_date.class);
				Bundle bundle = new Bundle();
				date1 = time1.getText().toString();
				bundle.putString("type", "1");
				bundle.putString("date", date1);
				intent1.putExtras(bundle);
				// Both pickers use request code 100, so only the result code tells
				// onActivityResult which label to update.
				startActivityForResult(intent1, 100);
			}
		});
		Button dateBtn2 = (Button) findViewById(R.id.bt_date2);
		dateBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(grzbg_date.this, jb_date.class);
				Bundle bundle = new Bundle();
				date2 = time2.getText().toString();
				bundle.putString("type", "2");
				bundle.putString("date", date2);
				intent2.putExtras(bundle);
				startActivityForResult(intent2, 100);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 or 2 matches the "type" sent when jb_date was opened; any other code
		// leaves both labels unchanged.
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
