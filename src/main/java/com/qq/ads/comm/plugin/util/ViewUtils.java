package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** How much of a view the user can see, and views near it. */
public class ViewUtils {

    /** Share of the view's area that is on screen, 0 to 1; 0 when not shown. */
    public static float getVisibleRatio(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return (float) (rect.width() * rect.height()) / (view.getWidth() * view.getHeight());
    }

    private static int visiblePercent(View view) {
        return Math.round(100 * getVisibleRatio(view));
    }

    /** Shown, with at least minPercent of its area on screen (and not see-through when opaque is set). */
    public static boolean isVisible(Context context, View view, int minPercent, boolean opaque) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (opaque && getAlpha(view) <= 0f) {
            return false;
        }
        return visiblePercent(view) >= minPercent;
    }

    /** Shown and reaching into the screen's height (from its top edge). */
    public static boolean checkVisible(Context context, View view, int screenHeight, boolean opaque) {
        if (view == null || !view.isShown() || (opaque && getAlpha(view) <= 0f)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        return top < screenHeight && top + view.getHeight() > 0;
    }

    /** (covered, visible percent): covered when less than percent of the view is on screen. */
    public static Pair<Boolean, Integer> getVisibleState(View view, int percent) {
        int visible = visiblePercent(view);
        return new Pair<>(visible < percent, visible);
    }

    public static Pair<Boolean, Integer> getVisibleState(View view, int percent, int mode) {
        return getVisibleState(view, percent);
    }

    /** (covered, visible percent), as getVisibleState. */
    public static Pair<Boolean, Integer> getOverlapInfo(View view, int thresholdPercent) {
        return getVisibleState(view, thresholdPercent);
    }

    /** (visible, visible percent): visible when at least percent of the view is on screen. */
    public static Pair<Boolean, Integer> checkVisibility(View view, int percent, int mode) {
        int visible = visiblePercent(view);
        return new Pair<>(visible >= percent, visible);
    }

    /** The view's alpha times that of each ancestor. */
    public static float getAlpha(View view) {
        float alpha = 1f;
        View current = view;
        while (current != null) {
            alpha *= current.getAlpha();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return alpha;
    }

    public static boolean isHidden(View view) {
        return view == null || !view.isShown();
    }

    /**
     * The nearest sibling (or sibling of an ancestor) within distanceDp of the view's bounds, or
     * the view itself when none is that close.
     */
    public static View findNearbyView(Context context, View view, int distanceDp) {
        if (view == null) {
            return null;
        }
        int limit = DensityUtil2.dpToPx(context, distanceDp);
        Rect self = new Rect();
        view.getGlobalVisibleRect(self);
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View other = group.getChildAt(i);
                if (other == child || !other.isShown()) {
                    continue;
                }
                Rect rect = new Rect();
                if (!other.getGlobalVisibleRect(rect)) {
                    continue;
                }
                int dx = Math.max(0, Math.max(rect.left - self.right, self.left - rect.right));
                int dy = Math.max(0, Math.max(rect.top - self.bottom, self.top - rect.bottom));
                int distance = Math.max(dx, dy);
                if (distance <= limit && distance < bestDistance) {
                    best = other;
                    bestDistance = distance;
                }
            }
            if (best != null) {
                return best;
            }
            child = group;
            parent = group.getParent();
        }
        return view;
    }
}
