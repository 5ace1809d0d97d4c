package com.yandex.metrica.impl.core;

import android.telephony.SubscriptionInfo;

/** Mobile codes from API 29 on, where they come as strings. */
public final class SubscriptionCompat {
    private SubscriptionCompat() {
    }

    public static Integer mcc(SubscriptionInfo info) {
        return parse(info.getMccString());
    }

    public static Integer mnc(SubscriptionInfo info) {
        return parse(info.getMncString());
    }

    private static Integer parse(String s) {
        try {
            return s == null ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
