package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdHelper;
import com.vivo.mobilead.util.ThreadManager;

/**
 * A native express ad that a third-party network fills. A load (startLoad, or loadWithResponse
 * with the SDK's own answer) ends in notifyResult: on success the subclass prepares the view the
 * media gets in onAdReady, else the media hears onAdFailed. Callbacks run on the main thread.
 */
public abstract class BaseNativeExpressAd {

    /** The ids the reports of one load carry. */
    public static class ReportInfo {
        public String token;
        public String requestId;
        public String positionId;
    }

    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    protected volatile boolean adValid;
    protected long startTime = System.currentTimeMillis();
    protected AdInfo adInfo;
    protected Object unifiedAdListener;
    protected View nativeAd;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        reportInfo.positionId = adParams == null ? null : adParams.getPositionId();
        reportInfo.requestId = IdHelper.generateId();
        reportInfo.token = IdHelper.generateToken();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.unifiedAdListener = listener;
    }

    /** Loads from the network alone. */
    public abstract void startLoad();

    /** Loads for the SDK's own answer adInfo, within timeLimit ms. */
    public abstract void loadWithResponse(AdInfo adInfo, long timeLimit);

    /** Builds nativeAd from what the network loaded. */
    protected abstract void prepareView();

    /** The price of the SDK's answer (its config's bid floor), 0 without one. */
    public int getPrice() {
        return adInfo == null || adInfo.getStrategy() == null ? 0 : adInfo.getStrategy().getBidFloor();
    }

    /** The ad width in px for a width in dp; 0 or less (full width) stays -1. */
    protected int calculateWidth(Context context, int widthDp) {
        return widthDp <= 0 ? -1 : DensityUtils.dip2px(context, widthDp);
    }

    protected void notifyResult(final AdLoadResult result) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UnifiedVivoNativeExpressAdListener listener = unifiedAdListener instanceof UnifiedVivoNativeExpressAdListener
                        ? (UnifiedVivoNativeExpressAdListener) unifiedAdListener : null;
                if (result.isSuccess()) {
                    prepareView();
                    if (listener != null) {
                        if (nativeAd != null) {
                            listener.onAdReady(nativeAd);
                        } else {
                            listener.onAdFailed(new VivoAdError("no view", result.getErrorCode()));
                        }
                    }
                } else if (listener != null) {
                    listener.onAdFailed(new VivoAdError(result.getErrorMsg(), result.getErrorCode()));
                }
            }
        });
    }
}
