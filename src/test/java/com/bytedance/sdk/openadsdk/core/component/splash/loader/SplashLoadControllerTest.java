package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashMaterialManager;
import com.bytedance.sdk.openadsdk.core.component.splash.common.loader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.fetch.SplashNetLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.load.control.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashNetResult;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.net.MaterialRequest;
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

/** A splash load tries the material cache, falls back to the ad server, and fetches the ad's material. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashLoadControllerTest {

    @SuppressWarnings("rawtypes")
    static class Answer implements ResultCallback, SplashLoadCallback {
        volatile Object ok;
        volatile Object failed;
        @Override public void onSuccess(Object r) { ok = r; }
        @Override public void onEarlySuccess(Object r) { }
        @Override public void onFailure(Object f) { failed = f; }

        void await() throws Exception {
            for (int i = 0; i < 500 && ok == null && failed == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void emptyCacheFallsBackToServerAndMaterialIsFetched() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            AdModel ad = new AdModel();
            ad.setAdId("sp-1");
            // The ad's video under the keys its reader (VideoInfoWrapper) takes: the video entry and its URL.
            JSONObject adJson = ad.toJson().put(decrypt_string.decrypt(new int[]{0xd1c4, 0xb2, 0xad, 0xa0, 0xa1, 0xab}), new JSONObject().put(
                    decrypt_string.decrypt(new int[]{0x1aba, 0xcc, 0xd3, 0xde, 0xdf, 0xd5, 0xe5, 0xcf, 0xc8, 0xd6}), server.url("/v.mp4").toString()));
            // A hidden marker makes AdResponseParser read the body as JSON text (see AdLoaderTest).
            String marker = decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81});
            server.enqueue(new MockResponse().setBody(new JSONObject().put("ads", new JSONArray().put(adJson)).put("m", marker).toString()));
            server.enqueue(new MockResponse().setBody("image-bytes"));
            server.enqueue(new MockResponse().setBody("video"));

            AdFetchConfig slot = new AdFetchConfig.Builder().setSlotId("sp-slot").setCodeId("sp-slot").build();
            Answer answer = new Answer();
            // Type 1: the material cache first; it holds nothing for the slot, so the ad server is asked.
            new SplashLoadController(new SplashRequest(slot, null, "req-1"), answer, SplashMaterialManager.getInstance()).loadByType(1);
            answer.await();
            JSONObject body = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
            assertEquals(3, body.getInt("ad_type"));
            assertEquals("sp-slot", body.getJSONObject("slot").getString("code_id"));
            SplashResult result = (SplashResult) answer.ok;
            assertEquals("sp-1", result.getAdModel().getAdId());
            assertFalse(result.isCached());
            assertEquals("req-1", result.getRequestId());

            // The network source then fetches the ad's material from its URL.
            SplashParams params = new SplashParams(result.getAdModel(), 0, 3);
            params.setMaterialRequest(new MaterialRequest(server.url("/img.png").toString(), null));
            Answer material = new Answer();
            new SplashNetLoader().load(params, material);
            material.await();
            assertEquals("image-bytes", new String(((SplashNetResult) material.ok).getPrimaryResponse().getBytes()));
            // and then preloads the ad's video.
            assertEquals("/img.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertEquals("/v.mp4", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        } finally {
            server.shutdown();
        }
    }
}
