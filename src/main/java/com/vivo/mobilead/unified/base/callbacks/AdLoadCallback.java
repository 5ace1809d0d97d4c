package com.vivo.mobilead.unified.base.callbacks;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Hears an ad request's answer: the ads (with the request's task id), or the failure. */
public interface AdLoadCallback {
    void onSuccess(List<AdInfo> ads, long taskId);

    void onFailed(AdError error);
}
