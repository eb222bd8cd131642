/*
 * Builds a looping carousel of five inflated icon-and-label views and sends a tap on an item to
 * another screen. The loop index picks both the label and the drawable, and the click switch uses
 * the same position numbers, so the label order, the imgIds order and the switch cases must stay
 * aligned. The first two items open yibao_pay with a "key" extra of "menzhen" or "zhuyuan". The
 * other three open their screens with no extras.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.carousel.CarouselAdapter;
import com.ab.view.carousel.CarouselView;
import com.ab.view.carousel.CarouselViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class yibao_muma extends Activity {
	private CarouselView carousel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yibao_muma);
		carousel = (CarouselView) findViewById(R.id.carousel);
		
		// Indexed by the loop counter i, and the loop bound is the literal 5, so adding an item
		// means changing this array, the loop bound, the label branches and the click switch
		// together.
		int imgIds[]={
				R.drawable.menz, 
				R.drawable.zhuyuan,
				R.drawable.ylsz,
				R.drawable.yiyuan,
				R.drawable.drug
		};
		
		List<View> mViews = new ArrayList<View>();// 存放轮播的图片
		
		for (int i = 0; i < 5; i++) {
			// Inflated with no parent and not attached, because the view is handed to the adapter
			// through mViews rather than added to a layout here.
			View camera_view = getLayoutInflater().inflate(R.layout.muma_view,
					null, false);
			TextView tv = (TextView) camera_view.findViewById(R.id.itemsText);
			if (i==0) {
				tv.setText("门诊药店费用");
			}
			if (i==1) {
				tv.setText("医院住院费用");
			}
			if (i==2) {
				tv.setText("医疗收支汇总");
			}
			if (i==3) {
				tv.setText("医院（药店）查询");
			}
			if (i==4) {
				tv.setText("药品(诊疗)价格查询");
			}
			
			ImageView iv = (ImageView) camera_view.findViewById(R.id.itemsIcon);
			// Sets the drawable as the view background, not as the image source.
			iv.setBackgroundResource(imgIds[i]);
			mViews.add(camera_view);
		}
		// 可循环滑动的适配器
		CarouselViewAdapter adapter = new CarouselViewAdapter(this, mViews, true);
		carousel.setAdapter(adapter);
		carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CarouselAdapter<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// yibao_pay reads this "key" value to choose between its two follow-up
					// screens.
					Intent in3 = new Intent(yibao_muma.this,yibao_pay.class);
					Bundle bund3 = new Bundle();
					bund3.putString("key", "menzhen");
					in3.putExtras(bund3);
					startActivity(in3);
					break;
				case 1:
					Intent in2 = new Intent(yibao_muma.this,yibao_pay.class);
					Bundle bund2 = new Bundle();
					bund2.putString("key", "zhuyuan");
					in2.putExtras(bund2);
					startActivity(in2);
					break;
				case 2:
					Intent in1 = new Intent(yibao_muma.this,yibao_shouzhi.class);
					startActivity(in1);
					break;	
					
				case 3:
				Intent hospitalIntent = new Intent(yibao_muma.this, yibao_hospital.class);
				startActivity(hospitalIntent);
					break;	
					
				case 4:
				    Intent drugIntent = new Intent(yibao_muma.this, drug_select.class);
				   startActivity(drugIntent);
				    
					break;		
					
				// Any position outside 0 to 4 is ignored.
				default:
					break;
				}

			}

		});
		// Both selection callbacks are empty, so selecting an item has no effect until it is
		// clicked.
		carousel.setOnItemSelectedListener(new CarouselAdapter.OnItemSelectedListener() {

			@Override
			public void onItemSelected(CarouselAdapter<?> parent, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(CarouselAdapter<?> parent) {

			}

		});
	}

}
