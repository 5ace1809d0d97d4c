/*
 * Fills in the request's key, URL key and cache key from the engine's key factory when no key is
 * set yet, then always hands the request to RequestQueueHandler. A request that already has a key
 * also keeps its existing URL and cache key.
 */
package com.bytedance.sdk.component.ci.handler;

import android.text.TextUtils;

import com.bytedance.sdk.component.ci.KeyFactory2;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.common.decrypt_string;

public class RequestPrepareHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      if (TextUtils.isEmpty(request.getKey())) {
         ResourceManager engine = request.getEngine();
         KeyFactory2 factory = engine.getKeyFactory();
         String key = factory.buildKey(request);
         request.setKey(key);
         request.setUrl(factory.buildUrlKey(request));
         request.setCache(factory.buildCache(request));
      }

      request.setNextHandler(new RequestQueueHandler());
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{30074, 29, 31, 20, 31, 8, 27, 14, 31, 37, 17, 31, 3});
   }
}
