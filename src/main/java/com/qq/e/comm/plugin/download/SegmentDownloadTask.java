/*
 * Downloads one URL into a target file, splitting it into byte-range segments fetched in parallel
 * when the server supports ranges, or as a single stream when it does not. start runs runDownload,
 * which checks the target directory, then downloadSegments, verifySizes and mergeSegments in that
 * order, stopping at the first failure, and ends with exactly one listener callback. Each step ORs
 * its error bits into the shared statusFlags and sets errorMessage. The cancelled flag stops new
 * segments from being launched and pauses running ones. sizeRatio below 1 limits the download to a
 * fraction of the full length.
 */
package com.qq.e.comm.plugin.download;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.ContentTypeListener;
import com.qq.e.comm.plugin.download.DownloadConfig;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.e.comm.plugin.download.DownloadStatus;
import com.qq.e.comm.plugin.download.DownloadTask;
import com.qq.e.comm.plugin.download.ProgressListener;
import com.qq.e.comm.plugin.download.http.HttpDownloadConnection;
import com.qq.e.comm.plugin.download.http.RangeHttpConnector;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

// Segmented download task
public class SegmentDownloadTask implements DownloadTask, ProgressListener {
    /**
     * Error bitmask where 0 means success; every failing step ORs its own bits in, and runDownload
     * resets it and later collapses pause and cancel outcomes to 128 and 64.
     */
    private int statusFlags;
    private File tempFile;
    /**
     * Set to 1 when the segment count was read from the temp file, or to 2 when it was counted
     * from the directory; it is reported in getReport.
     */
    private int fileCountSource;
    private final File targetFile;
    private int segmentCount;
    /**
     * Flipped once by pauseAll; downloadSegments checks it before connecting and before launching
     * each extra segment.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private String errorMessage;
    private long elapsedMillis;
    private final String url;
    private int fileCount;
    /**
     * Selects resolveSegmentFile naming, where segment 0 is the target file itself and later
     * pieces are appended, over partFile naming, where every piece is separate and concatenated.
     */
    private boolean multiPart;
    private final RangeHttpConnector config;
    private DownloadListener listener;
    private final Splitter splitter;
    private final List<Downloader2> tasks = new ArrayList<Downloader2>();
    private volatile boolean silent;
    /**
     * Set when a clipped download already has enough bytes on disk, which makes verifySizes
     * succeed without checking anything.
     */
    private volatile boolean complete = false;
    private long totalLength;
    private String contentType;
    private final ExecutorService executor;
    /**
     * Connection for the first segment, replaced by each prepareChunk call and handed to the first
     * ResumableDownloadTask.
     */
    private HttpDownloadConnection chunk;
    /**
     * Duration of the last merge step; it stays -1 until mergeSegments runs.
     */
    private long durationMillis = -1L;
    private double sizeRatio = 1;
    private ProgressListener progressListener;
    private SessionManager progressTracker;
    /**
     * Bytes already on disk when the segments were prepared; getDownloadedBytes subtracts it so
     * only bytes fetched in this run count.
     */
    private long resumedBytes;
    private Map<String, Object> extras = new ConcurrentHashMap<String, Object>();

    public SegmentDownloadTask(String url, File targetFile, int segmentCount, DownloadConfig config,
                               boolean multiPart, String sessionId) {
        this.url = url;
        this.targetFile = targetFile;
        this.segmentCount = segmentCount;
        // The same connector opens the first request in prepareChunk and is passed to every extra
        // ResumableDownloader.
        this.config = new RangeHttpConnector(config.getConnectTimeout(), config.getReadTimeout(), config.isOptionEnabled());
        this.splitter = new DefaultSplitter();
        this.executor = config.getExecutor();
        this.multiPart = multiPart;
        this.config.setAuthority(sessionId);
    }

    /**
     * Runs one downloader with its per-segment progress listener and returns its error code and
     * message; downloadSegments treats code 0 as success.
     */
    private static class SegmentCallable implements Callable<Pair<Integer, String>> {
        private final Downloader2 task;
        private final DownloadListener2 segment;

        public SegmentCallable(Downloader2 task, DownloadListener2 segment) {
            this.task = task;
            this.segment = segment;
        }

        @Override
        public Pair<Integer, String> call() throws Exception {
            this.task.download(this.segment);
            return new Pair<Integer, String>(this.task.getErrorCode(), this.task.getErrorMessage());
        }
    }

