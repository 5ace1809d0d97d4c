package com.qq.e.comm.plugin.countdown;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** What the countdown banner asks of its controller. */
interface CountdownPresenter {
    void setAd(AdData2 ad);

    void setPaused(boolean visible);

    void onCountdownFinish();

    void reportResult();

    boolean isDestroyed();
}
