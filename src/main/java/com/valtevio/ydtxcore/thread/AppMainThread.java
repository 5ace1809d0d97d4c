package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to the main looper.
 */
public class AppMainThread extends Handler {

	public AppMainThread() {
		super(Looper.getMainLooper());
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
