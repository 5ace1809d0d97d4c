package com.tencent.turingfd.sdk.ams.au;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * T24 (com.tencent part): the mock-location signal keeps the last three mock fixes, oldest first,
 * and ignores real ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HydraTest {

    private static Location fix(String provider, boolean mock) {
        Location location = new Location(provider);
        location.setMock(mock);
        return location;
    }

    @Test
    public void keepsTheLastThreeMockFixesOldestFirst() {
        Hydra hydra = Hydra.FACTORY.create();
        hydra.onLocationChanged(fix("gps", false));
        assertNull(hydra.dump());

        for (String provider : new String[]{"p1", "p2", "p3", "p4"}) {
            hydra.onLocationChanged(fix(provider, true));
        }
        String dump = hydra.dump();
        assertFalse(dump.contains("p1"));
        assertTrue(dump.indexOf("p2") < dump.indexOf("p3"));
        assertTrue(dump.indexOf("p3") < dump.indexOf("p4"));
    }
}
