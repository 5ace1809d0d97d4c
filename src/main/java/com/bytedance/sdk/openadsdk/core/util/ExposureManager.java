package com.bytedance.sdk.openadsdk.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.core.interaction.VisibilityListener;

import java.lang.ref.WeakReference;

/**
 * Watches whether an ad view is exposed (shown and at least partly on screen) and tells a listener
 * each time that changes; the watch ends when the view leaves its window.
 */
public class ExposureManager {
    private ExposureManager() {
    }

    public static boolean isViewExposed(View view) {
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    public static void registerExposureListener(final WeakReference<? extends View> viewRef, final VisibilityListener listener) {
        final View view = viewRef == null ? null : viewRef.get();
        if (view == null || listener == null) {
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        final boolean[] exposed = {isViewExposed(view)};
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check(viewRef, exposed, listener);
            }
        };
        final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                check(viewRef, exposed, listener);
            }
        };
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(layoutListener);
            observer.addOnScrollChangedListener(scrollListener);
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewTreeObserver vto = v.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(layoutListener);
                    vto.removeOnScrollChangedListener(scrollListener);
                }
                v.removeOnAttachStateChangeListener(this);
                if (exposed[0]) {
                    exposed[0] = false;
                    listener.onVisibilityChanged();
                }
            }
        });
    }

    private static void check(WeakReference<? extends View> viewRef, boolean[] exposed, VisibilityListener listener) {
        View view = viewRef.get();
        boolean now = isViewExposed(view);
        if (now != exposed[0]) {
            exposed[0] = now;
            listener.onVisibilityChanged();
        }
    }
}
