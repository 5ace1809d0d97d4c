/*
 * Holds a label string and an integer type read from one nested object of a JSON config, and
 * answers static queries about them for an AdModel through getConfigOf. The type checks count only
 * when the label is non-empty, so a model without a label is neither type one nor type zero.
 * saveToJson writes both values back into a nested object.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ExtraConfig {
	private String label;
	private int type;

	public ExtraConfig(JSONObject json) {
		// A null JSON or a missing nested object leaves label null and type 0.
		if (json == null) {
			return;
		}
		JSONObject cfgObj = json.optJSONObject(decrypt_string.decrypt(new int[]{62682, 185, 182, 181, 175, 190, 133, 189, 187, 183, 191, 133, 179, 180, 188, 181}));
		if (cfgObj != null) {
			// optString yields an empty string for a missing key, which hasLabel treats the same
			// as no label.
			label = cfgObj.optString(decrypt_string.decrypt(new int[]{12995, 160, 175, 172, 182, 167, 156, 164, 162, 174, 166, 156, 182, 177, 175}));
			type = cfgObj.optInt(decrypt_string.decrypt(new int[]{61552, 19, 28, 31, 5, 20, 47, 23, 17, 29, 21, 47, 4, 9, 0, 21}));
		}
	}

	/**
	 * 以 JSON 格式保存当前额外配置。
	 */
	public void saveToJson(JSONObject json) {
		JSONObject obj = new JSONObject();
		// Each put has its own handler, and a failure returns early, so the nested object is
		// attached to json only when both values were written.
		try {
			obj.put(decrypt_string.decrypt(new int[]{21992, 139, 132, 135, 157, 140, 183, 143, 137, 133, 141, 183, 157, 154, 132}), label);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		try {
			obj.put(decrypt_string.decrypt(new int[]{51112, 203, 196, 199, 221, 204, 247, 207, 201, 197, 205, 247, 220, 209, 216, 205}), type);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{1905, 18, 29, 30, 4, 21, 46, 22, 16, 28, 20, 46, 24, 31, 23, 30}), obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean hasLabel(AdModel model) {
		ExtraConfig config = getConfigOf(model);
		if (config == null) {
			return false;
		}
		return !TextUtils.isEmpty(config.label);
	}

	public static String getLabel(AdModel model) {
		ExtraConfig config = getConfigOf(model);
		if (config == null) {
			// Without a config, a fixed default string is returned; with a config, the stored
			// label is returned as is, which may be null or empty.
			return decrypt_string.decrypt(new int[]{47751});
		}
		return config.label;
	}

	private static ExtraConfig getConfigOf(AdModel model) {
		if (model == null) {
			return null;
		}
		return model.getExtraConfig();
	}

	private static int getTypeOf(AdModel model) {
		ExtraConfig config = getConfigOf(model);
		if (config == null) {
			return 0;
		}
		return config.type;
	}

	public static boolean isTypeOne(AdModel model) {
		if (!hasLabel(model)) {
			return false;
		}
		return getTypeOf(model) == 1;
	}

	/**
	 * A non-empty label with no type key parses to type 0, so it counts as type zero here.
	 */
	public static boolean isTypeZero(AdModel model) {
		if (!hasLabel(model)) {
			return false;
		}
		return getTypeOf(model) == 0;
	}
}
