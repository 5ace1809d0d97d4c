package com.yandex.varioqub.appmetricaadapter.impl;

import android.content.Context;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.LinkedHashMap;

/** The analytics library behind the adapter: ids, activation, events and session extras. */
public interface d {
    /** Asks for the device id. */
    void a(Context context, AdapterIdentifiersCallback callback);

    /** Activates the reporter for an API key. */
    void a(Context context, String apiKey);

    /** Reports the experiments event. */
    void a(LinkedHashMap linkedHashMap);

    /** Sets the session extra. */
    void a(byte[] value);

    /** Asks for the second identifier (uuid). */
    void b(Context context, AdapterIdentifiersCallback callback);
}