    private void pauseAll() {
        // Prevent repeated cancellations
        if (!cancelled.compareAndSet(false, true)) return;

        for (Downloader2 task : tasks) {
            task.pause();
        }
    }

    /**
     * On an empty URL or a parent directory that cannot be created, sets a flag bit, reports
     * onFailed directly and returns false. Otherwise it stores the segment count in the temp file
     * if one is enabled and not yet written, so a later enableSegments can restore it.
     */
    private boolean checkTargetDir() {
        if (TextUtils.isEmpty(url)) {
            statusFlags |= 4;
            errorMessage = decrypt_string.decrypt(new int[]{22119,50,21,11,34,10,23,19,30,34,21,21,8,21});
            listenerOrNoop().onFailed(new DownloadError(statusFlags, errorMessage));
            return false;

        }

        final File dir = targetFile == null ? null : targetFile.getParentFile();
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            statusFlags |= 0x800;
            errorMessage = decrypt_string.decrypt(new int[]{22405,195,228,236,233,209,234,198,247,224,228,241,224,193,236,247,224,230,241,234,247,252});
            listenerOrNoop().onFailed(new DownloadError(statusFlags, errorMessage));
            return false;
        }

        if (tempFile != null && !tempFile.exists()) {
            FileUtils2.writeTextFile(tempFile, String.valueOf(segmentCount));
        }
        return true;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setSizeRatio(double ratio) {
        this.sizeRatio = ratio;
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        DownloadListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(currentSize, totalSize, (int) (totalSize <= 0 ? 0 : 100 * currentSize / totalSize));
        }

