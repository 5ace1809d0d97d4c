package com.vivo.mobilead.antifraud.cellinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/** Whether the device's cell information can be gathered for the smid request. */
public final class CellInfoHelper {

    private CellInfoHelper() {
    }

    /**
     * True when waiting for cell information is pointless: no context, or no location permission
     * to read it with. The smid poll then sends at once.
     */
    public static boolean isPollingBlocked() {
        Context context = ContextHolder.context;
        return context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
    }
}
