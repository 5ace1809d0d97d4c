/*
 * Downloads one video request into local cache files and reports the result to every listener
 * attached to the task. startDownload either answers at once from files already on disk or sends
 * one asynchronous HTTP GET, whose header asks for bytes starting at the current temp-file length.
 * The callback writes the body into the temp file at that offset, may rename it to the final file,
 * and then notifies listeners. Listener lists are guarded by a lock on Preloader.Listener.class,
 * which every task shares. The already-complete path, the failure callback and the response
 * callback's finally block each end with TaskManager.cancelPreload.
 */
package com.bykv.vk.openvk.component.video.cache.download;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.util.CacheFiles;
import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.net.http.Callback2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.net.http.ResponseBody2;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadTask2 {
   /**
    * Set from TaskManager.cancelPreload on another thread and polled once per read in the callback
    * loop; volatile so the loop sees the change.
    */
   private volatile boolean cancelled = false;
   /**
    * Partial bytes accumulate here; its length is both the resume offset and part of the
    * completion test.
    */
   private File tempFile = null;
   private File finalFile = null;
   private final List<Preloader.Listener> listeners = new ArrayList<>();
   private volatile boolean running = false;
   private Context context;
   private VideoConfig request;

   /**
    * Both paths come from the source and cover path, so two tasks with the same pair would share
    * the same files.
    */
   public DownloadTask2(Context context, VideoConfig request) {
      this.context = context;
      this.request = request;
      this.tempFile = CacheFiles.getPartFile(request.getSource(), request.getCoverPath());
      this.finalFile = CacheFiles.getCacheFile(request.getSource(), request.getCoverPath());
   }

   public void startDownload(Preloader.Listener listener) {
      // A request is already in flight, so the new listener just joins and receives that request's
      // dispatches.
      if (this.running) {
         synchronized (Preloader.Listener.class) {
            this.listeners.add(listener);
         }
         return;
      }
      this.listeners.add(listener);
      // Answered from disk with no network call; retry times is recorded as 1 here and 0 before a
      // network attempt.
      if (this.isCompleted()) {
         VideoLogger.info(decrypt_string.decrypt(new int[]{3549, 139, 180, 185, 184, 178, 141, 175, 184, 177, 178, 188, 185}),
               decrypt_string.decrypt(new int[]{45522, 145, 179, 177, 186, 183, 242, 180, 187, 190, 183, 242, 187, 161, 242, 183, 170, 187, 161, 166}));
         this.request.setRetryTimes(1);
         this.request.markPreloaded();
         this.dispatchState(this.request, 200);
         // Called while TaskManager.startPreload may still hold the TaskManager.class monitor;
         // Java monitors are reentrant, so this removes the task without deadlock.
         TaskManager.cancelPreload(this.request);
         return;
      }
      this.running = true;
      this.request.setRetryTimes(0);
      this.sendRequest();
   }

   /**
    * The final file's existence always counts. With isEnabled() false, a long enough temp file
    * also counts: getDuration() 300000 and temp length 300000 gives true, or getDuration()
    * 1000000, width 250000 and temp length 260000 gives true.
    */
   private boolean isCompleted() {
      if (this.finalFile.exists()) {
         return true;
      }
      // With isEnabled() true, only the renamed final file counts as complete.
      if (!this.request.isEnabled()) {
         if (this.tempFile.length() >= this.request.getDuration()) {
            return true;
         }
         return this.request.getWidth() > 0 && this.tempFile.length() >= this.request.getWidth();
      }
      return false;
   }

   private void sendRequest() {
      HttpClient.Builder clientBuilder;
      if (AppContext.getInstance() != null) {
         clientBuilder = AppContext.getInstance().getHttpClientBuilder();
      } else {
         clientBuilder = new HttpClient.Builder(decrypt_string.decrypt(new int[]{7348, 194, 235, 196, 198, 209, 216, 219, 213, 208}));
      }
      clientBuilder.connectTimeout(this.request.getConnectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(this.request.getReadTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(this.request.getWriteTimeout(), TimeUnit.MILLISECONDS);
      HttpClient client = clientBuilder.build();
      Request2.Builder requestBuilder = new Request2.Builder();
      // resume from the bytes already cached in the temp file
      long start = this.tempFile.length();
      // The end bound starts as getDuration(); a positive width either lifts the bound or replaces
      // it below.
      int end = this.request.getDuration();
      boolean openEnded = this.request.isEnabled();
      int width = this.request.getWidth();
      // Example: width 500000 with getSizeBytes() 2000000 gives a bounded request ending at
      // 500000; width 3000000 makes it open-ended.
      if (width > 0) {
         if (width >= this.request.getSizeBytes()) {
            openEnded = true;
         } else {
            end = width;
         }
      }
      String valueSeparator = decrypt_string.decrypt(new int[]{32045, 0});
      String valuePrefix = decrypt_string.decrypt(new int[]{24679, 5, 30, 19, 2, 20, 90});
      String headerName = decrypt_string.decrypt(new int[]{56346, 72, 91, 84, 93, 95});
      // The header value is the decrypted prefix, the start offset, the decrypted separator and,
      // only when bounded, the end value.
      if (openEnded) {
         requestBuilder.header(headerName, valuePrefix + start + valueSeparator).url(this.request.getVideoUrl()).get().build();
      } else {
         requestBuilder.header(headerName, valuePrefix + start + valueSeparator + end).url(this.request.getVideoUrl()).get().build();
      }

      client.newCall(requestBuilder.build()).enqueue(new Callback2() {
         @Override
         public void onFailure(Call2 call, IOException e) {
            // 601 stands for failures that have no HTTP status of their own.
            DownloadTask2.this.dispatchError(DownloadTask2.this.request, 601, e.getMessage());
            TaskManager.cancelPreload(DownloadTask2.this.request);
         }

         @Override
         public void onResponse(Call2 call, Response2 response) throws IOException {
            // Starting at the old temp length appends new bytes right after those already cached.
            long writeOffset = start;
            ResponseBody2 body = null;
            InputStream stream = null;
            RandomAccessFile file = null;
            String logTextAfterUrl = decrypt_string.decrypt(new int[]{11504, 208, 160, 130, 149, 156, 159, 145, 148, 208, 131, 153, 138, 149, 205});
            String logTextBeforeUrl = decrypt_string.decrypt(new int[]{41876, 196, 230, 241, 180, 242, 253, 250, 245, 248, 248, 237, 180});
            String logTag = decrypt_string.decrypt(new int[]{43941, 243, 204, 193, 192, 202, 245, 215, 192, 201, 202, 196, 193});
            try {
               if (response == null) {
                  DownloadTask2.this.dispatchError(DownloadTask2.this.request, 601,
                        decrypt_string.decrypt(new int[]{23799, 185, 146, 131, 128, 152, 133, 156, 215, 155, 158, 153, 156, 215, 145, 150, 158, 155, 146, 147, 217}));
                  return;
               }
               boolean success = response.isSuccessful();
               if (!success) {
                  DownloadTask2.this.dispatchError(DownloadTask2.this.request, response.code(), response.message());
                  return;
               }
               body = response.body();
               long total = 0L;
               if (body != null) {
                  // Example: start 1000 and a 20000-byte body give total 21000; if the length is
                  // unknown (-1), total becomes start - 1, the end-of-body test below never
                  // matches, and the tail is written at end of stream instead.
                  total = start + body.contentLength();
                  stream = body.byteStream();
               }
               if (stream == null) {
                  DownloadTask2.this.dispatchError(DownloadTask2.this.request, response.code(), response.message());
                  return;
               }
               String mode = decrypt_string.decrypt(new int[]{12750, 188, 185});
               file = new RandomAccessFile(DownloadTask2.this.tempFile, mode);
               byte[] buffer = new byte[8192];
               int buffered = 0;
               long received = 0L;
               while (true) {
                  // Reads only into the free tail of the buffer, so a partial read is topped up by
                  // the next one.
                  int read = stream.read(buffer, buffered, 8192 - buffered);
                  if (read == -1) {
                     if (buffered > 0) {
                        CacheFiles.writeAt(file, buffer, Long.valueOf(writeOffset).intValue(), buffered,
                              DownloadTask2.this.request.getCoverPath());
                        writeOffset += buffered;
                        buffered = 0;
                     }
                     // Promoted to the final file only when isEnabled() and the temp file holds
                     // exactly total bytes.
                     if (DownloadTask2.this.request.isEnabled() && total == DownloadTask2.this.tempFile.length()) {
                        DownloadTask2.this.renameTempFile();
                     }
                     if (DownloadTask2.this.isCompleted()) {
                        DownloadTask2.this.request.markPreloaded();
                     }
                     DownloadTask2.this.dispatchState(DownloadTask2.this.request, response.code());
                     break;
                  }
                  // Bytes from this last read are dropped, already-written bytes stay for a later
                  // resume, and listeners get onProgress rather than onState.
                  if (DownloadTask2.this.cancelled) {
                     DownloadTask2.this.dispatchProgress(DownloadTask2.this.request, response.code());
                     break;
                  }
                  buffered += read;
                  received += read;
                  // flush whenever the buffer is full or the whole body has arrived
                  if (received % 8192L == 0L || received == total - start) {
                     CacheFiles.writeAt(file, buffer, Long.valueOf(writeOffset).intValue(), buffered,
                           DownloadTask2.this.request.getCoverPath());
                     writeOffset += buffered;
                     buffered = 0;
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
               // Deleting both files resets the resume offset, so the next request starts from
               // byte zero.
               DownloadTask2.this.deleteFiles();
               DownloadTask2.this.dispatchError(DownloadTask2.this.request, response != null ? response.code() : 601, e.getMessage());
            } finally {
               DownloadTask2.this.closeQuietly(file);
               DownloadTask2.this.closeQuietly(stream);
               DownloadTask2.this.closeQuietly(body);
               DownloadTask2.this.closeQuietly(response);
               VideoLogger.info(logTag, logTextBeforeUrl, DownloadTask2.this.request.getVideoUrl(), logTextAfterUrl,
                     DownloadTask2.this.request.getDuration());
               // Runs after the early returns too, so the task always leaves the shared map once
               // the response is handled.
               TaskManager.cancelPreload(DownloadTask2.this.request);
            }
         }
      });
   }

   /**
    * Swallows close errors so one failing close in the finally block cannot skip the ones after
    * it.
    */
   private void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Exception e) {
            // ignored
         }
      }
   }

   public VideoConfig getRequest() {
      return this.request;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   /**
    * Holds the same shared lock used when a listener joins a running task, so adding and iterating
    * do not overlap; null entries are skipped.
    */
   private void dispatchState(VideoConfig config, int state) {
      synchronized (Preloader.Listener.class) {
         for (Preloader.Listener listener : this.listeners) {
            if (listener != null) {
               listener.onState(config, state);
            }
         }
      }
   }

   private void dispatchError(VideoConfig config, int code, String message) {
      synchronized (Preloader.Listener.class) {
         for (Preloader.Listener listener : this.listeners) {
            if (listener != null) {
               listener.onError(config, code, message);
            }
         }
      }
   }

   private void dispatchProgress(VideoConfig config, int code) {
      synchronized (Preloader.Listener.class) {
         for (Preloader.Listener listener : this.listeners) {
            if (listener != null) {
               listener.onProgress(config, code);
            }
         }
      }
   }

   /**
    * Failures are printed, not thrown; both deletes share one try, so an exception from the first
    * skips the second.
    */
   private void deleteFiles() {
      try {
         this.finalFile.delete();
         this.tempFile.delete();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * A failed rename throws and is caught right here, so onResponse continues and isCompleted
    * judges the files as they are.
    */
   private void renameTempFile() {
      try {
         if (this.tempFile.renameTo(this.finalFile)) {
            return;
         }
         throw new IOException(decrypt_string.decrypt(new int[]{19498, 111, 88, 88, 69, 88, 10, 88, 79, 68, 75, 71, 67, 68, 77, 10, 76, 67, 70, 79, 10})
               + this.tempFile
               + decrypt_string.decrypt(new int[]{12915, 83, 7, 28, 83})
               + this.finalFile
               + decrypt_string.decrypt(new int[]{2623, 31, 89, 80, 77, 31, 92, 80, 82, 79, 83, 90, 75, 86, 80, 81, 30}));
      } catch (Throwable e) {
         e.printStackTrace();
         VideoLogger.info(decrypt_string.decrypt(new int[]{60541, 43, 20, 25, 24, 18, 45, 15, 24, 17, 18, 28, 25}), e.getMessage());
      }
   }
}
