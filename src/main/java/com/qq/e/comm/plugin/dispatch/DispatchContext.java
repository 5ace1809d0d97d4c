package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;

import java.util.List;

/**
 * One click being dispatched: the ad, what the click was (action type, place, source, flags) and
 * what the chain decided on the way (confirm needed, first pass). finish() ends the dispatch and
 * tells the callbacks waiting for it (CallbackHub).
 */
public class DispatchContext {
    public final AdData2 ad;
    public final long startTime = System.currentTimeMillis();
    public final ReportParams extraInfo;
    /** Seconds a step waits for a server answer. */
    public int timeout = 5;
    public boolean isApk;
    public String packageName;
    public List<?> listItems;
    public boolean useFullChain;
    public boolean confirmRequired;
    public boolean firstPass;

    public String key;
    public int actionType;
    public int x;
    public int y;
    public int type;
    public int offset;
    public int clickInfo;
    public int clickExtra;
    public int clickFlag;
    public int clickSource;
    public int reportFlag;
    public int clickPayload;
    public int clickParams;
    public boolean miniWindowClick;
    public boolean needReportNetwork;
    public boolean supportVideo;

    public DispatchContext(AdData2 ad) {
        this.ad = ad;
        this.extraInfo = ReportParams.from(ad);
        this.isApk = ad != null && !TextUtils.isEmpty(ad.getApkUrl());
        this.packageName = ad == null ? null : ad.getPackageName();
    }

    void finish() {
        CallbackHub.notifyFinish();
    }
}
