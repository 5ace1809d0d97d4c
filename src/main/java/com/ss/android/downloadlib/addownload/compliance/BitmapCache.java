/*
 * Caches downloaded bitmaps in an LRU keyed by a long id, with a map holding one soft-referenced
 * callback per id for callers that asked before the image arrived. requestBitmap answers at once
 * from the cache or parks the callback. loadBitmap either hands a cached bitmap to the parked
 * callback or starts a background fetch. The fetch downsamples the image to about 60 dp, reports
 * its size and stores it. A follow-up task then removes the parked callback and calls it with
 * whatever the cache returns for the id at that moment. One shared instance is created lazily
 * through a holder class.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.AsyncRunner;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.util.LruCache2;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.network.ResponseListener;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapCache extends LruCache2<Long, Bitmap> {
    /**
     * Callbacks waiting for an id that is not cached yet; soft references let a callback be
     * collected before delivery, in which case it is silently skipped.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();

    public static BitmapCache getInstance() {
        return InstanceHolder.instance;
    }

    private BitmapCache() {
        super(8, 8);
    }

    public void requestBitmap(long id, BitmapCallback taskCallback) {
        if (get(id) != null) {
            taskCallback.onBitmapLoaded(get(id));
        } else {
            // A put replaces any earlier parked callback for the same id, so only the latest
            // requester is notified.
            pendingCallbacks.put(id, new SoftReference<>(taskCallback));
        }
    }


    /**
     * Results are only delivered to a callback parked through requestBitmap; a caller that has not
     * registered one just warms the cache.
     */
    public void loadBitmap(final long id, final long downloadId, final String url) {
        if (get(id) != null) {
            // Removing the callback here means it fires once, even if loadBitmap is called again
            // for the same id.
            final SoftReference<BitmapCallback> task = pendingCallbacks.remove(id);
            if (task != null && task.get() != null) {
                task.get().onBitmapLoaded(get(id));
            }
            return;
        }
        // With no URL the status is reported and the parked callback stays in the map unnotified.
        if (TextUtils.isEmpty(url)) {
            ReportHelper.reportStatusById(12, downloadId);
            return;
        }
        AsyncRunner.run(new AsyncRunner.Task<Object, Object>() {
            @Override
            public Object run(Object args) {
                InputStream ism = null;
                try {
                    ResponseListener connection = DownloadServiceHub.openConnection(true, 0, url, null);
                    // No connection means nothing is put in the cache for this id.
                    if (connection == null) {
                        return null;
                    }
                    ism = new BufferedInputStream(connection.getInputStream());
                    // Mark before the bounds pass so reset can rewind for the real decode; the
                    // mark limit is unbounded so everything the bounds pass reads stays rewindable.
                    ism.mark(Integer.MAX_VALUE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(ism, null, options);
                    final int inWidth = options.outWidth;
                    final int inHeight = options.outHeight;
                    // The target box is a 60 dp square converted to pixels for the current display
                    // density.
                    int size = DownloadUtils.dpToPx(DownloadGlobals.getContext(), 60.0F);
                    options.inSampleSize = computeSampleSize(size, size, options);
                    options.inJustDecodeBounds = false;
                    // Rewinds to the mark so the second decode reads the stream from its first
                    // byte.
                    ism.reset();
                    final Bitmap bitmap = BitmapFactory.decodeStream(ism, null, options);
                    // Event parameters record the source dimensions and the decoded byte count, or
                    // -1 when the full decode returned null.
                    JSONObject params = new JSONObject();
                    try {
                        params.putOpt(decrypt_string.decrypt(new int[]{29957, 113, 113, 97, 106, 114, 107, 105, 106, 100, 97, 96, 119, 90, 113, 124, 117, 96}),
                                decrypt_string.decrypt(new int[]{61996, 64, 67, 77, 72, 115, 78, 69, 88, 65, 77, 92}));
                        params.putOpt(decrypt_string.decrypt(new int[]{51951, 141, 130, 176, 128, 157, 134, 136, 134, 129, 142, 131, 176, 152}), inWidth);
                        params.putOpt(decrypt_string.decrypt(new int[]{44049, 115, 124, 78, 126, 99, 120, 118, 120, 127, 112, 125, 78, 121}), inHeight);
                        params.putOpt(decrypt_string.decrypt(new int[]{31002, 120, 119, 69, 120, 99, 110, 127, 105}), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventById(
                            decrypt_string.decrypt(new int[]{22771, 135, 135, 151, 172, 131, 129, 150, 149, 172, 158, 156, 157, 154, 135, 156, 129}),
                            params, downloadId);
                    BitmapCache.this.put(id, bitmap);
                } catch (Exception e) {
                    ErrorReporter.getInstance().monitorException(e,
                            decrypt_string.decrypt(new int[]{14973, 63, 20, 9, 16, 28, 13, 62, 28, 30, 21, 24, 93, 17, 18, 28, 25, 63, 20, 9, 16, 28, 13}));
                } finally {
                    // Runs on success and on every exception, so the stream is closed whichever
                    // way the fetch ends.
                    IoUtils.closeQuietly(new Closeable[]{ism});
                }
                return null;
            }
        }, null).then(new AsyncRunner.Task<Object, Object>() {
            @Override
            public Object run(Object args) {
                // Runs after the fetch task, so the callback sees the bitmap that task just put in
                // the cache.
                final SoftReference<BitmapCallback> task = pendingCallbacks.remove(id);
                if (task != null && task.get() != null) {
                    task.get().onBitmapLoaded(get(id));
                }
                return null;
            }
        }).execute();
    }


    @SuppressWarnings("SuspiciousNameCombination")
    private static int computeSampleSize(final int reqWidth, final int reqHeight, final BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            sampleSize = Math.min(Math.round((float) width / reqWidth), Math.round((float) height / reqHeight));
        }
        return sampleSize;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * then.
     */
    private static class InstanceHolder {

        private static BitmapCache instance = new BitmapCache();
    }


    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
