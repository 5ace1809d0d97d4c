/*
 * Decides, at most once per process with a network round trip, whether a remote service lets the
 * SDK stay enabled, and applies what it sends back. schedule posts a TaskRunnable with code 500 on
 * handler type 0, which leads to runTask and then reportIfNeeded. That method first looks at a
 * local record of result, time and process id. Only when the record is older than three days,
 * absent, or carries a result that asks for a fresh check does it build an encrypted key=value
 * payload in buildPayload, post it and decrypt the reply. The outcome lives in the static fields
 * enabled, state and checked. isEnabled reruns the record-only part of the check to answer
 * callers.
 */
package com.uc.crashsdk.util;

import android.os.Process;

import com.common.decrypt_string;
import com.uc.crashsdk.AppState;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashSessionManager;

import java.util.Locale;

public class SessionReporter {
   private static String name = "hsdk";
   private static String separator = "alid ";
   private static boolean enabled = true;
   private static boolean checked;
   private static String state;
   private static String cachedSession;
   /**
    * Serializes whole report runs so state is not overwritten by a second run.
    */
   private static final Object stateLock = new Object();
   /**
    * Guards cachedSession and its file copy.
    */
   private static final Object cacheLock = new Object();

   /**
    * Delay is 15 minutes (900000 ms) when native mode is forced, otherwise 90 seconds.
    */
   public static void schedule() {
      long delay;
      if (CrashSessionManager.isNativeForced()) {
         delay = 900000L;
      } else {
         delay = 90000L;
      }

      HandlerDispatcher.postDelayed(0, new TaskRunnable(500), delay);
   }

   /**
    * Clears state, then runs the full check only in the SDK's own process; other processes pass
    * checkOnly=true and never reach the network. Any non-empty state left by the run is handed to
    * SessionHelper.
    */
   public static void runTask(int taskCode) {
      if (taskCode == 500) {
         synchronized(stateLock) {
            state = null;
            reportIfNeeded(!CrashSessionManager.isSelfProcess());
            if (CrashUtils.isNotEmpty(state)) {
               SessionHelper.saveSession(state);
            }
         }
      } else {
         assert false;
      }

   }

   public static String buildName() {
      String prefix = decrypt_string.decrypt(new int[]{59699, 90, 93, 69});
      String suffix = decrypt_string.decrypt(new int[]{15233, 226, 243, 224, 242});
      try {
         return new StringBuilder().append(prefix).append(separator).append(suffix).append(name).toString();
      } catch (Throwable e) {
         CrashUtils.logErrorAlways(e);
         return decrypt_string.decrypt(new int[]{45843});
      }
   }

