/*
 * Wheel adapter over a fixed array: the item count is the array's length and each item's text is
 * that element's toString.
 */
package gxcsi.gxwx.date;

import android.content.Context;

/**
 * 数组滚轮
 */
public class ArrayWheelAdapter<T> extends WheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
