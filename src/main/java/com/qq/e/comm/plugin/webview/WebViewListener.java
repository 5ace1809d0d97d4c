package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.plugin.adrequest.AdType;

/** What the legacy bridge of an ad's page knows about the ad. */
public interface WebViewListener {
    AdType getAdType();
}
