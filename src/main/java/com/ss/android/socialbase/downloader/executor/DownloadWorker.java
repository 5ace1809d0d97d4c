/*
 * Runs one download task on a background thread, from the first admission check to a final
 * reported state. doDownload checks an optional interceptor and the stored status, then repeats
 * runDownloadCycle. Each cycle restores saved progress from the chunk store, validates the save
 * path and duplicates, and connects, trying a head connection first and the main connection as
 * fallback. It then checks disk space and downloads through a segmented downloader, one
 * connection, or several chunk runnables. Fields such as downloadStatus, lastException, retryCount
 * and canContinue are shared by pause and cancel from other threads, by the WriteStorage callbacks
 * chunk runnables make on failure, and by finishDownload, which turns the final RunStatus into a
 * DownloadTaskHandler call and decides whether another cycle runs.
 */
package com.ss.android.socialbase.downloader.executor;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.RunStatus;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.ForbiddenCallback;
import com.ss.android.socialbase.downloader.depend.ForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.model.RetryInfo;
import com.ss.android.socialbase.downloader.downloader.RetryDelayStrategy;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.exception.DownloadNotRetryException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadOutOfSpaceException;
import com.ss.android.socialbase.downloader.exception.DownloadPauseReserveWifiException;
import com.ss.android.socialbase.downloader.exception.FileExistException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.exception.RetryThrowable;
import com.ss.android.socialbase.downloader.impls.DownloadCompleteNotifier;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.impls.TaskScheduler;
import com.ss.android.socialbase.downloader.impls.RetryDelays;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.model.HttpResponseInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.BaseResponseCallback;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.network.SpeedCalculator;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.network.cache.CachedConnection;
import com.ss.android.socialbase.downloader.network.cache.CachedResponse;
import com.ss.android.socialbase.downloader.network.cache.ResponseCache;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.segment.DownloadConfig2;
import com.ss.android.socialbase.downloader.segment.SegmentDownloader;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadInfoChecker;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.utils.HttpStatusUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

/**
 * The overridden methods other than run are callbacks for the DownloadRunnable and
 * SegmentDownloader objects that receive this worker in their constructors. Each of them reads or
 * writes the worker fields below, so their effects show up in the next checkStopped or
 * finishDownload.
 */
public class DownloadWorker implements WriteStorage, Runnable {
   private static final String TAG = "z";
   /**
    * Retries still allowed for the current URL. initRetryCount sets it to the allowed retries
    * minus those already used, floored at zero; e.g. 5 allowed and 2 used gives 3.
    * handleRetryCount refills it when a backup URL or an HTTP replacement retry is taken. It stays
    * null when the worker was built without a task.
    */
   private AtomicInteger retryCount;
   private final DownloadTask task;
   private DownloadInfo downloadInfo;
   private final DownloadSettings settings;
   private final DownloadTaskHandler statusDispatcher;
   private final DownloadChunkStore database;
   private final ChunkStrategy defaultChunkStrategy;
   private final ChunkAdjustCalculator defaultChunkCalculator;
   private ForbiddenHandler forbiddenHandler;
   private DiskSpaceHandler diskSpaceHandler;
   private ChunkStrategy chunkStrategy;
   private ChunkAdjustCalculator chunkAdjustCalculator;

   /**
    * Created only by startSingleChunk. It is volatile so pause and cancel, running on another
    * thread, see it and can stop the runnable in the middle of a transfer.
    */
   private volatile DownloadRunnable singleChunkRunnable;
   /**
    * Runnables of a multi-chunk run. pause and stopChunks iterate over a clone, while
    * onChunkRemoved may remove entries under the worker's lock during those loops.
    */
   private final ArrayList<DownloadRunnable> chunkRunnables;
   /**
    * True from construction until finishDownload concludes the task is over; isAlive reports it.
    */
   private final AtomicBoolean running;
   /**
    * Response from the head connection, either newly created or taken from ResponseCache by
    * connectHead. It is canceled and cleared after every attempt.
    */
   private HttpConnection headConnection;
   /**
    * Main download connection, created or taken from the response cache by
    * connectWithDefaultService. It is handed to the single-chunk runnable or to chunk 0, and ended
    * after every attempt by releaseMainConnection.
    */
   private ResponseListener mainConnection;
   /**
    * Name carried by a FileExistException. decideStatusByName compares it with the task's name or
    * target path, and handleResponse only revalidates an expired file when it is set.
    */
   private String serverFileName;
   /**
    * Current run state. It is volatile because pause, cancel and the chunk callbacks write it from
    * other threads. Each cycle starts at NONE, and finishDownload maps its final value to a
    * dispatcher call.
    */
   private volatile RunStatus downloadStatus;
   private RetryDelayStrategy retryDelayCalculator;
   /**
    * Number of cycles doDownload may repeat before it starts insisting on consistent byte counts.
    * It starts at 5 and is never refilled, so it counts across the whole worker.
    */
   private volatile int pendingRetries;
   /**
    * Set by finishDownload when handleStatus reports an unfinished task, so doDownload runs
    * another cycle. runDownloadCycle clears it again right after restoring state.
    */
   private boolean canContinue;
   /**
    * Byte mark set by the disk-space checks. Once curBytes passes it, onBytesChanged measures free
    * space again; zero turns that check off.
    */
   private long pauseThresholdBytes;
   /**
    * Exception handed to the dispatcher by handleStatus for the ERROR and RETRY_WITH_RESET states.
    */
   private volatile BaseException lastException;
   /**
    * Copied from HttpResponseInfo.isResponseFromBegin. Combined with an offset above zero, it
    * makes handleResponse reset the partial data, because the body then starts at the beginning.
    */
   private boolean supportsResume;
   /**
    * From HttpResponseInfo.isSupportPartial; canUseChunks needs it before splitting the file.
    */
   private boolean partialSupported;
   /**
    * From HttpResponseInfo.isChunked. When true, the total length becomes -1 and canUseChunks
    * refuses splitting.
    */
   private boolean rangeUnsupported;
   /**
    * Whether an already downloaded, expired file may be fetched again; set from
    * DownloadUtils.canRedownloadExpired in runDownloadCycle.
    */
   private boolean expiredRedownload;
   /**
    * Set when handling the head response throws. It is never cleared, so later attempts of this
    * worker skip the head request and use the main connection directly.
    */
   private boolean headFailed;
   /**
    * True when the current attempt uses one connection. onChunkRemoved then ignores removals, and
    * canRetry clears the cache on data-verify errors only in this mode.
    */
   private boolean singleChunk;
   /**
    * Set by checkCurrentBytes when bytes already exist on disk. It selects resuming with the
    * stored chunks instead of splitting anew.
    */
   private boolean hasCurBytes;
   /**
    * Counts the retry refills done by applyRetryCount, capped at 3 for the whole worker.
    */
   private int connectRetryCount;
   //实际下载抽象
   private volatile SegmentDownloader connectionHandler;
   /**
    * Makes canRetry delete the cache at most once per worker on data-verify errors.
    */
   private volatile boolean cacheDeleted;
   /**
    * Set by prepareDownload; doDownload adds the time elapsed since then to the task's preparation
    * time.
    */
   private long prepareStartTime;
   private Future future;

   /**
    * The task may be null. Settings then fall back to the defaults, and downloadInfo, retryCount
    * and the handlers stay null, so methods that dereference downloadInfo assume a task was given.
    */
   public DownloadWorker(DownloadTask task, Handler handler) {
      this.cacheDeleted = false;
      this.chunkRunnables = new ArrayList<>();
      this.downloadStatus = RunStatus.NONE;
      this.pendingRetries = 5;
      this.canContinue = false;
      this.headFailed = false;
      this.expiredRedownload = false;
      this.connectRetryCount = 0;
      this.connectionHandler = null;
      this.task = task;
      if (task != null) {
         this.downloadInfo = task.getDownloadInfo();
         this.chunkStrategy = task.getChunkStrategy();
         this.chunkAdjustCalculator = task.getChunkAdjustCalculator();
         this.forbiddenHandler = task.getForbiddenHandler();
         this.diskSpaceHandler = task.getDiskSpaceHandler();
         // Delay strategy: the task's own calculator, else one built from the info's delay array,
         // else the shared default.
         this.retryDelayCalculator = this.createRetryDelayCalculator(task);
         this.settings = DownloadSettings.forDownloadId(this.downloadInfo.getId());
      } else {
         this.settings = DownloadSettings.getDefault();
      }

      // Runs after downloadInfo is set so the remaining retries reflect retries already used by
      // earlier runs.
      this.initRetryCount();
      this.database = DownloadComponents.getDownloadChunkStore();
      this.defaultChunkStrategy = DownloadComponents.getDefaultChunkStrategy();
      this.defaultChunkCalculator = DownloadComponents.getDefaultChunkAdjustCalculator();
      // Every status change of the task is reported through this dispatcher, built with the task
      // and the caller's Handler.
      this.statusDispatcher = new DownloadTaskHandler(task, handler);
      this.running = new AtomicBoolean(true);
   }

   /**
    * Reuses the existing AtomicInteger when present, so every reader keeps seeing the same
    * counter. restoreFromCache calls it again after the cached data may have changed the retry
    * fields.
    */
   private void initRetryCount() {
      if (this.downloadInfo != null) {
         int retryCount = this.downloadInfo.getRetryCount() - this.downloadInfo.getCurRetryTime();
         if (retryCount < 0) {
            retryCount = 0;
         }

         if (this.retryCount == null) {
            this.retryCount = new AtomicInteger(retryCount);
         } else {
            this.retryCount.set(retryCount);
         }

      }
   }

