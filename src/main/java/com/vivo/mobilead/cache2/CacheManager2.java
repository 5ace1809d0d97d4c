/*
 * Keeps a disk cache of downloaded videos, keyed by a hash of the URL, and records every status
 * change as a line appended to a text index file. init loads that index into an insertion-ordered
 * map under a static lock, creates the cache directory and then trims. saveCache moves a finished
 * temporary download into the cache path and appends its entry. tryUseCache compares a recorded
 * size with the expected size before asking DownloadHelper whether the file is complete. trim
 * drops expired entries, then evicts in map order until the summed size fits maxSize. Because load
 * replays index lines in order, the last valid line for a key decides whether that key is kept.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <br> Description: 缓存逻辑
 */
public class CacheManager2 {

    /**
     * Created in the static initializer, so getInstance never returns null.
     */
    private static CacheManager2 instance;
    /**
     * 3000 * 1024 = 3,072,000 bytes; setMaxSizeKb replaces this value.
     */
    private long maxSize = 3000 * 1024; // 最大缓存空间<单位字节>，超过会淘汰部分缓存，默认缓存 3M
    /**
     * Only trim reads and writes this, and it recounts from zero on each non-empty run.
     */
    private long totalSize; // 已缓存的总大小<单位字节>
    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    private long expireTime = 1000 * 60 * 60 * 24 * 3; // 过期时长<默认3天>，超过会删除缓存<单位毫秒>

    /**
     * Maps the URL hash to its entry in insertion order. Putting an existing key keeps its
     * original position, so trim evicts the earliest-added keys first.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Static lock shared by init, saveCache and tryUseCache. It guards the map and the index file
     * appends made while it is held.
     */
    private static final byte[] lock = new byte[0]; // 互斥锁
    private CacheManager2() {
        // 同步
        Collections.synchronizedMap(entries);
    }

    static { // 加载类时实例就创建好
        instance = new CacheManager2();
    }

    public static CacheManager2 getInstance() { // 获取缓存实例
        return instance;
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        /*
         * 库的默认配置
         */
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Loading must come before trim, because trim only sees entries that are already in the
        // map.
        synchronized (lock) {
            // 加载文件信息
            loadEntries(context, entries);
            // 确保缓存目录存在
            ensureCacheDir(context);
            // 初始化缓存信息
           trim(context);
        }
    }

