package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdModel;

/**
 * Answer of an ad config request.
 */
public interface ConfigFetchCallback {
    void onSuccess(AdModel model);

    void onFailure(int code, String message);
}
