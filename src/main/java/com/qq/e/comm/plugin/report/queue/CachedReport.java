/*
 * Represents one pending report that can be saved as JSON and restored. One constructor rebuilds
 * an entry from a stored object, and the other creates a fresh entry dated today with no retries.
 * toJson writes all seven fields back, and isValid decides whether an entry is still worth
 * sending.
 */
package com.qq.e.comm.plugin.report.queue;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedReport {

	int type;
	String content;
	String key;
	int count;
	String date;
	int retries;
	int priority;

	/**
	 * Uses optInt and optString, so a missing key yields that method's default value instead of
	 * throwing.
	 */
	CachedReport(JSONObject json) {
		type = json.optInt(decrypt_string.decrypt(new int[]{61900, 184, 181, 188, 169}));
		content = json.optString(decrypt_string.decrypt(new int[]{65241, 172, 171, 181}));
		key = json.optString(decrypt_string.decrypt(new int[]{16751, 7, 10, 14, 11, 10, 29, 28}));
		count = json.optInt(decrypt_string.decrypt(new int[]{38099, 182, 161, 161, 188, 161, 140, 176, 188, 183, 182}));
		date = json.optString(decrypt_string.decrypt(new int[]{9907, 215, 210, 199, 214}));
		retries = json.optInt(decrypt_string.decrypt(new int[]{30631, 213, 194, 211, 213, 222, 248, 211, 206, 202, 194, 212}));
		priority = json.optInt(decrypt_string.decrypt(new int[]{26021, 196, 193, 241, 220, 213, 192}));
	}

	CachedReport(int type, String content, String key, int count, int priority) {
		this.type = type;
		this.content = content;
		this.key = key;
		this.count = count;
		this.date = StringUtil2.currentDateString();
		this.retries = 0;
		this.priority = priority;
	}

	/**
	 * An entry stays valid only while its content is non-empty, fewer than 3 retries have been
	 * counted (0, 1 or 2), and its date string matches today's, so entries saved on an earlier day
	 * are rejected.
	 */
	boolean isValid() {
		return !TextUtils.isEmpty(content) && retries < 3 && // 上报内容不为空且上报次数不超过限制
				date.equals(StringUtil2.currentDateString());// 上报时间为当天
	}

	JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Each key string here must decode to the same name the JSON constructor reads, or a saved
		// entry reloads with default values.
		try {
			json.put(decrypt_string.decrypt(new int[]{15182, 58, 55, 62, 43}), type);
			json.put(decrypt_string.decrypt(new int[]{7594, 223, 216, 198}), content);
			json.put(decrypt_string.decrypt(new int[]{28239, 39, 42, 46, 43, 42, 61, 60}), key);
			json.put(decrypt_string.decrypt(new int[]{50014, 59, 44, 44, 49, 44, 1, 61, 49, 58, 59}), count);
			json.put(decrypt_string.decrypt(new int[]{43776, 100, 97, 116, 101}), date);
			json.put(decrypt_string.decrypt(new int[]{25004, 222, 201, 216, 222, 213, 243, 216, 197, 193, 201, 223}), retries);
			json.put(decrypt_string.decrypt(new int[]{29432, 153, 156, 172, 129, 136, 157}), priority);
		} catch (JSONException e) {
			SdkLogger.logError(e.getMessage(), e);
		}
		return json;
	}
}
