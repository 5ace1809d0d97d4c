/*
 * Downloads one URL into the file cache and reads the cached result back; LoadRunnable submits it
 * to TaskExecutor as a Callable. call returns an AdResult holding one of three things: a bitmap;
 * for URLs with the isGif suffix, the bytes and, on API 28 and above, a file; or error 40214 when
 * the download fails. The task keeps a list of ImageListeners. Each deliver method posts one
 * callback per listener through ThreadManager and then clears the list.
 */
package com.vivo.mobilead.util.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.HttpTask;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageTask implements Callable<AdResult> {
    /**
     * The whole builder is kept, but only its url is read after construction.
     */
    Builder request;

    /**
     * A Vector, so each single add or clear call is synchronized.
     */
    List<ImageListener> listeners;

    public static class Builder {
        private String url;
        private ImageListener listener;

        public Builder(String s) {
            setUrl(s);
        }
        public Builder setUrl(String s) {
            this.url = s;
            return this;
        }

        public Builder setListener(ImageListener l) {
            this.listener = l;
            return this;
        }

        public ImageTask build(){
            return new ImageTask(this);
        }

    }
    /**
     * A null listener from the builder is not added, so the list can start empty.
     */
    protected ImageTask(Builder builder) {
        this.request = builder;
        listeners = new Vector<ImageListener>();
        if(builder.listener != null) {
            listeners.add(builder.listener);
        }
    }

    @Override
    public AdResult call() {
        String err = decrypt_string.decrypt(
                new int[]{
                11777,
                90122,
                106876,
                94334,
                96843,
                86817,
                84305,
                96048,
                107300,
                119053,
                108022,
                83649,
                84452,
                86352,
                86237,
                84014,
                96807,
                109678,
                96124,
                119053,
                84014,
                96807,
                98166,
                84232,
                84870,
                90359,
                95577,
                97961,
                84290,
                112721    });
        String url = request.url;

        boolean isGif = false;
        // isGif stays false for an empty URL, which then takes the bitmap path.
        if(!TextUtils.isEmpty(url)) {
            isGif = url.endsWith(decrypt_string.decrypt(
                    new int[]{
                    26589,
                    243,
                    186,
                    180,
                    187    }));
        }
        boolean hasPrimary =   FileCacheManager.getInstance().hasPrimary(url);

        AdResult result = new AdResult();
        //先尝试缓存到本地，
        if(!hasPrimary) {

            RequestParams p = new RequestParams(url, null);
            HttpTask t = new HttpTask(p);
            try {
                Object o = t.requestWithRetry(1);

                if(o instanceof RequestParams.Result) {
                    RequestParams.Result r = (RequestParams.Result)o;
                    if(!r.success) {
                        result.error = new VivoAdError(err,40214);
                        return result;
                    }
                }
            } catch (AdException e) {
                VADLog.e(decrypt_string.decrypt(
                        new int[]{
                        836,
                        13,
                        41,
                        37,
                        35,
                        33,
                        22,
                        33,
                        53,
                        49,
                        33,
                        55,
                        48,
                        7,
                        37,
                        40,
                        40,
                        37,
                        38,
                        40,
                        33    }),
                        decrypt_string.decrypt(
                        new int[]{
                        1397,
                        23,
                        28,
                        1,
                        24,
                        20,
                        5,
                        85,
                        7,
                        16,
                        4,
                        0,
                        16,
                        6,
                        1,
                        85,
                        16,
                        7,
                        7,
                        26,
                        7    }) + e.getMessage());

                result.error = new VivoAdError(err,40214);
                return result;
            }
        }

        if(!isGif) {
            result.bitmap = FileCacheManager.getInstance().getBitmap(url);
        } else {
            // The file is read only on API 28 and above. The bytes are read on every level, so
            // both may be set.
            if(Build.VERSION.SDK_INT >= 28) {
                result.file = FileCacheManager.getInstance().getLottieFile(url);
            }
            result.bytes = FileCacheManager.getInstance().readBytes(url);
        }

        return result;
    }

    /**
     * Has no null check; deliveries skip null entries.
     */
    public void addListener(ImageListener listener) {
        listeners.add(listener);
    }


    /**
     * Each non-null listener gets its own post carrying the same bitmap, which may be null. If the
     * loop throws, for example because the Vector's fail-fast iterator sees the list change during
     * the loop, the exception is logged and the clear is skipped, so the listeners stay in the
     * list.
     */
    public void deliverBitmap(final Bitmap bitmap){
        try {
            for (final ImageListener l : listeners) {
                if (l != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            l.onBitmapLoaded(request.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e){
            VADLog.e(decrypt_string.decrypt(
                    new int[]{
                    17819,
                    210,
                    246,
                    250,
                    252,
                    254,
                    201,
                    254,
                    234,
                    238,
                    254,
                    232,
                    239,
                    216,
                    250,
                    247,
                    247,
                    250,
                    249,
                    247,
                    254    }), e.getMessage());
        }
    }

    /**
     * Works like deliverBitmap, passing both bytes and file. Either one may be null, and
     * ImageLoader2's LoadCallback adapter picks the file when it is present.
     */
    public void deliverFile(final byte[] bytes,final File file){
        try {
            for (final ImageListener l : listeners) {
                if (l != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            l.onFileLoaded(request.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e){
            VADLog.e(decrypt_string.decrypt(
                    new int[]{
                    4327,
                    174,
                    138,
                    134,
                    128,
                    130,
                    181,
                    130,
                    150,
                    146,
                    130,
                    148,
                    147,
                    164,
                    134,
                    139,
                    139,
                    134,
                    133,
                    139,
                    130    }), e.getMessage());
        }
    }

    /**
     * Unlike the other deliver methods, this one has no catch, so an exception thrown by the loop
     * reaches the caller.
     */
    public void deliverError(final VivoAdError error){
        for (final ImageListener l : listeners) {
            if (l != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        l.onError(error);
                    }
                });
            }
        }
        listeners.clear();
    }


    /**
     * All listener callbacks go through ThreadManager rather than running on the calling executor
     * thread.
     */
    private void post(SafeRunnable runnable){
        ThreadManager.getInstance().post(runnable);
    }
}
