package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts sent with ad requests. Hardware ids the platform keeps from apps (MAC, serial) are
 * sent empty.
 */
public final class DeviceInfo {

    private static volatile DeviceInfo instance;
    private final Context context;
    private int vaidUsedCount;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceInfo get(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getScreenDpi() {
        return String.valueOf(metrics().densityDpi);
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    /** Screen diagonal in inches, to one decimal. */
    public double getScreenSize() {
        DisplayMetrics m = metrics();
        double w = m.widthPixels / (double) m.xdpi;
        double h = m.heightPixels / (double) m.ydpi;
        return Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getMac() {
        return "";
    }

    public String getSerial() {
        return "";
    }

    /** Total memory in bytes. */
    public long getSystemRam() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Free bytes of the data partition. */
    public long getFreeStorage() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** How often the VAID id has been sent in this run. */
    public synchronized int getVaidUsedCount() {
        return ++vaidUsedCount;
    }
}
