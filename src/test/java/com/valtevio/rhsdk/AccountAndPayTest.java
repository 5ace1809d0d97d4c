package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** B2, B3, B5, B6 and P1 through YDSDK, YDUser and YDPay, with the login rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPayTest {
    private final List<String> results = new ArrayList<>();
    private final IYDActivitySDKListener listener = new IYDActivitySDKListener() {
        @Override
        public void onResult(int code, String data) {
            results.add("result " + code + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }

        @Override
        public void onLoginResult(String data) {
        }

        @Override
        public void onLogout() {
            results.add("logout");
        }

        @Override
        public void onSwitchAccount() {
            results.add("switch");
        }

        @Override
        public void onSwitchAccount(String data) {
        }

        @Override
        public void onCancelQuitResult() {
        }

        @Override
        public void onSureQuitResult() {
        }

        @Override
        public void onRealNameResult(URealNameInfo realNameInfo) {
        }

        @Override
        public void onAuthResult(UToken token) {
            results.add("auth");
        }
    };
    private Activity activity;

    /** A user plugin that records the logins it is asked for. */
    static class RecordingUser extends YDUserAdapter {
        int logins;

        @Override
        public void login() {
            logins++;
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setContext(activity);
        YDSDK.getInstance().setSDKListener(listener);
        UConfigs.state = 3;
        UConfigs.loginErrorNum = 0;
        setUserPlugin(null);
        ReflectionHelpers.setField(YDPay.getInstance(), "payPlugin", null);
    }

    @After
    public void tearDown() throws Exception {
        setUserPlugin(null);
    }

    private static void setUserPlugin(IUser plugin) throws Exception {
        Field field = YDUser.class.getDeclaredField("userPlugin");
        field.setAccessible(true);
        field.set(YDUser.getInstance(), plugin);
    }

    @Test
    public void loginWithoutPluginFails() {
        YDUser.getInstance().login();
        assertEquals(List.of("result 5"), results);
    }

    @Test
    public void loginStopsAfterThreeServerErrors() throws Exception {
        RecordingUser user = new RecordingUser();
        setUserPlugin(user);
        UConfigs.loginErrorNum = 3;
        YDUser.getInstance().login();
        assertEquals(1, user.logins);

        UConfigs.loginErrorNum = 4;
        YDUser.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, user.logins);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pendingLoginAsksBeforeLoggingInAgain() throws Exception {
        RecordingUser user = new RecordingUser();
        setUserPlugin(user);
        UConfigs.state = 5;
        YDUser.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, user.logins);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, user.logins);
        assertEquals(4, UConfigs.state);
        assertTrue(UConfigs.isHWNewLogin);
    }

    @Test
    public void failedServerVerificationCountsAnError() throws InterruptedException {
        YDSDK.getInstance().onLoginResult("platform-token");
        for (int i = 0; i < 300 && !results.contains("result 5"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("result 5"), results);
        assertEquals(1, UConfigs.loginErrorNum);
        assertEquals(4, UConfigs.state);
    }

    @Test
    public void realNameRejectsMalformedIdCard() {
        final int[] code = {0};
        YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "name", "12345"), new IYDEventResponse<URealNameInfo>() {
            @Override
            public void onSucceed(URealNameInfo result) {
            }

            @Override
            public void onFailed(int resultCode, String message) {
                code[0] = resultCode;
            }
        });
        assertEquals(28, code[0]);
    }

    @Test
    public void switchAndLogoutWithoutPluginResetLogin() {
        UConfigs.state = 6;
        YDUser.getInstance().switchLogin();
        assertEquals(4, UConfigs.state);
        UConfigs.state = 6;
        YDUser.getInstance().logout();
        assertEquals(4, UConfigs.state);
        assertEquals(List.of("switch", "result 8", "result 8", "logout"), results);
    }

    @Test
    public void payWithoutPayPluginAsksForTheResult() {
        YDPayParams params = new YDPayParams();
        YDPay.getInstance().pay(params);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        YDPay.getInstance().pay(params);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("result 11", "result 10"), results);
    }

    /** P1: a pay right after YDSDK.init: the order task hands it to VIVOSDK.pay on the main looper, and the game gets its result there. */
    @Test
    public void payRightAfterInitReachesTheChannelOnTheMainThread() throws InterruptedException {
        UConfigs.state = 1;
        YDSDK.getInstance().init(activity);
        YDPay.getInstance().pay(new YDPayParams());
        for (int i = 0; i < 300 && results.stream().noneMatch(r -> r.startsWith("result 11")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("result 11"), results);
    }
}
