/*
 * Builds JSON descriptions of an ad model for template rendering. buildAdInfo fills the model's
 * own base JSON with web-controller data, extra app info, a size block and a template taken from
 * the action's description or from the express cache. buildBasicInfo and buildTemplateInfo each
 * create a fresh object holding the same size block, the material JSON from buildMaterialInfo, and
 * template data and URL from the basic or express template, falling back to TemplateCleaner when
 * inline data is empty. buildMaterialInfo gathers item, download, video, settings and live data,
 * with help from buildVideoInfo and appendExtras. filterJson trims a built object to a whitelist,
 * and the remaining helpers read a type, a template id or item values from the model.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdItem;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.ActionInfo;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheLoader;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.video.VideoInfoHelper;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressInfoBuilder {
    /**
     * Puts entries into the object returned by adModel.getBaseJson() and returns that same object,
     * including when a step throws; entries added before the exception stay in it. A null adModel
     * throws NullPointerException to the caller, because getBaseJson is called before the try.
     */
    public static JSONObject buildAdInfo(float width, float height, boolean flag, AdModel adModel) {
        JSONObject baseJson = adModel.getBaseJson();
        try {
            baseJson.put(decrypt_string.decrypt(new int[]{34195, 235, 192, 246, 231, 231, 250, 253, 244}), AdWebController.toJson(adModel, null));
            baseJson.put(decrypt_string.decrypt(new int[]{20437, 173, 148, 177, 156, 187, 179, 186}), buildExtraInfo(adModel));
            JSONObject jSONObject = new JSONObject();
            // appendParams fills the object first and the fixed string is put afterwards, so that
            // value replaces anything appendParams wrote under the same key.
            AdWebController.appendParams(jSONObject);
            jSONObject.put(decrypt_string.decrypt(new int[]{56586, 122, 102, 107, 126, 108, 101, 120, 103}), decrypt_string.decrypt(new int[]{48360, 137, 134, 140, 154, 135, 129, 140}));
            baseJson.put(decrypt_string.decrypt(new int[]{39790, 22, 47, 30, 30, 39, 0, 8, 1}), jSONObject);
            JSONObject jSONObject2 = new JSONObject();
            // The float arguments widen to put(String, double). org.json rejects NaN and infinite
            // doubles with JSONException, so a NaN width ends in the catch and returns baseJson
            // without the size block or template.
            jSONObject2.put(decrypt_string.decrypt(new int[]{41078, 1, 31, 18, 2, 30}), width);
            jSONObject2.put(decrypt_string.decrypt(new int[]{57999, 231, 234, 230, 232, 231, 251}), height);
            // When flag is false the key is left out entirely rather than stored as false.
            if (flag) {
                jSONObject2.put(decrypt_string.decrypt(new int[]{62078, 23, 13, 50, 31, 16, 26, 13, 29, 31, 14, 27}), true);
            }
            baseJson.put(decrypt_string.decrypt(new int[]{24126, 70, 109, 87, 68, 91}), jSONObject2);
            ActionInfo actionInfo = adModel.getActionInfo();
            // Without action info the result carries no template entry.
            if (actionInfo == null) {
                return baseJson;
            }
            String desc = actionInfo.getDesc();
            // A null or empty description means the template is looked up in ExpressCacheLoader by
            // a fixed first argument plus the action's name and type. A non-empty description is
            // parsed directly as the template JSON.
            if (TextUtils.isEmpty(desc)) {
                ExpressCacheLoader singleton = ExpressCacheLoader.getInstance();
                String decrypt = decrypt_string.decrypt(new int[]{53638, 231, 226});
                String templateContent = singleton.getTemplateContent(decrypt, actionInfo.getName(), actionInfo.getType());
                if (!TextUtils.isEmpty(templateContent)) {
                    // new JSONObject throws JSONException when the cached text is not a JSON
                    // object; the catch then returns baseJson without a template entry.
                    baseJson.put(decrypt_string.decrypt(new int[]{54237, 165, 137, 184, 176, 173, 177, 188, 169, 184}), new JSONObject(templateContent));
                    return baseJson;
                }
                // On a cache miss the base JSON is logged about and returned with no template
                // entry.
                LogUtils.log(decrypt_string.decrypt(new int[]{8001, 21, 36, 44, 49, 45, 32, 53, 36, 20, 53, 40, 45, 50}), decrypt_string.decrypt(new int[]{52531, 71, 86, 94, 67, 95, 82, 71, 86, 19, 90, 64, 19, 93, 70, 95, 95}));
                return baseJson;
            }
            // A description that does not parse as a JSON object ends in the catch, exactly like a
            // bad cached template.
            baseJson.put(decrypt_string.decrypt(new int[]{54237, 165, 137, 184, 176, 173, 177, 188, 169, 184}), new JSONObject(desc));
            return baseJson;
        } catch (Exception e) {
            e.printStackTrace();
            return baseJson;
        }
    }

    /**
     * App name, package name and channel are added only when non-empty, so a missing value means a
     * missing key, never an empty string. Playable ads also get PlayableConfig2's parameters. A
     * JSONException returns whatever was added before it.
     */
    private static JSONObject buildExtraInfo(AdModel adModel) {
        JSONObject jSONObject = new JSONObject();
        try {
            String appName = adModel.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{189, 222, 212, 217}), appName);
            }
            String packageName = adModel.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{15893, 121, 122, 114, 74, 112, 109, 97, 103, 116}), packageName);
            }
            String channel = AdRuntimeUtils.getChannel(adModel);
            if (!TextUtils.isEmpty(channel)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{17568, 196, 207, 215, 206, 204, 207, 193, 196, 255, 213, 210, 204}), channel);
            }
            if (PlayableConfig2.isPlayableAd(adModel)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{54627, 21, 12, 10, 0, 6, 60, 1, 23, 13, 60, 19, 12, 16, 10, 23, 10, 12, 13}), PlayableConfig2.getPlayableParams(adModel));
                return jSONObject;
            }
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject;
        }
    }

    /**
     * Returns null on any exception, unlike buildTemplateInfo, which keeps its partial object. A
     * null adModel reaches adModel.getBasicTemplate() after buildMaterialInfo and ends in the
     * catch, so the result is null.
     */
    public static JSONObject buildBasicInfo(float width, float height, boolean flag, AdModel adModel) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{28121, 169, 181, 184, 173, 191, 182, 171, 180}), decrypt_string.decrypt(new int[]{43635, 18, 29, 23, 1, 28, 26, 23}));
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(decrypt_string.decrypt(new int[]{47279, 216, 198, 203, 219, 199}), width);
            jSONObject2.put(decrypt_string.decrypt(new int[]{45708, 228, 233, 229, 235, 228, 248}), height);
            if (flag) {
                jSONObject2.put(decrypt_string.decrypt(new int[]{2453, 252, 230, 217, 244, 251, 241, 230, 246, 244, 229, 240}), true);
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{10252, 77, 104, 95, 101, 118, 105}), jSONObject2);
            // Passing false makes the material info carry the basic template's version. If
            // buildMaterialInfo returns null, org.json's put with a null value removes the key, so
            // the material entry is simply absent.
            jSONObject.put(decrypt_string.decrypt(new int[]{16840, 171, 186, 173, 169, 188, 161, 190, 173}), buildMaterialInfo(false, adModel));
            String str = null;
            String templateData;
            String templateUrl;
            if (adModel.getBasicTemplate() != null) {
                templateData = adModel.getBasicTemplate().getTemplateData() == null ? null : adModel.getBasicTemplate().getTemplateData().toString();
                templateUrl = adModel.getBasicTemplate().getTemplateUrl();
            } else {
                templateData = null;
                templateUrl = null;
            }
            // When inline template data is null or empty, the entry that
            // TemplateCleaner.getTemplate holds under the basic template's id supplies it. If
            // there is no entry, templateData becomes null.
            if (TextUtils.isEmpty(templateData) && adModel != null && adModel.getBasicTemplate() != null) {
                TemplateEntry entry = TemplateCleaner.getTemplate(adModel.getBasicTemplate().getId());
                if (entry != null) {
                    str = entry.getData();
                }
                templateData = str;
            }
            // put with a null value removes the key, so missing template data or URL leaves that
            // key out rather than storing JSON null.
            jSONObject.put(decrypt_string.decrypt(new int[]{24306, 134, 151, 159, 130, 158, 147, 134, 151, 173, 162, 158, 135, 149, 155, 156}), templateData);
            jSONObject.put(decrypt_string.decrypt(new int[]{33235, 183, 186, 181, 181, 140, 167, 182, 190, 163, 191, 178, 167, 182, 140, 131, 191, 166, 180, 186, 189}), templateUrl);
            jSONObject.put(decrypt_string.decrypt(new int[]{58511, 235, 246, 225, 238, 226, 230, 236, 208, 236, 224, 225, 233, 230, 232, 252}), adModel.getClientConfig());
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    // Keeps only the keys listed in the filter, plus five fixed keys.
    public static JSONObject filterJson(JSONObject jSONObject, JSONObject jSONObject2) {
        // The five fixed keys are decoded before any null check. A null filter returns the source
        // unchanged, even if the source is null. A non-null filter with a null source returns an
        // empty object.
        int[] keyCodes = {30826, 18, 62, 15, 7, 26, 6, 11, 30, 15};
        String decrypt = decrypt_string.decrypt(keyCodes);
        int[] keyCodes2 = {55423, 7, 44, 22, 5, 26};
        String decrypt2 = decrypt_string.decrypt(keyCodes2);
        int[] keyCodes3 = {45799, 159, 166, 151, 151, 174, 137, 129, 136};
        String decrypt3 = decrypt_string.decrypt(keyCodes3);
        int[] keyCodes4 = {30444, 148, 173, 136, 165, 130, 138, 131};
        String decrypt4 = decrypt_string.decrypt(keyCodes4);
        int[] keyCodes5 = {27416, 96, 75, 125, 108, 108, 113, 118, 127};
        String decrypt5 = decrypt_string.decrypt(keyCodes5);
        if (jSONObject2 == null) {
            return jSONObject;
        }
        JSONObject jSONObject3 = new JSONObject();
        if (jSONObject == null) {
            return jSONObject3;
        }
        try {
            int[] keyCodes6 = {48233, 2, 12, 16, 26};
            JSONArray optJSONArray = jSONObject2.optJSONArray(decrypt_string.decrypt(keyCodes6));
            // A filter with no array, or an empty one, returns the source unchanged. For example,
            // a filter array ["a","b"] against {a:1,c:2} copies only a, because the has check
            // skips b.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    if (jSONObject.has(optString)) {
                        jSONObject3.put(optString, jSONObject.opt(optString));
                    }
                }
                // Fixed keys are copied after the listed ones with opt. A fixed key missing from
                // the source gives null, and put then removes it, so it stays absent instead of
                // becoming JSON null.
                jSONObject3.put(decrypt5, jSONObject.opt(decrypt5));
                jSONObject3.put(decrypt4, jSONObject.opt(decrypt4));
                jSONObject3.put(decrypt3, jSONObject.opt(decrypt3));
                jSONObject3.put(decrypt2, jSONObject.opt(decrypt2));
                jSONObject3.put(decrypt, jSONObject.opt(decrypt));
                return jSONObject3;
            }
            return jSONObject;
        } catch (Exception unused) {
            return jSONObject;
        }
    }

    /**
     * useExpressTemplate selects which template's version is written: true takes the express
     * template (buildTemplateInfo), and false takes the basic template (buildBasicInfo). Any
     * exception returns null, discarding everything gathered so far.
     */
    public static JSONObject buildMaterialInfo(boolean useExpressTemplate, AdModel adModel) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{19620, 198, 209, 208, 208, 203, 202, 251, 208, 193, 220, 208}), adModel.getTitle());
            if (adModel.getIcon() != null) {
                jSONObject.put(decrypt_string.decrypt(new int[]{14919, 46, 36, 40, 41}), adModel.getIcon().getUrl());
            }
            JSONArray jSONArray = new JSONArray();
            // Each item becomes an object with name, type, key and value, in list order. A null
            // items list still yields an empty array under the items key below.
            if (adModel.getItems() != null) {
                for (int i = 0; i < adModel.getItems().size(); i++) {
                    AdItem item = adModel.getItems().get(i);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(decrypt_string.decrypt(new int[]{10114, 234, 231, 235, 229, 234, 246}), item.getName());
                    jSONObject2.put(decrypt_string.decrypt(new int[]{51148, 187, 165, 168, 184, 164}), item.getType());
                    jSONObject2.put(decrypt_string.decrypt(new int[]{45606, 83, 84, 74}), item.getKey());
                    jSONObject2.put(decrypt_string.decrypt(new int[]{55681, 232, 236, 224, 230, 228, 222, 234, 228, 248}), item.getValue());
                    jSONArray.put(jSONObject2);
                }
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{36486, 239, 235, 231, 225, 227}), jSONArray);
            jSONObject.put(decrypt_string.decrypt(new int[]{52554, 35, 39, 43, 45, 47, 21, 39, 37, 46, 47}), adModel.getAdType());
            jSONObject.put(decrypt_string.decrypt(new int[]{42729, 128, 135, 157, 140, 155, 136, 138, 157, 128, 134, 135, 182, 157, 144, 153, 140}), adModel.getInteractionType());
            jSONObject.put(decrypt_string.decrypt(new int[]{1587, 90, 64, 108, 80, 92, 94, 67, 95, 90, 82, 93, 80, 86, 108, 71, 86, 94, 67, 95, 82, 71, 86}), isSpecialType(adModel));
            jSONObject.put(decrypt_string.decrypt(new int[]{17573, 209, 204, 209, 201, 192}), adModel.getPageUrl());
            jSONObject.put(decrypt_string.decrypt(new int[]{4398, 74, 75, 93, 77, 92, 71, 94, 90, 71, 65, 64}), adModel.getDescription());
            jSONObject.put(decrypt_string.decrypt(new int[]{20802, 49, 45, 55, 48, 33, 39}), adModel.getSource());
            // The four download fields are written only when download info exists, so all four are
            // either present or absent together.
            if (adModel.getDownloadInfo() != null) {
                jSONObject.put(decrypt_string.decrypt(new int[]{43796, 119, 123, 121, 121, 113, 122, 96, 75, 122, 97, 121}), adModel.getDownloadInfo().getName());
                jSONObject.put(decrypt_string.decrypt(new int[]{23196, 239, 255, 243, 238, 249}), adModel.getDownloadInfo().getScore());
                jSONObject.put(decrypt_string.decrypt(new int[]{39383, 182, 167, 167, 136, 164, 190, 173, 178}), adModel.getDownloadInfo().getSize());
                jSONObject.put(decrypt_string.decrypt(new int[]{13310, 159, 142, 142}), adModel.getDownloadInfo().getVersion());
            }
            if (VideoInfoWrapper.getVideoInfo(adModel) != null) {
                JSONObject videoJson = VideoInfoWrapper.getVideoModel(adModel).toJson();
                // Caps the value at 60 when the render mode is 2
                if (adModel.getRenderMode() == 2 && VideoInfoWrapper.getDuration(adModel) > 60.0d) {
                    // The test is strictly greater, so 60.0 is kept unchanged. For example, 75.3
                    // under render mode 2 becomes the integer 60, while 75.3 under any other mode
                    // keeps what toJson wrote.
                    videoJson.put(decrypt_string.decrypt(new int[]{6740, 34, 61, 48, 49, 59, 11, 48, 33, 38, 53, 32, 61, 59, 58}), 60);
                }
                if (VideoInfoHelper.isResolutionEnabled(adModel)) {
                    int[] resolution = VideoInfoWrapper.getResolution(adModel);
                    // Both dimensions are written only when resolution is enabled, not ignored,
                    // and the array has at least two elements. Index 0 and index 1 go to separate
                    // keys, and extra elements are ignored.
                    if (resolution != null && resolution.length >= 2 && !VideoInfoHelper.isResolutionIgnored(adModel)) {
                        videoJson.put(decrypt_string.decrypt(new int[]{30179, 128, 140, 149, 134, 145, 188, 148, 138, 135, 151, 139}), resolution[0]);
                        videoJson.put(decrypt_string.decrypt(new int[]{9179, 184, 180, 173, 190, 169, 132, 179, 190, 178, 188, 179, 175}), resolution[1]);
                    }
                }
                jSONObject.put(decrypt_string.decrypt(new int[]{11884, 26, 5, 8, 9, 3}), videoJson);
            }
            // When the setting is enabled, its value and a constant 1 are added together. The mode
            // entry on the next step is written in every case.
            if (AdSettings2.isEnabled(adModel)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{43644, 14, 25, 11, 29, 14, 24, 35, 26, 9, 16, 16, 35, 12, 16, 29, 5, 35, 8, 21, 17, 25}), AdSettings2.getValue(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{63038, 76, 91, 73, 95, 76, 90, 97, 88, 75, 82, 82, 97, 74, 87, 83, 91, 97, 74, 71, 78, 91}), 1);
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{20502, 100, 115, 97, 119, 100, 114, 73, 120, 115, 115, 114, 73, 117, 122, 127, 117, 125}), AdSettings2.getMode(adModel));
            // The same key holds the version from whichever template useExpressTemplate selects.
            // It is absent when that template is null.
            String versionKey = decrypt_string.decrypt(new int[]{26052, 160, 189, 170, 165, 169, 173, 167, 155, 167, 182, 161, 165, 176, 173, 178, 161});
            if (useExpressTemplate) {
                if (adModel.getExpressTemplate() != null) {
                    jSONObject.put(versionKey, adModel.getExpressTemplate().getVersion());
                }
            } else if (adModel.getBasicTemplate() != null) {
                jSONObject.put(versionKey, adModel.getBasicTemplate().getVersion());
            }
            // buildVideoInfo never returns null, so this key is always present, even as an empty
            // object.
            jSONObject.put(decrypt_string.decrypt(new int[]{16982, 58, 63, 32, 51, 9, 55, 50}), buildVideoInfo(adModel));
            // appendExtras may write live info into this same object, so it runs before the
            // remaining keys are added.
            appendExtras(adModel, jSONObject);
            boolean isLiveAd = LiveManager.getInstance().isLiveAd(adModel);
            // The value is 2 for a live ad according to LiveManager and 1 otherwise.
            String decrypt = decrypt_string.decrypt(new int[]{11326, 82, 87, 72, 91, 97, 87, 80, 74, 91, 76, 95, 93, 74, 87, 81, 80, 97, 74, 71, 78, 91});
            if (isLiveAd) {
                jSONObject.put(decrypt, 2);
            } else {
                jSONObject.put(decrypt, 1);
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{794, 123, 126, 98, 69, 116, 123, 119, 127}), adModel.getLayoutType());
            jSONObject.put(decrypt_string.decrypt(new int[]{39296, 227, 225, 238, 223, 243, 232, 239, 247, 223, 233, 238, 244, 229, 242, 225, 227, 244, 233, 246, 229}), adModel.getRenderConfig());
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty object for a null model or when LiveMetricsReporter.canReport is false.
     * Delay and count are written only when positive, and the other values always are. An
     * exception is swallowed, keeping the entries put before it.
     */
    private static JSONObject buildVideoInfo(AdModel adModel) {
        JSONObject jSONObject = new JSONObject();
        if (adModel == null) {
            return jSONObject;
        }
        if (LiveMetricsReporter.canReport(adModel)) {
            try {
                jSONObject.put(decrypt_string.decrypt(new int[]{30182, 138, 143, 144, 131, 185, 149, 142, 137, 145, 185, 146, 143, 139, 131}), PlayableConfig.getMode(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{48145, 125, 120, 103, 116, 78, 112, 100, 101, 121, 126, 99, 78, 127, 120, 114, 122, 127, 112, 124, 116}), PlayableConfig.getStyle(adModel));
                // For example, a delay of 0 or -1 leaves the key out, while 3 is written. The same
                // rule applies to the count below.
                if (PlayableConfig.getDelay(adModel) > 0) {
                    jSONObject.put(decrypt_string.decrypt(new int[]{44569, 117, 112, 111, 124, 70, 120, 108, 109, 113, 118, 107, 70, 127, 118, 117, 117, 118, 110, 124, 107, 70, 122, 118, 108, 119, 109}), PlayableConfig.getDelay(adModel));
                }
                if (PlayableConfig.getCount(adModel) > 0) {
                    jSONObject.put(decrypt_string.decrypt(new int[]{15313, 189, 184, 167, 180, 142, 166, 176, 165, 178, 185, 142, 178, 190, 164, 191, 165}), PlayableConfig.getCount(adModel));
                }
                jSONObject.put(decrypt_string.decrypt(new int[]{38701, 65, 68, 91, 72, 114, 73, 72, 94, 78, 95, 68, 93, 89, 68, 66, 67}), PlayableConfig.getDuration(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{43354, 54, 51, 44, 63, 5, 60, 63, 63, 62, 5, 47, 40, 54}), PlayableConfig.getFlag(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{49340, 208, 213, 202, 217, 227, 223, 211, 202, 217, 206, 227, 213, 209, 221, 219, 217, 227, 201, 206, 208}), PlayableConfig.getLimit(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{33729, 173, 168, 183, 164, 158, 160, 183, 160, 181, 160, 179, 158, 180, 179, 173}), PlayableConfig.getInterval(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{13556, 152, 157, 130, 145, 171, 151, 155, 130, 145, 134, 171, 157, 153, 149, 147, 145, 171, 131, 157, 144, 128, 156}), PlayableConfig.getThreshold(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{36687, 35, 38, 57, 42, 16, 44, 32, 57, 42, 61, 16, 38, 34, 46, 40, 42, 16, 39, 42, 38, 40, 39, 59}), PlayableConfig.getPriority(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{18419, 159, 154, 133, 150, 172, 146, 133, 146, 135, 146, 129, 172, 132, 154, 151, 135, 155}), PlayableConfig.getLevel(adModel));
                jSONObject.put(decrypt_string.decrypt(new int[]{24676, 8, 13, 18, 1, 59, 5, 18, 5, 16, 5, 22, 59, 12, 1, 13, 3, 12, 16}), PlayableConfig.getScene(adModel));
            } catch (Exception unused) {
            }
        }
        return jSONObject;
    }

    /**
     * Acts only for slot type 7 when LiveRewardConfig is enabled. In that case the model's live
     * info writes its own entries into the given material object.
     */
    private static void appendExtras(AdModel adModel, JSONObject jSONObject) {
        if (AdRuntimeUtils.getSlotType(adModel) == 7 && LiveRewardConfig.isEnabled(adModel)) {
            adModel.getLiveInfo().appendTo(jSONObject);
        }
    }

    /**
     * Never returns null: on an exception it returns what was put so far. With a null adModel,
     * buildMaterialInfo returns null (so its key is removed), and getExpressTemplate then throws,
     * leaving only the fixed string and the size block.
     */
    public static JSONObject buildTemplateInfo(float width, float height, boolean flag, AdModel adModel) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{42211, 147, 143, 130, 151, 133, 140, 145, 142}), decrypt_string.decrypt(new int[]{16085, 180, 187, 177, 167, 186, 188, 177}));
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(decrypt_string.decrypt(new int[]{39645, 170, 180, 185, 169, 181}), width);
            jSONObject2.put(decrypt_string.decrypt(new int[]{22790, 110, 99, 111, 97, 110, 114}), height);
            if (flag) {
                jSONObject2.put(decrypt_string.decrypt(new int[]{49744, 57, 35, 28, 49, 62, 52, 35, 51, 49, 32, 53}), true);
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{23309, 76, 105, 94, 100, 119, 104}), jSONObject2);
            jSONObject.put(decrypt_string.decrypt(new int[]{19012, 39, 54, 33, 37, 48, 45, 50, 33}), buildMaterialInfo(true, adModel));
            String str2 = null;
            String templateData;
            String templateUrl;
            if (adModel.getExpressTemplate() != null) {
                templateData = adModel.getExpressTemplate().getTemplateData() == null ? null : adModel.getExpressTemplate().getTemplateData().toString();
                templateUrl = adModel.getExpressTemplate().getTemplateUrl();
            } else {
                templateData = null;
                templateUrl = null;
            }
            // Non-empty inline data takes priority. Otherwise the cached template stored by
            // TemplateCleaner under the express template's id is used, and if it is missing str2
            // stays null.
            if (!TextUtils.isEmpty(templateData)) {
                str2 = templateData;
            } else if (adModel != null && adModel.getExpressTemplate() != null && TemplateCleaner.getCachedTemplate(adModel.getExpressTemplate().getId()) != null) {
                str2 = TemplateCleaner.getCachedTemplate(adModel.getExpressTemplate().getId()).getData();
            }
            // A null str2 or templateUrl removes its key, because org.json's put with null deletes
            // the entry.
            jSONObject.put(decrypt_string.decrypt(new int[]{25210, 14, 31, 23, 10, 22, 27, 14, 31, 37, 42, 22, 15, 29, 19, 20}), str2);
            jSONObject.put(decrypt_string.decrypt(new int[]{44541, 153, 148, 155, 155, 162, 137, 152, 144, 141, 145, 156, 137, 152, 162, 173, 145, 136, 154, 148, 147}), templateUrl);
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    /**
     * True only when AdAppInfo reports type 2; a null model gives false.
     */
    public static boolean isSpecialType(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return AdAppInfo.getType(adModel) == 2;
    }

    /**
     * Returns the basic template's id, or null when the model or its basic template is missing.
     */
    public static String getAdId(AdModel adModel) {
        if (adModel == null || adModel.getBasicTemplate() == null) {
            return null;
        }
        return adModel.getBasicTemplate().getId();
    }

    /**
     * Scans the items in order and returns the value of the first non-null item whose key matches.
     * TextUtils.equals treats two nulls as equal, so a null key matches the first item with a null
     * key. A null result can mean no match, no items, or a matched item whose value is null.
     */
    public static String findItemValue(AdModel adModel, String key) {
        if (adModel == null) {
            return null;
        }
        List<AdItem> items = adModel.getItems();
        if (items != null && items.size() > 0) {
            for (AdItem item : items) {
                if (item != null && TextUtils.equals(key, item.getKey())) {
                    return item.getValue();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null, not an empty map, for a null model or a null or empty items list. Null items
     * are skipped. With duplicate keys the later item wins, so (k1,a),(k1,b) gives {k1=b}. HashMap
     * also accepts a null key.
     */
    public static Map<String, String> toMap(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        List<AdItem> items = adModel.getItems();
        HashMap<String, String> hashMap = null;
        if (items != null && items.size() > 0) {
            hashMap = new HashMap<>();
            for (AdItem item : items) {
                if (item != null) {
                    hashMap.put(item.getKey(), item.getValue());
                }
            }
        }
        return hashMap;
    }
}
