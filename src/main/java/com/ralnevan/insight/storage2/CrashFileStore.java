/*
 * Saves crash, ANR and event reports as JSON files under the data directory and uploads them
 * through CookieCallback, deleting each file once its upload succeeds. A lazily created singleton
 * holds the context used to resolve paths. saveAnr can attach log files from other processes, and
 * writeEnvelope uploads a report with fixed log files. enqueueSave uploads a crash report through
 * ExecutorHub without writing it to disk.
 */
package com.ralnevan.insight.storage2;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.nativelib.NativeReportInfo;
import com.ralnevan.insight.runtime.ApkDownloadWorker;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashFileStore {
   private volatile Context context;
   private static volatile CrashFileStore instance;

   private CrashFileStore(Context ctx) {
      this.context = ctx;
   }

   /**
    * Creates the store on the first call using AppContext's context and returns the same object
    * after that.
    */
   public static CrashFileStore getInstance() {
      if(instance == null) {
         instance = new CrashFileStore(AppContext.getContext());
      }

      return instance;
   }

   public static boolean writeEnvelope(JSONObject jsonObj, File eventFile, File envelopeFile) {
      try {
         // Sends the JSON with the two given files, the log file chosen for the current time, and
         // the native files directory. Any failure is reported and yields false.
         return CookieCallback.uploadLogs(CookieCallback.getFileUploadUrl(), jsonObj.toString(), eventFile, envelopeFile, ApkDownloadWorker.getLogFile(System.currentTimeMillis()), new File(NativeReportInfo.getFilesDirPath())).isSuccess();
      } catch (Throwable t) {
         IoUtils.reportError(t);
         return false;
      }
   }

   /**
    * Does nothing for null or empty JSON. The report is always written first, so it stays on disk
    * when uploading is skipped or fails; every error is swallowed.
    */
   public final void saveAnr(JSONObject jsonDataObj, long uuid, boolean uploadToNettIcact) {
      if(jsonDataObj != null && jsonDataObj.length() > 0) {
         try {
            String envelopeName = CookieCallback.getCrashUploadUrl();
            File eventFilePath = new File(PathUtils.getDataFile(this.context), AppContext.getCrashFileName(uuid, CrashType.ANR, false, false));
            FileUtils2.saveJsonFile(eventFilePath, eventFilePath.getName(), envelopeName, jsonDataObj, CookieCallback.getSaveMode());
            // When upload is not requested, or uploads are stopped, only the saved file remains.
            if(!uploadToNettIcact) {
               return;
            }

            if(Npth.isStopUpload()) {
               return;
            }

            String key = decrypt_string.decrypt( new int[]{34431, 10, 15, 19, 16, 30, 27, 32, 12, 28, 26, 17, 26} );
            String value = decrypt_string.decrypt( new int[]{47007, 251, 246, 237, 250, 252, 235} );
            // The two added fields go only into the uploaded copy, because the file was saved
            // before they were added.
            jsonDataObj.put(key, value);
            String fileNameKey = decrypt_string.decrypt( new int[]{2967, 244, 229, 246, 228, 255, 200, 226, 226, 254, 243} );
            jsonDataObj.put(fileNameKey, eventFilePath.getName());

            File[] fileList;
            int flag;
            // The array keeps its last two slots for log files, and files from other processes
            // fill it from index 0. For example, with three processes in the map and one of them
            // the current process, the length is 5: slots 0 and 1 get the other processes' files
            // and slot 2 stays null.
            if(!KeyChecker.isMultiProcessEnabled()) {
               fileList = new File[2];
               flag = 0;
            } else {
               String fileTag = decrypt_string.decrypt( new int[]{36084, 149, 154, 134, 171, 128, 134, 149, 151, 145} );
               Map mapdata = ApkDownloadWorker.getFileMap(uuid, fileTag);
               fileList = new File[mapdata.size() + 2];
               flag = 0;
               Iterator relativeFileIterator = mapdata.entrySet().iterator();

               // 附带其他进程的文件，跳过当前进程
               while(relativeFileIterator.hasNext()) {
                  Entry mapEntry = (Entry)relativeFileIterator.next();
                  if(!((String)mapEntry.getKey()).equals(SystemInfoUtils.getProcessName())) {
                     fileList[flag] = PathUtils.getNamedFile(this.context, ((ApkDownloadWorker.FileInfo)mapEntry.getValue()).path);
                     ++flag;
                  }
               }
            }

            fileList[fileList.length - 1] = PathUtils.getNamedFile(this.context, AppContext.getLogFileName());
            fileList[fileList.length - 2] = ApkDownloadWorker.getLogFile(uuid);
            if(CookieCallback.uploadWithFiles(envelopeName, jsonDataObj.toString(), fileList).isSuccess()) {
               FileUtils2.deleteRecursively(eventFilePath);
               // The version directory is removed only when Npth reports no crash.
               if(!Npth.hasCrash()) {
                  FileUtils2.deleteRecursively(PathUtils.getVersionDir(AppContext.getContext()));
               }
            }
         } catch (Throwable ignored) {
         }

      }
   }

   /**
    * Returns true only when the upload succeeds, after deleting the saved file. A failed upload
    * leaves the file on disk and returns false, and a thrown error is reported and also returns
    * false.
    */
   public final boolean saveCrash(JSONObject jsonDataObj) {
      if(jsonDataObj != null && jsonDataObj.length() > 0) {
         try {
            String logName = CookieCallback.getCrashUploadUrl();
            File envelopeNameFile = new File(PathUtils.getDataFile(this.context), PathUtils.getPrefixedName(AppContext.getFileId()));
            FileUtils2.saveJsonFile(envelopeNameFile, envelopeNameFile.getName(), logName, jsonDataObj, CookieCallback.getCrashSaveMode());
            String key = decrypt_string.decrypt( new int[]{371, 6, 3, 31, 28, 18, 23, 44, 0, 16, 22, 29, 22} );
            String value = decrypt_string.decrypt( new int[]{13758, 218, 215, 204, 219, 221, 202} );

            jsonDataObj.put(key, value);
            if(CookieCallback.uploadCrash(logName, jsonDataObj.toString()).isSuccess()) {
               FileUtils2.deleteRecursively(envelopeNameFile);
               return true;
            } else {
               return false;
            }
         } catch (Throwable t) {
            IoUtils.reportError(t);
         }
      }

      return false;
   }

   /**
    * Follows the same save-then-upload flow for events, without extra fields. The file is deleted
    * only on success, and errors are reported.
    */
   public final void saveEvent(JSONObject jsonDataObj) {
      if(jsonDataObj != null && jsonDataObj.length() > 0) {
         try {
            String e = CookieCallback.getEventUploadUrl();
            File fileFormattedName = new File(PathUtils.getDataFile(this.context), PathUtils.getFormattedName());
            FileUtils2.saveJsonFile(fileFormattedName, fileFormattedName.getName(), e, jsonDataObj, CookieCallback.getSaveMode());
            if(CookieCallback.upload(e, jsonDataObj.toString()).isSuccess()) {
               FileUtils2.deleteRecursively(fileFormattedName);
               return;
            }
         } catch (Throwable t) {
            IoUtils.reportError(t);
         }
      }

   }

   /**
    * Skips null or empty JSON; otherwise it hands the upload to ExecutorHub as a Runnable.
    */
   public final void enqueueSave(final JSONObject json) {
      if(json != null && json.length() != 0) {
         ExecutorHub.getInstance().post(new Runnable() {
            @Override
            public final void run() {
               final String envelopeName = CookieCallback.getCrashUploadUrl();
               try {
                  String key = decrypt_string.decrypt( new int[]{46421, 32, 37, 57, 58, 52, 49, 10, 38, 54, 48, 59, 48} );
                  String value = decrypt_string.decrypt( new int[]{17483, 47, 34, 57, 46, 40, 63} );
                  json.put(key, value);
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               CookieCallback.uploadCrash(envelopeName, json.toString());
            }
         });
      }

   }
}
