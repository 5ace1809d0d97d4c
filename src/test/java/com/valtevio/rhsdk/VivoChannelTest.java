package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valtevio.rhsdk.bean.UConfigs;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.init.task.SdkInitQueue;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** B1, B2, B4 on the channel plugins that the plugin config names, and the UConfigs states. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private final List<Integer> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setContext(activity);
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onResult(int code, String data) {
                results.add(code);
            }
            public void onLoginResult(String data) { }
            public void onLogout() { }
            public void onSwitchAccount() { }
            public void onSwitchAccount(String data) { }
            public void onCancelQuitResult() { }
            public void onSureQuitResult() { }
            public void onRealNameResult(URealNameInfo info) { }
            public void onAuthResult(UToken token) { }
        });
        UConfigs.state = 1;
    }

    @Test
    public void pluginInitsChannelThenStartsLogin() {
        Object plugin = PluginFactory.getInstance().initPlugin(1);
        assertTrue(plugin instanceof VIVOUser);
        assertEquals(2, UConfigs.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(1), results);
        assertEquals(5, UConfigs.state);
    }

    @Test
    public void loginBeforeInitFailsAndInitsAgain() {
        VIVOSDK.getInstance().login(activity);
        assertEquals(List.of(5), results);
        assertEquals(2, UConfigs.state);
    }

    @Test
    public void realNameQueryBeforeInitFails() {
        VIVOSDK.getInstance().queryAntiAddiction(activity);
        assertEquals(List.of(62), results);
        assertEquals(2, UConfigs.state);
    }

    @Test
    public void statesDecideInitedAndLoggedIn() {
        UConfigs.state = 2;
        assertFalse(VIVOSDK.getInstance().isInited());
        UConfigs.state = 5;
        assertTrue(VIVOSDK.getInstance().isInited());
        assertFalse(VIVOSDK.getInstance().isLogined());
        UConfigs.state = 6;
        assertTrue(VIVOSDK.getInstance().isLogined());
    }

    /** The analytics plugin (type 5) that YDSDK.init builds starts UMengSDK, which follows the activity. */
    @Test
    public void initBuildsTheAnalyticsPluginThatFollowsTheActivity() {
        List<IActivityCallback> callbacks = ReflectionHelpers.getField(YDSDK.getInstance(), "activityCallbacks");
        long before = callbacks.stream().filter(c -> c.getClass().getEnclosingClass() == UMengSDK.class).count();
        YDSDK.getInstance().init(activity);
        assertEquals(before + 1, callbacks.stream().filter(c -> c.getClass().getEnclosingClass() == UMengSDK.class).count());
    }

    /** B2: a login asks the union SDK for missed orders (its client is the test's, as initSdk stops at a hidden check). */
    @Test
    public void loginQueriesMissedOrdersAndReportsThemAsPaid() {
        Map<String, Object[]> calls = new HashMap<>();
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return null;
                });
        SdkInitQueue queue = ReflectionHelpers.getField(SdkClientManager.getInstance(), "clientDispatcher");
        queue.init(client, activity, "appId", new HashMap<String, String>(), () -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        VIVOSDK.getInstance().initSDK(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ((VivoAccountCallback) calls.get("registerAccountCallback")[1]).onVivoAccountLogin("player", "open-1", "token");
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(queue, "sdkClient", null);
        assertEquals("open-1", calls.get("queryOrderResult")[0]);

        results.clear();
        ((MissOrderEventHandler) calls.get("registerOrderResultEventHandler")[1])
                .process(List.of(new OrderResultInfo.Builder().cpOrderNumber("cp-1").build()));
        assertEquals(List.of(10), results);
    }
}
