package com.valtevio.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
