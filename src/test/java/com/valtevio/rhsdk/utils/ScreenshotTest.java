package com.valtevio.rhsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** E3: the screenshot watcher reports results 76 and 78 through YDSDK. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Test
    public void recentScreenshotIsReportedOnce() {
        final List<String> results = new ArrayList<>();
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onResult(int code, String data) {
                results.add(code + " " + data);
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
        Application app = RuntimeEnvironment.getApplication();
        YDSDK.getInstance().initScreenShot(app);
        ScreenShotListenManager manager = ScreenShotListenManager.getInstance(app);
        manager.handle("/sdcard/DCIM/Camera/IMG_1.jpg", 1000, 1001);
        manager.handle("/sdcard/Pictures/Screenshots/old.png", 1000, 1100);
        manager.handle("/sdcard/Pictures/Screenshots/Screenshot_1.png", 1000, 1002);
        manager.handle("/sdcard/Pictures/Screenshots/Screenshot_1.png", 1000, 1003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals("76 /sdcard/Pictures/Screenshots/Screenshot_1.png", results.get(0));
        assertEquals('7', results.get(1).charAt(0));
        assertEquals('8', results.get(1).charAt(1));
    }
}
