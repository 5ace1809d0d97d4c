/*
 * Decodes raw image bytes into a bitmap with the engine's decoder, stores the bitmap in the
 * loader's bitmap cache and hands it to a ResultHandler. If the request has an animator listener,
 * it gets status 10 before decoding and status 11 with the bitmap afterwards. Labeled blocks send
 * every thrown error to one exit that calls deliverError with code 1002 and the exception's
 * message. A null decode result also goes to deliverError, but with its own message.
 */
package com.bytedance.sdk.component.ci.handler;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.imageloader.NetworkResponse;
import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.component.ci.image.ImageRequest;
import com.bytedance.sdk.component.ci.image.ResourceManager;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.common.decrypt_string;

public class ByteBitmapHandler extends BaseHandler {
   private byte[] data;
   /**
    * Network response the bytes came from; it is null when they came from a cache, which changes
    * how deliverError routes failures.
    */
   private NetworkResponse source;

   public ByteBitmapHandler(byte[] data, NetworkResponse response) {
      this.data = data;
      this.source = response;
   }

   @Override
   public void process(ImageRequest request) {
      ResourceManager manager = request.getEngine();
      BitmapDecoder decoder = manager.getDecoder(request);
      StatusListener animator = null;

      Throwable failure;
      // Block layout: breaking out of decoded means a bitmap was produced, breaking out of done
      // skips to the status-11 notice, and breaking out of failed jumps to the shared error path
      // with failure set.
      failed: {
         Bitmap bitmap;
         done: {
            decoded: {
               try {
                  animator = request.getAnimator();
                  if (animator != null) {
                     animator.onStatusChanged(10, null);
                  }

                  bitmap = decoder.decode(this.data);
                  if (bitmap != null) {
                     break decoded;
                  }
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }

               String error = decrypt_string.decrypt(new int[]{11266, 102, 103, 97, 109, 102, 103, 34, 100, 99, 107, 110, 103, 102, 34, 96, 107, 118, 111, 99, 114, 34, 108, 119, 110, 110});

               try {
                  // After a null decode is reported, control still reaches the status-11 call,
                  // which then passes a null bitmap.
                  this.deliverError(1002, error, null, request);
                  break done;
               } catch (Throwable e) {
                  failure = e;
               }
               break failed;
            }

            try {
               // The next handler is set before the cache put, so if the put throws, the catch
               // path replaces it with an error handler.
               request.setNextHandler(new ResultHandler(bitmap, this.data, this.source, false));
               String cache = request.getKey();
               manager.getBitmapCache(request.getImageLoader()).put(cache, bitmap);
            } catch (Throwable e) {
               failure = e;
               break failed;
            }
         }

         try {
            if (animator != null) {
               animator.onStatusChanged(11, bitmap);
               return;
            }

            return;
         } catch (Throwable e) {
            failure = e;
         }
      }

      Throwable t = failure;
      String message = decrypt_string.decrypt(new int[]{42824, 44, 45, 43, 39, 44, 45, 104, 46, 41, 33, 36, 45, 44, 114}) + t.getMessage();
      this.deliverError(1002, message, t, request);
   }

   /**
    * With no network response the bytes came from a cache, so a fresh network fetch is tried and
    * the code and throwable are not used; bytes that came from the network end in ErrorHandler
    * instead.
    */
   private void deliverError(int code, String error, Throwable throwable, ImageRequest request) {
      if (this.source == null) {
         request.setNextHandler(new NetworkFetchHandler());
      } else {
         request.setNextHandler(new ErrorHandler(code, error, throwable));
      }

   }

   @Override
   public String getName() {
      return decrypt_string.decrypt(new int[]{14264, 220, 221, 219, 215, 220, 221});
   }
}
