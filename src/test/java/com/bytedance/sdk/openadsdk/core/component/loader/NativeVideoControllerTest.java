package com.bytedance.sdk.openadsdk.core.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import okhttp3.mockwebserver.MockWebServer;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A feed ad object (as AdLoader builds it) shows its material, reports its show and clicks on the app's views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeVideoControllerTest {

    @Test
    public void registeredViewsReportShowAndClicks() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        Button button = new Button(activity);
        container.addView(title);
        container.addView(button);
        activity.setContentView(container);

        // The ad as the server sends it (keys as AdModelFactory reads them), built as a feed ad (type 5).
        JSONObject ad = new JSONObject().put(decrypt_string.decrypt(new int[] {36754, 251, 246}), "ad-1")
                .put(decrypt_string.decrypt(new int[] {41728, 97, 100, 95, 105, 100}), "m1")
                .put(decrypt_string.decrypt(new int[] {9738, 111, 114, 126}), "com.example.app")
                .put(decrypt_string.decrypt(new int[] {1451, 207, 206, 216, 200, 217, 194, 219, 223, 194, 196, 197}), "Best game");
        NativeVideoController feedAd = new NativeVideoController(activity, AdModelFactory.parse(ad), 5,
                new AdFetchConfig.Builder().setCodeId("901").build());
        assertEquals("Best game", feedAd.getNativeAd().getDescription());

        feedAd.registerViewForInteraction(activity, container, Collections.<View>singletonList(button),
                Collections.<View>singletonList(title), null, new AdInteractionListener(null) {
                    @Override
                    public void onAdClicked(View view, AdResult result) {
                        events.add("click " + (view == title ? "title" : "button"));
                    }

                    @Override
                    public void onAdShow(AdResult result) {
                        events.add("show");
                    }
                }, null);
        page.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        title.performClick();
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[show, click title, click button]", events.toString());
    }

    /** A served ad with a video gives the app its video view (the player for the ad's video). */
    @Test
    public void videoAdGivesItsVideoView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(activity.getApplicationContext());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            // The ad's id and its video entry with the URL, under the keys AdModelFactory and VideoInfoWrapper read.
            JSONObject ad = new JSONObject().put(decrypt_string.decrypt(new int[] {36754, 251, 246}), "ad-v")
                    .put(decrypt_string.decrypt(new int[] {0xd1c4, 0xb2, 0xad, 0xa0, 0xa1, 0xab}), new JSONObject().put(
                            decrypt_string.decrypt(new int[] {0x1aba, 0xcc, 0xd3, 0xde, 0xdf, 0xd5, 0xe5, 0xcf, 0xc8, 0xd6}), server.url("/v.mp4").toString()));
            NativeVideoController feedAd = new NativeVideoController(activity, AdModelFactory.parse(ad), 5,
                    new AdFetchConfig.Builder().setCodeId("902").build());
            View view = feedAd.getAdView();
            assertNotNull(view);
            assertSame(feedAd.getVideoView(), view);
            assertEquals(NativeVideoTsView.class, view.getClass());
        } finally {
            server.shutdown();
        }
    }
}
