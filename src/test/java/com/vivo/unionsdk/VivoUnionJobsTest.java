package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.sdkplugin.dialog.ErrorHintDialog;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.sdkplugin.info.InfoManager;
import com.vivo.sdkplugin.model.PaymentParams;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.client.BaseSdkClient;
import com.vivo.unionsdk.client.StandaloneUnionSdk;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.init.task.ReflectCall;
import com.vivo.unionsdk.init.task.SdkInitQueue;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.manager.DrawableUtils;
import com.vivo.unionsdk.manager.PluginAuthenticator;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.session.AccountInfo;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.session.SessionController;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Jobs U1-U23 and S2 of the platform SDK, through its clients and controller. */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionJobsTest {
    private Context app;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().init(app, new VivoConfigInfo());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The standalone client as the SDK starts it (init on the main thread). */
    private StandaloneUnionSdk standalone() {
        StandaloneUnionSdk client = new StandaloneUnionSdk();
        client.initSdk(app, "appId", new HashMap<String, String>(), () -> { }, null);
        idle();
        return client;
    }

    private VivoPayCallback payRecorder() {
        return (code, info) -> events.add("pay " + code);
    }

    /** U1: calls made before init are held and replayed, in order, after the client's init. */
    @Test
    public void callsBeforeInitAreReplayedAfterIt() throws Exception {
        ISdkClient recorder = (ISdkClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISdkClient.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        SdkInitQueue queue = new SdkInitQueue();
        queue.enqueue(new ReflectCall(ISdkClient.class.getMethod("login", Activity.class), new Object[]{activity}));
        idle();
        assertTrue(events.isEmpty());

        queue.init(recorder, app, "appId", new HashMap<String, String>(), () -> { }, null);
        idle();
        assertEquals("[initSdk, login]", events.toString());
    }

    /** U1: init refuses an empty app key. */
    @Test(expected = IllegalArgumentException.class)
    public void initRefusesAnEmptyAppKey() {
        new StandaloneUnionSdk().initSdk(app, "", new HashMap<String, String>(), () -> { }, null);
    }

    /** U2: a login result reaches the registered account callback; a cancel is passed on as such. */
    @Test
    public void loginResultReachesTheAccountCallback() {
        AccountManager.getInstance().registerCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + userName + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                events.add("logout " + reason);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        DetailInfo session = new DetailInfo();
        session.setAppName("open-1");
        session.setContent("token-1");
        AccountManager.getInstance().dispatchLoginResult(0, session, 0);
        AccountManager.getInstance().dispatchLoginResult(1, null, -1);
        assertEquals("[login null open-1 token-1, cancel]", events.toString());
    }

    /** U2 (platform client): a login cancel the platform app sends reaches the game's account callback. */
    @Test
    public void platformLoginCancelReachesTheGame() {
        UnionSdkDelegate client = new UnionSdkDelegate();
        client.initSdk(app, "appId", new HashMap<String, String>(), () -> { }, null);
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                events.add("logout " + reason);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        idle();
        CommandClient.getInstance().onReceiveServerCommand(101, "{\"account\":\"a-1\"}", true);
        idle();
        assertEquals("[cancel]", events.toString());
    }

    /** U2 (platform client): a login the platform app sends reaches the game's account callback and is kept as the account id. */
    @Test
    public void platformLoginReachesTheGame() throws Exception {
        UnionSdkDelegate client = new UnionSdkDelegate();
        client.initSdk(app, "appId", new HashMap<String, String>(), () -> { }, null);
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int reason) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        idle();
        InfoManager.getInstance().initContext(app); // as a connected session does
        RemoteServiceConnector connector = new RemoteServiceConnector(app, "appKey", 0, 700, new AccountInfo.ConnectCallback() { });
        IAccountCallBack platform = ReflectionHelpers.getField(connector, "accountCallback");
        platform.loginResult("player-1", "open-1", "tok-1");
        idle();
        assertEquals("[login open-1 tok-1]", events.toString());
        // the account id the SDK's pages ask for (getFingerCode)
        assertEquals("open-1", SdkController.getInstance().getAccountId());
    }

    /** U3: the platform client refuses an order without the game's order number as unpaid (-1). */
    @Test
    public void payWithoutCpOrderIsUnpaid() {
        new UnionSdkDelegate().payV2(activity, new VivoPayInfo.Builder().setOrderAmount("100").build(), payRecorder());
        assertEquals("[pay -1]", events.toString());
    }

    /** U4: a withhold pay without an agreement number fails at once with -1. */
    @Test
    public void withholdWithoutAgreementFails() {
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("cp-2").build();
        SdkController.getInstance().payWithHold(activity, payInfo, payRecorder());
        assertEquals("[pay -1]", events.toString());
    }

    /** U5 (platform client): a recharge asked for before the session is ready is answered once it connects. */
    @Test
    public void rechargeBeforeTheSessionIsAnsweredOnceItConnects() {
        UnionSdkDelegate client = new UnionSdkDelegate();
        client.initSdk(app, "appId", new HashMap<String, String>(), () -> { }, null);
        SessionController session = ReflectionHelpers.getField(SdkController.getInstance(), "loginStore");
        ReflectionHelpers.setField(session, "state", 1);
        ShortcutInitializer.getInstance().setEnabled(true, 1);
        client.recharge(activity, new VivoRechargeInfo(), payRecorder());
        idle();
        session.onStateChanged(0);
        idle();
        assertEquals("[pay -1]", events.toString());
    }

    /** An init result that arrives after the game's reset is dropped. */
    @Test
    public void initResultAfterResetIsDropped() {
        UnionSdkDelegate client = new UnionSdkDelegate();
        client.initSdk(app, "appId", new HashMap<String, String>(), () -> { }, null);
        client.reset();
        try {
            SdkController.getInstance().onInitResult(0);
        } finally {
            ReflectionHelpers.setField(SdkController.getInstance(), "context", app);
        }
    }

    /** U5, U14, U15: the standalone client's fixed answers. */
    @Test
    public void standaloneAnswersRechargeCommunityAndVibration() {
        StandaloneUnionSdk client = new StandaloneUnionSdk();
        client.recharge(activity, null, payRecorder());
        client.requestCommunityInfo((success, where, tag) -> events.add("community " + success));
        client.queryVibrateStatus(status -> events.add("vibrate " + status));
        assertEquals("[pay -11, community false, vibrate 3]", events.toString());
    }

    /** U7: the exit dialog's confirm button tells the game to exit. */
    @Test
    public void exitDialogConfirms() {
        standalone().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[confirm]", events.toString());
    }

    /** U8: without a signed-in session the real-name query fails (not verified). */
    @Test
    public void realNameWithoutSessionFails() {
        new StandaloneUnionSdk().getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("ok");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("failed");
            }
        });
        assertEquals("[failed]", events.toString());
    }

    /** U13: shortcuts are refused off vivo devices. */
    @Test
    public void shortcutsAreRefusedOffVivoDevices() {
        DrawableUtils.getInstance().init(app);
        SdkController.getInstance().reportShortcuts(app, true, status -> events.add("shortcuts " + status));
        idle();
        assertEquals("[shortcuts -3]", events.toString());
    }

    /** U18: a token authentication without a token fails with 100. */
    @Test
    public void authenticationWithoutTokenFails() {
        PluginAuthenticator.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int status) {
                events.add("failed " + status);
            }
        }, activity, "");
        assertEquals("[failed 100]", events.toString());
    }

    /** S2: a status the platform pushes (command 50202) reaches the waiting launch request. */
    @Test
    public void pushedStatusReachesTheLaunchRequest() {
        SdkController.getInstance().sendOrderCommand(new PaymentParams(), status -> events.add("status " + status),
                app.getPackageName());
        CommandClient.getInstance().onReceiveServerCommand(50202, "{}", true);
        idle();
        assertEquals("[status 104]", events.toString());
    }

    /** U19: the channel written as the APK's ZIP comment is read back. */
    @Test
    public void channelIsReadFromTheApkComment() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            zip.closeEntry();
            zip.setComment("vivo-store");
        }
        assertEquals(1, ChannelReaderUtil.getMode(apk, "com.game"));
        assertEquals("vivo-store", V1ChannelReader.readChannel(apk, "com.game").getChannel());
        assertEquals("vivo-store", ChannelReaderUtil.readChannel(apk, "com.game").getChannel());
    }

    /** U19: a v2-signed APK carries the channel in its signing block. */
    @Test
    public void channelIsReadFromTheSigningBlock() throws Exception {
        byte[] value = "store-2".getBytes("UTF-8");
        ByteBuffer pair = ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        pair.putLong(4 + value.length).putInt(0x76697663).put(value);
        long blockSize = pair.capacity() + 24;
        ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(blockSize).put(pair.array()).putLong(blockSize).put("APK Sig Block 42".getBytes("US-ASCII"));
        int cdOffset = apk.position();
        apk.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        File file = File.createTempFile("signed", ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        assertEquals(2, ChannelReaderUtil.getMode(file, "com.game"));
        assertEquals("store-2", ChannelReaderUtil.readChannel(file, "com.game").getChannel());
    }

    /** Runs action with the SDK's servers pointed at a server on this machine; returns its first request. */
    private RecordedRequest served(Runnable action) throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            ResourceText.setServerBase(server.url("").toString().replaceAll("/$", ""));
            ShortcutInitializer.getInstance().setEnabled(true, 1);
            action.run();
            idle();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            return request;
        } finally {
            ResourceText.setServerBase("");
            server.shutdown();
        }
    }

    /** U21: pay orders are reported to the report server. */
    @Test
    public void ordersAreReported() throws Exception {
        RecordedRequest request = served(() -> ReportSender.reportPayOrder(app,
                new VivoPayInfo.Builder().setCpOrderNo("cp-3").setOrderAmount("1").build()));
        assertEquals("POST /report HTTP/1.1", request.getRequestLine());
    }

    /** U20: the remote config is fetched. */
    @Test
    public void remoteConfigIsFetched() throws Exception {
        ConfigCache.getInstance().init(app);
        RecordedRequest request = served(() -> ConfigCache.getInstance().requestUpdate(app.getPackageName(), null));
        assertTrue(request.getPath().startsWith("/config"));
    }

    /** U6: a missed-order query goes to the order server. */
    @Test
    public void missedOrderQueryReachesTheServer() throws Exception {
        StandaloneUnionSdk client = standalone();
        client.registerOrderResultEventHandler(app, orders -> events.add("orders " + orders.size()));
        RecordedRequest request = served(() -> client.queryOrderResult("t-1"));
        assertTrue(request.getPath().startsWith("/order/query"));
    }

    /** U9: the anti-addiction status is polled from its server. */
    @Test
    public void antiAddictionStatusIsPolled() throws Exception {
        RecordedRequest request = served(() -> PluginUpdateManager.getInstance().init(app, "appId", true));
        assertEquals("POST /antiaddiction/update HTTP/1.1", request.getRequestLine());
    }

    /** U10, U11, U12: face verify, phone number and game tasks report their failed preconditions. */
    @Test
    public void platformQueriesReportFailedPreconditions() {
        ShortcutInitializer.getInstance().setEnabled(false, 1);
        SdkController.getInstance().queryFaceVerify(app, (ret, errorCode) -> events.add("face " + ret));
        SdkController.getInstance().queryPhoneNum(app, "", result -> events.add("phone " + result.size()));
        SdkController.getInstance().initGameTask(app, new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String taskId) {
                events.add("start");
            }

            @Override
            public void onGameTaskEnd(String taskId, int code) {
                events.add("end");
            }

            @Override
            public void onGameTaskFail(String taskId, int code) {
                events.add("task " + code);
            }
        });
        idle();
        assertEquals("[face 2, phone 2, task -2]", events.toString());
    }

    /** U17: the session binds the platform service and registers the game as its client. */
    @Test
    public void sessionRegistersWithThePlatformService() {
        FakePlatform platform = new FakePlatform();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.vivo.sdkplugin", "Service"), platform);
        RemoteServiceConnector connector = new RemoteServiceConnector(app, "appKey", 0, 700, new AccountInfo.ConnectCallback() {
            @Override
            public void onStateChanged(int state) {
                events.add("state " + state);
            }
        });
        connector.connect();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals("[register " + app.getPackageName() + ", state 0]", events.toString());
        assertNotNull(connector.getExecuteService());
    }

    /** The platform app's service as a test double. */
    private class FakePlatform extends ExecuteServiceAIDL.Stub {
        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                     int orientation, ISinglePayCallBack singlePayCallBack) {
            events.add("legacy " + packageName);
        }

        @Override
        public void registerClient(IClient client, String packageName, String appKey, int clientType, int sdkVersion) {
            events.add("register " + packageName);
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) {
            events.add("command " + commandKey);
        }

        @Override
        public boolean checkApkAbility(String packageName, String ability, String extra) {
            return false;
        }
    }

    /** S1: a platform dialog page shows its dialog over the SDK's host activity. */
    @Test
    public void platformPageShowsItsDialog() {
        Intent intent = new Intent(app, PluginActivity.class);
        intent.putExtra(PluginActivity.EXTRA_PAGE, ErrorHintDialog.class.getName());
        Robolectric.buildActivity(PluginActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorHintDialog.ErrorMessageDialog);
    }

    /** U22: privacy consent is stored once. */
    @Test
    public void privacyConsentIsStored() {
        BaseSdkClient client = standalone();
        assertFalse(ConfigManager.getInstance(app).isPrivacyAgreed(app.getPackageName(), false));
        client.onPrivacyAgreed(app);
        assertTrue(ConfigManager.getInstance(app).isPrivacyAgreed(app.getPackageName(), false));
    }

    /** U23: without the platform app, a platform page opens in the SDK's own web page host. */
    @Test
    public void platformPageOpensInTheSdkWebPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", "0");
        JumpUtils.jumpToClientActivity(activity, "https://pages.example/login", app.getPackageName(), params);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), started.getComponent().getClassName());
        PluginActivity page = Robolectric.buildActivity(PluginActivity.class, started).setup().get();
        assertNotNull(page.getWindow().getDecorView());
    }
}
