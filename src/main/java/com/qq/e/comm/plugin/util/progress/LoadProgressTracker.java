/*
 * Drives a displayed loading progress for an ad video: the constructor reads thresholds through
 * getIntConfig and decides once whether tracking is enabled, and playback callbacks then raise
 * progressMs from a start value in stepSize jumps, capped at durationMs. onProgress and onEvent
 * both return early unless a listener is set and tracking is enabled, call initProgress first, and
 * push the new ratio to the listener through updateProgress. onFinish sends a batch of reports
 * built from the state the callbacks gathered, then clears enabled and listener so later callbacks
 * do nothing. A static counter shared by all instances is raised at most once per tracker in
 * reportDetails, and it turns off trackers built after it reaches the configured maximum.
 */
package com.qq.e.comm.plugin.util.progress;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;
import com.qq.e.comm.plugin.cache5.LocalProxyServer;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载进度追踪器
 * <p>
 * 根据播放进度回调和播放事件更新加载进度，并通知进度监听器，
 * 结束时上报统计数据。
 *
 * <h3>配置参数说明</h3>
 * <ul>
 *   <li>startLimit - 初始进度（毫秒），不超过广告时长</li>
 *   <li>bufferThreshold - 播放位置超过 (当前进度 - 该值) 时增加进度</li>
 *   <li>stepSize - 每次更新增加的进度值</li>
 *   <li>reportThreshold - 播放事件时长超过该值时增加进度</li>
 *   <li>loadLimit - 广告时长需超过该值才启用</li>
 * </ul>
 */
public class LoadProgressTracker implements ProgressReporter {
    /** 广告数据 */
    private final AdData2 adData;
    /** 进度监听器 */
    private ProgressListener listener;
    /** 广告视频时长（毫秒） */
    private final int durationMs;
    /** 广告ID */
    private final String adId;
    /** 当前进度值（毫秒） */
    private volatile int progressMs;
    /** 初始进度（毫秒） */
    private int startLimit;
    /** 缓冲区阈值（毫秒） */
    private int bufferThreshold;
    /** 每次进度更新的步进值（毫秒） */
    private int stepSize;
    /** 播放事件时长阈值（毫秒） */
    private int reportThreshold;
    /** 是否启用进度条功能 */
    private boolean enabled;
    /** 当前播放位置 */
    private int playTime;
    /** 标志是否已计数 */
    private boolean counted;
    /** 当前进度比例 */
    private double progressRatio;
    /** 是否超过最大加载次数限制 */
    private boolean overLimit;
    /** 状态标签 */
    private String statusTag = decrypt_string.decrypt(new int[]{22998});
    /** 上报参数 */
    private final ReportParams reportContext;
    /** VIDEO 类型事件的最大时长（毫秒） */
    private int videoPlayTime;
    /** VIDEO 类型事件触发的进度更新次数 */
    private int videoCount = 0;
    /** 其他类型事件的最大时长（毫秒） */
    private int normalPlayTime;
    /** 其他类型事件触发的进度更新次数 */
    private int normalCount = 0;
    /** 配置状态 */
    private int configState;
    /** 缓存文件是否存在 */
    private boolean cacheExists;
    /** 已上报的初始时长，未上报时为 Integer.MIN_VALUE */
    private int reportedDuration = Integer.MIN_VALUE;
    /** 统计报告参数 */
    private final ReportParams2 reportData;
    /** 全局加载次数计数器 */
    private static final AtomicInteger globalLoadCount = new AtomicInteger(0);

    /**
     * 构造函数
     *
     * @param data           广告数据
     * @param progressListener 进度更新监听器
     */
    public LoadProgressTracker(AdData2 data, ProgressListener progressListener) {
        adData = data;
        listener = progressListener;
        // The ad's height value is taken as seconds and becomes the millisecond duration that
        // every ratio and percentage below divides by. For example, 30 gives 30000.
        durationMs = data.getHeight() * 1000;
        adId = data.getDspId();
        reportContext = ReportParams.from(data);
        reportData = new ReportParams2();
        Integer duration = data.getHeight();
        // The unscaled value, not durationMs, goes into reportData, which every later reportEvent
        // call sends.
        reportData.put(decrypt_string.decrypt(new int[]{57287, 163, 178}), duration);
        // Must run last, because loadConfig and the helpers it calls read adData, durationMs and
        // adId, which are set above.
        loadConfig();
    }

