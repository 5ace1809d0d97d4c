package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.banner.ViewStatusListener;

/**
 * The picture that a pseudo-video (DynamicImageVideoHelper) plays: an image view that tells its
 * listener when its window gains or loses focus.
 */
public class MockVideoView extends ImageView {
    private ViewStatusListener viewStatusListener;

    public MockVideoView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        this.viewStatusListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
