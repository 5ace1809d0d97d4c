package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valtevio.rhsdk.bean.UConfigs;
import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.client.StandaloneUnionSdk;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.init.task.SdkInitQueue;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** B1, B2, B4 on the channel plugins that the plugin config names, and the UConfigs states. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private final List<Integer> results = new ArrayList<>();
    private String lastData;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setContext(activity);
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onResult(int code, String data) {
                results.add(code);
                lastData = data;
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
    public void loginWhileInitRunsLeavesTheLoginToInit() {
        VIVOSDK.getInstance().initSDK(activity);
        VIVOSDK.getInstance().login(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(1), results);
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

    /**
     * B2: after a login the union SDK's own client asks its order server (here on this machine) for
     * missed orders; each reaches the game as paid, and the delivered orders are reported complete.
     * The client is handed to the SDK's call queue by the test, as initSdk stops at a hidden check.
     */
    @Test
    public void loginDeliversMissedOrdersAndReportsThemComplete() throws Exception {
        JSONObject order = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{39710, 125, 110, 81, 108, 122, 123, 108, 80, 107, 115, 124, 123, 108}), "cp-1")
                .put(decrypt_string.decrypt(new int[]{1960, 199, 218, 204, 205, 218, 230, 221, 197, 202, 205, 218}), "t-1");
        String orders = new JSONObject().put(decrypt_string.decrypt(new int[]{20313, 61, 56, 45, 56}), new JSONArray().put(order)).toString();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/order/query") ? orders : "{}");
            }
        });
        server.start();
        ResourceText.setServerBase(server.url("").toString().replaceAll("/$", ""));
        try {
            loginThroughUnionSdk(() -> VIVOSDK.getInstance().initSDK(activity));
            assertEquals("open-1", ReflectionHelpers.getField(VIVOSDK.getInstance(), "mOpenId"));
            RecordedRequest submit = null;
            for (int i = 0; i < 300 && submit == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
                if (request != null && request.getPath().startsWith("/order/submit")) {
                    submit = request;
                }
            }
            assertTrue(results.contains(10));
            assertNotNull(submit);
            assertTrue(submit.getPath().contains("t-1"));
        } finally {
            ResourceText.setServerBase("");
            server.shutdown();
        }
    }

    /**
     * P2: a logged-in pay goes through the union SDK's own client to PayManager with the order's
     * fields; the pay page's result (setOrderResult, then finishPay) reaches the game as 10 with
     * the cp order number when paid, 11 when failed.
     */
    @Test
    public void loggedInPayReachesTheUnionSdkAndItsResultTheGame() throws Exception {
        loginThroughUnionSdk(() -> YDSDK.getInstance().init(activity));
        PayManager payManager = PayManager.getInstance();
        pay("cp-1", "60 gems", 600);
        VivoPayInfo info = ReflectionHelpers.getField(payManager, "payInfo");
        assertEquals(List.of("cp-1", "60 gems", "600", "open-1"),
                List.of(info.getCpOrderNo(), info.getProductName(), info.getOrderAmount(), info.getExtUid()));
        payManager.setOrderResult(0, "cp-1", "t-1");
        payManager.finishPay(activity);
        assertEquals(List.of(10, "cp-1"), List.of(results.get(results.size() - 1), lastData));

        pay("cp-2", "300 gems", 3000);
        payManager.setOrderResult(-1, "cp-2", "t-2");
        payManager.finishPay(activity);
        assertEquals(11, (int) results.get(results.size() - 1));
    }

    /** The game's pay; returns once the order has reached the union SDK's PayManager. */
    private void pay(String orderId, String product, int price) throws InterruptedException {
        YDPayParams params = new YDPayParams();
        params.setOrderID(orderId);
        params.setProductName(product);
        params.setPrice(price);
        YDPay.getInstance().pay(params);
        for (int i = 0; i < 300 && !PayManager.getInstance().isPaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Puts the union SDK's own client in its call queue (initSdk stops at a hidden check), runs the
     * shell's init, then has the client dispatch a login (open id open-1, token tok-2, nickname
     * alice) and waits until the shell counts it logged in.
     */
    private void loginThroughUnionSdk(Runnable init) throws InterruptedException {
        SdkInitQueue queue = ReflectionHelpers.getField(SdkClientManager.getInstance(), "clientDispatcher");
        ((Collection<?>) ReflectionHelpers.getField(queue, "pending")).clear();
        queue.init(new StandaloneUnionSdk(), activity.getApplicationContext(), "appId",
                new HashMap<>(Map.of("passPrivacy", "true")), () -> { }, null);
        init.run();
        shadowOf(Looper.getMainLooper()).idle();
        DetailInfo session = new DetailInfo();
        session.setAppName("open-1");
        session.setContent("tok-2");
        session.setDisplayName("alice");
        AccountManager.getInstance().dispatchLoginResult(0, session, 0);
        for (int i = 0; i < 300 && UConfigs.state != 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        SdkInitQueue queue = ReflectionHelpers.getField(SdkClientManager.getInstance(), "clientDispatcher");
        ReflectionHelpers.setField(queue, "sdkClient", null);
    }
}
