package com.qq.e.comm.plugin.gdtnativead.webpage;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** Where the page loader reports the page's life (PageReporter). */
interface ReportSink {
    AdData2 getAd();

    String getPageId();

    void reportStatus(int status);

    void reportUrl(String url);

    void onLoadStart();

    void onShow();

    void onHide();

    void onClose();

    void onPause();

    void onResume();
}
