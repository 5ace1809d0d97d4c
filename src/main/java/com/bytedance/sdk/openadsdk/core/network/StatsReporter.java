/*
 * Sends stats events: send schedules a named task through ThreadUtils2.runByPolicy, which checks
 * sampling and then calls sendReport. sendReport parses the event JSON's nested stats string and
 * adds the request counter, the session id, an active flag, and the last valid host and IP from
 * AdRuntimeUtils. It writes the result back as a string and queues the event as a new CacheEntry
 * through NetworkManager.sendRequest. The private constructor leaves INSTANCE, returned by
 * NetworkManager.getSender, as the only instance.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.text.TextUtils;

import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.stats.sender.StatsSender;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.UUID;

import org.json.JSONObject;

class StatsReporter implements StatsSender {
    public static final StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    @Override
    public void send(final AsyncTask2 task, final String eventKey, final boolean requireSampling) {
        ThreadUtils2.runByPolicy(new NamedTask(decrypt_string.decrypt(new int[]{60720, 69, 64, 92, 95, 81, 84, 124, 95, 87, 117, 70, 85, 94, 68})) {
            @Override
            public void run() {
                // The fallback of 1.0 means a key with no configured rate is kept. When
                // requireSampling is false, the report is sent whatever shouldSample returns,
                // though shouldSample still runs first as the left operand.
                if (!AdSampler.shouldSample(eventKey, 1.0d) && requireSampling) {
                    return;
                }
                StatsReporter.this.sendReport(task, requireSampling);
            }
        });
    }

    private void sendReport(AsyncTask2 task, boolean requireSampling) {
        String statsKey = decrypt_string.decrypt(new int[]{48162, 71, 84, 71, 76, 86, 125, 71, 90, 86, 80, 67});
        try {
            JSONObject eventJson = task.getEvent().getJson();
            // A null event JSON drops the report before the counter is touched, so no index is
            // used up.
            if (eventJson == null) {
                return;
            }
            String statsText = eventJson.optString(statsKey);
            // An absent or empty stats string starts a fresh object. A string that is not JSON
            // throws here and ends the report.
            JSONObject statsJson = TextUtils.isEmpty(statsText) ? new JSONObject() : new JSONObject(statsText);
            // The index is taken before the puts, so a report that fails later still uses up a
            // number and leaves a gap.
            int requestIndex = NetworkManager.requestCounter.incrementAndGet();
            String countKey = decrypt_string.decrypt(new int[]{36960, 19, 20, 1, 20, 19, 63, 9, 14, 4, 5, 24});
            statsJson.put(countKey, requestIndex);
            String sessionKey = decrypt_string.decrypt(new int[]{61826, 241, 230, 233, 221, 241, 231, 241, 241, 235, 237, 236, 221, 235, 230});
            statsJson.put(sessionKey, NetworkManager.sessionId);
            String flagKey = decrypt_string.decrypt(new int[]{51898, 217, 201, 208, 229, 206, 195, 202, 223});
            // 1 when SdkManager reports active, otherwise 0.
            statsJson.put(flagKey, SdkManager.getInstance().isActive() ? 1 : 0);
            // The host and IP keys are added only when their values are non-empty.
            if (!TextUtils.isEmpty(AdRuntimeUtils.lastValidHost)) {
                statsJson.put(decrypt_string.decrypt(new int[]{14689, 22, 19, 14, 15, 6, 62, 18, 21, 0, 21, 18, 62, 20, 19, 13}), AdRuntimeUtils.lastValidHost);
            }
            if (!TextUtils.isEmpty(AdRuntimeUtils.lastValidIp)) {
                statsJson.put(decrypt_string.decrypt(new int[]{18686, 137, 140, 145, 144, 153, 161, 159, 142, 142, 146, 145, 153, 161, 139, 140, 146}), AdRuntimeUtils.lastValidIp);
            }
            // Stored back as a string, matching how it was read with optString.
            eventJson.put(statsKey, statsJson.toString());
            CacheEntry cacheEntry = new CacheEntry(UUID.randomUUID().toString(), eventJson);
            cacheEntry.setPriority((byte) 0);
            // Kind 3 with priority 0 and state 1 marks these entries apart from createRequest's
            // kind 2 ones. The counter value is passed on as the index.
            cacheEntry.setKind((byte) 3);
            cacheEntry.setState((byte) 1);
            NetworkManager.sendRequest(cacheEntry, eventJson.optString(decrypt_string.decrypt(new int[]{43550, 106, 103, 110, 123})), requestIndex);
        } catch (Throwable ignored) {
            // a report that cannot be built is dropped
        }
    }
}
