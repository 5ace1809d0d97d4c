package com.bytedance.sdk.openadsdk.device.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;

/**
 * The battery state as the system's sticky battery broadcast gives it, read again on each update
 * call. An update also registers the SDK's battery receiver (DeviceInfo), which fills
 * DeviceInfo.BatteryState and tells this class when charging starts or stops.
 */
public final class BatteryMonitor {
    private static volatile boolean charging;
    private static volatile float level = -1;
    private static volatile long lastChange;

    private BatteryMonitor() {
    }

    private static Intent read(Context context) {
        if (context == null) {
            return null;
        }
        DeviceInfo.registerBatteryReceiver(context);
        try {
            return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }

    public static void updateChargeState(Context context) {
        Intent intent = read(context);
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            onChargingChanged(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
    }

    public static void updateBatteryLevel(Context context) {
        Intent intent = read(context);
        if (intent != null) {
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (raw >= 0 && scale > 0) {
                level = raw * 100f / scale;
            }
        }
    }

    public static void onChargingChanged(boolean nowCharging) {
        if (charging != nowCharging) {
            charging = nowCharging;
            lastChange = System.currentTimeMillis();
        }
    }

    public static boolean isCharging() {
        return charging;
    }

    /** The battery level in percent, or -1 before the first update. */
    public static float getLevel() {
        return level;
    }

    /** When charging last started or stopped (wall clock), or 0. */
    public static long getLastChange() {
        return lastChange;
    }
}
