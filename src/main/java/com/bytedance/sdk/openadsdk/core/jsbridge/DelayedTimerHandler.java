/*
 * Lets the web page wait for a given delay, counted from the moment the ad controller is ready,
 * and then get an empty reply. Each task reads a delay from the params and builds a callback that
 * posts the reply to the main thread after that delay. The callback runs at once when the
 * controller is already ready, and otherwise is handed to the controller to call later. A missing
 * controller, null params or a negative delay end the task right away with an empty result.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.audio.TimerCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DelayedTimerHandler extends Task<JSONObject, JSONObject> {
	private AdModel adModel;
	private WeakReference<AdWebController> adManagerRef;
	private TimerCallback callback2;
	/**
	 * Must be set before callback2 fires, because fire reads it to schedule the reply; execute
	 * sets it before either firing or handing over the callback.
	 */
	private long delayMillis;

	public DelayedTimerHandler(AdWebController adManager, AdModel adModel) {
		this.adManagerRef = new WeakReference<>(adManager);
		this.adModel = adModel;
	}

	/**
	 * The client receives a factory rather than one handler, and each task it creates carries its
	 * own callback and delay.
	 */
	public static void register(ComponentClient client, final AdWebController adManager, final AdModel adModel) {
		Task.Factory factory = new Task.Factory() {
			@Override
			public Task create() {
				return new DelayedTimerHandler(adManager, adModel);
			}
		};
		client.register(decrypt_string.decrypt(new int[]{42636, 254, 233, 253, 249, 233, 255, 248, 218, 229, 232, 233, 227, 200, 233, 224, 237, 245, 207, 237, 224, 224, 238, 237, 239, 231}), factory);
	}

	@Override
	protected void execute(JSONObject params, Cancelable cancelable) throws Exception {
		AdWebController adManager = this.adManagerRef.get();
		// A collected controller or null params end the task through deliverEmpty instead of
		// waiting.
		if (adManager != null && params != null) {
			// fire posts to a Handler on the main looper, so the reply is delivered on the main
			// thread whichever thread fires it.
			this.callback2 = new TimerCallback() {
				@Override
				public void fire() {
					String logValue = decrypt_string.decrypt(new int[]{53656, 234, 252, 244, 184}) + DelayedTimerHandler.this.delayMillis;
					LogUtils.debug(decrypt_string.decrypt(new int[]{61040, 2, 21, 1, 5, 21, 3, 4, 38, 25, 20, 21, 31, 52, 21, 28, 17, 9}), logValue);
					(new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject result = new JSONObject();
								DelayedTimerHandler.this.deliverResult(result);
							} catch (Exception e) {
								String message = e.getMessage();
								LogUtils.error(decrypt_string.decrypt(new int[]{57768, 218, 205, 217, 221, 205, 219, 220, 254, 193, 204, 205, 199, 236, 205, 196, 201, 209}), message);
							}

						}
					}, DelayedTimerHandler.this.delayMillis);
				}
			};
			// A missing delay key gives -1, which takes the empty-result path below just like an
			// explicit negative value.
			int timerDelay = params.optInt(decrypt_string.decrypt(new int[]{13251, 167, 166, 175, 162, 186}), -1);
			String delayLog = decrypt_string.decrypt(new int[]{53698, 166, 167, 174, 163, 187, 226}) + timerDelay;
			LogUtils.debug(decrypt_string.decrypt(new int[]{40023, 37, 50, 38, 34, 50, 36, 35, 1, 62, 51, 50, 56, 19, 50, 59, 54, 46}), delayLog);
			if (timerDelay < 0) {
				this.deliverEmpty();
				return;
			}

			// E.g. a delay of 500 gives a reply posted 500 ms after fire runs; a delay of 0 posts
			// it with no added wait.
			this.delayMillis = (long)timerDelay;
			// fire at once when ready, otherwise wait for the controller to call back
			if (adManager.getState() != null && adManager.getState().isReady()) {
				this.callback2.fire();
			} else {
				adManager.addTimerCallback(this.callback2);
			}

		} else {
			this.deliverEmpty();
		}
	}

	/**
	 * Cancelling does nothing here, so a reply already posted to the main thread is still
	 * delivered.
	 */
	@Override
	protected void onCancel() {
	}
}
