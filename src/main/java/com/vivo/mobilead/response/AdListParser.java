/*
 * Turns an ad list response into a list of AdInfo objects, one per element of the data array, when
 * the result code is 1. Any other code throws an AdException built through ErrorMessages, after
 * clearing the exit float manager's ad flag for one combination of code, source and version. A
 * success without an array, or a null object, ends in the fixed 402121 error.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseResponseParser {

  /**
   * source and version are read only in the error branch.
   */
  private int source;
  private int version;

  public AdListParser(int source, int version) {
    this.source = source;
    this.version = version;
  }

  @Override
  protected Object parseResponse(JSONObject jsonObject)
      throws AdException, JSONException {
    if (jsonObject != null) {
      int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49697,66,78,69,68}), jsonObject);
      String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{61467,118,126,104,104,122,124,126}), jsonObject);

      VADLog.d(decrypt_string.decrypt(new int[]{29836,205,232,197,248,233,225,200,237,248,237,220,237,254,255,233,254}),
              decrypt_string.decrypt(new int[]{29500,76,93,78,79,89,28,125,88,117,72,89,81,120,93,72,93,16,28,95,83,88,89,6,28})
                      + code
                      + decrypt_string.decrypt(new int[]{48877,205,128,158,138,215,205})
                      + msg);
      if (code == 1) {
        JSONArray adArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{47907,71,66,87,66}), jsonObject);
        List<AdInfo> adInfos = new ArrayList<>();
        if (adArray != null) {
          // An empty array returns an empty list, not an error; an element that is not an object
          // throws JSONException from getJSONObject.
          for (int i = 0; i < adArray.length(); i++) {
            AdInfo adInfo = new AdInfo(adArray.getJSONObject(i));
            adInfos.add(adInfo);
          }
          return adInfos;
        }
      } else {
        // Only this exact combination of code, source and version clears the flag before the
        // exception is thrown.
        if(code == 20240401 && source == 5  && version == 43){
          UnifiedVivoExitFloadAdManager.from().setHasAd(false);
        }
        throw new AdException(ErrorMessages.getErrorCode(code), ErrorMessages.getErrorMessageOrDefault(code, msg));
      }
    }

    throw new AdException(402121, decrypt_string.decrypt(new int[]{1083,90443,91989,101848,91051,88889,88579,129847,88769,102293,103926,102382}));
  }
}
