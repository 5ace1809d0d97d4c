package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the download worker: request headers, response parsing, files, space and errors. */
public final class DownloadUtils {
    private static final Pattern CONTENT_DISPOSITION_NAME = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    private DownloadUtils() {
    }

    // ---- processes

    public static boolean isMainProcess() {
        return IoUtils.isMainProcess();
    }

    public static boolean isMainThread() {
        return IoUtils.isMainThread();
    }

    /** Records go through the download manager of another process when the engine runs in its own. */
    public static boolean isIpcModeEnabled() {
        return DownloadServiceHub.isDownloadInMultiProcess() && !IoUtils.isDownloaderProcess();
    }

    /** Chunk lists are written to storage as they change (always, in this engine). */
    public static boolean shouldSyncChunks() {
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return IoUtils.hasPermission(context, permission);
    }

    // ---- headers and responses

    /** The headers of a chunk's range request. */
    public static List<NamedValue> buildRequestHeaders(List<NamedValue> extraHeaders, String eTag, DownloadChunk chunk) {
        long start = chunk == null ? 0 : chunk.getCurrentOffset();
        long end = chunk == null ? 0 : chunk.getEndOffset();
        return IoUtils.buildRequestHeaders(extraHeaders, eTag, start, end);
    }

    public static void appendHeaders(List<NamedValue> headers, DownloadInfo info) {
        IoUtils.fillRequestHeaders(headers, info);
    }

    public static void appendExtraHeaders(List<NamedValue> headers, DownloadInfo info) {
        IoUtils.fillExtraRequestHeaders(headers, info);
    }

    public static boolean hasConditionalHeader(List<NamedValue> headers) {
        return IoUtils.hasCacheHeaders(headers);
    }

    public static String sanitizeHeaderValue(String value) {
        return IoUtils.formatHeaderValue(value);
    }

    public static String getHeaderField(HttpConnection connection, String name) {
        return IoUtils.getHeaderField(connection, name);
    }

    /** The total of a Content-Range value, -1 when unknown. */
    public static long parseTotalLength(String contentRange) {
        return IoUtils.parseTotalSize(contentRange);
    }