    /**
     * 获取配置值
     * 优先使用按广告构造的配置键，取不到时使用原始键
     *
     * @param key          配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    private int getIntConfig(String key, int defaultValue) {
        // The per-ad key built by FrequencyControl takes priority. -1 serves as the "not found"
        // marker, so a stored 0 at that key is still used rather than falling through.
        String freqControlKey = FrequencyControl.buildKey(adData, key);
        int networkValue = PluginRuntime.getInstance().getDataStore().getInt(freqControlKey, adData.getTraceId(), -1);
        if (networkValue >= 0) {
            return networkValue;
        }
        // Only reached when the per-ad lookup gave a negative value. The base key is tried next,
        // with the caller's default.
        return PluginRuntime.getInstance().getDataStore().getInt(key, adData.getTraceId(), defaultValue);
    }

    /**
     * 更新进度并通知监听器
     *
     * @param p 进度比例
     */
    private void updateProgress(double p) {
        // The listener must be non-null here. Both callers check this before they get this far.
        progressRatio = p;
        // 进度超过 95% 视为完成
        if (progressRatio > 0.95) {
            // Snapping to 1.0 also stops further growth, because onProgress and onEvent only step
            // while the ratio is below 1.0. For example, 29000/30000 ≈ 0.967 becomes 1.0.
            progressRatio = 1.0;
        }
        listener.onProgressChanged(this, progressRatio);
    }

    /**
     * 上报初始播放位置
     *
     * @param initialProgress 初始进度（百分比）
     */
    private void reportInitialTime(int initialProgress) {
        // Integer.MIN_VALUE means nothing has been reported yet, so only the first onProgress call
        // sends this event.
        if (reportedDuration != Integer.MIN_VALUE) {
            return;
        }
        // The argument is a percentage of the duration, converted to whole seconds. 40% of 30000
        // ms gives 40*30000/100/1000 = 12. A value of 0 is reported as -1 instead.
        int initialDuration = initialProgress == 0 ? -1 : initialProgress * durationMs / 100 / 1000;
        reportedDuration = initialDuration;
        ReportManager.reportEvent(1406010, reportContext, initialDuration, 0, reportData);
    }

    /**
     * 将播放器标识交给本地代理服务记录
     *
     * @param result 播放器实例，可为 null
     */
    private void recordResult(VideoPlayerView result) {
        // progressMs only becomes positive after an enabled callback ran initProgress with a
        // positive startLimit, so trackers that never tracked skip this.
        if (progressMs > 0) {
            // The player's hashCode identifies it; a fixed string is used when no player is given.
            String token = result != null ? String.valueOf(result.hashCode())
                    : decrypt_string.decrypt(new int[]{21402, 171, 168, 169, 174, 175, 175, 172, 173});
            LocalProxyServer.getInstance().preload(adData.getDspId(), adData.getRequestParams().id, token);
        }
    }

    /**
     * 获取状态码
     * 1 = 启用状态
     * 2 = 禁用状态
     *
     * @return 状态码
     */
    private int getStateCode() {
        // Sent as the second value of the summary, details and exposure events. It reads enabled
        // at call time, so it reports 2 after onFinish or disable.
        return enabled ? 1 : 2;
    }

    /**
     * 初始化进度起点
     * 从 startLimit 开始显示进度
     */
    private void initProgress() {
        // Only the first callback sets the start, because later ones see the already-grown value.
        // For example, with startLimit 20000 and a 15000 ms ad, progress starts at 15000. If
        // startLimit is 0, this check runs again on every call.
        if (progressMs <= 0) {
            progressMs = Math.min(startLimit, durationMs);
        }
    }

