/*
 * Delivers a finished value to callbacks. It fans the value out to every request queued under the
 * same URL in the engine's pending map, then clears and removes that queue; without a queue, only
 * this request is served. Each request's priority shapes the value: priority 3 expects bytes and
 * reads them from the primary cache when none were given, and priority 2 decodes a byte value into
 * a bitmap. Producers pass a bitmap, raw bytes or both, plus the network response when there was
 * one.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.bytedance.sdk.component.ci.image.ResultBuilder;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResultHandler<T> extends BaseHandler {
   private byte[] bytes;
   /**
    * Forwarded unchanged to ResultBuilder; DataResponseHandler fills it with the sniffed animated
    * flag, and both bitmap handlers pass false.
    */
   private boolean fromCache;
   private NetworkResponse response;
   /**
    * Holds a bitmap or a byte array, depending on which handler produced the result.
    */
   private T value;

   public ResultHandler(T value, byte[] bytes, NetworkResponse response, boolean fromCache) {
      this.value = value;
      this.response = response;
      this.fromCache = fromCache;
      this.bytes = bytes;
   }

   @Override
   public void process(ImageRequest request) {
      String cacheKey = request.getUrl();
      ResourceManager engine = request.getEngine();
      Map<String, List<ImageRequest>> mapRequest = engine.getPendingRequests();
      List<ImageRequest> listRequest = mapRequest.get(cacheKey);
      if (listRequest == null) {
         this.deliver(request);
      } else {
         // Delivery, clearing and removal share the list lock used by RequestQueueHandler, so each
         // queued request is served once and the queue is dropped as a whole.
         synchronized(listRequest) {
            Iterator<ImageRequest> iterator = listRequest.iterator();

            while(iterator.hasNext()) {
               ImageRequest r = iterator.next();
               this.deliver(r);
            }

            listRequest.clear();
            mapRequest.remove(cacheKey);
         }
      }

   }

   private Map<String, String> getHeaders() {
      return this.response != null?this.response.getResponseHeaders():null;
   }

   private void deliver(ImageRequest request) {
      ResponseCallback callback = request.getLoader();
      int type = request.getPriority();
      if (callback != null) {
         Object value = this.value;
         byte[] bytes;
         if (type == 3) {
            bytes = this.bytes;
            if (bytes == null) {
               // Bytes read here are stored back in the field, so later queued requests reuse them
               // instead of reading the cache again.
               bytes = request.getEngine().getPrimaryCache(request.getImageLoader()).get(request.getCacheKey());
               this.bytes = bytes;
            }

            if (bytes != null) {
               value = bytes;
            }

            // Example: a bitmap-only result from BitmapCacheHandler with no cached bytes fails
            // here with code 2000.
            if (!(value instanceof byte[])) {
               String msg = decrypt_string.decrypt(new int[]{55141, 3, 12, 11, 4, 9, 69, 1, 4, 17, 4, 69, 12, 22, 69, 11, 10, 17, 69, 23, 4, 18});
               callback.onError(2000, msg, new RuntimeException(msg));
               return;
            }
         } else if (type == 2) {
            // A bitmap value passes through unchanged, while a byte value is decoded once per
            // request. A decode failure reports code 2000 to this callback only, and the loop in
            // process still serves the remaining requests.
            if (value instanceof byte[]) {
               try {
                  bytes = (byte[]) value;
                  BitmapDecoder decoder = request.getEngine().getDecoder(request);
                  value = decoder.decode(bytes);
               } catch (Throwable t) {
                  callback.onError(2000, decrypt_string.decrypt(new int[]{17878, 178, 179, 181, 185, 178, 179, 246, 176, 183, 191, 186, 179, 178}), t);
                  return;
               }
            }
         }

         ResultBuilder builder = new ResultBuilder();
         // Headers are null for cached data because no network response was kept.
         callback.onResult(builder.build(request, value, this.getHeaders(), this.fromCache));
      }
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{59541, 230, 224, 246, 246, 240, 230, 230});
   }
}
