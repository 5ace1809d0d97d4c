/*
 * Collects video-ad playback telemetry and hands each report to the event logger.
 * startVideoSession opens a session by storing a PlaySession (start time, random id, cache state 1
 * or 2, config, ad) in a shared map under the VideoKey. The session reports look that session up,
 * build base params with createBaseParams, merge extra values and wrap a typed payload in
 * ReportEvent2 for the three-argument sendEvent. reportVideoResume, reportVideoComplete and
 * reportCustomEvent remove the session, so later session reports for that key do nothing until a
 * new start. The Builder-taking methods at the end only build a PlaySession.Info and forward it.
 */
package com.bytedance.sdk.openadsdk.eventreport;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheStore;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.player.VideoKey;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.async.task.ReportTask;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.monitor.AdStatsRecorder;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.ln.event.CodedTimingEvent;
import com.bytedance.sdk.openadsdk.ln.event.CountedLoadEvent;
import com.bytedance.sdk.openadsdk.ln.event.DurationEvent;
import com.bytedance.sdk.openadsdk.ln.event.LabeledTimingEvent;
import com.bytedance.sdk.openadsdk.ln.event.NamedOpenEvent;
import com.bytedance.sdk.openadsdk.ln.event.NetworkEventData;
import com.bytedance.sdk.openadsdk.ln.event.ProgressEventData;
import com.bytedance.sdk.openadsdk.ln.event.ReportEvent;
import com.bytedance.sdk.openadsdk.ln.event.SpanEvent;
import com.bytedance.sdk.openadsdk.ln.event.SpanPairEvent;
import com.bytedance.sdk.openadsdk.ln.event.StartEvent;
import com.bytedance.sdk.openadsdk.ln.event.VideoEventData;
import com.bytedance.sdk.openadsdk.ln.event.VideoPlayEvent;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the session map below is the only state and is shared by all callers
 * in the process.
 */
public class AdEventReporter {
    /**
     * Weak keys let an entry disappear once its VideoKey is no longer strongly held elsewhere, and
     * the synchronized wrapper guards each single map call. Lookups use VideoKey's equals and
     * hashCode, and a second start with an equal key replaces the earlier session.
     */
    private final static Map<VideoKey, PlaySession> playSessions = Collections.synchronizedMap(new WeakHashMap<VideoKey, PlaySession>());

