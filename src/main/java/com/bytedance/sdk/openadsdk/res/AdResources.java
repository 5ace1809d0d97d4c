package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The reward pages' views and icons built in code (the reward page kinds ask for them): a page
 * view is a black frame whose first child is the frame the video goes into; the icons are plain
 * round shapes in two colours that tell them apart.
 */
public final class AdResources {

    /** Layout kinds of the reward page views (tags of the views built). */
    public static final int KIND_DEFAULT = 0;
    public static final int KIND_TYPE_3 = 3;
    public static final int KIND_TYPE_33 = 33;
    public static final int KIND_DRAW = 100;
    public static final int KIND_END_CARD = 101;
    public static final int KIND_REWARD = 102;
    public static final int KIND_REWARD_ALT = 103;

    private AdResources() {
    }

    /**
     * The reward dialogs keep their own layout (its buttons carry the dialog's answers), so there
     * is no separate one: null leaves RewardDialog.setLayout without effect.
     */
    public static View createDialogLayout(Context context) {
        return null;
    }

    public static Drawable getDefaultIcon(Context context) {
        return circle(0xFFFF9800);
    }

    public static Drawable getTaskCenterIcon(Context context) {
        return circle(0xFF4CAF50);
    }

    public static View createPortraitDefaultView(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_DEFAULT);
    }

    public static View createPortraitType3View(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_TYPE_3);
    }

    public static View createPortraitType33View(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_TYPE_33);
    }

    public static View createLandscapeDefaultView(Context context) {
        return createPageView(context, Configuration.ORIENTATION_LANDSCAPE, KIND_DEFAULT);
    }

    public static View createLandscapeType3View(Context context) {
        return createPageView(context, Configuration.ORIENTATION_LANDSCAPE, KIND_TYPE_3);
    }

    public static View createLandscapeType33View(Context context) {
        return createPageView(context, Configuration.ORIENTATION_LANDSCAPE, KIND_TYPE_33);
    }

    /** The draw page's view (its pages go into the video frame). */
    public static View createDrawView(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_DRAW);
    }

    /** The end-card page's view. */
    public static View getLayout(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_END_CARD);
    }

    public static View getRewardView(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_REWARD);
    }

    public static View getAltRewardView(Context context) {
        return createPageView(context, Configuration.ORIENTATION_PORTRAIT, KIND_REWARD_ALT);
    }

    /** The video frame of a page view built here, or null for another view. */
    public static FrameLayout getVideoFrame(View pageView) {
        if (pageView instanceof ViewGroup && ((ViewGroup) pageView).getChildCount() > 0
                && ((ViewGroup) pageView).getChildAt(0) instanceof FrameLayout) {
            return (FrameLayout) ((ViewGroup) pageView).getChildAt(0);
        }
        return null;
    }

    private static View createPageView(Context context, int orientation, int kind) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.setTag(kind);
        FrameLayout videoFrame = new FrameLayout(context);
        root.addView(videoFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setContentDescription(orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        return root;
    }

    private static Drawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(96, 96);
        return drawable;
    }
}
