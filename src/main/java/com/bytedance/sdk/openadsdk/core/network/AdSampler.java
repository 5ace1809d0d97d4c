/*
 * Decides whether an event key is kept, using a per-key rate from the SDK settings' sample-rate
 * JSON. Only a rate in [0, 1), for a key outside UnsampledEvents.keys, goes to RandomSampler. A
 * missing map, an empty key, an out-of-range rate or any error keeps the event.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.UnsampledEvents;
import com.bytedance.sdk.openadsdk.core.sampling.RandomSampler;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdSampler {
    public static boolean shouldSample(String key, double fallback) {
        JSONObject sampleRates = AdSdkContext.getSettings().getSampleRates();
        if (sampleRates != null && !TextUtils.isEmpty(key)) {
            try {
                double rate = sampleRates.optDouble(key, fallback);
                // The fallback is used when the key is absent. Example: 0.25 leads to
                // RandomSampler.sample(0.25f, false), while 1.0, 1.5 or -0.1 fail this test and
                // return true.
                if (rate < 1.0d && rate >= 0.0d) {
                    if (UnsampledEvents.keys.contains(key)) {
                        return true;
                    }
                    return RandomSampler.sample((float) rate, false);
                }
                return true;
            } catch (Throwable t) {
                LogUtils.error(decrypt_string.decrypt(new int[]{13228, 223, 205, 193, 220, 192, 201, 140, 216, 196, 222, 195, 219, 205, 206, 192, 201, 150}) + t.getMessage());
                return true;
            }
        }
        return true;
    }
}
