/*
 * Shows and hides placeholder views found by tag inside a video container, and can add a colored
 * view and a cover image view of its own. Every public entry first checks a data-store flag
 * (default 1) and does nothing when the flag is 0. showCoverImageWithColor makes the two tagged
 * views visible when both exist. When either is missing it adds new views, either at once or after
 * a 50 ms delay, and in the delayed case only if the container is larger than the cover source's
 * view in width or height. hidePlaceholders and showPlaceholders only toggle the found views'
 * visibility.
 */
package com.qq.e.comm.plugin.preload.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class PlaceholderViews {

    /**
     * INVISIBLE rather than GONE keeps the views' space in the layout; a view that is not found is
     * skipped.
     */
    public static void hidePlaceholders(ViewGroup placeHolderContainer) {
        if (isFeatureDisabled()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{19408, 146, 151, 146, 188, 165, 162, 152, 181, 188, 160, 181, 162}), decrypt_string.decrypt(new int[]{9032, 10, 15, 104, 10, 36, 61, 58, 104, 44, 33, 59, 41, 42, 36, 45}));
            return;
        }
        if (placeHolderContainer == null) {
            return;
        }
        View backgroundView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{31617, 227, 237, 244, 243, 200, 236, 224, 230, 228}));
        View coverView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{29942, 148, 154, 131, 132, 180, 177}));
        if (backgroundView != null) {
            backgroundView.setVisibility(View.INVISIBLE);
        }
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }
    }

    public static void showCoverImage(ViewGroup placeHolderContainer, String imageUrl, CoverSource coverSource) {
        // Uses the default color and the delayed size check rather than adding views at once.
        showCoverImageDefaultColor(placeHolderContainer, imageUrl, coverSource, false);
    }

    public static void showCoverImageWithColor(final ViewGroup placeHolderContainer, final String imageUrl, final CoverSource coverSource, int color, boolean ignoreNoCoverDelay) {
        if (isFeatureDisabled()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{11884, 46, 43, 46, 0, 25, 30, 36, 9, 0, 28, 9, 30}), decrypt_string.decrypt(new int[]{29876, 246, 243, 148, 246, 216, 193, 198, 148, 208, 221, 199, 213, 214, 216, 209}));
            return;
        }
        // Without a container or an image URL there is nothing to show.
        if (placeHolderContainer == null || TextUtils.isEmpty(imageUrl)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{11884, 46, 43, 46, 0, 25, 30, 36, 9, 0, 28, 9, 30}), decrypt_string.decrypt(new int[]{5190, 48, 47, 35, 49, 1, 52, 41, 51, 54, 102, 41, 52, 102, 47, 43, 33, 19, 52, 42, 102, 40, 51, 42, 42}));
            return;
        }

        // Below API 17 the method stops here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{11884, 46, 43, 46, 0, 25, 30, 36, 9, 0, 28, 9, 30}), decrypt_string.decrypt(new int[]{22992, 130, 181, 190, 180, 181, 162, 131, 179, 162, 185, 160, 164, 240, 190, 191, 190, 163, 165, 160, 160, 191, 162, 164, 240, 131, 148, 155, 240, 188, 181, 166, 181, 188}));
            return;
        }
        final View backgroundView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{50772, 54, 56, 33, 38, 29, 57, 53, 51, 49}));
        final View coverView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{39024, 18, 28, 5, 2, 50, 55}));
        // If either tagged view is missing, new views are added; if both are present, they are
        // only made visible.
        if (backgroundView == null || coverView == null) {
            // ignoreNoCoverDelay adds the views at once, with no size check.
            if (ignoreNoCoverDelay) {
                addBlurredBackground(placeHolderContainer, imageUrl, color);
            } else {
                // Without a cover source there is nothing to compare sizes against, so nothing is
                // added.
                if (coverSource == null) {
                    return;
                }

                // Compare the container and cover sizes after layout before adding a background.
                placeHolderContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Measured sizes come from the last layout pass. Example: a 1080x1920
                        // container and a 1080x608 cover; 1920 > 608, so views are added. A cover
                        // at least as large in both directions adds nothing.
                        int videoWidth = placeHolderContainer.getMeasuredWidth();
                        int videoHeight = placeHolderContainer.getMeasuredHeight();
                        String logInfo = decrypt_string.decrypt(new int[]{41456, 147, 159, 158, 132, 145, 153, 158, 167, 153, 148, 132, 152, 208, 202, 208}) + videoWidth + decrypt_string.decrypt(new int[]{735, 255, 243, 188, 176, 177, 171, 190, 182, 177, 151, 186, 182, 184, 183, 171, 255, 229, 255}) + videoHeight;
                        String tag = decrypt_string.decrypt(new int[]{2553, 187, 190, 187, 149, 140, 139, 177, 156, 149, 137, 156, 139});
                        SdkLogger.log(tag, logInfo);

                        int imageWidth = coverSource.getCoverView().getMeasuredWidth();
                        int imageHeight = coverSource.getCoverView().getMeasuredHeight();

                        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{28455, 81, 78, 67, 66, 72, 112, 78, 67, 83, 79, 7, 29, 7}) + imageWidth + decrypt_string.decrypt(new int[]{10205, 253, 241, 171, 180, 185, 184, 178, 149, 184, 180, 186, 181, 169, 253, 231, 253}) + imageHeight);
                        if (videoWidth <= imageWidth && videoHeight <= imageHeight) {
                            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{46757, 203, 202, 133, 203, 192, 192, 193, 133, 199, 201, 208, 215}));
                            return;
                        }
                        addBlurredBackground(placeHolderContainer, imageUrl, color);
                    }
                }, 50);
            }
            return;
        }

        backgroundView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);

        SdkLogger.log(decrypt_string.decrypt(new int[]{11884, 46, 43, 46, 0, 25, 30, 36, 9, 0, 28, 9, 30}), decrypt_string.decrypt(new int[]{50770, 51, 62, 32, 55, 51, 54, 43, 114, 54, 61, 114, 48, 62, 39, 32, 126, 114, 56, 39, 33, 38, 114, 33, 58, 61, 37, 124}));
    }

    private static void addBlurredBackground(final ViewGroup placeHolderContainer, String imageUrl, int color) {
        // Start time, carried into the image callback so the time from here until the image is
        // shown can be reported.
        final long s = System.currentTimeMillis();
        final ImageView coverImageView = new ImageView(placeHolderContainer.getContext());
        coverImageView.setTag(decrypt_string.decrypt(new int[]{45408, 2, 12, 21, 18, 41, 13, 1, 7, 5}));
        // -1 is MATCH_PARENT in both directions; the one params object is shared by both new
        // views.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        coverImageView.setLayoutParams(layoutParams);
        ImageView backgroundView = new ImageView(placeHolderContainer.getContext());
        backgroundView.setTag(decrypt_string.decrypt(new int[]{17780, 22, 24, 1, 6, 54, 51}));
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setBackgroundColor(color);
        // Index 0 keeps the background below the existing children.
        placeHolderContainer.addView(backgroundView, 0);
        // The image view is attached only from the load callback, so it appears after the colored
        // view is already in place.
        ImageLoader.load(imageUrl, 3.0F, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoad(ImageResult resultHolder) {
                applyLoadedImage(coverImageView, resultHolder.getBitmap(), placeHolderContainer, s);
            }
        });
    }

    private static void applyLoadedImage(ImageView coverImageView, Bitmap result, ViewGroup placeHolderContainer, long s) {
        // A missing or recycled bitmap leaves the image view unattached.
        if (result == null || result.isRecycled()) {
            return;
        }
        if (placeHolderContainer == null) {
            return;
        }

        coverImageView.setImageBitmap(result);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the image view beneath every existing child, including the colored view
        // added earlier.
        placeHolderContainer.addView(coverImageView, 0);
        // Milliseconds from addBlurredBackground to this point, logged and reported with code
        // 2030019.
        long d = System.currentTimeMillis() - s;
        SdkLogger.log(decrypt_string.decrypt(new int[]{47327, 157, 152, 157, 179, 170, 173, 151, 186, 179, 175, 186, 173}), decrypt_string.decrypt(new int[]{22844, 126, 123, 28, 126, 80, 73, 78, 28, 95, 83, 79, 72, 28, 6, 28}) + d);

        ParamsBuilder paramsBuilder = new ParamsBuilder(2030019);
        paramsBuilder.putLongValue(d);
        ReportManager.report(paramsBuilder);
    }

    public static void showCoverImageDefaultColor(final ViewGroup placeHolderContainer, final String imageUrl, final CoverSource coverSource, boolean ignoreNoCoverDelay) {
        int color = Color.parseColor(decrypt_string.decrypt(new int[]{34357, 22, 13, 13, 1, 1, 1, 1, 1, 1}));
        showCoverImageWithColor(placeHolderContainer, imageUrl, coverSource, color, ignoreNoCoverDelay);
    }

    private static boolean isFeatureDisabled() {
        // The flag is read with default 1, so the feature stays on unless the stored value is
        // exactly 0.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{52297, 63, 32, 45, 44, 38, 11, 14, 11, 37, 60, 59}), 1) == 0;
    }

    /**
     * Mirrors hidePlaceholders: any view found by tag is set to VISIBLE, and nothing happens when
     * the flag is 0 or the container is null.
     */
    public static void showPlaceholders(ViewGroup placeHolderContainer) {
        if (isFeatureDisabled()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{27893, 183, 178, 183, 153, 128, 135, 189, 144, 153, 133, 144, 135}), decrypt_string.decrypt(new int[]{37769, 203, 206, 169, 203, 229, 252, 251, 169, 237, 224, 250, 232, 235, 229, 236}));
            return;
        }
        if (placeHolderContainer == null) {
            return;
        }
        View backgroundView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{29911, 181, 187, 162, 165, 158, 186, 182, 176, 178}));
        View coverView = placeHolderContainer.findViewWithTag(decrypt_string.decrypt(new int[]{16977, 51, 61, 36, 35, 19, 22}));
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }

    }

}
