package com.vivo.ad.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constants.ClickType;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** M8 (shake): a strong enough shake reaches the interaction listener as a click; a locked ad ignores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShakeTest {

    private static final class Heard implements InteractionListener {
        AdClickInfo shake;

        @Override
        public void onSlide(View view, AdClickInfo clickInfo) {
        }

        @Override
        public void onShake(AdClickInfo clickInfo) {
            shake = clickInfo;
        }
    }

    @Test
    public void shakeAboveThresholdIsAClickUnlessLocked() {
        ShakeManager manager = new ShakeManager(RuntimeEnvironment.getApplication());
        Heard heard = new Heard();
        ShakeListener listener = new ShakeListener(RuntimeEnvironment.getApplication(), null, manager,
                new OverlayView(RuntimeEnvironment.getApplication()), heard, null, false);
        manager.setShakeListener(listener);
        manager.setEnabled(true);

        manager.onAcceleration(0f, 0f, 9.8f, 1000L);
        manager.onAcceleration(3f, 2f, 10f, 1200L);
        assertNull("gravity and small moves are no shake", heard.shake);

        manager.onAcceleration(25f, 5f, 9.8f, 1400L);
        assertNotNull(heard.shake);
        assertEquals(ClickType.SHAKE, heard.shake.clickType);

        heard.shake = null;
        listener.setLocked(true);
        manager.onAcceleration(25f, 5f, 9.8f, 3000L);
        assertNull(heard.shake);
    }
}
