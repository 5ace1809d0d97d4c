package com.bytedance.sdk.openadsdk.security.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollectorTest;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.volcengine.mobsecBiz.metasec.ml.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import ms.bz.bd.c.Pgl.n0;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An ad request goes out with the headers the security library signs its URL and body with, and with the
 * token the library last handed over (its observer stores it). The library's native side is not here, so the
 * signing session it would give stands in the manager's signer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityTokenManagerTest {

    private static String signature(String url, String body) {
        return Integer.toHexString((url + "\n" + body).hashCode());
    }

    @Test
    public void theAdRequestIsSignedAndCarriesTheStoredToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        SharedConfigStore.getInstance().setQrPayload("tok-9");
        // The memory size the SDK reads from the device (a hidden file name) stands before the token in the device info.
        AdRuntimeUtils.cachedSettingValue = "2048";
        SdkManager sdk = SdkManager.getInstance();
        SecurityTokenManager tokens = SecurityTokenManager.getInstance(sdk.getAppId(), sdk.getAdInfoItem());
        n0.pgla session = new n0.pgla() {
            @Override
            public Map<String, String> sign(String url, byte[] body) {
                return Collections.singletonMap("X-Sign", signature(url, new String(body)));
            }
        };
        Constructor<f> signerOf = f.class.getDeclaredConstructor(n0.pgla.class);
        signerOf.setAccessible(true);
        Field signer = SecurityTokenManager.class.getDeclaredField("signer");
        signer.setAccessible(true);
        signer.set(tokens, signerOf.newInstance(session));
        try {
            RecordedRequest request = DeviceInfoCollectorTest.sentAdRequest(app);
            String body = request.getBody().readUtf8();
            assertEquals(signature(request.getRequestUrl().toString(), body), request.getHeader("X-Sign"));
            assertTrue(body.contains("\"tok-9\""));
        } finally {
            signer.set(tokens, null);
        }
    }
}
