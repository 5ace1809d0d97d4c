/*
 * Logging helper that joins any number of arguments into one message and writes it to Android's
 * log at info or error level. It logs only while the static open flag is true.
 * printCallStackByThrowable logs the current call stack at info level.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

public class LogUtils {

	private static final String TAG = "okhttpLib";
	private static boolean open = true;

	public static void i(Object... args) {
		if (open) {
			String message = buildStr(args);
			Log.i(decrypt_string.decrypt(new int[]{22468, 171, 175, 172, 176, 176, 180, 136, 173, 166}), message);
		}
	}

	public static void e(Object... args) {
		if (open) {
			String message = buildStr(args);
			Log.e(decrypt_string.decrypt(new int[]{40066, 237, 233, 234, 246, 246, 242, 206, 235, 224}), message);
		}
	}

	public static void printCallStackByThrowable() {
		if (open) {
			// A fresh Throwable captures the stack at this call, so the trace starts in this
			// method.
			i(Log.getStackTraceString(new Throwable()));
		}
	}

	private static String buildStr(Object... args) {
		StringBuilder sb = new StringBuilder();
		int len;
		// len and len1 both hold args.length. The separator goes only between items, so three args
		// get two separators. A null arg is appended as "null".
		for (int j = 0, len1 = len = args.length; j < len1; j++) {
			Object arg = args[j];
			sb.append(arg);
			if (j < len - 1)
				sb.append(decrypt_string.decrypt(new int[]{17029, 165, 169, 165}));
		}
		return sb.toString();
	}

}
