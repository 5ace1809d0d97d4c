/*
 * Builds a FrameLayout with three child frames: a full-size center frame, and top and bottom
 * frames of wrapped height pinned to its edges, each of which callers can show or hide. It also
 * keeps a size, a draw-mode flag and a visible-state flag. The two static helpers size the video
 * area: computeBarSizes orders the real screen size in dp by orientation and takes off the status
 * bar height, and computePadding uses that result to center the video.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

/**
 * Builds the layout sizes for the reward video in dp, from the real screen size and the status bar
 * height. It is also the base view of the reward page's layouts: a top part (header), a center
 * part (the video) and a bottom part (footer) that the page's controller shows and hides.
 */
public class RewardLayout extends FrameLayout {

    protected final FrameLayout topView;
    protected final FrameLayout centerView;
    protected final FrameLayout bottomView;
    private float[] size;
    private boolean drawMode;
    private boolean visibleState;
    private boolean destroyed;

    public RewardLayout(Context context) {
        super(context);
        // The center frame is added first because a FrameLayout draws later children above earlier
        // ones, so the top and bottom frames stay over the video.
        centerView = new FrameLayout(context);
        addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topView = new FrameLayout(context);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        bottomView = new FrameLayout(context);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public void setTopVisibility(int visibility) {
        topView.setVisibility(visibility);
    }

    public void setHeaderVisibility(int visibility) {
        setTopVisibility(visibility);
    }

    public void setCenterVisibility(int visibility) {
        centerView.setVisibility(visibility);
    }

    /**
     * false gives GONE, which frees the frame's layout space, unlike showContent, which uses
     * INVISIBLE and keeps it.
     */
    public void setCenterVisible(boolean visible) {
        setCenterVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    public void setFooterVisibility(int visibility) {
        setBottomVisibility(visibility);
    }

    /** The layout's size {width, height} in dp. */
    public void setSize(float[] size) {
        // The array is kept as passed, so later writes by the caller show through getSize.
        this.size = size;
    }

    public float[] getSize() {
        return size;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    public boolean isDrawMode() {
        return drawMode;
    }

    /** Shows the layout's own content (the live or end-card state) instead of the video. */
    public void setVisibleState(boolean visible) {
        this.visibleState = visible;
        showContent(visible);
    }

    public boolean isVisibleState() {
        return visibleState;
    }

    public void showContent(boolean show) {
        centerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public FrameLayout getCenterView() {
        return centerView;
    }

    /** Drops the layout's views. */
    public void recycle() {
        // Only the children are removed; the three frames stay attached so the layout can be
        // filled again.
        topView.removeAllViews();
        centerView.removeAllViews();
        bottomView.removeAllViews();
    }

    public void onDestroy() {
        // The flag is set before the views are dropped, and nothing here clears it afterwards.
        destroyed = true;
        recycle();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Returns {width, height} in dp. Orientation 2 puts the longer screen side in width, and any
     * other value puts it in height; a 360x800 dp screen gives 800x360 for 2 and 360x800
     * otherwise.
     */
    public static float[] computeBarSizes(Context context, float videoRatio, int orientation) {
        float[] sizes = new float[2];
        float portraitBase = ScreenUtils.pxToDp(context, ScreenUtils.getRealScreenHeight(context));
        float landscapeBase = ScreenUtils.pxToDp(context, ScreenUtils.getRealScreenWidth(context));
        float actualWidth = 0.0f;
        float actualHeight = 0.0f;
        if (orientation == 2) { // landscape
            actualWidth = Math.max(portraitBase, landscapeBase);
            actualHeight = Math.min(portraitBase, landscapeBase);
        } else { // portrait
            actualWidth = Math.min(portraitBase, landscapeBase);
            actualHeight = Math.max(portraitBase, landscapeBase);
        }
        int barHeight = ScreenUtils.pxToDp(context, ScreenUtils.getStatusBarHeight(context));
        // The status bar height comes off only on a device flagged by mayBeSpecialDevice or when
        // videoRatio is not 100. In portrait a 24 dp bar turns 360x800 into 360x776; in landscape
        // it comes off the width, doubled first when AppInfo's device type matches the
        // decrypt_string value.
        if (ScreenUtils.mayBeSpecialDevice() || videoRatio != 100.0f) {
            if (orientation != 2) { // portrait
                actualHeight = actualHeight - (float) barHeight;
            } else { // landscape
                if (decrypt_string.decrypt(new int[]{39078, 245, 235, 139, 231, 148, 150, 145, 224}).equals(AppInfo.getDeviceType())) {
                    barHeight *= 2;
                }
                actualWidth = actualWidth - (float) barHeight;
            }
        }
        sizes[0] = actualWidth;
        sizes[1] = actualHeight;
        return sizes;
    }

    public static int[] computePadding(Context context, float videoRatio, float padPercent, int orient) {
        float[] sizes = computeBarSizes(context, videoRatio, orient);
        float actualWidth = sizes[0];
        float actualHeight = sizes[1];

        float videoWidth = actualWidth;
        float videoHeight = actualHeight;
        int vPadding = 0;
        int hPadding = 0;
        int padding = (int) (padPercent * Math.min(actualWidth, actualHeight)); // v,h
        if (orient != 2) { // portrait
            // In portrait the video fills the width minus the padding on both sides, and the free
            // height is split evenly. With 360x776, padPercent 0.05 (padding 18) and ratio 0.5625,
            // the video is (360 - 36) / 0.5625 = 576 dp tall, hPadding is (776 - 576) / 2 = 100,
            // and the result is {18, 100, 18, 100}; a negative value clamps to 0.
            videoHeight = ((actualWidth - padding - padding) / videoRatio);
            hPadding = (int) Math.max((actualHeight - videoHeight) / 2f, 0);
            vPadding = padding;
        } else { // landscape
            // Landscape mirrors this: the height minus twice the padding, times the ratio, gives
            // the video width, and half the leftover width goes into vPadding.
            videoWidth = ((actualHeight - padding - padding) * videoRatio);
            vPadding = (int) Math.max((actualWidth - videoWidth) / 2f, 0);
            hPadding = padding;
        }
        return new int[] { vPadding, hPadding, vPadding, hPadding };
    }
}
