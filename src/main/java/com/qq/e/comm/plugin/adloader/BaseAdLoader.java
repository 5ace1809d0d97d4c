/*
 * Runs one ad-loading round for a single placement and turns its callbacks into reports and bid
 * results. The constructor looks up the slot config through RemoteConfigManager and reads two
 * stored settings: a list of ad types and a min/max range used to scale prices. startLoad builds a
 * WaterfallLoader or SimpleLoader with this object as its LoadListener; the page loader calls
 * loadAd, which delegates to the subclass's createAd. Subclasses report outcomes through
 * reportLoadSuccess, reportAdPrice and onAdEvent, and handleBidResult ends the round. The
 * startTimes map is shared across these steps, so reportLoadSuccess must run for an ad before
 * reportAdPrice or onAdEvent runs for it.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.identity.provider.OaidProvider;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.mediation.MediationAd;
import com.qq.e.comm.plugin.pageloader.AbstractPageLoader;
import com.qq.e.comm.plugin.pageloader.LoadListener;
import com.qq.e.comm.plugin.pageloader.SimpleLoader;
import com.qq.e.comm.plugin.pageloader.WaterfallLoader;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdResult;
import com.qq.e.comm.plugin.e0.config.AdSpace;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.TuringDidManager;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description: 广告加载器基类
 */
public abstract class BaseAdLoader<T> implements LoadListener<T> {

    /**
     * Slot config found for posId, or null when none matches; startLoad does nothing while it is
     * null, so methods reached only through a started round read it without a check.
     */
    private final AdSpace adSlot;
    private final RemoteConfigManager adManager;
    private final String posId;
    private final Random random;
    private final List<Integer> configuredTypes = new ArrayList<>();
    protected Context context;
    protected Context appContext;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private String requestId;
    /**
     * Set by startLoad and cleared by handleBidResult. While it is true, another startLoad call
     * only logs a warning.
     */
    private boolean started;
    /**
     * Set when the round starts. It is the base for the show-duration report in reportAdLoaded and
     * for the timeout report in reportLoadFailure.
     */
    private long requestStartTime;
    /**
     * Per-mille bounds for scaleTimeout. The defaults are 900 and 990, and loadConfig may replace
     * them with values where min < max and both are at most 1000.
     */
    private int randomMin = 900;
    private int randomMax = 990;
    /**
     * Winning item recorded by handleBidResult; getECPMLevel derives its answer from it.
     */
    private AdItem currentAd;
    /**
     * Upgrade item passed to handleBidResult. formatEcpmLevel prefers its flags when the winner's
     * type is in configuredTypes.
     */
    private AdItem fallbackAd;
    /**
     * Page loader of the current round; null before the first start and right after resetState.
     */
    private AbstractPageLoader<T> adLoader;
    /**
     * Keyed by ad hashCode and filled by reportLoadSuccess. reportAdPrice and onAdEvent subtract
     * the stored value from the current time, and handleBidResult clears the map.
     */
    private Map<Integer, Long> startTimes = new HashMap<Integer, Long>();


