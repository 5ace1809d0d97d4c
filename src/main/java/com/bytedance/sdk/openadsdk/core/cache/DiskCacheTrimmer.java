/*
 * Deletes cache files by count. When a directory holds more than maxCount files, files are removed
 * one at a time until no more than keepCount remain. The first trim call orders the files by
 * modification time and deletes the oldest first; every later call deletes in the order the list
 * arrives. Both limit checks look only at the file count, not at sizes.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 磁盘缓存修剪器
 * 文件数量超过 maxCount 时删除文件，直到剩余数量不超过 keepCount
 */
public class DiskCacheTrimmer extends CacheTrimmer{
    
    /**
     * These defaults are always replaced by the constructor's arguments.
     */
    private int maxCount = 15;
    private int keepCount = 3;

    /**
     * Volatile so trim calls made on different threads see the flag's latest value.
     */
    private volatile boolean firstPass = true;
    
    public DiskCacheTrimmer(int maxCount, int keepCount) {
        // Only maxCount is checked; keepCount is stored as given.
        if (maxCount <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{28868, 137, 165, 188, 228, 167, 171, 177, 170, 176, 228, 169, 177, 183, 176, 228, 166, 161, 228, 180, 171, 183, 173, 176, 173, 178, 161, 228, 170, 177, 169, 166, 161, 182, 229}));
        }
        this.maxCount = maxCount;
        this.keepCount = keepCount;
    }
    
    @Override
    protected boolean withinCountLimit(long totalSize, int count) {
        return count<=maxCount;
    }

    @Override
    protected boolean withinKeepLimit(File file, long totalSize, int count) {
        return count<=keepCount;
    }

    @Override
    protected void trim(List<File> files) {
        // firstPass is cleared after the oldest-first pass returns, which it always does because
        // that method catches every Throwable.
        if (firstPass) {
            // 按照文件修改时间排序，先删除旧的
            trimOldestFirst(files);
            firstPass = false;
        } else {
            trimFiles(files);
        }
    }

    private void trimFiles(List<File> files) {
        int count = files.size();
        long totalSize = totalSize(files);

        // Nothing is deleted while count <= maxCount; with maxCount 15, a list of 15 files is left
        // alone and a list of 16 starts the loop.
        if(withinCountLimit(totalSize, count)) {
            // 数量没超过 maxCount，不做清理
            return;
        }
        // 按照顺序遍历文件，依次删除，直到剩余数量不超过 keepCount
        for(File file : files) {
            long size = file.length();
            // Count and size drop only on a successful delete; a failed delete still moves on to
            // the next file.
            if(file.delete()) {
                count--;
                totalSize -= size;
                LogUtils.debug(decrypt_string.decrypt(new int[]{52006, 114, 73, 82, 71, 74, 101, 73, 83, 72, 82, 106, 84, 83, 98, 79, 85, 77, 96, 79, 74, 67}), decrypt_string.decrypt(new int[]{3142, 5, 39, 37, 46, 35, 102, 32, 47, 42, 35, 102}) + file + decrypt_string.decrypt(new int[]{2776, 248, 177, 171, 248, 188, 189, 180, 189, 172, 189, 188, 248, 186, 189, 187, 185, 173, 171, 189, 248, 177, 172, 248, 189, 160, 187, 189, 189, 188, 171, 248, 187, 185, 187, 176, 189, 248, 180, 177, 181, 177, 172}));
            }else {
                LogUtils.debug(decrypt_string.decrypt(new int[]{52006, 114, 73, 82, 71, 74, 101, 73, 83, 72, 82, 106, 84, 83, 98, 79, 85, 77, 96, 79, 74, 67}), decrypt_string.decrypt(new int[]{45457, 212, 227, 227, 254, 227, 177, 245, 244, 253, 244, 229, 248, 255, 246, 177, 247, 248, 253, 244, 177}) + file + decrypt_string.decrypt(new int[]{59781, 165, 227, 234, 247, 165, 241, 247, 236, 232, 232, 236, 235, 226, 165, 230, 228, 230, 237, 224}));
            }

            // The keep check runs after every file, deleted or not. With 20 files, keepCount 3 and
            // every delete succeeding, the loop stops after 17 deletions; if deletes fail, it can
            // end with the list exhausted and more than keepCount files left.
            if (withinKeepLimit(file, totalSize, count)) {
                break;
            }
        }
    }

    /**
     * 根据文件修改时间进行顺序排序，先删除旧的，删除到剩余 keepCount 个数量为止
     * @param files 要删除的文件
     */
    private void trimOldestFirst(List<File> files){
        // Any Throwable during the pass, including one from a null entry in the list, is dropped
        // without logging.
        try {

            // A null or empty list returns at once, before totalSize would read it.
            if (files == null || files.size() == 0) return;

            int count = files.size();
            long totalSize = totalSize(files);
            boolean withinCount = withinCountLimit(totalSize, count);

            if(withinCount) {
                // 数量没超过 maxCount，不做清理
                LogUtils.debug(decrypt_string.decrypt(new int[]{24581, 118, 117, 105, 100, 118, 109, 73, 106, 100, 97, 68, 97}), decrypt_string.decrypt(new int[]{63721, 112356, 103944, 95578, 109257, 93837, 106376, 112159, 67557, 112356, 105102, 94373, 109257, 93837, 105508, 112565, 193, 157, 155, 156, 140, 192}) + withinCount);
                return;
            }

            // TreeMap iterates keys in ascending order, so the oldest modification time comes
            // first. Files sharing a timestamp overwrite each other's entry, leaving only the last
            // of them in the map, while count still includes all of them: 20 files with two equal
            // times give 19 entries.
            Map<Long, File> map = new TreeMap<>();
            for(File item : files) {
                map.put(item.lastModified(), item);
            }

            Set<Map.Entry<Long, File>> entity = map.entrySet();
            Iterator<Map.Entry<Long, File>> iterator = entity.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, File> entry = iterator.next();
                if(entry == null) continue;

                LogUtils.info(decrypt_string.decrypt(new int[]{24581, 118, 117, 105, 100, 118, 109, 73, 106, 100, 97, 68, 97}), decrypt_string.decrypt(new int[]{4301, 129, 159, 152, 137, 168, 161, 168, 185, 168, 139, 164, 161, 168, 237, 169, 168, 161, 168, 185, 164, 163, 170, 237, 171, 164, 161, 168, 153, 164, 160, 168, 237}) + entry.getKey());
                File file = entry.getValue();
                long size = file.length();
                // As in trimFiles, count falls only when the file is really deleted.
                if(file.delete()) {
                    count--;
                    totalSize -= size;
                    LogUtils.debug(decrypt_string.decrypt(new int[]{24581, 118, 117, 105, 100, 118, 109, 73, 106, 100, 97, 68, 97}), decrypt_string.decrypt(new int[]{4697, 82041, 99389, 121, 89177, 89203, 121, 26, 56, 58, 49, 60, 121, 63, 48, 53, 60, 121, 85258, 81940, 94818, 89203, 96041, 126275}) + count);
                } else {
                    LogUtils.info(decrypt_string.decrypt(new int[]{24581, 118, 117, 105, 100, 118, 109, 73, 106, 100, 97, 68, 97}), decrypt_string.decrypt(new int[]{3551, 154, 173, 173, 176, 173, 255, 187, 186, 179, 186, 171, 182, 177, 184, 255, 185, 182, 179, 186, 255}) + file + decrypt_string.decrypt(new int[]{10843, 123, 61, 52, 41, 123, 47, 41, 50, 54, 54, 50, 53, 60, 123, 56, 58, 56, 51, 62}));
                }

                // Stops as soon as count is at or below keepCount, logging the count and both
                // limits.
                if (withinKeepLimit(file, totalSize, count)) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{24581, 118, 117, 105, 100, 118, 109, 73, 106, 100, 97, 68, 97}), decrypt_string.decrypt(new int[]{51282, 104462, 107312, 105074, 89654, 114, 104193, 104991, 108649, 99960, 109858, 114, 38, 61, 38, 51, 62, 17, 61, 39, 60, 38, 79688}) + count + decrypt_string.decrypt(new int[]{55647, 127, 114271, 98424, 100707, 98823, 100855, 104277, 85775, 104309, 113711, 127, 50, 62, 39, 28, 48, 42, 49, 43, 127}) + maxCount + decrypt_string.decrypt(new int[]{63207, 199, 102887, 109288, 112845, 103319, 199}) + keepCount);
                    break;
                }
            }
        }catch (Throwable e) {
            // 忽略清理过程中的异常
        }

    }

    
}
