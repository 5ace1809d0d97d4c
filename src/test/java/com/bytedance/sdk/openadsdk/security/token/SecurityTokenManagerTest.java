package com.bytedance.sdk.openadsdk.security.token;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollectorTest;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 43: the token the security library last handed over (its observer stores it) goes out with each ad request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityTokenManagerTest {

    @Test
    public void theStoredTokenGoesOutWithTheAdRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        SharedConfigStore.getInstance().setQrPayload("tok-9");
        // The memory size the SDK reads from the device (a hidden file name) stands before the token in the device info.
        AdRuntimeUtils.cachedSettingValue = "2048";
        assertTrue(DeviceInfoCollectorTest.sentAdRequest(app).toString().contains("\"tok-9\""));
    }
}
