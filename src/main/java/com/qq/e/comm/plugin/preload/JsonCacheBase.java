/*
 * Copies a placement's config between the plugin data store and a cached JSON object under one
 * decoded key: writeToJson adds it before the object is written to disk, and readFromJson puts it
 * back when the object is read again.
 */
package com.qq.e.comm.plugin.preload;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheBase {
  protected void writeToJson(String placementId, JSONObject json) {
    final String key = decrypt_string.decrypt(new int[]{62802, 49, 38, 32, 62, 13, 49, 61, 60, 52, 59, 53});
    try {
      // Because putOpt skips a null value, a placement with no config leaves the key out of the
      // object.
      json.putOpt(key,
          PluginRuntime.getInstance().getDataStore().getPlacementConfig(placementId));
    } catch (JSONException e) {
      SdkLogger.log(e.getMessage(), e);
    }
  }

  protected void readFromJson(String placementId, JSONObject json) {
    // optJSONObject returns null when the key is missing, so that null is passed to
    // setPlacementConfig.
    PluginRuntime
        .getInstance()
        .getDataStore()
        .setPlacementConfig(placementId,
            json.optJSONObject(decrypt_string.decrypt(new int[]{34463, 252, 235, 237, 243, 192, 252, 240, 241,
                249, 246, 248})));
  }
}
