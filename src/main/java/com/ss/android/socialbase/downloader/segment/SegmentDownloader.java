/*
 * Runs one download over several connections at once: it builds a list of URL entries (the main
 * URL, non-empty backup URLs and, optionally, one entry per resolved address), starts
 * DownloadTask2 workers on the chunk executor and hands each worker a byte range from a list of
 * Segment objects kept sorted by start offset. download() drives the fixed sequence of setup, a
 * blocking wait for the first committed response or for all tasks to finish, and then the
 * DownloadWriter pass on the calling thread. Workers call back through the SegmentCoordinator
 * methods to claim, verify, commit, release and report errors on their ranges. When no untouched
 * range is left, the largest remaining gap is split so that an idle worker can take its tail.
 * Shared lists and response fields are guarded by the instance monitor, the separate lock object
 * carries only the wait and notify for the first result, and two DelayedTaskHandler callbacks move
 * idle or slow workers onto other URL entries.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.utils.SpeedCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ChunkException;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.executor.WriteStorage;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.HostResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Receives the SegmentCoordinator callbacks from its worker tasks and the ResolveCallback from
 * HostResolver, so most public methods run on worker or resolver threads rather than the thread
 * that called download().
 */
public class SegmentDownloader implements SegmentCoordinator, HostResolver.ResolveCallback {
   /**
    * First response committed through a key whose supportsRange flag is set; it is assigned at
    * most once in validateSegment, which then wakes waitForResult and clamps every segment end to
    * the reported file size.
    */
   private ResponseInfo successInfo;
   /**
    * First response committed through a key without range support; it also becomes the reference
    * for checkResponseConsistency when no successInfo exists yet.
    */
   private ResponseInfo failureInfo;
   /**
    * Error that ends the download: the error from task index 0, or the last error once every task
    * has finished. waitForResult throws it when no response ever arrived, and finishDownload
    * throws it when errorFlag is set.
    */
   private BaseException fatalError;

   /**
    * Set by cancel(), while stopped is set by abort(); both are volatile because worker threads,
    * the resolver callback and the ticker callbacks read them without holding the monitor.
    */
   private volatile boolean cancelled;
   private volatile boolean stopped;

   /**
    * Live worker tasks; a task is added in startChunkTask and removed in onTaskFinished, and
    * dispatchThreads only tops this list up to its target size.
    */
   private final List<DownloadTask2> tasks;
   /**
    * Ordered connection targets that tasks rotate through; entry 0 is the main URL added first by
    * addInitialUrls, and resolved address entries are either inserted after their URL or appended.
    */
   private final List<DownloadKey> urlChunks;

   private final DownloadInfo taskInfo;
   private final DownloadConfig2 config;
   /**
    * Buffer pool sized from the config and shared with the writer and every FileChunkSink; it is
    * closed on normal finish, fatal error, cancel and abort.
    */
   private final NodePool stats;
   /**
    * Writer that receives every sink created in fetchSegmentData and, in finishDownload, runs on
    * the download thread until the data is written or it is interrupted.
    */
   private final DownloadWriter scheduler;
   private final WriteStorage listener;

   /**
    * Round-robin cursor for nextUrlChunk; it only advances when multi-thread mode is enabled.
    */
   private int rotateIndex;

   /**
    * While true, dispatchThreads starts a single task; it is cleared by onResolved, or directly in
    * startConnectionTest when host resolution is disabled.
    */
   private volatile boolean firstConnect;

   /**
    * Ranges passed to download() that no task has taken yet; pickSegment and finishDownload move
    * them into segments.
    */
   private final LinkedList<Segment> pendingSegments;
   /**
    * All known ranges in ascending start order, kept that way by insertSegment; indexOfSegmentAt
    * and balanceSegments depend on this order.
    */
   private final List<Segment> segments;
   /**
    * Used only for wait and notify between the download thread and the commit and finish paths, so
    * waitForResult does not hold the instance monitor that workers need.
    */
   private final Object lock;
   /**
    * Written under lock before notify, so a finish that happens before waitForResult reaches
    * wait() is still seen and the wait is skipped.
    */
   private boolean finishNotified;

   /**
    * Expected number of bytes, or zero or less while unknown; it is filled from DownloadInfo first
    * and later from the first committed response.
    */
   private long totalLength;
   /**
    * Set only when every task has finished after an error, which makes finishDownload throw
    * fatalError after the writer returns.
    */
   private volatile boolean errorFlag;

   /**
    * Holds config.getMinSegmentSize() and is used as the first delay of speedCallback and as the
    * idle threshold compared with differences of currentTimeMillis values.
    */
   private long startOffset;
   /**
    * Holds config.getMinSplitSize(); a positive value is what makes scheduleSpeedCheck post
    * timeoutCallback.
    */
   private long lastSpeedTime;
   /**
    * Multiplier applied to the average per-task window bytes in rebalanceTasks to get the slowness
    * threshold.
    */
   private float speedFactor;
   /**
    * Counts how many periodic checks actually moved a task to another URL entry.
    */
   private int speedCheckCount;

   /**
    * Runs speedCallback and timeoutCallback; every pending callback is cancelled in the finally
    * block of download().
    */
   private final DelayedTaskHandler ticker;
   /**
    * Time of the last successful rebalance; periodicCheck waits for more than one window after it
    * before trying again.
    */
   private long lastCheckTime;
   /**
    * Records the overall byte count of the download at each updateTaskSpeeds call, so
    * checkSlowTask and rebalanceTasks can ask for the bytes gained inside a time window.
    */
   private final SpeedCalculator speedCalc;
   /**
    * Result of the most recent checkSpeedThreshold call.
    */
   private volatile boolean speedOk;

   /**
    * True when the per-download setting read in the constructor equals 1; it only enables extra
    * log output.
    */
   private final boolean debugLog;

   /**
    * Runs before any response has been committed: it returns -1 in any terminal state and
    * otherwise the delay until its next run, moving one idle worker to another URL entry per run.
    */
   private final DelayedTaskHandler.DelayedTask speedCallback = new DelayedTaskHandler.DelayedTask() {
      // Incremented on every run that gets past the early checks, whether or not a task is moved.
      private int attempts;

      @Override
      public long getDelay() {
         if (cancelled || stopped) {
            return -1L;
         }
         // Locks the outer instance, the same monitor that guards tasks and urlChunks, so the scan
         // and the reassignment see a consistent task list.
         synchronized (SegmentDownloader.this) {
            // Once either response is known, connection setup has succeeded and this callback has
            // nothing left to do.
            if (successInfo != null || failureInfo != null) {
               return -1L;
            }
            long baseTimeout = startOffset;
            if (baseTimeout <= 0L) {
               return -1L;
            }
            ++attempts;
            // Looks only at tasks other than index 0 whose last activity is older than
            // baseTimeout.
            DownloadTask2 task = findTaskForSteal(false, System.currentTimeMillis(), baseTimeout);
            if (task != null) {
               Log.i(decrypt_string.decrypt(new int[]{50394, 137, 191, 189, 183, 191, 180, 174, 158, 179, 169, 170, 187, 174, 185, 178, 191, 168}), decrypt_string.decrypt(new int[]{9138, 209, 221, 220, 220, 215, 209, 198, 229, 211, 198, 209, 218, 215, 192, 136, 146, 193, 197, 219, 198, 209, 218, 231, 192, 222, 146, 211, 220, 214, 146, 192, 215, 209, 221, 220, 220, 215, 209, 198}));
               reassignChunk(task);
               task.start();
               // The delay grows with the number of runs divided by the number of URL entries;
               // with 3 entries and baseTimeout 4000, runs 1 and 2 return 4000, runs 3 to 5 return
               // 8000 and runs 6 to 8 return 12000.
               return (attempts / urlChunks.size() + 1) * baseTimeout;
            } else {
               // No idle task was found, so the same interval is used for the next check.
               return baseTimeout;
            }
         }
      }
   };

   /**
    * Delegates to periodicCheck; it is posted with zero delay by scheduleSpeedCheck, after
    * download() has a first result.
    */
   private final DelayedTaskHandler.DelayedTask timeoutCallback = new DelayedTaskHandler.DelayedTask() {
      @Override
      public long getDelay() {
         return periodicCheck();
      }
   };

