/*
 * Manages a cache root split into four lazily created subdirectories and trims each one by file
 * count. trimCache lists every subdirectory as a CacheGroup with its own keep count. It gathers
 * the absolute paths still referenced by live CacheMediaDataSource instances or queued
 * DownloadTask2 entries, then deletes the older files past the kept number unless they are in that
 * set. setRootDir must be called before any directory getter, because each getter fixes its path
 * on first use. exists2 and getFileSize answer per-video queries from a VideoConfig's source and
 * cover path.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheGroup;
import com.bykv.vk.openvk.component.video.api.cache.CacheStore;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.datasource.CacheMediaDataSource;
import com.bykv.vk.openvk.component.video.cache.download.DownloadTask2;
import com.bykv.vk.openvk.component.video.cache.download.TaskManager;
import com.bykv.vk.openvk.component.video.util.CacheFiles;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存管理，为了防止误删除，每次删除缓存时必须跳过正在使用和下载中的文件
 */

public class CacheManager2 implements CacheStore {

    /**
     * Subdirectory names are produced once per instance by decrypt_string.decrypt; the getters
     * below join them to rootDir.
     */
    private String adDirName = decrypt_string.decrypt(new int[]{43647, 9, 22, 27, 26, 16, 32, 13, 26, 8, 30, 13, 27, 32, 25, 10, 19, 19});

    private String fileDirName = decrypt_string.decrypt(new int[]{31399, 209, 206, 195, 194, 200, 248, 197, 213, 198, 201, 195});

    private String mediaDirName = decrypt_string.decrypt(new int[]{32540, 106, 117, 120, 121, 115, 67, 111, 108, 112, 125, 111, 116});

    private String templateDirName = decrypt_string.decrypt(new int[]{33128, 30, 1, 12, 13, 7, 55, 12, 13, 14, 9, 29, 4, 28});

    /**
     * 根目录
     */
    private String rootDir = null;

    /**
     * Full directory path, null until the matching getter first runs and then reused for the life
     * of the instance.
     */
    private String adDir = null;

    private String fileDir = null;

    private String mediaDir = null;

    private String templateDir = null;


    @Override
    public void setRootDir(String rootDir) {
        // Only getters not yet called see the new root; directory paths already cached keep the
        // root that was set when they were built.
        this.rootDir = rootDir;
    }

