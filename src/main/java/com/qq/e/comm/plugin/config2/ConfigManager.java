/*
 * Keeps several layered configuration stores and answers key lookups by checking them in a fixed
 * priority order, from edge-analytics values down to built-in defaults. The constructor reads the
 * local text file and the remote, session and edge entries through ConfigFallback, then sets
 * initialized. After that, a new remote config also pushes its keys into SwitchManager and
 * EdgeAnalyticsConfig2. The setters save the raw content through ConfigFallback first and only
 * decode it and swap the in-memory store when that save returns true. Two-argument lookups try
 * nested per-placement values first, then fall back to the single-key chain.
 */
package com.qq.e.comm.plugin.config2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.cache4.SwitchManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigManager {

	/**
	 * Name that came with the current remote entry, from the constructor's load or
	 * setRemoteConfig.
	 */
	private String remoteName;

	/**
	 * Set from the session entry loaded at construction or by loadEncryptedFile, together with
	 * cacheName; stays null when no session entry exists.
	 */
	protected JsonDataStore memoryCache;
	protected JsonWrapper remoteCache;

	/**
	 * Starts empty and is replaced only by loadSessionFile; loadSessionCache fills memoryCache,
	 * not this field.
	 */
	private JsonDataStore sessionCache;
	/**
	 * In-memory store written by the putValue overloads; in both lookup chains it ranks below
	 * sessionCache and memoryCache.
	 */
	private final JsonDataStore fileCache;
	private String localConfigData;
	protected EdgeCache edgeCache;
	private final LocalCache localCache;
	private final DeviceCache deviceCache;
	protected String cacheName;
	/**
	 * Gates putAll in setRemoteCache, so the remote entry read during construction is not pushed
	 * into SwitchManager or EdgeAnalyticsConfig2 until refresh() is called.
	 */
	private boolean initialized;
	private Context appContext;
	private final JsonWrapper defaultCache; // 默认配置

	private String cacheDirName;
	private String apiKey = decrypt_string.decrypt(new int[]{2096});

	public ConfigManager(Context context) {
		this.appContext = context;
		this.sessionCache = new JsonDataStore();
		this.fileCache = new JsonDataStore();
		this.defaultCache = new DefaultConfig();
		this.edgeCache = new EdgeCache();
		this.localCache = new LocalCache();
		this.deviceCache = new DeviceCache();
		// Directory name that loadLocalConfig and setLocalConfig pass to Context.getDir; it must
		// be set before loadLocalConfig runs.
		cacheDirName = FileUtils2.resolvePath(decrypt_string.decrypt(new int[]{60507, 62, 4, 42, 42, 4, 56, 52, 54, 4, 40, 62, 47, 47, 50, 53, 60}));
		loadLocalConfig();
		// Runs while initialized is still false, so setRemoteCache only stores the entry here and
		// does not call putAll.
		loadRemoteCache();
		loadSessionCache();
		loadEdgeCache();
		initialized = true;
	}

	/**
	 * Joins the given string, a fixed separator and the ad type's code into one key.
	 */
	public static String buildKey(String string, AdType adType) {
		return string + decrypt_string.decrypt(new int[]{31558, 25}) + adType.getCode();
	}

	private void prepareKey(String string) {
	}

	/**
	 * A found entry replaces memoryCache and cacheName; a miss is only logged and leaves
	 * memoryCache null.
	 */
	private void loadSessionCache() {
		ConfigFallback.Entry<JsonDataStore> sessionEntry = ConfigFallback.loadSessionEntry(appContext);
		if (sessionEntry != null) {
			this.setMemoryCache(sessionEntry.getName(), sessionEntry.getData());
		} else {
			GDTLogger.d(decrypt_string.decrypt(new int[]{44893, 17, 50, 60, 57, 125, 17, 50, 62, 60, 49, 125, 25, 24, 11, 125, 30, 49, 50, 40, 57, 125, 46, 56, 41, 41, 52, 51, 58, 125, 59, 60, 52, 49}));
		}
	}

	private void setMemoryCache(String filename, JsonDataStore memoryCache) {
		this.cacheName = filename;
		this.memoryCache = memoryCache;
	}

	/**
	 * A miss keeps the empty EdgeCache created in the constructor, so the lookups never see a null
	 * edgeCache from this path.
	 */
	private void loadEdgeCache() {
		ConfigFallback.Entry<EdgeCache> edgeEntry = ConfigFallback.loadEdgeEntry(appContext);
		if (edgeEntry != null) {
			this.setEdgeCache(edgeEntry.getName(), edgeEntry.getData());
		} else {
			GDTLogger.d(decrypt_string.decrypt(new int[]{30645, 249, 218, 212, 209, 149, 249, 218, 214, 212, 217, 149, 241, 240, 227, 149, 246, 217, 218, 192, 209, 149, 198, 208, 193, 193, 220, 219, 210, 149, 211, 212, 220, 217}));
		}
	}

	private void setEdgeCache(String fileName, EdgeCache edgeCache) {
		this.edgeCache = edgeCache;
	}

	/**
	 * Reads the whole local file as text into localConfigData; any Throwable, such as a missing
	 * file, leaves it null.
	 */
	private void loadLocalConfig() {
		// 加载本地数据缓存
		File cacheDir;
		try {
			cacheDir = this.appContext.getDir(this.cacheDirName, 0);
			String localName = decrypt_string.decrypt(new int[]{25868, 107, 104, 120, 83, 127, 121, 101, 104});
			this.localConfigData = FileUtils2.readText(new File(cacheDir, localName));
		} catch (Throwable e) {
			this.localConfigData = null;
			GDTLogger.d(decrypt_string.decrypt(new int[]{59656, 65, 71, 40, 77, 112, 107, 109, 120, 124, 97, 103, 102, 40, 127, 96, 97, 100, 109, 40, 100, 103, 105, 108, 97, 102, 111, 40, 123, 125, 97, 108}));
		}

	}

	private void loadRemoteCache() {
		ConfigFallback.Entry<JsonWrapper> remoteEntry = ConfigFallback.loadRemoteEntry(this.appContext);
		if (remoteEntry != null) {
			this.setRemoteCache(remoteEntry.getName(), remoteEntry.getData());
		} else {
			GDTLogger.d(decrypt_string.decrypt(new int[]{27244, 32, 3, 13, 8, 76, 32, 3, 15, 13, 0, 76, 63, 40, 39, 76, 47, 0, 3, 25, 8, 76, 31, 9, 24, 24, 5, 2, 11, 76, 10, 13, 5, 0}));
		}
	}

	/**
	 * Once construction has finished, a non-null config clears the SwitchManager and
	 * EdgeAnalyticsConfig2 state and registers every top-level key again.
	 */
	private void setRemoteCache(String string, JsonWrapper jw) {
		this.remoteName = string;
		this.remoteCache = jw;
		if (this.initialized && jw != null) {
			this.putAll(jw.getJson(), true);
		}
	}

	/**
	 * The raw text is persisted first; only when saveRemote returns true is it decoded and
	 * applied. An encoding failure is logged and the previous remoteCache stays in use.
	 */
	public void setRemoteConfig(String s, String raw) {
		if (ConfigFallback.saveRemote(this.appContext, s, raw)) {
			try {
				this.setRemoteCache(s, new JsonWrapper(ConfigFallback.decodeContent(raw)));
			} catch (UnsupportedEncodingException e) {
				SdkLogger.log(e.getMessage(), e);
			}
		}
	}

	/**
	 * The second argument is a sub-key, not a default, so a missing value gives null.
	 */
	public String getStringOrDefault2(String string, String string1) {
		return this.getString(string, string1, (String) null);
	}

	/**
	 * Only an Integer value is returned; a Long, or a String such as "5", falls back to
	 * defaultVal.
	 */
	public int getInt(String string, int defaultVal) {
		this.prepareKey(string);
		Object val = this.getValue(string);
		return val != null && val instanceof Integer ? (Integer) val : defaultVal;
	}

	public int getInt(String key, String subKey, int defaultValue) {
		Object val = this.getValue(key, subKey);
		return val != null && val instanceof Integer ? ((Integer) val).intValue() : defaultValue;
	}

	/** Other names that callers use for the per-placement reads getInt(key, subKey, default) and getString. */
	public int getPosInt(String key, String subKey, int defaultValue) {
		return getInt(key, subKey, defaultValue);
	}

	public int getPlacementInt(String key, String subKey, int defaultValue) {
		return getInt(key, subKey, defaultValue);
	}

	public int getIntValue(String key, String subKey, int defaultValue) {
		return getInt(key, subKey, defaultValue);
	}

	public String getPlacementString(String key, String subKey) {
		return getStringOrDefault2(key, subKey);
	}

	public String get(String key, String subKey, String defaultValue) {
		return getString(key, subKey, defaultValue);
	}

	/**
	 * Any non-null value is turned into text, so an Integer 5 gives "5".
	 */
	public String getStringOrDefault(String string, String defaultValue) {
		this.prepareKey(string);
		Object val = this.getValue(string);
		if (val == null) {
			return defaultValue;
		}

		return val.toString();
	}

	/** Other names callers use: getString(key, default) and getString(key). */
	public String getString(String key, String defaultValue) {
		return getStringOrDefault(key, defaultValue);
	}

	public String getString(String key) {
		return getStringOrNull(key);
	}

	public String getStringOrNull(String string) {
		this.prepareKey(string);
		Object val = this.getValue(string);
		return val == null ? null : val.toString();
	}

	public Object getLocalValue(String key) {
		return this.localCache.get(key);
	}

	/**
	 * Order: EdgeAnalyticsConfig2, localCache, edgeCache, sessionCache, memoryCache and fileCache,
	 * each asked for key under default1. On a full miss it tries getValue(key), which is the only
	 * way deviceCache, remoteCache and defaultCache are reached. An empty key gives null, and an
	 * empty sub-key goes straight to the single-key chain. A Throwable gives null without that
	 * fallback.
	 */
	public Object getValue(String key, String default1) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else if (TextUtils.isEmpty(default1)) {
			return this.getValue(key);
		} else {
			try {
				Object edgeVal = EdgeAnalyticsConfig2.getCachedValue(key, default1);
				if (edgeVal != null) {
					return edgeVal;
				} else {
					Object val = this.localCache.get(key, default1);
					if (val != null) {
						return val;
					} else if (this.edgeCache != null && (val = this.edgeCache.get(key, default1)) != null) {
						return val;
					} else {
						if (null != this.sessionCache && (val = this.sessionCache.getNested(key, default1)) != null) {
							return val;
						} else if (this.memoryCache != null && (val = this.memoryCache.getNested(key, default1)) != null) {
							return val;
						} else {
							if (null != this.fileCache && (val = this.fileCache.getNested(key, default1)) != null) {
								return val;
							} else {
								return this.getValue(key);
							}
						}
					}
				}
			} catch (Throwable throwable) {
				GDTLogger.d(decrypt_string.decrypt(new int[]{64103, 34, 31, 4, 2, 23, 19, 14, 8, 9, 71, 14, 9, 71, 20, 2, 19, 19, 14, 9, 0, 42, 6, 9, 6, 0, 2, 21, 73, 0, 2, 19, 33, 8, 21, 55, 11, 6, 4, 2, 10, 2, 9, 19}));
				return null;
			}
		}
	}

	/**
	 * Order: EdgeAnalyticsConfig2, deviceCache, sessionCache, memoryCache, fileCache, remoteCache,
	 * then defaultCache. The first non-null value wins, and null means every store missed. Any
	 * Throwable is logged and gives null.
	 */
	public Object getValue(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			try {
				Object eacVal = EdgeAnalyticsConfig2.getCachedValue(key, (String) null);
				if (eacVal != null) {
					return eacVal;
				}

				Object val = this.deviceCache.get(key);
				if (val != null) {
					return val;
				}

				if (null != this.sessionCache) {
					val = this.sessionCache.optValue(key);
					if (val != null) {
						return val;
					}
				}

				if (null != this.memoryCache) {
					val = this.memoryCache.optValue(key);
					if (val != null) {
						return val;
					}
				}

				if (null != this.fileCache) {
					val = this.fileCache.optValue(key);
					if (val != null) {
						return val;
					}
				}

				if (null != this.remoteCache) {
					val = this.remoteCache.optValue(key);
					if (val != null) {
						return val;
					}
				}

				if (null != this.defaultCache) {
					val = this.defaultCache.optValue(key);
				}

				return val;
			} catch (Throwable throwable) {
				GDTLogger.d(decrypt_string.decrypt(new int[]{19635, 246, 203, 208, 214, 195, 199, 218, 220, 221, 147, 218, 221, 147, 192, 214, 199, 199, 218, 221, 212, 254, 210, 221, 210, 212, 214, 193, 157, 212, 214, 199, 147, 224, 214, 199, 199, 218, 221, 212, 147, 213, 220, 193, 147, 216, 214, 202}));
				return null;
			}

		}
	}

	/**
	 * Saves the encrypted text as the session entry, then decodes it into a new memoryCache under
	 * fileName. If saveSession returns false, nothing in memory changes.
	 */
	public void loadEncryptedFile(String fileName, String encryptedContent) {
		if (ConfigFallback.saveSession(this.appContext, fileName, encryptedContent)) {
			try {
				this.setMemoryCache(fileName, new JsonDataStore(ConfigFallback.decodeContent(encryptedContent)));
			} catch (UnsupportedEncodingException e) {
				SdkLogger.log(e.getMessage(), e);
			}
		}

	}

	/**
	 * Pushes the current remote config's keys again, with a clear first. This is the step that
	 * applies the remote entry loaded during construction.
	 */
	public void refresh() {
		JsonWrapper remote = this.remoteCache;
		if (remote != null) {
			putAll(remote.getJson(), true);
		}
	}

	/**
	 * A null or empty object returns early, before any clearing. Each value is passed on as text,
	 * so a nested object arrives as its JSON string. If a key throws, keys registered before it
	 * stay registered and the error is logged.
	 */
	protected final void putAll(JSONObject json, boolean clearBeforePut) {
		if (null != json && json.length() != 0) {
			try {
				if (clearBeforePut) {
					SwitchManager.clearFlags();
					EdgeAnalyticsConfig2.clearAll();
				}
				Iterator<String> keys = json.keys();

				while (keys.hasNext()) {
					String key = keys.next();
					String value = json.optString(key);
					SwitchManager.recordNumericKey(key);
					EdgeAnalyticsConfig2.registerReport(key, value);
				}
			} catch (Throwable throwable) {
				SdkLogger.log(decrypt_string.decrypt(new int[]{62881, 209, 192, 211, 210, 196, 226, 205, 206, 212, 197, 242, 197, 202, 242, 196, 213, 213, 200, 207, 198, 210, 129, 196, 211, 211, 206, 211}), throwable);
			}
		}
	}

	/**
	 * Both arguments empty clears the stored edge config and resets to an empty EdgeCache. If only
	 * one is empty, it still goes to saveEdge.
	 */
	public void setEdgeConfig(String fileName, String content) {
		if (TextUtils.isEmpty(fileName) && TextUtils.isEmpty(content)) {
			ConfigFallback.clearEdgeConfig(this.appContext);
			this.edgeCache = new EdgeCache();
		} else if (ConfigFallback.saveEdge(this.appContext, fileName, content)) {
			try {
				this.setEdgeCache(fileName, new EdgeCache(ConfigFallback.decodeContent(content)));
			} catch (UnsupportedEncodingException e) {
				SdkLogger.log(e.getMessage(), e);
			}
		}

	}

	public String getCacheName() {
		return this.cacheName;
	}

	/**
	 * A null object passes null to both deviceCache and localCache. A missing sub-object also
	 * passes null, because optJSONObject returns null.
	 */
	public void updateFromJson(String key, JSONObject string) {
		SdkLogger.log(decrypt_string.decrypt(new int[]{33943, 243, 254, 228, 231, 251, 246, 238, 183, 244, 248, 249, 241, 254, 240, 183, 178, 228}), new Object[]{string});
		if (string == null) {
			this.deviceCache.update((JSONObject) null);
			this.localCache.update(key, (JSONObject) null);
		} else {
			this.deviceCache.update(string.optJSONObject(decrypt_string.decrypt(new int[]{51585, 224, 241, 241})));
			this.localCache.update(key, string.optJSONObject(decrypt_string.decrypt(new int[]{21473, 145, 141, 128, 130, 132, 140, 132, 143, 149})));
		}

	}

	public String getApiKey() {
		return apiKey;
	}

	public String getLocalConfig() {
		return localConfigData;
	}

	public String getDirName() {
		return this.cacheDirName;
	}

	/**
	 * Updates the in-memory copy before writing, so getLocalConfig returns the new text even if
	 * the file write does not succeed.
	 */
	public void setLocalConfig(String string) {
		this.localConfigData = string;
		File f = new File(this.appContext.getDir(this.cacheDirName, 0), decrypt_string.decrypt(new int[]{61124, 163, 160, 176, 155, 183, 177, 173, 160}));
		FileUtils2.writeTextFile(f, localConfigData);
	}

	public String getString(String key, String key2, String defaultValue) {
		Object val = this.getValue(key, key2);
		return val == null ? defaultValue : val.toString();
	}

	/** A placement's own config object (what getValue(key, placementId) reads); null removes it. */
	public void setPlacementConfig(String placementId, JSONObject config) {
		this.localCache.update(placementId, config);
	}

	public JSONObject getPlacementConfig(String placementId) {
		return this.localCache.getGroup(placementId);
	}

	public String getRemoteName() {
		return this.remoteName;
	}

	/**
	 * Top-level write into fileCache; the two-argument getValue reads values stored by the
	 * three-argument overload below.
	 */
	public void putValue(String key, Object value) {
		this.fileCache.put(key, value);
	}

	public void putValue(String key, Object value, String default1) {
		this.fileCache.putNested(key, value, default1);
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * Not persisted here. Empty content swaps in an empty store, which drops earlier session
	 * values. A decode failure throws before the assignment, so the previous sessionCache stays.
	 */
	public void loadSessionFile(String content) {
		try {
			JsonDataStore ds = new JsonDataStore();
			if (!TextUtils.isEmpty(content)) {
				ds = new JsonDataStore(ConfigFallback.decodeContent(content));
			}

			this.sessionCache = ds;
		} catch (Throwable e) {
			GDTLogger.d(decrypt_string.decrypt(new int[]{44603, 126, 67, 88, 94, 75, 79, 82, 84, 85, 27, 76, 83, 82, 87, 94, 27, 78, 75, 95, 90, 79, 94, 27, 120, 84, 85, 79, 94, 67, 79, 27, 104, 94, 79, 79, 82, 85, 92}));
		}

	}
}
