package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.util.CacheFiles;
import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;
import com.bytedance.sdk.openadsdk.bridge.callback.ad.loader.BaseDataBridge;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppSummary;
import com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoLoader;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A feed load posts the slot to the ad server the settings name and hands the parsed ads on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLoaderTest {

    public static class Listener extends BaseDataBridge {
        volatile List<AdEntry> ads;
        public volatile String error;
        public Listener() { super(null); }
        @Override public void onError(int code, String message) { error = code + " " + message; }
        @Override public void onList(List<AdEntry> entries) { ads = entries; }
    }

    public static void await(Listener l) throws Exception {
        for (int i = 0; i < 500 && l.ads == null && l.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The feed ads a load gets from the server when it answers with these ads (plain JSON, with the parser's marker). */
    public static List<AdEntry> loadFeed(Context context, MockWebServer server, JSONObject... ads) throws Exception {
        AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
        JSONArray list = new JSONArray();
        for (JSONObject ad : ads) {
            list.put(ad);
        }
        String marker = decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81});
        server.enqueue(new MockResponse().setBody(new JSONObject().put("ads", list).put("m", marker).toString()));
        Listener l = new Listener();
        AdLoader.getInstance().loadNativeAds(context, new AdFetchConfig.Builder().setSlotId("slot-f").setSlotType(5).build(), l);
        await(l);
        if (l.ads == null) throw new AssertionError(l.error);
        return l.ads;
    }

    @Test
    public void nativeLoadPostsSlotAndDeliversParsedAds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            // "type_check" turns on the video preload of loaded ads.
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()).put("type_check", true));
            AdModel ad = new AdModel();
            ad.setAdId("ad-1");
            AppSummary template = new AppSummary();
            template.setUrl(server.url("/t.png").toString());
            ad.addTemplate(template);
            // The ad's video under the keys its reader (VideoInfoWrapper) takes: the video entry and its URL.
            JSONObject adJson = ad.toJson().put(decrypt_string.decrypt(new int[]{0xd1c4, 0xb2, 0xad, 0xa0, 0xa1, 0xab}), new JSONObject().put(
                    decrypt_string.decrypt(new int[]{0x1aba, 0xcc, 0xd3, 0xde, 0xdf, 0xd5, 0xe5, 0xcf, 0xc8, 0xd6}), server.url("/v.mp4").toString()));
            // AdResponseParser takes a body for plain JSON text only when it holds one of its hidden
            // markers (else it decrypts the bytes: native stand-in, no answer), so the answer carries one.
            String marker = decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81});
            server.enqueue(new MockResponse().setBody(new JSONObject().put("ads", new JSONArray().put(adJson)).put("m", marker).toString()));
            server.enqueue(new MockResponse().setBody("video"));
            server.enqueue(new MockResponse().setResponseCode(500));

            AdFetchConfig config = new AdFetchConfig.Builder().setSlotId("slot-9").setSlotType(5).build();
            Listener l = new Listener();
            AdLoader.getInstance().loadNativeAds(context, config, l);
            await(l);
            RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/ads", req.getPath());
            JSONObject body = new JSONObject(req.getBody().readUtf8());
            assertEquals(5, body.getInt("ad_type"));
            assertEquals("slot-9", body.getJSONObject("slot").getString("slot_id"));
            assertEquals(1, l.ads.size());
            assertEquals("ad-1", ((NativeExpressAd) ((NativeVideoController) l.ads.get(0)).getNativeAd()).getAdModel().getAdId());
            // The served ad's video is preloaded from its URL.
            assertEquals("/v.mp4", server.takeRequest(5, TimeUnit.SECONDS).getPath());

            // A failed answer reaches the listener as the network error.
            Listener failed = new Listener();
            AdLoader.getInstance().loadBannerAds(context, config, failed);
            await(failed);
            assertEquals(6, new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getInt("ad_type"));
            assertNull(failed.ads);
            assertTrue(failed.error, failed.error.startsWith("601 "));
        } finally {
            server.shutdown();
        }
    }

    /** A loaded ad's action template is fetched from its URL into the express template cache. */
    @Test
    public void loadedAdsActionTemplateIsFetched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            AdModel ad = new AdModel();
            ad.setAdId("ad-2");
            // The action template under the keys ActionInfo.fromJson reads: its name, URL and md5.
            JSONObject action = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{0x1231, 0x58, 0x55}), "tpl-1")
                    .put(decrypt_string.decrypt(new int[]{0x9df3, 0x86, 0x81, 0x9f}), server.url("/tpl.json").toString())
                    .put(decrypt_string.decrypt(new int[]{0xf063, 0xe, 0x7, 0x56}), "md5-1");
            JSONObject adJson = ad.toJson().put(decrypt_string.decrypt(new int[]{9540, 48, 52, 40, 27, 45, 42, 34, 43, 27, 50, 119}), action);
            String marker = decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81});
            server.enqueue(new MockResponse().setBody(new JSONObject().put("ads", new JSONArray().put(adJson)).put("m", marker).toString()));
            server.enqueue(new MockResponse().setBody("{}"));

            Listener l = new Listener();
            AdLoader.getInstance().loadNativeAds(context, new AdFetchConfig.Builder().setSlotId("slot-7").setSlotType(5).build(), l);
            await(l);
            assertEquals("/ads", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertEquals("/tpl.json", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        } finally {
            server.shutdown();
        }
    }

    /** A loaded ad's template reaches the material preloader, which fetches the template's config. */
    @Test
    public void loadedAdsTemplateReachesThePreloadersFetch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        // The template fetch needs the express config, which the SDK's start sets (no earlier test's).
        DatabaseManager.getInstance().setConfig(null);
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            SdkManager.getInstance().init(context, "5001", "app", false);
            AdModel ad = new AdModel();
            ad.setAdId("ad-3");
            // The template (the key AdModelFactory reads) with only its name, the config URL the preloader fetches.
            JSONObject adJson = ad.toJson().put(decrypt_string.decrypt(new int[]{38272, 244, 240, 236, 223, 233, 238, 230, 239}),
                    new JSONObject().put(decrypt_string.decrypt(new int[]{29911, 162, 165, 187}), server.url("/tpl-config").toString()));
            String marker = decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81});
            server.enqueue(new MockResponse().setBody(new JSONObject().put("ads", new JSONArray().put(adJson)).put("m", marker).toString()));
            server.enqueue(new MockResponse().setBody("{}"));

            Listener l = new Listener();
            AdLoader.getInstance().loadNativeAds(context, new AdFetchConfig.Builder().setSlotId("slot-8").setSlotType(5).build(), l);
            await(l);
            assertEquals("/ads", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            RecordedRequest fetch = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/tpl-config", fetch == null ? null : fetch.getPath());
        } finally {
            server.shutdown();
        }
    }

    /** A video load asked for on the main thread runs its request and preload setup on a worker. */
    @Test
    public void videoLoadFromTheMainThreadRunsOffIt() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(1);
        VideoConfig video = new VideoConfig("feed", null, null, 0, 0) {
            @Override public void setConnectTimeout(int connectTimeout) {
                ran.offer(Thread.currentThread());
                super.setConnectTimeout(connectTimeout);
            }
        };
        VideoLoader.loadVideo(video, null);
        Thread thread = ran.poll(5, TimeUnit.SECONDS);
        assertTrue(thread != null);
        assertNotEquals(Looper.getMainLooper().getThread(), thread);
    }

    /** A video load whose file is already in the cache marks its config as preloaded. */
    @Test
    public void cachedVideoLoadMarksTheConfigPreloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        String dir = new File(context.getCacheDir(), "videos").getPath();
        VideoInfo2 info = new VideoInfo2();
        info.setUrl("http://127.0.0.1/cached.mp4");
        VideoConfig video = new VideoConfig(dir, info, null, 0, 0);
        assertTrue(CacheFiles.getCacheFile(dir, video.getCoverPath()).createNewFile());
        final BlockingQueue<Integer> states = new ArrayBlockingQueue<>(1);
        VideoLoader.loadVideo(video, new Preloader.Listener() {
            @Override public void onState(VideoConfig config, int state) { states.offer(state); }
            @Override public void onError(VideoConfig config, int code, String message) { }
            @Override public void onProgress(VideoConfig config, int progress) { }
        });
        assertEquals(Integer.valueOf(200), states.poll(5, TimeUnit.SECONDS));
        assertTrue(video.isPreloaded());
    }

    /** A preload the engine reports through onProgress reaches the caller as progress, not as a state (the caller's "loaded"). */
    @Test
    public void preloadProgressReachesTheCallerAsProgress() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        Field engine = VideoLoader.class.getDeclaredField("sSecondaryPlayer");
        engine.setAccessible(true);
        Object old = engine.get(null);
        engine.set(null, new Preloader() {
            @Override public void preload(Context context, VideoConfig config, Preloader.Listener listener) {
                listener.onProgress(config, 5);
            }
        });
        final BlockingQueue<String> heard = new ArrayBlockingQueue<>(2);
        try {
            VideoLoader.loadVideo(new VideoConfig("feed", null, null, 0, 0), new Preloader.Listener() {
                @Override public void onState(VideoConfig config, int state) { heard.offer("state " + state); }
                @Override public void onError(VideoConfig config, int code, String message) { heard.offer("error " + code); }
                @Override public void onProgress(VideoConfig config, int progress) { heard.offer("progress " + progress); }
            });
            assertEquals("progress 5", heard.poll(5, TimeUnit.SECONDS));
        } finally {
            engine.set(null, old);
        }
    }
}
