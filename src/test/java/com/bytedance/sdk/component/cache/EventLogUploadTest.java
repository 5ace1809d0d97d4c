package com.bytedance.sdk.component.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.model.CacheEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * An event handed to RequestManager goes through the dispatch controller and thread, the
 * memory store and the batch step, and reaches the sender as a batch. The built-in uploader
 * (EventUploader) cannot be reached under the decrypt_string stand-in (its date pattern is hidden
 * text), so the host-side sender that RequestContext.Callback stands for receives the batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventLogUploadTest {

    @Test
    public void queuedEventReachesTheSenderAsABatch() throws Exception {
        String name = "test-log";
        Context context = RuntimeEnvironment.getApplication();
        RequestContext config = new RequestContext(name, context, new HostSettings(), null);
        final List<String> sent = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        config.setCallback((requests, callback) -> {
            for (Request2 r : requests) {
                sent.add(r.getId() + " " + r.getExtra());
            }
            done.countDown();
        });
        try {
            assertNotNull(RequestManager.getOrCreate(config));
            // No host database: the log's own one, whose table names turn the stores on.
            RequestManager.setCallback(null, name);

            CacheEntry entry = new CacheEntry("event-1", new JSONObject().put("event", "click"));
            entry.setState((byte) 0);
            entry.setKind((byte) 1);
            RequestManager.loadRequest(entry, name);

            assertTrue("no batch was sent", done.await(10, TimeUnit.SECONDS));
            assertEquals(1, sent.size());
            assertTrue(sent.get(0), sent.get(0).startsWith("event-1 ") && sent.get(0).contains("click"));
        } finally {
            RequestManager.loadAd(name);
        }
    }

    /** The host's settings: enabled, ready, sending on the caller's thread. */
    private static class HostSettings implements ConfigSettings {
        private boolean enabled = true;

        @Override public Executor getExecutor() { return Runnable::run; }
        @Override public Executor getFastExecutor() { return Runnable::run; }
        @Override public int getType() { return 0; }
        @Override public boolean isMainProcess() { return true; }
        @Override public boolean isEnabled() { return enabled; }
        @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
        @Override public boolean isReady(Context context) { return true; }
        @Override public boolean canSend(Context context) { return true; }
        @Override public PostRequest createRequest() { return null; }
        @Override public String encode(String text) { return text; }
        @Override public String decode(String text) { return text; }
        @Override public ConnectionInfo getConnectionInfo() { return null; }
        @Override public String getHeaderValue() { return null; }
        @Override public String getValue() { return null; }
        @Override public Schedule getSchedule() { return null; }
        @Override public String getToken() { return null; }
        @Override public int getUrlReplaceMode() { return 0; }
        @Override public boolean isLogEnabled() { return false; }
        @Override public boolean isStatsEnabled() { return false; }
        @Override public boolean isTraceEnabled() { return false; }
        @Override public void onSendStart() { }
        @Override public void recordSuccess(boolean success) { }
        @Override public void reportResult(boolean success, int code, String message, String url, long duration) { }
    }
}
