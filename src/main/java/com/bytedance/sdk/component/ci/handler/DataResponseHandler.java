/*
 * Decides how fetched or cached bytes become a result, based on the request's priority. Priority 2
 * needs a bitmap: decodable bytes go to ByteBitmapHandler, while other bytes trigger a network
 * fetch when they came from a cache, or error 1001 when they came from the network. Priority 3
 * returns the raw bytes. Any other priority returns animated data as it is and decodes bitmap
 * data.
 */
package com.bytedance.sdk.component.ci.handler;

import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.hash.ByteSniffer;
import com.common.decrypt_string;

public class DataResponseHandler extends BaseHandler {
   private byte[] data;
   private NetworkResponse response;

   public DataResponseHandler(byte[] data, NetworkResponse response) {
      this.data = data;
      this.response = response;
   }

   @Override
   public void process(ImageRequest request) {
      int priority = request.getPriority();
      request.setRetryCount(this.data.length);
      BaseHandler handler;
      switch(priority) {
      default:
         boolean animated = ByteSniffer.isAnimated(this.data);
         // Example: bytes that are neither animated nor a bitmap reach ResultHandler raw, with the
         // animated flag false.
         handler = animated?new ResultHandler(this.data, this.data, this.response, animated):(ByteSniffer.isBitmap(this.data)?new ByteBitmapHandler(this.data, this.response):new ResultHandler(this.data, this.data, this.response, animated));
         break;
      case 2:
         handler = ByteSniffer.isBitmap(this.data)?new ByteBitmapHandler(this.data, this.response):(this.response == null?new NetworkFetchHandler():new ErrorHandler(1001, decrypt_string.decrypt(new int[]{51308, 2, 3, 24, 76, 5, 1, 13, 11, 9, 76, 10, 3, 30, 1, 13, 24}), (Throwable)null));
         break;
      case 3:
         handler = new ResultHandler(this.data, this.data, this.response, ByteSniffer.isAnimated(this.data));
         break;
      }

      request.setNextHandler(handler);
   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{50153, 128, 132, 136, 142, 140, 182, 157, 144, 153, 140});
   }
}
