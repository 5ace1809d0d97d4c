package com.qq.e.comm.plugin.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * T26, the step before the hidden action names: the volume receiver registers with the system
 * once however often it is asked, and unregisters. (Which broadcast it hears and the action it
 * compares are two different hidden texts, so delivery can't run under the string stand-in.)
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeReceiverTest {

    private static int registered(ShadowApplication app, VolumeReceiver receiver) {
        int n = 0;
        for (ShadowApplication.Wrapper w : app.getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void registersOnceAndUnregisters() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        VolumeReceiver receiver = new VolumeReceiver(volume -> { });
        receiver.register(app);
        receiver.register(app);
        assertEquals(1, registered(shadow, receiver));
        receiver.unregister(app);
        assertEquals(0, registered(shadow, receiver));
    }
}
