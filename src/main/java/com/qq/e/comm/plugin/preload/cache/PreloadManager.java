/*
 * Runs preload downloads as background tasks, one per hashed request key, and keeps what they
 * report for later lookups. preload rejects an empty URL. Otherwise it either reuses a task
 * already registered under the key's hash, raising its ratio and swapping its listener when it is
 * running, or builds a new PreloadTask on one of two download clients and submits it. Each task
 * reports back three ways: the file callback fills the URL-to-file map, the done callback removes
 * the task from the task map, and ListenerDelegate records response info and the keys of failed
 * downloads. Shared state lives in concurrent collections, so the lookup methods take no lock.
 */
package com.qq.e.comm.plugin.preload.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadClient;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.download.ResponseInfoListener;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The manager is a single process-wide instance and is the done callback of every task it creates;
 * that callback is how finished tasks leave the task map.
 */
public class PreloadManager implements PreloadTask.KeyCallback {
  /**
   * volatile so that the double-checked locking in getInstance cannot hand another thread a partly
   * constructed manager.
   */
  private static volatile PreloadManager instance;

  /**
   * Keyed by request URL. A task fills it when it picks its output file, which happens before its
   * download starts.
   */
  private final Map<String, File> cachedFiles = new ConcurrentHashMap<>();
  /**
   * Request keys whose downloads failed: ListenerDelegate adds them on failure, and preload drops
   * a key when that key is preloaded again.
   */
  private final List<String> pendingKeys = new CopyOnWriteArrayList<>();
  /**
   * Last status and range reported per request key; a later report for the same key replaces the
   * earlier one.
   */
  private final Map<String, Pair<String, Long>> responseInfo = new ConcurrentHashMap<>();
  /**
   * Tasks keyed by the string hash of the request key; an entry lives from preload until the
   * task's run ends and calls onKeyDone.
   */
  private final Map<String, PreloadTask> tasks = new ConcurrentHashMap<>();
  /**
   * Both clients share the same 15-thread pool and 10-second timeouts; the secondary one differs
   * only in having an option turned off.
   */
  private final DownloadClient primaryClient;
  private final DownloadClient secondaryClient;
  /**
   * Video tasks run here one after another, so at most one video preload from this manager runs at
   * a time.
   */
  private final ExecutorService singleExecutor;

  public static PreloadManager getInstance() {
    // The unlocked first check keeps later calls lock-free; the second check inside the lock stops
    // two threads that both saw null from building two managers.
    if (instance == null) {
      synchronized (PreloadManager.class) {
        if (instance == null) {
          instance = new PreloadManager();
        }
      }
    }
    return instance;
  }

