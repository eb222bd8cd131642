/*
 * Stand-in for the BOCOP open platform's logger (com.bocsoft.ofa.log.Logger): writes to the Android
 * log and keeps the last message in a file in the temporary folder.
 */
package com.bocsoft.ofa.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
	private static final File LAST_FILE = new File(System.getProperty("java.io.tmpdir"), "bocop_last.log");

	public static void e(Context context, String message) {
		Log.e(context.getClass().getSimpleName(), message);
		try (FileWriter writer = new FileWriter(LAST_FILE)) {
			writer.write(message);
		} catch (IOException e) {
			Log.e("Logger", e.toString());
		}
	}

	public static File getLastFile() {
		return LAST_FILE;
	}
}
