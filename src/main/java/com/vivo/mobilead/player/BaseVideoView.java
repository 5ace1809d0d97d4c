package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Base of the ad's video views: a RelativeLayout that builds its content in initViews() and keeps
 * an overlay (the cover shown before playback) above it. Subclasses call onViewsCreated() at the
 * end of initViews(); the overlay is hidden once playback runs.
 */
public abstract class BaseVideoView extends RelativeLayout implements VideoPlayer {

    protected View overlayView;

    public BaseVideoView(Context context) {
        super(context);
        overlayView = new View(context);
        initViews();
    }

    protected abstract void initViews();

    /** Puts the overlay on top of the views initViews() added. */
    protected void onViewsCreated() {
        if (overlayView.getParent() == null) {
            addView(overlayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            overlayView.bringToFront();
        }
    }
}
