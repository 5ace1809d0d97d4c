/*
 * Downloads and caches a batch of items described by a JSON array, working off the calling thread.
 * preloadAds parses the array into CacheItem records and hands them to downloadAll on a pool
 * thread. downloadAll takes an inter-process file lock, starts one pool task per item running
 * processItem, and waits on a latch until every task has finished. It then closes the lock stream
 * and empties the temp directory. processItem checks the download policy, calls fetchItem, and
 * reports the numeric status to StatsReporter2 and, via notifyListener, to eventListener; the
 * singleton's lock stream, timing fields and static file-name map are shared by all these calls.
 */
package com.bytedance.sdk.openadsdk.core.nf.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.api.proto.builder.impl.Results;
import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.nf.abi.AbiResolver;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResourceCache {

    /**
     * Set by fetchItem just after a successful download and read by processItem to report elapsed
     * time; static and written from every item task.
     */
    private static long downloadFinishTime;

    /**
     * Set by fetchItem immediately before download.execute(); processItem reports
     * downloadFinishTime minus this value.
     */
    private static long downloadStartTime;

    /**
     * Suffix of the final cache directory under getBaseDir; downloaded files are renamed into it.
     */
    private static final String cacheDirSuffix = File.separator + decrypt_string.decrypt(new int[]{18648, 182, 189, 160, 172});

    /**
     * Suffix of the temp directory that holds the lock file and in-progress downloads;
     * deleteStaleFiles empties it after each batch.
     */
    private static final String tempDirSuffix = File.separator + decrypt_string.decrypt(new int[]{17423, 123, 98, 127});

    /**
     * Suffix of the directory that receives the JSON info files written by writeItem.
     */
    private static final String resDirSuffix = File.separator + decrypt_string.decrypt(new int[]{53426, 209, 221, 220, 212});

    /**
     * Eagerly created singleton; every caller shares its lockStream and eventListener.
     */
    private static final AdResourceCache instance = new AdResourceCache();

    /**
     * Stream kept open on the lock file from a successful tryLockFile until deleteStaleFiles
     * closes it, which also releases the FileLock taken on its channel.
     */
    private FileOutputStream lockStream;

    /**
     * Maps an item key to the cache file name the listener accepted in notifyListener; fetchItem
     * returns 21 when the file it would produce has the same name.
     */
    private static final HashMap<String, String> fileNameMap = new HashMap<>();
    /**
     * Receives result events from notifyListener and reportCode; while it is null, both methods do
     * nothing.
     */
    private EventListener eventListener;

    private AdResourceCache() {
    }

    public static AdResourceCache getInstance() {
        return instance;
    }

    /**
     * A null or empty array returns at once with no task scheduled; otherwise parsing and
     * downloading run on a pool thread, and any Throwable there is logged rather than propagated.
     */
    public void preloadAds(JSONArray items) {
        if (items == null || items.length() == 0) {
            return;
        }
        // The application context is captured here on the caller's thread and then used by every
        // later step, including the directory helpers.
        final Context context = AdSdkContext.getContext().getApplicationContext();
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{15845, 144, 149, 129, 132, 145, 128, 181, 137, 144, 130, 140, 139})) {
            @Override
            public void run() {
                try {
                    downloadAll(context, parseItems(items));
                } catch (Throwable e) {
                    String msg = decrypt_string.decrypt(new int[]{15226, 47, 20, 31, 2, 10, 31, 25, 14, 31, 30, 90, 31, 8, 8, 21, 8, 90, 13, 18, 31, 20, 90, 15, 10, 30, 27, 14, 31, 64, 90}) + e;
                    LogUtils.debug(decrypt_string.decrypt(new int[]{52659, 227, 223, 198, 212, 218, 221, 230, 195, 215, 210, 199, 214, 193}), msg);
                }
            }
        });
    }

    /**
     * Works in two steps: the item priority picks an effective policy, then the policy decides.
     * Priority -1 uses the configured policy for the key unchanged, 1 to 3 replace it, and 4 or 5
     * refuse at once. Any other value, including the -2 default from parseItems, uses the
     * configured policy with 3 mapped to 1.
     */
    private boolean isDownloadAllowed(Context context, int itemPriority, String itemKey) {
        int configPolicy = SdkManager.getInstance().getPolicyConfig().getPolicy(itemKey);
        int effectivePolicy;
        
        if (itemPriority == -1) {
            effectivePolicy = configPolicy;
        } else {
            switch (itemPriority) {
                case 1:
                case 2:
                case 3:
                    effectivePolicy = itemPriority;
                    break;
                case 4:
                case 5:
                    return false;
                default:
                    // Example: priority -2 with configured policy 3 gives effective policy 1, so
                    // the item downloads only on Wi-Fi instead of being refused.
                    effectivePolicy = configPolicy == 3 ? 1 : configPolicy;
                    break;
            }
        }
        
        // Policy 1 needs Wi-Fi, 3 to 5 refuse, and every other value, including 2 and 0, allows
        // the download.
        switch (effectivePolicy) {
            case 1:
                if (!NetworkUtils.isWifi(context)) {
                    return false;
                }
                break;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
        }
        return true;
    }

    /**
     * Runs the whole batch under both a monitor and a file lock so that overlapping batches do not
     * share the temp directory. The finally block runs whether or not the lock was obtained.
     */
    private void downloadAll(final Context context, List<CacheItem> cacheItems) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{55132, 12, 48, 41, 59, 53, 50, 9, 44, 56, 61, 40, 57, 46}), decrypt_string.decrypt(new int[]{5149, 77, 111, 120, 109, 124, 111, 120, 61, 105, 114, 61, 121, 114, 106, 115, 113, 114, 124, 121}));
        synchronized (decrypt_string.decrypt(new int[]{19040, 63, 63, 20, 20, 63, 16, 12, 63, 21, 16, 63, 12, 15, 3, 11, 63, 63})) {
            try {
                // When another holder has the lock, no item is processed; the finally block still
                // closes the stream and clears the temp directory.
                if (tryLockFile(context)) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{36532, 228, 216, 193, 211, 221, 218, 225, 196, 208, 213, 192, 209, 198}), decrypt_string.decrypt(new int[]{12124, 15, 40, 61, 46, 40, 124, 56, 51, 43, 50, 48, 51, 61, 56, 102, 124}) + cacheItems.size());
                    int totalCount = cacheItems.size();
                    // Sized to the item count; each task counts down once after processItem
                    // returns, so await returns once every item has been handled. An empty list
                    // gives a count of zero and await returns immediately.
                    final CountDownLatch latch = new CountDownLatch(totalCount);
                    
                    for (final CacheItem item : cacheItems) {
                        String taskName = decrypt_string.decrypt(new int[]{34231, 199, 219, 151, 211, 216, 192, 217, 219, 216, 214, 211});
                        PoolConfig.execute(new NamedTask(taskName) {
                            @Override
                            public void run() {
                                processItem(context, item);
                                latch.countDown();
                            }
                        });
                    }
                    
                    // Blocks this pool thread until all item tasks finish; an InterruptedException
                    // falls into the catch below and is reported with status 14.
                    latch.await();
                    LogUtils.debug(decrypt_string.decrypt(new int[]{42944, 144, 172, 181, 167, 169, 174, 149, 176, 164, 161, 180, 165, 178}), decrypt_string.decrypt(new int[]{4145, 116, 95, 85, 17, 85, 94, 70, 95, 93, 94, 80, 85}));
                } else {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{22851, 19, 47, 54, 36, 42, 45, 22, 51, 39, 34, 55, 38, 49}), decrypt_string.decrypt(new int[]{59600, 148, 191, 167, 190, 188, 191, 177, 180, 240, 161, 165, 185, 164, 252, 240, 189, 177, 169, 178, 181, 240, 191, 164, 184, 181, 162, 240, 160, 162, 191, 179, 181, 163, 163, 240, 185, 163, 240, 180, 191, 167, 190, 188, 191, 177, 180, 185, 190, 183}));
                }
            } catch (Exception e) {
                StatsReporter2 reporter = StatsReporter2.getInstance();
                // A batch-level failure is reported once under a fixed key, with status 14 and the
                // exception message.
                reporter.reportDetails(decrypt_string.decrypt(new int[]{13279}), 6466, 0, decrypt_string.decrypt(new int[]{44491}), 14, e.getMessage(), 0L);
                String errMsg = decrypt_string.decrypt(new int[]{19412, 132, 184, 161, 179, 189, 186, 129, 164, 176, 181, 160, 177, 166}); 
                LogUtils.warn(errMsg, decrypt_string.decrypt(new int[]{36468, 60, 21, 26, 16, 24, 17, 84, 18, 29, 24, 17, 84, 17, 6, 6, 27, 6, 78, 84}) + e);
            } finally {
                // Must run after await so that no item task is still writing into the temp
                // directory while it is emptied.
                deleteStaleFiles(context);
            }
        }
    }

    /**
     * Returns true only when a non-blocking lock was taken on the lock file inside the temp
     * directory; the open stream stays in lockStream so the lock lasts until deleteStaleFiles. Any
     * failure closes the stream and returns false.
     */
    private boolean tryLockFile(Context context) {
        String tag = decrypt_string.decrypt(new int[]{60872, 152, 164, 189, 175, 161, 166, 157, 184, 172, 169, 188, 173, 186});
        try {
            File tempDir = getTempDir(context);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            String fileName = decrypt_string.decrypt(new int[]{16092, 169, 172, 184, 189, 168, 185, 242, 176, 179, 191, 183});
            File checkFile = new File(tempDir, fileName);
            if (!checkFile.exists()) {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{40794, 57, 40, 63, 59, 46, 63, 122, 54, 53, 57, 49, 122, 60, 51, 54, 63}));
                checkFile.createNewFile();
            }
            // Checked again because createNewFile can fail to create the file without throwing.
            if (!checkFile.exists()) {
                LogUtils.warn(tag, decrypt_string.decrypt(new int[]{24375, 84, 69, 82, 86, 67, 82, 23, 91, 88, 84, 92, 23, 81, 94, 91, 82, 23, 81, 86, 94, 91, 82, 83}));
                return false;
            }
            // Opening a FileOutputStream truncates the lock file; only its lock matters, not its
            // contents.
            lockStream = new FileOutputStream(checkFile);
            // tryLock returns null when another process holds the lock and throws
            // OverlappingFileLockException when this JVM already holds it; the second case lands
            // in the catch below.
            FileLock fileLock = lockStream.getChannel().tryLock();
            if (fileLock == null || !fileLock.isValid()) {
                LogUtils.warn(tag, decrypt_string.decrypt(new int[]{53510, 71, 101, 119, 115, 111, 116, 99, 38, 96, 111, 106, 99, 38, 106, 105, 101, 109, 38, 96, 103, 111, 106, 99, 98}));
                lockStream.close();
                return false;
            }
            return true;
        } catch (Throwable e) {
            FileOutputStream stream = lockStream;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{47710, 10, 44, 39, 126, 57, 59, 42, 126, 56, 55, 50, 59, 126, 50, 49, 61, 53, 126, 56, 63, 55, 50, 59, 58, 100}) + e);
            return false;
        }
    }

    /**
     * Closes lockStream, which releases the file lock, then deletes each temp-directory entry
     * whose name differs from keepPattern. Partial downloads left there by a failed item are
     * removed this way.
     */
    private void deleteStaleFiles(Context context) {
        FileOutputStream stream = lockStream;
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File tempDir = getTempDir(context);
        if (tempDir.exists()) {
            File[] files = tempDir.listFiles();
            for (File file : files) {
                try {
                    String keepPattern = decrypt_string.decrypt(new int[]{7044, 241, 244, 224, 229, 240, 225, 170, 232, 235, 231, 239});
                    // Deletion failures are only logged so that one file cannot stop the cleanup
                    // of the rest.
                    if (!keepPattern.equals(file.getName())) {
                        file.delete();
                    }
                } catch (Exception e) {
                    String tag = decrypt_string.decrypt(new int[]{58633, 109, 108, 101, 108, 125, 108, 41, 111, 96, 101, 108, 41, 111, 104, 96, 101, 108, 109, 51, 41});
                    LogUtils.debug(decrypt_string.decrypt(new int[]{15147, 123, 71, 94, 76, 66, 69, 126, 91, 79, 74, 95, 78, 89}), tag + e);
                }
            }
        }
    }

    /**
     * context.getDir with mode 0 returns a private app directory and creates it when absent; the
     * temp, cache and res directories all sit under it.
     */
    private static File getBaseDir(Context context) {
        return context.getDir(decrypt_string.decrypt(new int[]{38128, 132, 132, 175, 128, 145, 158, 151, 156, 149, 175, 146, 137, 155, 134, 175, 150, 153, 156, 149}), 
            0);
    }

    private static File getTempDir(Context context) {
        return new File(getBaseDir(context), tempDirSuffix);
    }

    private static File getCacheDir(Context context) {
        return new File(getBaseDir(context), cacheDirSuffix);
    }

    private static File getResDir(Context context) {
        return new File(getBaseDir(context), resDirSuffix);
    }

    /**
     * An item is built-in only when its key equals one fixed string exactly. Built-in items take
     * their current version from SdkInfo.VERSION_CODE or the constant 6466 instead of the plugin
     * config.
     */
    private static boolean isBuiltIn(CacheItem item) {
        String prefix = decrypt_string.decrypt(new int[]{47460, 7, 11, 9, 74, 6, 29, 16, 1, 0, 74, 20, 5, 10, 3, 8, 1});
        return prefix.equals(item.key);
    }

    /**
     * Runs on a pool thread for one item. A refused policy reports status 20 with the policy
     * config and priority as message. A CacheException reports its code and message and also sends
     * code 1004 to the listener. Only the path that returns a status normally calls
     * notifyListener.
     */
    private void processItem(Context context, CacheItem item) {
        String message;
        int status;
        try {
            if (isDownloadAllowed(context, item.priority, item.key)) {
                status = fetchItem(context, getTempDir(context), item);
                notifyListener(item, status);
                message = decrypt_string.decrypt(new int[]{27420});
            } else {
                status = 20;
                StringBuilder sb = new StringBuilder();
                sb.append(SdkManager.getInstance().getPolicyConfig());
                String suffix = decrypt_string.decrypt(new int[]{47520, 154});
                message = sb.append(suffix).append(item.priority).toString();
            }
        } catch (CacheException ce) {
            status = ce.getCode();
            message = ce.getMessage();
            reportCode(item.key, 1004);
        }
        
        String prefix = decrypt_string.decrypt(new int[]{6296, 220, 247, 239, 246, 244, 247, 249, 252, 184, 176});
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(prefix).append(item.key);
        logMsg.append(decrypt_string.decrypt(new int[]{17783, 91})).append(item.version);
        logMsg.append(decrypt_string.decrypt(new int[]{27213, 100, 119, 109})).append(status);
        logMsg.append(decrypt_string.decrypt(new int[]{643, 175, 163})).append(message);
        LogUtils.debug(decrypt_string.decrypt(new int[]{3858, 66, 126, 103, 117, 123, 124, 71, 98, 118, 115, 102, 119, 96}), logMsg.toString());
        
        // The second argument to reportDetails is 6466 for the built-in item and 0 for every other
        // item.
        int sdkVersion = isBuiltIn(item) ? 6466 : 0;
        // The elapsed time comes from the shared static fields, so an item that did not download
        // reports the difference left by the last download, or 0 before any download.
        StatsReporter2.getInstance().reportDetails(item.key, sdkVersion, item.version, item.downloadUrl, status, message, downloadFinishTime - downloadStartTime);
    }

    /**
     * Sends the item's JSON under value key 2 and its key under 3, with success set for statuses
     * 6, 10 and 16 and code 0, otherwise code 1004. When the listener answers with boolean 4 set
     * and the item has a localPath, the file name is stored in fileNameMap and subKey is saved for
     * the key.
     */
    private void notifyListener(CacheItem item, int statusCode) {
        EventListener listener = eventListener;
        String tag = decrypt_string.decrypt(new int[]{716, 156, 160, 185, 171, 165, 162, 153, 188, 168, 173, 184, 169, 190});
        if (listener != null && shouldReport(item, statusCode)) {
            String jsonStr = item.toString();
            ValueSet valueSet = ValueSets.create().put(2, jsonStr).put(3, item.key).build();
            boolean isSuccess = statusCode == 6 || statusCode == 10 || statusCode == 16;
            Result event = Results.create().setSuccess(isSuccess).setCode(isSuccess ? 0 : 1004).setValues(valueSet).build();
            try {
                ValueSet ret = eventListener.onEvent(1, event);
                // localPath is set only on the 16 and 6 paths of fetchItem, so a built-in item
                // ending with status 10 is never recorded here.
                if (ret != null && ret.booleanValue(4) && item.localPath != null) {
                    fileNameMap.put(item.key, new File(item.localPath).getName());
                    recordValue(item.key, item.subKey);
                    LogUtils.debug(tag, decrypt_string.decrypt(new int[]{53521, 80, 117, 117, 49, 120, 127, 98, 101, 112, 125, 125, 116, 117, 49, 97, 122, 118, 43, 49}) + fileNameMap.values());
                }
            } catch (Exception e) {
                LogUtils.error(tag, decrypt_string.decrypt(new int[]{21820, 120, 83, 75, 82, 80, 83, 93, 88, 28, 76, 80, 28, 88, 83, 82, 89, 16, 28, 94, 73, 72, 28, 85, 82, 79, 72, 93, 80, 80, 28, 89, 78, 78, 83, 78, 6}) + e.getMessage());
            }
        } else {
            String skipMsg = decrypt_string.decrypt(new int[]{6073, 208, 215, 202, 205, 216, 213, 213, 233, 213, 204, 222, 208, 215, 131, 153, 223, 216, 208, 213, 220, 221, 153, 215, 214, 153, 215, 214, 205, 208, 223, 192});
            LogUtils.debug(tag, skipMsg);
        }
    }

    /**
     * Statuses 21 and 18, already installed and same version, are not passed to the listener;
     * every other status is.
     */
    private boolean shouldReport(CacheItem item, int code) {
        isBuiltIn(item);
        return code != 21 && code != 18;
    }

    /**
     * A null key is skipped; the value may be null or empty and is passed through unchanged.
     */
    private static void recordValue(String key, String value) {
        if (key == null) {
            return;
        }
        SdkManager.getInstance().saveValue(key, value);
    }

    /**
     * Returns a status code or throws CacheException. 2 means no item or URL, 12 an empty key, 17
     * an unknown plugin, 18 the same version, 21 already installed or accepted, and 19 out of
     * range. 10 means a built-in info file only, 1 an empty source name, 16 already cached, 13 a
     * missing download, 5 a failed rename, and 6 or 15 the result of writing the info file. 9 and
     * 14 are thrown.
     */
    private static int fetchItem(Context context, File cacheDir, CacheItem item) throws CacheException {
        try {
            if (item != null && !TextUtils.isEmpty(item.downloadUrl)) {
                if (TextUtils.isEmpty(item.key)) {
                    return 12;
                } else {
                    boolean isBuiltInItem = isBuiltIn(item);
                    if (isBuiltInItem || SdkManager.getInstance().getPluginConfigs().has(item.key)) {
                        // The order matters: a same-version or already-installed item stops before
                        // the range check and before any file is touched.
                        if (isVersionMatch(item)) {
                            return 18;
                        } else if (isInstalledVersion(item.version)) {
                            return 21;
                        } else if (!isInRange(item)) {
                            return 19;
                        } else {
                            File resDir = getResDir(context);
                            if (!resDir.exists()) {
                                resDir.mkdirs();
                            }

                            String itemKey;
                            // A built-in item no newer than the running SDK is not downloaded. Its
                            // range is pinned to VERSION_CODE and forceUpdate is set before only
                            // the info file is written. Example: VERSION_CODE 100 and item version
                            // 90 write the file and return 10.
                            if (isBuiltIn(item) && SdkInfo.VERSION_CODE >= item.version) {
                                itemKey = decrypt_string.decrypt(new int[]{13502, 147});
                                // The info-file name joins the hashed key and VERSION_CODE twice
                                // with the separator, matching the source-hash, key-hash, min, max
                                // layout used for downloads.
                                itemKey = itemKey + CacheFileUtils.hashString(item.key) + itemKey + SdkInfo.VERSION_CODE + itemKey + SdkInfo.VERSION_CODE;
                                item.maxVersion = SdkInfo.VERSION_CODE;
                                item.minVersion = SdkInfo.VERSION_CODE;
                                item.forceUpdate = true;
                                itemKey = itemKey + decrypt_string.decrypt(new int[]{38584, 150, 219, 215, 214, 222});
                                writeItem(new File(resDir, itemKey), item);
                                return 10;
                            } else if (TextUtils.isEmpty(item.sourceName)) {
                                return 1;
                            } else {
                                String key = CacheFileUtils.hashString(item.key);
                                itemKey = decrypt_string.decrypt(new int[]{13502, 147});
                                // The hashed key is embedded in the name so that deleteMatching
                                // can later find every older file of the same key by substring.
                                String name = CacheFileUtils.hashString(item.sourceName) + itemKey + key + itemKey + item.minVersion + itemKey + item.maxVersion;
                                File baseCacheDir = getCacheDir(context);
                                if (!baseCacheDir.exists()) {
                                    baseCacheDir.mkdirs();
                                }

                                File cacheFile = new File(baseCacheDir, name + decrypt_string.decrypt(new int[]{8948, 218, 149, 132, 159}));
                                // An existing cache file for the same source, key and range is
                                // reused without network access; only checksum and localPath are
                                // filled in.
                                if (cacheFile.exists()) {
                                    item.checksum = CacheFileUtils.hashFile(cacheFile);
                                    item.localPath = cacheFile.getAbsolutePath();
                                    return 16;
                                } else if (cacheFile.getName().equals(fileNameMap.get(item.key))) {
                                    return 21;
                                } else {
                                    int sdkVersion = isBuiltIn(item) ? 6466 : 0;
                                    // Status 7 is reported before the download starts, with an
                                    // empty message and zero elapsed time.
                                    StatsReporter2.getInstance().reportDetails(item.key, sdkVersion, item.version, item.downloadUrl, 7, "", 0L);
                                    File tempFile = new File(cacheDir, name);
                                    ResumableDownload download = NetworkManager.getInstance().getClient().newDownload();
                                    download.setUrl(item.downloadUrl);
                                    // The download is written to cacheDir under name, which is the
                                    // same path as tempFile, so the existence check below tests
                                    // the downloaded file.
                                    download.prepare(cacheDir.getAbsolutePath(), name);
                                    downloadStartTime = System.currentTimeMillis();
                                    DownloadResponse response = download.execute();
                                    // A failed or null response throws CacheException 9; the catch
                                    // below rethrows it unchanged, so the code reaches
                                    // processItem.
                                    if (response != null && response.isSuccess()) {
                                        downloadFinishTime = System.currentTimeMillis();
                                    } else {
                                        if (response != null) {
                                            throw new CacheException(9, response.getCode() + decrypt_string.decrypt(new int[]{60883, 243, 233, 243}) + response.getMessage());
                                        }

                                        throw new CacheException(9, decrypt_string.decrypt(new int[]{16587, 165, 164, 235, 185, 174, 184, 187, 164, 165, 184, 174}));
                                    }

                                    if (!tempFile.exists()) {
                                        return 13;
                                    } else {
                                        // Older files whose names contain this key's hash are
                                        // removed from the cache and res directories before the
                                        // rename, so only the new version remains.
                                        deleteMatching(baseCacheDir, key);
                                        deleteMatching(resDir, key);
                                        if (!tempFile.renameTo(cacheFile)) {
                                            return 5;
                                        } else {
                                            // The info file takes the download's name plus a fixed
                                            // suffix and sits in the res directory, next to any
                                            // built-in info files.
                                            name = tempFile.getName() + decrypt_string.decrypt(new int[]{38584, 150, 219, 215, 214, 222});
                                            File infoFile = new File(resDir, name);
                                            item.checksum = CacheFileUtils.hashFile(cacheFile);
                                            item.localPath = cacheFile.getAbsolutePath();
                                            // forceUpdate is true when the item's version is below
                                            // the version currently resolved for the key. Example:
                                            // item 5 and plugin version 7 give true.
                                            item.forceUpdate = item.version < resolveCurrentVersion(item);
                                            return writeItem(infoFile, item) ? 6 : 15;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        return 17;
                    }
                }
            } else {
                return 2;
            }
        } catch (Exception e) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{63242, 90, 102, 127, 109, 99, 100, 95, 122, 110, 107, 126, 111, 120}), decrypt_string.decrypt(new int[]{47620, 64, 107, 115, 106, 104, 107, 101, 96, 36, 98, 109, 104, 97, 36, 97, 118, 118, 107, 118, 62, 36}) + e);
            // CacheExceptions keep their own code; any other exception becomes code 14 with its
            // message.
            if (e instanceof CacheException) {
                throw (CacheException) e;
            } else {
                String msg2 = e.getMessage();
                throw new CacheException(14, msg2);
            }
        }
    }

    /**
     * The current version is VERSION_CODE for the built-in item, the parsed config field for a
     * known plugin, and 0 otherwise. The range check includes both ends. Example: min 10, max 20,
     * current 20 gives true; a missing config gives 0, which passes only when min is 0 or less.
     */
    private static boolean isInRange(CacheItem item) {
        boolean result = false;
        boolean isBuiltInItem = isBuiltIn(item);
        int remoteVersion = 0;
        if (isBuiltInItem) {
            remoteVersion = SdkInfo.VERSION_CODE;
        } else if (SdkManager.getInstance().getPluginConfigs().has(item.key)) {
            JSONObject config = SdkManager.getInstance().getPluginConfigs().optJSONObject(item.key);
            if (config != null) {
                remoteVersion = parseIntSafe(config.optString(decrypt_string.decrypt(new int[]{38609, 162, 181, 186, 142, 167, 180, 163, 162, 184, 190, 191})));
            }
        }

        if (remoteVersion >= item.minVersion && remoteVersion <= item.maxVersion) {
            result = true;
        }
        return result;
    }

    /**
     * The built-in item matches when its version equals the constant 6466. A plugin compares with
     * its parsed config field; a missing config parses as 0, so an item with version 0 then
     * matches.
     */
    private static boolean isVersionMatch(CacheItem item) {
        boolean result = false;
        boolean isBuiltInItem = isBuiltIn(item);
        if (isBuiltInItem) {
            if (6466 == item.version) {
                result = true;
            }
        } else {
            JSONObject config = SdkManager.getInstance().getPluginConfigs().optJSONObject(item.key);
            int remoteVersion = parseIntSafe(config != null ? config.optString(decrypt_string.decrypt(new int[]{39903, 175, 179, 170, 184, 182, 177, 128, 169, 186, 173, 172, 182, 176, 177})) : null);
            if (remoteVersion == item.version) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a path from the parent of filesDir, fixed segments and the version number, and
     * returns whether it exists. A null filesDir yields false.
     */
    private static boolean isInstalledVersion(int version) {
        Context context = AdSdkContext.getContext();
        File filesDir = context.getFilesDir();
        
        if (filesDir == null) {
            return false;
        }
        
        String dir = filesDir.getParent() + decrypt_string.decrypt(new int[]{10619, 84, 11, 26, 21, 28, 23, 30, 36, 11, 84}) + 
                       decrypt_string.decrypt(new int[]{25312, 131, 143, 141, 206, 130, 153, 148, 133, 132, 206, 144, 129, 142, 135, 140, 133}) + 
                       decrypt_string.decrypt(new int[]{30923, 228, 189, 174, 185, 184, 162, 164, 165, 230}) + version;
        return new File(dir).exists();
    }

    /**
     * Mirrors the source choice in isInRange but uses a different config field. It gives 6466 for
     * the built-in item and 0 for a key missing from the plugin configs.
     */
    private static int resolveCurrentVersion(CacheItem item) {
        int versionCode = 0;
        if (isBuiltIn(item)) {
            versionCode = 6466;
        } else if (SdkManager.getInstance().getPluginConfigs().has(item.key)) {
            JSONObject json = SdkManager.getInstance().getPluginConfigs().optJSONObject(item.key);
            if (json != null) {
                String pluginVersion = json.optString(decrypt_string.decrypt(new int[]{55991, 199, 219, 194, 208, 222, 217, 232, 193, 210, 197, 196, 222, 216, 217}));
                versionCode = parseIntSafe(pluginVersion);
            }
        }
        return versionCode;
    }

    /**
     * Writes the item's toString JSON to the file, replacing any earlier contents. An IOException
     * is logged and gives false, which fetchItem turns into status 15.
     */
    private static boolean writeItem(File file, CacheItem item) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(item.toString());
            writer.close();
            return true;
        } catch (IOException e) {
            String tag = decrypt_string.decrypt(new int[]{16979, 3, 63, 38, 52, 58, 61, 6, 35, 55, 50, 39, 54, 33});
            String msg = decrypt_string.decrypt(new int[]{56621, 122, 95, 68, 89, 72, 13, 78, 66, 67, 75, 68, 74, 13, 75, 76, 68, 65, 72, 73, 22});
            LogUtils.warn(tag, msg);
            return false;
        }
    }

    /**
     * Deletion happens inside the filter callback as a side effect. The callback returns false, so
     * the returned array is empty and is ignored. Any name containing the filter as a substring is
     * deleted, not only exact matches.
     */
    private static void deleteMatching(File directory, final String filter) {
        directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name != null && name.contains(filter)) {
                    File toDelete = new File(dir, name);
                    toDelete.delete();
                    String tag = decrypt_string.decrypt(new int[]{896, 208, 236, 245, 231, 233, 238, 213, 240, 228, 225, 244, 229, 242});
                    String msg = decrypt_string.decrypt(new int[]{53244, 184, 153, 144, 153, 136, 153, 220, 154, 149, 144, 153, 198, 220}) + name;
                    LogUtils.warn(tag, msg);
                }
                return false;
            }
        });
    }

    /**
     * Entries that are not JSON objects are skipped. Missing strings become empty strings through
     * optString, missing min and max versions parse to 0, and a missing priority becomes -2, which
     * isDownloadAllowed treats as its default case.
     */
    private static List<CacheItem> parseItems(JSONArray array) {
        List<CacheItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        } else {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    CacheItem item = new CacheItem();
                    item.key = sanitizeValue(obj.optString(decrypt_string.decrypt(new int[]{59985, 33, 48, 50, 58, 48, 54, 52, 14, 63, 48, 60, 52})));
                    item.version = obj.optInt(decrypt_string.decrypt(new int[]{13707, 253, 238, 249, 248, 226, 228, 229, 212, 232, 228, 239, 238}));
                    item.subKey = obj.optString(decrypt_string.decrypt(new int[]{7234, 52, 39, 48, 49, 43, 45, 44, 29, 44, 35, 47, 39}));
                    item.downloadUrl = obj.optString(decrypt_string.decrypt(new int[]{23642, 62, 53, 45, 52, 54, 53, 59, 62, 5, 47, 40, 54}));
                    item.sourceName = obj.optString(decrypt_string.decrypt(new int[]{11046, 85, 79, 65, 72}));
                    item.minVersion = parseIntSafe(obj.optString(decrypt_string.decrypt(new int[]{22219, 166, 162, 165, 148, 189, 174, 185, 184, 162, 164, 165})));
                    item.maxVersion = parseIntSafe(obj.optString(decrypt_string.decrypt(new int[]{16242, 31, 19, 10, 45, 4, 23, 0, 1, 27, 29, 28})));
                    item.priority = obj.optInt(decrypt_string.decrypt(new int[]{12528, 128, 156, 133, 151, 153, 158, 175, 133, 128, 148, 145, 132, 149, 175, 158, 149, 132, 135, 159, 130, 155}), -2);
                    items.add(item);
                }
            }
            return items;
        }
    }

    /**
     * Picks a suffix by comparing the cached ABI with three fixed names, using a fallback suffix
     * for anything else including null, and appends it to a fixed prefix.
     */
    public static String getNetworkName() {
        String abi = AbiResolver.getCachedAbi();
        String suffix;
        
        String abiName = decrypt_string.decrypt(new int[]{58280, 201, 218, 197, 158, 156, 133, 222, 144, 201});
        if (abiName.equals(abi)) {
            suffix = decrypt_string.decrypt(new int[]{51135, 255, 137, 139});
        } else {
            abiName = decrypt_string.decrypt(new int[]{54980, 165, 182, 169, 161, 165, 166, 173, 233, 178, 243, 165});
            if (abiName.equals(abi)) {
                suffix = decrypt_string.decrypt(new int[]{57257, 233, 154, 155});
            } else {
                abiName = decrypt_string.decrypt(new int[]{656, 241, 226, 253, 245, 241, 242, 249});
                if (abiName.equals(abi)) {
                    suffix = decrypt_string.decrypt(new int[]{63814, 6, 39, 52, 43, 35, 39, 36, 47});
                } else {
                    suffix = decrypt_string.decrypt(new int[]{39828});
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{37004, 239, 227, 225, 162, 238, 245, 248, 233, 232, 162, 224, 229, 250, 233, 162, 224, 229, 248, 233}));
        sb.append(suffix);
        return sb.toString();
    }

    public static String sanitizeValue(String value) {
        // Known aliases are mapped to one canonical key
        if (decrypt_string.decrypt(new int[]{59562, 201, 197, 199, 132, 200, 211, 222, 207, 206, 132, 198, 195, 220, 207, 132, 198, 195, 222, 207, 234, 156, 158}).equals(value) ||
            decrypt_string.decrypt(new int[]{60244, 55, 59, 57, 122, 54, 45, 32, 49, 48, 122, 56, 61, 34, 49, 122, 56, 61, 32, 49, 20, 103, 102}).equals(value) ||
            decrypt_string.decrypt(new int[]{311, 84, 88, 90, 25, 85, 78, 67, 82, 83, 25, 91, 94, 65, 82, 25, 91, 94, 67, 82, 119, 86, 69, 90, 82, 86, 85, 94}).equals(value)) {
            // Values matching none of the aliases, including null, are returned unchanged.
            value = decrypt_string.decrypt(new int[]{43989, 182, 186, 184, 251, 183, 172, 161, 176, 177, 251, 185, 188, 163, 176, 251, 185, 188, 161, 176});
        }
        return value;
    }

    /**
     * Removes every occurrence of a fixed substring before parsing. A null input or a string that
     * still fails Integer.parseInt returns 0, so callers cannot tell a missing value from a real
     * 0.
     */
    private static int parseIntSafe(String value) {
        int result = 0;
        if (value != null) {
            try {
                String target = decrypt_string.decrypt(new int[]{35266, 236});
                String replacement = decrypt_string.decrypt(new int[]{26369});
                value = value.replace(target, replacement);
                int parsed = Integer.parseInt(value);
                result = parsed;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Sends a failure Result carrying only the key under value key 3 and the given code;
     * processItem uses it with 1004 when fetchItem throws. It does nothing when eventListener is
     * null.
     */
    public void reportCode(String key, int code) {
        if (eventListener == null) {
            return;
        }
        ValueSet valueSet = ValueSets.create().put(3, key).build();
        Result result = Results.create().setSuccess(false).setCode(code).setValues(valueSet).build();
        eventListener.onEvent(1, result);
    }

    /**
     * Mutable record for one item. parseItems fills the request fields, and fetchItem later sets
     * localPath and checksum, may change forceUpdate, and for the built-in path overwrites the
     * version range.
     */
    private static final class CacheItem {
        public String sourceName;
        public String localPath;
        public int maxVersion;
        public int version;
        public String downloadUrl;
        public int minVersion;
        public String checksum;
        public int priority;
        public String key;
        public boolean forceUpdate;
        public String subKey;

        /**
         * Serializes the fields used by the info files and the listener payload; priority,
         * downloadUrl and subKey are left out. A JSONException returns a fixed fallback string
         * instead of throwing.
         */
        @Override
        public String toString() {
            try {
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{26901, 101, 116, 118, 126, 116, 114, 112, 74, 123, 116, 120, 112}), key);
                json.put(decrypt_string.decrypt(new int[]{9522, 68, 87, 64, 65, 91, 93, 92, 109, 81, 93, 86, 87}), version);
                json.put(decrypt_string.decrypt(new int[]{24834, 113, 107, 101, 108}), sourceName);
                json.put(decrypt_string.decrypt(new int[]{56674, 15, 3, 26, 61, 20, 7, 16, 17, 11, 13, 12}), maxVersion);
                json.put(decrypt_string.decrypt(new int[]{49136, 157, 153, 158, 175, 134, 149, 130, 131, 153, 159, 158}), minVersion);
                json.put(decrypt_string.decrypt(new int[]{42055, 46, 52, 24, 53, 34, 49, 34, 53, 51}), forceUpdate);
                json.put(decrypt_string.decrypt(new int[]{26959, 34, 43, 122}), checksum);
                json.put(decrypt_string.decrypt(new int[]{9558, 38, 58, 35, 49, 63, 56, 9, 48, 63, 58, 51}), localPath);
                return json.toString();
            } catch (JSONException e) {
                return decrypt_string.decrypt(new int[]{57834});
            }
        }
    }

    /**
     * Carries a status code alongside the message so that processItem can report it exactly as it
     * would a status returned by fetchItem.
     */
    private static final class CacheException extends Exception {
        private int code;

        public CacheException(int errorCode, String msg) {
            super(msg);
            code = errorCode;
        }

        int getCode() {
            return code;
        }
    }
}