    /**
     * 判断文件有效性
     * @param url       播放地址
     * @param videoSize 视频大小
     * @return true 文件完整 false 文件不完整
     */
    public boolean isValid(Context context,String url, long videoSize) {
        // 判断文件是否完整
        if (!DownloadHelper.isFileComplete(context, url, videoSize)) {
            // An incomplete file is deleted before false is returned, so this check changes the
            // disk.
            DownloadHelper.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 保存缓存
     * @param url         视频地址
     * @param videoSize   需要保存的视频长度
     */
    public boolean saveCache(Context context, String url, long videoSize) {
        // Rejected input writes nothing to the map or the index.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (videoSize <= 0) {
            return false;
        }

        // The file name is the Base64 form of the URL, the same name that getCachePath and
        // getTempPath append. The hash is the map key.
        String fileName = DownloadHelper.encodeBase64(url); // 缓存文件名
        String md5 = HashUtils.hash(url); // 索引

        // Built outside the lock and stamped with the current time, which later drives expiry in
        // trim.
        CacheEntry entry = createEntry(fileName, md5, videoSize); // 创建文件数据
        synchronized (lock) {
            // Trimming first removes an expired or evicted record for this URL, so such a URL
            // takes the no-record branch below.
            trim(context); // 缓存修建

            CacheEntry cacheEntry = entries.get(md5);
            String status;
            if (cacheEntry != null) {

                // The cached size is the first argument. A stored 1000 with videoSize 1005 is in
                // tolerance, while videoSize 1010 is not.
                boolean inTolerance = isWithinTolerance(cacheEntry.size, videoSize);
                // 如果缓存文件长度在误差范围内
                if (inTolerance) {
                    status = decrypt_string.decrypt(new int[]{39214, 123});
                    // In this branch the temporary file is not renamed; only the record is
                    // replaced and a new index line is appended.
                    putEntry(entry, status, md5, context);
                } else {
                    status = decrypt_string.decrypt(new int[]{51121, 227});
                    // The old record is updated in place and logged before its file is deleted,
                    // and only then is the new download moved in.
                    cacheEntry.status = status;
                    cacheEntry.timestamp = System.currentTimeMillis();
                    deleteCacheFile(context, fileName);
                    writeEntry(context, cacheEntry);
                    // 重命名
                    if (renameCacheFile(context, url)) {
                        status = decrypt_string.decrypt(new int[]{4710, 39});
                        putEntry(entry, status, md5, context);
                    } else {
                        // 重命名失败
                        return false;
                    }
                }

            } else {
                // 重命名临时文件
                if (renameCacheFile(context, url)) {
                    // With no previous record the temporary download must rename successfully
                    // before any entry is stored.
                    status = decrypt_string.decrypt(new int[]{7057, 208});
                    putEntry(entry, status, md5, context);
                } else {
                    // 重命名失败
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 重命名缓存文件
     *
     * @param context Context
     * @param url 下载地址
     * @return true 成功，false 失败
     */
    private boolean renameCacheFile(Context context, String url) {
        try {
            // Both paths come from the same Base64 name, and only the directory differs.
            final File tempFile = new File(getTempPath(context, url));
            final File downloadFile = new File(getCachePath(context, url));
            if (tempFile.exists()) { // 存在重命名
                // False when the temporary file is missing, the move fails or an exception is
                // thrown.
                return tempFile.renameTo(downloadFile); // 移动文件
            } else {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 添加文件信息
     *
     * @param entry CacheEntry 文件内容
     * @param status String 状态
     * @param key 键值
     * @param context Context
     */
    private void putEntry(CacheEntry entry, String status, String key, Context context) {
        // The same entry object is mutated, stored in the map and appended to the index, so later
        // changes to it show in the map.
        entry.status = status;
        entries.put(key, entry);
        writeEntry(context, entry);
    }


    /**
     * 空间修剪
     *
     * @param context Context
     */
    private void trim(Context context) {
        // An empty map returns early without resetting totalSize.
        if (entries == null || entries.size() == 0) { // 文件信息为空，不需要删除
            return;
        }
        totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) { // 遍历所有的文件信息
            String md5 = keyIterator.next();
            CacheEntry entry = entries.get(md5);
            if (entry != null) {
                // Kept entries add their size. For example, with the 3-day default a record
                // written 2 days ago counts toward the total.
                if (System.currentTimeMillis() - entry.timestamp <= expireTime) { // 没有过期
                    totalSize += entry.size;
                } else {
                    // An expired entry leaves the map only if its file is deleted. Otherwise it
                    // stays, and its size is not counted.
                    if (deleteCacheFile(context, entry.filePath)) { // 删除成功
                        entry.status = decrypt_string.decrypt(new int[]{46285, 137});
                        entry.timestamp = System.currentTimeMillis();
                        writeEntry(context, entry);
                        // Removing through the iterator lets the map change during the loop
                        // without a ConcurrentModificationException.
                        keyIterator.remove(); // 从列表中删除这条数据，如果删除失败，Map 会保留该数据
                    }
                }
            }
        }

        // 缓存文件信息的个数
        int len = entries.size();
        // 当前存储空间和预设空间，超出空间需要删除
        if (totalSize > maxSize && len > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            // Walks in insertion order. With maxSize 3,072,000 and entries of 2,000,000 then
            // 1,500,000, the total of 3,500,000 is over the limit. Deleting the first leaves
            // 1,500,000, and the loop stops.
            while (iterator.hasNext()) { // 按顺序遍历数据并删除缓存
                CacheEntry entry = iterator.next().getValue();
                // Entries whose file cannot be deleted are skipped and stay counted in totalSize.
                if (entry != null && deleteCacheFile(context, entry.filePath)) { // 删除成功
                    iterator.remove(); // 从列表中删除这条数据，可以成功
                    len--;
                    entry.status = decrypt_string.decrypt(new int[]{39186, 64});
                    entry.timestamp = System.currentTimeMillis();
                    writeEntry(context, entry);

                    totalSize -= entry.size; // 总大小减去
                    //　判断是不是达到存储空间允许存储的范围
                    if (totalSize <= maxSize || len == 1) { // 满足条件跳出循环
                        break;
                    }
                }
            }
        } else {
            // totalSize is cleared on this branch too. It is summed again from zero on each trim.
            totalSize = 0;
        }
    }

    /**
     * 判断文件在缓存中是否完整
     *
     * @param context   Context
     * @param url       播放地址
     * @param videoSize 视频大小
     * @return true 成功，false 失败
     */
    public boolean tryUseCache(Context context, String url, long videoSize) {
        // The map is read under the lock, but the file check afterwards runs outside it.
        String md5 = HashUtils.hash(url);
        // This read takes lock.
        final CacheEntry cacheEntry;
        synchronized (lock) {
            cacheEntry = entries.get(md5);
        }
        if (cacheEntry != null) {
            boolean inTolerance = isWithinTolerance(cacheEntry.size, videoSize);
            // 如果缓存文件长度在误差范围内
            if (inTolerance) {
                // A size outside tolerance, or a missing record, gives false without touching the
                // disk.
                return DownloadHelper.isCachedFileComplete(context, url, videoSize);
            }
        }
        return false;
    }


    /**
     * 设置缓存的总大小
     *
     * @param size kb为单位
     */
    public void setMaxSizeKb(int size) {
        if (size < 0) {
            // A negative value sets 1024 bytes, while zero sets 0, so every non-empty cache is
            // over the limit and trim evicts down to one entry.
            this.maxSize = 1024 * 1L; // 一个 k 的缓存
        } else {
            // The L suffix makes the product long. For example, 500 gives 512,000 bytes.
            this.maxSize = size * 1024L;
        }
    }

    /**
     * 设置过期时间
     *
     * @param time 分钟为单位
     */
    public void setExpireMinutes(int time) {
        if (time <= 0) {
            // Zero or a negative value falls back to 60,000 ms. For example, 30 gives 1,800,000
            // ms.
            this.expireTime = 60000; // 一分钟
        } else {
            this.expireTime = time * 60 * 1000L;
        }
    }

    /**
     * 限制最大并发请求数
     *
     * @param concurrent 最大请求数=concurrent，范围1-50
     */
    public void setConcurrentDownloads(int concurrent) {
        // Clamps to 1..50, so 0 becomes 1 and 80 becomes 50. init always sets 10, so a value set
        // here before init is replaced.
        if (concurrent < 1) {
            concurrent = 1;
        }
        if (concurrent > 50) {
            concurrent = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrent);
    }

    /**
     * 获取缓存文件路径
     *
     * @param context Context
     * @param url     下载地址
     * @return String 缓存文件路径
     */
    private String getCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            // Null context or empty URL returns a fixed string without touching the file system.
            return decrypt_string.decrypt(new int[]{63721});
        }
        // Built from the internal cache directory, a fixed subdirectory and the Base64 URL name.
        String cachePath = context.getCacheDir() + decrypt_string.decrypt(new int[]{11728, 255, 177, 180, 148, 191, 167, 190, 188, 191, 177, 180, 255}) + DownloadHelper.encodeBase64(url);
        // Below Android N the path is rebuilt under external storage. If that throws, the internal
        // path is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                cachePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{53032, 7, 126, 65, 94, 71, 105, 76}) + decrypt_string.decrypt(new int[]{11728, 255, 177, 180, 148, 191, 167, 190, 188, 191, 177, 180, 255}) + DownloadHelper.encodeBase64(url);
            } catch (Exception ignored) {
            }
        }
        // 获取文件夹路径
        return cachePath;
    }

    /**
     * 获取临时文件路径
     *
     * @param context Context
     * @param url     下载地址
     * @return String 临时文件路径
     */
    private String getTempPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{52486});
        }
        // The temporary path always stays under the internal cache directory, in its own
        // subdirectory, whatever the SDK version.
        return context.getCacheDir() + decrypt_string.decrypt(new int[]{63104, 175, 244, 229, 237, 240,
                193, 228, 196, 239, 247, 238, 236, 239, 225, 228, 175}) + DownloadHelper.encodeBase64(url);
    }

