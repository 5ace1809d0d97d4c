package com.ss.android.socialbase.appdownloader.depend;

/** Told when a step succeeds or fails (e.g. the download receiver got registered or dropped). */
public interface ConfigFallback {
    void onSuccess();

    void onFailure();
}
