package com.ss.android.download.api.config;

import java.util.Map;

/** Lets the host rewrite (or veto with null) the parameters of an app-market download. */
public interface DownloadMarketInterceptor {
    Map<String, Object> interceptObmMarket(Map<String, Object> params);
}
