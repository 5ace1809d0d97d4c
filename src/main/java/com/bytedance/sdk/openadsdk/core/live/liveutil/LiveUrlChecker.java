/*
 * Decides whether an ad is a live ad by checking the prefixed URL from its page cache against two
 * decoded prefixes. A null ad, a null cache or an empty URL all give false.
 */
package com.bytedance.sdk.openadsdk.core.live.liveutil;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.common.decrypt_string;

/**
 * 直播广告 URL 校验工具类
 * <p>
 * 检查广告链接是否以两种指定前缀之一开头。
 */
public class LiveUrlChecker {

    /**
     * 检查广告的链接是否为直播链接
     *
     * @param adModel 广告对象
     * @return true=是直播广告
     */
    public static boolean isLiveAd(AdModel adModel) {
        if (adModel == null) return false;
        return isLiveUrl(adModel.getPageCache());
    }
    public static boolean isLiveUrl(PageCache pageCache){
        if (pageCache == null) return false;
        String url = pageCache.getPrefixed();
        if (TextUtils.isEmpty(url)) return false;
        // startsWith is case-sensitive, so the URL must match one prefix exactly from its first
        // character.
        if (url.startsWith(decrypt_string.decrypt(new int[]{35512, 203, 214, 203, 203, 220, 211, 138, 139, 138, 129}))
                    || url.startsWith(decrypt_string.decrypt(new int[]{41081, 10, 23, 10, 10, 29, 18, 72, 72, 75, 65}))) {
            return true;
        }
        return false;
    }

}
