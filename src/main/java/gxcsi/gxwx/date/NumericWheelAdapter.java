/*
 * Wheel adapter for an inclusive run of integers: index i shows minValue + i, passed through
 * format when one is given. With 1, 12 and "%02d", it has 12 items and index 0 reads "01".
 */
package gxcsi.gxwx.date;

import android.content.Context;

/**
 * 数字滚轮：minValue 到 maxValue，按 format 显示
 */
public class NumericWheelAdapter extends WheelTextAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		int value = minValue + index;
		return format == null ? Integer.toString(value) : String.format(format, value);
	}
}
