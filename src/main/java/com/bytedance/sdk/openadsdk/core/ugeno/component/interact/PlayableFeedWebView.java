package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.component.widget.SSWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view of a feed playable ad. It tracks the rect it occupies on screen: the actual
 * (current) visible rect, the largest visible rect seen so far, and the share of its own area
 * that lies outside the screen's visible part (reported with the playable's state).
 */
public class PlayableFeedWebView extends SSWebView {
    private final Rect maxRect = new Rect();
    private final Rect actualRect = new Rect();
    private double exceedAreaRate;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateRects();
                }
            };

    public PlayableFeedWebView(Context context) {
        super(context);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /** Reads the visible rect now; the layout listener calls it after each layout pass. */
    public void updateRects() {
        Rect visible = new Rect();
        if (!getGlobalVisibleRect(visible)) {
            visible.setEmpty();
        }
        actualRect.set(visible);
        long visibleArea = (long) visible.width() * visible.height();
        if (visibleArea > (long) maxRect.width() * maxRect.height()) {
            maxRect.set(visible);
        }
        long total = (long) getWidth() * getHeight();
        exceedAreaRate = total <= 0 ? 0D : Math.max(0D, 1D - (double) visibleArea / total);
    }

    public JSONObject getMaxRectJson() {
        return toJson(maxRect);
    }

    public JSONObject getActualRectJson() {
        return toJson(actualRect);
    }

    /** Share (0..1) of this view's area outside the visible part of the screen. */
    public double getExceedAreaRate() {
        return exceedAreaRate;
    }

    private static JSONObject toJson(Rect rect) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", rect.left);
            json.put("y", rect.top);
            json.put("width", rect.width());
            json.put("height", rect.height());
        } catch (JSONException ignored) {
            // numeric values never fail
        }
        return json;
    }
}
