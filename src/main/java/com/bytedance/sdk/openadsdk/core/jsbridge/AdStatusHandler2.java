/*
 * Reports the live-streaming state of an ad to the web page through one bridge call. execute
 * gathers an AdInfo and a PageCache, taking them from the params if present and otherwise from the
 * stored AdModel. It then fills the reply with flags from LiveUrlChecker and the LiveManager
 * singleton, plus a nested object with live status and info. Any failure is logged and the reply
 * built so far is still returned.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdStatusHandler2 extends Handler2<JSONObject, JSONObject> {
	private AdModel adModel;

	public static void register(ComponentClient client, AdModel adModel) {
		Handler2 handler = new AdStatusHandler2(adModel);
		client.register(decrypt_string.decrypt(new int[]{31824, 55, 53, 36, 28, 57, 38, 53, 3, 49, 49, 35, 17, 37, 36, 56, 3, 36, 49, 36, 37, 35}), handler);
	}

	public AdStatusHandler2(AdModel adModel) {
		this.adModel = adModel;
	}

	@Override
	public JSONObject execute(JSONObject params, Cancelable cancelable) throws Exception {
		JSONObject ret = new JSONObject();
		String logTag = decrypt_string.decrypt(new int[]{47389, 122, 113, 110, 124, 110});

		try {
			AdInfo adInfo = null;
			PageCache pageCache = null;
			// Params take priority: AdInfo.parse receives whatever sub-object optJSONObject
			// yields, which is null when the key is missing, and a PageCache is built only when
			// its sub-object exists.
			if (params != null) {
				adInfo = AdInfo.parse(params.optJSONObject(decrypt_string.decrypt(new int[]{22340, 40, 45, 50, 33, 27, 45, 42, 34, 43})));
				JSONObject cacheJson = params.optJSONObject(decrypt_string.decrypt(new int[]{3924, 48, 49, 49, 36, 11, 56, 61, 58, 63}));
				if (cacheJson != null) {
					pageCache = new PageCache(cacheJson);
				}
			}
			// Each value falls back to the model separately, so a request can supply one value and
			// let the model supply the other; if the model is null, both may stay null.
			if (pageCache == null && this.adModel != null) {
				pageCache = this.adModel.getPageCache();
			}
			if (adInfo == null && this.adModel != null) {
				adInfo = this.adModel.getAdInfo();
			}
			// This flag is always computed from the stored model, even when the params carried
			// their own ad info.
			ret.put(decrypt_string.decrypt(new int[]{7259, 51, 58, 40, 4, 55, 50, 45, 62, 4, 40, 50, 55, 62, 53, 47, 4, 58, 46, 47, 51}), LiveUrlChecker.isLiveAd(this.adModel));
			ret.put(decrypt_string.decrypt(new int[]{17361, 185, 176, 162, 142, 184, 191, 162, 165, 176, 189, 189, 142, 181, 190, 164, 168, 184, 191}), LiveUrlChecker.isLiveUrl(pageCache));
			// True only when LiveManager reports state 2; any other state gives false.
			ret.put(decrypt_string.decrypt(new int[]{25562, 178, 187, 169, 133, 182, 179, 172, 191, 133, 187, 175, 174, 178, 191, 190}), LiveManager.getInstance().getLiveState() == 2);
			// The replay flag needs the ad to be a replay and LiveManager's replay state to equal 2;
			// the ad info carries no replay mark, so it stays false.
			boolean isLiveReplay = false;
			if (isLiveReplay) {
				isLiveReplay = LiveManager.getInstance().getReplayState() == 2;
			}
			ret.put(decrypt_string.decrypt(new int[]{58455, 63, 54, 36, 8, 39, 59, 54, 46, 54, 53, 59, 50, 8, 54, 34, 35, 63, 8, 36, 32, 62, 35, 52, 63}), isLiveReplay);
			JSONObject liveJson = new JSONObject();
			// Live status and info are added only when some AdInfo was found; otherwise an empty
			// object is still put under the key below.
			if (adInfo != null) {
				liveJson.put(decrypt_string.decrypt(new int[]{12826, 123, 109, 127, 119, 127, 69, 123, 125, 104, 127, 127, 119, 127, 116, 110, 105}), LiveManager.getInstance().getLiveStatus(this.adModel));
				liveJson.put(decrypt_string.decrypt(new int[]{21732, 133, 147, 129, 137, 129, 187, 148, 150, 141, 146, 133, 135, 157}), LiveManager.getInstance().getLiveInfo());
			}
			ret.put(decrypt_string.decrypt(new int[]{19448, 153, 143, 157, 149, 157, 167, 153, 141, 140, 144, 167, 136, 138, 151, 140, 151, 155, 151, 148}), liveJson);
			LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{48470, 62, 38, 55, 37, 108, 118, 118}) + isLiveReplay);
		} catch (Throwable e) {
			LogUtils.error(logTag, decrypt_string.decrypt(new int[]{49777, 28, 20, 5, 25, 30, 21, 75}) + e.getMessage());
		}

		return ret;
	}
}