    @Override
    public String getTemplateDir() {
        // The path is built and the directory created only on the first call; with rootDir still
        // null the concatenation yields a path starting with "null". The mkdirs result is not
        // checked.
        if (templateDir == null) {
            templateDir = rootDir + File.separator + templateDirName;
            File file = new File(templateDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return templateDir;
    }

    @Override
    public String getAdDir() {
        if (adDir == null) {
            adDir = rootDir + File.separator + adDirName;
            File file = new File(adDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return adDir;
    }

    @Override
    public String getFileDir() {
        if (fileDir == null) {
            fileDir = rootDir + File.separator + fileDirName;
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return fileDir;
    }

    @Override
    public String getMediaDir() {
        if (mediaDir == null) {
            mediaDir = rootDir + File.separator + mediaDirName;
            File file = new File(mediaDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return mediaDir;
    }


    /**
     * 某组文件数达到上限时自动清理，只保留该组最新的若干文件以及正在使用的文件
     */
    @Override
    public synchronized void trimCache() {

        VideoLogger.infoDefault(decrypt_string.decrypt(new int[]{40326, 195, 254, 227, 229, 166, 229, 234, 227, 231, 244, 166, 240, 239, 226, 227, 233, 166, 229, 231, 229, 238, 227, 166}));
        VideoLogger.infoDefault(rootDir);
        List<CacheGroup> cacheGroups = buildGroups();
        Set<String> keepedPaths = null;
        // Trimming only runs on API level 23 and above; on older devices this method just logs.
        if (Build.VERSION.SDK_INT >= 23) {
            for (CacheGroup cacheGroup : cacheGroups) {
                File[] files = cacheGroup.getFiles();
                // A group is trimmed only once it holds at least its keep count of files; with a
                // keep count of 10, a directory of 9 files is left alone. listFiles returns null
                // for an unreadable directory, which is skipped here.
                if (files == null || files.length < cacheGroup.getKeepCount()) {
                    continue;
                }
                // The protected-path set is built at most once per call, and only if some group
                // actually needs trimming.
                if (keepedPaths == null) {
                    keepedPaths = collectKeepPaths();
                }
                // Two fewer than the group limit are kept. For a keep count of 10 and 12 files,
                // the 8 newest stay and indexes 8 to 11 become candidates for deletion.
                int keepCount = cacheGroup.getKeepCount() - 2;
                if (keepCount < 0) {
                    keepCount = 0;
                }
                deleteExpiredFiles(cacheGroup.getFiles(), keepCount, keepedPaths);
            }
        }
    }

    @Override
    public boolean exists2(VideoConfig videoConfig) {

        // The file checked is the cover path resolved inside the source directory; if either
        // string is empty, it reports not cached.
        if (TextUtils.isEmpty(videoConfig.getSource()) || TextUtils.isEmpty(videoConfig.getCoverPath())) {
            return false;
        }

        File file = new File(videoConfig.getSource(), videoConfig.getCoverPath());
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public long getFileSize(VideoConfig videoConfig) {
        if (TextUtils.isEmpty(videoConfig.getSource()) || TextUtils.isEmpty(videoConfig.getCoverPath())) {
            return 0;
        }
        // Empty source or cover path gives 0 above; otherwise the length comes from
        // CacheFiles.getCachedLength for the same pair.
        return CacheFiles.getCachedLength(videoConfig.getSource(), videoConfig.getCoverPath());
    }

    /**
     * 删除过期的文件，按最后修改时间从新到旧排序，保留前 keepCount 个
     *
     * @param keepedPath 保留的文件路径
     */
    private static void deleteExpiredFiles(File[] allFiles, int keepCount, Set<String> keepedPath) {

        // A negative count is rejected outright rather than treated as zero.
        if (keepCount < 0) {
            return;
        }

        try {
            // Nothing is deleted when the array is null or holds no more than keepCount files.
            if (allFiles != null && allFiles.length > keepCount) {
                // Arrays.asList is backed by allFiles, so the sort below also reorders the
                // caller's array.
                List<File> files = Arrays.asList(allFiles);
                Collections.sort(files, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByLastModified((File) o1, (File) o2);
                    }

                    public int compareByLastModified(File f1, File f2) {
                        // Newest first: if f1 was modified at 100 and f2 at 200, diff is 100, the
                        // result is 1, and f1 sorts after f2.
                        long diff = f2.lastModified() - f1.lastModified();
                        if (diff == 0L) {
                            return 0;
                        }
                        return diff < 0L ? -1 : 1;
                    }
                });
                // Everything from index keepCount onward is older than the kept files.
                for (int i = keepCount; i < files.size(); i++) {
                    File temp = files.get(i);
                    // A file is deleted only when a protected set was supplied and its absolute
                    // path is absent from it; with a null set, nothing is removed.
                    if (keepedPath != null && !keepedPath.contains(temp.getAbsolutePath())) {
                        files.get(i).delete();
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure ends the pass; files already deleted stay deleted.
            e.printStackTrace();
        }

    }

    /**
     * 按目录划分成多个缓存组，每组带有各自的保留数量
     */
    private List<CacheGroup> buildGroups() {
        List<CacheGroup> groups = new ArrayList<CacheGroup>();

        File adFile = new File(getAdDir());
        // Each group's keep count comes from a different static VideoConfig getter, so changing
        // those values changes how many files each directory keeps.
        CacheGroup group = new CacheGroup(adFile.listFiles(), com.bykv.vk.openvk.component.video.cache.VideoConfig.getReadTimeout());
        groups.add(group);

        File mediaFile = new File(getMediaDir());
        group = new CacheGroup(mediaFile.listFiles(), com.bykv.vk.openvk.component.video.cache.VideoConfig.getConnectTimeout());
        groups.add(group);

        File itemFile = new File(getFileDir());
        group = new CacheGroup(itemFile.listFiles(), com.bykv.vk.openvk.component.video.cache.VideoConfig.getWriteTimeout());
        groups.add(group);

        File templateFile = new File(getTemplateDir());
        group = new CacheGroup(templateFile.listFiles(), com.bykv.vk.openvk.component.video.cache.VideoConfig.getRetryCount());
        groups.add(group);

        return groups;
    }

    /**
     * 收集需要保留的文件路径，包括：
     * 数据源正在使用的文件，下载任务中的文件
     */
    private Set<String> collectKeepPaths() {
        // Paths are absolute so they match File.getAbsolutePath in deleteExpiredFiles.
        Set<String> paths = new HashSet<String>();

        // 数据源正在使用的文件
        for (CacheMediaDataSource cacheMediaDataSource : CacheMediaDataSource.instances.values()) {
            if (cacheMediaDataSource == null || cacheMediaDataSource.getModel() == null) {
                continue;
            }
            VideoConfig videoConfig = cacheMediaDataSource.getModel();
            // Both the partial and the complete cache file for a video are protected, so neither
            // an in-progress nor a finished copy is removed while in use.
            paths.add(CacheFiles.getPartFile(videoConfig.getSource(), videoConfig.getCoverPath()).getAbsolutePath());
            paths.add(CacheFiles.getCacheFile(videoConfig.getSource(), videoConfig.getCoverPath()).getAbsolutePath());
        }

        // 下载任务中的文件
        for (DownloadTask2 downloadTask : TaskManager.tasks.values()) {
            // Tasks without a request contribute no paths.
            if (downloadTask == null || downloadTask.getRequest() == null) {
                continue;
            }
            VideoConfig videoConfig = downloadTask.getRequest();
            paths.add(CacheFiles.getPartFile(videoConfig.getSource(), videoConfig.getCoverPath()).getAbsolutePath());
            paths.add(CacheFiles.getCacheFile(videoConfig.getSource(), videoConfig.getCoverPath()).getAbsolutePath());
        }

        return paths;
    }
}
