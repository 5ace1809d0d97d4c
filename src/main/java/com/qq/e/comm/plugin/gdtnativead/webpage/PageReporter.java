/*
 * Implements ReportSink for one ad: each event method sends the matching ReportUtil call with a
 * ReportParams built once from the ad. onLoadStart also records the current time, and onClose also
 * reports the milliseconds elapsed since then under event id 2020030. reportStatus and reportUrl
 * add one extra parameter, the page id or the URL.
 */
package com.qq.e.comm.plugin.gdtnativead.webpage;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.VideoAware;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.ReportUtil;

class PageReporter implements ReportSink {
    private final AdData2 adItem;
    private final ReportParams reporter;
    private long startTime;

    public PageReporter(AdData2 adData2) {
        this.adItem = adData2;
        // Built once from the ad and shared by every report this instance sends.
        this.reporter = ReportParams.create(adData2);
    }

    @Override
    public AdData2 getAd() {
        return adItem;
    }

    @Override
    public void reportStatus(int n) {
        ReportParams2 reportParams2 = new ReportParams2();
        String string = this.getPageId();
        reportParams2 = reportParams2.put(decrypt_string.decrypt(new int[]{52451, 150, 145, 143}), string);
        // The status code from PageLoader, such as 9000 or 9001, is passed through unchanged.
        ReportUtil.sendStatus(this.reporter, 0, n, reportParams2);
    }

    @Override
    public void reportUrl(String string) {
        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2 = reportParams2.put(decrypt_string.decrypt(new int[]{22301, 104, 111, 113}), string);
        ReportUtil.sendUrl(this.reporter, 0, 0, reportParams2);
    }

    @Override
    public String getPageId() {
        String string;
        AdData2 adData2 = this.adItem;
        // Ads that are VideoAware use their video id as page id; any other ad gets a fixed
        // fallback string.
        if (adData2 instanceof VideoAware) {
            string = ((VideoAware)adData2).getVideoId();
        } else {
            string = decrypt_string.decrypt(new int[]{403});
        }
        return string;
    }

    @Override
    public void onShow() {
        ReportUtil.sendShow(this.reporter, 0);
    }

    @Override
    public void onHide() {
        ReportUtil.sendHide(this.reporter, 0);
    }

    @Override
    public void onClose() {
        ReportUtil.sendClose(this.reporter, 0);
        long now = System.currentTimeMillis();
        long start = this.startTime;
        ParamsBuilder paramsBuilder = new ParamsBuilder(2020030);
        // Example: a load start at 1000 ms and a close at 3500 ms report 2500; if onLoadStart
        // never ran, startTime is 0 and the full current epoch time is reported.
        paramsBuilder.putLongValue(now - start);
        paramsBuilder.putFromInfo(this.reporter);
        ReportManager.report(paramsBuilder);
    }

    @Override
    public void onPause() {
        ReportUtil.sendPause(this.reporter, 0);
    }

    @Override
    public void onResume() {
        ReportUtil.sendResume(this.reporter, 0);
    }

    @Override
    public void onLoadStart() {
        // A later onLoadStart overwrites the start time, so onClose measures from the latest load.
        this.startTime = System.currentTimeMillis();
        ReportUtil.sendLoadStart(this.reporter, 0);
    }
}
