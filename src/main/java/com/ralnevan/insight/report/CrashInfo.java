/*
 * Reports throwables or raw stack-frame arrays as crash log entries on a background executor, and
 * also carries the fields of a crash description and of a stored crash's upload body. Each public
 * report method only queues a Runnable on ExecutorHub and returns; errors thrown while queuing are
 * swallowed. On the worker, the path is: build a LogEntry from the frames, optionally attach
 * collected context data, add extras, run the ENSURE crash callback, enqueue the entry for upload,
 * then write one log line. A failure at any stage is logged through IoUtils.logError and ends that
 * report, so later stages do not run.
 */
package com.ralnevan.insight.report;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.ExpiryConfig;
import com.ralnevan.insight.entity.LogEntry;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.ralnevan.insight.storage2.UploadQueue;
import com.ralnevan.insight.sysinfo.StackTraces;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CrashInfo {
   private String title;
   private JSONObject extras;
   private boolean ensure;
   private List<String> stackLines;
   private String pageName;
   private String type;
   private String version;
   private String build;

   /**
    * The Runnable's own fields fix ensure to true and extras to null, so every report made here
    * reaches reportInternal with those two values.
    */
   public static void report(Object context, Throwable t, String message, String filterCrashFilename, String callValue) {
      try {
         ExecutorHub.getInstance().execute(new Runnable() {
            private boolean ensure = true;
            private Map extras = null;

            @Override
            public final void run() {
               CrashInfo.reportInternal(context, t, message, this.ensure, this.extras, filterCrashFilename, callValue);
            }
         });
      } catch (Throwable ignored) {
      }
   }

   /**
    * Returns silently when the throwable is null, has no frames, has a null top frame, or renders
    * to an empty stack string. Otherwise the top frame, the full trace text and the current thread
    * name become the LogEntry, which is then dispatched.
    */
   private static void reportInternal(
      Object context, Throwable t, String message, boolean ensure, Map<String, String> extras, String filterCrashFilename, String callValue
   ) {
      if (t != null) {
         StackTraceElement[] stackTrace;
         try {
            stackTrace = t.getStackTrace();
         } catch (Throwable e) {
            // Reading the trace can itself throw; the report is abandoned rather than built from
            // an unknown frame array.
            IoUtils.logError(e);
            return;
         }

         if (stackTrace.length == 0) {
            return;
         }

         // Only the top frame is passed to LogEntry.create; the rest of the trace reaches the
         // entry only as text.
         StackTraceElement stackTraceElement = stackTrace[0];
         if (stackTraceElement != null) {
            LogEntry entry = null;

            try {
               String stackTraceString = StackTraces.getStackTraceString(t);
               if (TextUtils.isEmpty(stackTraceString)) {
                  return;
               }

               entry = LogEntry.create(stackTraceElement, stackTraceString, message, Thread.currentThread().getName(), ensure, filterCrashFilename, callValue);
            } catch (Throwable e) {
               IoUtils.logError(e);
               return;
            }

            // With a null context this block is skipped, and the entry is still dispatched without
            // the collected data.
            if (context != null) {
               String s = decrypt_string.decrypt(new int[]{16113, 148, 137, 146, 148, 129, 133, 152, 158, 159, 174, 157, 152, 159, 148, 174, 159, 132, 156});
               try {
                  // A failure in ExpiryConfig.collect or put returns before the callback and
                  // upload stages, so that crash is never enqueued.
                  entry.put(s, ExpiryConfig.collect(context, t, stackTrace));
               } catch (Throwable e) {
                  IoUtils.logError(e);
                  return;
               }
            }

            try {
               // Extras go in before processCallback so callbacks see the finished entry; callback
               // and enqueue share one try, so a throwing callback also stops the upload.
               putExtras(null, entry);
               CrashReportManager.getInstance().processCallback(CrashType.ENSURE, entry);
               UploadQueue.enqueueFor(context, entry);
            } catch (Throwable e) {
               IoUtils.logError(e);
               return;
            }

            String s = decrypt_string.decrypt(
               new int[]{28320, 251, 210, 197, 208, 207, 210, 212, 229, 216, 195, 197, 208, 212, 201, 207, 206, 253, 128}
            );
            try {
               // Runs only after a successful enqueue, so this line marks a report that was handed
               // to UploadQueue.
               IoUtils.log(s + message);
            } catch (Throwable e) {
               IoUtils.logError(e);
            }
         }
      }
   }

   /**
    * Passes a null context, so reportInternal never collects context data here. The caller's
    * filterCrashFilename fills reportInternal's callValue parameter, and a decoded constant fills
    * its filterCrashFilename parameter.
    */
   public static void reportThrowable(Throwable exception, String message, String filterCrashFilename) {
      try {
         ExecutorHub.getInstance().execute(new Runnable() {
            private boolean ensure = true;
            private Map extras = null;

            @Override
            public final void run() {
               CrashInfo.reportInternal(
                  null,
                  exception,
                  message,
                  this.ensure,
                  this.extras,
                  decrypt_string.decrypt(new int[]{61966, 75, 96, 125, 123, 124, 107, 64, 97, 122, 92, 107, 111, 109, 102, 70, 107, 124, 107}),
                  filterCrashFilename
               );
            }
         });
      } catch (Throwable ignored) {
      }
   }

   /**
    * Copies each map entry into a new JSONObject and stores it on the entry under a decoded key. A
    * null map returns before anything is stored, and a throw during copying abandons the whole
    * step without touching the entry.
    */
   private static void putExtras(Map<String, String> extras, LogEntry entry) {
      JSONObject extavlue = null;

      try {
         extavlue = new JSONObject();
         if (extras == null) {
            return;
         }

         for (String key : extras.keySet()) {
            extavlue.put(key, extras.get(key));
         }
      } catch (Throwable ignored) {
         return;
      }

      String s = decrypt_string.decrypt(new int[]{15652, 71, 81, 87, 80, 75, 73});

      try {
         // Errors from the entry's put are swallowed, so a failed extras write never stops the
         // report that called this.
         entry.put(s, extavlue);
      } catch (Throwable ignored) {
      }
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   /**
    * Stores the caller's list reference; later changes to that list show through getStackLines.
    */
   public final void setStackLines(List<String> stackLines) {
      this.stackLines = stackLines;
   }

   public final void setExtras(JSONObject extras) {
      this.extras = extras;
   }

   public final void setEnsure(boolean ensure) {
      this.ensure = ensure;
   }

   public final JSONObject getExtras() {
      return this.extras;
   }

   public final void setPageName(String pageName) {
      this.pageName = pageName;
   }

   public final String getPageName() {
      return this.pageName;
   }

   public final void setType(String type) {
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }

   public final void setVersion(String version) {
      this.version = version;
   }

   public final String getVersion() {
      return this.version;
   }

   public final void setBuild(String build) {
      this.build = build;
   }

   public final String getBuild() {
      return this.build;
   }

   public final List<String> getStackLines() {
      return this.stackLines;
   }

   /**
    * Unlike report, this works from a frame array with no throwable, skips the leading frames and
    * enqueues with UploadQueue.enqueue, which takes no context.
    */
   public static void reportFrames(StackTraceElement[] frames, String message, String filterCrashFilename) {
      try {
         ExecutorHub.getInstance().execute(new Runnable() {
            // first frame to report; earlier frames are skipped
            private int index = 5;
            private Map extras = null;

            @Override
            public final void run() {
               int idx = this.index;
               if (frames != null) {
                  try {
                     // Needs more than index + 1 frames: with index 5, seven frames pass and
                     // frames 5 and 6 are reported, while six frames return at once.
                     if (frames.length <= idx + 1) {
                        return;
                     }
                  } catch (Throwable e) {
                     IoUtils.logError(e);
                     return;
                  }

                  StackTraceElement stackTraceElement = frames[idx];
                  if (stackTraceElement != null) {
                     try {
                        String stackFrames = null;
                        if (frames != null && frames.length > 0) {
                           StringBuilder builder = new StringBuilder();

                           // Text starts at the same frame passed as the entry's top frame, so
                           // skipped frames appear in neither.
                           for (int i = idx; i < frames.length; i++) {
                              StackTraces.appendFrame(frames[i], builder);
                           }

                           stackFrames = builder.toString();
                        }

                        if (TextUtils.isEmpty(stackFrames)) {
                           return;
                        }

                        // The ensure flag is the literal true, and a decoded constant is used as
                        // the callValue argument in place of a caller value.
                        LogEntry entry = LogEntry.create(
                           stackTraceElement,
                           stackFrames,
                           message,
                           Thread.currentThread().getName(),
                           true,
                           filterCrashFilename,
                           decrypt_string.decrypt(
                              new int[]{
                                 64639, 28, 16, 13, 26, 32, 26, 7, 28, 26, 15, 11, 22, 16, 17, 32, 18, 16, 17, 22, 11, 16, 13
                              }
                           )
                        );
                        CrashInfo.putExtras(null, entry);
                        CrashReportManager.getInstance().processCallback(CrashType.ENSURE, entry);
                        UploadQueue.enqueue(entry);
                     } catch (Throwable e) {
                        IoUtils.logError(e);
                        return;
                     }

                     // As in reportInternal, this log line is written only after the entry was
                     // enqueued without error.
                     String s = decrypt_string.decrypt(new int[]{18125, 150, 191, 168, 189, 162, 191, 185, 144, 237});
                     try {
                        IoUtils.log(s + message);
                     } catch (Throwable e) {
                        IoUtils.logError(e);
                     }
                  }
               }
            }
         });
      } catch (Throwable ignored) {
      }
   }

   // The upload body of a stored crash: where it goes, its JSON, its file, and its files.
   private String url;
   /**
    * getBody and getJson read this one field, and setBody and setJson both overwrite it, so the
    * last setter called wins.
    */
   private JSONObject body;
   private String filePath;
   private boolean encrypt;
   private String name;
   private String message;
   private List<String> files;

   public final String getUrl() {
      return url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final JSONObject getBody() {
      return body;
   }

   public final void setBody(JSONObject body) {
      this.body = body;
   }

   /** The body under the name the uploader reads it by. */
   public final JSONObject getJson() {
      return body;
   }

   public final void setJson(JSONObject json) {
      this.body = json;
   }

   public final String getFilePath() {
      return filePath;
   }

   public final void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   /**
    * Returns the flag set by setEncrypt, false until it is set.
    */
   public final boolean getEncryptMode() {
      return encrypt;
   }

   public final void setEncrypt(boolean encrypt) {
      this.encrypt = encrypt;
   }

   /**
    * Fixed values that do not depend on the body or on the encrypt flag.
    */
   public final String getContentType() {
      return "application/json; charset=utf-8";
   }

   public final String getEncoding() {
      return "utf-8";
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void setFiles(List<String> files) {
      this.files = files;
   }
}
