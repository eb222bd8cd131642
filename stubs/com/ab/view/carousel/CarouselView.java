/*
 * Stand-in for AndBase's carousel view (com.ab.view.carousel.CarouselView): shows the adapter's item
 * views side by side and reports the tapped one by its position.
 */
package com.ab.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CarouselView extends CarouselAdapter<CarouselViewAdapter> {

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(CarouselViewAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, this);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(CarouselView.this, item, position, position);
					}
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(CarouselView.this, item, position, position);
					}
				}
			});
			addView(item);
		}
	}
}
