/*
 * Builds and sends analytics events and click reports for a reward video page, sourcing playback
 * details from the owning activity and handing every record to EventLogger or ReportBuilder. bind
 * must run once before reporting, because every report reads the adInfo and adId it stores, and
 * later bind calls are ignored. The report methods build a JSON payload, enrich it with play info
 * through appendPlayInfo, and nest it under a decoded key inside an ExtraFieldWriter callback.
 * trackClick maps a tapped view id to a labelled event with optional playback position, then may
 * also log an ad click with touch geometry when the ad's cache mode is 1.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import com.bytedance.gromore.R;
import android.os.Bundle;
import android.view.View;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励广告页的上报辅助类。
 * <p>
 * 负责事件上报、点击上报，并在上报内容中附加播放信息，
 * 最终通过 {@link EventLogger} 发出。
 */
public class RewardTracker {

    /**
     * 所属的激励视频页 Activity。
     */
    private final TTBaseVideoActivity activity;

    /**
     * The activity is the only source of play info, the video controller, click extras and the
     * extras-reporting switch, so it must outlive this tracker.
     */
    public RewardTracker(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * adInfo and adId stay null until bind runs; until then, events go to EventLogger with null
     * identifiers, and reportRewardEvent will throw because it dereferences adInfo.
     */
    private AdModel adInfo;
    private String adId;

    /**
     * 用于存放广告的点击视图
     */
    private View clickView;
    /**
     * 标记是否已经初始化过广告信息。
     */
    private boolean initialized = false;

    /**
     * 绑定广告数据、标识和点击视图，仅首次调用生效。
     */
    public void bind(AdModel adInfo, String adId, View clickView) {
        // First call wins: the flag is set even when the arguments are null, so a later bind with
        // a real ad is ignored.
        if (initialized) {
            return;
        }
        // Flag set before the fields, so a second bind returns early regardless of what the first
        // one stored.
        initialized = true;
        this.adInfo = adInfo;
        this.adId = adId;
        this.clickView = clickView;
    }

    /**
     * 对已有的 JSONObject 附加播放信息字段。
     */
    public JSONObject appendPlayInfo(JSONObject jsonObject) {
        // Null in gives null out; callers that pass a fresh JSONObject always get that same
        // instance back, mutated in place.
        if (jsonObject == null) {
            return null;
        }

        try {
            // Without a play-info helper the object is returned unchanged, so events still go out,
            // just without playback fields.
            if (activity.getPlayInfoHelper() == null) {
                return jsonObject;
            }
            // The version is written first so that appendTo can add to or overwrite it; if either
            // step throws, the exception is printed and the partly filled object is still
            // returned.
            jsonObject.put(
                    decrypt_string.decrypt(new int[]{0x248A, 0x00F8, 0x00EF, 0x00FD, 0x00EB, 0x00F8, 0x00EE, 0x00D5, 0x00EC, 0x00FF, 0x00E6, 0x00E6, 0x00D5, 0x00F9, 0x00E9, 0x00EF, 0x00E4, 0x00EF, 0x00D5, 0x00FE, 0x00F3, 0x00FA, 0x00EF}),
                    activity.getPlayInfoHelper().getRcVersion()
            );
            activity.getPlayInfoHelper().appendTo(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 对 Map<String, Object> 结构附加播放信息。
     */
    public void appendPlayInfoMap(Map<String, Object> jsonObjectMap) {
        // Map counterpart of appendPlayInfo: it mutates the caller's map and returns nothing, and
        // a null map is a no-op.
        if (jsonObjectMap == null) {
            return;
        }

        // No exception handling here, unlike the JSON variant, so any failure inside the helper
        // propagates to the caller.
        if (activity.getPlayInfoHelper() != null) {
            Integer videoRcVer = activity.getPlayInfoHelper().getRcVersion();
            jsonObjectMap.put(
                    decrypt_string.decrypt(new int[]{0xD85E, 0x002C, 0x003B, 0x0029, 0x003F, 0x002C, 0x003A, 0x0001, 0x0038, 0x002B, 0x0032, 0x0032, 0x0001, 0x002D, 0x003D, 0x003B, 0x0030, 0x003B, 0x0001, 0x002A, 0x0027, 0x002E, 0x003B}),
                    videoRcVer
            );
            activity.getPlayInfoHelper().appendToMap(jsonObjectMap);
        }
    }

    /**
     * 上报事件，附带播放信息。
     */
    public void reportShowAction() {
        // Payload is filled when this method runs, not when the writer fires, so it captures play
        // info at call time; the close and skip reporters below follow the same pattern.
        JSONObject payload = appendPlayInfo(new JSONObject());

        // Only the decoded event name differs between the show, close and skip reporters; each
        // nests the same kind of payload under a decoded key of the extra object.
        EventLogger.logEvent(
                adInfo,
                adId,
                decrypt_string.decrypt(new int[]{0xAC6F, 0x001C, 0x0004, 0x0006, 0x001F}),
                new ExtraFieldWriter() {
                    @Override
                    public void write(JSONObject extra) throws JSONException {
                        // The payload is put as a nested JSONObject, whereas TimedExtras writes
                        // its data as a string.
                        extra.put(
                                decrypt_string.decrypt(new int[]{0x80AF, 0x00CE, 0x00CB, 0x00F0, 0x00CA, 0x00D7, 0x00DB, 0x00DD, 0x00CE, 0x00F0, 0x00CB, 0x00CE, 0x00DB, 0x00CE}),
                                payload
                        );
                    }
                }
        );
    }

    /**
     * 上报事件，附带播放信息。
     */
    public void reportCloseAction() {
        // Same flow as reportShowAction, with a different decoded event name.
        JSONObject payload = appendPlayInfo(new JSONObject());

        EventLogger.logEvent(
                adInfo,
                adId,
                decrypt_string.decrypt(new int[]{0x1872, 0x0001, 0x0019, 0x001B, 0x0002, 0x002D, 0x0017, 0x001C, 0x0016, 0x0011, 0x0013, 0x0000, 0x0016}),
                new ExtraFieldWriter() {
                    @Override
                    public void write(JSONObject extra) throws JSONException {
                        extra.put(
                                decrypt_string.decrypt(new int[]{0xC52D, 0x004C, 0x0049, 0x0072, 0x0048, 0x0055, 0x0059, 0x005F, 0x004C, 0x0072, 0x0049, 0x004C, 0x0059, 0x004C}),
                                payload
                        );
                    }
                }
        );
    }

    /**
     * 上报事件，附带播放信息。
     */
    public void reportSkipAction() {
        // Same flow as reportShowAction, with a different decoded event name.
        JSONObject payload = appendPlayInfo(new JSONObject());

        EventLogger.logEvent(
                adInfo,
                adId,
                decrypt_string.decrypt(new int[]{0x26E5, 0x0097, 0x0080, 0x0092, 0x0084, 0x0097, 0x0081, 0x00BA, 0x0084, 0x0097, 0x0097, 0x008C, 0x0093, 0x0080, 0x0081, 0x00BA, 0x0087, 0x0080, 0x0082, 0x008C, 0x008B}),
                new ExtraFieldWriter() {
                    @Override
                    public void write(JSONObject extra) throws JSONException {
                        extra.put(
                                decrypt_string.decrypt(new int[]{0x49D1, 0x00B0, 0x00B5, 0x008E, 0x00B4, 0x00A9, 0x00A5, 0x00A3, 0x00B0, 0x008E, 0x00B5, 0x00B0, 0x00A5, 0x00B0}),
                                payload
                        );
                    }
                }
        );
    }

    /**
     * 从 Bundle 读取保存的状态，并据此上报事件。
     */
    public void restoreState(Bundle state) {
        // Missing Bundle keys fall back to Android defaults: 0 for the ints, false for the
        // booleans and null for the string, so a bare Bundle still produces an event.
        int videoRcVer = state.getInt(
                decrypt_string.decrypt(new int[]{0x3A50, 0x0033, 0x0031, 0x003C, 0x003C, 0x0032, 0x0031, 0x0033, 0x003B, 0x000F, 0x0035, 0x0028, 0x0024, 0x0022, 0x0031, 0x000F, 0x003B, 0x0035, 0x0029, 0x000F, 0x0022, 0x0035, 0x0027, 0x0031, 0x0022, 0x0034, 0x000F, 0x0024, 0x0029, 0x0020, 0x0035})
        );
        boolean isRewardVerify = state.getBoolean(
                decrypt_string.decrypt(new int[]{0x9F13, 0x0070, 0x0072, 0x007F, 0x007F, 0x0071, 0x0072, 0x0070, 0x0078, 0x004C, 0x0076, 0x006B, 0x0067, 0x0061, 0x0072, 0x004C, 0x0078, 0x0076, 0x006A, 0x004C, 0x0061, 0x0076, 0x0064, 0x0072, 0x0061, 0x0077, 0x004C, 0x0065, 0x0072, 0x007F, 0x007A, 0x0077})
        );
        int cacheStatInfo = state.getInt(
                decrypt_string.decrypt(new int[]{0x13BA, 0x00D9, 0x00DB, 0x00D6, 0x00D6, 0x00D8, 0x00DB, 0x00D9, 0x00D1, 0x00E5, 0x00DF, 0x00C2, 0x00CE, 0x00C8, 0x00DB, 0x00E5, 0x00D1, 0x00DF, 0x00C3, 0x00E5, 0x00DF, 0x00C8, 0x00C8, 0x00D5, 0x00C8, 0x00E5, 0x00D9, 0x00D5, 0x00DE, 0x00DF})
        );
        String lastPlayTime = state.getString(
                decrypt_string.decrypt(new int[]{0xE55B, 0x0038, 0x003A, 0x0037, 0x0037, 0x0039, 0x003A, 0x0038, 0x0030, 0x0004, 0x003E, 0x0023, 0x002F, 0x0029, 0x003A, 0x0004, 0x0030, 0x003E, 0x0022, 0x0004, 0x003E, 0x0029, 0x0029, 0x0034, 0x0029, 0x0004, 0x0036, 0x0028, 0x003C})
        );
        boolean isClickVerify = state.getBoolean(
                decrypt_string.decrypt(new int[]{0x2178, 0x001B, 0x0019, 0x0014, 0x0014, 0x001A, 0x0019, 0x001B, 0x0013, 0x0027, 0x001D, 0x0000, 0x000C, 0x000A, 0x0019, 0x0027, 0x0013, 0x001D, 0x0001, 0x0027, 0x0011, 0x000B, 0x0027, 0x000B, 0x001D, 0x000A, 0x000E, 0x001D, 0x000A, 0x0027, 0x000E, 0x001D, 0x000A, 0x0011, 0x001E, 0x0001})
        );

        // The saved reward flag picks one of two decoded event names; for example, a Bundle
        // without that key yields false and the second name.
        String eventTag = isRewardVerify
                ? decrypt_string.decrypt(new int[]{0x8C92, 0x00E0, 0x00F7, 0x00E5, 0x00F3, 0x00E0, 0x00F6, 0x00CD, 0x00F3, 0x00E0, 0x00E0, 0x00FB, 0x00E4, 0x00F7, 0x00F6, 0x00CD, 0x00E1, 0x00E7, 0x00F1, 0x00F1, 0x00F7, 0x00E1, 0x00E1})
                : decrypt_string.decrypt(new int[]{0x4217, 0x0065, 0x0072, 0x0060, 0x0076, 0x0065, 0x0073, 0x0048, 0x0076, 0x0065, 0x0065, 0x007E, 0x0061, 0x0072, 0x0073, 0x0048, 0x0071, 0x0076, 0x007E, 0x007B, 0x0072, 0x0073});

        // interaction collects the five restored values and is nested under one decoded key of
        // extraPrams.
        JSONObject extraPrams = new JSONObject();
        JSONObject interaction = new JSONObject();
        try {
            // Putting a null value removes the key in org.json, so when lastPlayTime was absent
            // from the Bundle, that field is simply left out.
            interaction.put(
                    decrypt_string.decrypt(new int[]{0x430C, 0x0065, 0x007F, 0x005E, 0x0069, 0x007B, 0x006D, 0x007E, 0x0068, 0x005A, 0x0069, 0x007E, 0x0065, 0x006A, 0x0075}),
                    isRewardVerify
            );
            interaction.put(
                    decrypt_string.decrypt(new int[]{0xD6A4, 0x00CD, 0x00D7, 0x00F7, 0x00C1, 0x00D6, 0x00D2, 0x00C1, 0x00D6, 0x00E7, 0x00C5, 0x00C8, 0x00C8, 0x00C6, 0x00C5, 0x00C7, 0x00CF}),
                    isClickVerify
            );
            interaction.put(
                    decrypt_string.decrypt(new int[]{0x0701, 0x0073, 0x0064, 0x0076, 0x0060, 0x0073, 0x0065, 0x0055, 0x0078, 0x0071, 0x0064}),
                    videoRcVer
            );
            interaction.put(
                    decrypt_string.decrypt(new int[]{0xC299, 0x00FC, 0x00EB, 0x00EB, 0x00F6, 0x00EB, 0x00DA, 0x00F6, 0x00FD, 0x00FC}),
                    cacheStatInfo
            );
            interaction.put(
                    decrypt_string.decrypt(new int[]{0xBC07, 0x0062, 0x0075, 0x0075, 0x0068, 0x0075, 0x004A, 0x0074, 0x0060}),
                    lastPlayTime
            );
            extraPrams.put(
                    decrypt_string.decrypt(new int[]{0x8586, 0x00F4, 0x00E3, 0x00F1, 0x00E7, 0x00F4, 0x00E2, 0x00D9, 0x00E2, 0x00E7, 0x00F2, 0x00E7, 0x00D9, 0x00E4, 0x00F3, 0x00E8, 0x00E2, 0x00EA, 0x00E3}),
                    interaction
            );
        } catch (Exception e) {
            // A failure here is only logged; the event below is still sent with whatever fields
            // were written before the exception.
            String msg = e.getMessage();
            LogUtils.error(
                    decrypt_string.decrypt(new int[]{0xF077, 0x0025, 0x0012, 0x0000, 0x0016, 0x0005, 0x0013, 0x0031, 0x0002, 0x001B, 0x001B, 0x0032, 0x0001, 0x0012, 0x0019, 0x0003, 0x003A, 0x0016, 0x0019, 0x0016, 0x0010, 0x0012, 0x0005}),
                    msg
            );
        }

        // Reporting proceeds even if building the parameters failed, so restoring state always
        // emits exactly one event.
        EventLogger.logEvent(adInfo, adId, eventTag, new ExtraFieldWriter() {
            @Override
            public void write(JSONObject extra) throws JSONException {
                // Play info is appended lazily when EventLogger invokes the writer, adding
                // top-level fields beside the nested interaction object.
                JSONObject payload = appendPlayInfo(extraPrams);
                extra.put(
                        decrypt_string.decrypt(new int[]{0xB8B1, 0x00D0, 0x00D5, 0x00EE, 0x00D4, 0x00C9, 0x00C5, 0x00C3, 0x00D0, 0x00EE, 0x00D5, 0x00D0, 0x00C5, 0x00D0}),
                        payload
                );
            }
        });
    }

    /**
     * 自定义事件上报：附带两个自定义字段和播放信息。
     */
    public void reportCustomEvent(String eventTag, int rcVer, String rcName) {
        // appendPlayInfo returns the fresh object it was given, so extraPrams is never null here
        // and the puts below cannot hit a null.
        JSONObject extraPrams = appendPlayInfo(new JSONObject());
        try {
            // The two custom fields are added after the first pass of play info, so they sit
            // beside the playback keys at the top level.
            extraPrams.put(
                    decrypt_string.decrypt(new int[]{0x539A, 0x00FE, 0x00F3, 0x00FB, 0x00F6, 0x00F5, 0x00FD, 0x00C5, 0x00EE, 0x00E3, 0x00EA, 0x00FF}),
                    rcVer
            );
            extraPrams.put(
                    decrypt_string.decrypt(new int[]{0xDA67, 0x0013, 0x0002, 0x000A, 0x0017, 0x000B, 0x0006, 0x0013, 0x0002, 0x0038, 0x0012, 0x0015, 0x000B}),
                    rcName
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException from the puts above is printed and the event is still sent, possibly
        // without the custom fields.
        EventLogger.logEvent(adInfo, adId, eventTag, new ExtraFieldWriter() {
            @Override
            public void write(JSONObject extra) throws JSONException {
                // Play info is applied a second time when the writer runs; the rc-version key is
                // overwritten with the value current at that moment.
                JSONObject payload = appendPlayInfo(extraPrams);
                extra.put(
                        decrypt_string.decrypt(new int[]{0xD4FE, 0x009F, 0x009A, 0x00A1, 0x009B, 0x0086, 0x008A, 0x008C, 0x009F, 0x00A1, 0x009A, 0x009F, 0x008A, 0x009F}),
                        payload
                );
            }
        });
    }

    /**
     * 上报激励相关事件，事件名由 verify 决定。
     *
     * @param verify                  选择上报的事件名
     * @param videoPlayStatus         写入附加字段的整数值
     * @param videoPlayCompleteStatus 写入附加字段的长整数值
     */
    public void reportRewardEvent(boolean verify, int videoPlayStatus, long videoPlayCompleteStatus) {
        // Unlike the other reporters, this sends through ReportBuilder; verify picks between two
        // decoded labels, and the status values go to TimedExtras, which serialises them with play
        // info into a string field.
        new ReportBuilder()
                .logExtra(adInfo.getLogExtra())
                .adId(adId)
                .label(verify ?
                        decrypt_string.decrypt(new int[]{0xAB60, 0x0013, 0x0003, 0x0012, 0x000F, 0x000C, 0x000C, 0x003F, 0x0015, 0x0010})
                        : decrypt_string.decrypt(new int[]{0xD935, 0x0046, 0x0056, 0x0047, 0x005A, 0x0059, 0x0059, 0x006A, 0x0051, 0x005A, 0x0042, 0x005B}))
                .creativeId(adInfo.getCreativeId())
                .send(new TimedExtras(videoPlayStatus, videoPlayCompleteStatus, appendPlayInfo(new JSONObject())));
    }

    /**
     * 对点击事件进行统一处理，包括常规点击事件和广告点击事件的上报。
     * 处理过程中的异常只记录日志。
     *
     * @param view      被点击的视图
     * @param touchInfo 用户触摸点的信息，包括位置和其它相关属性。
     */
    public void trackClick(View view, TouchInfo2 touchInfo) {
        // Any exception from id matching, building MediaConfig or logging is caught here, so a tap
        // never crashes the page; the message is a decoded prefix followed by the exception's
        // message.
        try {
            trackClickByViewId(view, touchInfo);
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{0x991E, 0x0071, 0x0070, 0x005D, 0x0072, 0x0077, 0x007D, 0x0075, 0x004C, 0x007B, 0x006E, 0x0071, 0x006C, 0x006A, 0x003E, 0x007B, 0x006C, 0x006C, 0x0071, 0x006C, 0x003E, 0x0024}) + e.getMessage();
            LogUtils.error(
                    decrypt_string.decrypt(new int[]{0x2AB4, 0x00E6, 0x00D1, 0x00C3, 0x00D5, 0x00C6, 0x00D0, 0x00F2, 0x00C1, 0x00D8, 0x00D8, 0x00F1, 0x00C2, 0x00D1, 0x00DA, 0x00C0, 0x00F9, 0x00D5, 0x00DA, 0x00D5, 0x00D3, 0x00D1, 0x00C6}),
                    msg
            );
        }
    }

    /**
     * 通过视图 ID 处理点击事件，并上报点击行为。
     * 根据不同视图 ID，生成相应的事件标签，并调用上报方法。
     *
     * @param view      用户点击的视图
     * @param touchInfo 用户触摸点的信息
     */
    @DungeonFlag
    private void trackClickByViewId(View view, TouchInfo2 touchInfo) {
        // A null view stops both the labelled event and the ad-click report.
        if (view == null) return;
        // Ids are checked in order and at most one labelled event is sent; the first four ids send
        // no extras, and the later groups attach the current play position.
        if (view.getId() == R.id.tt_video_backup_ad_image) {
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0x3589, 0x00EA, 0x00E5, 0x00E0, 0x00EA, 0x00E2, 0x00D6, 0x00F9, 0x00E5, 0x00E8, 0x00F0, 0x00D6, 0x00FA, 0x00FD, 0x00E8, 0x00FB, 0x00D6, 0x00E5, 0x00EC, 0x00FF, 0x00EC, 0x00E5}),
                    null
            );
        } else if (view.getId() == R.id.tt_video_backup_ad_name) {
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0xA1C6, 0x00A5, 0x00AA, 0x00AF, 0x00A5, 0x00AD, 0x0099, 0x00B6, 0x00AA, 0x00A7, 0x00BF, 0x0099, 0x00B5, 0x00B2, 0x00A7, 0x00B4, 0x0099, 0x00A8, 0x00B3, 0x00AB, 0x00B5}),
                    null
            );
        } else if (view.getId() == R.id.fl_reward_backup_win_close) {
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0x5C5D, 0x003E, 0x0031, 0x0034, 0x003E, 0x0036, 0x0002, 0x002D, 0x0031, 0x003C, 0x0024, 0x0002, 0x002E, 0x0032, 0x0028, 0x002F, 0x003E, 0x0038}),
                    null
            );
        } else if (view.getId() == R.id.tt_backup_order_btn_container) {
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0x8687, 0x00E4, 0x00EB, 0x00EE, 0x00E4, 0x00EC, 0x00D8, 0x00F7, 0x00EB, 0x00E6, 0x00FE, 0x00D8, 0x00EB, 0x00E8, 0x00E0, 0x00E8}),
                    null
            );
        } else if (view.getId() == R.id.tt_video_backup_ad_desc || view.getId() == R.id.ll_reward_backup_win_close_layout
                || view.getId() == R.id.tt_backup_top_rl) {
            // buildPlayInfo can return null when the video controller cannot be read; the event is
            // then sent without extras.
            JSONObject extras = buildPlayInfo();
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0x7FD1, 0x00B2, 0x00BD, 0x00B8, 0x00B2, 0x00BA, 0x008E, 0x00A2, 0x00A5, 0x00B0, 0x00A3, 0x00A5, 0x008E, 0x00A1, 0x00BD, 0x00B0, 0x00A8, 0x008E, 0x00B3, 0x00B0, 0x00A3}),
                    extras
            );
        } else if (view.getId() == R.id.video_detail_layout) {
            JSONObject extras = buildPlayInfo();
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0xDD46, 0x0025, 0x002A, 0x002F, 0x0025, 0x002D, 0x0019, 0x0030, 0x002F, 0x0022, 0x0023, 0x0029}),
                    extras
            );
        } else if (view.getId() == R.id.tt_root_view) {
            // An id with no branch here, for example tt_video_backup_ll_middle, sends no labelled
            // event but can still produce an ad click below.
            JSONObject extras = buildPlayInfo();
            reportWithExtras(
                    decrypt_string.decrypt(new int[]{0x8A19, 0x007F, 0x0078, 0x0075, 0x0075, 0x007B, 0x0078, 0x007A, 0x0072, 0x0046, 0x007C, 0x0077, 0x007D, 0x007A, 0x0078, 0x006B, 0x007D, 0x0046, 0x007A, 0x0075, 0x0070, 0x007A, 0x0072}),
                    extras
            );
        }

        // 根据条件上报点击事件 & 上报广告自身点击
        reportClickEvent(view, touchInfo);
    }

    /**
     * 根据广告状态和点击视图上报广告点击。
     * 广告信息不满足条件或视图不在指定范围内时不上报。
     *
     * @param view      用户点击的视图
     * @param touchInfo 用户触摸点的信息
     */
    @DungeonFlag
    private void reportClickEvent(View view, TouchInfo2 touchInfo) {
        // 先检查广告信息是否有效
        if (isAdNotValid() || this.adInfo == null) return;

        // 如果点击视图为 null，则直接返回
        if (view == null) return;

        // This list is wider than the branches above and includes tt_video_backup_ll_middle; for
        // any other id, no click is logged even when the ad passes the checks.
        if (
                view.getId() == R.id.tt_video_backup_ad_image
                        || view.getId() == R.id.tt_video_backup_ad_name
                        || view.getId() == R.id.fl_reward_backup_win_close
                        || view.getId() == R.id.tt_backup_order_btn_container
                        || view.getId() == R.id.tt_video_backup_ad_desc
                        || view.getId() == R.id.ll_reward_backup_win_close_layout
                        || view.getId() == R.id.tt_backup_top_rl
                        || view.getId() == R.id.tt_video_backup_ll_middle
                        || view.getId() == R.id.video_detail_layout
                        || view.getId() == R.id.tt_root_view
        ) {
            // 获取屏幕密度
            int densityDpi = ScreenUtils.getDensityDpi(AdSdkContext.getContext());
            // All three density values come from the SDK context, not from the tapped view, so
            // they describe the device screen.
            float density = ScreenUtils.getCachedDensity(AdSdkContext.getContext());
            float scaledDensity = ScreenUtils.getScaledDensity(AdSdkContext.getContext());
            // Touch coordinates come from touchInfo, upTime is the current clock and downTime is
            // fixed at 0; location and size come from the clickView stored by bind, not the tapped
            // view, while the ad-view values are computed from null; orientation is 1 in portrait
            // and 2 otherwise.
            MediaConfig mc = new MediaConfig.Builder()
                    .downX(touchInfo.getDownX())
                    .downY(touchInfo.getDownY())
                    .upX(touchInfo.getUpX())
                    .upY(touchInfo.getUpY())
                    .upTime(System.currentTimeMillis())
                    .downTime(0L)
                    .clickViewLocation(ScreenUtils.getLocationOnScreen(clickView))
                    .adViewLocation(ScreenUtils.getLocationOnScreen((View) null))
                    .clickViewSize(ScreenUtils.getViewSize(clickView))
                    .adViewSize(ScreenUtils.getViewSize((View) null))
                    .toolType(touchInfo.getToolType())
                    .deviceId(touchInfo.getDeviceId())
                    .source(touchInfo.getSource())
                    .touchPoints(touchInfo.getTouchPoints())
                    .orientation(SdkManager.getInstance().isPortrait() ? 1 : 2)
                    .densityDpi(densityDpi)
                    .density(density)
                    .scaledDensity(scaledDensity)
                    .build();

            // 获取广告数据对象
            AdModel adData = adInfo;
            // 获取广告的唯一标识符
            String adId = this.adId;
            // 从视频页获取额外的内容信息
            Map<String, Object> extraContent = activity.getClickExtras();

            // 使用事件记录器记录广告事件信息
            EventLogger.logClick(
                    decrypt_string.decrypt(new int[]{0xB5AC, 0x00CF, 0x00C0, 0x00C5, 0x00CF, 0x00C7, 0x00F3, 0x00C3, 0x00D8, 0x00C4, 0x00C9, 0x00DE}),
                    adData,
                    mc,
                    adId,
                    true,
                    extraContent,
                    -1,
                    false
            );
        }
    }

    /**
     * 从视频控制器读取当前播放时间和时长，封装为 JSON 对象。
     *
     * @return 读取失败时返回 null；写入字段失败时返回已创建的对象。
     */
    @DungeonFlag
    protected JSONObject buildPlayInfo() {
        // Both reads share one try, so if either the controller or a getter throws, the result is
        // null rather than a half-built object.
        long currentTime;
        int duration;
        JSONObject jsonObject;
        try {
            currentTime = activity.getVideoController().getPosition();
            // The duration is narrowed to int; a value beyond the int range would wrap around.
            duration = (int) activity.getVideoController().getVideoDuration();
            jsonObject = new JSONObject();
        } catch (Throwable tr) {
            return null;
        }
        // A failure after the first put still returns the object with only the position key, as
        // the existing return note describes.
        try {
            jsonObject.put(
                    decrypt_string.decrypt(new int[]{0x5D91, 0x00F5, 0x00E4, 0x00E3, 0x00F0, 0x00E5, 0x00F8, 0x00FE, 0x00FF}),
                    currentTime
            );
            jsonObject.put(
                    decrypt_string.decrypt(new int[]{0xCEA4, 0x00D4, 0x00C1, 0x00D6, 0x00C7, 0x00C1, 0x00CA, 0x00D0}),
                    duration
            );
        } catch (Throwable tr) {
            // 写入失败时返回已写入部分字段的对象
        }
        return jsonObject;
    }

    /**
     * ExtraFieldWriter 的实现：把两个数值补充进附加 JSON，再以字符串形式写入目标 JSON 对象。
     */
    private static class TimedExtras implements ExtraFieldWriter {
        /**
         * index and duration are the two numbers supplied by reportRewardEvent; extras is the
         * play-info object that both are merged into.
         */
        private final int index;
        private final JSONObject extras;
        private final long duration;

        /**
         * 构造一个TimedExtras对象。
         *
         * @param index    写入的整数值。
         * @param duration 写入的长整数值。
         * @param extras   附加的 JSON 对象，为 null 时新建。
         */
        TimedExtras(int index, long duration, JSONObject extras) {
            this.index = index;
            this.duration = duration;
            this.extras = extras;
        }

        /**
         * 向 JSON 对象中添加额外的字段。
         *
         * @param jsonObject 目标 JSON 对象，将额外字段添加到此对象中
         * @throws JSONException 当添加字段过程中发生错误时抛出
         */
        @Override
        public void write(JSONObject jsonObject) throws JSONException {
            // A null extras is replaced by a new object at write time; a non-null one is mutated,
            // so the caller's play-info object gains both numeric keys.
            JSONObject more = this.extras != null ? this.extras : new JSONObject();
            more.put(
                    decrypt_string.decrypt(new int[]{0x9D3D, 0x005A, 0x004F, 0x0052, 0x0048, 0x004D, 0x0062, 0x004D, 0x0052, 0x004E}),
                    this.index
            );
            more.put(
                    decrypt_string.decrypt(new int[]{0x67CB, 0x00AF, 0x00BE, 0x00B9, 0x00AA, 0x00BF, 0x00A2, 0x00A4, 0x00A5}),
                    this.duration
            );
            // The merged object is stored as a serialized string rather than a nested JSONObject,
            // so the receiver must parse it again.
            String moreField = more.toString();
            jsonObject.put(
                    decrypt_string.decrypt(new int[]{0x8C6B, 0x000A, 0x000F, 0x0034, 0x000E, 0x0013, 0x001F, 0x0019, 0x000A, 0x0034, 0x000F, 0x000A, 0x001F, 0x000A}),
                    moreField
            );
        }
    }

    /**
     * 上报操作事件
     *
     * @param tag        事件名
     * @param jsonObject 附加数据，视频页不允许附加时不上报
     */
    public void reportWithExtras(String tag, JSONObject jsonObject) {
        // When the activity disallows extras, the event is still logged and only the JSON
        // attachment is dropped and replaced by null.
        EventLogger.logEventWithJson(adInfo, adId, tag, !activity.shouldReportExtras() ? null : jsonObject);
    }

    /**
     * 判断广告是否不满足点击上报条件。
     *
     * @return adInfo 为空或其配置值不为 1 时返回 true；否则返回 false。
     */
    private boolean isAdNotValid() {
        // A missing ad counts as not valid, which also keeps reportClickEvent from dereferencing
        // adInfo.
        if (adInfo == null) return true;
        // Only cache mode 1 allows click reporting; for example, a mode of 0 or 2 makes this
        // return true and suppresses the click.
        return adInfo.getRewardSettings().getCacheMode() != 1;
    }

}
