package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** B1, B2, B4 on the vivo channel plugin that the plugin config names, and the UConfigs states. */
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
}
