/*
 * Holds one cached material entry read from a JSON object: its id, source URL, local file name, a
 * last-used stamp and an expiry time. The constructor reads the five fields, and toJson writes
 * them back one at a time. The file methods resolve the file name against a directory the caller
 * passes in, so one entry can be checked, dated or deleted in any directory.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public class CacheItem {

    private String url;

    private String fileName;

    private long id;

	private long lastUsed;

    private long expireTime;

    /**
     * optLong and optString read missing keys as 0 or an empty string. An entry without an expiry
     * time therefore has expireTime 0, and isExpired returns true for it at once.
     */
    public CacheItem(JSONObject item) {
        this.id = item.optLong(decrypt_string.decrypt(new int[]{18741, 86, 92, 81}));
        this.url = item.optString(decrypt_string.decrypt(new int[]{53768, 125, 122, 100}));
        this.fileName = item.optString(decrypt_string.decrypt(new int[]{25665, 39, 40, 45, 36, 30, 41, 32, 50, 41}));
        this.lastUsed = item.optLong(decrypt_string.decrypt(new int[]{15752, 237, 238, 238, 237, 235, 252, 225, 254, 237, 215, 252, 225, 229, 237}));
        this.expireTime = item.optLong(decrypt_string.decrypt(new int[]{15279, 202, 215, 223, 198, 221, 206, 219, 198, 192, 193, 240, 219, 198, 194, 202}));
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

	public long getLastUsed() {
		return lastUsed;
	}

	/**
	 * expireTime is compared with System.currentTimeMillis, so it is an epoch time in
	 * milliseconds. The entry counts as expired from that exact millisecond on.
	 */
	public boolean isExpired() {
		return System.currentTimeMillis() >= expireTime;
	}

	/**
	 * When the file is absent the current time is returned, so a missing file looks newer than any
	 * existing file when dates are compared.
	 */
	public long getLastModified(String path) {
		File file = new File(path, fileName);
		if (file.exists()) {
			return file.lastModified();
		}
		return System.currentTimeMillis();
	}

	// Stops at the first field that cannot be written and returns what was written so far
	public JSONObject toJson() {
		JSONObject jSONObject = new JSONObject();
		try {
			// Each field is put in its own try, so the log reports the failing step.
			jSONObject.put(decrypt_string.decrypt(new int[]{9128, 203, 193, 204}), id);
		} catch (Exception ex) {
			LogUtils.e(decrypt_string.decrypt(new int[]{48657, 83, 99, 112, 127, 117, 71, 120, 117, 116, 126}),
					ex.getMessage());
			return jSONObject;
		}
		try {
			jSONObject.put(decrypt_string.decrypt(new int[]{22556, 105, 110, 112}), url);
		} catch (Exception ex) {
			LogUtils.e(decrypt_string.decrypt(new int[]{48657, 83, 99, 112, 127, 117, 71, 120, 117, 116, 126}),
					ex.getMessage());
			return jSONObject;
		}
		try {
			jSONObject.put(decrypt_string.decrypt(new int[]{45368, 94, 81, 84, 93, 103, 80, 89, 75, 80}), fileName);
		} catch (Exception ex) {
			LogUtils.e(decrypt_string.decrypt(new int[]{48657, 83, 99, 112, 127, 117, 71, 120, 117, 116, 126}),
					ex.getMessage());
			return jSONObject;
		}
		try {
			jSONObject.put(decrypt_string.decrypt(new int[]{42530, 71, 68, 68, 71, 65, 86, 75, 84, 71, 125, 86, 75, 79, 71}), lastUsed);
		} catch (Exception ex) {
			LogUtils.e(decrypt_string.decrypt(new int[]{48657, 83, 99, 112, 127, 117, 71, 120, 117, 116, 126}),
					ex.getMessage());
			return jSONObject;
		}
		try {
			jSONObject.put(decrypt_string.decrypt(new int[]{49810, 247, 234, 226, 251, 224, 243, 230, 251, 253, 252, 205, 230, 251, 255, 247}), expireTime);
		} catch (Exception ex) {
			LogUtils.e(decrypt_string.decrypt(new int[]{48657, 83, 99, 112, 127, 117, 71, 120, 117, 116, 126}),
					ex.getMessage());
		}
		return jSONObject;
	}

	/**
	 * Returns true only when the file existed and was removed. A missing file, a failed delete or
	 * an exception thrown by delete all give false.
	 */
	public boolean deleteFile(String dir) {
		File file = new File(dir, fileName);
		if (file.exists()) {
			try {
				return file.delete();
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

}
