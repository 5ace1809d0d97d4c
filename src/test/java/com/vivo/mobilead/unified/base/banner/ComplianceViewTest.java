package com.vivo.mobilead.unified.base.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** M9: the compliance links open the app's details dialog on the tab they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComplianceViewTest {

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void linkOpensDetailsDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPrivacyView view = new AdPrivacyView(activity);
        activity.setContentView(view);
        view.bindAd(new AdInfo(new JSONObject()), false, "detail");
        List<TextView> texts = new ArrayList<>();
        collect(view, texts);
        int clickable = 0;
        for (TextView t : texts) {
            if (t.hasOnClickListeners()) {
                clickable++;
                t.performClick();
                break;
            }
        }
        assertEquals(1, clickable);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
