package com.bytedance.sdk.openadsdk.res.layout.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The layout a live ad's video is played in: a frame filling its parent. */
public class LayoutVideoPlayLayoutForLive extends FrameLayout {
    public LayoutVideoPlayLayoutForLive(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
