/*
 * Builds and sends live-room click events for ads, and fires optional follow-up requests for an
 * ad. reportLiveClick schedules a named task that resolves room, request and anchor ids from the
 * ad and its live-room info, and maps the ad's type code through toEnterFromMerge and
 * toEnterMethod. It then combines the metrics with the map from getDeviceInfo, adds the ad's
 * package name and passes the result to DefaultConfigProvider.sendEvent. getDeviceInfo relies on
 * the private helpers for the build string, the clamped hour offset and the density label.
 * reportThirdParty is gated by canReport and loads the ad's pattern and scheme through
 * ImageLoader2. Every method is static and the class holds no state.
 */
package com.bytedance.sdk.openadsdk.core.video.metrics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.android.metrics.LiveMetrics;
import com.bytedance.android.metrics.LiveMetricsBuilder;
import com.bytedance.sdk.component.ci.ImageResponse;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.PushUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.LiveRoomInfo;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Live metrics reporting helper.
 */
public class LiveMetricsReporter {

    /**
     * Reports the click event for live metrics.
     *
     * @param eventName   the event name
     * @param ad          the ad object
     * @param duration    the click duration
     */
    public static void reportLiveClick(String eventName, AdModel ad, long duration) {
        // The work is handed to ThreadUtils2 as a NamedTask, so the caller returns before any id
        // is resolved or any event is sent. The anonymous task captures ad, eventName and duration
        // and reads them only when it runs.
        ThreadUtils2.runByPolicy(new NamedTask(decrypt_string.decrypt(new int[]{9636, 199, 215, 206, 251, 200, 205, 210, 193, 251, 200, 203, 195, 251, 193, 210, 193, 202, 208})) {
            @Override
            public void run() {
                // Any Throwable inside the task is caught and only logged, and the event is then
                // not sent. This covers a null ad and a room id that Long.parseLong rejects, such
                // as "abc". The caller gets no signal either way.
                try {
                    LiveRoomInfo info = ad.getLiveRoomInfo();
                    
                    // The ad's own room id takes priority, and the live-room info is consulted
                    // only when that id is empty.
                    String roomId = ad.getRoomId();
                    if (TextUtils.isEmpty(roomId) && info != null) {
                        roomId = info.getRoomId();
                    }
                    // If neither source yields a room id, the task returns quietly without
                    // building metrics or sending anything.
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }
                    
                    // The request id uses the reverse priority to the room id: the live-room info
                    // comes first, and the ad's request id is used only when the info is missing
                    // or its id is empty.
                    String liveId = null;
                    if (info != null) {
                        liveId = info.getRequestId();
                    }
                    if (TextUtils.isEmpty(liveId)) {
                        liveId = ad.getRequestId();
                    }
                    
                    // The anchor id has no empty check. When live-room info exists, its value is
                    // used as is, even if it is empty, and the fixed decoded value is used only
                    // when the info is null.
                    String anchorId;
                    if (info != null) {
                        anchorId = info.getAnchorId();
                    } else {
                        anchorId = decrypt_string.decrypt(new int[]{53559});
                    }
                    
                    // The type code is looked up once per mapping. For example, type 7 yields
                    // AD_UNION_EXCITATION with LIVE_CELL, type 5 yields AD_UNION_FEED with
                    // LIVE_CARD, and type 3 yields NO_VALUE for both.
                    LiveMetrics liveMetrics = new LiveMetricsBuilder()
                            .roomId(Long.parseLong(roomId))
                            .anchorId(anchorId)
                            .requestId(liveId)
                            .enterFromMerge(toEnterFromMerge(AdRuntimeUtils.getTypeCode(ad)))
                            .enterMethod(toEnterMethod(AdRuntimeUtils.getTypeCode(ad)))
                            .actionType(ActionType.CLICK)
                            .duration(duration)
                            .build();
                    
                    // The device map is built at send time from the SDK-wide context, so it
                    // reflects device state when the task runs rather than when reportLiveClick
                    // was called. The package name is put on the JSON object returned by
                    // filterParam, after that call.
                    JSONObject liveJo = LiveMetrics.filterParam(liveMetrics, getDeviceInfo(AdSdkContext.getContext()));
                    liveJo.put(decrypt_string.decrypt(new int[]{59400, 124, 103, 106, 87, 109, 112, 124, 122, 105}), ad.getPackageName());
                    DefaultConfigProvider.sendEvent(eventName, liveJo);
                } catch (Throwable e) {
                    // The tag and the message prefix are decoded constants, and the caught
                    // Throwable is passed through to the logger unchanged.
                    LogUtils.logThrowable(decrypt_string.decrypt(new int[]{28406, 162, 162, 186, 159, 128, 147, 160, 159, 146, 147, 153, 163, 130, 159, 154}), decrypt_string.decrypt(new int[]{51859, 199, 251, 225, 252, 228, 242, 241, 255, 246, 179, 169, 179}), e);
                }
            }
        });
    }
    
    /**
     * Get device info map.
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        // A fresh map is built on every call, and each value is stored under a decoded key. A
        // value is stored as null whenever its source returns null, because HashMap accepts null
        // values.
        Map<String, String> deviceInfo = new HashMap<>();
        
        String appId = AppInfo.getAppId();
        deviceInfo.put(decrypt_string.decrypt(new int[]{51903, 219, 218, 201, 214, 220, 218, 224, 214, 219}), appId);
        
        String sdkVersion = SdkInfo.sdkVersion;
        deviceInfo.put(decrypt_string.decrypt(new int[]{52673, 178, 165, 170, 158, 183, 164, 179, 178, 168, 174, 175}), sdkVersion);
        
        // Both the key and the value of this entry are fixed decoded constants and do not depend
        // on the device.
        deviceInfo.put(decrypt_string.decrypt(new int[]{48082, 189, 161}), decrypt_string.decrypt(new int[]{63807, 126, 81, 91, 77, 80, 86, 91}));
        
        String systemVersion = Build.VERSION.RELEASE;
        deviceInfo.put(decrypt_string.decrypt(new int[]{53126, 233, 245, 217, 240, 227, 244, 245, 239, 233, 232}), systemVersion);
        
        String userAgent = AppInfo.getUserAgent();
        deviceInfo.put(decrypt_string.decrypt(new int[]{38168, 124, 125, 110, 113, 123, 125, 71, 117, 119, 124, 125, 116}), userAgent);
        
        // getScreenSize is called twice, once for element 0 and once for element 1, and the two
        // are joined by a decoded separator. For example, a result of [1080, 2340] produces 1080,
        // then the separator, then 2340.
        String screenInfo = ScreenUtils.getScreenSize(context)[0] + decrypt_string.decrypt(new int[]{29983, 103}) + ScreenUtils.getScreenSize(context)[1];
        deviceInfo.put(decrypt_string.decrypt(new int[]{47249, 227, 244, 226, 254, 253, 228, 229, 248, 254, 255}), screenInfo);
        
        String language = Locale.getDefault().getLanguage();
        deviceInfo.put(decrypt_string.decrypt(new int[]{30833, 29, 16, 31, 22, 4, 16, 22, 20}), language);
        
        // The value comes from getTimezoneOffsetHours, so it is whole hours clamped to between -12
        // and 12.
        String timeZone = String.valueOf(getTimezoneOffsetHours());
        deviceInfo.put(decrypt_string.decrypt(new int[]{48231, 19, 14, 10, 2, 29, 8, 9, 2}), timeZone);
        
        String networkType = String.valueOf(NetworkUtils.getNetworkType(context));
        deviceInfo.put(decrypt_string.decrypt(new int[]{26858, 139, 137, 137, 143, 153, 153}), networkType);
        
        String androidId = AppInfo.getAndroidId();
        deviceInfo.put(decrypt_string.decrypt(new int[]{26002, 253, 226, 247, 252, 231, 246, 251, 246}), androidId);
        
        deviceInfo.put(decrypt_string.decrypt(new int[]{25393, 80, 88, 85}), decrypt_string.decrypt(new int[]{26195, 98, 96, 100, 98}));
        
        String sdkConfig = AppInfoUtils.getSdkConfigValue();
        deviceInfo.put(decrypt_string.decrypt(new int[]{37006, 234, 231, 253, 254, 226, 239, 247, 209, 224, 239, 227, 235}), sdkConfig);
        
        String sdkVersionInfo = AppInfoUtils.getSdkVersionName();
        deviceInfo.put(decrypt_string.decrypt(new int[]{48933, 68, 85, 85, 122, 83, 64, 87, 86, 76, 74, 75}), sdkVersionInfo);
        
        String packageName = AdRuntimeUtils.getPackageName();
        deviceInfo.put(decrypt_string.decrypt(new int[]{21364, 4, 21, 23, 31, 21, 19, 17}), packageName);
        
        String country = Locale.getDefault().getCountry();
        deviceInfo.put(decrypt_string.decrypt(new int[]{15456, 18, 5, 7, 9, 15, 14}), country);
        
        // This is the ID of the Calendar's default zone, which is the same zone that the seconds
        // offset below is taken from.
        String timeZoneId = Calendar.getInstance().getTimeZone().getID();
        deviceInfo.put(decrypt_string.decrypt(new int[]{13657, 45, 35, 6, 55, 56, 52, 60}), timeZoneId);
        
        // Current time zone offset in seconds
        String timeZoneOffset = String.valueOf(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
        // Unlike the hour value above, this offset includes daylight saving at the current instant
        // and is not clamped. For example, a zone at +5:30 gives 19800.
        deviceInfo.put(decrypt_string.decrypt(new int[]{47494, 242, 252, 217, 233, 224, 224, 245, 227, 242}), timeZoneOffset);
        
        String buildVersion = getBuildVersionInfo();
        deviceInfo.put(decrypt_string.decrypt(new int[]{22131, 1, 28, 30}), buildVersion);
        
        String manufacturer = Build.MANUFACTURER;
        deviceInfo.put(decrypt_string.decrypt(new int[]{3736, 252, 253, 238, 241, 251, 253, 199, 245, 249, 246, 237, 254, 249, 251, 236, 237, 234, 253, 234}), manufacturer);
        
        // The entry below is added only when the push query returns a non-null, non-empty list.
        // The value stored in that entry is Build.MANUFACTURER.
        ArrayList<String> pushInfo = PushUtils.queryPushInfo(context, decrypt_string.decrypt(new int[]{34337, 108, 101, 20}));
        if (pushInfo != null && !pushInfo.isEmpty()) {
            String mobId = Build.MANUFACTURER;
            deviceInfo.put(decrypt_string.decrypt(new int[]{31736, 139, 145, 159, 167, 144, 153, 139, 144}), mobId);
        }
        
        // getDensityDpi is read twice, once for the label here and once for the raw number stored
        // a few lines below.
        String dpiLable = getDpiLabel(ScreenUtils.getDensityDpi(context));
        deviceInfo.put(decrypt_string.decrypt(new int[]{24200, 236, 225, 251, 248, 228, 233, 241, 215, 236, 237, 230, 251, 225, 252, 241}), dpiLable);
        
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.put(decrypt_string.decrypt(new int[]{9399, 216, 196, 232, 214, 199, 222}), sdkInt);
        
        String dpi = String.valueOf(ScreenUtils.getDensityDpi(context));
        deviceInfo.put(decrypt_string.decrypt(new int[]{16998, 2, 3, 8, 21, 15, 18, 31, 57, 2, 22, 15}), dpi);
        
        String brand = Build.BRAND;
        deviceInfo.put(decrypt_string.decrypt(new int[]{27016, 236, 237, 254, 225, 235, 237, 215, 234, 250, 233, 230, 236}), brand);
        
        String appVersion = AppInfo.getAppVersion();
        deviceInfo.put(decrypt_string.decrypt(new int[]{44431, 237, 250, 230, 227, 235, 208, 252, 234, 253, 230, 238, 227}), appVersion);
        
        String appVersionCode = AdRuntimeUtils.getAppVersionCode();
        deviceInfo.put(decrypt_string.decrypt(new int[]{36633, 111, 124, 107, 106, 112, 118, 119, 70, 122, 118, 125, 124}), appVersionCode);
        
        String appDisplayName = AppInfo.getAppDisplayName();
        deviceInfo.put(decrypt_string.decrypt(new int[]{64989, 168, 185, 180, 185}), appDisplayName);
        
        String cpuAbi = Build.CPU_ABI;
        deviceInfo.put(decrypt_string.decrypt(new int[]{39821, 238, 253, 248, 210, 236, 239, 228}), cpuAbi);
        
        String holo = ValueCache.getCachedId();
        deviceInfo.put(decrypt_string.decrypt(new int[]{28558, 225, 239, 231, 234}), holo);
        
        return deviceInfo;
    }
    
    /**
     * Maps an ad type code to an enter method. Code 5 maps to LIVE_CARD, codes 7, 8 and 9 map to
     * LIVE_CELL, and any other code, including 0 or a negative value, maps to NO_VALUE.
     */
    public static EnterMethod toEnterMethod(int type) {
        switch (type) {
            case 5:
                return EnterMethod.LIVE_CARD;
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL;
            default:
                return EnterMethod.NO_VALUE;
        }
    }

    /**
     * Maps the same codes as toEnterMethod to a placement value: 7 to excitation, 8 to insert, 5
     * to feed and 9 to draw. Because both methods recognise exactly the codes 5, 7, 8 and 9, they
     * always agree on whether a type is known.
     */
    public static EnterFromMerge toEnterFromMerge(int type) {
        if (type == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION;
        } else if (type == 8) {
            return EnterFromMerge.AD_UNION_INSERT;
        } else if (type == 5) {
            return EnterFromMerge.AD_UNION_FEED;
        } else if (type == 9) {
            return EnterFromMerge.AD_UNION_DRAW;
        } else {
            return EnterFromMerge.NO_VALUE;
        }
    }

    /**
     * Checks whether reporting is enabled for the ad.
     *
     * @param ad          the ad object
     */
    public static boolean canReport(AdModel ad) {
        // Both the SDK-wide flag and the per-ad config must be enabled. Because && short-circuits,
        // PlayableConfig is evaluated only when SdkInfo.isEnabled() is true.
        return SdkInfo.isEnabled() && PlayableConfig.isEnabledFor(ad);
    }

    /**
     * Fires requests for the ad's pattern and scheme values when reporting is enabled.
     * Does nothing for a null ad.
     *
     * @param ad          the AdModel
     */
    public static void reportThirdParty(AdModel ad) {
        if (ad == null) return;
        // Check if we can report this ad.
        if (!canReport(ad)) {
            return;
        }
        
        // The pattern and the scheme are handled independently, so either, both or neither may be
        // requested. A null or empty value skips its request.
        String pattern = PlayableConfig.getPattern(ad);
        String scheme = PlayableConfig.getScheme(ad);
        
        if (!TextUtils.isEmpty(pattern)) {
            // The request is fire-and-forget: both callbacks discard the outcome, so a failure
            // does not reach the caller and is not retried here.
            ImageLoader2.load(pattern).execute(new ResponseCallback() {
                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResponse response) {
                    // Result is ignored.
                }

                @Override
                @ATSMethod(2)
                public void onFailure(int code, String message, Throwable error) {
                    // Result is ignored.
                }
            });
        }
        
        // The scheme request is issued without waiting for the pattern request, so the two may
        // complete in either order.
        if (!TextUtils.isEmpty(scheme)) {
            ImageLoader2.load(scheme).execute(new ResponseCallback() {
                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResponse response) {
                    // Result is ignored.
                }

                @Override
                @ATSMethod(2)
                public void onFailure(int code, String message, Throwable error) {
                    // Result is ignored.
                }
            });
        }
    }

    // ROM dependent prefix followed by the incremental build version
    private static String getBuildVersionInfo() {
        // The ROM checks run in order: primary, then secondary, then all others. In the last
        // branch, the known-version prefix and the version followed by a separator can both be
        // added, or neither is added when the version is empty and unrecognised. A Throwable is
        // swallowed and leaves whatever was appended so far, so the result may be empty but is
        // never null.
        StringBuilder sb = new StringBuilder();
        try {
            if (RomUtils.isPrimaryRom()) {
                sb.append(decrypt_string.decrypt(new int[]{53964, 129, 133, 153, 133, 225}));
            } else if (RomUtils.isSecondaryRom()) {
                sb.append(decrypt_string.decrypt(new int[]{63455, 153, 147, 134, 146, 154, 242}));
            } else {

                String romVer = RomUtils.getRomVersion();
                if (RomUtils.isKnownRomVersion(romVer)) {
                    sb.append(decrypt_string.decrypt(new int[]{24175, 42, 34, 58, 38, 66}));
                }
                if (!TextUtils.isEmpty(romVer)) {
                    sb.append(romVer).append(decrypt_string.decrypt(new int[]{35552, 205}));
                }
            }

            // The incremental build string is appended after whichever prefix was chosen.
            sb.append(Build.VERSION.INCREMENTAL);

        } catch (Throwable ignored) {

        }
        return sb.toString();
    }

    // Timezone offset in hours
    private static int getTimezoneOffsetHours() {
        // getRawOffset ignores daylight saving, and integer division truncates toward zero, so
        // -3:30 becomes -3 and +5:45 becomes 5. The clamp then limits the result, so a +13 or +14
        // zone reports 12.
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;
        return Math.max(-12, Math.min(12, offset));
    }
    
    // Get DPI label
    private static String getDpiLabel(int dpi) {
        // This default label is returned for any density that does not exactly match one of the
        // five cases below, such as 160, 213 or 560.
        String dpiString = decrypt_string.decrypt(new int[]{272, 125, 116, 96, 121});
        // The switch tests exact values only, so a nearby density such as 420 does not round to
        // 480 and keeps the default label.
        switch (dpi) {
            case 640:
                dpiString = decrypt_string.decrypt(new int[]{61705, 113, 113, 113, 97, 109, 121, 96});
                break;
            case 480:
                dpiString = decrypt_string.decrypt(new int[]{62182, 158, 158, 142, 130, 150, 143});
                break;
            case 320:
                dpiString = decrypt_string.decrypt(new int[]{50955, 115, 99, 111, 123, 98});
                break;
            case 240:
                dpiString = decrypt_string.decrypt(new int[]{54569, 65, 77, 89, 64});
                break;
            case 120:
                dpiString = decrypt_string.decrypt(new int[]{60877, 161, 169, 189, 164});
                break;
        }
        return dpiString;
    }
}
