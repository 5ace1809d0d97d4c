package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * Answer of a material preload.
 */
public interface PreloadListener {
    void onSuccess();

    void onFailure(AdError error);
}