    /**
     * 加载配置
     * 判断是否启用进度条功能
     */
    private void loadConfig() {
        String startLimitKey = decrypt_string.decrypt(new int[]{12424, 251, 248, 252, 225, 229, 237});
        // The defaults, used when neither key holds a value, are 20000, 10000, 10000, 2000 and
        // 20000 ms, and a maximum count of 5.
        startLimit = getIntConfig(startLimitKey, 20000);
        String bufferThresholdKey = decrypt_string.decrypt(new int[]{11033, 117, 123, 109, 112, 116, 124});
        bufferThreshold = getIntConfig(bufferThresholdKey, 10000);
        String stepSizeKey = decrypt_string.decrypt(new int[]{4310, 180, 162, 191, 187, 179});
        stepSize = getIntConfig(stepSizeKey, 10000);
        String reportThresholdKey = decrypt_string.decrypt(new int[]{42327, 51, 57, 53, 35, 62, 58, 50});
        reportThreshold = getIntConfig(reportThresholdKey, 2000);
        String loadLimitKey = decrypt_string.decrypt(new int[]{6409, 100, 96, 103, 127, 109, 124});
        int loadLimit = getIntConfig(loadLimitKey, 20000);
        String maxLoadCountKey = decrypt_string.decrypt(new int[]{32310, 82, 83, 90, 95, 91, 95, 66});
        int maxLoadCount = getIntConfig(maxLoadCountKey, 5);
        // 检查配置是否有效
        boolean configEnabled = isConfigValid();
        boolean networkEnabled = isAllowedByConfig();
        // Compares against the count at construction time. For example, with a maximum of 5 and
        // five trackers already counted, this tracker is over the limit and stays disabled.
        overLimit = maxLoadCount <= globalLoadCount.get();
        // Every condition must hold. With the default loadLimit of 20000, only ads longer than 20
        // s qualify. enabled is decided only here and is only cleared later, by onFinish or
        // disable.
        enabled = configEnabled && durationMs > loadLimit && !overLimit && durationMs > 0 && networkEnabled && FrequencyControl.checkRuleList(adData);
        File cachedFile = FileUtils2.getCachedFile(adId);
        // This is read only by reportCacheState.
        cacheExists = cachedFile != null && cachedFile.exists();
        Object[] args = {startLimit, durationMs, bufferThreshold, loadLimit, configEnabled, networkEnabled, globalLoadCount.get(), enabled, cacheExists};
        SdkLogger.log(decrypt_string.decrypt(new int[]{56798, 157, 154, 144, 136, 183, 186, 187, 177, 154, 177, 169, 176, 178, 177, 191, 186, 138, 172, 183, 185, 185, 187, 172}), decrypt_string.decrypt(new int[]{14890, 71, 121, 75, 76, 79, 122, 70, 75, 83, 126, 67, 71, 79, 10, 23, 10, 15, 78, 6, 10, 71, 124, 67, 78, 79, 69, 110, 95, 88, 75, 94, 67, 69, 68, 10, 23, 10, 15, 78, 6, 10, 71, 126, 88, 67, 77, 77, 79, 88, 104, 95, 76, 76, 79, 88, 126, 67, 71, 79, 10, 23, 10, 15, 78, 6, 10, 71, 67, 68, 111, 76, 76, 79, 73, 94, 124, 67, 78, 79, 69, 110, 95, 88, 75, 94, 67, 69, 68, 10, 23, 10, 15, 78, 6, 10, 67, 89, 126, 88, 67, 77, 77, 79, 88, 101, 68, 10, 23, 10, 15, 72, 6, 67, 89, 110, 79, 92, 67, 73, 79, 111, 68, 75, 72, 70, 79, 10, 23, 10, 15, 72, 6, 10, 79, 88, 88, 69, 88, 126, 67, 71, 79, 89, 10, 23, 10, 15, 78, 6, 10, 71, 99, 89, 111, 68, 75, 72, 70, 79, 10, 23, 10, 15, 72, 6, 10, 71, 99, 89, 124, 67, 78, 79, 69, 102, 69, 75, 78, 79, 78, 10, 23, 10, 15, 72}), args);
    }

