/*
 * Stand-in for the BOCOP open platform's crash handler (com.bocsoft.ofa.utils.BocopCrashHandler):
 * only its listener type, which MyApplication implements.
 */
package com.bocsoft.ofa.utils;

import android.content.Context;

public class BocopCrashHandler {
	public interface OnCrashedListener {
		void onCrashed(Context context, String crashInfo);
	}
}
