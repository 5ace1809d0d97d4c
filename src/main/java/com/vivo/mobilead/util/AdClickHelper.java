package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a click on an ad does. Outcome codes: 1 the advertised app was opened, 2 the ad's page was
 * opened, 0 nothing could be opened.
 */
public final class AdClickHelper {
    public static final int NONE = 0;
    public static final int APP_OPENED = 1;
    public static final int PAGE_OPENED = 2;

    private AdClickHelper() {
    }

    /** Opens the advertised app when it is installed, else the ad's landing page. */
    public static int handleClick(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        if (context == null || adInfo == null) {
            return NONE;
        }
        AdItem item = adInfo.getAdItem();
        if (item != null && PromoteUtil.launchApp(context, item.getPackageName())) {
            return APP_OPENED;
        }
        return open(context, adInfo.getLandingUrl()) ? PAGE_OPENED : NONE;
    }

    /** An ad with special click data (a link longer than 18 characters) opens that link instead. */
    public static boolean isCustomClick(AdInfo adInfo) {
        String data = adInfo == null || adInfo.getStrategy() == null ? null : adInfo.getStrategy().getClickData();
        return data != null && data.length() > 18;
    }

    /** Opens the ad's click data; from is where the click came from. */
    public static int handleCustomClick(Context context, AdInfo adInfo, int from, AdClickInfo clickInfo) {
        if (!isCustomClick(adInfo)) {
            return NONE;
        }
        return open(context, adInfo.getStrategy().getClickData()) ? PAGE_OPENED : NONE;
    }

    static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            VADLog.w("AdClickHelper", "cannot open " + url + ": " + e.getMessage());
            return false;
        }
    }
}
