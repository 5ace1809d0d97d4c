/*
 * Lets the web page switch touch blocking on or off for one SSWebView through a bridge call. The
 * view is held weakly, and the reply carries one boolean key telling whether the setting was
 * applied. A collected view, null params or any exception all produce false instead of an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchPreventHandler extends Handler2<JSONObject, JSONObject> {
	/**
	 * Weak so the registered handler does not keep the web view alive.
	 */
	private WeakReference<SSWebView> viewRef;

	public static void register(ComponentClient client, SSWebView view) {
		Handler2 handler = new TouchPreventHandler(view);
		client.register(decrypt_string.decrypt(new int[]{8385, 177, 179, 164, 183, 164, 175, 181, 149, 174, 180, 162, 169, 132, 183, 164, 175, 181}), handler);
	}

	public TouchPreventHandler(SSWebView view) {
		this.viewRef = new WeakReference<>(view);
	}

	@Override
	public JSONObject execute(JSONObject params, Cancelable cancelable) throws Exception {
		String responseCodeKey = decrypt_string.decrypt(new int[]{17368, 171, 173, 187, 187, 189, 171, 171});
		JSONObject ret = new JSONObject();

		try {
			// A missing key means false, turning blocking off; null params throw here and are
			// caught below, giving a false reply.
			boolean enableTouchPrevent = params.optBoolean(decrypt_string.decrypt(new int[]{56783, 166, 188, 159, 189, 170, 185, 170, 161, 187}), false);
			SSWebView webView = this.viewRef.get();
			if(webView != null) {
				webView.setIsPreventTouchEvent(enableTouchPrevent);
				// True means the view existed and took the setting, not that blocking is now on.
				ret.put(responseCodeKey, true);
			} else {
				ret.put(responseCodeKey, false);
			}
		} catch (Throwable e) {
			ret.put(responseCodeKey, false);
		}

		return ret;
	}
}
