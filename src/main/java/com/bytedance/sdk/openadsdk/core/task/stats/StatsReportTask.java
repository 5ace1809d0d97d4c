/*
 * Reports click events for an ad to EventLogger, with touch geometry, screen density and state
 * flags built into a MediaConfig. execute reads flags from the caller's map to decide which extra
 * reports to send and adds entries to extraParams. It then always sends one main click report
 * under tag. markClicked and markClosed set the flags, the first MediaConfig build reads them, and
 * that MediaConfig is kept for later calls. reportPlayDuration turns a start time kept in
 * preferences into a duration entry in extraParams.
 */
package com.bytedance.sdk.openadsdk.core.task.stats;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.frequency.DailyCallCounter;
import com.bytedance.sdk.openadsdk.core.config2.AdExtras;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.model.TouchInfo;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.video.listener.VideoListener;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class StatsReportTask extends BaseTask {
    /**
     * -1 means unset and 1 means clicked; for three special tags execute turns an unset value into
     * 0 before the MediaConfig is built.
     */
    private int clickFlag = -1;
    /**
     * Stays -1 unless markClosed sets it to 1; nothing here resets it.
     */
    private int closeFlag = -1;
    protected String tag;
    protected Map<String, Object> extraParams;
    protected boolean hasVideo;
    protected MediaConfig statsParams;

    private String sourceTag;
    private VideoListener videoListener;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public StatsReportTask() {
    }

    public StatsReportTask(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
        extraParams = new HashMap<String, Object>();
    }

    public void markClicked() {
        clickFlag = 1;
    }

    public void markClosed() {
        closeFlag = 1;
    }

    public void setSourceTag(String tag) {
        //标记来源
        sourceTag = tag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setStatsParams(MediaConfig statsParams) {
        this.statsParams = statsParams;
    }

    @Override
    public boolean execute(Map<String, Object> params) {
        // touchInfo is read by buildStatsParams and for the touch value, so an empty TouchInfo is
        // created when none was set.
        if (touchInfo == null) {
            touchInfo = new TouchInfo();
        }
        if (decrypt_string.decrypt(new int[]{25754, 233, 234, 246, 251, 233, 242, 197, 251, 254}).equals(tag)) {
            // Only these three tags record an explicit 0 for no click; for example, -1 becomes 0
            // and 1 stays 1.
            clickFlag = clickFlag == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{14348, 111, 109, 111, 100, 105, 83, 127, 124, 96, 109, 127, 100, 83, 109, 104}).equals(tag)) {
            clickFlag = clickFlag == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{63330, 17, 18, 14, 3, 17, 10, 61, 3, 6, 61, 14, 3, 12, 6, 11, 12, 5, 18, 3, 5, 7}).equals(tag)) {
            clickFlag = clickFlag == 1 ? 1 : 0;
        }
        Object obTag = params.get(decrypt_string.decrypt(new int[]{64164, 199, 203, 202, 210, 193, 214, 208, 251, 214, 193, 215}));
        // A missing or non-Boolean value reads as false; every flag below is read the same way.
        boolean hasRefer = obTag instanceof Boolean ? (boolean) obTag : false;

        // Built only once; later executes reuse it, so the click state and touch data are those of
        // the first build unless setStatsParams replaces it.
        if (statsParams == null) {
            statsParams = buildStatsParams();
        }

        Object ob1 = params.get(decrypt_string.decrypt(new int[]{53820, 85, 79, 99, 78, 89, 75, 93, 78, 88, 99, 80, 85, 74, 89}));
        boolean show = ob1 instanceof Boolean ? (boolean) ob1 : false;
        // The duration goes into extraParams before any report below, so every report of this call
        // carries it.
        if (show) {
            reportPlayDuration();
        }
        //这里主要是为了统计点击的日志
        Object obClick = params.get(decrypt_string.decrypt(new int[]{57463, 30, 4, 40, 25, 18, 18, 19, 40, 5, 18, 7, 24, 5, 3, 40, 20, 27, 30, 20, 28, 40, 21, 2, 3, 3, 24, 25}));
        boolean clickLpAuto = obClick instanceof Boolean ? (boolean) obClick : false;
        // 1 for a real touch, 2 otherwise.
        int touchValue = touchInfo.isRealTouch() ? 1 : 2;
        if (clickLpAuto) {
            EventLogger.reportClick(decrypt_string.decrypt(new int[]{32751, 140, 131, 134, 140, 132, 176, 141, 154, 155, 155, 128, 129}), adModel, statsParams, tag, true, extraParams, touchValue, hasVideo);
        }

        //这里主要是为了统计点击的日志
        Object obII = params.get(decrypt_string.decrypt(new int[]{15014, 207, 213, 249, 200, 195, 195, 194, 249, 212, 195, 214, 201, 212, 210, 249, 197, 202, 207, 197, 205, 249, 197, 199, 202, 202}));
        boolean clickII = obII instanceof Boolean ? (boolean) obII : false;
        // Sends an extra click report under a label derived from tag; when the resolved label is
        // empty, no extra report is sent.
        if (clickII) {
            String triggerClose = resolveClickLabel(tag);
            if (!TextUtils.isEmpty(triggerClose)) {
                EventLogger.reportClick(decrypt_string.decrypt(new int[]{8258, 33, 46, 43, 33, 41, 29, 33, 35, 46, 46}), adModel, statsParams, triggerClose, true, extraParams, touchValue, hasVideo);
            }
        }

        // Only the presence of the key matters; its value is ignored.
        if (params.containsKey(decrypt_string.decrypt(new int[]{2060, 126, 105, 123, 109, 126, 104, 83, 110, 126, 99, 123, 127, 105, 83, 110, 109, 98, 98, 105, 126, 83, 106, 126, 99, 97}))) {
            extraParams.put(decrypt_string.decrypt(new int[]{1605, 55, 32, 35, 32, 55}), decrypt_string.decrypt(new int[]{57506, 192, 195, 204, 204, 199, 208}));
        }

        // The count goes in only for type-one ads whose sub type has not hit its daily limit, and
        // only when the ad has extras.
        if (AdExtras.isTypeOne(adModel) && !DailyCallCounter.isDailyLimitReached(String.valueOf(AdRuntimeUtils.getSubType(adModel)))) {
            if (adModel.getAdExtras() != null) {
                extraParams.put(decrypt_string.decrypt(new int[]{16439, 69, 82, 81, 69, 82, 68, 95, 104, 89, 66, 90}), adModel.getAdExtras().getCount());
            }
        }
        String v1 = decrypt_string.decrypt(new int[]{6547, 240, 255, 250, 240, 248, 204, 224, 242, 242, 224, 204, 242, 240, 231, 250, 252, 253});
        Object obC = params.get(v1);
        // Copied under the same key only when the value is an Integer; any other type is dropped.
        if (obC != null && obC instanceof Integer) {
            extraParams.put(v1, obC);
        }
        String v2 = decrypt_string.decrypt(new int[]{6804, 247, 248, 253, 247, 255, 203, 231, 245, 245, 231, 203, 245, 230, 241, 245});
        Object obCNew = params.get(v2);
        if (obCNew != null && obCNew instanceof Integer) {
            extraParams.put(v2, obCNew);
        }

        // The main report is always sent, with hasRefer taken from the caller's map, and execute
        // returns false.
        EventLogger.reportClick(decrypt_string.decrypt(new int[]{58521, 250, 245, 240, 250, 242}), adModel, statsParams, tag, hasRefer, extraParams, touchValue, hasVideo);
        return false;
    }

    protected MediaConfig buildStatsParams() {
        // The click flag is captured and then reset to -1, so a click shows up in at most one
        // built MediaConfig; closeFlag is not reset.
        int state = clickFlag;
        if (clickFlag != -1) {
            clickFlag = -1;
        }
        float density = ScreenUtils.getCachedDensity(context);
        int densityDpi = ScreenUtils.getDensityDpi(context);
        float scaledDensity = ScreenUtils.getScaledDensity(context);
        View adView = touchInfo.getAdView();
        View clickView = touchInfo.getClickView();
        // Foreground state is encoded as 1 when SdkManager reports foreground and 2 otherwise.
        return new MediaConfig.Builder()
                .setDownX(touchInfo.getDownX())
                .setDownY(touchInfo.getDownY())
                .setUpX(touchInfo.getUpX())
                .setUpY(touchInfo.getUpY())
                .setDownTime(touchInfo.getDownTime())
                .setUpTime(touchInfo.getUpTime())
                .setAdViewLocation(ScreenUtils.getLocationOnScreen(adView))
                .setClickViewLocation(ScreenUtils.getLocationOnScreen(clickView))
                .setAdViewSize(ScreenUtils.getViewSize(adView))
                .setClickViewSize(ScreenUtils.getViewSize(clickView))
                .setToolType(touchInfo.getToolType())
                .setDeviceId(touchInfo.getDeviceId())
                .setSource(touchInfo.getSource())
                .setTouchPoints(touchInfo.getTouchPoints())
                .setForegroundState(SdkManager.getInstance().isForeground() ? 1 : 2)
                .setSourceTag(sourceTag)
                .setDensity(density)
                .setDensityDpi(densityDpi)
                .setScaledDensity(scaledDensity)
                .setClickState(state)
                .setCloseState(closeFlag)
                .setClickArea(touchInfo.getClickArea())
                .setExtraInfo(touchInfo.getExtraInfo())
                .build();
    }


    /**
     * 视频单独添加Extra参数
     */
    public void putExtras(Map<String, Object> object) {
        // A null extraParams adopts the given map itself; otherwise the entries are merged and
        // equal keys take the new values.
        if (extraParams == null) {
            extraParams = object;
            return;
        }
        extraParams.putAll(object);
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * 视频播放时长统计
     */
    private void reportPlayDuration() {
        PrefsHandle prefs = SettingsManager.getPrefs();
        String k = decrypt_string.decrypt(new int[]{22578, 81, 94, 91, 81, 89, 109, 70, 93, 109, 94, 91, 68, 87, 109, 86, 71, 64, 83, 70, 91, 93, 92});
        long startPlayDuration = prefs.getLong(k, 0L);
        String kDuration = decrypt_string.decrypt(new int[]{31477, 150, 153, 156, 150, 158, 170, 153, 156, 131, 144, 148, 145, 170, 145, 128, 135, 148, 129, 156, 154, 155});

        // A stored start of 0 means no playback start was recorded, so any earlier duration entry
        // is removed instead of being reported again.
        if (startPlayDuration == 0) {
            if (extraParams != null) {
                extraParams.remove(kDuration);
            }
            return;
        }
        // Elapsed milliseconds since the stored start: a start of 1000 and a current time of 4500
        // give 3500. The start is then reset to 0, so the same span is reported only once.
        long j = System.currentTimeMillis() - startPlayDuration;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(kDuration, j);
        putExtras(param);
        prefs.putLong(k, 0L);
    }

    // 将点击来源映射为上报用的标签
    private String resolveClickLabel(String tag) {
        // Several tags share one label, one tag maps to itself, and any unlisted tag gets the
        // final fallback value; tag must not be null, because equals is called on it.
        String sameTag = decrypt_string.decrypt(new int[]{28453, 86, 85, 73, 68, 86, 77, 122, 68, 65});
        String label = decrypt_string.decrypt(new int[]{1103, 45, 46, 33, 33, 42, 61, 16, 44, 46, 35, 35});
        if (tag.equals(decrypt_string.decrypt(new int[]{19122, 208, 211, 220, 220, 215, 192, 237, 211, 214}))) {
            return label;
        }
        if (tag.equals(decrypt_string.decrypt(new int[]{7155, 150, 158, 145, 150, 151, 150, 151, 172, 146, 151}))
                || tag.equals(decrypt_string.decrypt(new int[]{9671, 163, 181, 166, 176, 152, 166, 163}))) {
            return decrypt_string.decrypt(new int[]{51243, 77, 78, 78, 79, 116, 72, 74, 71, 71});
        }
        if (tag.equals(sameTag)) {
            return sameTag;
        }
        if (tag.equals(decrypt_string.decrypt(new int[]{20553, 32, 39, 61, 44, 59, 40, 42, 61, 32, 38, 39}))) {
            return decrypt_string.decrypt(new int[]{49995, 34, 37, 63, 46, 57, 42, 40, 63, 34, 36, 37, 20, 40, 42, 39, 39});
        }
        if (tag.equals(decrypt_string.decrypt(new int[]{4950, 37, 58, 63, 50, 51, 9, 52, 55, 56, 56, 51, 36, 9, 55, 50}))) {
            return label;
        }
        return decrypt_string.decrypt(new int[]{60030});
    }


    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }
}
