/*
 * Keeps at most one DownloadTask2 per cover path in a static concurrent map. startPreload reuses
 * or creates the task and attaches the listener; cancelPreload removes it and flags it cancelled.
 * Both methods synchronize on TaskManager.class, making lookup-then-put atomic, and both act only
 * on SDK 23 or later.
 */
package com.bykv.vk.openvk.component.video.cache.download;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
   /**
    * Keyed by getCoverPath(); two configs with the same cover path share one task and its
    * listeners.
    */
   public static final ConcurrentHashMap<String, DownloadTask2> tasks = new ConcurrentHashMap<>();

   public static void startPreload(Context context, VideoConfig config, Preloader.Listener listener) {
      synchronized (TaskManager.class) {
         // A null config returns right after logging, so its listener never receives a callback.
         if (config == null) {
            VideoLogger.info(decrypt_string.decrypt(new int[]{3438, 78, 27, 28, 2, 81263, 10, 7, 28, 78, 15, 0, 10, 78,
                  6, 15, 29, 6, 78, 7, 29, 78, 3, 27, 29, 26, 78, 30, 28, 1, 30, 11, 28, 26, 23, 78, 78,
                  78, 7, 0, 78, 56, 7, 10, 11, 1, 39, 0, 8, 1, 35, 1, 10, 11, 2}));
            return;
         }
         // Below SDK 23 no task is created, so the listener receives no callback from this method.
         if (Build.VERSION.SDK_INT >= 23) {
            ConcurrentHashMap<String, DownloadTask2> taskMap = tasks;
            DownloadTask2 task = taskMap.get(config.getCoverPath());
            if (task == null) {
               task = new DownloadTask2(context, config);
               taskMap.put(config.getCoverPath(), task);
               VideoLogger.info(decrypt_string.decrypt(new int[]{9922, 148, 171, 166, 167, 173, 132, 171, 174, 167, 143, 163, 172, 163, 165, 167, 176}),
                     decrypt_string.decrypt(new int[]{44249, 169, 171, 188, 181, 182, 184, 189, 143, 176, 189, 188, 182, 227, 249, 249, 186, 184, 186, 177, 188, 249, 170, 176, 163, 188, 249, 228, 249}),
                     config.getDuration(), config.getCoverPath());
            }
            // On a reused task this only adds the listener, since the running task does not start
            // a second request.
            task.startDownload(listener);
         }
         VideoLogger.info(decrypt_string.decrypt(new int[]{7797, 35, 28, 17, 16, 26, 51, 28, 25, 16, 56, 20, 27, 20, 18, 16, 7}),
               decrypt_string.decrypt(new int[]{40014, 62, 60, 43, 34, 33, 47, 42, 24, 39, 42, 43, 33, 116, 110, 110, 45, 47, 45, 38, 43, 110, 61, 39, 52, 43, 110, 115, 110}),
               config.getDuration(), config.getCoverPath());
      }
   }

   public static void cancelPreload(VideoConfig config) {
      synchronized (TaskManager.class) {
         if (Build.VERSION.SDK_INT >= 23) {
            // Removing before flagging lets a later startPreload with the same cover path create a
            // fresh task instead of reusing the cancelled one.
            DownloadTask2 task = tasks.remove(config.getCoverPath());
            if (task != null) {
               task.setCancelled(true);
            }
            VideoLogger.info(decrypt_string.decrypt(new int[]{51019, 29, 34, 47, 46, 36, 13, 34, 39, 46, 6, 42, 37, 42, 44, 46, 57}),
                  decrypt_string.decrypt(new int[]{32034, 80, 71, 79, 77, 84, 71, 114, 80, 71, 78, 77, 67, 70, 24, 2, 2, 65, 67, 65, 74, 71, 2, 81, 75, 88, 71, 2, 31, 2}),
                  config.getDuration(), config.getCoverPath());
         }
      }
   }
}
