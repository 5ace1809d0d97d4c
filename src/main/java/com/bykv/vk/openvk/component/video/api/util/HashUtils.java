/*
 * Hashes strings with one shared MessageDigest and turns bytes into upper-case hex. The digest is
 * made once when the class loads; if the algorithm is not available it stays null and hash returns
 * the same fixed string for every input.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
  private HashUtils() {

  }

  private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
  /**
   * One MessageDigest for the whole process; an instance is not safe for concurrent use, hence the
   * lock in hash.
   */
  private static final MessageDigest digest = createDigest();


  private static MessageDigest createDigest() {
    String algorithm = decrypt_string.decrypt(new int[]{});
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      // A missing algorithm leaves the digest null instead of failing class loading.
      return null;
    }
  }

  public static String hash(String content) {
    MessageDigest instance = digest;
    // Null or empty content and a null digest both return the same constant without hashing.
    if (null == instance || TextUtils.isEmpty(content)) {
      return decrypt_string.decrypt(new int[]{});
    }
    byte[] input = content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{})));
    byte[] digest;
    // digest(input) updates and then resets the instance, and the class lock keeps two threads
    // from mixing their input in it.
    synchronized (HashUtils.class) {
      digest = instance.digest(input);
    }
    return toHex(digest);
  }

  public static String toHex(byte[] bytes) {
    // Returns null, not an empty string, for null or empty input.
    if (bytes == null || bytes.length == 0) {
      return null;
    }

    // Two hex chars per byte: bytes.length << 1 doubles the length, so 16 bytes give 32 chars.
    char[] chars = new char[bytes.length << 1];
    int index = 0;
    for (byte b : bytes) {
      // b is a signed byte widened to int, but the mask keeps only its high nibble: b = -81 (0xAF)
      // gives 0xA0 >> 4 = 10, so 'A', and then b & 0x0f = 15 gives 'F'.
      chars[index++] = hexDigits[(b & 0xf0) >> 4];
      chars[index++] = hexDigits[b & 0x0f];
    }

    return new String(chars);
  }

}
