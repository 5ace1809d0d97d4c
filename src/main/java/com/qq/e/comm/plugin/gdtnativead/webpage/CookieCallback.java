package com.qq.e.comm.plugin.gdtnativead.webpage;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** What the page view asks of the loader of its ad page (PageLoader). */
interface CookieCallback {
    AdData2 getAd();

    void setView(DrawableUtils view);

    void load(String url);

    void retry();

    boolean tryLoad();

    void reloadPending();

    void destroy();

    void onDetach();
}
