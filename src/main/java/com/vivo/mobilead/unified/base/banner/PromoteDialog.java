/*
 * Shows a title-less dialog 328dp wide that holds a title and two text buttons. The left button
 * reports a promote activation with code 2 and then closes the dialog. The right button closes the
 * dialog and then calls PromoteUtil.jump with the target, the ad data and the report flag. show
 * and dismiss both check state first: show skips a dialog that is already showing and shows
 * through ActivityUtil.showSafely, while dismiss runs only when ActivityUtil.isValid accepts the
 * context. Touches outside the dialog do not close it.
 */
package com.vivo.mobilead.unified.base.banner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ActivityUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

public class PromoteDialog {

    private Context context;

    private Dialog dialog;
    private DialogContentView contentView;
    private String targetUrl;
    /**
     * Passed unchanged to both the activation report and PromoteUtil.jump.
     */
    private boolean reportEnabled;
    private AdInfo adData;

    /**
     * @param context    上下文
     * @param appName 应用名称
     * @param targetUrl   点击右侧按钮后使用的目标
     * @param adData 广告数据
     * @param reportEnabled 是否允许上报
     */

    public PromoteDialog(Context context, final String appName, final String targetUrl, final AdInfo adData, boolean reportEnabled) {
        this.context = context;
        this.targetUrl = targetUrl;
        this.reportEnabled = reportEnabled;
        this.adData = adData;

        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = new DialogContentView(context, appName);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // The window can be null, so styling is skipped in that case and the dialog keeps its
        // default window look.
        if(dialogWindow != null){
            dialogWindow.setBackgroundDrawable(DrawableUtil2.getDialogBackground(context));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            if(layoutParams != null){
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Fixed 328dp width with wrap-content height, so the height follows the title,
                // which can run to two lines.
                layoutParams.width = DensityUtils.dip2px(context,328);
                dialogWindow.setAttributes(layoutParams);
            }
        }
        dialog.setCanceledOnTouchOutside(false);

        contentView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent before dismissing, so it does not depend on the dismiss path
                // succeeding.
                ReportUtil.reportPromoteActivation(adData, reportEnabled, 2);
                dismiss();
            }
        });

        contentView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the jump starts.
                dismiss();
                PromoteUtil.jump(targetUrl, adData, reportEnabled);
            }
        });
    }


    public void dismiss() {
        // Skipping dismiss when the context is not valid avoids acting on a window whose host is
        // no longer valid.
        if(dialog != null && ActivityUtil.isValid(context)) {
            dialog.dismiss();
        }
    }


    public void show() {
        // The isShowing check makes repeated calls harmless; a null context means the dialog is
        // never shown.
        if(dialog != null && !dialog.isShowing()) {
            if(context != null){
                ActivityUtil.showSafely(new ShowCallback() {
                    @Override
                    public void show() {
                        dialog.show();
                    }
                }, context);
            }
        }
    }


    /**
     * Only the (context, appName) constructor calls initView; the other two leave the view empty
     * with null buttons.
     */
    private static class DialogContentView extends LinearLayout {

        private TextView leftButton;
        private TextView rightButton;
        private TextView titleView;
        private LinearLayout buttonRow;
        private String title;


        public DialogContentView(Context context) {
            this(context, null, 0);
        }

        public DialogContentView(Context context, String appName) {
            this(context);
            // A null or empty app name gives a fixed title; otherwise the name is the only
            // argument to a format string.
            if(TextUtils.isEmpty(appName)){
                title = decrypt_string.decrypt(new int[]{61857, 102665, 109651, 109096, 96612, 171, 98833, 108169, 96288, 103410, 110241, 107958});
            }else {
                Object[] objects = new Object[1];
                objects[0] = appName;//设置第一个参数
                title = String.format(decrypt_string.decrypt(new int[]{5348, 95308, 84246, 85869, 105505, 198, 193, 151, 198, 91988, 82892, 105829, 95927, 84964, 82163, 219}), objects);
                
            }
            initView(context);
        }

        private void initView(Context context){
            setOrientation(LinearLayout.VERTICAL);
            setBackgroundColor(Color.WHITE);
            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            leftButton = new TextView(context);
            rightButton = new TextView(context);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{18133, 246, 228, 226, 228, 227, 228, 227})));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);

            int titlePaddingHorizontal = DensityUtils.dip2px(context, 26.67f);
            int titlePaddingTop = DensityUtils.dip2px(context, 32);
            int titlePaddingBottom = DensityUtils.dip2px(context, 20);
            titleView.setPadding(titlePaddingHorizontal, titlePaddingTop, titlePaddingHorizontal, titlePaddingBottom);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);


            addView(titleView);
            addView(buttonRow);
            // One weighted, match-parent params object serves both buttons; with equal weight in
            // the horizontal row, the two buttons split the width left after the 1dp divider
            // equally.
            LayoutParams linearLayoutTitleViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayoutTitleViewParams.weight = 1;

            int buttonPadding = DensityUtils.dip2px(context, 17.3f);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            leftButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{58632, 43, 62, 62, 62, 62, 62, 62})));
            leftButton.setIncludeFontPadding(false);
            leftButton.setText(decrypt_string.decrypt(new int[]{6131, 82981, 96891}));
            leftButton.setGravity(Gravity.CENTER);
            leftButton.setPadding(0,buttonPadding,0,buttonPadding);
            buttonRow.addView(leftButton, linearLayoutTitleViewParams);

            View dividingLine = new View(context);
            dividingLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{63874, 161, 199, 187, 199, 195, 196, 179})));
            // A 1dp by 20dp divider pinned to the bottom with a 16dp bottom margin sits inside the
            // button text area instead of spanning the row's full height.
            LayoutParams linearLayoutDividingLineViewParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            linearLayoutDividingLineViewParams.gravity = Gravity.BOTTOM;
            linearLayoutDividingLineViewParams.bottomMargin = DensityUtils.dip2px(context, 16);
            buttonRow.addView(dividingLine, linearLayoutDividingLineViewParams);

            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            rightButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{18917, 198, 209, 208, 211, 163, 163, 163})));
            rightButton.setIncludeFontPadding(false);
            rightButton.setText(decrypt_string.decrypt(new int[]{59394, 100945, 112386}));
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setPadding(0,buttonPadding,0,buttonPadding);
            buttonRow.addView(rightButton, linearLayoutTitleViewParams);

        }

        public DialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The null check covers instances built through a constructor that skips initView; in that
         * case the listener is simply not set.
         */
        public void setLeftClickListener(OnClickListener l){
            if(leftButton != null){
                leftButton.setOnClickListener(l);
            }
        }

        public void setRightClickListener(OnClickListener l){
            if(rightButton != null){
                rightButton.setOnClickListener(l);
            }
        }
    }

}
