package com.qq.e.comm.plugin.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * T4: the interstitial's download front tells the ad's listener what it did (permission tip 303,
 * release 1007) on the main thread, and nothing once no listener is set.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialConfirmHandlerTest {
    private Application app;
    private InterstitialPresenter presenter;
    private InterstitialConfirmHandler handler;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(app, new JSONObject());
        InterstitialController controller = new InterstitialController();
        presenter = new InterstitialPresenter(app, controller, null);
        handler = new InterstitialConfirmHandler(presenter, app, controller);
    }

    @Test
    public void tipAndReleaseReachTheListener() {
        presenter.setListener((ADEvent e) -> events.add(e.getType()));
        handler.showPermissionTip(true);
        handler.release();
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertEquals(303, (int) events.get(0));
        assertEquals(1007, (int) events.get(1));
    }

    @Test
    public void nothingIsSentWithoutListener() {
        handler.showPermissionTip(true);
        shadowOf(Looper.getMainLooper()).idle();
        presenter.setListener((ADEvent e) -> events.add(e.getType()));
        // A tip shown as an action posts nothing.
        handler.showPermissionTip(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
