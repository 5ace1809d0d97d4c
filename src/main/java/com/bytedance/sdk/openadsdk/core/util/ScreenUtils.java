/*
 * Static helpers for the SDK's UI layer. They cache screen metrics and convert units; wrap view
 * visibility, margins, listeners and fades; set system UI flags; run device heuristics; capture
 * WebView snapshots and measure their dominant color; and style tags, toasts and tip views. The
 * metric fields start at -1 and are filled once by refreshScreenMetrics, which the metric getters
 * and most converters call first; it then swaps the two side fields to match the current
 * orientation. Special-device detection runs once in a background task and leaves its answer in
 * specialDeviceState for mayBeSpecialDevice and isSpecialDeviceChecked. Snapshots flow from
 * captureWebView through drawWebViewToBitmap or captureWebViewPicture, and image analysis flows
 * from processBitmapAsync through processBitmap and getDominantColorRatio to BitmapColorReporter.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.executor.TaskExecutor;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.ExpandedTouchDelegate;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.component.webview.Serializer;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.report.BitmapColorReporter;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so every field below is process-wide state shared by all callers and all
 * Context objects passed in.
 */
public class ScreenUtils {
    /**
     * Starts at -1 as an "unset" marker. After refresh it holds the width for the current
     * orientation: the smaller side in portrait, the larger one otherwise.
     */
    private static volatile int screenShortSide = -1;

    /**
     * Counterpart of screenShortSide: after refresh it holds the height for the current
     * orientation, which in landscape is the smaller side.
     */
    private static volatile int screenLongSide = -1;

    /**
     * Negative until the first refresh. isMetricsMissing treats any negative metric as unset, so
     * -1 must never be a real value here.
     */
    private static volatile float density = -1f;

    private static volatile int densityDpi = -1;

    private static volatile float scaledDensity = -1f;

    /**
     * Cached top safe inset of the display cutout, in pixels. A value of 0 means not yet known or
     * no cutout, so adjustTopMarginForCutout queries again on every call until it reads a non-zero
     * value.
     */
    private static float safeInsetTop = 0.0f;

    /**
     * True while any of the five cached metrics is negative. Once all five are filled,
     * refreshScreenMetrics never reads DisplayMetrics again, so a later density or font-scale
     * change does not reach the cached fields.
     */
    private static boolean isMetricsMissing() {
        return density < 0 || densityDpi < 0 || scaledDensity < 0
                || screenShortSide < 0 || screenLongSide < 0;
    }

