/*
 * Static helpers that decide whether frequency-limited behaviour applies to an ad. They combine
 * config values from the runtime data store and ConfigStore with a per-process random bucket and
 * the current time. isInTimeWindow compares a percentage bound, taken from hour-range rules,
 * against the bucket. checkRuleList tests the clock against cached time ranges, and each isType
 * method combines a type code, the ad's height limit and checkRuleList. Time rules, code names and
 * the cached rate load lazily once, and range lists are cached per key for the life of the
 * process.
 */
package com.qq.e.comm.plugin.util.progress;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.Range;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.TimeRangeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FrequencyControl {
    private static Map<Integer, String> codeNames;
    public static Double cachedRate;
    private static volatile String[] timeRules;

    /**
     * Fixed once per process within 0 to 99. isInTimeWindow passes only when the current bound
     * exceeds it, so a bound of 30 passes for buckets 0 to 29, about 30 percent of processes.
     */
    private static int randomBucket = new Random(System.currentTimeMillis()).nextInt(100);

    /**
     * Keyed by buildKey output. Entries are never removed, so config changes after the first
     * lookup for a key are not seen.
     */
    private static final Map<String, List<Range>> listCache = new ConcurrentHashMap<>();

    /**
     * Caps a rate at the stored budget divided by maxCount, with a default budget of 20: maxCount
     * 40 caps the rate at 0.5. A maxCount of 0 returns originRate as is.
     */
    public static double limitRate(double originRate, int maxCount) {
        if (maxCount == 0) {
            return originRate;
        }
        if (cachedRate == null) {
            cachedRate = 1.0 * PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{54154, 249, 254, 238, 238}), 20);
        }
        return Math.min(originRate, cachedRate / maxCount);
    }

    private static int getLimit(AdData2 adData2) {
        String traceId = adData2.getTraceId();
        ResponseWrapper data = adData2.getAdData();
        // Read per ad using its trace id and response data, with a default of 0, so an ad with no
        // configured limit passes any height of 0 or more.
        return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{28848, 195, 220, 212, 212}), traceId, 0, data);
    }

    public static int getCachedCount(String counterCode) {
        int cachedCount = PluginRuntime.getInstance().getDataStore().getInt(counterCode, 0);
        // A stored value of 10000 or more is an indirection: the number, as a string, is looked up
        // in ConfigCenter with a default of 0. For example, a stored 10005 returns the
        // ConfigCenter int under key "10005".
        if (cachedCount < 10000) {
            return cachedCount;
        } else {
            cachedCount = ConfigCenter.getInstance().getInt(String.valueOf(cachedCount), 0);
            return cachedCount;
        }
    }

    public static String buildKey(AdData2 adData2, String ruleName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ruleName)
                .append(decrypt_string.decrypt(new int[]{5053, 226}))
                .append(adData2.getRequestParams().getName());
        return stringBuilder.toString();
    }

    public static String getConfigValue(AdData2 adData2, String ruleKey, String defaultValue) {
        String key = buildKey(adData2, ruleKey);
        // The ad-specific key (rule name joined with the request name) wins. An empty result there
        // falls back to the plain rule key with the caller's default.
        String ruleValue = PluginRuntime.getInstance().getDataStore().getString(key, adData2.getTraceId(), decrypt_string.decrypt(new int[]{2974}));
        if (!TextUtils.isEmpty(ruleValue)) return ruleValue;

        return PluginRuntime.getInstance().getDataStore().getString(ruleKey, adData2.getTraceId(), defaultValue);
    }

    public static String buildQuery(String subType, AdType adType) {
        String spliter = decrypt_string.decrypt(new int[]{47422, 97});
        StringBuilder query = new StringBuilder(spliter);
        query.append(adType.getName());
        if (!TextUtils.isEmpty(subType)) {
            query.append(spliter).append(subType);
        }
        // A code part is appended only when the stored counter value maps to an entry in
        // codeNames.
        String code = getCodeName(decrypt_string.decrypt(new int[]{38008, 14, 27, 10, 22}));
        if (!TextUtils.isEmpty(code)) {
            query.append(decrypt_string.decrypt(new int[]{58044, 227, 249, 228, 236, 227})).append(code);
        }
        return query.toString();
    }

    private static void loadTimeRules() {
        synchronized (FrequencyControl.class) {
            // Checked again under the lock so concurrent callers load the rules only once. Empty
            // config stores an empty array, so later calls skip loading and isInTimeWindow returns
            // false.
            if (null == timeRules) {
                String ruleString = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{3589, 100, 97, 97, 119, 112, 117, 97}));
                if (TextUtils.isEmpty(ruleString)) {
                    timeRules = new String[0];
                    return;
                }
                try {
                    // If the split throws, timeRules stays null and the next isInTimeWindow call
                    // tries to load again.
                    timeRules = ruleString.split(decrypt_string.decrypt(new int[]{64325, 105}));
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean no(double rate) {
        return 0 == rate;
    }

    public static boolean isFraction(double rate) {
        return 0 < rate && rate < 1;
    }

    public static synchronized String getCodeName(String counterCode) {
        // Built lazily under the class lock. Codes not in the map give null, and buildQuery then adds
        // no code part.
        if (null == codeNames) {
            codeNames = new HashMap<Integer, String>();
            codeNames.put(1, decrypt_string.decrypt(new int[]{13135, 13, 14, 28, 10}));
            codeNames.put(2, decrypt_string.decrypt(new int[]{22128, 49, 49}));
            codeNames.put(3, decrypt_string.decrypt(new int[]{39594, 235, 232}));
            codeNames.put(4, decrypt_string.decrypt(new int[]{2348, 109, 111}));
            codeNames.put(5, decrypt_string.decrypt(new int[]{32850, 19, 22}));
            codeNames.put(6, decrypt_string.decrypt(new int[]{10590, 31, 27}));
            codeNames.put(100, decrypt_string.decrypt(new int[]{61361, 240, 233}));
            codeNames.put(101, decrypt_string.decrypt(new int[]{26301, 252, 228}));
            codeNames.put(102, decrypt_string.decrypt(new int[]{32369, 48, 43}));
        }
        return codeNames.get(getCachedCount(counterCode));
    }

    public static boolean isInTimeWindow() {
        String delimiter = decrypt_string.decrypt(new int[]{59013, 168});
        if (timeRules == null) {
            loadTimeRules();
        }
        if (timeRules == null || timeRules.length <= 0) {
            return false;
        }
        // Any parse error ends the scan and gives false.
        try {
            String[] timeRulesTmp = timeRules;
            Date date = new Date();
            int hour = date.getHours();
            int minute = date.getMinutes();

            int length = timeRulesTmp.length;
            for (int idx = 0; idx < length; ++idx) {
                String rule = timeRulesTmp[idx];
                int splitIndex = rule.indexOf(delimiter);

                int minorSplitIndex = rule.indexOf(decrypt_string.decrypt(new int[]{33448, 146}));
                // A rule is used only when both delimiters occur past its first character. The
                // hour range includes both ends.
                if (splitIndex > 0 && minorSplitIndex > 0) {
                    int startHour = Integer.parseInt(rule.substring(0, splitIndex));
                    int endHour = Integer.parseInt(rule.substring(splitIndex + 1, minorSplitIndex));
                    // The first rule whose hour range contains the current hour decides the
                    // result, and later rules are not checked.
                    if (hour >= startHour && hour <= endHour) {
                        rule = rule.substring(minorSplitIndex + 1);
                        int bound = 0;
                        splitIndex = rule.indexOf(delimiter);
                        if (splitIndex > 0) {
                            int fromRate = Integer.parseInt(rule.substring(0, splitIndex));
                            int toRate = Integer.parseInt(rule.substring(splitIndex + 1));
                            // Interpolates linearly across the whole window in minutes, with
                            // integer division. For start 8, end 9, rates 10 to 70 at 8:30:
                            // 30*60/120 = 15, so the bound is 25.
                            int nowRate = ((hour - startHour) * 60 + minute) * (toRate - fromRate) / ((endHour - startHour + 1) * 60);
                            bound = fromRate + nowRate;
                        } else {
                            // With no second delimiter, the rest of the rule is a fixed bound.
                            bound = Integer.parseInt(rule);
                        }
                        return bound > randomBucket;
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.log(e.getMessage());
        }
        return false;
    }

    /**
     * 按配置的规则列表判断，未配置规则时返回true
     *
     * @param adData2
     * @return
     */
    public static boolean checkRuleList(AdData2 adData2) {
        String key = decrypt_string.decrypt(new int[]{13309, 139, 156, 137, 148, 144, 152});
        String checkKey = buildKey(adData2, key);
        // Ranges are parsed once per key and then reused. An empty list means no rule is
        // configured, so the check passes.
        List<Range> ranges = listCache.get(checkKey);
        if (ranges == null) {
            String ruleValue = getConfigValue(adData2, key, decrypt_string.decrypt(new int[]{48486, 86, 92, 86, 86, 75, 84, 85, 92, 83, 95}));
            ranges = TimeRangeUtil.parseTimeRanges(ruleValue);
            listCache.put(checkKey, ranges);
        }
        if (ranges.size() <= 0) {
            return true;
        }
        return TimeRangeUtil.isNowInRanges(ranges);
    }


    /**
     * Each isType method needs the stored counter value to be in its set, the ad height to be at
     * least the remote limit, and checkRuleList to pass. Evaluation stops at the first false, so
     * ranges load only for matching types.
     */
    public static boolean isTypeFourOrFive(AdData2 adData2) {
        int type = getCachedCount(decrypt_string.decrypt(new int[]{64290, 84, 65, 80, 82}));
        return (type == 4 || type == 5) && adData2.getHeight() >= getLimit(adData2) && checkRuleList(adData2);
    }

    public static boolean isTypeThreeFiveSix(AdData2 adData2) {
        int type = getCachedCount(decrypt_string.decrypt(new int[]{18815, 9, 28, 13, 15}));
        return (type == 3 || type == 5 || type == 6) && adData2.getHeight() >= getLimit(adData2) && checkRuleList(adData2);
    }

    public static boolean isTypeSix(AdData2 adData2) {
        return getCachedCount(decrypt_string.decrypt(new int[]{41934, 184, 173, 188, 190})) == 6 && adData2.getHeight() >= getLimit(adData2) && checkRuleList(adData2);
    }
}
