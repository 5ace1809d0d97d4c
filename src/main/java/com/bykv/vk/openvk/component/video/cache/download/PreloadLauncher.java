/*
 * Implements Preloader by handing each request to TaskManager.startPreload, then logging and
 * notifying the cache package's listener hook.
 */
package com.bykv.vk.openvk.component.video.cache.download;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.common.decrypt_string;

public class PreloadLauncher implements Preloader {
   @Override
   public void preload(Context context, VideoConfig config, Preloader.Listener listener) {
      TaskManager.startPreload(context, config, listener);
      VideoLogger.info(decrypt_string.decrypt(new int[]{51668, 145, 172, 177, 183, 244, 183, 184, 177, 181, 166, 244, 162, 189, 176, 177, 187, 244, 183, 181, 183, 188, 177, 249, 249, 244, 132, 166, 177}));
      // The fully qualified name selects the cache package's VideoConfig, not the imported model
      // class.
      com.bykv.vk.openvk.component.video.cache.VideoConfig.notifyListener();
   }
}
