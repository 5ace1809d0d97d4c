/*
 * Runs one ad request from start to prepared creative and reports each stage. loadAd fills an
 * AdRequestBuilder and submits it to TaskExecutor with this loader as listener. onSuccess passes
 * the first returned ad to doGalbeTecLoad, which stores it in adItemData, attaches it to the
 * BiddingHelper and calls materialLoad. materialLoad starts a background prefetch and submits a
 * MaterialTask whose result comes back through onMaterialSuccess or onMaterialFailed. Subclasses
 * supply the ad type, report type and bid-error callback, and can call waitDynamicInfo to build a
 * dynamic style view from a cached bin file. reqId, adItemData, the render fields and isNeedReport
 * are shared by these steps.
 */
package com.vivo.mobilead.render;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdStatusInfo;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.dialog.ExtendCallback;
import com.vivo.mobilead.manager.DownloadManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.manager.WxApiManager;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.GetRequest;
import com.vivo.mobilead.net.HttpTask;
import com.vivo.mobilead.net.RequestCallback;
import com.vivo.mobilead.net.ResponseCacheRequest;
import com.vivo.mobilead.response.ReportConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.MaterialTask;
import com.vivo.mobilead.unified.base.callbacks.AdLoadCallback;
import com.vivo.mobilead.unified.base.callbacks.MaterialLoadCallback;
import com.vivo.mobilead.unified.base.touch.DynamicCondition;
import com.vivo.mobilead.unified.base.view.AdComponentView;
import com.vivo.mobilead.unified.base.touch.view.AdImageView;
import com.vivo.mobilead.unified.base.view.AdItemView;
import com.vivo.mobilead.unified.base.view.AdVideoView;
import com.vivo.mobilead.unified.base.view.ProgressView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.unified.base.view.ToggleImageView;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.CallbackInfoBuilder;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.IdHelper;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.MapHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.cache.AdIdHelper;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * BaseAdLoader 广告loader父类
 */
public abstract class BaseAdLoader implements MaterialLoadCallback, AdLoadCallback, IBidding {
    /**
     * Log tag for the VOpenLog and VADLog warnings written by the bidding and dynamic-style code.
     */
    private static final String TAG = "a";
    /**
     * Used for the package name, ActivityTracker registration, WxApiManager, VafContext and screen
     * metrics. Only the package-name step in loadAd checks it for null.
     */
    protected Context context;
    /**
     * Every price check, win/loss notice and bidding report is delegated here. The constructor
     * creates one per loader.
     */
    protected BiddingHelper bidding;
    /**
     * Optional listener. notifyAdFailed and notifyAdSuccess do nothing while it is null.
     */
    protected ExtendCallback iExtendCallback;
    protected AdParams adParams;
    /**
     * Null until doGalbeTecLoad stores the first ad of a response. materialLoad, the prefetch
     * task, the dynamic-style code and notifyAdSuccess all read it.
     */
    protected AdInfo adItemData;

    /**
     * Set by loadAd. doGalbeTecLoad copies it into the ad's config, and it is sent with the
     * request and failure reports.
     */
    protected int renderType;

    /**
     * Set by loadAd and sent with the request, response, failure and link reports.
     */
    protected int materialType;

    /**
     * The shorter loadAd overloads pass -1. Ad type 5 with style 43 is the one case where loadAd
     * skips the exit-float preload.
     */
    protected int renderStyle;

    //1首次请求，2再次请求
    protected int requestType;
    //广告请求唯一标识，同一个广告位每次不一样
    protected String reqId;
    /**
     * Generated per loader unless setToken replaces it. It is sent with the zk download reports.
     */
    protected String token;
    //广告单元uuid
    protected String puuid;
    //动态组件样式
    protected Future<Object> styleFuture;
    /**
     * True only until the first reportRequest. That first request keeps the constructor's reqId
     * and gets requestType 1. Every later request gets a fresh reqId and requestType 2.
     */
    private volatile boolean isUnion = true;

    /**
     * -1 means not yet resolved. getOrientation caches the first value it computes here.
     */
    private int orientation = -1;
    //第三方埋点
    protected volatile boolean isThirdReport = false;

    /**
     * Read by reportFailed to decide whether a failure is reported. loadAd and the no-tags branch
     * of materialLoad set it to true.
     */
    private volatile boolean isNeedReport = true; //当前请求是否需要上报
    protected HashMap<Integer, String> testMap;

    /**
     * Sent with the request and with every report, so it must be set before loadAd to take effect.
     */
    protected int uiVersion = 1;
    /**
     * Stamped just before materialLoad. reportMaterialRequest measures the material stage from
     * this value.
     */
    protected long materialLoadStart;
    /**
     * Stamped in loadAd right before the request builder is filled.
     */
    protected long requestStartTime;
    protected long enableTime;
    /**
     * Returned by isBidding() and passed to the request, response and failure reports.
     */
    protected boolean isBidding = false;

    protected long adReadyTime;

    /**
     * Stored by sendWinNotification only when the helper's win-price check returns 2.
     */
    protected int biddingPrice;

    /**
     * Each loader starts with a freshly generated reqId and token and its own BiddingHelper. Only
     * the first request uses this reqId, because reportRequest regenerates it on later loads.
     */
    public BaseAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reqId = IdHelper.generateId();
        this.token = IdHelper.generateToken();
        this.testMap = MapHelper.createMap();
        this.bidding = new BiddingHelper();
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    protected boolean isBidding() {
        return isBidding;
    }

