/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level, both held in static
 * fields shared by the whole process. Nothing is written until enable() runs, and enable also
 * lowers the level to DEBUG, so a setLevel meant to take effect must come after it. Each logging
 * call checks the switch first, then drops itself when there is nothing to print, then compares
 * the stored level with its own priority. The Default variants log under a fixed keyword, and the
 * Args variants join their values into one line.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;

import com.common.decrypt_string;

public class VideoLogger {
  private static boolean enabled = false;
  /**
   * Compared with Log priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6): a call prints when this level
   * is at or below its own priority.
   */
  private static int level = android.util.Log.INFO;
  private static String tag = "";

  /**
   * No range check; e.g. setLevel(Log.ERROR) after enable silences the debug, info and warn calls.
   */
  public static void setLevel(int level) {
    VideoLogger.level = level;
  }

  public static void enable() {
    enabled = true;
    setLevel(android.util.Log.DEBUG);
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void debugDefault(String msg) {
    if (!enabled) return;
    debug(decrypt_string.decrypt(new int[]{}), msg);
  }

  public static void debug(String keyword, String msg) {
    if (!enabled) {
      return;
    }
    if (msg == null) {
      return;
    }
    if (level <= android.util.Log.DEBUG) {
      android.util.Log.d(resolveTag(keyword), msg);
    }
  }

  public static void debugThrowable(String keyword, String msg, Throwable thr) {
    if (!enabled) {
      return;
    }
    // Only both being null is skipped; a null message with a throwable still reaches Log with the
    // throwable.
    if (msg == null && thr == null) {
      return;
    }
    if (level <= android.util.Log.DEBUG) {
      android.util.Log.d(resolveTag(keyword), msg, thr);
    }
  }

  public static void debugArgs(String title, Object... obs) {
    if (!enabled) {
      return;
    }
    if (obs == null) {
      return;
    }
    if (level <= android.util.Log.DEBUG) {
      // Gated at DEBUG but written at verbose priority through Log.v.
      android.util.Log.v(resolveTag(title), joinArgs(obs));
    }
  }

  public static void infoDefault(String msg) {
    if (!enabled) return;
    info(decrypt_string.decrypt(new int[]{}), msg);
  }

  /** One message under the default tag. */
  public static void info(String msg) {
    infoDefault(msg);
  }

  /** A title followed by values, as infoArgs. */
  public static void info(String title, Object... obs) {
    infoArgs(title, obs);
  }

  /**
   * A call info(tag, text) with two Strings binds here rather than to the varargs overload, since
   * Java prefers the fixed-arity match.
   */
  public static void info(String keyword, String msg) {
    if (!enabled) {
      return;
    }
    if (msg == null) {
      return;
    }
    if (level <= android.util.Log.INFO) {
      android.util.Log.i(resolveTag(keyword), msg);
    }
  }

  public static void infoThrowable(String keyword, String msg, Throwable thr) {
    if (!enabled) {
      return;
    }
    if (msg == null && thr == null) {
      return;
    }
    if (level <= android.util.Log.INFO) {
      android.util.Log.i(resolveTag(keyword), msg, thr);
    }
  }

  public static void infoArgs(String title, Object... obs) {
    if (!enabled) {
      return;
    }
    if (obs == null) {
      return;
    }
    if (level <= android.util.Log.INFO) {
      // Gated at INFO but, like debugArgs, written at verbose priority.
      android.util.Log.v(resolveTag(title), joinArgs(obs));
    }
  }

  public static void warn(String keyword, String msg) {
    if (!enabled) {
      return;
    }
    if (msg == null) {
      return;
    }
    if (level <= android.util.Log.WARN) {
      android.util.Log.w(resolveTag(keyword), msg);
    }
  }

  public static void errorDefault(String msg) {
    if (!enabled) return;
    error(decrypt_string.decrypt(new int[]{}), msg);
  }

  public static void error(String keyword, String msg) {
    if (!enabled) {
      return;
    }
    if (msg == null) {
      return;
    }
    if (level <= android.util.Log.ERROR) {
      android.util.Log.e(resolveTag(keyword), msg);
    }
  }

  public static void errorThrowable(String keyword, String msg, Throwable thr) {
    if (!enabled) {
      return;
    }
    if (msg == null && thr == null) {
      return;
    }
    if (level <= android.util.Log.ERROR) {
      android.util.Log.e(resolveTag(keyword), msg, thr);
    }
  }

  /**
   * Appends each value's toString, or a placeholder for null, and a separator after every value,
   * the last one included; two values give value, separator, value, separator.
   */
  private static String joinArgs(Object... objects) {
    if (objects == null || objects.length == 0) {
      return decrypt_string.decrypt(new int[]{});
    }
    StringBuilder sb = new StringBuilder();
    for (Object obj : objects) {
      if (obj != null) {
        sb.append(obj.toString());
      } else {
        sb.append(decrypt_string.decrypt(new int[]{}));
      }
      sb.append(decrypt_string.decrypt(new int[]{}));
    }
    return sb.toString();
  }

  /**
   * With the tag field empty, the caller's keyword becomes the Log tag.
   */
  private static String resolveTag(String keyword) {
    if (TextUtils.isEmpty(tag)) {
      return keyword;
    }
    return joinArgs(new Object[]{});
  }
}
