/*
 * Stand-in for AndBase's carousel adapter (com.ab.view.carousel.CarouselViewAdapter): the given views.
 */
package com.ab.view.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class CarouselViewAdapter extends BaseAdapter {
	private final List<View> views;

	public CarouselViewAdapter(Context context, List<View> views, boolean loop) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}
}
