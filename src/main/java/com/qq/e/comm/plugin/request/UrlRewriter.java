/*
 * Rewrites request URLs that start with a fixed prefix and whose domain is in a configured list,
 * replacing their leading characters with another prefix. The domain list is read lazily from the
 * plugin's config store and split into a set. Each URL with the prefix is reported, with result 1
 * when rewritten and 0 when left unchanged.
 */
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.util.HashSet;

public class UrlRewriter {
    /**
     * The field is volatile so the double-checked load in loadDomains publishes a fully built set.
     */
    private static volatile HashSet<String> domainSet;

    public static String rewriteUrl(String url, int posId) {
        return doRewrite(url, posId);
    }

    private static String buildPrefixedUrl(String url, boolean isTx1) {
        StringBuilder builder;
        // With isTx1 true the first seven characters are dropped, and with false the first eight;
        // the decrypted prefix takes their place. The URL must be at least that long.
        if (isTx1) {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{23330, 74, 86, 86, 82, 81, 24, 13, 13}));
            builder.append(url.substring(7));
        } else {
            builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{7273, 1, 29, 29, 25, 83, 70, 70}));
            builder.append(url.substring(8));
        }
        return builder.toString();
    }

    private static void loadDomains() {
        // Once loaded, the set is never reloaded.
        if (domainSet != null) {
            return;
        }
        synchronized (UrlRewriter.class) {
            if (domainSet != null) {
                return;
            }
            // If reading or splitting throws, domainSet stays null and the next call tries again.
            try {
                ConfigManager dc = PluginRuntime.getInstance().getDataStore();
                String content = dc.getStringOrDefault(
                        decrypt_string.decrypt(new int[]{
                                63141, 214, 209, 205, 193, 210, 201
                        }), decrypt_string.decrypt(new int[]{
                                31246
                        }));
                HashSet<String> temp = new HashSet<String>();
                // An empty config value leaves an empty set.
                if (!TextUtils.isEmpty(content)) {
                    String[] domains = content.split(decrypt_string.decrypt(new int[]{
                            49839, 131
                    }));
                    if (domains != null && domains.length > 0) {
                        for (String domain : domains) {
                            temp.add(domain);
                        }
                    }
                }
                domainSet = temp;
            } catch (Exception e) {
                SdkLogger.log(e.getMessage());
            }
        }
    }

    private static String doRewrite(String url, int posId) {
        // Empty URLs and URLs without the prefix are returned unchanged, with no report.
        if (!TextUtils.isEmpty(url) && url.startsWith(decrypt_string.decrypt(new int[]{
                28944, 120, 100, 100, 96, 42, 63, 63
        }))) {
            loadDomains();
            ReportParams2 report = new ReportParams2()
                    .put(decrypt_string.decrypt(new int[]{
                            62787, 54, 49, 47
                    }), url);
            if (!StringUtil.matchesDomain(url, domainSet)) {
                ReportManager.reportWithResult(9720000, null,
                        posId, 0, report);
                return url;
            }
            ReportManager.reportWithResult(9720000, null,
                    posId, 1, report);
            url = buildPrefixedUrl(url, true);
        }
        return url;
    }
}
