package com.qq.e.comm.plugin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** T24: the device facts ad requests carry, read through the runtime's DeviceInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(context, new JSONObject());
    }

    @Test
    public void refreshReadsScreenInDpAndDensity() {
        DeviceInfo info = PluginRuntime.getInstance().getPrefs();
        info.refresh();
        // xhdpi is density 2: 720 px wide reads as 360.
        assertEquals(360, info.getScreenWidth());
        assertEquals(640, info.getScreenHeight());
        assertEquals(320, info.getDeviceCode());
        assertEquals(info.getScreenWidth(), info.getDeviceInfo());
    }

    @Test
    public void carrierFollowsTheSimOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo info = PluginRuntime.getInstance().getPrefs();
        Shadows.shadowOf(tm).setSimOperator("46001");
        assertEquals(Carrier.UNICOM, info.getCarrier());
        assertEquals(2, info.getCarrier().getCode());
        Shadows.shadowOf(tm).setSimOperator("46011");
        assertEquals(Carrier.TELECOM, info.getMode());
    }

    @Test
    public void operatorCodesMapToCarriers() {
        assertEquals(Carrier.CMCC, Carrier.fromOperator("46000"));
        assertEquals(Carrier.CMCC, Carrier.fromOperator("46007"));
        assertEquals(Carrier.UNKNOWN, Carrier.fromOperator("31026"));
        assertEquals(Carrier.UNKNOWN, Carrier.fromOperator(null));
        assertTrue(Carrier.UNKNOWN.getCode() == 0);
    }
}
