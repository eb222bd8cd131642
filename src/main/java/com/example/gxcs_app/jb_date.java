/*
 * Shows nothing itself: onCreate forwards all incoming extras to the child picker, and
 * onActivityResult reformats the child's "dc" and passes the child's result code on. With no data
 * back, no result is set and the caller sees RESULT_CANCELED; finish runs either way.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 年月选择，返回 "yyyy-MM"：由 jbtime_gxcs 选择（同样的 type 和 date，同样的结果码），再把它的 "yyyyMM" 改写
 */
public class jb_date extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, jbtime_gxcs.class);
		intent.putExtras(getIntent());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String dc = data.getStringExtra("dc");
			data.putExtra("dc", dc.substring(0, 4) + "-" + dc.substring(4));
			setResult(resultCode, data);
		}
		finish();
	}
}
