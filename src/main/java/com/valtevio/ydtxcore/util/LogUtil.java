package com.valtevio.ydtxcore.util;

import android.util.Log;

/**
 * Logging for the network core.
 */
public class LogUtil {
	private static final String TAG = "ydtxcore";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(Throwable e) {
		Log.w(TAG, e);
	}
}