    /** Seconds of max-age in a Cache-Control value, else 0. */
    public static long parseMaxAge(String cacheControl) {
        if (TextUtils.isEmpty(cacheControl)) {
            return 0;
        }
        Matcher matcher = MAX_AGE.matcher(cacheControl.toLowerCase(Locale.ROOT));
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    /** The file name from Content-Disposition, else the last path segment of the URL. */
    public static String getFileNameFromResponse(HttpConnection connection, String url) {
        String disposition = IoUtils.getHeaderField(connection, "Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            Matcher matcher = CONTENT_DISPOSITION_NAME.matcher(disposition);
            if (matcher.find()) {
                return Uri.decode(matcher.group(1).trim());
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String segment = Uri.parse(url).getLastPathSegment();
            if (!TextUtils.isEmpty(segment)) {
                return segment;
            }
        }
        return null;
    }

    // ---- errors

    public static void parseException(Throwable throwable, String where) throws BaseException {
        IoUtils.parseException(throwable, where);
    }

    public static String getThrowableMsg(Throwable throwable) {
        return throwable == null ? "" : String.valueOf(throwable.getMessage());
    }

    public static String getErrorMsgWithTagPrefix(Throwable throwable, String tag) {
        return IoUtils.buildErrorMessage(throwable, tag);
    }

    private static int httpStatus(Throwable e) {
        return e instanceof DownloadHttpException ? ((DownloadHttpException) e).getHttpStatusCode() : -1;
    }

    /** 304: the cached copy is still current. */
    public static boolean isNotModifiedError(Throwable e) {
        return httpStatus(e) == 304;
    }

    /** 412: the file changed since the ETag that was sent. */
    public static boolean isPreconditionError(Throwable e) {
        return httpStatus(e) == 412;
    }

    /** 416: the range asked for is beyond the file. */
    public static boolean isRangeError(Throwable e) {
        return httpStatus(e) == 416;
    }

    public static boolean isNetworkError(BaseException e) {
        return IoUtils.isNetworkError(e);
    }

    /** A network failure of a download that is not held for Wi-Fi, so it resumes once the network is back. */
    public static boolean canResumeOnNetwork(BaseException e, DownloadInfo info) {
        return isNetworkError(e) && info != null && !info.isOnlyWifi();
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return IoUtils.isNoSpaceError(e);
    }

    /** The downloaded bytes failed length or hash checks (codes 1026, 1027, 1044, 1034, 1007). */
    public static boolean isDataVerifyError(BaseException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1026 || code == 1027 || code == 1044 || code == 1034 || code == 1007;
    }

    /** After a failure that spoiled the partial data, it is thrown away before a retry. */
    public static boolean needClearCache(BaseException e) {
        return isDataVerifyError(e);
    }

    // ---- files and space

    public static RandomFileWriter createOutputStream(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        return IoUtils.openOutputFile(info, dir, name, bufferSize);
    }

    public static void safeClose(Closeable[] closeables) {
        IoUtils.closeQuietly(closeables);
    }

    /** Free bytes in the folder (or its nearest existing parent), -1 when unknown. */
    public static long getAvailableSpaceBytes(String path) throws BaseException {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return -1;
        }
        try {
            return new StatFs(dir.getAbsolutePath()).getAvailableBytes();
        } catch (Throwable e) {
            return dir.getUsableSpace();
        }
    }

    /** Unknown or tiny sizes are not checked against the free space. */
    public static boolean shouldSkipSpaceCheck(long expectBytes) {
        return expectBytes <= 0;
    }

    public static String byteToMb(long bytes) {
        return String.format(Locale.ROOT, "%.2fMB", bytes / (1024.0 * 1024.0));
    }

    /** A finished download of this record whose file is there (and matches the md5 when given). */
    public static boolean isFileDownloaded(DownloadInfo info, boolean checkTemp, String md5) {
        if (info == null) {
            return false;
        }
        String dir = checkTemp ? info.getTempPath() : info.getSavePath();
        String name = checkTemp ? info.getTempName() : info.getName();
        if (!IoUtils.fileExists(dir, name)) {
            return false;
        }
        File file = new File(dir, name);
        if (info.getTotalBytes() > 0 && file.length() != info.getTotalBytes()) {
            return false;
        }
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        try {
            return md5.equalsIgnoreCase(IoUtils.md5Hex(file));
        } catch (Exception e) {
            return false;
        }
    }

    /** An expired cached file may be checked again with a conditional request. */
    public static boolean canRedownloadExpired(DownloadInfo info) {
        return info != null && info.isExpiredRedownload() && !TextUtils.isEmpty(info.getLastModified())
                && IoUtils.fileExists(info.getSavePath(), info.getName());
    }

    /** Where the first chunk stands, so that a single-connection resume starts there. */
    public static long getFirstChunkOffset(DownloadInfo info) {
        DownloadChunkStore store = DownloadServiceHub.getDownloadChunkStore();
        List<DownloadChunk> chunks = store == null || info == null ? null : store.getDownloadChunks(info.getId());
        if (chunks == null || chunks.isEmpty()) {
            return info == null ? 0 : info.getCurBytes();
        }
        DownloadChunk first = chunks.get(0);
        return first == null ? 0 : first.getCurrentOffset();
    }

    /** Bytes downloaded so far, summed over the chunks when there are several. */
    public static long getDownloadedBytes(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        if (info.getChunkCount() <= 1) {
            return info.getCurBytes();
        }
        DownloadChunkStore store = DownloadServiceHub.getDownloadChunkStore();
        List<DownloadChunk> chunks = store == null ? null : store.getDownloadChunks(info.getId());
        if (chunks == null || chunks.isEmpty()) {
            return info.getCurBytes();
        }
        return IoUtils.sumChunkBytes(chunks);
    }

    /** Deletes the partial file and the chunk records, so the download starts over. */
    public static void clearDownloadCache(DownloadInfo info) {
        if (info == null) {
            return;
        }
        IoUtils.deleteTempFile(info.getTempPath(), info.getTempName());
        DownloadChunkStore store = DownloadServiceHub.getDownloadChunkStore();
        if (store != null) {
            store.removeAllDownloadChunks(info.getId());
        }
        info.reset();
    }
}
