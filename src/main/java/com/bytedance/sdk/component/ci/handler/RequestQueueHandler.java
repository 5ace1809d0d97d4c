package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestQueueHandler extends BaseHandler {
   @Override
   public void process(ImageRequest request) {
      String cacheKey = request.getUrl();
      ResourceManager engine = request.getEngine();
      Map<String, List<ImageRequest>> mapRequest = engine.getPendingRequests();
      List<ImageRequest> listRequest;
      // The list is looked up, and a new one added to the map, under the map lock, so concurrent
      // requests for one URL share one list. It is put again below under the list's own lock.
      synchronized(mapRequest) {
         listRequest = mapRequest.get(cacheKey);
         if (listRequest == null) {
            listRequest = new LinkedList<>();
            mapRequest.put(cacheKey, listRequest);
         }
      }

      // Requests for the same URL are queued; only the first one continues down the chain.
      synchronized(listRequest) {
         listRequest.add(request);
         mapRequest.put(cacheKey, listRequest);
         // Later requests for the same URL stop here with no next handler. ResultHandler or
         // ErrorHandler answers them when the first request finishes.
         if (listRequest.size() <= 1) {
            request.setNextHandler(new CacheRouteHandler());
         }

      }
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{7274, 9, 2, 15, 9, 1, 53, 14, 31, 26, 6, 3, 9, 11, 30, 15});
   }
}
