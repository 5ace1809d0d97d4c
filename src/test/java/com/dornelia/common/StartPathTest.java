package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.SplashActivity;
import com.valtevio.rhsdk.ActivityCallbackAdapter;
import com.valtevio.rhsdk.YDApplication;
import com.valtevio.rhsdk.YDSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A1, A2, A4: the app's start from the launcher to the game screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    static void waitForSdkInit(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && YDSDK.getInstance().getContext() != activity; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bootstrapTracksTopActivityAndBackground() {
        YDApplication app = (YDApplication) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), app.getmTopActivity());
        controller.pause().stop();
        assertTrue(app.isAppInBackground());
    }

    @Test
    public void splashWithoutAdGoesToMainActivity() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void gameScreenInitsSdkAndFansOutLifecycle() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForSdkInit(controller.get());
        assertSame(controller.get(), YDSDK.getInstance().getContext());
        assertTrue(YDSDK.getInstance().getPolicyGrantResult());

        final List<String> calls = new ArrayList<>();
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permission " + requestCode);
            }
        });
        controller.pause().resume();
        controller.get().onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(List.of("pause", "resume", "permission 7"), calls);
        assertTrue(YDSDK.getInstance().isContinueGame());
    }
}
