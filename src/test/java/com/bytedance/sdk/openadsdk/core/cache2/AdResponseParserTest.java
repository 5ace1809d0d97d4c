package com.bytedance.sdk.openadsdk.core.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.core.config2.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad server's encoded answer is decoded by AdResponseParser into the ad models of the load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdResponseParserTest {

    static class Result implements AdCallback.AdLoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        AdInfo2 info;
        int code;
        @Override public void onError(int c, String m, AdResponseHandler h) { code = c; done.countDown(); }
        @Override public void onSuccess(AdInfo2 i, AdResponseHandler h) { info = i; done.countDown(); }
    }

    private static Result load() throws Exception {
        Result r = new Result();
        AdManager.getInstance().request(null, null, 5, r);
        r.done.await(10, TimeUnit.SECONDS);
        return r;
    }

    @Test
    public void encodedAnswerBecomesAdModels() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            AdModel ad = new AdModel();
            ad.setAdId("ad-31");
            ad.setInteractionType(4);
            PlayConfig play = new PlayConfig();
            play.setPlayType(1);
            play.setPlayDuration(45);
            ad.setPlayConfig(play);
            String ads = new JSONObject().put("ads", new JSONArray().put(ad.toJson())).toString();
            // The answer is the parser's container: type 3 (the SDK's text encoding) and the encoded
            // ads, under the keys decodeContent reads, plus the plain-text marker (same arrays, no decoding).
            JSONObject container = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{18185, 106, 112, 121, 97, 108, 123}), 3)
                    .put(decrypt_string.decrypt(new int[]{23096, 85, 93, 75, 75, 89, 95, 93}), EncodeUtils.encode(ads))
                    .put("m", decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81}));
            server.enqueue(new MockResponse().setBody(container.toString()));
            Result ok = load();
            assertEquals(1, ok.info.getAdList().size());
            AdModel parsed = ok.info.getAdList().get(0);
            assertEquals("ad-31", parsed.getAdId());
            assertEquals(4, parsed.getInteractionType());
            assertEquals(1, parsed.getPlayType());
            assertEquals(45, parsed.getPlayDuration());

            // A body that is neither JSON text nor decryptable (native cipher stand-in) is a parse error.
            server.enqueue(new MockResponse().setBody("\u0001\u0002binary"));
            Result bad = load();
            assertNull(bad.info);
            assertEquals(AdManager.ERROR_PARSE, bad.code);
        } finally {
            server.shutdown();
        }
    }
}
