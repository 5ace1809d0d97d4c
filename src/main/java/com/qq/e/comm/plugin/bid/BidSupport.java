/*
 * Turns ad items into bid JSON entries for BidReporter. collectBidResults does the work on
 * ThreadPools.BACKGROUND_EXECUTOR, resets each item, sets its load state to 2, and gives Callback2
 * the entries together with a map from ad type to item. Each entry starts from a bidder token and
 * adds item fields and an SDK version; token and version come from an IS2SAdapter created by
 * reflection from the class name held in the item's getVideoUrl() value. Reflection or adapter
 * failures are logged, leaving the token out or using a constant fallback version.
 */
package com.qq.e.comm.plugin.bid;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.mediation.interfaces.IS2SAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidSupport {

    /**
     * 收集能支持竞价结算的适配的出价
     *
     * @param adItems     产品列表
     * @param callback    结果回调
     */
    static void collectBidResults(final List<AdItem> adItems, final Callback2 callback) {
        // The callback always runs on the background executor, even for a null or empty list.
        ThreadPools.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Map<Integer, AdItem> ori2BidItem = new HashMap<>();
                if (adItems == null || adItems.size() == 0) {
                    // A null or empty list gives an empty array and an empty map instead of
                    // skipping the callback.
                    callback.onResult(new JSONArray(), ori2BidItem);
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (AdItem item : adItems) {
                    // The caller's items are changed in place before serialization, so their reset
                    // and load state 2 stay visible to anyone holding them.
                    item.reset();
                    item.setLoadState(2);
                    jsonArray.put(buildBidJson(item));
                    // Keyed by ad type: if two items share a type, both stay in the array but the
                    // map keeps only the later item.
                    ori2BidItem.put(item.getAdType(), item);
                }
                callback.onResult(jsonArray, ori2BidItem);
            }
        });
    }

    /**
     * Any exception, whether a missing class, a missing constructor or a failing getSDKVersion, is
     * logged and replaced by a constant fallback string.
     */
    private static String getSdkVersion(AdItem item) {
        String sdkVersion;
        try {
            IS2SAdapter s2SAdapter = createAdapter(item);
            sdkVersion = s2SAdapter.getSDKVersion();
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{55715, 225, 202, 199, 199, 198, 209, 247, 204, 200, 198, 205, 243, 209, 204, 213, 202, 199, 198, 209, 229, 194, 192, 215, 204, 209, 218}), decrypt_string.decrypt(new int[]{35943, 0, 2, 19, 38, 3, 9, 52, 35, 44, 49, 2, 21, 20, 14, 8, 9, 71, 2, 21, 21, 8, 21}), e);
            sdkVersion = decrypt_string.decrypt(new int[]{762});
        }
        return sdkVersion;
    }

    /**
     * The named class must implement IS2SAdapter and declare a constructor taking a Context and
     * three Strings, which receive the app context, image URL, click URL and package name in that
     * order. Each call creates a new instance, so building one entry creates two adapters.
     */
    private static IS2SAdapter createAdapter(AdItem item) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return Class.forName(item.getVideoUrl()).asSubclass(IS2SAdapter.class)
                .getDeclaredConstructor(Context.class, String.class, String.class, String.class)
                .newInstance(PluginRuntime.getInstance().getAppContext(),
                        item.getImgUrl(), item.getClickUrl(), item.getPkgName());
    }

    /**
     * Entry fields are added onto the token object, so the token key and the fields below share
     * one flat JSON object.
     */
    private static JSONObject buildBidJson(AdItem item) {
        JsonBuilder bidObj = new JsonBuilder(buildBidderToken(item));
        bidObj.put(decrypt_string.decrypt(new int[]{61085, 252, 249, 243, 248, 233, 194, 244, 249}), item.getAdType());
        bidObj.put(decrypt_string.decrypt(new int[]{10770, 115, 98, 98, 77, 123, 118}), item.getImgUrl());
        bidObj.put(decrypt_string.decrypt(new int[]{51269, 53, 41, 36, 38, 32, 40, 32, 43, 49, 26, 44, 33}), item.getClickUrl());
        bidObj.put(decrypt_string.decrypt(new int[]{12419, 226, 231, 237, 240, 231, 232, 220, 245, 230, 241, 240, 234, 236, 237}), getSdkVersion(item));

        // This field is copied out of the JSON built from the item's package-name value; optString
        // falls back to an empty string when the key is absent.
        JSONObject json = new JsonBuilder(item.getPkgName()).getJson();
        String key = decrypt_string.decrypt(new int[]{29870, 207, 219, 205, 218, 199, 193, 192, 241, 196, 221, 193, 192});
        bidObj.put(key, json.optString(key));

        return bidObj.getJson();
    }

    /**
     * Creation and getBidderToken failures are logged and give an empty object, so the entry is
     * still built without a token.
     */
    private static JSONObject buildBidderToken(AdItem item) {
        JSONObject token = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{18163, 135, 156, 152, 150, 157});
        try {
            IS2SAdapter adapter = createAdapter(item);
            token.put(key, adapter.getBidderToken(PluginRuntime.getInstance().getAppContext()));
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{27483, 25, 50, 63, 63, 62, 41, 15, 52, 48, 62, 53, 11, 41, 52, 45, 50, 63, 62, 41, 29, 58, 56, 47, 52, 41, 34}), decrypt_string.decrypt(new int[]{34790, 129, 131, 146, 178, 137, 141, 131, 136, 198, 131, 148, 148, 137, 148}), e);
        }
        return token;
    }

    /**
     * Receives the bid array and the ad-type map that BidReporter passes to ChainListener.
     */
    public interface Callback2 {
        void onResult(JSONArray jsonArray, Map<Integer, AdItem> ori2Bid);
    }
}
