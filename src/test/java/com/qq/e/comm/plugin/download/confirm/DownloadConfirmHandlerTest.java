package com.qq.e.comm.plugin.download.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.e.comm.plugin.dialog2.ConfirmDialog;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** T19: the download confirm dialog asks the user and hands the answer to the caller. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmHandlerTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();
    private final ConfirmDialog.Callback recordingCallback = new ConfirmDialog.Callback() {
        @Override
        public void onConfirm() {
            heard.add("confirm");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRuntime.getInstance().start(activity.getApplication(), new JSONObject());
    }

    private AlertDialog show() {
        new DownloadConfirmHandler(activity).showDownloadDialog("12.5MB", new AdCallback() {
            @Override
            public void onShown(boolean shown) {
                heard.add("shown");
            }

            @Override
            public boolean onConfirm() {
                heard.add("confirm");
                return true;
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onHidden(boolean confirmed) {
                heard.add("hidden:" + confirmed);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmIsHandedToTheCaller() {
        AlertDialog dialog = show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown", heard.get(0));
        assertTrue(heard.contains("confirm"));
        assertTrue(heard.contains("hidden:true"));
    }

    @Test
    public void cancelIsHandedToTheCaller() {
        AlertDialog dialog = show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("cancel"));
        assertTrue(!heard.contains("confirm"));
    }

    /** The APK service's resume prompt names its own buttons, and the confirm reaches the caller. */
    @Test
    public void confirmDialogShowsTheCallersLabels() {
        ActivityTracker.getInstance().register(activity.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        ConfirmDialog.show("apk", "Install", "Later", recordingCallback);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm", heard.get(0));
    }

    /** The APK prompt over a screen that is closing counts as a cancel, so the caller doesn't wait. */
    @Test
    public void promptOverAClosingScreenCountsAsCancel() {
        ActivityTracker.getInstance().register(activity.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().finish();
        ConfirmDialog.show("apk", "Install", "Later", recordingCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", heard.toString());
    }
}
