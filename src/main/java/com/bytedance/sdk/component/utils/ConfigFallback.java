package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Tells whether the cellular service is limited (off or emergency calls only). */
public interface ConfigFallback {
    boolean isServiceLimited(Context context, TelephonyManager telephonyManager);
}
