/*
 * Entry point for loading an image by URL. load checks the URL and hands a LoadRunnable to
 * TaskExecutor, which either reads the file cache or starts an ImageTask download. The singleton
 * owns a started HandlerThread, whose handler LoadRunnable posts to. The static tasks map holds
 * in-flight ImageTasks by URL, so concurrent requests for one URL can share a download. The
 * LoadCallback overload turns ImageListener results into bitmap, bytes, file or failure calls.
 */
package com.vivo.mobilead.util.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader2 {
    private static volatile ImageLoader2 instance;

    /**
     * Started in the constructor and never quit in this class, so its looper lives as long as the
     * singleton.
     */
    private HandlerThread thread;

    Handler handler;

    /**
     * Static and shared with LoadRunnable, which reads and writes tasks keyed by URL.
     */
    static ConcurrentHashMap<String,ImageTask> tasks = new ConcurrentHashMap<>();



    private ImageLoader2() {
        thread = new HandlerThread(
                decrypt_string.decrypt(
                        new int[]{
                        36196,
                        50,
                        13,
                        18,
                        11,
                        45,
                        9,
                        5,
                        3,
                        1,
                        8,
                        11,
                        5,
                        0,
                        1,
                        22    }));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Double-checked locking: the HandlerThread is created and started once, on the first call.
     */
    public static ImageLoader2 getInstance() {
        if(instance == null) {
            synchronized (ImageLoader2.class) {
                if(instance == null){
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void load(String url) {
        // The cast picks the ImageListener overload, because a bare null would be ambiguous
        // between it and LoadCallback.
        load(url, (com.vivo.mobilead.util.image.loader.callback.ImageListener) null);
    }

    public void load(final String url, final ImageListener listener) {
        //check arg
        if(TextUtils.isEmpty(url)) {
            // An empty or null URL is reported as error code 40219 through ThreadManager.post
            // rather than by calling the listener directly. With a null listener, nothing is
            // reported.
            ThreadManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(listener != null)
                        listener.onError(new VivoAdError(decrypt_string.decrypt(
                                new int[]{
                                13142,
                                90103,
                                87135,
                                93481,
                                91932,
                                85622,
                                87046,
                                117850,
                                93612,
                                112888,
                                107163,
                                112771    }),
                                40219));
                }
            });
            return;
        }
        TaskExecutor.execute(new LoadRunnable(this,url,listener));
    }

    /** Hears a load by its outcome's kind: a picture, raw bytes, a cached file, or a failure. */
    public interface LoadCallback {
        void onBitmapLoaded(android.graphics.Bitmap bitmap, String url);

        void onBytesLoaded(byte[] bytes, String url);

        void onFileLoaded(java.io.File file, String url);

        void onFailed(String url);
    }

    public void load(final String url, final LoadCallback callback) {
        // Sends a file result to onFileLoaded when a file is present and to onBytesLoaded
        // otherwise, so onBytesLoaded may receive null bytes.
        load(url, new com.vivo.mobilead.util.image.loader.callback.ImageListener() {
            @Override
            public void onBitmapLoaded(String u, android.graphics.Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap, u);
                }
            }

            @Override
            public void onFileLoaded(String u, byte[] bytes, java.io.File file) {
                if (callback == null) {
                    return;
                }
                if (file != null) {
                    callback.onFileLoaded(file, u);
                } else {
                    callback.onBytesLoaded(bytes, u);
                }
            }

            @Override
            public void onError(com.vivo.mobilead.model.VivoAdError error) {
                if (callback != null) {
                    // The error object is dropped; onFailed gets the URL that was passed to load.
                    callback.onFailed(url);
                }
            }
        });
    }
}