   /**
    * Performs no network or file work: it only builds the buffer pool from the two configured
    * buffer sizes, the writer sharing that pool and the WriteStorage, the ticker and the speed
    * tracker.
    */
   public SegmentDownloader(DownloadInfo downloadInfo, DownloadConfig2 downloadConfig2, WriteStorage writeStorage) {
      this.cancelled = false;
      this.stopped = false;
      this.tasks = new ArrayList();
      this.urlChunks = new ArrayList();
      this.firstConnect = true;
      this.pendingSegments = new LinkedList();
      this.segments = new ArrayList();
      this.lock = new Object();
      this.errorFlag = false;
      this.taskInfo = downloadInfo;
      this.config = downloadConfig2;
      this.stats = new NodePool(downloadConfig2.getBufferSize(), downloadConfig2.getLargeBufferSize());
      this.listener = writeStorage;
      this.scheduler = new DownloadWriter(downloadInfo, writeStorage, this.stats);
      this.ticker = new DelayedTaskHandler();
      this.speedCalc = new SpeedCalculator();
      this.debugLog = DownloadSettings.forDownloadId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{65372, 56, 57, 62, 41, 59})) == 1;
   }

   /**
    * Returns true both after a completed write and when stopped or cancelled, and reports failures
    * as exceptions. The order is required: URL entries must exist before dispatchThreads, because
    * nextUrlChunk divides by their count; segments must be seeded before workers ask for ranges;
    * and only one task starts here because firstConnect is still true, with startConnectionTest
    * adding the rest.
    */
   public boolean download(List<Segment> initialSegments) throws BaseException, InterruptedException {
      String successMsg = decrypt_string.decrypt(new int[]{64489, 143, 128, 135, 136, 133, 133, 144, 201, 153, 136, 156, 154, 140});
      String successTag = decrypt_string.decrypt(new int[]{23992, 235, 221, 223, 213, 221, 214, 204, 252, 209, 203, 200, 217, 204, 219, 208, 221, 202});

      try {
         this.addInitialUrls();
         this.initSegments(initialSegments);
         this.dispatchThreads();
         this.loadConfig();
         this.startConnectionTest();
         // The measured time covers the wait for the first response or for all tasks to finish,
         // and it is recorded in the finally block even when waitForResult throws.
         long waitStart = System.currentTimeMillis();

         try {
            this.waitForResult();
         } finally {
            long elapsed = System.currentTimeMillis() - waitStart;
            this.taskInfo.increaseAllConnectTime(elapsed);
            this.taskInfo.setFirstSpeedTime(elapsed);
         }

         // On the normal path the length is reported, the periodic rebalancer starts, and the
         // writer then runs on this thread until the data is written.
         if (!this.stopped && !this.cancelled) {
            this.listener.onTotalLength(this.totalLength);
            this.scheduleSpeedCheck();
            this.finishDownload();
            return true;
         }

         return true;
      } finally {
         // abort() runs whenever download() was not already stopped or cancelled, which includes a
         // normal return and any exception, so leftover tasks are cancelled and the writer paused;
         // the ticker is cleared in every case.
         if (!this.stopped && !this.cancelled) {
            DownloadLogger.info(successTag, successMsg);
            this.abort();
         }

         this.ticker.cancelAll();
      }
   }

   /**
    * Seeds pendingSegments under the monitor. Each caller range is copied, so the caller's Segment
    * objects are never handed to workers. A non-empty list is sorted, its gaps are closed and the
    * progress is recomputed; a null or empty list becomes one range from 0 with end -1, which the
    * rest of the code treats as an open end.
    */
   private void initSegments(List<Segment> ranges) {
      this.totalLength = this.taskInfo.getTotalBytes();
      // A non-positive total means the size is unknown, so the expected file length is tried next;
      // it may also be unknown, which leaves dispatchThreads at one task.
      if (this.totalLength <= 0L) {
         this.totalLength = this.taskInfo.getExpectFileLength();
         DownloadLogger.info(decrypt_string.decrypt(new int[]{2163, 32, 22, 20, 30, 22, 29, 7, 55, 26, 0, 3, 18, 7, 16, 27, 22, 1}), decrypt_string.decrypt(new int[]{58327, 190, 185, 190, 163, 132, 178, 176, 186, 178, 185, 163, 164, 237, 247, 176, 178, 163, 146, 175, 167, 178, 180, 163, 145, 190, 187, 178, 155, 178, 185, 176, 163, 191, 247, 234, 247}) + this.totalLength);
      }

      synchronized (this) {
         this.pendingSegments.clear();
         if (ranges != null && !ranges.isEmpty()) {
            Iterator iterator = ranges.iterator();

            while (iterator.hasNext()) {
               Segment range = (Segment)iterator.next();
               // The flag is false, so setState is not called for these initial ranges.
               insertSegment(this.pendingSegments, new Segment(range), false);
            }

            checkSegmentGaps(this.pendingSegments);
            this.updateProgress(this.pendingSegments);
         } else {
            insertSegment(this.pendingSegments, new Segment(0L, -1L), false);
         }

         DownloadLogger.info(decrypt_string.decrypt(new int[]{65330, 97, 87, 85, 95, 87, 92, 70, 118, 91, 65, 66, 83, 70, 81, 90, 87, 64}), decrypt_string.decrypt(new int[]{55799, 158, 153, 158, 131, 164, 146, 144, 154, 146, 153, 131, 132, 205, 215, 131, 152, 131, 150, 155, 187, 146, 153, 144, 131, 159, 215, 202, 215}) + this.totalLength);
      }
   }

   /**
    * Blocks only if no response has been committed and no finish has been signalled; after waking
    * it throws fatalError if there is still no response. A finish with neither a response nor an
    * error returns normally, and download() then goes on to the writer.
    */
   private void waitForResult() throws BaseException, InterruptedException {
      synchronized (this.lock) {
         if (this.successInfo == null && this.failureInfo == null && !this.finishNotified) {
            this.lock.wait();
         }
      }

      if (this.successInfo == null && this.failureInfo == null && this.fatalError != null) {
         throw this.fatalError;
      }
   }

   /**
    * Runs the writer, then merges any still-pending ranges into segments, recomputes progress and
    * rethrows a recorded fatal error. InterruptedWriteException, which commitSegment throws after
    * cancel or abort, is swallowed here, while any other writer error is treated as fatal so that
    * every task is cancelled before it is rethrown.
    */
   private void finishDownload() throws BaseException {
      try {
         this.scheduler.download(this.stats);
      } catch (InterruptedWriteException ignored) {
      } catch (BaseException e) {
         DownloadLogger.error(decrypt_string.decrypt(new int[]{26691, 16, 38, 36, 46, 38, 45, 55, 7, 42, 48, 51, 34, 55, 32, 43, 38, 49}), decrypt_string.decrypt(new int[]{7239, 35, 46, 52, 55, 38, 51, 36, 47, 20, 34, 32, 42, 34, 41, 51, 52, 125, 103, 43, 40, 40, 55, 6, 41, 35, 16, 53, 46, 51, 34, 103, 34, 103, 122, 103}) + e);
         this.onFatalError(e);
         throw e;
      }

      // The body runs at most once: it returns when stopped or cancelled, and otherwise breaks
      // after a single pass.
      while(true) {
         if (!this.stopped && !this.cancelled) {
            try {
               synchronized (this) {
                  while (!this.pendingSegments.isEmpty()) {
                     Segment seg = (Segment)this.pendingSegments.poll();
                     if (seg != null) {
                        insertSegment(this.segments, seg, true);
                     }
                  }

                  this.updateProgress(this.segments);
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }

            if (this.errorFlag && this.fatalError != null) {
               DownloadLogger.error(decrypt_string.decrypt(new int[]{25407, 108, 90, 88, 82, 90, 81, 75, 123, 86, 76, 79, 94, 75, 92, 87, 90, 77}), decrypt_string.decrypt(new int[]{34346, 78, 67, 89, 90, 75, 94, 73, 66, 121, 79, 77, 71, 79, 68, 94, 89, 16, 10, 70, 69, 69, 90, 107, 68, 78, 125, 88, 67, 94, 79, 10, 10, 76, 75, 67, 70, 79, 78, 111, 82, 73, 79, 90, 94, 67, 69, 68, 10, 23, 10}) + this.fatalError);
               throw this.fatalError;
            }

            // Reports per-chunk byte counts to the monitor only when the current byte count does
            // not match the total.
            if (this.taskInfo.getCurBytes() != this.taskInfo.getTotalBytes()) {
               DownloadMonitor.reportChunkBytes(this.taskInfo, this.segments);
            }

            DownloadLogger.info(decrypt_string.decrypt(new int[]{41882, 201, 255, 253, 247, 255, 244, 238, 222, 243, 233, 234, 251, 238, 249, 242, 255, 232}), decrypt_string.decrypt(new int[]{37046, 210, 223, 197, 198, 215, 194, 213, 222, 229, 211, 209, 219, 211, 216, 194, 197, 140, 140, 210, 217, 193, 216, 218, 217, 215, 210, 150, 208, 223, 216, 223, 197, 222, 211, 210}));
            break;
         }

         return;
      }

   }

   /**
    * Sums the bytes recorded in the given ranges and stores that sum as the current byte count.
    * When the total is known, the sum is clamped to it, so a sum of 1050 against a total of 1000
    * is stored as 1000; the value is not written at all once the download already counts as
    * complete or when it is unchanged.
    */
   private void updateProgress(List<Segment> segs) {
      long downloaded = SegmentUtils.sumBytes(segs);
      String updateMsg = decrypt_string.decrypt(new int[]{34017, 130, 137, 132, 130, 138, 165, 142, 150, 143, 141, 142, 128, 133, 163, 152, 149, 132, 146, 219, 193, 134, 132, 149, 162, 148, 147, 163, 152, 149, 132, 146, 193, 220, 193}) + this.taskInfo.getCurBytes() + decrypt_string.decrypt(new int[]{60870, 234, 230, 178, 169, 178, 167, 170, 132, 191, 178, 163, 181, 230, 251, 230}) + this.taskInfo.getTotalBytes() + decrypt_string.decrypt(new int[]{62326, 90, 86, 18, 25, 1, 24, 26, 25, 23, 18, 19, 18, 52, 15, 2, 19, 5, 86, 75, 86}) + downloaded;
      DownloadLogger.info(decrypt_string.decrypt(new int[]{5459, 0, 54, 52, 62, 54, 61, 39, 23, 58, 32, 35, 50, 39, 48, 59, 54, 33}), updateMsg);
      if (downloaded > this.taskInfo.getTotalBytes() && this.taskInfo.getTotalBytes() > 0L) {
         downloaded = this.taskInfo.getTotalBytes();
      }

      if (this.taskInfo.getCurBytes() != this.taskInfo.getTotalBytes() && this.taskInfo.getCurBytes() != downloaded) {
         this.taskInfo.setCurBytes(downloaded);
      }
   }

   /**
    * Computes the target task count and starts tasks until it is reached. Until the length is
    * known and host resolution has finished, the target is 1; afterwards it is the configured
    * thread count capped by totalLength divided by the chunk size, so 10,000,000 bytes with
    * 4,000,000-byte chunks and 3 threads gives min(3, 2) = 2. A file smaller than one chunk gives
    * 0 chunks, which still leaves one task.
    */
   private void dispatchThreads() {
      int threadCount = 1;
      if (this.totalLength > 0L && !this.firstConnect) {
         threadCount = this.config.getThreadCount();
         int chunks = (int)(this.totalLength / this.config.getChunkSize());
         if (threadCount > chunks) {
            threadCount = chunks;
         }
      }

      DownloadLogger.info(decrypt_string.decrypt(new int[]{31770, 73, 127, 125, 119, 127, 116, 110, 94, 115, 105, 106, 123, 110, 121, 114, 127, 104}), decrypt_string.decrypt(new int[]{47896, 124, 113, 107, 104, 121, 108, 123, 112, 74, 125, 121, 124, 76, 112, 106, 125, 121, 124, 34, 56, 108, 119, 108, 121, 116, 84, 125, 118, 127, 108, 112, 56, 37, 56}) + this.totalLength + decrypt_string.decrypt(new int[]{52924, 144, 156, 200, 212, 206, 217, 221, 216, 255, 211, 201, 210, 200, 156, 129, 156}) + threadCount);

      // at least one task is always started
      int taskLimit = 1;
      if (threadCount > 0) {
         taskLimit = threadCount;
      }

      // Called from download() and also from onResolved and commitSegment, which already hold this
      // monitor; the lock is reentrant, so the nested acquire succeeds.
      synchronized (this) {
         while (this.tasks.size() < taskLimit && !this.stopped && !this.cancelled) {
            DownloadKey key = this.nextUrlChunk();
            this.startChunkTask(key);
            // With retries disabled, each call adds at most one task, so the pool grows by one on
            // every later call, such as each commit.
            if (this.config.isRetryDisabled()) {
               break;
            }
         }
      }
   }

   /**
    * The main URL always comes first with the flag true, followed by each non-empty backup URL
    * with false. The configured thread count is then set to the entry count, so a main URL with
    * two backups allows 3 tasks until onResolved changes it.
    */
   private void addInitialUrls() {
      this.urlChunks.add(new DownloadKey(this.taskInfo.getUrl(), true));
      List<String> backupUrls = this.taskInfo.getBackUpUrls();
      if (backupUrls != null) {
         Iterator iterator = backupUrls.iterator();

         while (iterator.hasNext()) {
            String url = (String)iterator.next();
            if (!TextUtils.isEmpty(url)) {
               this.urlChunks.add(new DownloadKey(url, false));
            }
         }
      }

      this.config.setThreadCount(this.urlChunks.size());
   }

   /**
    * Copies the timing settings into fields and starts the idle-task callback only when its
    * interval is positive.
    */
   private void loadConfig() {
      DownloadConfig2 cfg = this.config;
      this.startOffset = cfg.getMinSegmentSize();
      this.lastSpeedTime = cfg.getMinSplitSize();
      this.speedFactor = cfg.getProgressRatio();
      if (this.startOffset > 0L) {
         this.ticker.postDelayed(this.speedCallback, this.startOffset);
      }

   }

   /**
    * Starting the clock at the current time means the first rebalance can only happen after one
    * full window has passed.
    */
   private void scheduleSpeedCheck() {
      if (this.lastSpeedTime > 0L) {
         this.lastCheckTime = System.currentTimeMillis();
         this.ticker.postDelayed(this.timeoutCallback, 0L);
      }

   }

   /**
    * config.getTimeout() selects the resolution mode: 0 or less skips resolution and dispatches
    * the full task count at once; any positive value resolves the main URL with a 2000 ms
    * argument; and values above 2 also resolve every non-empty backup URL. Until a resolution
    * callback arrives, firstConnect stays true and only one task runs.
    */
   private void startConnectionTest() {
      int connType = this.config.getTimeout();
      if (connType <= 0) {
         this.firstConnect = false;
         this.dispatchThreads();
      } else {
         HostResolver resolver = HostResolver.getInstance();
         resolver.resolveAsync(this.taskInfo.getUrl(), this, 2000L);
         if (connType > 2) {
            List<String> backupUrls = this.taskInfo.getBackUpUrls();
            if (backupUrls != null) {
               Iterator iterator = backupUrls.iterator();

               while (iterator.hasNext()) {
                  String url = (String)iterator.next();
                  if (!TextUtils.isEmpty(url)) {
                     resolver.resolveAsync(url, this, 2000L);
                  }
               }
            }
         }

      }
   }

   /**
    * Ignored once stopped or cancelled. It may be called once per resolved URL; each call adds
    * that URL's address entries, resets the thread count to the new entry count, clears
    * firstConnect and tops up tasks, all under the monitor so concurrent callbacks are serialized.
    */
   @Override
   public void onResolved(String url, List<InetAddress> addrs) {
      if (!this.stopped && !this.cancelled) {
         List<DownloadKey> chunks = null;

         try {
            chunks = this.buildUrlChunks(url, addrs);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         synchronized (this) {
            if (chunks != null) {
               this.addResolvedChunks(url, chunks);
            }

            this.firstConnect = false;
            this.config.setThreadCount(this.urlChunks.size());
            Log.i(decrypt_string.decrypt(new int[]{52987, 168, 158, 156, 150, 158, 149, 143, 191, 146, 136, 139, 154, 143, 152, 147, 158, 137}), decrypt_string.decrypt(new int[]{46845, 146, 147, 185, 147, 142, 175, 152, 142, 146, 145, 139, 152, 153, 199, 221, 153, 148, 142, 141, 156, 137, 158, 149, 175, 152, 156, 153, 169, 149, 143, 152, 156, 153}));
            this.dispatchThreads();
         }

      }
   }

   /**
    * In resolution modes 1 and 3, address entries are inserted directly after their URL's entry,
    * so [main, backup] with two addresses for main becomes [main, a1, a2, backup]; in any other
    * mode, or when the URL is not found, they are appended at the end.
    */
   private void addResolvedChunks(String url, List<DownloadKey> chunks) {
      if (this.debugLog) {
         Iterator iterator = chunks.iterator();

         while (iterator.hasNext()) {
            DownloadKey key = (DownloadKey)iterator.next();
            String msg = decrypt_string.decrypt(new int[]{10325, 52, 49, 49, 28, 37, 25, 60, 38, 33, 25, 58, 54, 62, 48, 49, 111, 117, 32, 39, 57, 7, 48, 54, 58, 39, 49, 117, 104, 117}) + key;
            Log.i(decrypt_string.decrypt(new int[]{1029, 86, 96, 98, 104, 96, 107, 113, 65, 108, 118, 117, 100, 113, 102, 109, 96, 119}), msg);
         }
      }

      int type = this.config.getTimeout();
      int idx;
      if (type == 1 || type == 3) {
         idx = this.indexOfUrl(url);
         if (idx >= 0 && idx < this.urlChunks.size()) {
            this.urlChunks.addAll(idx + 1, chunks);
            return;
         }
      }

      this.urlChunks.addAll(chunks);
   }

   /**
    * Linear search that returns the first entry whose url equals the given one, or -1.
    */
   private int indexOfUrl(String url) {
      int size = this.urlChunks.size();

      for(int i = 0; i < size; ++i) {
         if (TextUtils.equals(((DownloadKey)this.urlChunks.get(i)).url, url)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Builds one DownloadKey per non-empty host address, groups them by the key's directory field
    * in first-seen order, and then takes one entry from each group per round. Groups A:[a1, a2]
    * and B:[b1] give a1, b1, a2. Returns null when there are no usable addresses.
    */
   private List<DownloadKey> buildUrlChunks(String url, List<InetAddress> addrs) {
      if (addrs != null && !addrs.isEmpty()) {
         Map<String, LinkedList<DownloadKey>> groups = new LinkedHashMap();
         int count = 0;
         Iterator addrIter = addrs.iterator();

         while(addrIter.hasNext()) {
            InetAddress inetAddr = (InetAddress)addrIter.next();
            if (inetAddr != null) {
               String addr = inetAddr.getHostAddress();
               if (!TextUtils.isEmpty(addr)) {
                  if (this.debugLog) {
                     String sortedHostMsg = decrypt_string.decrypt(new int[]{64666, 245, 244, 222, 244, 233, 200, 255, 233, 245, 246, 236, 255, 254, 160, 186, 243, 234, 186, 167, 186}) + addr;
                     Log.i(decrypt_string.decrypt(new int[]{50564, 215, 225, 227, 233, 225, 234, 240, 192, 237, 247, 244, 229, 240, 231, 236, 225, 246}), sortedHostMsg);
                  }

                  DownloadKey key = new DownloadKey(url, addr);
                  LinkedList<DownloadKey> group = (LinkedList)groups.get(key.directory);
                  if (group == null) {
                     group = new LinkedList();
                     groups.put(key.directory, group);
                  }

                  group.add(key);
                  ++count;
               }
            }
         }

         if (count > 0) {
            // interleave the groups so that consecutive entries come from different groups
            List<DownloadKey> result = new ArrayList();
            boolean collected;
            do {
               collected = false;
               Iterator entryIter = groups.entrySet().iterator();

               while(entryIter.hasNext()) {
                  Map.Entry<String, LinkedList<DownloadKey>> entry = (Map.Entry)entryIter.next();
                  LinkedList<DownloadKey> group = (LinkedList)entry.getValue();
                  if (group != null && !group.isEmpty()) {
                     DownloadKey key = (DownloadKey)group.pollFirst();
                     result.add(key);
                     --count;
                     collected = true;
                  }
               }
            } while(count > 0 && collected);

            return result;
         }
      }

      return null;
   }

   /**
    * The index wraps around the entry count, so with 3 entries a rotateIndex of 4 selects entry 1;
    * if multi-thread mode is off the cursor never moves, and every new task uses the same entry.
    */
   private DownloadKey nextUrlChunk() {
      synchronized (this) {
         int index = this.rotateIndex % this.urlChunks.size();
         if (this.config.isMultiThreadEnabled()) {
            ++this.rotateIndex;
         }

         return (DownloadKey)this.urlChunks.get(index);
      }
   }

   /**
    * The task's index is the list size before it is added, so the first task started is index 0,
    * which onChunkError and findTaskForSteal treat specially; the executor's Future is handed back
    * to the task.
    */
   private void startChunkTask(DownloadKey key) {
      DownloadTask2 task = new DownloadTask2(this.taskInfo, this, this.stats, key, this.tasks.size());
      this.tasks.add(task);
      Future<?> future = DownloadServiceHub.getChunkExecutor().submit(task);
      task.setFuture(future);
   }

   @Override
   public void onTaskStart(DownloadTask2 task) {
      if (this.debugLog) {
         String msg = decrypt_string.decrypt(new int[]{3973, 234, 235, 215, 224, 228, 225, 224, 247, 215, 240, 235, 169, 165, 241, 237, 247, 224, 228, 225, 204, 235, 225, 224, 253, 165, 184, 165}) + task.index;
         DownloadLogger.info(decrypt_string.decrypt(new int[]{27693, 126, 72, 74, 64, 72, 67, 89, 105, 68, 94, 93, 76, 89, 78, 69, 72, 95}), msg);
      }
   }

   /**
    * Returns null once stopped or cancelled. The chosen range's reference count is raised, and
    * when a second task now refers to it, that task receives a copy with the same bounds, so the
    * two tasks never share one object; verifySegment later decides which copy keeps the range.
    */
   @Override
   public Segment assignSegment(DownloadTask2 task, DownloadKey key) {
      if (!this.cancelled && !this.stopped) {
         synchronized (this) {
            Segment seg = this.pickSegment(task, key);
            if (seg != null) {
               seg.incrementRefCount();
               if (seg.getRefCount() > 1) {
                  return new Segment(seg);
               }
            }

            return seg;
         }
      } else {
         return null;
      }
   }

   /**
    * Only lowers the reference count raised in assignSegment, under the monitor so both changes
    * are ordered.
    */
   @Override
   public void acquireSegment(DownloadTask2 task, Segment segment) {
      synchronized (this) {
         segment.decrementRefCount();
      }
   }

   /**
    * Tries the sources in a fixed order: first pending ranges, each moved into the sorted list,
    * returning one that still has bytes left, or any one when the length is unknown; then it drops
    * duplicate ranges; then it splits the largest gap; and finally it falls back to waitAndPick.
    */
   private Segment pickSegment(DownloadTask2 task, DownloadKey key) {
      while(!this.pendingSegments.isEmpty()) {
         Segment seg = (Segment)this.pendingSegments.poll();
         if (seg != null) {
            insertSegment(this.segments, seg, true);
            if (this.remainingBytes(seg) > 0L || this.totalLength <= 0L) {
               return seg;
            }
         }
      }

      this.balanceSegments();
      Segment seg = this.stealSegment(task, key);
      if (seg != null && this.remainingBytes(seg) > 0L) {
         insertSegment(this.segments, seg, true);
         return seg;
      } else {
         return this.waitAndPick();
      }
   }

   @Override
   public void releaseSegment(DownloadTask2 task, Segment segment) throws BaseException {
      synchronized (this) {
         this.verifySegment(task, segment);
      }
   }

   @Override
   public void recycleSegment(DownloadTask2 task, Segment segment) {
      synchronized (this) {
         if (segment.source == task) {
            DownloadLogger.info(decrypt_string.decrypt(new int[]{10332, 15, 57, 59, 49, 57, 50, 40, 24, 53, 47, 44, 61, 40, 63, 52, 57, 46}), decrypt_string.decrypt(new int[]{63266, 87, 76, 99, 82, 82, 78, 91, 113, 71, 69, 79, 71, 76, 86, 2}) + segment);
            segment.setLastKnownOffset(task.getCurrentOffset());
            segment.source = null;
            task.clearSegment();
         }

      }
   }

   @Override
   public ChunkSink fetchSegmentData(DownloadTask2 task, Segment segment) throws BaseException {
      synchronized (this) {
         FileChunkSink sink = new FileChunkSink(this.taskInfo, this.stats, segment);
         this.scheduler.addPendingTask(sink);
         return sink.getStream();
      }
   }

   @Override
   public void onChunkRetry(DownloadTask2 task, DownloadKey key, Segment segment, BaseException error, int retryCount, int maxRetries) {
      boolean shouldRotate = IoUtils.isRetryable(error);
      int code = error.getErrorCode();
      if (code == 1047) {
         shouldRotate = true;
      } else if (code == 1074) {
         shouldRotate = true;
      } else if (code == 1055) {
         shouldRotate = true;
      }

      if (shouldRotate || retryCount >= maxRetries) {
         this.reassignChunk(task);
      }

   }

   @Override
   public void onChunkError(DownloadTask2 task, DownloadKey key, Segment segment, BaseException error) {
      synchronized (this) {
         DownloadLogger.error(decrypt_string.decrypt(new int[]{62732, 95, 105, 107, 97, 105, 98, 120, 72, 101, 127, 124, 109, 120, 111, 100, 105, 126}), decrypt_string.decrypt(new int[]{15939, 44, 45, 16, 38, 36, 46, 38, 45, 55, 5, 34, 42, 47, 38, 39, 121, 99, 48, 38, 36, 46, 38, 45, 55, 99, 126, 99}) + segment + decrypt_string.decrypt(new int[]{35894, 26, 22, 83, 22, 11, 22}) + error);
         task.setFailed(true);
         if (task.index == 0) {
            this.fatalError = error;
         }

         if (this.allTasksDone()) {
            if (this.fatalError == null) {
               this.fatalError = error;
            }

            this.errorFlag = true;
            this.onFatalError(this.fatalError);
         }

      }
   }

   @Override
   public void onTaskFinished(DownloadTask2 task) {
      DownloadLogger.info(decrypt_string.decrypt(new int[]{20298, 25, 47, 45, 39, 47, 36, 62, 14, 35, 57, 58, 43, 62, 41, 34, 47, 56}), decrypt_string.decrypt(new int[]{44712, 199, 198, 250, 205, 201, 204, 205, 218, 237, 208, 193, 220, 146, 136, 220, 192, 218, 205, 201, 204, 225, 198, 204, 205, 208, 136, 149, 136}) + task.index);
      synchronized (this) {
         task.setClosed(true);
         this.tasks.remove(task);
         this.balanceSegments();
         if (this.tasks.isEmpty()) {
            this.notifyFinished();
         } else if (this.checkSpeedThreshold()) {
            Log.i(decrypt_string.decrypt(new int[]{5732, 55, 1, 3, 9, 1, 10, 16, 32, 13, 23, 20, 5, 16, 7, 12, 1, 22}), decrypt_string.decrypt(new int[]{25890, 77, 76, 112, 71, 67, 70, 71, 80, 103, 90, 75, 86, 24, 2, 67, 78, 78, 97, 77, 76, 86, 71, 76, 86, 102, 77, 85, 76, 78, 77, 67, 70, 71, 70}));
            Iterator iterator = this.tasks.iterator();

            while(iterator.hasNext()) {
               DownloadTask2 other = (DownloadTask2)iterator.next();
               other.cancel();
            }

            this.notifyFinished();
         }

      }
   }

   /**
    * Records the error, closes the shared buffer pool and cancels every task; the pool is closed
    * before the monitor is taken.
    */
   private void onFatalError(BaseException error) {
      String errorMsg = decrypt_string.decrypt(new int[]{53893, 234, 235, 192, 247, 247, 234, 247, 169, 165, 224, 165, 184, 165}) + error;
      DownloadLogger.error(decrypt_string.decrypt(new int[]{12264, 187, 141, 143, 133, 141, 134, 156, 172, 129, 155, 152, 137, 156, 139, 128, 141, 154}), errorMsg);
      this.fatalError = error;
      this.stats.close();
      synchronized (this) {
         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            DownloadTask2 task = (DownloadTask2)iterator.next();
            task.cancel();
         }

      }
   }

   /**
    * Closes the buffer pool and then sets finishNotified under lock before notifying, so a waiter
    * that has not yet reached wait() sees the flag and does not block.
    */
   private void notifyFinished() {
      DownloadLogger.info(decrypt_string.decrypt(new int[]{36788, 231, 209, 211, 217, 209, 218, 192, 240, 221, 199, 196, 213, 192, 215, 220, 209, 198}), decrypt_string.decrypt(new int[]{6105, 182, 183, 154, 182, 180, 169, 181, 188, 173, 188}));
      this.stats.close();
      synchronized (this.lock) {
         this.finishNotified = true;
         this.lock.notify();
      }
   }

   /**
    * Returns true for an empty task list, and otherwise only when every task reports finished.
    */
   private boolean allTasksDone() {
      Iterator iterator = this.tasks.iterator();

      DownloadTask2 task;
      do {
         if (!iterator.hasNext()) {
            return true;
         }

         task = (DownloadTask2)iterator.next();
      } while(task.isFinished());

      return false;
   }

   /**
    * Moves the task to another URL entry chosen by findNextChunk; it returns false when no entry
    * qualifies, and otherwise the task's own result.
    */
   private boolean reassignChunk(DownloadTask2 task) {
      synchronized (this) {
         DownloadKey key = this.findNextChunk(task);
         return key == null ? false : task.startChunk(key);
      }
   }

   /**
    * Skips the task's current entry and every entry that reports active. candidate is the first
    * remaining entry and priority the first one with no listeners. In multi-thread mode priority
    * wins, and when there is none and wifi-only is set, no entry is returned; otherwise candidate
    * is returned, which may be null.
    */
   private DownloadKey findNextChunk(DownloadTask2 task) {
      DownloadKey candidate = null;
      DownloadKey priority = null;
      Iterator iterator = this.urlChunks.iterator();

      while(iterator.hasNext()) {
         DownloadKey key = (DownloadKey)iterator.next();
         if (key != task.currentChunk && !key.isActive()) {
            if (candidate == null) {
               candidate = key;
            }

            if (key.getListenerCount() <= 0) {
               priority = key;
               break;
            }
         }
      }

      if (this.config.isMultiThreadEnabled()) {
         if (priority != null) {
            return priority;
         }

         if (this.config.isWifiOnly()) {
            return null;
         }
      }

      return candidate;
   }

   /**
    * Decides whether the task may keep the range it was given, and adjusts neighbouring ranges so
    * that no two owned ranges overlap. Code 1 means another task owns it, 5 an offset mismatch, 2
    * that no entry in the list starts at this offset or that a different entry there cannot be
    * replaced, 3 that an earlier range has already passed the start, 4 that the owner of an
    * earlier range refused to stop early, and 6 that the resulting bounds are invalid.
    */
   private void verifySegment(DownloadTask2 task, Segment segment) throws SegmentException {
      final String tag = decrypt_string.decrypt(new int[]{39181, 94, 104, 106, 96, 104, 99, 121, 73, 100, 126, 125, 108, 121, 110, 101, 104, 127});
      String verifyMsg = decrypt_string.decrypt(new int[]{36482, 227, 242, 242, 238, 251, 209, 231, 229, 239, 231, 236, 246, 184, 162, 241, 246, 227, 240, 246, 162}) + segment;
      DownloadLogger.info(tag, verifyMsg);
      // A task asking again for a range it already owns needs no further checks.
      if (segment.source == task) {
         DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + task + decrypt_string.decrypt(new int[]{35096, 56, 113, 107, 56, 121, 116, 106, 125, 121, 124, 97, 56, 108, 112, 125, 56, 119, 111, 118, 125, 106, 56, 119, 126, 56}) + segment);
         return;
      }

      if (segment.source != null && segment.source != task) {
         DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + segment + decrypt_string.decrypt(new int[]{6361, 249, 176, 170, 249, 184, 181, 171, 188, 184, 189, 160, 249, 177, 184, 170, 249, 184, 183, 249, 182, 174, 183, 188, 171, 227}) + segment.source);
         throw new SegmentException(1, decrypt_string.decrypt(new int[]{32509, 142, 152, 154, 144, 152, 147, 137, 221, 156, 145, 143, 152, 156, 153, 132, 221, 149, 156, 142, 221, 156, 147, 221, 146, 138, 147, 152, 143}));
      } else if (task.getLastKnownOffset() != segment.getLastKnownOffset()) {
         throw new SegmentException(5, decrypt_string.decrypt(new int[]{53716, 181, 164, 164, 184, 173, 135, 177, 179, 185, 177, 186, 160}));
      } else {
         long start = segment.getStartOffset();
         int idx = this.indexOfSegmentAt(start);
         if (idx != -1) {
            Segment other = (Segment)this.segments.get(idx);
            if (other != null) {
               // The list holds a different object at this start, for example the original when
               // this task got a copy from assignSegment.
               if (other != segment) {
                  boolean replaced = false;
                  if (other.getStartOffset() == segment.getStartOffset()) {
                     long remaining = this.remainingBytes(other);
                     if (remaining > 0L) {
                        DownloadTask2 otherTask = other.source;
                        // The other copy is taken over only if it has bytes left and either has no
                        // owner, or its remaining bytes are under 524288, this task started more
                        // than 1000 ms after the owner, and the owner is ahead of this copy by
                        // less than half of those remaining bytes.
                        if (otherTask == null || remaining < 524288L && (task.startTime - otherTask.startTime > 1000L && other.getLastKnownOffset() - segment.getLastKnownOffset() < remaining / 2L)) {
                           if (otherTask != null) {
                              Log.i(tag, decrypt_string.decrypt(new int[]{4917, 84, 69, 69, 89, 76, 102, 80, 82, 88, 80, 91, 65, 121, 90, 86, 94, 80, 81, 15, 21, 93, 84, 70, 21, 70, 84, 88, 80, 21, 70, 80, 82, 88, 80, 91, 65, 25, 84, 91, 81, 21, 90, 66, 91, 80, 71, 21, 65, 90, 90, 21, 70, 89, 90, 66, 25, 21, 70, 80, 82, 88, 80, 91, 65, 124, 91, 121, 92, 70, 65, 21, 8, 21}) + other);
                              otherTask.abort(true);
                           } else {
                              Log.i(tag, decrypt_string.decrypt(new int[]{39118, 175, 190, 190, 162, 183, 157, 171, 169, 163, 171, 160, 186, 130, 161, 173, 165, 171, 170, 244, 238, 166, 175, 189, 238, 189, 175, 163, 171, 238, 189, 171, 169, 163, 171, 160, 186, 238, 175, 160, 170, 238, 160, 161, 238, 161, 185, 160, 171, 188, 226, 238, 189, 171, 169, 163, 171, 160, 186, 135, 160, 130, 167, 189, 186, 238, 243, 238}) + other);
                           }

                           // This copy inherits the replaced entry's end offset and takes its
                           // place at the same index in the sorted list; addOffset is called with
                           // the replaced entry's reference count.
                           segment.setEndOffset(other.getEndOffset());
                           segment.addOffset(other.getRefCount());
                           this.segments.set(idx, segment);
                           replaced = true;
                        } else {
                           Log.i(tag, decrypt_string.decrypt(new int[]{34500, 165, 180, 180, 168, 189, 151, 161, 163, 169, 161, 170, 176, 136, 171, 167, 175, 161, 160, 254, 228, 172, 165, 183, 228, 183, 165, 169, 161, 228, 183, 161, 163, 169, 161, 170, 176, 232, 228, 166, 177, 176, 228, 171, 179, 170, 161, 182, 228, 173, 183, 228, 170, 171, 182, 169, 165, 168, 232, 228, 165, 166, 171, 182, 176, 234, 228, 183, 161, 163, 169, 161, 170, 176, 141, 170, 136, 173, 183, 176, 228, 249, 228}) + other);
                        }
                     }
                  }

                  if (!replaced) {
                     DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + segment + decrypt_string.decrypt(new int[]{50824, 168, 230, 231, 252, 168, 237, 240, 225, 251, 252, 169, 168, 234, 253, 252, 168, 224, 233, 251, 168, 233, 230, 231, 252, 224, 237, 250, 168, 251, 233, 229, 237, 168, 251, 237, 239, 229, 237, 230, 252, 164, 168, 251, 237, 239, 229, 237, 230, 252, 193, 230, 196, 225, 251, 252, 168, 181, 168}) + other);
                     throw new SegmentException(2, decrypt_string.decrypt(new int[]{50755, 48, 38, 36, 46, 38, 45, 55, 99, 45, 44, 55, 99, 38, 59, 42, 48, 55, 111, 99, 33, 54, 55, 99, 43, 34, 48, 99, 34, 45, 44, 55, 43, 38, 49, 99, 48, 34, 46, 38, 99, 48, 38, 36, 46, 38, 45, 55}));
                  }
               }

               long remaining = segment.getDownloadedBytes();

               // trim the preceding segments so that they end right before this one
               for(int i = idx - 1; i >= 0; --i) {
                  Segment prev = (Segment)this.segments.get(i);
                  long end = prev.getEndOffset();
                  // An earlier range with a known end below this start does not overlap, so it is
                  // left alone.
                  if (end > 0L && end < start) {
                     continue;
                  }

                  // If this range has no bytes yet and an earlier range has already moved beyond
                  // its start, this range is removed instead of the earlier one being cut.
                  if (remaining <= 0L && prev.getLastKnownOffset() > start) {
                     DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{26888, 105, 120, 120, 100, 113, 91, 109, 111, 101, 109, 102, 124, 50, 120, 122, 109, 126, 47, 123, 40, 107, 125, 122, 122, 109, 102, 124, 40, 96, 105, 123, 40, 103, 126, 109, 122, 40, 124, 96, 97, 123, 40, 123, 124, 105, 122, 124, 36, 40, 120, 122, 109, 126, 40, 53, 40}) + prev + decrypt_string.decrypt(new int[]{26122, 38, 42, 121, 111, 109, 103, 111, 100, 126, 42, 55, 42}) + segment);
                     this.segments.remove(segment);
                     throw new SegmentException(3, decrypt_string.decrypt(new int[]{27623, 151, 149, 130, 145, 199, 136, 145, 130, 149, 148, 147, 130, 151}));
                  }

                  if (prev.source != null) {
                     // An owned earlier range is cut through its owning task, and the walk stops
                     // there; for example, an owner at offset 300 on an open range, with this
                     // range starting at 1000, is cut to end at 999.
                     if (!prev.source.extendTo(start - 1L)) {
                        DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{38549, 244, 229, 229, 249, 236, 198, 240, 242, 248, 240, 251, 225, 175, 181, 244, 241, 255, 224, 230, 225, 198, 240, 242, 248, 240, 251, 225, 208, 251, 241, 218, 243, 243, 230, 240, 225, 181, 243, 252, 249, 240, 241, 185, 181, 229, 231, 240, 227, 181, 168, 181}) + prev);
                        throw new SegmentException(4, decrypt_string.decrypt(new int[]{38869, 165, 167, 176, 163, 245, 176, 187, 177, 245, 180, 177, 191, 160, 166, 161, 245, 179, 180, 188, 185}));
                     }

                     prev.setEndOffset(start - 1L);
                     DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{42098, 19, 2, 2, 30, 11, 33, 23, 21, 31, 23, 28, 6, 72, 82, 19, 22, 24, 7, 1, 6, 33, 23, 21, 31, 23, 28, 6, 55, 28, 22, 61, 20, 20, 1, 23, 6, 82, 1, 7, 17, 17, 23, 23, 22, 94, 82, 2, 0, 23, 4, 82, 79, 82}) + prev);
                     break;
                  } else {
                     // An unowned earlier range is cut directly, and the walk keeps going back
                     // until it reaches one that already has downloaded bytes.
                     prev.setEndOffset(start - 1L);
                     DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{37503, 30, 15, 15, 19, 6, 44, 26, 24, 18, 26, 17, 11, 69, 95, 15, 13, 26, 9, 95, 12, 26, 11, 95, 26, 17, 27, 83, 95, 15, 13, 26, 9, 95, 66, 95}) + prev);
                     if (prev.getDownloadedBytes() > 0L) {
                        Log.d(tag, decrypt_string.decrypt(new int[]{20798, 95, 78, 78, 82, 71, 109, 91, 89, 83, 91, 80, 74, 114, 81, 93, 85, 91, 90, 4, 79, 30, 92, 76, 91, 95, 85}));
                        break;
                     }
                  }
               }

               int count = this.segments.size();

               // The first later range that has bytes or an owner caps this range's end; an open
               // end with the next range starting at 5000 becomes 4999.
               for(int i = idx + 1; i < count; ++i) {
                  Segment next = (Segment)this.segments.get(i);
                  if (next.getDownloadedBytes() > 0L || next.source != null) {
                     long end = segment.getEndOffset();
                     long nextStart = next.getStartOffset();
                     if (end <= 0L || end >= nextStart) {
                        long newEnd = nextStart - 1L;
                        segment.setEndOffset(newEnd);
                        DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{6553, 248, 233, 233, 245, 224, 202, 252, 254, 244, 252, 247, 237, 163, 185, 234, 252, 254, 244, 252, 247, 237, 185, 234, 252, 237, 185, 252, 247, 253, 163}) + newEnd + decrypt_string.decrypt(new int[]{52214, 218, 214, 154, 151, 130, 147, 132, 214, 203, 214}) + next);
                     }

                     Log.d(tag, decrypt_string.decrypt(new int[]{41118, 255, 238, 238, 242, 231, 205, 251, 249, 243, 251, 240, 234, 210, 241, 253, 245, 251, 250, 164, 190, 252, 236, 251, 255, 245, 190, 172}));
                     break;
                  }
               }

               long end = segment.getEndOffset();
               // A known end that lies before the start or before the current offset leaves no
               // valid bytes, so the claim is refused.
               if (end > 0L && (start > end || segment.getLastKnownOffset() > end)) {
                  throw new SegmentException(6, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + segment);
               } else {
                  segment.source = task;
                  DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{38941, 124, 109, 109, 113, 100, 78, 120, 122, 112, 120, 115, 105, 39, 61, 82, 86, 61}) + segment);
               }
            } else {
               DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + segment + decrypt_string.decrypt(new int[]{49510, 70, 8, 9, 18, 70, 3, 30, 15, 21, 18, 71, 70, 21, 3, 1, 11, 3, 8, 18, 47, 8, 2, 3, 30, 70, 91, 70}) + idx);
               throw new SegmentException(2, decrypt_string.decrypt(new int[]{38433, 82, 68, 70, 76, 68, 79, 85, 1, 79, 78, 85, 1, 68, 89, 72, 82, 85}));
            }
         } else {
            DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{11710, 223, 206, 206, 210, 199, 237, 219, 217, 211, 219, 208, 202, 132, 158}) + segment + decrypt_string.decrypt(new int[]{49510, 70, 8, 9, 18, 70, 3, 30, 15, 21, 18, 71, 70, 21, 3, 1, 11, 3, 8, 18, 47, 8, 2, 3, 30, 70, 91, 70}) + idx);
            throw new SegmentException(2, decrypt_string.decrypt(new int[]{38433, 82, 68, 70, 76, 68, 79, 85, 1, 79, 78, 85, 1, 68, 89, 72, 82, 85}));
         }
      }
   }

   @Override
   public void commitSegment(DownloadTask2 task, Segment segment, DownloadKey key, ResponseInfo response) throws BaseException, ChunkException {
      synchronized (this) {
         if (!this.cancelled && !this.stopped) {
            this.validateSegment(task, segment, key, response);
            task.setFailed(false);
            if (this.totalLength <= 0L) {
               this.totalLength = this.taskInfo.getTotalBytes();
               if (this.totalLength <= 0L) {
                  this.totalLength = response.getFileSize();
               }

               this.dispatchThreads();
            } else if (this.config.isRetryDisabled()) {
               this.dispatchThreads();
            }

         } else {
            throw new InterruptedWriteException(decrypt_string.decrypt(new int[]{20515, 64, 76, 77, 77, 70, 64, 87, 70, 71}));
         }
      }
   }

   /**
    * Repeats the ownership and offset checks of verifySegment. If the response headers do not
    * match the request, a nonzero offset fails with 1004, because the resume position was not
    * honoured, while offset 0 fails only for an unsuccessful response. The first range-capable
    * response then becomes successInfo, and the first other response becomes failureInfo after a
    * consistency check; both wake the download thread.
    */
   private void validateSegment(DownloadTask2 task, Segment segment, DownloadKey key, ResponseInfo response) throws BaseException, ChunkException {
      if (segment.source != null && segment.source != task) {
         throw new SegmentException(1, decrypt_string.decrypt(new int[]{28902, 149, 131, 129, 139, 131, 136, 146, 198, 135, 138, 148, 131, 135, 130, 159, 198, 142, 135, 149, 198, 135, 136, 198, 137, 145, 136, 131, 148}));
      } else if (task.getLastKnownOffset() != segment.getLastKnownOffset()) {
         throw new SegmentException(5, decrypt_string.decrypt(new int[]{55971, 194, 211, 211, 207, 218, 240, 198, 196, 206, 198, 205, 215}));
      } else {
         if (!response.isHeaderMatched()) {
            if (segment.getLastKnownOffset() > 0L) {
               throw new DownloadException(1004, response.responseCode, decrypt_string.decrypt(new int[]{45063, 54, 61, 39, 117, 98, 116, 119, 104, 105, 116, 98, 39, 100, 104, 99, 98, 39, 98, 117, 117, 104, 117, 39, 61, 39}) + response.responseCode + decrypt_string.decrypt(new int[]{35364, 4, 87, 65, 67, 73, 65, 74, 80, 25}) + segment);
            }

            DownloadLogger.error(decrypt_string.decrypt(new int[]{59798, 197, 243, 241, 251, 243, 248, 226, 210, 255, 229, 230, 247, 226, 245, 254, 243, 228}), decrypt_string.decrypt(new int[]{59257, 9, 24, 11, 10, 28, 49, 13, 13, 9, 43, 28, 10, 9, 22, 23, 10, 28, 67, 89, 10, 28, 30, 20, 28, 23, 13, 87, 30, 28, 13, 58, 12, 11, 11, 28, 23, 13, 54, 31, 31, 10, 28, 13, 43, 28, 24, 29, 89, 68, 89}) + segment.getLastKnownOffset());
            if (!response.isSuccessful()) {
               throw new DownloadException(1004, response.responseCode, decrypt_string.decrypt(new int[]{60963, 17, 25, 3, 81, 70, 80, 83, 76, 77, 80, 70, 3, 64, 76, 71, 70, 3, 70, 81, 81, 76, 81, 3, 25, 3}) + response.responseCode + decrypt_string.decrypt(new int[]{10930, 146, 193, 215, 213, 223, 215, 220, 198, 143}) + segment);
            }
         }

         if (key.supportsRange) {
            if (this.successInfo == null) {
               this.successInfo = response;
               synchronized (this.lock) {
                  this.lock.notify();
               }

               if (this.listener != null) {
                  // Hands the listener the URL, the open connection and the offset of the first
                  // range-capable response.
                  this.listener.notifyResolved(key.url, response.connection, segment.getLastKnownOffset());
               }

               long eof = response.getFileSize();
               if (eof > 0L) {
                  Iterator iterator = this.segments.iterator();

                  while(iterator.hasNext()) {
                     Segment seg = (Segment)iterator.next();
                     // With a known size of 1000, any range whose end is open (-1) or beyond 999
                     // is set to end at 999.
                     if (seg.getEndOffset() <= 0L || seg.getEndOffset() > eof - 1L) {
                        seg.setEndOffset(eof - 1L);
                     }
                  }
               }
            }
         } else {
            this.checkResponseConsistency(response);
            if (this.failureInfo == null) {
               this.failureInfo = response;
               // Only when the download has no total yet is it taken from this response's file
               // size.
               if (this.taskInfo.getTotalBytes() <= 0L) {
                  long fileSize = response.getFileSize();
                  DownloadLogger.info(decrypt_string.decrypt(new int[]{38, 117, 67, 65, 75, 67, 72, 82, 98, 79, 85, 86, 71, 82, 69, 78, 67, 84}), decrypt_string.decrypt(new int[]{27170, 65, 74, 71, 65, 73, 113, 71, 69, 79, 71, 76, 86, 106, 86, 86, 82, 112, 71, 81, 82, 77, 76, 81, 71, 24, 78, 71, 76, 31}) + fileSize + decrypt_string.decrypt(new int[]{47084, 192, 153, 158, 128, 209}) + key.url);
                  this.taskInfo.setTotalBytes(fileSize);
               }

               synchronized (this.lock) {
                  this.lock.notify();
               }
            }
         }

      }
   }

   /**
    * Compares a response with the one already recorded, preferring successInfo. Mismatches are
    * always logged but only thrown as 1074 when both sizes are positive and differ, or when both
    * ETags are non-empty and differ ignoring case; for example, ETags abc and ABC are logged and
    * accepted.
    */
   private void checkResponseConsistency(ResponseInfo other) throws BaseException {
      ResponseInfo primary = this.successInfo != null ? this.successInfo : this.failureInfo;
      if (primary != null) {
         long otherSize = other.getFileSize();
         long primarySize = primary.getFileSize();
         final String tag = decrypt_string.decrypt(new int[]{2934, 37, 19, 17, 27, 19, 24, 2, 50, 31, 5, 6, 23, 2, 21, 30, 19, 4});
         if (otherSize != primarySize) {
            String msg = decrypt_string.decrypt(new int[]{57619, 103, 124, 103, 114, 127, 51, 127, 118, 125, 51, 125, 124, 103, 51, 118, 98, 102, 114, 127, 96, 63, 127, 118, 125, 46}) + otherSize + decrypt_string.decrypt(new int[]{25823, 243, 172, 147, 186, 177, 226}) + primarySize + decrypt_string.decrypt(new int[]{35929, 117, 58, 54, 61, 60, 100}) + other.responseCode + decrypt_string.decrypt(new int[]{40527, 99, 60, 12, 32, 43, 42, 114}) + primary.responseCode + decrypt_string.decrypt(new int[]{27021, 161, 255, 236, 227, 234, 232, 176}) + other.getContentRange() + decrypt_string.decrypt(new int[]{12068, 8, 87, 118, 69, 74, 67, 65, 4, 25, 4}) + primary.getContentRange() + decrypt_string.decrypt(new int[]{24955, 87, 14, 9, 23, 91, 70, 91}) + other.url + decrypt_string.decrypt(new int[]{50530, 78, 17, 55, 16, 14, 95}) + primary.url;
            DownloadLogger.error(tag, msg);
            if (otherSize > 0L && primarySize > 0L) {
               throw new BaseException(1074, msg);
            }
         }

         String otherEtag = other.getEtag();
         String primaryEtag = primary.getEtag();
         if (!TextUtils.equals(otherEtag, primaryEtag)) {
            String msg = decrypt_string.decrypt(new int[]{38476, 41, 56, 45, 43, 108, 34, 35, 56, 108, 41, 61, 57, 45, 32, 63, 108, 59, 37, 56, 36, 108, 33, 45, 37, 34, 108, 57, 62, 32, 96, 108, 41, 56, 45, 43, 108, 113, 108}) + otherEtag + decrypt_string.decrypt(new int[]{11623, 75, 71, 10, 6, 14, 9, 34, 19, 6, 0, 71, 90, 71}) + primaryEtag;
            DownloadLogger.error(tag, msg);
            if (!TextUtils.isEmpty(otherEtag) && !TextUtils.isEmpty(primaryEtag) && !otherEtag.equalsIgnoreCase(primaryEtag)) {
               throw new BaseException(1074, msg);
            }
         }

      }
   }

   /**
    * The flag is set before tasks are cancelled, so callbacks racing with this call see it; unlike
    * abort(), it cancels the writer rather than pausing it.
    */
   public void cancel() {
      DownloadLogger.info(decrypt_string.decrypt(new int[]{8063, 44, 26, 24, 18, 26, 17, 11, 59, 22, 12, 15, 30, 11, 28, 23, 26, 13}), decrypt_string.decrypt(new int[]{48754, 17, 19, 28, 17, 23, 30}));
      this.cancelled = true;
      synchronized (this) {
         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            DownloadTask2 task = (DownloadTask2)iterator.next();
            task.cancel();
         }
      }

      this.scheduler.cancel();
      this.stats.close();
   }

   /**
    * Called by download() itself on its way out when neither flag was set, and available to
    * callers; it pauses the writer instead of cancelling it.
    */
   public void abort() {
      DownloadLogger.info(decrypt_string.decrypt(new int[]{15361, 82, 100, 102, 108, 100, 111, 117, 69, 104, 114, 113, 96, 117, 98, 105, 100, 115}), decrypt_string.decrypt(new int[]{203, 187, 170, 190, 184, 174, 250}));
      this.stopped = true;
      synchronized (this) {
         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            DownloadTask2 task = (DownloadTask2)iterator.next();
            task.cancel();
         }
      }

      this.scheduler.pause();
      this.stats.close();
   }

   /**
    * Linear scan that relies on ascending order to stop early: with starts 0, 500 and 900, offset
    * 600 returns -1 when 900 is reached, and offset 500 returns 1.
    */
   private int indexOfSegmentAt(long offset) {
      int lo = 0;

      for(int i = this.segments.size(); lo < i; ++lo) {
         Segment seg = (Segment)this.segments.get(lo);
         if (seg.getStartOffset() == offset) {
            return lo;
         }

         if (seg.getStartOffset() > offset) {
            return -1;
         }
      }

      return -1;
   }

   /**
    * Removes ranges that another range has already covered. While scanning, prevIdx points at the
    * range that has reached furthest so far; a later range with no bytes and no owner whose start
    * lies below that offset is a duplicate, for example one starting at 600 while the furthest
    * range is at 700. Each duplicate is removed from the list, and any task whose segment field
    * still points to it is aborted.
    */
   private void balanceSegments() {
      if (this.totalLength > 0L) {
         int count = this.segments.size();
         if (count > 1) {
            List<Segment> duplicates = null;
            String logTag = decrypt_string.decrypt(new int[]{2422, 37, 19, 17, 27, 19, 24, 2, 50, 31, 5, 6, 23, 2, 21, 30, 19, 4});
            int prevIdx = 0;

            for(int i = 1; i < count; ++i) {
               Segment current = (Segment)this.segments.get(prevIdx);
               Segment next = (Segment)this.segments.get(i);
               if (current.getLastKnownOffset() > next.getStartOffset() && next.getDownloadedBytes() <= 0L && next.source == null) {
                  if (duplicates == null) {
                     duplicates = new ArrayList(1);
                  }

                  duplicates.add(next);
                  if (this.debugLog) {
                     Log.w(logTag, decrypt_string.decrypt(new int[]{39146, 137, 134, 143, 139, 152, 169, 133, 156, 143, 152, 143, 142, 198, 202, 137, 133, 156, 143, 152, 143, 142, 202, 215, 202}) + next + decrypt_string.decrypt(new int[]{52211, 223, 211, 131, 129, 150, 133, 211, 206, 211}) + current);
                  }
               } else if (next.getLastKnownOffset() > current.getLastKnownOffset()) {
                  prevIdx = i;
               }
            }

            if (duplicates != null) {
               Iterator duplicateIter = duplicates.iterator();

               while(duplicateIter.hasNext()) {
                  Segment segment = (Segment)duplicateIter.next();
                  this.segments.remove(segment);
                  Iterator taskIter = this.tasks.iterator();

                  while(taskIter.hasNext()) {
                     DownloadTask2 taskRef = (DownloadTask2)taskIter.next();
                     if (taskRef.segment == segment) {
                        if (this.debugLog) {
                           Log.w(logTag, decrypt_string.decrypt(new int[]{9384, 203, 196, 205, 201, 218, 235, 199, 222, 205, 218, 205, 204, 251, 205, 207, 197, 205, 198, 220, 228, 199, 203, 195, 205, 204, 146, 136, 218, 205, 203, 199, 198, 198, 205, 203, 220, 132, 136, 219, 205, 207, 197, 205, 198, 220, 136, 149, 136}) + segment + decrypt_string.decrypt(new int[]{48633, 213, 217, 141, 145, 139, 156, 152, 157, 176, 151, 157, 156, 129, 217, 196, 217}) + taskRef.index);
                        }

                        taskRef.abort(true);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Returns true only when the length is known and the downloaded bytes summed over all ranges
    * reach it, and stores the same result in speedOk.
    */
   private boolean checkSpeedThreshold() {
      long length = this.totalLength;
      if (length <= 0L) {
         this.speedOk = false;
         return false;
      } else {
         synchronized (this) {
            long total = SegmentUtils.sumDownloadedBytes(this.segments);
            DownloadLogger.info(decrypt_string.decrypt(new int[]{46099, 64, 118, 116, 126, 118, 125, 103, 87, 122, 96, 99, 114, 103, 112, 123, 118, 97}), decrypt_string.decrypt(new int[]{13022, 183, 173, 159, 178, 178, 157, 177, 176, 170, 187, 176, 170, 154, 177, 169, 176, 178, 177, 191, 186, 187, 186, 228, 254, 184, 183, 172, 173, 170, 145, 184, 184, 173, 187, 170, 254, 227, 254}) + total);
            if (total >= length) {
               this.speedOk = true;
               return true;
            } else {
               this.speedOk = false;
               return false;
            }
         }
      }
   }

   /**
    * Splits the range with the largest reachable gap, measured by estimateWait, and returns the
    * new tail range for the requesting task, or null when no gap exceeds the minimum chunk size.
    * The new range starts at the victim's offset plus (gap - share) and keeps the victim's end;
    * the victim itself is cut later, in verifySegment, when the new range is claimed.
    */
   private Segment stealSegment(DownloadTask2 task, DownloadKey key) {
      int count = this.segments.size();
      int maxIdx = -1;
      long maxGap = -1L;

      for(int i = 0; i < count; ++i) {
         long gap = this.estimateWait(i, count);
         if (gap > maxGap) {
            maxGap = gap;
            maxIdx = i;
         }
      }

      long minChunk = this.config.getMinChunkSize();
      long maxChunk = this.config.getMaxFileSize();
      if (maxIdx >= 0 && maxGap > minChunk) {
         Segment victim = (Segment)this.segments.get(maxIdx);
         int strategy;
         // Strategy 2 is forced when there are more tasks than ranges; otherwise the strategy is
         // the configured getRetryCount() value, and any value other than 1 or 2 falls through to
         // an even split.
         if (this.segments.size() < this.tasks.size()) {
            strategy = 2;
         } else {
            strategy = this.config.getRetryCount();
         }

         String indexLabel = decrypt_string.decrypt(new int[]{55641, 117, 121, 45, 49, 43, 60, 56, 61, 16, 55, 61, 60, 33, 121, 100, 121});
         String sepLabel = decrypt_string.decrypt(new int[]{45447, 171, 167, 245, 230, 243, 238, 232, 167, 186, 167});
         String bytesLabel = decrypt_string.decrypt(new int[]{51822, 66, 78, 13, 6, 7, 2, 10, 34, 11, 0, 9, 26, 6, 78, 83, 78});
         String windowLabel = decrypt_string.decrypt(new int[]{22508, 192, 204, 129, 141, 148, 190, 137, 129, 141, 133, 130, 174, 149, 152, 137, 159, 204, 209, 204});
         String echoLabel = decrypt_string.decrypt(new int[]{36472, 84, 88, 27, 16, 17, 20, 28, 88, 69, 88});
         String victimLabel = decrypt_string.decrypt(new int[]{26607, 128, 141, 155, 142, 134, 129, 188, 138, 136, 130, 138, 129, 155, 213, 207, 159, 142, 157, 138, 129, 155, 207, 210, 207});
         Segment split;
         final String tag = decrypt_string.decrypt(new int[]{5406, 77, 123, 121, 115, 123, 112, 106, 90, 119, 109, 110, 127, 106, 125, 118, 123, 108});
         if (strategy == 1) {
            DownloadTask2 slowTask = victim.source;
            if (slowTask != null) {
               long now = System.currentTimeMillis();
               long windowMs = 4000L;
               long windowStart = now - windowMs;
               // Compares the bytes of both tasks over the last 4000 ms, and falls back to their
               // recent-byte counters when either window count is zero.
               long slowBytes = slowTask.getBytesBetween(windowStart, now);
               long fastBytes = task.getBytesBetween(windowStart, now);
               float ratio = -1.0F;
               if (slowBytes > 0L && fastBytes > 0L) {
                  ratio = (float)fastBytes / (float)(slowBytes + fastBytes);
               }

               if (ratio == -1.0F) {
                  slowBytes = slowTask.getRecentBytes();
                  fastBytes = task.getRecentBytes();
                  if (slowBytes > 0L && fastBytes > 0L) {
                     ratio = (float)fastBytes / (float)(slowBytes + fastBytes);
                  }
               }

               if (ratio > 0.0F) {
                  // Example: with a gap of 10,000,000, 300,000 bytes for this task and 100,000 for
                  // the owner, the ratio is 0.75, scaled to 0.675, giving a share of 6,750,000;
                  // with a minimum chunk of 1,000,000 the bounds are 500,000 and 9,500,000, so the
                  // new range starts 3,250,000 bytes past the owner's offset.
                  ratio *= 0.9F;
                  long share = (long)((float)maxGap * ratio);
                  if (share < minChunk) {
                     share = minChunk;
                  }

                  if (maxChunk > 0L && share > maxChunk) {
                     share = maxChunk;
                  }

                  long floor = minChunk / 2L;
                  long ceil = maxGap - floor;
                  if (share > ceil) {
                     share = ceil;
                  } else if (share < floor) {
                     share = floor;
                  }

                  split = new Segment(victim.getLastKnownOffset() + (maxGap - share), victim.getEndOffset());
                  DownloadLogger.info(tag, victimLabel + victim + echoLabel + split + windowLabel + maxGap + bytesLabel + share + sepLabel + ratio + indexLabel + task.index);
                  return split;
               }
            }
         } else if (strategy == 2) {
            // Strategy 2 sizes the slice from the bytes left in the whole download times this
            // task's share from calcShareRatio, using the same clamping as strategy 1.
            long left = this.totalLength - this.taskInfo.getCurBytes();
            float share = this.calcShareRatio(task, key);
            long slice = (long)((float)left * share);
            if (slice < minChunk) {
               slice = minChunk;
            }

            if (maxChunk > 0L && slice > maxChunk) {
               slice = maxChunk;
            }

            long floor = minChunk / 2L;
            long ceil = maxGap - floor;
            if (slice > ceil) {
               slice = ceil;
            } else if (slice < floor) {
               slice = floor;
            }

            split = new Segment(victim.getLastKnownOffset() + (maxGap - slice), victim.getEndOffset());
            DownloadLogger.info(tag, victimLabel + victim + echoLabel + split + windowLabel + maxGap + bytesLabel + slice + sepLabel + share + indexLabel + task.index);
            return split;
         }

         // Fallback used when strategy 1 has no owner or no usable ratio, or for other strategy
         // values: the new range starts halfway into the gap, so a gap of 8000 starts 4000 bytes
         // past the victim's offset.
         split = new Segment(victim.getLastKnownOffset() + maxGap / 2L, victim.getEndOffset());
         DownloadLogger.info(tag, victimLabel + victim + decrypt_string.decrypt(new int[]{4246, 186, 245, 254, 255, 250, 242, 182, 171, 182}) + split);
         return split;
      } else {
         return null;
      }
   }

   /**
    * Estimates the fraction of the remaining bytes this task should take. With no recent bytes it
    * uses the configured ratio if it lies strictly between 0 and 1, or else 1 divided by the task
    * count: task 0 gets that ratio and the others share the rest, so 4 tasks at 0.4 give 0.4 to
    * task 0 and 0.2 to each other task. With recent bytes it is the task's part of all tasks'
    * recent bytes.
    */
   private float calcShareRatio(DownloadTask2 task, DownloadKey key) {
      float base = 1.0F;
      long recent = task.getRecentBytes();
      int remaining = this.tasks.size();
      if (remaining <= 1) {
         // With at most one live task, the configured thread count is used as the divisor instead.
         remaining = this.config.getThreadCount();
      }

      if (recent <= 0L) {
         float ratio = this.config.getSpeedRatio();
         if (ratio <= 0.0F || ratio >= 1.0F) {
            ratio = 1.0F / (float)remaining;
         }

         if (task.index == 0) {
            return ratio;
         } else {
            if (remaining > 1) {
               base = 1.0F - ratio;
               --remaining;
            }

            return base / (float)remaining;
         }
      } else {
         long total = this.sumTaskBytes();
         // When the total is not larger than this task's own bytes, no other task has recent
         // bytes, so an even share is used.
         return total > recent ? (float)recent / (float)total : base / (float)remaining;
      }
   }

   private long sumTaskBytes() {
      long sum = 0L;

      DownloadTask2 task;
      for(Iterator iterator = this.tasks.iterator(); iterator.hasNext(); sum += task.getRecentBytes()) {
         task = (DownloadTask2)iterator.next();
      }

      return sum;
   }

   /**
    * Chooses a range to duplicate when nothing can be split. An unowned range is returned at once;
    * a range already held twice gives null. An owned range is returned when its owner has run for
    * more than 2000 ms and moved under 500 bytes, or under the average, in the last 2 seconds, or,
    * failing that, after three waits of 500 ms. The wait releases the monitor so other tasks can
    * progress, and an interrupt gives null.
    */
   private Segment waitAndPick() {
      int checks = 0;

      while(true) {
         Segment seg = this.findLeastRetried();
         if (seg == null) {
            return null;
         }

         DownloadTask2 owner = seg.source;
         if (owner == null) {
            return seg;
         }

         if (seg.getRefCount() >= 2) {
            return null;
         }

         long now = System.currentTimeMillis();
         this.updateTaskSpeeds(now);
         long window = 2000L;
         long windowStart = now - window;
         if (now - owner.startTime > window && this.checkSlowTask(owner, windowStart, now, 500L, 1.0)) {
            if (this.debugLog) {
               Log.i(decrypt_string.decrypt(new int[]{10646, 197, 243, 241, 251, 243, 248, 226, 210, 255, 229, 230, 247, 226, 245, 254, 243, 228}), decrypt_string.decrypt(new int[]{14941, 50, 63, 41, 60, 52, 51, 14, 56, 58, 48, 56, 51, 41, 10, 53, 56, 51, 19, 50, 19, 56, 42, 14, 56, 58, 48, 56, 51, 41, 103, 125, 52, 46, 25, 50, 42, 51, 49, 50, 60, 57, 14, 45, 56, 56, 57, 13, 50, 50, 47, 125, 46, 56, 58, 48, 56, 51, 41, 125, 96, 125}) + seg + decrypt_string.decrypt(new int[]{10842, 118, 122, 53, 45, 52, 63, 40, 116, 46, 50, 40, 63, 59, 62, 19, 52, 62, 63, 34, 122, 103, 122}) + owner.index);
            }

            return seg;
         }

         // checks reaches 3 only after the third wait, so this path is taken on the fourth pass
         // through the loop.
         if (checks > 2) {
            if (this.debugLog) {
               Log.i(decrypt_string.decrypt(new int[]{65322, 121, 79, 77, 71, 79, 68, 94, 110, 67, 89, 90, 75, 94, 73, 66, 79, 88}), decrypt_string.decrypt(new int[]{4918, 89, 84, 66, 87, 95, 88, 101, 83, 81, 91, 83, 88, 66, 97, 94, 83, 88, 120, 89, 120, 83, 65, 101, 83, 81, 91, 83, 88, 66, 12, 22, 65, 87, 95, 66, 117, 89, 67, 88, 66, 22, 8, 22, 4, 26, 22, 68, 83, 66, 67, 68, 88, 22, 69, 83, 81, 91, 83, 88, 66, 22, 11, 22}) + seg);
            }

            return seg;
         }

         try {
            synchronized (this) {
               this.wait(500L);
               ++checks;
            }
         } catch (InterruptedException e) {
            return null;
         }
      }
   }

   /**
    * Returns the range with the lowest reference count among those with bytes left; on a tie, the
    * strict comparison keeps the one with the lowest start offset.
    */
   private Segment findLeastRetried() {
      Segment result = null;
      int minRefs = Integer.MAX_VALUE;
      Iterator iterator = this.segments.iterator();

      while(iterator.hasNext()) {
         Segment seg = (Segment)iterator.next();
         if (this.remainingBytes(seg) > 0L) {
            int refs = seg.getRefCount();
            if (refs < minRefs) {
               minRefs = refs;
               result = seg;
            }
         }
      }

      return result;
   }

   /**
    * Returns how many bytes could be taken from this range before reaching the next one: the
    * smaller of its remaining bytes and the distance from its current offset to the next start.
    * Remaining bytes of -1 yield the distance alone, and the last range yields its remaining
    * bytes.
    */
   private long estimateWait(int index, int count) {
      Segment seg = (Segment)this.segments.get(index);
      long remaining = this.remainingBytes(seg);
      Segment next = index + 1 < count ? (Segment)this.segments.get(index + 1) : null;
      if (next == null) {
         return remaining;
      } else {
         long gap = next.getStartOffset() - seg.getLastKnownOffset();
         return remaining == -1L ? gap : Math.min(remaining, gap);
      }
   }

   /**
    * A remaining length of -1 means an open end; when the total is known, it is replaced by total
    * minus the current offset, so 10000 and offset 2500 give 7500.
    */
   private long remainingBytes(Segment segment) {
      long remaining = segment.getRemainingLength();
      if (remaining == -1L && this.totalLength > 0L) {
         remaining = this.totalLength - segment.getLastKnownOffset();
      }

      return remaining;
   }

   private DownloadTask2 findTaskForSteal(boolean includeFirst, long now, long threshold) {
      DownloadTask2 result = null;

      // pick the task that has been idle the longest beyond the threshold
      for (DownloadTask2 task : this.tasks) {
         // Skips task 0 unless includeFirst is set, tasks that were never active or have finished,
         // tasks active within the threshold, and any task active no earlier than the current
         // pick.
         if (task.index == 0 && !includeFirst || task.lastActiveTime <= 0L || task.finishTime > 0L
               || now - task.lastActiveTime <= threshold
               || result != null && task.lastActiveTime >= result.lastActiveTime) {
            continue;
         }

         result = task;
      }

      return result;
   }

   /**
    * Despite its search for a maximum-free minimum, it returns the task with the fewest bytes in
    * the window among tasks that started before the window. That task is returned only if at least
    * needTasks tasks have started and its count is below delta; for example, counts of 50000 and
    * 3000 with a delta of 10000 return the 3000-byte task.
    */
   private DownloadTask2 selectFastestTask(long minWindow, long now, long delta, int needTasks) {
      long fastBytes = Long.MAX_VALUE;
      String totalLabel = decrypt_string.decrypt(new int[]{9319, 75, 71, 19, 15, 21, 2, 6, 3, 46, 9, 3, 2, 31, 71, 90, 71});
      String tag = decrypt_string.decrypt(new int[]{29516, 31, 41, 43, 33, 41, 34, 56, 8, 37, 63, 60, 45, 56, 47, 36, 41, 62});
      DownloadTask2 result = null;
      int active = 0;
      Iterator iterator = this.tasks.iterator();

      while(true) {
         while(iterator.hasNext()) {
            DownloadTask2 task = (DownloadTask2)iterator.next();
            if (task.startTime > 0L) {
               ++active;
               if (task.startTime < minWindow) {
                  long bytes = task.getBytesBetween(minWindow, now);
                  if (this.debugLog) {
                     Log.i(tag, decrypt_string.decrypt(new int[]{9867, 237, 226, 229, 239, 219, 228, 228, 249, 217, 238, 234, 239, 223, 227, 249, 238, 234, 239, 177, 171, 248, 251, 238, 238, 239, 171, 182, 171}) + bytes + totalLabel + task.index);
                  }

                  if (bytes >= 0L && bytes < fastBytes) {
                     fastBytes = bytes;
                     result = task;
                  }
               }
            }
         }

         if (result == null || active < needTasks || fastBytes >= delta) {
            return null;
         }

         DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{60452, 66, 77, 74, 64, 116, 75, 75, 86, 118, 65, 69, 64, 112, 76, 86, 65, 69, 64, 30, 4, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 4, 73, 77, 74, 119, 84, 65, 65, 64, 4, 25, 4}) + fastBytes + totalLabel + result.index);
         return result;
      }
   }

   /**
    * Called with a non-empty sorted list. It adds a range from 0 up to the first start when the
    * list does not begin at 0, extends each range to meet the next one, so [0, 499] followed by a
    * range at 800 becomes [0, 799], and opens the last range (end -1) when the total is unknown or
    * the range stops short of total - 1.
    */
   private void checkSegmentGaps(List<Segment> list) {
      Segment first = (Segment)list.get(0);
      long start = first.getStartOffset();
      final String tag = decrypt_string.decrypt(new int[]{28015, 60, 10, 8, 2, 10, 1, 27, 43, 6, 28, 31, 14, 27, 12, 7, 10, 29});
      if (start > 0L) {
         Segment missed = new Segment(0L, start - 1L);
         Log.w(tag, decrypt_string.decrypt(new int[]{45049, 159, 144, 129, 170, 156, 158, 148, 156, 151, 141, 138, 181, 150, 154, 146, 156, 157, 195, 217, 159, 144, 139, 138, 141, 217, 196, 217}) + first + decrypt_string.decrypt(new int[]{15442, 126, 114, 51, 54, 54, 114, 60, 55, 37, 114, 52, 59, 32, 33, 38, 114, 111, 114}) + missed);
         insertSegment(list, missed, true);
      }

      Segment prev = null;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Segment current = (Segment)iterator.next();
         if (prev != null && prev.getEndOffset() < current.getStartOffset() - 1L) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{3411, 53, 58, 43, 0, 54, 52, 62, 54, 61, 39, 105, 115, 32, 54, 52, 62, 54, 61, 39, 115, 110, 115}) + prev + decrypt_string.decrypt(new int[]{37457, 125, 113, 63, 52, 38, 113, 52, 63, 53, 113, 108, 113}) + (current.getStartOffset() - 1L));
            prev.setEndOffset(current.getStartOffset() - 1L);
         }

         prev = current;
      }

      Segment last = (Segment)list.get(list.size() - 1);
      long total = this.taskInfo.getTotalBytes();
      if (total <= 0L || last.getEndOffset() != -1L && last.getEndOffset() < total - 1L) {
         DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{40897, 167, 168, 185, 146, 164, 166, 172, 164, 175, 181, 251, 225, 173, 160, 178, 181, 225, 178, 164, 166, 172, 164, 175, 181, 225, 252, 225}) + last + decrypt_string.decrypt(new int[]{54692, 136, 132, 202, 193, 211, 132, 193, 202, 192, 153, 137, 149}));
         last.setEndOffset(-1L);
      }

   }

   /**
    * Finds the insertion point by linear scan; a range with a start equal to an existing one goes
    * after it, so starts [0, 500] plus 500 insert at index 2. When mark is set, setState receives
    * the list size from before the insert.
    */
   private void insertSegment(List<Segment> list, Segment segment, boolean mark) {
      long startOffset = segment.getStartOffset();
      int lo = 0;

      int hi;
      for(hi = list.size(); lo < hi; ++lo) {
         Segment current = (Segment)list.get(lo);
         if (startOffset < current.getStartOffset()) {
            break;
         }
      }

      list.add(lo, segment);
      if (mark) {
         segment.setState(hi);
      }

   }

   /**
    * Records the download's current byte count for window queries, then lets each live task update
    * its own speed sample at the same time stamp.
    */
   private void updateTaskSpeeds(long now) {
      this.speedCalc.record(this.taskInfo.getCurBytes(), now);
      Iterator iterator = this.tasks.iterator();

      while(iterator.hasNext()) {
         DownloadTask2 task = (DownloadTask2)iterator.next();
         task.updateSpeed(now);
      }

   }

   /**
    * Flags a started task as slow when its bytes in the window are below delta, or below the
    * per-task average times coeff; with 90000 bytes over 3 tasks, the average is 30000, so a task
    * with 20000 is slow at coeff 1.0.
    */
   private boolean checkSlowTask(DownloadTask2 task, long minWindow, long now, long delta, double coeff) {
      if (task.startTime > 0L) {
         long total = this.speedCalc.getBytesInWindow(minWindow, now);
         int activeTasks = this.tasks.size();
         long average = activeTasks > 0 ? total / (long)activeTasks : total;
         long taskBytes = task.getBytesBetween(minWindow, now);
         if (taskBytes < delta || (double)taskBytes < (double)average * coeff) {
            String totalLabel = decrypt_string.decrypt(new int[]{36476, 21, 15, 56, 19, 11, 18, 16, 19, 29, 24, 47, 12, 25, 25, 24, 44, 19, 19, 14, 70, 92, 8, 19, 8, 29, 16, 47, 12, 25, 25, 24, 92, 65, 92}) + total + decrypt_string.decrypt(new int[]{29078, 186, 182, 226, 254, 228, 243, 247, 242, 215, 224, 241, 197, 230, 243, 243, 242, 182, 171, 182}) + average + decrypt_string.decrypt(new int[]{2442, 166, 170, 250, 229, 229, 248, 217, 250, 239, 239, 238, 170, 183, 170}) + delta + decrypt_string.decrypt(new int[]{42735, 195, 207, 156, 159, 138, 138, 139, 207, 210, 207}) + taskBytes + decrypt_string.decrypt(new int[]{64999, 203, 147, 143, 149, 130, 134, 131, 174, 137, 131, 130, 159, 199, 218, 199}) + task.index;
            Log.i(decrypt_string.decrypt(new int[]{9271, 100, 82, 80, 90, 82, 89, 67, 115, 94, 68, 71, 86, 67, 84, 95, 82, 69}), totalLabel);
            return true;
         }
      }

      return false;
   }

   /**
    * Sets the slowness threshold to the larger of 10 and the average window bytes times
    * speedFactor, so an average of 40000 with a factor of 0.3 gives 12000. It requires at least
    * half of the live tasks, rounded down, to have started. A slow task is moved to another entry
    * and restarted; otherwise an idle task, task 0 included, is moved.
    */
   private boolean rebalanceTasks(long now, long window) {
      long minWindow = now - window;
      long total = this.speedCalc.getBytesInWindow(minWindow, now);
      int activeTasks = this.tasks.size();
      long average = activeTasks > 0 ? total / (long)activeTasks : total;
      long delta = (long)Math.max(10.0F, (float)average * this.speedFactor);
      DownloadTask2 slowTask = this.selectFastestTask(minWindow, now, delta, activeTasks / 2);
      final String tag = decrypt_string.decrypt(new int[]{6668, 95, 105, 107, 97, 105, 98, 120, 72, 101, 127, 124, 109, 120, 111, 100, 105, 126});
      String msg;
      if (slowTask != null) {
         this.reassignChunk(slowTask);
         msg = decrypt_string.decrypt(new int[]{63368, 224, 233, 230, 236, 228, 237, 216, 231, 231, 250, 218, 237, 233, 236, 220, 224, 250, 237, 233, 236, 178, 168, 250, 237, 235, 231, 230, 230, 237, 235, 252, 168, 238, 231, 250, 168, 248, 231, 231, 250, 168, 251, 248, 237, 237, 236, 164, 168, 252, 224, 250, 237, 233, 236, 193, 230, 236, 237, 240, 168, 181, 168}) + slowTask.index;
         DownloadLogger.warn(tag, msg);
         slowTask.start();
         return true;
      } else {
         DownloadTask2 task = this.findTaskForSteal(true, now, window);
         if (task != null) {
            this.reassignChunk(task);
            msg = decrypt_string.decrypt(new int[]{19647, 215, 222, 209, 219, 211, 218, 239, 208, 208, 205, 237, 218, 222, 219, 235, 215, 205, 218, 222, 219, 133, 159, 205, 218, 220, 208, 209, 209, 218, 220, 203, 159, 217, 208, 205, 159, 220, 208, 209, 209, 218, 220, 203, 159, 203, 214, 210, 218, 208, 202, 203, 147, 159, 203, 215, 205, 218, 222, 219, 246, 209, 219, 218, 199, 159, 130, 159}) + task.index;
            DownloadLogger.warn(tag, msg);
            task.start();
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns 2000 as the next delay while running and -1 once stopped or cancelled. A rebalance is
    * tried only when the window is positive and more than one window has passed since the last
    * successful one, and lastCheckTime moves only when a task was actually moved.
    */
   private long periodicCheck() {
      if (!this.cancelled && !this.stopped) {
         long now = System.currentTimeMillis();
         synchronized (this) {
            this.updateTaskSpeeds(now);
            long window = this.config.getMinSplitSize();
            if (window > 0L && this.lastCheckTime > 0L && now - this.lastCheckTime > window && this.rebalanceTasks(now, window)) {
               this.lastCheckTime = now;
               ++this.speedCheckCount;
            }

            return 2000L;
         }
      } else {
         return -1L;
      }
   }
}
