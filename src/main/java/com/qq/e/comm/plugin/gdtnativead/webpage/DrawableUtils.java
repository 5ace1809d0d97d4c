package com.qq.e.comm.plugin.gdtnativead.webpage;

import android.view.View;

/** The web view of an ad page as its loader drives it (PageView). */
interface DrawableUtils {
    View getView();

    void setListener(AccountStore.Listener listener);

    void loadUrl(String url);

    boolean show();

    void dismiss();

    void destroy();
}
