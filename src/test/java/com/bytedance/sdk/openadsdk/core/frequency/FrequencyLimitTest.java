package com.bytedance.sdk.openadsdk.core.frequency;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoaderTest;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Ad loads over the window's limit are refused before the request is made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrequencyLimitTest {

    @Test
    public void loadsOverTheWindowLimitAreRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        AdFetchConfig config = new AdFetchConfig.Builder().setSlotId("feed").setSlotType(5).build();
        for (int i = 0; i <= FrequencyManager.MAX_COUNT; i++) {
            AdLoaderTest.Listener l = new AdLoaderTest.Listener();
            AdLoader.getInstance().loadNativeAds(context, config, l);
            AdLoaderTest.await(l);
            // No ad server is set: the loads in the limit fail on the way, the one over it is refused first.
            assertEquals(i < FrequencyManager.MAX_COUNT ? AdManager.ERROR_NETWORK : AdManager.ERROR_FREQUENCY,
                    Integer.parseInt(l.error.split(" ")[0]));
        }
    }
}
