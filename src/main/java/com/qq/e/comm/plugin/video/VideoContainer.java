package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that holds an ad's video and its layers. It passes every touch to its touch listener
 * before the children see it, and tells its visibility listener when it is shown or hidden on
 * screen; auto-play changes reach the
 * same listener.
 */
public class VideoContainer extends FrameLayout {

    public interface TouchListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);

        void onAutoPlayChanged(boolean autoPlay);
    }

    private TouchListener touchListener;
    private VisibilityListener visibilityListener;

    public VideoContainer(Context context, String traceId) {
        super(context);
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility == View.VISIBLE && isShown());
        }
    }
}
