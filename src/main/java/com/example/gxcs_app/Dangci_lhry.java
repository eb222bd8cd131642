/*
 * Shows five selectable rows and, when one is tapped, returns its level to the caller and closes.
 * Each row puts a fixed "dc" string (100, 90, 80, 70 or 60) in the result Intent. The result code
 * depends on the "code" extra read in onCreate: when it is "1" the codes run 1 to 5, otherwise 11
 * to 55. The caller can therefore tell both which row was picked and which mode opened the screen.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class Dangci_lhry extends Activity {

	LinearLayout dangci1,dangci2,dangci3,dangci4,dangci5;
	/**
	 * Holds the "code" extra from the launching Intent. It must be non-null before any row is
	 * clicked, because every handler calls equals on it.
	 */
	String code = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dangci);
		dangci1 = (LinearLayout) findViewById(R.id.dangci1);
		dangci2 = (LinearLayout) findViewById(R.id.dangci2);
		dangci3 = (LinearLayout) findViewById(R.id.dangci3);
		dangci4 = (LinearLayout) findViewById(R.id.dangci4);
		dangci5 = (LinearLayout) findViewById(R.id.dangci5);
		
		code = getIntent().getStringExtra("code");
		dangci1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", "100");
				// Example: if the screen was launched with code "1", this row returns result code
				// 1 with dc "100". With any other code it returns 11 with the same dc.
				if (code.equals("1")) {
					Dangci_lhry.this.setResult(1, data);
				} else {
					Dangci_lhry.this.setResult(11, data);
				}

				Dangci_lhry.this.finish();
			}

		});
		dangci2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", "90");
				if (code.equals("1")) {
					Dangci_lhry.this.setResult(2, data);
				} else {
					Dangci_lhry.this.setResult(22, data);
				}
				Dangci_lhry.this.finish();
			}

		});
		dangci3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", "80");
				if (code.equals("1")) {
					Dangci_lhry.this.setResult(3, data);
				} else {
					Dangci_lhry.this.setResult(33, data);
				}
				Dangci_lhry.this.finish();
			}

		});
		dangci4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", "70");
				if (code.equals("1")) {
					Dangci_lhry.this.setResult(4, data);
				} else {
					Dangci_lhry.this.setResult(44, data);
				}
				Dangci_lhry.this.finish();
			}

		});
		dangci5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("dc", "60");
				if (code.equals("1")) {
					Dangci_lhry.this.setResult(5, data);
				} else {
					Dangci_lhry.this.setResult(55, data);
				}
				Dangci_lhry.this.finish();
			}

		});
		
		
	}

}
