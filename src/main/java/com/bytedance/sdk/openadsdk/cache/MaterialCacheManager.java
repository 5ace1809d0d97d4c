/*
 * Keeps a persisted set of cached material entries keyed by file name and downloads their files
 * into the default cache directory. The constructor restores the entries from SettingsManager.
 * Later, updateFromConfig collects new entries from a configuration object and, after a delay,
 * runs refreshCache. Holding the lock, a refresh adds the entries, drops expired and surplus ones,
 * starts downloads for missing files, saves the list and deletes the dropped files; after
 * releasing the lock it removes untracked files from the cache directory. items and pendingNames
 * are shared with the download callbacks, which take the same lock to clear a finished name.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.download.callback.Callback2;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialCacheManager {

    /**
     * Tracked entries keyed by their file name. A later entry with the same name replaces the
     * earlier one.
     */
    private Map<String, CacheItem> items;

    /**
     * File names with a download in flight. This stops a refresh from starting a second download
     * of a file that an earlier refresh is still fetching.
     */
    private Set<String> pendingNames;

    /**
     * Guards items and pendingNames across refreshCache and the download callbacks.
     */
    private ReentrantLock lock;

    public static MaterialCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance and its
     * restore from settings are created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final MaterialCacheManager INSTANCE = new MaterialCacheManager();
    }

    private MaterialCacheManager() {
        this.items = new HashMap<>();
        this.lock = new ReentrantLock();
        this.pendingNames = new HashSet<>();

        String savedData = SettingsManager.getInstance().getString(
            decrypt_string.decrypt(new int[]{13702, 245, 226, 237, 217, 228, 244, 231, 232, 226, 217, 240, 239, 226, 227, 233, 217, 229, 231, 238, 229, 227}),
            decrypt_string.decrypt(new int[]{63445}));
        // The saved value is parsed as a JSON array of entry objects. If parsing throws part-way,
        // the entries added before the failure are kept.
        if (!TextUtils.isEmpty(savedData)) {
            try {
                JSONArray jsonArray = new JSONArray(savedData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    addItem(jsonArray.optJSONObject(i));
                }
            } catch (Throwable ignored) {
                // malformed saved data is ignored
            }
        }
    }

    private NetworkClient getDownloader() {
        return NetworkManager.getInstance().getNetworkClient();
    }

    /**
     * Null entries are skipped, such as non-object array elements that optJSONObject returns as
     * null. Entries whose file name resolves outside the cache directory are dropped.
     */
    private void addItem(JSONObject item) {
        if (item != null) {
            CacheItem cacheItem = new CacheItem(item);
            if (!isInCacheDir(cacheItem.getFileName())) {
                return;
            }
            items.put(cacheItem.getFileName(), cacheItem);
        }
    }

    /**
     * Both paths are made canonical, so names with .. segments or links are compared by where they
     * really point; a name of ../x, for example, resolves to the parent of the cache directory and
     * fails the prefix check. The separator is appended so that a sibling directory whose name
     * starts with the cache directory's name does not match. An empty name passes, and an I/O
     * error while resolving rejects the name.
     */
    private static boolean isInCacheDir(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return true;
        }
        try {
            File dir = new File(CacheDirectories.getDefaultPath()).getCanonicalFile();
            File file = new File(dir, fileName).getCanonicalFile();
            String dirPath = dir.getPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Nothing is scheduled when the configuration yields no entries.
     */
    public void updateFromConfig(JSONObject data) {
        JSONArray itemList = collectUrls(data);
        if (itemList == null || itemList.length() == 0) {
            return;
        }

        // refresh the cache 20 seconds later on the main handler
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // itemList is captured by the Runnable, so the delayed refresh works on exactly
                // this list.
                LogUtils.d(decrypt_string.decrypt(new int[]{55963, 217, 233, 250, 245, 255, 205, 242, 255, 254, 244, 216, 250, 248, 243, 254, 214, 250, 245, 250, 252, 254, 233}),
                    decrypt_string.decrypt(new int[]{16304, 223, 222, 226, 213, 211, 213, 217, 198, 213, 212, 254, 213, 199, 242, 194, 209, 222, 212, 243, 209, 211, 216, 213, 144, 195, 196, 209, 194, 196, 138}) + itemList.length());
                refreshCache(itemList);
            }
        }, 20000L);
    }

    /**
     * Flattens one nested array from each object of the top-level array into a single array; for
     * example, two objects with 2 and 3 nested elements give 5 entries. A missing top-level array
     * gives an empty array, never null. Elements are copied as they are, so non-object elements
     * later become nulls that addItem skips.
     */
    private JSONArray collectUrls(JSONObject data) {
        JSONArray itemList = data.optJSONArray(decrypt_string.decrypt(new int[]{55105, 34, 51, 36, 32, 53, 40, 55, 36, 50}));
        JSONArray urls = new JSONArray();
        if (itemList == null) {
            return urls;
        }

        for (int i = 0; i < itemList.length(); i++) {
            JSONObject item = itemList.optJSONObject(i);
            if (item != null) {
                JSONArray imgUrls = item.optJSONArray(decrypt_string.decrypt(new int[]{29093, 213, 215, 192, 198, 196, 198, 205, 192, 250, 199, 215, 196, 203, 193, 250, 211, 204, 193, 192, 202}));
                if (imgUrls != null) {
                    for (int j = 0; j < imgUrls.length(); j++) {
                        urls.put(imgUrls.opt(j));
                    }
                }
            }
        }
        return urls;
    }

    /**
     * The order under the lock matters. Expired and surplus entries are removed before downloads
     * start, so none of them are fetched, and the list is saved before their files are deleted.
     * trimOldFiles runs after the lock is released, using the count of files still missing.
     */
    private void refreshCache(JSONArray urls) {
        int pendingCount;
        try {
            lock.lock();
            int len = urls.length();
            for (int i = 0; i < len; i++) {
                addItem(urls.optJSONObject(i));
            }
            Map<String, CacheItem> removed = removeExpired();
            pendingCount = downloadMissingFiles();
            saveItems();
            delete(removed);
        } finally {
            lock.unlock();
        }
        trimOldFiles(pendingCount);
    }

    /**
     * Trims only when the directory holds more files than maxCount minus the still-missing files;
     * with maxCount 10 and 3 pending downloads, for example, 8 files exceed 7 and trigger a pass.
     * A pass deletes every file whose key is not a tracked name and never deletes a tracked one,
     * so the count can stay above the limit.
     */
    private void trimOldFiles(int pendingCount) {
        File cacheDir = new File(CacheDirectories.getDefaultPath());
        File[] files = cacheDir.listFiles();
        int maxCount = AdSdkContext.getInstance().getMaxCacheCount();
        if (files != null && files.length > maxCount - pendingCount) {
            for (int i = 0; i < files.length; i++) {
                String fileName = getFileKey(files[i]);
                if (!items.containsKey(fileName) && files[i].exists()) {
                    files[i].delete();
                    LogUtils.e(decrypt_string.decrypt(new int[]{18875, 249, 201, 218, 213, 223, 237, 210, 223, 222, 212, 248, 218, 216, 211, 222, 246, 218, 213, 218, 220, 222, 201}),
                        decrypt_string.decrypt(new int[]{20014, 74, 75, 66, 75, 90, 75, 14, 64, 65, 90, 14, 64, 75, 75, 74, 20}) + fileName);
                }
            }
        }
    }

    /**
     * Cuts the name at the last occurrence of a fixed marker string and keeps the part before it.
     * A name without the marker is used whole.
     */
    private String getFileKey(File file) {
        String name = file.getName();
        int end = name.lastIndexOf(decrypt_string.decrypt(new int[]{45677, 67}));
        return end != -1 ? name.substring(0, end) : name;
    }

    /**
     * Deletes the files of entries that have already been taken out of items. A failed or skipped
     * delete is only logged.
     */
    private void delete(Map<String, CacheItem> removed) {
        for (String key : removed.keySet()) {
            CacheItem item = removed.get(key);
            boolean deleted = item.deleteFile(CacheDirectories.getDefaultPath());
            LogUtils.d(decrypt_string.decrypt(new int[]{46127, 109, 93, 78, 65, 75, 121, 70, 75, 74, 64, 108, 78, 76, 71, 74, 98, 78, 65, 78, 72, 74, 93}),
                decrypt_string.decrypt(new int[]{53269, 97, 103, 108, 53, 113, 112, 121, 112, 97, 112, 47, 53}) + item.getFileName() + decrypt_string.decrypt(new int[]{35591, 39, 43, 117, 98, 116, 114, 107, 115, 39}) + deleted);
        }
    }

    /**
     * Counts every entry whose file is absent or empty, including those already downloading, but
     * starts a download only for names not in pendingNames. refreshCache passes this count to
     * trimOldFiles.
     */
    private int downloadMissingFiles() {
        int pendingCount = 0;
        for (String key : items.keySet()) {
            VideoConfig config = toVideoConfig(items.get(key));
            if (config != null) {
                final String url = config.getSource();
                final String fileName = config.getCoverPath();
                final String videoUrl = config.getVideoUrl();
                File cacheFile = new File(url, fileName);
                // A zero-length file is treated as missing and is fetched again.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    LogUtils.d(decrypt_string.decrypt(new int[]{9640, 234, 218, 201, 198, 204, 254, 193, 204, 205, 199, 235, 201, 203, 192, 205, 229, 201, 198, 201, 207, 205, 218}),
                        decrypt_string.decrypt(new int[]{51675, 251, 189, 178, 183, 190, 251, 225}) + fileName + decrypt_string.decrypt(new int[]{46670, 110, 43, 54, 39, 61, 58, 111}));
                } else {
                    pendingCount = pendingCount + 1;
                    if (pendingNames.contains(fileName)) {
                        LogUtils.w(decrypt_string.decrypt(new int[]{9640, 234, 218, 201, 198, 204, 254, 193, 204, 205, 199, 235, 201, 203, 192, 205, 229, 201, 198, 201, 207, 205, 218}),
                            decrypt_string.decrypt(new int[]{53401, 185, 237, 248, 234, 242, 185, 163}) + fileName + decrypt_string.decrypt(new int[]{63781, 5, 76, 86, 5, 87, 80, 75, 75, 76, 75, 66, 4}));
                    } else {
                        pendingNames.add(fileName);
                        startDownload(videoUrl, url, fileName);
                    }
                }
            }
        }
        return pendingCount;
    }

    /**
     * url is the cache directory taken from the config and fileName is the target name inside it.
     * The remote address is videoUrl.
     */
    private void startDownload(final String videoUrl, final String url, final String fileName) {
        ResumableDownload downloader = getDownloader().getAsyncCallFactory();
        downloader.setUrl(videoUrl);
        downloader.prepare(url, fileName);
        downloader.enqueue(new Callback2() {
            @Override
            public void onSuccess(AbstractRequest request, DownloadResponse response) {
                LogUtils.d(decrypt_string.decrypt(new int[]{25924, 6, 54, 37, 42, 32, 18, 45, 32, 33, 43, 7, 37, 39, 44, 33, 9, 37, 42, 37, 35, 33, 54}),
                    decrypt_string.decrypt(new int[]{62430, 186, 177, 169, 176, 178, 177, 191, 186, 254}) + videoUrl + decrypt_string.decrypt(new int[]{60465, 17, 87, 88, 95, 88, 66, 89, 11, 17, 82, 94, 85, 84, 17, 12, 17}) + response.getFilePath());
                // The name is cleared on failure as well as on success, so a failed file is
                // retried on the next refresh.
                removePending(fileName);
            }

            @Override
            public void onFailure(AbstractRequest request, IOException e) {
                LogUtils.e(decrypt_string.decrypt(new int[]{26234, 56, 8, 27, 20, 30, 44, 19, 30, 31, 21, 57, 27, 25, 18, 31, 55, 27, 20, 27, 29, 31, 8}),
                    decrypt_string.decrypt(new int[]{49835, 207, 196, 220, 197, 199, 196, 202, 207, 139}) + videoUrl + decrypt_string.decrypt(new int[]{13764, 228, 162, 165, 173, 168, 161, 160, 254, 228}) + e);
                removePending(fileName);
            }

            @Override
            public void onProgress(AbstractRequest request, long current, long total) {
            }
        });
    }

    /**
     * Takes the same lock as refreshCache, so the set is not changed while a refresh iterates over
     * it.
     */
    private void removePending(final String fileName) {
        try {
            lock.lock();
            pendingNames.remove(fileName);
        } finally {
            lock.unlock();
        }
    }

    /**
     * When the entry has no file name, the name is derived from the URL by
     * CacheFileUtils.getFileName. The same VideoInfo2 is passed twice. The source is set to the
     * default cache directory, which downloadMissingFiles then uses as the download directory.
     */
    private VideoConfig toVideoConfig(CacheItem item) {
        if (item == null) {
            return null;
        }
        String videoMd5 = item.getFileName();
        if (TextUtils.isEmpty(videoMd5)) {
            videoMd5 = CacheFileUtils.getFileName(item.getUrl());
        }
        VideoInfo2 videoInfo2 = new VideoInfo2();
        videoInfo2.setUrl(item.getUrl());
        videoInfo2.setMd5(videoMd5);
        videoInfo2.setCacheState(0);
        VideoConfig videoConfig = new VideoConfig(CacheDirectories.getDefaultPath(), videoInfo2, videoInfo2, 0, 0);
        videoConfig.setSource(CacheDirectories.getDefaultPath());
        return videoConfig;
    }

    /**
     * Writes all current entries to SettingsManager as one JSON array string. An entry whose
     * toJson stopped early is saved with only the fields it wrote.
     */
    private void saveItems() {
        JSONArray jsonArray = new JSONArray();
        for (String key : items.keySet()) {
            CacheItem item = items.get(key);
            if (item != null) {
                jsonArray.put(item.toJson());
            }
        }
        String data = jsonArray.toString();
        SettingsManager.getInstance().putString(decrypt_string.decrypt(new int[]{9532, 79, 88, 87, 99, 94, 78, 93, 82, 88, 99, 74, 85, 88, 89, 83, 99, 95, 93, 84, 95, 89}), data);
        LogUtils.d(decrypt_string.decrypt(new int[]{31104, 194, 242, 225, 238, 228, 214, 233, 228, 229, 239, 195, 225, 227, 232, 229, 205, 225, 238, 225, 231, 229, 242}),
            decrypt_string.decrypt(new int[]{27652, 119, 101, 114, 97, 36, 114, 109, 96, 97, 107, 36, 103, 101, 103, 108, 97, 62}) + data);
    }

    // Removes expired items and, above the configured maximum, the surplus items; returns all removed ones
    private Map<String, CacheItem> removeExpired() {
        Map<String, CacheItem> removed = new HashMap<>();
        List<CacheItem> list = new ArrayList<>();
        Iterator<Map.Entry<String, CacheItem>> i = items.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, CacheItem> entry = i.next();
            if (entry.getValue().isExpired()) {
                removed.put(entry.getKey(), entry.getValue());
                i.remove();
            } else {
                list.add(entry.getValue());
            }
        }
        int maxCount = AdSdkContext.getInstance().getMaxCacheCount();
        LogUtils.d(decrypt_string.decrypt(new int[]{45741, 239, 223, 204, 195, 201, 251, 196, 201, 200, 194, 238, 204, 206, 197, 200, 224, 204, 195, 204, 202, 200, 223}),
            decrypt_string.decrypt(new int[]{1782, 133, 147, 130, 130, 159, 152, 145, 214, 152, 131, 155, 204}) + maxCount);
        // Expired entries are already gone from items here, so items.size() equals list.size();
        // for example, 12 live entries with maxCount 10 give n = 2.
        int n = items.size() - maxCount;
        if (n > 0) {
            // Items with a smaller lastUsed sort first. Long.signum keeps the result in the range
            // -1 to 1.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareByLastUsed((CacheItem) obj1, (CacheItem) obj2);
                }

                public int compareByLastUsed(CacheItem item1, CacheItem item2) {
                    long lastUsed = item1.getLastUsed();
                    long diff = lastUsed - item2.getLastUsed();
                    if (diff == 0) {
                        String path = CacheDirectories.getDefaultPath();
                        // Ties on lastUsed fall back to the file modification time in the cache
                        // directory. A missing file counts as the current time, so it sorts last.
                        diff = item1.getLastModified(path) - item2.getLastModified(path);
                    }
                    return Long.signum(diff);
                }
            });
            // The first n sorted entries are the least recently used. They are removed by file
            // name, which is also their key in items.
            for (int k = 0; k < n; k++) {
                CacheItem item = list.get(k);
                items.remove(item.getFileName());
                removed.put(item.getFileName(), item);
            }
        }
        return removed;
    }

}
