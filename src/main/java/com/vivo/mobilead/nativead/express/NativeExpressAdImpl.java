/*
 * Loads one native express ad through the NativeExpressAD SDK and passes its lifecycle to the base
 * class and the unified listener. A load starts either from startLoad with no code id or from
 * loadWithResponse, which first stores the AdInfo and sets adValid. loadAd builds the SDK request,
 * and the SDK then calls back into adListener. adListener keeps the first loaded view in
 * expressView, asks it to render, and calls notifyResult only after rendering ends or no ad
 * arrives. prepareView later wraps expressView for display, so it produces nothing until
 * onADLoaded has stored a view.
 */
package com.vivo.mobilead.nativead.express;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.core.source.ThirdSource;
import com.vivo.mobilead.model.report.ThirdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.base.thirdparty.express.TencentNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

public class NativeExpressAdImpl extends BaseNativeExpressAd {
    /**
     * Holds the first view from the latest successful onADLoaded; it stays null after a no-ad or
     * empty-list result, and prepareView reads it.
     */
    private NativeExpressADView expressView;

    @Override
    public int getPrice() {
        // adValid is set only in loadWithResponse, so an ad loaded through startLoad returns -3002
        // here instead of the base price.
        if (!this.adValid) {
            return -3002;
        }
        return super.getPrice();
    }

