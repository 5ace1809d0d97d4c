/*
 * Builds a bottom-anchored complaint sheet for an ad, inside a vertical container that the
 * constructor builds once and each call to show reuses. Option rows come from a stored config
 * string split into alternating label and URL entries, and each row dismisses the sheet and opens
 * its URL. The main button registers this object with ListenerRegistry under the ad's report URL,
 * dismisses, then opens a landing page, so the result arrives later through onEvent and is passed
 * on to the ComplainListener. The close button only dismisses. Views are built only when an
 * Activity is resolved; otherwise show does nothing.
 */
package com.qq.e.comm.plugin.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dispatch.IntentLauncher;
import com.qq.e.comm.plugin.fs.cache.ListenerRegistry;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ShapeUtils;

public class ComplainDialog implements ListenerRegistry.Listener {
    private final Activity activity;
    private String[] options;
    private final AdData2 adData;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The ad's report URL, used both as the ListenerRegistry key and as the second argument to
     * openLanding.
     */
    private final String adId;
    private ComplainListener listener;
    private Dialog dialog;
    private DialogContainer container;

    public ComplainDialog(Activity activity, AdData2 ad) {
        this.activity = activity;
        adData = ad;
        adId = adData.getReportUrl();
        // With no Activity, options and container stay null; show returns early on the same check,
        // so nothing is built or shown.
        if (activity == null) {
            return;
        }
        parseOptions();
        initViews();
    }

    public ComplainDialog(Context context, AdData2 adData) {
        this(ActivityUtil.getActivity(context), adData);
    }

    public ComplainDialog(View view, AdData2 adData) {
        this(ActivityUtil.getActivityFromView(view), adData);
    }

