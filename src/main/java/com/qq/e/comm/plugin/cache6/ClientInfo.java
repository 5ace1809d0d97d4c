/*
 * Static helpers around client information for ad requests: typed writes through a Context and
 * uri, saving bitmaps, reading fields from JSON, and flag, token and version queries. Two feature
 * switches are read from the plugin data store once, when the class loads. Two volatile fields
 * start as null and hold values that may be read from several threads. Every method except the two
 * SDK version getters passes its arguments to gdtadv and returns the result unchanged, and the
 * private constructor means the class is never instantiated.
 */
package com.qq.e.comm.plugin.cache6;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdSpec;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;

import yaq.gdtadv;

public class ClientInfo {
	
	/**
	 * Evaluated once at class load. It is true only when the stored value equals 1, which is also
	 * the fallback, so a missing entry leaves it on.
	 */
	private static final boolean enabledA = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{13932, 5, 31, 15, 10, 27, 9}), 1) == 1;
	/**
	 * Same rule as enabledA with another stored key: any stored value other than 1, such as 0 or
	 * 2, turns it off.
	 */
	private static final boolean enabledB = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{37324, 171, 186, 170, 187, 169}), 1) == 1;
	/**
	 * Boxed and volatile, so it can start as null and a write made on one thread is seen by others
	 * without locking.
	 */
	private static volatile Boolean cachedFlag;
	private static volatile Integer cachedValue;

	/**
	 * Private and empty, so callers use the static methods only.
	 */
	private ClientInfo() {
	}

	public static int queryInt(Context context, String uri, String seed) {
		return gdtadv.getIresult(54, 1, context, uri, seed);
	}

	private static int putInt(Context context, String uri, String tag, String value, String key, int defaultValue) {
		return gdtadv.getIresult(55, 1, context, uri, tag, value, key, defaultValue);
	}

	private static int putBoolean(Context context, String uri, String tag, String value, String key, boolean defaultValue) {
		return gdtadv.getIresult(56, 1, context, uri, tag, value, key, defaultValue);
	}

	private static int putBytes(Context context, String uri, String tag, String value, String key, byte[] data) {
		return gdtadv.getIresult(57, 1, context, uri, tag, value, key, data);
	}

	private static int hashOf(Object o) {
		return gdtadv.getIresult(58, 1, o);
	}

	private static int compareObjects(Object obj1, Object obj2) {
		return gdtadv.getIresult(59, 1, obj1, obj2);
	}

	private static int matchesName(Object obj, String name) {
		return gdtadv.getIresult(60, 1, obj, name);
	}

	public static int saveBitmap(String key, String tag, String value, String uri, Bitmap bmp) {
		return gdtadv.getIresult(61, 1, key, tag, value, uri, bmp);
	}

	private static int readIntField(JSONObject json, int offset) {
		return gdtadv.getIresult(62, 1, json, offset);
	}

	private static Pair<Integer, Object> readPair(Context context, String key) {
		return (Pair) gdtadv.getobjresult(63, 1, context, key);
	}

	public static Pair<Integer, Boolean> parseFlags(JSONObject json) {
		return (Pair) gdtadv.getobjresult(64, 1, json);
	}

	private static Object wrapBytes(String key, String uri, String tag, byte[] data) {
		return gdtadv.getobjresult(65, 1, key, uri, tag, data);
	}

	public static String getToken() {
		return (String) gdtadv.getobjresult(66, 1);
	}

	/**
	 * CacheTask passes the AdSpec parsed from the response and feeds the returned JSON into
	 * readCount.
	 */
	public static JSONObject buildInfo(AdSpec adSpec) {
		return (JSONObject) gdtadv.getobjresult(67, 1, adSpec);
	}

	public static boolean applyFlag(boolean flag) {
		return gdtadv.getZresult(68, 1, flag);
	}

	public static int getCount() {
		return gdtadv.getIresult(69, 1);
	}

	/**
	 * CacheTask calls this with offset 2 on buildInfo's output and passes the returned int to
	 * CacheManager as the load result.
	 */
	public static int readCount(JSONObject json, int offset) {
		return gdtadv.getIresult(70, 1, json, offset);
	}

	public static Boolean readFlag(boolean flag) {
		return (Boolean) gdtadv.getobjresult(71, 1, flag);
	}

	public static String getKey() {
		return (String) gdtadv.getobjresult(72, 1);
	}

	public static JSONObject getDefaults() {
		return (JSONObject) gdtadv.getobjresult(73, 1);
	}

	public static int getVersion() {
		return gdtadv.getIresult(74, 1);
	}

	private static Integer getCachedValue() {
		return (Integer) gdtadv.getobjresult(75, 1);
	}

	public static void reset() {
		gdtadv.getVresult(76, 1);
	}

	/**
	 * Both version getters read SDKStatus directly instead of going through gdtadv.
	 */
	public static String getSdkVersion() {
		return com.qq.e.comm.managers.status.SDKStatus.getSDKVersion();
	}

	public static int getPluginVersion() {
		return com.qq.e.comm.managers.status.SDKStatus.getPluginVersion();
	}
}
