package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.component.lb.preload.PreloadController;
import com.bytedance.sdk.component.lb.preload.PreloadTaskFactory;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.http.NetworkConfigImpl;
import com.common.decrypt_string;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's start sets up session 0's host routing (the one the network client's interceptor asks) with the
 * SDK's listener and a settings session, and a host map that the config server answers becomes the map the routing
 * rewrites by. Under the decrypt_string stand-in no URL goes through it: the config servers are the listener's hidden
 * names, rewriteUrl compares the scheme with hidden text, and the listener's store keeps values through a provider
 * whose URIs are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientTest {

    @Test
    public void startSetsUpTheRoutingThatTakesTheConfigServersHostMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "5001", "app", false);
        PreloadController routing = PreloadTaskFactory.getInstance().get(0);
        assertTrue(routing.getListener() instanceof NetworkConfigImpl);
        // The answer's data as LocationReporter hands it on, under the keys SettingsStore reads (same arrays).
        JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{56942, 26, 0, 13, 49, 13, 1, 0, 8, 7, 9}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{27772, 20, 19, 15, 8, 35, 14, 25, 12, 16, 29, 31, 25, 35, 17, 29, 12}),
                        new JSONObject().put("api.example", "alt.example")));
        routing.getSession().updateFromJson(data);
        assertEquals(Collections.singletonMap("api.example", "alt.example"), routing.getHostMapping());
    }
}
