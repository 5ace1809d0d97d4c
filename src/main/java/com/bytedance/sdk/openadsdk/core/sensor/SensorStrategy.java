/*
 * Sensor settings for the ad layer. Whether sensors are enabled comes from SdkManager.
 * handlesRegistration returns false, and registerSensor defers to the AdController default. The
 * sensor mode is chosen by comparing the app's user-agent info against five fixed strings.
 */
package com.bytedance.sdk.openadsdk.core.sensor;

import android.content.Context;
import android.hardware.SensorEventListener;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.device.AdController;
import com.bytedance.sdk.openadsdk.device.SensorMode;
import com.common.decrypt_string;

public class SensorStrategy implements AdController {

    @Override
    public boolean isSensorEnabled() {
        return SdkManager.getInstance().isSensorEnabled();
    }

    @Override
    public boolean handlesRegistration() {
        return false;
    }

    @Override
    public void registerSensor(Context context, SensorEventListener sensorEventListener, int i, int i2) {
        AdController.super.registerSensor(context, sensorEventListener, i, i2);
    }

    @Override
    public SensorMode getSensorMode() {
        return resolveSensorMode();
    }

    /**
     * Comparisons use exact equals and the first match wins; any other value yields DEFAULT.
     * userAgent must be non-null, since equals is called on it.
     */
    private SensorMode resolveSensorMode() {
        SensorMode mode;
        String userAgent = AppInfoUtils.getUserAgentInfo();
        String wParam = decrypt_string.decrypt(new int[]{
                38814, 172, 249
        });
        String wParam2 = decrypt_string.decrypt(new int[]{
                9671, 244, 160
        });
        String wParam3 = decrypt_string.decrypt(new int[]{
                2839, 35, 112
        });
        String wParam4 = decrypt_string.decrypt(new int[]{
                38433, 20, 70
        });
        if (userAgent.equals(wParam)) {
            mode = SensorMode.LEVEL_ONE;
        } else if (userAgent.equals(wParam2)) {
            mode = SensorMode.LEVEL_TWO;
        } else if (userAgent.equals(wParam3)) {
            mode = SensorMode.LEVEL_THREE;
        } else if (userAgent.equals(wParam4)) {
            mode = SensorMode.LEVEL_FOUR;
        } else if (userAgent.equals(decrypt_string.decrypt(new int[]{
                31400, 223, 193, 206, 193
        }))) {
            mode = SensorMode.LEVEL_FIVE;
        } else {
            mode = SensorMode.DEFAULT;
        }
        return mode;
    }
}
