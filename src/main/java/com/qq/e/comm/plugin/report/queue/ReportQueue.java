/*
 * Holds the static state of one shared report queue: a concurrent queue of CachedReport entries, a
 * pending counter, a sequence counter, a fair lock, started, flushing and enabled flags, a size
 * limit and a flush interval. The size limit and interval are read from the plugin data store when
 * the class loads. Each queue operation, from report and reportNow to persist, load, trim and
 * flush, forwards its arguments with its own fixed index to a gdtadv call and returns that call's
 * result. StatusLogTask checks connectivity and calls notifyFlush only on Wi-Fi or Ethernet.
 */
package com.qq.e.comm.plugin.report.queue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import yaq.gdtadv;

public class ReportQueue {

	private static final String logTag = "b";
	/**
	 * Read once at class load; falls back to 50 when the store has no value.
	 */
	private static final int maxQueueSize = PluginRuntime.getInstance().getDataStore()
			.getInt(decrypt_string.decrypt(new int[]{59136, 115, 107, 99, 99, 101, 114, 112, 99, 101}), 50);
	private static final AtomicInteger pendingCount = new AtomicInteger();
	private static final ConcurrentLinkedQueue<CachedReport> pendingQueue = new ConcurrentLinkedQueue<CachedReport>();
	private static final AtomicInteger sequence = new AtomicInteger();
	/**
	 * Passing true makes the lock fair, so waiting threads acquire it in arrival order.
	 */
	private static final Lock queueLock = new ReentrantLock(true);
	private static final AtomicBoolean started = new AtomicBoolean(false);
	private static final AtomicBoolean flushing = new AtomicBoolean(false);
	private static final AtomicBoolean enabled = new AtomicBoolean(false);
	/**
	 * The stored value is in minutes: the default 10 gives 10 * 60 * 1000 = 600000 ms. The
	 * multiplication by 60 runs in int before 1000L widens the product to long.
	 */
	private static final long intervalMillis = PluginRuntime.getInstance().getDataStore()
			.getInt(decrypt_string.decrypt(new int[]{54357, 37, 33, 37, 39, 37}), 10) * 60 * 1000L; // 默认10分钟
	/**
	 * Unlike the other shared fields, this one is neither atomic nor volatile.
	 */
	private static long lastFlushTime = 0;

	private static String encodeParams(Map<String, String> params) {
		// The result is cast to String, so any other returned type would throw ClassCastException
		// here.
		return (String) gdtadv.getobjresult(526, 1, params);
	}

	private static Map<String, String> decodeParams(String s) {
		// This is an unchecked cast to Map, so the key and value types are not verified at this
		// point.
		return (Map) gdtadv.getobjresult(527, 1, s);
	}

	static void flushQueue() {
		gdtadv.getVresult(528, 1);
	}

	private static void cacheReport(int type, String path, Map<String, String> customParams, int posId, int priority) {
		gdtadv.getVresult(529, 1, type, path, customParams, posId, priority);
	}

	public static void report(AdData2 d, String path, Map<String, String> map, int posId) {
		gdtadv.getVresult(530, 1, d, path, map, posId);
	}

	/**
	 * 是否可以上报
	 */
	private static boolean isAllowed(AdData2 d) {
		// gdtadv.getZresult returns the boolean directly, with no cast.
		return gdtadv.getZresult(531, 1, d);
	}

	static void persistQueue() {
		gdtadv.getVresult(532, 1);
	}

	/**
	 * 立即上报
	 */
	public static void reportNow(AdData2 adData, String path, Map<String, String> customParams, int posId) {
		gdtadv.getVresult(533, 1, adData, path, customParams, posId);
	}

	/**
	 * 判断是否需要丢弃上报信息
	 */
	private static boolean shouldDrop(AdData2 d) {
		return gdtadv.getZresult(534, 1, d);
	}

	static String getLogTag() {
		return (String) gdtadv.getobjresult(535, 1);
	}

	static void notifyFlush() {
		gdtadv.getVresult(536, 1);
	}

	private static void loadQueue() {
		gdtadv.getVresult(537, 1);
	}

	private static void scheduleFlush() {
		gdtadv.getVresult(538, 1);
	}

	private static void sendBatch() {
		gdtadv.getVresult(539, 1);
	}

	public static void start() {
		gdtadv.getVresult(540, 1);
	}

	public static void enable() {
		gdtadv.getVresult(541, 1);
	}

	public static void flushNow() {
		gdtadv.getVresult(542, 1);
	}

	private static void trimQueue() {
		gdtadv.getVresult(543, 1);
	}


	/**
	 * Runnable that decides, from the current connection, whether to request a flush.
	 */
	static final class StatusLogTask implements Runnable {
		@Override
		public void run() {

			if (!NetworkUtil.isNetworkConnected()) {// 断网跳过上报
				SdkLogger.log(ReportQueue.getLogTag(), decrypt_string.decrypt(new int[]{31867, 128413, 77738, 126390, 128942, 99191, 72091, 66346, 66215}));
				return;
			}

			// The network type is read from the plugin prefs, and its name is logged before the
			// decision.
			NetworkType type = PluginRuntime.getInstance().getPrefs().getNetworkType();
			String tag = ReportQueue.getLogTag();
			SdkLogger.log(tag, decrypt_string.decrypt(new int[]{14696, 110734, 92857, 108709, 111293, 116324, 83513, 83892, 96082, 82, 72, 77, 27}), type.name());

			// Mobile and other network types are only logged; a flush is requested only on Wi-Fi
			// or Ethernet.
			boolean flt = type == NetworkType.WIFI || type == NetworkType.ETHERNET;

			if (flt) {
				ReportQueue.notifyFlush();
			}
		}
	}
}