   /**
    * The status is set first so the download thread's next checkStopped sees PAUSE. When neither a
    * segmented downloader nor a single-chunk runnable exists (a multi-chunk run, or nothing
    * connected yet), the connections are released and finishDownload runs right here on the
    * caller's thread. Otherwise the download thread reaches finishDownload through
    * runDownloadCycle.
    */
   public void pause() {
      this.downloadStatus = RunStatus.PAUSE;
      if (this.connectionHandler != null) {
         this.connectionHandler.cancel();
      }

      if (this.singleChunkRunnable != null) {
         this.singleChunkRunnable.pause();
      }

      if (this.connectionHandler == null && this.singleChunkRunnable == null) {
         this.releaseConnections();
         this.downloadStatus = RunStatus.PAUSE;
         this.finishDownload();
      }

      try {
         // Iterates over a clone because onChunkRemoved may shrink the list while chunks stop; any
         // exception is only printed.
         ArrayList<DownloadRunnable> runnables = (ArrayList<DownloadRunnable>) this.chunkRunnables.clone();
         for (DownloadRunnable runnable : runnables) {
            if (runnable != null) {
               runnable.pause();
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Follows the same order as pause, but chunk runnables are canceled through stopChunks instead
    * of paused. handleStatus later reports CANCEL through onRetain.
    */
   public void cancel() {
      this.downloadStatus = RunStatus.CANCEL;
      if (this.connectionHandler != null) {
         this.connectionHandler.cancel();
      }

      if (this.singleChunkRunnable != null) {
         this.singleChunkRunnable.cancel();
      }

      if (this.connectionHandler == null && this.singleChunkRunnable == null) {
         this.releaseConnections();
         this.downloadStatus = RunStatus.CANCEL;
         this.finishDownload();
      }

      this.stopChunks();
   }

   public DownloadTask getTask() {
      return this.task;
   }

   //获取分片的数量
   private int calculateChunkCount(long totalSize, List<DownloadChunk> chunks) {
      // Returns 1 whenever canUseChunks refuses splitting. When resuming, the previous split is
      // kept: the stored chunk list's size, or the count in downloadInfo when no list was read. A
      // fresh task asks the task's ChunkStrategy, or the default one, for a count by size, and the
      // adjust calculator changes it by measured network quality. Any non-positive result becomes
      // 1; e.g. an empty stored list yields 1.
      int chunkCount;
      if (this.canUseChunks()) {
         //有数据增加
         if (this.hasCurBytes) {
            //使用之前的分片信息
            if (chunks != null) {
               chunkCount = chunks.size();
            } else {
               chunkCount = this.downloadInfo.getChunkCount();
            }
         } else {
            //否则就获取一下分片数
            int strategyCount;
            if (this.chunkStrategy != null) {
               strategyCount = this.chunkStrategy.getChunkCount(totalSize);
            } else {
               strategyCount = this.defaultChunkStrategy.getChunkCount(totalSize);
            }

            //网络类型
            NetworkQuality quality = SpeedCalculator.getInstance().getNetworkQuality();
            Logger.d(TAG, String.format(decrypt_string.decrypt(new int[]{33148, 50, 25, 8, 11, 19, 14, 23, 45, 9, 29, 16, 21, 8, 5, 92, 21, 15, 92, 70, 92, 89, 15}), quality.name()));
            // The measured quality name is stored on the info along with the task's other data.
            this.downloadInfo.setNetworkQuality(quality.name());
            //计算出最后分片数
            if (this.chunkAdjustCalculator != null) {
               chunkCount = this.chunkAdjustCalculator.adjustChunkCount(strategyCount, quality);
            } else {
               chunkCount = this.defaultChunkCalculator.adjustChunkCount(strategyCount, quality);
            }
         }

         if (chunkCount <= 0) {
            chunkCount = 1;
         }
      } else {
         chunkCount = 1;
      }

      if (Logger.isDebug()) {
         Logger.d(TAG, String.format(decrypt_string.decrypt(new int[]{44454, 197, 206, 211, 200, 205, 134, 197, 201, 211, 200, 210, 134, 156, 134, 131, 213, 134, 192, 201, 212, 134, 131, 213, 134, 197, 201, 200, 210, 195, 200, 210, 234, 195, 200, 156, 131, 213}), String.valueOf(chunkCount), this.downloadInfo.getName(), String.valueOf(totalSize)));
      }

      return chunkCount;
   }

   private boolean checkDownloadStatus() {
      int status = this.downloadInfo.getStatus();
      // Status 1, or an info that may skip the status handler, is admitted. Statuses -2 and -4 are
      // refused without an error. Any other value raises fatal error 1000, with the status
      // appended to the message.
      if (status != 1 && !this.downloadInfo.canSkipStatusHandler()) {
         if (status != -2 && status != -4) {
            this.onFatalError(new BaseException(1000, decrypt_string.decrypt(new int[]{44733, 233, 213, 216, 157, 217, 210, 202, 211, 209, 210, 220, 217, 157, 233, 220, 206, 214, 157, 222, 220, 211, 154, 201, 157, 206, 201, 220, 207, 201, 145, 157, 223, 216, 222, 220, 200, 206, 216, 157, 212, 201, 206, 157, 206, 201, 220, 201, 200, 206, 157, 212, 206, 157, 211, 210, 201, 157, 205, 207, 216, 205, 220, 207, 216, 135}) + status));
            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   //尝试从数据库加载状态，初始化task
   private void restoreFromCache() throws FileExistException {
      // Loads the stored DownloadInfo for this id into the live one and decides whether the result
      // is written back. With no stored record, or one marked new, the live info is reset. A
      // stored record is copied in; if its save path matches and DownloadUtils judges the file
      // complete with this task's md5, FileExistException goes to the caller. A stored record
      // whose derived download id differs from this id is deleted. Other failures are reported to
      // the monitor as 1003 and swallowed, so the cycle goes on.
      String saveOnExistKey = decrypt_string.decrypt(new int[]{59435, 77, 66, 83, 116, 77, 66, 71, 78, 116, 78, 83, 66, 88, 95, 116, 94, 91, 79, 74, 95, 78, 116, 79, 68, 92, 69, 71, 68, 74, 79, 116, 66, 69, 77, 68});
      boolean needSave = false;
      boolean fileExist = false;
      // saveInfo stays true unless no store exists, or a matching stored record makes the write
      // depend on needSave.
      boolean saveInfo = true;
      boolean completed = false;

      try {
         int id = this.downloadInfo.getId();
         if (this.database == null) {
            saveInfo = false;
         } else {
            if (FeatureFlags.isEnabled(2048)) {
               this.database.ensureCacheReady();
            }

            //查找数据库
            DownloadInfo cachedInfo = this.database.getDownloadInfo(id);
            if (cachedInfo == null || cachedInfo.isNewTask()) {
               this.downloadInfo.reset();
            } else {
               //保存地址和md5
               String savePath = this.downloadInfo.getSavePath();
               // The save path and md5 are read before copyFromCacheData, so the completion check
               // compares against this task's values, not the copied ones.
               String md5 = this.downloadInfo.getMd5();
               //就保存到downloadInfo的实例化对象
               this.downloadInfo.copyFromCacheData(cachedInfo, true);
               // Feature flag 4096 requests a write-back whenever the stored object is not the
               // live one.
               needSave = FeatureFlags.isEnabled(4096) && cachedInfo != this.downloadInfo;
               if (savePath.equals(cachedInfo.getSavePath()) && DownloadUtils.isFileDownloaded(cachedInfo, false, md5)) {
                  fileExist = true;
                  throw new FileExistException(cachedInfo.getName());
               }

               // After the record is deleted, saveInfo remains true, so the live info is written
               // back under its own id at the end.
               if (DownloadComponents.getDownloadId(cachedInfo) != id) {
                  try {
                     this.database.removeDownloadInfo(id);
                  } catch (SQLiteException e) {
                     e.printStackTrace();
                  }
               } else {
                  saveInfo = needSave;
               }
            }
         }

         try {
            // initRetryCount runs after the copy so the remaining retries come from the restored
            // retry fields.
            this.initRetryCount();
         } catch (Throwable e) {
            needSave = saveInfo;
            throw e;
         }
         completed = true;
      } catch (FileExistException e) {
         throw e;
      } catch (Throwable e) {
         if (this.task != null && this.downloadInfo != null) {
            DownloadMonitorDepend monitorDepend = this.task.getMonitorDepend();
            DownloadInfo info = this.downloadInfo;
            String message = DownloadUtils.getErrorMsgWithTagPrefix(e, decrypt_string.decrypt(new int[]{36176, 51, 56, 53, 51, 59, 4, 49, 35, 59, 19, 49, 51, 56, 53}));
            DownloadMonitor.notifyMonitorDepend(monitorDepend, info, new BaseException(1003, message), this.downloadInfo.getStatus());
         }
      } finally {
         // Runs only when the method did not complete. After FileExistException, the write happens
         // only if the setting named by saveOnExistKey is on. After a failure in initRetryCount,
         // needSave was replaced by saveInfo.
         if (!completed && needSave && (!fileExist || this.settings.isEnabled(saveOnExistKey))) {
            try {
               this.database.updateDownloadInfo(this.downloadInfo);
            } catch (SQLiteException e) {
               e.printStackTrace();
            }
         }
      }

      // Normal completion writes the info once when saveInfo says so; SQLite errors are printed
      // and ignored.
      if (completed && saveInfo) {
         try {
            this.database.updateDownloadInfo(this.downloadInfo);
         } catch (SQLiteException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * TrafficMonitor is stopped in a finally block, so it stops even if doDownload throws.
    * onTaskEnd follows only a normal return.
    */
   @Override
   public void run() {

      DownloadComponents.onTaskStart(this.task, 3);
      try {
         TrafficMonitor.getInstance().start();
         this.doDownload();
      } finally {
         TrafficMonitor.getInstance().stop();
      }
      //真实下载结束，设置任务执行时状态
      DownloadComponents.onTaskEnd(this.task, 3);
   }

   /**
    * Runs the whole task on the calling thread at background priority. An interceptor returning
    * true ends the run with onIntercept, and a refused status ends it after a 1003 monitor report.
    * Otherwise runDownloadCycle repeats while finishDownload sets canContinue. The first five
    * repeats are free. After that, a repeat is allowed only when curBytes equals totalBytes and
    * both are positive; otherwise the run ends with a DownloadNotRetryException (1027, 1026 or
    * 1044) carrying the byte-invalid retry status. E.g. a sixth repeat with 900 of 1000 bytes ends
    * with 1027.
    */
   private void doDownload() {
      //设置当前线程为后台进程，不和前台进程抢占cpu
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

      try {
         //更新耗时
         if (this.downloadInfo != null && this.prepareStartTime > 0L) {
            // Failures while recording the preparation time are ignored, so bookkeeping cannot
            // stop the download.
            this.downloadInfo.increaseDownloadPrepareTime(System.currentTimeMillis() - this.prepareStartTime);
         }
      } catch (Throwable ignored) {
      }

      boolean intercepted = false;
      try {
         //判断是否要拦截下载
         IDownloadInterceptor interceptor = this.task.getInterceptor();
         // An exception thrown by the interceptor counts as not intercepted.
         intercepted = interceptor != null && interceptor.intercepte();
      } catch (Throwable e) {
         e.printStackTrace();
      }

      if (intercepted) {
         this.statusDispatcher.onIntercept();
         return;
      }

      //检查DownloadInfo的状态，是否允许下载
      if (!this.checkDownloadStatus()) {
         // Only the monitor is told here; no cycle runs.
         DownloadMonitorDepend monitorDepend = this.task.getMonitorDepend();
         DownloadInfo info = this.downloadInfo;
         BaseException error = new BaseException(1003, decrypt_string.decrypt(new int[]{10288, 68, 81, 67, 91, 16, 67, 68, 81, 68, 69, 67, 16, 89, 67, 16, 89, 94, 70, 81, 92, 89, 84}));
         DownloadInfo currentInfo = this.downloadInfo;
         DownloadMonitor.notifyMonitorDepend(monitorDepend, info, error, currentInfo != null ? currentInfo.getStatus() : 0);
         //检测状态不可下载，直接结束下载
         return;
      } else {

         while(true) {

            //开始下载流程
            this.runDownloadCycle();
            if (!this.canContinue) {
               //不能继续下载，直接返回
               return;
            }

            //可以继续下载
            if (this.pendingRetries > 0) {
               //pending次数减少
               --this.pendingRetries;
            } else {
               if (this.downloadInfo.getCurBytes() != this.downloadInfo.getTotalBytes()) {
                  Logger.d(TAG, this.downloadInfo.getErrorBytesLog());
                  this.statusDispatcher.onError(new DownloadNotRetryException(1027, decrypt_string.decrypt(new int[]{9173, 182, 160, 167, 167, 176, 187, 161, 245, 183, 172, 161, 176, 166, 245, 188, 166, 245, 187, 186, 161, 245, 176, 164, 160, 180, 185, 166, 245, 161, 186, 245, 161, 186, 161, 180, 185, 245, 183, 172, 161, 176, 166, 249, 245, 183, 172, 161, 176, 166, 245, 188, 187, 163, 180, 185, 188, 177, 245, 167, 176, 161, 167, 172, 245, 166, 161, 180, 161, 160, 166, 245, 188, 166, 245, 239, 245}) + this.downloadInfo.getByteInvalidRetryStatus()));
                  //不可继续下载
                  return;
               }

               if (this.downloadInfo.getCurBytes() <= 0L) {
                  Logger.d(TAG, this.downloadInfo.getErrorBytesLog());
                  this.statusDispatcher.onError(new DownloadNotRetryException(1026, decrypt_string.decrypt(new int[]{51162, 185, 175, 168, 152, 163, 174, 191, 169, 250, 179, 169, 250, 234, 246, 250, 184, 163, 174, 191, 169, 250, 179, 180, 172, 187, 182, 179, 190, 250, 168, 191, 174, 168, 163, 250, 169, 174, 187, 174, 175, 169, 250, 179, 169, 250, 224, 250}) + this.downloadInfo.getByteInvalidRetryStatus()));
                  return;
               }

               if (this.downloadInfo.getTotalBytes() <= 0L) {
                  Logger.d(TAG, this.downloadInfo.getErrorBytesLog());
                  this.statusDispatcher.onError(new DownloadNotRetryException(1044, decrypt_string.decrypt(new int[]{62219, 95, 100, 127, 106, 103, 73, 114, 127, 110, 120, 43, 98, 120, 43, 59, 39, 43, 105, 114, 127, 110, 120, 43, 98, 101, 125, 106, 103, 98, 111, 43, 121, 110, 127, 121, 114, 43, 120, 127, 106, 127, 126, 120, 43, 98, 120, 43, 49, 43}) + this.downloadInfo.getByteInvalidRetryStatus()));
                  return;
               }
            }
         }
      }
   }

   private void runDownloadCycle() {
      try {
         //下载状态初始化、时间初始化
         this.downloadStatus = RunStatus.NONE;
         // Start times and the first-speed time are reset per cycle, so each cycle measures
         // itself.
         this.downloadInfo.updateStartDownloadTime();
         this.downloadInfo.resetRealStartDownloadTime();
         long startTime = System.currentTimeMillis();
         this.downloadInfo.setFirstSpeedTime(-1L);

         //尝试从数据库直接加载
         boolean fileExist = false;

         try {
            // A complete file found in the store arrives as FileExistException; its name is kept
            // in serverFileName for decideStatusByName.
            this.restoreFromCache();
         } catch (FileExistException e) {
            Logger.d(TAG, decrypt_string.decrypt(new int[]{839, 33, 46, 43, 34, 103, 34, 63, 46, 52, 51, 103}) + e.getExistName());
            this.serverFileName = e.getExistName();
            fileExist = true;
         }

         // resume is dispatched only on the first cycle of a run. A cycle started because
         // canContinue was true does not announce a resume again.
         if (!this.canContinue) {
            this.statusDispatcher.resume();
         }

         // Cleared here so that only this cycle's finishDownload can request another cycle.
         this.canContinue = false;
         //是否暂停或取消
         if (this.checkStopped()) {
            return;
         }

         // The stored file counts as done unless the info allows expired re-download and
         // DownloadUtils agrees. In that case the cycle downloads again, and handleResponse
         // revalidates the file.
         if (!TextUtils.isEmpty(this.serverFileName) && fileExist) {
            if (this.downloadInfo.isExpiredRedownload()) {
               this.expiredRedownload = DownloadUtils.canRedownloadExpired(this.downloadInfo);
            }

            if (!this.expiredRedownload) {
               this.decideStatusByName();
               return;
            }
         }

         while (true) {
            if (this.checkStopped()) {
               return;
            }

            // Each pass of this loop is one attempt. retry is set only by the error handlers
            // below, and the connections are released before the next pass.
            boolean retry = false;
            try {
               try {
                  download:
                  {
                     //检查下载路径
                     this.checkSavePath();
                     // The order matters here. The save path must exist, and duplicates and Wi-Fi
                     // rules are checked first. The stored chunks are read before
                     // checkCurrentBytes; that method deletes them from the store when nothing is
                     // on disk, but the list is only used later when bytes exist.
                     this.checkExistingTask();
                     this.checkWifiRequirement();
                     List<DownloadChunk> chunks = this.database.getDownloadChunks(this.downloadInfo.getId());
                     this.checkCurrentBytes();
                     // A true result means the segmented downloader handled this attempt, or a
                     // stop was seen. The labelled block is then left, and finishDownload decides
                     // the outcome.
                     if (this.trySingleChunkDownload()) {
                        Logger.i(TAG, decrypt_string.decrypt(new int[]{54291, 119, 124, 100, 125, 127, 124, 114, 119, 64, 118, 116, 126, 118, 125, 103, 96, 51, 97, 118, 103, 102, 97, 125}));
                        break download;
                     }

                     String connectionUrl = this.downloadInfo.getConnectionUrl();
                     if (this.checkStopped()) {
                        break download;
                     }

                     //新任务 初始化0
                     long firstOffset = this.hasCurBytes ? DownloadUtils.getFirstChunkOffset(this.downloadInfo) : 0L;
                     //可以下载的第一个chunk
                     DownloadChunk firstChunk = createFirstChunk(this.downloadInfo, firstOffset);
                     //获取一些请求头 range
                     List<NamedValue> headers = this.buildHeaders(firstChunk);
                     // Extra headers from the info are added on top of the headers built for the
                     // first chunk.
                     DownloadUtils.appendHeaders(headers, this.downloadInfo);
                     DownloadUtils.appendExtraHeaders(headers, this.downloadInfo);

                     //预连接等级：0为初始连接，1为缓存的head连接，2为缓存的下载连接
                     this.downloadInfo.setPreconnectLevel(0);
                     // Connect time is summed into the info in a finally block, so failed connects
                     // are counted too.
                     long connectStart = System.currentTimeMillis();

                     //连接网络
                     try {
                        this.connect(connectionUrl, headers, firstOffset);
                     } finally {
                        this.downloadInfo.increaseAllConnectTime(System.currentTimeMillis() - connectStart);
                     }

                     if (this.checkStopped()) {
                        break download;
                     }

                     long totalBytes = this.downloadInfo.getTotalBytes();
                     // Checks free space and pre-sizes the temp file to the total length before
                     // any bytes are written. It may throw out-of-space errors, which the handlers
                     // below receive.
                     this.onProgress(totalBytes);

                     //计算出最终分片数
                     int chunkCount = this.calculateChunkCount(totalBytes, chunks);
                     // The chunk count comes after the connection because it depends on totalBytes
                     // and on the partial and chunked flags that the response set.
                     if (this.checkStopped()) {
                        break download;
                     }

                     //分片数计算失败
                     if (chunkCount <= 0) {
                        throw new BaseException(1032, decrypt_string.decrypt(new int[]{38107, 184, 179, 174, 181, 176, 152, 180, 174, 181, 175, 251, 178, 168, 251, 235}));
                     }

                     //只能使用单分片
                     this.singleChunk = chunkCount == 1;
                     // With one chunk, the main connection is reused if the response path already
                     // opened one, otherwise it is opened now. The runnable then reads through
                     // that connection on this thread.
                     if (this.singleChunk) {
                        if (this.mainConnection == null) {
                           connectStart = System.currentTimeMillis();

                           try {
                              //连接到默认目标服务
                              this.connectWithDefaultService(connectionUrl, headers);
                           } finally {
                              this.downloadInfo.increaseAllConnectTime(System.currentTimeMillis() - connectStart);
                           }
                        }

                        if (this.checkStopped()) {
                           break download;
                        }

                        //默认chunk第一次下载时间
                        this.downloadInfo.setFirstSpeedTime(System.currentTimeMillis() - startTime);
                        //更新重试次数
                        this.applyRetryCount();
                        // applyRetryCount comes right before the transfer so that a refill covers
                        // the transfer's own retries.
                        this.startSingleChunk(firstChunk, connectionUrl, this.mainConnection);
                     } else {
                        if (!this.downloadInfo.isNeedReuseFirstConnection()) {
                           // With several chunks, each runnable opens its own connection, so the
                           // main connection is ended unless the info asks chunk 0 to reuse it.
                           this.releaseMainConnection();
                        }

                        if (this.checkStopped()) {
                           break download;
                        }

                        //更新重试次数
                        this.applyRetryCount();
                        //获取第一次下载需要的时间
                        this.downloadInfo.setFirstSpeedTime(System.currentTimeMillis() - startTime);
                        //如果数据库已经读取到了上次保存的分片直接下载
                        if (this.hasCurBytes) {
                           // Resuming requires the stored chunk list to match the computed count;
                           // a mismatch raises 1033.
                           this.checkChunkCount(chunkCount, chunks);
                        } else {
                           //切割
                           this.splitChunks(totalBytes, chunkCount);
                        }
                     }
                  }
               } catch (FileExistException e) {
                  // A FileExistException raised while connecting, when revalidation said the file
                  // is current, ends the attempt as an existing or renamed file.
                  this.decideStatusByName();
               } catch (BaseException e) {
                  Logger.e(TAG, decrypt_string.decrypt(new int[]{30607, 235, 224, 248, 225, 227, 224, 238, 235, 198, 225, 225, 234, 253, 181, 175, 237, 238, 252, 234, 202, 247, 236, 234, 255, 251, 230, 224, 225, 175, 178, 175}) + e);
                  // A pause takes precedence over every error. No retry and no fatal error is
                  // recorded, so finishDownload reports the pause.
                  if (this.downloadStatus != RunStatus.PAUSE) {
                     // 1025 (same task already running) and 1009 (already downloaded) come from
                     // checkExistingTask and are treated as an existing file, not as failures.
                     if (e.getErrorCode() == 1025 || e.getErrorCode() == 1009) {
                        this.downloadStatus = RunStatus.FILE_EXIST;
                     } else if (!this.canRetry(e)) {
                        this.onFatalError(e);
                     } else {
                        // Errors that DownloadUtils marks as needing a cache clear wipe the stored
                        // chunks, segments and cache before the retry, so the next attempt starts
                        // from zero.
                        if (DownloadUtils.needClearCache(e)) {
                           this.clearCacheForRetry();
                        }

                        // onRetryError decides the outcome. RETURN means a fatal error or an
                        // asynchronous wait was set, so no new attempt starts.
                        if (this.onRetryError(e, 0L) != RetryCheckStatus.RETURN) {
                           retry = true;
                        }
                     }
                  }
               } catch (RetryThrowable e) {
                  Logger.e(TAG, decrypt_string.decrypt(new int[]{64919, 243, 248, 224, 249, 251, 248, 246, 243, 222, 249, 249, 242, 229, 173, 183, 229, 242, 227, 229, 238, 183, 227, 255, 229, 248, 224, 246, 245, 251, 242, 183, 241, 248, 229, 183}) + e.getErrorMsg());
                  if (this.downloadStatus != RunStatus.PAUSE) {
                     // A RetryThrowable spends one retry: the remaining count is decremented and
                     // stored, and the info status is set to 5. With no retries left, the next
                     // backup URL refills the count with the full retry count. With no backup URL,
                     // the task fails with 1018.
                     if (this.retryCount != null && this.retryCount.get() > 0) {
                        this.downloadInfo.updateCurRetryTime(this.retryCount.decrementAndGet());
                        this.downloadInfo.setStatus(5);
                        retry = true;
                     } else if (this.retryCount != null) {
                        if (this.downloadInfo.trySwitchToNextBackupUrl()) {
                           this.downloadInfo.setStatus(5);
                           this.retryCount.set(this.downloadInfo.getRetryCount());
                           this.downloadInfo.updateCurRetryTime(this.retryCount.get());
                           retry = true;
                        } else {
                           String message = String.format(decrypt_string.decrypt(new int[]{29427, 129, 150, 135, 129, 138, 211, 149, 156, 129, 211, 167, 155, 129, 156, 132, 146, 145, 159, 150, 223, 211, 145, 134, 135, 211, 129, 150, 135, 129, 138, 211, 167, 154, 158, 150, 211, 214, 128, 211, 146, 159, 159, 211, 134, 128, 150, 151, 223, 211, 159, 146, 128, 135, 211, 150, 129, 129, 156, 129, 211, 154, 128, 211, 214, 128}), String.valueOf(this.downloadInfo.getRetryCount()), e.getErrorMsg());
                           this.onFatalError(new BaseException(1018, message));
                        }
                     } else {
                        this.onFatalError(new BaseException(1043, decrypt_string.decrypt(new int[]{6833, 195, 212, 197, 195, 200, 145, 215, 222, 195, 145, 229, 217, 195, 222, 198, 208, 211, 221, 212, 157, 145, 211, 196, 197, 145, 195, 212, 197, 208, 216, 223, 145, 195, 212, 197, 195, 200, 145, 197, 216, 220, 212, 145, 216, 194, 145, 255, 228, 253, 253, 157, 145, 221, 208, 194, 197, 145, 212, 195, 195, 222, 195, 145, 216, 194}) + e.getErrorMsg()));
                     }
                  }
               } catch (Throwable e) {
                  Logger.e(TAG, decrypt_string.decrypt(new int[]{26908, 120, 115, 107, 114, 112, 115, 125, 120, 85, 114, 114, 121, 110, 38, 60, 104, 116, 110, 115, 107, 125, 126, 112, 121, 60, 33, 60, 60}) + e);
                  if (this.downloadStatus != RunStatus.PAUSE) {
                     this.onFatalError(new BaseException(1045, e));
                  }
               }
            } finally {
               // Every attempt ends with both connections released, so the next attempt reconnects
               // instead of reading a used response.
               this.releaseConnections();
            }

            if (!retry) {
               return;
            }
         }
      } finally {
         // Runs once per cycle, after the retry loop ends or a stop was seen.
         this.finishDownload();
      }
   }

   /**
    * serverFileName must be set before this is called. A setting, on by default, picks what it is
    * compared with: the info's name when on, its target file path when off. Equal gives
    * FILE_EXIST, handled by finishFromCache. Different gives FILE_RENAME, which finishes with
    * serverFileName as the source.
    */
   private void decideStatusByName() {
      Logger.d(TAG, decrypt_string.decrypt(new int[]{54344, 46, 33, 38, 33, 59, 32, 31, 33, 60, 32, 14, 33, 36, 45, 13, 48, 33, 59, 60}));
      if (DownloadSettings.getDefault().optBoolean(decrypt_string.decrypt(new int[]{8428, 138, 133, 148, 179, 137, 130, 136, 179, 138, 131, 158, 179, 138, 133, 128, 137, 179, 137, 148, 133, 159, 152, 179, 137, 158, 158, 131, 158}), true)) {
         if (this.serverFileName.equals(this.downloadInfo.getName())) {
            this.downloadStatus = RunStatus.FILE_EXIST;
         } else {
            this.downloadStatus = RunStatus.FILE_RENAME;
         }
      } else if (this.serverFileName.equals(this.downloadInfo.getTargetFilePath())) {
         this.downloadStatus = RunStatus.FILE_EXIST;
      } else {
         this.downloadStatus = RunStatus.FILE_RENAME;
      }

   }

   /**
    * Uses SegmentDownloader only for tasks that are not expired, have one chunk and are not
    * throttled. When bytes already exist, stored segments are required: none means false and the
    * normal path. An absent settings object is replaced by an empty one so the resume continues
    * with defaults. A fresh task without the settings object returns false. Otherwise the
    * segmented download's own result is returned; a stop found right after creating the downloader
    * returns true, so the caller leaves the attempt.
    */
   private boolean trySingleChunkDownload() throws BaseException, InterruptedException {
      if (this.downloadInfo.isExpiredRedownload()) {
         return false;
      } else if (this.downloadInfo.getChunkCount() == 1 && this.downloadInfo.getThrottleNetSpeed() <= 0L) {
         JSONObject segmentJson = DownloadSettings.forDownloadId(this.downloadInfo.getId()).optJSONObject(decrypt_string.decrypt(new int[]{62761, 90, 76, 78, 68, 76, 71, 93, 118, 74, 70, 71, 79, 64, 78}));
         //查找数据库分片信息
         List<Segment> segments = this.database.getSegments(this.downloadInfo.getId());
         if (this.downloadInfo.getCurBytes() > 0L) {
            //没有相关数据，直接返回
            if (segments == null || segments.isEmpty()) {
               return false;
            }

            //没有相关数据，new一个实例
            if (segmentJson == null) {
               segmentJson = new JSONObject();
            }
         }

         if (segmentJson == null) {
            return false;
         } else {
            //转数据类
            DownloadConfig2 segmentConfig = DownloadConfig2.fromJson(segmentJson);
            // Stored in a volatile field so pause and cancel can cancel it from another thread;
            // this worker is passed in to receive its callbacks.
            this.connectionHandler = new SegmentDownloader(this.downloadInfo, segmentConfig, this);
            //被暂停或取消
            if (this.checkStopped()) {
               Logger.i(TAG, decrypt_string.decrypt(new int[]{1001, 141, 134, 158, 135, 133, 134, 136, 141, 186, 140, 142, 132, 140, 135, 157, 154, 211, 201, 128, 154, 201, 154, 157, 134, 153, 153, 140, 141, 201, 139, 144, 201, 156, 154, 140, 155}));
               if (this.downloadStatus == RunStatus.CANCEL) {
                  this.connectionHandler.cancel();
               } else {
                  this.connectionHandler.cancel();
               }

               return true;
            } else {
               //下载文件
               return this.connectionHandler.download(segments);
            }
         }
      } else {
         return false;
      }
   }

   //设置下载网络请求重试次数
   private void applyRetryCount() {
      // Acts only when the per-task setting equals 1. Each call refills the remaining retries,
      // with the backup URL count if a backup URL is in use, else the full count. This happens at
      // most three times per worker, because connectRetryCount is never reset.
      int resetRetry = DownloadSettings.forDownloadId(this.downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{49728, 50, 37, 51, 37, 52, 31, 50, 37, 52, 33, 41, 46, 31, 50, 37, 52, 50, 57, 31, 52, 41, 45, 37, 51}), 0);
      if (resetRetry == 1) {
         if (this.connectRetryCount < 3) {
            if (this.downloadInfo.isBackUpUrlUsed()) {
               this.retryCount.set(this.downloadInfo.getBackUpUrlRetryCount());
            } else {
               this.retryCount.set(this.downloadInfo.getRetryCount());
            }

            ++this.connectRetryCount;
         }
      }

   }

   /**
    * Tries the head connection first. Any failure while handling its response, including a
    * RetryThrowable or BaseException, is swallowed and only sets headFailed. Without a usable head
    * response, the main connection is opened and its response handled, and errors from that step
    * propagate to the attempt's handlers.
    */
   private void connect(String urlHost, List<NamedValue> headers, long offset) throws BaseException, RetryThrowable {
      //发起head下载，拿到HttpConnection
      this.connectHead(urlHost, headers, offset);
      //存在head链接
      HttpConnection connection = this.headConnection;
      if (connection != null) {
         try {
            //处理下载连接
            this.handleResponse(urlHost, connection, offset);
         } catch (Throwable e) {
            this.headFailed = true;
         }
      }

      //没有head链接/head请求失败
      if (this.headConnection == null || this.headFailed) {
         this.connectWithDefaultService(urlHost, headers);
         //再按照普通方法走
         this.handleResponse(urlHost, this.mainConnection, offset);
      }

   }

   /**
    * Decides whether the run is over. PAUSE and CANCEL never notify the engine. If handleStatus
    * throws, the error is dispatched, wrapped as 1046 unless it is a BaseException, and the run
    * counts as finished. A finished run clears running and, unless paused or canceled, removes
    * this worker from DownloadTaskManager; a failure there is reported to the monitor as 1014. An
    * unfinished run sets canContinue for doDownload.
    */
   private void finishDownload() {
      Logger.d(TAG, decrypt_string.decrypt(new int[]{34052, 97, 106, 96, 64, 107, 115, 106, 104, 107, 101, 96, 86, 113, 106, 106, 101, 102, 104, 97, 62, 62, 118, 113, 106, 87, 112, 101, 112, 113, 119, 57}) + this.downloadStatus);

      //是否需要通知下载引擎
      boolean notifyEngine;
      if (this.downloadStatus != RunStatus.PAUSE && this.downloadStatus != RunStatus.CANCEL) {
         notifyEngine = true;
      } else {
         notifyEngine = false;
      }

      boolean failed;

      //处理下载状态
      boolean finished;
      try {
         finished = this.handleStatus();
         failed = false;
      } catch (Exception e) {
         if (e instanceof BaseException) {
            this.statusDispatcher.onError((BaseException) e);
         } else {
            this.statusDispatcher.onError(new BaseException(1046, e));
         }

         failed = true;
         finished = true;
      }

      if (failed || finished) {
         this.running.set(false);
         if (notifyEngine) {
            try {
               DownloadTaskManager engine = DownloadServiceHub.getDownloadSettings();
               if (engine != null) {
                  engine.removeTask(this);
               }
            } catch (Throwable e) {
               e.printStackTrace();
               DownloadMonitorDepend monitorDepend = this.task.getMonitorDepend();
               DownloadInfo info = this.downloadInfo;
               BaseException error = new BaseException(1014, DownloadUtils.getErrorMsgWithTagPrefix(e, decrypt_string.decrypt(new int[]{16386, 112, 103, 111, 109, 116, 103, 70, 109, 117, 108, 110, 109, 99, 102, 80, 119, 108, 108, 99, 96, 110, 103})));
               DownloadInfo currentInfo = this.downloadInfo;
               DownloadMonitor.notifyMonitorDepend(monitorDepend, info, error, currentInfo != null ? currentInfo.getStatus() : 0);
            }
         }
      } else {
         this.canContinue = true;
         Logger.d(TAG, decrypt_string.decrypt(new int[]{31551, 85, 74, 82, 79, 31, 75, 80, 31, 77, 90, 76, 75, 94, 77, 75}));
      }

   }

   /**
    * A cached head response is used only for single-chunk tasks and raises the preconnect level to
    * 1. Otherwise a new head connection is made when none exists, no earlier head failed and the
    * info allows one; the timeout and a monitor switch come from settings. Creation errors are
    * stored on the info, not thrown, leaving headConnection null so that connect falls back to the
    * main connection.
    */
   private void connectHead(String url, List<NamedValue> headers, long offset) throws BaseException, RetryThrowable {
      //判断有没有缓存，并且设置预连接等级为1
      if (this.downloadInfo.getChunkCount() == 1) {
         CachedResponse cachedResponse = ResponseCache.getInstance().getCachedHeadConnection(url, headers);
         if (cachedResponse != null) {
            this.headConnection = cachedResponse;
            this.downloadInfo.setPreconnectLevel(1);
         }
      }

      //不存在头链接，走普通url请求方式
      if (this.headConnection == null && !this.headFailed && this.downloadInfo.isHeadConnectionAvailable()) {
         try {
            //从配置中获取超时设置
            int timeout = this.settings.optInt(decrypt_string.decrypt(new int[]{15463, 9, 2, 19, 56, 11, 14, 5, 56, 20, 19, 21, 6, 19, 2, 0, 30}));
            String monitorKey = decrypt_string.decrypt(new int[]{16963, 46, 44, 45, 42, 55, 44, 49, 28, 39, 44, 52, 45, 47, 44, 34, 39, 28, 32, 44, 45, 45, 38, 32, 55});
            this.headConnection = DownloadComponents.createHeadConnection(url, headers, timeout, this.settings.optInt(monitorKey, 0) > 0, this.downloadInfo);
         } catch (Throwable e) {
            this.downloadInfo.setHeadConnectionException(DownloadUtils.getThrowableMsg(e));
         }

      }
   }

   /**
    * Does nothing when a main connection already exists. Single-chunk tasks first try
    * ResponseCache, which sets preconnect level 2. Otherwise a connection is created with the
    * info's backup switch, byte limit and a timeout from settings. The HTTP status of the result,
    * or -1 without one, is recorded on success and on failure. If no connection was produced, the
    * method ends with 1022.
    */
   private void connectWithDefaultService(String url, List<NamedValue> headers) throws BaseException, RetryThrowable {
      if (this.mainConnection == null) {
         CachedConnection cachedConnection = null;
         if (this.downloadInfo.getChunkCount() == 1) {
            cachedConnection = ResponseCache.getInstance().getCachedConnection(url, headers);
         }

         if (cachedConnection != null) {
            this.mainConnection = cachedConnection;
            this.updateHttpStatus(this.mainConnection);
            this.downloadInfo.setPreconnectLevel(2);
         } else {
            try {
               try {
                  //启用备份request
                  boolean needBackup = this.downloadInfo.isNeedDefaultHttpServiceBackUp();
                  int maxBytes = this.downloadInfo.getMaxBytes();
                  int timeout = this.settings.optInt(decrypt_string.decrypt(new int[]{60971, 69, 78, 95, 116, 71, 66, 73, 116, 88, 95, 89, 74, 95, 78, 76, 82}));
                  String monitorKey = decrypt_string.decrypt(new int[]{36196, 9, 11, 10, 13, 16, 11, 22, 59, 0, 11, 19, 10, 8, 11, 5, 0, 59, 7, 11, 10, 10, 1, 7, 16});
                  //获取httpConnection具体实现
                  this.mainConnection = DownloadComponents.createDownloadConnection(needBackup, maxBytes, url, null, headers, timeout, this.settings.optInt(monitorKey, 0) > 0, this.downloadInfo);
               } catch (BaseException e) {
                  throw e;
               } catch (Throwable e) {
                  // Revalidation of an expired file: a not-modified failure for a request that
                  // carried conditional headers means the stored file is still current. The cache
                  // expiry becomes now plus max-age seconds, taken from Cache-Control or else from
                  // a setting defaulting to 300; e.g. 300 gives now + 300000 ms.
                  // FileExistException then ends the attempt as an existing file.
                  if (this.downloadInfo.isExpiredRedownload() && DownloadUtils.isNotModifiedError(e) && DownloadUtils.hasConditionalHeader(headers)) {
                     Logger.d(TAG, decrypt_string.decrypt(new int[]{53440, 164, 163, 161, 163, 168, 165, 253, 165, 184, 165, 163, 165, 176, 169, 180, 175, 174, 224, 178, 165, 179, 176, 175, 174, 179, 165, 131, 175, 164, 165, 253, 243, 240, 244, 224, 172, 161, 179, 180, 141, 175, 164, 169, 166, 169, 165, 164, 224, 174, 175, 180, 224, 163, 168, 161, 174, 167, 165, 164, 236, 224, 181, 179, 165, 224, 172, 175, 163, 161, 172, 224, 166, 169, 172, 165, 238, 238, 224, 175, 172, 164, 224, 163, 161, 163, 168, 165, 131, 175, 174, 180, 178, 175, 172, 253}) + this.downloadInfo.getCacheControl());
                     long maxAge = DownloadUtils.parseMaxAge(this.downloadInfo.getCacheControl());
                     if (maxAge <= 0L) {
                        maxAge = DownloadSettings.forDownloadId(this.downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{40386, 166, 167, 164, 163, 183, 174, 182, 157, 241, 242, 246, 157, 175, 163, 186, 157, 163, 165, 167}), 300);
                     }

                     this.downloadInfo.setCacheExpiredTime(System.currentTimeMillis() + maxAge * 1000L);
                     throw new FileExistException(this.serverFileName);
                  }

                  String emptyEtag = decrypt_string.decrypt(new int[]{5064});
                  // Precondition and range failures drop all stored progress and throw
                  // RetryThrowable, so the next attempt downloads from zero.
                  if (DownloadUtils.isPreconditionError(e)) {
                     this.resetAndRedownload(emptyEtag, decrypt_string.decrypt(new int[]{28541, 21, 9, 9, 13, 93, 30, 18, 25, 24, 93, 73, 76, 75}));
                  } else if (DownloadUtils.isRangeError(e)) {
                     this.resetAndRedownload(emptyEtag, decrypt_string.decrypt(new int[]{26031, 199, 219, 219, 223, 143, 204, 192, 203, 202, 143, 155, 158, 157}));
                  } else {
                     // Any other failure is passed to DownloadUtils.parseException with this tag.
                     DownloadUtils.parseException(e, decrypt_string.decrypt(new int[]{40281, 26, 43, 60, 56, 45, 60, 31, 48, 43, 42, 45, 26, 54, 55, 55, 60, 58, 45, 48, 54, 55}));
                  }
               }
            } catch (Throwable e) {
               // The status is recorded before rethrowing, so the info shows what the failed
               // request returned.
               this.updateHttpStatus(this.mainConnection);
               throw e;
            }

            this.updateHttpStatus(this.mainConnection);
         }

         if (this.mainConnection == null) {
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{22465, 165, 174, 182, 175, 173, 174, 160, 165, 225, 162, 160, 175, 230, 181, 225, 162, 174, 175, 181, 168, 175, 180, 164, 237, 225, 167, 168, 179, 178, 181, 130, 174, 175, 175, 164, 162, 181, 168, 174, 175, 225, 168, 178, 225, 175, 180, 173, 173})));
         }
      }
   }

   /**
    * The head connection is canceled and cleared, so connectHead can open or fetch a new one on
    * the next attempt. releaseConnections calls this after every attempt.
    */
   private void releaseHeadConnection() {
      HttpConnection connection = this.headConnection;
      if (connection != null) {
         connection.cancel();
         this.headConnection = null;
      }

   }

   /**
    * The main connection is ended, not canceled. Clearing the field makes
    * connectWithDefaultService create a fresh one next time.
    */
   private void releaseMainConnection() {
      ResponseListener connection = this.mainConnection;
      if (connection != null) {
         connection.end();
         this.mainConnection = null;
      }

   }

   private void releaseConnections() {
      this.releaseHeadConnection();
      this.releaseMainConnection();
   }

   /**
    * Describes the rest of the file from offset: index -1, start 0, current offset equal to
    * offset, end 0 meaning open-ended, and length equal to total minus offset. E.g. total 1000 and
    * offset 400 give a 600-byte chunk. It is used to build the request headers and as the single
    * chunk.
    */
   public static DownloadChunk createFirstChunk(DownloadInfo info, long offset) {
      return (new DownloadChunk.Builder(info.getId())).setIndex(-1).setStart(0L).oldOffset(offset).currentOffset(offset).endOffset(0L).contentLength(info.getTotalBytes() - offset).build();
   }

   /**
    * Headers come from the info's extra headers, its ETag and the chunk. For an expired
    * re-download with a known last-modified value, two more are appended: one carrying that value,
    * and a marker header whose name and value are the same string.
    */
   private List<NamedValue> buildHeaders(DownloadChunk chunk) {
      List<NamedValue> headers = DownloadUtils.buildRequestHeaders(this.downloadInfo.getExtraHeaders(), this.downloadInfo.geteTag(), chunk);
      if (this.downloadInfo.isExpiredRedownload() && this.expiredRedownload && this.downloadInfo.getLastModified() != null) {
         String lastModified = this.downloadInfo.getLastModified();
         String modifiedHeader = decrypt_string.decrypt(new int[]{64425, 192, 207, 132, 196, 198, 205, 192, 207, 192, 204, 205, 132, 218, 192, 199, 202, 204});
         headers.add(new NamedValue(modifiedHeader, lastModified));
         String markHeader = decrypt_string.decrypt(new int[]{23836, 120, 115, 107, 114, 112, 115, 125, 120, 49, 104, 127, 46, 45, 49, 45, 49, 45, 41});
         headers.add(new NamedValue(markHeader, markHeader));
         Logger.d(TAG, decrypt_string.decrypt(new int[]{56410, 62, 57, 59, 57, 50, 63, 96, 96, 59, 62, 62, 122, 50, 63, 59, 62, 122, 19, 28, 5, 23, 21, 30, 19, 28, 19, 31, 30, 5, 9, 19, 20, 25, 31, 103}) + this.downloadInfo.getLastModified());
      }

      return headers;
   }

   /**
    * Runs the single chunk synchronously on this thread, unless a stop was requested since the
    * runnable was created. A cancel sets info status -4 and a pause sets -2 before stopping the
    * runnable.
    */
   private void controlSingleChunk() throws BaseException {
      if (this.singleChunkRunnable != null) {
         if (this.downloadStatus == RunStatus.CANCEL) {
            this.downloadInfo.setStatus(-4);
            this.singleChunkRunnable.cancel();
         } else if (this.downloadStatus == RunStatus.PAUSE) {
            this.downloadInfo.setStatus(-2);
            this.singleChunkRunnable.pause();
         } else {
            this.singleChunkRunnable.run();
         }
      }

   }

   private boolean isPausedOrCanceled() {
      return this.downloadStatus == RunStatus.CANCEL || this.downloadStatus == RunStatus.PAUSE;
   }

   /**
    * Returns true on a local PAUSE or CANCEL, or when the info status is -2 because it was paused
    * elsewhere. In the latter case the local status is promoted to PAUSE, so finishDownload
    * reports a pause.
    */
   private boolean checkStopped() {
      boolean stopped = false;
      if (this.isPausedOrCanceled() || this.downloadInfo.getStatus() == -2) {
         stopped = true;
         if (!this.isPausedOrCanceled()) {
            if (this.downloadInfo.getStatus() == -2) {
               this.downloadStatus = RunStatus.PAUSE;
            } else if (this.downloadInfo.getStatus() == -4) {
               this.downloadStatus = RunStatus.CANCEL;
            }
         }
      }

      return stopped;
   }

   /**
    * Maps downloadStatus to one dispatcher call and returns whether the task is finished. ERROR
    * sends lastException, CANCEL calls onRetain and PAUSE calls pause. FILE_EXIST and FILE_RENAME
    * finish from the existing file, sending their own errors to onError. RETRY_WITH_RESET reports
    * the failure and returns false; WAITING_ASYNC returns true with no call. END_RIGHT_NOW with
    * unfinished chunks resets to NONE, which makes the returned value false. Every other state
    * goes to byte verification and, if valid, to verifyAndFinish and the completion notifier.
    */
   private boolean handleStatus() {
      boolean finished = true;
      if (this.downloadStatus == RunStatus.ERROR) {
         this.statusDispatcher.onError(this.lastException);
      } else if (this.downloadStatus == RunStatus.CANCEL) {
         this.statusDispatcher.onRetain();
      } else if (this.downloadStatus == RunStatus.PAUSE) {
         this.statusDispatcher.pause();
      } else if (this.downloadStatus == RunStatus.FILE_EXIST) {
         try {
            this.statusDispatcher.finishFromCache();
         } catch (BaseException e) {
            this.statusDispatcher.onError(e);
         }
      } else if (this.downloadStatus == RunStatus.FILE_RENAME) {
         try {
            this.statusDispatcher.finishWithSource(this.serverFileName);
         } catch (BaseException e) {
            this.statusDispatcher.onError(e);
         }
      } else if (this.downloadStatus == RunStatus.RETRY_WITH_RESET) {
         this.statusDispatcher.onFailure(this.lastException, false);
         finished = false;
      } else if (this.downloadStatus == RunStatus.WAITING_ASYNC) {
         finished = true;
      } else if (this.downloadStatus == RunStatus.END_RIGHT_NOW && !this.isAllChunksFinished()) {
         Logger.d(TAG, decrypt_string.decrypt(new int[]{18518, 50, 57, 2, 55, 37, 61, 5, 34, 55, 34, 35, 37, 30, 55, 56, 50, 58, 51, 118, 36, 51, 34, 36, 47, 18, 51, 58, 55, 47}));
         this.resetStatus();
         finished = this.downloadStatus == RunStatus.END_RIGHT_NOW;
      } else {
         try {
            // A failed check has already reset the info and its stored data, so returning false
            // lets doDownload run a fresh cycle.
            if (!this.verifyDownloadedBytes()) {
               return false;
            }

            this.statusDispatcher.verifyAndFinish();
            DownloadCompleteNotifier.getInstance().onDownloadComplete();
         } catch (Throwable e) {
            // Any failure while finishing records fatal error 1008 and ends the task.
            this.onFatalError(new BaseException(1008, DownloadUtils.getErrorMsgWithTagPrefix(e, decrypt_string.decrypt(new int[]{44007, 131, 136, 179, 134, 148, 140, 180, 147, 134, 147, 146, 148, 175, 134, 137, 131, 139, 130, 199, 136, 137, 164, 136, 138, 151, 139, 130, 147, 130}))));
            return true;
         }
      }

      return finished;
   }

   /**
    * With one chunk, the task is done when curBytes is positive and equals totalBytes. With
    * several chunks, the stored list must have more than one entry and every entry must be
    * downloaded. A null entry, a null list, or a list of one or no entries counts as unfinished.
    */
   private boolean isAllChunksFinished() {
      if (this.downloadInfo.getChunkCount() <= 1) {
         return this.downloadInfo.getCurBytes() > 0L && this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes();
      } else {
         List<DownloadChunk> chunks = this.database.getDownloadChunks(this.downloadInfo.getId());
         if (chunks != null && chunks.size() > 1) {
            for (DownloadChunk chunk : chunks) {
               if (chunk == null || !chunk.isDownloaded()) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Valid when curBytes is positive and either verification is ignored or totalBytes is positive
    * and equal to it. For chunked responses the total is first set to curBytes, so only the
    * positive check remains. E.g. 900 of 1000 bytes fails. A failure marks VERIFY_FAILED, resets
    * the info and deletes its chunks, segments and cache, so the next cycle starts over.
    */
   private boolean verifyDownloadedBytes() {
      if (this.downloadInfo.isChunked()) {
         this.downloadInfo.setTotalBytes(this.downloadInfo.getCurBytes());
      }

      Logger.i(TAG, decrypt_string.decrypt(new int[]{34047, 156, 151, 154, 156, 148, 188, 144, 146, 143, 147, 154, 139, 154, 155, 189, 134, 139, 154, 169, 158, 147, 150, 155, 197, 223, 155, 144, 136, 145, 147, 144, 158, 155, 182, 145, 153, 144, 209, 152, 154, 139, 188, 138, 141, 189, 134, 139, 154, 140, 215, 214, 223, 194, 223}) + this.downloadInfo.getCurBytes() + decrypt_string.decrypt(new int[]{4430, 98, 110, 110, 42, 33, 57, 32, 34, 33, 47, 42, 7, 32, 40, 33, 96, 41, 43, 58, 26, 33, 58, 47, 34, 12, 55, 58, 43, 61, 102, 103, 110, 115, 110}) + this.downloadInfo.getTotalBytes());
      boolean valid;
      if (this.downloadInfo.getCurBytes() > 0L && (this.downloadInfo.isIgnoreDataVerify() || this.downloadInfo.getTotalBytes() > 0L && this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes())) {
         valid = true;
      } else {
         valid = false;
         this.downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.VERIFY_FAILED);
         this.downloadInfo.reset();
         this.database.updateDownloadInfo(this.downloadInfo);
         this.database.removeAllDownloadChunks(this.downloadInfo.getId());
         this.database.removeSegments(this.downloadInfo.getId());
         DownloadUtils.clearDownloadCache(this.downloadInfo);
      }

      return valid;
   }

   private void resetStatus() {
      this.downloadStatus = RunStatus.NONE;
   }

   /**
    * The delay depends on retries used across all URLs and on the overall retry budget;
    * onChunkError uses it between chunk retries.
    */
   private long getRetryDelay() {
      return this.retryDelayCalculator.getRetryDelay(this.downloadInfo.getCurRetryTimeInTotal(), this.downloadInfo.getTotalRetryCount());
   }

   //检查是否已经有存在的
   private void checkExistingTask() throws RetryThrowable, BaseException {
      // sameTaskId is the id DownloadComponents derives from the info's data. An already
      // downloaded, non-expired task raises 1009. If the store holds a different record for an
      // equal task and that task is active, this task's record is removed and 1025 is raised. If
      // that task is idle, the cache is cleared and its record deleted; when it has breakpoint
      // data, that data and its chunks are taken over under this id, and RetryThrowable restarts
      // the attempt with that progress, spending one retry. Without breakpoint data the attempt
      // simply continues.
      int id = this.downloadInfo.getId();
      int sameTaskId = DownloadComponents.getDownloadId(this.downloadInfo);
      if (this.downloadInfo.isDownloaded() && !this.downloadInfo.isExpiredRedownload() && !this.expiredRedownload) {
         //已经下载下来的，并且不需要重新下的情况
         throw new BaseException(1009, decrypt_string.decrypt(new int[]{41179, 189, 178, 183, 190, 251, 179, 186, 168, 251, 191, 180, 172, 181, 183, 180, 186, 191, 190, 191}));
      } else {
         DownloadInfo existingInfo = this.database.getDownloadInfo(sameTaskId);
         if (existingInfo != null) {
            //下载任务管理
            DownloadTaskManager engine = DownloadServiceHub.getDownloadSettings();
            //确保是同一任务
            if (engine != null && existingInfo.getId() != id && existingInfo.equalsTask(this.downloadInfo)) {
               if (engine.hasActiveTask(existingInfo.getId())) {
                  this.database.removeDownloadInfo(id);
                  throw new BaseException(1025, decrypt_string.decrypt(new int[]{4604, 157, 146, 147, 136, 148, 153, 142, 220, 143, 157, 145, 153, 220, 136, 157, 143, 151, 220, 149, 143, 220, 152, 147, 139, 146, 144, 147, 157, 152, 149, 146, 155}));
               } else {
                  //获取数据库信息
                  List<DownloadChunk> chunks = this.database.getDownloadChunks(sameTaskId);
                  DownloadUtils.clearDownloadCache(this.downloadInfo);
                  //删除原表
                  this.database.removeDownloadInfo(sameTaskId);
                  if (existingInfo != null && existingInfo.isBreakpointAvailable()) {
                     this.downloadInfo.copyFromCacheData(existingInfo, false);
                     //保存到数据库,并且抛出异常
                     this.database.updateDownloadInfo(this.downloadInfo);
                     if (chunks != null) {
                        for (DownloadChunk chunk : chunks) {
                           // Chunks are given this id before being stored, so later lookups by
                           // this id find them.
                           chunk.setId(id);
                           this.database.addDownloadChunk(chunk);
                        }
                     }

                     throw new RetryThrowable(decrypt_string.decrypt(new int[]{51779, 49, 38, 55, 49, 58, 99, 55, 34, 48, 40, 99, 33, 38, 32, 34, 54, 48, 38, 99, 42, 39, 99, 36, 38, 45, 38, 49, 34, 55, 44, 49, 99, 32, 43, 34, 45, 36, 38, 39}));
                  }
               }
            }

         }
      }
   }

   private void checkChunkCount(int chunkCount, List<DownloadChunk> chunks) throws BaseException {
      if (chunks.size() != chunkCount) {
         throw new BaseException(1033, new IllegalArgumentException());
      } else {
         this.runChunks(chunks, this.downloadInfo.getTotalBytes());
      }
   }

   //根据总大小和多少片，设置每次下载的size
   private void splitChunks(long totalBytes, int chunkCount) throws BaseException {
      // Splits evenly: chunkSize is total divided by count, and the last chunk is open-ended (end
      // 0) so it takes the remainder. E.g. 1000 bytes in 3 chunks gives 0-332, 333-665, and 666 to
      // the end (334 bytes). Each chunk and the new count are persisted before runChunks, so a
      // later resume finds them.
      long chunkSize = totalBytes / chunkCount;
      int id = this.downloadInfo.getId();
      List<DownloadChunk> chunks = new ArrayList<>();
      long startOffset = 0L;

      for(int index = 0; index < chunkCount; ++index) {
         long endOffset;
         if (index == chunkCount - 1) {
            endOffset = 0L;
         } else {
            endOffset = startOffset + chunkSize - 1L;
         }

         DownloadChunk chunk = (new DownloadChunk.Builder(id)).setIndex(index).setStart(startOffset).oldOffset(startOffset).currentOffset(startOffset).endOffset(endOffset).build();
         chunks.add(chunk);
         this.database.addDownloadChunk(chunk);
         startOffset += chunkSize;
      }

      this.downloadInfo.setChunkCount(chunkCount);
      this.database.updateDownloadInfo(this.downloadInfo);
      this.runChunks(chunks, totalBytes);
   }

   //执行下载分片
   private void runChunks(List<DownloadChunk> chunks, long totalBytes) throws BaseException {
      // A chunk's threshold is the number of bytes it still needs: total minus current offset for
      // the open-ended chunk, else end minus current offset plus 1. E.g. a 333-665 chunk at offset
      // 400 needs 266. Chunks needing nothing are skipped. Chunk 0 gets the main connection only
      // when reuse is requested, a main connection exists and no usable head response was used; in
      // that case chunks with a negative index get no runnable.
      for (DownloadChunk chunk : chunks) {
         if (chunk != null) {
            long threshold;
            if (chunk.getEndOffset() == 0L) {
               threshold = totalBytes - chunk.getCurrentOffset();
            } else {
               threshold = chunk.getEndOffset() - chunk.getCurrentOffset() + 1L;
            }

            if (threshold > 0L) {
               chunk.setThreshold(threshold);
               if (this.downloadInfo.isNeedReuseFirstConnection() && this.mainConnection != null && (!this.downloadInfo.isHeadConnectionAvailable() || this.headFailed)) {
                  if (chunk.getChunkIndex() == 0) {
                     DownloadRunnable runnable = new DownloadRunnable(chunk, this.task, this.mainConnection, this);
                     this.chunkRunnables.add(runnable);
                  } else if (chunk.getChunkIndex() > 0) {
                     DownloadRunnable runnable = new DownloadRunnable(chunk, this.task, this);
                     this.chunkRunnables.add(runnable);
                  }
               } else {
                  DownloadRunnable runnable = new DownloadRunnable(chunk, this.task, this);
                  this.chunkRunnables.add(runnable);
               }
            }
         }
      }

      // With feature flag 64, runnables are paused or canceled if a stop is already set. The first
      // remaining runnable runs on this thread and the rest are submitted. When the local one
      // ends, TaskScheduler.removeQueuedTask supplies another to run here, until it returns null.
      // Unfinished futures are then awaited, and their errors ignored.
      if (FeatureFlags.isEnabled(64)) {
         List<Runnable> pending = new ArrayList<>(this.chunkRunnables.size());
         for (DownloadRunnable runnable : this.chunkRunnables) {
            if (this.downloadStatus == RunStatus.CANCEL) {
               runnable.cancel();
            } else if (this.downloadStatus == RunStatus.PAUSE) {
               runnable.pause();
            } else {
               pending.add(runnable);
            }
         }

         //第一个分片在当前线程执行，其余的提交到线程池
         Runnable current = pending.isEmpty() ? null : pending.remove(0);

         try {
            List<Future> futures = TaskScheduler.submitAll(pending);

            while(current != null) {
               if (this.checkStopped()) {
                  return;
               }

               try {
                  current.run();
               } catch (Throwable e) {
                  e.printStackTrace();
               }

               current = TaskScheduler.removeQueuedTask(futures);
            }

            if (futures != null && !futures.isEmpty()) {
               for (Future chunkFuture : futures) {
                  if (chunkFuture != null && !chunkFuture.isDone()) {
                     try {
                        chunkFuture.get();
                     } catch (Throwable ignored) {
                     }
                  }
               }
            }
         } catch (Throwable ignored) {
         }
      } else {
         // Without the flag, every remaining runnable is wrapped as a callable, and invokeAllTasks
         // blocks until they finish; an interrupt becomes error 1020.
         List<Callable<Object>> callables = new ArrayList<>(this.chunkRunnables.size());

         for (DownloadRunnable runnable : this.chunkRunnables) {
            if (this.downloadStatus == RunStatus.CANCEL) {
               runnable.cancel();
            } else if (this.downloadStatus == RunStatus.PAUSE) {
               runnable.pause();
            } else {
               callables.add(Executors.callable(runnable));
            }
         }

         if (this.checkStopped()) {
            return;
         }

         try {
            TaskScheduler.invokeAllTasks(callables);
         } catch (InterruptedException e) {
            throw new BaseException(1020, e);
         }
      }

   }

   private void startSingleChunk(DownloadChunk chunk, String url, ResponseListener connection) throws BaseException {
      // The threshold is every byte from the current offset to the end. The count 1 is persisted
      // before the transfer, so a resume keeps one chunk.
      chunk.setThreshold(this.downloadInfo.getTotalBytes() - chunk.getCurrentOffset());
      this.downloadInfo.setChunkCount(1);
      this.database.updateDownloadInfo(this.downloadInfo);
      this.singleChunkRunnable = new DownloadRunnable(chunk, this.task, connection, this);
      this.controlSingleChunk();
   }

   /**
    * Splitting needs all of these: an info, no expired re-download, either a fresh start or a task
    * already split into more than one chunk, no earlier chunk downgrade, partial support, and a
    * non-chunked response. E.g. resuming a single-chunk task stays single.
    */
   private boolean canUseChunks() {
      return this.downloadInfo != null && !this.downloadInfo.isExpiredRedownload() && (!this.hasCurBytes || this.downloadInfo.getChunkCount() > 1) && !this.downloadInfo.isChunkDowngradeRetryUsed() && this.partialSupported && !this.rangeUnsupported;
   }

   //检查磁盘空间并预分配文件长度
   @Override
   public void onProgress(long expectBytes) throws BaseException {
      // Checks disk space for expectBytes and pre-sizes the temp file to that length. Without the
      // guard setting, no free space gives 1052, less space than needed gives
      // DownloadOutOfSpaceException, and a failed resize gives 1040. With the guard, a shortfall
      // is tolerated by keeping a reserve and setting pauseThresholdBytes, and a failed resize
      // falls back to a smaller length. E.g. expecting 1000 MB with 200 MB already in the file,
      // 500 MB free and a 100 MB reserve: 400 MB usable, threshold at curBytes plus 400 MB,
      // fallback length 600 MB.
      String mbUnit = decrypt_string.decrypt(new int[]{47950, 3, 12});
      String guardTag = decrypt_string.decrypt(new int[]{7454, 50, 62, 115, 107, 109, 106, 77, 123, 106, 82, 123, 112, 121, 106, 118, 62, 35, 62});
      String saveDir = this.downloadInfo.getTempPath();
      String fileName = this.downloadInfo.getTempName();

      // Some sizes skip the check entirely, as DownloadUtils decides.
      if (DownloadUtils.shouldSkipSpaceCheck(expectBytes)) {
         return;
      }

      RandomFileWriter writer = DownloadUtils.createOutputStream(this.downloadInfo, saveDir, fileName, -1);

      try {
         long currentFileSize = new File(saveDir, fileName).length();
         // The need is how much the file still has to grow; e.g. 1000 expected with 300 present
         // needs 700.
         long minNeedBytes = expectBytes - currentFileSize;
         long availableBytes = DownloadUtils.getAvailableSpaceBytes(saveDir);

         DownloadSettings taskSettings = DownloadSettings.forDownloadId(this.downloadInfo.getId());
         boolean guardEnabled = taskSettings.optInt(decrypt_string.decrypt(new int[]{28114, 161, 162, 179, 177, 183, 141, 180, 187, 190, 190, 141, 162, 179, 160, 166, 141, 182, 189, 165, 188, 190, 189, 179, 182}), 0) == 1;
         String spaceUnit = decrypt_string.decrypt(new int[]{25142, 22, 6});
         String spaceError = decrypt_string.decrypt(new int[]{28072, 201, 222, 201, 193, 196, 201, 202, 196, 205, 251, 216, 201, 203, 205, 136});

         long fallbackLength;
         boolean throwError;

         if (guardEnabled) {
            this.pauseThresholdBytes = 0L;
            // For a file already at full size, the need is measured as the bytes still to download
            // instead.
            if (minNeedBytes <= 0L) {
               minNeedBytes = this.downloadInfo.getTotalBytes() - this.downloadInfo.getCurBytes();
            }

            if (availableBytes >= minNeedBytes) {
               fallbackLength = expectBytes;
               throwError = true;
            } else {
               Logger.e(TAG, decrypt_string.decrypt(new int[]{21861, 6, 13, 0, 6, 14, 54, 21, 4, 6, 0, 42, 19, 0, 23, 3, 9, 10, 18, 95, 69, 6, 10, 11, 17, 0, 11, 17, 41, 0, 11, 2, 17, 13, 69, 88, 69}) + DownloadUtils.byteToMb(expectBytes) + decrypt_string.decrypt(new int[]{25116, 81, 94, 48, 60, 120, 115, 107, 114, 112, 115, 125, 120, 121, 120, 60, 33, 60}) + DownloadUtils.byteToMb(currentFileSize) + decrypt_string.decrypt(new int[]{28658, 191, 176, 222, 210, 128, 151, 131, 135, 155, 128, 151, 150, 210, 207, 210}) + DownloadUtils.byteToMb(minNeedBytes) + decrypt_string.decrypt(new int[]{43474, 159, 144, 254, 242, 179, 164, 179, 187, 190, 179, 176, 190, 183, 242, 239, 242})
                       + DownloadUtils.byteToMb(availableBytes) + mbUnit);

               if (availableBytes <= 0L) {
                  // With no free space, a second setting equal to 1 lets the resize be tried
                  // without failing on its errors.
                  if (taskSettings.optInt(decrypt_string.decrypt(new int[]{53126, 226, 233, 241, 232, 234, 233, 231, 226, 217, 241, 238, 227, 232, 217, 245, 246, 231, 229, 227, 217, 232, 227, 225, 231, 242, 239, 240, 227}), 0) != 1) {
                     throw new BaseException(1052, spaceError + (availableBytes == 0L ? "=" : "<") + spaceUnit);
                  }

                  fallbackLength = expectBytes;
                  throwError = false;
               } else {
                  // Reserve in MB, default 100. Zero or less uses all free space and sets no
                  // threshold.
                  int testReserveValue = taskSettings.optInt(decrypt_string.decrypt(new int[]{7619, 176, 179, 162, 160, 166, 156, 165, 170, 175, 175, 156, 174, 170, 173, 156, 168, 166, 166, 179, 156, 174, 161}), 100);
                  long reservedAvailable;
                  if (testReserveValue <= 0) {
                     reservedAvailable = availableBytes;
                  } else {
                     reservedAvailable = availableBytes - testReserveValue * 1048576L;
                     Logger.e(TAG, decrypt_string.decrypt(new int[]{23575, 116, 127, 114, 116, 124, 68, 103, 118, 116, 114, 88, 97, 114, 101, 113, 123, 120, 96, 45, 55, 122, 126, 121, 92, 114, 114, 103, 55, 42, 55}) + testReserveValue + decrypt_string.decrypt(new int[]{56098, 111, 96, 14, 2, 65, 67, 76, 102, 77, 85, 76, 78, 77, 67, 70, 2, 31, 2}) + DownloadUtils.byteToMb(reservedAvailable) + mbUnit);
                     // If free space does not exceed the reserve, the check ends with
                     // out-of-space.
                     if (reservedAvailable <= 0L) {
                        throw new DownloadOutOfSpaceException(availableBytes, minNeedBytes);
                     }

                     this.pauseThresholdBytes = this.downloadInfo.getCurBytes() + reservedAvailable;
                  }

                  // The fallback length shrinks only when usable space plus the present file size
                  // does not exceed expectBytes.
                  if (currentFileSize < expectBytes && reservedAvailable + currentFileSize <= expectBytes) {
                     fallbackLength = reservedAvailable + currentFileSize;
                  } else {
                     fallbackLength = expectBytes;
                  }

                  throwError = true;
               }
            }
         } else {
            if (availableBytes <= 0L) {
               throw new BaseException(1052, spaceError + (availableBytes == 0L ? "=" : "<") + spaceUnit);
            }

            if (availableBytes < minNeedBytes) {
               throw new DownloadOutOfSpaceException(availableBytes, minNeedBytes);
            }

            fallbackLength = expectBytes;
            throwError = true;
         }

         try {
            writer.truncate(expectBytes);
         } catch (Throwable err) {
            Logger.w(TAG, decrypt_string.decrypt(new int[]{44894, 61, 54, 59, 61, 53, 13, 46, 63, 61, 59, 17, 40, 59, 44, 56, 50, 49, 41, 100, 126, 45, 59, 42, 18, 59, 48, 57, 42, 54, 111, 126, 59, 126, 99, 126}) + err + guardTag + throwError);

            // The fallback is tried only when it is positive and lies strictly between the present
            // file size and expectBytes. Otherwise the first failure is thrown when throwError is
            // set.
            if (fallbackLength >= expectBytes || fallbackLength <= 0L || fallbackLength <= currentFileSize) {
               if (throwError) {
                  throw new BaseException(1040, err);
               }
            } else {
               try {
                  writer.truncate(fallbackLength);
               } catch (Throwable err2) {
                  Logger.w(TAG, decrypt_string.decrypt(new int[]{43736, 187, 176, 189, 187, 179, 139, 168, 185, 187, 189, 151, 174, 189, 170, 190, 180, 183, 175, 226, 248, 171, 189, 172, 148, 189, 182, 191, 172, 176, 234, 248, 189, 160, 248, 229, 248}) + err2 + guardTag + throwError);
                  if (throwError) {
                     throw new BaseException(1040, err2);
                  }
               }
            }
         }
      } finally {
         // The writer is closed whether the checks pass or throw.
         DownloadUtils.safeClose(new Closeable[]{writer});
      }
   }

   /**
    * Called by onBytesChanged once curBytes passes the threshold. Free space that cannot be
    * measured counts as 0, which clears the threshold. If space still falls short of the remaining
    * bytes and the reserve setting (default 100 MB) is positive, usable space is free space minus
    * the reserve. If none is left, the method throws out-of-space; otherwise the threshold moves
    * to curBytes plus usable space plus 1 MB. E.g. 300 MB free and 500 MB remaining give a
    * threshold of curBytes plus 201 MB. In every other case the threshold becomes 0.
    */
   private void updatePauseThreshold() throws BaseException {
      long availableBytes = 0L;

      try {
         availableBytes = DownloadUtils.getAvailableSpaceBytes(this.downloadInfo.getTempPath());
      } catch (BaseException ignore) {
      }

      String mbUnit = decrypt_string.decrypt(new int[]{18959, 66, 77});
      Logger.i(TAG, decrypt_string.decrypt(new int[]{46587, 152, 147, 158, 152, 144, 168, 139, 154, 152, 158, 180, 141, 158, 137, 157, 151, 148, 140, 178, 149, 171, 137, 148, 156, 137, 158, 136, 136, 193, 219, 154, 141, 154, 146, 151, 154, 153, 151, 158, 219, 198, 219}) + DownloadUtils.byteToMb(availableBytes) + mbUnit);

      if (availableBytes > 0L) {
         long remainBytes = this.downloadInfo.getTotalBytes() - this.downloadInfo.getCurBytes();
         if (availableBytes < remainBytes) {
            int testReserveValue = DownloadSettings.forDownloadId(this.downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{52281, 74, 73, 88, 90, 92, 102, 95, 80, 85, 85, 102, 84, 80, 87, 102, 82, 92, 92, 73, 102, 84, 91}), 100);
            if (testReserveValue > 0) {
               long testReserveSize = availableBytes - testReserveValue * 1048576L;
               Logger.i(TAG, decrypt_string.decrypt(new int[]{39767, 52, 63, 50, 52, 60, 4, 39, 54, 52, 50, 24, 33, 50, 37, 49, 59, 56, 32, 30, 57, 7, 37, 56, 48, 37, 50, 36, 36, 109, 119, 58, 62, 57, 28, 50, 50, 39, 119, 119, 106, 119}) + testReserveValue + decrypt_string.decrypt(new int[]{3142, 11, 4, 106, 102, 37, 39, 40, 2, 41, 49, 40, 42, 41, 39, 34, 102, 123, 102}) + DownloadUtils.byteToMb(testReserveSize) + mbUnit);
               if (testReserveSize <= 0L) {
                  this.pauseThresholdBytes = 0L;
                  throw new DownloadOutOfSpaceException(availableBytes, remainBytes);
               }

               this.pauseThresholdBytes = this.downloadInfo.getCurBytes() + (testReserveSize + 1048576L);
               return;
            }
         }
      }

      this.pauseThresholdBytes = 0L;
   }

   private void checkWifiRequirement() throws DownloadNotRetryException {
      // Wi-Fi-only tasks need the permission named in this call; without it the task fails with
      // the non-retryable 1019.
      if (this.downloadInfo.isOnlyWifi()) {
         Context context = DownloadComponents.getAppContext();
         String permission = decrypt_string.decrypt(new int[]{9661, 220, 211, 217, 207, 210, 212, 217, 147, 205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 147, 252, 254, 254, 248, 238, 238, 226, 243, 248, 233, 234, 242, 239, 246, 226, 238, 233, 252, 233, 248});
         if (!DownloadUtils.hasPermission(context, permission)) {
            String message = String.format(decrypt_string.decrypt(new int[]{54092, 40, 35, 59, 34, 32, 35, 45, 40, 108, 56, 45, 63, 39, 108, 34, 41, 41, 40, 108, 60, 41, 62, 33, 37, 63, 63, 37, 35, 34, 118, 105, 63}), permission);
            throw new DownloadNotRetryException(1019, message);
         }
      }

      // The info's own Wi-Fi rules may then raise the only-Wi-Fi or pause-reserve Wi-Fi
      // exceptions.
      if (!this.downloadInfo.isDownloadWithWifiValid()) {
         throw new DownloadOnlyWifiException();
      } else if (!this.downloadInfo.isPauseReserveWithWifiValid()) {
         throw new DownloadPauseReserveWifiException();
      }
   }

   /**
    * An empty save path gives 1028 and an empty name gives 1029. An absent directory is created.
    * If that fails and the retry setting is 1, up to three more tries follow 10 ms apart, stopped
    * early by an interrupt; a final failure gives 1006 when under 16384 bytes are free, else 1030.
    * Without the setting, the first failure gives 1030. A file occupying the path is deleted and
    * replaced by a directory when DownloadInfoChecker allows it, else 1031 is raised.
    */
   private void checkSavePath() throws BaseException {
      if (TextUtils.isEmpty(this.downloadInfo.getSavePath())) {
         throw new BaseException(1028, decrypt_string.decrypt(new int[]{45697, 229, 238, 246, 239, 237, 238, 224, 229, 161, 242, 224, 247, 228, 209, 224, 245, 233, 161, 226, 224, 239, 161, 239, 238, 245, 161, 227, 228, 161, 228, 236, 241, 245, 248}));
      } else if (TextUtils.isEmpty(this.downloadInfo.getName())) {
         throw new BaseException(1029, decrypt_string.decrypt(new int[]{31352, 28, 23, 15, 22, 20, 23, 25, 28, 88, 22, 25, 21, 29, 88, 27, 25, 22, 88, 22, 23, 12, 88, 26, 29, 88, 29, 21, 8, 12, 1}));
      } else {
         File saveDir = new File(this.downloadInfo.getSavePath());
         if (!saveDir.exists()) {
            boolean created = saveDir.mkdirs();
            if (!created && !saveDir.exists()) {
               int attempts = 0;
               String retryKey = decrypt_string.decrypt(new int[]{53775, 96, 127, 123, 80, 98, 100, 107, 102, 125, 80, 105, 110, 102, 99, 106, 107});
               boolean retryEnabled = DownloadSettings.forDownloadId(this.downloadInfo.getId()).optInt(retryKey, 0) == 1;
               String createError = decrypt_string.decrypt(new int[]{31253, 113, 122, 98, 123, 121, 122, 116, 113, 53, 102, 116, 99, 112, 69, 116, 97, 125, 53, 113, 124, 103, 112, 118, 97, 122, 103, 108, 53, 118, 116, 123, 53, 123, 122, 97, 53, 118, 103, 112, 116, 97, 112, 113, 47});
               if (retryEnabled) {
                  while(!created && attempts < 3) {
                     ++attempts;

                     try {
                        Thread.sleep(10L);
                     } catch (InterruptedException e) {
                        break;
                     }

                     created = saveDir.mkdirs();
                  }

                  if (!created && !saveDir.exists()) {
                     if (DownloadUtils.getAvailableSpaceBytes(this.downloadInfo.getSavePath()) < 16384L) {
                        throw new BaseException(1006, createError + this.downloadInfo.getSavePath());
                     }

                     throw new BaseException(1030, createError + this.downloadInfo.getSavePath());
                  }

               } else {
                  throw new BaseException(1030, createError + this.downloadInfo.getSavePath());
               }
            }
         } else if (!saveDir.isDirectory()) {
            if (!DownloadInfoChecker.canDeleteFile(this.downloadInfo)) {
               throw new BaseException(1031, decrypt_string.decrypt(new int[]{12636, 56, 51, 43, 50, 48, 51, 61, 56, 124, 47, 61, 42, 57, 12, 61, 40, 52, 124, 53, 47, 124, 50, 51, 40, 124, 61, 124, 56, 53, 46, 57, 63, 40, 51, 46, 37, 102}) + this.downloadInfo.getSavePath());
            }

            saveDir.delete();
            if (!saveDir.mkdirs() && !saveDir.exists()) {
               throw new BaseException(1031, decrypt_string.decrypt(new int[]{19441, 149, 158, 134, 159, 157, 158, 144, 149, 209, 130, 144, 135, 148, 161, 144, 133, 153, 209, 152, 130, 209, 159, 158, 133, 209, 149, 152, 131, 148, 146, 133, 158, 131, 136, 203, 129, 144, 133, 153, 204}) + this.downloadInfo.getSavePath());
            }
         }

      }
   }

   /**
    * Returns true for status 412. It also returns true when the old and new ETags are both
    * non-empty and differ, and the response is partial or starts from the beginning. For 201 or
    * 416 it returns true only when bytes were already stored; e.g. 416 with nothing stored returns
    * false.
    */
   private boolean needsRedownload(int responseCode, String oldEtag, String newEtag) {
      if (responseCode == 412) {
         return true;
      } else if (!TextUtils.isEmpty(oldEtag) && !TextUtils.isEmpty(newEtag) && !oldEtag.equals(newEtag) && (this.supportsResume || this.partialSupported)) {
         return true;
      } else if (responseCode != 201 && responseCode != 416) {
         return false;
      } else {
         return this.downloadInfo.getCurBytes() > 0L;
      }
   }

   /**
    * Deletes the stored chunks, segments and cache, resets the data while keeping the given ETag,
    * and stores the info. It ends by throwing RetryThrowable with the message, so the caller's
    * retry path restarts from zero.
    */
   private void resetAndRedownload(String etag, String message) throws RetryThrowable {
      this.database.removeAllDownloadChunks(this.downloadInfo.getId());
      this.database.removeSegments(this.downloadInfo.getId());
      DownloadUtils.clearDownloadCache(this.downloadInfo);
      this.hasCurBytes = false;
      this.downloadInfo.resetDataForEtagEndure(etag);
      this.database.updateDownloadInfo(this.downloadInfo);
      throw new RetryThrowable(message);
   }

   //根据响应头处理etag、长度等信息，最后通知连接成功
   @Override
   public void handleResponse(String url, HttpConnection connection, long offset) throws BaseException, RetryThrowable {
      // Validates one response, from the head or the main connection, and if the attempt should go
      // on, reports the total length, ETag and file name through onBegin. Along the way it records
      // the MIME type, the partial and from-beginning flags, the cache expiry and last-modified,
      // revalidates expired files, and resets stored progress when the server's file changed.
      // Checks that need a data response raise 1002 or 1004 on a head connection, which connect
      // turns into a fallback to the main connection. Other unexpected failures go to
      // DownloadUtils.parseException.
      String lastModifiedTag = decrypt_string.decrypt(new int[]{62286, 110, 44, 43, 40, 33, 60, 43, 115});
      String separator = decrypt_string.decrypt(new int[]{49490, 114, 49, 39, 32, 111});
      String responseCodeTag = decrypt_string.decrypt(new int[]{57869, 105, 110, 108, 110, 101, 104, 48, 127, 104, 126, 125, 98, 99, 126, 104, 78, 98, 105, 104, 48});
      if (connection == null) {
         return;
      }

      try {
         //请求头数据类
         HttpResponseInfo responseInfo = new HttpResponseInfo(url, connection);
         int responseCode = responseInfo.responseCode;
         String mimeType = responseInfo.getMimeType();
         // The MIME type is only filled in when empty, never overwritten.
         if (TextUtils.isEmpty(this.downloadInfo.getMimeType()) && !TextUtils.isEmpty(mimeType)) {
            this.downloadInfo.setMimeType(mimeType);
         }

         this.partialSupported = responseInfo.isSupportPartial();
         this.downloadInfo.setSupportPartial(this.partialSupported);
         this.supportsResume = responseInfo.isResponseFromBegin();
         //下载信息记录的Etag
         String oldEtag = this.downloadInfo.geteTag();
         //返回的Etag
         String newEtag = responseInfo.getEtag();
         //服务端的最后修改时间
         String lastModified = responseInfo.getLastModified();
         String cacheControl = responseInfo.getCacheControl();
         Logger.d(TAG, responseCodeTag + responseCode + decrypt_string.decrypt(new int[]{25452, 76, 0, 13, 31, 24, 51, 1, 3, 8, 5, 10, 5, 9, 8, 81}) + lastModified + decrypt_string.decrypt(new int[]{2673, 81, 50, 48, 50, 57, 52, 46, 50, 62, 63, 37, 35, 62, 61, 76}) + cacheControl + decrypt_string.decrypt(new int[]{32972, 236, 161, 173, 180, 225, 173, 171, 169, 241}) + responseInfo.getMaxAge() + decrypt_string.decrypt(new int[]{31856, 80, 25, 3, 52, 21, 28, 21, 4, 21, 51, 17, 19, 24, 21, 57, 22, 51, 24, 21, 19, 27, 54, 17, 25, 28, 21, 20, 77}) + this.downloadInfo.isDeleteCacheIfCheckFailed());
         Logger.d(TAG, decrypt_string.decrypt(new int[]{57612, 104, 111, 109, 111, 100, 105, 49, 106, 101, 126, 127, 120, 67, 106, 106, 127, 105, 120, 49}) + offset + separator + lastModified + lastModifiedTag + this.downloadInfo.getLastModified() + separator + responseInfo.getContentRange() + lastModifiedTag + this.downloadInfo.getTotalBytes());
         if (!TextUtils.isEmpty(cacheControl)) {
            this.downloadInfo.setCacheControl(cacheControl);
            // Max-age is in seconds; e.g. 600 sets the expiry to now + 600000 ms.
            if (responseInfo.getMaxAge() > 0L) {
               this.downloadInfo.setCacheExpiredTime(System.currentTimeMillis() + responseInfo.getMaxAge() * 1000L);
            }
         }

         if (this.downloadInfo.isExpiredRedownload() && this.expiredRedownload && !TextUtils.isEmpty(this.serverFileName)) {
            // A 304, or a matching last-modified value, means the stored file is current, and
            // FileExistException ends the attempt. The last-modified match counts only when a
            // stored value exists or cache deletion on failed checks is off. Otherwise the old
            // cache is cleared and the download proceeds.
            if (responseCode == 304 || (!TextUtils.isEmpty(this.downloadInfo.getLastModified()) || !this.downloadInfo.isDeleteCacheIfCheckFailed()) && TextUtils.equals(lastModified, this.downloadInfo.getLastModified())) {
               Logger.d(TAG, responseCodeTag + responseCode + decrypt_string.decrypt(new int[]{18273, 65, 13, 0, 18, 21, 44, 14, 5, 8, 7, 8, 4, 5, 65, 15, 14, 21, 65, 2, 9, 0, 15, 6, 4, 5, 77, 65, 20, 18, 4, 65, 13, 14, 2, 0, 13, 65, 7, 8, 13, 4, 65, 65}) + lastModified);
               throw new FileExistException(this.serverFileName);
            }

            DownloadUtils.clearDownloadCache(this.downloadInfo);
         }

         String emptyValue = decrypt_string.decrypt(new int[]{45491});
         // Resuming an expired file at a non-zero offset whose last-modified value changed resets
         // the data and restarts.
         if (offset > 0L && this.downloadInfo.isExpiredRedownload() && !TextUtils.equals(lastModified, this.downloadInfo.getLastModified())) {
            Logger.d(TAG, decrypt_string.decrypt(new int[]{36738, 230, 225, 227, 225, 234, 231, 162, 225, 230, 236, 162, 228, 235, 238, 231, 162, 225, 234, 227, 236, 229, 231, 174, 162, 241, 237, 162, 240, 231, 246, 240, 251}));
            this.resetAndRedownload(emptyValue, decrypt_string.decrypt(new int[]{35726, 237, 234, 224, 174, 232, 231, 226, 235, 174, 237, 230, 239, 224, 233, 235, 234}));
         }

         if (!TextUtils.isEmpty(lastModified)) {
            this.downloadInfo.setLastModified(lastModified);
         }

         // On a head connection this only fails the head path with 1002. On the main connection
         // the stored progress is reset, keeping the new ETag unless it equals the old one.
         if (this.needsRedownload(responseCode, oldEtag, newEtag)) {
            if (!(connection instanceof ResponseListener)) {
               throw new DownloadHttpException(1002, responseCode, emptyValue);
            }

            if (!TextUtils.isEmpty(oldEtag) && oldEtag.equals(newEtag)) {
               newEtag = emptyValue;
            }

            this.resetAndRedownload(newEtag, decrypt_string.decrypt(new int[]{18760, 45, 28, 41, 47, 104, 39, 46, 104, 59, 45, 58, 62, 45, 58, 104, 46, 33, 36, 45, 104, 43, 32, 41, 38, 47, 45, 44}));
         }

         // A from-beginning response at a non-zero offset means the range was ignored: the data is
         // reset on the main connection, or 1004 is raised on the head. Responses that are neither
         // partial nor from the beginning fail: 403 as 1047, which the retry handlers treat as
         // forbidden, and any other code as 1004.
         if (this.partialSupported || this.supportsResume) {
            if (this.supportsResume && offset > 0L) {
               if (connection instanceof ResponseListener) {
                  this.resetAndRedownload(emptyValue, decrypt_string.decrypt(new int[]{40215, 127, 99, 99, 103, 55, 127, 114, 118, 115, 55, 101, 114, 102, 98, 114, 100, 99, 55, 121, 120, 99, 55, 100, 98, 103, 103, 120, 101, 99}));
               } else {
                  throw new BaseException(1004, decrypt_string.decrypt(new int[]{51740, 117, 111, 78, 121, 111, 108, 115, 114, 111, 121, 90, 110, 115, 113, 94, 121, 123, 117, 114, 60, 126, 105, 104, 60, 122, 117, 110, 111, 104, 83, 122, 122, 111, 121, 104, 60, 34, 60, 44}));
               }
            }
         } else {
            if (responseCode == 403) {
               throw new BaseException(1047, decrypt_string.decrypt(new int[]{39726, 92, 75, 93, 94, 65, 64, 93, 75, 14, 77, 65, 74, 75, 14, 75, 92, 92, 65, 92, 14, 20, 14, 26, 30, 29}));
            }

            throw new DownloadHttpException(1004, responseCode, decrypt_string.decrypt(new int[]{3973, 247, 224, 246, 245, 234, 235, 246, 224, 165, 230, 234, 225, 224, 165, 224, 247, 247, 234, 247, 165, 191, 165}) + responseCode);
         }

         long contentLength = responseInfo.getContentLength();
         // Only the head path insists on a known length, and only when the checker needs one.
         if (!(connection instanceof ResponseListener) && contentLength < 0L && DownloadInfoChecker.needContentLength(this.downloadInfo)) {
            throw new BaseException(1004, emptyValue);
         }

         //文件名称为空，用url来确定文件名
         String fileName = TextUtils.isEmpty(this.downloadInfo.getName()) ? DownloadUtils.getFileNameFromResponse(connection, this.downloadInfo.getUrl()) : emptyValue;
         this.rangeUnsupported = responseInfo.isChunked();
         // A non-chunked, zero-length response on the head path is rejected as 1004.
         if (!this.rangeUnsupported && contentLength == 0L && !(connection instanceof ResponseListener)) {
            throw new BaseException(1004, emptyValue);
         }

         long totalLength;
         // The total length is -1 for chunked responses. Otherwise it comes from the range header
         // fetched here, when that header is present and a setting (default on) allows it, parsed
         // by DownloadUtils.parseTotalLength. Failing that, it is offset plus content length; e.g.
         // 400 + 600 = 1000.
         if (this.rangeUnsupported) {
            totalLength = -1L;
         } else {
            String contentRange = DownloadUtils.getHeaderField(connection, decrypt_string.decrypt(new int[]{60960, 99, 79, 78, 84, 69, 78, 84, 13, 114, 65, 78, 71, 69}));
            Logger.i(TAG, decrypt_string.decrypt(new int[]{39100, 218, 213, 206, 207, 200, 255, 211, 210, 210, 217, 223, 200, 213, 211, 210, 134, 156, 223, 211, 210, 200, 217, 210, 200, 238, 221, 210, 219, 217, 156, 129, 156}) + contentRange);
            if (!TextUtils.isEmpty(contentRange) && this.settings.optBoolean(decrypt_string.decrypt(new int[]{3623, 65, 78, 95, 120, 64, 66, 83, 120, 83, 72, 83, 70, 75, 120, 69, 94, 83, 66, 84}), true)) {
               totalLength = DownloadUtils.parseTotalLength(contentRange);
               Logger.i(TAG, decrypt_string.decrypt(new int[]{53125, 227, 236, 247, 246, 241, 198, 234, 235, 235, 224, 230, 241, 236, 234, 235, 191, 165, 180, 165, 241, 234, 241, 228, 233, 201, 224, 235, 226, 241, 237, 165, 184, 165}) + totalLength);
            } else {
               totalLength = offset + contentLength;
               Logger.w(TAG, decrypt_string.decrypt(new int[]{1933, 235, 228, 255, 254, 249, 206, 226, 227, 227, 232, 238, 249, 228, 226, 227, 183, 173, 191, 173, 249, 226, 249, 236, 225, 193, 232, 227, 234, 249, 229, 173, 176, 173}) + totalLength + decrypt_string.decrypt(new int[]{63566, 98, 110, 45, 33, 32, 58, 43, 32, 58, 2, 43, 32, 41, 58, 38, 110, 115, 110}) + contentLength);
            }
         }

         // For tasks with a task key and a known stored total, a different total means the file
         // changed: 1002 on the head, a reset on the main connection.
         if (!TextUtils.isEmpty(this.downloadInfo.getTaskKey()) && this.downloadInfo.getTotalBytes() > 0L && totalLength != this.downloadInfo.getTotalBytes()) {
            if (!(connection instanceof ResponseListener)) {
               throw new DownloadHttpException(1002, responseCode, emptyValue);
            }

            this.resetAndRedownload(emptyValue, decrypt_string.decrypt(new int[]{61597, 251, 244, 241, 248, 189, 233, 242, 233, 252, 241, 209, 248, 243, 250, 233, 245, 189, 254, 245, 252, 243, 250, 248, 249}));
         }

         if (this.checkStopped()) {
            return;
         }

         // With a positive expected length and its setting at 1, a mismatch raises 1070, which
         // handleRetryCount treats like exhausted retries.
         if (this.downloadInfo.getExpectFileLength() > 0L && DownloadSettings.forDownloadId(this.downloadInfo.getId()).optInt(decrypt_string.decrypt(new int[]{55866, 92, 85, 72, 89, 95, 101, 89, 82, 95, 89, 81, 101, 92, 83, 86, 95, 101, 86, 95, 84, 93, 78, 82})) == 1 && this.downloadInfo.getExpectFileLength() != totalLength) {
            //长度不一致，拦截
            throw new BaseException(1070, decrypt_string.decrypt(new int[]{15253, 240, 237, 229, 240, 246, 225, 211, 252, 249, 240, 217, 240, 251, 242, 225, 253, 181, 168, 181}) + this.downloadInfo.getExpectFileLength() + decrypt_string.decrypt(new int[]{44029, 221, 209, 221, 137, 146, 137, 156, 145, 177, 152, 147, 154, 137, 149, 221, 192, 221}) + totalLength);
         }

         // Reached only when no check threw and no stop was seen.
         this.statusDispatcher.onBegin(totalLength, newEtag, fileName);
      } catch (BaseException e) {
         throw e;
      } catch (RetryThrowable e) {
         throw e;
      } catch (Throwable e) {
         DownloadUtils.parseException(e, decrypt_string.decrypt(new int[]{34888, 0, 41, 38, 44, 36, 45, 14, 33, 58, 59, 60, 11, 39, 38, 38, 45, 43, 60, 33, 39, 38}));
      }
   }

   //工作线程是否存在
   public boolean isAlive() {
      return this.running.get();
   }

   public int getDownloadId() {
      return this.downloadInfo != null ? this.downloadInfo.getId() : 0;
   }

   //下载准备工作
   public void prepareDownload() {
      // Stamps prepareStartTime, which doDownload uses to add the preparation time, and dispatches
      // start.
      this.prepareStartTime = System.currentTimeMillis();
      this.statusDispatcher.start();
   }

   /**
    * The bytes on disk are trusted over the stored count, which is overwritten. No bytes and no
    * expired re-download means a fresh start, so stale chunks, segments and cache are deleted.
    */
   private void checkCurrentBytes() {
      long downloadedBytes = DownloadUtils.getDownloadedBytes(this.downloadInfo);
      long curBytes = this.downloadInfo.getCurBytes();
      if (downloadedBytes != curBytes) {
         Logger.e(TAG, decrypt_string.decrypt(new int[]{47214, 13, 6, 11, 13, 5, 58, 15, 29, 5, 45, 15, 0, 60, 11, 29, 27, 3, 11, 84, 78, 1, 8, 8, 29, 11, 26, 78, 83, 78}) + downloadedBytes + decrypt_string.decrypt(new int[]{64638, 82, 94, 29, 11, 12, 60, 7, 10, 27, 13, 94, 67, 94}) + curBytes);
      }

      this.downloadInfo.setCurBytes(downloadedBytes);
      this.hasCurBytes = downloadedBytes > 0L;
      if (!this.hasCurBytes && !this.expiredRedownload) {
         Logger.i(TAG, decrypt_string.decrypt(new int[]{28750, 45, 38, 43, 45, 37, 26, 47, 61, 37, 13, 47, 32, 28, 43, 61, 59, 35, 43, 116, 110, 42, 43, 34, 43, 58, 43, 15, 34, 34, 10, 33, 57, 32, 34, 33, 47, 42, 8, 39, 34, 43, 61}));
         this.database.removeAllDownloadChunks(this.downloadInfo.getId());
         this.database.removeSegments(this.downloadInfo.getId());
         DownloadUtils.clearDownloadCache(this.downloadInfo);
      }

   }

   /**
    * Chunk runnables call this as bytes arrive. The disk check runs only past a positive
    * threshold, and the dispatcher's onProgress result is returned to the caller.
    */
   @Override
   public boolean onBytesChanged(long bytes) throws BaseException {
      if (this.pauseThresholdBytes > 0L && this.downloadInfo.getCurBytes() > this.pauseThresholdBytes) {
         this.updatePauseThreshold();
      }

      return this.statusDispatcher.onProgress(bytes);
   }

   /**
    * Single-chunk runs have no list entry to remove; the removal is done under the worker's lock.
    */
   @Override
   public void onChunkRemoved(DownloadRunnable runnable) {
      if (!this.singleChunk) {
         synchronized(this) {
            this.chunkRunnables.remove(runnable);
         }
      }

   }

   /**
    * A network error while a SegmentDownloader exists, after some retries were spent, is not
    * retried here. Otherwise data-verify errors are retryable, clearing the cache once for
    * single-chunk runs. Any other error is retryable when retries remain, when a next backup URL
    * exists, or on error 1011 or an SSL handshake cause with HTTP replacement allowed. A
    * DownloadNotRetryException is then refused.
    */
   @Override
   public boolean canRetry(BaseException exception) {
      boolean canRetry = false;
      if (this.connectionHandler != null && DownloadUtils.isNetworkError(exception) && this.retryCount.get() < this.downloadInfo.getRetryCount()) {
         return false;
      } else {
         if (DownloadUtils.isDataVerifyError(exception)) {
            if (this.singleChunk && !this.cacheDeleted) {
               DownloadUtils.clearDownloadCache(this.downloadInfo);
               this.cacheDeleted = true;
            }

            canRetry = true;
         } else {
            if (this.retryCount != null && this.retryCount.get() > 0 || this.downloadInfo.hasNextBackupUrl() || exception != null && (exception.getErrorCode() == 1011 || exception.getCause() != null && exception.getCause() instanceof SSLHandshakeException) && this.downloadInfo.canReplaceHttpForRetry()) {
               canRetry = true;
            }

            if (exception instanceof DownloadNotRetryException) {
               canRetry = false;
            }
         }

         return canRetry;
      }
   }

   /**
    * Sets ERROR with the exception, which handleStatus later sends through onError, and cancels
    * every chunk runnable.
    */
   @Override
   public void onFatalError(BaseException exception) {
      Logger.d(TAG, decrypt_string.decrypt(new int[]{2337, 78, 79, 100, 83, 83, 78, 83, 27}) + exception.getMessage());
      this.downloadStatus = RunStatus.ERROR;
      this.lastException = exception;
      this.stopChunks();
   }

   /**
    * Logs the caller's stack, then deletes the chunks, segments and cache, clears hasCurBytes, and
    * resets the info with a fixed ETag value before storing it. Errors are only printed.
    */
   private void clearCacheForRetry() {
      Logger.e(TAG, decrypt_string.decrypt(new int[]{49108, 183, 184, 177, 181, 166, 151, 161, 166, 166, 177, 186, 160, 144, 187, 163, 186, 184, 187, 181, 176, 144, 181, 160, 181, 238, 238}) + Log.getStackTraceString(new Throwable()));

      try {
         this.database.removeAllDownloadChunks(this.downloadInfo.getId());
         this.database.removeSegments(this.downloadInfo.getId());
         DownloadUtils.clearDownloadCache(this.downloadInfo);
         this.hasCurBytes = false;
         this.downloadInfo.resetDataForEtagEndure(decrypt_string.decrypt(new int[]{61282}));
         this.database.updateDownloadInfo(this.downloadInfo);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Marks the downgrade so canUseChunks refuses splitting in the next cycle. It then fails with a
    * cache clear, so that cycle restarts from zero with one chunk.
    */
   @Override
   public void onChunkDowngradeRetry(BaseException exception) {
      if (this.downloadInfo != null) {
         this.downloadInfo.setChunkDowngradeRetryUsed(true);
      }

      this.onFailure(exception, false);
   }

   /**
    * Sets RETRY_WITH_RESET, so handleStatus returns false and doDownload starts another cycle.
    * With checkRetry, a retry is charged first; a true result from handleRetryCount means a fatal
    * error replaced the status, and the cache is kept. Otherwise the stored progress is cleared.
    */
   @Override
   public void onFailure(BaseException exception, boolean checkRetry) {
      Logger.d(TAG, decrypt_string.decrypt(new int[]{52249, 118, 119, 88, 117, 117, 90, 113, 108, 119, 114, 75, 124, 109, 107, 96, 78, 112, 109, 113, 75, 124, 106, 124, 109}));
      this.downloadStatus = RunStatus.RETRY_WITH_RESET;
      this.lastException = exception;
      this.stopChunks();
      boolean needClear;
      if (checkRetry) {
         needClear = !this.handleRetryCount(exception);
      } else {
         needClear = true;
      }

      if (needClear) {
         this.clearCacheForRetry();
      }

   }

   /**
    * Cancels every runnable from a clone of the list; failures are only logged.
    */
   private void stopChunks() {
      try {
         ArrayList<DownloadRunnable> runnables = (ArrayList<DownloadRunnable>) this.chunkRunnables.clone();
         for (DownloadRunnable runnable : runnables) {
            if (runnable != null) {
               runnable.cancel();
            }
         }
      } catch (Throwable e) {
         Logger.i(TAG, decrypt_string.decrypt(new int[]{45775, 172, 174, 161, 172, 170, 163, 142, 163, 163, 140, 167, 186, 161, 164, 157, 186, 161, 161, 174, 173, 163, 170, 245, 239}) + e.toString());
      }

   }

   /**
    * Called from the forbidden callback. The info stores the URLs, along with whether the worker
    * is waiting asynchronously, and the engine resumes this download id.
    */
   private void forbidBackupUrls(List<String> urls) {
      if (urls != null && !urls.isEmpty()) {
         this.downloadInfo.setForbiddenBackupUrls(urls, this.downloadStatus == RunStatus.WAITING_ASYNC);
         DownloadTaskManager engine = DownloadServiceHub.getDownloadSettings();
         if (engine != null) {
            engine.resumeDownload(this.downloadInfo.getId());
         }

      }
   }

   /**
    * Resumes the task through the engine after disk space was cleaned, unless the worker was
    * stopped in the meantime.
    */
   private void notifyUrlRetry() {
      if (!this.checkStopped()) {
         DownloadTaskManager engine = DownloadServiceHub.getDownloadSettings();
         if (engine != null) {
            engine.resumeDownload(this.downloadInfo.getId());
         }

      }
   }

   //重试逻辑
   @Override
   public RetryCheckStatus onChunkError(DownloadChunk chunk, BaseException exception, long rollbackBytes) {
      // Called by a failing chunk. A stop returns RETURN, and forbidden (1047) and space errors go
      // to onRetryError. Other errors roll back the chunk's unconfirmed bytes, e.g. 5000 stored
      // with 1200 rolled back gives 3800, then store the info and charge a retry; a fatal outcome
      // returns RETURN. Otherwise the failure is dispatched, the thread may sleep for the retry
      // delay, and CONTINUE tells the chunk to try again.
      if (this.isPausedOrCanceled()) {
         return RetryCheckStatus.RETURN;
      } else if (exception != null && (exception.getErrorCode() == 1047 || DownloadUtils.isInsufficientSpaceError(exception))) {
         return this.onRetryError(exception, rollbackBytes);
      } else {
         this.lastException = exception;
         this.downloadInfo.increaseCurBytes(-rollbackBytes);
         this.database.updateDownloadInfo(this.downloadInfo);
         if (this.handleRetryCount(exception)) {
            return RetryCheckStatus.RETURN;
         } else {
            this.statusDispatcher.onFailureWithRetry(new RetryInfo(chunk), exception, this.downloadStatus == RunStatus.END_RIGHT_NOW);
            if (this.downloadStatus != RunStatus.END_RIGHT_NOW && this.downloadInfo.isNeedRetryDelay()) {
               long retryDelay = this.getRetryDelay();
               if (retryDelay > 0L) {
                  Logger.i(TAG, decrypt_string.decrypt(new int[]{56788, 187, 186, 135, 189, 186, 179, 184, 177, 151, 188, 161, 186, 191, 134, 177, 160, 166, 173, 244, 163, 189, 160, 188, 244, 176, 177, 184, 181, 173, 244, 160, 189, 185, 177, 244}) + retryDelay);

                  try {
                     Thread.sleep(retryDelay);
                  } catch (Throwable e) {
                     Logger.e(TAG, decrypt_string.decrypt(new int[]{21014, 121, 120, 69, 127, 120, 113, 122, 115, 85, 126, 99, 120, 125, 68, 115, 98, 100, 111, 44}) + e.getMessage());
                  }
               }
            }

            return RetryCheckStatus.CONTINUE;
         }
      }
   }

   //重试逻辑
   @Override
   public RetryCheckStatus onRetryError(BaseException exception, long rollbackBytes) {
      // Rolls back the bytes and stores the info first, then returns RETURN at once on a stop.
      // Forbidden errors consult the ForbiddenHandler once per task, space errors consult the
      // DiskSpaceHandler, and other errors just charge a retry. A handler that will answer later
      // puts the worker in WAITING_ASYNC and returns RETURN. Otherwise the failure is dispatched;
      // END_RIGHT_NOW returns RETURN and anything else returns CONTINUE.
      this.lastException = exception;
      this.downloadInfo.increaseCurBytes(-rollbackBytes);
      this.database.updateDownloadInfo(this.downloadInfo);
      if (this.isPausedOrCanceled()) {
         return RetryCheckStatus.RETURN;
      }

      boolean handledAsync;
      if (exception != null && exception.getErrorCode() == 1047) {
         if (this.forbiddenHandler == null || this.downloadInfo.isForbiddenRetryed()) {
            if (this.handleRetryCount(exception)) {
               return RetryCheckStatus.RETURN;
            }

            handledAsync = false;
         } else {
            ForbiddenCallback forbiddenCallback = new ForbiddenCallback() {
               @Override
               public void onBackupUrls(List<String> urls) {
                  super.onBackupUrls(urls);
                  DownloadWorker.this.forbidBackupUrls(urls);
               }
            };
            // setForbiddenRetryed marks the single use. If the handler took the case but its
            // callback has not fired yet, the worker stops its chunks and waits; the callback
            // later resumes the task through forbidBackupUrls.
            boolean handled = this.forbiddenHandler.onForbidden(forbiddenCallback);
            this.downloadInfo.setForbiddenRetryed();
            if (!handled) {
               handledAsync = false;
            } else {
               if (!forbiddenCallback.isCallbackReceived()) {
                  this.stopChunks();
                  this.statusDispatcher.onAsyncHandle();
                  this.downloadStatus = RunStatus.WAITING_ASYNC;
                  return RetryCheckStatus.RETURN;
               }

               handledAsync = true;
            }
         }
      } else if (!DownloadUtils.isInsufficientSpaceError(exception)) {
         if (this.handleRetryCount(exception)) {
            return RetryCheckStatus.RETURN;
         }

         handledAsync = false;
      } else {
         if (this.diskSpaceHandler == null) {
            this.onFatalError(exception);
            return RetryCheckStatus.RETURN;
         }

         // onDiskCleaned locks the worker, as does the check below, so a callback fired during
         // onDownloadCheck is seen before spaceCleaned is read.
         final AtomicBoolean spaceCleaned = new AtomicBoolean(false);
         DiskSpaceCallback diskSpaceCallback = new DiskSpaceCallback() {
            @Override
            public void onDiskCleaned() {
               synchronized(DownloadWorker.this) {
                  spaceCleaned.set(true);
                  DownloadWorker.this.notifyUrlRetry();
               }
            }
         };
         long requiredBytes;
         long availableBytes;
         // Exact figures come from DownloadOutOfSpaceException. Other space errors ask for the
         // total size, with available space unknown (-1).
         if (exception instanceof DownloadOutOfSpaceException) {
            DownloadOutOfSpaceException spaceException = (DownloadOutOfSpaceException) exception;
            availableBytes = spaceException.getAvailableSpace();
            requiredBytes = spaceException.getRequiredSpace();
         } else {
            requiredBytes = this.downloadInfo.getTotalBytes();
            availableBytes = -1L;
         }

         synchronized(this) {
            if (!this.diskSpaceHandler.onDownloadCheck(availableBytes, requiredBytes, diskSpaceCallback)) {
               // A refusal while already waiting asynchronously just returns; otherwise the space
               // error becomes fatal.
               if (this.downloadStatus == RunStatus.WAITING_ASYNC) {
                  return RetryCheckStatus.RETURN;
               }

               this.onFatalError(exception);
               return RetryCheckStatus.RETURN;
            }

            DownloadSettings taskSettings = DownloadSettings.forDownloadId(this.downloadInfo.getId());
            // Unless this setting is true, the downloaded bytes are verified, which resets the
            // task's data when they do not check out.
            if (!taskSettings.optBoolean(decrypt_string.decrypt(new int[]{56161, 15, 14, 21, 62, 5, 4, 13, 4, 21, 4, 62, 22, 9, 4, 15, 62, 2, 13, 4, 0, 15, 62, 18, 17, 0, 2, 4}), false)) {
               this.verifyDownloadedBytes();
            }

            // If space has not been cleaned yet, the worker enters the asynchronous wait once and
            // stops its chunks; onDiskCleaned later resumes the task.
            if (!spaceCleaned.get()) {
               if (this.downloadStatus != RunStatus.WAITING_ASYNC) {
                  this.downloadStatus = RunStatus.WAITING_ASYNC;
                  this.stopChunks();
                  this.statusDispatcher.onAsyncHandle();
               }

               return RetryCheckStatus.RETURN;
            }
         }

         if (this.handleRetryCount(exception)) {
            return RetryCheckStatus.RETURN;
         }

         handledAsync = true;
      }

      if (!handledAsync && this.needStopChunks()) {
         this.stopChunks();
      }

      // END_RIGHT_NOW is passed on so the dispatcher knows that no retry will follow.
      this.statusDispatcher.onFailure(exception, this.downloadStatus == RunStatus.END_RIGHT_NOW);
      return this.downloadStatus == RunStatus.END_RIGHT_NOW ? RetryCheckStatus.RETURN : RetryCheckStatus.CONTINUE;
   }

   /**
    * Charges one retry, and returns true only when the task has been failed. A remaining count of
    * 0, or error 1070, first tries the next backup URL, refilling the count with that URL's retry
    * count. Next it tries an HTTP replacement for error 1011 or an SSL handshake cause, refilling
    * the full count. When neither applies, a fatal error keeps the original error code. After a
    * switch nothing is decremented. Otherwise the count drops by one unless the state is
    * END_RIGHT_NOW; e.g. 2 becomes 1, stored as the current retry time. A null counter fails with
    * 1043.
    */
   private boolean handleRetryCount(BaseException exception) {
      boolean needDecrement = true;
      //请求重试
      if (this.retryCount != null) {
         if (this.retryCount.get() <= 0 || exception != null && exception.getErrorCode() == 1070) {
            //重试次数到0了
            if (this.downloadInfo.trySwitchToNextBackupUrl()) {
               this.retryCount.set(this.downloadInfo.getBackUpUrlRetryCount());
               this.downloadInfo.updateCurRetryTime(this.retryCount.get());
            } else {
               if (exception == null || exception.getErrorCode() != 1011 && (exception.getCause() == null || !(exception.getCause() instanceof SSLHandshakeException)) || !this.downloadInfo.canReplaceHttpForRetry()) {
                  int errorCode = exception.getErrorCode();
                  String message = String.format(decrypt_string.decrypt(new int[]{36170, 56, 47, 62, 56, 51, 106, 44, 37, 56, 106, 47, 50, 41, 47, 58, 62, 35, 37, 36, 102, 106, 40, 63, 62, 106, 41, 63, 56, 56, 47, 36, 62, 106, 56, 47, 62, 56, 51, 106, 62, 35, 39, 47, 106, 112, 106, 111, 57, 106, 102, 106, 56, 47, 62, 56, 51, 106, 30, 35, 39, 47, 106, 111, 57, 106, 43, 38, 38, 106, 63, 57, 47, 46, 102, 106, 38, 43, 57, 62, 106, 47, 56, 56, 37, 56, 106, 35, 57, 106, 111, 57}), String.valueOf(this.retryCount), String.valueOf(this.downloadInfo.getRetryCount()), exception.getErrorMessage());
                  this.onFatalError(new BaseException(errorCode, message));
                  return true;
               }

               this.retryCount.set(this.downloadInfo.getRetryCount());
               this.downloadInfo.updateCurRetryTime(this.retryCount.get());
               this.downloadInfo.setHttpsToHttpRetryUsed(true);
            }

            needDecrement = false;
         }

         if (this.downloadStatus != RunStatus.END_RIGHT_NOW && needDecrement) {
            this.downloadInfo.updateCurRetryTime(this.retryCount.decrementAndGet());
         }

         return false;
      } else {
         String message = decrypt_string.decrypt(new int[]{873, 27, 12, 29, 27, 16, 73, 15, 6, 27, 73, 12, 17, 10, 12, 25, 29, 0, 6, 7, 69, 73, 11, 28, 29, 73, 27, 12, 29, 8, 0, 7, 73, 27, 12, 29, 27, 16, 73, 29, 0, 4, 12, 73, 0, 26, 73, 7, 28, 5, 5, 69, 73, 5, 8, 26, 29, 73, 12, 27, 27, 6, 27, 73, 0, 26, 73, 83}) + exception.getErrorMessage();
         this.onFatalError(new BaseException(1043, message));
         return true;
      }
   }

   @Override
   public void onTotalLength(long totalLength) {
      if (totalLength > 0 && this.downloadInfo.getTotalBytes() <= 0) {
         this.downloadInfo.setTotalBytes(totalLength);
      }
   }

   /** The segmented path's first response goes through the same checks as a single connection's. */
   @Override
   public void notifyResolved(String url, HttpConnection connection, long offset) {
      // A RetryThrowable means the stored progress was already reset, so it is only logged; a
      // BaseException becomes fatal.
      try {
         this.handleResponse(url, connection, offset);
      } catch (RetryThrowable e) {
         Logger.w(TAG, e.getErrorMsg());
      } catch (BaseException e) {
         this.onFatalError(e);
      }
   }

   /**
    * Synchronized so concurrent chunk runnables cannot claim the same sub-chunk. Returns null for
    * tasks with fewer than 2 chunks or no stored chunks; otherwise the first host chunk that
    * yields a reusable sub-chunk is used.
    */
   @Override
   public synchronized DownloadChunk findReusableChunk(int chunkIndex) {
      if (this.downloadInfo.getChunkCount() < 2) {
         return null;
      } else {
         List<DownloadChunk> chunks = this.database.getDownloadChunks(this.downloadInfo.getId());
         if (chunks != null && !chunks.isEmpty()) {
            for(int index = 0; index < chunks.size(); ++index) {
               DownloadChunk chunk = chunks.get(index);
               if (chunk != null) {
                  DownloadChunk reusable = this.reuseChunk(chunk, chunkIndex);
                  if (reusable != null) {
                     return reusable;
                  }
               }
            }

            return null;
         } else {
            return null;
         }
      }
   }

   @Override
   public void updateHttpStatus(HttpConnection connection) {
      boolean updated = false;

      if (connection != null) {
         try {
            int statusCode = connection.getResponseCode();
            this.downloadInfo.setHttpStatusCode(statusCode);
            this.downloadInfo.setHttpStatusMessage(HttpStatusUtils.getStatusMessage(statusCode));
            updated = true;
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      if (!updated) {
         this.downloadInfo.setHttpStatusCode(-1);
         this.downloadInfo.setHttpStatusMessage(decrypt_string.decrypt(new int[]{10970}));
      }

   }

   /**
    * Only host chunks qualify. A host without sub-chunks is divided when its remaining bytes
    * exceed MIN_REUSE_CHUNK_SIZE and the info enables reuse, and the new sub-chunks are persisted.
    * Sub-chunks are scanned from index 1, so the first one is never handed out. The first one with
    * a negative index, or that is neither downloaded nor downloading, is given newChunkIndex,
    * updated in the store and marked reused.
    */
   private DownloadChunk reuseChunk(DownloadChunk chunk, int newChunkIndex) {
      DownloadChunk reusable = null;
      if (!chunk.isHostChunk()) {
         return null;
      } else {
         long remainingBytes = chunk.calculateRemaining(true);
         Logger.d(TAG, decrypt_string.decrypt(new int[]{10640, 226, 245, 229, 227, 245, 211, 248, 229, 254, 251, 176, 226, 245, 228, 241, 249, 254, 220, 245, 254, 170}) + remainingBytes + decrypt_string.decrypt(new int[]{25743, 175, 236, 231, 250, 225, 228, 198, 225, 235, 234, 247, 181}) + newChunkIndex);
         boolean divided = false;
         if (!chunk.hasSubChunks() && remainingBytes > DownloadConstants.MIN_REUSE_CHUNK_SIZE && this.downloadInfo.isNeedReuseChunkRunnable()) {
            List<DownloadChunk> subChunks = chunk.divideSubChunks(this.downloadInfo.getChunkCount(), this.downloadInfo.getTotalBytes());
            if (subChunks != null) {
               for (DownloadChunk subChunk : subChunks) {
                  this.database.persistDownloadChunk(subChunk);
               }
            }

            divided = true;
         } else if (chunk.hasSubChunks()) {
            divided = true;
         }

         if (divided && chunk.hasSubChunks()) {
            for(int index = 1; index < chunk.getSubChunks().size(); ++index) {
               DownloadChunk subChunk = (DownloadChunk) chunk.getSubChunks().get(index);
               if (subChunk != null) {
                  Logger.d(TAG, decrypt_string.decrypt(new int[]{55326, 125, 118, 123, 125, 117, 62, 125, 127, 112, 62, 125, 118, 123, 125, 117, 75, 112, 93, 113, 115, 110, 114, 123, 106, 123, 122, 93, 118, 107, 112, 117, 62, 51, 51, 62, 125, 118, 107, 112, 117, 87, 112, 122, 123, 102, 36}) + subChunk.getChunkIndex() + decrypt_string.decrypt(new int[]{18710, 54, 117, 99, 100, 100, 115, 120, 98, 89, 112, 112, 101, 115, 98, 44}) + subChunk.getCurrentOffset() + decrypt_string.decrypt(new int[]{20710, 198, 198, 149, 146, 135, 148, 146, 169, 128, 128, 149, 131, 146, 220}) + subChunk.getStartOffset() + decrypt_string.decrypt(new int[]{30582, 86, 21, 25, 24, 2, 19, 24, 2, 58, 19, 24, 76}) + subChunk.getContentLength());
                  if (subChunk.getChunkIndex() < 0 || !subChunk.isDownloaded() && !subChunk.isDownloading()) {
                     reusable = subChunk;
                     break;
                  }
               }
            }

            if (reusable != null) {
               long currentOffset = chunk.getCurrentOffset();
               Logger.d(TAG, decrypt_string.decrypt(new int[]{58690, 55, 44, 1, 45, 47, 50, 46, 39, 54, 39, 98, 33, 42, 55, 44, 41, 98}) + chunk.getChunkIndex() + decrypt_string.decrypt(new int[]{41565, 125, 62, 40, 47, 18, 59, 59, 46, 56, 41, 103}) + currentOffset + decrypt_string.decrypt(new int[]{30142, 158, 204, 219, 203, 205, 219, 253, 214, 203, 208, 213, 158, 221, 214, 203, 208, 213, 247, 208, 218, 219, 198, 132}) + newChunkIndex + decrypt_string.decrypt(new int[]{10959, 239, 169, 160, 189, 239, 188, 186, 173, 140, 167, 186, 161, 164, 245}) + reusable.getChunkIndex());
               this.database.updateSubDownloadChunkStatus(reusable.getId(), reusable.getChunkIndex(), reusable.getHostChunkIndex(), newChunkIndex);
               reusable.setChunkIndex(newChunkIndex);
               reusable.setReused(true);
            }
         }

         return reusable;
      }
   }

   /**
    * Priority: the task's own calculator, then a RetryDelays built from the info's non-empty delay
    * array, then the shared default.
    */
   private RetryDelayStrategy createRetryDelayCalculator(DownloadTask task) {
      RetryDelayStrategy customDelay = task.getRetryDelayTimeCalculator();
      if (customDelay != null) return customDelay;

      DownloadInfo downloadInfo = task.getDownloadInfo();
      if (downloadInfo != null) {
         String delayStr = downloadInfo.getRetryDelayTimeArray();
         if (!TextUtils.isEmpty(delayStr)) {
            return new RetryDelays(delayStr);
         }
      }

      return DownloadComponents.getRetryDelayCalculator();
   }

   public Future getFuture() {
      return future;
   }

   /**
    * Only stores the Future handed in; getFuture returns it.
    */
   public void setFuture(Future future) {
      this.future = future;
   }

   /**
    * Forwards a byte count to the main connection only when it is a BaseResponseCallback. An
    * absent connection is ignored, and errors are printed.
    */
   public void syncBytes(long bytes) {
      ResponseListener response = this.mainConnection;
      if (response == null) {
         return;
      }
      if (response instanceof BaseResponseCallback) {
         try {
            ((BaseResponseCallback) response).syncBytes(bytes);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   private boolean needStopChunks() {
      return false;
   }
}
