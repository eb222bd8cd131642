/*
 * Shows a date picker preset to the caller's "date". The confirm button returns the picked date
 * with the caller's "type" parsed as the result code. The cancel button closes without setting a
 * result.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

/**
 * 日期选择："date" 为 "yyyy-MM-dd"，确定后以结果码 type 返回 "dc"（同样格式）
 */
public class Date_select extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select);
		final DatePicker picker = (DatePicker) findViewById(R.id.data1);
		final String type = getIntent().getStringExtra("type");
		String[] date = getIntent().getStringExtra("date").split("-");
		// DatePicker months run from 0 to 11, so the month in the string is lowered by one here
		// and raised by one again when the date is returned.
		picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));

		findViewById(R.id.gou).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
				setResult(Integer.parseInt(type), data);
				finish();
			}
		});
		findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