  private PreloadManager() {
    // Fixed pool of 15 threads, shared by both clients; every thread it makes carries the same
    // fixed name.
    ExecutorService executor = Executors.newFixedThreadPool(15, new ThreadFactory() {
      @Override
      public Thread newThread(Runnable r) {
        return new Thread(r, decrypt_string.decrypt(new int[]{49277, 58, 57, 41, 34, 57, 50, 42, 51, 49, 50, 60, 57, 34, 41, 53, 47, 56, 60, 57}));
      }
    });

    primaryClient = new DownloadClient.Builder()
        .setExecutor(executor)
        .setReadTimeout(10000)
        .setConnectTimeout(10000)
        .build();

    secondaryClient = new DownloadClient.Builder()
        .setExecutor(executor)
        .setReadTimeout(10000)
        .setConnectTimeout(10000)
        .setOptionEnabled(false)
        .build();

    singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable r) {
        return new Thread(r, decrypt_string.decrypt(new int[]{20545, 6, 5, 21, 30, 5, 14, 22, 15, 13, 14, 0, 5, 30, 21, 9, 19, 4, 0, 5}));
      }
    });
  }

  private void checkRequest(DownloadRequest request) throws IllegalArgumentException {
  }

  /**
   * Video tasks go to the single-thread executor and all others to the shared default pool from
   * ThreadPools.
   */
  private void submitTask(PreloadTask task, boolean isVideo) {
    if (isVideo) {
      singleExecutor.submit(task);
    } else {
      ThreadPools.defaultExecutor.submit(task);
    }
  }

  /**
   * A null key throws NullPointerException. Otherwise it returns String.hashCode as decimal text,
   * so distinct keys with equal hashes share one task slot: "Aa" and "BB" both give 2112.
   */
  private String hashKey(String key) {
    Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{42122, 222, 235, 237, 170, 233, 235, 228, 173, 254, 170, 232, 239, 170, 228, 255, 230, 230, 171}));
    return String.valueOf(key.hashCode());
  }

  /**
   * synchronized so that looking up the task map and inserting a new task happen as one step, and
   * two calls for the same key cannot both create a task.
   */
  public synchronized void preload(final DownloadRequest request, DownloadListener listener) {
    checkRequest(request);
    // An empty URL fails at once with error code 4 through the caller's listener, if there is one,
    // and no task is made.
    if (TextUtils.isEmpty(request.getUrl())) {
      if (listener != null) {
        listener.onFailed(new DownloadError(4, decrypt_string.decrypt(new int[]{8523, 30, 57, 39, 2, 56, 14, 38, 59, 63, 50})));
      }
      return;
    }
    // A ratio below 1 is reported with its share cut to a whole percent, e.g. 0.25 gives (int)
    // 25.0 = 25.
    if (request.getRatio() < 1) {
      ReportManager.report(1400011, request.getReportParams(), (int) (request.getRatio() * 100));
    }
    // The wrapper is built before the duplicate check because a running task may take it over
    // through updateListener.
    ListenerDelegate listenerDelegate = new ListenerDelegate(listener, pendingKeys, responseInfo,
        request);
    String hashKey = hashKey(request.getKey());
    PreloadTask task = tasks.get(hashKey);
    // A task already exists under this hash, so no new download starts. If that task is not yet
    // running, the new request's ratio and listener are dropped and only a message is logged.
    if (task != null) {
      String message;
      if (task.isRunning()) {
        // A running task picks up a higher ratio and the new listener.
        if (request.getRatio() > task.getRequest().getRatio()) {
          // This only stores the wanted ratio; PreloadTask.run compares it with its own ratio
          // after the first pass and downloads again if it is higher.
          task.setProgress(request.getRatio());
        }
        task.updateListener(listenerDelegate);
        message = decrypt_string.decrypt(new int[]{6722, 22, 35, 49, 41, 98, 42, 35, 49, 98, 32, 39, 39, 44, 98, 49, 54, 35, 48, 54, 39, 38, 99});
      } else {
        message = decrypt_string.decrypt(new int[]{50631, 131, 168, 176, 169, 171, 168, 166, 163, 162, 181, 231, 174, 169, 180, 179, 166, 169, 164, 162, 231, 176, 174, 179, 175, 231, 180, 166, 170, 162, 231, 179, 166, 160, 231, 175, 166, 180, 231, 169, 168, 179, 231, 165, 162, 162, 169, 231, 163, 162, 180, 179, 181, 168, 190, 162, 163, 230});
      }
      SdkLogger.log(message);
      return;
    }
    DownloadClient client = request.usePrimaryClient() ? primaryClient : secondaryClient;
    task = new PreloadTask(hashKey, request, listenerDelegate, client);
    // With the manager as done callback, the task leaves the map when run ends, so a later preload
    // of the same key starts a fresh task.
    task.setDoneCallback(this);
    // The output file is recorded under the request URL rather than the key, which is why
    // getCachedFile is looked up by URL.
    task.setFileCallback(new PreloadTask.FileCallback() {
      @Override
      public void onFileReady(File file) {
        cacheFile(request.getUrl(), file);
      }
    });
    // The task is registered before it is submitted, so a preload for the same key that arrives
    // while this one is queued finds it.
    tasks.put(hashKey, task);

    // A new attempt clears the key's earlier failure mark.
    if (pendingKeys.contains(request.getKey())) {
      pendingKeys.remove(request.getKey());
    }
    submitTask(task, request.isVideo());
  }

  @Override
  public void onKeyDone(String key) {
    tasks.remove(key);
  }

  void cacheFile(String url, File file) {
    cachedFiles.put(url, file);
  }

  public Pair<String, Long> getResponseInfo(String key) {
    return responseInfo.get(key);
  }

  public File getCachedFile(String url) {
    return cachedFiles.get(url);
  }

  public boolean isPending(String url) {
    return pendingKeys.contains(url);
  }

  /**
   * Hashes the argument the way a request key is hashed and returns true only while that task's
   * run is in progress; a queued task or no task gives false.
   */
  public boolean isReady(String url) {
    String hashKey = hashKey(url);
    PreloadTask task = tasks.get(hashKey);
    return task != null && task.isRunning();
  }

  /**
   * Wraps the caller's listener, which may be null, and forwards each callback only when a
   * listener is set. It also writes response info into the manager's map and adds the request key
   * to the failed-key list on onFailed or onError.
   */
  static class ListenerDelegate implements DownloadListener, ResponseInfoListener {
    private final DownloadListener delegate;
    private final List<String> keys;
    private final Map<String, Pair<String, Long>> responses;
    private final String key;

    ListenerDelegate(DownloadListener delegate, List<String> keys, Map<String, Pair<String, Long>> responses, DownloadRequest request) {
      this.delegate = delegate;
      this.keys = keys;
      this.responses = responses;
      this.key = request.getKey();
    }

    @Override
    public void onStart() {
      if (delegate != null) {
        delegate.onStart();
      }
    }

    @Override
    public void onStop() {
      if (delegate != null) {
        delegate.onStop();
      }
    }

    @Override
    public void onProgress(long bytesReceived, long contentLength, int destProgress) {
      if (delegate != null) {
        delegate.onProgress(bytesReceived, contentLength, destProgress);
      }
    }

    @Override
    public void onFileCreated(File file, long range) {
      if (delegate != null) {
        delegate.onFileCreated(file, range);
      }
    }

    @Override
    public void onCancel(boolean immediate) {
      if (delegate != null) {
        delegate.onCancel(immediate);
      }
    }

    @Override
    public void onResponseInfo(String status, long range) {
      // Stored under the unhashed request key and not forwarded to the wrapped listener.
      responses.put(key, new Pair<>(status, range));
    }

    // The downloader reports its connection and end through onConnected, onCompleted, onPaused,
    // onCancelled and onFailed; they are handed on as such, so a listener that implements either
    // name of a pair hears it.
    @Override
    public void onCompleted(File file, long elapsedMs) {
      if (delegate != null) {
        delegate.onCompleted(file, elapsedMs);
      }
    }

    @Override
    public void onFailed(DownloadError downloadError) {
      if (delegate != null) {
        delegate.onFailed(downloadError);
      }
      // The key is added after the listener call. onFailed and onError both add it, so a download
      // reporting through both puts the key in the list twice.
      keys.add(key);
    }

    @Override
    public void onConnected(long totalSize, boolean rangeSupported) {
      if (delegate != null) {
        delegate.onConnected(totalSize, rangeSupported);
      }
    }

    @Override
    public void onPaused(boolean truncated) {
      if (delegate != null) {
        delegate.onPaused(truncated);
      }
    }

    @Override
    public void onCancelled() {
      if (delegate != null) {
        delegate.onCancelled();
      }
    }

    @Override
    public void onComplete(long bytesReceived, boolean fromCache) {
      if (delegate != null) {
        delegate.onComplete(bytesReceived, fromCache);
      }
    }

    @Override
    public void onError(DownloadError downloadError) {
      if (delegate != null) {
        delegate.onError(downloadError);
      }

      // Remember the key of the failed download.
      keys.add(key);
    }
  }

}
