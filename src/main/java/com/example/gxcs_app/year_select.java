/*
 * Shows a column of year entries and returns the tapped year to the caller. onCreate reads the
 * lowest year from the "ye" extra and a "type" extra, then adds one TextView per year, counting
 * down from the current year. When type is "shouzhi" the current year is included; otherwise the
 * list starts one year earlier. Tapping an entry passes the year itself as the result code, with
 * no data Intent, and closes the activity.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class year_select extends Activity {

	int y;
	LinearLayout year;

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.year_select);
		y = Calendar.getInstance().get(Calendar.YEAR);

		year=(LinearLayout)this.findViewById(R.id.year);
		
		Intent intent=this.getIntent();
		String ye=intent.getStringExtra("ye");
		String type=intent.getStringExtra("type");
		// "ye" must parse as a decimal integer, and "type" must be present. If "ye" is above the
		// loop's first year, no entries are added.
		int ye1=Integer.parseInt(ye);
		if(type.equals("shouzhi")){
			for(int i=y;i>=ye1;i--){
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
						year_select.this.setResult(yea, null);
						year_select.this.finish();
					}
				});
				year.addView(yy);
			}
			
		}else{
			// For example, with current year y and ye equal to y-2, this branch lists y-1 and y-2,
			// while the shouzhi branch lists y, y-1 and y-2.
			for(int i=y-1;i>=ye1;i--){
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
						year_select.this.setResult(yea, null);
						year_select.this.finish();
					}
				});
				year.addView(yy);
			}
		}
	}
}