    /**
     * 设置广告请求ID
     */
    public void setReqId(String reqId) {
        // reportRequest keeps this value only for the first loadAd. Every later load replaces it
        // through refreshUuid.
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * For ad type 2 the value is read from an int preference, defaulting to 1. Other types use the
     * current screen orientation. For example, the first call on a type-2 loader with no stored
     * preference caches 1, and later calls return 1 without reading again. A computed value of -1
     * is not cached and is recomputed on each call.
     */
    protected int getOrientation() {
        if (orientation != -1) {
            return orientation;
        }
        if (getAdType() == 2) {
            orientation = PrefsManager.getPreferences().getInt(decrypt_string.decrypt(new int[]{41033,58,57,37,40,58,33,22,38,59,32,44,39,61,40,61,32,38,39,22,34,44,48}), 1);
        } else {
            orientation = ButtonInfoUtils.getScreenOrientation();
        }
        return orientation;
    }

    @Override
    public int getPrice() {
        // Price and price level come from the BiddingHelper after an ad has been attached in
        // doGalbeTecLoad.
        return bidding.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return bidding.getPriceLevel();
    }

    /**
     * Used in the request itself, to choose how orientation is resolved (type 2), to skip the
     * exit-float preload (type 5) and in the load-failure and link reports.
     */
    protected abstract int getAdType();

    protected boolean checkBidPrice(AdInfo info, int value) {
        // Delegates to BiddingHelper.checkPrice for the given ad and value.
        return bidding.checkPrice(info, value);
    }

    @Override
    public void sendWinNotification(int biddingPrice) {
        // The helper's result picks the branch. 2 records the winning price. 3 logs a warning and
        // calls callbackBidPriceError. Any other result is ignored.
        int ret = bidding.checkWinPrice(biddingPrice);
        if (ret == 2) {
            this.biddingPrice = biddingPrice;
        } else if (ret == 3) {
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{18693,76,107,115,100,105,108,97,37,115,100,105,112,96,37,99,106,119,37,117,100,119,100,104,96,113,96,119,37,34,117,119,108,102,96,34,43,37,70,112,119,119,96,107,113,37,108,118,37}) + biddingPrice
                    + decrypt_string.decrypt(new int[]{30061,67}));
            callbackBidPriceError();
        }
    }

    /**
     * Subclasses deliver the bid-price error to their own listener. It is called only from the ret
     * == 3 branch of sendWinNotification.
     */
    protected abstract void callbackBidPriceError();

    @Override
    public void sendLossNotification(int price, int reason, int i2, String message) {
        // Delegates loss handling to the BiddingHelper with the same four arguments.
        bidding.sendLossNotification(price, reason, i2, message);
    }

    protected final void reportBiddingResult(AdInfo adData, boolean isFill,
                                             int reason,
                                             int upload,
                                             int source, String message) {
        // Delegates to BiddingHelper.report. The method is final, so subclasses cannot bypass the
        // helper.
        bidding.report(adData, isFill, reason, upload, source, message);
    }

    @Override
    public void onSuccess(List<AdInfo> ads, long taskId) {
        // Only the first ad of the list is used. An empty list or a null first element becomes
        // error 40218 carrying the current reqId. taskId is passed on as renderStartTime and
        // becomes the MaterialTask timeout.
        if (ads.size() == 0 || ads.get(0) == null) {
            onFailed(new AdError(40218, decrypt_string.decrypt(new int[]{4480,97569,95881,86015,83402,126604,85882,105006,106055,89984,89754,82111,98381,105045}), reqId, null, null));
            return;
        }
        AdInfo ad = ads.get(0);
        // The response is reported as successful only when materialLoad accepted the ad and
        // started the material task.
        if (doGalbeTecLoad(ad, taskId)) {
            reportResponseSuccess(ads);
        }

    }

    /**
     * 上报解析json数据成功
     */
    protected void reportResponseSuccess(List<AdInfo> ads) {
        // Sends the parsed ads together with the current report type, orientation, request type,
        // UI version, material type and bidding flag.
        ReportUtil.reportAdRequestSuccess(ads, getReportAdType(), adParams.getSourceAppend(), getOrientation(), requestType, uiVersion, ReportConstants.Source.id.intValue(), materialType, isBidding());
    }

    @Override
    public void onFailed(AdError error) {
        // Only reports the error, and reportFailed drops it while isNeedReport is false.
        reportFailed(error);
    }


    /**
     * isNeedReport is cleared before calling onFailed. That makes reportFailed skip the generic
     * request-failure report, because the material failure was already reported just above. It
     * stays false until the next loadAd or the no-tags branch of materialLoad sets it back to true.
     */
    @Override
    public void onMaterialFailed(AdError error) {
        // Reports the material stage as failed (status 0), timed from materialLoadStart, then
        // sends the link report for the same ad.
        ReportUtil.reportMaterialRequest(getReportAdType(), adItemData, reqId, materialLoadStart, 0);
        reportLink(adItemData);
        isNeedReport = false;
        // The new error uses code 40214 but keeps the request id, token and show priority of the
        // incoming error.
        onFailed(new AdError(40214, decrypt_string.decrypt(new int[]{3038,83413,99491,87457,90004,95998,93326,86767,100091,128210,98345,90910,93243,95375,95490,93681,90104,100785,86691,128210,93681,90104,88745,93399,93785,83240,86150,88950,93341,105870}),
                error.getRequestId(), error.getToken(), error.getShowPriority()));
    }

    @Override
    public void onMaterialSuccess(AdInfo adData) {
        // Reports the material stage as succeeded (status 1) and then fires the one-time
        // third-party report.
        ReportUtil.reportMaterialRequest(getReportAdType(), adData, reqId, materialLoadStart, 1);
        thirdReport();
    }

    /**
     * The overloads fill defaults in a chain. loadAd() equals loadAd(1, 1, -1, true, null):
     * material type 1, render type 1, render style -1, cache allowed and no extras.
     */
    public void loadAd() {
        loadAd(1);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean positiveReq) {
        loadAd(materialType, renderType, renderStyle, positiveReq, null);
    }

    /**
     * Fields are set before anything else because doGalbeTecLoad, the request reports and the
     * material reports read renderType, materialType and renderStyle later. The request runs
     * asynchronously on TaskExecutor, and this loader is the listener, so the result arrives in
     * onSuccess or onFailed.
     */
    public void loadAd(int materialType, final int renderType, int renderStyle, boolean positiveReq, Map<String, String> reqExtra) {
        this.renderType = renderType;
        this.materialType = materialType;
        this.renderStyle = renderStyle;
        // Reset so that a failure of this request is reported even if a previous material failure
        // cleared the flag.
        isNeedReport = true;
        // isInitNeeded is read before touchUpdatePlugin is called on the host interface.
        boolean initPlugin = ButtonInfoUtils.isInitNeeded();
        HostInterface hostInterface = ButtonInfoUtils.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }
        // When init is needed, the activity tracker is registered on a background task, and only
        // if the application context is an Application.
        if (initPlugin) {
            TaskExecutor.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        ActivityTracker.getInstance().register((Application) context.getApplicationContext());
                    }
                }
            });
        }
        // Must run before the builder is filled, because for every request after the first it
        // replaces reqId, and the builder sends reqId.
        reportRequest(materialType, renderType);
        ReportUtil.reportApplist();
        // The exit-float preload runs for every combination except ad type 5 with render style 43.
        if (getAdType() != 5 || renderStyle != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }
        requestStartTime = System.currentTimeMillis();

        // positiveReq becomes the allow-cache flag, and the timeout comes from getFetchAdTimeout
        // (10000 ms by default). This loader is the listener, so the outcome returns through
        // onSuccess or onFailed.
        AdRequestBuilder builder = AdRequestBuilder.getInstance().setRequestId(reqId)
                .setAdType(getAdType()).setMaterialType(materialType)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? decrypt_string.decrypt(new int[]{30485}) : context.getPackageName())
                .setTimeout(getFetchAdTimeout()).setRenderStyle(renderStyle)
                .setSourceAppend(adParams.getSourceAppend())
                .setRenderType(renderType).setFlags(ButtonInfoUtils.getFlags()).setAllowCache(positiveReq)
                .setFloorPrice(adParams.getFloorPrice()).setWxAppId(adParams.getWxAppId())
                .setBrowserVersion(getBrowserVersion()).setExtras(reqExtra)
                .setUiVersion(uiVersion).setAdCount(adParams.getAdCount()).setListener(this);

        // The API-support flag is looked up and set only when a WxAppId is configured.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            builder.setWxApiSupported(getWXAppSupportAPI(adParams.getWxAppId()));
        }

        TaskExecutor.submit(builder);
    }

    protected long getFetchAdTimeout() {
        // 10 * 1000 gives a 10000 ms fetch timeout. Subclasses can override it for a different
        // limit.
        return 10 * 1000;
    }

    public void destroy() {

    }

    private boolean getWXAppSupportAPI(String appid) {
        return WxApiManager.getInstance(context).isSupportedApi(appid);
    }

    private void refreshUuid() {
        // Only the request id changes. token keeps the value from the constructor or setToken.
        reqId = IdHelper.generateId();
    }

    /**
     * Stores the ad, attaches it to bidding with the source append (a fallback string when
     * adParams is null), fills ids, and copies renderType and WxAppId into the ad. It returns
     * materialLoad's result. A false result also sends a load-failed report with network type, ad
     * style, an interaction flag and app name. DrawableUtil2 records the ad on both paths.
     */
    public boolean doGalbeTecLoad(AdInfo adInfo, long renderStartTime) {
        adItemData = adInfo;

        String defaultValue = decrypt_string.decrypt(new int[]{52552});
        String sourceAppend = adParams == null ? defaultValue : adParams.getSourceAppend();
        bidding.attach(adItemData, sourceAppend);

        AdIdHelper.fillIds(adInfo);

        // renderType
        adInfo.getConfig().setRenderType(renderType);

        // 微信AppId
        adInfo.setSourceTag(adParams.getWxAppId());

        // Stamped before materialLoad so the material reports measure from the point the task is
        // submitted.
        materialLoadStart = System.currentTimeMillis();
        boolean result = false;
        if (materialLoad(renderStartTime)) {
            result = true;
        } else {
            String net = ScreenUtil.getNetworkType();
            String creative = adInfo == null ? defaultValue : String.valueOf(adInfo.getAdStyle());
            // The interaction flag is "1" only when the template info has length 1, otherwise "0".
            // reportLink uses the same rule.
            String intraction = "0";
            if (adInfo != null) {
                AdTextInfo templateInfo = adInfo.getTemplateInfo();
                if (templateInfo != null && 1 == templateInfo.getLength()) {
                    intraction = "1";
                }
            }
            String rs = adInfo != null ? adInfo.getAppName() : defaultValue;
            AdReporter.reportLoadFailed(adParams.getPositionId(), net, creative, intraction, reqId, rs,
                    decrypt_string.decrypt(new int[]{17961,26,25,25,25,25,25,28}), String.valueOf(renderType),
                    String.valueOf(uiVersion), String.valueOf(getAdType()));
        }
        DrawableUtil2.recordAdInfo(adItemData);
        return result;
    }

    /**
     * Returns false without reporting when no ad is stored. The prefetch runs whenever an ad is
     * stored, even if the ad is then rejected. The MaterialTask is submitted only when the native
     * info has at least one tag, and its callbacks go to this loader.
     */
    protected boolean materialLoad(long renderStartTime) {
        if (adItemData == null) {
            return false;
        }
        downloadActiveView();
        AdDetailInfo adDetailInfo = adItemData.getNativeInfo();
        if (adDetailInfo != null && adDetailInfo.getTags() != null && adDetailInfo.getTags().size() > 0) {
            TaskExecutor.submit(MaterialTask.create().setAdInfo(adItemData).setTimeout(renderStartTime).setCallback(this));
            return true;
        }
        // Forces the following onFailed to report this failure even if an earlier material failure
        // on this loader cleared the flag.
        isNeedReport = true;
        // Error 40219 puts the ad's config key, landing URL and show order in the request-id,
        // token and priority slots. notifyAdSuccess uses the same mapping.
        onFailed(new AdError(40219, decrypt_string.decrypt(new int[]{19972,74405,76045,69755,72270,78628,76116,110856,69886,116138,122825,116177}), adItemData.getConfigKey(),
                adItemData.getLandingUrl(), adItemData.getShowOrder()));
        return false;
    }

    protected void notifyAdFailed(AdError adError) {
        // Copies request id, token, show priority, error code and message from the error into the
        // callback info, marked unsuccessful.
        if (iExtendCallback != null) {
            iExtendCallback.onResult(new CallbackInfoBuilder()
                    .setSource(ReportConstants.Source.id)
                    .setSuccess(false)
                    .setAdId(adError.getRequestId())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority())
                    .setErrorCode(adError.getErrorCode())
                    .setErrorMessage(adError.getErrorMsg())
            );
        }
    }

    public void setAdReadyTime(long enableTime) {
        // Writes the given time into the stored ad's interval. It does nothing when no ad is
        // loaded, and it does not touch the adReadyTime field.
        if (adItemData != null) {
            adItemData.setInterval(enableTime);
        }
    }

    protected void notifyAdSuccess() {
        // Stamps the current time on the ad before notifying. It reads adItemData without a null
        // check, so it must be called only after an ad has been stored.
        setAdReadyTime(System.currentTimeMillis());
        if (iExtendCallback != null) {
            iExtendCallback.onResult(new CallbackInfoBuilder()
                    .setSource(ReportConstants.Source.id)
                    .setSuccess(true)
                    .setAdId(adItemData.getAppName())
                    .setToken(adItemData.getLandingUrl())
                    .setShowPriority(adItemData.getShowOrder())
                    .setRequestId(adItemData.getConfigKey())
            );

        }
    }

    public void setExtendCallback(ExtendCallback iExtendCallback) {
        this.iExtendCallback = iExtendCallback;
    }

    /**
     * 界面物料第三方监测
     */
    protected void thirdReport() {
        // The report fires at most once per loader. Nothing in this class resets isThirdReport, so
        // later loads on the same loader skip it.
        if (isThirdReport) {
            return;
        }
        isThirdReport = true;
        ReportUtil.reportAdThirdPartyEvent(adItemData, RequestMethod.MaterialInfo.url, adParams.getSourceAppend(), null);
    }

    /**
     * 预下载按钮、zk及相关资源
     */
    protected void downloadActiveView() {
        // Runs every prefetch in one background task as blocking HTTP requests, one after another:
        // banner and splash buttons, interact primary and secondary buttons, the zk resource, the
        // deeplink, report URLs, action URLs, then the icon. Download errors are swallowed. A zk
        // resource that is already cached ends the task early at its return, so the later steps
        // are skipped for that ad.
        TaskExecutor.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adItemData != null) {
                    downloadActiveButton(adItemData.getBannerMaterial());
                    downloadActiveButton(adItemData.getSplashMaterial());
                }
                if (adItemData != null && adItemData.getInteractInfo() != null) {
                    AdInfo2 adInfo2 = adItemData.getInteractInfo();
                    downloadActiveButton(adInfo2.getPrimaryAd());
                    downloadActiveButton(adInfo2.getSecondaryAd());
                }
                if (adItemData != null) {
                    AdStatusInfo adStatusInfo = adItemData.getRewardInfo();
                    // The zk resource is handled only when reward info exists and is marked
                    // selected. Its label is used as the download URL.
                    if (adStatusInfo != null && adStatusInfo.selected) {
                        String url = adStatusInfo.getLabel();
                        String zkPathName = FileCacheManager.getInstance().getIndexedPath(url);
                        if (!TextUtils.isEmpty(zkPathName)) {
                            ThreadHelper.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // A cached zk resource is reported to the hook with an empty
                                    // ParsedResponse on a ThreadHelper thread.
                                    zkDownLoadSuccess(new ResponseCacheRequest.ParsedResponse());
                                }
                            });
                            return;
                        } else {//未下载zk zip
                            // Start time for the elapsed value in the zk download report.
                            final long zkdownloadTime = System.currentTimeMillis();
                            ResponseCacheRequest zkRequest = new ResponseCacheRequest(url,
                                    new RequestCallback<ResponseCacheRequest.ParsedResponse>() {
                                        @Override
                                        public void onResult(ResponseCacheRequest.ParsedResponse response) {
                                            // The hook runs first, then the report with the
                                            // response content length and the milliseconds since
                                            // zkdownloadTime.
                                            zkDownLoadSuccess(response);

                                            long time = System.currentTimeMillis() - zkdownloadTime;
                                            ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                                    token, response.contentLength, time, decrypt_string.decrypt(new int[]{49504,82}), 1);
                                        }
                                    });
                            HttpTask zkTask = new HttpTask(zkRequest);
                            try {
                                zkTask.doRequest();
                            } catch (AdException e) {
                                // The hook receives the exception on a ThreadHelper thread, and
                                // the report carries zero size, zero time and status 0.
                                final AdException exception = e;
                                ThreadHelper.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        zkDownLoadFailed(exception);
                                        ReportUtil.reportZkDownLoad(adItemData, getReportAdType(),
                                                token, 0, 0, decrypt_string.decrypt(new int[]{2348,30}), 0);
                                    }
                                });
                            }
                        }
                    }
                }
                // The deeplink is fetched only when the strategy's deeplink is enabled with a
                // non-empty URL and is not already in the cache.
                if (adItemData != null && adItemData.getStrategy() != null && adItemData.getStrategy().getDeepLink() != null && adItemData.getStrategy().getDeepLink().isEnabled()
                        && !TextUtils.isEmpty(adItemData.getStrategy().getDeepLink().getUrl())) {
                    String deeplink = adItemData.getStrategy().getDeepLink().getUrl();
                    if (!FileCacheManager.getInstance().hasSecondary(deeplink)) {
                        GetRequest request = new GetRequest(deeplink, null);
                        HttpTask task = new HttpTask(request);
                        try {
                            task.doRequest();
                        } catch (AdException e) {
                        }
                    }
                }
                // Report URLs and interact action names are prefetched the same way. Empty entries
                // and URLs already in the cache are skipped.
                if (adItemData != null) {
                    List<String> reportUrls = adItemData.getReportUrls();
                    if (reportUrls != null && reportUrls.size() > 0) {
                        for (String url : reportUrls) {
                            if (!TextUtils.isEmpty(url)) {
                                if (!FileCacheManager.getInstance().hasSecondary(url)) {
                                    GetRequest request = new GetRequest(url, null);
                                    HttpTask task = new HttpTask(request);
                                    try {
                                        task.doRequest();
                                    } catch (AdException e) {
                                    }
                                }
                            }
                        }
                    }
                    if (adItemData.getInteractInfo() != null) {
                        List<String> actionUrls = adItemData.getInteractInfo().getActionNames();
                        if (actionUrls != null && actionUrls.size() > 0) {
                            for (String url : actionUrls) {
                                if (!TextUtils.isEmpty(url)) {
                                    if (!FileCacheManager.getInstance().hasSecondary(url)) {
                                        GetRequest request = new GetRequest(url, null);
                                        HttpTask task = new HttpTask(request);
                                        try {
                                            task.doRequest();
                                        } catch (AdException e) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (adItemData == null) { //下载按钮下载
                    return;
                }
                // The icon material is fetched only when DownloadManager decides this ad needs a
                // download button.
                if (DownloadManager.getInstance().needsDownloadButton(adItemData)) {
                    AdBaseInfo iconMaterial = adItemData.getIconMaterial();
                    downloadActiveButton(iconMaterial);
                }
            }
        });
    }

    /**
     * Empty hooks for subclasses. They are called from the prefetch callbacks, on a ThreadHelper
     * thread or the HTTP callback thread, never on the caller's thread.
     */
    protected void zkDownLoadSuccess(ResponseCacheRequest.ParsedResponse response) {
    }

    protected void zkDownLoadFailed(AdException ad) {
    }

    /**
     * Ignores null material. It fetches the title, used as a URL, only when the material reports
     * ready and the URL is not yet in the cache. Request errors are ignored.
     */
    private void downloadActiveButton(AdBaseInfo materialButt) {
        if (materialButt != null) {
            boolean judgeZip = materialButt.isReady();
            if (judgeZip) {
                if (!FileCacheManager.getInstance().hasSecondary(materialButt.getTitle())) {
                    String imagePath = materialButt.getTitle();
                    GetRequest request = new GetRequest(imagePath, null);
                    HttpTask task = new HttpTask(request);
                    try {
                        task.doRequest();
                    } catch (AdException e) {
                    }
                }
            }
        }
    }

    private int getBrowserVersion() {
        // Returns the installed version code of the package whose name comes from decrypt_string.
        // It is sent with each ad request.
        return ButtonInfoUtils.getVersionCode(context, decrypt_string.decrypt(new int[]{29509,38,42,40,107,51,44,51,42,107,39,55,42,50,54,32,55}));
    }

    private DynamicCondition getDynamicCondition() {
        // Carries the current ad and, when interact info exists, its tag ids. The VafContext uses
        // it while building the dynamic view.
        DynamicCondition condition = new DynamicCondition();
        condition.setAdInfo(adItemData);
        if (adItemData != null) {
            AdInfo2 adInfo2 = adItemData.getInteractInfo();
            if (adInfo2 != null) {
                condition.setTagIds(adInfo2.getTagIds());
            }
        }
        return condition;
    }


    /**
     * Expects adItemData to be set. It returns null when there is no interact info or no future.
     * It waits for the style future for at most the smaller of the interact duration and the time
     * left in the overall budget. For example, timeout 3000, 1000 ms elapsed and duration 5000
     * give a 2000 ms wait, while duration 500 waits 500. With duration 0 or less there is no wait.
     */
    protected AdContext waitDynamicInfo(boolean enable, Future future, long timeout, final long startTime) {
        AdInfo2 info2 = adItemData.getInteractInfo();
        if (info2 == null || future == null) {
            return null;
        }
        AdContext adContext = null;
        // Mode 1 is chosen for orientation 1, and mode 2 for any other orientation.
        if (getOrientation() == 1) {
            info2.setMode(1);
        } else {
            info2.setMode(2);
        }

        long duration = info2.getDuration();
        String reason = decrypt_string.decrypt(new int[]{60989});
        if (duration > 0) {
            long delta = timeout - (System.currentTimeMillis() - startTime);
            try {
                if (delta > duration) {
                    future.get(duration, TimeUnit.MILLISECONDS);
                } else {
                    future.get(delta, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 1, reason);
                VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{26054,177,167,175,178,130,191,168,167,171,175,165,143,168,160,169,247,252,252}) + e.getMessage());
            } catch (Throwable e) {
                String msg = e.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > 108) {
                        msg = msg.substring(0, 108);
                    }
                } else {
                    msg = reason;
                }
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 2, msg);
                VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{26531,212,194,202,215,231,218,205,194,206,202,192,234,205,197,204,145,153,153}) + e.getMessage());
            }
        }

        String zipUrl = info2.getActiveUrl();
        String deeplink = info2.getActiveDeepLink();
        String filePath = FileCacheManager.getInstance().getTertiaryPath(context, zipUrl);
        // The view is built only when the cache holds a file for the active URL and the active
        // deeplink, used as the template name, is non-empty.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(deeplink)) {
            ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 1, -1, reason);
            adContext = getDynamicInfo(enable, filePath, deeplink);
        }

        // The exposed flag follows the outcome: false when no context was built, true and a
        // style-load success report otherwise.
        if (adContext == null) {
            info2.setExposed(false);
        } else {
            info2.setExposed(true);
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 1, 1, reason);
        }
        return adContext;
    }

    /**
     * Default scale 1. It is passed to getContainer and stored on the returned AdContext.
     */
    protected float styleScaleRatio() {
        return 1;
    }

    /**
     * Report type string that every ReportUtil call in this class sends.
     */
    protected abstract String getReportAdType();


    /**
     * Builds a dynamic view from the bin file at zip, using the template named by name. It creates
     * a VafContext with an image adapter and registers builders 8001 to 8007, with 8005 only when
     * enable is true. The view is then filled with the interact info's button text parsed as JSON.
     * Any rejection is reported and returns null: no view, an empty ViewGroup, missing raw JSON or
     * button text, or an image that could not be found locally.
     */
    private com.vivo.mobilead.model.AdContext getDynamicInfo(final boolean enable, final String zip, final String name) {
        String errReason = decrypt_string.decrypt(new int[]{15545});
        try {
            final VafContext vafContext = new VafContext(context);
            vafContext.setDynamicCondition(getDynamicCondition());

            // Set to true when any image is missing from the cache during checkExist or a preload.
            // It is checked after setVData, so a style needing such an image is rejected.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter = new ImageLoader.DefaultImageLoaderAdapter() {

                // Bridges ImageLoader2 results to the listener without posting to ThreadManager,
                // so the listener runs on whatever thread ImageLoader2 calls back on.
                void loadImage(String url, final ImageLoader.Listener listener) {
                    ImageLoader2.getInstance().load(url, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            super.onBitmapLoaded(url, bitmap);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bitmap);
                            }

                        }

                        @Override
                        public void onBytesLoaded(String url, byte[] bytes, File file) {
                            super.onBytesLoaded(url, bytes, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bytes, file);
                            }
                        }

                        @Override
                        public void onLoadFailed(VivoAdError error) {
                            super.onLoadFailed(error);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }
                    });
                }

                @Override
                public boolean checkExist(String src, ViewBase view) {
                    // An empty source is reported as missing without setting the flag. Sources
                    // lacking the fixed prefix count as present only if the cache knows their
                    // image size, otherwise the flag is set. Prefixed sources are always treated
                    // as present.
                    if (TextUtils.isEmpty(src)) {
                        return false;
                    }
                    if (!src.startsWith(decrypt_string.decrypt(new int[]{54736,144,177,163,163,181,164,163,255}))) {
                        if (FileCacheManager.getInstance().getImageSize(src) == null) {
                            atomicBoolean.set(true);
                            return false;
                        }
                    }


                    return true;
                }

                @Override
                public void getBitmap(boolean preload, final String src, final ViewBase view, int maxWidth,
                                      int maxHeight, final ImageLoader.Listener listener) {

                    if (TextUtils.isEmpty(src)) {
                        return;
                    }
                    // Prefixed sources are loaded as a drawable from the text after the first 8
                    // characters. Success and failure are both posted through ThreadManager.
                    if (src.startsWith(decrypt_string.decrypt(new int[]{58142,94,127,109,109,123,106,109,49}))) {
                        try {
                            final Drawable drawable = DrawableUtil.loadDrawable(context, src.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            VADLog.w(TAG, decrypt_string.decrypt(new int[]{8758}) + e.getMessage());
                            if (listener != null) {
                                ThreadManager.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    try {
                        boolean isLoadSuc = false;
                        boolean isBinAssets = false;
                        if (!TextUtils.isEmpty(src)) {
                            String binSuffix = decrypt_string.decrypt(new int[]{26859,197,140,130,141});
                            // Sources with the bin suffix count as loaded when either the cached
                            // bytes or the lottie file exist, and both are passed to the listener.
                            if (src.endsWith(binSuffix)) {
                                isBinAssets = true;
                            }
                        }
                        if (isBinAssets) {
                            final byte[] bytes = FileCacheManager.getInstance().readBytes(src);
                            final File file = FileCacheManager.getInstance().getLottieFile(src);
                            if (bytes != null || file != null) {
                                if (listener != null) {
                                    ThreadManager.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes, file);
                                        }
                                    });
                                }
                                isLoadSuc = true;
                            }
                        } else {
                            int inSampleSize = 1;
                            // A sample size is computed only when both limits are positive,
                            // otherwise the full-size bitmap is decoded. The view's auto
                            // dimensions take the decoded bitmap's width and height.
                            if (maxWidth > 0 && maxHeight > 0) {
                                inSampleSize = FileCacheManager.getInstance().getSampleSize(src, maxWidth,
                                        maxHeight);
                            }
                            final Bitmap bitmap = FileCacheManager.getInstance().decodeBitmap(src, inSampleSize);
                            if (bitmap != null) {
                                view.setAutoDimX(bitmap.getWidth());
                                view.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                                isLoadSuc = true;

                            }
                        }
                        if (!isLoadSuc) {
                            String url = src;
                            // During a preload a cache miss sets the missing flag and reports
                            // failure. Outside a preload the image is fetched through loadImage
                            // instead.
                            if (preload) {
                                atomicBoolean.set(true);

                                if (listener != null) {
                                    ThreadManager.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                loadImage(url, listener);
                            }
                        }
                    } catch (Exception e) {
                        // An exception takes the same preload/network split as a cache miss and is
                        // then logged.
                        if (preload) {
                            atomicBoolean.set(true);
                            if (listener != null) {
                                ThreadManager.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadImage(src, listener);
                        }
                        VADLog.w(TAG, decrypt_string.decrypt(new int[]{8758}) + e.getMessage());
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase view, float scale, int radius,
                                          final ImageLoader.Listener listener) {
                    // The blur factor passed is 1 / scale, so scale 0.5 becomes 2. With scale 0
                    // nothing is blurred and the listener is never called.
                    if (scale != 0.0f) {
                        BitmapUtil.blur(bitmap, 1 / scale, radius, new BitmapUtil.BlurCallback() {
                            @Override
                            public void onBlurSuccess(Bitmap result) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(result);
                                }
                            }

                            @Override
                            public void onBlurFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }
            };
            vafContext.setImageLoaderAdapter(imageLoaderAdapter);
            final ViewManager viewManager = vafContext.getViewManager();
            int screenWidth = getScreenWidth();
            // The manager is sized to the screen width and the UED reference width from
            // getUedScreen.
            viewManager.init(context, screenWidth);
            int uedScreen = getUedScreen();
            viewManager.setUedScreen(uedScreen);
            viewManager.getViewFactory().registerBuilder(8001, new AdImageView.AdImageViewBuilder());
            viewManager.getViewFactory().registerBuilder(8002, new ToggleImageView.ToggleImageViewBuilder());
            viewManager.getViewFactory().registerBuilder(8003, new RatingView.RatingViewBuilder());
            viewManager.getViewFactory().registerBuilder(8004, new ProgressView.ProgressViewBuilder());
            // The component builder 8005 is registered only when enable is true.
            if (enable) {
                viewManager.getViewFactory().registerBuilder(8005, new AdComponentView.AdComponentViewBuilder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new AdVideoView.AdVideoViewBuilder());
            viewManager.getViewFactory().registerBuilder(8007, new AdItemView.AdItemViewBuilder());
            // The bin file is loaded synchronously before getContainer, so the template named by
            // name is available when the view is built.
            viewManager.loadBinFileSync(zip);
            float scale = styleScaleRatio();

            View view = null;
            // With enable, the container is built on a ThreadHelper thread while this thread
            // blocks on the latch. The finally block counts down even if getContainer throws, so
            // the wait always ends. An interrupted await is ignored, and the view then stays null.
            if (enable) {
                final AtomicReference<View> reference = new AtomicReference<>();
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                ThreadHelper.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View realView = vafContext.getContainerService().getContainer(name, true, scale);
                            reference.set(realView);
                        } finally {
                            countDownLatch.countDown();
                        }

                    }
                });
                try {
                    countDownLatch.await();
                } catch (Exception e) {
                }
                view = reference.get();
            } else {
                // 构建失败时按view为空处理
                try {
                    // Any Throwable from getContainer leaves view null, which is handled as a
                    // failed build below.
                    view = vafContext.getContainerService().getContainer(name, true, scale);
                } catch (Throwable e) {
                }
            }

            // Null view is reported as status 0, type 1, with the default reason.
            if (view == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, errReason);
                return null;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                if (group.getChildCount() == 0) {
                    ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1,
                            decrypt_string.decrypt(new int[]{46115,85,74,70,84,119,90,83,70,3,70,81,81,76,81}));
                    return null;
                }
            }

            AdInfo2 adInfo2 = adItemData.getInteractInfo();
            if (adInfo2 == null || adInfo2.getRawJson() == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1,
                        decrypt_string.decrypt(new int[]{30958,157,154,151,130,139,170,143,154,143,206,128,155,130,130}));
                return null;
            }
            String js = adInfo2.getButtonText();
            if (TextUtils.isEmpty(js)) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1,
                        decrypt_string.decrypt(new int[]{32459,175,178,165,170,166,162,168,136,164,165,173,162,172,157,170,167,190,174,235,174,166,187,191,178}));
                return null;
            }

            // Invalid JSON in the button text throws here. The Throwable handler then reports it
            // as type 4.
            JSONObject rawJson = new JSONObject(js);
            ((IContainer) view).getVirtualView().setVData(rawJson);
            // The flag is read after setVData, because the missing-image checks run while the view
            // is filled.
            if (atomicBoolean.get()) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 3,
                        decrypt_string.decrypt(new int[]{13780,179,177,160,157,185,181,179,177,244,186,161,184,184}));
                return null;
            }
            // The container's computed width, height and margins are copied into FrameLayout
            // params for the parent that hosts the view.
            Layout.Params params = ((IContainer) view).getVirtualView().getComLayoutParams();
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(params.mLayoutWidth, params.mLayoutHeight);
            fParams.leftMargin = params.mLayoutMarginLeft;
            fParams.topMargin = params.mLayoutMarginTop;
            fParams.rightMargin = params.mLayoutMarginRight;
            fParams.bottomMargin = params.mLayoutMarginBottom;
            view.setLayoutParams(fParams);
            com.vivo.mobilead.model.AdContext adContext = new com.vivo.mobilead.model.AdContext(vafContext, view);
            adContext.setStyleScale(scale);
            return adContext;
        } catch (ELIllegalArgumentException e) {
            String reason = e.getMessage();
            if (!TextUtils.isEmpty(reason)) {
                if (reason.length() > 108) {
                    reason = reason.substring(0, 108);
                }
            } else {
                reason = errReason;
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 2, reason);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{5185,38,36,53,5,56,47,32,44,40,34,8,47,39,46,112,108,108,127}) + e.getMessage());
            return null;
        } catch (Throwable e) {
            String reason = e.getMessage();
            if (!TextUtils.isEmpty(reason)) {
                if (reason.length() > 108) {
                    reason = reason.substring(0, 108);
                }
            } else {
                reason = errReason;
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 4, reason);
            VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{10350,9,11,26,42,23,0,15,3,7,13,39,0,8,1,92,67,67,80}) + e.getMessage());
            return null;
        }
    }

    protected int getUedScreen() {
        // Full-screen devices use 2160 as the UED reference width, and other devices use 1080.
        if (ScreenUtil.isFullScreen(context)) {
            return 2160;
        } else {
            return 1080;
        }
    }

    protected int getScreenWidth() {
        // Screen width in pixels from ScreenUtil, passed to ViewManager.init.
        return ScreenUtil.getScreenWidth(context);
    }

    private void reportFailed(AdError adError) {
        // Drops the report while isNeedReport is false. onMaterialFailed clears it so a failure
        // already reported at the material stage is not reported twice.
        if (!isNeedReport) {
            return;
        }
        ReportUtil.reportAdRequestFailed(adError, adParams.getPositionId(), adParams.getSourceAppend(), getReportAdType(), getOrientation(), requestType, uiVersion, renderType, ReportConstants.Source.id, materialType, isBidding());
    }


    private void reportRequest(int materialType, int renderType) {
        // The first call on a loader keeps the existing reqId and sets requestType 1. Each later
        // call regenerates reqId and sets requestType 2 before reporting.
        if (isUnion) {
            isUnion = false;
            requestType = 1;
        } else {
            refreshUuid();
            requestType = 2;
        }
        ReportUtil.reportAdRequest(getReportAdType(), reqId, adParams.getPositionId(), adParams.getSourceAppend(),
                getOrientation(), materialType, requestType, uiVersion, renderType, renderStyle,
                adParams.getFloorPrice(), ReportConstants.Source.id.intValue(), isBidding());
    }

    private void reportLink(AdInfo adData) {
        // Every field falls back to one default string when the ad or adParams is null. The
        // interaction flag follows the same template-length rule as doGalbeTecLoad.
        String defaultValue = decrypt_string.decrypt(new int[]{56762});
        String creative = adData == null ? defaultValue : String.valueOf(adData.getAdStyle());
        String rs = adData == null ? defaultValue : adData.getAppName();
        String linkUrl = adData == null ? defaultValue : adData.getLandingUrl();
        String net = ScreenUtil.getNetworkType();
        String posId = adParams != null ? adParams.getPositionId() : defaultValue;
        String intraction = "0";
        AdTextInfo templateInfo = adData == null ? null : adData.getTemplateInfo();
        if (templateInfo != null && 1 == templateInfo.getLength()) {
            intraction = "1";
        }
        AdReporter.reportLink(linkUrl, posId, net, creative, intraction, reqId, String.valueOf(materialType), rs,
                decrypt_string.decrypt(new int[]{22416,163,160,160,161,160,160,160}), String.valueOf(renderType),
                String.valueOf(uiVersion), String.valueOf(getAdType()));
    }
}
