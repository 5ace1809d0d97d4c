package com.bytedance.sdk.openadsdk.core.component.reward.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAd;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppSummary;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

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

/** Full-screen and reward loads (and a pre-cache) ask the ad server the settings name and report the ad or the error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardLoaderTest {

    static class Listener extends ResultListener {
        volatile RewardAd ad;
        volatile String error;
        Listener() { super(null); }
        @Override public void onAdLoaded(RewardAd a) { ad = a; }
        @Override public void onError(int code, String message) { error = code + " " + message; }
    }

    private static void await(Listener l) throws Exception {
        for (int i = 0; i < 500 && l.ad == null && l.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static int adType(MockWebServer server) throws Exception {
        return new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getInt("ad_type");
    }

    @Test
    public void fullScreenLoadDeliversAdAndRewardLoadReportsServerError() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            AdModel ad = new AdModel();
            ad.setAdId("fs-1");
            AppSummary template = new AppSummary();
            template.setUrl(server.url("/t.png").toString());
            ad.addTemplate(template);
            // The ad's video under the keys its reader (VideoInfoWrapper) takes: the video entry and its URL.
            JSONObject adJson = ad.toJson().put(decrypt_string.decrypt(new int[]{0xd1c4, 0xb2, 0xad, 0xa0, 0xa1, 0xab}), new JSONObject().put(
                    decrypt_string.decrypt(new int[]{0x1aba, 0xcc, 0xd3, 0xde, 0xdf, 0xd5, 0xe5, 0xcf, 0xc8, 0xd6}), server.url("/v.mp4").toString()));
            // A hidden marker makes AdResponseParser read the body as JSON text (see AdLoaderTest).
            String answer = new JSONObject().put("ads", new JSONArray().put(adJson))
                    .put("m", decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81})).toString();
            server.enqueue(new MockResponse().setBody(answer));
            server.enqueue(new MockResponse().setBody("video"));
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody(answer));

            AdFetchConfig config = new AdFetchConfig.Builder().setSlotId("fs-slot").setCodeId("fs-slot").build();
            Listener l = new Listener();
            RewardNormalLoader.getInstance().loadAd(config, "full", 0, l);
            await(l);
            assertEquals(7, adType(server));
            assertTrue(l.ad instanceof FullScreenVideoAd);
            assertEquals("fs-1", l.ad.getAdModel().getAdId());
            // The loaded ad's video is cached: fetched from its URL.
            assertEquals("/v.mp4", server.takeRequest(5, TimeUnit.SECONDS).getPath());

            Listener reward = new Listener();
            RewardAltLoader.getInstance().loadWithCallback(new AdFetchConfig.Builder().setSlotId("rw-slot").build(), reward);
            await(reward);
            assertEquals(8, adType(server));
            assertNull(reward.ad);
            assertTrue(reward.error, reward.error.startsWith("601 "));

            // A slot config that carries a stored response is pre-cached: fetched with no listener.
            RewardNormalLoader.getInstance().loadAd(new AdFetchConfig.Builder().setSlotId("pre").setCodeId("pre").setResponseJson("{}").build());
            assertEquals(7, adType(server));
        } finally {
            server.shutdown();
        }
    }
}
