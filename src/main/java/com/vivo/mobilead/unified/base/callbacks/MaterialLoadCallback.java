package com.vivo.mobilead.unified.base.callbacks;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

/** Hears whether an ad's materials (its pictures) are all in the cache. */
public interface MaterialLoadCallback {
    void onMaterialSuccess(AdInfo adInfo);

    void onMaterialFailed(AdError error);
}
