/*
 * Keeps two process-wide ConfigEntry objects in static fields and moves them between a server JSON
 * response (parseSettings), local preferences (loadSettings and saveSettings) and callers (the two
 * getters). parseSettings and loadSettings replace an entry only when its own source is present or
 * parses. A missing or malformed part therefore keeps whatever entry was there before.
 * saveSettings writes only non-null entries, each under its own preference key. The getters hand
 * out a fresh entry with constructor defaults when nothing has been loaded yet.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettingsManager {
	/**
	 * Null until loaded or parsed; the entries are replaced as a whole and never changed in place,
	 * since ConfigEntry has no setters.
	 */
	private static ConfigEntry primarySettings;
	private static ConfigEntry secondarySettings;

	/**
	 * 从本地存储恢复配置缓存。
	 */
	public static void loadSettings(PrefsHandle prefs) {
		String prefsName = decrypt_string.decrypt(new int[]{48355});
		String key1 = decrypt_string.decrypt(new int[]{2441, 234, 232, 234, 225, 236, 214, 250, 253, 251, 232, 253, 236, 238, 240, 214, 251, 236, 254, 232, 251, 237});
		try {
			// The stored string is parsed as a JSON object. A JSONException leaves primarySettings
			// as it was and moves on to the second key.
			String rawA = prefs.getString(key1, prefsName);
			JSONObject objA = new JSONObject(rawA);
			primarySettings = new ConfigEntry(objA);
		} catch (JSONException ignored) {
		}
		String key2 = decrypt_string.decrypt(new int[]{27947, 72, 74, 72, 67, 78, 116, 88, 95, 89, 74, 95, 78, 76, 82, 116, 77, 94, 71, 71});
		try {
			// Handled separately, so a bad first value does not stop the second one from loading.
			String rawB = prefs.getString(key2, prefsName);
			JSONObject objB = new JSONObject(rawB);
			secondarySettings = new ConfigEntry(objB);
		} catch (JSONException ignored) {
		}
	}

	/**
	 * 将当前配置写入本地存储。
	 */
	public static void saveSettings(PrefsHandle prefs) {
		// A null entry is skipped, so any string already stored under that key stays as it is.
		if (primarySettings != null) {
			String key1 = decrypt_string.decrypt(new int[]{34265, 186, 184, 186, 177, 188, 134, 170, 173, 171, 184, 173, 188, 190, 160, 134, 171, 188, 174, 184, 171, 189});
			String raw1 = primarySettings.toJsonString();
			prefs.putString(key1, raw1);
		}
		if (secondarySettings != null) {
			String key2 = decrypt_string.decrypt(new int[]{27434, 73, 75, 73, 66, 79, 117, 89, 94, 88, 75, 94, 79, 77, 83, 117, 76, 95, 70, 70});
			String raw2 = secondarySettings.toJsonString();
			prefs.putString(key2, raw2);
		}
	}

	/**
	 * 返回主配置对象，若未加载则返回空对象。
	 */
	public static ConfigEntry getPrimarySettings() {
		// The fallback is built from an empty, non-null JSON object, so it carries the parsed
		// defaults (1, 1, -1, 1, 0, false) rather than zeros. A new instance is made on every call
		// and is not kept in the field.
		return primarySettings == null ? new ConfigEntry(new JSONObject()) : primarySettings;
	}

	/**
	 * 返回副配置对象，若未加载则返回空对象。
	 */
	public static ConfigEntry getSecondarySettings() {
		return secondarySettings == null ? new ConfigEntry(new JSONObject()) : secondarySettings;
	}

	/**
	 * 解析配置 JSON，并更新内存中的配置。
	 */
	public static void parseSettings(JSONObject root) {
		// root must be non-null; a missing list object makes the call do nothing.
		JSONObject listObj = root.optJSONObject(decrypt_string.decrypt(new int[]{64206, 175, 190, 190, 145, 173, 161, 163, 163, 161, 160, 145, 173, 161, 160, 168, 167, 169}));
		if (listObj == null) {
			return;
		}
		JSONObject aObj = listObj.optJSONObject(decrypt_string.decrypt(new int[]{26908, 127, 125, 127, 116, 121, 67, 111, 104, 110, 125, 104, 121, 123, 101, 67, 110, 121, 107, 125, 110, 120}));
		// Each entry is replaced only when its own sub-object is present, so a partial response
		// updates one entry and keeps the other.
		if (aObj != null) {
			primarySettings = new ConfigEntry(aObj);
		}
		JSONObject bObj = listObj.optJSONObject(decrypt_string.decrypt(new int[]{18646, 181, 183, 181, 190, 179, 137, 165, 162, 164, 183, 162, 179, 177, 175, 137, 176, 163, 186, 186}));
		if (bObj != null) {
			secondarySettings = new ConfigEntry(bObj);
		}
	}

	public static class ConfigEntry {
		private boolean flag;
		private int firstValue;
		private int secondValue;
		private int thirdValue;
		private int fourthValue;
		private int fifthValue;

		public ConfigEntry(JSONObject json) {
			// A null object leaves every field at 0 or false, which differs from the defaults
			// applied below for an empty object.
			if (json == null) {
				return;
			}
			firstValue = json.optInt(decrypt_string.decrypt(new int[]{55515, 188, 190, 175, 132, 175, 162, 171, 190}), 1);
			secondValue = json.optInt(decrypt_string.decrypt(new int[]{22240, 141, 129, 152, 191, 131, 143, 149, 142, 148}), 1);
			// Defaults to -1, unlike the first, second and fourth values, which default to 1.
			thirdValue = json.optInt(decrypt_string.decrypt(new int[]{53768, 123, 124, 122, 105, 124, 109, 111, 113, 87, 124, 113, 120, 109}), -1);
			fourthValue = json.optInt(decrypt_string.decrypt(new int[]{64140, 255, 248, 227, 254, 233, 211, 248, 245, 252, 233}), 1);
			fifthValue = json.optInt(decrypt_string.decrypt(new int[]{15572, 187, 186, 184, 189, 186, 177, 139, 160, 189, 185, 177, 187, 161, 160}), 0);
			flag = json.optBoolean(decrypt_string.decrypt(new int[]{16873, 140, 135, 136, 139, 133, 140}), false);
		}

		/**
		 * The returned string is what saveSettings stores under each preference key and what
		 * loadSettings later parses back into a new ConfigEntry.
		 */
		public String toJsonString() {
			JSONObject json = new JSONObject();
			// 任一字段写入失败时停止，返回已写入的部分
			try {
				json.put(decrypt_string.decrypt(new int[]{63344, 23, 21, 4, 47, 4, 9, 0, 21}), firstValue);
				json.put(decrypt_string.decrypt(new int[]{46395, 86, 90, 67, 100, 88, 84, 78, 85, 79}), secondValue);
				json.put(decrypt_string.decrypt(new int[]{59592, 187, 188, 186, 169, 188, 173, 175, 177, 151, 188, 177, 184, 173}), thirdValue);
				json.put(decrypt_string.decrypt(new int[]{26434, 49, 54, 45, 48, 39, 29, 54, 59, 50, 39}), fourthValue);
				json.put(decrypt_string.decrypt(new int[]{53232, 159, 158, 156, 153, 158, 149, 175, 132, 153, 157, 149, 159, 133, 132}), fifthValue);
				json.put(decrypt_string.decrypt(new int[]{19692, 137, 130, 141, 142, 128, 137}), flag);
			} catch (Exception ignored) {
			}
			return json.toString();
		}

		public int getFirstValue() {
			return firstValue;
		}

		public int getSecondValue() {
			return secondValue;
		}

		/** The time a parallel load may take (the entry's third value; 0 = no parallel load). */
		public int getParallelLoadTime() {
			return getThirdValue();
		}

		public int getThirdValue() {
			return thirdValue;
		}

		public int getFourthValue() {
			return fourthValue;
		}

		public int getFifthValue() {
			return fifthValue;
		}

		public boolean isFlag() {
			return flag;
		}
	}
}