   /**
    * Returns true when the record settles the question, or when checkOnly stops before the
    * network, and true after a recognized reply. It returns false on early exits and on failed or
    * unrecognized replies.
    */
   private static boolean reportIfNeeded(boolean checkOnly) {
      // checked becomes true only on a full run, so once a full run has started every later call
      // returns here, while record-only calls leave it false.
      if (checked) {
         return false;
      }
      checked = !checkOnly;
      // Skips the check for one specific channel when mask bit 536870912 (0x20000000) is set.
      if (CrashConfig.channel.equals(decrypt_string.decrypt(new int[]{48744, 90, 70, 88})) && CrashSessionManager.hasMask(536870912)) {
         return false;
      }
      if (!CrashSessionManager.isForegroundOrUnknown()) {
         return false;
      }

      String timestampPath = CrashSessionManager.getTimestampPath();
      String stored = FileCodec.readDecodedFile(timestampPath);
      String lastResult = null;
      long lastTime = 0L;
      int lastPid;
      String[] parts;
      // Stored record: result, time and process id
      if (CrashUtils.isNotEmpty(stored) && (parts = stored.split(decrypt_string.decrypt(new int[]{14933, 117}), 4)).length == 3) {
         lastResult = parts[0];
         lastTime = CrashUtils.parseNonNegativeLong(parts[1]);
         lastPid = (int) CrashUtils.parseNonNegativeLong(parts[2]);
      } else {
         lastPid = 0;
      }

      enabled = true;
      boolean needsReport;
      // A record younger than three days decides without asking again
      if (System.currentTimeMillis() - lastTime < 259200000L) {
         // Three stored result values are distinguished. The first keeps enabled with no new
         // report, and the second disables with no report. The third disables yet still asks
         // again, and any other value asks again.
         if (decrypt_string.decrypt(new int[]{52597, 26}).equals(lastResult)) {
            needsReport = false;
         } else if (decrypt_string.decrypt(new int[]{3877, 23}).equals(lastResult)) {
            enabled = false;
            needsReport = false;
         } else {
            if (decrypt_string.decrypt(new int[]{20246, 39}).equals(lastResult)) {
               enabled = false;
            }
            needsReport = true;
         }
      } else {
         needsReport = true;
      }

      if (needsReport && !checkOnly) {
         // A record written by this same process id is not acted on a second time.
         if (lastPid == Process.myPid()) {
            return false;
         }
         // Marks that a request is in flight; the outcome below overwrites it.
         state = decrypt_string.decrypt(new int[]{32793, 105, 124, 107});
         String response = buildPayload();
         // Only a reply containing the first marker counts as recognized; the second marker then
         // decides whether the SDK stays enabled.
         if (response != null && response.contains(decrypt_string.decrypt(new int[]{5667, 81, 70, 87, 64, 76, 71, 70, 30}))) {
            String result;
            if (response.contains(decrypt_string.decrypt(new int[]{54822, 84, 67, 82, 69, 73, 66, 67, 27, 22}))) {
               enabled = true;
               result = decrypt_string.decrypt(new int[]{8115, 220});
               state = decrypt_string.decrypt(new int[]{29196, 109, 121, 127});
            } else {
               enabled = false;
               // When disabled, the result written depends on whether the previous stored result
               // was the third value.
               if (decrypt_string.decrypt(new int[]{65160, 185}).equals(lastResult)) {
                  result = decrypt_string.decrypt(new int[]{49040, 162});
                  state = decrypt_string.decrypt(new int[]{56614, 71, 83, 64, 20});
               } else {
                  result = decrypt_string.decrypt(new int[]{20968, 217});
                  state = decrypt_string.decrypt(new int[]{329, 40, 60, 47, 120});
               }
            }

            // Written as result, time and pid in the same three-field layout the parse above
            // expects.
            FileCodec.writeEncodedFile(timestampPath, String.format(Locale.US, decrypt_string.decrypt(new int[]{34694, 163, 245, 166, 163, 226, 166, 163, 226}), result, System.currentTimeMillis(), Process.myPid()));
            if (CrashUtils.isNotEmpty(response)) {
               // At most 30 pieces, so anything past the 29th separator stays joined in the last
               // piece.
               String[] lines = response.split(decrypt_string.decrypt(new int[]{30456, 152}), 30);
               for (String line : lines) {
                  // Splits at the first separator only; lines without one are skipped.
                  String[] pair = line.split(decrypt_string.decrypt(new int[]{57940, 105}), 2);
                  if (pair.length == 2) {
                     String key = pair[0].trim();
                     String value = pair[1].trim();
                     boolean valid;
                     // The first three keys are applied only when their value carries the required
                     // prefix; the fourth key is applied regardless.
                     if (CrashUtils.isNotEmpty(value) && value.startsWith(decrypt_string.decrypt(new int[]{22417, 249, 229, 229, 225}))) {
                        valid = true;
                     } else {
                        valid = false;
                     }

                     if (decrypt_string.decrypt(new int[]{40812, 0, 3, 11, 25, 30, 0}).equals(key)) {
                        if (valid) {
                           AppState.applyRemoteConfig(value);
                        }
                     } else if (decrypt_string.decrypt(new int[]{13678, 29, 26, 15, 26, 27, 28, 2}).equals(key)) {
                        if (valid) {
                           SessionHelper.updateSession(value);
                        }
                     } else if (decrypt_string.decrypt(new int[]{7000, 40, 55, 52, 49, 59, 33, 45, 42, 52}).equals(key)) {
                        if (valid) {
                           // Kept in memory and also written to the crash directory path with a
                           // fixed suffix, so getSessionKey in a later process reads it back.
                           synchronized(cacheLock) {
                              cachedSession = value;
                              String crashDirPath = CrashSessionManager.getCrashDirPath();
                              StringBuilder builder = (new StringBuilder()).append(value);
                              FileCodec.writeEncodedFile(crashDirPath, builder.append(decrypt_string.decrypt(new int[]{43727, 197})).toString());
                           }
                        }
                     } else if (decrypt_string.decrypt(new int[]{6094, 162, 161, 169, 190, 161, 162, 167, 173, 183}).equals(key)) {
                        AppState.applyRemoteOption(value);
                     }
                  }
               }
            }

            return true;
         }

         // Records whether the request produced no reply at all or an unrecognized one.
         if (response == null) {
            state = decrypt_string.decrypt(new int[]{54264, 150, 157, 138});
         } else {
            state = decrypt_string.decrypt(new int[]{61692, 143, 153, 142});
         }

         return false;
      }
      return true;
   }

   /**
    * Uses the cached value when present. Otherwise it builds a fallback from one of two bases,
    * chosen by the international flag, plus a fixed tail, and reads the crash directory file,
    * falling back to that string. The result is cached either way.
    */
   private static String getSessionKey() {
      String session = cachedSession;
      if (CrashUtils.isEmpty(session)) {
         synchronized(cacheLock) {
            String fallback = decrypt_string.decrypt(new int[]{36052, 188, 160, 160, 164, 167, 238, 251, 251, 177, 166, 166, 184, 187, 179, 250, 161, 185, 177, 186, 179, 250, 183, 187, 185});
            if (CrashConfig2.isInternational()) {
               fallback = decrypt_string.decrypt(new int[]{28671, 151, 139, 139, 143, 140, 197, 208, 208, 154, 141, 141, 147, 144, 152, 144, 140, 209, 138, 146, 154, 145, 152, 209, 156, 144, 146});
            }

            fallback = fallback + decrypt_string.decrypt(new int[]{65285, 42, 100, 117, 108, 42, 102, 119, 100, 118, 109, 118, 97, 110, 42, 115, 100, 105, 108, 97, 100, 113, 96});
            session = CrashUtils.readFileOrDefault(CrashSessionManager.getCrashDirPath(), fallback, true);
            cachedSession = session;
            return session;
         }
      }

      return session;
   }

