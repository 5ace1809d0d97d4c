package com.bytedance.sdk.openadsdk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An SDK stats report (StatsReporter2) is built as ReportData, stamped with the request
 * counter and the process session, and queued on the event log that NetworkManager sends to.
 * The log is registered here under the key sendRequest uses (same array): NetworkManager.initialize
 * registers it under another hidden key, and the uploader's URL format is hidden (see notes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatsReporter2Test {

    /** Registers the event log under sendRequest's key; what it sends goes to sent, then done counts down. */
    private static String registerLog(List<JSONObject> sent, CountDownLatch done) {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        String key = decrypt_string.decrypt(new int[]{29570, 225, 241, 232});
        RequestContext log = new RequestContext(key, context, new NetworkConfigImpl(), null);
        log.setCallback((requests, callback) -> {
            for (Request2 r : requests) {
                sent.add(r.getExtra());
            }
            done.countDown();
        });
        RequestManager.getOrCreate(log);
        RequestManager.setCallback(null, key);
        return key;
    }

    @Test
    public void reportIsQueuedWithStatsFields() throws Exception {
        final List<JSONObject> sent = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        String key = registerLog(sent, done);
        try {
            StatsReporter2.getInstance().reportTimed(1, -1L, "ad-35");
            assertTrue("no report was queued", done.await(10, TimeUnit.SECONDS));
            assertEquals(1, sent.size());
            // Keys as ReportData.toJson and StatsReporter.sendReport write them (same arrays).
            JSONObject report = sent.get(0);
            assertEquals(decrypt_string.decrypt(new int[]{5536, 197, 206, 195, 210, 217, 208, 212, 255, 212, 210, 193, 195, 203}),
                    report.getString(decrypt_string.decrypt(new int[]{48623, 155, 150, 159, 138})));
            JSONObject data = new JSONObject(report.getString(decrypt_string.decrypt(new int[]{6014, 27, 8, 27, 16, 10, 33, 27, 6, 10, 12, 31})));
            assertEquals("ad-35", data.getString(decrypt_string.decrypt(new int[]{47052, 184, 181, 188, 169})));
            assertEquals(1, data.getInt(decrypt_string.decrypt(new int[]{35560, 141, 158, 141, 134, 156, 183, 154, 141, 155})));
            JSONObject stats = new JSONObject(report.getString(decrypt_string.decrypt(new int[]{48162, 71, 84, 71, 76, 86, 125, 71, 90, 86, 80, 67})));
            assertEquals(NetworkManager.sessionId, stats.getString(decrypt_string.decrypt(new int[]{61826, 241, 230, 233, 221, 241, 231, 241, 241, 235, 237, 236, 221, 235, 230})));
            assertTrue(stats.getInt(decrypt_string.decrypt(new int[]{36960, 19, 20, 1, 20, 19, 63, 9, 14, 4, 5, 24})) > 0);
        } finally {
            RequestManager.loadAd(key);
        }
    }

    @Test
    public void loadErrorIsReportedUnderItsEventWithTheSlotId() throws Exception {
        final List<JSONObject> sent = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        String key = registerLog(sent, done);
        try {
            AdResponseHandler handler = new AdResponseHandler();
            handler.setConfig(new AdFetchConfig.Builder().setSlotId("slot-9").build());
            handler.setErrorCode(-3);
            AdResponseHandler.report(handler);
            assertTrue("no report was queued", done.await(10, TimeUnit.SECONDS));
            // The event type (same array as in AdResponseHandler) and the slot id under the
            // ReportData key they are written to (same arrays as in ReportData.toJson).
            JSONObject report = sent.get(0);
            assertEquals(decrypt_string.decrypt(new int[]{29502, 76, 90, 97, 93, 82, 87, 91, 80, 74, 97, 93, 75, 77, 74, 81, 83, 97, 91, 76, 76, 81, 76}),
                    report.getString(decrypt_string.decrypt(new int[]{48623, 155, 150, 159, 138})));
            assertEquals("slot-9", report.getString(decrypt_string.decrypt(new int[]{32774, 116, 111, 114})));
        } finally {
            RequestManager.loadAd(key);
        }
    }
}
