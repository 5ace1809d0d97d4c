package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galbetec.nativead.RewardVideoAdProxy;
import com.galbetec.nativead.SplashAdProxy2;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** D4: the ad formats through the plugin-or-direct proxies (no plugin loaded: direct). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdFormatProxyTest {

    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestMethod.setServer(server.url("/").toString());
        VivoAdHelper.from().init(activity, "media-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static class Recorder implements UnifiedVivoSplashAdListener, UnifiedVivoRewardVideoAdListener {
        VivoAdError error;
        int ready;

        @Override
        public void onAdReady() {
            ready++;
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            this.error = error;
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onRewardVerify() {
            throw new AssertionError("no reward without a shown video");
        }
    }

    @Test
    public void splashLoadThatGetsNoAdFailsToTheListener() throws Exception {
        Recorder recorder = new Recorder();
        SplashAdProxy2 splash = new SplashAdProxy2(activity, recorder, new AdParams.Builder("pos-1").build());
        splash.loadAd();
        for (int i = 0; i < 250 && recorder.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(recorder.error);
        assertEquals(0, recorder.ready);
        assertEquals(UnifiedAdLoader.PRICE_NO_AD, splash.getPrice());
        assertEquals("", splash.getPriceLevel());
    }

    @Test
    public void rewardShownBeforeLoadGivesNoReward() throws Exception {
        Recorder recorder = new Recorder();
        RewardVideoAdProxy reward = new RewardVideoAdProxy(activity, new AdParams.Builder("pos-2").build(), recorder);
        reward.showAd(activity);
        assertNotNull(recorder.error);
        assertEquals(UnifiedAdLoader.ERROR_NOT_SHOWN, recorder.error.getCode());
        reward.sendWinNotification(100);
        Thread.sleep(300);
        for (int i = server.getRequestCount(); i > 0; i--) {
            assertEquals("only the config fetch of the SDK's init", "/adx/config", server.takeRequest().getRequestUrl().encodedPath());
        }
    }
}
