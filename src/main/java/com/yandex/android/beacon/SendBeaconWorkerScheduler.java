package com.yandex.android.beacon;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H'\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\u0006\u00c0\u0006\u0001", d2 = {"Lcom/yandex/android/beacon/SendBeaconWorkerScheduler;",
        "", "schedule", "", "worker", "Lcom/yandex/android/beacon/SendBeaconWorker;", "beacon_release"}, k = 1, mv = {1,
        8, 0}, xi = 48)
public interface SendBeaconWorkerScheduler {
    void schedule(SendBeaconWorker worker);
}
