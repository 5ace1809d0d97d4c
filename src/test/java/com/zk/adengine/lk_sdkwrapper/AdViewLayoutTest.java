package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.TestEngines;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_view.AnimatedView;
import com.zk.adengine.lk_view.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * D6: an AdView loads a layout folder made here; the host's parameters fill its text element, and
 * a width expression over a variable follows the values the host passes. Tag and attribute names
 * are the ones the engine looks up (through the string runtime the first commit calls).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdViewLayoutTest {

    private static String d(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void adViewLoadsLayoutAndAppliesParams() throws Exception {
        Context context = TestEngines.context();
        new AdLayoutEngine(context, null); // measures the screen the layout is scaled to
        String xml = "<layout><" + d(15258, 214, 245, 249, 241, 233, 249, 232, 255, 255, 244) + " "
                + d(12088, 75, 91, 74, 93, 93, 86, 111, 81, 92, 76, 80) + "=\"" + AdLayoutEngine.screenWidth + "\"/>"
                + "<" + d(27909, 81, 96, 125, 113) + " " + d(23742, 208, 223, 211, 219) + "=\"title\" " + d(15423, 72)
                + "=\"(#cols &gt; 2 &amp;&amp; #cols &lt; 10) ? #cols*40+20 : max(5, #cols)\"/>"
                + "<" + d(60886, 134, 183, 191, 184, 162) + "/></layout>";
        // AdView and the engine each append their path separator to the folder path.
        String folder = new File(Files.createTempDirectory("ad").toFile(), "layout").getPath();
        try (FileOutputStream out = new FileOutputStream(folder + d(9136, 159) + d(43078, 105)
                + d(17939, 126, 114, 125, 122, 117, 118, 96, 103, 61, 107, 126, 127))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<ZkViewSDK.KEY, Object>();
        params.put(new ZkViewSDK.KEY("title", ZkViewSDK.Constants.TYPE_TEXT), "Win a prize");
        final String[] loaded = new String[2];
        AdView adView = new AdView(null, context, 1, folder, params, 0, new HashMap(), new Callback() {
            @Override
            public void onLoadSuccess(Map extras, String id, int type, Map p) {
                loaded[0] = "ok";
            }

            @Override
            public void onLoadFailed(Map extras, String error, Map p) {
                loaded[1] = error;
            }
        });
        adView.loadAd(0, 0);
        for (int i = 0; i < 500 && loaded[0] == null && loaded[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(loaded[1]);
        assertEquals("ok", loaded[0]);

        View title = adView.player.getSdkManager().findView("title");
        assertTrue(title instanceof ImageItem);
        assertEquals("Win a prize", ((ImageItem) title).getText());
        AnimatedView sized = (AnimatedView) title;
        assertEquals(5f, sized.getWidthValue(), 0.001f);

        HashMap<ZkViewSDK.KEY, Object> more = new HashMap<ZkViewSDK.KEY, Object>();
        ZkViewSDK.KEY cols = new ZkViewSDK.KEY("cols", ZkViewSDK.Constants.TYPE_INT);
        more.put(cols, 3);
        adView.applyParams(more);
        assertEquals(140f, sized.getWidthValue(), 0.001f);
        more.put(cols, 12);
        adView.applyParams(more);
        assertEquals(12f, sized.getWidthValue(), 0.001f);

        adView.release();
    }

    private abstract static class Callback implements ZkViewSDK.ActionCallBack {
        public void preLoadInfo(Map extras, Map info) {
        }

        public void doAdClick(Map extras, String name, ZkViewSDK.Event event, int kind, String label, int type, Map p) {
        }

        public void doAction(Map extras, String name, ZkViewSDK.Event event, String label, int type, Map p) {
        }

        public void doOtherAction(Map extras, String action, ZkViewSDK.Event event, int type, Map p) {
        }

        public void onSceneExpose(Map extras, String scene, String name, int type, Map p) {
        }

        public void onVideoStart(Map extras, String name, int type, int duration, Map p) {
        }

        public void onVideoPlayEnd(Map extras, String name, int type, int position, int duration, Map p) {
        }

        public void onVideoProgress(Map extras, String name, int type, int position, int duration, Map p) {
        }

        public void onVideoPause(Map extras, String name, int type, int position, int duration, Map p) {
        }
    }
}
