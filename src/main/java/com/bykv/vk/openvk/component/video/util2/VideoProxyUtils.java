/*
 * Static helpers for a local video proxy. They close streams and sockets without throwing, parse
 * integers, check upstream responses, and build the header blocks the proxy writes back to its
 * client. They also turn upstream responses into cache records. buildResponseHeader runs the
 * response's header list through filterHeaders, which removes entries in place, and sizes its
 * range line with getContentLength. obtainCacheEntry asks the CacheDatabase first and inserts a
 * new CacheEntry only on a miss. executeTask and runOnMainThread choose between running work
 * inline and handing it off, depending on which thread calls them.
 */
package com.bykv.vk.openvk.component.video.util2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.proxy.ManifestParser;
import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bykv.vk.openvk.component.video.request.response.BaseResponse;
import com.bykv.vk.openvk.component.video.request.response.FetchRequest;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VideoProxyUtils {


    /**
     * Bound to the main Looper when the class loads. runOnMainThread posts to it whenever the
     * caller is on another thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Resolved once from a decrypted name. Charset.forName throws during class initialisation if
     * that name is unsupported, which would make every method here unusable.
     */
    public static final Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{11773, 168, 169, 187, 208, 197}));

    /**
     * A null argument does nothing, and any Throwable from close is swallowed. Cleanup in finally
     * blocks therefore never replaces an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same contract as closeQuietly: null is ignored and close failures are swallowed.
     */
    public static void closeServerSocket(ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same contract as closeQuietly, for a client or upstream Socket.
     */
    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Syncs the file descriptor before closing so written bytes reach storage. A sync failure is
     * ignored, and the finally block still closes the file.
     */
    public static void closeRandomAccessFile(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.getFD().sync();
            } catch (Throwable e) {
            } finally {
                closeQuietly(raf);
            }
        }
    }

    /**
     * True only for a non-null string that starts with one of two decrypted prefixes. The test is
     * case-sensitive, so the prefix must match letter for letter.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith(decrypt_string.decrypt(new int[]{51528, 32, 60, 60, 56, 114, 103, 103}))
                || url.startsWith(decrypt_string.decrypt(new int[]{46682, 50, 46, 46, 42, 41, 96, 117, 117})));
    }

    public static int parseInt(String integer) {
        return parseIntOrDefault(integer, 0);
    }

    /**
     * Null, empty and non-numeric text all return defaultValue. For example, "42" gives 42, while
     * "12a" gives the default. Out-of-range text such as "3000000000" also gives the default,
     * because Integer.parseInt throws NumberFormatException on overflow.
     */
    public static int parseIntOrDefault(String integer, int defaultValue) {
        if (TextUtils.isEmpty(integer)) {
            return defaultValue;
        } else {
            try {
                return Integer.parseInt(integer);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /**
     * Returns null for a null or unsuccessful response. Otherwise it writes a status line from the
     * response's code and message, then each filtered header. A range line follows only when no
     * header cleared writeRange and the length is known. The block ends with one more decrypted
     * header and a blank line.
     */
    public static String buildResponseHeader(BaseResponse response, int block) {
        if (response != null && response.isSuccessful()) {
            StringBuilder builder = new StringBuilder();
            builder.append("HTTP/1.1").append(' ').append(response.getStatusCode()).append(' ').append(response.getMessage()).append(decrypt_string.decrypt(new int[]{26871, 250, 253}));
            if (ProxyConfig.debugEnabled) {
                Log.i(decrypt_string.decrypt(new int[]{32934, 242, 231, 225, 249, 246, 244, 233, 254, 255, 249, 206, 195, 199, 194, 195, 212, 213}), "HTTP/1.1" + decrypt_string.decrypt(new int[]{10820, 100}) + response.getStatusCode() + decrypt_string.decrypt(new int[]{10820, 100}) + response.getMessage());
            }
            // Stays true unless some header matches the test below. Once cleared, the block at 124
            // adds no generated range line.
            boolean writeRange = true;
            List<ManifestParser.ManifestEntry> headers = VideoProxyUtils.filterHeaders(response.getHeaders());
            if (headers != null) {
                for (int i = 0, size = headers.size(); i < size; i++) {
                    ManifestParser.ManifestEntry entry = headers.get(i);
                    if (entry == null) continue;
                    String name = entry.name;
                    String value = entry.value;
                    builder.append(name).append(decrypt_string.decrypt(new int[]{50914, 216, 194})).append(value).append(decrypt_string.decrypt(new int[]{26871, 250, 253}));
                    // In Java, && binds tighter than ||. A match on the first name alone clears
                    // writeRange, but the second name clears it only when its value also matches
                    // the third decrypted string.
                    if (decrypt_string.decrypt(new int[]{49407, 188, 144, 145, 139, 154, 145, 139, 210, 173, 158, 145, 152, 154}).equalsIgnoreCase(name)
                            || decrypt_string.decrypt(new int[]{53654, 215, 245, 245, 243, 230, 226, 187, 196, 247, 248, 241, 243, 229}).equalsIgnoreCase(name)
                            && decrypt_string.decrypt(new int[]{42760, 106, 113, 124, 109, 123}).equalsIgnoreCase(value)) {
                        writeRange = false;
                    }
                }
            }
            if (writeRange) {
                int length = VideoProxyUtils.getContentLength(response);
                // An unknown length (-1) or a zero length skips the line. For example, block 100
                // and length 1000 write 100, then 999 (length - 1), then 1000, joined by decrypted
                // separators. A negative block is clamped to 0 by Math.max.
                if (length > 0) {
                    builder.append(decrypt_string.decrypt(new int[]{50050, 193, 237, 236, 246, 231, 236, 246, 175, 208, 227, 236, 229, 231, 184, 162, 224, 251, 246, 231, 241, 162})).append(Math.max(block, 0)).append(decrypt_string.decrypt(new int[]{11677, 176})).append(length - 1).append(decrypt_string.decrypt(new int[]{21381, 170})).append(length).append(decrypt_string.decrypt(new int[]{26871, 250, 253}));
                }
            }
            builder.append(decrypt_string.decrypt(new int[]{49182, 93, 113, 112, 112, 123, 125, 106, 119, 113, 112, 36, 62, 125, 114, 113, 109, 123})).append(decrypt_string.decrypt(new int[]{26871, 250, 253}));
            // This second line terminator after the last header leaves an empty line, which ends
            // the header block.
            builder.append(decrypt_string.decrypt(new int[]{26871, 250, 253}));
            String result = builder.toString();
            if (ProxyConfig.debugEnabled) {
                Log.i(decrypt_string.decrypt(new int[]{49404, 168, 189, 187, 163, 172, 174, 179, 164, 165, 163, 171, 174, 181, 168, 185, 163, 168, 179, 163, 177, 172}), result);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Puts a decrypted label in front of formatRangeValue's text. When no range can be formed,
     * null is returned rather than a bare label.
     */
    public static String buildRangeHeader(int start, int end) {
        String range = VideoProxyUtils.formatRangeValue(start, end);
        return range == null ? null : decrypt_string.decrypt(new int[]{31541, 87, 76, 65, 80, 70, 8}) + range;
    }

    /**
     * Four cases. start ≥ 0 with end > 0 gives "start<sep>end", e.g. (0, 99). start > 0 with end ≤
     * 0 gives the open form "start<sep>". start < 0 with end > 0 gives "<sep>end". Anything else,
     * such as (0, 0) or (-1, -1), returns null.
     */
    public static String formatRangeValue(int start, int end) {
        String rangeSign = decrypt_string.decrypt(new int[]{38265, 84});
        if (start >= 0 && end > 0) {
            return start + rangeSign + end;
        } else if (start > 0) {
            return start + rangeSign;
        } else if (start < 0 && end > 0) {
            return rangeSign + end;
        } else
            return null;
    }

    /**
     * Keeps, in order, only the entries that pass isHttpUrl; null elements fail that test. A null
     * array, an empty array, or no match at all returns null instead of an empty list, so callers
     * must check for null.
     */
    public static List<String> filterHttpUrls(String... urls) {
        if (urls != null && urls.length != 0) {
            List<String> httpUrls = new ArrayList<>(urls.length);
            for (String url : urls) {
                if (VideoProxyUtils.isHttpUrl(url))
                    httpUrls.add(url);
            }
            return httpUrls.isEmpty() ? null : httpUrls;
        } else {
            return null;
        }
    }

    /**
     * Builds the header block for a reply served from the cache. entry must be non-null, because
     * its fields are read directly. Block ≤ 0 picks the first status-line variant and a length of
     * entry.count. A positive block picks the second variant and adds a range line.
     */
    public static String buildCacheHeader(CacheEntry entry, int block) {
        StringBuilder builder = new StringBuilder();
        if (block <= 0) {
            builder.append(decrypt_string.decrypt(new int[]{20458, 162, 190, 190, 186, 197, 219, 196, 219, 202, 216, 218, 218, 202, 165, 161})).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        } else {
            builder.append(decrypt_string.decrypt(new int[]{42697, 129, 157, 157, 153, 230, 248, 231, 248, 233, 251, 249, 255, 233, 153, 168, 187, 189, 160, 168, 165, 233, 138, 166, 167, 189, 172, 167, 189})).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        }
        builder.append(decrypt_string.decrypt(new int[]{37579, 138, 168, 168, 174, 187, 191, 230, 153, 170, 165, 172, 174, 184, 241, 235, 169, 178, 191, 174, 184})).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        builder.append(decrypt_string.decrypt(new int[]{728, 155, 183, 182, 172, 189, 182, 172, 245, 140, 161, 168, 189, 226, 248})).append(entry.url).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        // Worked example for a positive block: count 1000 and block 200 give a range line of 200,
        // 999 and 1000, then a length of 800 (count - block). Nothing checks that block is below
        // count, so block ≥ count yields a zero or negative length.
        if (block <= 0) {
            builder.append(decrypt_string.decrypt(new int[]{52457, 170, 134, 135, 157, 140, 135, 157, 196, 165, 140, 135, 142, 157, 129, 211, 201})).append(entry.count).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        } else {
            builder.append(decrypt_string.decrypt(new int[]{15947, 8, 36, 37, 63, 46, 37, 63, 102, 25, 42, 37, 44, 46, 113, 107, 41, 50, 63, 46, 56, 107})).append(block).append(decrypt_string.decrypt(new int[]{23795, 222}));
            builder.append(entry.count - 1).append(decrypt_string.decrypt(new int[]{37404, 51})).append(entry.count).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
            builder.append(decrypt_string.decrypt(new int[]{52457, 170, 134, 135, 157, 140, 135, 157, 196, 165, 140, 135, 142, 157, 129, 211, 201})).append(entry.count - block).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        }
        builder.append(decrypt_string.decrypt(new int[]{57233, 210, 254, 255, 255, 244, 242, 229, 248, 254, 255, 171, 177, 242, 253, 254, 226, 244})).append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        builder.append(decrypt_string.decrypt(new int[]{27938, 47, 40}));
        String result = builder.toString();
        if (ProxyConfig.debugEnabled) {
            Log.i(decrypt_string.decrypt(new int[]{18982, 114, 103, 97, 121, 118, 116, 105, 126, 127, 121, 113, 116, 111, 114, 99, 121, 114, 105, 121, 107, 118}), result);
        }
        return result;
    }

    /**
     * The result is always at least 1. API 17 and above use availableProcessors. Older systems
     * count the entries of a decrypted directory whose names match a decrypted pattern, falling
     * back to 1 when the directory is missing or anything throws.
     */
    public static int getCpuCount() {
        int cpuNum;
        if (Build.VERSION.SDK_INT >= 17) {
            cpuNum = Runtime.getRuntime().availableProcessors();
            return Math.max(cpuNum, 1);
        }
        try {
            File cpuDir = new File(decrypt_string.decrypt(new int[]{927, 176, 236, 230, 236, 176, 251, 250, 233, 246, 252, 250, 236, 176, 236, 230, 236, 235, 250, 242, 176, 252, 239, 234, 176}));
            if (cpuDir.exists()) {
                File[] cpus = cpuDir.listFiles(new FilenameFilter() {

                    // Compiled once per filter instance, so listing the directory does not
                    // recompile the pattern for each file name.
                    private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{64820, 106, 87, 68, 65, 111, 4, 25, 13, 105, 31, 16}));

                    @Override
                    public boolean accept(File file, String fileName) {
                        return pattern.matcher(fileName).matches();
                    }
                });
                // listFiles returns null on an I/O error or when the path is not a directory. An
                // empty array gives 0, which Math.max raises to 1.
                if (cpus != null) {
                    cpuNum = cpus.length;
                    return Math.max(cpuNum, 1);
                }
            }
            cpuNum = 1;
        } catch (Throwable t) {
            cpuNum = 1;
        }
        return Math.max(cpuNum, 1);
    }

    /**
     * -1 means the length is unknown. Status 200 parses one decrypted header directly. Status 206
     * parses whatever follows the last decrypted separator in another header. Any other status, a
     * missing header, or non-numeric text gives -1.
     */
    public static int getContentLength(BaseResponse response) {
        if (response == null)
            return -1;
        if (response.getStatusCode() == 200) {
            return VideoProxyUtils.parseIntOrDefault(response.getHeader(decrypt_string.decrypt(new int[]{4175, 12, 32, 33, 59, 42, 33, 59, 98, 3, 42, 33, 40, 59, 39}), null), -1);
        } else if (response.getStatusCode() == 206) {
            String string = response.getHeader(decrypt_string.decrypt(new int[]{48885, 182, 154, 155, 129, 144, 155, 129, 216, 167, 148, 155, 146, 144}), null);
            if (!TextUtils.isEmpty(string)) {
                int index = string.lastIndexOf(decrypt_string.decrypt(new int[]{12939, 164}));
                // The index must be below length - 1 so that at least one character follows the
                // separator. For example, a value whose tail after the separator is 5000 yields
                // 5000. A value ending in the separator gives -1.
                if (index >= 0 && index < string.length() - 1) {
                    return VideoProxyUtils.parseIntOrDefault(string.substring(index + 1), -1);
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when every check passes. Otherwise it returns the first failure's message, made
     * of decrypted text plus the offending value. The checks run in this order: null response,
     * unsuccessful status, header test, positive length, then the header-containment check and
     * input-stream check, each only when its flag is set. The message is logged only in debug
     * mode.
     */
    public static String checkResponse(BaseResponse response, boolean checkRange, boolean checkContent) {
        String debugTag = decrypt_string.decrypt(new int[]{63047, 19, 6, 0, 24, 23, 21, 8, 31, 30, 24, 21, 34, 52, 55, 40, 41, 52, 34});
        if (response == null) {
            String msg = decrypt_string.decrypt(new int[]{45055, 141, 154, 140, 143, 144, 145, 140, 154, 223, 145, 138, 147, 147});
            if (ProxyConfig.debugEnabled) Log.e(debugTag, msg);
            return msg;
        }
        if (!response.isSuccessful()) {
            String msg = decrypt_string.decrypt(new int[]{28900, 150, 129, 151, 148, 139, 138, 151, 129, 196, 135, 139, 128, 129, 222, 196});
            if (ProxyConfig.debugEnabled)
                Log.e(debugTag, msg + response.getStatusCode());
            return msg + response.getStatusCode();
        }
        String contentRange = response.getHeader(decrypt_string.decrypt(new int[]{13140, 23, 59, 58, 32, 49, 58, 32, 121, 0, 45, 36, 49}), null);
        // A missing header is null, which isLocalAddress rejects, so the returned message then
        // ends in "null" through string concatenation.
        if (!isLocalAddress(contentRange)) {
            String msg = decrypt_string.decrypt(new int[]{38380, 175, 131, 130, 152, 137, 130, 152, 193, 184, 149, 156, 137, 214, 204});
            if (ProxyConfig.debugEnabled)
                Log.e(debugTag, msg + contentRange);
            return msg + contentRange;
        }
        int length = getContentLength(response);
        // This reuses getContentLength, so a 206 reply whose total cannot be parsed fails here
        // with -1 appended to the message.
        if (length <= 0) {
            String msg = decrypt_string.decrypt(new int[]{18631, 132, 168, 169, 179, 162, 169, 179, 234, 139, 162, 169, 160, 179, 175, 253, 231});
            if (ProxyConfig.debugEnabled) Log.e(debugTag, msg + length);
            return msg + length;
        }
        if (checkRange) {
            String range = response.getHeader(decrypt_string.decrypt(new int[]{44632, 25, 59, 59, 61, 40, 44, 117, 10, 57, 54, 63, 61, 43}), null);
            // A missing header and a header without the decrypted token fail alike; the null case
            // appends "null" to the message.
            if (range == null || !range.contains(decrypt_string.decrypt(new int[]{20003, 65, 90, 87, 70, 80}))) {
                String msg = decrypt_string.decrypt(new int[]{35118, 111, 77, 77, 75, 94, 90, 3, 124, 79, 64, 73, 75, 93, 20, 14});
                if (ProxyConfig.debugEnabled) Log.e(debugTag, msg + range);
                return msg + range;
            }
        }
        if (checkContent) {
            if (response.getInputStream() == null) {
                String msg = decrypt_string.decrypt(new int[]{49125, 151, 128, 150, 149, 138, 139, 150, 128, 197, 135, 138, 129, 156, 197, 139, 144, 137, 137});
                if (ProxyConfig.debugEnabled) Log.e(debugTag, msg);
                return msg;
            }
        }
        return null;
    }

    /**
     * Case-sensitive. True when the text starts with one decrypted prefix or equals either of two
     * decrypted strings exactly. Null is false.
     */
    public static boolean isLocalAddress(String ip) {
        return ip != null && (ip.startsWith(decrypt_string.decrypt(new int[]{11573, 67, 92, 81, 80, 90, 26})) || decrypt_string.decrypt(new int[]{61480, 73, 88, 88, 68, 65, 75, 73, 92, 65, 71, 70, 7, 71, 75, 92, 77, 92, 5, 91, 92, 90, 77, 73, 69}).equals(ip) || decrypt_string.decrypt(new int[]{56408, 58, 49, 54, 57, 42, 33, 119, 55, 59, 44, 61, 44, 117, 43, 44, 42, 61, 57, 53}).equals(ip));
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * On the main thread the task goes to PoolConfig.execute. On any other thread it runs
     * synchronously, so the calling worker blocks until it finishes. A null task is ignored.
     */
    public static void executeTask(NamedTask task) {
        if (task != null) {
            String debugTag = decrypt_string.decrypt(new int[]{39742, 106, 127, 121, 97, 110, 108, 113, 102, 103, 97, 107, 106, 119, 114});
            if (VideoProxyUtils.isMainThread()) {
                PoolConfig.execute(task);
                if (ProxyConfig.debugEnabled) Log.e(debugTag, decrypt_string.decrypt(new int[]{19952, 153, 158, 134, 159, 155, 149, 208, 153, 158, 208, 128, 159, 159, 156, 208, 132, 152, 130, 149, 145, 148}));
            } else {
                task.run();
                if (ProxyConfig.debugEnabled) Log.e(debugTag, decrypt_string.decrypt(new int[]{1791, 150, 145, 137, 144, 148, 154, 223, 156, 158, 147, 147, 150, 145, 152, 223, 139, 151, 141, 154, 158, 155}));
            }
        }
    }

    /**
     * Already on the main thread, the Runnable runs immediately, before this method returns.
     * Otherwise it is posted and runs later, asynchronously. A null Runnable is ignored.
     */
    public static void runOnMainThread(Runnable run) {
        if (run != null) {
            if (VideoProxyUtils.isMainThread()) {
                run.run();
            } else {
                mainHandler.post(run);
            }
        }
    }

    /**
     * Removes, in place, every entry whose name equals one of four decrypted names, using
     * case-sensitive equals, unlike the equalsIgnoreCase checks in buildResponseHeader. It then
     * returns the same list object. A null or empty list returns null. The list must support
     * removeAll; an unmodifiable list throws UnsupportedOperationException.
     */
    public static List<ManifestParser.ManifestEntry> filterHeaders(List<ManifestParser.ManifestEntry> headers) {
        if (headers != null && headers.size() != 0) {
            if (ProxyConfig.debugEnabled) {
                for (int i = 0, size = headers.size(); i < size; i++) {
                    ManifestParser.ManifestEntry entry = headers.get(i);
                    if (entry == null) continue;
                    Log.i(decrypt_string.decrypt(new int[]{22419, 199, 210, 212, 204, 195, 193, 220, 203, 202, 204, 195, 193, 214, 204, 213, 218, 223, 199, 214, 193}), entry.name + decrypt_string.decrypt(new int[]{16583, 253, 231}) + entry.value);
                }
            }
            // Matches are gathered first and removed afterwards. Calling remove inside the
            // for-each would throw ConcurrentModificationException.
            List<ManifestParser.ManifestEntry> removeList = new ArrayList<>();
            for (ManifestParser.ManifestEntry header : headers) {
                if (decrypt_string.decrypt(new int[]{51252, 124, 91, 71, 64}).equals(header.name)
                        || decrypt_string.decrypt(new int[]{51115, 224, 206, 206, 219, 134, 234, 199, 194, 221, 206}).equals(header.name)
                        || decrypt_string.decrypt(new int[]{22769, 178, 158, 159, 159, 148, 146, 133, 152, 158, 159}).equals(header.name)
                        || decrypt_string.decrypt(new int[]{24880, 96, 66, 95, 72, 73, 29, 115, 95, 94, 94, 85, 83, 68, 89, 95, 94}).equals(header.name)) {
                    removeList.add(header);
                }
            }
            headers.removeAll(removeList);
            if (ProxyConfig.debugEnabled) {
                for (int i = 0, size = headers.size(); i < size; i++) {
                    ManifestParser.ManifestEntry entry = headers.get(i);
                    if (entry == null) continue;
                    Log.i(decrypt_string.decrypt(new int[]{31834, 14, 27, 29, 5, 10, 8, 21, 2, 3, 5, 10, 21, 9, 14, 5, 28, 19, 22, 14, 31, 8}), entry.name + decrypt_string.decrypt(new int[]{16583, 253, 231}) + entry.value);
                }
            }
            return headers;
        } else {
            return null;
        }
    }

    /**
     * Copies each map entry into a ManifestEntry in the map's iteration order. A null or empty map
     * returns null, and so does any Throwable raised while copying.
     */
    public static List<ManifestParser.ManifestEntry> toHeaderList(Map<String, String> headerMap) {
        if (headerMap == null || headerMap.isEmpty()) {
            return null;
        }
        try {
            final Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
            final List<ManifestParser.ManifestEntry> headers = new ArrayList<>();
            for (Map.Entry<String, String> entry : entrySet) {
                headers.add(new ManifestParser.ManifestEntry(entry.getKey(), entry.getValue()));
            }
            return headers;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    /**
     * Looks up (key, blockIndex) first and returns a hit unchanged. On a miss, a new entry is
     * built and inserted only when the content length is positive and a decrypted header is
     * non-empty. Otherwise null is returned. On a miss, response must be non-null, because
     * getHeader is called on it directly.
     */
    public static CacheEntry obtainCacheEntry(BaseResponse response, CacheDatabase cacheDatabase, String key, int blockIndex) {
        CacheEntry entry = cacheDatabase.query(key, blockIndex);
        if (entry == null) {
            int length = VideoProxyUtils.getContentLength(response);
            String eTag = response.getHeader(decrypt_string.decrypt(new int[]{10321, 18, 62, 63, 37, 52, 63, 37, 124, 5, 40, 33, 52}), null);
            if (length > 0 && !TextUtils.isEmpty(eTag)) {
                FetchRequest request = response.getRequest();
                // url and requestHeaders share the same decrypted default. Both keep it when the
                // response carries no FetchRequest.
                String url = decrypt_string.decrypt(new int[]{50257});
                String requestHeaders = url;
                if (request != null) {
                    url = request.url;
                    requestHeaders = VideoProxyUtils.mapToString(request.headers);
                }
                String responseHeaders = VideoProxyUtils.headersToString(response.getHeaders());
                // stays at the default value when the JSON cannot be built
                String extra = decrypt_string.decrypt(new int[]{50257});
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The three values go in under decrypted keys, and the serialized object
                    // becomes the entry's extra field.
                    jsonObject.put(decrypt_string.decrypt(new int[]{1223, 181, 162, 182, 178, 162, 180, 179, 146, 181, 171}), url);
                    jsonObject.put(decrypt_string.decrypt(new int[]{3799, 165, 178, 166, 162, 178, 164, 163, 159, 178, 182, 179, 178, 165, 164}), requestHeaders);
                    jsonObject.put(decrypt_string.decrypt(new int[]{25991, 245, 226, 244, 247, 232, 233, 244, 226, 207, 226, 230, 227, 226, 245, 244}), responseHeaders);
                    extra = jsonObject.toString();
                } catch (Throwable t) {
                }
                // The new entry records the key, the header value, the length, blockIndex and the
                // JSON extra. It is inserted immediately, so the next call with the same key and
                // block finds it through query.
                entry = new CacheEntry(key, eTag, length, blockIndex, extra);
                cacheDatabase.insert(entry);
            }
        }
        return entry;
    }

    /**
     * Writes name, separator, value and terminator for each non-null entry, keeping list order. A
     * null or empty list returns a decrypted default instead of an empty builder.
     */
    public static String headersToString(List<ManifestParser.ManifestEntry> headers) {
        if (headers == null || headers.size() == 0) {
            return decrypt_string.decrypt(new int[]{37335});
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            ManifestParser.ManifestEntry header = headers.get(i);
            if (header == null)
                continue;
            builder.append(header.name).append(decrypt_string.decrypt(new int[]{38405, 63, 37})).append(header.value).append(decrypt_string.decrypt(new int[]{63061, 88, 95}));
        }
        return builder.toString();
    }

    /**
     * Same layout as headersToString, over the map's iteration order. A null or empty map returns
     * a decrypted default.
     */
    public static String mapToString(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return decrypt_string.decrypt(new int[]{17400});
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.append(entry.getKey()).append(decrypt_string.decrypt(new int[]{33832, 18, 8})).append(entry.getValue()).append(decrypt_string.decrypt(new int[]{15741, 112, 119}));
        }
        return builder.toString();
    }
}
