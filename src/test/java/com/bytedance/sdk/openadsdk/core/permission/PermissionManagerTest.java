package com.bytedance.sdk.openadsdk.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Undeclared permissions pass through, declared ungranted ones go to the system dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionManagerTest {

    static class Recorder extends PermissionCallback {
        final List<String> events = new ArrayList<>();
        @Override public void onAllGranted() { events.add("all"); }
        @Override public void onPermissionDenied(String permission) { events.add("denied:" + permission); }
    }

    @Test
    public void undeclaredIsSkippedAndDeclaredDenialReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(activity.getApplicationContext());
        PermissionManager manager = PermissionManager.getInstance();

        Recorder undeclared = new Recorder();
        manager.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, undeclared);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[all]", undeclared.events.toString());

        Recorder declared = new Recorder();
        manager.requestPermissions(activity, new String[] {Manifest.permission.INTERNET}, declared);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.INTERNET, request.requestedPermissions[0]);
        manager.onRequestPermissionsResult(activity, new String[] {Manifest.permission.INTERNET},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[denied:" + Manifest.permission.INTERNET + "]", declared.events.toString());
    }
}
