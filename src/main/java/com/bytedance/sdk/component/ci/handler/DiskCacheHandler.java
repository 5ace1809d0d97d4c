/*
 * Reads the request's bytes from the loader's primary cache by cache key; a hit goes to
 * DataResponseHandler with no network response, and a miss continues to CacheLookupHandler.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.common.decrypt_string;

public class DiskCacheHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      byte[] data = request.getEngine().getPrimaryCache(request.getImageLoader()).get(request.getCacheKey());
      if (data == null) {
         request.setNextHandler(new CacheLookupHandler());
      } else {
         request.setNextHandler(new DataResponseHandler(data, null));
      }

   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{60548, 246, 229, 243, 219, 231, 229, 231, 236, 225});
   }
}
