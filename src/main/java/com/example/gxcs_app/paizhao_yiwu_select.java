/*
 * Closes on any of three buttons with that button's fixed result code and no data; answer binds
 * one view id to one code. Pressing back leaves RESULT_CANCELED, which equals 0, so the caller
 * cannot tell it from quxiao.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 被认证人员类别：退休人员返回 1，供养亲属（遗属）返回 2，取消返回 0
 */
public class paizhao_yiwu_select extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paizhap_yiwu_select);
		answer(R.id.button1, 1);
		answer(R.id.button2, 2);
		answer(R.id.quxiao, 0);
	}

	private void answer(int id, final int resultCode) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(resultCode);
				finish();
			}
		});
	}
}
