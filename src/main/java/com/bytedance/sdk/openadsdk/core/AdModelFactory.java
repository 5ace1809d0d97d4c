package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config2.ActionInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdFilter;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.AdStateConfig;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AppSummary;
import com.bytedance.sdk.openadsdk.core.config2.ConfigFallback;
import com.bytedance.sdk.openadsdk.core.config2.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.config2.CoverConfig;
import com.bytedance.sdk.openadsdk.core.config2.DownloadInfo;
import com.bytedance.sdk.openadsdk.core.config2.ExtraConfig;
import com.bytedance.sdk.openadsdk.core.config2.FlagSet;
import com.bytedance.sdk.openadsdk.core.config2.GuideInfo;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.config2.LandingInfo;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.config2.PlayConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.config2.ResourceInfo;
import com.bytedance.sdk.openadsdk.core.config2.ScriptInfo;
import com.bytedance.sdk.openadsdk.core.config2.SessionKeys;
import com.bytedance.sdk.openadsdk.core.config2.SwitchConfig2;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoEndInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoSource;
import com.bytedance.sdk.openadsdk.core.config2.VideoWrapper;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds an AdModel from an ad's JSON as the ad server sends it, or as AdModel.toJson wrote it
 * (cached ads, ads handed between processes): the same keys, read back into the same fields.
 * The sub-configs that write themselves into the ad's JSON read themselves from it too.
 */
public final class AdModelFactory {

    private AdModelFactory() {
    }

    /** The ad in json, or null for null. */
    public static AdModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String adUrlKey = decrypt_string.decrypt(new int[]{33115, 41, 62, 42, 4, 50, 63});
        String typeKey = decrypt_string.decrypt(new int[]{23173, 245, 234, 246, 236, 241, 236, 234, 235});
        String contentKey = decrypt_string.decrypt(new int[]{51431, 132, 136, 146, 151, 136, 137});
        String formatKey = decrypt_string.decrypt(new int[]{17520, 0, 17, 19, 27, 17, 23, 21, 47, 30, 17, 29, 21});
        String heightKey = decrypt_string.decrypt(new int[]{56966, 241, 239, 226, 242, 238});
        String widthKey = decrypt_string.decrypt(new int[]{44294, 110, 99, 111, 97, 110, 114});
        String urlKey = decrypt_string.decrypt(new int[]{29911, 162, 165, 187});
        String timeoutKey = decrypt_string.decrypt(new int[]{34255, 188, 172, 160, 189, 170});
        String slotIdKey = decrypt_string.decrypt(new int[]{34612, 80, 91, 67, 90, 88, 91, 85, 80, 107, 65, 70, 88});
        String valueKey = decrypt_string.decrypt(new int[]{47937, 32, 49, 49, 30, 47, 32, 44, 36});
        String idKey = decrypt_string.decrypt(new int[]{22612, 57, 48, 97});
        String templateUrlKey = decrypt_string.decrypt(new int[]{36228, 237, 224});
        String metaKey = decrypt_string.decrypt(new int[]{387, 231, 250, 237, 226, 238, 234, 224, 220, 224, 241, 230, 226, 247, 234, 245, 230});

