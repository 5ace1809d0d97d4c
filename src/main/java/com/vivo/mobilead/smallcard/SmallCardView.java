package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.ad.privacy.ActionWidget;
import com.vivo.mobilead.base.BaseCardView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

/**
 * The small card: the ad's icon, title and description, its action button and a close control in
 * one row. The icon and the button report clicks to the widget click listener; the close control
 * tells the close listener and the media's listener.
 */
public class SmallCardView extends BaseCardView {

    private final ADWidget iconView;
    private final TextView titleView;
    private final TextView descView;
    private final ActionWidget actionView;
    private final TextView closeView;
    private VivoNativeSmallCardListener smallCardListener;
    private SmallCardRenderCallback renderCallback;
    private View.OnClickListener closeClickListener;
    private AdInfo adInfo;

    public SmallCardView(Context context) {
        super(context);
        int pad = DensityUtils.dip2px(context, 8);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(pad);
        setBackground(card);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        int iconSize = DensityUtils.dip2px(context, 48);
        iconView = new ADWidget(context, pad);
        iconView.setBackgroundColor(Color.LTGRAY);
        row.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(descView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionView = new ActionWidget(context);
        actionView.setTextColor(Color.WHITE);
        actionView.setGravity(Gravity.CENTER);
        actionView.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        GradientDrawable button = new GradientDrawable();
        button.setColor(Color.rgb(0x41, 0x6F, 0xFC));
        button.setCornerRadius(pad * 2);
        actionView.setBackground(button);
        row.addView(actionView);
        addView(row, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.GRAY);
        closeView.setPadding(pad / 2, 0, pad / 2, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(SmallCardView.this);
                }
                if (smallCardListener != null) {
                    smallCardListener.onAdClose();
                }
            }
        });
        addView(closeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener listener) {
        this.smallCardListener = listener;
    }

    public void setSmallCardRenderCallback(SmallCardRenderCallback callback) {
        this.renderCallback = callback;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener listener) {
        iconView.setOnADWidgetClickListener(listener);
        actionView.setOnADWidgetClickListener(listener);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Fills the card from the ad: title (else the app name), description, button text, and the
     * icon from the material cache. The render succeeds when the ad gives a title to show.
     */
    public void bind(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        String title = adInfo == null ? null : AdHelper.getTitle(adInfo);
        if (adInfo != null && TextUtils.isEmpty(title)) {
            title = adInfo.getAppName();
        }
        boolean success = !TextUtils.isEmpty(title);
        titleView.setText(title);
        descView.setText(adInfo == null ? null : adInfo.getDescription());
        String action = adInfo == null ? null : AdHelper.getDownloadBtnText(getContext(), adInfo);
        actionView.setText(action);
        actionView.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
        final String iconUrl = AdHelper.getIconUrl(adInfo);
        if (!TextUtils.isEmpty(iconUrl)) {
            ThreadHelper.runOnWorker(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    final Bitmap bitmap = FileCacheManager.getInstance().getBitmap(iconUrl);
                    if (bitmap != null) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        }
        if (renderCallback != null) {
            renderCallback.onRenderResult(success);
        }
    }
}
