package com.bytedance.sdk.openadsdk.core.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoaderTest;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.bytedance.sdk.openadsdk.model.init.config.CustomLocation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** An ad request carries this device's values (DeviceInfoCollector); the host's privacy controller gates the location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoCollectorTest {

    private static List<String> values(JSONObject json) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            out.add(String.valueOf(json.opt(it.next())));
        }
        return out;
    }

    /** The request a feed load sends to an ad server on this machine (its URL ends in /ads). */
    public static RecordedRequest sentAdRequest(Application app) throws Exception {
        AdSdkContext.setContext(app);
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            AdConfigManager.getInstance().update(new JSONObject().put("primary_host", server.url("/").toString()));
            server.enqueue(new MockResponse().setResponseCode(500));
            AdLoaderTest.Listener l = new AdLoaderTest.Listener();
            AdLoader.getInstance().loadNativeAds(app, new AdFetchConfig.Builder().setSlotId("s").setSlotType(5).build(), l);
            AdLoaderTest.await(l);
            return server.takeRequest(5, TimeUnit.SECONDS);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void adRequestCarriesTheDeviceAndLocationFollowsThePrivacyController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The receiver is registered once a process; an earlier test's application may hold it.
        Field registered = DeviceInfo.class.getDeclaredField("batteryReceiverRegistered");
        registered.setAccessible(true);
        registered.set(null, false);

        // The keys are hidden names; the values are this device's.
        List<String> info = values(new JSONObject(sentAdRequest(app).getBody().readUtf8()).getJSONObject("device"));
        assertTrue(info.contains(String.valueOf(Build.VERSION.SDK_INT)));
        assertTrue(info.contains(Build.MANUFACTURER));
        assertTrue(info.contains(app.getPackageName()));
        assertTrue(info.contains(java.util.Locale.getDefault().getLanguage()));
        assertTrue(info.contains(String.valueOf(Math.min(dm.widthPixels, dm.heightPixels))));
        assertTrue(info.contains(String.valueOf(Math.max(dm.widthPixels, dm.heightPixels))));
        // Reading the battery registers the SDK's battery receiver (it fills level and charge state).
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver.getClass().getSimpleName().equals("BatteryReceiver")));

        // A host that refuses the device location hands in its own, and that is what goes out.
        SdkManager.getInstance().setAdInfoItem(new AdInfoItem() {
            @Override public boolean canUseLocation() { return false; }
            @Override public CustomLocation getLocation() { return new CustomLocation(30.5, 114.25); }
        });
        JSONObject located = new JSONObject();
        ReportHelper.putLocation(app, located);
        List<String> where = values(located);
        assertEquals(2, where.size());
        assertTrue(where.contains("30.5") && where.contains("114.25"));
    }
}