    /**
     * 腾讯广告监听
     */
    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            String errorMsg;
            int errorCode;
            // When the SDK gives no error object, code -1 and a fixed message are used; the raw
            // code goes to the report, while notifyResult gets it mapped through
            // ErrorMessages.getErrorCode.
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMsg();
            } else {
                errorCode = -1;
                errorMsg = decrypt_string.decrypt(new int[]{51669});
            }
            notifyResult(new AdLoadResult().setErrorMsg(errorMsg).setErrorCode(ErrorMessages.getErrorCode(errorCode)).setSuccess(false).setSource(ThirdSource.GDT));
            ReportUtil.reportThirdAdResponse(reportInfo.positionId, reportInfo.requestId, decrypt_string.decrypt(new int[]{18700, 56}), reportInfo.token, 1, 1, 2, errorCode, errorMsg, ThirdSource.GDT, adValid);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only index 0 is used even if the SDK returns more views; an empty list or a null
            // first entry counts as a failed load with code 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                expressView = list.get(0);
                // The bid price is passed to the view only when a server AdInfo exists, which
                // happens on the loadWithResponse path.
                if (adInfo != null) {
                    expressView.setBidECPM(NativeExpressAdImpl.this.getPrice());
                }
                // Success is not signalled here; notifyResult waits for onRenderSuccess or
                // onRenderFail.
                expressView.render();
            } else {
                notifyResult(new AdLoadResult().setErrorMsg(decrypt_string.decrypt(new int[]{64454, 105796, 106022, 107961, 110476, 66762, 94257, 92683, 94227})).setErrorCode(402116).setSuccess(false).setSource(ThirdSource.GDT));
                ReportUtil.reportThirdAdResponse(reportInfo.positionId, reportInfo.requestId, decrypt_string.decrypt(new int[]{57746, 166}), reportInfo.token, 1, 1, 2, 402116, decrypt_string.decrypt(new int[]{16175, 88493, 88783, 90448, 93029, 114723, 111832, 110306, 111866}), ThirdSource.GDT, adValid);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // A render failure is reported with the same 402116 code as an empty load, and the
            // failed view is destroyed when it is non-null.
            notifyResult(new AdLoadResult().setErrorMsg(decrypt_string.decrypt(new int[]{35337, 126091, 126953, 119926, 122435, 95493, 66046, 72644, 66012})).setErrorCode(402116).setSuccess(false).setSource(ThirdSource.GDT));
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            ReportUtil.reportThirdAdResponse(reportInfo.positionId, reportInfo.requestId, decrypt_string.decrypt(new int[]{4278, 130}), reportInfo.token, 1, 1, 2, 402116, decrypt_string.decrypt(new int[]{54888, 110826, 111496, 100375, 98850, 76132, 89503, 83877, 89533}), ThirdSource.GDT, adValid);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // The success result is sent only here, after rendering, not when the ad is loaded.
            notifyResult(new AdLoadResult().setSource(ThirdSource.GDT).setSuccess(true));
            ReportUtil.reportThirdAdResponse(reportInfo.positionId, reportInfo.requestId, decrypt_string.decrypt(new int[]{10478, 218}), reportInfo.token, 1, 1, 1, -10000, decrypt_string.decrypt(new int[]{60395}), ThirdSource.GDT, adValid);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Show, click and close reach the unified listener only when both it and nativeAd
            // exist; nativeAd is set in prepareView, so events before prepareView are not
            // forwarded.
            if (unifiedAdListener != null && nativeAd != null) {
                ((UnifiedVivoNativeExpressAdListener) unifiedAdListener).onAdShow(nativeAd);
            }
            // Show time is the milliseconds elapsed since startTime, which comes from the base
            // class.
            long showTime = System.currentTimeMillis() - startTime;
            ReportUtil.reportThirdAdShow(decrypt_string.decrypt(new int[]{37660, 40}), String.valueOf(ThirdSource.GDT), reportInfo.token, reportInfo.requestId, reportInfo.positionId, showTime, 1, adValid);
            ReportUtil.reportAdThirdPartyEvent(adInfo, ThirdEventType.SHOW, null, null);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (unifiedAdListener != null && nativeAd != null) {
                ((UnifiedVivoNativeExpressAdListener) unifiedAdListener).onAdClick(nativeAd);
            }
            ReportUtil.reportThirdAdClick(decrypt_string.decrypt(new int[]{61955, 55}), String.valueOf(ThirdSource.GDT), reportInfo.token, reportInfo.requestId, reportInfo.positionId, 1, false, adValid);
            ReportUtil.reportAdThirdPartyEvent(adInfo, ThirdEventType.CLICK, null, null);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (unifiedAdListener != null && nativeAd != null) {
                ((UnifiedVivoNativeExpressAdListener) unifiedAdListener).onAdClose(nativeAd);
            }
        }

        // No action is taken when the ad leaves the application.
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }
    };

    public NativeExpressAdImpl(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void startLoad() {
        loadAd(null);
    }

    @Override
    public void loadWithResponse(AdInfo adInfo, long timeLimit) {
        String errorMsg = decrypt_string.decrypt(new int[]{55146, 111080, 111242, 100629, 99104, 75878, 89245, 83623, 89279});
        // Needs an AdInfo carrying vivo info; otherwise, or if loadAd throws synchronously, one
        // failure result with code 402116 is sent. The try covers only the synchronous start, not
        // later SDK callbacks.
        if (adInfo != null && adInfo.getVivoInfo() != null) {
            try {
                // adValid and adInfo are set before loadAd so that the callbacks and getPrice see
                // them.
                adValid = true;
                this.adInfo = adInfo;
                loadAd(adInfo.getVivoInfo().getCodeId());
            } catch (Exception e) {
                notifyResult(new AdLoadResult().setErrorMsg(errorMsg).setErrorCode(402116).setSuccess(false).setSource(ThirdSource.GDT));
            }
        } else {
            notifyResult(new AdLoadResult().setErrorMsg(errorMsg).setErrorCode(402116).setSuccess(false).setSource(ThirdSource.GDT));
        }
    }

    public void loadAd(String codeId) {
        // Without a context, params or a non-empty position id, nothing is requested and failure
        // is reported at once.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyResult(new AdLoadResult().setSource(ThirdSource.GDT).setErrorCode(402116).setErrorMsg(decrypt_string.decrypt(new int[]{1816, 90522, 90872, 88423, 86866, 129044, 101615, 104149, 101581})).setSuccess(false));
            return;
        }
        //初始化广告
        NativeExpressAD adManager;
        //测量宽度
        int width = calculateWidth(context, adParams.getNativeExpressWidth());
        ADSize adSize;
        ADSize adWrapSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // A positive width, for example 360 from calculateWidth, gives a 360-wide auto-height
        // size; zero or a negative width falls back to full width with auto height.
        if (width > 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        } else {
            adSize = adWrapSize;
        }
        // A non-empty code id from the server response is passed to the SDK as an extra argument;
        // the null from startLoad uses the four-argument constructor.
        if (!TextUtils.isEmpty(codeId)) {
            adManager = new NativeExpressAD(context, adSize, adParams.getPositionId(), adListener, codeId);
        } else {
            adManager = new NativeExpressAD(context, adSize, adParams.getPositionId(), adListener);
        }

        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads let the user control playback, start muted, and autoplay according to the
        // params' video policy.
        builder.setEnableUserControl(true).//是否启动用户控制
                setAutoPlayPolicy(adParams.getVideoPolicy()).setAutoPlayMuted(true);//静音
        adManager.setVideoOption(builder.build());
        // Requests exactly one ad; the request report is sent right after, before any callback
        // result.
        adManager.loadAD(1);
        ReportUtil.reportThirdAdRequest(reportInfo.positionId, reportInfo.requestId, decrypt_string.decrypt(new int[]{14522, 142}), 1, 1, 1, ThirdSource.GDT, 1, adValid);
    }

    @Override
    protected void prepareView() {
        // Does nothing when no view has loaded yet, which leaves nativeAd unchanged.
        if (expressView != null) {
            nativeAd = new TencentNativeExpressView(context, expressView, reportInfo.token, reportInfo.requestId, reportInfo.positionId, this);
        }
    }

}
