/*
 * Looks up a decoded bitmap in memory for requests of priority 1 or 2 and picks the next chain
 * step from the result. When the request is enabled or its loader is shared, each registered
 * bitmap source is asked in turn; otherwise the loader's own bitmap cache is read by key. A hit
 * goes straight to a ResultHandler and a miss falls through to DiskCacheHandler, so every path
 * sets exactly one next handler.
 */
package com.bytedance.sdk.component.ci.handler;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.BitmapSource;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Iterator;

public class BitmapCacheHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      int type = request.getPriority();
      Bitmap bitmap;
      // Any other priority skips the memory lookup; for example, priority 3 gets null here and
      // continues to the disk cache.
      if (type != 2 && type != 1) {
         bitmap = null;
      } else if (!request.isEnabled() && !request.getImageLoader().isShared()) {
         bitmap = this.fromBitmapCache(request);
      } else {
         bitmap = this.fromBitmapSources(request);
      }

      if (bitmap == null) {
         request.setNextHandler(new DiskCacheHandler());
      } else {
         request.setNextHandler(new ResultHandler(bitmap, null, null, false));
      }

   }

   /**
    * Returns the first non-null bitmap in iteration order, or null when no source collection
    * exists or every source misses.
    */
   private Bitmap fromBitmapSources(ImageRequest request) {
      Collection<BitmapSource> sources = request.getEngine().getBitmapSources();
      if (sources == null) {
         return null;
      } else {
         Bitmap bitmap = null;
         Iterator<BitmapSource> iterator = sources.iterator();

         while(iterator.hasNext()) {
            BitmapSource source = iterator.next();
            bitmap = source.load(request.getKey());
            if (bitmap != null) {
               break;
            }
         }

         return bitmap;
      }
   }

   private Bitmap fromBitmapCache(ImageRequest request) {
      return request.getEngine().getBitmapCache(request.getImageLoader()).get(request.getKey());
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{50085, 200, 192, 200, 202, 215, 220, 250, 198, 196, 198, 205, 192});
   }
}
