/*
 * Sends one analytics event to a server endpoint built by AdRuntimeUtils.buildPageUrl. sendEvent
 * builds a JSON body from the event name, a caller-supplied timestamp, a success flag and the SDK
 * version. It then enqueues an asynchronous HTTP request and only logs the outcome. Nothing is
 * retried, and no result reaches the caller.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Returns as soon as the request is queued. The callback runs later and only logs the success
     * flag and body, or an error when the response is null or the request fails.
     */
    public static void sendEvent(String eventName, long timestamp, boolean success) {
        JSONObject eventJson = buildEventJson(eventName, timestamp, success);
        HttpRequest httpRequest = NetworkManager.getInstance().getHttpClient().newRequest();
        String pageUrl = AdRuntimeUtils.buildPageUrl(decrypt_string.decrypt(new int[]{46704, 95, 17, 0, 25, 95, 17, 20, 95, 5, 30, 25, 31, 30, 95, 3, 20, 27, 95, 3, 4, 17, 4, 3, 95}));
        httpRequest.setUrl(pageUrl);
        httpRequest.setBodyText(eventJson.toString());
        httpRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(AbstractRequest request, DownloadResponse response) {
                String decrypt = decrypt_string.decrypt(new int[]{46425, 31, 43, 60, 40, 44, 60, 55, 45, 26, 56, 53, 53, 28, 47, 60, 55, 45, 17, 60, 53, 41, 60, 43});
                if (response != null) {
                    // The same tag string is used in both branches of a delivered response.
                    LogUtils.debug(decrypt, Boolean.valueOf(response.isSuccess()), response.getBody());
                } else {
                    LogUtils.error(decrypt, decrypt_string.decrypt(new int[]{25094, 72, 99, 114, 84, 99, 117, 118, 105, 104, 117, 99, 38, 111, 117, 38, 104, 115, 106, 106}));
                }
            }

            @Override
            public void onFailure(AbstractRequest request, IOException e) {
                String message = e.getMessage();
                // The failure path logs the exception message under its own tag, which is separate
                // from the one used in onResponse.
                LogUtils.error(decrypt_string.decrypt(new int[]{36812, 138, 190, 169, 189, 185, 169, 162, 184, 143, 173, 160, 160, 137, 186, 169, 162, 184, 132, 169, 160, 188, 169, 190}), message);
            }
        });
    }

    /**
     * Fields are added in a fixed order. If any put throws, the later fields are skipped and the
     * partial object is still returned and sent.
     */
    private static JSONObject buildEventJson(String eventName, long timestamp, boolean success) {
        JSONObject jSONObject = new JSONObject();
        try {
            // This first field pairs two constant strings, so it is the same in every event.
            jSONObject.put(decrypt_string.decrypt(new int[]{18202, 110, 99, 106, 127}), decrypt_string.decrypt(new int[]{41630, 241, 232, 251, 236, 193, 248, 236, 251, 239}));
            jSONObject.put(decrypt_string.decrypt(new int[]{5364, 134, 157, 128}), eventName);
            jSONObject.put(decrypt_string.decrypt(new int[]{38638, 143, 138, 177, 157, 138, 133, 177, 152, 139, 156, 157, 135, 129, 128}), SdkInfo.VERSION);
            // The timestamp is stored exactly as the caller passed it, with no unit conversion
            // here.
            jSONObject.put(decrypt_string.decrypt(new int[]{2973, 233, 244, 240, 248, 238, 233, 252, 240, 237}), timestamp);
            jSONObject.put(decrypt_string.decrypt(new int[]{54015, 150, 140, 160, 158, 152, 152}), success);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
