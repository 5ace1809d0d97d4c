package com.bytedance.sdk.component.engine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.sdk.component.net.config.provider.ConfigManagerProvider;
import com.bytedance.sdk.component.pipeline.config.ErrorHandler;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pipeline settings the server sends register their service configs; the keys are the code's
 * hidden key texts, taken through the same decrypt_string calls the parser makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceConfigTest {

    @Test
    public void serviceWithoutHeadersIsRegistered() throws Exception {
        JSONObject service = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{60437, 123, 116, 120, 112}), "svc_no_headers")
                .put(decrypt_string.decrypt(new int[]{43502, 157, 141, 134, 139, 131, 139}), "plain");
        JSONObject settings = new JSONObject().put("api.host.test", new JSONObject()
                .put(decrypt_string.decrypt(new int[]{16134, 99, 112, 99, 104, 114, 117}), new JSONArray().put(service)));

        ErrorHandler.instance.update(settings);

        ServiceConfig config = ConfigManagerProvider.findConfig("svc_no_headers");
        assertNotNull(config);
        assertEquals(0, config.getHeaders().size());
    }
}
