package com.vivo.mobilead.net;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * Answer of an ad list request.
 */
public interface AdListCallback {
    void onSuccess(List<AdInfo> ads);

    void onFailure(int code, String message);
}
