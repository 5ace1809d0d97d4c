/*
 * A ProgressReporter that keeps no state: each method logs a message and either does nothing or
 * returns a fixed value. It hands back placeholder ad data, a progress of 1.0, a constant cache
 * key and a ready flag of false, so calls may come in any order and any number of times.
 */
package com.qq.e.comm.plugin.util.progress;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONObject;

/**
 * 空实现进度追踪器
 * <p>
 * 所有方法都不做任何实际操作，仅记录日志。
 */
public class LogOnlyProgressReporter implements ProgressReporter {
    /**
     * 获取广告数据
     *
     * @return 占位的广告数据
     */
    @Override
    public AdData2 getAdData() {
        // A new AdData2 is built on every call from fixed strings, an empty JSONObject, the
        // UNIFIED_BANNER type and the DEFAULT position, so callers never get null and never share
        // the same instance.
        SdkLogger.log(decrypt_string.decrypt(new int[]{35052, 162, 131, 152, 187, 131, 158, 135, 184, 158, 133, 139, 139, 137, 158}), decrypt_string.decrypt(new int[]{36809, 174, 172, 189, 136, 173, 128, 167, 175, 166}));
        AdType nativeAdType = AdType.UNIFIED_BANNER;
        JSONObject nativeAdData = new JSONObject();
        AdPosition position = AdPosition.DEFAULT;
        String appId = decrypt_string.decrypt(new int[]{2144});
        String posId = decrypt_string.decrypt(new int[]{34293});
        String version = decrypt_string.decrypt(new int[]{44809});
        String adId = decrypt_string.decrypt(new int[]{18781});
        return new AdData2(appId, posId, version, adId, nativeAdType, nativeAdData, position);
    }
    /**
     * 进度更新回调，仅记录日志
     *
     * @param playTime      播放位置
     * @param videoProgress 未使用
     * @param bufferTime    初始进度（百分比）
     */
    @Override
    public void onProgress(int playTime, int videoProgress, int bufferTime) {
        // All three arguments are ignored; no progress is computed and no listener is notified.
        SdkLogger.log(decrypt_string.decrypt(new int[]{38995, 29, 60, 39, 4, 60, 33, 56, 7, 33, 58, 52, 52, 54, 33}), decrypt_string.decrypt(new int[]{45254, 169, 168, 150, 169, 181, 175, 178, 175, 169, 168, 147, 182, 162, 167, 178, 163}));
    }

    /**
     * 播放事件回调，仅记录日志
     *
     * @param playTime  事件时长
     * @param frameInfo 事件类型
     */
    @Override
    public void onEvent(int playTime, FrameInfo frameInfo) {
        // Neither the time nor the event type is recorded.
        SdkLogger.log(decrypt_string.decrypt(new int[]{17387, 165, 132, 159, 188, 132, 153, 128, 191, 153, 130, 140, 140, 142, 153}), decrypt_string.decrypt(new int[]{38302, 241, 240, 206, 241, 237, 247, 234, 247, 241, 240, 220, 242, 241, 253, 245}));
    }

    /**
     * 播放结束回调，仅记录日志
     *
     * @param player 播放器实例
     */
    @Override
    public void onFinish(VideoPlayerView player) {
        // The player is ignored, and nothing is reported or cleared.
        SdkLogger.log(decrypt_string.decrypt(new int[]{63534, 96, 65, 90, 121, 65, 92, 69, 122, 92, 71, 73, 73, 75, 92}), decrypt_string.decrypt(new int[]{7850, 206, 207, 217, 222, 216, 197, 211}));
    }

    /**
     * 获取当前进度
     * <p>
     * 空实现时返回 1.0，表示已完成
     *
     * @return 进度值 1.0
     */
    @Override
    public double getProgress() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{1111, 25, 56, 35, 0, 56, 37, 60, 3, 37, 62, 48, 48, 50, 37}), decrypt_string.decrypt(new int[]{41942, 177, 179, 162, 144, 191, 164, 165, 162, 146, 185, 161, 184, 186, 185, 183, 178, 132, 183, 162, 191, 185}));
        // This matches what a disabled LoadProgressTracker returns, so callers treat the load as
        // complete at once.
        return 1.0;
    }

    /**
     * 仅记录日志
     */
    @Override
    public void reportSummary() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{64352, 46, 15, 20, 55, 15, 18, 11, 52, 18, 9, 7, 7, 5, 18}), decrypt_string.decrypt(new int[]{61547, 31, 25, 10, 8, 14, 57, 14, 28, 10, 25, 15, 14, 15}));
    }

    /**
     * 获取缓存键
     *
     * @return 固定的缓存键
     */
    @Override
    public String getCacheKey() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{27639, 185, 152, 131, 160, 152, 133, 156, 163, 133, 158, 144, 144, 146, 133}), decrypt_string.decrypt(new int[]{44777, 142, 140, 157, 173, 134, 158, 135, 133, 134, 136, 141, 188, 155, 133, 188, 136}));
        // The same key is returned for every call; unlike LoadProgressTracker, it does not depend
        // on any ad or state.
        return decrypt_string.decrypt(new int[]{22392, 22, 23, 12, 39, 28, 23, 15, 22, 20, 23, 25, 28});
    }

    /**
     * 是否启用
     *
     * @return 始终为 false
     */
    @Override
    public boolean isReady() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{16614, 168, 137, 146, 177, 137, 148, 141, 178, 148, 143, 129, 129, 131, 148}), decrypt_string.decrypt(new int[]{37647, 102, 124, 74, 97, 110, 109, 99, 106}));
        // Always false, like a LoadProgressTracker that failed its enabling checks.
        return false;
    }

    /**
     * 仅记录日志
     */
    @Override
    public void reportDetails() {
        // No statistics are sent, and no shared counter is touched.
        SdkLogger.log(decrypt_string.decrypt(new int[]{45800, 166, 135, 156, 191, 135, 154, 131, 188, 154, 129, 143, 143, 141, 154}), decrypt_string.decrypt(new int[]{5487, 27, 29, 14, 12, 10, 42, 29, 29, 0, 29}));
    }

    /**
     * 仅记录日志
     */
    @Override
    public void reportExposure() {
        // No exposure or over-limit event is sent.
        SdkLogger.log(decrypt_string.decrypt(new int[]{64960, 142, 175, 180, 151, 175, 178, 171, 148, 178, 169, 167, 167, 165, 178}), decrypt_string.decrypt(new int[]{24925, 41, 47, 60, 62, 56, 13, 49, 60, 36}));
    }
}
