/*
 * Stand-in for UnionPay's payment screen (com.unionpay.uppay.PayActivity): it shows the transaction
 * number and answers unpaid ("fail" on pay, "cancel" on cancel). Only a test's own call to answer()
 * makes it answer "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayActivity extends Activity {
	private static String payResult = "fail";

	/** For tests: what paying answers from now on. */
	public static void answer(String result) {
		payResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText("银联控件替身\n交易流水号：" + getIntent().getStringExtra("tn"));
		root.addView(order);
		root.addView(button("支付", payResult));
		root.addView(button("取消", "cancel"));
		setContentView(root);
	}

	private Button button(String text, final String result) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
				finish();
			}
		});
		return button;
	}
}
