package com.vivo.mobilead.unified.base.component;

import com.vivo.mobilead.model.constant.ClickConfig;

/** Hears an ad's web page: its page load, failures, the once-a-second refresh and its clicks. */
public interface AdWebCallback {
    void onPageFinished(String url);

    void onError();

    /** Called once a second while an interactive page is shown. */
    void onRefresh();

    /** The page's download button was used: action is the outcome code of the click handling. */
    void onClick(int action, boolean s2s, ClickConfig clickConfig);
}
