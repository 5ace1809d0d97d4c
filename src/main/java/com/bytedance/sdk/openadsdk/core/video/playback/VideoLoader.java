/*
 * Preloads an ad's video and records how the load decision went. loadVideo checks the config and
 * moves the work off the main thread. loadVideoInternal then either records a local failure code
 * or sends a request through the ad service. Every path that reaches a result code writes it into
 * the config's extra JSON and then calls startPlayback. startPlayback picks a preloader, wraps the
 * caller's listener and reports start, ready, success and error events for the ad model taken from
 * the config. The two preloader instances are static and shared by all calls, and are created
 * lazily.
 */
package com.bytedance.sdk.openadsdk.core.video.playback;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.bykv.vk.openvk.component.video.cache.download.PreloadLauncher;
import com.bykv.vk.openvk.component.video.cache.preload.PreloadManager;
import com.bytedance.sdk.component.d.preload.VideoPreloader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.service.AdListener;
import com.bytedance.sdk.openadsdk.core.service.AdNetworkState;
import com.bytedance.sdk.openadsdk.core.service.AdParamBuilder;
import com.bytedance.sdk.openadsdk.core.service.AdRequestCallback;
import com.bytedance.sdk.openadsdk.core.service.AdServiceApi;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.ln.event.CountedLoadEvent;
import com.bytedance.sdk.openadsdk.ln.event.NamedOpenEvent;
import com.bytedance.sdk.openadsdk.ln.event.ReportEvent;
import com.bytedance.sdk.openadsdk.eventreport.ReportEvent2;
import com.bytedance.sdk.openadsdk.ln.event.VideoPlayEvent;
import com.bytedance.sdk.openadsdk.eventreport.AdEventReporter;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Has only static members. The shared state is the two lazily created preloaders.
 */
public class VideoLoader {
    /**
     * Both player fields are volatile so that the double-checked creation in obtainPlayer
     * publishes a fully built instance to other threads.
     */
    private static volatile Preloader sPrimaryPlayer;
    private static volatile Preloader sSecondaryPlayer;

    /**
     * Player type 1 gets the shared VideoPreloader and every other type gets the shared
     * PreloadLauncher. Each is created at most once under the class lock, and later calls reuse
     * it.
     */
    private static Preloader obtainPlayer(VideoConfig videoConfig) {
        if (videoConfig.getPlayerType() == 1) {
            if (sPrimaryPlayer == null) {
                synchronized (VideoLoader.class) {
                    if (sPrimaryPlayer == null) {
                        sPrimaryPlayer = new VideoPreloader();
                    }
                }
            }
            return sPrimaryPlayer;
        }
        if (sSecondaryPlayer == null) {
            synchronized (VideoLoader.class) {
                if (sSecondaryPlayer == null) {
                    sSecondaryPlayer = new PreloadLauncher();
                }
            }
        }
        return sSecondaryPlayer;
    }

    /**
     * A null config or callback is accepted. The callback, if present, is always notified on the
     * early-exit paths. The actual load may run on a background task, so callers must not expect
     * the listener to fire on their own thread.
     */
    public static void loadVideo(final VideoConfig config, final Preloader.Listener callback) {
        if (config == null) {
            // With no config there is no ad model, so notifyPlayFailed only sends onState(null,
            // -100) and reports nothing.
            notifyPlayFailed(null, callback, null);
            return;
        }
        String message = decrypt_string.decrypt(new int[]{8418, 146, 144, 135, 142, 141, 131, 134, 180, 139, 134, 135, 141, 194}) + config.getDuration() + decrypt_string.decrypt(new int[]{43440, 144}) + config.isEnabled();
        LogUtils.log(decrypt_string.decrypt(new int[]{1744, 160, 185, 164, 177, 169, 177, 143, 181, 168, 164, 143, 160, 188, 165, 183, 185, 190}), message);
        // The ad model is read before the checks so that the failure path and the background task
        // both use the same instance.
        final AdModel adInfo = getAdInfo(config);
        // A config is rejected only when both conditions hold. For example, duration 0 with
        // enabled false fails, but duration 0 with enabled true goes on to load.
        if (config.getDuration() <= 0 && !config.isEnabled()) {
            notifyPlayFailed(config, callback, adInfo);
            return;
        }
        // Work that starts on the main thread is handed to a named background task. Otherwise it
        // runs inline on the caller's thread.
        if (ThreadUtils2.isMainThread()) {
            ThreadUtils2.execute(new NamedTask(decrypt_string.decrypt(new int[]{25807, 172, 188, 165, 144, 185, 159, 189, 170, 163, 160, 174, 171})) {
                @Override
                public void run() {
                    VideoLoader.loadVideoInternal(config, callback, adInfo);
                }
            });
        } else {
            loadVideoInternal(config, callback, adInfo);
        }
    }

