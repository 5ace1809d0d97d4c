/*
 * Parses a config object attached to an ad model into display flags, a count, a caption, a link
 * and an optional AdSettings block, and can write the same fields back into JSON. Static helpers
 * reach the config through the model's getStateConfig() and fall back to fixed defaults when the
 * model, config or settings is absent. shouldShow and reportBlocked apply the same chain of gates,
 * one of which compares a per-day display counter in preferences with the SDK daily limit.
 * incrementDailyCount and getDailyCount share that counter's two preference keys. Every JSON key,
 * preference key and default string comes from decrypt_string.decrypt at runtime.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告状态配置类，用于解析和写出广告的配置信息
 */
public class AdStateConfig {
    // 是否存在该配置
    private boolean enabled;
    // 是否允许跳过
    private boolean skipEnabled;
    // 最大显示次数
    private int maxCount;
    // 显示模式
    private int displayMode;
    // 标题文本
    private String caption;
    // 链接类型
    private int type;
    // 链接地址
    private String link;

    // 广告基础信息
    private AdSettings settings;

    /**
     * 构造函数，解析广告配置信息
     *
     * @param jsonObject 广告配置的json对象
     */
    public AdStateConfig(JSONObject jsonObject){
        // A null object leaves every field at its Java default (enabled false, settings null), so
        // each static helper that reads this config takes its fallback branch.
        if (jsonObject == null) {
            return;
        }
        JSONObject ad = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{22497, 146, 145, 141, 128, 146, 137, 190, 130, 128, 147, 133}));
        // enabled becomes true when the nested ad object exists, whatever it contains. Missing
        // inner keys take defaults: skip off, max count 5, display mode 2, type 0.
        if (ad != null) {
            // 状态启用
            this.enabled = true;
            this.skipEnabled = ad.optBoolean(decrypt_string.decrypt(new int[]{33219, 160, 175, 170, 160, 168, 156, 172, 173, 156, 160, 175, 172, 176, 166}), false);
            this.maxCount = ad.optInt(decrypt_string.decrypt(new int[]{52597, 22, 20, 7, 17, 42, 6, 1, 20, 12, 42, 22, 26, 0, 27, 1, 42, 17, 26, 2, 27}), 5);
            this.displayMode = ad.optInt(decrypt_string.decrypt(new int[]{37841, 178, 176, 163, 181, 142, 178, 189, 184, 178, 186, 142, 176, 163, 180, 176}), 2);
            this.caption = ad.optString(decrypt_string.decrypt(new int[]{54855, 36, 38, 53, 35, 24, 51, 34, 63, 51}), decrypt_string.decrypt(new int[]{41371, 76413, 115038, 80366, 115597, 121527, 126866, 115746, 130831, 119987}));
            this.type = ad.optInt(decrypt_string.decrypt(new int[]{50166, 133, 134, 154, 151, 133, 158, 169, 149, 151, 132, 146, 169, 133, 130, 143, 154, 147, 169, 159, 146}), 0);
            // The fallback link string depends on the type just read: type 1 gets one default and
            // any other type another. An explicit link value in the JSON overrides both.
            if (type == 1) {
                this.link = ad.optString(decrypt_string.decrypt(new int[]{21559, 84, 86, 69, 83, 104, 67, 88, 71, 104, 67, 82, 79, 67}), decrypt_string.decrypt(new int[]{35896, 125055, 115256, 125055, 126510, 130177, 122307, 115390, 67035, 125644, 120098}));
            } else {
                this.link = ad.optString(decrypt_string.decrypt(new int[]{21559, 84, 86, 69, 83, 104, 67, 88, 71, 104, 67, 82, 79, 67}), decrypt_string.decrypt(new int[]{12332, 82069, 90583, 114143, 114496}));
            }
        }

        // The settings block is parsed independently of the ad block, so a config can carry
        // settings while disabled, or be enabled without settings.
        JSONObject adSetting = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{17141, 134, 133, 153, 148, 134, 157, 170, 156, 150, 154, 155}));
        if (adSetting == null) {
            return;
        }
        AdSettings setting = new AdSettings();
        setting.setImageHeight(adSetting.optInt(decrypt_string.decrypt(new int[]{39048, 251, 248, 228, 233, 251, 224, 215, 225, 235, 231, 230, 215, 224, 237, 225, 239, 224, 252}), 72));
        setting.setImageWidth(adSetting.optInt(decrypt_string.decrypt(new int[]{60274, 1, 2, 30, 19, 1, 26, 45, 27, 17, 29, 28, 45, 5, 27, 22, 6, 26}), 54));
        setting.setDescription(adSetting.optString(decrypt_string.decrypt(new int[]{3751, 212, 215, 203, 198, 212, 207, 248, 206, 196, 200, 201, 248, 210, 213, 203}), decrypt_string.decrypt(new int[]{24552})));
        setting.setVideoHeight(adSetting.optInt(decrypt_string.decrypt(new int[]{48718, 61, 62, 34, 47, 61, 38, 17, 39, 45, 33, 32, 17, 56, 39, 42, 43, 33, 17, 38, 43, 39, 41, 38, 58}), 126));
        setting.setVideoWidth(adSetting.optInt(decrypt_string.decrypt(new int[]{12790, 133, 134, 154, 151, 133, 158, 169, 159, 149, 153, 152, 169, 128, 159, 146, 147, 153, 169, 129, 159, 146, 130, 158}), 71));

        // These two reads pass no default, so org.json's own fallbacks apply: 0 from optInt and an
        // empty string from optString.
        setting.setInteractionType(adSetting.optInt(decrypt_string.decrypt(new int[]{41004, 90, 69, 72, 73, 67, 115, 73, 66, 72, 79, 77, 94, 72, 115, 95, 68, 67, 91, 115, 88, 69, 65, 73})));
        setting.setAppName(adSetting.optString(decrypt_string.decrypt(new int[]{28780, 26, 5, 8, 9, 3, 51, 9, 2, 8, 15, 13, 30, 8, 51, 24, 9, 20, 24})));
        setting.setVideoDuration(adSetting.optInt(decrypt_string.decrypt(new int[]{47576, 177, 187, 183, 182, 135, 171, 176, 183, 175, 135, 172, 177, 181, 189}), 5));
        setting.setExtraFlag(adSetting.optBoolean(decrypt_string.decrypt(new int[]{8535, 62, 36, 8, 36, 60, 62, 39, 8, 52, 59, 56, 36, 50}), false));
        // settings stays null unless the settings object was present; hasSettings, hasDesc,
        // getSize and the other settings getters check for that before reading it.
        this.settings = setting;
    }

    /**
     * 将配置写入json对象，两部分各自捕获异常
     *
     * @param jsonObject 目标json对象
     */
    public void writeJson(JSONObject jsonObject) {
        // Each half has its own try, so a JSONException while building the settings part does not
        // stop the ad part from being written.
        try {
            if (settings != null) {
                JSONObject adSetting = new JSONObject();
                adSetting.put(decrypt_string.decrypt(new int[]{33419, 248, 251, 231, 234, 248, 227, 212, 226, 232, 228, 229, 212, 227, 238, 226, 236, 227, 255}), settings.getImageHeight());
                adSetting.put(decrypt_string.decrypt(new int[]{63686, 181, 182, 170, 167, 181, 174, 153, 175, 165, 169, 168, 153, 179, 180, 170}), settings.getDescription());
                adSetting.put(decrypt_string.decrypt(new int[]{10699, 184, 187, 167, 170, 184, 163, 148, 162, 168, 164, 165, 148, 189, 162, 175, 174, 164, 148, 163, 174, 162, 172, 163, 191}), settings.getVideoHeight());
                adSetting.put(decrypt_string.decrypt(new int[]{52234, 121, 122, 102, 107, 121, 98, 85, 99, 105, 101, 100, 85, 124, 99, 110, 111, 101, 85, 125, 99, 110, 126, 98}), settings.getVideoWidth());
                adSetting.put(decrypt_string.decrypt(new int[]{51373, 222, 221, 193, 204, 222, 197, 242, 196, 206, 194, 195, 242, 218, 196, 201, 217, 197}), settings.getImageWidth());
                adSetting.put(decrypt_string.decrypt(new int[]{21620, 2, 29, 16, 17, 27, 43, 17, 26, 16, 23, 21, 6, 16, 43, 7, 28, 27, 3, 43, 0, 29, 25, 17}), settings.getInteractionType());
                adSetting.put(decrypt_string.decrypt(new int[]{18978, 84, 75, 70, 71, 77, 125, 71, 76, 70, 65, 67, 80, 70, 125, 86, 71, 90, 86}), settings.getAppName());
                adSetting.put(decrypt_string.decrypt(new int[]{51852, 229, 239, 227, 226, 211, 255, 228, 227, 251, 211, 248, 229, 225, 233}), settings.getVideoDuration());
                adSetting.put(decrypt_string.decrypt(new int[]{23457, 200, 210, 254, 210, 202, 200, 209, 254, 194, 205, 206, 210, 196}), settings.isExtraFlag());

                // The settings object is attached only after all of its fields are put, so a
                // failure partway leaves jsonObject without it.
                jsonObject.put(decrypt_string.decrypt(new int[]{30224, 99, 96, 124, 113, 99, 120, 79, 121, 115, 127, 126}), adSetting);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A disabled config writes no ad object at all. This mirrors the constructor, where
            // the object's absence is what leaves enabled false.
            if (!enabled) {
                return;
            }
            JSONObject ad = new JSONObject();
            ad.put(decrypt_string.decrypt(new int[]{5927, 68, 75, 78, 68, 76, 120, 72, 73, 120, 68, 75, 72, 84, 66}), skipEnabled);
            ad.put(decrypt_string.decrypt(new int[]{5651, 112, 114, 97, 119, 76, 96, 103, 114, 106, 76, 112, 124, 102, 125, 103, 76, 119, 124, 100, 125}), maxCount);
            ad.put(decrypt_string.decrypt(new int[]{46543, 172, 174, 189, 171, 144, 172, 163, 166, 172, 164, 144, 174, 189, 170, 174}), displayMode);
            ad.put(decrypt_string.decrypt(new int[]{40659, 176, 178, 161, 183, 140, 167, 182, 171, 167}), caption);
            ad.put(decrypt_string.decrypt(new int[]{65135, 12, 14, 29, 11, 48, 27, 0, 31, 48, 27, 10, 23, 27}), link);
            ad.put(decrypt_string.decrypt(new int[]{47669, 70, 69, 89, 84, 70, 93, 106, 86, 84, 71, 81, 106, 70, 65, 76, 89, 80, 106, 92, 81}), type);
            jsonObject.put(decrypt_string.decrypt(new int[]{28421, 118, 117, 105, 100, 118, 109, 90, 102, 100, 119, 97}), ad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否应该展示广告
     *
     * @param ad 广告模型
     * @return 是否展示
     */
    public static boolean shouldShow(AdModel ad) {
        // Returns false at the first failing gate: no config, a video ad, render type 2, config
        // not enabled, today's count at or above the daily limit, or missing required fields.
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        if (ad.isVideo()) {
            return false;
        }
        if (ad.getRenderType() == 2) {
            return false;
        }
        if (!info.enabled) {
            return false;
        }
        // Example: with a daily limit of 3 and getDailyCount() returning 3, the ad is not shown
        // until the stored weekday changes and the count reads 0 again.
        if (getDailyCount() >= AdSdkContext.getSdkSettings().getDailyShowLimit()) {
            return false;
        }
        if (!hasRequiredFields(ad)) {
            return false;
        }
        // enabled was already checked above, so reaching here yields true.
        return info.enabled;
    }

    /**
     * 上报广告状态
     *
     * @param ad 广告模型
     */
    public static void reportBlocked(AdModel ad) {
        // Uses the same first five gates as shouldShow and returns silently when any of them
        // fails, so events are logged only for ads that are otherwise eligible.
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return;
        }
        if (ad.isVideo()) {
            return;
        }
        if (ad.getRenderType() == 2) {
            return;
        }
        if (!info.enabled) {
            return;
        }
        if (getDailyCount() >= AdSdkContext.getSdkSettings().getDailyShowLimit()) {
            return;
        }
        String category = decrypt_string.decrypt(new int[]{58269, 238, 237, 241, 252, 238, 245, 194, 252, 249});
        String label = decrypt_string.decrypt(new int[]{2017, 136, 135, 190, 146, 145, 141, 128, 146, 137, 190, 130, 128, 147, 133});
        // Every ad reaching this point logs one event. A second event with the same category and a
        // different label follows when hasRequiredFields fails, so a failing ad logs two events.
        EventLogger.logEvent(ad, category, label);
        if (!hasRequiredFields(ad)) {
            String failLabel = decrypt_string.decrypt(new int[]{50153, 138, 136, 155, 141, 182, 154, 129, 134, 158, 182, 143, 136, 128, 133});
            EventLogger.logEvent(ad, category, failLabel);
        }
    }

    /**
     * 广告配置字段是否已经填充
     *
     * @param ad 广告模型
     * @return 配置是否填充了数据
     */
    private static boolean hasSettings(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        // Needs both a parsed settings block and a version type other than 2. A config without
        // settings counts as unfilled.
        return info.settings != null && ad.getVersionType() != 2;
    }

    /**
     * 是否视频广告
     *
     * @param ad 广告模型
     */
    public static boolean isVideoAd(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        // isVideoAd and isNonVideoAd split the ads that pass hasSettings by ad.isVideo(). Both
        // return false when hasSettings fails.
        return hasSettings(ad) && ad.isVideo();
    }

    /**
     * 是否非视频广告
     *
     * @param ad 广告模型
     */
    public static boolean isNonVideoAd(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        return hasSettings(ad) && !ad.isVideo();
    }

    /**
     * 获取标题
     */
    public static String getTitle(AdModel ad) {
        String defaultTitle = decrypt_string.decrypt(new int[]{1668, 101730, 91713, 106225, 91282, 97704, 84109, 90941, 88080, 95148});
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return defaultTitle;
        }
        // An empty or null caption falls back to the same default title as a missing config.
        return !TextUtils.isEmpty(info.caption) ? info.caption : defaultTitle;
    }

    /**
     * 获取链接地址
     *
     * @param ad 广告模型
     * @return 链接地址
     */
    public static String getLink(AdModel ad) {
        String defaultLink = decrypt_string.decrypt(new int[]{14845, 84292, 92166, 111630, 112273});
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return defaultLink;
        }
        // getType returns info.type here because info is already known to be non-null.
        int type = getType(ad);
        if (type == 1) {
            // For type 1 an empty or null link is replaced by a type-specific default string.
            // Other types use defaultLink.
            return TextUtils.isEmpty(info.link) ? decrypt_string.decrypt(new int[]{51386, 109821, 100026, 109821, 109228, 112643, 104769, 99900, 82265, 110158, 102816}) : info.link;
        } else {
            return !TextUtils.isEmpty(info.link) ? info.link : defaultLink;
        }
    }

    /**
     * 获取链接类型
     *
     * @param ad 广告模型
     */
    public static int getType(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return 0;// 默认值
        }
        return info.type;
    }

    /**
     * 获取最大展示次数
     *
     * @param ad 广告模型
     */
    public static int getMaxCount(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return 5;
        }
        // Keeps the value within 1..5: 0, a negative value or 8 yields 5, while 3 stays 3.
        if (info.maxCount <= 0 || info.maxCount > 5) {
            return 5;
        }
        return info.maxCount;
    }

    /**
     * 判断是否为全屏样式
     *
     * @param ad 广告模型
     * @return 是否为全屏样式
     */
    public static boolean isFullDisplay(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return true;
        }
        // Only displayMode 1 counts as full display, so the parse default of 2 gives false. A
        // missing config gives true.
        return info.displayMode == 1;
    }

    /**
     * 判断是否允许跳过
     *
     * @param ad 广告模型
     * @return 是否允许跳过
     */
    public static boolean isSkipEnabled(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return true;
        }
        // A missing config allows skipping, whereas a config lacking the skip key was parsed as
        // false.
        return info.skipEnabled;
    }

    /**
     * 判断广告是否有描述
     *
     * @param ad 广告模型
     * @return 是否有描述
     */
    public static boolean hasDesc(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        if (info.settings == null) {
            return false;
        }
        // A null or empty description counts as none.
        return !TextUtils.isEmpty(info.settings.getDescription());
    }

    /**
     * 获取广告来源
     *
     * @param ad 广告模型
     * @return 广告来源
     */
    public static String getSource(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        String defaultSource = decrypt_string.decrypt(new int[]{35810});
        if (info == null) {
            return defaultSource;
        }
        if (info.settings == null) {
            return defaultSource;
        }
        // Returns the same settings description that hasDesc tests, so it may be empty.
        return info.settings.getDescription();
    }

    /**
     * 获取应用名称
     *
     * @param ad 广告模型
     * @return 应用名称
     */
    public static String getAppName(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        String defaultApp = decrypt_string.decrypt(new int[]{32198});
        if (info == null) {
            return defaultApp;
        }
        if (info.settings == null) {
            return defaultApp;
        }
        // This may be empty when the settings object had no app-name key, because the constructor
        // read it with optString and no default.
        return info.settings.getAppName();
    }

    /**
     * 获取交互类型
     *
     * @param ad 广告模型
     * @return 交互类型
     */
    public static int getInteractionType(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return 0;// 默认值
        }
        if (info.settings == null) {
            return 0;
        }
        // Without an explicit key the constructor stored 0 here, the same value the missing-config
        // branches return.
        return info.settings.getInteractionType();
    }

    /**
     * 获取广告素材尺寸
     *
     * @param ad 广告模型
     * @return 返回广告尺寸数组 [宽度, 高度]
     */
    public static int[] getSize(AdModel ad) {
        // Returns {width, height}: video dimensions for video ads and image dimensions otherwise,
        // or null without settings. Example: a settings object with no size keys gives {71, 126}
        // for video and {54, 72} for image.
        int[] ints = new int[2];
        AdStateConfig info = getInfo(ad);
        if (info == null || info.settings == null) {
            return null;
        }
        if (ad.isVideo()) {
            ints[0] = info.settings.getVideoWidth();
            ints[1] = info.settings.getVideoHeight();
        } else {
            ints[0] = info.settings.getImageWidth();
            ints[1] = info.settings.getImageHeight();
        }
        return ints;
    }

    /**
     * 获取广告配置
     *
     * @param ad 广告模型
     * @return 广告配置
     */
    private static AdStateConfig getInfo(AdModel ad) {
        // Shared lookup for every static helper: a null model yields null, so each helper returns
        // its default.
        if (ad == null) {
            return null;
        }
        return ad.getStateConfig();
    }

    /**
     * Adds one to the counter that shouldShow and reportBlocked compare with the daily limit. The
     * day is Calendar.DAY_OF_WEEK (1..7), and the count restarts when the stored weekday differs
     * from the current one.
     */
    public static void incrementDailyCount() {
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_WEEK);
        PrefsHandle prefs = CacheFactory.getPrefs(null);
        String dayKey = decrypt_string.decrypt(new int[]{41346, 241, 242, 238, 227, 241, 234, 221, 225, 227, 240, 230, 221, 241, 234, 237, 245, 221, 230, 227, 251});
        // The first use finds the default -1, which never equals a weekday, so the count starts
        // from 0.
        int lastDay = prefs.getInt(dayKey, -1);
        String countKey = decrypt_string.decrypt(new int[]{45908, 39, 36, 56, 53, 39, 60, 11, 55, 53, 38, 48, 11, 39, 60, 59, 35, 11, 55, 59, 33, 58, 32});
        int todayCount = prefs.getInt(countKey, 0);
        // 如果跨天了，重置计数
        if (lastDay != nowDay) {
            // Example: stored weekday 3 with count 4, and now weekday 4, so the count resets to 0
            // and is saved as 1.
            todayCount = 0;
        }
        todayCount++;
        // 保存这一天星期几和计数
        prefs.putInt(dayKey, nowDay);
        // The weekday and the count are stored as two separate puts under the keys that
        // getDailyCount reads.
        prefs.putInt(countKey, todayCount);
    }

    /**
     * Read-only counterpart of incrementDailyCount. It returns the stored count only when the
     * stored weekday equals the current one, and 0 otherwise. Example: stored weekday 2 with count
     * 5 reads as 5 on weekday 2 and as 0 on weekday 3.
     */
    public static int getDailyCount() {
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_WEEK);
        PrefsHandle prefs = CacheFactory.getPrefs(null);
        int lastDay = prefs.getInt(decrypt_string.decrypt(new int[]{27405, 126, 125, 97, 108, 126, 101, 82, 110, 108, 127, 105, 82, 126, 101, 98, 122, 82, 105, 108, 116}), -1);
        int todayCount = prefs.getInt(decrypt_string.decrypt(new int[]{47190, 37, 38, 58, 55, 37, 62, 9, 53, 55, 36, 50, 9, 37, 62, 57, 33, 9, 53, 57, 35, 56, 34}), 0);
        // Only the weekday number is compared, so any later day with the same DAY_OF_WEEK value
        // reads the stored count.
        return lastDay == nowDay ? todayCount : 0;
    }

    /**
     * True only with a valid icon, a non-empty image list whose first image is valid, a non-empty
     * title, and either a description or an app info with a non-empty name.
     */
    public static boolean hasRequiredFields(AdModel ad) {
        if (ad == null) {
            return false;
        }
        // The null and empty checks come before isValid() and get(0), so those calls never run on
        // a null icon or an empty list.
        if (ad.getIcon() != null && ad.getIcon().isValid() && ad.getImageList() != null && !ad.getImageList().isEmpty() && ad.getImageList().get(0).isValid()) {
            if (TextUtils.isEmpty(ad.getTitle())) {
                return false;
            }
            // Fails only when the description is empty and no app name is available. Example:
            // empty description with app name "y" passes, while both empty returns false.
            if (TextUtils.isEmpty(ad.getDescription()) && !(ad.getAppInfo() != null && !TextUtils.isEmpty(ad.getAppInfo().getName()))) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 获取额外扩展标记
     *
     * @param ad 广告模型
     * @return 扩展标记
     */
    public static boolean getExtraFlag(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return false;
        }
        if (info.settings == null) {
            return false;
        }
        // Both the missing-config and missing-settings cases return false, matching the parse
        // default for this flag.
        return info.settings.isExtraFlag();
    }

    /**
     * 获取视频时长
     *
     * @param ad 广告模型
     * @return 视频时长
     */
    public static int getVideoDuration(AdModel ad) {
        AdStateConfig info = getInfo(ad);
        if (info == null) {
            return 5;
        }
        if (info.settings == null) {
            return 5;
        }
        // Returns 5 when config or settings is missing, the same value the constructor uses when
        // the duration key is absent.
        return info.settings.getVideoDuration();
    }
}
