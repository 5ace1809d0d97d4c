package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

/** Click handling shared by the ad views. */
public final class AdClickUtil {

    private AdClickUtil() {
    }

    /**
     * A special click: opens the ad's click data (a link) with the app that handles it, then
     * hands the click on to the listener with jumpResult 1 when the link opened, else 0.
     */
    public static void handleClick(Context context, AdInfo adInfo, AdWidgetClickListener listener) {
        int opened = 0;
        String link = adInfo == null || adInfo.getStrategy() == null ? null : adInfo.getStrategy().getClickData();
        if (context != null && !TextUtils.isEmpty(link)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                opened = 1;
            } catch (Exception e) {
                VADLog.w("AdClickUtil", "click link not opened: " + e.getMessage());
            }
        }
        if (listener != null) {
            listener.onClick(null, new AdClickInfo().setJumpResult(opened));
        }
    }

    /** Whether a tap on the ad's details area counts as a click (the ad is clickable). */
    public static boolean isAreaClickable(AdInfo adInfo) {
        return ClickUtils.isClickable(adInfo);
    }

    /**
     * Lays a click-catching layer over the layout's content for the ad (replacing the previous
     * layer); its taps go to listener with their points. Returns the new layer.
     */
    public static android.view.View wrap(Context context, android.view.ViewGroup layout, AdInfo adInfo,
            android.view.View previous, AdWidgetClickListener listener) {
        if (layout == null || context == null) {
            return previous;
        }
        if (previous != null && previous.getParent() == layout) {
            layout.removeView(previous);
        }
        com.vivo.ad.privacy.ClickableAdView layer = new com.vivo.ad.privacy.ClickableAdView(context);
        layer.setOnADWidgetClickListener(listener);
        layout.addView(layer, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    /**
     * Adds (once) a line under the ad's texts naming its app (name and version) for app ads; a tap
     * on it goes to listener. Returns the line, or the previous one when the ad names no app.
     */
    public static android.widget.TextView bindAttachedView(Context context, android.widget.LinearLayout column,
            AdInfo adInfo, android.widget.TextView previous, android.view.View.OnClickListener listener) {
        if (context == null || column == null || adInfo == null || adInfo.getAdItem() == null
                || TextUtils.isEmpty(adInfo.getAdItem().getAppName())) {
            return previous;
        }
        android.widget.TextView line = previous;
        if (line == null) {
            line = new android.widget.TextView(context);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        if (line.getParent() == null) {
            column.addView(line);
        }
        String version = adInfo.getAdItem().getExtraInfo();
        line.setText(TextUtils.isEmpty(version) ? adInfo.getAdItem().getAppName()
                : adInfo.getAdItem().getAppName() + " " + version);
        line.setOnClickListener(listener);
        return line;
    }

    /**
     * Shows the app's info row (name, version, size and its details link) at the bottom of host
     * for an app ad; a previous row is replaced. Returns the row, or null when the ad is no app ad.
     */
    public static android.view.View updateInstallInfo(Context context, boolean dark, android.view.View host,
            AdInfo adInfo, android.view.View previous, final AdWidgetClickListener listener) {
        if (previous != null && previous.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) previous.getParent()).removeView(previous);
        }
        if (context == null || !(host instanceof android.view.ViewGroup) || !com.vivo.mobilead.util.AdTypeUtil.isAppAd(adInfo)) {
            return null;
        }
        com.vivo.ad.privacy.AdInfoBarView row = new com.vivo.ad.privacy.AdInfoBarView(context);
        row.bind(adInfo, "endingCard");
        row.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onClick(v, new AdClickInfo().withView(v));
                }
            }
        });
        if (host instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
            ((android.view.ViewGroup) host).addView(row, params);
        } else {
            ((android.view.ViewGroup) host).addView(row);
        }
        return row;
    }

    /** Whether the body gets the app's info row under its button (app ads). */
    public static boolean needsInfoView(Context context, android.view.ViewGroup body, AdInfo adInfo) {
        return context != null && body != null && com.vivo.mobilead.util.AdTypeUtil.isAppAd(adInfo);
    }

    /**
     * Adds the app's info row (text size textDip) to body with params, replacing the previous one;
     * a tap on it goes to listener. Returns the row.
     */
    public static android.view.View addInfoView(Context context, android.view.ViewGroup body,
            android.view.ViewGroup.LayoutParams params, AdInfo adInfo, int textDip, android.view.View previous,
            final AdWidgetClickListener listener) {
        if (previous != null && previous.getParent() == body) {
            body.removeView(previous);
        }
        com.vivo.ad.privacy.AdInfoBarView row = new com.vivo.ad.privacy.AdInfoBarView(context);
        row.bind(adInfo, "template");
        if (textDip > 0) {
            row.setTextSize(textDip);
        }
        row.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onClick(v, new AdClickInfo().withView(v));
                }
            }
        });
        body.addView(row, params);
        return row;
    }
}
