/*
 * Searches byte caches for the request's cache key and forwards found bytes to
 * DataResponseHandler, otherwise to NetworkFetchHandler. Enabled or shared requests scan every
 * cache the engine lists; all other requests read only the loader's secondary cache. A hit is also
 * written to the loader's primary cache, so a later DiskCacheHandler lookup for the same key finds
 * it there.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.ci.DiskCache;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Iterator;

public class CacheLookupHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      String cacheKey = request.getCacheKey();
      byte[] data = null;
      if (request.isEnabled() || request.getImageLoader().isShared()) {
         data = this.fromAllCaches(request, cacheKey);
      } else {
         data = this.fromSecondaryCache(request, cacheKey);
      }

      if (data == null) {
         request.setNextHandler(new NetworkFetchHandler());
      } else {
         request.setNextHandler(new DataResponseHandler(data, null));
         request.getEngine().getPrimaryCache(request.getImageLoader()).put(cacheKey, data);
      }

   }

   /**
    * Returns the first non-null entry in iteration order, or null when the collection is null or
    * empty, or when no cache has the key.
    */
   private byte[] fromAllCaches(ImageRequest request, String cacheKey) {
      ResourceManager engine = request.getEngine();
      DiskCache secondaryCache = engine.getSecondaryCache(request.getImageLoader());
      Collection<DiskCache> caches = request.getEngine().getAllCaches();
      if (caches == null) {
         return null;
      } else {
         byte[] data = null;
         Iterator<DiskCache> iterator = caches.iterator();

         while(iterator.hasNext()) {
            DiskCache cache = iterator.next();
            data = cache.get(cacheKey);
            if (data != null) {
               break;
            }
         }

         return data;
      }
   }

   private byte[] fromSecondaryCache(ImageRequest request, String cacheKey) {
      DiskCache secondaryCache = request.getEngine().getSecondaryCache(request.getImageLoader());
      // A loader with no secondary cache counts as a miss and leads to a network fetch.
      return secondaryCache == null?null:secondaryCache.get(cacheKey);
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{20589, 9, 4, 30, 6, 50, 14, 12, 14, 5, 8});
   }
}
