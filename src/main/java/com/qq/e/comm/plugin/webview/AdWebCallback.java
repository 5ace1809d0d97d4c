package com.qq.e.comm.plugin.webview;

import android.webkit.ValueCallback;

/** Runs scripts in a page. */
interface AdWebCallback {
    void evaluate(String script);

    void evaluate(String script, ValueCallback<String> callback);
}
