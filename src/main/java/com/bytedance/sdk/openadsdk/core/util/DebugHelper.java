/*
 * Decides whether debug behaviour should be on. isDebuggable reports true when the SDK is in debug
 * mode or the app carries the debuggable manifest flag. runDiagnostics runs an external command
 * and, if the command's first output line parses as true, switches on several logging and debug
 * facilities. Both methods swallow every exception and fall back to leaving debug off.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bytedance.sdk.component.debug.config.DebugSwitch;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.model.init.config.InitConfig;
import com.bytedance.sdk.openadsdk.tools.Logger2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DebugHelper {
   public static boolean isDebuggable() {
      try {
         // SDK debug mode takes precedence; the manifest flag is checked only when it is off.
         if (SdkManager.getInstance().isDebugMode()) {
            return true;
         }

         Context context = AdSdkContext.getContext();
         // 2 is ApplicationInfo.FLAG_DEBUGGABLE
         return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
      } catch (Exception ignore) {
      }
      return false;
   }

   public static void runDiagnostics(InitConfig config) {
      try {
         // Returns early when the config disables the check or logging is already open, so the
         // command is not run in either case.
         if (!config.isDebugCheckEnabled() || LogUtils.isLogOpen()) {
            return;
         }
   
         System.currentTimeMillis();
         Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(decrypt_string.decrypt(new int[]{31962, 189, 191, 174, 170, 168, 181, 170, 250, 190, 191, 184, 175, 189, 244, 174, 174, 185, 169, 176, 244, 190, 191, 184, 175, 189, 183, 181, 190, 191}));
         BufferedReader reader = new BufferedReader(new InputStreamReader(
                 process.getInputStream()));
         String output;
         try {
            output = reader.readLine();
         } finally {
            // Closing the reader and destroying the process in finally stops the child process
            // from lingering even when readLine throws.
            reader.close();
            process.destroy();
         }
         // Boolean.parseBoolean gives false for null (no output line) or any text other than a
         // case-insensitive "true", so only that answer enables the tools.
         boolean isDevice = Boolean.parseBoolean(output);
         if (isDevice) {
            LogUtils.openLog();
            VideoLogger.enable();
            NetworkClient.setDefaultMode();
            Logger2.enable();
            DebugSwitch.setEnabled(true);
         }
      } catch (Exception ignore) {
      }
   }
}
