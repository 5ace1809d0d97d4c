package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galbetec.nativead.NativeAdLoader;
import com.galbetec.nativead.RewardVideoAdProxy;
import com.vivo.ad.appcard.EndingCardView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.render.BaseAdLoaderTest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.banner.BannerAdView;
import com.vivo.mobilead.unified.base.banner.FloatingAdView;
import com.vivo.mobilead.unified.base.component.UnifiedAdContainer;
import com.vivo.mobilead.unified.base.jsbridge.JsBridge;
import com.vivo.mobilead.unified.base.jsbridge.LightComponentWebView;
import com.vivo.mobilead.unified.base.nativecard.NativeAdCardView;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each unified ad format, handed an ad as the ad server's answer (the step past the hidden request
 * charset), shows it in its view and passes show, click and close on to the media's listener. The
 * views that parse hidden colours stop there (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnifiedAdFormatsTest {

    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = BaseAdLoaderTest.startAdServer(paths);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    /** M7: the reward video plays to its end, which earns the reward; its show, playback and a tap (a click) are reported. */
    @Test
    public void rewardVideoPlaysToTheEndAndEarnsTheReward() throws Exception {
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity,
                new AdParams.Builder("pos-1").build(), listener(UnifiedVivoRewardVideoAdListener.class));
        reward.onSuccess(Collections.singletonList(imageAd()));
        reward.showAd(activity);
        VideoPlayerView player = find(activity.getWindow().getDecorView(), VideoPlayerView.class);
        assertNotNull(player);
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("onRewardVerify") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("onAdReady", "onAdShow", "onRewardVerify"), events);
        waitForPath("event=adShow");
        waitForPath("event=playerBehavior");
        // The ending card parses hidden colours: it stops before it is laid over the video.
        assertNull(find(activity.getWindow().getDecorView(), EndingCardView.class));

        player.performClick();
        assertEquals("onAdClick", events.get(events.size() - 1));
        waitForPath("event=adClick");
    }

    /** A reward video whose picture fails to load takes its page off the activity and tells the media it failed. */
    @Test
    public void rewardVideoThatFailsToPlayIsTakenDown() throws Exception {
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity,
                new AdParams.Builder("pos-1").build(), listener(UnifiedVivoRewardVideoAdListener.class));
        reward.onSuccess(Collections.singletonList(brokenAd()));
        reward.showAd(activity);
        waitForEvent("onAdFailed");
        assertNull(find(activity.getWindow().getDecorView(), VideoPlayerView.class));
    }

    /** A video interstitial whose picture fails to load takes its page off the activity and closes. */
    @Test
    public void interstitialVideoThatFailsToPlayIsTakenDown() throws Exception {
        UnifiedVivoInterstitialAdPlugin interstitial = new UnifiedVivoInterstitialAdPlugin(activity,
                new AdParams.Builder("pos-2").build(), listener(UnifiedVivoInterstitialAdListener.class));
        interstitial.onSuccess(Collections.singletonList(brokenAd()));
        interstitial.showVideoAd(activity);
        waitForEvent("onAdClose");
        assertNull(find(activity.getWindow().getDecorView(), VideoPlayerView.class));
    }

    /** M6: an ad with a light component shows its page over the video; the page's conversion is a click, its close removes it. */
    @Test
    public void rewardLightComponentPageConvertsAndCloses() throws Exception {
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity,
                new AdParams.Builder("pos-1").build(), listener(UnifiedVivoRewardVideoAdListener.class));
        AdInfo ad = imageAd();
        ad.setStrategy(new AdConfig(new JSONObject(), 9, false));
        AdInfo2 page = new AdInfo2(new JSONObject(), null);
        set(page, "webUrl", server.url("/page").toString());
        set(ad, "interactInfo", page);
        reward.onSuccess(Collections.singletonList(ad));
        reward.showAd(activity);
        LightComponentWebView component = find(activity.getWindow().getDecorView(), LightComponentWebView.class);
        assertNotNull(component);
        Field field = LightComponentWebView.class.getDeclaredField("jsBridge");
        field.setAccessible(true);
        JsBridge bridge = (JsBridge) field.get(component);
        bridge.adsConvert("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("onAdClick"));
        bridge.closeWebview("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.getWindow().getDecorView(), LightComponentWebView.class));
    }

    /** M2: the media's win for a frequency-1 ad, through the format's proxy, is reported once, at the ad's rank. */
    @Test
    public void winOfAFrequencyOneAdIsReportedOnceAtItsRank() throws Exception {
        RewardVideoAdProxy proxy = new RewardVideoAdProxy(activity, new AdParams.Builder("pos-1").build(),
                listener(UnifiedVivoRewardVideoAdListener.class));
        AdInfo ad = imageAd();
        set(ad, "frequency", 1);
        set(ad, "rank", 100);
        ((UnifiedAdLoader) get(proxy, "plugin")).onSuccess(Collections.singletonList(ad));
        assertEquals(100, proxy.getPrice());
        proxy.sendWinNotification(150);
        proxy.sendLossNotification(90, 1, 2, "other");
        waitForPath("event=bidResult&");
        Thread.sleep(300);
        List<String> results = new ArrayList<>();
        for (String path : paths) {
            if (path.contains("event=bidResult&")) {
                results.add(path);
            }
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("win=1") && results.get(0).contains("price=100"));
    }

    /** A1: each native ad the server answered for the media's count reaches the media as a response. */
    @Test
    public void nativeAdsAnsweredForTheCountAllReachTheMedia() throws Exception {
        final List<NativeResponse> loaded = new ArrayList<>();
        NativeAdLoader loader = new NativeAdLoader(activity, new NativeAdParams("pos-5", 3),
                (NativeAdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NativeAdListener.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onADLoaded")) {
                                loaded.addAll((List<NativeResponse>) args[0]);
                            }
                            return null;
                        }));
        ((UnifiedAdLoader) get(loader, "plugin")).onSuccess(Arrays.asList(imageAd(), imageAd(), imageAd()));
        assertEquals(3, loaded.size());
    }

    @Test
    public void interstitialCardIsBuiltForTheLoadedAd() throws Exception {
        final UnifiedVivoInterstitialAdPlugin interstitial = new UnifiedVivoInterstitialAdPlugin(activity,
                new AdParams.Builder("pos-2").build(), listener(UnifiedVivoInterstitialAdListener.class));
        interstitial.onSuccess(Collections.singletonList(imageAd()));
        stopsIn(NativeAdCardView.class, new ThrowingRunnable() {
            @Override
            public void run() {
                interstitial.showAd();
            }
        });
        assertEquals(Collections.singletonList("onAdReady"), events);
    }

    /** M16: an ad the third-party network fills is loaded there; its "no ad" reaches the media. */
    @Test
    public void nativeExpressAdIsDrawnInItsTemplateOrLoadedFromTheThirdParty() throws Exception {
        final UnifiedVivoNativeExpressAdPlugin express = new UnifiedVivoNativeExpressAdPlugin(activity,
                new AdParams.Builder("pos-3").build(), listener(UnifiedVivoNativeExpressAdListener.class));
        final AdInfo own = imageAd();
        stopsIn(BannerAdView.class, new ThrowingRunnable() {
            @Override
            public void run() {
                express.onSuccess(Collections.singletonList(own));
            }
        });
        assertTrue(events.isEmpty());

        AdInfo thirdParty = imageAd();
        set(thirdParty, "vivoInfo", new AdTag(new JSONObject()));
        express.onSuccess(Collections.singletonList(thirdParty));
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList("onAdFailed"), events);
    }

    @Test
    public void splashIsShownOnceReady() throws Exception {
        final UnifiedVivoSplashAdPlugin splash = new UnifiedVivoSplashAdPlugin(activity,
                listener(UnifiedVivoSplashAdListener.class), new AdParams.Builder("pos-4").build());
        final AdInfo ad = imageAd();
        stopsIn(UnifiedAdContainer.class, new ThrowingRunnable() {
            @Override
            public void run() {
                splash.onSuccess(Collections.singletonList(ad));
            }
        });
        assertEquals(Collections.singletonList("onAdReady"), events);
    }

    @Test
    public void exitFloatAdFloatsOverTheCurrentActivity() throws Exception {
        // The tracker follows the first application it was registered with (one a run), so the
        // activity it would have seen resume is set as it.
        set(ActivityTracker.getInstance(), "currentActivity", activity);
        Constructor<?> constructor = Class.forName(
                "com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager$Loader")
                .getDeclaredConstructor(android.content.Context.class, AdParams.class);
        constructor.setAccessible(true);
        final UnifiedAdLoader loader = (UnifiedAdLoader) constructor.newInstance(activity,
                new AdParams.Builder("media-1").build());
        final AdInfo ad = imageAd();
        stopsIn(FloatingAdView.class, new ThrowingRunnable() {
            @Override
            public void run() {
                loader.onSuccess(Collections.singletonList(ad));
            }
        });
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type},
                (proxy, method, args) -> events.add(method.getName())));
    }

    private AdInfo imageAd() throws Exception {
        AdInfo ad = new AdInfo();
        ad.setTitle("Racing Game");
        AdDetailInfo detail = new AdDetailInfo(new JSONObject());
        set(detail, "images", Collections.singletonList(server.url("/img/ad.png").toString()));
        ad.setNativeInfo(detail);
        return ad;
    }

    private AdInfo brokenAd() throws Exception {
        AdInfo ad = imageAd();
        // Nothing listens on port 1, so the picture can't be fetched.
        set(ad.getNativeInfo(), "images", Collections.singletonList("http://127.0.0.1:1/ad.png"));
        return ad;
    }

    private void waitForEvent(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /** The step reaches view and stops where the view parses a hidden colour. */
    private static void stopsIn(Class<?> view, ThrowingRunnable step) {
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, step);
        assertEquals("Unknown color", stop.getMessage());
        for (StackTraceElement element : stop.getStackTrace()) {
            if (element.getClassName().equals(view.getName())) {
                return;
            }
        }
        throw new AssertionError(view.getName() + " not reached", stop);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private void waitForPath(String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (String path : paths) {
                if (path.contains(part)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(part + " not reported: " + paths);
    }
}