        AdModel model = new AdModel();
        model.setImageMode(json.optInt(AdModel.AdModelKeys.IMAGE_MODE));
        model.setAdId(json.optString(decrypt_string.decrypt(new int[]{36754, 251, 246}), null));
        model.setSubtitle(json.optString(decrypt_string.decrypt(new int[]{6030, 253, 209, 253, 231, 233, 209, 250, 253}), null));
        model.setStartTime(json.optLong(decrypt_string.decrypt(new int[]{37879, 150, 147, 168, 133, 146, 148, 168, 132, 131, 150, 154, 135})));
        model.setAdSlotType(json.optInt(decrypt_string.decrypt(new int[]{17051, 242, 245, 239, 254, 233, 250, 248, 239, 242, 244, 245, 196, 239, 226, 235, 254})));
        model.setClickUrl(json.optString(decrypt_string.decrypt(new int[]{21345, 21, 0, 19, 6, 4, 21, 62, 20, 19, 13}), null));
        model.setClickType(json.optInt(decrypt_string.decrypt(new int[]{4233, 252, 250, 236, 214, 228, 236, 237, 224, 232, 214, 255, 224, 237, 236, 230, 214, 249, 229, 232, 240, 236, 251})));
        model.setAdIndex(json.optInt(decrypt_string.decrypt(new int[]{12700, 240, 253, 242, 248, 245, 242, 251, 195, 239, 255, 238, 243, 240, 240, 195, 236, 249, 238, 255, 249, 242, 232, 253, 251, 249})));
        model.setShareUrl(json.optString(decrypt_string.decrypt(new int[]{32957, 218, 216, 222, 214, 210, 226, 212, 217}), null));
        model.setDataJson(json.optJSONObject(decrypt_string.decrypt(new int[]{27878, 131, 158, 146, 131, 136, 149, 143, 137, 136})));
        model.setJsonSnapshot(json.optJSONObject(decrypt_string.decrypt(new int[]{20467, 156, 133, 150, 129, 159, 146, 138})));
        model.setMediaId(json.optString(decrypt_string.decrypt(new int[]{41728, 97, 100, 95, 105, 100}), null));
        model.setAdTag(json.optString(decrypt_string.decrypt(new int[]{47646, 109, 113, 107, 108, 125, 123}), null));
        model.setFormat(json.optString(formatKey, null));
        model.setDownloadable(json.optBoolean(decrypt_string.decrypt(new int[]{19002, 73, 89, 72, 95, 95, 84, 73, 82, 85, 78})));
        model.setCountdownFlag(json.optInt(decrypt_string.decrypt(new int[]{9356, 252, 224, 237, 245, 211, 238, 237, 254, 211, 255, 248, 245, 224, 233})));
        model.setNetErrorCode(json.optInt(decrypt_string.decrypt(new int[]{48091, 171, 183, 186, 162, 132, 185, 186, 169, 132, 168, 179, 180, 172, 132, 175, 178, 182, 190})));
        model.setInteractionType(json.optInt(decrypt_string.decrypt(new int[]{63972, 141, 130, 187, 134, 136, 139, 135, 143, 187, 136, 148})));
        model.setRenderCount(json.optInt(decrypt_string.decrypt(new int[]{32682, 201, 203, 201, 194, 207, 245, 217, 197, 216, 222})));
        model.setMediaType(json.optInt(decrypt_string.decrypt(new int[]{36587, 130, 141, 180, 152, 155, 180, 136, 138, 136, 131, 142})));
        model.setLoadLimit(json.optInt(decrypt_string.decrypt(new int[]{49577, 218, 217, 197, 200, 218, 193, 246, 221, 192, 196, 204, 198, 220, 221, 246, 218, 221, 200, 206, 204})));
        model.setCardStyle(json.optInt(decrypt_string.decrypt(new int[]{29982, 108, 123, 112, 122, 123, 108, 65, 125, 113, 112, 106, 108, 113, 114})));
        model.setFinished(json.optBoolean(decrypt_string.decrypt(new int[]{54852, 45, 55, 27, 34, 54, 43, 41, 27, 40, 43, 39, 37, 40, 27, 39, 37, 39, 44, 33})));
        model.setLastErrorCode(json.optInt(decrypt_string.decrypt(new int[]{12781, 132, 158, 178, 139, 159, 130, 128, 178, 142, 140, 142, 133, 136, 178, 153, 148, 157, 136})));
        model.setPageUrl(json.optString(decrypt_string.decrypt(new int[]{26921, 89, 65, 70, 71, 76, 118, 71, 92, 68}), null));
        model.setPageTitle(json.optString(decrypt_string.decrypt(new int[]{29781, 33, 60, 33, 57, 48}), null));
        model.setLoadTime(json.optLong(decrypt_string.decrypt(new int[]{4607, 155, 144, 136, 145, 147, 144, 158, 155, 160, 145, 138, 146})));
        model.setDescription(json.optString(decrypt_string.decrypt(new int[]{1451, 207, 206, 216, 200, 217, 194, 219, 223, 194, 196, 197}), null));
        model.setPackageName(json.optString(decrypt_string.decrypt(new int[]{9738, 111, 114, 126}), null));
        model.setAdUrl(json.optString(adUrlKey, null));
        model.setAdType(json.optInt(decrypt_string.decrypt(new int[]{17386, 131, 135, 139, 141, 143, 181, 135, 133, 142, 143})));
        model.setLoadType(json.optInt(decrypt_string.decrypt(new int[]{509, 148, 147, 137, 152, 143, 158, 152, 141, 137, 162, 155, 145, 156, 154})));
        model.setSlotType(json.optInt(decrypt_string.decrypt(new int[]{31145, 222, 204, 203, 246, 192, 199, 218, 217, 204, 202, 221, 198, 219})));
        model.setTitle(json.optString(decrypt_string.decrypt(new int[]{59435, 73, 94, 95, 95, 68, 69, 116, 95, 78, 83, 95}), null));
        model.setTemplateVersion(json.optInt(decrypt_string.decrypt(new int[]{39564, 237, 232, 211, 224, 227, 235, 227})));
        model.setLevel(json.optInt(decrypt_string.decrypt(new int[]{37065, 191, 160, 173, 172, 166, 150, 168, 173, 168, 185, 189, 168, 189, 160, 166, 167})));
        model.setViewType(json.optInt(decrypt_string.decrypt(new int[]{20996, 98, 97, 97, 96, 91, 114, 109, 96, 97, 107, 91, 107, 116, 97, 106, 112, 125, 116, 97})));
        model.setFullScreen(json.optInt(decrypt_string.decrypt(new int[]{27296, 198, 197, 197, 196, 255, 210, 197, 215, 193, 210, 196, 255, 212, 217, 208, 197})));
        model.setOrientation(json.optInt(decrypt_string.decrypt(new int[]{21954, 173, 176, 171, 167, 172, 182, 163, 182, 171, 173, 172})));
        model.setScale((float) json.optDouble(decrypt_string.decrypt(new int[]{48272, 241, 227, 224, 245, 243, 228, 207, 226, 241, 228, 249, 255}), 0));
        model.setThreshold((float) json.optDouble(decrypt_string.decrypt(new int[]{41071, 14, 28, 31, 10, 12, 27, 48, 2, 14, 29, 8, 6, 1}), 0));
        model.setRatio((float) json.optDouble(decrypt_string.decrypt(new int[]{25470, 29, 17, 12, 16, 27, 12, 33, 12, 31, 26, 23, 11, 13}), 0));
        model.setResourceCount(json.optInt(decrypt_string.decrypt(new int[]{56438, 21, 25, 3, 24, 2, 41, 18, 25, 1, 24})));
        model.setLoadDuration(json.optLong(decrypt_string.decrypt(new int[]{17887, 186, 167, 175, 182, 173, 190, 171, 182, 176, 177, 128, 171, 182, 178, 186})));
        model.setCacheToken(json.optString(decrypt_string.decrypt(new int[]{55157, 42, 22, 29, 28, 25, 17, 42, 24, 16, 1, 20, 6}), null));
        model.setKeyword(json.optString(decrypt_string.decrypt(new int[]{27641, 138, 139, 154, 166, 139, 156, 136, 166, 144, 157}), null));
        model.setSkipMode(json.optInt(decrypt_string.decrypt(new int[]{49976, 72, 84, 89, 65, 93, 74, 103, 76, 65, 72, 93})));
        model.setPackageCount(json.optInt(decrypt_string.decrypt(new int[]{12006, 144, 143, 130, 131, 137, 185, 131, 136, 133, 137, 130, 131, 185, 146, 159, 150, 131})));
        model.setDownloadMode(json.optInt(decrypt_string.decrypt(new int[]{48016, 246, 245, 245, 244, 207, 230, 249, 244, 245, 255, 207, 246, 249, 254, 249, 227, 248, 207, 228, 233, 224, 245})));
        model.setDataVersion(json.optInt(decrypt_string.decrypt(new int[]{58306, 171, 164, 157, 160, 173, 182, 170, 157, 173, 178, 167, 172})));
        model.setFetchMode(json.optInt(decrypt_string.decrypt(new int[]{51277, 36, 43, 18, 41, 34, 56, 47, 33, 40, 18, 41, 40, 40, 61, 33, 36, 35, 38})));
        model.setPageNum(json.optInt(decrypt_string.decrypt(new int[]{23839, 115, 126, 113, 123, 118, 113, 120, 64, 111, 126, 120, 122, 64, 107, 102, 111, 122})));
        model.setInteractive(json.optBoolean(decrypt_string.decrypt(new int[]{13796, 141, 151, 160, 141, 150, 129, 135, 144, 160, 139, 147, 138, 136, 139, 133, 128})));
        model.setVendorJson(json.optJSONObject(metaKey));
        model.setSkipTime(json.optInt(decrypt_string.decrypt(new int[]{35761, 193, 208, 214, 212, 238, 195, 212, 223, 213, 212, 195, 238, 197, 200, 193, 212})));
        model.setDownloadFlag(json.optInt(decrypt_string.decrypt(new int[]{10268, 108, 110, 115, 113, 115, 104, 117, 115, 114, 67, 104, 101, 108, 121})));
        model.setImpressionId(json.optString(decrypt_string.decrypt(new int[]{13967, 225, 238, 251, 230, 249, 234, 208, 227, 255, 208, 235, 238, 251, 238}), null));
        model.setChannel(json.optInt(decrypt_string.decrypt(new int[]{39622, 168, 167, 178, 175, 176, 163, 153, 170, 182, 153, 178, 182, 170, 153, 175, 162})));
        model.setClickId(json.optString(decrypt_string.decrypt(new int[]{13282, 140, 131, 150, 139, 148, 135, 189, 142, 146, 189, 151, 133, 135, 140, 189, 151, 144, 142}), null));
        model.setCreativeId(json.optString(decrypt_string.decrypt(new int[]{55827, 125, 114, 103, 122, 101, 118, 76, 127, 99, 76, 102, 116, 118, 125, 76, 126, 119, 38}), null));
        model.setSubtitle(json.optString(slotIdKey, null));
        model.setPlayable(json.optBoolean(decrypt_string.decrypt(new int[]{18763, 37, 42, 63, 34, 61, 46, 20, 39, 59, 20, 34, 56, 20, 59, 57, 46, 39, 36, 42, 47})));
        model.setCachedJson(json.optJSONObject(decrypt_string.decrypt(new int[]{18725, 75, 68, 81, 76, 83, 64, 122, 73, 85, 122, 70, 74, 75, 81, 64, 75, 81})));
        model.setSourceId(json.optString(decrypt_string.decrypt(new int[]{61888, 173, 161, 178, 171, 165, 180, 159, 181, 178, 172}), null));
        model.setBtnDisplay(json.optBoolean(decrypt_string.decrypt(new int[]{33374, 61, 50, 49, 45, 59, 1, 49, 48, 1, 58, 55, 45, 50, 55, 53, 59})));
        model.setTrackingJson(json.optJSONObject(decrypt_string.decrypt(new int[]{3206, 227, 231, 245, 255, 217, 246, 234, 217, 235, 231, 242, 227, 244, 239, 231, 234})));
        model.setRetryCount(json.optInt(decrypt_string.decrypt(new int[]{55241, 168, 185, 185, 150, 164, 168, 167, 168, 174, 172, 150, 189, 176, 185, 172})));
        model.setPostback(json.optString(decrypt_string.decrypt(new int[]{30322, 19, 7, 17, 6, 27, 29, 28, 45, 2, 0, 27, 17, 23}), null));
        model.setAdLabel(json.optString(decrypt_string.decrypt(new int[]{11385, 9, 11, 16, 26, 28}), null));
        model.setDeepLink(json.optString(decrypt_string.decrypt(new int[]{24742, 199, 194, 249, 207, 200, 192, 201}), null));
        model.setSummary(json.optString(decrypt_string.decrypt(new int[]{16039, 198, 195, 223, 248, 201, 198, 202, 194}), null));
        model.setSortIndex(json.optInt(decrypt_string.decrypt(new int[]{63167, 209, 208, 224, 219, 218, 217, 222, 202, 211, 203, 224, 203, 203, 219, 204, 207, 224, 207, 205, 214, 220, 218})));
        model.setLayerOrder(json.optInt(decrypt_string.decrypt(new int[]{25613, 104, 99, 105, 110, 108, 127, 105, 82, 110, 97, 98, 126, 104, 82, 121, 100, 96, 104})));
        model.setMaxPercent(json.optInt(decrypt_string.decrypt(new int[]{27001, 9, 11, 22, 9, 22, 11, 13, 16, 22, 23, 38, 14, 24, 13, 26, 17, 16, 23, 30})));
        model.setGridCount(json.optInt(decrypt_string.decrypt(new int[]{2805, 131, 156, 145, 144, 154, 170, 134, 158, 156, 133, 170, 135, 144, 134, 128, 153, 129})));
        model.setTitleMaxLength(json.optInt(decrypt_string.decrypt(new int[]{31226, 137, 146, 155, 145, 159, 165, 140, 155, 150, 143, 159})));
        model.setFallbackCount(json.optInt(decrypt_string.decrypt(new int[]{417, 197, 196, 196, 209, 254, 210, 201, 192, 202, 196, 254, 215, 192, 205, 212, 196})));
        model.setCropRatio(json.optInt(decrypt_string.decrypt(new int[]{15737, 11, 22, 13, 24, 13, 16, 22, 23, 38, 24, 23, 30, 21, 28})));
        model.setMediaStyle(json.optInt(decrypt_string.decrypt(new int[]{17311, 252, 254, 243, 252, 234, 243, 254, 235, 246, 240, 241, 192, 242, 250, 235, 247, 240, 251})));
        model.setContentType(json.optInt(decrypt_string.decrypt(new int[]{49284, 231, 229, 232, 231, 241, 232, 229, 240, 237, 235, 234, 219, 233, 225, 240, 236, 235, 224, 219, 240, 243, 237, 247, 240})));
        model.setTimeout(json.optInt(decrypt_string.decrypt(new int[]{31532, 95, 68, 67, 91, 115, 92, 67, 64, 64, 115, 88, 69, 65, 73})));
        model.setMinWidth(json.optInt(decrypt_string.decrypt(new int[]{44049, 117, 104, 127, 112, 124, 120, 114, 78, 123, 126, 120, 127, 78, 101, 104, 97, 116})));
        model.setSwitchFlag(json.optInt(decrypt_string.decrypt(new int[]{38157, 110, 97, 100, 110, 102, 82, 126, 104, 99, 105, 82, 121, 116, 125, 104})));
        model.setSourceText(json.optString(decrypt_string.decrypt(new int[]{48126, 157, 159, 157, 150, 155, 161, 155, 134, 138}), null));
        model.setExpireTime(json.optLong(decrypt_string.decrypt(new int[]{49382, 133, 135, 133, 142, 131, 185, 146, 143, 139, 131})));
        model.setIconUrl(json.optString(adUrlKey, null));
        model.setCached(json.optBoolean(decrypt_string.decrypt(new int[]{1784, 145, 139, 167, 155, 153, 155, 144, 157})));
        model.setCreativeKey(json.optString(decrypt_string.decrypt(new int[]{62480, 124, 127, 119, 79, 117, 104, 100}), null));
        model.setBidSettings(json.optString(decrypt_string.decrypt(new int[]{40640, 173, 161, 180, 165, 178, 169, 161, 172, 159, 171, 165, 185}), null));
        model.setFeatureEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{13625, 87, 92, 92, 93, 102, 94, 92, 77, 102, 84, 88, 77, 92, 75, 80, 88, 85, 74})));
        model.setUploadTime(json.optLong(decrypt_string.decrypt(new int[]{55926, 5, 41, 5, 19, 24, 18, 41, 2, 5})));
        model.setExtraKey(json.optString(decrypt_string.decrypt(new int[]{17148, 144, 149, 138, 153, 163, 142, 147, 147, 145, 163, 149, 152}), null));
        model.setFallbackFlag(json.optInt(decrypt_string.decrypt(new int[]{47854, 143, 138, 177, 154, 151, 158, 139})));
        model.setErrorType(json.optInt(decrypt_string.decrypt(new int[]{23430, 234, 239, 240, 227, 217, 239, 232, 242, 227, 244, 231, 229, 242, 239, 233, 232, 217, 242, 255, 246, 227})));
        model.setInstanceKey(json.optString(decrypt_string.decrypt(new int[]{44339, 86, 80, 108, 64, 80, 91, 86, 94, 82}), null));
        model.setMediaUrl(json.optString(decrypt_string.decrypt(new int[]{36525, 200, 206, 194, 192, 242, 193, 196, 219, 200, 242, 221, 204, 223, 204, 192, 222}), null));
        model.setPreloadEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{13323, 101, 100, 127, 84, 125, 106, 103, 98, 111, 84, 111, 100, 124, 101, 103, 100, 106, 111, 84, 126, 121, 103})));
        model.setClickArea(json.optString(decrypt_string.decrypt(new int[]{17730, 38, 59, 44, 35, 47, 43, 33, 29, 33, 45, 44, 36, 43, 37, 49}), null));
        model.setMaterialCount(json.optInt(decrypt_string.decrypt(new int[]{45737, 206, 199, 205, 246, 217, 219, 204, 207, 204, 221, 202, 193, 246, 221, 192, 196, 192, 199, 206})));
        model.setBidJson(json.optJSONObject(decrypt_string.decrypt(new int[]{63314, 38, 37, 59, 33, 38, 13, 49, 61, 60, 52, 59, 53})));
        model.setMonitorJson(json.optJSONObject(decrypt_string.decrypt(new int[]{37430, 69, 94, 87, 93, 83, 105, 95, 88, 66, 83, 68, 87, 85, 66, 105, 85, 89, 88, 80})));
        model.setStyleJson(json.optJSONObject(decrypt_string.decrypt(new int[]{59286, 226, 225, 255, 229, 226, 201, 255, 248, 226, 243, 228, 247, 245, 226, 201, 245, 249, 248, 240})));

        JSONObject speed = json.optJSONObject(decrypt_string.decrypt(new int[]{62258, 65, 87, 70, 109, 81, 94, 91, 81, 89, 109, 70, 75, 66, 87}));
        if (speed != null) {
            model.setSpeedType(speed.optDouble(decrypt_string.decrypt(new int[]{15994, 25, 14, 27}), 0));
            model.setSpeedLevel(speed.optDouble(decrypt_string.decrypt(new int[]{47524, 203, 208, 204, 193, 214}), 0));
        }
        JSONObject appDetail = json.optJSONObject(decrypt_string.decrypt(new int[]{13305, 144, 154, 150, 151}));
        if (appDetail != null) {
            AppSummary summary = new AppSummary();
            summary.setUrl(appDetail.optString(urlKey, null));
            summary.setWidth(appDetail.optInt(widthKey));
            summary.setHeight(appDetail.optInt(heightKey));
            model.setAppDetail(summary);
        }
        JSONObject rawJson = json.optJSONObject(decrypt_string.decrypt(new int[]{32790, 101, 115, 101, 101, 127, 121, 120, 73, 102, 119, 100, 119, 123, 101}));
        // The JSON the ad came in, kept whole (RewardAdCache stores it and rebuilds the ad from it);
        // an ad that AdModel.toJson wrote carries it under its own key.
        model.setRawJson(rawJson != null ? rawJson : json);
        JSONObject flags = json.optJSONObject(decrypt_string.decrypt(new int[]{30857, 234, 229, 224, 234, 226, 214, 232, 251, 236, 232}));
        if (flags != null) {
            FlagSet flagSet = new FlagSet();
            flagSet.showTitle = flags.optBoolean(decrypt_string.decrypt(new int[]{20996, 103, 104, 109, 103, 111, 91, 113, 116, 116, 97, 118, 91, 103, 107, 106, 112, 97, 106, 112, 91, 101, 118, 97, 101}), true);
            flagSet.showSummary = flags.optBoolean(decrypt_string.decrypt(new int[]{32905, 234, 229, 224, 234, 226, 214, 252, 249, 249, 236, 251, 214, 231, 230, 231, 214, 234, 230, 231, 253, 236, 231, 253, 214, 232, 251, 236, 232}), true);
            flagSet.showIcon = flags.optBoolean(decrypt_string.decrypt(new int[]{58922, 73, 70, 67, 73, 65, 117, 70, 69, 93, 79, 88, 117, 73, 69, 68, 94, 79, 68, 94, 117, 75, 88, 79, 75}), true);
            flagSet.showButton = flags.optBoolean(decrypt_string.decrypt(new int[]{49781, 22, 25, 28, 22, 30, 42, 25, 26, 2, 16, 7, 42, 27, 26, 27, 42, 22, 26, 27, 1, 16, 27, 1, 42, 20, 7, 16, 20}), true);
            flagSet.showClose = flags.optBoolean(decrypt_string.decrypt(new int[]{54971, 216, 215, 210, 216, 208, 228, 217, 206, 207, 207, 212, 213, 228, 218, 201, 222, 218}), true);
            flagSet.showSkip = flags.optBoolean(decrypt_string.decrypt(new int[]{37832, 171, 164, 161, 171, 163, 151, 190, 161, 172, 173, 167, 151, 169, 186, 173, 169}), true);
            model.setFlagSet(flagSet);
        }
        AdFetchConfig fetchConfig = AdFetchConfig.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{11782, 103, 98, 117, 106, 105, 114})));
        if (fetchConfig != null) {
            model.setFetchConfig(fetchConfig);
        }
        JSONArray templates = json.optJSONArray(decrypt_string.decrypt(new int[]{9157, 172, 168, 164, 162, 160}));
        if (templates != null) {
            for (int i = 0; i < templates.length(); i++) {
                JSONObject t = templates.optJSONObject(i);
                if (t == null) {
                    continue;
                }
                AppSummary summary = new AppSummary();
                summary.setUrl(t.optString(urlKey, null));
                summary.setWidth(t.optInt(widthKey));
                summary.setHeight(t.optInt(heightKey));
                summary.setCoverUrl(t.optString(decrypt_string.decrypt(new int[]{30936, 177, 181, 185, 191, 189, 135, 168, 170, 189, 174, 177, 189, 175}), null));
                summary.setImageMode(t.optInt(decrypt_string.decrypt(new int[]{47294, 215, 211, 223, 217, 219, 225, 213, 219, 199})));
                model.addTemplate(summary);
            }
        }
        JSONArray images = json.optJSONArray(decrypt_string.decrypt(new int[]{63520, 83, 72, 79, 87, 127, 85, 82, 76}));
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                model.getImageUrls().add(images.optString(i));
            }
        }
        VideoWrapper videoWrapper = new VideoWrapper(json);
        JSONObject videoEntries = new JSONObject();
        videoWrapper.fillJson(videoEntries);
        // Like AdModel.addVideoInfo, an ad gets a wrapper only once it has a video or image entry.
        if (videoEntries.length() > 0) {
            model.setVideoWrapper(videoWrapper);
        }
        JSONArray videos = json.optJSONArray(decrypt_string.decrypt(new int[]{58242, 225, 238, 235, 225, 233, 221, 247, 240, 238}));
        if (videos != null) {
            for (int i = 0; i < videos.length(); i++) {
                model.getVideoUrls().add(videos.optString(i));
            }
        }
        JSONObject report = json.optJSONObject(decrypt_string.decrypt(new int[]{59952, 81, 64, 64}));
        if (report != null) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setUrl(report.optString(valueKey, null));
            reportInfo.setTitle(report.optString(formatKey, null));
            reportInfo.setSlotId(report.optString(slotIdKey, null));
            reportInfo.setWidth(report.optInt(timeoutKey));
            reportInfo.setHeight(report.optInt(decrypt_string.decrypt(new int[]{45703, 228, 232, 234, 234, 226, 233, 243, 216, 233, 242, 234})));
            reportInfo.setRequestId(report.optString(decrypt_string.decrypt(new int[]{22042, 107, 111, 115, 121, 113, 69, 123, 106, 106, 69, 111, 104, 118}), null));
            reportInfo.setDuration(report.optInt(decrypt_string.decrypt(new int[]{41920, 161, 176, 176, 159, 179, 169, 186, 165})));
            model.setReportInfo(reportInfo);
        }
        JSONObject switches = json.optJSONObject(decrypt_string.decrypt(new int[]{32972, 168, 163, 187, 162, 160, 163, 173, 168, 147, 191, 168, 167, 147, 175, 163, 162, 170}));
        if (switches != null) {
            model.setSwitchConfig2(SwitchConfig2Reader.read(switches));
        }
        model.setAdSettings2(new AdSettings2(json));
        model.setAdFilter(new AdFilter(json));
        model.setPageCache(new PageCache(json));
        model.setDislikeGroup(new DislikeGroup(json, null));
        model.setAdConfig2(new AdConfig2(json));
        model.setConfig(new AdConfig(json));
        model.setExtraConfig(new ExtraConfig(json));
        model.setPlayableConfig2(new PlayableConfig2(json));
        model.setSessionKeys(new SessionKeys(json));
        model.setAdStateConfig(new AdStateConfig(json));
        model.setConfigSwitch(new ConfigSwitch(json));
        model.setLiveRewardConfig(new LiveRewardConfig(json));
        model.setVideoCacheConfig(new VideoCacheConfig(json));
        JSONObject display = json.optJSONObject(decrypt_string.decrypt(new int[]{52337, 2, 1, 29, 16, 2, 25, 46, 18, 30, 31, 5, 3, 30, 29}));
        if (display != null) {
            AdDisplayConfig displayConfig = new AdDisplayConfig();
            displayConfig.setDisplayStyle(display.optInt(decrypt_string.decrypt(new int[]{51382, 197, 198, 218, 215, 197, 222, 233, 213, 218, 223, 213, 221, 215, 196, 211, 215}), 1));
            displayConfig.setButtonText(display.optString(decrypt_string.decrypt(new int[]{53868, 31, 28, 0, 13, 31, 4, 51, 15, 0, 5, 15, 7, 24, 9, 20, 24}), null));
            displayConfig.setTitleSize(display.optInt(decrypt_string.decrypt(new int[]{44586, 75, 88, 79, 75, 117, 66, 79, 67, 77, 66, 94})));
            displayConfig.setShowDelay(display.optInt(decrypt_string.decrypt(new int[]{57381, 68, 87, 64, 68, 122, 82, 76, 65, 81, 77})));
            displayConfig.setGravity(display.optInt(decrypt_string.decrypt(new int[]{48114, 147, 128, 151, 147, 173, 144, 158, 147, 156, 153, 173, 154, 151, 155, 149, 154, 134})));
            displayConfig.setBannerHeight(display.optInt(decrypt_string.decrypt(new int[]{53582, 38, 47, 34, 40, 17, 44, 34, 47, 32, 37, 17, 38, 43, 39, 41, 38, 58})));
            displayConfig.setTemplateType(display.optInt(decrypt_string.decrypt(new int[]{7156, 135, 132, 152, 149, 135, 156, 171, 135, 128, 141, 152, 145, 171, 157, 144})));
            displayConfig.setBgColor(display.optString(decrypt_string.decrypt(new int[]{7023, 13, 27, 1, 48, 13, 14, 12, 4, 8, 29, 0, 26, 1, 11, 48, 11, 10, 28, 27, 48, 12, 0, 3, 0, 29}), null));
            displayConfig.setBtnColor(display.optString(decrypt_string.decrypt(new int[]{15780, 208, 203, 212, 251, 215, 212, 200, 197, 215, 204, 251, 199, 200, 205, 199, 207, 208, 193, 220, 208}), null));
            displayConfig.setCacheSize(display.optInt(decrypt_string.decrypt(new int[]{59335, 180, 183, 171, 166, 180, 175, 152, 171, 168, 166, 163, 152, 179, 174, 170, 162, 152, 168, 183, 179, 174, 170, 174, 189, 166, 179, 174, 168, 169})));
            model.setDisplayConfig(displayConfig);
        }
        JSONObject play = json.optJSONObject(decrypt_string.decrypt(new int[]{64859, 40, 48, 50, 43, 4, 56, 52, 53, 47, 41, 52, 55}));
        if (play != null) {
            PlayConfig playConfig = new PlayConfig();
            playConfig.setPlayType(play.optInt(typeKey));
            playConfig.setPlayDuration(play.optInt(decrypt_string.decrypt(new int[]{36288, 172, 165, 166, 180, 159, 175, 178, 159, 178, 169, 167, 168, 180, 159, 173, 161, 178, 167, 169, 174})));
            playConfig.setPlayLimit(play.optInt(decrypt_string.decrypt(new int[]{60482, 54, 45, 50, 29, 45, 48, 29, 32, 45, 54, 54, 45, 47, 29, 47, 35, 48, 37, 43, 44})));
            playConfig.setPlayMode(play.optInt(decrypt_string.decrypt(new int[]{26849, 146, 138, 136, 145, 190, 146, 149, 152, 141, 132}), 1));
            model.setPlayConfig(playConfig);
        }
        JSONObject cover = json.optJSONObject(decrypt_string.decrypt(new int[]{26710, 37, 38, 58, 55, 37, 62, 9, 53, 57, 59, 38, 58, 63, 55, 56, 53, 51, 9, 52, 55, 36}));
        if (cover != null) {
            CoverConfig coverConfig = new CoverConfig();
            coverConfig.setStart(cover.optInt(decrypt_string.decrypt(new int[]{14306, 145, 138, 141, 149, 189, 150, 155, 146, 135})));
            coverConfig.setEnd(cover.optInt(decrypt_string.decrypt(new int[]{33400, 26, 20, 25, 22, 19})));
            coverConfig.setHeight(cover.optInt(decrypt_string.decrypt(new int[]{61121, 169, 160, 173, 167, 158, 163, 173, 160, 175, 170})));
            model.setCoverConfig(coverConfig);
        }
        JSONObject params = json.optJSONObject(decrypt_string.decrypt(new int[]{10866, 31, 23, 22, 27, 19, 45, 23, 10, 6}));
        if (params != null) {
            Map<String, Object> extraParams = new HashMap<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                extraParams.put(k, params.opt(k));
            }
            model.setExtraParams(extraParams);
        }
        JSONObject template = json.optJSONObject(decrypt_string.decrypt(new int[]{38272, 244, 240, 236, 223, 233, 238, 230, 239}));
        if (template != null) {
            AdModel.AdTemplate adTemplate = new AdModel.AdTemplate();
            adTemplate.setTemplateUrl(template.optString(templateUrlKey, null));
            adTemplate.setTemplateId(template.optString(idKey, null));
            adTemplate.setTemplateName(template.optString(urlKey, null));
            adTemplate.setTemplateHash(template.optString(decrypt_string.decrypt(new int[]{7407, 139, 142, 155, 142}), null));
            adTemplate.setTemplateKey(template.optString(decrypt_string.decrypt(new int[]{41306, 62, 51, 60, 60, 5, 62, 59, 46, 59}), null));
            adTemplate.setTemplateVersion(template.optString(decrypt_string.decrypt(new int[]{60803, 245, 230, 241, 240, 234, 236, 237}), null));
            adTemplate.setTemplateMeta(template.optString(metaKey, null));
            adTemplate.setTemplateLocale(template.optString(decrypt_string.decrypt(new int[]{3491, 206, 194, 215, 198, 209, 202, 194, 207, 252, 215, 218, 211, 198}), null));
            adTemplate.setTemplatePath(template.optString(decrypt_string.decrypt(new int[]{36731, 14, 28, 30, 21, 36, 14, 9, 23}), null));
            adTemplate.setTemplateExtra(template.optString(decrypt_string.decrypt(new int[]{28868, 177, 163, 161, 170, 155, 169, 160, 241}), null));
            adTemplate.setTemplateFlag(template.optString(decrypt_string.decrypt(new int[]{46044, 185, 178, 187, 181, 178, 185, 131, 170, 185, 174, 175, 181, 179, 178}), null));
            adTemplate.setTemplateLabel(template.optString(decrypt_string.decrypt(new int[]{18127, 170, 183, 191, 189, 170, 188, 188, 144, 168, 170, 188, 187, 186, 189, 170, 144, 191, 189, 166, 160, 189, 166, 187, 182}), null));
            model.setAdTemplate(adTemplate);
            model.setTemplateParams(model.toTemplateParams());
        }
        JSONObject alt = json.optJSONObject(decrypt_string.decrypt(new int[]{18035, 30, 26, 23, 23, 31, 22, 44, 7, 3, 31, 44, 26, 29, 21, 28}));
        if (alt != null) {
            AdModel.AdTemplate adTemplate = new AdModel.AdTemplate();
            adTemplate.setTemplateUrl(alt.optString(decrypt_string.decrypt(new int[]{40525, 32, 36, 41, 41, 33, 40, 18, 36, 41}), null));
            adTemplate.setTemplateId(alt.optString(decrypt_string.decrypt(new int[]{37179, 86, 82, 95, 95, 87, 94, 100, 86, 95, 14}), null));
            adTemplate.setTemplateName(alt.optString(decrypt_string.decrypt(new int[]{58054, 171, 175, 162, 162, 170, 163, 153, 179, 180, 170}), null));
            adTemplate.setTemplateHash(alt.optString(decrypt_string.decrypt(new int[]{17536, 237, 233, 228, 228, 236, 229, 223, 228, 225, 244, 225}), null));
            adTemplate.setTemplateKey(alt.optString(decrypt_string.decrypt(new int[]{41804, 33, 37, 40, 40, 32, 41, 19, 40, 37, 42, 42, 19, 40, 45, 56, 45}), null));
            adTemplate.setTemplateVersion(alt.optString(decrypt_string.decrypt(new int[]{42429, 208, 212, 217, 217, 209, 216, 226, 203, 216, 207, 206, 212, 210, 211}), null));
            adTemplate.setTemplateMeta(alt.optString(decrypt_string.decrypt(new int[]{31005, 112, 116, 121, 121, 113, 120, 66, 121, 100, 115, 124, 112, 116, 126, 66, 126, 111, 120, 124, 105, 116, 107, 120}), null));
            model.setAdTemplateAlt(adTemplate);
            model.setFallbackTemplateParams(model.toTemplateParamsAlt());
        }
        ActionInfo actionInfo = ActionInfo.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{9540, 48, 52, 40, 27, 45, 42, 34, 43, 27, 50, 119})));
        if (actionInfo != null) {
            model.setActionInfo(actionInfo);
        }
        model.setTotalStatus(json.optInt(decrypt_string.decrypt(new int[]{65141, 28, 19, 42, 25, 5, 0, 20, 42, 5, 20, 22, 30, 20, 18, 16})));
        model.setClickInterval(json.optInt(decrypt_string.decrypt(new int[]{43698, 209, 222, 219, 209, 217, 237, 212, 192, 215, 195})));
        JSONObject dynamic = json.optJSONObject(decrypt_string.decrypt(new int[]{51547, 46, 60, 62, 53, 52}));
        if (dynamic != null) {
            DynamicTemplate dynamicTemplate = new DynamicTemplate();
            dynamicTemplate.setId(dynamic.optString(templateUrlKey, null));
            dynamicTemplate.setUrl(dynamic.optString(idKey, null));
            dynamicTemplate.setVersion(dynamic.optString(urlKey, null));
            dynamicTemplate.setHash(dynamic.optString(decrypt_string.decrypt(new int[]{36394, 89, 73, 79, 68, 79}), null));
            model.setDynamicTemplate(dynamicTemplate);
        }
        JSONObject ext = json.optJSONObject(decrypt_string.decrypt(new int[]{17677, 105, 116, 97, 100, 121, 104, 82, 100, 99, 107, 98}));
        if (ext != null) {
            AdExtInfo adExtInfo = new AdExtInfo();
            adExtInfo.setTitle(ext.optString(decrypt_string.decrypt(new int[]{8910, 190, 188, 161, 170, 187, 173, 186, 145, 167, 160, 168, 161, 189}), null));
            adExtInfo.setSubtitle(ext.optString(contentKey, null));
            adExtInfo.setDesc(ext.optString(decrypt_string.decrypt(new int[]{59288, 234, 253, 246, 252, 253, 234, 199, 251, 247, 246, 254, 241, 255}), null));
            adExtInfo.setImage(ext.optString(decrypt_string.decrypt(new int[]{50107, 215, 210, 205, 222, 228, 201, 212, 212, 214, 228, 223, 218, 207, 218}), null));
            adExtInfo.setLink(ext.optString(decrypt_string.decrypt(new int[]{31311, 42, 44, 16, 34, 46, 35, 35, 16, 44, 32, 33, 41}), null));
            adExtInfo.setJson(ext);
            model.setAdExtInfo(adExtInfo);
        }
        JSONObject fallback = json.optJSONObject(decrypt_string.decrypt(new int[]{16372, 149, 132, 132, 171, 153, 149, 154, 149, 147, 145}));
        if (fallback != null) {
            ConfigFallback configFallback = new ConfigFallback();
            configFallback.setKey(fallback.optString(decrypt_string.decrypt(new int[]{64479, 187, 186, 169, 186, 179, 176, 175, 186, 173, 128, 177, 190, 178, 186}), null));
            configFallback.setCount(fallback.optInt(decrypt_string.decrypt(new int[]{30062, 15, 30, 30, 49, 24, 11, 28, 29, 7, 1, 0})));
            configFallback.setTag(fallback.optString(decrypt_string.decrypt(new int[]{32201, 185, 172, 187, 164, 160, 186, 186, 160, 166, 167, 186}), null));
            configFallback.setType(fallback.optInt(decrypt_string.decrypt(new int[]{55513, 169, 171, 176, 175, 184, 186, 160, 134, 169, 182, 181, 176, 186, 160, 134, 172, 171, 181})));
            configFallback.setStatus(fallback.optInt(formatKey));
            configFallback.setValue(fallback.optString(valueKey, null));
            configFallback.setTimeout(fallback.optInt(timeoutKey));
            configFallback.setCategory(fallback.optString(decrypt_string.decrypt(new int[]{63842, 1, 16, 7, 3, 22, 11, 20, 7, 61, 22, 3, 5, 17}), null));
            configFallback.setSource(fallback.optString(decrypt_string.decrypt(new int[]{54070, 70, 83, 68, 91, 95, 69, 69, 95, 89, 88, 69, 105, 67, 68, 90}), null));
            configFallback.setUrl(fallback.optString(decrypt_string.decrypt(new int[]{52735, 155, 154, 140, 156, 160, 138, 141, 147}), null));
            configFallback.setMeta(fallback.optString(decrypt_string.decrypt(new int[]{24130, 48, 39, 37, 29, 44, 55, 47, 32, 39, 48}), null));
            model.setConfigFallback(configFallback);
        }
        JSONObject download = json.optJSONObject(decrypt_string.decrypt(new int[]{62675, 182, 178, 160, 170, 140, 183, 191, 140, 183, 186, 178, 191, 188, 180}));
        if (download != null) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(download.optString(decrypt_string.decrypt(new int[]{21792, 85, 71, 69, 78, 127, 68, 73, 65, 76, 79, 71, 127, 85, 82, 76}), null));
            downloadInfo.setMd5(download.optString(decrypt_string.decrypt(new int[]{33424, 229, 247, 245, 254, 207, 244, 249, 241, 252, 255, 247, 207, 253, 244, 165}), null));
            downloadInfo.setPath(download.optString(decrypt_string.decrypt(new int[]{30926, 170, 167, 175, 162, 161, 169, 145, 189, 186, 183, 162, 171}), null));
            model.setDownloadInfo(downloadInfo);
        }
        model.setEcho(json.optInt(decrypt_string.decrypt(new int[]{28565, 249, 229, 202, 241, 250, 226, 251, 202, 231, 224, 249, 240})));
        JSONObject buffer = json.optJSONObject(decrypt_string.decrypt(new int[]{10438, 180, 163, 168, 162, 163, 180}));
        if (buffer != null) {
            model.setBufferFlag(buffer.optInt(decrypt_string.decrypt(new int[]{36186, 40, 63, 52, 62, 63, 40, 5, 41, 63, 43, 47, 63, 52, 57, 63})));
            model.setAutoPlayFlag(buffer.optInt(decrypt_string.decrypt(new int[]{10912, 214, 193, 204, 201, 196, 255, 213, 195, 200, 193, 201, 206})));
            model.setMaxSize(buffer.optInt(decrypt_string.decrypt(new int[]{8626, 208, 211, 209, 217, 199, 194, 237, 192, 215, 220, 214, 215, 192, 237, 209, 221, 220, 198, 192, 221, 222})));
            model.setSceneCount(buffer.optInt(decrypt_string.decrypt(new int[]{35272, 186, 173, 166, 172, 173, 186, 151, 188, 160, 186, 173, 169, 172})));
            model.setVertical(buffer.optInt(decrypt_string.decrypt(new int[]{31694, 188, 171, 189, 171, 188, 184, 171, 145, 186, 167, 163, 171})));
        }
        ItemInfo itemInfo = ItemInfo.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{1267, 132, 144, 172, 158, 154, 157, 154, 146, 131, 131, 172, 154, 157, 149, 156})));
        if (itemInfo != null) {
            model.setItemInfo(itemInfo);
        }
        JSONObject resource = json.optJSONObject(decrypt_string.decrypt(new int[]{64743, 132, 139, 142, 132, 140, 184, 147, 149, 142, 128, 128, 130, 149, 184, 132, 136, 137, 129, 142, 128}));
        if (resource != null) {
            ResourceInfo resourceInfo = new ResourceInfo();
            resourceInfo.setUrl(resource.optString(decrypt_string.decrypt(new int[]{48210, 49, 62, 59, 49, 57, 13, 38, 32, 59, 53, 53, 55, 32, 13, 38, 43, 34, 55}), null));
            resourceInfo.setMd5(resource.optString(decrypt_string.decrypt(new int[]{23512, 171, 176, 185, 179, 189, 135, 171, 172, 185, 170, 172, 135, 172, 177, 181, 189}), null));
            resourceInfo.setSize(resource.optLong(decrypt_string.decrypt(new int[]{11860, 39, 60, 53, 63, 49, 11, 49, 58, 48, 11, 32, 61, 57, 49})));
            model.setResourceInfo(resourceInfo);
        }
        JSONObject app = json.optJSONObject(decrypt_string.decrypt(new int[]{55054, 124, 107, 121, 111, 124, 106, 81, 98, 103, 120, 107, 81, 106, 107, 107, 126, 81, 98, 103, 96, 101, 81, 126, 111, 124, 111, 99, 125}));
        if (app != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(app.optString(decrypt_string.decrypt(new int[]{9237, 103, 112, 98, 116, 103, 113, 74, 121, 124, 99, 112, 74, 113, 112, 112, 101, 74, 121, 124, 123, 126, 74, 96, 102, 112, 103, 74, 124, 113}), null));
            appInfo.setVersionName(app.optString(decrypt_string.decrypt(new int[]{56123, 73, 94, 76, 90, 73, 95, 100, 87, 82, 77, 94, 100, 95, 94, 94, 75, 100, 87, 82, 85, 80, 100, 73, 94, 74, 78, 94, 72, 79, 100, 82, 95}), null));
            appInfo.setDeveloper(app.optString(decrypt_string.decrypt(new int[]{49359, 189, 170, 184, 174, 189, 171, 144, 163, 166, 185, 170, 144, 171, 170, 170, 191, 144, 163, 166, 161, 164, 144, 189, 160, 160, 162, 144, 166, 171}), null));
            appInfo.setPrivacyUrl(app.optString(decrypt_string.decrypt(new int[]{17245, 47, 56, 42, 60, 47, 57, 2, 49, 52, 43, 56, 2, 49, 60, 46, 41, 2, 41, 52, 48, 56}), null));
            appInfo.setPermissionUrl(app.optString(decrypt_string.decrypt(new int[]{28328, 218, 205, 201, 223, 218, 204, 247, 196, 193, 222, 205, 247, 219, 192, 199, 218, 220, 247, 220, 199, 221, 203, 192, 247, 216, 201, 218, 201, 197, 219}), null));
            appInfo.setAppSize(app.optInt(decrypt_string.decrypt(new int[]{2296, 138, 157, 153, 143, 138, 156, 167, 148, 145, 142, 157, 167, 157, 128, 140, 138, 153, 167, 136, 153, 150, 159, 148, 157, 167, 139, 155, 144, 157, 149, 157, 167, 136, 153, 138, 153, 149, 139})));
            model.setAppInfo(appInfo);
        }
        JSONObject landing = json.optJSONObject(decrypt_string.decrypt(new int[]{28964, 64, 93, 74, 69, 73, 77, 71, 123, 78, 75, 77, 74, 123, 71, 75, 81, 84, 75, 74, 123, 87, 80, 93, 72, 65}));
        if (landing != null) {
            LandingInfo landingInfo = new LandingInfo();
            landingInfo.setName(landing.optString(decrypt_string.decrypt(new int[]{18579, 224, 231, 234, 255, 246, 204, 231, 234, 227, 246}), null));
            landingInfo.setUrl(landing.optString(decrypt_string.decrypt(new int[]{53519, 102, 98, 110, 104, 106, 80, 122, 125, 99}), null));
            landingInfo.setTitle(landing.optString(typeKey, null));
            landingInfo.setIconUrl(landing.optString(decrypt_string.decrypt(new int[]{13761, 168, 172, 160, 166, 164, 158, 169, 164, 168, 166, 169, 181}), null));
            landingInfo.setDescription(landing.optString(decrypt_string.decrypt(new int[]{19035, 50, 54, 58, 60, 62, 4, 40, 56, 58, 55, 62, 4, 41, 58, 47, 62}), null));
            landingInfo.setImageUrl(landing.optString(decrypt_string.decrypt(new int[]{46457, 16, 20, 24, 30, 28, 38, 30, 16, 31, 38, 12, 11, 21}), null));
            landingInfo.setExtra(landing.optString(decrypt_string.decrypt(new int[]{6774, 31, 27, 23, 17, 19, 41, 17, 31, 16, 41, 23, 5, 6, 19, 21, 2, 41, 4, 23, 2, 31, 25}), null));
            model.setLandingInfo(landingInfo);
        }
        if (json.has(contentKey)) {
            ScriptInfo scriptInfo = new ScriptInfo();
            scriptInfo.setContent(json.optString(contentKey, null));
            model.setScriptInfo(scriptInfo);
        }
        String materialJsonKey = decrypt_string.decrypt(new int[]{60274, 30, 27, 4, 23, 45, 27, 28, 20, 29});
        MaterialInfo materialInfo = MaterialInfo.fromJson(json.optString(materialJsonKey, null));
        if (materialInfo != null) {
            model.setMaterialInfo(materialInfo);
        }
        JSONObject guide = json.optJSONObject(decrypt_string.decrypt(new int[]{65446, 193, 212, 201, 211, 214, 249, 207, 200, 192, 201}));
        if (guide != null) {
            GuideInfo guideInfo = new GuideInfo();
            guideInfo.setType(guide.optInt(decrypt_string.decrypt(new int[]{48965, 34, 55, 42, 48, 53, 26, 44, 33})));
            guideInfo.setText(guide.optString(decrypt_string.decrypt(new int[]{25644, 75, 94, 67, 89, 92, 115, 88, 77, 75}), null));
            guideInfo.setDuration(guide.optInt(decrypt_string.decrypt(new int[]{4728, 27, 25, 10, 28, 39, 12, 25, 31})));
            model.setGuideInfo(guideInfo);
        }
        JSONObject end = json.optJSONObject(decrypt_string.decrypt(new int[]{30109, 235, 244, 249, 248, 242, 194, 254, 242, 243, 251, 244, 250}));
        if (end != null) {
            VideoEndInfo videoEndInfo = new VideoEndInfo();
            videoEndInfo.setType(end.optInt(decrypt_string.decrypt(new int[]{22234, 172, 179, 190, 191, 181, 133, 187, 190, 187, 170, 174, 191, 168, 133, 174, 163, 170, 191})));
            videoEndInfo.setDuration(end.optInt(decrypt_string.decrypt(new int[]{37538, 212, 203, 198, 199, 205, 253, 207, 215, 214, 199, 253, 214, 219, 210, 199})));
            model.setVideoEndInfo(videoEndInfo);
        }
        String materialKey = json.optString(decrypt_string.decrypt(new int[]{3800, 191, 182, 188, 135, 168, 170, 189, 190, 189, 172, 187, 176, 135, 187, 185, 187, 176, 189, 135, 179, 189, 161}), null);
        if (materialKey != null && !materialKey.isEmpty()) {
            model.setMaterialKey(materialKey);
        }
        JSONObject logExtra = json.optJSONObject(decrypt_string.decrypt(new int[]{35319, 155, 150, 153, 147, 158, 153, 144, 168, 135, 150, 144, 146, 168, 148, 152, 153, 145}));
        if (logExtra != null) {
            model.setLogExtra(logExtra);
        }
        JSONObject sourceWrapper = json.optJSONObject(decrypt_string.decrypt(new int[]{31535, 92, 75, 68, 112, 75, 74, 93, 70, 89, 74, 112, 70, 65, 73, 64}));
        JSONObject source = sourceWrapper == null ? null : sourceWrapper.optJSONObject(decrypt_string.decrypt(new int[]{5895, 116, 99, 108, 88, 115, 98, 106, 119, 107, 102, 115, 98, 88, 110, 105, 97, 104}));
        if (source != null) {
            VideoSource videoSource = new VideoSource();
            videoSource.setSource(source.optString(decrypt_string.decrypt(new int[]{26930, 94, 93, 70, 70, 91, 87, 109, 70, 95, 66, 109, 71, 64, 94}), null));
            model.setVideoSource(videoSource);
        }
        model.setRawData(json);
        return model;
    }

    public static AdModel fromJson(JSONObject json) {
        return parse(json);
    }

    /** A new model built again from the JSON an ad came in (see AdModel.getRawData). */
    public static AdModel create(JSONObject raw) {
        return parse(raw);
    }

    /** Reads the switches that SwitchConfig2.toJson wrote. */
    static final class SwitchConfig2Reader {
        private SwitchConfig2Reader() {
        }

        static SwitchConfig2 read(JSONObject json) {
            SwitchConfig2 config = new SwitchConfig2();
            config.setVideoEnabled(json.optInt(decrypt_string.decrypt(new int[]{5142, 119, 126}), 1));
            config.setAudioEnabled(json.optInt(decrypt_string.decrypt(new int[]{30041, 56, 52}), 1));
            return config;
        }
    }
}
