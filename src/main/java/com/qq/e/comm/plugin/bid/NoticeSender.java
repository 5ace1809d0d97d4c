/*
 * Sends win or loss notice URLs for an auction result via GET requests. A provider class name is
 * derived from the item's getVideoUrl() value, the class is instantiated by reflection, and it
 * builds the URLs from AdMeta's key, value and labels. A null meta or a provider that cannot be
 * created means nothing is sent.
 */
package com.qq.e.comm.plugin.bid;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdMeta;
import com.qq.e.mediation.interfaces.INoticeUrlProvider;

import java.util.List;

public class NoticeSender {
    private static INoticeUrlProvider createNoticeProvider(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        try {
            String packageName = adItem.getVideoUrl();
            // The split argument is used as a regex; the last piece is then used to split the
            // original name again, and the text before it, plus a constant suffix, becomes the
            // provider class name.
            String[] split = packageName.split(decrypt_string.decrypt(new int[]{19412, 252, 136, 163, 255, 136, 250, 253, 175, 230, 169}));
            String arg = packageName.split(split[split.length - 1])[0];
            return Class.forName(arg + decrypt_string.decrypt(new int[]{65178, 239, 238, 243, 246, 180, 212, 245, 238, 243, 249, 255, 207, 232, 246, 202, 232, 245, 236, 243, 254, 255, 232, 211, 247, 234, 246})).asSubclass(INoticeUrlProvider.class).newInstance();
        } catch (Exception e) {
            // Any failure in deriving, loading or instantiating the provider is logged as a
            // warning and gives null.
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{33665, 230, 228, 245, 207, 238, 245, 232, 226, 228, 212, 243, 237, 209, 243, 238, 247, 232, 229, 228, 243}), e.toString());
        }
        return null;
    }

    public static void sendNoticeUrls(AdMeta adMeta, AdItem adItem, boolean sendWin, boolean sendSecond, String adType) {
        if (adMeta == null) {
            return;
        }
        INoticeUrlProvider noticeProvider = createNoticeProvider(adItem);
        if (noticeProvider == null) {
            return;
        }
        // A win notice is built from adMeta.getKey() and a loss notice from adMeta.getValue(),
        // both with the same adType and sendSecond flag.
        HttpRequestUtil.sendGetRequest(sendWin ? noticeProvider.getAssembledWinNoticeUrl(adMeta.getKey(), adType, sendSecond) : noticeProvider.getAssembledLossNoticeUrl(adMeta.getValue(), adType, sendSecond));
        // Extra loss notices, one per label, are sent whenever sendSecond is false, whether or not
        // sendWin is set.
        if (!sendSecond) {
            List<String> labels = adMeta.getLabels();
            for (int i = 0; i < labels.size(); i++) {
                HttpRequestUtil.sendGetRequest(noticeProvider.getOtherAssembledLossNoticeUrl(labels.get(i), adType));
            }
        }
    }
}
