/*
 * Reports timing events for ad requests through ReportManager, keyed by placement id. A stored
 * integer read at class load acts both as the on switch and as the delay passed to DelayedTasks
 * for a follow-up check. reportStart records the start time, first reporting a repeat-start event
 * if one is already pending, and schedules a task that reports again if the placement is still
 * open by then. reportFinish and reportCancel remove the start time, while the code variants
 * report without touching it. Each event carries the placement id, the switch value and the
 * current time, plus the start time and elapsed milliseconds when a start is on record.
 */
package com.qq.e.comm.plugin.pagecache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DelayedTasks;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件上报
 */
public class EventReporter {

    // 记录开始时间
    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Read once, with a default of 0, so a later change to the stored value is not seen by this
     * class once it is loaded.
     */
    private static final int reportSwitch = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{51708, 142, 138, 146, 159, 158, 136}), 0);

    /**
     * Scheduled by reportStart, it reports only if the placement still has a start time, meaning
     * no reportFinish or reportCancel removed it in between.
     */
    private static class ReportTask implements Runnable {

        private final String placementId;
        private final AdType adType;

        ReportTask(String placementId, AdType adType) {
            this.placementId = placementId;
            this.adType = adType;
        }

        @Override
        public void run() {
            if (!startTimes.containsKey(placementId)) {
                return;
            }

            ReportManager.reportEvent(1407050, buildAdInfo(adType), 0, 0, buildEventParams(placementId));
        }
    }

    /**
     * The finish is reported before the start time is removed, because buildEventParams reads that
     * time to compute the elapsed value.
     */
    static void reportFinish(AdRequestInfo adRequestInfo, AdType adType) {
        if (isDisabled()) {
            return;
        }

        if (adRequestInfo == null) {
            return;
        }

        String placementId = adRequestInfo.getPlacementId();

        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        ReportManager.reportEvent(1407053, buildAdInfo(adType), 0, 0, buildEventParams(placementId));
        startTimes.remove(placementId);
    }

    /**
     * Applies the same checks as reportFinish, but it passes the code as the fourth argument and
     * keeps the start time, so a pending ReportTask still fires.
     */
    static void reportFinishCode(AdRequestInfo adRequestInfo, AdType adType, int code) {
        if (isDisabled()) {
            return;
        }

        if (adRequestInfo == null) {
            return;
        }

        String placementId = adRequestInfo.getPlacementId();

        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        ReportManager.reportEvent(1407054, buildAdInfo(adType), 0, code, buildEventParams(placementId));
    }

    private static ReportParams buildAdInfo(AdType adType) {
        ReportParams adInfo = new ReportParams();
        adInfo.setAdType(adType);
        return adInfo;
    }

    private static ReportParams2 buildEventParams(String placementId) {
        ReportParams2 reportParams2 = new ReportParams2();
        reportParams2.put(decrypt_string.decrypt(new int[]{8968, 124, 99}), placementId);
        reportParams2.put(decrypt_string.decrypt(new int[]{24671, 51, 54, 50, 54, 43}), reportSwitch);
        long currentTime = System.currentTimeMillis();
        reportParams2.put(decrypt_string.decrypt(new int[]{35392, 52, 45}), currentTime);
        // No start time is on record when no start was reported or when it was already removed,
        // and then only the id, the switch and the current time are sent; a start at 1000 and a
        // current time of 1600 adds an elapsed value of 600.
        Long startTime = startTimes.get(placementId);
        if (startTime != null) {
            reportParams2.put(decrypt_string.decrypt(new int[]{9531, 72, 79, 86}), startTime);
            reportParams2.put(decrypt_string.decrypt(new int[]{52155, 200, 207, 214, 223}), currentTime - startTime);
        }

        return reportParams2;
    }

    static void reportStart(AdRequestInfo adRequestInfo, AdType adType) {
        if (isDisabled()) {
            return;
        }

        if (adRequestInfo == null) {
            return;
        }

        String placementId = adRequestInfo.getPlacementId();

        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        // A start already on record means the earlier request neither finished nor was cancelled,
        // and that is reported before its time is overwritten.
        if (startTimes.containsKey(placementId)) {
            ReportManager.reportEvent(1407056, buildAdInfo(adType), 0, 0, buildEventParams(placementId));
        }

        startTimes.put(placementId, System.currentTimeMillis());

        ReportManager.reportEvent(1407051, buildAdInfo(adType), 0, 0, buildEventParams(placementId));

        // The switch value doubles as the delay for the follow-up check.
        DelayedTasks.postDelayed(new ReportTask(placementId, adType), reportSwitch);
    }

    static void reportStartCode(AdRequestInfo adRequestInfo, AdType adType, int code) {
        if (isDisabled()) {
            return;
        }

        if (adRequestInfo == null) {
            return;
        }

        String placementId = adRequestInfo.getPlacementId();

        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Unlike reportFinishCode, it passes the code as the third argument.
        ReportManager.reportEvent(1407055, buildAdInfo(adType), code, 0, buildEventParams(placementId));
    }

    private static boolean isDisabled() {
        // Zero, which is the default, and any negative value turn off every report method.
        return reportSwitch <= 0;
    }

    static void reportCancel(AdRequestInfo adRequestInfo, AdType adType) {
        if (isDisabled()) {
            return;
        }

        if (adRequestInfo == null) {
            return;
        }

        String placementId = adRequestInfo.getPlacementId();

        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        ReportManager.reportEvent(1407052, buildAdInfo(adType), 0, 0, buildEventParams(placementId));
        // Removing the start time makes any pending ReportTask for this placement return without
        // reporting.
        startTimes.remove(placementId);
    }
}
