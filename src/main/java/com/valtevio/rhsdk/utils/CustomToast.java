/*
 * Shows a short message in one of two ways: a Toast whose inflated custom view is sized to 40% of
 * the screen width and placed top-center, or a focusable PopupWindow over an Activity that closes
 * itself after three seconds. Layouts, view ids and strings are looked up by name through
 * ResourceHelper.getIdentifier. The static popupWindow field links showPoPuToast and dismiss: each
 * new popup first dismisses the previous one, and dismiss() closes whichever popup is current.
 */
package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class CustomToast {

    /**
     * Only the most recent popup is kept here, so dismiss() acts on whichever popup was shown last.
     */
    private static PopupWindow popupWindow;

    /**
     * Inflates the layout with a null root and wraps it in a LENGTH_LONG Toast; sizing and gravity
     * are applied before setView and show.
     */
    public static void show(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(decrypt_string.decrypt(new int[]{14753, 205, 192, 216, 206, 212, 213, 254, 200, 207, 199, 205, 192, 213, 196, 211}));

        View view = inflater.inflate(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{8791, 46, 51, 8, 33, 8, 52, 34, 36, 35, 8, 35, 62, 39, 36}), decrypt_string.decrypt(new int[]{54904, 20, 25, 1, 23, 13, 12})), null);
        //自定义提示信息
        Toast toast = new Toast(context);
        configureToastForOrientation(context, toast, view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);// 设置View
        toast.show();// 显示toast
    }

    /**
     * Sizes the view to 40% of the screen width, so a 1080 px wide screen gives 432 px, and pins
     * the Toast to the top center.
     */
    private static void configureToastForOrientation(Context context, Toast toast, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 设置宽度为屏幕的40%
        int width = (int) (screenWidth * 0.4);
        // Setting the width both as a minimum and in the layout params makes the Toast window wrap
        // at least that width.
        view.setMinimumWidth(width);

        // 确保布局参数正确设置
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view inflated with a null root has no layout params, so new ones are created with a
        // WRAP_CONTENT height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);

        // 设置位置：屏幕顶部水平居中
        int topMargin = screenHeight / 10;
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Converts dp to pixels by multiplying by screen density and truncating; 50 dp at density 2.75
     * gives 137 px.
     */
    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
    public static void showPoPuToast(Context context) {
        // The popup needs an Activity window to attach to, so any other context is logged and
        // ignored.
        if (! (context instanceof Activity)) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{29285, 22, 13, 10, 18, 53, 10, 53, 16, 49, 10, 4, 22, 17, 69, 6, 10, 11, 17, 0, 29, 17, 69, 12, 22, 69, 11, 10, 17, 69, 4, 11, 69, 36, 6, 17, 12, 19, 12, 17, 28}));
            return;
        }

        // 检查Activity状态
        Activity activity = (Activity) context;
        // Showing over a finishing or destroyed Activity would fail, so the call logs and returns.
        if (activity.isFinishing() || activity.isDestroyed()) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{60941, 126, 101, 98, 122, 93, 98, 93, 120, 89, 98, 108, 126, 121, 45, 108, 110, 121, 100, 123, 100, 121, 116, 45, 100, 126, 45, 107, 100, 99, 100, 126, 101, 100, 99, 106, 45, 98, 127, 45, 105, 104, 126, 121, 127, 98, 116, 104, 105}));
            return;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{23142, 31, 2, 57, 16, 57, 5, 19, 21, 18, 57, 18, 15, 22, 21}), decrypt_string.decrypt(new int[]{34445, 225, 236, 244, 226, 248, 249})), null);

        TextView textContent = contentView.findViewById(ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{24834, 118, 109, 99, 113, 118, 93, 118, 103, 122, 118}), decrypt_string.decrypt(new int[]{14081, 104, 101})));
        // The text is replaced only in portrait and only when the view id resolves; otherwise the
        // layout's own text stays.
        if (textContent != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            textContent.setText(ResourceHelper.getIdentifier(context,
                    decrypt_string.decrypt(new int[]{64476, 165, 184, 131, 174, 185, 189, 176, 131, 178, 189, 177, 185, 131, 184, 185, 175, 191, 131, 172}), decrypt_string.decrypt(new int[]{5342, 173, 170, 172, 183, 176, 185})));
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Landscape uses 60% of the width and every other orientation 85%; for example, a 1080 px
        // width in portrait gives 918 px.
        float widthRatio = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0.6f : 0.85f;
        int screenWidth = (int) (metrics.widthPixels * widthRatio);
        int topOffset = dpToPx(context, 50);

        try {
            // Closes any previous popup before the field is overwritten, so no earlier popup is
            // left open without a reference.
            dismiss();
            popupWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Captured so that the delayed close targets this popup and not a later one stored in
            // the field.
            final PopupWindow shownPopup = popupWindow;
            popupWindow.setClippingEnabled(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true); // 启用焦点
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 确保Activity仍然存活
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffset);
                // A no-argument Handler binds to the calling thread's Looper, so this must run on
                // a thread that has one. The close acts only on the popup shown by this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shownPopup.isShowing()) {
                            shownPopup.dismiss();
                        }
                    }
                }, 3000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when no popup exists or it is already closed.
     */
    public static void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
