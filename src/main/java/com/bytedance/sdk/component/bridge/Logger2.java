/*
 * Gates Android logging behind one static flag and reuses that flag as a strict mode in which
 * throwIfEnabled raises the checks made by other bridge classes. When the flag is off, every
 * method here does nothing, so log output and those exceptions appear together or not at all.
 */
package com.bytedance.sdk.component.bridge;

import android.util.Log;

import com.common.decrypt_string;

class Logger2 {
  /**
   * Static, so one value applies to every caller in the process; each ComponentClient constructor
   * overwrites it.
   */
  private static boolean enabled;

  static void setEnabled(boolean value) {
    enabled = value;
  }

  static void info(String message) {
    if (enabled) {
      int[] s = new int[] {0x5274, 0x3E, 0x7, 0x36, 0x6, 0x1D, 0x10, 0x13, 0x11, 0x46};
      android.util.Log.i(decrypt_string.decrypt(s),
          message);
    }
  }

  static void info(String message, Throwable throwable) {
    if (enabled) {
      int[] s = new int[] {0x5274, 0x3E, 0x7, 0x36, 0x6, 0x1D, 0x10, 0x13, 0x11, 0x46};
      Log.i(decrypt_string.decrypt(s), message, throwable);
    }
  }

  static void warn(String message) {
    if (enabled) {
      int[] s = new int[] {0x753, 0x19, 0x20, 0x11, 0x21, 0x3A, 0x37, 0x34, 0x36, 0x61};
      android.util.Log.w(decrypt_string.decrypt(s),
          message);
    }
  }

  static void warn(String message, Throwable throwable) {
    if (enabled) {
      int[] s = new int[] {0x96F8, 0xB2, 0x8B, 0xBA, 0x8A, 0x91, 0x9C, 0x9F, 0x9D, 0xCA};
      Log.w(decrypt_string.decrypt(s),
          message, throwable);
      // Besides the throwable-aware call, a second entry adds a fixed prefix to the full stack
      // trace text from getStackTraceString, so each warning with a throwable produces two log
      // lines.
      int[] s1 = new int[] {0xA5BA, 0xE9, 0xCE, 0xDB, 0xD9, 0xD1, 0xCE, 0xC8, 0xDB, 0xD9, 0xDF, 0x80, 0x9A};
      android.util.Log.w(decrypt_string.decrypt(s),
          decrypt_string.decrypt(s1) + Log.getStackTraceString(throwable));
    }
  }

  static void error(String message, Throwable throwable) {
    if (enabled) {
      int[] s = new int[] {0xCFEB, 0xA1, 0x98, 0xA9, 0x99, 0x82, 0x8F, 0x8C, 0x8E, 0xD9};
      android.util.Log.e(decrypt_string.decrypt(s),
          message, throwable);
      // Same two-line pattern as warn: one entry with the throwable, one with the stack trace as
      // plain text.
      int[] s1 = new int[] {0xBE7D, 0x2E, 0x9, 0x1C, 0x1E, 0x16, 0x9, 0xF, 0x1C, 0x1E, 0x18, 0x47, 0x5D};
      android.util.Log.e(decrypt_string.decrypt(s),
          decrypt_string.decrypt(s1) + Log.getStackTraceString(throwable));
    }
  }

  /**
   * In lenient mode callers take their fallback path, e.g. Task.isActive returns false instead of
   * throwing.
   */
  static void throwIfEnabled(RuntimeException error) {
    if (enabled) {
      throw error;
    }
  }

}
