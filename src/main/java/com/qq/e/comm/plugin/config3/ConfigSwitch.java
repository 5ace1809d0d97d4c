/*
 * Reads two on/off switches through ConfigStore's remote path with default 1. A switch is on when
 * the result is 1, which includes a code that resolves to nothing.
 */
package com.qq.e.comm.plugin.config3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;

public class ConfigSwitch {
  public static boolean isSwitchAOn(String localKey) {
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{10833, 51, 48, 34, 63, 37}), localKey, 1, (ResponseWrapper)null) == 1;
  }

  public static boolean isSwitchBOn(String localKey) {
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{51692, 137, 141, 159, 130, 152}), localKey, 1, (ResponseWrapper)null) == 1;
  }
}
