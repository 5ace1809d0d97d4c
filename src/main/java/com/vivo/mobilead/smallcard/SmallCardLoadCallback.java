package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdInfo;

/** The outcome of SmallCardManager.load: the drawn card and its ad, or a failure. */
public interface SmallCardLoadCallback {
    void onLoadSuccess(SmallCardView cardView, AdInfo adInfo);

    void onLoadFailed();
}
