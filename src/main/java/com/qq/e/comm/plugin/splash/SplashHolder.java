package com.qq.e.comm.plugin.splash;

import com.qq.ads.comm.plugin.util.CountDownHelper;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.cache4.ReportParams;

/** A splash ad being shown: its data, how long it shows and when it hides or times out. */
public class SplashHolder {
    final AdData adData;
    final long duration;
    int hideDelay;
    int timeoutDelay;
    CountDownHelper.CountDownTimer2 countDownTimer;

    public SplashHolder(AdData adData, long duration, int hideDelay, int timeoutDelay) {
        this.adData = adData;
        this.duration = duration;
        this.hideDelay = hideDelay;
        this.timeoutDelay = timeoutDelay;
    }

    public AdData getAdData() {
        return adData;
    }

    public long getDuration() {
        return duration;
    }

    public ReportParams getReportInfo() {
        return ReportParams.from(adData);
    }
}