    /**
     * A full-width strip (-1 is MATCH_PARENT) of fixed pixel height: a 2 px line between option
     * rows, and with its colour overridden the 8 dp gap above the close button.
     */
    private View createDivider(int heightInPx) {
        View dividerView = new View(activity);
        dividerView.setBackgroundColor(0xFFE8E8E8);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(-1, heightInPx));
        return dividerView;
    }

    private void addCloseButton() {
        // 添加一个分隔块，与上方按钮区分
        View gapView = createDivider(DensityUtil2.dp(activity, 8));
        gapView.setBackgroundColor(0xFFF7F7F7);
        container.addView(gapView);
        // 添加关闭按钮
        TextView closeItemView = createItemView();
        closeItemView.setText(decrypt_string.decrypt(new int[]{26523, 78925, 68115}));
        closeItemView.setBackgroundColor(0xFFFFFFFF);
        container.addView(closeItemView);
        // 事件处理
        closeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void addLinkButton() {
        // 添加主按钮：举报
        TextView mainItemView = createItemView();
        mainItemView.setText(decrypt_string.decrypt(new int[]{52696, 110413, 83473, 108220, 103335, 104850}));
        // Fewer than two entries means no label/URL pair can form a row, so this button is the top
        // of the sheet and takes the rounded-top background; otherwise the first option row takes
        // it.
        if (options == null || options.length < 2) {
            mainItemView.setBackgroundDrawable(createBackground());
        } else {
            mainItemView.setBackgroundColor(0xFFFFFFFF);
        }
        container.addView(mainItemView);
        // 事件处理
        mainItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registering before dismiss and the launch means a result reported for adId can
                // reach onEvent.
                ListenerRegistry.getInstance().addListener(adId, ComplainDialog.this);
                //举报对话框消失
                dismiss();

                // 打开举报页面，结果通过 onEvent 回调 ComplainListener
                IntentLauncher.openLanding(adData, adId);
            }
        });
    }


    private void addOptionRows() {
        if (options == null) {
            return;
        }
        int len = options.length;
        // i walks the URL slots 1, 3, 5…, with the label one slot before it; an unpaired trailing
        // entry is ignored, e.g. length 5 gives pairs (0,1) and (2,3) and skips index 4.
        for (int i = 1; i < len; i += 2) {
            String label = options[i - 1];
            final String url = options[i];
            // A pair with an empty label or URL adds neither a row nor its divider.
            if (TextUtils.isEmpty(label) || TextUtils.isEmpty(url)) {
                continue;
            }
            TextView itemView = createItemView();
            // Only the first pair (i == 1) gets the rounded background, since it is added first
            // and sits at the top of the sheet.
            if (i == 1) {
                itemView.setBackgroundDrawable(createBackground());
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
            }
            itemView.setText(label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    IntentLauncher.openUrl(url);
                }
            });
            container.addView(itemView);
            // Every row is followed by a 2 px divider, the last one included, which then sits
            // directly above the gap block.
            View dividerView = createDivider(2);
            container.addView(dividerView);
        }
    }

    private TextView createItemView() {
        TextView itemView = new TextView(activity);
        itemView.setTextColor(0xFF333333);
        itemView.setTextSize(16);
        itemView.setGravity(Gravity.CENTER);
        // Height is fixed at 57 dp through setHeight, while the layout params only ask for width
        // MATCH_PARENT and height WRAP_CONTENT.
        itemView.setHeight(DensityUtil2.dp(activity, 57));
        itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return itemView;
    }

    private android.graphics.drawable.GradientDrawable createBackground() {
        // 12 dp is converted to pixels and passed for the first two radius arguments of
        // ShapeUtils.roundRect, with 0 for the next two and an opaque white fill.
        float round = DensityUtil2.dp(activity, 12);
        return ShapeUtils.roundRect(round, round, 0, 0, 0xFFFFFFFF, 255);
    }

    /**
     * Reads the option string from the data store, falling back to a built-in default, and splits
     * it on a fixed separator.
     */
    private void parseOptions() {
        // 配置为 “文案、链接” 交替排列的字符串
        String opts = PluginRuntime.getInstance().getDataStore().getString(
                decrypt_string.decrypt(new int[]{23391, 51, 60, 47, 54})
                , decrypt_string.decrypt(new int[]{26770, 75284, 123249, 79597, 81112, 79585, 80738, 190, 250, 230, 230,
                        226, 225, 168, 189, 189, 247, 188, 227, 227, 188, 241, 253, 255, 189, 246, 247, 228, 189, 251, 252, 246,
                        247, 234, 188, 250, 230, 255, 254}));
        final String OPTION_SPLITER = decrypt_string.decrypt(new int[]{55425, 173});
        try {
            // String.split treats the separator as a regular expression and drops trailing empty
            // strings; if the stored value is null the exception is logged, options stays null and
            // no option rows are added.
            options = opts.split(OPTION_SPLITER);
        } catch (Exception e) {
            SdkLogger.logError(e.getMessage(), e);
        }
    }

    private void startEnterAnimation() {
        // Moves the container from one parent height below (Y 1 to 0, relative to parent) into
        // place over 200 ms, speeding up. It stands in for the window animation removed in show.
        TranslateAnimation enterAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        enterAnimation.setInterpolator(new AccelerateInterpolator());
        enterAnimation.setDuration(200);
        if (container != null) {
            container.startAnimation(enterAnimation);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The call order sets the top-to-bottom order: option rows, main button, then the gap and
     * close button.
     */
    protected void initViews() {
        container = new DialogContainer(activity, this);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addOptionRows();
        addLinkButton();
        addCloseButton();
    }

    public void show() {
        if (activity == null) {
            return;
        }
        dialog = new Dialog(activity);
        // The container is built once; detaching it from an earlier dialog lets show run again,
        // since a view that still has a parent cannot be set as another window's content.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        dialog.setContentView(container);
        // Each show makes a new Dialog, and this wrapper reads dismissListener when the dismiss
        // happens, so a listener set after show still runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Without a window the method returns before dialog.show, so nothing appears.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setWindowAnimations(0); // remove window animation
        // A transparent window lets only the rows' own backgrounds show; the bottom gravity and
        // MATCH_PARENT width pin the sheet to the screen's lower edge.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Errors from showing or starting the animation are logged, not thrown to the caller.
        try {
            dialog.show();
            startEnterAnimation();
        } catch (Throwable e) {
            SdkLogger.logError(e.getMessage(), e);
        }
    }

    public void setComplainListener(ComplainListener listener) {
        this.listener = listener;
    }

    /**
     * @param listenerId  id for complain ListenerRegistry
     * @param result complain result
     * @param data extra data
     */
    @Override
    public void onEvent(String listenerId, int result, Object data) {
        if (listener == null) {
            return;
        }
        // 举报成功
        if (result == 10016) {
            listener.onComplainSuccess();
        }
    }

    public static interface ComplainListener {
        void onComplainSuccess();
    }

    /**
     * Does nothing if no dialog was created or it is not showing; called by every row, the main
     * button, the close button and configuration changes.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            SdkLogger.logError(e.getMessage(), e);
        }
    }

    /**
     * Vertical holder for all rows, keeping its owning ComplainDialog so a configuration change
     * can dismiss the whole dialog.
     */
    private static class DialogContainer extends LinearLayout {

        private final ComplainDialog host;

        public DialogContainer(Context context, ComplainDialog dialog) {
            super(context);
            host = dialog;
            setOrientation(LinearLayout.VERTICAL);
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // dismiss on configuration change
            host.dismiss();
        }
    }

}
