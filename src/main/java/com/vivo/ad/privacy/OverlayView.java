package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layer laid over an ad's views for its interactions; ViewUtils does not count it as hiding the ad.
 */
public class OverlayView extends FrameLayout {

    public OverlayView(Context context) {
        super(context);
    }

    private ShakeManager shakeManager;

    /** Shake sensing follows this overlay's window: it runs while the window is visible. */
    public void setShakeManager(ShakeManager manager) {
        this.shakeManager = manager;
        if (manager != null) {
            if (getWindowVisibility() == VISIBLE && isAttachedToWindow()) {
                manager.resume();
            }
        }
    }

    public void removeShakeManager() {
        if (shakeManager != null) {
            shakeManager.pause();
            shakeManager = null;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (shakeManager != null) {
            if (visibility == VISIBLE) {
                shakeManager.resume();
            } else {
                shakeManager.pause();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeManager != null) {
            shakeManager.pause();
        }
    }
}
