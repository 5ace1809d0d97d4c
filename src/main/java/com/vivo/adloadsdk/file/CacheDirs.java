package com.vivo.adloadsdk.file;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/**
 * 插件文件工具类
 */
public class CacheDirs {
    private static String cacheRoot;

    /**
     * 获取文件夹地址(不存在时创建)
     *
     * @param context 上下文
     * @return 返回cacheRoot File中文件夹地址
     */
    protected static String getCacheRoot(Context context) {
        // The root is resolved once and cached. context is used only on the first call, and later
        // calls return the cached path whatever context they pass.
        synchronized (CacheDirs.class) {
            if (TextUtils.isEmpty(cacheRoot)) {
                File filesDir = context.getFilesDir();
                File root = new File(filesDir, decrypt_string.decrypt(new int[]{54080, 48, 44, 53, 39, 41, 46}));
                // The mkdir result is ignored, so the cached path may point to a directory that
                // was never created.
                if (!root.exists()) root.mkdir();
                cacheRoot = root.getPath();
            }
            return cacheRoot;
        }
    }

    /**
     * 获取插件-元数据文件地址
     *
     * @param context 上下文
     * @param info    插件信息
     * @return 返回插件地址
     */
    public static String getPluginMetaPath(Context context, DownloadInfo2 info) {
        // Also creates the plugin directory as a side effect, through getPluginDir.
        return CacheDirs.getPluginDir(context, info) + File.separator + decrypt_string.decrypt(new int[]{63443, 188, 183, 182, 171});
    }

    /**
     * 获取插件期望存放的文件夹
     *
     * @param context 上下文
     * @param info    插件信息
     * @return 返回插件期望存放的文件夹
     */
    public static String getPluginDir(Context context, DownloadInfo2 info) {
        // One subdirectory per info.id value under the cache root, so plugins with the same
        // id share a directory.
        File file = new File(CacheDirs.getCacheRoot(context), String.valueOf(info.id));
        if (!file.exists()) file.mkdir();
        return file.getPath();
    }

    /**
     * 获取插件配置文件地址
     *
     * @param context 上下文
     * @param info    插件信息
     * @return 返回插件配置文件地址
     */
    public static String getPluginConfigPath(Context context, DownloadInfo2 info) {
        return CacheDirs.getPluginDir(context, info) + File.separator + decrypt_string.decrypt(new int[]{15565, 161, 164, 175});
    }


}
