package com.valtevio.ydtxcore.thread;

/**
 * Entry point to the process-wide thread service.
 */
public class ThreadServiceUtil {

	private ThreadServiceUtil() {
	}

	public static ThreadService get() {
		return AppThreadService.getService();
	}
}
