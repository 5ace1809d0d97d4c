/*
 * Offers string and byte encode and decode entry points. Each passes its own fixed selector number
 * and its argument to gdtadv.getobjresult, then casts the result. encrypt and decrypt only forward
 * to encodeString and decodeString. A data-store value is read once, when the class is first
 * initialized.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class StringCipher {
  private static final String configValue;
  private static final String formattedKey = String.format(decrypt_string.decrypt(new int[]{2533, 164, 160, 182, 202, 192, 150, 202, 181, 174, 166, 182, 210, 181, 132, 129, 129, 140, 139, 130}), decrypt_string.decrypt(new int[]{53370, 63, 57, 56}));

  static {
    // Read in the static initializer, so a value stored after the class first loads is not seen
    // here.
    configValue = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(new int[]{51902, 221, 217, 215, 255, 219, 205, 245, 219, 199, 232, 219, 204}));
    TextUtils.isEmpty(configValue);
  }

  private static String fetchKey() {
    return (String) gdtadv.getobjresult(385, 1);
  }

  public static String encodeString(String src) {
    return (String) gdtadv.getobjresult(386, 1, src);
  }

  /**
   * The byte forms are private and declare the javax.crypto exceptions, which pass unchanged to
   * whatever calls them.
   */
  private static byte[] encodeBytes(byte[] src) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    return (byte[]) gdtadv.getobjresult(387, 1, new Object[]{src});
  }

  public static String decodeString(String src) {
    return (String) gdtadv.getobjresult(388, 1, src);
  }

  private static byte[] decodeBytes(byte[] src) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    return (byte[]) gdtadv.getobjresult(389, 1, new Object[]{src});
  }

  /** Other names that callers use for encodeString and decodeString. */
  public static String encrypt(String src) {
    return encodeString(src);
  }

  public static String decrypt(String src) {
    return decodeString(src);
  }
}
