/*
 * Lists each year from the current one downward as tappable entries in the year_select layout. It
 * returns the chosen year to the caller as the result code and then finishes; unlike year_select,
 * it reads no extras and has a fixed lower bound.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class year_select1 extends Activity {

	int y;
	LinearLayout year;

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.year_select);
		y = Calendar.getInstance().get(Calendar.YEAR);

		year=(LinearLayout)this.findViewById(R.id.year);
		
		// The bound is exclusive, so 1985 itself is never listed and 1986 is the last entry.
		for(int i=y;i>1985;i--){
			final int yea=i;
			String year_d=String.valueOf(i);
			TextView yy=new TextView(this);
			yy.setText(year_d);
			yy.setPadding(5, 8, 5, 8);
			yy.setTextColor(this.getResources().getColor(R.color.white));
			yy.setBackground(getResources().getDrawable(R.drawable.t_select));
			yy.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
			yy.setGravity(Gravity.CENTER);
			
			yy.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					year_select1.this.setResult(yea, null);
					year_select1.this.finish();
				}
			});
			year.addView(yy);
		}
	}
}
