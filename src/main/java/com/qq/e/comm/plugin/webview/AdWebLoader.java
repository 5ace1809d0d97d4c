package com.qq.e.comm.plugin.webview;

/** Loads pages and is destroyed after use. */
interface AdWebLoader {
    void loadUrl(String url);

    void destroy();
}
