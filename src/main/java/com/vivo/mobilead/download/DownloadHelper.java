/*
 * Works out local file paths for downloads and cached files keyed by URL, sets up the download
 * component, and keeps its task table and download directory in step. initDownload runs the setup
 * in a fixed order: base library, notifier and DownloadManager first, then every task is paused
 * and stale tasks and stray files are pruned, and the cache manager starts last. The cleanup,
 * cancel and lookup methods query DownloadManager, and the cleanup and cancel methods delete a
 * task's file together with that name plus a decoded suffix. The status helpers read the raw
 * status column through the content resolver and turn it into the SDK's own small integer codes.
 * Failures are swallowed and give defaults such as -1, 1, false or a fixed string.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class keeps no fields, so its state lives only in DownloadManager
 * and the file system.
 */
public class DownloadHelper {

    /**
     * 根据url获取本地缓存文件地址，文件名为url的编码结果
     */
    public static String getCacheFilePath(Context context, String url) {
        // A null context or an empty url gives a fixed decoded string instead of a path, so
        // callers never get null here.
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{10006});
        }

        String subPath = decrypt_string.decrypt(new int[]{6729, 102, 40, 45, 13, 38, 62, 39, 37, 38, 40, 45, 102});
        // The name is the Base64 of the url plus a suffix, so the same url always maps to the same
        // file; for example "a" becomes "YQ==" followed by the suffix.
        String filePath = context.getCacheDir() + subPath + encodeBase64(url);

        // 低于Android N时保存到外部存储
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            // Below API 24 the path is rebuilt under the external storage root, and if that
            // throws, the cache-dir path built above is kept.
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{52262, 9, 112, 79, 80, 73, 103, 66
                }) + subPath + encodeBase64(url);
            } catch (Exception e) {

            }
        }
        return filePath;
    }

    /**
     * 将url进行Base64编码并追加后缀，编码失败时返回默认值
     */
    public static String encodeBase64(String url){
        String value;
        try {
            // NO_WRAP keeps the encoded text on one line, and the bytes are read back into a
            // String using a decoded charset name.
            value = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), decrypt_string.decrypt(new int[]{51428, 177, 176, 162, 201, 220
            }));
            return value + decrypt_string.decrypt(new int[]{3244, 130, 205, 220, 199});
        } catch (Exception e) {
            // Any failure, such as a null url throwing on getBytes or an unsupported charset name,
            // gives this one fixed name, so all failing inputs share a single file name.
            value = decrypt_string.decrypt(new int[]{15757, 251, 228, 251, 226, 236, 233, 163, 236, 253, 230});
        }
        return value;
    }

    /**
     * 初始化下载组件设置
     */
    public static void initDownload(Context context) {
        String baseLibParam = decrypt_string.decrypt(new int[]{18058, 252, 227, 252, 229, 203, 238});
        // One try covers every step, so an exception in any step skips the steps after it,
        // including cache manager setup.
        try {
            // 初始化dmsdk
            BaseLib.init(context, baseLibParam);
            DownloadNotifier.getInstance().init(context);
            // 初始化下载组件
            String downloadDir = context.getCacheDir() + decrypt_string.decrypt(new int[]{43499, 196, 159, 142, 134, 155, 170, 143, 175, 132, 156, 133, 135, 132, 138, 143, 196
            });
            // Downloads are allowed on mobile networks, tasks do not start on their own, one
            // download runs at a time, progress is reported with a 500 ms gap, and the core size
            // is 3.
            DownloadConfig config = new DownloadConfig.Builder(downloadDir).setAllowDownloadInMobile(true).setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(DownloadReportListener.INSTANCE).build();
            // 初始化下载组件
            DownloadManager.getInstance().init(config);

            // 将所有下载中的状态暂停
            pauseAllDownloads();

            // This runs only after every task has been paused, and it uses the helper's context
            // rather than the argument.
            cleanExpiredFiles(VivoAdHelper.from().getContext());

            // 初始化缓存组件
            CacheManager2.getInstance().init(context);

        } catch (Exception e) {
        }
    }

    /**
     * 暂停所有下载任务
     */
    public static void pauseAllDownloads() {
        try {
            // A null selection, null arguments and a null sort order return every task in the
            // table.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfoList == null || downloadInfoList.size() <= 0) {
                return;
            }
            for (DownloadInfo downloadInfo : downloadInfoList) {
                // Each task is paused by id whatever its current state.
                DownloadManager.getInstance().pause(downloadInfo.getId());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理无用的文件
     */
    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfoList == null || downloadInfoList.size() <= 0) {
                return;
            }
            List<String> fileNames = new ArrayList<String>();
            for (DownloadInfo downloadInfo : downloadInfoList) {
                // 48小时前的数据直接删，48小时内的保留
                if (System.currentTimeMillis() - downloadInfo.getLastMod() > 172800000) {
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName() + decrypt_string.decrypt(new int[]{7455, 49, 107, 122, 114, 111
                    }));
                    deleteFile(downloadInfo.getFileName());
                } else {
                    fileNames.add(downloadInfo.getFileName());
                }
            }
            // Expired tasks are already removed at this point even when the context is null; only
            // the sweep needs the context.
            if (context == null) {
                return;
            }
            String dirName = context.getCacheDir() + decrypt_string.decrypt(new int[]{40787, 124, 39, 54, 62, 35, 18, 55, 23, 60, 36, 61, 63, 60, 50, 55, 124
            });
            // 获取当前已下载的文件夹目录
            File dir = new File(dirName);
            // listFiles returns null when the directory is missing or unreadable, and in that case
            // the sweep is skipped.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    boolean fileHasExist = false;

                    // A file survives only if its absolute path exactly equals a kept task's file
                    // name or that name plus the suffix, so stored names must be absolute paths in
                    // the same form.
                    for (String fileName : fileNames) {
                        if (!TextUtils.isEmpty(fileName)
                                && (fileName.equals(filePath) || (fileName + decrypt_string.decrypt(new int[]{7455, 49, 107, 122, 114, 111}
                        )).equals(filePath))) {
                            fileHasExist = true;
                            break;
                        }
                    }
                    if (!fileHasExist) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        // An empty path is ignored, and the boolean from delete is dropped, so a missing file is
        // not an error.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File toFile = new File(filePath);
            toFile.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 取消下载并删除文件
     */
    public static void cancelAndDeleteFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String selection = decrypt_string.decrypt(new int[]{42047, 90, 71, 75, 77, 94, 96, 80, 81, 90, 2, 0
            });
            // The selection takes the url as its one argument, and every matching task is
            // cancelled and its files deleted.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(selection, new String[]{url}, null);
            if (downloadInfoList == null || downloadInfoList.size() <= 0) {
                return;
            }
            for (DownloadInfo downloadInfo : downloadInfoList) {
                DownloadManager.getInstance().cancel(downloadInfo.getId());
                deleteFile(downloadInfo.getFileName() + decrypt_string.decrypt(new int[]{43936, 142, 212, 197, 205, 208
                }));
                deleteFile(downloadInfo.getFileName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据参数查询下载任务的id，任务的hint需与编码后的codeId（或其加后缀的形式）一致
     */
    public static long findDownloadId(String url, String codeId) {
        // -1 means an empty url, no matching task, or an exception.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            // The tasks of this url: one argument needs a selection that takes it.
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(Downloads.Impl.COLUMN_URI + "=?", new String[]{url}, null);
            if (downloadInfoList == null || downloadInfoList.size() <= 0) {
                return -1;
            }
            for (DownloadInfo downloadInfo : downloadInfoList) {
                // A task matches when its hint equals encodeBase64(codeId) or that value plus a
                // suffix, and the first match in query order wins; a null codeId compares against
                // the fixed fallback name.
                if (encodeBase64(codeId).equals(downloadInfo.getHint())
                        || (encodeBase64(codeId) + decrypt_string.decrypt(new int[]{33903, 65, 27, 10, 2, 31}
                )).equals(downloadInfo.getHint())) {
                    return downloadInfo.getId();
                }
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 查询下载任务的状态值
     * @param url 查询参数
     * @return 查询到的状态值，查询不到或出错时返回1
     */
    public static int queryDownloadStatus(String url) {
        Cursor c = null;
        try {
            // Asks for one decoded column, with a selection that binds the url as its argument.
            c = VivoAdHelper.from().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{decrypt_string.decrypt(new int[]{21728, 147, 148, 129, 148, 149, 147})}, decrypt_string.decrypt(new int[]{31090, 23, 10, 6, 0, 19, 45, 29, 28, 23, 79, 77}
            ), new String[]{url}, null);
            if (c != null && c.moveToFirst()) {
                // Only the first row is read, even when several tasks match.
                return c.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            // The cursor is closed in finally, so it is also released on the early return above.
            if (null != c) {
                c.close();
            }
        }
        // 1 is returned when there is no row or an error occurs, which is also mapDownloadStatus's
        // default code.
        return 1;
    }

    /**
     * 将下载组件的状态值转换为SDK的下载状态
     */
    public static int mapDownloadStatus(int status) {
        // The first check that holds decides, so a status that satisfies several checks gets the
        // earliest code; 190 gets 8 only if none of the three checks before it holds, and a status
        // matching none gives 1.
        if (Downloads.Impl.isStatusSuccess(status)) {
            // 下载完成
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            // 下载失败
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            // 下载暂停了
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * 判断文件是否下载可用，文件大小以KB计，允许10KB误差
     */
    public static boolean isFileComplete(Context context, String path, long fileSize) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // Integer division truncates to whole KB, and both bounds are exclusive: with fileSize
            // 100, sizes of 91 to 109 KB pass, while 90 and 110 fail.
            long fileKBytes = file.length() / 1024;
            if (fileKBytes > fileSize - 10 && fileKBytes < fileSize + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断缓存文件是否下载可用，文件大小以KB计，允许10KB误差
     */
    public static boolean isCachedFileComplete(Context context, String path, long fileSize) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }

        // path is treated as a url and mapped through getCacheFilePath, so it names the
        // Base64-keyed cache file.
        String filePath = getCacheFilePath(context, path);
        File file = new File(filePath);

        // File.length() is 0 for a missing file, so the exists check is what rejects it when
        // fileSize is 9 or less.
        long fileKBytes = file.length() / 1024;
        if (file.exists() && (fileKBytes > fileSize - 10 && fileKBytes < fileSize + 10)) {
            return true;
        }
        return false;
    }

    /**
     * 根据url获取本地文件地址，文件名直接使用url
     */
    public static String getDownloadFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{53289});
        }

        String subPath = decrypt_string.decrypt(new int[]{64438, 153, 215, 210, 242, 217, 193, 216, 218, 217, 215, 210, 153
        });
        String baseDir = context.getCacheDir() + subPath;
        // The url is appended unchanged, so it may carry separators or "..".
        String filePath = baseDir + url;

        // 低于Android N时保存到外部存储
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            try {
                String externalDir = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{1766, 201, 176, 143, 144, 137, 167, 130
                }) + subPath;
                filePath = externalDir + url;
                baseDir = externalDir;
            } catch (Exception e) {

            }
        }

        // A url that resolves outside baseDir, such as "../x", gives the fallback string instead
        // of a path.
        if (!isInsideDir(baseDir, filePath)) {
            return decrypt_string.decrypt(new int[]{53289});
        }

        return filePath;
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the appended separator makes sure a sibling
     * directory sharing the prefix, or the directory itself, does not count as inside; an
     * IOException gives false.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String dir = new File(dirPath).getCanonicalPath();
            String file = new File(filePath).getCanonicalPath();
            return file.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
