package com.qq.e.comm.plugin.report.callback;

/** Told whether a report request went through, or its error code and cause. */
public interface RequestCallback {
    void onSuccess();

    void onError(int code, Exception exception);
}
