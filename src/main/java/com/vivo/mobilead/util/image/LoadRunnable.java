/*
 * Runs one load request on an executor thread and checks the file cache first; on a hit it posts a
 * DeliverResult through ThreadManager. On a miss it either posts DeliverCached to the loader's
 * handler, when a task for the same URL is in flight, or it creates, records and submits a new
 * ImageTask. It then waits up to 10 seconds and has the task deliver a bitmap, a file and bytes,
 * or an error. Afterwards a RemoveTask is posted to the handler.
 */
package com.vivo.mobilead.util.image;

import android.graphics.Bitmap;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadRunnable extends SafeRunnable {

    final ImageLoader2 loader;

    final String url;

    final ImageListener listener;

    LoadRunnable(ImageLoader2 loader,String url,final ImageListener listener) {
        super();
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {

        File file = null;
        byte[] bytes = null;
        Bitmap bitmap = null;

        // The URL is non-empty here, because ImageLoader2.load returns early otherwise. The suffix
        // test matches ImageTask.call, so the kind of result read from the cache matches what the
        // task stores.
        if(!url.endsWith(decrypt_string.decrypt(
                new int[]{
                64106,
                68,
                13,
                3,
                12    }))) {
            bitmap = FileCacheManager.getInstance().getBitmap(url);
        } else {
            if(Build.VERSION.SDK_INT >= 28) {
                file = FileCacheManager.getInstance().getLottieFile(url);
            }
            bytes = FileCacheManager.getInstance().readBytes(url);
        }

        if(bitmap != null || bytes != null || file != null) {
            //deliver cached result.
            ThreadManager.getInstance().post(new DeliverResult(this,bytes,file,bitmap));
        } else {
            //try downloading
            ImageTask task = ImageLoader2.tasks.get(url);
            // An in-flight task is only joined when this request has a listener. With a null
            // listener a second task is created, and it replaces the first one in the map.
            if(task != null && listener != null) {
                loader.handler.post(new DeliverCached(this));
            } else {
                task = new ImageTask.Builder(url).setListener(listener).build();
                ImageLoader2.tasks.put(url,task);
                Future<AdResult> future = TaskExecutor.submit(task);
                try {
                    // get blocks this executor thread for at most 10000 ms. A timeout, an
                    // interruption or a failure inside the task lands in the catch, which delivers
                    // error code 402110 to the task's listeners.
                    AdResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        if(!url.endsWith(decrypt_string.decrypt(
                                new int[]{
                                64106,
                                68,
                                13,
                                3,
                                12    }))) {
                            task.deliverBitmap(result.bitmap);
                        } else {
                            task.deliverFile(result.bytes,result.file);
                        }
                    } else {
                        task.deliverError(result.error);
                    }
                } catch (Exception e) {
                    if(task != null) {
                        task.deliverError(new VivoAdError(decrypt_string.decrypt(
                                new int[]{
                                47263,
                                116159,
                                122831,
                                125503,
                                79842,
                                79130,
                                122217    }),
                                402110));
                    }
                } finally {
                    // The finally block posts RemoveTask to the handler thread whether the wait
                    // succeeded or failed.
                    loader.handler.post(new RemoveTask(this));
                }
            }
        }
    }
}
