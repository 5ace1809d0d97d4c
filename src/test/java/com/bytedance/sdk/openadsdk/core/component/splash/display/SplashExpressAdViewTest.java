package com.bytedance.sdk.openadsdk.core.component.splash.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.adapter.ad.base.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.ad.model.AdSource;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.RenderCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashExpressResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo;
import com.bytedance.sdk.openadsdk.core.event.AdEvent;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.splash.bridge.SplashAdBridge;
import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashSuccessInfo;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A loaded splash ad renders, is shown in the app's container, counts down and closes; bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashExpressAdViewTest {

    private static String key(int... array) {
        return decrypt_string.decrypt(array);
    }

    @Test
    public void renderedSplashShowsInTheContainerAndClosesWhenTheCountdownEnds() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The SDK starts after the page resumed: its activity tracker parses a hidden text as a number on
        // every resume (NumberFormatException under the stand-in).
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
        FrameLayout container = new FrameLayout(page.get());
        page.get().setContentView(container);
        final List<String> events = new ArrayList<>();
        final List<Long> closeDurations = new ArrayList<>();
        AutoService.register(StatsEventListener.class, (type, entry) -> {
            if ("close_duration".equals(type)) {
                closeDurations.add(((AdEvent) entry.getLoader()).getJson().optJSONObject("ad_extra_data").optLong("duration"));
            }
        });
        long before = System.currentTimeMillis();

        // The ad server's answer (AdInfo2's "ads"; the ad's keys as AdModelFactory reads them, with an empty
        // rule section of its AdConfig).
        AdFetchConfig slot = new AdFetchConfig.Builder().setCodeId("887").build();
        JSONObject ad = new JSONObject().put(key(36754, 251, 246), "ad-1").put(key(41728, 97, 100, 95, 105, 100), "m1")
                .put(key(9738, 111, 114, 126), "com.example.app")
                .put(key(56310, 147, 151, 133, 143, 169, 134, 154, 151, 143, 151, 148, 154, 147, 169, 149, 154, 159, 147, 152, 130), new JSONObject());
        AdInfo2 info = AdInfo2.parse(new JSONObject().put("ads", new JSONArray().put(ad)), slot);
        SplashConfig config = new SplashConfig(page.get(), slot, new SplashResult(info, false), new AdSource());
        RenderCallback<SplashExpressResult, SplashResult2> callback = new RenderCallback<SplashExpressResult, SplashResult2>() {
            @Override
            public void onSuccess(SplashExpressResult result) {
                events.add("rendered");
            }

            @Override
            public void onFailure(SplashResult2 failure) {
                events.add("failed " + failure.getErrorCode());
            }
        };
        SplashExpressAdView splash = new SplashExpressAdView(page.get(), slot, "887", 0, config, callback);
        ShadowLooper.idleMainLooper();
        splash.renderAd(config, callback);
        splash.setInteractionListener(new SplashInteractionListener() {
            @Override
            public void onAdShow(AbstractSplashAd ad) {
                events.add("show");
            }

            @Override
            public void onAdClicked(AbstractSplashAd ad) {
                events.add("click");
            }

            @Override
            public void onAdClosed(AbstractSplashAd ad, int closeType) {
                events.add("closed " + closeType);
            }
        });
        splash.attachToContainer(container);
        page.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertSame(container, splash.getSplashView().getParent());
        assertEquals("[rendered, show]", events.toString());

        // No countdown time in the ad: 3 seconds, then the ad closes by countdown (type 2), once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[rendered, show]", events.toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[rendered, show, closed 2]", events.toString());
        // The close reports how long the ad was shown (SplashView hands in the show's start time).
        assertEquals(1, closeDurations.size());
        assertTrue(String.valueOf(closeDurations), closeDurations.get(0) >= 0 && closeDurations.get(0) <= System.currentTimeMillis() - before);
    }

    /** The ad bound to the splash page puts its app's name into the page's compliance bar. */
    @Test
    public void boundAdsAppNameShowsInTheComplianceBar() {
        AppInfo app = new AppInfo();
        app.setAppName("Star Game");
        AdModel ad = new AdModel();
        ad.setAppInfo(app);
        TsView page = new TsView(RuntimeEnvironment.getApplication(), "887", null);
        page.bindMaterial(ad);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) page.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(texts.toString(), texts.contains("Star Game"));
    }

    @Test
    public void bridgeCallsReachTheAppsSplashListener() {
        final List<String> events = new ArrayList<>();
        SplashAdBridge bridge = new SplashAdBridge(new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(SplashSuccessInfo info) {
                events.add("loaded");
            }

            @Override
            public void onSplashLoadFail(SplashFailInfo info) {
                events.add("load failed " + info.getCode() + " " + info.getMessage());
            }

            @Override
            public void onSplashRenderSuccess(SplashSuccessInfo info) {
                events.add("rendered");
            }

            @Override
            public void onSplashRenderFail(SplashSuccessInfo info, SplashFailInfo error) {
                events.add("render failed " + error.getCode());
            }
        });
        bridge.call(114102, ValueSets.create().put(0, values(ValueSets.create().put(1, 5700).build())).build(), Void.class);
        bridge.call(114103, ValueSets.create().put(0, values(ValueSets.create().put(0, 4001).put(1, "timeout").build())).build(), Void.class);
        bridge.call(114104, ValueSets.create().put(0, values(ValueSets.DEFAULT)).build(), Void.class);
        bridge.call(114105, ValueSets.create().put(0, values(ValueSets.DEFAULT))
                .put(1, values(ValueSets.create().put(0, 4002).build())).build(), Void.class);
        assertEquals("[loaded, load failed 4001 timeout, rendered, render failed 4002]", events.toString());
    }

    private static Bridge values(final ValueSet values) {
        return new Bridge() {
            @Override
            public <T> T call(int type, ValueSet args, Class<T> cls) {
                return null;
            }

            @Override
            public ValueSet values() {
                return values;
            }
        };
    }
}
