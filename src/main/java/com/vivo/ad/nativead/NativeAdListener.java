package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * What the media hears about its native ads.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onAdShow(NativeResponse response);

    void onClick(NativeResponse response);

    void onAdClose();

    void onNoAD(AdError error);
}
