package com.bytedance.sdk.openadsdk.security.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Job 43: without the native signer (the metasec stand-in starts nothing) requests go out unsigned, and the token the
 * security library last handed over is what the device info of an ad request carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityTokenManagerTest {

    @Test
    public void unsignedWithoutSignerAndTheStoredTokenGoesOut() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        SecurityTokenManager manager = SecurityTokenManager.getInstance("5001", null);

        Map<String, String> headers = manager.signRequest("http://127.0.0.1/api/ad", "{}".getBytes());
        assertTrue(headers.isEmpty());
        manager.setToken("access-1");
        assertEquals("", SecurityTokenManager.getToken());

        // The library's token observer stores each new token here; getToken falls back to it.
        SharedConfigStore.getInstance().setQrPayload("tok-9");
        assertEquals("tok-9", SecurityTokenManager.getToken());

        // The memory size the SDK reads from the device (a hidden file name) stands before the token in the device info.
        AdRuntimeUtils.cachedSettingValue = "2048";
        assertTrue(DeviceInfoCollector.buildInfo(app, 0).toString().contains("\"tok-9\""));
    }
}
