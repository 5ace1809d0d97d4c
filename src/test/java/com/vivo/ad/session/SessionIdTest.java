package com.vivo.ad.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A3: the ad session id the SDK asks for (VivoAdHelper, as the ad request does) is a new number
 * kept in the SDK's preferences together with its start time. Keeping it across calls can't be
 * checked: the preference key is a hidden string encoded separately for the write and the read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionIdTest {

    @Test
    public void newSessionIdIsStoredWithItsStartTime() {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK's init fetches its config: from this machine, where nothing answers.
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(context, "media-1");
        long before = System.currentTimeMillis();

        String id = VivoAdHelper.from().createMySessionId();

        assertTrue(id, id.matches("\\d+"));
        SharedPreferences prefs = context.getSharedPreferences("vivo_ad_helper", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getAll().size());
        assertTrue(prefs.getAll().containsValue(id));
        boolean timeStored = false;
        for (Object value : prefs.getAll().values()) {
            timeStored |= value instanceof Long && (Long) value >= before && (Long) value <= System.currentTimeMillis();
        }
        assertTrue(timeStored);
    }
}
