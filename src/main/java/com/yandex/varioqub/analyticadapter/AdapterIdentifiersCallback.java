package com.yandex.varioqub.analyticadapter;

/** Receives an identifier that the analytics adapter asked for, or the reason it failed. */
public interface AdapterIdentifiersCallback {
    void onSuccess(String value);

    void onError(String reason);
}
