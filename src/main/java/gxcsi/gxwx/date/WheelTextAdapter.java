/*
 * Base for wheel adapters: subclasses give the item count and each index's text. getItem turns
 * that text into a centred black TextView, reusing cachedView when it is already a TextView.
 */
package gxcsi.gxwx.date;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字项：子类给出项数和每项的文字
 */
public abstract class WheelTextAdapter {
	private final Context context;
	/**
	 * Read on every getItem call, so setTextSize affects items built afterwards.
	 */
	private int textSize = 18;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setTextSize(textSize);
		view.setText(getItemText(index));
		return view;
	}
}
