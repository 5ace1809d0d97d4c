package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** The last ad shown and when (epoch milliseconds), as restored for the report of a repeated ad. */
public class ConfigFallback {
    public AdData2 lastAd;
    public long lastTime;
}
