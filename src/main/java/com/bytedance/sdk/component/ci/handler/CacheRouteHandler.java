/*
 * Chooses the first lookup step from the loader's cache config: a memory bitmap lookup when the
 * primary cache is enabled, a byte-cache lookup when only the secondary one is, and a network
 * fetch when neither is enabled or no config is set.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

public class CacheRouteHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      CacheConfig config = request.getImageLoader();
      if (config != null) {
         if (config.isPrimaryEnabled()) {
            request.setNextHandler(new BitmapCacheHandler());
            return;
         }

         if (config.isSecondaryEnabled()) {
            request.setNextHandler(new CacheLookupHandler());
            return;
         }
      }

      request.setNextHandler(new NetworkFetchHandler());
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{39273, 10, 8, 10, 1, 12, 54, 25, 6, 5, 0, 10, 16});
   }
}
