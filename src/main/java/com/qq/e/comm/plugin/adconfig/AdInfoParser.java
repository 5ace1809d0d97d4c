/*
 * Copies the fields of one ad JSON object into an existing AdData2 instance, one key at a time. It
 * reads with the lenient opt* getters of org.json, so a missing key leaves a default value instead
 * of throwing. Each key is built at run time by decrypt_string.decrypt from an int array. Nested
 * objects go to RetryConfig, AdDetail, ButtonInfo and AdRequestItem only when they are present.
 * Arrays are handed to TrackItem.parseList and JsonListParser.parseStringList.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdInfoParser {

    /**
     * Mutates ad in place and returns nothing. jo must not be null, because its getters are called
     * directly. Fields with no explicit default get org.json's defaults: an empty string from
     * optString, 0 from optInt and optLong, and false from optBoolean.
     */
    static void parseAdInfo(AdData2 ad, JSONObject jo) {
        ad.bid = jo.optString(decrypt_string.decrypt(new int[]{56184, 27, 20}));
        ad.title = jo.optString(decrypt_string.decrypt(new int[]{13664, 20, 24, 20}));
        ad.desc = jo.optString(decrypt_string.decrypt(new int[]{44399, 27, 6, 27, 3, 10}));
        ad.pkgName = jo.optString(decrypt_string.decrypt(new int[]{30676, 176, 177, 167, 183}));
        ad.md5 = jo.optString(decrypt_string.decrypt(new int[]{5775, 230, 226, 232}));
        ad.iconUrl = jo.optString(decrypt_string.decrypt(new int[]{2461, 244, 240, 250, 175}));
        ad.sdkVersion = jo.optInt(decrypt_string.decrypt(new int[]{2929, 1, 24, 18, 46, 6, 24, 21, 5, 25}));
        ad.adType = jo.optInt(decrypt_string.decrypt(new int[]{25839, 159, 134, 140, 176, 135, 138, 134, 136, 135, 155}));
        ad.shareUrl = jo.optString(decrypt_string.decrypt(new int[]{25131, 74, 91, 94, 89, 71}));
        ad.landingPage = jo.optString(decrypt_string.decrypt(new int[]{11005, 139, 162, 156, 141, 136, 143, 145}));
        ad.deeplinkUrl = jo.optString(decrypt_string.decrypt(new int[]{64598, 36, 58}));
        ad.shortDesc = jo.optString(decrypt_string.decrypt(new int[]{35026, 177, 167, 161, 166, 189, 191, 187, 168, 183, 182, 162, 187, 188, 181, 167, 160, 190}));
        ad.actionType = jo.optInt(decrypt_string.decrypt(new int[]{52644, 212, 214, 203, 192, 209, 199, 208, 208, 221, 212, 193}));
        ad.templateType = jo.optInt(decrypt_string.decrypt(new int[]{59269, 225, 224, 246, 241, 218, 241, 252, 245, 224}));
        ad.rewardText = jo.optString(decrypt_string.decrypt(new int[]{34922, 6, 11, 4, 14, 3, 4, 13, 53, 26, 11, 13, 15, 53, 24, 15, 26, 5, 24, 30, 53, 31, 24, 6}));
        ad.adTitle = jo.optString(decrypt_string.decrypt(new int[]{32780, 120, 126, 109, 111, 105, 101, 104}));
        ad.payload = jo.optString(decrypt_string.decrypt(new int[]{41100, 248, 227, 231, 233, 226}));
        ad.previewUrl = jo.optString(decrypt_string.decrypt(new int[]{31287, 89, 82, 67, 91, 88, 80, 104, 67, 69, 86, 84, 82, 94, 83}));
        // Integer flags become booleans by comparing with exactly 1. An absent key yields 0, so
        // the flag is false, and any other number such as 2 is also false.
        ad.video = jo.optInt(decrypt_string.decrypt(new int[]{18013, 60, 45, 45, 2, 49, 60, 51, 57, 52, 51, 58, 2, 45, 60, 58, 56})) == 1;
        ad.hasVideoInfo = jo.optInt(decrypt_string.decrypt(new int[]{26726, 7, 10, 22, 2, 10})) == 1;
        ad.resolvedUrl = jo.optString(decrypt_string.decrypt(new int[]{2446, 250, 235, 227, 254, 226, 239, 250, 235, 209, 231, 234}));
        ad.closeDelay = jo.optInt(decrypt_string.decrypt(new int[]{22273, 117, 100, 108, 113, 109, 96, 117, 100, 94, 118, 104, 101, 117, 105}));
        ad.rank = jo.optInt(decrypt_string.decrypt(new int[]{5145, 109, 124, 116, 105, 117, 120, 109, 124, 70, 113, 124, 112, 126, 113, 109}));
        ad.bidToken = jo.optString(decrypt_string.decrypt(new int[]{41350, 240, 239, 226, 227, 233, 217, 242, 244, 231, 229, 237, 239, 232, 225, 217, 243, 244, 234}));
        // The default of -1 instead of 0 lets an absent key be told apart from a value of 0 that
        // was actually sent.
        ad.loadStatus = jo.optInt(decrypt_string.decrypt(new int[]{64846, 43, 45, 62, 35}), -1);
        ad.appName = jo.optString(decrypt_string.decrypt(new int[]{26969, 60, 58, 41, 52, 6, 53, 60, 47, 60, 53}));
        // Defaults to 1 when the key is absent, so a missing count reads as one, not zero.
        ad.templateCount = jo.optInt(decrypt_string.decrypt(new int[]{44055, 117, 98, 110, 126, 121, 112, 99, 110, 103, 114}), 1);
        // The nested object is parsed only when present. When it is absent, ad.retryConfig is not
        // assigned and keeps whatever value it already held, so this method never clears it; the
        // same holds for detail, extraData and shownAd below.
        JSONObject adSource = jo.optJSONObject(decrypt_string.decrypt(new int[]{15490, 241, 241, 242, 221, 231, 250, 246}));
        if (adSource != null) {
            ad.retryConfig = new RetryConfig(adSource);
        }
        JSONObject ext = jo.optJSONObject(decrypt_string.decrypt(new int[]{34338, 65, 77, 79, 82, 77, 76, 71, 76, 86}));
        if (ext != null) {
            ad.detail = new AdDetail(ext);
        }
        ad.renderType = jo.optInt(decrypt_string.decrypt(new int[]{56574, 141, 139, 156, 161, 138, 135, 142, 155}));
        ad.dspId = jo.optString(decrypt_string.decrypt(new int[]{4754, 228, 251, 246, 247, 253}));
        // optBoolean accepts a JSON boolean or the strings "true" and "false". Any other value, or
        // an absent key, gives false.
        ad.expired = jo.optBoolean(decrypt_string.decrypt(new int[]{8813, 4, 30, 50, 27, 5, 9}));
        // The explicit 0 equals optInt's own default, so this reads the same as the one-argument
        // form.
        ad.sortWeight = jo.optInt(decrypt_string.decrypt(new int[]{54161, 231, 206, 229, 232, 225, 244}), 0);
        ad.templateId = jo.optInt(decrypt_string.decrypt(new int[]{30286, 56, 39, 42, 43, 33, 17, 57, 39, 42, 58, 38}));
        ad.width = jo.optInt(decrypt_string.decrypt(new int[]{39195, 109, 114, 127, 126, 116, 68, 115, 126, 114, 124, 115, 111}));
        ad.height = jo.optInt(decrypt_string.decrypt(new int[]{42806, 64, 95, 82, 83, 89, 105, 82, 67, 68, 87, 66, 95, 89, 88}));
        // optJSONArray returns null when the key is absent or its value is not an array, and that
        // null is passed straight to the list parser.
        ad.tracks = TrackItem.parseList(jo.optJSONArray(decrypt_string.decrypt(new int[]{47731, 1, 22, 3, 28, 1, 7, 44, 6, 1, 31})));
        ad.eventTracks = TrackItem.parseList(jo.optJSONArray(decrypt_string.decrypt(new int[]{38705, 67, 84, 65, 94, 67, 69, 110, 68, 67, 93, 110, 66, 85, 90})));
        ad.clickTrackers = JsonListParser.parseStringList(jo.optJSONArray(decrypt_string.decrypt(new int[]{24173, 14, 1, 4, 14, 6, 50, 0, 2, 50, 24, 31, 1})));
        ad.exposureTrackers = JsonListParser.parseStringList(jo.optJSONArray(decrypt_string.decrypt(new int[]{55640, 59, 52, 49, 59, 51, 7, 53, 55, 7, 45, 42, 52, 7, 43, 60, 51})));
        // Uses -1 for absence, the same as the earlier status field, so a real 0 stays
        // distinguishable.
        ad.sourceType = jo.optInt(decrypt_string.decrypt(new int[]{28527, 25, 6, 11, 10, 0, 48, 24, 6, 11, 8, 10, 27, 48, 26, 29, 3}), -1);
        ad.cacheKey = jo.optString(decrypt_string.decrypt(new int[]{40949, 151, 128, 129, 129, 154, 155, 170, 129, 141, 129}));
        JSONObject extraObj = jo.optJSONObject(decrypt_string.decrypt(new int[]{51619, 194, 211, 211, 252, 208, 215, 194, 215, 198, 252, 215, 219, 215}));
        if (extraObj != null) {
            ad.extraData = new ButtonInfo(extraObj);
        }
        ad.ownerName = jo.optString(decrypt_string.decrypt(new int[]{46390, 85, 89, 91, 70, 90, 95, 87, 88, 85, 83, 105, 84, 67, 66, 66, 89, 88, 105, 66, 78, 66}));
        ad.frameCount = jo.optInt(decrypt_string.decrypt(new int[]{52918, 219, 223, 216, 223, 233, 198, 196, 217, 209, 196, 215, 219, 233, 194, 207, 198, 211}));
        ad.imgUrl = jo.optString(decrypt_string.decrypt(new int[]{9433, 186, 172, 170, 173, 182, 180, 176, 163, 188, 189, 134, 176, 183, 175, 182, 178, 188, 134, 172, 171, 181}));
        ad.needsSample = jo.optInt(decrypt_string.decrypt(new int[]{1837, 76, 93, 93, 114, 94, 89, 66, 95, 72})) == 1;
        ad.sessionToken = jo.optString(decrypt_string.decrypt(new int[]{64775, 119, 117, 104, 99, 114, 100, 115, 110, 99}));
        // Unlike the other nested objects, ResponseWrapper is built unconditionally. When the key
        // is missing, its constructor receives null.
        ad.adData = new ResponseWrapper(jo.optJSONObject(decrypt_string.decrypt(new int[]{45439, 15, 16, 12, 60, 25, 24})));
        ad.clickUrls = JsonListParser.parseStringList(jo.optJSONArray(decrypt_string.decrypt(new int[]{50990, 93, 77, 92, 75, 75, 64, 93, 70, 65, 90, 113, 91, 92, 66, 113, 66, 71, 93, 90})));
        ad.tagLabel = jo.optString(decrypt_string.decrypt(new int[]{50420, 149, 132, 132, 171, 157, 154, 146, 155, 171, 129, 134, 152}));
        ad.interactive = jo.optInt(decrypt_string.decrypt(new int[]{42923, 201, 211, 204, 244, 217, 206, 216, 223, 217, 194, 200, 223})) == 1;
        ad.closeable = jo.optBoolean(decrypt_string.decrypt(new int[]{30524, 85, 79, 99, 90, 73, 80, 80, 79, 95, 78, 89, 89, 82}));
        ad.postback = jo.optString(decrypt_string.decrypt(new int[]{25327, 131, 128, 140, 142, 131, 176, 155, 157, 142, 140, 138, 176, 134, 139}));
        ad.maxCount = jo.optInt(decrypt_string.decrypt(new int[]{64959, 222, 219, 224, 218, 199, 207, 214, 205, 218}));
        ad.mediaId = jo.optString(decrypt_string.decrypt(new int[]{48375, 158, 135, 168, 135, 158, 153, 144, 168, 130, 133, 155}));
        ad.recordId = jo.optString(decrypt_string.decrypt(new int[]{41556, 38, 49, 37, 33, 38, 56}));
        ad.apkUrl = jo.optString(decrypt_string.decrypt(new int[]{9499, 108, 126, 120, 115, 122, 111, 68, 120, 122, 117, 109, 122, 104, 68, 126, 99, 111, 68, 114, 117, 125, 116}));
        ad.cookie = jo.optString(decrypt_string.decrypt(new int[]{44122, 45, 34, 59, 42, 42, 51, 62}));
        ad.ready = jo.optInt(decrypt_string.decrypt(new int[]{19771, 82, 72, 100, 73, 94, 76, 90, 73, 95, 100, 90, 95})) == 1;
        ad.slotId = jo.optString(decrypt_string.decrypt(new int[]{63850, 25, 25, 28, 53, 24, 15, 26, 5, 24, 30, 53, 31, 24, 6}));
        ad.clickId = jo.optString(decrypt_string.decrypt(new int[]{7050, 228, 255, 248, 230}));
        ad.adContent = jo.optString(decrypt_string.decrypt(new int[]{26165, 89, 64, 71, 89}));
        ad.childCount = jo.optInt(decrypt_string.decrypt(new int[]{41465, 144, 151, 141, 156, 139, 152, 154, 141, 144, 143, 156, 166, 141, 128, 137, 156}));
        // optLong yields 0 for an absent or non-numeric key. Note that loadStart and startTime
        // both use this 0 default.
        ad.loadStart = jo.optLong(decrypt_string.decrypt(new int[]{2563, 112, 118, 115, 115, 108, 113, 119, 92, 110, 101}));
        ad.hasFailed = jo.optInt(decrypt_string.decrypt(new int[]{56635, 82, 72, 100, 85, 94, 76, 100, 79, 94, 86, 75, 87, 90, 79, 94})) == 1;
        JSONObject shownAd = jo.optJSONObject(decrypt_string.decrypt(new int[]{20815, 59, 63, 35, 16, 38, 33, 41, 32, 16, 33, 46, 59, 38, 57, 42}));
        if (shownAd != null) {
            ad.shownAd = new AdRequestItem(shownAd);
        }
        ad.level = jo.optInt(decrypt_string.decrypt(new int[]{8676, 135, 148, 151, 130}));
        // optDouble yields NaN, not 0, when the key is absent or not numeric. Any ordered
        // comparison against score is then false.
        ad.score = jo.optDouble(decrypt_string.decrypt(new int[]{16970, 46, 56}));
        ad.reportUrl = jo.optString(decrypt_string.decrypt(new int[]{5485, 14, 2, 0, 29, 1, 12, 4, 3, 25, 50, 24, 31, 1}));
        ad.hostUrl = jo.optString(decrypt_string.decrypt(new int[]{33890, 19, 23, 11, 1, 9, 61, 3, 18, 18, 61, 14, 11, 12, 9}));
        ad.pageIndex = jo.optInt(decrypt_string.decrypt(new int[]{1501, 190, 168, 174, 169, 178, 176, 130, 190, 177, 180, 190, 182, 130, 177, 178, 186, 180, 190}));
        ad.persisted = jo.optInt(decrypt_string.decrypt(new int[]{32645, 236, 246, 232, 233})) == 1;
        ad.videoUrl = jo.optString(decrypt_string.decrypt(new int[]{49071, 202, 215, 219, 156}));
        ad.lineCount = jo.optInt(decrypt_string.decrypt(new int[]{17885, 188, 185, 130, 180, 179, 185, 184, 165}));
        ad.openType = jo.optInt(decrypt_string.decrypt(new int[]{29665, 145, 147, 141, 133}));
        // The nested object is stored as is without copying into fields, or null when the key is
        // absent or not an object.
        ad.extJson = jo.optJSONObject(decrypt_string.decrypt(new int[]{51385, 203, 220, 206, 216, 203, 221, 230, 218, 214, 215, 205, 220, 215, 205}));
        ad.startTime = jo.optLong(decrypt_string.decrypt(new int[]{256, 97, 100, 67, 97, 99, 104, 101, 100, 84, 105, 109, 101}));
    }
}
