package com.vivo.mobilead.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callbacks.ExposureListener;

/**
 * The frame of a native card ad: tells its ExposureListener once, the first time the card is on
 * screen (attached, shown, laid out with a size and partly inside the window).
 */
public class BaseCardView extends FrameLayout {

    private ExposureListener exposureListener;
    private boolean exposed;

    public BaseCardView(Context context) {
        super(context);
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
        checkExposure();
    }

    public boolean isExposed() {
        return exposed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                checkExposure();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        checkExposure();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            checkExposure();
        }
    }

    private void checkExposure() {
        if (exposed || exposureListener == null || !isAttachedToWindow() || !isShown()
                || getWidth() <= 0 || getHeight() <= 0 || !getGlobalVisibleRect(new Rect())) {
            return;
        }
        exposed = true;
        exposureListener.onExposure();
    }
}
