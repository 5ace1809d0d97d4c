package com.bytedance.sdk.openadsdk.core.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The ad's dislike options, as the server sends them, are offered by the ad's dislike dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DislikeDialogTest {

    // Keys as DislikeGroup / DislikeOption.parseOption read them (same arrays, no decoding).
    private static JSONObject option(String name, String title) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(new int[] {26727, 14, 3}), name)
                .put(decrypt_string.decrypt(new int[] {59086, 160, 175, 163, 171}), title);
    }

    @Test
    public void pickedOptionBecomesTheReasonAndIsReported() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        AutoService.register(StatsEventListener.class, (type, entry) -> events.add(type));
        JSONArray options = new JSONArray()
                .put(option("1:1", "Not interested").put(decrypt_string.decrypt(new int[] {49113, 182, 169, 173, 176, 182, 183, 170}),
                        new JSONArray().put(option("1:2", "Seen it")).put(option("", "no name"))))
                .put(option("2:1", ""))
                .put(option("3:1", "Too many"));
        JSONObject ad = new JSONObject().put(decrypt_string.decrypt(new int[] {36754, 251, 246}), "ad-19")
                .put(decrypt_string.decrypt(new int[] {41728, 97, 100, 95, 105, 100}), "m1")
                .put(decrypt_string.decrypt(new int[] {9738, 111, 114, 126}), "com.example.app")
                .put(decrypt_string.decrypt(new int[] {7326, 248, 247, 242, 234, 251, 236, 193, 233, 241, 236, 250, 237}), options);
        AdModel model = AdModelFactory.parse(ad);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressAd nativeAd = new NativeExpressAd(activity, model, 5, null, false);

        nativeAd.getDislikeDialog(activity).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // An option without a title is dropped; the valid sub-option stays under its parent.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("Too many", dialog.getListView().getAdapter().getItem(1));
        assertEquals(1, model.getDislikeGroup().getOptions().get(0).getSubOptions().size());

        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("3:1", model.getDislikeGroup().getReason());
        assertTrue(events.toString(), events.contains("feedback"));
    }
}
