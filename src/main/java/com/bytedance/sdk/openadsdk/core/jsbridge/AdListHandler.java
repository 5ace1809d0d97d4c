/*
 * Answers a single bridge call with ad data built from one AdModel and a shared list of ad JSON
 * objects. The reply nests two objects under one outer key. One holds the model's own JSON wrapped
 * in a one-element array, and the other holds up to three leading entries of the list. A requested
 * count in the params limits how many list entries are copied.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListHandler extends Handler2<JSONObject, JSONObject> {
	/**
	 * Kept by reference, not copied, so later changes to the list by its owner show up in the next
	 * reply.
	 */
	private List<JSONObject> adList;
	private AdModel adModel;

	public static void register(ComponentClient client, AdModel adModel, List<JSONObject> adList) {
		Handler2 handler = new AdListHandler(adModel, adList);
		client.register(decrypt_string.decrypt(new int[]{61300, 19, 17, 0, 53, 16, 7, 48, 21, 0, 21}), handler);
	}

	public AdListHandler(AdModel adModel, List<JSONObject> adList) {
		this.adModel = adModel;
		this.adList = adList;
	}

	@Override
	public JSONObject execute(final JSONObject params, final Cancelable cancelable) throws Exception {
		Log.d(decrypt_string.decrypt(new int[]{58256, 249, 254, 228, 245, 226, 241, 243, 228}), decrypt_string.decrypt(new int[]{9141, 210, 208, 193, 244, 209, 198, 241, 212, 193, 212, 143, 149}));
		JSONObject curRet = new JSONObject();
		// With null params the value starts at -1 and with a missing key it defaults to 3; any
		// negative result is reset to 3 below, so 3 is the effective default.
		int offset = params != null?params.optInt(decrypt_string.decrypt(new int[]{55638, 55, 50, 37, 9, 56, 35, 59}), 3):-1;
		if(offset < 0) {
			offset = 3;
		}

		JSONObject bottomAd = new JSONObject();
		// The model's JSON always goes into a one-element array, whether or not the list has
		// entries.
		bottomAd.put(decrypt_string.decrypt(new int[]{28795, 24, 9, 30, 26, 15, 18, 13, 30, 8}), (new JSONArray()).put(this.adModel.toJson()));
		curRet.put(decrypt_string.decrypt(new int[]{58197, 51, 60, 39, 38, 33, 7, 48, 38}), bottomAd);
		JSONArray adListJs = new JSONArray();
		if(this.adList != null && this.adList.size() > 0) {
			// never more than three entries
			int realOffset = Math.min(offset > this.adList.size()?this.adList.size():offset, 3);

			for(int topAd = 0; topAd < realOffset; ++topAd) {
				adListJs.put(topAd, this.adList.get(topAd));
			}
		}

		// When the list is null, empty or the count is 0, this object still carries an empty array
		// under the same key.
		JSONObject topAdJson = new JSONObject();
		topAdJson.put(decrypt_string.decrypt(new int[]{28795, 24, 9, 30, 26, 15, 18, 13, 30, 8}), adListJs);
		curRet.put(decrypt_string.decrypt(new int[]{20950, 165, 179, 181, 185, 184, 178, 132, 179, 165}), topAdJson);
		JSONObject ret = new JSONObject();
		// Wrapping curRet under one more key gives the reply shape the caller reads.
		ret.put(decrypt_string.decrypt(new int[]{43657, 237, 232, 253, 232}), curRet);
		return ret;
	}
}