    /**
     * 获得缓存索引文件路径
     *
     * @param context Context
     * @return String 索引文件路径
     */
    private String getIndexPath(Context context) {
        // The index location does not depend on the SDK version, and a null context would throw,
        // so callers check it first.
        return context.getCacheDir() + decrypt_string.decrypt(new int[]{45340, 51, 125, 120, 88, 115, 107, 114, 112, 115, 125, 120, 51}) + decrypt_string.decrypt(new int[]{11961, 211, 214, 204, 203, 215, 216, 213, 151, 213, 214, 222});
    }

    /**
     * 创建文件信息
     *
     * @param filePath String 文件路径
     * @param key         索引
     * @param size        文件大小
     * @return CacheEntry 文件信息
     */
    private CacheEntry createEntry(String filePath, String key, long size) {
        // Status is left at its default, and putEntry sets it later.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.filePath = filePath;
        cacheEntry.key = key;
        cacheEntry.size = size;
        cacheEntry.timestamp = System.currentTimeMillis(); // 写入文件索引时间用于清理计算
        return cacheEntry;
    }

    /**
     * 确保存在缓存文件夹
     *
     * @param context Context
     * @return true 创建成功，false 失败
     */
    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        // 创建素材缓存目录
        String dirName = decrypt_string.decrypt(new int[]{980, 251, 181, 176, 144, 187, 163, 186, 184, 187, 181, 176, 251});
        // Uses the same internal-or-external directory rule as getCachePath.
        String cachePath = context.getCacheDir() + dirName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                cachePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{64603, 116, 13, 50, 45, 52, 26, 63}) + dirName;
            } catch (Exception e) {
                cachePath = decrypt_string.decrypt(new int[]{5771});
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }
        File dir = new File(cachePath);
        try {
            // mkdirs also returns false when the directory already exists, and init ignores the
            // result.
            return dir.mkdirs();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建索引文件
     *
     * @param context Context
     * @return true 创建成功，false 失败
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String path = getIndexPath(context);
        File cacheFile = new File(path);
        // An existing index is reused as is, and only a missing one is created empty.
        if (cacheFile.exists()) {
            return true;
        }
        try {
            return cacheFile.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 加载文件信息
     *
     * @param map     Map<String, CacheEntry> 缓存文件信息列表
     * @param context Context
     */
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> map) {
        if (context == null) {
            return;
        }
        if (map == null) {
            return;
        }
        File cacheFile = new File(getIndexPath(context));
        // A missing index is created empty, leaving nothing to load.
        if (!cacheFile.exists()) {
            ensureIndexFile(context);
            return;
        }
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(cacheFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String buff;
            CacheEntry cacheEntry;
            int len = 0;
            // 读行
            while (true) {
                // readLine gives null at end of file, and TextUtils.isEmpty treats null and an
                // empty line alike, so a blank line also ends reading.
                buff = bufferedReader.readLine();
                // 没有内容
                if (TextUtils.isEmpty(buff)) {
                    break;
                } else {
                    // Every non-empty line is counted, valid or not, and this count decides
                    // compaction below.
                    len++;
                    cacheEntry = parseEntry(buff);
                    // 合法的缓存内容
                    if (isEntryValid(cacheEntry)) {
                        // 这两种状态的记录从列表移除，其余的记录加入列表
                        String status = decrypt_string.decrypt(new int[]{31344, 52});
                        // Two status values delete the key and any other status stores the entry,
                        // so replaying lines in order makes the last valid line per key win.
                        if (status.equals(cacheEntry.status)) {
                            map.remove(cacheEntry.key);
                        } else if (!decrypt_string.decrypt(new int[]{62614, 196}).equals(cacheEntry.status)) {
                            map.put(cacheEntry.key, cacheEntry);
                        } else {
                            map.remove(cacheEntry.key);
                        }
                    }
                }
            }
            // 大于500行时清理文件
            if (len > 500 && map.size() > 0) {
                if (cacheFile.delete() && (ensureIndexFile(context))) {
                    // 重新写入列表中的文件信息
                    Iterator<String> iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        cacheEntry = map.get(key);
                        if (cacheEntry != null) {
                            // The status is also overwritten in memory, so every surviving map
                            // entry carries it afterwards.
                            cacheEntry.status = decrypt_string.decrypt(new int[]{27733, 20});
                            writeEntry(context, cacheEntry);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Closing the FileReader releases the file that the BufferedReader wraps. Any
            // exception while reading keeps the entries already loaded.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 信息合法
     *
     * @param cacheEntry 文件信息
     * @return true 合法，false 无效
     */
    private boolean isEntryValid(CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return false;
        }
        // All five fields must be set. A line with a non-numeric size or time keeps 0 and is
        // rejected.
        return !TextUtils.isEmpty(cacheEntry.status) && !TextUtils.isEmpty(cacheEntry.filePath) && !TextUtils.isEmpty(cacheEntry.key) && (cacheEntry.size > 0) && (cacheEntry.timestamp > 0);
    }

    /**
     * 解析 CacheEntry
     *
     * @param entryBuff String 缓存文件信息
     * @return CacheEntry 缓存文件信息
     */
    private CacheEntry parseEntry(String entryBuff) {
        // Fields are read by position in the order writeEntry joins them: status, path, key, size,
        // time. Extra fields are ignored, and missing ones keep constructor defaults.
        String[] attribute = entryBuff.split(decrypt_string.decrypt(new int[]{20727, 215, 215}));
        CacheEntry cacheEntry = null;
        if (attribute != null) {
            cacheEntry = new CacheEntry();
            for (int i = 0; i < attribute.length; i++) {
                String attributeValue = attribute[i];
                if (!TextUtils.isEmpty(attributeValue)) {
                    if (i == 0) { // 状态
                        cacheEntry.status = attributeValue;
                    } else if (i == 1) { // 媒体文件路径
                        cacheEntry.filePath = attributeValue;
                    } else if (i == 2) { // 媒体文件索引
                        cacheEntry.key = attributeValue;
                    } else if (i == 3) { // 缓存文件长度
                        try {
                            // A bad number leaves 0, which isEntryValid then rejects.
                            cacheEntry.size = Long.parseLong(attributeValue);
                        } catch (Exception ignored) {
                        }
                    } else if (i == 4) { // 添加时间<用于计算过期的>
                        try {
                            cacheEntry.timestamp = Long.parseLong(attributeValue);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return cacheEntry;
    }

    /**
     * 删除文件
     *
     * @param context  Context
     * @param fileName 要删除的文件名
     * @return true 删除成功，false 删除失败
     */
    private boolean deleteCacheFile(Context context, String fileName) {
        // The path is resolved by DownloadHelper.getDownloadFilePath rather than getCachePath, and
        // a missing file gives false.
        File file = new File(DownloadHelper.getDownloadFilePath(context, fileName));
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断两个长度的差值是否在 10 以内
     */
    private boolean isWithinTolerance(long value1, long value2) {
        // Bounds are strict, so the difference must be at most 9. With value2 = 1000, the range
        // 991..1009 passes, while 990 and 1010 fail.
        return (value1 > (value2 - 10)) && (value1 < (value2 + 10));
    }

    /**
     * 打开文件信息写入文件流，添加文件信息
     *
     * @param context   Context
     * @param entryFile 文件信息
     */
    private void writeEntry(Context context, CacheEntry entryFile) {
        if (context == null || entryFile == null) {
            return;
        }
        File cacheFile;
        cacheFile = new File(getIndexPath(context));
        // The index is created if missing, and nothing is written when that fails.
        if (!ensureIndexFile(context)) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            String separator = decrypt_string.decrypt(new int[]{65506, 194, 194});
            // Values must not contain the separator, or parseEntry would read fields shifted.
            String entryFileStr = entryFile.status + separator + entryFile.filePath + separator + entryFile.key + separator + entryFile.size + separator + entryFile.timestamp;
            // Opened in append mode, so each status change adds a line until loadEntries compacts
            // the file past 500 lines.
            fileWriter = new FileWriter(cacheFile, true);
            fileWriter.write(entryFileStr + decrypt_string.decrypt(new int[]{38927, 5}));
        } catch (Exception ignored) {
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