   /**
    * Forces the next getSessionKey call to read the file again.
    */
   public static void clearCache() {
      synchronized(cacheLock) {
         cachedSession = null;
      }
   }

   /**
    * Supplies bytes 8 to 11 of the request key.
    */
   static byte[] getIvBytes() {
      return new byte[]{(byte)0, (byte)0, (byte)0, (byte)0};
   }

   /**
    * Joins eight key=value fields, encrypts them, posts them with the session key and decrypts the
    * reply with the same key. It returns null if encryption throws, the session key is null, the
    * post returns null or decryption fails. Bytes are converted with the platform default charset
    * both ways.
    */
   private static String buildPayload() {
      StringBuilder builder = new StringBuilder();
      String value = CrashConfig2.getAppId();
      appendField(builder, decrypt_string.decrypt(new int[]{61673, 153, 133, 136, 157, 143, 134, 155, 132}), value);
      value = CrashConfig.appName;
      appendField(builder, decrypt_string.decrypt(new int[]{41115, 235, 240, 252, 245, 250, 246, 254}), value);
      value = AppState.getIdentifier();
      appendField(builder, decrypt_string.decrypt(new int[]{2474, 218, 216, 197, 201, 207, 217, 217}), value);
      value = CrashConfig.getBuildId();
      appendField(builder, decrypt_string.decrypt(new int[]{21708, 186, 169, 190, 191, 165, 163, 162}), value);
      appendField(builder, decrypt_string.decrypt(new int[]{50360, 219, 206, 221, 202}), decrypt_string.decrypt(new int[]{7590, 149, 136, 149, 136, 148, 136, 148}));
      appendField(builder, decrypt_string.decrypt(new int[]{50641, 178, 165, 176, 182}), decrypt_string.decrypt(new int[]{40424, 157, 133, 141, 134, 143}));
      String region;
      if (CrashConfig2.isInternational()) {
         region = decrypt_string.decrypt(new int[]{51980, 120, 126, 121, 105});
      } else {
         region = decrypt_string.decrypt(new int[]{62770, 84, 83, 94, 65, 87});
      }

      appendField(builder, decrypt_string.decrypt(new int[]{56427, 2, 5, 31, 14, 25}), region);
      appendField(builder, decrypt_string.decrypt(new int[]{6376, 135, 155}), decrypt_string.decrypt(new int[]{64318, 95, 80, 90, 76, 81, 87, 90}));
      String payload = builder.toString();
      // 16-byte key assembled from four 4-byte parts
      byte[] key = new byte[16];
      AesCipher.copyFourBytes(key, 0, SessionHelper.getSessionId());
      AesCipher.copyFourBytes(key, 4, AesCipher.getMagic());
      AesCipher.copyFourBytes(key, 8, getIvBytes());
      AesCipher.copyFourBytes(key, 12, CrashConfig.getIvSuffix());

      byte[] data;
      try {
         data = AesCipher.crypt(payload.getBytes(), key, true);
      } catch (Throwable e) {
         CrashUtils.logError(e);
         data = null;
      }

      if (data == null) {
         return null;
      }
      String sessionKey = getSessionKey();
      if (sessionKey == null) {
         return null;
      }
      data = AesCipher.postData(sessionKey, data);
      if (data == null) {
         return null;
      }

      try {
         data = AesCipher.crypt(data, key, false);
      } catch (Throwable e) {
         CrashUtils.logError(e);
         data = null;
      }

      if (data != null) {
         return new String(data);
      }
      return null;
   }

   /**
    * Puts the field separator only between fields: an empty builder gets "k1" + "=" + "v1", and
    * the next call prepends the separator before "k2".
    */
   private static StringBuilder appendField(StringBuilder builder, String key, String value) {
      if (builder.length() > 0) {
         builder.append(decrypt_string.decrypt(new int[]{49907, 147}));
      }

      builder.append(key).append(decrypt_string.decrypt(new int[]{28663, 202})).append(value);
      return builder;
   }

   /**
    * Background or isolated processes are always treated as enabled. Otherwise a record-only pass
    * refreshes enabled from the stored result. Any exception is swallowed and the last known value
    * is returned.
    */
   public static boolean isEnabled() {
      try {
         if (AppState.isBackground() || CrashSessionManager.isIsolated()) {
            return true;
         }
         reportIfNeeded(true);
      } catch (Throwable ignored) {
      }

      return enabled;
   }
}
