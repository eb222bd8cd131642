/*
 * Confirmation screen whose single button broadcasts an action chosen by the type extra, then
 * closes itself.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class zp_dialog extends Activity {

	private Button confirmButton;
	String type;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not close it; only the button does.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.zp_dialog);
		confirmButton = (Button) this.findViewById(R.id.qe);

		type = this.getIntent().getStringExtra("type");

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Types 0, 1 and 2 give actions z0, z1 and z2; any other type sends an intent with
				// no action.
				if (type.equals("0")) {
					intent.setAction("z0");
				}
				if (type.equals("1")) {
					intent.setAction("z1");
				}
				if (type.equals("2")) {
					intent.setAction("z2");
				}
				zp_dialog.this.sendBroadcast(intent);

				zp_dialog.this.finish();
			}
		});

	}

}
