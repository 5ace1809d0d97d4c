/*
 * Holds ad filtering settings parsed from one nested object of a JSON config and exposes them
 * through static getters that take an AdModel. Each getter reaches the model's AdFilter through
 * fromHolder. When the model or its filter is null, the getter returns a fixed default, so callers
 * never handle nulls themselves. The two limits also fall back to 10 when stored as zero or less,
 * and getEffectiveLimit combines the secondary limit with the model's video duration. saveToJson
 * writes the seven parsed numeric and boolean settings back into a nested object.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFilter {
	/**
	 * If the whole JSON is null, the limits stay 0; if only the nested object is absent, they are
	 * set to 10. Either way, the getters turn any value of 0 or below into 10.
	 */
	private int primaryLimit;
	private int secondaryLimit;
	private int minValue;
	private int maxValue;
	private boolean enabled;
	/**
	 * Only the value 1 changes behaviour, in getEffectiveLimit; any other value means the
	 * secondary limit is used alone.
	 */
	private int limitMode;
	private int threshold;
	/**
	 * True only when the second nested object exists and holds a non-empty string under its key.
	 */
	private boolean extraPresent;

	public AdFilter(JSONObject json) {
		// A null JSON leaves every field at its Java default of 0 or false.
		if (json == null) {
			return;
		}
		JSONObject filterObj = json.optJSONObject(decrypt_string.decrypt(new int[]{39907, 145, 134, 148, 130, 145, 135, 188, 135, 145, 130, 148}));
		if (filterObj != null) {
			primaryLimit = filterObj.optInt(decrypt_string.decrypt(new int[]{13975, 250, 246, 239, 200, 243, 229, 246, 224, 200, 231, 251, 246, 238, 200, 227, 254, 250, 242}), 10);
			secondaryLimit = filterObj.optInt(decrypt_string.decrypt(new int[]{11034, 126, 104, 123, 109, 69, 104, 127, 109, 123, 104, 126, 127, 126, 69, 106, 118, 123, 99, 69, 110, 115, 119, 127}), 10);
			minValue = filterObj.optInt(decrypt_string.decrypt(new int[]{8017, 34, 58, 56, 33, 14, 51, 37, 63, 14, 61, 52, 55, 37, 14, 34, 37, 40, 61, 52}), 0);
			maxValue = filterObj.optInt(decrypt_string.decrypt(new int[]{1243, 168, 176, 178, 171, 132, 185, 175, 181, 132, 169, 178, 188, 179, 175, 132, 168, 175, 162, 183, 190}), 0);
			enabled = filterObj.optBoolean(decrypt_string.decrypt(new int[]{26897, 112, 100, 101, 126, 78, 98, 125, 120, 117, 116}), false);
			limitMode = filterObj.optInt(decrypt_string.decrypt(new int[]{21619, 0, 27, 28, 4, 44, 7, 26, 30, 22, 44, 7, 10, 3, 22}), 0);
			threshold = filterObj.optInt(decrypt_string.decrypt(new int[]{21189, 177, 172, 181, 154, 177, 172, 168, 160}), 0);
		} else {
			primaryLimit = 10;
			secondaryLimit = 10;
		}
		// Read independently of the filter object, so extraPresent can be set even when the filter
		// settings are absent.
		JSONObject extraObj = json.optJSONObject(decrypt_string.decrypt(new int[]{52424, 175, 186, 167, 189, 184, 151, 161, 166, 174, 167}));
		if (extraObj != null) {
			extraPresent = !TextUtils.isEmpty(extraObj.optString(decrypt_string.decrypt(new int[]{38456, 95, 74, 87, 77, 72, 103, 81, 92})));
		}
	}

	/**
	 * 以 JSON 格式保存当前广告过滤配置。
	 */
	public void saveToJson(JSONObject json) {
		// A JSONException skips the remaining puts; if it happens before the final put, the passed
		// json is left unchanged.
		try {
			JSONObject obj = new JSONObject();
			obj.put(decrypt_string.decrypt(new int[]{4071, 138, 134, 159, 184, 131, 149, 134, 144, 184, 151, 139, 134, 158, 184, 147, 142, 138, 130}), primaryLimit);
			obj.put(decrypt_string.decrypt(new int[]{54425, 253, 235, 248, 238, 198, 235, 252, 238, 248, 235, 253, 252, 253, 198, 233, 245, 248, 224, 198, 237, 240, 244, 252}), secondaryLimit);
			obj.put(decrypt_string.decrypt(new int[]{23757, 190, 166, 164, 189, 146, 175, 185, 163, 146, 161, 168, 171, 185, 146, 190, 185, 180, 161, 168}), minValue);
			obj.put(decrypt_string.decrypt(new int[]{16277, 230, 254, 252, 229, 202, 247, 225, 251, 202, 231, 252, 242, 253, 225, 202, 230, 225, 236, 249, 240}), maxValue);
			obj.put(decrypt_string.decrypt(new int[]{52825, 56, 44, 45, 54, 6, 42, 53, 48, 61, 60}), enabled);
			obj.put(decrypt_string.decrypt(new int[]{38693, 86, 77, 74, 82, 122, 81, 76, 72, 64, 122, 81, 92, 85, 64}), limitMode);
			obj.put(decrypt_string.decrypt(new int[]{18750, 74, 87, 78, 97, 74, 87, 83, 91}), threshold);
			json.put(decrypt_string.decrypt(new int[]{29481, 91, 76, 94, 72, 91, 77, 118, 77, 91, 72, 94}), obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从 AdModel 中读取过滤配置，模型为 null 时返回 null。
	 */
	private static AdFilter fromHolder(AdModel holder) {
		// Every static getter goes through here, so a null model and a model without a filter get
		// the same default.
		if (holder == null) {
			return null;
		}
		return holder.getAdFilter();
	}

	/**
	 * 是否配置了附加过滤字段。
	 */
	public static boolean hasExtra(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return false;
		}
		return filter.extraPresent;
	}

	/**
	 * 返回主限制值，未配置或非正数时为 10。
	 */
	public static int getPrimaryLimit(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return 10;
		}
		int primaryLimit = filter.primaryLimit;
		// Example: a stored 0 or -5 yields 10, while a stored 3 yields 3.
		return primaryLimit > 0 ? primaryLimit : 10;
	}

	/**
	 * 返回副限制值，未配置或非正数时为 10。
	 */
	public static int getSecondaryLimit(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return 10;
		}
		int secondaryLimit = filter.secondaryLimit;
		return secondaryLimit > 0 ? secondaryLimit : 10;
	}

	public static int getMinValue(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			// With no filter this gives 0, the same as a parsed filter that lacks the key.
			return 0;
		}
		return filter.minValue;
	}

	public static int getMaxValue(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return 0;
		}
		return filter.maxValue;
	}

	public static boolean isEnabled(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return false;
		}
		return filter.enabled;
	}

	/**
	 * 模式为 1 时取视频时长与副限制值中的较大者，且不超过 60；否则返回副限制值。
	 */
	public static int getEffectiveLimit(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			return 10;
		}
		// Mode 1 takes the larger of video duration and secondary limit, casts it to int and caps
		// it at 60. With a limit of 10, duration 45 gives 45, duration 90 gives 60 and duration 5
		// gives 10. getSecondaryLimit looks the filter up again and applies its own default of 10.
		if (filter.limitMode == 1) {
			return Math.min((int) Math.max(VideoInfoWrapper.getVideoDuration(model), getSecondaryLimit(model)), 60);
		}
		return getSecondaryLimit(model);
	}

	public static int getThresholdOf(AdModel model) {
		AdFilter filter = fromHolder(model);
		if (filter == null) {
			// 25 applies only when there is no filter; a parsed filter without the threshold key
			// yields 0.
			return 25;
		}
		return filter.threshold;
	}
}
