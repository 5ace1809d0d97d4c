/*
 * Static helpers that measure how a view shows on screen by walking from it up through each
 * ViewGroup parent. They cover cumulative scale, the smallest width, height and alpha along the
 * chain, effective visibility, on-screen bounds, and siblings later in a parent's child order that
 * intersect it; by default those siblings are drawn over it. Most helpers return −1, null or a
 * fixed string for a null or non-visible view, and several catch failures to return −1. A scale
 * clamp is shared by the scale helpers, and an ad check compares height limits.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.vivo.ad.appcard.MediaView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.OverlayView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.widget.NonOccludingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {

    /**
     * 顶层 + 所有祖先的 scaleX 累乘
     */
    public static double getTotalScaleX(View targetView) {
        if (targetView == null) {
            return -1F;
        }
        try {
            // Each factor is clamped before multiplying, so a zero scale anywhere makes the
            // product 0. A view at 0.5 under a parent at 2 gives 1.0. −1 signals a null view or a
            // failure and cannot come out of the clamp.
            double scaleX = clampScale(targetView.getScaleX());
            View tempView = targetView;

            while (tempView.getParent() instanceof ViewGroup) {
                tempView = (ViewGroup) tempView.getParent();
                scaleX *= clampScale(tempView.getScaleX());
            }

            // Clamped again because a product of clamped factors can leave the range: 0.01 × 0.005
            // = 0.00005 becomes 0.0001.
            return clampScale(scaleX);
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{49231, 25, 38, 42, 56, 31, 61, 32, 63, 42, 61, 59, 54, 26, 59, 38, 35}),
                    decrypt_string.decrypt(new int[]{57384, 79, 77, 92, 105, 68, 68, 123, 75, 73, 68, 77, 112, 91, 18, 8}) + e.getMessage());
            return -1F;
        }
    }

    /**
     * 顶层 + 所有祖先的 scaleY 累乘
     */
    public static double getTotalScaleY(View targetView) {
        if (targetView == null) {
            return -1F;
        }
        try {
            // Same walk as getTotalScaleX, applied to vertical scale.
            double scaleY = clampScale(targetView.getScaleY());
            View tempView = targetView;

            while (tempView.getParent() instanceof ViewGroup) {
                tempView = (ViewGroup) tempView.getParent();
                scaleY *= clampScale(tempView.getScaleY());
            }

            return clampScale(scaleY);
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{9834, 60, 3, 15, 29, 58, 24, 5, 26, 15, 24, 30, 19, 63, 30, 3, 6}),
                    decrypt_string.decrypt(new int[]{58703, 40, 42, 59, 14, 35, 35, 28, 44, 46, 35, 42, 23, 60, 117, 111}) + e.getMessage());
            return -1F;
        }
    }

    public static int getAlphaPercent(View view) {
        // Only the view's own alpha, truncated to a whole percent (0.555 gives 55); ancestors are
        // ignored here, unlike getEffectiveAlpha.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return (int) (view.getAlpha() * 100);
    }

    /**
     * At each ancestor level, scans the children after the current view and records any whose
     * global visible rectangle intersects the target's. Returns null if an ancestor is not
     * VISIBLE, and an empty array when nothing overlaps.
     */
    public static JSONArray getOverlapJson(View targetView) {
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return null;
        }
        final Rect targetRect = new Rect();
        // A false result means no part of the target is on screen, so there is nothing to compare.
        if (!targetView.getGlobalVisibleRect(targetRect)) {
            return null;
        }
        final Rect targetViewRect = new Rect();
        targetView.getGlobalVisibleRect(targetViewRect);
        JSONArray overLapViews = new JSONArray();
        View tempTargetView = targetView;
        while (tempTargetView.getParent() instanceof ViewGroup) {
            final ViewGroup oldViewGroup = (ViewGroup) tempTargetView.getParent();
            if (oldViewGroup.getVisibility() != View.VISIBLE) {
                return null;
            }
            // When the view is not found, indexOfChild returns the child count and the loop below
            // runs zero times.
            final int index = indexOfChild(tempTargetView, oldViewGroup);
            for (int i = index + 1; i < oldViewGroup.getChildCount(); i++) {
                final View anotherView = oldViewGroup.getChildAt(i);
                final Rect anotherViewRect = new Rect();
                anotherView.getGlobalVisibleRect(anotherViewRect);
                if (Rect.intersects(targetViewRect, anotherViewRect)) {
                    // Non-visible siblings are dropped by toBoundsJson returning null.
                    JSONObject jsonObject = toBoundsJson(anotherView);
                    if (jsonObject != null) {
                        overLapViews.put(jsonObject);
                    }
                }
            }
            tempTargetView = oldViewGroup;
        }
        return overLapViews;
    }

    /**
     * Builds one entry keyed by the view's simple class name, with left, top, right and bottom
     * from its on-screen position plus its layout size. At (10, 20) with size 100×50 that is 10,
     * 20, 110, 70. The size comes from getWidth and getHeight, so scale transforms are not
     * reflected. A JSON failure yields null.
     */
    private static JSONObject toBoundsJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int l = loc[0];
        int t = loc[1];
        int r = l + view.getWidth();
        int b = t + view.getHeight();

        String separator = decrypt_string.decrypt(new int[]{30131, 159});
        String bounds = String.valueOf(l)
                + separator
                + t
                + separator
                + r
                + separator
                + b;

        try {
            JSONObject obj = new JSONObject();
            obj.put(view.getClass().getSimpleName(), bounds);
            return obj;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Same upward walk as getOverlapJson, but it returns the intersecting global rectangles. It
     * skips the listed view types and any sibling that is not VISIBLE.
     */
    public static List<Rect> getOccludingRects(View targetView) {
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return null;
        }
        final Rect targetRect = new Rect();
        if (!targetView.getGlobalVisibleRect(targetRect)) {
            return null;
        }
        List<Rect> overLayViews = new ArrayList<>();
        View tempTargetView = targetView;
        while (tempTargetView.getParent() instanceof ViewGroup) {
            final ViewGroup oldViewGroup = (ViewGroup) tempTargetView.getParent();
            if (oldViewGroup.getVisibility() != View.VISIBLE) {
                return null;
            }
            final int index = indexOfChild(tempTargetView, oldViewGroup);
            for (int i = index + 1; i < oldViewGroup.getChildCount(); i++) {
                final View anotherView = oldViewGroup.getChildAt(i);
                if (anotherView instanceof NativeVideoView
                        || anotherView instanceof OverlayView
                        || anotherView instanceof MediaView
                        || anotherView instanceof NonOccludingView
                        || anotherView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                else {
                    final Rect anotherViewRect = new Rect();
                    anotherView.getGlobalVisibleRect(anotherViewRect);
                    if (Rect.intersects(targetRect, anotherViewRect)) {
                        overLayViews.add(anotherViewRect);
                    }
                }

            }
            tempTargetView = oldViewGroup;
        }
        return overLayViews;
    }

    public static String getScaleString(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{19255});
        }
        // Reports only this view's clamped scales, not its ancestors'.
        return decrypt_string.decrypt(new int[]{5859, 152}) + clampScale(view.getScaleX()) + decrypt_string.decrypt(new int[]{30790, 106}) + clampScale(view.getScaleY()) + decrypt_string.decrypt(new int[]{31645, 224});
    }

    public static String getBoundsString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return decrypt_string.decrypt(new int[]{27038});
        }
        int[] loc = new int[2];
        // Same arithmetic as toBoundsJson, formatted as a plain string.
        view.getLocationOnScreen(loc);
        int l = loc[0];
        int t = loc[1];
        int r = l + view.getWidth();
        int b = t + view.getHeight();

        String separator = decrypt_string.decrypt(new int[]{34593, 13});
        String bounds = String.valueOf(l)
                + separator
                + t
                + separator
                + r
                + separator
                + b;
        return bounds;
    }

    /**
     * Smallest height among the view and all its ancestors; heights of 300, 200 and 1080 give 200.
     * Ancestor visibility is not checked.
     */
    public static int getMinHeightInHierarchy(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int minH = view.getHeight();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) view.getParent();
                minH = Math.min(minH, p.getHeight());
                view = p;
            }
            return minH;
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{47907, 117, 74, 70, 84, 115, 81, 76, 83, 70, 81, 87, 90, 118, 87, 74, 79}),
                    decrypt_string.decrypt(new int[]{21069, 42, 40, 57, 27, 36, 40, 58, 5, 40, 36, 42, 37, 57, 119, 109}) + e.getMessage());
            return -1;
        }
    }

    public static String getScaleChainString(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{64644});
        }

        StringBuilder sb = new StringBuilder();
        View temp = view;
        // Counts the entries appended so far; the loop stops after 8, including the view itself,
        // or at the first parent that is not a ViewGroup.
        int depth = 1;

        while (true) {
            sb.append(getScaleString(temp));

            ViewParent parent = temp.getParent();
            if (!(parent instanceof ViewGroup) || depth >= 8) {
                break;
            }

            temp = (ViewGroup) parent;
            depth++;
            sb.append(decrypt_string.decrypt(new int[]{46132, 24}));
        }

        return sb.toString();
    }

    /**
     * Width counterpart of getMinHeightInHierarchy.
     */
    public static int getMinWidthInHierarchy(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int minW = view.getWidth();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) view.getParent();
                minW = Math.min(minW, p.getWidth());
                view = p;
            }
            return minW;
        } catch (Throwable e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{59135, 169, 150, 154, 136, 175, 141, 144, 143, 154, 141, 139, 134, 170, 139, 150, 147}),
                    decrypt_string.decrypt(new int[]{61867, 204, 206, 223, 253, 194, 206, 220, 252, 194, 207, 223, 195, 145, 139}) + e.getMessage());
            return -1;
        }
    }


    /**
     * Returns the first non-VISIBLE value met going upward, so an INVISIBLE view under a GONE
     * parent reports INVISIBLE. A null view counts as GONE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) return View.GONE;

        int vis = view.getVisibility();
        if (vis != View.VISIBLE) return vis;

        View cur = view;
        while (cur.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) cur.getParent();
            vis = parent.getVisibility();
            if (vis != View.VISIBLE) return vis;
            cur = parent;
        }
        return View.VISIBLE;
    }

    /**
     * Takes the minimum alpha along the chain, not the product: a view at 0.8 under a parent at
     * 0.5 gives 50.
     */
    public static int getEffectiveAlpha(View view) {
        if (view == null) return -1;

        try {
            float minAlpha = view.getAlpha();
            View cur = view;

            while (cur.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) cur.getParent();
                if (parent.getAlpha() < minAlpha) {
                    minAlpha = parent.getAlpha();
                }
                cur = parent;
            }

            return (int)(100 * minAlpha);
        } catch (Exception ignore) {

        }
        return -1;
    }


    /**
     * Linear search by identity; returns the child count when the child is absent.
     */
    private static int indexOfChild(View child, ViewGroup viewGroup) {
        int i = 0;
        do {
            if (i >= viewGroup.getChildCount()) {
                return i;
            }
            if (viewGroup.getChildAt(i) == child) {
                return i;
            }
            i++;
        } while (true);
    }

    /**
     * @return 0 for non-positive input, otherwise the scale clamped to [0.0001 , 10000]
     */
    public static double clampScale(double scale) {
        // NaN fails every comparison here and is returned unchanged. 0.00005 becomes 0.0001 and
        // 20000 becomes 10000.
        if (scale <= 0.0000) {
            return 0.0000;
        }
        if (scale <= 0.0001) {
            return 0.0001;
        }
        if (scale >= 10000.0) {
            return 10000.00;
        }
        return scale;
    }

    /**
     * Returns false only when the ad's config is not enabled and its height limit reaches the
     * click info's threshold; true otherwise.
     */
    public static boolean isAdAllowed(AdInfo adInfo, AdClickInfo adClickInfo) {
        if (adInfo != null) {
            // A null click info or a threshold of −1 skips the check; so does a null strategy. For
            // example, with banners disabled, a height limit of 500 and a threshold of 400, 500 <
            // 400 is false and the result is false.
            if (adClickInfo != null && adClickInfo.heightThreshold != -1) {
                AdConfig adConfig = adInfo.getStrategy();
                return ( adConfig == null || adConfig.isBannerEnabled() ||  adConfig.getHeightLimit() < adClickInfo.heightThreshold);
            }
            return true;
        } else {
            return true;
        }
    }

}
