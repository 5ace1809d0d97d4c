/*
 * Fetches a config array from the server and passes it to KeyChecker, retrying on a posted loop
 * that shares one budget. start sets the budget to 40 and posts retryTask. Each run tries an
 * upload only while the network is up, then reposts itself every 15 s in the main process or every
 * 60 s elsewhere while budget remains. uploadPendingConfig holds the class lock while it spends
 * the budget, and zeroes it on success.
 */
package com.ralnevan.insight.storage2;

import android.util.Log;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.ExpiryConfig;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.sysinfo.NetworkUtils;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigUploader {
   private static Runnable retryTask = new Runnable() {
      @Override
      public final void run() {
         if(NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ConfigUploader.uploadPendingConfig();
         }

         // Offline runs never touch retryCount, so the loop keeps reposting until the network
         // returns.
         if(ConfigUploader.retryCount > 0) {
            if(SystemInfoUtils.isMainProcess(AppContext.getContext())) {
               ExecutorHub.getInstance().postDelayed(ConfigUploader.retryTask, 15000L);
            } else {
               ExecutorHub.getInstance().postDelayed(ConfigUploader.retryTask, 60000L);
            }
         }

      }
   };
   private static int retryCount = 0;

   public static void start() {
      retryCount = 40;
      ExecutorHub.getInstance().post(retryTask);
   }

   public static void checkAndUpload() {
      if(!LaunchCache.isLoadAttempted()) {
         LaunchCache.loadData();
      }

      // Uploads only when the network is up and the cached launch data counts as expired; the
      // cache is loaded first if no load has been tried yet.
      if(NetworkUtils.isNetworkAvailable(AppContext.getContext()) && LaunchCache.isExpired()) {
         uploadPendingConfig();
      }

   }

   public static boolean isEnabled() {
      return false;
   }

   public static void stop() {
   }

   private static byte[] fetchConfigBytes() {
      try {
         // Posts the built expiry config as bytes. Any failure is logged and becomes null, which
         // the caller treats as a failed attempt.
         return CookieCallback.post(AppContext.getConfig().getConfigUrl(), ExpiryConfig.build().toString().getBytes());
      } catch (Throwable t) {
         IoUtils.logError(t);
         return null;
      }
   }

   private static void uploadPendingConfig() {
      synchronized(ConfigUploader.class) {
         if(retryCount > 0) {
            --retryCount;
         }
         IoUtils.log(decrypt_string.decrypt( new int[]{28066, 214, 208, 219, 130, 196, 199, 214, 193, 202, 227, 210, 207, 225, 205, 204, 196, 203, 197} ));
         // Only the main process downloads. Other processes reload the launch cache and stop once
         // it is loaded, spending one unit per try, so they get up to 40 tries.
         if(SystemInfoUtils.isMainProcess(AppContext.getContext())) {
            byte[] configJsonStr = fetchConfigBytes();
            JSONArray configData = null;
            if(configJsonStr != null) {
               try {
                  configData = (new JSONObject(new String(configJsonStr))).optJSONArray( decrypt_string.decrypt( new int[]{2609, 85, 80, 69, 80} ));
               } catch (Throwable t) {
                  if(AppContext.getConfig().isDebugMode()) {
                     Log.e(decrypt_string.decrypt( new int[]{55612, 82, 76, 72, 84} ), decrypt_string.decrypt( new int[]{54652, 18, 12, 8, 20, 92, 50, 44, 40, 52, 92, 63, 29, 8, 31, 20, 92, 57, 14, 14, 19, 14} ), t);
                  }
               }
            }

            IoUtils.log(decrypt_string.decrypt( new int[]{37506, 227, 228, 246, 231, 240, 162, 228, 231, 246, 225, 234, 195, 242, 239, 193, 237, 236, 228, 235, 229, 162, 236, 231, 246, 162} ).concat(String.valueOf(configData)));
            if(configData != null) {
               KeyChecker.update(configData, true);
               retryCount = 0;
            } else {
               // A failed download costs 11 in total. From 40 the budget goes 39 to 29, 28 to 18,
               // 17 to 7, then 6 to -4, so the loop stops after four attempts.
               retryCount -= 10;
            }
         } else {
            LaunchCache.loadData();
            if(LaunchCache.isLoaded()) {
               retryCount = 0;
            }
         }

      }
   }
}
