/*
 * Tracks the state of a crash-reporting session for the current process, partly in marker files
 * under the tag files folder and partly through JNIBridge when the native layer is present.
 * ensureInitialized reads the markers left by the previous run once and caches them for the
 * getStateCode methods. Foreground changes, stops and resets then go through cleanupFiles, which
 * builds a numbered state and either writes it at once with applyState or defers it to the
 * dispatched task 101. dispatchTask runs the numbered tasks posted through HandlerDispatcher,
 * including a reflective scan of activity records that feeds onForegroundChanged. It also locks
 * files around tasks and sets up an alarm-based app restart.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.util.CrashUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.SessionHelper;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class CrashSessionManager {
   /**
    * Public switches with no reads in this class except nativeAvailable, which picks between
    * JNIBridge calls and plain file I/O throughout.
    */
   public static boolean debugMode;
   public static boolean reportOnCrash;
   /**
    * Last value given to setEnabled; syncMode pushes it to native again alongside the filter mask.
    */
   private static boolean enabled = true;
   public static boolean suspended;
   public static boolean logEnabled = true;
   public static boolean nativeAvailable;
   public static boolean dumpEnabled;
   public static boolean optionalFlag;
   /**
    * Bit mask set by setMode and tested by hasMask.
    */
   private static int filterMask;
   private static boolean nativeStateChecked;
   private static boolean nativeStateFlag;
   /**
    * Open handle on the sentinel file, used only on the non-native path of applyState so each
    * state write reuses one descriptor.
    */
   private static RandomAccessFile stateFileHandle;
   /**
    * Set by task 101 when the sentinel file is gone; it makes applyState reopen the file or tell
    * native to recreate it, and blocks scheduleRetry in onForegroundChanged while set.
    */
   private static boolean needsRecreate;
   /**
    * Marker string last written by applyState; cleanupFiles defers instead of rewriting when the
    * new state carries the same marker.
    */
   private static String lastState;
   /**
    * Asks task 101 to apply a fresh state even when the sentinel file exists; cleared after that
    * apply.
    */
   private static boolean retryPending;
   /**
    * State handed to applyState but not yet finished; it stays non-null when applyState returns
    * early on a stale sequence.
    */
   private static volatile Object[] pendingState;
   /**
    * Fixed to true in the static block, so every `!assertionsDisabled && ...` guard here is false
    * and never throws.
    */
   private static final boolean assertionsDisabled;
   private static String processKey;
   private static String sentinelPath;
   private static String lockPath;
   private static String statePath;
   private static String nativeStatePath;
   private static String logPath;
   private static String dumpPath;
   private static String timestampPath;
   private static String crashDirPath;
   private static String tombstonePath;
   private static String nativeLogPath;
   private static String crashLogPath;
   private static String anrPath;
   private static String jsonPath;
   private static String tmpPath;
   /**
    * Public monitor only; withFileLock is the method in this class that synchronizes on a
    * caller-given guard object.
    */
   public static final Object fileLock;
   private static final Object initLock;
   /**
    * Volatile so the unlocked first check in ensureInitialized sees a finished setup made by
    * another thread.
    */
   private static volatile boolean setupDone;
   private static boolean hasPrimaryMarker;
   private static boolean hasSecondaryMarker;
   private static boolean hasAnyMarker;
   private static boolean hasSentinelFile;
   private static boolean hasStateFile;
   private static boolean hasNativeStateFile;
   private static boolean initialized;
   private static boolean stopped;
   /**
    * Makes the marker-file deletion in cleanupFiles happen at most once per process, while the
    * state update after it runs on every call.
    */
   private static boolean deleted;
   private static final Object stateLock;
   /**
    * Highest sequence number applyState has accepted; lower ones are refused so an older state
    * cannot overwrite a newer one.
    */
   private static long lastStateTime;
   private static final Object counterLock;
   /**
    * Incremented under counterLock by each nextState call, giving each built state a unique rising
    * sequence.
    */
   private static long counter;
   private static boolean foreground;
   private static boolean wasForegroundOnce;
   private static boolean firstForegroundDone;
   /**
    * Wall-clock time of the last onForegroundChanged call that got past the blocked check, used to
    * measure how long the app stayed in the background.
    */
   private static long lastForegroundTime;
   /**
    * Activities found by task 100, mapped to 1 when neither stopped nor destroyed and 2 otherwise;
    * weak keys let finished activities be collected. Writers synchronize on the map itself.
    */
   static final WeakHashMap<Activity, Integer> activityStates;
   static boolean activitiesReady;
   static String adTag;
   private static boolean foregroundChecked;
   private static boolean selfProcess;
   private static boolean nativeForced;
   private static boolean isolated;
   private static boolean isolatedChecked;
   private static final Object isolatedLock;
   private static PendingIntent restartIntent;
   private static Runnable restartTask;

   static {
      // The restart task built below carries code 101, so posting it runs the deferred state write
      // in dispatchTask.
      assertionsDisabled = true;
      fileLock = new Object();
      initLock = new Object();
      deleted = false;
      lastStateTime = 0L;
      counterLock = new Object();
      counter = 0L;
      wasForegroundOnce = false;
      foreground = false;
      firstForegroundDone = false;
      lastForegroundTime = 0L;
      activitiesReady = false;
      adTag = null;
      foregroundChecked = false;
      selfProcess = false;
      nativeForced = false;
      isolated = false;
      isolatedChecked = false;
      isolatedLock = new Object();
      stateLock = new Object();
      activityStates = new WeakHashMap<Activity, Integer>();
      restartIntent = null;
      restartTask = new TaskRunnable(101);
   }

   // Encodes the process name (reversed, at most 48 chars) into a file-name-safe key.
   static String getProcessKey() {
      // Computed once and cached; all sentinel and state paths built by buildPath depend on it.
      if (processKey != null) {
         return processKey;
      } else {
         // An empty process name falls back to a fixed key instead of an empty one.
         String processName = AppState.getProcessName();
         if (CrashUtils.isEmpty(processName)) {
            processKey = decrypt_string.decrypt(new int[]{29845, 217, 217, 192, 219});
            return processKey;
         } else {
            int extra = 0;
            // Only the first 48 characters are kept, and the number of dropped characters is
            // appended at the end: a 50-character name ends in "2".
            if (processName.length() > 48) {
               extra = processName.length() - 48;
               processName = processName.substring(0, 48);
            }

            StringBuilder builder = new StringBuilder();
            // Bytes are walked from last to first, so the key is the name reversed. Bytes outside
            // the listed ranges, including non-ASCII bytes that are negative, become '2'.
            byte[] buf = processName.getBytes();

            // Example: "com.app:remote" reversed is "etomer:ppa.moc", which maps to
            // "ETOMER1PPA0MOC", with ':' turned into '1' and '.' into '0'.
            for (int i = buf.length - 1; i >= 0; --i) {
               byte ch = buf[i];
               if (ch == '.') {
                  builder.append('0');
               } else if (ch == ':') {
                  builder.append('1');
               } else if (ch >= 'a' && ch <= 'z') {
                  builder.append((char)(ch - 'a' + 'A'));
               } else if (ch >= 'A' && ch <= 'Z') {
                  builder.append((char)ch);
               } else if (ch >= '0' && ch <= '9') {
                  builder.append((char)ch);
               } else {
                  builder.append('2');
               }
            }

            if (extra > 0) {
               builder.append(String.valueOf(extra));
            }

            processKey = builder.toString();
            return processKey;
         }
      }
   }

   /**
    * Joins the tag files folder, the process key, a fixed separator and the suffix, so each
    * process gets its own set of marker files in the shared folder.
    */
   private static String buildPath(String suffix) {
      return CrashConfig2.getTagFilesFolderPath() + getProcessKey() + decrypt_string.decrypt(new int[]{56128, 110}) + suffix;
   }

   private static String getSentinelPath() {
      // The path getters below compute their path once and cache it. A later change to the tag
      // files folder or process key is not reflected in a path that is already cached.
      if (sentinelPath == null) {
         sentinelPath = buildPath(decrypt_string.decrypt(new int[]{13868, 95, 95}));
      }

      return sentinelPath;
   }

   static String getLockPath() {
      if (lockPath == null) {
         lockPath = buildPath(decrypt_string.decrypt(new int[]{24489, 202, 221, 195}));
      }

      return lockPath;
   }

   private static String getStatePath() {
      if (statePath == null) {
         statePath = buildPath(decrypt_string.decrypt(new int[]{28607, 220, 203, 209}));
      }

      return statePath;
   }

   private static String getNativeStatePath() {
      if (nativeStatePath == null) {
         nativeStatePath = buildPath(decrypt_string.decrypt(new int[]{31151, 204, 219, 206}));
      }

      return nativeStatePath;
   }

   static String getLogPath() {
      if (logPath == null) {
         logPath = buildPath(decrypt_string.decrypt(new int[]{48359, 148, 147}));
      }

      return logPath;
   }

   /**
    * Matches against the full path, not the bare name. Returns null when the folder cannot be
    * listed, and an empty array when nothing matches.
    */
   private static File[] listFilesEndingWith(String suffix) {
      if (!assertionsDisabled && suffix.length() <= 0) {
         throw new AssertionError();
      } else {
         File dir = new File(CrashConfig2.getTagFilesFolderPath());
         File[] files = dir.listFiles();
         if (files != null) {
            ArrayList result = new ArrayList();

            for (File file : files) {
               if (file.getPath().endsWith(suffix)) {
                  result.add(file);
               }
            }

            File[] arr = new File[result.size()];
            return (File[])result.toArray(arr);
         } else {
            return null;
         }
      }
   }

   static File[] listSentinelFiles() {
      return listFilesEndingWith(decrypt_string.decrypt(new int[]{2380, 98, 63, 56}));
   }

   /**
    * Swaps one fixed suffix for another. It returns null for null or empty input, a name without
    * the first suffix, or a name that is only the suffix.
    */
   static String stripSuffix(String fileName) {
      if (fileName != null && fileName.length() > 0) {
         String suffix = decrypt_string.decrypt(new int[]{19795, 125, 32, 39});
         if (!fileName.endsWith(suffix)) {
            return null;
         } else {
            // lastIndexOf finds the suffix occurrence at the very end, because endsWith has
            // already matched there.
            int pos = fileName.lastIndexOf(suffix);
            if (!assertionsDisabled && pos < 0) {
               throw new AssertionError();
            } else {
               String base = fileName.substring(0, pos);
               return base.length() <= 0 ? null : base + decrypt_string.decrypt(new int[]{58413, 3, 94, 89, 78, 79});
            }
         }
      } else {
         return null;
      }
   }

   static String getDumpPath() {
      if (dumpPath == null) {
         dumpPath = buildPath(decrypt_string.decrypt(new int[]{32434, 193, 198, 209, 208}));
      }

      return dumpPath;
   }

   static File[] listTombstoneFiles() {
      return listFilesEndingWith(decrypt_string.decrypt(new int[]{4260, 138, 215, 208, 199, 198}));
   }

   /**
    * This getter caches its result in the field named jsonPath; the next one uses the field named
    * tmpPath.
    */
   static String getAnrPath() {
      if (jsonPath == null) {
         jsonPath = buildPath(decrypt_string.decrypt(new int[]{27216, 50, 49, 36, 57}));
      }

      return jsonPath;
   }

   static String getJsonPath() {
      if (tmpPath == null) {
         tmpPath = buildPath(decrypt_string.decrypt(new int[]{40283, 51, 63, 41}));
      }

      return tmpPath;
   }

   static String getCrashDirFile() {
      if (crashDirPath == null) {
         crashDirPath = CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{43546, 111, 106});
      }

      return crashDirPath;
   }

   public static String getCrashDirPath() {
      if (tombstonePath == null) {
         tombstonePath = CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{40935, 134, 146, 147, 143, 146});
      }

      return tombstonePath;
   }

   public static String getTmpPath() {
      if (nativeLogPath == null) {
         nativeLogPath = CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{26871, 132, 131, 150, 131, 130});
      }

      return nativeLogPath;
   }

   static String getCrashLogPath() {
      if (crashLogPath == null) {
         crashLogPath = CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{17198, 94, 65, 66, 71});
      }

      return crashLogPath;
   }

   static String getNativeLogPath() {
      if (anrPath == null) {
         anrPath = CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{13916, 42, 57, 46});
      }

      return anrPath;
   }

   /**
    * Unlike the getters above, this and getNativeDirPath rebuild the path on each call.
    */
   public static String getTimestampPath() {
      return CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{13789, 191, 171, 168});
   }

   static String getNativeDirPath() {
      return CrashConfig2.getTagFilesFolderPath() + decrypt_string.decrypt(new int[]{57940, 50, 48, 39});
   }

   /**
    * Reads the sentinel file through CrashUtils.readString with a limit of 8; ensureInitialized
    * compares the result to two fixed markers.
    */
   static String readSentinel() {
      String path = getSentinelPath();
      return CrashUtils.readString(new File(path), 8, false);
   }

   static boolean isInitialized() {
      return initialized;
   }

   /**
    * Lazily loads the previous run's markers using double-checked locking on initLock. It is
    * skipped entirely after resetSession, so the cached flags keep the false values resetSession
    * set.
    */
   private static void ensureInitialized() {
      if (!setupDone && !initialized) {
         synchronized(initLock) {
            if (!setupDone) {
               ensureDirectory(CrashConfig2.getTagFilesFolderPath());
               String marker = readSentinel();
               File lockFile = new File(getLockPath());
               File stateFile = new File(getStatePath());
               hasPrimaryMarker = decrypt_string.decrypt(new int[]{34172, 26}).equals(marker);
               hasSecondaryMarker = decrypt_string.decrypt(new int[]{36107, 105}).equals(marker);
               // Existence of the lock-path file is stored as hasSentinelFile, and the state-path
               // file as hasStateFile.
               hasSentinelFile = lockFile.exists();
               hasStateFile = stateFile.exists();
               hasAnyMarker = hasSentinelFile || hasStateFile;
               // The native state file is consulted only when neither file exists but the sentinel
               // holds one of the two known markers.
               if (!hasAnyMarker && (hasPrimaryMarker || hasSecondaryMarker)) {
                  hasNativeStateFile = checkNativeStateFile();
                  hasAnyMarker = hasNativeStateFile;
               }

               try {
                  // Marker files are deleted and a new state written only when shouldReport allows
                  // it; a failure is logged and setup is still marked done.
                  if (shouldReport()) {
                     cleanupFiles();
                  }
               } catch (Throwable t) {
                  CrashUtils.logError(t);
               }

               setupDone = true;
            }
         }
      } else {
         return;
      }
   }

   /**
    * Caches a single answer, taken from native command 15 or from the native state file's
    * existence when native is absent.
    */
   static boolean checkNativeStateFile() {
      if (!nativeStateChecked) {
         if (nativeAvailable) {
            nativeStateFlag = JNIBridge.cmd(15) == 1L;
         } else {
            nativeStateFlag = new File(getNativeStatePath()).exists();
         }

         nativeStateChecked = true;
      }

      return nativeStateFlag;
   }

   /**
    * Takes effect in native right away when it is loaded; otherwise syncMode pushes the value
    * later.
    */
   public static void setEnabled(boolean on) {
      enabled = on;
      if (nativeAvailable) {
         JNIBridge.set(30, on);
      }
   }

   /**
    * These accessors each run ensureInitialized first, so the first call to any of them triggers
    * the file checks.
    */
   static boolean hasPrimaryMarkerSet() {
      ensureInitialized();
      return hasPrimaryMarker;
   }

   static boolean hasSecondaryMarkerSet() {
      ensureInitialized();
      return hasSecondaryMarker;
   }

   private static boolean hasAnyMarkerSet() {
      ensureInitialized();
      return hasAnyMarker;
   }

   private static boolean hasSentinelSet() {
      ensureInitialized();
      return hasSentinelFile;
   }

   private static boolean hasStateFileSet() {
      ensureInitialized();
      return hasStateFile;
   }

   private static boolean hasNativeStateSet() {
      ensureInitialized();
      return hasNativeStateFile;
   }

   static boolean isStopped() {
      return stopped;
   }

   /**
    * Clears every cached marker flag and sets initialized, which keeps ensureInitialized from
    * reloading them later. It deletes the matching files and then writes a fresh state through
    * cleanupFiles.
    */
   public static void resetSession() {
      ensureDirectory(CrashConfig2.getTagFilesFolderPath());
      initialized = true;
      hasPrimaryMarker = false;
      hasSecondaryMarker = false;
      hasAnyMarker = false;
      hasSentinelFile = false;
      hasStateFile = false;
      hasNativeStateFile = false;
      String[] suffixes = new String[]{decrypt_string.decrypt(new int[]{30389, 155, 198, 193}), decrypt_string.decrypt(new int[]{18373, 235, 178, 164}), decrypt_string.decrypt(new int[]{3973, 171, 230, 228, 233, 233, 231, 228, 230, 238}), decrypt_string.decrypt(new int[]{24683, 69, 8, 31, 5}), decrypt_string.decrypt(new int[]{33378, 76, 1, 22, 8}), decrypt_string.decrypt(new int[]{54681, 183, 250, 237, 248}), decrypt_string.decrypt(new int[]{5284, 138, 215, 205, 195, 202, 197, 200})};
      String[] extraNames = new String[]{decrypt_string.decrypt(new int[]{24269, 184, 189}), decrypt_string.decrypt(new int[]{7722, 75, 95, 94, 66, 95}), decrypt_string.decrypt(new int[]{22573, 94, 89, 76, 89, 88}), decrypt_string.decrypt(new int[]{49953, 81, 78, 77, 72})};
      File dir = new File(CrashConfig2.getTagFilesFolderPath());
      File[] files = dir.listFiles();
      if (files != null) {
         // A file is deleted if its name ends with any suffix in the first list or equals any name
         // in the second; deleteRecursively also handles folders.
         for (File file : files) {
            String fileName = file.getName();
            boolean match = false;

            for (String suffix : suffixes) {
               if (fileName.endsWith(suffix)) {
                  match = true;
                  break;
               }
            }

            if (!match) {
               for (String extra : extraNames) {
                  if (fileName.equals(extra)) {
                     match = true;
                     break;
                  }
               }
            }

            if (match) {
               String msg = new StringBuilder(decrypt_string.decrypt(new int[]{39585, 197, 196, 205, 196, 213, 196, 129, 199, 200, 205, 196, 155, 129})).append(file.getPath()).toString();
               Logger2.info(decrypt_string.decrypt(new int[]{20554, 41, 56, 43, 57, 34, 57, 46, 33}), msg);
               CrashUtils.deleteRecursively(file);
            }
         }
      }

      cleanupFiles();
   }

   /**
    * Runs only once. In an isolated or blocked process only the flag is set, with no file or
    * native update.
    */
   public static void stopSession() {
      if (!stopped) {
         stopped = true;
         if (!isIsolated()) {
            if (!AppState.isBlocked()) {
               ensureDirectory(CrashConfig2.getTagFilesFolderPath());
               // Native learns of the stop before cleanupFiles builds the state that reflects it.
               syncNativeStopped();
               cleanupFiles();
            }
         }
      }
   }

   private static void syncNativeStopped() {
      if (nativeAvailable) {
         JNIBridge.set(26, stopped);
      }
   }

   public static String prefixTag(String tag) {
      return new StringBuilder(decrypt_string.decrypt(new int[]{63082, 14, 15, 8, 31, 13, 68, 9, 24, 25, 68})).append(tag).toString();
   }

   /**
    * Deletes the lock, state and native state markers on the first call only. Every call then
    * builds a new state and either applies it or defers it to task 101.
    */
   private static void cleanupFiles() {
      if (!deleted) {
         deleted = true;

         try {
            new File(getLockPath()).delete();
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }

         try {
            new File(getStatePath()).delete();
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }

         try {
            if (nativeAvailable) {
               // With native loaded, command 16 stands in for deleting the native state file.
               JNIBridge.cmd(16);
            } else {
               new File(getNativeStatePath()).delete();
            }
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }
      }

      Object[] state = nextState();
      // A marker equal to the last one written, or a write still pending, is deferred rather than
      // written again now.
      if (state[0].equals(lastState) || pendingState != null) {
         retryPending = true;
         scheduleRetry();
      } else {
         applyState(state);
      }
   }

   /**
    * Posts the 101 task on dispatcher 1 if it is not already queued. If it is queued, the task is
    * reposted unless a pending state exists whose marker equals a freshly built one. That check
    * calls nextState, which uses up a sequence number.
    */
   private static void scheduleRetry() {
      if (!HandlerDispatcher.isPosted(restartTask)) {
         HandlerDispatcher.post(1, restartTask);
      } else {
         Object[] pending = pendingState;
         if (pending == null || !nextState()[0].equals(pending[0])) {
            HandlerDispatcher.cancel(restartTask);
            HandlerDispatcher.post(1, restartTask);
         }
      }
   }

   private static void applyState(Object[] state) {
      // Published before taking stateLock so concurrent callers of cleanupFiles see a write in
      // progress and defer.
      pendingState = state;
      synchronized(stateLock) {
         String marker = (String)state[0];
         long seq = (Long)state[1];
         // A sequence number below the last accepted one means a newer state was already written.
         if (seq < lastStateTime) {
            Logger2.nativeWarn(decrypt_string.decrypt(new int[]{13766, 165, 180, 167, 181, 174, 181, 162, 173}), String.format(Locale.US, decrypt_string.decrypt(new int[]{10631, 210, 247, 227, 230, 243, 226, 167, 244, 243, 230, 243, 226, 167, 224, 226, 233, 226, 245, 230, 243, 238, 232, 233, 167, 162, 227, 171, 167, 235, 230, 244, 243, 167, 238, 244, 189, 167, 162, 227}), seq, lastStateTime));
            // A stale state keeps the pending marker set.
            return;
         } else {
            lastStateTime = seq;
            String path = getSentinelPath();
            if (nativeAvailable) {
               // The native path writes the file itself, so the Java handle is closed first so
               // that two writers never hold it at once.
               if (stateFileHandle != null) {
                  CrashUtils.closeQuietly(stateFileHandle);
                  stateFileHandle = null;
               }

               // needsRecreate is passed once and then cleared, so native recreates the file only
               // after task 101 has found it missing.
               boolean ok = JNIBridge.nativeChangeState(path, marker, needsRecreate);
               needsRecreate = false;
               if (!ok) {
                  Logger2.warn(decrypt_string.decrypt(new int[]{1465, 206, 203, 208, 205, 220, 153, 202, 205, 216, 205, 220, 153, 223, 216, 208, 213, 220, 221, 131, 153}) + marker);
               }
            } else {
               // The handle is opened once and reused, and reopened only after task 101 has found
               // the file missing.
               if (stateFileHandle == null || needsRecreate) {
                  if (stateFileHandle != null) {
                     CrashUtils.closeQuietly(stateFileHandle);
                     stateFileHandle = null;
                  }

                  try {
                     stateFileHandle = new RandomAccessFile(path, decrypt_string.decrypt(new int[]{53131, 249, 252}));
                     stateFileHandle.seek(0L);
                     needsRecreate = false;
                  } catch (Exception e) {
                     CrashUtils.logError(e);
                  }
               }

               try {
                  // The marker bytes go at offset 0 and the pointer is put back to 0, so each
                  // write replaces the start of the file. If the open above failed, the handle is
                  // null and the resulting exception is logged here.
                  stateFileHandle.write(marker.getBytes());
                  stateFileHandle.seek(0L);
               } catch (Exception e) {
                  CrashUtils.logError(e);
               }
            }

            lastState = marker;
         }
      }

      // Cleared only after a write attempt; the early return on a stale sequence leaves it set.
      pendingState = null;
   }

   /**
    * Returns {marker, sequence}. The marker has three cases checked in order: stopped, then
    * foreground and not stopped, then the rest.
    */
   private static Object[] nextState() {
      synchronized(counterLock) {
         ++counter;
         if (stopped) {
            return new Object[]{decrypt_string.decrypt(new int[]{53780, 113}), counter};
         } else {
            return isForegroundActive() ? new Object[]{decrypt_string.decrypt(new int[]{7639, 177}), counter} : new Object[]{decrypt_string.decrypt(new int[]{39540, 22}), counter};
         }
      }
   }

   static boolean ensureCrashDir() {
      return ensureDirectory(CrashConfig2.getTagFilesFolderPath());
   }

   static boolean ensureDataDir() {
      return ensureDirectory(CrashConfig2.getCrashLogsFolderPath());
   }

   /**
    * If the path is an existing non-directory, it is deleted and mkdirs retried. True is then
    * returned without checking that mkdirs worked.
    */
   private static boolean ensureDirectory(String path) {
      File dir = new File(path);
      if (!dir.exists()) {
         dir.mkdirs();
      }

      if (dir.isDirectory()) {
         return true;
      } else {
         Logger2.error(decrypt_string.decrypt(new int[]{34689, 226, 243, 224, 242, 233, 242, 229, 234}), decrypt_string.decrypt(new int[]{26031, 236, 221, 206, 220, 199, 143, 195, 192, 200, 143, 203, 198, 221, 202, 204, 219, 192, 221, 214, 143, 216, 206, 220, 143, 223, 195, 206, 204, 202, 203, 143, 205, 214, 143, 206, 143, 201, 198, 195, 202, 142}), null);
         if (dir.delete()) {
            dir.mkdirs();
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * True once the app has been in the foreground at least once this process, or when
    * checkRootFile finds neither of its two strings.
    */
   static boolean shouldReport() {
      return wasForegroundOnce || !checkRootFile();
   }

   /**
    * Same test as shouldReport, but using the current foreground flag instead of the once-seen
    * one.
    */
   public static boolean isForegroundOrUnknown() {
      return foreground || !checkRootFile();
   }

   /**
    * Does nothing in a blocked process. Going foreground clears a stop, and the timing check may
    * post task 104. When not stopped and not relaxed, it also refreshes the markers and state,
    * runs first-launch work once, and notifies AppState.
    */
   public static void onForegroundChanged(boolean isForeground) {
      if (!AppState.isBlocked()) {
         if (isForeground && stopped) {
            if (CrashConfig2.isDebug()) {
               Log.v(decrypt_string.decrypt(new int[]{3508, 215, 198, 213, 199, 220, 199, 208, 223}), decrypt_string.decrypt(new int[]{24982, 229, 243, 226, 208, 249, 228, 243, 241, 228, 249, 227, 248, 242, 186, 182, 228, 243, 229, 243, 226, 182, 229, 211, 238, 255, 226, 243, 242, 182, 226, 249, 182, 240, 247, 250, 229, 243, 183, 183, 183}));
            }

            stopped = false;
            syncNativeStopped();
         }

         // When AppState already reports foreground or the process is isolated, the timer and
         // flags still update, but the file and state work below is skipped.
         boolean relaxed = AppState.isForeground() || isIsolated();
         long now = System.currentTimeMillis();
         // Returning to foreground after more than 30 minutes in background.
         if (wasForegroundOnce && !foreground && isForeground && lastForegroundTime != 0L && !relaxed && now - lastForegroundTime > 1800000L) {
            HandlerDispatcher.postDelayed(1, new TaskRunnable(104), 1000L);
         }

         // Updated on every transition, so the 30-minute gap counts from the last change in either
         // direction.
         lastForegroundTime = now;
         foreground = isForeground;
         if (isForeground) {
            wasForegroundOnce = true;
         }

         if (nativeAvailable) {
            JNIBridge.nativeSetForeground(isForeground);
         }

         if (!stopped && !relaxed) {
            ensureInitialized();
            cleanupFiles();
            if (isForeground) {
               CrashConfig.setEnabled(false);
               if (!firstForegroundDone) {
                  AppState.onFirstLaunch();
                  firstForegroundDone = true;
               }
            }

            // A rewrite of a missing sentinel file is already pending, so no further retry is
            // queued.
            if (!needsRecreate) {
               scheduleRetry();
            }

            AppState.notifyForeground(isForeground);
         }
      }
   }

   static boolean isForegroundActive() {
      return foreground && !stopped;
   }

   /**
    * The context must be an Application, or the cast throws before the try. Callback registration
    * failing returns false; with auto-detection on, a reflective activity scan (task 100) is also
    * posted.
    */
   public static boolean registerLifecycle(Context ctx) {
      Application app = (Application)ctx;

      try {
         app.registerActivityLifecycleCallbacks(new ActivityStateMonitor());
      } catch (Throwable t) {
         CrashUtils.logError(t);
         return false;
      }

      if (CrashConfig2.isAutoDetectLifeCycle()) {
         scheduleStart();
      }

      return true;
   }

   static void scheduleStart() {
      HandlerDispatcher.post(2, new TaskRunnable(100));
   }

   static void syncAdTag() {
      if (nativeAvailable && adTag != null) {
         JNIBridge.set(129, adTag);
      }
   }

   static String getAdTag() {
      // A fixed default string is returned until adTag is set; syncAdTag pushes only a non-null
      // tag to native.
      return adTag == null ? decrypt_string.decrypt(new int[]{42366}) : adTag;
   }

   public static void dispatchTask(int code) {
      switch(code) {
      case 100:
         Object host = findActivityList();
         if (host != null) {
            // Task 100: reads a map field from the activity host object and walks its records
            // reflectively.
            Object list = getFieldValue(host, null, decrypt_string.decrypt(new int[]{36744, 229, 201, 235, 252, 225, 254, 225, 252, 225, 237, 251}));
            if (list != null) {
               try {
                  boolean anyActive = false;
                  boolean anyVisible = false;

                  // anyVisible is set in the loop update, so it is true whenever the map has at
                  // least one entry, even if none yields an activity.
                  for (Iterator iterator = ((Map)list).entrySet().iterator(); iterator.hasNext(); anyVisible = true) {
                     Map.Entry entry = (Map.Entry)iterator.next();
                     if (entry.getValue() != null) {
                        Activity act = (Activity)getFieldValue(entry.getValue(), null, decrypt_string.decrypt(new int[]{56040, 137, 139, 156, 129, 158, 129, 156, 145}));
                        if (act != null) {
                           // A missing flag field makes getFieldValue return null, and unboxing it
                           // throws. The outer catch logs that and skips the foreground update.
                           boolean stopped = (Boolean)getFieldValue(entry.getValue(), null, decrypt_string.decrypt(new int[]{93, 45, 60, 40, 46, 56, 57}));
                           boolean destroyed = (Boolean)getFieldValue(entry.getValue(), null, decrypt_string.decrypt(new int[]{63450, 169, 174, 181, 170, 170, 191, 190}));
                           synchronized(activityStates) {
                              int state;
                              if (!stopped && !destroyed) {
                                 state = 1;
                                 anyActive = true;
                              } else {
                                 state = 2;
                              }

                              activityStates.put(act, state);
                           }
                        }
                     }
                  }

                  // Example: one stopped record and one running record give states 2 and 1,
                  // anyActive true, and onForegroundChanged(true).
                  if (anyVisible) {
                     onForegroundChanged(anyActive);
                  }
               } catch (Throwable t) {
                  CrashUtils.logError(t);
               }
            }
         }
         break;
      case 101:
         try {
            // Task 101: a missing sentinel file forces a rewrite even without a retry request.
            needsRecreate = !(new File(getSentinelPath())).exists();
            if (needsRecreate || retryPending) {
               applyState(nextState());
               retryPending = false;
            }
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }
         break;
      // Task 102 only reposts as task 103 on dispatcher 1, which deletes the native state path.
      case 102:
         HandlerDispatcher.post(1, new TaskRunnable(103));
         break;
      case 103:
         try {
            CrashUtils.deleteRecursively(new File(getNativeStatePath()));
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }
         break;
      case 104:
         // Task 104 runs after a long background spell, as posted by onForegroundChanged; session
         // start is signalled only in the process where isSelfProcess is true.
         SessionHelper.onResumeAfterIdle();
         CrashFileManager.report(102);
         if (isSelfProcess()) {
            AppState.onSessionStart();
         }
         break;
      default:
         if (!assertionsDisabled) {
            throw new AssertionError();
         }
      }

   }

   /**
    * First reads a holder field declared on Application, then a field of that holder. If either is
    * missing, it falls back to a static no-argument method on a class loaded by name, invoked
    * reflectively. Returns null when every way fails.
    */
   private static Object findActivityList() {
      Application app = (Application)CrashUtils.getContext();
      Object holder = getFieldValue(app, Application.class, decrypt_string.decrypt(new int[]{31144, 197, 228, 199, 201, 204, 205, 204, 233, 216, 195}));
      if (holder != null) {
         Object list = getFieldValue(holder, null, decrypt_string.decrypt(new int[]{36013, 192, 236, 206, 217, 196, 219, 196, 217, 212, 249, 197, 223, 200, 204, 201}));
         if (list != null) {
            return list;
         }
      }

      try {
         Class clazz = Class.forName(decrypt_string.decrypt(new int[]{6208, 33, 46, 36, 50, 47, 41, 36, 110, 33, 48, 48, 110, 1, 35, 52, 41, 54, 41, 52, 57, 20, 40, 50, 37, 33, 36}));
         if (clazz != null) {
            Method method = clazz.getDeclaredMethod(decrypt_string.decrypt(new int[]{11440, 211, 197, 194, 194, 213, 222, 196, 241, 211, 196, 217, 198, 217, 196, 201, 228, 216, 194, 213, 209, 212}));
            if (method != null) {
               method.setAccessible(true);
               return method.invoke(null);
            }
         }
      } catch (Throwable t) {
         CrashUtils.logError(t);
      }

      return null;
   }

   /**
    * getDeclaredField does not search superclasses, so callers pass the declaring class when the
    * runtime class is a subclass, as findActivityList does with Application.class. Any failure is
    * logged and gives null.
    */
   private static Object getFieldValue(Object target, Class<?> clazz, String fieldName) {
      if (target == null) {
         return null;
      } else {
         if (clazz == null) {
            clazz = target.getClass();
         }

         try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
         } catch (Throwable t) {
            CrashUtils.logError(t);
            return null;
         }
      }
   }

   /**
    * Computed once. A match between the configured process name and the current one sets the flag
    * and tells native; no match stays false.
    */
   public static boolean isSelfProcess() {
      if (!foregroundChecked) {
         boolean match = !CrashUtils.isEmpty(CrashConfig.processName) && CrashConfig.processName.equals(AppState.getProcessName());
         if (match) {
            selfProcess = true;
            if (nativeAvailable) {
               JNIBridge.set(2, true);
            }
         }

         foregroundChecked = true;
      }

      return selfProcess;
   }

   static void markNativeForced() {
      nativeForced = true;
      if (nativeAvailable) {
         JNIBridge.set(34, true);
      }

   }

   public static boolean isNativeForced() {
      return nativeForced;
   }

   /**
    * Codes by previous-run marker: secondary gives 3, or 6 with no marker file; primary gives 2 or
    * 5; neither gives 4 or 1. Example: primary marker with only the lock file present returns 2.
    */
   public static int getStateCodeA() {
      boolean anyMarker = hasAnyMarkerSet();
      if (hasSecondaryMarkerSet()) {
         return anyMarker ? 3 : 6;
      } else if (hasPrimaryMarkerSet()) {
         return anyMarker ? 2 : 5;
      } else {
         return anyMarker ? 4 : 1;
      }
   }

   /**
    * Finer variant that names which file was found, checking the lock file, then the state file,
    * then the native state file. Example: secondary marker with only the state file gives 14; with
    * none of the files, 98.
    */
   public static int getStateCodeB() {
      boolean sentinel = hasSentinelSet();
      boolean stateFile = hasStateFileSet();
      boolean nativeState = hasNativeStateSet();
      if (hasSecondaryMarkerSet()) {
         if (sentinel) {
            return 12;
         } else if (stateFile) {
            return 14;
         } else {
            return nativeState ? 16 : 98;
         }
      } else if (hasPrimaryMarkerSet()) {
         if (sentinel) {
            return 11;
         } else if (stateFile) {
            return 13;
         } else {
            return nativeState ? 15 : 97;
         }
      } else {
         return 1;
      }
   }

   public static void setMode(int mode) {
      filterMask = mode;
      syncMode();
   }

   /**
    * Pushes both the mask and the enabled flag, so native state can be resynced after it loads.
    */
   static void syncMode() {
      if (nativeAvailable) {
         JNIBridge.nativeSet(27, filterMask, decrypt_string.decrypt(new int[]{38419, 34, 33}), null);
         JNIBridge.set(30, enabled);
      }
   }

   /**
    * Example: with filterMask 5 (binary 101), hasMask(4) is true and hasMask(2) is false.
    */
   public static boolean hasMask(int mask) {
      return (mask & filterMask) != 0;
   }

   /**
    * Runs the task while holding the guard's monitor and an exclusive lock on the file at path,
    * and returns the task's result.
    */
   public static boolean withFileLock(Object guard, String path, TaskRunnable task) {
      synchronized(guard) {
         if (nativeAvailable) {
            int fd = JNIBridge.nativeOpenFile(path);
            // A failed native open returns false without running the task.
            if (fd < 0) {
               Logger2.error(decrypt_string.decrypt(new int[]{23535, 140, 157, 142, 156, 135, 156, 139, 132}), decrypt_string.decrypt(new int[]{28758, 21, 55, 56, 118, 56, 57, 34, 118, 57, 38, 51, 56, 118, 48, 63, 58, 51, 108, 118}) + path, (Throwable)null);
               return false;
            } else {
               boolean locked = false;

               boolean result;
               try {
                  // The task runs even if locking fails; only a lock that was actually taken is
                  // released, and the descriptor is always closed.
                  locked = JNIBridge.nativeLockFile(fd, true);
                  result = task.runWithResult();
               } finally {
                  try {
                     if (locked) {
                        JNIBridge.nativeLockFile(fd, false);
                     }
                  } finally {
                     JNIBridge.nativeCloseFile(fd);
                  }
               }

               return result;
            }
         } else {
            // The Java path creates the file if needed. If the open or lock fails, the task still
            // runs, just without the file lock.
            File file = new File(path);
            if (!file.exists()) {
               try {
                  file.createNewFile();
               } catch (Exception e) {
                  CrashUtils.logError(e);
               }
            }

            FileChannel channel = null;

            try {
               channel = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{26028, 222, 219})).getChannel();
            } catch (Exception e) {
               CrashUtils.logError(e);
            }

            FileLock lock = null;
            boolean result = false;

            try {
               if (channel != null) {
                  try {
                     lock = channel.lock();
                  } catch (Exception e) {
                     CrashUtils.logError(e);
                  }
               }

               try {
                  result = task.runWithResult();
               } finally {
                  if (lock != null) {
                     try {
                        lock.release();
                     } catch (Exception e) {
                        CrashUtils.logError(e);
                     }
                  }
               }
            } catch (Exception e) {
               // Exceptions from the task are logged and yield false; errors propagate.
               CrashUtils.logError(e);
            } finally {
               CrashUtils.closeQuietly(channel);
            }

            return result;
         }
      }
   }

   /**
    * Reads up to 512 characters of a fixed file and reports whether it contains either of two
    * fixed strings; an empty or unreadable file gives false.
    */
   private static boolean checkRootFile() {
      File rootFile = new File(decrypt_string.decrypt(new int[]{28942, 33, 126, 124, 97, 109, 33, 125, 107, 98, 104, 33, 109, 105, 124, 97, 123, 126}));
      String content = CrashUtils.readString(rootFile, 512, false);
      return CrashUtils.isEmpty(content) ? false : content.contains(decrypt_string.decrypt(new int[]{54580, 27, 86, 83, 107, 90, 91, 90, 107, 93, 90, 64, 81, 70, 85, 87, 64, 93, 66, 81})) || content.contains(decrypt_string.decrypt(new int[]{2557, 210, 159, 156, 158, 150, 154, 143, 146, 136, 147, 153}));
   }

   /**
    * Double-checked on isolatedLock so the reflective probe runs at most once.
    */
   public static boolean isIsolated() {
      if (!isolatedChecked) {
         synchronized(isolatedLock) {
            if (!isolatedChecked) {
               isolated = checkIsolatedUid();
               isolatedChecked = true;
            }
         }
      }

      return isolated;
   }

   private static boolean checkIsolatedUid() {
      try {
         // A hidden no-argument Process method is tried first and used only when it returns a
         // Boolean.
         Method method = android.os.Process.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{47439, 38, 60, 6, 60, 32, 35, 46, 59, 42, 43}));
         if (method != null) {
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result != null && result instanceof Boolean) {
               return (Boolean)result;
            }
         }
      } catch (Throwable t) {
         CrashUtils.logError(t);
      }

      // Fallback: isolated process uids lie in the 99000..99999 range of each user.
      int uid = android.os.Process.myUid() % 100000;
      return uid >= 99000 && uid <= 99999;
   }

   /**
    * Builds the restart PendingIntent once, and only when the app is not in the foreground, the
    * process is not isolated, and the restart interval is not negative.
    */
   public static void scheduleRestart() {
      if (!AppState.isForeground() && !isIsolated()) {
         if (restartIntent == null) {
            if (CrashConfig2.getCrashRestartInterval() >= 0) {
               try {
                  Context ctx = CrashUtils.getContext();
                  // getLaunchIntentForPackage can return null; the addFlags call would then throw,
                  // and the catch leaves restartIntent null.
                  Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                  intent.addFlags(335544320);
                  restartIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
               } catch (Throwable t) {
                  CrashUtils.logError(t);
               }

            }
         }
      }
   }

   /**
    * Compares the current time in seconds with the last time stored in a per-process file. When
    * the gap exceeds the restart interval, it writes the new time, notifies callbacks and sets the
    * alarm.
    */
   static void checkCrashTimestamp(Context ctx) {
      Logger2.debug(decrypt_string.decrypt(new int[]{54882, 48, 7, 17, 22, 3, 16, 22, 66, 35, 50, 50}));
      if (ctx != null) {
         if (timestampPath == null) {
            timestampPath = buildPath(decrypt_string.decrypt(new int[]{4992, 242, 244}));
         }

         File file = new File(timestampPath);
         long lastTime = -1L;

         try {
            String head = CrashUtils.readHead(file);
            // A missing or unreadable file leaves lastTime at -1, which counts as no earlier
            // record.
            lastTime = Long.parseLong(head);
         } catch (Throwable t) {
            CrashUtils.logError(t);
         }

         boolean shouldCrash = false;
         long nowTime = System.currentTimeMillis() / 1000L;
         // Example: interval 60, last 1000, now 1100 gives 100 > 60, so the time is rewritten and
         // the restart goes ahead; now 1050 gives 50, so nothing happens. A negative interval
         // turns this off.
         if (CrashConfig2.getCrashRestartInterval() >= 0 && (lastTime <= 0L || nowTime - lastTime > (long)CrashConfig2.getCrashRestartInterval())) {
            ensureDirectory(CrashConfig2.getTagFilesFolderPath());
            CrashUtils.writeString(file, String.valueOf(nowTime));
            shouldCrash = true;
         }

         Logger2.debug(decrypt_string.decrypt(new int[]{56639, 83, 94, 76, 75, 107, 86, 82, 90, 5, 31}) + lastTime + decrypt_string.decrypt(new int[]{53425, 157, 145, 210, 196, 195, 195, 212, 223, 197, 229, 216, 220, 212, 139, 145}) + nowTime + decrypt_string.decrypt(new int[]{31566, 98, 110, 32, 43, 43, 42, 28, 43, 61, 58, 47, 60, 58, 116, 110}) + shouldCrash);
         if (shouldCrash) {
            try {
               CrashCallbacks.notifyCrashRestarting(true);
            } catch (Throwable t) {
               CrashUtils.logError(t);
            }

            scheduleAlarm();
         }
      }
   }

   /**
    * Needs the intent built earlier by scheduleRestart, and returns false without it. Otherwise it
    * sets an alarm about 200 ms after the current wall-clock time.
    */
   static boolean scheduleAlarm() {
      if (restartIntent == null) {
         Logger2.warn(decrypt_string.decrypt(new int[]{19269, 23, 32, 54, 49, 36, 55, 49, 101, 44, 43, 49, 32, 43, 49, 101, 44, 54, 101, 43, 48, 41, 41, 100}));
         return false;
      } else {
         try {
            Logger2.info(decrypt_string.decrypt(new int[]{61429, 150, 135, 148, 134, 157, 134, 145, 158}), decrypt_string.decrypt(new int[]{45771, 185, 174, 184, 191, 170, 185, 191, 162, 165, 172, 235, 229, 229, 229}));
            Context ctx = CrashUtils.getContext();
            AlarmManager alarmMgr = (AlarmManager)ctx.getSystemService(decrypt_string.decrypt(new int[]{56747, 202, 199, 202, 217, 198}));
            alarmMgr.set(1, System.currentTimeMillis() + 200L, restartIntent);
            return true;
         } catch (Throwable t) {
            CrashUtils.logError(t);
            return false;
         }
      }
   }


   /**
    * Volatile so updates from any thread are seen by log and onCurrentActivityChanged, which
    * pushes the name to native.
    */
   public static volatile String currentActivityName = "";

   static void log() {
      Logger2.debug(currentActivityName);
   }

   static void onCurrentActivityChanged() {
      if (nativeAvailable) {
         JNIBridge.set(128, currentActivityName);
      }
   }
}
