package com.qq.e.comm.plugin.interstitial;

import android.app.Activity;
import android.view.View;

/** A view that shows an interstitial's video (NativeVideoView2): load it, reach its controller, destroy it. */
public interface VideoViewHost {
    View getView();

    void setActivity(Activity activity);

    void loadVideo(boolean lazyShow);

    VideoControl getController();

    void destroy();
}
