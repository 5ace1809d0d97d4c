package com.valtevio.rhsdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** C2 permission explanation and C3 protocol page entry. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void nothingToExplainCountsAsAgreed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] agreed = {false};
        YDPermissionDialog.showPermissionDialog(activity, "file:///android_asset/ydsdk_protocol.html",
                new ArrayList<YDPermissionInfo>(), new IProtocolListener() {
                    @Override
                    public void onAgreed() {
                        agreed[0] = true;
                    }
                });
        assertTrue(agreed[0]);
    }

    @Test
    public void protocolPageOpensInItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDProtocolActivity.showProtocol(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YDProtocolActivity.class.getName(), next.getComponent().getClassName());
    }
}
