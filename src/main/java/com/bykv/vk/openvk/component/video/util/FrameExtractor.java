/*
 * Grabs a single still frame from a video source at a given time using MediaMetadataRetriever.
 * FrameTask can run as a BaseAsyncTask: doInBackground hands its string parameters to
 * extractBitmap, and onPostExecute hands the result to deliverResult, which forwards it to the
 * callback. extractFrame instead calls extractBitmap directly on the calling thread, and on that
 * path the bitmap is not passed on.
 */
package com.bykv.vk.openvk.component.video.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bytedance.sdk.component.thread.task.BaseAsyncTask;
import com.common.decrypt_string;

import java.util.HashMap;

public class FrameExtractor {

    public static void extractFrame(long timeMs, String source, FrameCallback callback) {
        new FrameTask(callback, timeMs).extractBitmap(source);
    }

    public interface FrameCallback {
        void onFrameLoaded(Bitmap bitmap);
    }

    public static class FrameTask extends BaseAsyncTask {
        private FrameCallback callback;
        private long timeMs = 0L;

        @Override
        protected Object doInBackground(Object[] params) {
            return extractBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Bitmap) result);
        }

        public FrameTask(FrameCallback callback, long timeMs) {
            this.callback = callback;
            this.timeMs = timeMs;
        }

        /**
         * Only the first source string is used; any further ones are ignored.
         */
        protected Bitmap extractBitmap(String... sources) {
            Bitmap frameAtTime = null;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String source = sources[0];
                // Sources starting with a fixed prefix use the overload that takes request
                // headers, here an empty map. All others use the plain path overload.
                if (source.startsWith(decrypt_string.decrypt(new int[]{2292, 156, 128, 128, 132}))) {
                    mediaMetadataRetriever.setDataSource(source, new HashMap());
                } else {
                    mediaMetadataRetriever.setDataSource(source);
                }
                // time is passed in microseconds; option 3 takes the closest frame
                frameAtTime = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000L, 3);
                mediaMetadataRetriever.release();
                return frameAtTime;
            } catch (Throwable th) {
                // Any failure, whether a bad source or a decoding error, is logged and the method
                // returns null.
                VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{28908, 161, 137, 136, 133, 141, 185, 152, 133, 128, 159}), decrypt_string.decrypt(new int[]{52584, 37, 13, 12, 1, 9, 61, 28, 1, 4, 27, 72, 12, 7, 33, 6, 42, 9, 11, 3, 15, 26, 7, 29, 6, 12, 72, 82, 72}), th);
            }
            return frameAtTime;
        }

        protected void deliverResult(Bitmap bitmap) {
            // The superclass hook runs first, then the callback. The bitmap may be null after a
            // failed extraction, and a null callback just skips delivery.
            super.onPostExecute(bitmap);
            FrameCallback frameCallback = this.callback;
            if (frameCallback != null) {
                frameCallback.onFrameLoaded(bitmap);
            }
        }
    }
}