        if (this.progressListener != null) {
            progressListener.onProgress(currentSize, totalSize);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public int getStatusFlags() {
        return statusFlags;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Get report information
     */
    @Override
    public Map<String, Object> getReport() {
        // The report holds fileCount, fileCountSource and durationMillis under three keys.
        Map<String, Object> report = new HashMap<String, Object>();
        report.put(decrypt_string.decrypt(new int[]{3245,193,217,206}), fileCount);
        report.put(decrypt_string.decrypt(new int[]{13765,169,177,166,182}), fileCountSource);
        report.put(decrypt_string.decrypt(new int[]{49226,39,62}), durationMillis);
        return report;
    }

    /**
     * Restores the segment count of an earlier download, if enabled
     */
    public void enableSegments(boolean enable) {
        if (!enable) return;

        // The temp file lives beside the target, with a suffix added to the target's absolute
        // path.
        tempFile = new File(targetFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{49603,156,183,160}));
        fileCount = countExistingSegments();
        if (fileCount == 0) return;
        segmentCount = fileCount;
    }

    @Override
    public void cancel() {
        // The cancel bit is set before the workers are paused, so it is already in the flags when
        // the running segments return.
        statusFlags |= 0x40;
        pauseAll();
    }

    @Override
    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public boolean start() {
        boolean complete;
        try {
            complete = runDownload();
        } catch (Exception e) {
            listenerOrNoop().onFailed(new DownloadError(1, e.getMessage(), e));
            complete = false;
        }
        return complete;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public int getSegmentCount() {
        return segmentCount;
    }

    @Override
    public long getDownloadedBytes() {
        // Flags of 0 mean the run finished, so the new bytes are the full length minus the resumed
        // ones; for example, 1000 total with 300 resumed gives 700. Before prepareSegments has run
        // there is no tracker, so the result is 0.
        if (statusFlags == 0) return totalLength - resumedBytes;

        if (progressTracker == null) return 0;
        return progressTracker.getDownloadedLength() - resumedBytes;
    }

    @Override
    public void pause() {
        statusFlags |= 0x80;
        pauseAll();
    }

    private void deleteFiles(List<File> files) {
        // Delete downloaded files
        if (targetFile.exists()) targetFile.delete();
        if (files.isEmpty()) return;

        for (File file : files) {
            if (file.exists()) file.delete();
        }
    }

    @Override
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    private DownloadListener listenerOrNoop() {
        return listener != null ? listener : NO_OP_LISTENER;
    }

    private int countExistingSegments() {
        // A missing or non-numeric temp file makes parseIntOr yield 0, which falls through to
        // counting files.
        final int count = StringUtil2.parseIntOr(FileUtils2.readText(tempFile), 0);
        if (count > 0) {
            fileCountSource = 1;
            return count;
        }

        final File srcDir = targetFile.getParentFile();
        if (srcDir == null) return 0;

        // Count existing fragmented files
        File[] fileList = srcDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getAbsolutePath().startsWith(targetFile.getAbsolutePath());
            }
        });
        // listFiles returns null when the directory cannot be read; this gives 0 and leaves
        // fileCountSource unchanged.
        if (fileList == null) return 0;
        fileCountSource = 2;
        return fileList.length;
    }

    /**
     * Records each segment's expected length and the bytes already in its file, then builds a
     * SessionManager that aggregates them and calls back this.onProgress. Example: segments of 500
     * and 500 with files of 200 and 0 bytes give resumedBytes of 200.
     */
    private void prepareSegments(long totalFileSize, Splitter.Segment[] segments) {
        resumedBytes = 0;
        final int len = segments.length;
        final long[] totalList = new long[len];
        final long[] existedList = new long[len];
        for (int index = 0; index <len; ++index) {
            long segmentSize = segments[index].getLength();
            totalList[index] = segmentSize;

            File file = segmentFile(index);
            long fileSize = file != null ? file.length() : 0;
            existedList[index] = fileSize;
            resumedBytes += fileSize;
        }
        progressTracker = new SessionManager(totalFileSize, totalList, existedList);
        progressTracker.setListener(this);
    }

    private Future<Pair<Integer, String>> submitTask(SegmentCallable task) {
        // Without an executor, the callable is wrapped in an ApkDownloadWorker that serves as the
        // Future.
        if (executor == null) return new ApkDownloadWorker<Pair<Integer, String>>(task);
        return executor.submit(task);
    }

    private File segmentFile(int index) {
        // Index 0 names the first segment and -1 names the marker file; the meaning depends on
        // multiPart.
        return multiPart ? resolveSegmentFile(index) : partFile(index);
    }

    private boolean mergeSegments(List<File> files) {
        // Time consumed by merging files
        long startTime = System.currentTimeMillis();
        // The merge time is recorded in finally, for both success and failure. IOExceptions set
        // 0x200, any other throwable sets 1, and either way the message is appended.
        try {
            if (multiPart) {
                appendTail(files);
            } else if (!mergeOrCopy(files)) return false;

            // A merge that left no target file still counts as failure, with bit 0x8000.
            if (!targetFile.exists()) {
                statusFlags |= 0x8000;
                errorMessage = decrypt_string.decrypt(new int[]{33405,57,18,10,19,17,18,28,25,59,20,17,24,51,18,9,56,5,20,14,9});
                return false;
            }
            return true;
        } catch (IOException e) {
            statusFlags |= 0x200;
            errorMessage = decrypt_string.decrypt(new int[]{42513,68,127,122,127,126,102,127,88,94,84,105,114,116,97,101,120,126,127,70,121,120,125,116,92,116,99,118,116,43}) + e.getMessage();
            return false;
        } catch (Throwable t) {
            statusFlags |= 1;
            errorMessage = decrypt_string.decrypt(new int[]{55190,195,248,253,248,249,225,248,211,238,245,243,230,226,255,249,248,193,254,255,250,243,219,243,228,241,243,172}) + t.getMessage();
            return false;
        } finally {
            this.durationMillis = System.currentTimeMillis() - startTime;
        }
    }

    /**
     * In multiPart mode segment 0 is written straight into the target, so only pieces from index 1
     * are appended; a single segment needs no merge.
     */
    private void appendTail(List<File> files) throws IOException {
        // multi-part download: merge into an existing file, append subsequent files
        if (files.size() > 1) mergeFiles(files, 1, true);
    }

    /**
     * A single piece is moved onto the target (failure sets 0x4000); several pieces are
     * concatenated from index 0, overwriting the target.
     */
    private boolean mergeOrCopy(List<File> files) throws IOException {
        if (files.size() == 1) {
            // Rename the first file directly
            if (!FileUtils2.moveFile(files.get(0), targetFile)) {
                statusFlags |= 0x4000;
                errorMessage = decrypt_string.decrypt(new int[]{30294,19,46,53,51,38,34,63,57,56,1,62,63,58,51,4,51,56,55,59,51,2,59,38,16,63,58,51,2,57,2,55,36,49,51,34,16,63,58,51});
                return false;
            }

        } else {
            // Concatenate and output to file
            mergeFiles(files, 0, false);
        }
        return true;
    }

    /**
     * Only in multiPart mode, this creates the index -1 file beside the target; an IOException is
     * only logged and does not fail the download.
     */
    private void createMarkerFile() {
        if (!multiPart) return;

        File file = segmentFile(-1);
        try {
            file.createNewFile();
        } catch (IOException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{16616,156,128,154,135,159,200,161,167,173,144,139,141,152,156,129,135,134}), e);
        }

    }

    /**
     * Copies the pieces in list order through an 8 KB buffer, so the byte order matches segment
     * order. The pieces are deleted only after all were copied and the output closed. A start
     * index at or past the list size is logged and does nothing.
     */
    private void mergeFiles(List<File> files, int start, boolean append) throws IOException {
        int size = files.size();
        if (start >= size) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{23489,140,180,173,181,168,149,169,179,164,160,165,135,168,173,164,133,174,182,175,173,174,160,165,164,179,225,172,164,179,166,164,128,175,165,133,164,173,164,181,164,225,164,179,179,174,179,225,177,160,179,160,172,178,225,178,181,160,179,181,136,175,165,164,185,251,225})
                    + start + decrypt_string.decrypt(new int[]{51357,177,189,238,244,231,248,167,189}) + size);
            return;
        }
        FileOutputStream fos = new FileOutputStream(targetFile, append);
        byte[] buffer = new byte[8192];
        for (int i = start; i < size; i++) {
            FileInputStream fis = new FileInputStream(files.get(i));
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fis.close();
        }
        fos.close();
        // Delete fragmented files
        for (int i = start; i < size; i++) {
            files.get(i).delete();
        }
    }

    private boolean verifySizes(List<File> files, List<Splitter.Segment> segments) {
        if (complete) return true;
        // A file count that differs from the segment count sets bit 1. A length mismatch sets
        // 0x10, for example 480 bytes on disk against 500 expected.
        boolean success = segments.size() == files.size();
        if (success) {
            for (int i = 0; i < segments.size(); i++) {
                long expected = segments.get(i).getLength();
                // Segments of unknown length are not checked
                if (expected <= 0) break;
                long actual = files.get(i).length();
                if (expected != actual) {
                    success = false;
                    statusFlags |= 0x10;
                    errorMessage = decrypt_string.decrypt(new int[]{10711,135,182,165,163,190,163,190,184,185,145,190,187,178,132,190,173,178,246,234,133,182,185,176,178,132,190,173,178,251}) + actual + decrypt_string.decrypt(new int[]{56348,48}) + expected;
                }
            }
        } else {
            statusFlags |= 1;
            errorMessage = decrypt_string.decrypt(new int[]{32521,91,104,103,110,108,74,102,124,103,125,40,52,89,104,123,125,96,125,96,102,103,79,96,101,108,74,102,124,103,125});
        }

        // Delete downloaded files
        if (!success) {
            // Every segment file is deleted on failure, so the next attempt starts those segments
            // from scratch.
            for (File file : files) {
                file.delete();
            }
        }
        return success;
    }

    private boolean downloadSegments(List<File> files, List<Splitter.Segment> segments) {
        // Segment 0's file also serves for the first request, which resumes from its current
        // length.
        File tmpFile = segmentFile(0);

        if (cancelled.get()) {
            statusFlags |= 0x80;
            SdkLogger.log(decrypt_string.decrypt(new int[]{45729,197,206,214,207,205,206,192,197,129,209,192,212,210,196,197,141,129,208,212,200,213}), new Object[0]);
            return false;
        }

        boolean clip = sizeRatio < 1;
        // With fromPos -1 and clip set, the first request is opened starting after the bytes
        // already in tmpFile.
        if (!prepareChunk(tmpFile, -1, clip)) return false;

        final List<Future<Pair<Integer, String>>> futures = new ArrayList<Future<Pair<Integer, String>>>();
        Splitter.Segment[] segArray;

        if (chunk.isRangeSupported()) {
            // Chunked download support
            long downloadLength = chunk.getContentLength() + tmpFile.length();
            totalLength = downloadLength;
            if (clip) {
                // Truncate the length to download
                downloadLength = (long) (sizeRatio * downloadLength) ;
                // Retrieve only the remaining part
                long remainingLength = downloadLength - tmpFile.length();
                if (remainingLength <= 0) {
                    complete = true;
                    reportStart(true);
                    listenerOrNoop().onProgress(downloadLength, this.totalLength, (int) (sizeRatio * 100));
                    chunk.disconnect();
                    return true;
                }
                // Reopens the request limited to the remaining bytes.
                if(!prepareChunk(tmpFile, remainingLength, false)) return false;
            }
            reportStart(true);

            // Calculate total size, then split into chunks
            segArray = splitter.split(downloadLength, segmentCount);

        } else {
            // Without range support, earlier partial data cannot be resumed, so the old file must
            // go; if it cannot be deleted, bit 0x2000 is set.
            if (tmpFile.exists() && !tmpFile.delete()) {
                statusFlags |= 0x2000;
                errorMessage = decrypt_string.decrypt(new int[]{37678,104,79,71,66,122,65,106,75,66,75,90,75,99,79,71,64,126,79,92,90,71,90,71,65,64,104,71,66,75});
                return false;
            }

            totalLength = chunk.getContentLength();
            // When clipping, the request is reopened after the file was emptied.
            if (clip && !prepareChunk(tmpFile, -1, false)) return false;

            // Create a task to download the entire file
            segArray = new Splitter.Segment[1];
            segArray[0] = new Splitter.Segment(0, totalLength);
            reportStart(false);
        }
        prepareSegments(totalLength, segArray);

        // The first segment reuses the open connection
        segments.add(segArray[0]);
        // The first segment reuses the connection opened above instead of making a new request.
        ResumableDownloadTask md = new ResumableDownloadTask(chunk, tmpFile,
                segArray[0].getLength());
        futures.add(submitTask(new SegmentCallable(md, progressTracker.getSegmentListener(0))));
        files.add(tmpFile);
        tasks.add(md);

        // Stops launching further segments as soon as a pause or cancel is seen.
        for (int i = 1; i < segArray.length && !cancelled.get(); i++) {
            segments.add(segArray[i]);
            File partial = segmentFile(i);
            files.add(partial);
            ResumableDownloader task = new ResumableDownloader(url, partial,
                    segArray[i].getStart(), segArray[i].getLength(), config);
            tasks.add(task);
            futures.add(submitTask(new SegmentCallable(task, progressTracker.getSegmentListener(i))));
        }

        // Waits for every future in launch order. Non-zero codes are ORed into the flags with
        // their messages appended, and exceptions while waiting set bit 1.
        for (Future<Pair<Integer, String>> future : futures) {
            try {
                Pair<Integer, String> result = future.get();
                if (result.first != 0) {
                    statusFlags |= result.first;
                    errorMessage += result.second + decrypt_string.decrypt(new int[]{59348,239,221});
                }
            } catch (Throwable t) {
                statusFlags |= 1;
                errorMessage += decrypt_string.decrypt(new int[]{20428,137,180,175,169,188,184,165,163,162,155,164,165,160,169,137,180,169,175,185,184,169,156,173,190,184,165,184,165,163,162,155,163,190,167,191,246}) + t.getMessage() + decrypt_string.decrypt(new int[]{41880,145});
            }
        }

        chunk.disconnect();

        // Success requires that no step and no segment set any flag bit.
        return statusFlags == 0;
    }

    /**
     * Closes any previous connection, opens a new one through the connector and fetches it. On an
     * open error it sets 0x80000; on a fetch failure it copies the connection's flags and message
     * and deletes tmpFile when DownloadStatus says so. On success it stores the content-length
     * header value in extras.
     */
    private boolean prepareChunk(File tmpFile, long fromPos, boolean singleChunk) {
        try {
            if (chunk != null) {
                chunk.disconnect();
            }
            chunk = config.createRequest(url, tmpFile.length(), fromPos, singleChunk);
        } catch (IOException e) {
            String errMsg = e.toString();
            SdkLogger.log(decrypt_string.decrypt(new int[]{52065,12,0,8,15,65,4,25,2,4,17,21,8,14,15,91,65,68,18}), errMsg);
            statusFlags |= 0x80000;
            errorMessage = decrypt_string.decrypt(new int[]{61918,151,145,155,166,189,187,174,170,183,177,176,137,182,183,178,187,157,172,187,191,170,187,157,177,176,176,187,189,170,183,177,176,254}) + e.getMessage();
            return false;
        }
        if (!chunk.fetch()) {
            statusFlags |= chunk.getErrorFlags();
            errorMessage = chunk.getMessage();
            chunk.disconnect();
            if (DownloadStatus.shouldDeleteFile(statusFlags) && tmpFile.exists()) {
                tmpFile.delete();
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{11497,132,136,128,135,201,143,136,128,133,197,201,138,134,141,140,201,212,201,204,141,197,201,132,154,142,201,212,201,204,154}), chunk.getErrorFlags(), chunk.getMessage());
            return false;
        }
        extras.put(decrypt_string.decrypt(new int[]{38571,206,192,202,194,196}), chunk.getContentLengthHeader());
        return true;
    }

    private boolean runDownload() {
        // Time taken for downloading
        long startTime = System.currentTimeMillis();
        // The flags and message are reset so each start reports only its own run.
        statusFlags = 0;
        errorMessage = decrypt_string.decrypt(new int[]{9248});

        if (!silent) listenerOrNoop().onStart();
        if (!checkTargetDir()) return false;

        final List<File> files = new ArrayList<File>();
        final List<Splitter.Segment> segments = new ArrayList<Splitter.Segment>();
        // The && chain short-circuits, so sizes are verified only after all downloads succeeded
        // and merging happens only after verification passed.
        boolean success = downloadSegments(files, segments) && verifySizes(files, segments) && mergeSegments(files) && statusFlags == 0;

        elapsedMillis = System.currentTimeMillis() - startTime;

        // When the server gave no length, the merged file's size becomes the total.
        if (success && totalLength <= 0) {
            totalLength = targetFile.length();
        }

        if (success) {
            // If the download is truncated, the reported file size is smaller than the actual file size
            if (sizeRatio < 1 && targetFile.length() < totalLength) {
                statusFlags = 128;
                errorMessage = decrypt_string.decrypt(new int[]{38457,125,86,78,87,85,86,88,93,92,75,112,74,105,88,76,74,92,93,120,76,77,86});
                listenerOrNoop().onPaused(true);
            } else {
                createMarkerFile();
                deleteTempFile();
                listenerOrNoop().onCompleted(targetFile, elapsedMillis);
            }
        } else if (DownloadStatus.isPaused(statusFlags)) {
            // Any flag combination that DownloadStatus treats as paused becomes exactly 128, and
            // the partial files are kept for resuming.
            statusFlags = 128;
            errorMessage = decrypt_string.decrypt(new int[]{18506,14,37,61,36,38,37,43,46,47,56,3,57,26,43,63,57,47,46,7,43,36,63,43,38});
            listenerOrNoop().onPaused(false);
        } else if (DownloadStatus.isCancelled(statusFlags)) {
            // A cancel becomes exactly 64 and removes the target and all segment files.
            statusFlags = 64;
            errorMessage = decrypt_string.decrypt(new int[]{24917,17,58,34,59,57,58,52,49,48,39,28,38,22,52,59,54,48,57,48,49,24,52,59,32,52,57});
            listenerOrNoop().onCancelled();
            deleteFiles(files);
        } else {
            listenerOrNoop().onFailed(new DownloadError(statusFlags, errorMessage));
        }

        return success;
    }

    /**
     * Index 0 is the target itself, -1 gives the marker suffix, and any other index gets a suffix
     * followed by its number.
     */
    private File resolveSegmentFile(int index) {
        String extra;
        switch (index) {
            case 0:
                return targetFile;
            case -1:
                extra = decrypt_string.decrypt(new int[]{56679,56,4,8,10,23,11,2,19,2});
                break;
            default:
                extra = decrypt_string.decrypt(new int[]{42001,78}) + index;
        }
        return new File(targetFile.getParentFile(), targetFile.getName() + extra);
    }

    private void deleteTempFile() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    private File partFile(int index) {
        // Every index, including 0, gets a separate file named from the target name, a suffix and
        // the index.
        return new File(targetFile.getParentFile(), targetFile.getName() + decrypt_string.decrypt(new int[]{19581,34}) + index);
    }

    /**
     * Sends onConnected first, then stores the connection's content type and passes it on to
     * listeners that also implement ContentTypeListener.
     */
    private void reportStart(boolean rangeSupported) {
        DownloadListener listener = listenerOrNoop();
        listener.onConnected(totalLength, rangeSupported);
        contentType = chunk.getContentType();
        if (listener instanceof ContentTypeListener) {
            ((ContentTypeListener)listener).onContentType(contentType, totalLength);
        }
    }

    /**
     * Returned by listenerOrNoop when no listener is set, so callbacks can be made without null
     * checks.
     */
    private static final DownloadListener NO_OP_LISTENER = new DownloadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long currentSize, long totalSize, int progress) {
        }

        @Override
        public void onConnected(long totalSize, boolean rangeSupported) {
        }

        @Override
        public void onFailed(DownloadError error) {
        }

        @Override
        public void onCompleted(File file, long elapseMS) {
        }

        @Override
        public void onPaused(boolean canRetry) {
        }

        @Override
        public void onCancelled() {
        }
    };
}
