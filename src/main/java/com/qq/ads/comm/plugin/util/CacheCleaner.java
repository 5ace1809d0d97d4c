/*
 * Frees cache space under the three roots given by FileUtils2. trimCacheIfNeeded adds up their
 * sizes, compares the total with a maximum read from the data store in MB (default 500), and if
 * the total is at or above the maximum, trims the excess. trimFiles walks each root with
 * deleteFilesUpTo, which deletes the oldest entries first. Only entries whose last change is older
 * than a configured number of hours (default 72) are deleted, and the walk stops once the byte
 * budget is spent. Directories left empty are removed along the way. trimCache deletes a given
 * amount without checking the maximum.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
    private static final String TAG = "o1";

    /**
     * Recursive; returns the bytes of regular files it deleted, never counting directories
     * themselves.
     */
    long deleteFilesUpTo(File file, long limit, FileFilter fileFilter, Comparator<File> comparator) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            // A directory that is already empty is removed at once and adds 0 bytes.
            if (file.listFiles().length == 0) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{41163, 175, 174, 167, 174, 191, 174, 235, 241}) + file.getAbsolutePath());
                file.delete();
                return 0;
            }
            // The filter also applies to subdirectories, so a directory changed recently is
            // skipped whole, even if it holds old files.
            File[] listFiles = file.listFiles(fileFilter);
            if (listFiles == null) {
                return 0;
            }
            Arrays.sort(listFiles, comparator);
            long deleted = 0;
            for (File child : listFiles) {
                // The budget is checked before each child, not inside a file, so one file can
                // overshoot it. Example: limit 10 MB, first file 15 MB; it is deleted, 15 MB is
                // returned, and the loop deletes nothing more.
                if (deleted < limit) {
                    deleted = deleted + deleteFilesUpTo(child, limit - deleted, fileFilter, comparator);
                }
            }
            // Listed again with no filter, so the directory goes only if every entry is gone,
            // including those the filter kept.
            if (file.listFiles().length == 0) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{41163, 175, 174, 167, 174, 191, 174, 235, 241}) + file.getAbsolutePath());
                file.delete();
            }
            return deleted;
        } else if (!file.isFile()) {
            return 0;
        } else {
            try {
                // The length is read before deleting, since it cannot be measured once the file is
                // gone.
                long length = file.length();
                if (!file.delete()) {
                    return 0;
                }
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{41163, 175, 174, 167, 174, 191, 174, 235, 241}) + file.getAbsolutePath());
                return length;
            } catch (Exception e) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{18022, 2, 3, 10, 3, 18, 3, 70, 0, 7, 15, 10, 74, 70, 0, 15, 10, 3, 70, 22, 7, 18, 14, 70, 91, 70}) + file.getAbsolutePath(), e);
                return 0;
            }
        }
    }

    long calculateTotalSize(List<File> list) {
        long total = 0;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        for (File file : list) {
            total += FileUtils2.getDirSize(file);
        }
        return total;
    }

    /**
     * 清除指定大小的缓存
     */
    public void trimCache(long cleanLimit) {
        trimFiles(getCacheDirs(), cleanLimit);
    }

    void trimFiles(List<File> list, long limit) {
        // Example: total 600 MB, maximum 500 MB gives a limit of 100 MB; a limit of 0 or less does
        // nothing.
        if (list == null || list.isEmpty() || limit <= 0) {
            return;
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{15619, 119, 108, 119, 98, 111, 71, 102, 111, 102, 119, 102, 80, 106, 121, 102, 35, 106, 112, 35}) + SizeFormatter.formatMb(limit));
        // The cutoff is computed once, so every file in this pass is compared against the same
        // time.
        final long expiryTime = getExpiryTime();
        final int expireHours = getExpireHours();
        Comparator<File> modifiedComparator = getModifiedComparator();
        // only files older than the expiry time may be deleted
        FileFilter expiredFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.lastModified() < expiryTime) {
                    return true;
                }
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{40700, 136, 148, 149, 143, 220, 154, 149, 144, 153, 220, 139, 157, 143, 220, 145, 147, 152, 149, 154, 149, 153, 152, 220, 149, 146, 220}) + expireHours + decrypt_string.decrypt(new int[]{3318, 214, 158, 153, 131, 132, 133, 214, 218, 214, 146, 153, 152, 209, 130, 214, 146, 147, 154, 147, 130, 147, 218, 214, 134, 151, 130, 158, 204}) + file.getAbsolutePath());
                return false;
            }
        };
        long deleted = 0;
        for (File file : list) {
            if (deleted < limit) {
                deleted += deleteFilesUpTo(file, limit - deleted, expiredFilter, modifiedComparator);
            }
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{21355, 8, 7, 14, 10, 25, 75, 8, 4, 6, 27, 7, 14, 31, 14, 71, 75, 24, 2, 17, 14, 75, 86, 75, 78, 24}), new Object[]{SizeFormatter.formatMb(deleted)});
    }

    /**
     * 缓存是否已达到上限
     *
     * @return 需要删除时为 true
     */
    boolean hasEnoughSpace(long totalSize, long maxSize) {
        // Despite the name, true means trimming is needed. A maximum of 0 or less turns trimming
        // off. At exactly the maximum (500 MB of 500 MB), true leads to a limit of 0, which
        // trimFiles ignores.
        if (maxSize <= 0) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{43813, 65, 74, 75, 2, 81, 5, 70, 73, 64, 68, 87, 9, 5, 72, 68, 93, 118, 76, 95, 64, 5, 24, 5, 0, 65}), new Object[]{Long.valueOf(maxSize)});
            return false;
        }
        return totalSize >= maxSize;
    }

    /**
     * The list is built fresh on each call, in this fixed order, and sets the order in which roots
     * are trimmed.
     */
    List<File> getCacheDirs() {
        List<File> arrayList = new ArrayList<>();
        arrayList.add(FileUtils2.getCacheRoot());
        arrayList.add(FileUtils2.getAdDir());
        arrayList.add(FileUtils2.getResourceDir());
        return arrayList;
    }

    public long getCacheSize() {
        return calculateTotalSize(getCacheDirs());
    }

    int getExpireHours() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{63518, 104, 127, 125, 115, 106}), 72);
    }

    Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File file, File otherFile) {
                // Always -1, 0 or 1, giving ascending order: oldest first.
                long result;
                long lastModified = file.lastModified();
                long otherLastModified = otherFile.lastModified();
                if (lastModified < otherLastModified) {
                    result = -1;
                } else {
                    result = lastModified == otherLastModified ? 0 : 1;
                }
                return (int) result;
            }
        };
    }

    long getExpiryTime() {
        // With the default of 72 hours, this is 259,200,000 ms before now.
        return System.currentTimeMillis() - ((long) (getExpireHours() * 60 * 60 * 1000));
    }

    long getMaxCacheSize() {
        // Multiplied as long: 500 MB gives 524,288,000 bytes.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{34003, 165, 178, 190, 176, 160}), 500) * 1024L * 1024L;
    }

    /**
     * 清除超过最大容量的缓存
     */
    public void trimCacheIfNeeded() {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{38591, 204, 203, 222, 205, 203}));
        // Any exception during sizing or trimming is logged here and not passed to the caller.
        try {
            List<File> cacheDirs = getCacheDirs();
            long calculateTotalSize = calculateTotalSize(cacheDirs);
            long maxCacheSize = getMaxCacheSize();
            if (hasEnoughSpace(calculateTotalSize, maxCacheSize)) {
                trimFiles(cacheDirs, calculateTotalSize - maxCacheSize);
                return;
            }
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{50879, 219, 208, 209, 152, 203, 159, 209, 218, 218, 219, 159, 220, 211, 218, 222, 205, 147, 159, 220, 222, 220, 215, 218, 236, 214, 197, 218, 159, 130, 159, 154, 204, 147, 159, 210, 222, 199, 252, 222, 220, 215, 218, 236, 214, 197, 218, 159, 130, 159, 154, 204}), new Object[]{SizeFormatter.formatMb(calculateTotalSize), SizeFormatter.formatMb(maxCacheSize)});
        } catch (Exception e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{47397, 70, 73, 64, 68, 87, 5, 70, 68, 70, 77, 64, 5, 64, 87, 87, 74, 87}), e);
        }
    }
}
