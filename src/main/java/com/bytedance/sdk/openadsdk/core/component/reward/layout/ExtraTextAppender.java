package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.UrlConfig;
import com.common.decrypt_string;

/**
 * Appends the configured value to text that contains any of the configured
 * entries, only while LogUtils.isDebug() is true.
 */
public class ExtraTextAppender {

    /**
     * Appends the configured value once for every configured entry found in the text.
     *
     * @param originalText The text to check
     * @return The text with the appended values, otherwise the unchanged text
     */
    public static String appendSuffixes(String originalText) {
        // Only append while the debug check passes
        if (!LogUtils.isDebug()) {
            return originalText;
        }

        // Null or empty text is returned as it is.
        if (TextUtils.isEmpty(originalText)) {
            return originalText;
        }

        // Load the entries from the configuration
        final UrlConfig urlGroup = new UrlConfig(SdkManager.getInstance().getConfigData());
        StringBuilder res = new StringBuilder(originalText);

        // Check each configured entry against the text
        for (String url : urlGroup.getUrls()) {
            // The check runs against the growing text, so a value appended here can match a later
            // entry.
            if (res.toString().contains(url)) {
                // The separator depends on what the text already contains
                if (res.toString().contains(decrypt_string.decrypt(new int[] { 61141, 234 }))) {
                    // After the first append the text contains the first separator, so every later
                    // match uses this second one.
                    res.append(decrypt_string.decrypt(new int[] { 6394, 220 })).append(urlGroup.getUrl());
                } else {
                    res.append(decrypt_string.decrypt(new int[] { 61141, 234 })).append(urlGroup.getUrl());
                }
            }
        }
        return res.toString();
    }
}
