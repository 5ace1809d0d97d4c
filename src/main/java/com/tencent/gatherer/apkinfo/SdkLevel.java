package com.tencent.gatherer.apkinfo;

import android.os.Build;

/**
 * The platform's API level.
 */
class SdkLevel {
    static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
