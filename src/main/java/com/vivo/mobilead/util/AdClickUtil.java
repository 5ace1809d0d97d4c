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
}
