/*
 * Holds in-memory JSON arrays per key, plus sets of pending and failed keys, in a single lazily
 * created instance whose size limit comes from stored configuration. The work of most methods is
 * done by gdtadv, which receives the receiver and the arguments and supplies the result. The
 * static helpers that take a CacheManager let CacheTask and FileCheckCallback in this package act
 * on a manager. Outside callers use load, save, getArray and isEnabled.
 */
package com.qq.e.comm.plugin.cache6;

import android.database.Cursor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class CacheManager {
	
	/**
	 * Cached arrays keyed by string, created empty with the manager.
	 */
	private final Map<String, JSONArray> jsonCache = new HashMap<>();
	/**
	 * Keys paired with failedKeys; both start empty and are final, so their contents change but
	 * the sets are never replaced.
	 */
	private final Set<String> pendingKeys = new HashSet<>();
	private final Set<String> failedKeys = new HashSet<>();
	private final int limit;
	private final boolean enabled;
	private long lastUpdateTime;

	private CacheManager() {
		// Reads a stored int and passes 1 as the fallback; the key is produced at runtime by
		// decrypt_string.
		int configValue = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{13771, 188, 172, 187, 175, 174}), 1);
		// Values of 2 or less become the limit directly. Larger values are used as a ConfigCenter
		// key with fallback 1, so a stored 5 looks up the setting named "5".
		limit = configValue > 2 ? ConfigCenter.getInstance().getInt(String.valueOf(configValue), 1) : configValue;
		// A limit of 0 or below turns caching off. With the fallback value 1 the limit is 1 and
		// caching is on.
		enabled = limit > 0;
	}

	/**
	 * CacheTask calls this with 0 when it finds a spec's keys already pending.
	 */
	static long updateLastTime(CacheManager manager, long timestamp) {
		return gdtadv.getJresult(33, 1, manager, timestamp);
	}

	public static CacheManager getInstance() {
		return (CacheManager) gdtadv.getobjresult(34, 1);
	}

	private File getFile(String key) {
		return (File) gdtadv.getobjresult(35, 0, this, key);
	}

	private String buildKey(String adKey, String posKey) {
		return (String) gdtadv.getobjresult(36, 0, this, adKey, posKey);
	}

	private JSONObject readJson(File file, String adKey, String posKey, Cursor cursor) {
		return (JSONObject) gdtadv.getobjresult(37, 0, this, file, adKey, posKey, cursor);
	}

	private void reportLoad(long startTime, int value, ReportParams params) {
		gdtadv.getVresult(38, 0, this, startTime, value, params);
	}

	static void startLoadReport(CacheManager manager, long startTime, int value, ReportParams params) {
		gdtadv.getVresult(39, 1, manager, startTime, value, params);
	}

	/**
	 * FileCheckCallback calls this only after the last file of a batch has matched its MD5.
	 */
	static void storeArray(CacheManager manager, String key, JSONArray array) {
		gdtadv.getVresult(40, 1, manager, key, array);
	}

	/**
	 * FileCheckCallback calls this with success, start time, batch index and error code: 8 for an
	 * MD5 mismatch, or the downloader's own code on failure.
	 */
	static void reportDownloadResult(CacheManager manager, boolean success, long time, int type, int code) {
		gdtadv.getVresult(41, 1, manager, success, time, type, code);
	}

	private void storeJson(String key, JSONArray array) {
		gdtadv.getVresult(42, 0, this, key, array);
	}

	private void reportResult(boolean success, long time, int type, int code) {
		gdtadv.getVresult(43, 0, this, success, time, type, code);
	}

	static boolean checkPending(CacheManager manager, String adKey, String posKey) {
		return gdtadv.getZresult(44, 1, manager, adKey, posKey);
	}

	private JSONArray getJsonArray(String key) {
		return (JSONArray) gdtadv.getobjresult(45, 0, this, key);
	}

	/**
	 * CacheTask calls this after every load that was not cut short by checkPending.
	 */
	static void recordFailed(CacheManager manager, String adKey, String posKey) {
		gdtadv.getVresult(46, 1, manager, adKey, posKey);
	}

	private void putArray(String key, JSONArray array) {
		gdtadv.getVresult(47, 0, this, key, array);
	}

	private boolean isPending(String adKey, String posKey) {
		return gdtadv.getZresult(48, 0, this, adKey, posKey);
	}

	private void markFailed(String adKey, String posKey) {
		gdtadv.getVresult(49, 0, this, adKey, posKey);
	}

	public void load(String adKey, String posKey, Cursor cursor) {
		gdtadv.getVresult(50, 0, this, adKey, posKey, cursor);
	}

	public void save(JSONObject json, String requestId, AdType adType) {
		gdtadv.getVresult(51, 0, this, json, requestId, adType);
	}

	public JSONArray getArray(String adKey, String posKey) {
		return (JSONArray) gdtadv.getobjresult(52, 0, this, adKey, posKey);
	}

	public boolean isEnabled() {
		return gdtadv.getZresult(53, 0, this);
	}

	/**
	 * Class-holder idiom: the JVM initialises CacheHolder once, thread-safely, on its first use,
	 * so INSTANCE is built at that point and not when CacheManager loads.
	 */
	private static class CacheHolder {
		private static final CacheManager INSTANCE = new CacheManager();
	}
}
