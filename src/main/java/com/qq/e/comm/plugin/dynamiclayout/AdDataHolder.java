package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.dl.Layout;

/** The layout hook a render context carries: the ad the layout was rendered for. */
abstract class AdDataHolder implements Layout {

    private AdData2 adData;

    public void setAdData(AdData2 adData) {
        this.adData = adData;
    }

    public AdData2 getAdData() {
        return adData;
    }
}
