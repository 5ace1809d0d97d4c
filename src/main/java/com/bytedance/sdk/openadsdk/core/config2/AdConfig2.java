/*
 * Holds one ad's slot, style and timing settings parsed from a JSON object, writes them back into
 * JSON, and answers per-ad questions through static getters. The constructor reads three layers: a
 * nested slot object (which holds its own text object), a nested common object (which holds a
 * style object), and top-level fields; toJson rebuilds the same three layers. Most static getters
 * reach the instance through fromModel, which takes it from AdModel.getAdConfig2, so a null model
 * or a model without a config falls back to a fixed default in each getter. isSupportedTypeA and
 * isSupportedTypeB are the only getters that change state, resetting an out-of-range supportedType
 * on the shared instance.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig2 {
  /**
   * Kept in the range 0..2 only lazily: the constructor stores any value, and the first call to
   * isSupportedTypeA or isSupportedTypeB resets an out-of-range value to 0.
   */
  private int supportedType = 0;
  
  private int renderType = 0;
  
  private int videoMode = 0;
  
  /**
   * The initial 10 here and for minCount matches both the constructor's fallback for a missing key
   * and what getMaxCount and getMinCount return when there is no config.
   */
  private int maxCount = 10;
  
  private int minCount = 10;
  
  private int delay = 0;
  
  /**
   * The initial -1 is also the constructor's fallback; getInterval clamps any negative value to 0,
   * so an unset interval reads as 0.
   */
  private int interval = -1;
  
  private int limit = 0;
  
  private int switchFlag = 0;
  
  private boolean enabled = false;
  
  private int sourceType = 0;
  
  private int typeFlag = 0;
  
  private String slotId;
  
  private String appId;
  
  private int templateType;
  
  /**
   * Stays false when the JSON has no slot object, but becomes true when the slot object exists and
   * lacks the key; isShowCloseBtn returns true when there is no config at all.
   */
  private boolean showCloseBtn;
  
  private boolean enableDownloadTip;
  
  private String desc;
  
  private String buttonText;
  
  private int styleType;
  
  private int splashType;
  
  private String styleTitle;
  
  private String styleSubtitle;
  
  private String styleTips;
  
  private boolean autoDownload;
  
  private boolean slotEnabled;
  
  private int slotType;
  
  private String extra;
  
  private boolean reportEnabled;
  
  /**
   * The initial 0 survives only a null JSON; otherwise the constructor falls back to 1, and only
   * the value 2 makes isPageStyleTwo true.
   */
  private int pageStyle;
  
  public AdConfig2(JSONObject json) {
    // A null JSON leaves every field at its declared initial value, with all strings null.
    if (json == null)
      return; 
    JSONObject slotJson = json.optJSONObject(decrypt_string.decrypt(new int[] { 34207, 239, 243, 254, 230, 254, 253, 243, 250 }));
    // Shared fallback for the optString reads of slotId, appId and the three style strings, so a
    // missing key yields this value rather than null.
    String emptyValue = decrypt_string.decrypt(new int[] { 59545 });
    // Without the slot object, slotId and appId stay null, so isSlotValid is false and getSlotId
    // and getAppId return null.
    if (slotJson != null) {
      this.slotId = slotJson.optString(decrypt_string.decrypt(new int[] { 36572, 172, 176, 189, 165, 189, 190, 176, 185, 131, 169, 174, 176 }), emptyValue);
      this.appId = slotJson.optString(decrypt_string.decrypt(new int[] { 
              22315, 91, 71, 74, 82, 74, 73, 71, 78, 116, 
              79, 68, 92, 69, 71, 68, 74, 79, 116, 94, 
              89, 71 }), emptyValue);
      this.templateType = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              39418, 138, 150, 155, 131, 155, 152, 150, 159, 165, 
              149, 136, 147, 159, 148, 142, 155, 142, 147, 149, 
              148 }), 0);
      this.renderType = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              14704, 0, 28, 17, 9, 17, 18, 28, 21, 47, 
              17, 5, 4, 31, 47, 19, 31, 30, 6, 21, 
              2, 4 }), 0);
      this.videoMode = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              6344, 184, 164, 169, 177, 169, 170, 164, 173, 151, 
              170, 169, 171, 163, 189, 184, 151, 173, 166, 169, 
              170, 164, 173 }), 0);
      this.maxCount = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              24870, 86, 74, 71, 95, 71, 68, 74, 67, 121, 
              81, 67, 68, 80, 79, 67, 81, 121, 82, 79, 
              75, 67, 73, 83, 82 }), 10);
      this.minCount = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              36130, 82, 78, 67, 91, 67, 64, 78, 71, 125, 
              72, 81, 125, 86, 75, 79, 71, 77, 87, 86 }), 10);
      this.typeFlag = slotJson.optInt(decrypt_string.decrypt(new int[] { 
              11474, 187, 161, 141, 162, 190, 179, 171, 141, 165, 
              187, 166, 186, 141, 182, 189, 165, 188, 190, 189, 
              179, 182 }), 0);
      this.showCloseBtn = slotJson.optBoolean(decrypt_string.decrypt(new int[] { 
              44227, 162, 175, 175, 172, 180, 156, 172, 179, 166, 
              173, 156, 179, 175, 162, 186, 162, 161, 175, 166, 
              156, 175, 162, 173, 167, 170, 173, 164, 156, 179, 
              162, 164, 166 }), true);
      this.enableDownloadTip = slotJson.optBoolean(decrypt_string.decrypt(new int[] { 
              11166, 247, 237, 193, 238, 242, 255, 231, 193, 233, 
              247, 234, 246, 193, 233, 255, 234, 253, 246, 247, 
              240, 249 }), false);
      // The text object is nested inside the slot object; desc and buttonText use optString with
      // no fallback, which returns an empty string for a missing key, so they stay null only when
      // this object is absent.
      JSONObject textJson = slotJson.optJSONObject(decrypt_string.decrypt(new int[] { 51703, 135, 155, 150, 142, 150, 149, 155, 146, 168, 129, 158, 147, 146, 152 }));
      if (textJson != null) {
        this.desc = textJson.optString(decrypt_string.decrypt(new int[] { 57195, 29, 2, 15, 14, 4, 52, 30, 25, 7 }));
        this.buttonText = textJson.optString(decrypt_string.decrypt(new int[] { 42972, 174, 185, 175, 179, 176, 169, 168, 181, 179, 178 }));
      } 
    } 
    JSONObject commonJson = json.optJSONObject(decrypt_string.decrypt(new int[] { 
            4111, 127, 99, 110, 118, 110, 109, 99, 106, 80, 
            108, 96, 98, 98, 96, 97 }));
    // Without the common object, the style fields and autoDownload keep their initial values.
    if (commonJson != null) {
      JSONObject styleJson = commonJson.optJSONObject(decrypt_string.decrypt(new int[] { 46365, 113, 114, 124, 121, 116, 115, 122, 66, 109, 124, 122, 120 }));
      if (styleJson != null) {
        this.styleType = styleJson.optInt(decrypt_string.decrypt(new int[] { 
                35564, 133, 138, 179, 156, 128, 141, 149, 141, 142, 
                128, 137, 179, 128, 131, 141, 136, 133, 130, 139, 
                179, 159, 132, 131, 155 }), 0);
        this.splashType = styleJson.optInt(decrypt_string.decrypt(new int[] { 
                39368, 186, 173, 165, 167, 190, 173, 151, 164, 167, 
                169, 172, 161, 166, 175, 151, 184, 169, 175, 173, 
                151, 188, 177, 184, 173 }), 0);
        // Stores the code 0, 1 or 2 from parseSourceType rather than the raw string.
        this.sourceType = parseSourceType(styleJson);
        this.styleTitle = styleJson.optString(decrypt_string.decrypt(new int[] { 
                36732, 12, 16, 29, 5, 29, 30, 16, 25, 35, 
                16, 19, 29, 24, 21, 18, 27, 35, 21, 17, 
                27, 35, 9, 14, 16 }), emptyValue);
        this.styleSubtitle = styleJson.optString(decrypt_string.decrypt(new int[] { 
                10734, 158, 130, 143, 151, 143, 140, 130, 139, 177, 
                130, 129, 143, 138, 135, 128, 137, 177, 135, 141, 
                129, 128, 177, 155, 156, 130 }), emptyValue);
        this.styleTips = styleJson.optString(decrypt_string.decrypt(new int[] { 
                12056, 104, 116, 121, 97, 121, 122, 116, 125, 71, 
                116, 119, 121, 124, 113, 118, 127, 71, 108, 113, 
                104, 107 }), emptyValue);
      } 
      this.autoDownload = commonJson.optBoolean(decrypt_string.decrypt(new int[] { 
              40916, 189, 167, 139, 164, 184, 181, 173, 181, 182, 
              184, 177, 139, 160, 187, 164, 139, 164, 166, 189, 
              187, 166, 189, 160, 173 }), false);
    } 
    // optBoolean without a fallback gives false when the key is missing or its value can't be read
    // as a boolean.
    this.slotEnabled = json.optBoolean(decrypt_string.decrypt(new int[] { 
            35443, 26, 0, 44, 3, 31, 18, 10, 18, 17, 
            31, 22 }));
    this.slotType = json.optInt(decrypt_string.decrypt(new int[] { 
            38477, 61, 33, 44, 52, 44, 47, 33, 40, 18, 
            57, 52, 61, 40 }), 0);
    this.extra = json.optString(decrypt_string.decrypt(new int[] { 52456, 152, 132, 137, 145, 137, 138, 132, 141, 183, 155, 156, 145, 132, 141 }));
    this.delay = json.optInt(decrypt_string.decrypt(new int[] { 
            57591, 135, 155, 150, 142, 150, 149, 155, 146, 168, 
            147, 130, 133, 150, 131, 158, 152, 153, 168, 131, 
            158, 154, 146 }), 0);
    this.interval = json.optInt(decrypt_string.decrypt(new int[] { 4085, 133, 153, 148, 140, 148, 151, 153, 144, 170, 150, 153, 154, 134, 144, 170, 129, 156, 152, 144 }), -1);
    this.limit = json.optInt(decrypt_string.decrypt(new int[] { 
            22133, 5, 25, 20, 12, 20, 23, 25, 16, 42, 
            16, 27, 17, 22, 20, 7, 17, 42, 22, 25, 
            26, 6, 16, 42, 1, 28, 24, 16 }), 0);
    this.switchFlag = json.optInt(decrypt_string.decrypt(new int[] { 
            29857, 209, 205, 192, 216, 192, 195, 205, 196, 254, 
            211, 196, 214, 192, 211, 197, 254, 213, 216, 209, 
            196 }), 0);
    this.supportedType = json.optInt(decrypt_string.decrypt(new int[] { 
            17270, 6, 26, 23, 15, 23, 20, 26, 19, 41, 
            21, 25, 24, 0, 19, 4, 2, 41, 2, 15, 
            6, 19 }), 0);
    this.enabled = json.optBoolean(decrypt_string.decrypt(new int[] { 
            33958, 206, 199, 213, 249, 214, 212, 195, 249, 214, 
            202, 199, 223, 199, 196, 202, 195 }), false);
    this.reportEnabled = json.optBoolean(decrypt_string.decrypt(new int[] { 26212, 13, 23, 59, 20, 8, 59, 20, 22, 1, 59, 81, 1, 8, 1, 9, 1, 10, 16 }), false);
    // Falls back to 1 when the key is missing, not to the field's initial 0.
    this.pageStyle = json.optInt(decrypt_string.decrypt(new int[] { 18280, 24, 4, 55, 24, 26, 13, 55, 93, 13, 4, 13, 5, 13, 6, 28, 55, 30, 13, 26, 27, 1, 7, 6 }), 1);
  }
  
  // Maps the configured source value to 1, 2 or 0 for anything else.
  private int parseSourceType(JSONObject json) {
    // The second argument is the fallback for a missing key, so value is never null here and the
    // equals calls below cannot throw a NullPointerException.
    String value = json.optString(decrypt_string.decrypt(new int[] { 11569, 65, 93, 80, 72, 80, 83, 93, 84, 110, 93, 94, 80, 85, 88, 95, 86, 110, 66, 69, 72, 93, 84 }), decrypt_string.decrypt(new int[] { 55237, 245 }));
    // The first comparison wins: matching the first constant gives 1, otherwise matching the
    // second gives 2, otherwise 0.
    return !value.equals(decrypt_string.decrypt(new int[] { 229, 212 })) ? (!value.equals(decrypt_string.decrypt(new int[] { 17724, 14 })) ? 0 : 2) : 1;
  }
  
  /**
   * Writes the fields into the caller's json, adding top-level keys, a slot object and a common
   * object; each top-level put has its own try block so a failure in one does not stop the rest
   * from being written.
   */
  public void toJson(JSONObject json) {
    // This key and reportKey are built once because each is written twice, inside the slot object
    // and again at the top level.
    String pageStyleKey = decrypt_string.decrypt(new int[] { 48377, 137, 149, 166, 137, 139, 156, 166, 204, 156, 149, 156, 148, 156, 151, 141, 166, 143, 156, 139, 138, 144, 150, 151 });
    String reportKey = decrypt_string.decrypt(new int[] { 63639, 254, 228, 200, 231, 251, 200, 231, 229, 242, 200, 162, 242, 251, 242, 250, 242, 249, 227 });
    String slotEnabledKey = decrypt_string.decrypt(new int[] { 38117, 140, 150, 186, 149, 137, 132, 156, 132, 135, 137, 128 });
    try {
      json.put(slotEnabledKey, this.slotEnabled);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    // All slot puts share one try block and the slot object is attached only by its last
    // statement, so an exception in any earlier put leaves the slot object out of json entirely.
    JSONObject slotJson = new JSONObject();
    try {
      // JSONObject.put with a null value removes the key instead of storing null, so an unset
      // slotId or appId produces no entry.
      slotJson.put(decrypt_string.decrypt(new int[] { 56572, 140, 144, 157, 133, 157, 158, 144, 153, 163, 137, 142, 144 }), this.slotId);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          38089, 185, 165, 168, 176, 168, 171, 165, 172, 150, 
          173, 166, 190, 167, 165, 166, 168, 173, 150, 188, 
          187, 165 }), this.appId);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          51675, 171, 183, 186, 162, 186, 185, 183, 190, 132, 
          180, 169, 178, 190, 181, 175, 186, 175, 178, 180, 
          181 }), this.templateType);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          51545, 41, 53, 56, 32, 56, 59, 53, 60, 6, 
          56, 44, 45, 54, 6, 58, 54, 55, 47, 60, 
          43, 45 }), this.renderType);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          22925, 253, 225, 236, 244, 236, 239, 225, 232, 210, 
          239, 236, 238, 230, 248, 253, 210, 232, 227, 236, 
          239, 225, 232 }), this.videoMode);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          63793, 65, 93, 80, 72, 80, 83, 93, 84, 110, 
          70, 84, 83, 71, 88, 84, 70, 110, 69, 88, 
          92, 84, 94, 68, 69 }), this.maxCount);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          51627, 219, 199, 202, 210, 202, 201, 199, 206, 244, 
          193, 216, 244, 223, 194, 198, 206, 196, 222, 223 }), this.minCount);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          63651, 202, 208, 252, 211, 207, 194, 218, 252, 212, 
          202, 215, 203, 252, 199, 204, 212, 205, 207, 204, 
          194, 199 }), this.typeFlag);
      slotJson.put(decrypt_string.decrypt(new int[] { 
          20041, 40, 37, 37, 38, 62, 22, 38, 57, 44, 
          39, 22, 57, 37, 40, 48, 40, 43, 37, 44, 
          22, 37, 40, 39, 45, 32, 39, 46, 22, 57, 
          40, 46, 44 }), this.showCloseBtn);
      slotJson.put(reportKey, this.reportEnabled);
      slotJson.put(pageStyleKey, this.pageStyle);
      slotJson.put(decrypt_string.decrypt(new int[] { 25907, 90, 64, 108, 67, 95, 82, 74, 108, 68, 90, 71, 91, 108, 68, 82, 71, 80, 91, 90, 93, 84 }), this.enableDownloadTip);
      // The text object is rebuilt on every call and attached under the slot object, mirroring
      // where the constructor reads desc and buttonText.
      JSONObject textJson = new JSONObject();
      textJson.put(decrypt_string.decrypt(new int[] { 10410, 220, 195, 206, 207, 197, 245, 223, 216, 198 }), this.desc);
      textJson.put(decrypt_string.decrypt(new int[] { 14968, 10, 29, 11, 23, 20, 13, 12, 17, 23, 22 }), this.buttonText);
      slotJson.put(decrypt_string.decrypt(new int[] { 19458, 114, 110, 99, 123, 99, 96, 110, 103, 93, 116, 107, 102, 103, 109 }), textJson);
      json.put(decrypt_string.decrypt(new int[] { 19773, 77, 81, 92, 68, 92, 95, 81, 88 }), slotJson);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    // The common and style objects share one try block, so an exception in any put leaves both out
    // of json.
    try {
      JSONObject commonJson = new JSONObject();
      JSONObject styleJson = new JSONObject();
      styleJson.put(decrypt_string.decrypt(new int[] { 63509, 124, 115, 74, 101, 121, 116, 108, 116, 119, 121, 112, 74, 121, 122, 116, 113, 124, 123, 114, 74, 102, 125, 122, 98 }), this.styleType);
      styleJson.put(decrypt_string.decrypt(new int[] { 9356, 254, 233, 225, 227, 250, 233, 211, 224, 227, 237, 232, 229, 226, 235, 211, 252, 237, 235, 233, 211, 248, 245, 252, 233 }), this.splashType);
      // Writes the mapped code 0, 1 or 2, not the string parseSourceType originally read.
      styleJson.put(decrypt_string.decrypt(new int[] { 57038, 190, 162, 175, 183, 175, 172, 162, 171, 145, 162, 161, 175, 170, 167, 160, 169, 145, 189, 186, 183, 162, 171 }), this.sourceType);
      styleJson.put(decrypt_string.decrypt(new int[] { 27410, 98, 126, 115, 107, 115, 112, 126, 119, 77, 126, 125, 115, 118, 123, 124, 117, 77, 123, 127, 117, 77, 103, 96, 126 }), this.styleTitle);
      styleJson.put(decrypt_string.decrypt(new int[] { 9683, 163, 191, 178, 170, 178, 177, 191, 182, 140, 191, 188, 178, 183, 186, 189, 180, 140, 186, 176, 188, 189, 140, 166, 161, 191 }), this.styleSubtitle);
      styleJson.put(decrypt_string.decrypt(new int[] { 3900, 76, 80, 93, 69, 93, 94, 80, 89, 99, 80, 83, 93, 88, 85, 82, 91, 99, 72, 85, 76, 79 }), this.styleTips);
      commonJson.put(decrypt_string.decrypt(new int[] { 53946, 214, 213, 219, 222, 211, 212, 221, 229, 202, 219, 221, 223 }), styleJson);
      commonJson.put(decrypt_string.decrypt(new int[] { 
              59991, 62, 36, 8, 39, 59, 54, 46, 54, 53, 
              59, 50, 8, 35, 56, 39, 8, 39, 37, 62, 
              56, 37, 62, 35, 46 }), this.autoDownload);
      json.put(decrypt_string.decrypt(new int[] { 57792, 176, 172, 161, 185, 161, 162, 172, 165, 159, 163, 175, 173, 173, 175, 174 }), commonJson);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    // key is reassigned for each following top-level put.
    String key = decrypt_string.decrypt(new int[] { 
        45493, 197, 217, 212, 204, 212, 215, 217, 208, 234, 
        193, 204, 197, 208 });
    try {
      json.put(key, this.slotType);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 
        50750, 78, 82, 95, 71, 95, 92, 82, 91, 97, 
        77, 74, 71, 82, 91 });
    try {
      json.put(key, this.extra);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 
        33244, 172, 176, 189, 165, 189, 190, 176, 185, 131, 
        184, 169, 174, 189, 168, 181, 179, 178, 131, 168, 
        181, 177, 185 });
    try {
      json.put(key, this.delay);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 
        49181, 109, 113, 124, 100, 124, 127, 113, 120, 66, 
        126, 113, 114, 110, 120, 66, 105, 116, 112, 120 });
    try {
      json.put(key, this.interval);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 
        26922, 90, 70, 75, 83, 75, 72, 70, 79, 117, 
        79, 68, 78, 73, 75, 88, 78, 117, 73, 70, 
        69, 89, 79, 117, 94, 67, 71, 79 });
    try {
      json.put(key, this.limit);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 
        6027, 251, 231, 234, 242, 234, 233, 231, 238, 212, 
        249, 238, 252, 234, 249, 239, 212, 255, 242, 251, 
        238 });
    try {
      json.put(key, this.switchFlag);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 45326, 126, 98, 111, 119, 111, 108, 98, 107, 81, 109, 97, 96, 120, 107, 124, 122, 81, 122, 119, 126, 107 });
    try {
      json.put(key, this.supportedType);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    key = decrypt_string.decrypt(new int[] { 57890, 74, 67, 81, 125, 82, 80, 71, 125, 82, 78, 67, 91, 67, 64, 78, 71 });
    try {
      json.put(key, this.enabled);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    // Same keys as the puts inside the slot object, so reportEnabled and pageStyle appear at both
    // levels.
    try {
      json.put(reportKey, this.reportEnabled);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
    try {
      json.put(pageStyleKey, this.pageStyle);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    } 
  }
  
  /**
   * Null-safe entry for the static getters: returns null for a null model or a model that carries
   * no config.
   */
  private static AdConfig2 fromModel(AdModel model) {
    return (model == null) ? null : model.getAdConfig2();
  }
  
  /**
   * Valid only when slotEnabled is true and slotId is non-empty; TextUtils.isEmpty treats null and
   * an empty string alike.
   */
  public static boolean isSlotValid(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : ((config.slotEnabled && !TextUtils.isEmpty(config.slotId)));
  }
  
  /**
   * Gives 0 without a config; isSlotTypeOne and isSlotTypeZero check it only after isSlotValid
   * passes.
   */
  private static int getSlotType(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? 0 : config.slotType;
  }
  
  public static String getExtra(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? null : config.extra;
  }
  
  public static String getSlotId(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? null : config.slotId;
  }
  
  /**
   * Only the exact value 1 counts; 2 or any other value gives false.
   */
  public static boolean isTypeFlagOn(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : ((config.typeFlag == 1));
  }
  
  /**
   * Without a config the close button is shown.
   */
  public static boolean isShowCloseBtn(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? true : config.showCloseBtn;
  }
  
  public static String getAppId(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? null : config.appId;
  }
  
  /**
   * SwitchConfig.isEligible overrides everything: an eligible ad is never standard whatever its
   * styleType. Otherwise only styleType 1 is non-standard, so a missing config (read as 0) counts
   * as standard.
   */
  public static boolean isStandardStyle(AdModel model) {
    if (SwitchConfig.isEligible(model))
      return false; 
    AdConfig2 config = fromModel(model);
    return ((config == null) ? 0 : config.styleType) != 1;
  }
  
  /**
   * isNotSplash and isSplash both require isStandardStyle, so they are not exact opposites: with
   * styleType 1 and splashType 1, both return false.
   */
  public static boolean isNotSplash(AdModel model) {
    AdConfig2 config = fromModel(model);
    int type = (config == null) ? 0 : config.splashType;
    return (isStandardStyle(model) && type != 1);
  }
  
  public static boolean isSplash(AdModel model) {
    AdConfig2 config = fromModel(model);
    int type = (config == null) ? 0 : config.splashType;
    return (isStandardStyle(model) && type == 1);
  }
  
  public static int getTemplateType(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? 0 : config.templateType;
  }
  
  public static boolean isRenderTypeOne(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : ((config.renderType == 1));
  }
  
  public static boolean isVideoMode(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : ((config.videoMode == 1));
  }
  
  public static int getMaxCount(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? 10 : config.maxCount;
  }
  
  public static int getMinCount(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? 10 : config.minCount;
  }
  
  /**
   * An invalid slot makes both isSlotTypeOne and isSlotTypeZero false, even though a missing
   * slotType reads as 0.
   */
  public static boolean isSlotTypeOne(AdModel model) {
    return (isSlotValid(model) && getSlotType(model) == 1);
  }
  
  public static boolean isSlotTypeZero(AdModel model) {
    return (isSlotValid(model) && getSlotType(model) == 0);
  }
  
  /**
   * Negative delays are clamped: -5 gives 0, 300 gives 300, and a missing config gives 0.
   */
  public static int getDelay(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? 0 : ((config.delay < 0) ? 0 : config.delay);
  }
  
  /**
   * Limited mode from AdSdkContext forces 0 before the config is read; otherwise any negative
   * value, including the initial -1, reads as 0.
   */
  public static int getInterval(AdModel model) {
    if (AdSdkContext.get().isLimitedMode())
      return 0; 
    AdConfig2 config = fromModel(model);
    return (config == null) ? 0 : ((config.interval < 0) ? 0 : config.interval);
  }
  
  /**
   * Same limited-mode override as getInterval, but limit is not clamped, so a negative stored
   * value is returned unchanged.
   */
  public static int getLimit(AdModel model) {
    if (AdSdkContext.get().isLimitedMode())
      return 0; 
    AdConfig2 config = fromModel(model);
    return (config == null) ? 0 : config.limit;
  }
  
  /**
   * Values outside 0..1 read as 0 before anything else. Then, when AdSdkContext's config value is
   * empty and PlayableConfig2.isSpecial is false, the result is 1 whatever the stored flag:
   * switchFlag 0 gives 1, switchFlag 5 still gives 0.
   */
  public static int getSwitchFlag(AdModel model) {
    AdConfig2 config = fromModel(model);
    if (config == null)
      return 0; 
    if (config.switchFlag < 0 || config.switchFlag > 1)
      return 0; 
    if (TextUtils.isEmpty(AdSdkContext.get().getConfigValue()) && !PlayableConfig2.isSpecial(model))
      return 1; 
    return config.switchFlag;
  }
  
  /**
   * A accepts 0 and 2 and B accepts 0 and 1, so 0 satisfies both, 1 only B, 2 only A, and a null
   * config gives true for both. The reset writes to the shared instance, so a later toJson writes
   * 0 for an out-of-range value.
   */
  public static boolean isSupportedTypeA(AdModel model) {
    boolean bool = true;
    AdConfig2 config = fromModel(model);
    if (config == null)
      return true; 
    // Out-of-range values are reset to the default type.
    if (config.supportedType < 0 || config.supportedType > 2)
      config.supportedType = 0; 
    if (config.supportedType != 0 && config.supportedType != 2)
      bool = false; 
    return bool;
  }
  
  public static boolean isSupportedTypeB(AdModel model) {
    boolean bool = true;
    AdConfig2 config = fromModel(model);
    if (config == null)
      return true; 
    if (config.supportedType < 0 || config.supportedType > 2)
      config.supportedType = 0; 
    if (config.supportedType != 0 && config.supportedType != 1)
      bool = false; 
    return bool;
  }
  
  public static boolean isEnabled(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : config.enabled;
  }
  
  public static boolean isReportEnabled(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : config.reportEnabled;
  }
  
  /**
   * True only for pageStyle 2; the constructor's fallback of 1 and the initial 0 both give false.
   */
  public static boolean isPageStyleTwo(AdModel model) {
    boolean bool2 = false;
    AdConfig2 config = fromModel(model);
    if (config == null)
      return false; 
    boolean bool1 = bool2;
    if (config.pageStyle == 2)
      bool1 = true; 
    return bool1;
  }
  
  public static boolean isEnableDownloadTip(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : config.enableDownloadTip;
  }
  
  /**
   * The constant is returned only when there is no config; with a config the result can still be
   * null when the JSON had no slot text object.
   */
  public static String getDesc(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? decrypt_string.decrypt(new int[] { 36568 }) : config.desc;
  }
  
  public static String getButtonText(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? decrypt_string.decrypt(new int[] { 58587 }) : config.buttonText;
  }
  
  /**
   * Builds the video info for the given index through VideoInfoWrapper; a missing video info or an
   * empty resolution gives 0.
   */
  public static int getAspectFlag(AdModel model, int index) {
    String resolution;
    VideoInfo2 videoInfo2 = VideoInfoWrapper.buildVideoInfo(model, index);
    if (videoInfo2 != null) {
      resolution = videoInfo2.getResolution();
    } else {
      resolution = null;
    } 
    if (TextUtils.isEmpty(resolution))
      return 0; 
    // String.split treats this separator as a regular expression.
    String separator = decrypt_string.decrypt(new int[] { 6415, 119 });
    try {
      // Needs at least two parts and compares only the first two: parts 1280 and 720 give 1, while
      // 720 and 1280, or two equal numbers, give 0.
      String[] parts = resolution.split(separator);
      if (parts.length < 2)
        return 0; 
      // A non-numeric part throws NumberFormatException, which the catch below absorbs, so the
      // method returns 0.
      if (Integer.parseInt(parts[0]) > Integer.parseInt(parts[1]))
        return 1; 
    } catch (Exception exception) {
      // Malformed values fall through to 0.
    } 
    return 0;
  }
  
  /**
   * Returns pixels via ScreenUtils.dpToPx. With useTemplateType, template types 0 and 1 give 63dp,
   * type 2 gives 34dp, and any other type gives 0; a model without a config reads as type 0 and so
   * gets 63dp. Otherwise the model's layout mode decides: 1 gives 63dp, 2 gives 34dp, and anything
   * else gives 0.
   */
  public static int getBannerHeight(Context context, AdModel model, boolean useTemplateType) {
    if (model == null)
      return 0; 
    if (useTemplateType) {
      int templateType = getTemplateType(model);
      if (templateType != 0 && templateType != 1) {
        if (templateType != 2)
          return 0; 
        return ScreenUtils.dpToPx(context, 34.0F);
      } 
      return ScreenUtils.dpToPx(context, 63.0F);
    } 
    int layoutMode = model.getLayoutMode();
    return (layoutMode != 1) ? ((layoutMode != 2) ? 0 : ScreenUtils.dpToPx(context, 34.0F)) : ScreenUtils.dpToPx(context, 63.0F);
  }
  
  /**
   * Read from the common object, not the slot object; false when there is no config.
   */
  public static boolean isAutoDownload(AdModel model) {
    AdConfig2 config = fromModel(model);
    return (config == null) ? false : config.autoDownload;
  }
}
