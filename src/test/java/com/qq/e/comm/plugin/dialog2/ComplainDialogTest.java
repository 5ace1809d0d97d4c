package com.qq.e.comm.plugin.dialog2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad's complaint sheet: closed, it opens again on the next tap. */
@RunWith(RobolectricTestRunner.class)
public class ComplainDialogTest {

    @Test
    public void sheetOpensAgainAfterItWasClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRuntime.getInstance().start(activity.getApplication(), new JSONObject());
        AdData2 ad = new AdData2("session", "trace", "app-1", "ext", AdType.NATIVE, new JSONObject(), AdPosition.DEFAULT);
        ComplainDialog sheet = new ComplainDialog(activity, ad);
        sheet.show();
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
    }
}
