package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A loaded reward ad opens the reward page, which reports its show, grants (and reports) the reward once the ad was watched, and reports its close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TTBaseVideoActivityTest {

    @Test
    public void showOpensThePageAndGrantsTheRewardAfterTheWatchTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        List<String> events = new ArrayList<>();
        AutoService.register(StatsEventListener.class, (type, entry) -> events.add(type));
        // The ad as the server sends it (its id under the key AdModelFactory reads).
        RewardVideoAd rewardAd = new RewardVideoAd(app, AdModelFactory.parse(new JSONObject()
                .put(decrypt_string.decrypt(new int[] {36754, 251, 246}), "ad-1")), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        rewardAd.show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TTBaseVideoActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<TTBaseVideoActivity> controller = Robolectric.buildActivity(TTBaseVideoActivity.class, intent);
        // ScreenUtils asks for the window service under hidden names (not decoded): the page's context answers them.
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        for (int[] name : new int[][] {{63436, 187, 165, 162, 168, 163, 187}, {22117, 18, 12, 11, 1, 10, 18}}) {
            context.setSystemService(decrypt_string.decrypt(name), app.getSystemService(Context.WINDOW_SERVICE));
        }
        TTBaseVideoActivity page = controller.setup().get();
        assertFalse(page.isFinishing());
        // RewardTracker's labels for the page's show and close.
        String showLabel = decrypt_string.decrypt(new int[] {0xAC6F, 0x001C, 0x0004, 0x0006, 0x001F});
        String closeLabel = decrypt_string.decrypt(new int[] {0x1872, 0x0001, 0x0019, 0x001B, 0x0002, 0x002D, 0x0017, 0x001C, 0x0016, 0x0011, 0x0013, 0x0000, 0x0016});
        assertEquals(1, events.stream().filter(showLabel::equals).count());
        // RewardTracker.reportRewardEvent's label for a verified reward.
        String rewardLabel = decrypt_string.decrypt(new int[] {0xAB60, 0x0013, 0x0003, 0x0012, 0x000F, 0x000C, 0x000C, 0x003F, 0x0015, 0x0010});

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(page.isRewardReached());
        assertFalse(events.contains(rewardLabel));
        // Paused time does not count: 30 s in the background leave the reward unreached.
        controller.pause();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(page.isRewardReached());
        controller.resume();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(page.isRewardReached());
        assertTrue(page.getRewardMode().getRewardData().getBoolean("reward_verify"));
        assertEquals(1, events.stream().filter(rewardLabel::equals).count());

        // The close control, shown once the countdown ended, closes the page and reports the close.
        ViewGroup root = page.getSceneLayout().getSceneFrameContainer();
        View close = root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(events.contains(closeLabel));
        close.performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, events.stream().filter(closeLabel::equals).count());
    }
}
