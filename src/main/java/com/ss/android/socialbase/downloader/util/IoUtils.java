package com.ss.android.socialbase.downloader.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadResultCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOutOfSpaceException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.utils.ProcessUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

/** File, header, network and error helpers of the download engine. */
public final class IoUtils {
    private static final String TAG = "IoUtils";
    private static volatile Context appContext;

    private IoUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            com.ss.android.socialbase.downloader.model.NetworkState.setContext(appContext);
        }
    }

    // ---- processes and threads

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isMainProcess() {
        Context context = appContext;
        if (context == null) {
            return true;
        }
        return TextUtils.equals(ProcessUtils.getCurrentProcessName(context), context.getPackageName());
    }

    /** The engine runs in its own ":downloader" process. */
    public static boolean isDownloaderProcess() {
        Context context = appContext;
        String name = context == null ? null : ProcessUtils.getCurrentProcessName(context);
        return name != null && name.endsWith(":downloader");
    }

    /** Which download manager stands for this process: true for the remote one in another process. */
    public static boolean getServiceType() {
        return !isMainProcess();
    }

    /** A process listener is only needed when the engine runs in another process. */
    public static boolean needsProcessListener() {
        return !isMainProcess();
    }

    // ---- network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = connectivity(context);
        if (manager == null) {
            return true;
        }
        Network network = manager.getActiveNetwork();
        return network != null && manager.getNetworkCapabilities(network) != null;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(appContext);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = connectivity(context);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static ConnectivityManager connectivity(Context context) {
        Context c = context != null ? context : appContext;
        return c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may use the network at all (INTERNET granted). */
    public static boolean isEnabled(Context context) {
        return hasPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean isRetryEnabled() {
        return true;
    }

    // ---- HTTP headers and status

    /**
     * The request headers of a range request: the extra headers, then Range from start (to end when
     * end > 0) and, with an ETag, If-Match so that a changed file is not resumed.
     */
    public static List<NamedValue> buildRequestHeaders(List<NamedValue> extraHeaders, String eTag, long start, long end) {
        List<NamedValue> headers = new ArrayList<>();
        if (extraHeaders != null) {
            for (NamedValue header : extraHeaders) {
                if (header != null && !"Range".equalsIgnoreCase(header.getName())) {
                    headers.add(header);
                }
            }
        }
        if (start > 0 || end > 0) {
            headers.add(new NamedValue("Range", "bytes=" + start + "-" + (end > 0 ? String.valueOf(end) : "")));
        }
        if (!TextUtils.isEmpty(eTag) && start > 0) {
            headers.add(new NamedValue("If-Match", eTag));
        }
        return headers;
    }

    /** Adds Accept-Encoding: identity so that byte offsets match the file. */
    public static void fillRequestHeaders(List<NamedValue> headers, DownloadInfo info) {
        if (headers != null && !containsHeader(headers, "Accept-Encoding")) {
            headers.add(new NamedValue("Accept-Encoding", "identity"));
        }
    }

    /** Adds If-Modified-Since for an expired cached file, so that an unchanged one answers 304. */
    public static void fillExtraRequestHeaders(List<NamedValue> headers, DownloadInfo info) {
        if (headers != null && info != null && info.isExpiredRedownload() && !TextUtils.isEmpty(info.getLastModified())
                && !containsHeader(headers, "If-Modified-Since")) {
            headers.add(new NamedValue("If-Modified-Since", info.getLastModified()));
        }
    }

    private static boolean containsHeader(List<NamedValue> headers, String name) {
        for (NamedValue header : headers) {
            if (header != null && name.equalsIgnoreCase(header.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The request carries validators of a cached copy. */
    public static boolean hasCacheHeaders(List<NamedValue> headers) {
        return headers != null && (containsHeader(headers, "If-Modified-Since") || containsHeader(headers, "If-None-Match"));
    }

    /** Header values may not hold line breaks; they become spaces. */
    public static String formatHeaderValue(String value) {
        return value == null ? "" : value.replace('\r', ' ').replace('\n', ' ');
    }

    public static String getHeaderField(HttpConnection connection, String name) {
        return connection == null || name == null ? null : connection.getResponseHeaderField(name);
    }

    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    public static boolean isValidResponseCode(int code) {
        return code == 200 || code == 206;
    }

    /** A partial answer whose header says it is one (206 with a Content-Range). */
    public static boolean isHeaderMatched(int code, String header) {
        return code == 206 && !TextUtils.isEmpty(header);
    }

    public static boolean isResponseCodeError(Exception e) {
        return e instanceof BaseException && ((BaseException) e).getErrorCode() == 1002;
    }

    public static long parseNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The total of a Content-Range value ("bytes 0-99/1000" gives 1000), -1 when unknown. */
    public static long parseTotalSize(String contentRange) {
        if (TextUtils.isEmpty(contentRange)) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        return slash < 0 ? -1 : parseNumeric(contentRange.substring(slash + 1));
    }

    public static long getContentLength(HttpConnection connection) {
        long total = parseTotalSize(getHeaderField(connection, "Content-Range"));
        return total >= 0 ? total : parseNumeric(getHeaderField(connection, "Content-Length"));
    }

    /** The length of this response's body, -1 when unknown. */
    public static long getResponseLength(HttpConnection connection) {
        return parseNumeric(getHeaderField(connection, "Content-Length"));
    }

    public static boolean isUnknownLength(long length) {
        return length < 0;
    }

    public static boolean hasUnknownLength(HttpConnection connection) {
        return isUnknownLength(getContentLength(connection))
                || "chunked".equalsIgnoreCase(getHeaderField(connection, "Transfer-Encoding"));
    }

    // ---- errors

    public static String buildErrorMessage(Throwable throwable, String prefix) {
        String message = throwable == null ? "null" : throwable.getClass().getName() + ": " + throwable.getMessage();
        return prefix == null ? message : prefix + ": " + message;
    }

    public static String formatStackTrace(Throwable throwable, String prefix) {
        StringWriter writer = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(writer));
        }
        return (prefix == null ? "" : prefix + ": ") + writer;
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** Turns any failure into a BaseException with a code for its kind and throws it. */
    public static void parseException(Throwable throwable, String where) throws BaseException {
        if (throwable instanceof BaseException) {
            throw (BaseException) throwable;
        }
        String message = buildErrorMessage(throwable, where);
        if (throwable instanceof SocketTimeoutException) {
            throw new BaseException(1048, message);
        }
        if (throwable instanceof UnknownHostException || throwable instanceof SocketException) {
            throw new BaseException(1049, message);
        }
        if (throwable instanceof SSLException) {
            throw new BaseException(1011, message);
        }
        if (throwable instanceof IOException) {
            if (isNoSpaceMessage(throwable.getMessage())) {
                throw new BaseException(1006, message);
            }
            throw new BaseException(1023, message);
        }
        throw new BaseException(1000, message);
    }

    public static void handleException(Throwable throwable, String where) throws BaseException {
        parseException(throwable, where);
    }

    /** Logs the failure and throws it as the BaseException of its kind. */
    public static void reportThrowable(Throwable throwable, String detail) throws BaseException {
        DownloadLogger.errorWithThrowable(TAG, detail, throwable);
        parseException(throwable, detail);
    }

    private static boolean isNoSpaceMessage(String message) {
        return message != null && (message.contains("ENOSPC") || message.toLowerCase(Locale.ROOT).contains("no space"));
    }

    public static boolean isNoSpaceError(BaseException e) {
        return e != null && (e.getErrorCode() == 1006 || e instanceof DownloadOutOfSpaceException
                || isNoSpaceMessage(e.getErrorMessage()));
    }

    public static boolean isNetworkError(BaseException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1049 || code == 1048 || code == 1055 || code == 1023 || code == 1011;
    }

    public static boolean isPermissionError(BaseException e) {
        String message = e == null ? null : e.getErrorMessage();
        return message != null && (message.contains("EACCES") || message.contains("Permission denied"));
    }

    public static boolean isStorageError(BaseException e) {
        return isNoSpaceError(e) || isPermissionError(e) || (e != null && (e.getErrorCode() == 1006 || e.getErrorCode() == 1030));
    }

    /** Failures that no retry can mend: no space, no permission, a file that can't be made. */
    public static boolean isFatalError(BaseException e) {
        return isStorageError(e);
    }

    public static boolean isRecoverableError(BaseException e) {
        return e != null && !isFatalError(e);
    }

    public static boolean isRetryable(BaseException e) {
        return isNetworkError(e) || (e != null && e.getErrorCode() == 1004);
    }

    /** A multi-chunk download may go on in one chunk after range or length trouble. */
    public static boolean canDowngradeChunk(BaseException e, DownloadInfo info) {
        if (e == null || info == null || info.getChunkCount() <= 1) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1004 || code == 1002 || code == 1047 || code == 1072;
    }

    public static boolean isMd5Valid(int md5Status) {
        return md5Status == 0 || md5Status == 1;
    }

    // ---- files

    public static String getDefaultDownloadPath() {
        Context context = appContext;
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileExists(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static boolean isFileComplete(String dir, String name) {
        if (!fileExists(dir, name)) {
            return false;
        }
        return new File(dir, name).length() > 0;
    }

    public static long getFileLength(String path) throws BaseException {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            long total = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += child.isDirectory() ? getFileLength(child.getAbsolutePath()) : child.length();
                }
            }
            return total;
        }
        return file.length();
    }

    public static boolean isReusable(int status, String dir, String name) {
        return status == -3 && fileExists(dir, name);
    }

    public static void deleteTempFile(String dir, String name) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
            new File(dir, name).delete();
        }
    }

    /** Deletes the partial file, and the target file too when deleteTarget. */
    public static void deleteDownloadFiles(DownloadInfo info, boolean deleteTarget) {
        if (info == null) {
            return;
        }
        deleteTempFile(info.getTempPath(), info.getTempName());
        if (deleteTarget) {
            deleteTempFile(info.getSavePath(), info.getName());
        }
    }

    public static void deleteAllDownloadFiles(DownloadInfo info) {
        deleteDownloadFiles(info, true);
    }

    /** Removes a file that was downloaded into a redirected folder; returns its path. */
    public static String cleanupRedirectedPath(DownloadInfo info) {
        String path = info == null ? null : info.getTargetFilePath();
        if (path != null) {
            new File(path).delete();
        }
        return path;
    }

    /** Opens the partial file for writing (creating the folder and file when missing). */
    public static RandomFileWriter openOutputFile(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            throw new BaseException(1021, "no file path: " + dir + "/" + name);
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
            throw new BaseException(1030, "can't create folder " + dir);
        }
        File file = new File(folder, name);
        try {
            if (!file.exists() && !file.createNewFile()) {
                throw new BaseException(1036, "can't create file " + file);
            }
        } catch (IOException e) {
            throw new BaseException(1036, e);
        }
        return new RandomFileWriter(file, bufferSize);
    }

    public static RandomFileWriter createRandomFileWriter(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        return openOutputFile(info, dir, name, bufferSize);
    }

    /** Copies the file at sourcePath to the download's target file (a finished copy of the same URL). */
    public static void copyFromSource(DownloadInfo info, String sourcePath) throws BaseException {
        if (info == null || TextUtils.isEmpty(sourcePath)) {
            return;
        }
        String target = info.getTargetFilePath();
        if (target == null || target.equals(sourcePath)) {
            return;
        }
        File targetFile = new File(target);
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            info.setCurBytes(total);
            info.setTotalBytes(total);
        } catch (IOException e) {
            throw new BaseException(1038, e);
        } finally {
            closeQuietly(new Closeable[]{in, out});
        }
    }

    /**
     * Checks the finished partial file: its length against the total and, when an md5 is asked for,
     * its digest; then renames it to the target name.
     */
    public static void verifyDownloadedFile(DownloadInfo info, DownloadMonitorDepend monitorDepend, DownloadResultCallback callback) {
        try {
            File temp = new File(info.getTempPath(), info.getTempName());
            File target = new File(info.getSavePath(), info.getName());
            File source = temp.exists() ? temp : target;
            if (!source.exists()) {
                callback.onFailed(new BaseException(1005, "downloaded file not found: " + source));
                return;
            }
            if (info.getTotalBytes() > 0 && source.length() != info.getTotalBytes()) {
                callback.onFailed(new BaseException(1034, "length " + source.length() + " != " + info.getTotalBytes()));
                return;
            }
            if (!TextUtils.isEmpty(info.getMd5())) {
                String md5 = md5Hex(source);
                boolean matches = info.getMd5().equalsIgnoreCase(md5);
                info.setTTMd5CheckStatus(matches ? 1 : 2);
                if (!matches) {
                    callback.onFailed(new BaseException(1007, "md5 mismatch: " + md5));
                    return;
                }
            }
            if (source != target) {
                if (target.exists()) {
                    target.delete();
                }
                if (!source.renameTo(target)) {
                    callback.onFailed(new BaseException(1038, "can't rename " + source + " to " + target));
                    return;
                }
            }
            callback.onSuccess();
        } catch (Throwable throwable) {
            callback.onFailed(new BaseException(1038, throwable));
        }
    }

    public static String md5Hex(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    // ---- chunks and collections

    public static List<DownloadChunk> copyChunks(List<DownloadChunk> chunks) {
        return chunks == null ? null : new ArrayList<>(chunks);
    }

    public static long sumChunkBytes(List<DownloadChunk> chunks) {
        long total = 0;
        if (chunks != null) {
            for (DownloadChunk chunk : chunks) {
                if (chunk != null) {
                    total += chunk.getDownloadedBytes();
                }
            }
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    public static <T> void putAll(SparseArray<T> target, Map map) {
        if (target == null || map == null) {
            return;
        }
        for (Object entry : map.entrySet()) {
            Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) entry;
            if (e.getKey() instanceof Integer) {
                target.put((Integer) e.getKey(), (T) e.getValue());
            }
        }
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.ROOT, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }

    // ---- loose values

    public static boolean getBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public static int optInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static String optString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    public static String getStringOrDefault(Object value, String defaultValue) {
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /** Events of a notification that the host is told about (shown, clicked, hidden). */
    public static boolean isNotifiable(int eventType) {
        return eventType > 0;
    }

    // ---- closing

    public static void closeQuietly(Closeable[] closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }

    public static void closeAll(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void safeClose(Closeable[] closeables) {
        closeQuietly(closeables);
    }
}
