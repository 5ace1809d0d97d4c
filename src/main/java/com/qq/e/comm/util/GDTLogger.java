/*
 * Static helpers that write messages to the Android log under a fixed tag, which is decoded on
 * each call. Debug and info calls do nothing. The error forms log at error level, and the
 * two-argument forms attach the throwable only when one is given.
 */
package com.qq.e.comm.util;

import android.util.Log;

import com.common.decrypt_string;

public class GDTLogger {
  public static final boolean DEBUG_ENABLE = false;

  // Debug output is disabled.
  public static void d(final String message) {
  }

  public static void e(final String message) {
    Log.e(decrypt_string.decrypt(new int[]{432, 215, 212, 196, 239, 209, 212, 239, 221, 223, 210}), message);
  }

  public static void e(final String message, final Throwable t) {
    String tag = decrypt_string.decrypt(new int[]{8939, 140, 143, 159, 180, 138, 143, 180, 134, 132, 137});
    if (t == null) {
      Log.e(tag, message);
    } else {
      Log.e(tag, message, t);
    }
  }

  // Info output is disabled.
  public static void i(final String message) {
  }

  /**
   * The one-argument form logs at error level. The two-argument form below logs at warning level.
   */
  public static void w(final String message) {
    Log.e(decrypt_string.decrypt(new int[]{62006, 81, 82, 66, 105, 87, 82, 105, 91, 89, 84}), message);
  }

  public static void w(final String message, final Throwable t) {
    String tag = decrypt_string.decrypt(new int[]{34322, 117, 118, 102, 77, 115, 118, 77, 127, 125, 112});
    if (t == null) {
      Log.w(tag, message);
    } else {
      Log.w(tag, message, t);
    }
  }
}
