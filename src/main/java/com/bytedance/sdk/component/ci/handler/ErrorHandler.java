/*
 * Ends a request chain with a failure. It records an ErrorResult on the request, then reports the
 * code, message and cause to the callback of every request queued under the same URL in the
 * engine's pending map. It then clears that queue and removes it, so a later request starts a new
 * lookup. If no queue exists, only this request is notified.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ErrorHandler extends BaseHandler {
   private Throwable cause;
   private int code;
   private String message;

   public ErrorHandler(int code, String message, Throwable error) {
      this.code = code;
      this.message = message;
      this.cause = error;
   }

   @Override
   public void process(ImageRequest request) {
      request.setRequestListener(new ErrorResult(this.code, this.message, this.cause));
      String cacheKey = request.getUrl();
      ResourceManager engine = request.getEngine();
      Map<String, List<ImageRequest>> mapRequest = engine.getPendingRequests();
      List<ImageRequest> listRequest = mapRequest.get(cacheKey);
      if (listRequest == null) {
         this.notifyCallback(request);
      } else {
         // Iteration, clearing and removal happen under the list lock, which RequestQueueHandler
         // also takes when adding. A request added at the same time is therefore either notified
         // here or becomes the first entry of a fresh queue and proceeds on its own.
         synchronized(listRequest) {
            Iterator<ImageRequest> iterator = listRequest.iterator();

            while(iterator.hasNext()) {
               ImageRequest r = iterator.next();
               this.notifyCallback(r);
            }

            listRequest.clear();
            mapRequest.remove(cacheKey);
         }
      }

   }

   /**
    * Requests without a callback are skipped without any report.
    */
   private void notifyCallback(ImageRequest request) {
      ResponseCallback callback = request.getLoader();
      if (callback != null) {
         callback.onError(this.code, this.message, this.cause);
      }

   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{37232, 22, 17, 25, 28, 21, 20});
   }
}
