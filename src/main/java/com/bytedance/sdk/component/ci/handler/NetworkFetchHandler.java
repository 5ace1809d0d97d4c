/*
 * Downloads the request's source through the engine's fetcher and routes the outcome. A 200
 * response passes its body bytes to DataResponseHandler, stores them in the primary cache at once
 * when that cache is enabled, and writes them to the secondary cache later on the engine's
 * executor. Any other status is logged and becomes an ErrorHandler with that status code and
 * message. Any thrown error becomes an ErrorHandler with code 1004.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.DiskCache;
import com.bytedance.sdk.component.imageloader.Fetcher;
import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.bytedance.sdk.component.imageloader.net.FetchRequest;
import com.common.decrypt_string;

public class NetworkFetchHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      ResourceManager engine = request.getEngine();
      Fetcher fetcher = engine.getFetcher();
      request.setCacheEnabled(false);

      try {
         NetworkResponse response = fetcher.call(new FetchRequest(request.getSource(), request.isFadeIn(), request.isCacheInMemory(), request.getAnimator()));
         int code = response.getCode();
         request.setHeaders(response.getHeaders());
         if (response.getCode() == 200) {
            // The body is cast to byte[] only on status 200; a body of another type throws here
            // and lands in the catch below as error 1004.
            byte[] data = (byte[]) response.getBody();
            request.setNextHandler(new DataResponseHandler(data, response));
            String cacheKey = request.getCacheKey();
            CacheConfig config = request.getImageLoader();
            if (config != null && config.isPrimaryEnabled()) {
               engine.getPrimaryCache(request.getImageLoader()).put(cacheKey, data);
            }

            // The secondary-cache write runs on the executor, so the chain does not wait for it;
            // the config check happens when the task runs.
            engine.getExecutor().submit(new Runnable() {
               @Override
               public void run() {
                  if (config != null && config.isSecondaryEnabled()) {
                     DiskCache cache = engine.getSecondaryCache(request.getImageLoader());
                     cache.put(cacheKey, data);
                  }

               }
            });
         } else {
            engine.getLogger().log(String.valueOf(response));
            Object body = response.getBody();
            // A non-200 body that is a Throwable is passed on as the cause; any other body is
            // dropped.
            Throwable throwable = body instanceof Throwable ? (Throwable)body : null;
            this.deliverError(code, response.getMessage(), throwable, request);
         }
      } catch (Throwable e) {
         // This also catches failures after the success branch set its next handler, such as a
         // throwing primary-cache put, and replaces that handler with the error path.
         this.deliverError(1004, decrypt_string.decrypt(new int[]{21901, 227, 232, 249, 173, 255, 232, 252, 248, 232, 254, 249, 173, 235, 236, 228, 225, 232, 233, 172}), e, request);
      }

   }

   private void deliverError(int code, String message, Throwable error, ImageRequest request) {
      request.setNextHandler(new ErrorHandler(code, message, error));
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{28513, 15, 4, 21, 62, 19, 4, 16, 20, 4, 18, 21});
   }
}
