/*
 * Collects ad and playback parameters into one JSON object through a chain of put calls. Each call
 * returns the same builder, so calls can be chained, and toJson hands back the accumulated object.
 * Most public setters write one or two fixed keys. The private helpers used by buildParams read an
 * AdData2 and write its stored object, priority values, slot type, source URL, title, tracking and
 * click entries, then a fixed set of defaults. Many setters encode a boolean as 0 for true and 2
 * for false. All state lives in the single JsonBuilder field, which every call shares.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.dialog.PluginUiUtil;
import com.qq.e.comm.plugin.preload.view.CoverSource;
import com.qq.e.comm.plugin.request2.RequestUrlBuilder;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.e.dl.util.ScreenUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsBuilder {
    /**
     * Backing object that every put writes into; it is created once per builder and never
     * reassigned.
     */
    private final JsonBuilder json;

    public ParamsBuilder() {
        json = new JsonBuilder();
    }

    /**
     * Starts from the given JSON text instead of an empty object, so later puts add to those
     * entries.
     */
    public ParamsBuilder(String json) {
        this.json = new JsonBuilder(json);
    }

    /**
     * Stores the whole AdData2 object as a single value, not its individual fields.
     */
    private ParamsBuilder putCommon(AdData2 data) {
        return put(decrypt_string.decrypt(new int[]{33788, 157, 152, 177, 147, 152, 153, 144}), data);
    }

    /**
     * The typed overloads forward to JsonBuilder and return this for chaining. Java picks the
     * overload by the static argument type, so an int argument stays an int in the JSON rather
     * than being widened to double.
     */
    private ParamsBuilder put(String name, double value) {
        json.put(name, value);
        return this;
    }

    private ParamsBuilder put(String name, int value) {
        json.put(name, value);
        return this;
    }

    private ParamsBuilder put(String name, long value) {
        json.put(name, value);
        return this;
    }

    private ParamsBuilder put(String name, Object value) {
        json.put(name, value);
        return this;
    }

    private ParamsBuilder put(String name, String value) {
        json.put(name, value);
        return this;
    }

    private ParamsBuilder put(String name, boolean value) {
        json.put(name, value);
        return this;
    }

    /**
     * Writes the title flag and the title first, then the tracking URL and icon and the click
     * list, but those last three only for ads whose video is supported. An empty description sets
     * the flag to 2 and writes no title; a non-empty one sets the flag to 0 and writes the title.
     */
    private ParamsBuilder putAdInfo(AdData2 data) {
        String adName = PluginUiUtil.describeAd(data);
        if (TextUtils.isEmpty(adName)) {
            putFlag(false);
        } else {
            putFlag(true);
            put(decrypt_string.decrypt(new int[]{13692, 17, 21, 21, 8, 53, 18, 26, 19}), adName);
        }

        // Ads without supported video stop here, so they get only the flag and the optional title.
        if (!data.isSupportedVideo()) {
            return this;
        }

        if (data.getTrackInfo() != null) {
            // The raw track text is split on its first newline; decodePair covers the null and
            // no-newline cases.
            Pair<String, String> pair = decodePair(data.getTrackInfo().getRaw());
            String url = pair.first;
            put(decrypt_string.decrypt(new int[]{47008, 208, 203, 199, 243, 201, 218, 197}), url);
            String icon = pair.second;
            put(decrypt_string.decrypt(new int[]{10538, 90, 65, 77, 121, 67, 80, 79, 127, 68, 67, 94}), icon);
        }

        JSONArray array = new JSONArray();
        List<String> clickUrls = data.getClickUrls();
        // Every entry in the array is a one-key object under this same key.
        String key = decrypt_string.decrypt(new int[]{8274, 33, 49, 32, 55, 55, 60, 33, 58, 61, 38, 13, 39, 32, 62});
        // With no click URLs the array still gets exactly one entry, holding the ad's MD5, so it
        // is never empty. For example, two click URLs give two objects, and zero give one MD5
        // object.
        if (clickUrls.size() != 0) {
            for (String url : clickUrls) {
                JSONObject item = new JsonBuilder().put(key, url).getJson();
                array.put(item);
            }
        } else {
            JSONObject item = new JsonBuilder().put(key, data.getMd5()).getJson();
            array.put(item);
        }

        put(decrypt_string.decrypt(new int[]{63632, 227, 243, 226, 245, 245, 254, 227, 248, 255, 228, 227}), array);
        return this;
    }

    /**
     * Writes the owner name, then a URL chosen by request type. A built query URL wins over the
     * base URL, and the resolved name is the fallback when neither applies.
     */
    private ParamsBuilder putSource(AdData2 data) {
        String name = data.getOwnerName();
        put(decrypt_string.decrypt(new int[]{61907, 176, 188, 190, 163, 191, 186, 178, 189, 176, 182, 135, 182, 171, 167}), name);

        AdType requestParams = data.getRequestParams();
        String url;
        if (requestParams.isQuery()) {
            url = RequestUrlBuilder.buildQueryUrl(data);
        } else if (requestParams.isBase()) {
            url = RequestUrlBuilder.getBaseUrl(data);
        } else {
            url = data.getResolvedName();
        }
        put(decrypt_string.decrypt(new int[]{12790, 145, 142, 148, 162, 147, 142, 130}), url);
        return this;
    }

    /**
     * Writes three integers that depend only on the test-mode preference: test mode gives 10, 2
     * and 0, and normal mode gives 1, 0 and 2.
     */
    private ParamsBuilder putPriority() {
        boolean testMode = PluginRuntime.getInstance().getPrefs().isTestMode();
        int value = testMode ? 10 : 1;
        put(decrypt_string.decrypt(new int[]{26906, 105, 123, 124, 127, 91, 104, 127, 123}), value);

        value = testMode ? 2 : 0;
        put(decrypt_string.decrypt(new int[]{20267, 91, 125, 66, 88}), value);

        value = testMode ? 0 : 2;
        put(decrypt_string.decrypt(new int[]{6347, 167, 157, 162, 184}), value);

        return this;
    }

    private ParamsBuilder putSlotType(AdData2 data) {
        // An unset (negative) source type yields 2.
        int value = data.getSourceType() < 0 ? 2 : 0;
        return put(decrypt_string.decrypt(new int[]{58707, 36, 58, 55, 52, 54, 39, 5, 58, 32}), value);
    }

    public ParamsBuilder putNone() {
        return put(decrypt_string.decrypt(new int[]{60601, 213, 216, 215, 221, 208, 215, 222, 233, 216, 222, 220, 239, 208, 202}), 0);
    }

    public ParamsBuilder putDuration(long duration) {
        return put(decrypt_string.decrypt(new int[]{42837, 35, 49, 58, 1, 60, 56, 48}), duration);
    }

    /**
     * Stores current as a percentage of total. The long is converted to float before dividing, so
     * integer division cannot truncate. For example, 30 of 120 gives 0.25 * 100 = 25.0. A total of
     * 0 yields float Infinity, or NaN when current is also 0, rather than an exception.
     */
    public ParamsBuilder putPercent(long current, long total) {
        double value = current * 1.0f / total * 100;
        return put(decrypt_string.decrypt(new int[]{49354, 188, 174, 165, 154}), value);
    }

    public ParamsBuilder putBitmap(Bitmap bitmap) {
        return put(decrypt_string.decrypt(new int[]{5548, 200, 201, 218, 224, 195, 203, 195}), bitmap);
    }

    public ParamsBuilder putImage(CoverSource imageSource) {
        return put(decrypt_string.decrypt(new int[]{13467, 248, 250, 247, 247, 249, 250, 248, 240}), imageSource);
    }

    /**
     * Writes a status of 0 for a positive value and 2 for zero or a negative value, then writes
     * the value converted from pixels to dp as an int.
     */
    public ParamsBuilder putFloat(Float floatVal) {
        int status = floatVal > 0 ? 0 : 2;
        put(decrypt_string.decrypt(new int[]{9744, 126, 127, 102, 117, 124, 64, 113, 119, 117, 83, 113, 98, 116, 70, 121, 99}), status);
        int dp = ScreenUtil.pxToDp(floatVal.doubleValue());
        put(decrypt_string.decrypt(new int[]{24243, 221, 220, 197, 214, 223, 227, 210, 212, 214, 240, 210, 193, 215, 234}), dp);
        return this;
    }

    public ParamsBuilder putString(String value) {
        return put(decrypt_string.decrypt(new int[]{22991, 174, 171, 153, 166, 170, 184, 159, 174, 189, 170, 161, 187, 156, 166, 181, 170}), value);
    }

    /**
     * Uses the same encoding, 0 for true and 2 for false, as putBoolean, putEnabled, putVisible,
     * putClickable and putReplay, each under its own key.
     */
    public ParamsBuilder putFlag(boolean flag) {
        int i = flag ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{34170, 27, 10, 10, 51, 20, 28, 21, 44, 19, 9}), i);
    }

    public ParamsBuilder putTrue() {
        return put(decrypt_string.decrypt(new int[]{12630, 51, 56, 50, 21, 55, 36, 50, 21, 58, 37, 0, 63, 37}), 0);
    }

    public ParamsBuilder putName(String name) {
        return put(decrypt_string.decrypt(new int[]{54347, 34, 38, 44, 4, 41, 33}), name);
    }

    public ParamsBuilder putBoolean(boolean value) {
        int status = value ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{53258, 107, 127, 126, 101, 73, 102, 99, 105, 97, 92, 99, 121}), status);
    }

    /**
     * Writes three fixed values: 0 for the first key and 2 for the other two.
     */
    public ParamsBuilder putDefaults() {
        put(decrypt_string.decrypt(new int[]{8225, 71, 83, 78, 79, 85, 98, 64, 83, 69, 119, 72, 82}), 0);
        put(decrypt_string.decrypt(new int[]{49075, 214, 221, 215, 240, 210, 193, 215, 229, 218, 192}), 2);
        put(decrypt_string.decrypt(new int[]{2563, 102, 109, 103, 64, 98, 113, 103, 64, 111, 112, 85, 106, 112}), 2);
        return this;
    }

    public ParamsBuilder putValue(String name) {
        return put(decrypt_string.decrypt(new int[]{23022, 154, 135, 131, 139, 162, 139, 136, 154}), name);
    }

    public ParamsBuilder putEnabled(boolean flag) {
        int ii = flag ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{64279, 118, 98, 99, 120, 67, 126, 103, 65, 126, 100}), ii);
    }

    /**
     * Writes 2 and 0 under two fixed keys.
     */
    public ParamsBuilder putFixed() {
        put(decrypt_string.decrypt(new int[]{64185, 223, 203, 214, 215, 205, 250, 216, 203, 221, 239, 208, 202}), 2);
        put(decrypt_string.decrypt(new int[]{8446, 155, 144, 154, 189, 159, 140, 154, 168, 151, 141}), 0);
        return this;
    }

    /**
     * Fills the standard set for an ad in this order: stored object, priority values, slot type,
     * source name and URL, ad info, then defaults. putAdInfo may return before its click list, but
     * the chain still reaches putDefaults because each step returns this.
     */
    public ParamsBuilder buildParams(AdData2 adData) {
        return putCommon(adData)
                .putPriority()
                .putSlotType(adData)
                .putSource(adData)
                .putAdInfo(adData)
                .putDefaults();
    }

    public ParamsBuilder putKey(String key) {
        return put(decrypt_string.decrypt(new int[]{8245, 65, 92, 69, 97, 80, 77, 65}), key);
    }

    public ParamsBuilder putVisible(boolean flag) {
        int i = flag ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{31924, 214, 219, 192, 192, 219, 217, 247, 213, 198, 208, 226, 221, 199}), i);
    }

    public ParamsBuilder putTag(String target) {
        return put(decrypt_string.decrypt(new int[]{42063, 57, 38, 43, 42, 32, 29, 42, 60}), target);
    }

    public ParamsBuilder putClickable(boolean value) {
        int i = value ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{62571, 8, 7, 4, 24, 14, 61, 2, 24}), i);
    }

    public ParamsBuilder putZero() {
        return put(decrypt_string.decrypt(new int[]{4980, 0, 29, 4, 34, 29, 7}), 2);
    }

    /**
     * Unlike the other boolean setters, this stores the boolean itself, not a 0 or 2 code.
     */
    public ParamsBuilder putAutoPlay(boolean value) {
        return put(decrypt_string.decrypt(new int[]{61284, 18, 50, 13, 23}), value);
    }

    /**
     * Writes two complementary 0/1 values: muted gives 0 and 1, and unmuted gives 1 and 0.
     */
    public ParamsBuilder putMuted(boolean value) {
        put(decrypt_string.decrypt(new int[]{13419, 29, 2, 15, 38, 30, 31}), !value ? 1 : 0);
        put(decrypt_string.decrypt(new int[]{54438, 208, 201, 202, 211, 203, 195}), value ? 1 : 0);
        return this;
    }

    /**
     * Gives the JSON built so far; the builder remains usable for further puts.
     */
    public JSONObject toJson() {
        return json.getJson();
    }

    public ParamsBuilder putReplay(boolean enabled) {
        int i = enabled ? 0 : 2;
        return put(decrypt_string.decrypt(new int[]{50028, 26, 3, 0, 25, 1, 9, 58, 5, 31}), i);
    }

    /** The raw track text decoded: its first line is the URL, the rest the icon. */
    private static Pair<String, String> decodePair(String raw) {
        String decoded = StringUtil2.base64Decode(raw);
        // When decoding yields null, cut stays -1 and both halves of the pair come back null.
        int cut = decoded == null ? -1 : decoded.indexOf('\n');
        // Without a newline, the whole decoded text becomes the first half and the second half is
        // null.
        if (cut < 0) {
            return new Pair<>(decoded, null);
        }
        // For example, "a\nb\nc" splits into "a" and "b\nc", because only the first newline
        // counts.
        return new Pair<>(decoded.substring(0, cut), decoded.substring(cut + 1));
    }
}
