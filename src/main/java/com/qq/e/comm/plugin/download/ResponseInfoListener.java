package com.qq.e.comm.plugin.download;

/** A listener that also wants the response status and the range a download resumed from. */
public interface ResponseInfoListener {
    void onResponseInfo(String status, long range);
}