    /**
     * 检查配置值是否允许功能启用
     *
     * @return true 表示配置值不在禁用列表中
     */
    private boolean isAllowedByConfig() {
        // An empty config value can never be on the list, so it is allowed.
        String cfgValue = PluginRuntime.getInstance().getPrefs().configValue;
        if (TextUtils.isEmpty(cfgValue)) {
            return true;
        }
        // An empty stored list blocks nothing.
        String blackList = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{31936, 182, 164, 169, 179, 164, 165}), decrypt_string.decrypt(new int[]{49933}));
        if (TextUtils.isEmpty(blackList)) {
            return true;
        }
        // This is a substring test against the whole list string, using the lowercased value, so a
        // value that appears inside any part of the list counts as listed.
        return !blackList.contains(cfgValue.toLowerCase());
    }

    /**
     * 检查远程配置状态是否有效
     *
     * @return true 表示配置启用
     */
    private boolean isConfigValid() {
        String configStateKey = decrypt_string.decrypt(new int[]{56755, 197, 209, 198, 213, 213, 214, 193, 242, 215, 231, 202, 195, 214});
        // The default 0 means the feature is off when no key is set.
        configState = getIntConfig(configStateKey, 0);
        // Values above 10000 are not states but keys. ConfigCenter resolves them against this ad's
        // data, and the resolved value replaces configState. That value then decides the flag and
        // the tag: 2 and 3 disable, 4 enables, and anything else logs a warning and disables.
        if (configState > 10000) {
            configState = ConfigCenter.getInstance().getInt(adData.getAdData(), String.valueOf(configState), 0);
            switch (configState) {
                case 2:
                    statusTag = decrypt_string.decrypt(new int[]{22034, 80, 83, 65, 87});
                    return false;
                case 3:
                    statusTag = decrypt_string.decrypt(new int[]{64854, 23, 23});
                    return false;
                case 4:
                    statusTag = decrypt_string.decrypt(new int[]{60579, 226, 225});
                    return true;
                default:
                    String message = decrypt_string.decrypt(new int[]{29248, 37, 50, 50, 47, 50, 96, 33, 36, 52, 57, 48, 37, 96, 54, 33, 44, 53, 37, 122}) + configState;
                    SdkLogger.logWarning(decrypt_string.decrypt(new int[]{54181, 230, 225, 235, 243, 204, 193, 192, 202, 225, 202, 210, 203, 201, 202, 196, 193, 241, 215, 204, 194, 194, 192, 215}), message);
                    return false;
            }
        }
        // Values up to 10000 are used directly: only 1 enables. Such a state of 1 falls outside
        // isStateInRange, so none of the gated reports are sent for it.
        return configState == 1;
    }

    /**
     * 检查当前配置状态是否在有效范围内
     *
     * @return true 表示状态在 2-4 范围内
     */
    private boolean isStateInRange() {
        // This gates reportSummary, reportDetails, reportExposure and reportCacheState. Only
        // states 2, 3 and 4, normally reached through the ConfigCenter lookup, send those events.
        return configState > 1 && configState <= 4;
    }

    /**
     * 上报播放时长信息
     */
    private void reportDuration() {
        // The maxima only become positive through enabled onEvent calls. The event sends both
        // maxima in whole seconds, so 2500 ms is reported as 2.
        if (normalPlayTime > 0 || videoPlayTime > 0) {
            ParamsBuilder paramsBuilder = new ParamsBuilder(2020007).putIntValue(normalPlayTime).putLongValue(durationMs);
            paramsBuilder.putFromInfo(reportContext);
            ReportManager.report(paramsBuilder);
            ReportManager.reportEvent(1406007, reportContext, normalPlayTime / 1000, videoPlayTime / 1000, reportData);
        }
    }

    /**
     * 上报进度更新计数
     */
    private void reportCounts() {
        // These counts only include events that actually advanced progress.
        if (normalCount > 0 || videoCount > 0) {
            ReportManager.reportEvent(1406009, reportContext, normalCount, videoCount, reportData);
        }
    }

    /**
     * 上报进度百分比
     */
    private void reportProgressPercent() {
        if (progressMs > 0) {
            // progressMs can only be positive if tracking was enabled, which requires durationMs >
            // 0, so the division is safe here. For example, 25000 of 30000 gives 83.
            ParamsBuilder paramsBuilder = new ParamsBuilder(2020008).putIntValue(progressMs * 100 / durationMs).putLongValue(durationMs);
            paramsBuilder.putFromInfo(reportContext);
            ReportManager.report(paramsBuilder);
        }
    }
    /**
     * 上报缓存文件状态
     */
    private void reportCacheState() {
        if (isStateInRange()) {
            // Cache presence is sent as 1 or 0, and only for states 2 to 4.
            ReportManager.reportEvent(1406011, reportContext, Integer.valueOf(cacheExists ? 1 : 0), null, reportData);
        }
    }

    /**
     * 上报播放位置百分比
     */
    private void reportWatchPercent() {
        if (playTime > 0) {
            // playTime is the last position from onProgress. 12000 of 30000 gives 40.
            ParamsBuilder paramsBuilder = new ParamsBuilder(2020006).putIntValue(playTime * 100 / durationMs).putLongValue(durationMs);
            paramsBuilder.putFromInfo(reportContext);
            ReportManager.report(paramsBuilder);
        }
    }

    /**
     * 上报最终进度和播放位置
     */
    private void reportFinalState() {
        if (progressMs > 0 || playTime > 0) {
            // The ratio is truncated to a whole percent. A snapped 1.0 gives 100, and 0.5 gives
            // 50.
            ReportManager.reportEvent(1406008, reportContext, (int) (progressRatio * 100), playTime * 100 / durationMs, reportData);
        }
    }

    /**
     * 获取广告数据
     *
     * @return 广告数据
     */
    @Override
    public AdData2 getAdData() {
        return adData;
    }

    // 播放进度回调
    @Override
    public void onProgress(int currentPosition, int buffering, int startupCallback) {
        // After onFinish the listener is null, and after disable enabled is false; either one
        // makes this callback do nothing.
        if (listener == null || !enabled) {
            return;
        }
        // This must come before progressMs is read below, so that the first callback starts from
        // startLimit instead of 0.
        initProgress();
        reportInitialTime(startupCallback);
        playTime = currentPosition;
        // Progress steps once playback gets within bufferThreshold of the current progress. For
        // example, with progress 20000 and threshold 10000, it triggers at any position of 10000
        // or more.
        int triggerThreshold = progressMs - bufferThreshold;
        Object[] args = {currentPosition, progressMs, bufferThreshold, triggerThreshold, durationMs, progressRatio};
        String logTag = decrypt_string.decrypt(new int[]{64875, 40, 47, 37, 61, 2, 15, 14, 4, 47, 4, 28, 5, 7, 4, 10, 15, 63, 25, 2, 12, 12, 14, 25});
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{12881, 62, 63, 1, 62, 34, 56, 37, 56, 62, 63, 4, 33, 53, 48, 37, 52, 107, 113, 50, 36, 35, 35, 52, 63, 37, 1, 62, 34, 56, 37, 56, 62, 63, 113, 108, 113, 116, 53, 125, 113, 60, 18, 36, 35, 35, 52, 63, 37, 21, 62, 38, 63, 61, 62, 48, 53, 5, 56, 60, 52, 113, 108, 113, 116, 53, 125, 113, 60, 5, 35, 56, 54, 54, 52, 35, 19, 36, 55, 55, 52, 35, 5, 56, 60, 52, 113, 108, 113, 116, 53, 125, 113, 61, 52, 55, 37, 5, 56, 60, 52, 113, 108, 113, 116, 53, 125, 113, 60, 7, 56, 53, 52, 62, 21, 36, 35, 48, 37, 56, 62, 63, 113, 108, 113, 116, 53, 125, 113, 60, 18, 36, 35, 35, 52, 63, 37, 21, 62, 38, 63, 61, 62, 48, 53, 3, 48, 37, 56, 62, 113, 108, 113, 116, 127, 101, 55}), args);
        if (triggerThreshold <= playTime && progressRatio < 1.0) {
            // The step starts from the further of progress and playback. Take progress 20000, step
            // 10000 and a 60000 ms ad. At position 12000 the result is 30000, a ratio of 0.5. If
            // playback has passed progress, say at 35000, the result is 45000 instead.
            double newProgress = Math.min(Math.max(progressMs, playTime) + stepSize, durationMs);
            updateProgress(newProgress / durationMs);
            Object[] progressArgs = {newProgress, progressMs, stepSize, durationMs};
            SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{64653, 226, 227, 221, 226, 254, 228, 249, 228, 226, 227, 216, 253, 233, 236, 249, 232, 173, 238, 236, 225, 225, 239, 236, 238, 230, 173, 183, 173, 227, 232, 245, 249, 201, 226, 250, 227, 225, 226, 236, 233, 207, 248, 235, 235, 232, 255, 217, 228, 224, 232, 173, 176, 173, 168, 163, 185, 235, 161, 173, 224, 206, 248, 255, 255, 232, 227, 249, 201, 226, 250, 227, 225, 226, 236, 233, 217, 228, 224, 232, 173, 176, 173, 168, 233, 161, 173, 224, 195, 232, 245, 249, 207, 248, 235, 235, 232, 255, 217, 228, 224, 232, 173, 176, 173, 168, 233, 161, 173, 224, 219, 228, 233, 232, 226, 201, 248, 255, 236, 249, 228, 226, 227, 173, 176, 173, 168, 233}), progressArgs);
            // This is assigned after the listener has been notified. The snap in updateProgress
            // changes only the ratio, so progressMs may stay below durationMs after reaching 1.0.
            progressMs = (int) newProgress;
        }
    }

    // 播放事件（区分 VIDEO 类型与其他类型）
    @Override
    public void onEvent(int timestamp, FrameInfo logFunc) {
        if (listener == null || !enabled) {
            return;
        }
        initProgress();
        // VIDEO events and all other types keep separate maxima and separate step counts.
        boolean isVideoEvent = logFunc == FrameInfo.VIDEO;
        if (isVideoEvent) {
            // The maxima are recorded before the completion check, so they still grow after
            // progress reaches 1.0.
            videoPlayTime = Math.max(timestamp, videoPlayTime);
        } else {
            normalPlayTime = Math.max(timestamp, normalPlayTime);
        }
        Object[] commonArgs = {timestamp, progressMs, bufferThreshold, logFunc, durationMs, progressRatio};
        String logTagCommon = decrypt_string.decrypt(new int[]{38310, 229, 226, 232, 240, 207, 194, 195, 201, 226, 201, 209, 200, 202, 201, 199, 194, 242, 212, 207, 193, 193, 195, 212});
        SdkLogger.log(logTagCommon, decrypt_string.decrypt(new int[]{54544, 127, 126, 64, 127, 99, 121, 100, 121, 127, 126, 82, 124, 127, 115, 123, 42, 48, 114, 124, 127, 115, 123, 68, 121, 125, 117, 48, 45, 48, 53, 116, 60, 48, 125, 83, 101, 98, 98, 117, 126, 100, 84, 127, 103, 126, 124, 127, 113, 116, 68, 121, 125, 117, 48, 45, 48, 53, 116, 60, 48, 125, 68, 98, 121, 119, 119, 117, 98, 82, 101, 118, 118, 117, 98, 68, 121, 125, 117, 48, 45, 48, 53, 116, 60, 48, 99, 100, 113, 100, 117, 48, 45, 48, 53, 99, 60, 48, 125, 70, 121, 116, 117, 127, 84, 101, 98, 113, 100, 121, 127, 126, 48, 45, 48, 53, 116, 60, 48, 125, 83, 101, 98, 98, 117, 126, 100, 84, 127, 103, 126, 124, 127, 113, 116, 66, 113, 100, 121, 127, 48, 45, 48, 53, 62, 36, 118}), commonArgs);
        // Once complete, events only update the maxima above.
        if (progressRatio >= 1.0) {
            return;
        }
        // VIDEO events need 1000 ms more. With the default 2000, a VIDEO event must exceed 3000
        // and any other event 2000.
        int requiredThreshold = isVideoEvent ? reportThreshold + 1000 : reportThreshold;
        // No step is taken while PreloadManager reports this ad as ready.
        if (timestamp <= requiredThreshold || PreloadManager.getInstance().isReady(adId)) {
            return;
        }
        // Unlike onProgress, the step is based only on current progress and ignores the event's
        // timestamp. For example, 20000 + 10000 is capped at the duration.
        double newProgress = Math.min(progressMs + stepSize, durationMs);
        updateProgress(newProgress / durationMs);
        Object[] loggerArgs = {timestamp, progressMs, bufferThreshold, logFunc, durationMs, progressRatio};
        SdkLogger.log(logTagCommon, decrypt_string.decrypt(new int[]{32699, 212, 213, 235, 212, 200, 210, 207, 210, 212, 213, 249, 215, 212, 216, 208, 129, 155, 216, 218, 215, 215, 217, 218, 216, 208, 155, 217, 215, 212, 216, 208, 239, 210, 214, 222, 155, 134, 155, 158, 223, 151, 155, 214, 248, 206, 201, 201, 222, 213, 207, 255, 212, 204, 213, 215, 212, 218, 223, 239, 210, 214, 222, 155, 134, 155, 158, 223, 151, 155, 214, 239, 201, 210, 220, 220, 222, 201, 249, 206, 221, 221, 222, 201, 239, 210, 214, 222, 155, 134, 155, 158, 223, 151, 155, 200, 207, 218, 207, 222, 155, 134, 155, 158, 200, 151, 155, 214, 237, 210, 223, 222, 212, 255, 206, 201, 218, 207, 210, 212, 213, 155, 134, 155, 158, 223, 151, 155, 214, 248, 206, 201, 201, 222, 213, 207, 255, 212, 204, 213, 215, 212, 218, 223, 233, 218, 207, 210, 212, 155, 134, 155, 158, 149, 143, 221}), loggerArgs);
        progressMs = (int) newProgress;
        if (isVideoEvent) {
            videoCount++;
        } else {
            normalCount++;
        }
    }

    // 播放结束事件
    @Override
    public void onFinish(VideoPlayerView status) {
        // All reports read the accumulated state, so they must run before enabled and listener are
        // cleared below.
        reportProgressPercent();
        reportWatchPercent();
        reportDuration();
        reportFinalState();
        reportCounts();
        reportCacheState();
        recordResult(status);
        // Clearing these makes later callbacks return early. It also turns getStateCode to 2,
        // isReady to false and getCacheKey to its disabled form.
        enabled = false;
        listener = null;
    }

    // 获取初始进度比例
    @Override
    public double getProgress() {
        // This returns the starting ratio, startLimit/durationMs capped at 1.0; 20000/60000 gives
        // about 0.333. It also overwrites progressRatio, which the step checks in onProgress and
        // onEvent compare against 1.0.
        if (enabled) {
            double currentConfig = startLimit;
            double totalDuration = durationMs;
            Double.isNaN(currentConfig);
            Double.isNaN(totalDuration);
            Double.isNaN(currentConfig);
            Double.isNaN(totalDuration);
            double newConfig = currentConfig / totalDuration;
            Object[] format = {newConfig, currentConfig, durationMs};
            SdkLogger.log(decrypt_string.decrypt(new int[]{27618, 161, 166, 172, 180, 139, 134, 135, 141, 166, 141, 149, 140, 142, 141, 131, 134, 182, 144, 139, 133, 133, 135, 144}), decrypt_string.decrypt(new int[]{12567, 112, 114, 99, 81, 126, 101, 100, 99, 83, 120, 96, 121, 123, 120, 118, 115, 69, 118, 99, 126, 120, 45, 55, 101, 118, 99, 126, 120, 55, 42, 55, 50, 57, 35, 113, 59, 55, 100, 118, 113, 114, 71, 123, 118, 110, 67, 126, 122, 114, 83, 120, 98, 117, 123, 114, 55, 42, 55, 50, 57, 35, 113, 59, 55, 122, 65, 126, 115, 114, 120, 83, 98, 101, 118, 99, 126, 120, 121, 55, 42, 55, 50, 115}), format);
            progressRatio = Math.min(newConfig, 1.0);
        } else {
            // When disabled, progress is reported as complete.
            progressRatio = 1.0;
        }
        return progressRatio;
    }

    // 上报配置状态
    @Override
    public void reportSummary() {
        // Sends the configuration state together with the enabled code.
        if (isStateInRange()) {
            ReportManager.reportEvent(1406013, reportContext, configState, getStateCode(), reportData);
        }
    }

    // 生成缓存键
    @Override
    public String getCacheKey() {
        String cache;
        // statusTag starts with a fixed value and is only changed by the ConfigCenter branch of
        // isConfigValid.
        if (TextUtils.isEmpty(statusTag)) {
            cache = String.valueOf(enabled);
        } else {
            // The tag and the enabled flag are joined with a separator, so the key differs between
            // enabled and disabled states of the same ad.
            cache = statusTag + decrypt_string.decrypt(new int[]{65100, 19}) + enabled;
        }
        // The result is combined with the ad's request parameters by FrequencyControl.
        return FrequencyControl.buildQuery(cache, adData.getRequestParams());
    }

    /**
     * 是否启用进度追踪
     *
     * @return true 表示启用
     */
    @Override
    public boolean isReady() {
        return enabled;
    }

    /**
     * 上报详细统计数据，并在启用时累加全局加载次数
     */
    @Override
    public void reportDetails() {
        if (isStateInRange()) {
            // A separate params object is built from reportData's data, and the extra entry added
            // below goes into it.
            ReportParams2 paramsBuilder = new ReportParams2(reportData.getData());
            // 计算统计参数字符串，包含所有状态和计数信息
            String separatedParams = durationMs + decrypt_string.decrypt(new int[]{28599, 154}) + startLimit + decrypt_string.decrypt(new int[]{28599, 154}) + bufferThreshold + decrypt_string.decrypt(new int[]{28599, 154}) + stepSize + decrypt_string.decrypt(new int[]{28599, 154}) + reportThreshold + decrypt_string.decrypt(new int[]{28599, 154}) + progressMs + decrypt_string.decrypt(new int[]{28599, 154}) + playTime + decrypt_string.decrypt(new int[]{28599, 154}) + reportedDuration + decrypt_string.decrypt(new int[]{28599, 154}) + normalPlayTime + decrypt_string.decrypt(new int[]{28599, 154}) + videoPlayTime + decrypt_string.decrypt(new int[]{28599, 154}) + normalCount + decrypt_string.decrypt(new int[]{28599, 154}) + videoCount + decrypt_string.decrypt(new int[]{28599, 154}) + enabled;
            paramsBuilder.put(decrypt_string.decrypt(new int[]{58224, 29, 3, 23}), separatedParams);
            ReportManager.reportEvent(1406005, reportContext, configState, getStateCode(), paramsBuilder);
            if (enabled) {
                // Only enabled trackers send the last position and duration, both in whole
                // seconds.
                ReportManager.reportEvent(1406014, reportContext, playTime / 1000, durationMs / 1000, paramsBuilder);
            }
        }
        // This check does not depend on the config state. The counted flag makes each instance add
        // at most one to the shared count, and only while enabled; trackers built later compare
        // this count with their maximum in loadConfig.
        if (enabled && !counted) {
            counted = true;
            globalLoadCount.incrementAndGet();
        }
    }

    /**
     * 上报配置状态，超过加载次数限制时额外上报
     */
    @Override
    public void reportExposure() {
        if (isStateInRange()) {
            ReportManager.reportEvent(1406006, reportContext, configState, getStateCode(), reportData);
            if (overLimit) {
                // The extra event marks a tracker that was turned off because the shared count had
                // reached the maximum.
                ReportManager.reportEvent(1406012, reportContext, configState, getStateCode(), reportData);
            }
        }
    }

    /**
     * 禁用进度追踪。
     * 用于在需要时主动停止进度追踪并忽略后续回调。
     */
    public void disable() {
        // The listener stays set, so onFinish still sends its reports; only the progress callbacks
        // stop.
        enabled = false;
    }
}