    /**
     * Goes through three gates in order: type code and network, plugin 10003, then service
     * readiness. Failing any gate still ends in startPlayback, so the preload is attempted without
     * the request. An exception thrown here is only logged, and the callback gets no call from
     * this method.
     */
    private static void loadVideoInternal(final VideoConfig config, final Preloader.Listener callback, final AdModel adModel) {
        boolean isTerminalStatus;
        try {
            // The start time is taken once and later subtracted to fill the cost field of
            // whichever result is recorded.
            final long currentTimeMillis = System.currentTimeMillis();
            // A missing ad model gives type code 0. That code never passes isTerminalStatus, so
            // such configs always take the failure branch.
            int typeCode = adModel != null ? AdRuntimeUtils.getTypeCode(adModel) : 0;
            boolean networkAvailable = AdNetworkState.isNetworkAvailable();
            isTerminalStatus = isTerminalStatus(typeCode);
            // Only type codes 7 and 8 with a network connection reach the request. For example,
            // type 3 with network records detail -6, while type 8 without network records -9.
            if (!isTerminalStatus || !networkAvailable) {
                LogUtils.log(decrypt_string.decrypt(new int[]{36021, 197, 220, 193}), decrypt_string.decrypt(new int[]{38986, 35, 57, 106, 37, 62, 34, 47, 56, 106, 43, 46}));
                handleLoadFailure(config, callback, adModel, currentTimeMillis, networkAvailable);
                return;
            }
            // When plugin 10003 is absent, the same failure recording is reused as for the network
            // gate, with the same -6 or -9 code.
            boolean hasPlugin = AdSdkContext.getPlugin(10003) != null;
            if (!hasPlugin) {
                LogUtils.log(decrypt_string.decrypt(new int[]{36021, 197, 220, 193}), decrypt_string.decrypt(new int[]{29170, 155, 129, 210, 129, 151, 128, 132, 155, 145, 151, 210, 148, 147, 158, 129, 151}));
                handleLoadFailure(config, callback, adModel, currentTimeMillis, networkAvailable);
                return;
            }
            AdServiceApi adServiceApi = AutoService.getService(AdServiceApi.class);
            // A missing or not-ready service records detail code -8 and skips the request, but
            // playback still starts.
            if (adServiceApi == null || !adServiceApi.isReady()) {
                recordLoadResult(config, -1000, -8, decrypt_string.decrypt(new int[]{45545, 135, 134, 157, 201, 128, 135, 128, 157}), null, System.currentTimeMillis() - currentTimeMillis);
                startPlayback(config, callback, adModel);
                return;
            }
            // The params object is built from the config and kept in a final local so the async
            // callback can pass the same object to the stats reporter.
            final JSONObject params = new AdParamBuilder().build(config);
            adServiceApi.request(decrypt_string.decrypt(new int[]{43815, 81, 78, 67, 66, 72, 120, 68, 70, 68, 79, 66}), params, new AdRequestCallback() {
                @Override
                protected ValueSet onResult(int code, AdListener adListener) {
                    // Stats are recorded before the response is handled, with a null result when
                    // no listener came back.
                    StatsReporter2.getInstance().record(adListener == null ? null : adListener.getResult(), params);
                    // handleAdResponse records the outcome and starts playback. Its return value,
                    // always null, is passed back to the service.
                    return VideoLoader.handleAdResponse(code, adListener, config, callback, currentTimeMillis, adModel);
                }
            });
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{54294, 102, 127, 98, 54, 102, 100, 115, 114, 127, 117, 98, 54, 115, 100, 100, 121, 100, 44}) + e.getMessage());
        }
    }

    /**
     * detailCode is -6 when the network was available and -9 when it was not. Both use result code
     * -1000.
     */
    private static void handleLoadFailure(VideoConfig videoConfig, Preloader.Listener callback, AdModel adModel, long startTime, boolean networkAvailable) {
        recordLoadResult(videoConfig, -1000, networkAvailable ? -6 : -9, decrypt_string.decrypt(new int[]{18716, 126, 110, 117, 120, 123, 121, 60, 117, 111, 60, 114, 105, 112, 112}), null, System.currentTimeMillis() - startTime);
        startPlayback(videoConfig, callback, adModel);
    }

    /**
     * Null checks run outermost first: listener (-2), result (-3), then value set (-4). Each one
     * records -1000 and still starts playback. If an exception escapes, it is logged and playback
     * is not started.
     */
    private static ValueSet handleAdResponse(int code, AdListener adListener, VideoConfig videoConfig, Preloader.Listener callback, long startTime, AdModel adModel) {
        try {
            if (adListener == null) {
                recordLoadResult(videoConfig, -1000, -2, decrypt_string.decrypt(new int[]{20211, 129, 150, 128, 134, 159, 135, 190, 156, 151, 150, 159, 211, 154, 128, 211, 157, 134, 159, 159}), null, System.currentTimeMillis() - startTime);
                startPlayback(videoConfig, callback, adModel);
                return null;
            }
            Result result = adListener.getResult();
            if (result == null) {
                recordLoadResult(videoConfig, -1000, -3, decrypt_string.decrypt(new int[]{51995, 105, 126, 104, 110, 119, 111, 59, 114, 104, 59, 117, 110, 119, 119}), null, System.currentTimeMillis() - startTime);
                startPlayback(videoConfig, callback, adModel);
                return null;
            }
            ValueSet values = result.values();
            if (values == null) {
                recordLoadResult(videoConfig, -1000, -4, decrypt_string.decrypt(new int[]{43385, 15, 24, 21, 12, 28, 89, 16, 10, 89, 23, 12, 21, 21}), null, System.currentTimeMillis() - startTime);
                startPlayback(videoConfig, callback, adModel);
                return null;
            }
            // Value-set slots 2, 5, 3 and 4 hold the response data, response text, extra object
            // and failure info used below.
            JSONObject responseData = values.objectValue(2, JSONObject.class);
            String responseText = values.stringValue(5);
            JSONObject responseExtra = values.objectValue(3, JSONObject.class);
            JSONObject failureInfo = values.objectValue(4, JSONObject.class);
            String message = null;
            int resultCode;
            int detailCode;
            // A successful result that carries no data object is treated like a failure
            // (-1000/-5). In that case the message stays null, because the failure-info branch
            // below runs only when isSuccess is false.
            if (!result.isSuccess() || responseData == null) {
                resultCode = -1000;
                detailCode = -5;
            } else {
                LogUtils.logMessage(decrypt_string.decrypt(new int[]{48278, 230, 255, 226, 182, 226, 247, 229, 253, 172}) + responseData + decrypt_string.decrypt(new int[]{44301, 45, 111, 120, 126, 100, 55}) + responseText);
                // Codes come from the response data with defaults -1 for the result code and 200
                // for the detail code when the keys are missing.
                resultCode = responseData.optInt(decrypt_string.decrypt(new int[]{51608, 232, 241, 236, 249, 225, 249, 199, 251, 249, 251, 240, 253, 199, 235, 241, 226, 253}), -1);
                detailCode = responseData.optInt(decrypt_string.decrypt(new int[]{8397, 189, 164, 185, 172, 180, 172, 146, 174, 162, 169, 168}), 200);
                message = decrypt_string.decrypt(new int[]{3146, 57, 63, 41, 41, 47, 57, 57});
                // The parsed codes are applied back onto the config before the result is recorded
                // and playback starts.
                AdParamBuilder.applyResponse(videoConfig, responseData, resultCode, detailCode);
            }
            if (!result.isSuccess()) {
                LogUtils.logMessage(decrypt_string.decrypt(new int[]{61206, 102, 127, 98, 44}) + responseExtra + decrypt_string.decrypt(new int[]{47360, 32, 101, 114, 114, 111, 114, 58}) + failureInfo);
                // Failure info, when present, overrides the message so the recorded text carries
                // the failure details.
                if (failureInfo != null) {
                    message = failureInfo.toString();
                }
            }
            recordLoadResult(videoConfig, resultCode, detailCode, message, responseExtra, System.currentTimeMillis() - startTime);
            startPlayback(videoConfig, callback, adModel);
            return null;
        } catch (Exception e) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{24401, 33, 56, 37, 107, 113, 52, 35, 35, 62, 35, 107}) + e.getMessage());
            return null;
        }
    }

    /**
     * Writes six entries into the config's extra JSON: result code, detail code, message, the SDK
     * manager state, the response extra and the elapsed cost. A failed put is logged, and the
     * entries written before it are kept.
     */
    private static void recordLoadResult(VideoConfig videoConfig, int resultCode, int detailCode, String message, JSONObject extra, long costTime) {
        JSONObject extraJson = videoConfig.getExtraJson();
        try {
            extraJson.put(decrypt_string.decrypt(new int[]{12986, 202, 211, 206, 219, 195, 219, 229, 217, 219, 217, 210, 223, 229, 201, 211, 192, 223}), resultCode);
            extraJson.put(decrypt_string.decrypt(new int[]{52973, 157, 132, 153, 140, 148, 140, 178, 142, 130, 137, 136}), detailCode);
            extraJson.put(decrypt_string.decrypt(new int[]{62728, 120, 97, 124, 105, 113, 105, 87, 101, 123, 111}), message);
            extraJson.put(decrypt_string.decrypt(new int[]{24446, 27, 6, 10, 33, 14, 18, 11, 25, 23, 16, 33, 29, 17, 26, 27}), AdSdkManager.getState());
            extraJson.put(decrypt_string.decrypt(new int[]{11236, 148, 133, 135, 143, 133, 131, 129}), extra);
            extraJson.put(decrypt_string.decrypt(new int[]{34290, 128, 135, 156, 173, 134, 147, 129, 153, 173, 159, 155, 158, 158, 129}), costTime);
        } catch (Exception e) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{37973, 37, 60, 33, 111, 117, 52, 49, 49, 111}) + e.getMessage());
        }
    }

    /**
     * The callback always gets onState with code -100, even when the config is null. A success
     * event with zero cost is reported only for type codes 7, 8, 3 or 4.
     */
    private static void notifyPlayFailed(VideoConfig videoConfig, Preloader.Listener callback, AdModel adModel) {
        if (callback != null) {
            callback.onState(videoConfig, -100);
        }
        // Nothing is reported when there is no ad model, so a null config only triggers the
        // callback.
        if (adModel == null || (!isTerminalStatus(AdRuntimeUtils.getTypeCode(adModel)) && !isRetryableStatus(AdRuntimeUtils.getTypeCode(adModel)))) {
            return;
        }
        // A cost of 0 is passed because no load took place.
        reportPreloadSuccess(videoConfig, adModel, 0L);
    }

    /**
     * Returns null for a null config, a missing entry or an entry that is not an AdModel, so
     * callers must handle null.
     */
    public static AdModel getAdInfo(VideoConfig videoConfig) {
        Object extra;
        if (videoConfig != null && (extra = videoConfig.getExtra(decrypt_string.decrypt(new int[]{64915, 254, 242, 231, 246, 225, 250, 242, 255, 204, 254, 246, 231, 242}))) != null && (extra instanceof AdModel)) {
            return (AdModel) extra;
        }
        return null;
    }

    /**
     * Sets all three timeouts to 6000 on the config before any early return. Live ads and configs
     * with height 400 return before the preloader is called, so the caller's listener gets no call
     * in those cases.
     */
    private static void startPlayback(final VideoConfig config, final Preloader.Listener callback, final AdModel adModel) {
        config.setConnectTimeout(6000);
        config.setReadTimeout(6000);
        config.setWriteTimeout(6000);
        if (adModel != null) {
            if (LiveUrlChecker.isLiveAd(adModel)) {
                return;
            }
            // Height 400 gets only the ready report and skips both the start report and the
            // preload.
            if (config.getHeight() == 400) {
                // Only reported as ready; no preload is started
                reportPreloadReady(config, adModel);
                return;
            } else {
                reportPreloadStart(config, adModel);
            }
        }
        // The elapsed-realtime clock is read before preloading starts, so the costs reported from
        // the wrapped listener cover the whole preload.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Wraps the caller's listener. Each event is forwarded first and then reported for the ad
        // model: progress as ready, state as success with elapsed cost, and error as error with
        // the preloader's code and message.
        Preloader.Listener wrappedCallback = new Preloader.Listener() {
            @Override
            public void onProgress(VideoConfig videoConfig, int code) {
                Preloader.Listener delegate = callback;
                if (delegate != null) {
                    delegate.onProgress(videoConfig, code);
                }
                AdModel model = adModel;
                if (model != null) {
                    VideoLoader.reportPreloadReady(config, model);
                }
                String tag = decrypt_string.decrypt(new int[]{568, 110, 81, 92, 93, 87, 104, 74, 93, 84, 87, 89, 92, 109, 76, 81, 84, 75});
                Object[] args = new Object[2];
                args[0] = decrypt_string.decrypt(new int[]{58230, 6, 31, 2, 86, 21, 23, 24, 21, 19, 26, 76, 86});
                args[1] = config.getCoverPath();
                LogUtils.logArgs(tag, args);
            }

            @Override
            public void onState(VideoConfig videoConfig, int code) {
                Preloader.Listener delegate = callback;
                if (delegate != null) {
                    delegate.onState(videoConfig, code);
                }
                AdModel model = adModel;
                if (model != null) {
                    long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                    VideoLoader.reportPreloadSuccess(config, model, elapsed);
                }
                String tag = decrypt_string.decrypt(new int[]{46484, 194, 253, 240, 241, 251, 196, 230, 241, 248, 251, 245, 240, 193, 224, 253, 248, 231});
                Object[] args = new Object[2];
                args[0] = decrypt_string.decrypt(new int[]{51761, 65, 88, 69, 17, 94, 95, 103, 88, 85, 84, 94, 97, 67, 84, 93, 94, 80, 85, 98, 68, 82, 82, 84, 66, 66, 11, 17});
                args[1] = config.getCoverPath();
                LogUtils.logArgs(tag, args);
            }

            @Override
            public void onError(VideoConfig videoConfig, int code, String message) {
                Preloader.Listener delegate = callback;
                if (delegate != null) {
                    delegate.onError(videoConfig, code, message);
                }
                AdModel model = adModel;
                if (model != null) {
                    long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                    VideoLoader.reportPreloadError(config, model, elapsed, code, message);
                }
                String tag = decrypt_string.decrypt(new int[]{16666, 76, 115, 126, 127, 117, 74, 104, 127, 118, 117, 123, 126, 79, 110, 115, 118, 105});
                Object[] args = new Object[2];
                args[0] = decrypt_string.decrypt(new int[]{50496, 48, 41, 52, 96, 47, 46, 22, 41, 36, 37, 47, 16, 50, 37, 44, 47, 33, 36, 6, 33, 41, 44, 122, 96});
                args[1] = config.getCoverPath();
                LogUtils.logArgs(tag, args);
            }
        };
        try {
            // Player type 0 on SDK versions below 23 uses PreloadManager, which is not given the
            // wrapped listener. That path produces no listener calls and no reports. Every other
            // case goes to the shared preloader from obtainPlayer.
            if (config.getPlayerType() != 0 || Build.VERSION.SDK_INT >= 23) {
                obtainPlayer(config).preload(AdSdkContext.getContext(), config, wrappedCallback);
            } else {
                PreloadManager.getInstance().preload(config);
            }
        } catch (Exception e) {
            // A thrown preload is turned into onError with code -1 and the exception message, and
            // an error report using the same cost clock.
            if (callback != null) {
                Object[] args = {decrypt_string.decrypt(new int[]{15726, 30, 7, 26, 78, 11, 22, 13, 11, 30, 26, 7, 1, 0, 78, 1, 0, 56, 7, 10, 11, 1, 62, 28, 11, 2, 1, 15, 10, 40, 15, 7, 2, 84, 78}), config.getCoverPath()};
                LogUtils.logArgs(decrypt_string.decrypt(new int[]{41773, 123, 68, 73, 72, 66, 125, 95, 72, 65, 66, 76, 73, 120, 89, 68, 65, 94}), args);
                callback.onError(config, -1, e.getMessage());
            }
            if (adModel != null) {
                reportPreloadError(config, adModel, SystemClock.elapsedRealtime() - elapsedRealtime, -1, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Uses the same condition as the preloader choice in startPlayback. Reports are therefore sent
     * only for configs that take the listener path, for example not for player type 0 on SDK 21.
     */
    private static boolean isPlayerSupported(VideoConfig videoConfig) {
        return Build.VERSION.SDK_INT >= 23 || videoConfig.getPlayerType() != 0;
    }

    /**
     * Skipped for unsupported players. The length sent with the start event is the size in bytes
     * when the config is enabled, and the duration otherwise.
     */
    private static void reportPreloadStart(VideoConfig videoConfig, AdModel adModel) {
        if (!isPlayerSupported(videoConfig)) {
            return;
        }
        long duration = videoConfig.isEnabled() ? videoConfig.getSizeBytes() : videoConfig.getDuration();
        String typeName = AdRuntimeUtils.getTypeName(adModel);
        JSONObject params = AdEventReporter.createBaseParams(videoConfig, null, -1, videoConfig.getPlayerType(), adModel);
        VideoPlayEvent videoPlayEvent = new VideoPlayEvent(videoConfig.getVideoUrl(), duration);
        videoPlayEvent.setVideoPlayer(videoConfig);
        AdEventReporter.reportPlayStart(new ReportEvent2<>(adModel, typeName, params, videoPlayEvent));
    }

    /**
     * An empty or null error message is replaced by a fixed fallback string, and the same string
     * is always used as the error detail.
     */
    private static void reportPreloadError(VideoConfig videoConfig, AdModel adModel, long costTime, int errorCode, String errorMessage) {
        if (!isPlayerSupported(videoConfig)) {
            return;
        }
        String typeName = AdRuntimeUtils.getTypeName(adModel);
        JSONObject params = AdEventReporter.createBaseParams(videoConfig, null, -1, videoConfig.getPlayerType(), adModel);
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.setUrl(videoConfig.getVideoUrl());
        reportEvent.setDuration((long) videoConfig.getDuration());
        reportEvent.setCostTime(costTime);
        reportEvent.setErrorCode(errorCode);
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = decrypt_string.decrypt(new int[]{164});
        }
        reportEvent.setErrorMessage(errorMessage);
        reportEvent.setErrorDetail(decrypt_string.decrypt(new int[]{164}));
        reportEvent.setVideoPlayer(videoConfig);
        AdEventReporter.reportPlayError(new ReportEvent2<>(adModel, typeName, params, reportEvent));
    }

    /**
     * Public so that notifyPlayFailed can report a zero-cost result. Like the other reporters, it
     * does nothing for configs that fail isPlayerSupported.
     */
    public static void reportPreloadSuccess(VideoConfig videoConfig, AdModel adModel, long costTime) {
        if (!isPlayerSupported(videoConfig)) {
            return;
        }
        String typeName = AdRuntimeUtils.getTypeName(adModel);
        JSONObject params = AdEventReporter.createBaseParams(videoConfig, null, -1, videoConfig.getPlayerType(), adModel);
        CountedLoadEvent countedLoadEvent = new CountedLoadEvent();
        countedLoadEvent.setUrl(videoConfig.getVideoUrl());
        countedLoadEvent.setDuration(videoConfig.getDuration());
        countedLoadEvent.setCostTime(costTime);
        countedLoadEvent.setVideoPlayer(videoConfig);
        // The retry flag is 1 only when the retry count is exactly 1. For example, a count of 2 or
        // 0 gives flag 0.
        if (videoConfig.getRetryTimes() == 1) {
            countedLoadEvent.setRetryFlag(1L);
        } else {
            countedLoadEvent.setRetryFlag(0L);
        }
        String message = decrypt_string.decrypt(new int[]{61293, 1, 2, 14, 12, 1, 50, 14, 12, 14, 5, 8, 87}) + countedLoadEvent.getCostTime();
        LogUtils.log(decrypt_string.decrypt(new int[]{16638, 142, 151, 138}), message);
        AdEventReporter.reportPlayComplete(new ReportEvent2<>(adModel, typeName, params, countedLoadEvent));
    }

    /**
     * Sends a NamedOpenEvent built from the URL and duration through the reporter's pause channel.
     * It is called from onProgress and from the height-400 shortcut.
     */
    private static void reportPreloadReady(VideoConfig videoConfig, AdModel adModel) {
        if (!isPlayerSupported(videoConfig)) {
            return;
        }
        String typeName = AdRuntimeUtils.getTypeName(adModel);
        JSONObject params = AdEventReporter.createBaseParams(videoConfig, null, -1, videoConfig.getPlayerType(), adModel);
        NamedOpenEvent namedOpenEvent = new NamedOpenEvent(videoConfig.getVideoUrl(), videoConfig.getDuration());
        namedOpenEvent.setVideoPlayer(videoConfig);
        AdEventReporter.reportPlayPause(new ReportEvent2<>(adModel, typeName, params, namedOpenEvent));
    }

    /**
     * True only for type codes 7 and 8. These codes gate the ad request in loadVideoInternal and,
     * together with isRetryableStatus, the zero-cost report in notifyPlayFailed.
     */
    private static boolean isTerminalStatus(int typeCode) {
        return typeCode == 8 || typeCode == 7;
    }

    /**
     * True only for type codes 3 and 4. It is checked only in notifyPlayFailed, not in the request
     * gate.
     */
    private static boolean isRetryableStatus(int typeCode) {
        return typeCode == 3 || typeCode == 4;
    }
}
