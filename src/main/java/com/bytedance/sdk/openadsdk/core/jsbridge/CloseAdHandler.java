/*
 * Lets the web page ask the ad controller to close the ad through one bridge call. The controller
 * is held only weakly, so the handler does nothing once it has been collected. Every call replies
 * with an empty JSON object, whether or not a close happened.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CloseAdHandler extends Handler2<JSONObject, JSONObject> {
	/**
	 * Weak so a registered handler does not keep the controller alive after the ad is gone.
	 */
	private WeakReference<AdWebController> adManagerRef;

	public static void register(ComponentClient client, AdWebController adManager) {
		Handler2 handler = new CloseAdHandler(adManager);
		client.register(decrypt_string.decrypt(new int[]{44661, 6, 16, 27, 17, 37, 25, 20, 12, 20, 23, 25, 16, 39, 16, 2, 20, 7, 17}), handler);
	}

	@Override
	public JSONObject execute(JSONObject params, Cancelable cancelable) throws Exception {
		JSONObject ret = new JSONObject();
		// get() is read again after the check because the referent can be cleared between calls;
		// the inner null test covers that gap.
		if(this.adManagerRef != null && this.adManagerRef.get() != null) {
			AdWebController adManager = this.adManagerRef.get();
			if(adManager != null) {
				adManager.closeAd();
			}
		}

		return ret;
	}

	public CloseAdHandler(AdWebController adManager) {
		this.adManagerRef = new WeakReference<>(adManager);
	}
}
