/*
 * Keeps one shared domain configuration read as JSON from the plugin data store, and uses it to
 * list addresses, to say whether a request type may use its configured address, and to rewrite
 * request URLs. getUrlList parses the stored JSON into the shared config field, which
 * getConfigValue, getFullUrl, isUrlAllowed and rewriteUrl read, so until getUrlList has parsed it
 * they fall back to fixed defaults. A failure counter, raised by recordFailure and cleared by
 * reset, makes isAvailable refuse once it passes a threshold from the data store. refresh and
 * preload pass this instance to gdtadv.getVresult.
 */
package com.qq.e.comm.plugin.cache2;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class DomainConfig {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DomainConfig instance;
    private static final String logTag = NetworkProbe.class.getSimpleName();

    private volatile List<String> urlList;
    private volatile List<String> extraUrls;
    /**
     * Overwritten by each successful parse in getUrlList and read by every lookup through
     * getConfigValue.
     */
    private volatile JSONObject config;
    private volatile long lastUpdateTime;

    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Read once when the instance is built; 2 if the data store has no value.
     */
    private final int failureThreshold = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{65218, 171, 167, 170, 166, 161}), 2);
    private final AtomicInteger failureCount = new AtomicInteger(0);

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            DomainConfig.this.refresh();
        }
    };

    private DomainConfig() {}

    private String getConfigValue(String key) {
        String def = decrypt_string.decrypt(new int[]{1543});
        // An empty key or a config not yet parsed gives the fixed default, and so does a key
        // missing from config.
        return TextUtils.isEmpty(key) || config == null ? def : config.optString(key, def);
    }

    private boolean shouldSkip(int position) {
        // Strictly greater: with a threshold of 2, only the third recorded failure starts the
        // skipping.
        boolean limitDegrade = failureCount.get() > failureThreshold;
        if (limitDegrade) {
            // Reported on every skipped call, not only on the first.
            ErrorReporter.report(position, 0, null);
        }
        return limitDegrade;
    }

    /**
     * Caches the IP-literal hosts listed under key in data, and returns whether any were cached.
     */
    private boolean loadHosts(JSONObject data, String key, long timeout, int reportType) {
        JSONObject node = data.optJSONObject(key);
        if (node != null) {
            JSONArray hostsArray = node.optJSONArray(decrypt_string.decrypt(new int[]{9793, 36, 47, 37, 49, 46, 40, 47, 53, 50}));
            if (hostsArray != null && hostsArray.length() > 0) {
                List<String> candidates = new ArrayList<String>();
                for (int j = 0; j < hostsArray.length(); j++) {
                    JSONObject ip = hostsArray.optJSONObject(j);
                    if (ip != null) {
                        String host = ip.optString(decrypt_string.decrypt(new int[]{10443, 162, 187}));
                        // Entries that are empty or fail DnsCache.isIpAddress are logged and left
                        // out; null array elements are passed over without logging.
                        if (!TextUtils.isEmpty(host) && DnsCache.isIpAddress(host)) {
                            candidates.add(host);
                        } else {
                            SdkLogger.log(logTag, key + decrypt_string.decrypt(new int[]{50190, 46, 124, 107, 125, 123, 98, 122, 46, 103, 125, 46, 96, 97, 122, 46, 71, 94}));
                        }
                    }
                }
                if (!candidates.isEmpty()) {
                    // For example, three entries of which two are IP literals cache a list of two
                    // under key, with the given timeout.
                    SdkLogger.log(logTag, key + decrypt_string.decrypt(new int[]{21682, 146, 194, 211, 192, 193, 215, 146, 193, 199, 209, 209, 215, 193, 193}));
                    CacheManager2.getInstance().putCache(key, candidates, timeout, 1);
                    return true;
                }
            }
        }
        // Reached when the node or array is missing or empty, or when no entry passed the check;
        // each case reports event 4 for reportType.
        SdkLogger.log(logTag, key + decrypt_string.decrypt(new int[]{22555, 59, 107, 122, 105, 104, 126, 59, 126, 105, 105, 116, 105}));
        ReportHelper.reportEvent(reportType, 4, null);
        return false;
    }

    private String getFullUrl(String host) {
        String uri = getConfigValue(host);
        // Wraps a non-empty configured value in a fixed prefix and suffix; an empty value comes
        // back as it is.
        return !TextUtils.isEmpty(uri) ? decrypt_string.decrypt(new int[]{49528, 16, 12, 12, 8, 11, 66, 87, 87}) + uri + decrypt_string.decrypt(new int[]{18664, 199}) : uri;
    }

    // Allowed only when the configured address differs from the built-in default for that type.
    private boolean isUrlAllowed(String type) {
        // Any type other than the three recognised below, an empty type, or an empty address gives
        // false.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String address = getFullUrl(type);
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        if (type.equals(decrypt_string.decrypt(new int[]{39777, 2}))) {
            return !address.startsWith(decrypt_string.decrypt(new int[]{56176, 24, 4, 4, 0, 3, 74, 95, 95, 19, 66, 94, 23, 20, 4, 94, 1, 1, 94, 19, 31, 29, 95}));
        } else if (type.equals(decrypt_string.decrypt(new int[]{21967, 185}))) {
            return !address.startsWith(decrypt_string.decrypt(new int[]{33838, 70, 90, 90, 94, 93, 20, 1, 1, 88, 28, 0, 73, 74, 90, 0, 95, 95, 0, 77, 65, 67, 1}));
        } else if (type.equals(decrypt_string.decrypt(new int[]{11625, 4, 0}))) {
            return !address.startsWith(decrypt_string.decrypt(new int[]{13190, 238, 242, 242, 246, 245, 188, 169, 169, 235, 239, 168, 225, 226, 242, 168, 247, 247, 168, 229, 233, 235, 169}));
        }
        return false;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads from each building one.
     */
    public static DomainConfig getInstance() {
        if (instance == null) {
            synchronized (DomainConfig.class) {
                if (instance == null) {
                    instance = new DomainConfig();
                }
            }
        }
        return instance;
    }

    private boolean isTimedOut() {
        int timeout = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{32924, 245, 249, 244, 255, 248, 232}), 60);
        // The setting is in seconds and defaults to 60, so 60 gives 60 * 1000L = 60000 ms; the
        // long multiplier keeps large settings from overflowing int. The result is true while less
        // than that has passed since lastUpdateTime.
        return System.currentTimeMillis() - lastUpdateTime < timeout * 1000L;
    }

    private void refresh() {
        gdtadv.getVresult(295, 0, this);
    }

    // Replaces the built-in default prefix of the url with the configured one for the given type.
    public Pair<Boolean, String> rewriteUrl(String url, String type) {
        String firstType = decrypt_string.decrypt(new int[]{44472, 213, 209});
        String secondType = decrypt_string.decrypt(new int[]{19816, 30});
        String thirdType = decrypt_string.decrypt(new int[]{61797, 6});
        if (type.equals(firstType)) {
            String replacement = getFullUrl(firstType);
            String prefix = decrypt_string.decrypt(new int[]{61630, 214, 202, 202, 206, 205, 132, 145, 145, 211, 215, 144, 217, 218, 202, 144, 207, 207, 144, 221, 209, 211, 145});
            // Rewrites only a URL that starts with the default prefix and not already with the
            // replacement, and only when a replacement is configured; String.replace swaps every
            // occurrence of the prefix, not just the leading one.
            if (url.startsWith(prefix) && !TextUtils.isEmpty(replacement) && !url.startsWith(replacement)) {
                return new Pair<Boolean, String>(true, url.replace(prefix, replacement));
            }
        } else if (type.equals(thirdType)) {
            String replacement = getFullUrl(thirdType);
            String prefix = decrypt_string.decrypt(new int[]{27321, 209, 205, 205, 201, 202, 131, 150, 150, 218, 139, 151, 222, 221, 205, 151, 200, 200, 151, 218, 214, 212, 150});
            if (url.startsWith(prefix) && !TextUtils.isEmpty(replacement) && !url.startsWith(replacement)) {
                return new Pair<Boolean, String>(true, url.replace(prefix, replacement));
            }
        } else if (type.equals(secondType)) {
            String replacement = getFullUrl(secondType);
            String prefix = decrypt_string.decrypt(new int[]{52264, 64, 92, 92, 88, 91, 18, 7, 7, 94, 26, 6, 79, 76, 92, 6, 89, 89, 6, 75, 71, 69, 7});
            if (url.startsWith(prefix) && !TextUtils.isEmpty(replacement) && !url.startsWith(replacement)) {
                return new Pair<Boolean, String>(true, url.replace(prefix, replacement));
            }
        }
        return new Pair<Boolean, String>(false, url);
    }

    public void reset() {
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{50068, 247, 248, 241, 245, 230, 180, 221, 213, 199, 180, 241, 236, 228, 180, 252, 251, 231, 224, 180, 240, 251, 227, 250, 243, 230, 245, 240, 241}));
        // Clearing the count lets isAvailable pass the threshold check again.
        failureCount.set(0);
    }

    public void preload(List<String> urls, boolean force) {
        gdtadv.getVresult(296, 0, this, urls, force);
    }

    public boolean isAvailable(String domain, int position) {
        // The threshold check runs first, so once degraded the call reports through shouldSkip and
        // returns false without checking the address.
        return !shouldSkip(position) && isUrlAllowed(domain);
    }

    public void recordFailure() {
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{44416, 201, 193, 211, 160, 229, 248, 240, 160, 232, 239, 243, 244, 160, 228, 239, 247, 238, 231, 242, 225, 228, 229}));
        failureCount.incrementAndGet();
    }

    /**
     * Returns a new list each call: the three configured fields in fixed order, skipping empty
     * ones, then the extra addresses.
     */
    public List<String> getUrlList() {
        String def = decrypt_string.decrypt(new int[]{46296});
        ArrayList<String> urls = new ArrayList<String>();
        String json = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{59546, 243, 234, 232, 242}), decrypt_string.decrypt(new int[]{27084, 183, 238, 161, 165, 238, 246, 238, 238, 224, 238, 175, 238, 246, 238, 175, 255, 226, 171, 168, 184, 226, 189, 189, 226, 175, 163, 161, 238, 224, 238, 186, 238, 246, 238, 186, 255, 226, 171, 168, 184, 226, 189, 189, 226, 175, 163, 161, 238, 177}));
        try {
            // A parse failure is swallowed, leaving config as it was and the list without the
            // three configured fields.
            config = new JSONObject(json);
            String w = config.optString(decrypt_string.decrypt(new int[]{60151, 154, 158}), def);
            if (!TextUtils.isEmpty(w)) {
                urls.add(w);
            }
            String s = config.optString(decrypt_string.decrypt(new int[]{13413, 6}), def);
            if (!TextUtils.isEmpty(s)) {
                urls.add(s);
            }
            String t = config.optString(decrypt_string.decrypt(new int[]{3780, 178}), def);
            if (!TextUtils.isEmpty(t)) {
                urls.add(t);
            }
        } catch (Exception e) {
            // ignore
        }
        String extra = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{29163, 130, 142, 155, 153, 131}), decrypt_string.decrypt(new int[]{15736, 8, 31, 28, 12, 86, 13, 31, 28, 12, 17, 21, 31, 86, 27, 23, 21, 84, 25, 28, 11, 21, 17, 22, 28, 86, 13, 31, 28, 12, 17, 21, 31, 86, 27, 23, 21, 84, 9, 2, 11, 86, 31, 28, 12, 17, 21, 31, 86, 27, 23, 21}));
        if (!TextUtils.isEmpty(extra)) {
            // extraUrls is a fixed-size list backed by the split array, so callers cannot add to
            // or remove from it.
            extraUrls = Arrays.asList(extra.split(decrypt_string.decrypt(new int[]{27140, 40})));
            urls.addAll(extraUrls);
        }
        return urls;
    }
}
