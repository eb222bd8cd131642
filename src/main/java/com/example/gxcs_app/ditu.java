/*
 * Shows a location page whose text line is the caller's "diqu" and "dizhi" extras joined by a
 * space; a missing extra appears as "null" through string concatenation.
 */
package com.example.gxcs_app;

import android.os.Bundle;
import android.widget.TextView;

import com.bocsoft.ofa.activity.BocopActivity;

/**
 * 医院（药店）位置：显示所在地区和地址，下方为地图位置
 */
public class ditu extends BocopActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.dizhi)).setText(
				getIntent().getStringExtra("diqu") + " " + getIntent().getStringExtra("dizhi"));
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.baidu_baitu);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("医院（药店）位置");
	}
}
