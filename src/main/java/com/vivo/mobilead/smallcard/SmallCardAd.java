/*
 * Loads and shows a small-card ad. materialLoad checks the ad data and queues a MaterialTask with
 * this loader as its listener. onMaterialSuccess then builds a SmallCardView, attaches render,
 * close, click and exposure callbacks, binds the ad and tells the listener it is ready. Exposure
 * and clicks are reported through ReportUtil and register viewListener with CacheEventHelper.
 * showTime, set in reportShowEvents when the strategy's video mode is nonzero, ties
 * ExposureMonitor watching to later click, close and destroy calls. The static helpers add
 * material and template type entries to report maps.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Dimensions;
import com.vivo.ad.model.ExposureState;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.monitor.MonitorEvent;
import com.vivo.mobilead.nnative.NativeShowCounter;
import com.vivo.mobilead.render.BaseAdLoader;
import com.vivo.mobilead.reporting.module.ModuleType;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialTask;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callbacks.ExposureListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.BtnTextUtils;
import com.vivo.mobilead.util.ClickFilter;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.ExposureMonitor;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.cache.CacheEventHelper;
import com.vivo.mobilead.util.cache.CacheListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmallCardAd extends BaseAdLoader {

    /**
     * Null until onMaterialSuccess creates it; the exposure listener and reportShowEvents measure
     * and tag this view.
     */
    protected SmallCardView cardView;

    private Context cardContext;

    private AdParams cardParams;

    private VivoNativeSmallCardListener listener;

    private SmallCardLoadCallback callback;

    /**
     * Stays 0 until reportShowEvents sets it, and is passed to ExposureMonitor on close, click and
     * destroy.
     */
    private long showTime;

    public SmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardLoadCallback callback) {
        super(context, adParams);
        this.cardContext = context;
        this.cardParams = adParams;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    protected boolean materialLoad(long timeout) {
        if (adItemData == null) {
            return false;
        }

        // Runs before the material check, so it is called even for ads that then fail it.
        DrawableUtil2.preload(adItemData, null);
        if (!hasValidMaterial(adItemData)) {
            String eCode = decrypt_string.decrypt(new int[]{45870, 122767, 119847, 126289, 124772, 118286, 119934, 85026, 126420, 80000, 74467, 80123});
            onFailed(new AdError(40219, eCode, reqId, adItemData.getLandingUrl(), adItemData.getShowOrder()));
            return false;
        }
        List<String> materialUrls = new ArrayList<>();
        // An ad space with a non-empty URL supplies the only material. Otherwise tags, images and
        // the logo URL are collected in that order, and empty strings are skipped.
        if (adItemData.getAdSpace() != null && !TextUtils.isEmpty(adItemData.getAdSpace().getUrl())) {
            String splashPath = adItemData.getAdSpace().getMaterialUrl();
            materialUrls.add(splashPath);
        } else {
            AdDetailInfo adDetailInfo = adItemData.getNativeInfo();
            if (adDetailInfo != null) {
                if (adDetailInfo.getTags() != null && !adDetailInfo.getTags().isEmpty()) {
                    for (String s : adDetailInfo.getTags()) {
                        if (!TextUtils.isEmpty(s)) {
                            materialUrls.add(s);
                        }
                    }
                }
                if (adDetailInfo.getImages() != null && !adDetailInfo.getImages().isEmpty()) {
                    for (String s : adDetailInfo.getImages()) {
                        if (!TextUtils.isEmpty(s)) {
                            materialUrls.add(s);
                        }
                    }
                }
            }
            String adLogUrl = AdHelper.getAdLogoUrl(adItemData);
            if (!TextUtils.isEmpty(adLogUrl)) {
                materialUrls.add(adLogUrl);
            }
        }
        // With nothing else to preload, only the logo is fetched, with a fixed 10000 ms timeout.
        // The loader listens to this task as well, so success or failure is reported.
        if (materialUrls.isEmpty()) {
            List<String> logUrls = new ArrayList<>();
            String adLogUrl = AdHelper.getAdLogoUrl(adItemData);
            if (!TextUtils.isEmpty(adLogUrl)) {
                logUrls.add(adLogUrl);
            }
            TaskExecutor.submit(MaterialTask.create()
                    .setTimeout(10000L)
                    .setAdInfo(adItemData)
                    .setUrls(logUrls)
                    .setListener(this));
        } else {
            // noInteract is set when the ad has no interact info; the logo-only task above leaves
            // it unset.
            TaskExecutor.submit(MaterialTask.create()
                    .setAdInfo(adItemData)
                    .setTimeout(timeout)
                    .setUrls(materialUrls)
                    .setNoInteract(adItemData.getInteractInfo() == null)
                    .setListener(this));
        }
        return true;
    }

    @Override
    public void onFailed(AdError adError) {
        // The base handling runs first; the load callback is then told of the failure if one was
        // given.
        super.onFailed(adError);
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public void onMaterialFailed(AdError adError) {
        super.onMaterialFailed(adError);
    }

    @Override
    public void onMaterialSuccess(final AdInfo adInfo) {
        // The base success handling runs before the view exists. Every callback is attached before
        // cardView.bind, and onAdReady is the last step.
        super.onMaterialSuccess(adInfo);

        cardView = new SmallCardView(cardContext);
        cardView.setVivoNativeSmallCardListener(listener);

        cardView.setExposureListener(exposureListener);

        cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderResult(boolean success) {
                // A render result decides the load outcome: success hands the view and ad to
                // onLoadSuccess, and failure calls onLoadFailed.
                if(callback!=null){
                    if(success){
                        callback.onLoadSuccess(cardView, adInfo);
                    }else{
                        callback.onLoadFailed();
                    }
                }
            }
        });

        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closeReported flag on the ad config limits the close report to once per
                // config; the exposure watch for showTime is stopped on every close click.
                if(adInfo != null && adInfo.getConfig() != null && !adInfo.getConfig().isCloseReported()){
                    adInfo.getConfig().setCloseReported(true);
                    ReportUtil.reportAdClosed(adInfo, adParams.getSourceAppend(), getReportAdType(), -1, -1, 13);
                }
                ExposureMonitor.getInstance().stop(showTime);
            }
        });

        cardView.setOnADWidgetItemClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                if (adInfo == null) {
                    return;
                }
                // Filtered clicks or views end here, with no report and no listener call.
                if(ClickFilter.isClickFiltered(clickInfo, adInfo) || ClickFilter.isViewFiltered(view, adInfo)){
                    return;
                }
                ExposureMonitor.getInstance().markClicked(showTime);
                CacheEventHelper.register(adInfo, viewListener);

                AdClickInfo report = ButtonInfoUtils.buildClickInfo(adInfo, clickInfo, view, cardView);

                adInfo.updatePlayMode();

                report.setSourceAppend(adParams.getSourceAppend())
                        .setReportAdType(getReportAdType())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setScene(1).setRenderType(renderType);

                // jump stays 0 when ViewUtils.isAdAllowed rejects the ad, and that 0 is still
                // reported through setJumpResult.
                int jump = 0;
                if (ViewUtils.isAdAllowed(adInfo, report)) {
                    jump = AdClickHelper.handleClick(context, adInfo, report);
                }

                // Only click areas 2 and 9 are recorded through BtnTextUtils.
                if(report.clickArea == 2 || report.clickArea == 9){
                    BtnTextUtils.recordClick(cardContext, adInfo, 5, 1);
                }
                // The clicked view's size from the click info goes into the third-party click
                // event; -999 fills the unused position slots.
                ExposureState exposureState = new ExposureState(adInfo.getBannerMaterial());
                exposureState.setExposedWidth(report.viewWidth);
                exposureState.setExposedHeight(report.viewHeight);
                report.setJumpResult(jump);
                ReportUtil.reportAdClick(adInfo, report);
                ReportUtil.reportModuleClick(adInfo, report);
                ReportUtil.reportAdThirdPartyEvent(adInfo, MonitorEvent.CLICK,
                        report.downX, report.downY, report.upX,
                        report.upY, exposureState, -999, -999,
                        -999, -999, adParams.getSourceAppend(),
                        report.thirdPartyParam, report.getReportParams());
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });

        cardView.bind(adInfo, cardParams);

        if (listener != null) {
            listener.onAdReady();
        }
    }

    private void reportShowEvents(final AdClickInfo clickInfo,
                                  final AdInfo adInfo,
                                  final int x, final int y, final int width, final int height) {
        AdConfig adStrategy = adInfo.getStrategy();
        ReportUtil.reportAdShow(clickInfo,adInfo, x, y, width, height,
                getReportAdType(), adParams.getSourceAppend(), 1);
        if (adStrategy != null && adStrategy.getVideoMode() != 0) {
            showTime = System.currentTimeMillis();
            cardView.setTag(538120228, showTime);
            adItemData.setLastShowTime(showTime);
            adItemData.setStartTime(showTime);
            adInfo.setStartTime(showTime);
            ExposureMonitor.getInstance().watch(cardView, adItemData.getStrategy(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportAdDsp(clickInfo, adInfo, x, y,
                            width, height, getReportAdType(),
                            adParams.getSourceAppend(), 1);
                    ReportUtil.reportAdThirdPartyEvent(adInfo, MonitorEvent.SHOW,
                            -999, -999, -999, -999, x, y, width, height,
                            adParams.getSourceAppend(), null, clickInfo == null ? null : clickInfo.getReportParams());
                }
            }, adInfo);
        } else {
            ReportUtil.reportAdDsp(clickInfo, adInfo, x, y,
                    width, height, getReportAdType(), adParams.getSourceAppend(), 1);
            ReportUtil.reportAdThirdPartyEvent(adInfo, MonitorEvent.SHOW, -999, -999,
                    -999, -999, x, y, width, height,
                    adParams.getSourceAppend(), null, clickInfo == null ? null : clickInfo.getReportParams());
        }

        ReportUtil.reportModuleExposure(adInfo, clickInfo, ModuleType.AD_PIC);
    }

    /**
     * viewListener is declared below, but both fields are set during construction, so it is in
     * place by the time onExposure runs.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            CacheEventHelper.register(adItemData, viewListener);
            int[] location = ScreenUtil.getLocation(cardView);
            int[] size = ScreenUtil.getSize(cardView);
            int x = 0;
            int y = 0;
            int width = 0;
            int height = 0;
            // Position and size stay 0 unless both arrays hold at least two values.
            if(location.length > 1 && size.length > 1){
                x = location[0];
                y = location[1];
                width = size[0];
                height = size[1];
            }

            AdClickInfo clickInfo = ButtonInfoUtils.buildShowInfo(cardView);
            reportShowEvents(clickInfo,adItemData, x, y, width, height);
            // The shared show counter is increased before the listener hears of the show.
            NativeShowCounter.increase();
            if (listener != null) {
                listener.onAdShow();
            }
        }
    };

    private final CacheListener viewListener = new CacheListener() {
        @Override
        public void onEvent(com.vivo.mobilead.util.cache.CacheEvent cacheEvent) {
            // Cache events are handled only when the loader's context is an Activity; any other
            // context drops them.
            if (context instanceof Activity) {
                CacheEventHelper.handle(cacheEvent, adItemData, (Activity) context);
            }
        }
    };

    @Override
    public void destroy() {
        super.destroy();

        // After the base destroy, unregistering and stopping the exposure watch run on a worker
        // thread.
        ThreadHelper.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                CacheEventHelper.unregister(adItemData);
                ExposureMonitor.getInstance().stop(showTime);
            }
        });
    }

    @Override
    protected void callbackBidPriceError() {

    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return decrypt_string.decrypt(new int[]{57414, 114});
    }

    static public void putMaterialType(AdInfo adInfo, Map<String, String> map) {

        if (map != null && adInfo != null && adInfo.getStrategy() != null) {
            boolean isDownLoadAd = adInfo.getInteractType() == 54;
            String mType;
            if (isDownLoadAd) {
                mType = decrypt_string.decrypt(new int[]{61094, 151});
            } else {
                mType = decrypt_string.decrypt(new int[]{60717, 29});
            }
            map.put(decrypt_string.decrypt(new int[]{35729, 255, 240, 229, 248, 231, 244, 210, 240, 227, 245, 208, 245, 212, 233, 225, 254}), mType);
            Dimensions dimensions = adInfo.getStrategy().getNativeAd();
            if (isDownLoadAd && dimensions != null) {
                String mPlayTime = String.valueOf(dimensions.getHeight());
                map.put(decrypt_string.decrypt(new int[]{61481, 90, 65, 70, 94, 124, 89, 125, 64, 68, 76}), mPlayTime);
                mPlayTime = String.valueOf(dimensions.getWidth());
                map.put(decrypt_string.decrypt(new int[]{20730, 158, 147, 137, 138, 150, 155, 131, 190, 143, 136, 155, 142, 147, 149, 148}), mPlayTime);
            }
        }
    }

    static public void putMaterialTypeCompat(AdInfo adInfo, Map<String, String> map) {

        if (map != null && adInfo != null && adInfo.getStrategy() != null) {
            boolean isDownLoadAd = adInfo.getInteractType() == 54;
            String mType;
            if (isDownLoadAd) {
                mType = decrypt_string.decrypt(new int[]{13011, 226});
            } else {
                mType = decrypt_string.decrypt(new int[]{34858, 26});
            }
            map.put(decrypt_string.decrypt(new int[]{58373, 108, 118, 75, 100, 113, 108, 115, 96, 70, 100, 119, 97, 68, 97}), mType);
            Dimensions dimensions = adInfo.getStrategy().getNativeAd();
            if (isDownLoadAd && dimensions != null) {
                String mPlayTime = String.valueOf(dimensions.getHeight());
                map.put(decrypt_string.decrypt(new int[]{56323, 112, 107, 108, 116, 86, 115, 87, 106, 110, 102}), mPlayTime);
                mPlayTime = String.valueOf(dimensions.getWidth());
                map.put(decrypt_string.decrypt(new int[]{55899, 63, 50, 40, 43, 55, 58, 34, 31, 46, 41, 58, 47, 50, 52, 53}), mPlayTime);
            }
        }
    }

    static public void putTemplateType(AdInfo adInfo, Map<String, String> map) {

        boolean isDownLoadAd = adInfo.getInteractType() == 54;
        String tempType;
        if (isDownLoadAd) {
            tempType = decrypt_string.decrypt(new int[]{25991, 182});
        } else {
            tempType = decrypt_string.decrypt(new int[]{24335, 63});
        }
        map.put(decrypt_string.decrypt(new int[]{44463, 193, 206, 219, 198, 217, 202, 236, 206, 221, 203, 238, 203, 236, 195, 198, 204, 196}), tempType);
    }

    /**
     * Passes when the ad space has a URL or native images are present. Failing those, styles 2, 5,
     * 6, 12 and video ads need an app info logo URL, style 8 needs an exp info logo URL, and any
     * other style needs only a non-empty slot id. Example: style 8 with a slot id but no exp info
     * logo returns false.
     */
    private boolean hasValidMaterial(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (adInfo.getAdSpace() != null && !TextUtils.isEmpty(adInfo.getAdSpace().getUrl())) {
            return true;
        } else {
            AdDetailInfo adDetailInfo = adInfo.getNativeInfo();
            if (adDetailInfo != null && adDetailInfo.getImages() != null && !adDetailInfo.getImages().isEmpty()) {
                return true;
            }
            if (adInfo.getAdStyle() == 2
                    || adInfo.getAdStyle() == 5
                    || adInfo.getAdStyle() == 6
                    || adInfo.getAdStyle() == 12
                    || adInfo.isVideoType()) {
                AdBaseInfo2 adAppInfo = adInfo.getAppInfo();
                if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getLogoUrl())) {
                    return true;
                }
            } else {
                if (adInfo.getAdStyle() == 8) {
                    AdBaseInfo2 adAppInfo = adInfo.getExpInfo();
                    if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getLogoUrl())) {
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(adInfo.getSlotId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
