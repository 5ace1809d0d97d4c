/*
 * Collects events from a series of URLs into one batch and posts the batch as a JSON body.
 * addEvent fixes the endpoint from the first usable URL, taking its part before the query. It
 * reads one query parameter from each URL as the event id and appends an object with that id and
 * the type. sendEvents wraps the array in a JSON object, submits the POST through RequestScheduler
 * and starts an empty batch. Later URLs with a different base still post to the endpoint set
 * first.
 */
package com.qq.e.comm.plugin.adrequest;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    private String url;
    private JSONArray events = new JSONArray();

    public void addEvent(String url2, int type) {
        if (!TextUtils.isEmpty(url2)) {
            // Only the first URL sets the endpoint; once it is set, later URLs only add their
            // parameter.
            if (TextUtils.isEmpty(this.url)) {
                int index = url2.indexOf(63);
                // 63 is the character '?'. A URL without it is skipped and the endpoint stays
                // unset, so a later URL may still set it; for example "a?b=1" sets the endpoint
                // "a".
                if (index == -1) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{43079, 6, 35, 1, 46, 43, 51, 34, 53, 21, 34, 55, 40, 53, 51, 34, 53, 103, 33, 43, 103, 46, 52, 103, 41, 40, 51, 103, 49, 38, 43, 46, 35, 125}) + url2, new Object[0]);
                    return;
                }
                this.url = url2.substring(0, index);
            }
            String vid = Uri.parse(url2).getQueryParameter(decrypt_string.decrypt(new int[]{8775, 49, 46, 34, 48, 46, 35}));
            // A URL lacking the parameter adds no event, though if it came first it has already
            // set the endpoint.
            if (!TextUtils.isEmpty(vid)) {
                JSONObject event = new JSONObject();
                try {
                    event.put(decrypt_string.decrypt(new int[]{2937, 15, 16, 28, 14, 38, 16, 29}), vid);
                    event.put(decrypt_string.decrypt(new int[]{25744, 246, 249, 252, 228, 245, 226, 207, 243, 255, 244, 245}), type);
                    this.events.put(event);
                } catch (JSONException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{12570, 91, 126, 92, 115, 118, 110, 127, 104, 72, 127, 106, 117, 104, 110, 127, 104, 58, 123, 126, 126, 94, 123, 110, 123, 58, 127, 104, 104, 117, 104}), e);
                }
            }
        }
    }

    public void sendEvents() {
        // With no endpoint or no events, nothing is sent and the batch is kept.
        if (!TextUtils.isEmpty(this.url) && this.events.length() > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{47558, 162, 167, 178, 167}), this.events);
                String param = json.toString();
                SdkLogger.log(decrypt_string.decrypt(new int[]{58122, 75, 110, 76, 99, 102, 126, 111, 120, 88, 111, 122, 101, 120, 126, 111, 120, 42, 127, 120, 102, 48}) + this.url + decrypt_string.decrypt(new int[]{60566, 182, 242, 247, 226, 247, 172}) + param, new Object[0]);
                HttpRequest request = new SimpleHttpRequest(this.url, HttpRequest.HttpMethod.POST, param.getBytes(CharsetConfig.CHARSET));
                request.addHeader(decrypt_string.decrypt(new int[]{15898, 89, 117, 116, 110, 127, 116, 110, 55, 78, 99, 106, 127}), decrypt_string.decrypt(new int[]{17887, 190, 175, 175, 179, 182, 188, 190, 171, 182, 176, 177, 240, 181, 172, 176, 177}));
                RequestScheduler.getInstance().submit(request);
            } catch (JSONException e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{53853, 28, 57, 27, 52, 49, 41, 56, 47, 15, 56, 45, 50, 47, 41, 56, 47, 125, 47, 56, 45, 50, 47, 41, 125, 56, 47, 47, 50, 47}), e);
            }
            // The batch is replaced even when building the body failed, so those events are
            // dropped; the endpoint stays for later batches.
            this.events = new JSONArray();
        }
    }
}