    /**
     * Each field is added only when its condition holds, so callers get a sparse object. A
     * JSONException stops the remaining puts, but the partly filled object is still returned and
     * never null.
     */
    public static JSONObject createBaseParams(VideoConfig videoConfig, String vessionId,int state, int playType, AdModel adModel) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(vessionId)) {
                params.put(decrypt_string.decrypt(new int[]{14150,53,35,53,53,47,41,40,25,47,34}) , vessionId);
            }
            // Only positive states are written: 1 (preloaded) or 2 (cached while playing) from a
            // session, while the -1 that reportEndCard passes without a session is left out.
            if (state > 0) {
                params.put(decrypt_string.decrypt(new int[]{43730,162,190,179,171,141,166,171,162,183}) , String.valueOf(state));
            }
            if (AdTypeChecker.isValidType(adModel)) {
                params.put(decrypt_string.decrypt(new int[]{60378,179,169,133,187,175,190,179,181}), 1);
            }
            if (videoConfig != null) {
                VideoInfo2 info;
                // The fallback info wins whenever it is usable, and that case also adds a marker
                // field. getVideoDurationMs makes the same choice, so both describe the same
                // stream.
                if (videoConfig.isFallbackUsable()) {
                    info = videoConfig.getFallback();
                    params.put(decrypt_string.decrypt(new int[]{55298,97,109,102,103,97}), decrypt_string.decrypt(new int[]{48801,201,147,151,148}));
                } else {
                    info = videoConfig.getPrimary();
                }
                if(info != null) {
                    params.put(decrypt_string.decrypt(new int[]{15926,64,95,82,83,89,105,68,83,69,89,90,67,66,95,89,88}), info.getResolution());
                    params.put(decrypt_string.decrypt(new int[]{59672,110,113,124,125,119,71,107,113,98,125}), info.getTotalSize());
                    params.put(decrypt_string.decrypt(new int[]{40383,201,214,219,218,208,224,202,205,211}), info.getUrl());
                    // The play type is written only inside this branch, so it is absent when the
                    // chosen info is null.
                    params.put(decrypt_string.decrypt(new int[]{48984,40,52,57,33,61,42,7,44,33,40,61}), playType);
                    params.put(decrypt_string.decrypt(new int[]{41671,183,171,166,190,152,180,183,162,162,163,152,181,166,179,174,168}), info.getSpeed());
                    // A bitrate of zero or below is treated as unknown and omitted.
                    if (info.getBitrate() > 0.0) {
                        params.put(decrypt_string.decrypt(new int[]{28422,117,114,103,116,114}), info.getBitrate());
                    }
                }
            }
            if (adModel != null) {
                params.put(decrypt_string.decrypt(new int[]{38306,198,219,204,195,207,203,193,253,200,205,203,204,253,214,219,210,199}), adModel.getRequestId());
            }
        } catch (JSONException e) {
            // ignore
        }
        return params;
    }

    /**
     * The four ReportEvent2 overloads each send under a fixed name with no extra values, so
     * sendEvent substitutes an empty object.
     */
    public static void reportPlayStart(ReportEvent2<VideoPlayEvent> reportEvent) {
        sendEvent(reportEvent, decrypt_string.decrypt(new int[]{38652,144,147,157,152,163,138,149,152,153,147,163,143,136,157,142,136}));
    }
    public static void reportPlayComplete(ReportEvent2<CountedLoadEvent> reportEvent) {
        sendEvent(reportEvent, decrypt_string.decrypt(new int[]{1884,48,51,61,56,3,42,53,56,57,51,3,47,41,63,63,57,47,47}));
    }
    public static void reportPlayError(ReportEvent2<ReportEvent> reportEvent) {
        sendEvent(reportEvent, decrypt_string.decrypt(new int[]{12596,88,91,85,80,107,66,93,80,81,91,107,81,70,70,91,70}));
    }

    public static void reportPlayPause(ReportEvent2<NamedOpenEvent> reportEvent) {
        sendEvent(reportEvent, decrypt_string.decrypt(new int[]{29145,181,182,184,189,134,175,176,189,188,182,134,186,184,183,186,188,181}));
    }

    // 判断视频是否已经缓存完成
    public static boolean isVideoReady(AdModel adModel, VideoKey videoKey,VideoConfig videoConfig) {
        // Ad type 0 compares the cached byte count with a threshold, and ad type 1 only asks the
        // cache whether the config's file exists. Any other type returns false. adModel must be
        // non-null, because its type is read before any check.
        int adType = adModel.getAdType();
        CacheStore cacheStore =  CacheDirectories.getCache(adType);
        boolean isPreloadAll = false;
        if(adType == 0) {
            long cachedSize = cacheStore.getCachedSize(videoConfig);
            // The threshold starts as getDuration(). When the config is enabled it becomes the
            // byte size instead.
            int stopSize = videoConfig.getDuration();
            if(videoConfig.isEnabled()) {
               stopSize = (int)videoConfig.getSizeBytes();
            }
            // A positive getWidth() value overrides that threshold. Example: width 0, enabled,
            // size 500000 and 600000 bytes cached gives 600000 >= 500000, so the video counts as
            // fully preloaded.
            int cacheAllowSize = videoConfig.getWidth() > 0 ? videoConfig.getWidth() : stopSize;
            if (cachedSize >= cacheAllowSize) {
                isPreloadAll = true;
            }
        }
        else if(adType == 1) {
            isPreloadAll = cacheStore.exists2(videoConfig);
        }
        return isPreloadAll;
    }

    /**
     * Null arguments make this a no-op, and then no session exists, so every later session report
     * for the key is dropped.
     */
    public static void startVideoSession(AdModel adModel, VideoKey videoKey,VideoConfig videoConfig) {
        if(adModel == null || videoKey == null || videoConfig == null) {
            return;
        }
        String sessionId = UUID.randomUUID().toString();
        CacheStore cacheStore =  CacheDirectories.getCache(adModel.getAdType());
        boolean isPreloadAll = isVideoReady(adModel,videoKey,videoConfig);
        // The state decided here is stored with the session, and every later report for this
        // session repeats it.
        int state = isPreloadAll ? 1 : 2;
        // elapsedRealtime is monotonic, so the durations later derived from this start time are
        // not affected by changes to the wall clock.
        PlaySession playSession = new PlaySession(SystemClock.elapsedRealtime(), sessionId, state, videoConfig, adModel);
        // The session is stored before the start event is sent, so reports triggered while or
        // after sending can already find it.
        playSessions.put(videoKey, playSession);

        // 预缓存的统计
        long cachedSize = cacheStore.getCachedSize(videoConfig);
        StartEvent startEvent = new StartEvent();
        // The start event's start time carries the cached byte count, and it is set only when
        // something is cached. Otherwise the StartEvent keeps its default.
        if (cachedSize > 0) {
            startEvent.setStartTime(cachedSize);
        }
        LogUtils.error(decrypt_string.decrypt(new int[]{50606,222,199,218}), decrypt_string.decrypt(new int[]{11711,207,204,133}) + state + decrypt_string.decrypt(new int[]{52056,120}) + cachedSize);
        AdStatsRecorder.record(state, cachedSize, adModel,videoConfig);

        JSONObject param = createBaseParams(videoConfig, sessionId,state, videoConfig.getPlayerType(), adModel);
        // Values the player put into the config's extras under this key are merged over the base
        // params. putAll ignores the value when it is not a Map.
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{26612,177,172,160,166,181,171,164,184,181,173,171,167,160,181,166,160})));
        ReportEvent2<StartEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, startEvent);
        // The flag is raised only for player type -1.
        event.setFlag(videoConfig.getPlayerType() == -1);
        sendEvent(event, decrypt_string.decrypt(new int[]{988,172,176,189,165,131,175,168,189,174,168}));
    }

    /**
     * A report of play progress that keeps the session open. It is dropped when there is no
     * session or its config or ad is missing. It is also dropped for ads that AdTypeChecker
     * accepts while PlayableConfig2 says they are not ready.
     */
    public static void reportVideoProgress(VideoKey videoKey, PlaySession.Info sessionInfo) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        if (AdTypeChecker.isValidType(adModel) && !PlayableConfig2.isReady(adModel)){
            return;
        }

        // The stats upload runs on the reporter's worker and only for non-interactive playback.
        // Its values are read when the task runs, not when it is submitted.
        if(!sessionInfo.isInteractive()) {
            sendAdInfoAsync(adModel, videoConfig, sessionInfo);
        }

        CodedTimingEvent codedTimingEvent = new CodedTimingEvent();
        codedTimingEvent.setCode(sessionInfo.isSuccess() ? 1 : 0);
        // The duration field holds the cached byte count, not a time.
        codedTimingEvent.setDuration(CacheDirectories.getCache(adModel.getAdType()).getCachedSize(videoConfig)); //已缓存的视频大小
        // Milliseconds since startVideoSession. Example: a session started at 10000 ms of elapsed
        // realtime and reported at 13500 ms gives 3500.
        codedTimingEvent.setStartTime(SystemClock.elapsedRealtime() - playSession.getStartTime());

        int state = playSession.getState(); //1预加载；2边播边缓存

        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{32224,165,184,180,178,161,191,176,172,161,185,191,179,180,161,178,180})));
        ReportEvent2<CodedTimingEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, codedTimingEvent);
        event.setFlag(sessionInfo.isInteractive());
        // The event name is renamed for download-type ads before sending.
        sendEvent(event, mapEventName(adModel, decrypt_string.decrypt(new int[]{4,98,97,97,96,91,116,104,101,125})));
    }

    // 下载类广告替换事件名称
    public static String mapEventName(AdModel adModel, String eventName) {
        // The name is returned unchanged unless the ad is a download type with app download
        // enabled. In that case three known names are swapped for their counterparts and any other
        // name passes through. eventName must be non-null on that path, because equals is called
        // on it.
        if (adModel == null || !AdRuntimeUtils.isDownloadType(adModel)) {
            return eventName;
        }

        if (AdRuntimeUtils.isAppDownloadEnabled(adModel)) {
            if (eventName.equals(decrypt_string.decrypt(new int[]{21835,45,46,46,47,20,36,61,46,57}))) {
                return decrypt_string.decrypt(new int[]{10699,187,167,170,178,148,164,189,174,185});
            } else if (eventName.equals(decrypt_string.decrypt(new int[]{41057,7,4,4,5,62,17,13,0,24}))) {
                return decrypt_string.decrypt(new int[]{8669,173,177,188,164});
            } else if (eventName.equals(decrypt_string.decrypt(new int[]{25969,23,20,20,21,46,19,3,20,16,26}))) {
                return decrypt_string.decrypt(new int[]{57772,220,192,205,213,243,206,222,201,205,199});
            }
        }
        return eventName;
    }

    /**
     * A report that ends the session once a positive duration is known. The duration check returns
     * early and leaves the session in place. Once past it, the session is removed even when
     * building the extra object throws.
     */
    public static void reportVideoResume(VideoKey videoKey, PlaySession.Info sessionInfo) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        // reportPlayTime runs first, while the session still exists. It may send its own event
        // even when this method later returns early.
        reportPlayTime(videoKey,sessionInfo);
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long startPosition = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();
        if(videoTime <= 0 ) {
            return;
        }
        ProgressEventData dataEvent = new ProgressEventData();
        // The buffered field receives the info's start time and the position field receives the
        // duration.
        dataEvent.setBufferedMs(sessionInfo.getStartTime());
        dataEvent.setPositionMs(videoTime);
        dataEvent.setState(sessionInfo.getState());
        int state = playSession.getState(); //获取session存储的状态：预加载1 边播边缓存2
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{49411,70,91,87,81,66,92,83,79,66,90,92,66,64,87,74,76,77})));
        ReportEvent2<ProgressEventData> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, dataEvent);
        event.setFlag(sessionInfo.isInteractive());

        try {
            JSONObject extra = new JSONObject();
            // The extra object carries the elapsed position and the play count, and sendEvent
            // passes it to the logger apart from the payload.
            extra.put(decrypt_string.decrypt(new int[]{63971,135,150,145,130,151,138,140,141}), startPosition);
            extra.put(decrypt_string.decrypt(new int[]{61866,218,207,216,201,207,196,222}), sessionInfo.getCount());
            // AdStatsRecorder receives the elapsed position before the event is sent.
            AdStatsRecorder.record(startPosition, adModel,videoConfig);
            sendEvent(event, mapEventName(adModel, decrypt_string.decrypt(new int[]{48023,241,242,242,243,200,248,225,242,229})), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removal comes after sending, so the event is built from the session's stored state and
        // id.
        playSessions.remove(videoKey);
    }

    /**
     * A report that keeps the session and needs both a positive elapsed time and a positive
     * duration. For example, a pause at position 0 is dropped. Its name is not mapped through
     * mapEventName.
     */
    public static void reportPlayDuration(VideoKey videoKey, PlaySession.Info sessionInfo) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long videoStartTime = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();
        if(videoTime <= 0 || videoStartTime <= 0) {
            return;
        }
        // The payload's end time is the info's duration.
        SpanEvent spanEvent = new SpanEvent();
        spanEvent.setStartTime(sessionInfo.getStartTime());
        spanEvent.setEndTime(videoTime);
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{42555,126,99,111,105,122,100,107,119,122,98,100,122,120,111,114,116,117})));
        ReportEvent2<SpanEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, spanEvent);
        event.setFlag(sessionInfo.isInteractive());
        try {
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{41908,208,193,198,213,192,221,219,218}), videoStartTime);
            extra.put(decrypt_string.decrypt(new int[]{50113,177,164,179,162,164,175,181}), sessionInfo.getCount());
            sendEvent(event, decrypt_string.decrypt(new int[]{60081,215,212,212,213,238,193,208,196,194,212}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same guards and extras as reportPlayDuration, with a SpanPairEvent payload and its own
     * event name. The session stays open.
     */
    public static void reportVideoClick(VideoKey videoKey, PlaySession.Info sessionInfo) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long videoStartTime = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();
        if(videoTime <= 0 || videoStartTime <= 0) {
            return;
        }
        SpanPairEvent spanEvent = new SpanPairEvent();
        spanEvent.setStartTime(sessionInfo.getStartTime());
        spanEvent.setEndTime(videoTime);
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{36082,183,170,166,160,179,173,162,190,179,171,173,179,177,166,187,189,188})));
        ReportEvent2<SpanPairEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, spanEvent);
        event.setFlag(sessionInfo.isInteractive());
        try {
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{32550,66,83,84,71,82,79,73,72}), videoStartTime);
            extra.put(decrypt_string.decrypt(new int[]{20639,239,250,237,252,250,241,235}), sessionInfo.getCount());
            sendEvent(event, decrypt_string.decrypt(new int[]{21559,81,82,82,83,104,84,88,89,67,94,89,66,82}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *  视频播放异常上报
     * @param videoKey
     * @param sessionInfo
     * @param message
     */
    public static void reportVideoError(VideoKey videoKey, PlaySession.Info sessionInfo, String message) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long videoStartTime = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();
        // Unlike the other session reports, a zero duration is accepted here. Only a negative one
        // is rejected, so errors and seeks at the very start are still reported.
        if(videoTime < 0) {
            return;
        }
        LabeledTimingEvent labeledTimingEvent = new LabeledTimingEvent();
        labeledTimingEvent.setStartTime(sessionInfo.getStartTime());
        labeledTimingEvent.setDuration(videoTime);
        labeledTimingEvent.setCode(sessionInfo.getCode());
        labeledTimingEvent.setStatus(sessionInfo.getStatus());
        // The message becomes the payload's label as given. A null message is stored as null.
        labeledTimingEvent.setLabel(message);
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{11745,164,185,181,179,160,190,177,173,160,184,190,178,181,160,179,181})));
        ReportEvent2<LabeledTimingEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, labeledTimingEvent);
        event.setFlag(sessionInfo.isInteractive());
        try {
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{18167,147,130,133,150,131,158,152,153}), videoStartTime);
            extra.put(decrypt_string.decrypt(new int[]{54460,204,217,206,223,217,210,200}), sessionInfo.getCount());
            sendEvent(event, decrypt_string.decrypt(new int[]{38183,87,75,70,94,120,66,85,85,72,85}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  视频播放完成上报
     * @param videoKey
     * @param sessionInfo
     * -- 删除playSessions维护的session（本次session结束）
     *
     */
    public static void reportVideoComplete(VideoKey videoKey, PlaySession.Info sessionInfo) {
        // No duration check applies, so any info reaching a live session produces the report.
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        // The session is removed right after the lookup. The local config, ad and session
        // references keep the values needed for the report.
        playSessions.remove(videoKey);
        long videoStartTime = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();

        NetworkEventData networkEvent = new NetworkEventData();
        networkEvent.setTimestamp(sessionInfo.getStartTime());
        networkEvent.setElapsedMs(videoTime);
        // The payload takes the info's result code and flag rather than its code and status.
        networkEvent.setCode(sessionInfo.getResultCode());
        networkEvent.setFlag(sessionInfo.getFlag());
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{44940,201,212,216,222,205,211,220,192,205,213,211,223,216,205,222,216})));
        ReportEvent2<NetworkEventData> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, networkEvent);
        event.setFlag(sessionInfo.isInteractive());
        try {
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{64083,55,38,33,50,39,58,60,61}), videoStartTime);
            extra.put(decrypt_string.decrypt(new int[]{56966,246,227,244,229,227,232,242}), sessionInfo.getCount());
            sendEvent(event, decrypt_string.decrypt(new int[]{51177,140,135,141,138,136,155,141,182,154,130,128,153}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     *  按照额外的数据上报
     * @param videoKey
     * @param sessionInfo
     * @param extra
     */
    public static void reportCustomEvent(VideoKey videoKey, PlaySession.Info sessionInfo, Map<String, Object> extra) {
        // The caller's map is merged instead of the config's extras, and a null map (as from
        // reportStop) adds nothing. A non-positive duration returns early and keeps the session.
        // Otherwise the session is removed after sending, even if the extra object fails.
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long videoStartTime = sessionInfo.getElapsed();
        long videoTime = sessionInfo.getDuration();
        if(videoTime <= 0) {
            return;
        }
        DurationEvent durationEvent = new DurationEvent();
        // setDuration receives the info's start time and setStartTime receives the duration. The
        // status comes from getState() and the code from getSubCode().
        durationEvent.setDuration(sessionInfo.getStartTime());
        durationEvent.setStartTime(videoTime);
        durationEvent.setCode(sessionInfo.getSubCode());
        durationEvent.setStatus(sessionInfo.getState());
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, extra);
        ReportEvent2<DurationEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, durationEvent);
        event.setFlag(sessionInfo.isInteractive());
        try {
            JSONObject eventExtra = new JSONObject();
            eventExtra.put(decrypt_string.decrypt(new int[]{32216,188,173,170,185,172,177,183,182}), videoStartTime);
            eventExtra.put(decrypt_string.decrypt(new int[]{17174,102,115,100,117,115,120,98}), sessionInfo.getCount());
            // AdStatsRecorder is called with the elapsed position before the event goes out, as in
            // reportVideoResume.
            AdStatsRecorder.record(videoStartTime, adModel, videoConfig);
            sendEvent(event, mapEventName(adModel, decrypt_string.decrypt(new int[]{40231,65,66,66,67,120,69,85,66,70,76})), eventExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        playSessions.remove(videoKey);
    }

    /**
     * Sends a play-time event only for an index above zero. Otherwise it logs a warning and
     * returns before touching the session map. It is also called from reportVideoResume before
     * that method removes the session.
     */
    public static void reportPlayTime(VideoKey videoKey, PlaySession.Info sessionInfo) {
        if(videoKey == null || sessionInfo == null) {
            return;
        }
        if (sessionInfo.getIndex() <= 0) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{16032,246,201,196,197,207,229,214,197,206,212,237,193,206,193,199,197,210}), decrypt_string.decrypt(new int[]{57303,148,182,185,180,178,187,247,187,184,176,247,165,178,167,184,165,163,247,160,191,178,185,247,181,162,177,177,178,165,247,180,184,162,185,163,247,190,164,247,231}));
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if(playSession == null) { //会话不存在
            return;
        }
        VideoConfig videoConfig = playSession.getVideoConfig();
        AdModel adModel = playSession.getAdModel();
        if (videoConfig == null || adModel == null) { //会话信息不齐全
            return;
        }
        long videoTime = sessionInfo.getDuration();
        if(videoTime <= 0 ) {
            return;
        }
        VideoEventData dataEvent = new VideoEventData();
        // The duration field receives the info's start time and the position field receives the
        // duration.
        dataEvent.setDurationMs(sessionInfo.getStartTime());
        dataEvent.setPosition(videoTime);
        dataEvent.setIndex(sessionInfo.getIndex());
        int state = playSession.getState();
        JSONObject param = createBaseParams(videoConfig, playSession.getSessionId(), state, videoConfig.getPlayerType(), adModel);
        AdEventReporter.putAll(param, videoConfig.getExtra(decrypt_string.decrypt(new int[]{35424,37,56,52,50,33,63,48,44,33,57,63,33,35,52,41,47,46})));
        ReportEvent2<VideoEventData> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, dataEvent);
        event.setFlag(sessionInfo.isInteractive());
        sendEvent(event, decrypt_string.decrypt(new int[]{60853,197,217,212,204,234,215,192,211,211,208,199}));
    }

    /**
     * A null extra is passed on and replaced by an empty JSONObject in the three-argument
     * overload.
     */
    private static void sendEvent(ReportEvent2 reportEvent, String eventName) {
        sendEvent(reportEvent, eventName, null);
    }

    /**
     * Returns true only when the event is reportable and the ad's settings parse as a JSON array
     * holding all three required tracker types. Matching ignores case and the order of entries,
     * and duplicates change nothing. It returns false for an empty settings string, a missing type
     * and a parse error, which is only logged.
     */
    private static boolean hasRequiredTrackers(ReportEvent2 reportEvent) {
        if (reportEvent != null && reportEvent.isReportable()) {
            AdModel adModel = reportEvent.getAdModel();
            if (adModel == null) {
                return false;
            }
            JSONArray index = null;
            String ads = adModel.getAdSettings().getRawJson();
            if (!TextUtils.isEmpty(ads)) {
                try {
                    index = new JSONArray(ads);
                    boolean hasFirstTracker = false;
                    boolean hasSecondTracker = false;
                    boolean hasThirdTracker = false;

                    // A non-object element makes getJSONObject throw, which ends the scan and
                    // leads to the false result below.
                    for (int i = 0, count = index.length(); i < count; i++) {
                        JSONObject tracker = index.getJSONObject(i);
                        String t = tracker.optString(decrypt_string.decrypt(new int[]{29287,9,6,10,2}));
                        if (decrypt_string.decrypt(new int[]{26653,126,114,115,105,120,115,105,66,121,116,121}).equalsIgnoreCase(t)) {
                            hasFirstTracker = true;
                        } else if (decrypt_string.decrypt(new int[]{15787,200,196,197,223,206,197,223,244,222,223,198,216,196,222,217,200,206}).equalsIgnoreCase(t)) {
                            hasSecondTracker = true;
                        } else if (decrypt_string.decrypt(new int[]{44093,94,82,83,73,88,83,73,98,78,89,86,98,75,88,79,78,84,82,83}).equalsIgnoreCase(t)) {
                            hasThirdTracker = true;
                        }
                    }

                    if (hasFirstTracker && hasSecondTracker && hasThirdTracker) {
                        return true;
                    }
                } catch (JSONException e) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{32331,29,34,47,46,36,14,61,46,37,63,6,42,37,42,44,46,57}), e.getMessage());
                }
            }
        }
        return false;
    }
    //真正发送事件执行处
    private static void sendEvent(ReportEvent2 reportEvent, String eventName, JSONObject extra) {
        if (reportEvent == null) {
            return;
        }
        if (extra == null) {
            extra = new JSONObject();
        }

        // Example: the settings list only two of the three trackers, so hasRequiredTrackers
        // returns false. If the event's type name is one of the three values below, the name "x"
        // is sent as the prefix plus "x".
        if (reportEvent.isReportable() && !TextUtils.isEmpty(reportEvent.getEventName())) {
            if (!hasRequiredTrackers(reportEvent)) {
                String typeName = reportEvent.getEventName();
                if (typeName.equals(decrypt_string.decrypt(new int[]{58562,177,182,176,167,163,175}))
                        || typeName.equals(decrypt_string.decrypt(new int[]{17348,161,169,166,161,160,161,160,155,165,160}))
                        || typeName.equals(decrypt_string.decrypt(new int[]{23562,110,120,107,125,85,107,110}))) {
                    eventName = decrypt_string.decrypt(new int[]{52104,235,253,251,252,231,229,237,250,215}) + eventName;
                }
            }
        }

        // The counter sees the final name, including any prefix, so counts match what is logged.
        EventCounter.report(eventName, reportEvent.getAdModel());

        // The logger gets both the event's type name and the outgoing name. The payload is written
        // only when the logger calls the writer.
        EventLogger.log(reportEvent.getAdModel(), reportEvent.getEventName(), eventName, extra, new ExtraFieldWriter() {
            @Override
            public void write(JSONObject params) throws JSONException {
                JSONObject event2data = reportEvent.getPayload();

                // The optional fillable writes its fields into the same object that getPayload
                // returned, before it is serialized.
                if (reportEvent.getFillable() != null) {
                    reportEvent.getFillable().writeTo(event2data);
                }

                // The payload is stored as a JSON string under one key, not as a nested object, so
                // readers must parse it again.
                String ev2 = event2data.toString();
                params.put(decrypt_string.decrypt(new int[]{32276,117,112,75,113,108,96,102,117,75,112,117,96,117}), ev2);
            }
        });
    }

    /**
     * The task reads the config and session info only when the reporter calls it. It returns
     * ReportData in which setAppId carries the serialized JSON and setRetryCount the ad's type
     * code. The second argument to submit is a fixed task name.
     */
    private static void sendAdInfoAsync(final AdModel adModel, final VideoConfig videoConfig,
                                        final PlaySession.Info sessionInfo) {
        StatsReporter2.getInstance().submit(new ReportTask() {
            @Override
            public JsonSource call() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // The duration comes from the same primary-or-fallback choice that
                // createBaseParams uses.
                long videoDuration = getVideoDurationMs(videoConfig);
                jsonObject.put(decrypt_string.decrypt(new int[]{24526,189,171,188,184,167,173,171,145,170,187,188,175,186,167,161,160}), videoDuration);
                long duration = sessionInfo.getDuration();
                jsonObject.put(decrypt_string.decrypt(new int[]{54285,125,97,108,116,104,127,82,105,120,127,108,121,100,98,99}), duration);
                int cacheSource = CacheDirectories.getCacheSource();
                jsonObject.put(decrypt_string.decrypt(new int[]{29915,184,186,184,179,190,132,171,186,175,179,132,175,162,171,190}), cacheSource);
                String videoUrl = videoConfig.getVideoUrl();
                jsonObject.put(decrypt_string.decrypt(new int[]{27141,112,119,105}), videoUrl);
                String videoFilePath = getVideoFilePath(videoConfig);
                jsonObject.put(decrypt_string.decrypt(new int[]{13206,230,247,226,254}), videoFilePath);
                int playType = videoConfig.getPlayerType();
                jsonObject.put(decrypt_string.decrypt(new int[]{18247,55,43,38,62,34,53,24,51,62,55,34}), playType);

                return ReportData.create().setType(decrypt_string.decrypt(new int[]{61485,93,76,67,74,65,72,114,91,68,73,72,66,114,93,65,76,84,114,94,89,76,89,72}))
                        .setRetryCount(AdRuntimeUtils.getTypeCode(adModel))
                        .setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{21009,97,112,127,118,125,116,78,103,120,117,116,126,78,97,125,112,104,78,98,101,112,101,116}));
    }

    /**
     * A null config or a null chosen info gives 0. Otherwise the info's duration is multiplied by
     * 1000 and truncated toward zero. Example: 15.5 gives 15500 and 12.3456 gives 12345.
     */
    private static long getVideoDurationMs(VideoConfig videoConfig) {
        if (videoConfig == null) {
            return 0;
        }
        VideoInfo2 videoInfo = !videoConfig.isFallbackUsable() ? videoConfig.getPrimary() : videoConfig.getFallback();
        return videoInfo != null ? Double.valueOf(videoInfo.getDuration() * 1000d).longValue() : 0;
    }

    /**
     * The path joins the config's source as parent with its cover path as child. getAbsolutePath
     * resolves a relative result against the process's working directory.
     */
    private static String getVideoFilePath(VideoConfig videoConfig) {
        File file = new File(videoConfig.getSource(), videoConfig.getCoverPath());
        return file.getAbsolutePath();
    }

    /**
     * The lock is on the class, while the map calls use the map's own lock. The result is the
     * config of the key's live session, or null when there is no key or no session.
     */
    public synchronized static VideoConfig getPlayerInfo(VideoKey videoKey) {
        if (videoKey == null) {
            return null;
        }
        PlaySession playSession = playSessions.get(videoKey);
        if (playSession == null) {
            return null;
        }
        VideoConfig videoModel = playSession.getVideoConfig();
        return videoModel;
    }

    /**
     * Values that are not a Map, including null, are ignored. Each entry is copied and overwrites
     * a key of the same name. A JSONException, such as one from a null key or a non-finite number,
     * stops the copy, but entries already copied remain.
     */
    public static void putAll(JSONObject jsonObject, Object map) {
        if (jsonObject == null) {
            return;
        }
        Map maps = null;
        try {
            if (map instanceof Map) {
                maps = (Map) map;
            }
        } catch (Exception e) {
            // ignore
        }

        if (maps == null) {
            return;
        }
        Map<String, Object> hashMap = maps;
        try {
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The players' forms: each fills a PlaySession.Builder and names the report by what happened;
    // they hand on to the session reports above (see PlaySession.Builder for the values).

    /** First play (or a replay) of the video: the play event with the cached size. */
    public static void reportPlayStart(VideoKey videoKey, PlaySession.Builder builder) {
        // Each adapter builds a new Info from the builder on every call, and a null builder makes
        // the target method return at once. This one and reportReplay both go through
        // reportVideoProgress and keep the session.
        reportVideoProgress(videoKey, builder == null ? null : builder.build());
    }

    public static void reportReplay(VideoKey videoKey, PlaySession.Builder builder) {
        reportVideoProgress(videoKey, builder == null ? null : builder.build());
    }

    /** Paused: keeps the session. */
    public static void reportPlayPause(VideoKey videoKey, PlaySession.Builder builder) {
        reportPlayDuration(videoKey, builder == null ? null : builder.build());
    }

    /**
     * This routes the same way as reportPlayPause, through reportPlayDuration, and so keeps the
     * session.
     */
    public static void reportProgress(VideoKey videoKey, PlaySession.Builder builder) {
        reportPlayDuration(videoKey, builder == null ? null : builder.build());
    }

    /** Playing again after a pause: keeps the session. */
    public static void reportPlayContinue(VideoKey videoKey, PlaySession.Builder builder) {
        // This sends the span-pair report, which needs a positive elapsed time and duration, and
        // keeps the session.
        reportVideoClick(videoKey, builder == null ? null : builder.build());
    }

    /** Played to the end: ends the session. */
    public static void reportPlayOver(VideoKey videoKey, PlaySession.Builder builder) {
        reportVideoResume(videoKey, builder == null ? null : builder.build());
    }

    /**
     * This routes the same way as reportPlayOver, so it also fires reportPlayTime first and then
     * removes the session.
     */
    public static void reportEnd(VideoKey videoKey, PlaySession.Builder builder) {
        reportVideoResume(videoKey, builder == null ? null : builder.build());
    }

    /** Broken off before the end (with the page's extra values): ends the session. */
    public static void reportPlayBreak(VideoKey videoKey, PlaySession.Builder builder, Map<String, Object> extra) {
        reportCustomEvent(videoKey, builder == null ? null : builder.build(), extra);
    }

    /**
     * No extra map is passed, so the event carries only the base params and the session info.
     */
    public static void reportStop(VideoKey videoKey, PlaySession.Builder builder) {
        reportCustomEvent(videoKey, builder == null ? null : builder.build(), null);
    }

    /** A seek (from / to in the code and status) with its label. */
    public static void reportSeek(VideoKey videoKey, PlaySession.Builder builder, String label) {
        // This shares reportVideoError with the error form below, so a seek is also accepted at
        // duration zero and keeps the session.
        reportVideoError(videoKey, builder == null ? null : builder.build(), label);
    }

    /** A player error (error code, extra code) with its message. */
    public static void reportPlayEvent(VideoKey videoKey, PlaySession.Builder builder, String message) {
        reportVideoError(videoKey, builder == null ? null : builder.build(), message);
    }

    /** A reward video's play report (event code and screen type): ends the session. */
    public static void reportPlayEvent(VideoKey videoKey, PlaySession.Builder builder) {
        // This overload has no message argument and goes to reportVideoComplete, which removes the
        // session without checking the duration.
        reportVideoComplete(videoKey, builder == null ? null : builder.build());
    }

    /**
     * The end card is shown after the video: an event for the ad with the session's base params
     * and the values the player put into the config's extras.
     */
    public static void reportEndCard(AdModel adModel, VideoKey videoKey, VideoConfig videoConfig) {
        // Works even without a live session. The passed config is preferred over the session's,
        // and the call returns only when neither exists. Without a session the id and the -1 state
        // are left out of the params and the start time is 0. The session map is never changed
        // here.
        if (adModel == null || videoKey == null) {
            return;
        }
        PlaySession playSession = playSessions.get(videoKey);
        VideoConfig config = videoConfig != null ? videoConfig : (playSession != null ? playSession.getVideoConfig() : null);
        if (config == null) {
            return;
        }
        String sessionId = playSession != null ? playSession.getSessionId() : null;
        int state = playSession != null ? playSession.getState() : -1;
        JSONObject param = createBaseParams(config, sessionId, state, config.getPlayerType(), adModel);
        // The raw params BaseVideoController.reportEndCardEvent put into the config's extras (same key).
        AdEventReporter.putAll(param, config.getExtra(decrypt_string.decrypt(new int[]{34843, 94, 67, 79, 73, 90, 68, 75, 87, 90, 66, 68, 72,
                79, 90, 73, 79})));
        SpanEvent endCardEvent = new SpanEvent();
        // Example: a session started at 20000 ms of elapsed realtime and an end card shown at
        // 50000 ms gives 30000.
        endCardEvent.setStartTime(playSession != null ? SystemClock.elapsedRealtime() - playSession.getStartTime() : 0);
        ReportEvent2<SpanEvent> event = new ReportEvent2<>(adModel, AdRuntimeUtils.getTypeName(adModel), param, endCardEvent);
        // The literal name is not mapped for download ads, but sendEvent can still add its prefix.
        // Unlike the session reports, no flag is set on this event.
        sendEvent(event, "play_endcard");
    }
}
