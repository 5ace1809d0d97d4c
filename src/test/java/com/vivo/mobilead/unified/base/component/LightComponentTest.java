package com.vivo.mobilead.unified.base.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callbacks.JsBridge;
import com.vivo.mobilead.unified.base.callbacks.LightComponentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;

/** M6: a light component page's JS bridge hands its clicks, load and close to the media's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LightComponentTest {

    @Test
    public void bridgeCallsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightComponentView view = new LightComponentView(activity);
        final int[] code = {-1};
        final AdClickInfo[] info = new AdClickInfo[1];
        final int[] closedAndLoaded = new int[2];
        LightComponentListener listener = new LightComponentListener() {
            @Override
            public void onClick(int c, AdClickInfo clickInfo) {
                code[0] = c;
                info[0] = clickInfo;
            }

            @Override
            public void onClose() {
                closedAndLoaded[0]++;
            }

            @Override
            public void onLoadFinish() {
                closedAndLoaded[1]++;
            }
        };
        view.setLightComponentsListener(listener);
        JsBridge bridge = new JsBridge(activity, view, listener);
        bridge.commonClick(7);
        bridge.onLoadFinish();
        bridge.onClose();
        assertEquals(7, code[0]);
        assertSame(view, info[0].componentView);
        assertEquals(1, closedAndLoaded[0]);
        assertEquals(1, closedAndLoaded[1]);
    }
}
