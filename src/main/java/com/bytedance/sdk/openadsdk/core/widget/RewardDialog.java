package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.ui.countdown.RewardInfo;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONObject;

/**
 * The dialog of a reward ad: it offers another round of the reward, asks to keep watching before
 * the reward is earned, or confirms a step. It has an icon, a title, a subtitle, a message, a
 * confirm and a cancel button and a close button; DialogListener hears the two buttons.
 */
public class RewardDialog extends Dialog {

    /** Told which button the user chose. */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    private final LinearLayout root;
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView message;
    private final Button confirm;
    private final Button cancel;
    private final Button close;
    private final ProgressBar loading;
    private DialogListener listener;
    private View.OnClickListener closeListener;
    private RewardInfo rewardInfo;
    private JSONObject offer;
    private AdFetchConfig nextAd;

    public RewardDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        close = new Button(context);
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        subtitle = new TextView(context);
        subtitle.setTextColor(Color.DKGRAY);
        subtitle.setVisibility(View.GONE);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(icon);
        root.addView(title);
        root.addView(subtitle);
        root.addView(message);
        root.addView(loading);
        root.addView(confirm);
        root.addView(cancel);
        setContentView(root);
    }

    /** The offer of another reward round (found) for the next ad (nextAd). */
    public RewardDialog(Context context, JSONObject found, AdFetchConfig nextAd) {
        this(context);
        this.offer = found;
        this.nextAd = nextAd;
    }

    public RewardDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public RewardDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public RewardDialog setSubtitle(String text) {
        subtitle.setText(text);
        subtitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public RewardDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public RewardDialog setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    public RewardDialog setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public RewardDialog setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Replaces the whole content with layout (the dialog's own buttons then go unused). */
    public void setLayout(View layout) {
        if (layout != null) {
            setContentView(layout);
        }
    }

    /** Puts a view of the caller's between the message and the buttons. */
    public void setCustomView(ViewGroup view) {
        if (view != null) {
            root.addView(view, root.indexOfChild(loading));
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setRewardInfo(RewardInfo info) {
        this.rewardInfo = info;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public JSONObject getOffer() {
        return offer;
    }

    public AdFetchConfig getNextAd() {
        return nextAd;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
        confirm.setEnabled(false);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
        confirm.setEnabled(true);
    }

    /** Shows the dialog unless activity is gone. */
    public void show(Activity activity) {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        show();
    }
}
