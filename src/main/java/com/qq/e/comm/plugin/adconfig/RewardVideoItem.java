/*
 * A reward-video ad that adds a reward flag, a reward count, a video holder and landing and deep
 * links to AdData2. The constructor runs the base parsing, then RewardVideoInfoParser, then
 * computes the reward count, and writes derived values back into the same JSON object.
 * isLandingUrlValid checks the landing URL's host against a host list read from the plugin data
 * store.
 */
package com.qq.e.comm.plugin.adconfig;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.ad.AdTypeUtil;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoHolder;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoUtil;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoItem extends AdData2 implements AdContract {

    private boolean rewarded = false;
    int rewardCounter;
    String videoUrl3;
    String landingUrl;
    String deeplink;
    private RewardVideoHolder videoHolder;

    /**
     * Order matters here. super parses jo first, then the reward fields are filled, and only then
     * is RewardVideoUtil.getRewardCount called with this, so it sees both. jo itself is modified
     * in place.
     */
    public RewardVideoItem(String placementType, String posId, String appId, String traceId, JSONObject jo, AdPosition adPosition) {
        super(placementType, posId, appId, traceId, AdType.REWARDVIDEOAD, jo, adPosition);
        RewardVideoInfoParser.parseRewardVideoInfo(this, jo);
        rewardCounter = RewardVideoUtil.getRewardCount(this);
        try {
            // When md5 is still empty after base parsing, the first entry of an array key is used
            // instead. That value is also written back into jo under a single key, so later
            // readers of jo see it too.
            if (TextUtils.isEmpty(md5)) {
                String arrayKey = decrypt_string.decrypt(new int[]{70, 47, 43, 33, 25, 42, 47, 53, 50});
                JSONArray md5List = jo.optJSONArray(arrayKey);
                if (!JsonUtil.isEmpty(md5List)) {
                    md5 = md5List.optString(0);
                    jo.putOpt(decrypt_string.decrypt(new int[]{25758, 247, 243, 249}), md5);
                }
            }

            // The computed reward count is also stored into jo. A JSONException from either putOpt
            // is swallowed and leaves the field values already set.
            String key = decrypt_string.decrypt(new int[]{38002, 17, 19, 0, 22, 45, 1, 26, 29, 5, 45, 6, 27, 31, 23});
            jo.putOpt(key, rewardCounter);
        } catch (JSONException e) {
            // ignored, the values are optional
        }
    }

    @Override
    public final AdData2 asBaseAd() {
        return this;
    }

    public final void setVideoHolder(RewardVideoHolder v) {
        videoHolder = v;
    }

    @Override
    public final String getDeeplink() {
        return deeplink;
    }

    @Override
    public final String getLandingUrl() {
        return landingUrl;
    }

    public final void setDeeplink(String s) {
        deeplink = s;
    }

    public final void setRewarded(boolean r) {
        rewarded = r;
    }

    @Override
    public boolean isSupportPreload() {
        return false;
    }

    @Override
    public final boolean isRewarded() {
        // True when setRewarded(true) was called, or when AdTypeUtil treats this ad's type as a
        // reward type regardless of the flag.
        return rewarded || AdTypeUtil.isReward(getAdType());
    }

    public final int getRewardCounter() {
        return rewardCounter;
    }

    public final RewardVideoHolder getVideoHolder() {
        return videoHolder;
    }

    public String getVideoUrl3() {
        return videoUrl3;
    }

    public boolean isLandingUrlValid() {
        // Requires a non-empty landing URL; the URL is only parsed after that check passes.
        return !TextUtils.isEmpty(landingUrl) && checkHostCompatible();
    }

    /**
     * Reads a host string from the data store, with a built-in default, and tests whether it
     * contains the landing URL's host as a substring. It returns false only when that string is
     * non-empty, the host is contained in it, and the SDK level is 25 or lower. Example: on SDK 24
     * a contained host gives false, while on SDK 26 the same host gives true. A malformed URL
     * throws, is logged, and counts as valid.
     */
    private boolean checkHostCompatible() {
        String tag = decrypt_string.decrypt(new int[]{13998, 205, 198, 203, 205, 197, 237, 193, 195, 222, 207, 218, 199, 204, 194, 203});
        String hosts = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{6347, 185, 187, 169, 167, 160, 167}), decrypt_string.decrypt(new int[]{61423, 135, 155, 155, 159, 156, 213, 192, 192, 222, 223, 223, 223, 223, 223, 222, 215, 214, 216, 216, 216, 193, 157, 138, 155, 142, 134, 131, 193, 129, 193, 152, 138, 134, 130, 128, 141, 193, 140, 128, 130, 192, 156, 142, 142, 156, 192, 157, 138, 155, 142, 134, 131, 192, 222, 223, 223, 223, 223, 223, 222, 215, 214, 216, 216, 216, 192, 221, 222, 223, 220, 217, 216, 216, 216, 192, 136, 128, 128, 139, 156, 192, 139, 138, 155, 142, 134, 131, 195, 135, 155, 155, 159, 156, 213, 192, 192, 219, 217, 142, 216, 214, 216, 219, 222, 193, 137, 150, 138, 139, 156, 220, 193, 140, 128, 130, 192}));
        try {
            if (!TextUtils.isEmpty(hosts)) {
                String host = new URL(landingUrl).getHost();
                if (!hosts.contains(host) || Build.VERSION.SDK_INT > 25) {
                    return true;
                }

                StringBuilder msg = new StringBuilder();
                String text = decrypt_string.decrypt(new int[]{11017, 103, 102, 125, 41, 106, 102, 100, 121, 104, 125, 96, 107, 101, 108, 37, 41, 124, 123, 101, 41, 51, 41});
                SdkLogger.log(tag, msg.append(text).append(landingUrl).toString());
                return false;
            }
        } catch (Exception e) {
            SdkLogger.log(tag, e.getMessage());
        }
        return true;
    }
}
