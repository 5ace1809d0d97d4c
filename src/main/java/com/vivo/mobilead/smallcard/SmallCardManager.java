/*
 * Creates the SmallCardAd for an activity and lets load start it at most once. The constructor
 * checks its inputs and whether the SDK is initialised, and reports failures through LoadReporter
 * with positionId and a new requestId. cardAd stays null whenever a check fails, so load and
 * destroy then do nothing beyond reporting.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.LoadReporter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ScreenUtil;

public class SmallCardManager {

    private String positionId;
    private String requestId;

    private SmallCardAd cardAd;

    private volatile boolean loaded = false;

    public SmallCardManager(Activity activity, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback callback) {

        // Uses a string from decrypt_string when adParams is null, so failure reports still carry
        // a position id.
        positionId = adParams == null ? decrypt_string.decrypt(new int[]{6871}) : adParams.getPositionId();
        requestId = ScreenUtil.createRequestId();

        // An empty position id is only logged; a load failure is reported only for a null activity
        // or null params.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{34032, 163, 157, 145, 156, 156, 179, 145, 130, 148, 177, 148}), decrypt_string.decrypt(new int[]{57047, 180, 184, 185, 163, 178, 175, 163, 247, 184, 165, 247, 182, 179, 135, 182, 165, 182, 186, 164, 247, 180, 182, 185, 185, 184, 163, 247, 185, 162, 187, 187}));
            if (activity == null) {
                LoadReporter.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{64963, 242, 243, 243, 243, 243, 243, 243}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            if (adParams == null) {
                LoadReporter.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{43349, 100, 101, 101, 101, 101, 101, 103}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }

        if (!VivoAdHelper.from().isInit()) {
            LoadReporter.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{12962, 147, 146, 146, 146, 146, 146, 150}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
        } else {
            cardAd = new SmallCardAd(activity, adParams, listener, callback);
        }
    }

    public void destroy() {
        if (cardAd != null) {
            cardAd.destroy();
        }
    }

    public void load() {
        // A repeated call reports a failure and starts nothing.
        if (loaded) {
            LoadReporter.reportFailure(positionId, requestId, decrypt_string.decrypt(new int[]{62357, 164, 165, 165, 165, 165, 165, 166}), String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }
        if (!loaded) {
            loaded = true;
            if (cardAd != null) {
                // The ad timing is set to 2 before loadAd; with no cardAd the call still marks the
                // manager as loaded.
                VivoAdHelper.from().setAdTiming(2);
                cardAd.loadAd();
            }
        }
    }
}
