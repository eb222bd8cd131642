/*
 * Stand-in for the BOCOP open platform's unit helper (com.bocsoft.ofa.utils.DimensionPixelUtil).
 */
package com.bocsoft.ofa.utils;

import android.content.Context;

public class DimensionPixelUtil {
	public static float dip2px(Context context, float dip) {
		return dip * context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
