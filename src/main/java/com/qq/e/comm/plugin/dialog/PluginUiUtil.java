/*
 * Builds ad UI pieces and opens the ad detail screen. createButton picks a config key and fallback
 * label, reads the label from the runtime data store, and hands it to createButtonView, which
 * draws a pill-shaped, translucent, outlined button with an optional icon. describeAd turns an
 * ad's ResourceInfo into the text DetailTextView shows. showDialog chooses between two dialog
 * classes by the ad's level. launchActivity starts the detail activity, records a click, and
 * registers the caller's listener in DetailTextView.ActionListener.listeners. Every method here
 * that reads ResourceInfo returns early, or returns null, when the ad, its ReportInfo or its
 * ResourceInfo is missing.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.adconfig.ResourceInfo;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.download.confirm.AdCallback;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.cache.ClickTracker;
import com.qq.e.comm.plugin.cache.PluginFactory2;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.ref.WeakReference;

public class PluginUiUtil {
    /**
     * The flag selects one of two pairs, each a data-store key and its fallback label. height and
     * textSize pass through unchanged, and the icon is always off on this path.
     */
    public static LinearLayout createButton(Context context, int height, int textSize, boolean usePrimaryText) {
        String key;
        String defaultText;
        if (usePrimaryText) {
            key = decrypt_string.decrypt(new int[]{65486, 172, 182, 169, 187, 167, 184, 172, 186, 175, 190, 190});
            defaultText = decrypt_string.decrypt(new int[]{48009, 117552, 125554, 128386, 79092, 121247, 79482, 79077, 114853, 128384, 122416, 124189, 118433});
        } else {
            key = decrypt_string.decrypt(new int[]{11702, 212, 206, 209, 195, 223, 192, 212, 194, 216, 217, 216, 215, 198, 198});
            defaultText = decrypt_string.decrypt(new int[]{10396, 88101, 96615, 107887, 107386, 84057, 110825, 84618, 86960, 91797, 85285, 95752, 89524});
        }
        // getStringOrDefault yields the stored value for the key, or the fallback label when the
        // store has none.
        return createButtonView(context, PluginRuntime.getInstance().getDataStore().getStringOrDefault(key, defaultText), height, textSize, false);
    }

    public static LinearLayout createButtonView(Context context, String text, int height, int textSize, boolean showIcon) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 0 is horizontal, and gravity 17 is Gravity.CENTER, so the label (and the
        // icon, if any) sit centred in a row.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLACK);
        // Alpha 127 of 255 makes the black fill roughly half transparent.
        gradientDrawable.setAlpha(127);
        // fully rounded ends: radius is half the height
        float radius = height >> 1;
        // height is treated as pixels. For example, height 41 gives radius 20, because the shift
        // drops the odd remainder.
        gradientDrawable.setCornerRadius(radius);
        // The border is 1.5dp converted to pixels. The same value is used for the stroke and for
        // the inset below, so the two layers line up.
        int strokeWidth = (int) DensityUtil2.dpToPx(context, 1.5f);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(radius);
        gradientDrawable2.setColor(0);
        // The outline layer has a transparent fill with a white stroke (-1). Its alpha of 76 of
        // 255 makes it about 30 percent opaque.
        gradientDrawable2.setStroke(strokeWidth, -1);
        gradientDrawable2.setAlpha(76);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
        // Insetting the fill layer by the stroke width on every side keeps the black fill inside
        // the outline instead of under it.
        layerDrawable.setLayerInset(0, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        linearLayout.setBackgroundDrawable(layerDrawable);
        TextView textView = new TextView(context);
        textView.setGravity(17);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(-1);
        textView.setTextSize(2, textSize);
        // Style 1 is Typeface.BOLD. Font padding is off, so the text is centred on its glyphs
        // within the pill.
        textView.setTypeface(Typeface.defaultFromStyle(1));
        textView.setText(text);
        linearLayout.addView(textView, new FrameLayout.LayoutParams(-2, -2));
        if (showIcon) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{19820, 5, 58, 46, 35, 62, 27, 92, 39, 43, 11, 3, 45, 45, 45, 45, 34, 63, 57, 4, 41, 57, 11, 45, 45, 45, 47, 33, 45, 45, 45, 45, 4, 47, 45, 53, 45, 45, 45, 46, 56, 41, 62, 38, 63, 45, 45, 45, 45, 46, 43, 8, 46, 56, 57, 41, 45, 45, 32, 43, 60, 47, 67, 20, 4, 46, 61, 45, 45, 45, 47, 46, 6, 63, 42, 38, 34, 45, 45, 46, 90, 38, 11, 45, 45, 11, 37, 61, 45, 45, 60, 3, 45, 45, 45, 47, 45, 90, 45, 45, 45, 8, 56, 45, 45, 45, 35, 28, 11, 45, 45, 45, 90, 1, 45, 45, 45, 42, 95, 47, 15, 25, 0, 41, 84, 45, 45, 45, 45, 57, 43, 58, 53, 63, 59, 54, 34, 56, 61, 45, 29, 45, 45, 45, 45, 47, 45, 45, 47, 45, 62, 37, 45, 45, 27, 45, 45, 45, 45, 41, 45, 45, 61, 45, 45, 4, 94, 7, 45, 46, 45, 45, 45, 45, 45, 41, 45, 45, 45, 45, 1, 45, 45, 45, 45, 45, 45, 45, 40, 3, 45, 41, 45, 45, 27, 45, 45, 45, 45, 41, 45, 45, 61, 45, 45, 3, 45, 37, 45, 46, 45, 45, 45, 45, 45, 41, 45, 45, 45, 45, 6, 3, 45, 33, 45, 46, 45, 45, 45, 45, 45, 41, 45, 45, 45, 45, 4, 45, 45, 45, 45, 45, 34, 47, 4, 60, 24, 7, 45, 45, 45, 37, 27, 13, 58, 62, 53, 8, 42, 4, 34, 56, 40, 28, 6, 14, 94, 92, 25, 53, 59, 62, 26, 53, 1, 57, 25, 9, 43, 93, 27, 45, 45, 45, 45, 45, 45, 45, 84, 9, 40, 28, 88, 14, 52, 46, 24, 54, 52, 62, 4, 37, 36, 4, 24, 14, 43, 89, 22, 35, 2, 11, 85, 37, 1, 42, 7, 14, 94, 38, 0, 35, 1, 89, 22, 35, 1, 93, 0, 8, 43, 41, 26, 37, 5, 46, 88, 35, 2, 4, 24, 15, 36, 62, 30, 60, 63, 38, 53, 56, 58, 45, 11, 61, 94, 85, 21, 54, 63, 45, 94, 32, 6, 45, 25, 33, 47, 37, 71, 47, 5, 45, 11, 37, 40, 20, 21, 54, 43, 53, 90, 57, 7, 62, 43, 37, 36, 4, 24, 14, 43, 89, 22, 35, 2, 38, 7, 54, 6, 92, 5, 13, 36, 62, 92, 15, 40, 3, 26, 32, 95, 8, 95, 8, 21, 89, 95, 33, 21, 89, 26, 15, 1, 15, 26, 33, 56, 7, 89, 35, 63, 84, 27, 33, 5, 84, 21, 33, 5, 93, 21, 54, 43, 53, 24, 15, 95, 0, 25, 8, 43, 42, 88, 32, 59, 89, 22, 37, 21, 37, 71, 47, 5, 45, 11, 37, 47, 45, 11, 37, 40, 20, 21, 54, 43, 53, 90, 62, 43, 58, 22, 53, 95, 38, 28, 15, 36, 62, 28, 14, 94, 88, 11, 15, 1, 62, 1, 35, 1, 42, 5, 14, 95, 58, 92, 60, 63, 37, 5, 47, 5, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 36, 4, 24, 14, 43, 89, 22, 35, 1, 58, 88, 13, 59, 53, 85, 37, 1, 4, 92, 8, 36, 45, 90, 32, 21, 85, 25, 15, 21, 89, 4, 54, 43, 85, 5, 54, 63, 89, 6, 14, 94, 92, 26, 54, 52, 4, 28, 54, 5, 84, 20, 32, 6, 45, 26, 37, 11, 3, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 47, 46, 88, 14, 59, 20, 25, 15, 22, 28, 92, 13, 59, 54, 1, 60, 63, 38, 3, 8, 36, 62, 27, 35, 5, 84, 26, 14, 2, 33, 25, 53, 59, 62, 26, 53, 1, 57, 25, 53, 94, 85, 24, 32, 95, 62, 28, 54, 1, 53, 26, 33, 63, 88, 27, 32, 21, 37, 71, 47, 5, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 40, 20, 0, 9, 43, 0, 1, 35, 0, 46, 28, 9, 43, 58, 31, 59, 57, 62, 28, 14, 59, 58, 25, 15, 94, 0, 26, 14, 6, 88, 22, 34, 56, 27, 26, 54, 52, 4, 28, 54, 6, 28, 61, 13, 52, 4, 0, 14, 42, 0, 41, 13, 59, 93, 0, 14, 2, 34, 28, 14, 94, 88, 71, 47, 5, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 40, 20, 0, 9, 43, 0, 1, 35, 0, 46, 28, 9, 43, 58, 31, 59, 41, 62, 28, 14, 59, 58, 25, 15, 94, 0, 26, 14, 6, 88, 22, 33, 22, 27, 26, 54, 52, 4, 28, 54, 6, 28, 61, 13, 52, 4, 0, 14, 42, 4, 41, 13, 59, 93, 0, 14, 2, 34, 28, 14, 94, 88, 71, 47, 5, 45, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 40, 20, 0, 9, 43, 0, 1, 35, 7, 34, 26, 14, 43, 85, 21, 57, 95, 46, 4, 53, 94, 57, 71, 33, 56, 27, 26, 54, 52, 4, 28, 54, 6, 28, 40, 14, 94, 20, 26, 15, 0, 34, 27, 53, 59, 34, 0, 60, 11, 3, 11, 37, 47, 45, 11, 37, 47, 45, 11, 37, 47, 45, 84, 8, 43, 0, 1, 54, 6, 28, 60, 15, 1, 0, 0, 14, 2, 62, 4, 8, 43, 0, 26, 14, 6, 88, 20, 60, 47, 85, 92, 13, 59, 54, 1, 35, 7, 85, 21, 13, 59, 58, 25, 8, 43, 42, 92, 13, 59, 85, 25, 60, 11, 3, 11, 37, 47, 45, 11, 37, 47, 45, 84, 32, 95, 38, 7, 54, 6, 28, 41, 54, 52, 34, 6, 15, 1, 0, 27, 8, 43, 0, 26, 14, 6, 88, 39, 37, 47, 45, 11, 60, 47, 85, 21, 54, 43, 53, 90, 57, 7, 62, 43, 60, 11, 3, 84, 32, 95, 11, 90, 9, 43, 93, 27, 14, 59, 58, 92, 53, 56, 88, 39, 34, 93, 47, 52, 40, 11, 45, 45, 45, 61, 54, 38, 62, 41, 42, 57, 59, 45, 2, 24, 0, 56, 41, 35, 27, 6, 45, 33, 62, 58, 33, 59, 53, 41, 63, 31, 22, 34, 21, 45, 6, 54, 59, 46, 5, 53, 1, 8, 5, 67, 61, 31, 40, 43, 27, 33, 37, 46, 11, 89, 46, 61, 34, 2, 53, 35, 33, 47, 37, 42, 62, 9, 38, 39, 28, 41, 58, 29, 5, 29, 28, 3, 92, 53, 14, 35, 1, 30, 6, 25, 57, 90, 26, 90, 85, 58, 53, 92, 20, 41, 42, 41, 57, 20, 62, 38, 35, 37, 41, 9, 95, 15, 5, 3, 7, 54, 9, 5, 45, 14, 62, 22, 62, 3, 54, 95, 39, 40, 39, 59, 21, 71, 24, 21, 90, 84, 25, 38, 46, 36, 43, 9, 3, 93, 84, 42, 36, 9, 15, 5, 71, 56, 91, 95, 52, 46, 85, 62, 20, 30, 63, 33, 21, 31, 24, 94, 56, 56, 41, 14, 3, 5, 43, 8, 43, 41, 90, 6, 7, 61, 52, 14, 11, 53, 37, 22, 57, 7, 25, 32, 5, 0, 41, 2, 37, 31, 27, 28, 7, 63, 47, 2, 34, 20, 58, 63, 52, 7, 59, 37, 61, 22, 38, 62, 56, 1, 88, 29, 3, 58, 4, 36, 32, 52, 54, 57, 22, 33, 61, 9, 2, 60, 29, 15, 21, 22, 32, 36, 26, 61, 31, 45, 92, 92, 56, 61, 35, 93, 14, 7, 25, 61, 94, 13, 45, 95, 84, 25, 60, 38, 53, 24, 91, 24, 22, 1, 37, 90, 43, 67, 88, 21, 31, 4, 39, 24, 95, 63, 91, 58, 5, 35, 63, 30, 62, 38, 63, 37, 38, 47, 40, 52, 71, 3, 95, 84, 33, 89, 41, 0, 30, 21, 10, 92, 5, 92, 67, 91, 54, 91, 59, 41, 33, 36, 38, 45, 10, 24, 5, 22, 38, 31, 28, 37, 22, 39, 0, 85, 84, 93, 91, 14, 5, 95, 22, 34, 90, 52, 22, 21, 13, 25, 0, 63, 39, 60, 62, 62, 6, 2, 53, 3, 91, 9, 1, 14, 88, 6, 41, 67, 42, 9, 6, 89, 31, 1, 9, 32, 3, 27, 3, 45, 45, 45, 45, 45, 63, 57, 58, 35, 62, 39, 89, 47, 53, 37, 37, 81})));
            // The icon is a square with a side of textSize in dp. For example, textSize 14 gives a
            // 14dp icon, matching the text's sp size at default font scale. It sits 6dp to the
            // right of the label.
            int iconSize = DensityUtil2.dpToPx(context, textSize);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = DensityUtil2.dpToPx(context, 6);
            linearLayout.addView(imageView, layoutParams);
        }
        return linearLayout;
    }

    /**
     * Returns null when the ad, ReportInfo or ResourceInfo is null. DetailTextView sets text only
     * after ruling that out.
     */
    public static String describeAd(AdData2 adData2) {
        ReportInfo reportInfo = adData2 == null ? null : adData2.getReportInfo();
        ResourceInfo resourceInfo = reportInfo == null ? null : reportInfo.getResourceInfo();
        if (resourceInfo == null) {
            return null;
        }
        String description = resourceInfo.getDescription();
        if (TextUtils.isEmpty(description)) {
            // An empty or null description is replaced by a fixed fallback, so the format below
            // never shows an empty field in that slot.
            description = decrypt_string.decrypt(new int[]{26848, 69578, 78311, 65704});
        }
        // Order matters: the first format string takes these five values as name, version,
        // developer, description and update time.
        Object[] args = {resourceInfo.getName(), resourceInfo.getVersion(), resourceInfo.getDeveloper(), description, resourceInfo.getUpdateTime()};
        // The result is two formatted strings joined together. The second takes no ad data and is
        // filled only with three fixed strings.
        return String.format(decrypt_string.decrypt(new int[]{19862, 70402, 80062, 72091, 78950, 111244, 179, 229, 182, 234, 182, 70402, 80062, 81886, 76474, 111244, 179, 229, 182, 234, 182, 70294, 73287, 118163, 111244, 179, 229, 182, 234, 182, 70801, 75230, 73313, 111244, 179, 229, 182, 234, 182, 122260, 80062, 70626, 119314, 111244, 179, 229, 182, 234, 182}), args) + String.format(decrypt_string.decrypt(new int[]{13677, 72, 30, 77, 83, 77, 17, 77, 72, 30, 77, 83, 77, 17, 77, 72, 30, 77, 83}), new Object[]{decrypt_string.decrypt(new int[]{58116, 99399, 95572, 92386, 99265}), decrypt_string.decrypt(new int[]{44907, 80379, 120490, 130084, 74949}), decrypt_string.decrypt(new int[]{44010, 129397, 76567, 124193, 120103})});
    }

    /**
     * mode is used only by AdDialog; the full-screen dialog does not receive it. If construction
     * or show throws, the error is logged and a non-null callback gets onResult(false). Nothing
     * here notifies the callback on success.
     */
    public static void showDialog(Context context, AdData2 adData2, AdCallback adCallback, int mode) {
        if (adData2 == null || adData2.getReportInfo() == null) {
            return;
        }
        ResourceInfo resourceInfo = adData2.getReportInfo().getResourceInfo();
        if (resourceInfo == null) {
            return;
        }
        // ApkConfig derives the level from the ad. Only the exact value 4 selects the full-screen
        // dialog.
        int level = ApkConfig.getLevel(adData2);
        try {
            // level 4 gets the full-screen variant
            if (level == 4) {
                new FullScreenAdDialog(context, adData2, adCallback).show();
            } else {
                new AdDialog(context, adData2, adCallback, mode).show();
            }
        } catch (Throwable throwable) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{19775, 76, 87, 80, 72, 114, 86, 86, 75, 123, 86, 94, 83, 80, 88}), decrypt_string.decrypt(new int[]{50604, 223, 196, 195, 219, 225, 197, 197, 216, 232, 197, 205, 192, 195, 203, 140, 201, 222, 222, 195, 222}), throwable);
            if (adCallback != null) {
                adCallback.onResult(false);
            }
        }
    }

    public static void launchActivity(AdData2 adData2, DetailTextView.ActionListener actionListener) {
        if (adData2 == null || adData2.getReportInfo() == null) {
            return;
        }
        ResourceInfo resourceInfo = adData2.getReportInfo().getResourceInfo();
        if (resourceInfo == null) {
            return;
        }
        // The application context is used rather than the caller's context, so the start does not
        // depend on any activity still being alive.
        final Context appContext = PluginRuntime.getInstance().getAppContext();
        Intent intent = new Intent();
        // The target class name comes from ActivityNameProvider, so the activity launched is
        // whichever one it names.
        intent.setClassName(appContext, ActivityNameProvider.getAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{58795, 204, 207, 223, 244, 202, 200, 223, 194, 221, 194, 223, 210, 244, 207, 206, 199, 206, 204, 202, 223, 206, 244, 197, 202, 198, 206}), decrypt_string.decrypt(new int[]{50188, 97, 101, 101, 120, 69, 98, 106, 99, 72, 101, 127, 124, 96, 109, 117}));
        String id = PluginRuntime.getInstance().getPluginStore().getId();
        // Besides the fixed extra above, the activity receives the plugin store's id and the ad's
        // instance id, from which it can look up the same ad.
        intent.putExtra(decrypt_string.decrypt(new int[]{19504, 81, 64, 64, 89, 84}), id);
        intent.putExtra(decrypt_string.decrypt(new int[]{42709, 186, 183, 191, 176, 182, 161, 156, 177}), adData2.getInstanceId());
        // The click is recorded by the ClickTracker tied to this ad's instance id, before the
        // activity starts.
        PluginFactory2.getInstance(adData2.getInstanceId(), ClickTracker.class).track(adData2);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from a
        // non-activity context such as the application context.
        intent.addFlags(268435456);
        appContext.startActivity(intent);
        // The listener is registered only after startActivity returns; if that call throws,
        // nothing is registered and no callback fires. The entry is keyed by ad id so it can be
        // found again by that id, and the open callback fires right after.
        if (actionListener != null) {
            DetailTextView.ActionListener.listeners.put(adData2.getAdId(), new WeakReference<>(actionListener));
            actionListener.onDetailOpened();
        }
    }
}
