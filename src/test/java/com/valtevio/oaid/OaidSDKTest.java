package com.valtevio.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** G1: a fetch without an identifier service ends in exactly one result, the timeout included. */
@RunWith(RobolectricTestRunner.class)
public class OaidSDKTest {

    @Test
    public void oneResultPerFetch() throws InterruptedException {
        final AtomicInteger calls = new AtomicInteger();
        final OaidParam[] got = {null};
        OaidSDK.getInstance().fetchOaid(RuntimeEnvironment.getApplication(), new IOAIDCallback() {
            @Override
            public void onOaidResult(OaidParam oaidParam, String from) {
                calls.incrementAndGet();
                got[0] = oaidParam;
            }
        });
        Thread.sleep(1500);
        assertEquals(1, calls.get());
        assertNotNull(got[0]);
    }

    /** The SDK answers that its result is delayed and will come through OnSupport. */
    @Implements(MdidSdkHelper.class)
    public static class DelayedSdk {
        @Implementation
        protected static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
            return 1008614;
        }
    }

    @Test
    @Config(application = android.app.Application.class, shadows = DelayedSdk.class)
    public void delayedResultReportsOnlyTheLaterIds() {
        final List<String> reports = new ArrayList<>();
        MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                reports.add(ids);
            }
        });
        helper.getDeviceIds(RuntimeEnvironment.getApplication());
        helper.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return "oaid-1";
            }

            @Override
            public String getVAID() {
                return "";
            }
        });
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("oaid-1"));
    }
}
