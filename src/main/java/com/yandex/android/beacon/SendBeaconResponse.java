package com.yandex.android.beacon;

import kotlin.Metadata;

/**
 * Response from the beacon receiver. Provides a response code.
 */
@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0006\u001a\u00020\u0007H&R\u0012\u0010\u0002\u001a\u00020\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\b\u00c0\u0006\u0001", d2 = {"Lcom/yandex/android/beacon/SendBeaconResponse;",
        "", "responseCode", "", "getResponseCode", "()I", "isValid", "", "beacon_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public interface SendBeaconResponse {
    int getResponseCode();

    boolean isValid();
}