    /**
     * Reads density live from the context's resources on every call, unlike getCachedDensity,
     * which returns the field cached by the first refresh.
     */
    private static float getDensity(Context context) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }

        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 刷新屏幕参数
     */
    public static void refreshScreenMetrics(Context context) {
        // Falls back to the SDK-wide context so the getters can be called without a Context. If
        // both are null, nothing is cached and the fields stay at -1.
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }

        // All five fields are written together, from one DisplayMetrics, only on the first
        // successful call.
        if (isMetricsMissing()) {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
            screenShortSide = displayMetrics.widthPixels;
            screenLongSide = displayMetrics.heightPixels;
        }

        if (res.getConfiguration() == null) {
            return;
        }
        // The swap makes the sides follow the orientation. Example: 1080x2400 is cached in
        // portrait; in landscape short (1080) < long (2400), so they swap to 2400/1080; back in
        // portrait they swap again. Any orientation other than portrait, including undefined,
        // takes the landscape branch.
        int orientation = res.getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenShortSide > screenLongSide) {
                int temp = screenShortSide;
                screenShortSide = screenLongSide;
                screenLongSide = temp;
            }
        } else {
            if (screenShortSide < screenLongSide) {
                int temp = screenShortSide;
                screenShortSide = screenLongSide;
                screenLongSide = temp;
            }
        }
    }

    /**
     * 测量字体对应的宽高
     *
     * @param context 上下文
     * @param spValue 字体值
     * @return 像素值
     */
    public static float spToPx(Context context, float spValue) {
        // The refresh only primes the cache. The result comes from the context's live metrics:
        // 14sp at scaledDensity 3.0 gives 42.0px.
        refreshScreenMetrics(context);

        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * 将像素值（px）转换为sp
     *
     * @param context 上下文
     * @param pxValue 像素值
     * @return 字体值
     */
    public static int pxToSp(Context context, float pxValue) {
        refreshScreenMetrics(context);
        // Uses the cached scaledDensity, and a value of 0 or below divides by 1. Example: 42px at
        // 3.0 gives 14.0 + 0.5, which truncates to 14; adding 0.5 rounds half up for positive
        // input.
        final float fontScale = getScaledDensity(context);
        return (int) (pxValue / (fontScale <= 0 ? 1 : fontScale) + 0.5f);
    }

    /**
     * 测量dp对应的宽高
     *
     * @param context 上下文
     * @param dpValue DP值
     * @return 像素值
     */
    public static float dpToPxFloat(Context context, float dpValue) {
        refreshScreenMetrics(context);
        // The result is a float, so the added 0.5 is an offset, not rounding: 4dp at density 3.0
        // gives 12.5, not 12.
        return dpValue * getDensity(context) + 0.5f;
    }

    /**
     * 将像素值（px）转换为dp
     *
     * @param context 上下文
     * @param pxValue 像素值
     * @return DP值
     */
    public static int pxToDp(Context context, float pxValue) {
        refreshScreenMetrics(context);
        // Density is read live. A non-positive density divides by 1, so the pixel value comes back
        // rounded and unchanged.
        final float scale = getDensity(context);
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }

    /**
     * 安全获取 screen size
     *
     * @return int[]{宽度, 高度}，context 为空时返回 null
     */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return null;
        }

        WindowManager wm = null;
        int realWidth = 0;
        int realHeight = 0;

        try {
            // The system service name comes from decrypt_string. Any exception leaves wm null,
            // which sends the method to the resource-based fallback below.
            wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{41573, 18, 12, 11, 1, 10, 18}));
        } catch (Exception e) {
            // 忽略获取 WindowManager 的异常
        }

        if (wm != null) {
            try {
                // On API 30+ these are the bounds of the current window, which can be smaller than
                // the physical display, for example in multi-window mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30+ 使用新的 WindowMetrics API
                    Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                    realWidth = bounds.width();
                    realHeight = bounds.height();
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    realWidth = displayMetrics.widthPixels;
                    realHeight = displayMetrics.heightPixels;
                }
                // API 14 ~ 16 通过反射读取原始尺寸
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Display display = wm.getDefaultDisplay();
                    realWidth = (Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{38513, 22, 20, 5, 35, 16, 6, 38, 24, 21, 5, 25})).invoke(display);
                    realHeight = (Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{48029, 250, 248, 233, 207, 252, 234, 213, 248, 244, 250, 245, 233})).invoke(display);
                }
            } catch (Throwable t) {
            }
        }

        // 尝试使用 Resources 的 DisplayMetrics 获取
        if (realWidth <= 0 || realHeight <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            realWidth = displayMetrics.widthPixels;
            realHeight = displayMetrics.heightPixels;
        }

        return new int[] {realWidth, realHeight};
    }

    /**
     * 获取屏幕宽高
     *
     * @return 宽高
     */
    public static int[] getShortAndLongSide(Context context) {
        // Returns the cached pair after the orientation swap, so in landscape the first element is
        // the larger side.
        refreshScreenMetrics(context);
        return new int[]{screenShortSide, screenLongSide};
    }

    /**
     * 获取屏幕宽度
     *
     * @return 长度
     */
    public static int getScreenShortSide(Context context) {
        refreshScreenMetrics(context);
        return screenShortSide;
    }

    /**
     * 获取屏幕高度
     *
     * @return 长度
     */
    public static int getScreenLongSide(Context context) {
        refreshScreenMetrics(context);
        return screenLongSide;
    }

    /**
     * Returns the density cached at first refresh, not the live value that getDensity and dpToPx
     * read.
     */
    public static float getCachedDensity(Context context) {
        refreshScreenMetrics(context);
        return density;
    }

    public static float getScaledDensity(Context context) {
        refreshScreenMetrics(context);
        return scaledDensity;
    }

    public static int getDensityDpi(Context context) {
        refreshScreenMetrics(context);
        return densityDpi;
    }

    /**
     * 扩大视图的点击范围
     *
     * @param context 视图对象
     * @param top     扩大顶部
     * @param bottom  扩大底部
     * @param left    扩大左边
     * @param right   扩大右边
     */
    public static void expandTouchArea(View context, int top, int bottom, int left, int right) {
        // getHitRect gives the bounds in the parent's coordinates, so the parent must be a View
        // and this view must be laid out. Example: hit rect (100,100,200,150) with top 20, bottom
        // 10, left 5, right 5 becomes (95,80,205,160).
        Rect bounds = new Rect();
        context.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        // A parent holds a single TouchDelegate, so expanding a second child of the same parent
        // replaces the first child's expanded area.
        ExpandedTouchDelegate touchDelegate = new ExpandedTouchDelegate(bounds, context);
        // 在父视图上设置 TouchDelegate，扩大区域内的触摸交给该视图处理
        ((View) context.getParent()).setTouchDelegate(touchDelegate);
    }

    /**
     * 获取视图在屏幕上出现的坐标点
     *
     * @param view 视图对象
     * @return 坐标[x, y]，view 为空返回 null
     */
    public static int[] getVisibleLocationOnScreen(View view) {
        // Checks only this view's own visibility flag, not its ancestors'. Null means the view is
        // null or not VISIBLE, never off-screen.
        int[] location = null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            location = new int[2];
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * 获取视图在屏幕上的坐标点（不对可见性做校验）
     *
     * @param view 视图对象
     * @return 坐标[x, y]
     */
    public static int[] getLocationOnScreen(View view) {
        // Unlike getVisibleLocationOnScreen, this fills coordinates even for INVISIBLE or GONE
        // views.
        int[] location = null;
        if (view != null) {
            location = new int[2];
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * 获取视图宽高
     *
     * @param view 视图对象
     * @return 宽高[width, height]，view 为空返回 null
     */
    public static int[] getViewSize(View view) {
        return view != null ? new int[]{view.getWidth(), view.getHeight()} : null;
    }

    /**
     * 仅当目标可见性不同且合法时才设置
     */
    public static void setVisibilitySafely(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Skipping a value that is already set avoids a redundant setVisibility call.
        if (view.getVisibility() == visibility) {
            return;
        }
        // 仅允许三个可见性值，避免非法状态 (-1/99 等)
        if (isValidVisibility(visibility)) {
            // Values other than VISIBLE, INVISIBLE and GONE are dropped silently, leaving the
            // current visibility in place.
            view.setVisibility(visibility);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * 安全设置透明度
     *
     * @param view  视图对象
     * @param alpha 透明度值
     */
    public static void setAlphaSafely(View view, float alpha) {
        if (view == null) {
            return;
        }
        // The alpha is passed through unchecked; only a null view is guarded.
        view.setAlpha(alpha);
    }

    /**
     * 判断视图当前是否可见
     *
     * @param view 视图对象
     * @return 可见返回 {@code true}，不可见或空对象返回 {@code false}
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean stopWebView(SSWebView webView) {
        // Calls stop only when the view's own shouldStop check agrees. The return value tells the
        // caller whether stop was called.
        if (webView != null && webView.shouldStop()) {
            webView.stop();
            return true;
        }

        return false;
    }

    /**
     * 重置 WebView 的字体缩放为 100%
     */
    public static void resetTextZoom(final Serializer webView) {
        if (webView == null) {
            return;
        }
        // The settings change runs through ThreadUtils2.execute rather than inline. The value 100
        // is the normal 100% text zoom.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                WebSettings webSettings = webView.getWebView().getSettings();
                if (webSettings == null) {
                    return;
                }
                webSettings.setTextZoom(100);
            }
        });
    }

    /**
     * 安全设置TextView文本
     *
     * @param textView   TextView对象
     * @param text       文本内容
     */
    public static void setTextSafely(TextView textView, CharSequence text) {
        // Null or empty text is ignored, so this method cannot be used to clear a TextView.
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * 安全设置 View 的 Margins
     *
     * @param view 目标 View
     * @param left 目标 left margin，为 -3 表示不设置
     * @param top 目标 top margin，为 -3 表示不设置
     * @param right 目标 right margin，为 -3 表示不设置
     * @param bottom 目标 bottom margin，为 -3 表示不设置
     */
    public static void setMarginsSafely(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        // A view that is not yet attached has no layout params, and the method returns before
        // touching margins.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // 仅在 MarginLayoutParams 中设置
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
            applyMargins(view, mlp, left, top, right, bottom);
        }
    }

    /**
     * Each argument equal to -3 keeps the current margin on that side. Example: margins (0,0,0,0)
     * with the call (10,-3,-3,-3) set only left to 10 and keep the other three.
     */
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams mlp, int left, int top, int right, int bottom) {
        if (view == null || mlp == null) {
            return;
        }

        // 只在值真正需要改变时才触发重新布局
        if (mlp.leftMargin != left || mlp.topMargin != top || mlp.rightMargin != right || mlp.bottomMargin != bottom) {
            if (left != -3) {
                mlp.leftMargin = left;
            }
            if (top != -3) {
                mlp.topMargin = top;
            }
            if (right != -3) {
                mlp.rightMargin = right;
            }
            if (bottom != -3) {
                mlp.bottomMargin = bottom;
            }
            // Mutating the params object alone does not request a layout pass; setLayoutParams
            // does.
            view.setLayoutParams(mlp);
        }
    }

    /**
     * 判断屏幕是否已解锁
     * 通过 {@link KeyguardManager} 获取锁屏状态
     *
     * @return true 表示屏幕已解锁，false 表示屏幕处于锁定状态
     * 如果获取服务失败，默认返回 false
     */
    public static boolean isScreenUnlocked() {
        // Defaults to false, so a null context, a missing service or any thrown error counts as
        // "not unlocked".
        boolean result = false;
        try {
            Context context = AdSdkContext.getContext();
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(
                    decrypt_string.decrypt(new int[]{15356, 151, 153, 133, 155, 137, 157, 142, 152}));
            // 返回 true 表示屏幕当前处于解锁状态
            result = !(keyguardManager.inKeyguardRestrictedInputMode());
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 将设备状态信息添加到指定的 JSONObject 中（已存在的字段不覆盖）
     * @param jsonObject 要添加信息的 JSONObject 对象，如果为 null 则创建新对象
     * @param extraValue 附加值，非空时写入
     */
    public static JSONObject fillDeviceInfo(JSONObject jsonObject, String extraValue) {

        // The three JSON keys come from decrypt_string. Each key is written only when absent, so
        // values the caller already set are never overwritten.
        String extraValueKey = decrypt_string.decrypt(new int[]{42974, 191, 171, 170, 177, 129, 173, 182, 177, 169, 129, 189, 182, 187, 189, 181});
        String lockStateKey = decrypt_string.decrypt(new int[]{44727, 219, 216, 212, 220, 232, 196, 212, 210, 217, 210});
        String activeStateKey = decrypt_string.decrypt(new int[]{17927, 102, 119, 119, 88, 116, 100, 98, 105, 98});
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            if (!jsonObject.has(activeStateKey)) {
                // Written as 1 or 0 from SdkManager's isActive state.
                jsonObject.put(activeStateKey, SdkManager.getInstance().isActive() ? 1 : 0);
            }

            // 锁屏状态：1 表示已锁定
            if (!jsonObject.has(lockStateKey)) {
                // Because isScreenUnlocked returns false on failure, a failed keyguard query is
                // reported here as locked (1).
                boolean isLocked = !isScreenUnlocked();
                jsonObject.put(lockStateKey, isLocked ? 1 : 0);
            }

            // The extra value is added only when it is non-empty and its key is absent.
            if (extraValue != null && !extraValue.isEmpty()) {
                if (!jsonObject.has(extraValueKey)) {
                    jsonObject.put(extraValueKey, extraValue);
                }
            }
        } catch (Throwable e) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{59018, 235, 238, 238, 217, 226, 229, 253, 217, 233, 239, 228, 239, 170, 239, 248, 248, 229, 248, 170})+e.toString());
        }
        return jsonObject;
    }

    /**
     * Fallback snapshot path. It renders the WebView's captured Picture at its full content size
     * in ARGB_8888, and returns null for a zero-size picture or any error.
     */
    private static Bitmap captureWebViewPicture(WebView webView) {
        Bitmap bitmap = null;
        try {
            Picture snapshot = webView.capturePicture();
            if (snapshot == null) {
                return null;
            }
            if (snapshot.getWidth() > 0 && snapshot.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(bitmap);
                snapshot.draw(cv);
            }
        } catch (Throwable t) {
        }
        return bitmap;
    }
    /**
     * Function to fade out the view
     */
    public static void fadeOut(final View view) {
        if (view == null) {
            return;
        }
        
        // Animates the view's alpha property (name from decrypt_string) from 1 to 0 over 800ms.
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, 
            decrypt_string.decrypt(new int[]{17774, 15, 2, 30, 6, 15}), 
            1.0F, 0.0F);
        
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end the view is set to GONE and its alpha is snapped back to 1 with a
                // zero-length animation, so a later setVisibility(VISIBLE) shows it fully opaque.
                // onAnimationEnd also runs after a cancel, so this reset happens then too.
                ScreenUtils.setVisibilitySafely(view, View.GONE);
                ObjectAnimator restoreAlpha = ObjectAnimator.ofFloat(view, 
                    decrypt_string.decrypt(new int[]{52713, 136, 133, 153, 129, 136}), 
                    0.0F, 1.0F);
                restoreAlpha.setDuration(0L);
                restoreAlpha.start();
            }
        });
        fadeOutAnim.setDuration(800L);
        fadeOutAnim.start();
    }



    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        // The view is made visible before its alpha animates from 0 to 1 over 300ms. Otherwise a
        // GONE view would animate unseen.
        ScreenUtils.setVisibilitySafely(view, View.VISIBLE);
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, 
            decrypt_string.decrypt(new int[]{11083, 42, 39, 59, 35, 42}), 
            0.0F, 1.0F);
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        fadeOutAnim.setDuration(300L);
        fadeOutAnim.start();

    }

    /**
     * Unlike the other converters, this does not call refreshScreenMetrics; it reads live density
     * and rounds half up. Example: 16dp at 2.625 gives 42.0 + 0.5, which truncates to 42.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int)(dpValue * getDensity(context) + 0.5f);
    }

    /**
     * 获取真实屏幕高度
     */
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        // Uses the service name from decrypt_string. On API 17+ getRealMetrics reports the full
        // physical display, including system bar areas; older devices fall back to getMetrics.
        WindowManager windowManager = (WindowManager) context.getSystemService(
                decrypt_string.decrypt(new int[]{63436, 187, 165, 162, 168, 163, 187}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * 获取真实屏幕宽度
     */
    public static int getRealScreenWidth(Context context) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        // Same procedure as getRealScreenHeight, returning the width of the real display metrics.
        WindowManager windowManager = (WindowManager) context.getSystemService(
                decrypt_string.decrypt(new int[]{22117, 18, 12, 11, 1, 10, 18}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        try {
            Resources resources = context.getApplicationContext().getResources();
            // Looks up a dimension resource by name, type and package, all from decrypt_string. An
            // id of 0 means not found and yields 0.
            int id = resources.getIdentifier(
                    decrypt_string.decrypt(new int[]{18135, 164, 163, 182, 163, 162, 164, 136, 181, 182, 165, 136, 191, 178, 190, 176, 191, 163}),
                    decrypt_string.decrypt(new int[]{52423, 163, 174, 170, 162, 169}),
                    decrypt_string.decrypt(new int[]{5478, 7, 8, 2, 20, 9, 15, 2}));
            int statusHeight = id > 0 ?
                    context.getApplicationContext().getResources().getDimensionPixelSize(id) :
                    0;
            // The pixel size is an int widened to float. Any failure is logged at debug level and
            // also yields 0.
            return statusHeight;
        } catch (Throwable e) {
            String logPrefix = decrypt_string.decrypt(new int[]{50198, 81, 115, 98, 54, 69, 98, 119, 98, 99, 101, 84, 119, 100, 94, 115, 127, 113, 126, 98, 54, 112, 119, 127, 122, 115, 114, 44});
            String errorMsg = logPrefix + e.getMessage();
            LogUtils.debug(decrypt_string.decrypt(new int[]{39194, 78, 78, 79, 110, 115, 118, 105}), errorMsg);
        }
        return 0;
    }

    /**
     * 设置沉浸式模式
     */
    public static void setImmersiveMode(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            // API 12 to 18 get a single fixed value; API 19+ get a composed flag set plus
            // setTransparentStatusBar; API 11 and below get nothing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                //part of Immersive
            {
                int flags =
                        //全屏
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                //1）hide navigation bar, the 2）layout will extend into the system bars area, the content
                                // will
                                // stable
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                                .SYSTEM_UI_FLAG_IMMERSIVE;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                setTransparentStatusBar(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the navigation bar and makes it translucent.
     *
     * @param activity Activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        // The activity is not null-checked. An exception from a null activity or window is caught
        // and printed like any other.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final View decorView = activity.getWindow().getDecorView();
                int flags =
                        View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(flags);
            }
            // Runs after the branch for every API level the try reaches, so translucent navigation
            // is requested even when no flags branch matched.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前界面是否出现底部虚拟导航栏
     * 逻辑：比较视图的view高度和屏幕总高度，如果出现了虚拟车键栏，则【屏幕总高度】大于【渲染视图的高度】
     */
    private static boolean isNavigationBarShown(Activity activity) {
        // Works only on API 26+, where a nav bar is assumed when the decor view is smaller than
        // the real display. Example: real height 2400 and decor height 2274 give a gap of 126, so
        // the result is true.
        boolean result = false;
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0以下判定为false
                int viewHeight = activity.getWindow().getDecorView().getHeight();//当前渲染window的高度
                int viewWidth = activity.getWindow().getDecorView().getWidth();//当前渲染window的宽度
                // A decor view that is not yet laid out reports 0x0, and that counts as no nav
                // bar.
                if (viewHeight > 0 && viewWidth > 0) {
                    int heightGap = getRealScreenHeight(activity)-viewHeight; //高度差值>0，说明出现了导航车键栏
                    int widthGap = getRealScreenWidth(activity)-viewWidth; //宽度差值>0，说明出现了导航车键栏
                    if (heightGap > 0 || widthGap > 0) {
                        result = true;
                    }
                }
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * 多方式判断是否为特殊设备
     */
    public static boolean isSpecialDevice(final Activity act) {
        // The checks run left to right and stop at the first true one. Several use reflection or
        // window state, which is why checkSpecialDeviceAsync runs this off the main thread.
        return hasDisplayCutout(act) ||
                getReflectedInt(decrypt_string.decrypt(new int[]{6921, 123, 102, 39, 100, 96, 124, 96, 39, 103, 102, 125, 106, 97}), act) == 1 ||
                checkReflectiveFlag(act) || checkReflectiveFlagWithRom(act) || isSpecialRom(act) || isSpecialManufacturer(act) || isNavigationBarShown(act) || hasFeature(act);
    }

    /**
     * 异步判断是否是特殊机型
     */
    public static void checkSpecialDeviceAsync(final Activity act) {
        // Returns at once when a result is stored. The post delays the work until the decor view's
        // message queue runs it, then hands it to a background task.
        if (isSpecialDeviceChecked()) return;
        try {
            // The WeakReference keeps the queued task from holding the Activity alive.
            final WeakReference<Activity> activityRef = new WeakReference<>(act);
            act.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils2.execute(new NamedTask(decrypt_string.decrypt(new int[]{35398, 37, 46, 35, 37, 45, 25, 40, 41, 50, 37, 46})) {
                        @Override
                        public void run() {
                            try {
                                Activity activity = activityRef.get();
                                // Checked again because two calls can both pass the first check
                                // before either task finishes; the second finished task then skips
                                // the work.
                                if (activity != null && !isSpecialDeviceChecked()) {
                                    specialDeviceState = isSpecialDevice(activity) ? 1 : 0;
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * 是否可能是特殊机型
     */
    public static boolean mayBeSpecialDevice() {
        // An unchecked state (-1) counts as "maybe", so callers get true until detection finishes.
        return specialDeviceState == 1 || specialDeviceState == -1;
    }

    /**
     * 是否已检测
     */
    public static boolean isSpecialDeviceChecked() {
        return specialDeviceState != -1;
    }

    /**
     * volatile so that the value written by the background task is seen by readers on other
     * threads.
     */
    public static volatile int specialDeviceState = -1; // 0-非特殊设备 1-代表是特殊设备 -1-未经判断

    /**
     * 根据安全区域顶部距离与状态栏高度中的较大值，增加目标视图的上边距
     *
     * @param rootView   用于读取 WindowInsets 的视图
     * @param targetView 需要调整上边距的视图
     */
    public static void adjustTopMarginForCutout(View rootView, View targetView) {
        if (rootView == null || targetView == null) {
            return;
        }
        try {
            // The query runs only on API 28+ while no inset is cached. After the first non-zero
            // read, later calls reuse it even for another root view.
            if (Build.VERSION.SDK_INT >= 28 && safeInsetTop == 0.0f) {
                DisplayCutout displayCutout = null;
                // getRootWindowInsets returns null for a view not attached to a window, which
                // leaves the inset at 0 and makes the method return.
                WindowInsets windowInsets = rootView.getRootWindowInsets();
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    safeInsetTop = displayCutout.getSafeInsetTop();
                }
            }
            if (safeInsetTop == 0.0f) {
                return;
            }
            // Takes the larger of status bar height and cutout inset. Example: a status bar of 84
            // and an inset of 110 add 110. Each call adds again on top of the existing top margin.
            float topOffset = Math.max(getStatusBarHeight(targetView.getContext()), safeInsetTop);
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // FrameLayout, RelativeLayout and LinearLayout params are separate MarginLayoutParams
            // subclasses, so at most one of the three branches matches. Any other params type is
            // not changed.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                frameParams.topMargin = (int) (frameParams.topMargin + topOffset);
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
                relativeParams.topMargin = (int) (relativeParams.topMargin + topOffset);
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
                linearParams.topMargin = (int) (linearParams.topMargin + topOffset);
            }
            targetView.setLayoutParams(layoutParams);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 判断是否是Rom的特殊值
     */
    public static boolean isSpecialRom(Context context) {
        // Compares AppInfo's ROM name against three constants from decrypt_string; the context
        // argument is not used.
        String rom = AppInfo.getRomName();
        if (rom.equals(decrypt_string.decrypt(new int[]{42330, 19, 20, 104, 106, 107, 106})) || 
            rom.equals(decrypt_string.decrypt(new int[]{56413, 20, 19, 111, 109, 111, 109})) ||
            rom.equals(decrypt_string.decrypt(new int[]{21528, 83, 90, 42, 40, 40, 40}))) {
            return true;
        }
        return false;
    }

    /**
     * 判断厂商是否是特殊厂商
     */
    public static boolean isSpecialManufacturer(Context context) {
        // Exact, case-sensitive comparison of Build.MANUFACTURER against one constant from
        // decrypt_string.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals(decrypt_string.decrypt(new int[]{48473, 42, 56, 52, 42, 44, 55, 62}))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有刘海屏
     */
    public static boolean hasDisplayCutout(final Activity activity) {
        // Any non-null DisplayCutout counts, whatever its size. Before API 28, or with a detached
        // view, the result is false.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                WindowInsets windowInsets = activity.getWindow().getDecorView()
                        .getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        return true;
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 通过反射读取整型系统参数，失败时返回 0
     */
    public static int getReflectedInt(String name, Activity act) {
        int ret = 0;
        // Reflection is attempted only when RomUtils.isSpecialRomA is true; otherwise 0 is
        // returned.
        if (RomUtils.isSpecialRomA()) {
            try {
                ClassLoader cl = act.getClassLoader();
                String className = decrypt_string.decrypt(new int[]{20239, 110, 97, 107, 125, 96, 102, 107, 33, 96, 124, 33, 92, 118, 124, 123, 106, 98, 95, 125, 96, 127, 106, 125, 123, 102, 106, 124});
                Class clazz = cl.loadClass(className);
                //参数类型
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                String methodName = decrypt_string.decrypt(new int[]{25594, 157, 159, 142, 179, 148, 142});
                Method get = clazz.getMethod(methodName, paramTypes);
                Object[] params = new Object[2];
                params[0] = new String(name);
                params[1] = Integer.valueOf(0);
                // Calls a static (String, int) method on a class loaded through the activity's
                // class loader, both names from decrypt_string, passing the key and a default of
                // 0. Only the listed reflective exceptions are caught here; anything else
                // propagates to the caller.
                ret = (Integer) get.invoke(clazz, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 反射调用静态无参方法获取布尔标记，失败时返回 false
     */
    public static boolean checkReflectiveFlag(final Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            String className = decrypt_string.decrypt(new int[]{17024, 227, 239, 237, 174, 232, 245, 225, 247, 229, 233, 174, 225, 238, 228, 242, 239, 233, 228, 174, 245, 244, 233, 236, 174, 200, 247, 206, 239, 244, 227, 232, 211, 233, 250, 229, 213, 244, 233, 236});
            Class clazz = cl.loadClass(className);
            String methodName = decrypt_string.decrypt(new int[]{49518, 6, 15, 29, 32, 1, 26, 13, 6, 39, 0, 61, 13, 28, 11, 11, 0});
            Method get = clazz.getMethod(methodName);
            // Invokes a static no-argument method by reflection. Any failure, including a null
            // result failing the boolean unboxing, yields false.
            return (boolean) get.invoke(clazz);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 反射调用带整型参数的静态方法获取布尔标记，失败时返回 false
     */
    public static boolean checkReflectiveFlagWithRom(final Context context) {
        try {
            // Calling equals on the constant means a null ROM name does not throw. A matching ROM
            // returns false without reflection.
            if (decrypt_string.decrypt(new int[]{35049, 191, 216, 208, 218, 209, 170, 189}).equals(AppInfo.getRomName())) {
                return false;
            }
            ClassLoader cl = context.getClassLoader();
            String className = decrypt_string.decrypt(new int[]{17085, 220, 211, 217, 207, 210, 212, 217, 147, 200, 201, 212, 209, 147, 251, 201, 251, 216, 220, 201, 200, 207, 216});
            Class clazz = cl.loadClass(className);
            String methodName = decrypt_string.decrypt(new int[]{50740, 93, 71, 114, 81, 85, 64, 65, 70, 81, 103, 65, 68, 68, 91, 70, 64});
            Method get = clazz.getMethod(methodName, int.class);
            // Invokes a static method that takes one int, passing the fixed argument 32, and
            // unboxes its Boolean result; any failure yields false.
            return (Boolean) get.invoke(clazz, 32);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 根据系统特征判断是否为特殊设备
     */
    public static boolean hasFeature(Context context) {
        // The feature name is a decrypt_string result passed through AdRuntimeUtils.replaceDomain.
        // A null context or package manager gives false, but an exception from the query itself
        // gives true.
        String feature = AdRuntimeUtils.replaceDomain(decrypt_string.decrypt(new int[]{14516, 215, 219, 217, 154, 223, 216, 216, 223, 154, 210, 209, 213, 192, 193, 198, 209, 154, 199, 215, 198, 209, 209, 218, 154, 220, 209, 192, 209, 198, 219, 217, 219, 198, 196, 220, 221, 199, 217}));
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        try {
            return context.getPackageManager().hasSystemFeature(feature);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * 通用点击事件监听工具
     * @param targetView 目标View
     * @param listener 点击监听器
     * @param tag 日志标签
     */
    public static void setClickListenerSafely(View targetView, View.OnClickListener listener, String tag) {
        // A null view only logs a warning prefixed with the tag. A null listener is passed
        // through, which clears any existing listener.
        if (targetView == null) {
            String logMessage = tag + decrypt_string.decrypt(new int[]{50142, 254, 183, 173, 254, 176, 171, 178, 178, 254, 242, 254, 189, 191, 176, 254, 176, 177, 170, 254, 173, 187, 170, 254, 145, 176, 157, 178, 183, 189, 181, 146, 183, 173, 170, 187, 176, 187, 172, 254, 255, 255, 255});
            LogUtils.warn(decrypt_string.decrypt(new int[]{41165, 130, 163, 174, 161, 164, 174, 166, 129, 164, 190, 185, 168, 163, 168, 191, 237}), logMessage);
        } else {
            targetView.setOnClickListener(listener);
        }
    }

    /**
     * 通用触摸事件监听工具
     * @param targetView 目标View
     * @param listener 触摸监听器
     * @param tag 日志标签
     */
    public static void setTouchListenerSafely(View targetView, View.OnTouchListener listener, String tag) {
        // Same contract as setClickListenerSafely, for touch listeners.
        if (targetView == null) {
            String logMessage = tag + decrypt_string.decrypt(new int[]{17585, 145, 216, 194, 145, 223, 196, 221, 221, 145, 157, 145, 210, 208, 223, 145, 223, 222, 197, 145, 194, 212, 197, 145, 254, 223, 229, 222, 196, 210, 217, 253, 216, 194, 197, 212, 223, 212, 195, 145, 144, 144, 144});
            LogUtils.warn(decrypt_string.decrypt(new int[]{16733, 18, 51, 9, 50, 40, 62, 53, 17, 52, 46, 41, 56, 51, 56, 47, 125}), logMessage);
        } else {
            targetView.setOnTouchListener(listener);
        }
    }

    public static Bitmap captureWebView(Serializer webViewHolder) {
        // The holder itself must be non-null. Only the WebView it returns is checked.
        final WebView webView = webViewHolder.getWebView();
        if (webView == null) {
            return null;
        }

        final int apiVersion = Build.VERSION.SDK_INT;
        // Below API 24 no snapshot is attempted and null is returned.
        if (apiVersion < 24) { // 7.0以下
            return null;
        }

        int layerType = webView.getLayerType();
        // The original layer type is saved and the view switched to a software layer for the draw.
        // It is restored below on both the success and the null path; both capture helpers catch
        // their own errors, so the restore is reached.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The measure-and-draw path runs first; the Picture path runs only when it returns null.
        Bitmap bitmap = drawWebViewToBitmap(webView);
        if (bitmap == null) {
            bitmap = captureWebViewPicture(webView);
        }

        webView.setLayerType(layerType, null);
        if(bitmap == null) {
            return null;
        }
        // Scales to a sixth of each side with integer division, which cuts analysis cost. Example:
        // 1080x2000 becomes 180x333.
        Bitmap compressBitmap = BitmapUtils.scale(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
        return compressBitmap;
    }

    /** The page's shared image (ImageShareHandler): analysed like processBitmapAsync does. */
    public static void shareImage(Context context, AdModel adModel, String url, String creativeToken, Bitmap bitmap, boolean checkRatio, int landingStyle) {
        // Forwards every argument unchanged to processBitmapAsync.
        processBitmapAsync(context, adModel, url, creativeToken, bitmap, checkRatio, landingStyle);
    }

    /**
     * 异步处理bitmap判断主色调占比
     */
    public static void processBitmapAsync(Context context, AdModel adModel, String url, String creativeToken, Bitmap bitmap, boolean checkRatio, int landingStyle) {
        // Wraps the work in a NamedTask submitted to TaskExecutor with the argument 5. The bitmap
        // is only referenced, so processBitmap rechecks isRecycled when the task runs.
        TaskExecutor.execute(new NamedTask(
                decrypt_string.decrypt(new int[]{38004, 7, 0, 21, 6, 0, 55, 28, 17, 23, 31, 36, 24, 21, 13, 21, 22, 24, 17, 39, 0, 21, 0, 1, 7, 36, 17, 6, 23, 17, 26, 0, 21, 19, 17})) {
            @Override
            public void run() {
                ScreenUtils.processBitmap(context,adModel, url, creativeToken, bitmap, checkRatio, landingStyle);
            }
        }, 5);
    }

    private static void processBitmap(Context context, AdModel adModel, String url, String creativeToken, Bitmap bitmap, boolean morePercent, int landingStyle) {
        try {
            // Null, zero-size or recycled bitmaps end the task without reporting.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
                return;
            }
            int pro = getDominantColorRatio(bitmap);
            // Only ratios of 50% or more are reported unless morePercent is set; a failed analysis
            // (-1) is below 50 too. Example: 73 is reported; 40 is reported only with morePercent;
            // -1 is reported only with morePercent.
            if (pro < 50 && !morePercent) {
                return;
            }
            BitmapColorReporter.report(adModel, url, creativeToken, pro, landingStyle);

        } catch (Throwable e) {
            String errorMsg = decrypt_string.decrypt(new int[]{22069, 29, 67893, 67044, 120368, 67034, 68040, 74576, 81233, 81653, 80766, 67895, 67597, 28, 86, 93, 80, 86, 94, 98, 80, 87, 99, 92, 80, 66, 124, 70, 97, 71, 84, 91, 70, 69, 84, 71, 80, 91, 65, 24, 11, 65, 93, 71, 90, 66, 84, 87, 89, 80, 21, 80, 77, 11, 11, 11}) + e.toString();
            LogUtils.warn(decrypt_string.decrypt(new int[]{28817, 196, 216, 196, 229, 248, 253, 226}), errorMsg);
        }

    }

    /**
     * Builds one boxed Integer per pixel, so memory grows with width times height. The Throwable
     * catch turns allocation failures into a null result.
     */
    private static ArrayList<Integer> getPixelColors(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // 创建像素缓冲区
            int[] pixels = new int[width * height];
            // Stride equals width, so pixels fill the array row by row with no padding.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            ArrayList<Integer> colors = new ArrayList<>();

            // 去掉透明通道，只保留RGB
            for (int pixel : pixels) {
                // Example: pixel 0x80FF8040 gives red 0xFF, green 0x80 and blue 0x40. Color.rgb
                // then forces full alpha, giving 0xFFFF8040, so pixels that differ only in alpha
                // count as one color.
                int red = (pixel & 0x00FF0000) >> 16;
                int green = (pixel & 0x0000FF00) >> 8;
                int blue = pixel & 0x000000FF;
                colors.add(Color.rgb(red, green, blue));
            }

            return colors;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * @return 获得像素中占比最大颜色的比重
     */
    public static int getDominantColorRatio(Bitmap bitmap) {
        try {
            // A null list from getPixelColors maps to -1, the same value used for every other
            // failure.
            ArrayList<Integer> colors = getPixelColors(bitmap);
            if (colors == null) {
                return -1;
            }

            int dominantColor = 0, count = 0;
            HashMap<Integer, Integer> map = new HashMap<>();
            for (Integer color : colors) {
                // Counts occurrences per color. The remove and put pair has the same effect as a
                // single put.
                if (map.containsKey(color)) {
                    int c = map.get(color);
                    c++;
                    map.remove(color);
                    map.put(color, c);
                } else {
                    map.put(color, 1);
                }
            }
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                int c = entry.getValue();
                // A strict comparison keeps the first maximum found, so on ties the winner depends
                // on HashMap iteration order.
                if (count < c) {
                    count = c;
                    dominantColor = entry.getKey();//注意这里是取到了颜色值
                }
            }
            // Keys from Color.rgb always have alpha 0xFF and so are never 0. dominantColor stays 0
            // only when no pixel was counted.
            if (dominantColor == 0) {
                return -1;
            }

            // The percentage is truncated: 62 of 100 pixels give 62, and 2 of 3 pixels give 66.
            float ratio = (float) count / (colors.size() * 1.0f);
            return (int)(ratio * 100);
        } catch (Throwable e) {
            return -1;
        }
    }

    private static Bitmap drawWebViewToBitmap(WebView webView) {
        if (webView == null) {
            return null;
        }
        try {
            // UNSPECIFIED specs let the WebView report its own desired size. It is then laid out
            // at (0,0) with that size, which replaces its current layout bounds until the next
            // layout pass.
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            if (webView.getMeasuredWidth() > 0 && webView.getMeasuredHeight() > 0) {
                // RGB_565 has no alpha channel and uses two bytes per pixel. A zero measured size
                // skips creation, and the method returns null so captureWebView falls back to the
                // Picture path.
                Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                        webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                int height = bitmap.getHeight();
                canvas.drawBitmap(bitmap, 0, height, paint);
                webView.draw(canvas);
                return bitmap;
            }
        } catch (Throwable t) {

        }

        return null;
    }


    /**
     * 添加布局监听器，监听View布局变化
     *
     * @param view     要监听布局变化的View
     * @param callback 布局变化时的回调
     */
    public static void addLayoutListener(final View view, final LayoutCallback callback) {
        if (view == null) {
            return;
        }
        // The observer is used only to register. Removal fetches a fresh observer from the view,
        // because the one captured here may no longer be alive.
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免多次触发
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (callback != null) {
                    callback.onLayout(view);
                }
            }
        });
    }

    /**
     * 为View绑定点击事件
     *
     * @param targetView 目标View
     * @param adModel    广告模型
     */
    public static void bindClickListener(View targetView, final AdModel adModel) {
        // A null view or model leaves the view unchanged.
        if (targetView == null || adModel == null) {
            return;
        }
        targetView.setClickable(true);
        targetView.setFocusable(true);
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches with the SDK-wide context from AdSdkContext, not the clicked view's
                // context.
                AdDelegateLauncher.launch(AdSdkContext.getContext(), adModel);
            }
        });
    }

    public static void setTagStyle(TextView tag, String text, Context context) {
        if (tag == null || TextUtils.isEmpty(text) || context == null) {
            return;
        }
        // Styles the tag as 8sp centered text on a rounded background. The fill color string and
        // the color resource name both come from decrypt_string, and padding is 2dp horizontally
        // and 3dp vertically.
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        GradientDrawable drawable = new GradientDrawable();
        int solidColor = Color.parseColor(decrypt_string.decrypt(new int[]{12635, 120, 106, 29, 106, 109, 106, 99, 105, 104}));
        drawable.setColor(solidColor);
        drawable.setCornerRadius(ScreenUtils.dpToPx(context,3));
        tag.setBackgroundDrawable(drawable);
        int textColor = StringResolver.getColor(context, decrypt_string.decrypt(new int[]{9924, 176, 176, 155, 165, 160, 188, 155, 168, 171, 163, 171, 155, 160, 161, 183, 167}));
        tag.setTextColor(textColor);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(ScreenUtils.dpToPx(context,2), ScreenUtils.dpToPx(context,3), ScreenUtils.dpToPx(context,2), ScreenUtils.dpToPx(context,3));
    }

    public static void bindTag(TextView tag, final AdModel adModel) {
        if (tag == null || adModel == null) {
            // With no model, the tag only gets the default 32x14dp size; setDefaultTagSize itself
            // ignores a null tag.
            setDefaultTagSize(tag);
            return;
        }

        String category = adModel.getSummary();
        // With an empty summary, the tag keeps its fixed size and becomes a click target. With a
        // summary, it shows that text in the tag style and gets no click listener here.
        if (TextUtils.isEmpty(category)) {
            setDefaultTagSize(tag);
            bindClickListener(tag, adModel);
        } else {
            setTagStyle(tag, category, AdSdkContext.getContext());
        }
    }

    public static void bindTagWithSize(TextView tag, final AdModel adModel, int width, int height) {
        if (tag == null || adModel == null) {
            // Same split as bindTag, but sizes come from the caller; setTagSize replaces
            // non-positive values with 32 and 14.
            setTagSize(tag, width, height);
            return;
        }

        String category = adModel.getSummary();

        if (TextUtils.isEmpty(category)) {
            setTagSize(tag, width, height);
            bindClickListener(tag, adModel);
        } else {
            setTagStyle(tag, category, AdSdkContext.getContext());
        }
    }

    /**
     * Called at most once per addLayoutListener registration, after the first global layout
     * following registration.
     */
    public interface LayoutCallback {
        /**
         * 布局变化时的回调
         *
         * @param view 发生布局变化的View
         */
        void onLayout(View view);
    }

    /**
     * Measures with UNSPECIFIED specs and lays the view out at (0,0) at that size, which replaces
     * its current position until the next layout pass. The result is a new ARGB_8888 bitmap of the
     * measured size.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        //先获取对应视图的宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        //然后根据宽高对视图进行布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //根据宽高和颜色配置，生成bitmap，用于待会作画布
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //使用该bitmap生成画布
        Canvas canvas = new Canvas(bmp);
        //开始把视图投入画布
        view.draw(canvas);
        canvas.save();
        return bmp;
    }

    /**
     * Uses live density through dpToPx: 32x14dp at density 3.0 gives 96x42px. The tag must already
     * have layout params.
     */
    private static void setDefaultTagSize(TextView tag) {
        if (tag == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = tag.getLayoutParams();
        layoutParams.width = dpToPx(AdSdkContext.getContext(), 32);
        layoutParams.height = dpToPx(AdSdkContext.getContext(), 14);
        tag.setLayoutParams(layoutParams);
    }

    private static void setTagSize(TextView tag, int width, int height) {
        if (tag == null) {
            return;
        }
        // Width and height are in dp. Example: width 0 and height 20 at density 3.0 give 96x60px,
        // because 0 falls back to 32dp.
        if (width <= 0) {
            width = 32;
        }

        if (height <= 0) {
            height = 14;
        }
        // 设置标签宽高
        ViewGroup.LayoutParams layoutParams = tag.getLayoutParams();
        layoutParams.width = dpToPx(AdSdkContext.getContext(), width);
        layoutParams.height = dpToPx(AdSdkContext.getContext(), height);
        tag.setLayoutParams(layoutParams);
    }

    public static void setStatusBarTransparent(Activity activity) {
        try {
            // API 21+ take the variant that also passes the activity's options; older devices take
            // the single-argument variant. Failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                enableActivityTransition(activity);
            } else {
                disableActivityTransition(activity);
            }
        } catch (Throwable t) {
        }
    }

    public static void disableActivityTransition(Activity activity) {
        try {
            // Scans Activity's nested classes for one whose simple name contains a string from
            // decrypt_string. There is no break, so the last match wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> convertClazz = null;
            for (Class<?> cls : classes) {
                if (cls.getSimpleName().contains(decrypt_string.decrypt(new int[]{45264, 132, 162, 177, 190, 163, 188, 165, 179, 181, 190, 164, 147, 191, 190, 166, 181, 162, 163, 185, 191, 190, 156, 185, 163, 164, 181, 190, 181, 162}))) {
                    convertClazz = cls;
                }
            }

            // A private Activity method taking that nested type is looked up and invoked with a
            // null argument. If no nested class matched, the lookup throws, and the catch turns
            // the call into a no-op.
            Method convertToTranslucent = Activity.class.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{34179, 224, 236, 237, 245, 230, 241, 247, 215, 236, 215, 241, 226, 237, 240, 239, 246, 224, 230, 237, 247}), convertClazz);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, new Object[]{null});
        } catch (Throwable th) {
        }
    }

    private static void enableActivityTransition(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{56403, 52, 54, 39, 18, 48, 39, 58, 37, 58, 39, 42, 28, 35, 39, 58, 60, 61, 32})
            );
            getActivityOptions.setAccessible(true);
            // Reads the activity's current options through a private method, so they can be handed
            // to the two-argument overload below.
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> convertClazz = null;
            for (Class<?> cls : classes) {
                // Matches by prefix here rather than by substring; the last match wins.
                if (cls.getSimpleName().startsWith(decrypt_string.decrypt(new int[]{31374, 218, 252, 239, 224, 253, 226, 251, 237, 235, 224, 250, 205, 225, 224, 248, 235, 252, 253, 231, 225, 224, 194, 231, 253, 250, 235, 224, 235, 252}))) {
                    convertClazz = cls;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{56168, 11, 7, 6, 30, 13, 26, 28, 60, 7, 60, 26, 9, 6, 27, 4, 29, 11, 13, 6, 28}),
                    convertClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Invokes the overload with a null first argument and the options read above. Any
            // reflective failure leaves the activity unchanged.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }

    /**
     * 设置圆角：Android 5.0+ 使用 ViewOutlineProvider 裁剪，旧版本使用圆角背景
     */
    public static void setCornerRadius(View view, final float radius) {
        if (view == null) {
            return;
        }
        // A radius of 0 or below leaves the view untouched, with no outline or background change.
        if (radius <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0+
            // The outline is built from the view's current size each time it is requested, so it
            // follows later resizes.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    // 构建一个带圆角的矩形路径
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // 必须调用此方法，裁剪才生效
            view.setClipToOutline(true);
        } else {
            // 旧版本兼容
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.BLACK); // 默认背景色
            drawable.setCornerRadius(radius); // 设置圆角
            view.setBackground(drawable);
        }
    }

    public static void showToast(Context context, String toastTips, int duration) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(toastTips)) {
            return;
        }

        // The toast gets a custom view: a LinearLayout with a rounded background whose color comes
        // from decrypt_string, wrapping a white, centered, non-clickable TextView.
        Toast toast = new Toast(context);

        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{58600, 203, 171, 171, 216, 216, 216, 216, 216, 216})));
        // Uses dpToPxFloat, so the 4dp radius carries its 0.5 offset: at density 3.0 it is 12.5px.
        float cornerRadius = dpToPxFloat(context, 4.0f);
        gd.setCornerRadius(cornerRadius);
        linearLayout.setBackground(gd);

        // ===== 文本 =====
        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);

        FrameLayout.LayoutParams delLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        delLayoutParams.gravity = Gravity.CENTER;

        int delTextHorizontalOffset = ScreenUtils.dpToPx(context, 20);
        int delTextVerticalOffset = ScreenUtils.dpToPx(context, 11);
        textView.setPadding(delTextHorizontalOffset, delTextVerticalOffset,
                delTextHorizontalOffset, delTextVerticalOffset);
        textView.setLayoutParams(delLayoutParams);

        int color = Color.WHITE;
        textView.setTextColor(color);
        // setTextSize with one argument uses sp, so the text is 13sp.
        textView.setTextSize(toastTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setText(toastTips);
        linearLayout.addView(textView);
        toast.setView(linearLayout);

        // ===== 居中显示 =====
        toast.setGravity(Gravity.CENTER, 0, 0);

        // The duration goes straight to Toast, so callers must pass one of Toast's duration
        // constants.
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Shared by showToast and createTipView, so changing it changes both.
     */
    private static int toastTextSize = 13;

    /**
     * Builds the toast-styled text on a single TextView with its own background and returns it
     * without text or a parent, so the caller sets the text and adds the view.
     */
    public static TextView createTipView(Context context) {
        if (context == null) {
            return null;
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{48347, 248, 152, 152, 235, 235, 235, 235, 235, 235})));
        float cornerRadius = dpToPxFloat(context, 4.0f);
        gd.setCornerRadius(cornerRadius);

        // ===== 文本 =====
        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setBackground(gd);

        FrameLayout.LayoutParams delLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        delLayoutParams.gravity = Gravity.CENTER;
        // Sets a negative top margin of 30% of the cached long side, which moves the centered view
        // upward. Example: 2400 gives -720px; in landscape the field holds the smaller side, for
        // example 1080, which gives -324px.
        delLayoutParams.topMargin = (int) (ScreenUtils.getScreenLongSide(context) * -0.3);

        int delTextHorizontalOffset = ScreenUtils.dpToPx(context, 20);
        int delTextVerticalOffset = ScreenUtils.dpToPx(context, 11);
        textView.setPadding(delTextHorizontalOffset, delTextVerticalOffset,
                delTextHorizontalOffset, delTextVerticalOffset);
        textView.setLayoutParams(delLayoutParams);

        int color = Color.WHITE;
        textView.setTextColor(color);
        textView.setTextSize(toastTextSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static void removeFromParent(View child) {
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        // Only a ViewGroup parent can remove the child; with no parent or another ViewParent the
        // call does nothing.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(child);
        }
    }

    /**
     * 检查Activity是否存活
     * @param activity Activity实例
     * @return true表示Activity存活，false表示Activity已销毁
     */
    public static boolean isActivityAlive(Activity activity) {
        // The activity must be non-null. A finishing activity counts as not alive at once.
        if (activity.isFinishing()) {
            return false;
        }
        // 检查Activity是否已完全销毁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Before API 17 there is no isDestroyed, so a non-finishing activity counts as alive.
            return !activity.isDestroyed();
        } else {
            // 对于低版本设备
            return true; // 如果Activity没有结束，也认为它存活
        }
    }
}
