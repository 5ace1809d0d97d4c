package com.bytedance.sdk.component.bridge;

import android.content.Context;

/** What a bridge method gets about the call: the page URL, its context and the verdict given. */
public class Cancelable {
    String url;
    Context context;
    Dispatcher2 dispatcher;
    Verdict verdict;

    public Context getContext() {
        return context;
    }
}
