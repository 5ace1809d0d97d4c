package com.yandex.varioqub.appmetricaadapter.impl;

import android.content.Context;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.LinkedHashMap;

/** The adapter entry: hands each call to the analytics library that e picks. */
public final class j {
    private final d impl = e.a();

    public void requestDeviceId(Context context, AdapterIdentifiersCallback callback) {
        impl.a(context, callback);
    }

    public void requestUserId(Context context, AdapterIdentifiersCallback callback) {
        impl.b(context, callback);
    }

    public void activate(Context context, String apiKey) {
        impl.a(context, apiKey);
    }

    public void reportExperiments(LinkedHashMap experiments) {
        impl.a(experiments);
    }

    public void setSessionExtra(byte[] value) {
        impl.a(value);
    }
}