    /**
     * Both stored settings are loaded before the slot check, so a loader without a slot still
     * holds valid defaults. A missing slot is reported with code 70002 and logged, and the object
     * is still built.
     */
    public BaseAdLoader(Context context, String posId) {
        adManager = RemoteConfigManager.getInstance(context);
        adSlot = adManager.findConfigItem(posId);
        this.appContext = context.getApplicationContext();
        this.context = context;
        this.posId = posId;

        this.random = new Random();
        loadConfiguredTypes();
        loadConfig();

        if (adSlot == null) {
            ReportManager.report(70002, new ReportParams().setPosId(posId));
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{22865, 28, 2, 21, 26, 113, 19, 48, 34, 52, 28, 52,
                    53, 56, 48, 37, 62, 35, 113}),
                    decrypt_string.decrypt(new int[]{12511, 146, 186, 187, 182, 190, 171, 176, 173, 255, 187, 176, 255,
                    177, 176, 171, 255, 184, 186, 171, 255, 179, 190, 166, 186, 173, 255, 188, 176, 177, 185, 182, 184}));
        }
    }

    @Override
    public T loadAd(AdItem item) {
        // The page loader calls this once per candidate item; the subclass creates the platform
        // ad.
        T ad = this.createAd(item);
        SdkLogger.log(decrypt_string.decrypt(new int[]{49530, 55, 41, 62, 49, 90, 56, 27, 9, 31, 55, 31, 30, 19, 27,
                14, 21, 8, 90, 21, 20, 57, 8, 31, 27, 14, 31, 59, 30, 27, 10, 14, 31, 8, 90}), new Object[0]);
        // On plugin version 450 or later, the ad is bound to its item as an IBaseAd so that
        // notifyWinLoss can later send it win or loss notices. A failed cast is logged and the ad
        // is still returned.
        if (isVersionAtLeast450()) {
            try {
                item.setAdRef((IBaseAd) ad);
            } catch (Exception e) {
                SdkLogger.log(
                    decrypt_string.decrypt(new int[]{43763, 190, 160, 183, 184, 211, 177, 146, 128, 150, 190, 150,
                    151, 154, 146, 135, 156, 129, 211, 156, 157, 176, 129, 150, 146, 135, 150, 178, 151, 146, 131,
                    135, 150, 129, 201, 211, 150, 129, 129, 156, 129, 211}) + e.toString(), new Object[0]);
            }
        }
        return ad;
    }

    /**
     * No-op bidding hooks that subclasses may override; this class never calls them itself.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String extInfo) {
    }

    public void sendLossNotification(Map<String, Object> extInfo) {
    }

    public void sendWinNotification(Map<String, Object> extInfo) {
    }

    public void setBidECPM(int ecpm) {
    }

    /**
     * LoadListener callbacks are forwarded unchanged to the subclass hooks onWin and onLoss.
     */
    @Override
    public void notifyWin(T ad, int event) {
        this.onWin(ad, event);
    }

    @Override
    public void notifyLoss(T ad, int reason, String message) {
        this.onLoss(ad, reason, message);
    }

    /**
     * Does nothing for a null ad. Otherwise it records AdEventTracker.reportClick under the ad's
     * hashCode and reports the event with the ad's simple class name attached.
     */
    protected void reportAdShown(T ad, int event) {
        if (ad != null) {
            AdEventTracker.reportClick(ad.hashCode());
            Map<String, Object> map = new HashMap<String, Object>();
            String adClassName = ad.getClass().getSimpleName();
            map.put(decrypt_string.decrypt(new int[]{7620, 165, 160, 165, 180, 176, 161, 182}), adClassName);
            this.reportWithParams(event, map);
        }
    }

    /**
     * Needs a started round because it reads adLoader. The show duration runs from the round
     * start: started at 10000 ms and loaded at 10750 ms gives 750.
     */
    protected void reportAdLoaded(T ad, int event) {
        if (ad != null) {
            adLoader.reportStat(true);
            AdEventTracker.reportShowDuration(ad.hashCode(),
                System.currentTimeMillis() - requestStartTime);
            Map<String, Object> map = new HashMap<String, Object>();
            String adClassName = ad.getClass().getSimpleName();
            map.put(decrypt_string.decrypt(new int[]{753, 144, 149, 144, 129, 133, 148, 131}), adClassName);
            this.reportWithParams(event, map);
        }
    }

    /**
     * Same pattern as the other per-ad reports, using AdEventTracker.reportShow keyed by hashCode.
     */
    protected void reportAdClosed(T ad, int event) {
        if (ad != null) {
            AdEventTracker.reportShow(ad.hashCode());
            Map<String, Object> map = new HashMap<String, Object>();
            String adClassName = ad.getClass().getSimpleName();
            map.put(decrypt_string.decrypt(new int[]{16910, 111, 106, 111, 126, 122, 107, 124}), adClassName);
            this.reportWithParams(event, map);
        }
    }

    /**
     * Same pattern, using AdEventTracker.reportFail keyed by hashCode.
     */
    protected void reportAdClicked(T ad, int event) {
        if (ad != null) {
            AdEventTracker.reportFail(ad.hashCode());
            Map<String, Object> map = new HashMap<String, Object>();
            String adClassName = ad.getClass().getSimpleName();
            map.put(decrypt_string.decrypt(new int[]{13909, 52, 49, 52, 37, 33, 48, 39}), adClassName);
            this.reportWithParams(event, map);
        }
    }

    /**
     * A null item still sends the event, carrying only the interval that reportWithParams adds.
     */
    protected void reportAdInfo(int event, AdItem item) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (item != null) {
            String title = item.getTitle();
            map.put(decrypt_string.decrypt(new int[]{23941, 230, 234, 235, 227, 236, 226, 218, 235, 228, 232, 224}),
                    title);
            String videoUrl = item.getVideoUrl();
            map.put(decrypt_string.decrypt(new int[]{28781, 14, 2, 3, 11, 4, 10, 50, 14, 1, 12, 30, 30, 50, 3, 12, 0,
                    8}), videoUrl);
            String clickUrl = item.getClickUrl();
            map.put(decrypt_string.decrypt(new int[]{39470, 71, 74, 75, 64, 90, 71, 90, 87}), clickUrl);
        }
        this.reportWithParams(event, map);
    }

    /**
     * Sends the page loader a status-3 result with the resolved price and ad id.
     */
    protected void reportAdPrice(T ad) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{17893, 168, 182, 161, 174, 197, 167, 132, 150, 128, 168, 128,
                129, 140, 132, 145, 138, 151, 197, 138, 139, 164, 129, 132, 149, 145, 128, 151, 169, 138, 132, 129,
                182, 144, 134, 134, 128, 150, 150, 223, 197}) + ad, new Object[0]);
        AdResult<T> result = new AdResult<>();
        result.setAd(ad);
        result.setStatus(3);
        int price = resolvePrice(ad);
        result.setPrice(price);
        String adId = this.getAdId(ad);
        result.setAdId(adId);
        // Needs an entry from reportLoadSuccess for this ad's hashCode; without one, the lookup
        // yields null and the subtraction cannot unbox it. If the stored value is 5000 and the
        // time is now 5320, the cost is 320, narrowed to int.
        long duration = System.currentTimeMillis() - this.startTimes.get(ad.hashCode());
        result.setCostTime(Integer.valueOf((int) duration));
        this.adLoader.bindRequest(result);
    }

    /**
     * 记录广告加载时间戳并上报事件
     *
     * @param event    上报事件常量
     * @param duration 加载时间戳
     */
    protected void reportLoadSuccess(AdType adType, int event, long duration, T ad) {
        // A later call for an ad with the same hashCode overwrites the earlier value.
        this.startTimes.put(ad.hashCode(), duration);
        ReportSender.reportDuration(event, duration, new ReportParams().setAdType(adType).setPosId(this.posId));
    }

    protected void reportLoadFailure(AdType adType) {
        // The timeout report is measured from the round start, not from when this ad was
        // requested.
        ReportSender.reportTimeout(this.requestStartTime, (new ReportParams()).setAdType(adType).setPosId(this.posId));
    }

    /**
     * Returns null before any win. A secondary winner goes through formatEcpmLevel; any other
     * winner returns its flags as text.
     */
    public String getECPMLevel() {
        if (this.currentAd == null) {
            return null;
        } else if (this.currentAd.isSecondary()) {
            return this.formatEcpmLevel();
        } else {
            return String.valueOf(this.currentAd.getFlags());
        }
    }

    protected String getRequestId() {
        return this.requestId;
    }

    @Override
    public void handleBidResult(T mainWinAd, AdItem mainWinItem, List<AdItem> reportItems, AdItem upgradeAd) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{42096, 61, 35, 52, 59, 80, 50, 17, 3, 21, 61, 21, 20, 25, 17,
                4, 31, 2, 80, 22, 25, 30, 25, 3, 24, 60, 31, 17, 20, 80, 17, 20, 17, 0, 4, 21, 2, 74, 80}) + mainWinAd
                + decrypt_string.decrypt(new int[]{38117, 201, 197, 134, 138, 139, 131, 140, 130, 223, 197})
                + mainWinItem
                + decrypt_string.decrypt(new int[]{25808, 252, 240, 182, 185, 162, 163, 164, 156, 191, 163, 181, 147,
                191, 190, 182, 185, 183, 234, 240}) + upgradeAd, new Object[0]);
        // This fresh hashed id goes only to the trackers. The requestId field is set to the
        // winner's title instead.
        String requestId = this.generateRequestId();
        if (mainWinItem != null) {
            this.requestId = mainWinItem.getTitle();
            mainWinItem.setLoaded(true);
            // The winner's max price, scaled down by a random per-mille factor, is stored as its
            // min price. For example, max 1000 with factor 950 gives 950.
            int ecpm = this.scaleTimeout(mainWinItem.getMaxPrice());
            mainWinItem.setMinPrice(ecpm);
            this.currentAd = mainWinItem;
            AdEventTracker.storePendingEvent(mainWinAd, mainWinItem, requestId, this.adSlot.getCloseDelay());
        }

        // The upgrade is paired with the winner's click URL only when there is a winner, but it is
        // kept as fallbackAd either way.
        if (upgradeAd != null) {
            if (mainWinItem != null) {
                AdEventTracker.putPendingPair(mainWinItem.getClickUrl(), upgradeAd.getSourceKey(), upgradeAd.getClickUrl());
            }

            this.fallbackAd = upgradeAd;
        }

        // reportItems must not be null here, because sendReport calls addAll on it. The batch
        // report comes before the winner is released and before win/loss notices go out.
        this.sendReport(requestId, reportItems);
        this.release(mainWinAd);
        this.notifyWinLoss(reportItems);
        // Ends the round so startLoad can begin a new one. Clearing startTimes means any later
        // price or event report for this round finds no entry.
        this.started = false;
        this.startTimes.clear();
    }

    /**
     * Sends the page loader a status-1 failure result with price -1 and no ad id.
     */
    protected void onAdEvent(T ad, ADEvent event) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{28262, 43, 53, 34, 45, 70, 36, 7, 21, 3, 43, 3, 2, 15, 7, 18,
                9, 20, 70, 9, 8, 39, 2, 7, 22, 18, 3, 20, 42, 9, 7, 2, 32, 7, 15, 10, 3, 2, 92, 70}) + ad,
                new Object[0]);
        String adUrl;
        Integer errorCode;
        // The ad's string form decides where the parameters come from. On a match, the code is
        // parameter 0 and the message is a fixed string; otherwise the code is parameter 1 and the
        // message is parameter 2.
        if (StringUtil.matches(ad.toString())) {
            errorCode = event.getParam(0, Integer.class);
            adUrl = decrypt_string.decrypt(new int[]{3397, 43, 42, 26, 55, 32, 36, 54, 42, 43});
        } else {
            errorCode = event.getParam(1, Integer.class);
            adUrl = event.getParam(2, String.class);
        }

        AdResult<T> result = new AdResult<>();
        result.setAd(ad);
        result.setStatus(1);
        result.setPrice(-1);
        result.setAdId((String) null);
        // Like reportAdPrice, this needs a startTimes entry for this ad.
        long duration = System.currentTimeMillis() - this.startTimes.get(ad.hashCode());
        result.setCostTime(Integer.valueOf((int) duration));
        result.setErrorCode(errorCode);
        result.setMessage(adUrl);
        this.adLoader.bindRequest(result);
    }

    /**
     * Subclass factory for the platform ad; loadAd calls it for each item.
     */
    protected abstract T createAd(AdItem adData);

    /**
     * handleBidResult calls this with the winning ad, which may be null, after the batch report.
     */
    protected abstract void release(T ad);

    protected abstract void onWin(T ad, int event);

    protected abstract void onLoss(T ad, int event, String adUrl);

    protected abstract String getAdId(T ad);

    /**
     * Used by resolvePrice only for ads that are not MediationAd instances.
     */
    protected abstract int calculatePrice(T ad);

    /**
     * Acts only on plugin version 450 or later, and only on secondary items that hold an ad
     * reference. Loaded items get a win notice at their max price followed by setBidECPM(-1); the
     * rest get a loss notice with -1 codes.
     */
    private void notifyWinLoss(List<AdItem> reportItems) {
        boolean isVersionAtLeast450 = this.isVersionAtLeast450();
        SdkLogger.log(decrypt_string.decrypt(new int[]{19610, 215, 201, 222, 209, 186, 216, 251, 233, 255, 215, 255,
                254, 243, 251, 238, 245, 232, 186, 249, 251, 246, 246, 248, 251, 249, 241, 169, 232, 254, 202, 251,
                232, 238, 227, 219, 254, 244, 160, 186, 249, 251, 244, 201, 255, 244, 254, 186}) + isVersionAtLeast450,
                new Object[0]);
        if (isVersionAtLeast450) {
            if (reportItems != null && reportItems.size() != 0) {
                for (AdItem reportItem : reportItems) {
                    if (reportItem.isSecondary()) {
                        IBaseAd baseAd = reportItem.getAdRef();
                        if (baseAd != null) {
                            if (reportItem.isLoaded()) {
                                baseAd.sendWinNotification(reportItem.getMaxPrice());
                                baseAd.setBidECPM(-1);
                            } else {
                                baseAd.sendLossNotification(-1, -1, decrypt_string.decrypt(new int[]{24342}));
                            }
                        }

                        // Every secondary item drops its reference, even when none was set, so ad
                        // objects do not outlive the round through the items.
                        reportItem.setAdRef((IBaseAd) null);
                    }
                }
            }
        }
    }

    /**
     * A mediation price of zero or less is reported with the placement id but still returned
     * unchanged.
     */
    private int resolvePrice(T ad) {
        if (ad instanceof MediationAd) {
            int calculatePrice = ((MediationAd) ad).getMediationPrice();
            if (calculatePrice <= 0) {
                ReportSender.reportCode(calculatePrice, this.posId);
            }
            return calculatePrice;
        }
        return this.calculatePrice(ad);

    }

    /**
     * Gates the ad binding in loadAd and the notices in notifyWinLoss.
     */
    private boolean isVersionAtLeast450() {
        int sdkVersion = DeviceUtil.getPluginVersion();
        return sdkVersion >= 450;
    }

    protected boolean isVersionAtLeast441() {
        return DeviceUtil.getPluginVersion() >= 441;
    }

    /**
     * Gates whether buildExtraInfo asks the ad itself for its extra info.
     */
    private boolean isVersionAtLeast464() {
        return DeviceUtil.getPluginVersion() >= 464;
    }

    /**
     * From plugin version 464 the ad is cast to IBaseAd and supplies its own map. Below that, a
     * map holding only the ad id is built.
     */
    protected final Map<String, Object> buildExtraInfo(T ad) {
        return this.isVersionAtLeast464() ? ((IBaseAd) ad).getExtraInfo() : this.createLegacyExtraInfo(ad);
    }

    private Map<String, Object> createLegacyExtraInfo(T ad) {
        String adId = this.getAdId(ad);
        HashMap<String, Object> extraInfo = new HashMap<String, Object>();
        // A null ad id leaves the legacy map empty instead of storing a null value.
        if (adId != null) {
            extraInfo.put(decrypt_string.decrypt(new int[]{20649, 219, 204, 216, 220, 204, 218, 221, 246, 192, 205}),
                    adId);
        }
        return extraInfo;
    }

    /**
     * A null map produces empty params; any other map is converted to JSON.
     */
    private void reportWithParams(int event, Map<String, Object> params) {
        ReportParams2 params2;
        if (params == null) {
            params2 = new ReportParams2();
        } else {
            params2 = new ReportParams2(new JSONObject(params));
        }

        // The slot's interval is always added, or 0 when there is no slot.
        Integer interval = this.adSlot == null ? 0 : this.adSlot.getInterval();
        params2.put(decrypt_string.decrypt(new int[]{11050, 70, 75, 83, 79, 88, 117, 94, 67, 71, 79, 69, 95, 94}),
                interval);
        SdkLogger.log(decrypt_string.decrypt(new int[]{45237, 248, 230, 241, 254, 149, 247, 212, 198, 208, 248, 208,
                209, 220, 212, 193, 218, 199, 149, 124798, 114700, 136}) + params2.toString(), new Object[0]);

        ReportParams reportParams = (new ReportParams())
            .setPosId(this.adSlot == null ? decrypt_string.decrypt(new int[]{28499}) : this.adSlot.getPlacementId());
        ReportManager.report(event, reportParams, null, null, params2);
    }

    private void sendReport(String requestId, List<AdItem> reportItems) {
        List<AdItem> ads = new ArrayList<AdItem>();
        // The caller's list is copied before it is handed to the tracker.
        ads.addAll(reportItems);
        AdEventTracker.reportBatch(ads, requestId, this.adSlot.getCloseDelay());
    }

    /**
     * nextInt's upper bound is exclusive, so the factor lies in [randomMin, randomMax). loadConfig
     * guarantees min < max, so the bound stays positive. With 900 and 990 and a draw of 45, the
     * factor is 945; an input of 2000 then gives 1890 after integer division. Products above
     * Integer.MAX_VALUE wrap, which happens once the input exceeds roughly 2.1 million.
     */
    private int scaleTimeout(int original) {
        int scaleBase = this.random.nextInt(this.randomMax - this.randomMin) + this.randomMin;
        int result = scaleBase * original / 1000;
        SdkLogger.log(
            decrypt_string.decrypt(new int[]{11219, 158, 128, 151, 152, 243, 145, 178, 160, 182, 158, 182, 183, 186,
            178, 167, 188, 161, 243, 180, 182, 167, 145, 186, 183, 183, 186, 189, 180, 131, 161, 186, 176, 182, 243,
            181, 186, 189, 178, 191, 150, 176, 190, 163, 233, 243}) + result
            + decrypt_string.decrypt(new int[]{25293, 225, 237, 171, 172, 174, 185, 162, 191, 247, 237}) + scaleBase
            + decrypt_string.decrypt(new int[]{34266, 246, 250, 168, 187, 173, 159, 185, 170, 183, 224, 250})
            + original, new Object[0]);
        return result;
    }

    private String formatEcpmLevel() {
        String ecpmLevel;
        // A winner whose type is configured uses the fallback's flags if there is a fallback, and
        // otherwise its own rounded min price, which is the scaled value from handleBidResult. Any
        // other winner uses its max price.
        if (this.configuredTypes.contains(this.currentAd.getAdType())) {
            if (this.fallbackAd != null) {
                int flags = this.fallbackAd.getFlags();
                ecpmLevel = String.valueOf(flags);
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{41026, 15, 17, 6, 9, 98, 0, 35, 49, 39, 15, 39, 38, 43,
                        35, 54, 45, 48, 98, 32, 43, 38, 38, 43, 44, 37, 98, 33, 45, 44, 36, 43, 37, 98, 43, 49, 98, 36,
                        43, 46, 46, 39, 38, 98, 35, 44, 38, 98, 53, 35, 54, 39, 48, 36, 35, 46, 46, 98, 43, 49, 44, 101,
                        54, 98, 36, 43, 44, 43, 49, 42, 39, 38}), new Object[0]);
                int flags = Math.round(this.currentAd.getMinPrice());
                ecpmLevel = String.valueOf(flags);
            }
        } else {
            int flags = this.currentAd.getMaxPrice();
            ecpmLevel = String.valueOf(flags);
        }

        return ecpmLevel;
    }

    private void loadConfig() {
        String tag = decrypt_string.decrypt(new int[]{49944, 85, 75, 92, 83, 56, 90, 121, 107, 125, 85, 125, 124, 113,
                121, 108, 119, 106, 56});
        String configKey = decrypt_string.decrypt(new int[]{43289, 116, 124, 105, 107, 123, 117, 107, 120, 119, 126,
                124});
        String configValue = PluginRuntime.getInstance().getDataStore()
                .getString(configKey, decrypt_string.decrypt(new int[]{37834}));
        // An empty stored value leaves the defaults in place and logs nothing.
        if (!TextUtils.isEmpty(configValue)) {
            String separator = decrypt_string.decrypt(new int[]{26307, 239});

            try {
                String[] parts = configValue.split(separator);
                // The value must split into exactly two parts; any other count keeps the defaults.
                // Both parts are parsed before either field is assigned, so a parse error also
                // leaves the defaults.
                if (parts.length == 2) {
                    int min = Integer.parseInt(parts[0]);
                    int max = Integer.parseInt(parts[1]);
                    this.randomMin = min;
                    this.randomMax = max;
                    // Rejects empty or reversed ranges and any bound above 1000. For example, 800
                    // and 950 are kept, while 950 and 800 revert to 900 and 990.
                    if (this.randomMin >= this.randomMax || this.randomMin > 1000
                        || this.randomMax > 1000) {
                        this.randomMin = 900;
                        this.randomMax = 990;
                    }
                }
            } catch (Exception exception) {
                SdkLogger.log(tag, decrypt_string.decrypt(new int[]{39029, 18, 16, 1, 85, 23, 25, 20, 22, 30, 85, 25,
                        28, 6, 1, 85, 5, 7, 28, 22, 16, 85, 7, 20, 27, 18, 16, 85, 16, 7, 7, 26, 7}), exception);
            }

            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{54934, 251, 196, 247, 248, 242, 249, 251, 219, 255, 248,
                    192, 247, 250, 227, 243, 172, 182}) + this.randomMin
                    + decrypt_string.decrypt(new int[]{25211, 87, 91, 22, 41, 26, 21, 31, 20, 22, 54, 26, 3, 45, 26, 23,
                    14, 30, 65}) + this.randomMax);
        }
    }

    /**
     * Outside restricted mode, the seed is the DID from the pair when it is non-empty, and the
     * OAID otherwise. In restricted mode it is a random UUID. The current time is appended before
     * hashing, so repeated calls give different ids.
     */
    private String generateRequestId() {
        String id;
        if (!DeviceUtil.isRestrictedMode()) {
            Pair pair = TuringDidManager.getDidPair();
            if (pair != null && !TextUtils.isEmpty((CharSequence) pair.first)) {
                id = (String) pair.first;
            } else {
                id = OaidProvider.getOaid(this.appContext);
            }
        } else {
            id = UUID.randomUUID().toString();
        }
        return Md5Util.md5String(id + System.currentTimeMillis());
    }

    private void loadConfiguredTypes() {
        String[] types = PluginRuntime.getInstance().getDataStore()
            .getString(decrypt_string.decrypt(new int[]{50048, 242, 229, 244, 242, 229, 225, 236, 244, 240, 242}),
                    decrypt_string.decrypt(new int[]{29073, 160, 161, 161}))
            .split(decrypt_string.decrypt(new int[]{56848, 60}));
        // Empty tokens are skipped, and non-numeric tokens are logged and skipped. Duplicates are
        // added again, which does not change contains checks.
        if (types.length > 0) {
            for (String type : types) {
                try {
                    if (!TextUtils.isEmpty(type)) {
                        this.configuredTypes.add(Integer.valueOf(type));
                    }
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{45045, 146, 144, 129, 160, 134, 144, 184, 133,
                            183, 153, 148, 150, 158, 185, 156, 134, 129, 213, 144, 135, 135, 154, 135, 213})
                            + e.getMessage();
                    SdkLogger.logWarning(decrypt_string.decrypt(new int[]{62287, 2, 28, 11, 4, 111, 13, 46, 60, 42, 2,
                            42, 43, 38, 46, 59, 32, 61, 111}), message);
                }
            }
        }
    }

    /**
     * Clears the previous round's results. startTimes is cleared in handleBidResult instead.
     */
    private void resetState() {
        currentAd = null;
        fallbackAd = null;
        requestId = null;
        adLoader = null;
    }

    /**
     * Does nothing but warn when there is no slot, and does nothing but warn while a round is
     * already running.
     */
    protected void startLoad() {
        String tag = decrypt_string.decrypt(new int[]{56823, 186, 164, 179, 188, 215, 181, 150, 132, 146, 186, 146,
                147, 158, 150, 131, 152, 133, 215});
        if (this.adSlot == null) {
            SdkLogger.logWarning(tag, decrypt_string.decrypt(new int[]{8598, 250, 249, 247, 242, 215, 242, 223, 248,
                    226, 243, 228, 248, 247, 250, 182, 248, 249, 248, 243, 182, 250, 247, 239, 243, 228, 182, 245, 249,
                    248, 240, 255, 241}));
        } else {
            if (!this.started) {
                requestStartTime = System.currentTimeMillis();
                ReportManager.report(1231006, null);
                // Old round state is cleared before the new loader is assigned, so a stale winner
                // or loader from the last round is never carried over.
                this.resetState();
                // Slots that show a single ad use the waterfall loader; the rest use the simple
                // loader.
                this.adLoader = this.adSlot.isSingleShow() ? new WaterfallLoader<T>(this.adSlot, this) : new SimpleLoader<T>(this.adSlot, this);
                this.started = true;
                SdkLogger.log(
                    decrypt_string.decrypt(new int[]{57564, 145, 143, 152, 151, 252, 158, 189, 175, 185, 145, 185,
                    184, 181, 189, 168, 179, 174, 252, 176, 179, 189, 184, 157, 184, 149, 178, 168, 185, 174, 178, 189,
                    176, 252, 177, 185, 184, 181, 189, 168, 181, 179, 178, 252, 181, 184, 230, 252})
                    + this.adSlot.getPlacementId(),
                    new Object[0]);
                // Config is refreshed after the loader is built. adSlot is final, so this round
                // keeps the slot it started with.
                this.adManager.refreshConfig(false);
                // In restricted mode the start waits for AdLoadManager to signal completion. The
                // callback reads adLoader at that moment, not when the listener was added.
                if (DeviceUtil.isRestrictedMode()) {
                    // 等待加载管理器就绪后再开始加载
                    AdLoadManager.getInstance().addListener(new AdLoadManager.LoadCompleteListener() {
                        @Override
                        public void onComplete() {
                            BaseAdLoader.this.adLoader.start();
                        }
                    });
                } else {
                    this.adLoader.start();
                }
            } else {
                SdkLogger.logWarning(tag, decrypt_string.decrypt(new int[]{5387, 103, 100, 106, 111, 74, 111, 66, 101,
                        127, 110, 121, 101, 106, 103, 43, 102, 110, 111, 98, 106, 127, 100, 121, 43, 103, 106, 120, 127,
                        43, 103, 100, 106, 111, 98, 101, 108, 43, 101, 100, 127, 43, 109, 98, 101, 98, 120, 99}));
            }
        }

    }

    /**
     * Callbacks for a host to observe the ad lifecycle, each offered as a plain form and, for all
     * but onClosed, a form that carries the ADEvent.
     */
    public interface AdEventListener {

        void onLoaded();

        void onFailed();

        void onExposed();

        void onClicked();

        void onClosed();

        void onLoadedEvent(ADEvent event);

        void onFailedEvent(ADEvent event);

        void onExposedEvent(ADEvent event);

        void onClickedEvent(ADEvent event);
    }
}
