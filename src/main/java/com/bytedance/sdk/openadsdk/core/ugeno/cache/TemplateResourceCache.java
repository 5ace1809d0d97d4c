/*
 * Keeps one shared template configuration in memory, mirrors it to a JSON file in a private cache
 * directory, and serves that configuration's cached resource files to WebView requests. initAsync
 * runs on a pool thread and calls readConfigFile, verifyResources and updateResources in that
 * order. The first step restores the persisted configuration. The second checks its files and sets
 * the ready flag. The third compares a newly supplied configuration's version with the stored one
 * and swaps it in only once checkItemsReady accepts its resources. interceptRequest answers from a
 * local file only while the ready flag is set and that file's MD5 matches the value recorded for
 * the resource.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.pool.WebViewPool;
import com.bytedance.sdk.component.adexpress.template.cache.CacheStorage;
import com.bytedance.sdk.component.adexpress.template.cache.ResourceFileManager;
import com.bytedance.sdk.component.adexpress.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.resource.ResourceKinds;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateData;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 模板资源缓存管理类
 * 负责获取、缓存和管理模板配置及其资源文件
 */
public class TemplateResourceCache extends ResourceFileManager {

    // 单例模式实现
    private static volatile TemplateResourceCache instance;
    // 内存中缓存的模板配置
    private static AtomicReference<TemplateData> templateConfig = new AtomicReference<>(null);

    /**
     * Set by getResourceDir on its first successful pass and reused after that; it stays null if
     * that pass throws, so the next call tries again.
     */
    private static volatile File cacheDir;

    /**
     * Set while updateResources runs, so that a second call arriving meanwhile returns at once
     * instead of starting another update.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Written only by verifyResources, from checkItemsReady on the in-memory configuration's
     * resources; getResourceFile serves nothing while it is false.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);


    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is created.
     */
    public static TemplateResourceCache getInstance() {
        if (instance == null) {
            synchronized (TemplateResourceCache.class) {
                if (instance == null) {
                    instance = new TemplateResourceCache();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     */
    public void initAsync() {
        // The work runs as a pool task so file reading and checking stay off the calling thread.
        // The three steps must run in this order because verifyResources and updateResources both
        // read the configuration that readConfigFile restores. Any Throwable escaping them is
        // caught and only logged.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{53940, 209, 218, 211, 221, 218, 209, 215,
                213, 215, 220, 209, 153, 221, 218, 221, 192})) {
            @Override
            public void run() {
                String tag = decrypt_string.decrypt(new int[]{5650, 66, 126, 115, 107, 81, 125, 127, 98, 125, 124, 119,
                        124, 102, 87, 124, 117, 123, 124, 119, 81, 115, 113, 122, 119, 95, 115, 124, 115, 117, 119, 96});
                try {
                    // 静默加载本地模板配置
                    readConfigFile();
                    // 校验资源文件
                    verifyResources();
                    // 异步更新资源
                    updateResources();
                    LogUtils.d(tag, decrypt_string.decrypt(new int[]{42682, 207, 217, 151, 211, 220}));
                } catch (Throwable t) {
                    LogUtils.d(tag, decrypt_string.decrypt(new int[]{1966, 219, 205, 131, 199, 203}));
                }
            }
        });
    }


    /**
     * 静默加载本地配置文件
     */
    private void readConfigFile() {
        String tag = decrypt_string.decrypt(new int[]{23269, 181, 137, 132, 156, 166, 138, 136, 149, 138, 139, 128,
                139, 145, 160, 139, 130, 140, 139, 128, 166, 132, 134, 141, 128, 168, 132, 139, 132, 130, 128, 151});
        InputStream is = null;
        try {
            // A configuration already held in memory wins over the file; the file is read only
            // while the reference is empty.
            if (templateConfig.get() != null) {
                return;
            }

            File dir = getResourceDir();
            File config = new File(dir, decrypt_string.decrypt(new int[]{19351, 231, 246, 244, 252, 246, 240, 242,
                    200, 226, 240, 242, 249, 200, 227, 242, 250, 231, 185, 253, 228, 248, 249}));
            // 检查文件是否存在且有内容
            Long size = config.length();
            // An empty, missing or non-regular file counts as no configuration and leaves the
            // memory reference null.
            if (size <= 0 || !config.exists() || !config.isFile()) {
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{48607, 185, 177, 186}));
                return;
            }

            // The buffer is sized from the file length and filled by the single read below before
            // being decoded with a fixed charset.
            byte[] data = new byte[size.intValue()];
            is = new FileInputStream(config);
            is.read(data);
            String json = new String(data, decrypt_string.decrypt(new int[]{57534, 203, 202, 216, 147, 134}));
            // 线程安全地更新配置
            TemplateData templateData = TemplateData.fromJson2(new JSONObject(json));
            // Only a successfully parsed configuration is stored; a parse error jumps to the
            // catch, logs a warning and leaves memory untouched.
            templateConfig.set(templateData);

        } catch (Throwable e) {
            LogUtils.w(tag, decrypt_string.decrypt(new int[]{25551, 185, 170, 189, 188, 166, 160, 161, 239, 166, 161,
                    166, 187, 239, 170, 189, 189, 160, 189}), e);
        } finally {
            // The stream is closed whether reading succeeded or not; a failure while closing is
            // only printed.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新模板配置和资源文件
     */
    public void updateResources() {
        String tag = decrypt_string.decrypt(new int[]{3225, 201, 245, 248, 224, 218, 246, 244, 233, 246, 247, 252,
                247, 237, 220, 247, 254, 240, 247, 252, 218, 248, 250, 241, 252, 212, 248, 247, 248, 254, 252, 235});
        try {
            // 并发控制：确保同一时间只有一个更新任务在执行
            if (loading.get()) {
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{1215, 211, 208, 222, 219, 235, 218, 210, 207, 211,
                        222, 203, 218, 159, 218, 205, 205, 208, 205, 141, 133, 159}));
                return;
            }
            // From here on every early return clears the flag first, so later calls can run again.
            loading.set(true);

            // The candidate configuration is built from AdSdkContext's template config and then
            // compared with the one currently in memory, which is null when nothing was restored
            // or kept.
            TemplateData newTemplateData = new TemplateData(AdSdkContext.getInstance().getTemplateConfig(2));
            // 获取内存中的旧模板配置
            TemplateData oldTemplateData = templateConfig.get();

            // 校验新下发配置的有效性
            if (!newTemplateData.isValid()) {
                loading.set(false);
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{28691, 127, 124, 114, 119, 71, 118, 126, 99, 127,
                        114, 103, 118, 51, 118, 97, 97, 124, 97, 32}));
                return;
            }

            // 判断是否过期
            boolean outdated = isBundleOutdated(oldTemplateData, newTemplateData.getVersion());
            // When isBundleOutdated finds the stored configuration current, the update ends here
            // without touching the WebView pool or any files.
            if (!outdated) {
                loading.set(false);
                LogUtils.d(tag, decrypt_string.decrypt(new int[]{2964, 248, 251, 245, 240, 192, 241, 249, 228, 248,
                        245, 224, 241, 180, 241, 230, 230, 251, 230, 160}));
                return;
            }

            // 清理WebView资源
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    WebViewPool webViewPool = WebViewPool.getInstance();
                    webViewPool.clearPools();
                }
            });

            // 收集资源文件
            List<TemplateNode.Resource> outdatedResources = collectResourcesToFetch(newTemplateData, oldTemplateData);

            // 判断检查资源是否有更新
            boolean update = outdatedResources != null;
            // With a null list the flag is cleared and the in-memory configuration is kept.
            // Otherwise the new configuration replaces the old one, in memory and on disk, only if
            // checkItemsReady accepts the new resource list. Only then are the collected outdated
            // files removed. If they are not all ready yet, the old configuration stays in place
            // for a later call.
            if (outdatedResources == null) {
                loading.set(false);
            }

            // 资源校验,校验新下发的资源是否就绪
            if (update && checkItemsReady(newTemplateData.getResources())) {
                // 更新成功并且资源已全部就绪，保存配置到内存
                templateConfig.set(newTemplateData);

                // 保存配置到本地文件
                writeBundleFile(getResourceDir(), templateConfig.get(), decrypt_string.decrypt(new int[]{25460, 4,
                        21, 23, 31, 21, 19, 17, 43, 1, 19, 17, 26, 43, 0, 17, 25, 4, 90, 30, 7, 27, 26}));



                // 更新成功且全部缓存完成，删除过时的资源
                removeResourceFiles(outdatedResources);
            }

            // 刷新缓存状态
            verifyResources();
            // verifyResources re-evaluates the ready flag against whatever configuration is now in
            // memory before the update flag is released.
            loading.set(false);

        } catch (Throwable t) {
            LogUtils.e(tag, decrypt_string.decrypt(new int[]{37317, 169, 170, 164, 161, 145, 160, 168, 181, 169, 164,
                    177, 160, 229, 160, 183, 183, 170, 183, 255, 229}), t);

        }

    }

    /**
     * 删除配置文件
     */
    public void deleteConfigFile() {
        // 删除本地配置文件
        deleteBundleFiles(getResourceDir(), templateConfig.get(), decrypt_string.decrypt(new int[]{27679, 111, 126,
                124, 116, 126, 120, 122, 64, 106, 120, 122, 113, 64, 107, 122, 114, 111, 49, 117, 108, 112, 113}));
        // 清除内存中的配置
        templateConfig.set(null);
    }

    public void clearCache() {
        // deleteConfigFile runs first, so the in-memory configuration is already null before its
        // files disappear.
        try {
            // 删除配置文件以及对应的缓存文件
            deleteConfigFile();
            // 删除资源目录
            File dir = getResourceDir();
            if (dir != null && dir.exists()) {
                // 优先删除上级目录
                if (dir.getParentFile() != null) {
                    // Deleting the parent removes the whole two-level tree that getResourceDir
                    // creates under the storage root, not just the resource directory.
                    FileUtils.deleteFile(dir.getParentFile());
                } else {
                    FileUtils.deleteFile(dir);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验资源文件状态
     */
    public void verifyResources() {
        String tag = decrypt_string.decrypt(new int[]{1260, 188, 128, 141, 149, 175, 131, 129, 156, 131, 130, 137,
                130, 152, 169, 130, 139, 133, 130, 137, 175, 141, 143, 132, 137, 161, 141, 130, 141, 139, 137, 158});
        LogUtils.d(tag, decrypt_string.decrypt(new int[]{35133, 94, 85, 88, 94, 86, 29, 73, 88, 80, 77, 81, 92, 73,
                88, 29, 72, 78, 92, 95, 81, 88, 12}));
        TemplateData config = templateConfig.get();
        // Without a valid configuration the method returns before touching the ready flag, so that
        // flag keeps its previous value.
        if (config == null || !config.isValid()) {
            LogUtils.d(tag, decrypt_string.decrypt(new int[]{1656, 27, 16, 29, 27, 19, 88, 12, 29, 21, 8, 20, 25, 12,
                    29, 88, 13, 11, 25, 26, 20, 29, 74}));
            return;
        }

        List<TemplateNode.Resource> resources = config.getResources();

        boolean firstReady = checkItemsReady(resources);
        // 若资源未就绪，则删除配置
        if (!firstReady) {
            // A configuration whose resources are not all ready is unusable, so both its file and
            // the in-memory copy are dropped, and the next updateResources sees no old
            // configuration.
            deleteConfigFile();
        }

        // Written last, so the flag matches the result of this check.
        ready.set(firstReady);
    }

    public boolean isReady() {
        // Equivalent to ready.get(), since the field is assigned once at construction.
        return ready != null && ready.get() ? true : false;

    }

    /**
     * 获取资源目录
     *
     * @return 资源目录
     */
    @Override
    public File getResourceDir() {
        try {
            // The directory lies two fixed names below CacheStorage's root. It is built and
            // created with mkdirs on the first call, then returned from the static field
            // afterwards, or null if that first call threw.
            if (cacheDir == null) {
                // 创建或获取缓存目录
                File parentDir = new File(CacheStorage.getRootDir(), decrypt_string.decrypt(new int[]{28388, 144,
                        144, 187, 145, 131, 129, 138, 187, 148, 143, 131}));
                File dir = new File(parentDir, decrypt_string.decrypt(new int[]{31932, 217, 210, 219, 213, 210, 217}));
                dir.mkdirs();
                cacheDir = dir;
            }
        } catch (Throwable e) {
            LogUtils.w(decrypt_string.decrypt(new int[]{25462, 38, 26, 23, 15, 53, 25, 27, 6, 25, 24, 19, 24, 2, 51,
                    24, 17, 31, 24, 19, 53, 23, 21, 30, 19, 59, 23, 24, 23, 17, 19, 4}),
                    decrypt_string.decrypt(new int[]{41572, 3, 1}), e);
        }
        return cacheDir;
    }


    /**
     * 根据requestType和key拦截请求
     * 资源已缓存且校验通过时返回本地文件
     */
    public WebResourceResponse interceptRequest(WebView webView, ResourceKinds.ResourceKind requestType,
            String url) {
        try {

            // Empty URLs and OTHER-kind requests return null, meaning there is no local answer.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (requestType == ResourceKinds.ResourceKind.OTHER) {
                return null;
            }


            // getResourceFile yields a file only when the cache is ready and the file passes its
            // MD5 check, so anything else falls through to null.
            File file = getResourceFile(url);

            if (file == null) {
                return null;
            }

            String mimeType = requestType.getType();

            // The response reads from a newly opened stream over the cached file, with the MIME
            // type taken from the request kind and a fixed encoding. The stream is handed to the
            // response and not closed here.
            return new WebResourceResponse(mimeType, decrypt_string.decrypt(new int[]{1002, 159, 158, 140, 199, 210}),
                    new FileInputStream(file));

        } catch (Throwable e) {
            LogUtils.w(decrypt_string.decrypt(new int[]{36027, 235, 215, 218, 194, 248, 212, 214, 203, 212, 213, 222,
                    213, 207, 254, 213, 220, 210, 213, 222, 248, 218, 216, 211, 222, 246, 218, 213, 218, 220, 222,
                    201}), decrypt_string.decrypt(new int[]{2093, 74, 95, 90, 72}), e);
        }
        return null;
    }

    /**
     * 获取资源文件（如果存在且可用）
     */
    private File getResourceFile(String url) {
        if (isReady()) {
            TemplateData config = templateConfig.get();
            if (config == null) {
                return null;
            }
            List<TemplateNode.Resource> resources = config.getResources();
            // Lookup is by exact name: the first resource whose name equals the URL decides the
            // result, even if its file then fails the check.
            for (TemplateNode.Resource res : resources) {
                if (res.getName() != null && res.getName().equals(url)) {
                    // The cache file name is derived from the resource name. The file is returned
                    // only when the resource's url field equals the file's computed MD5.
                    String cacheName = CacheFileUtils.getCacheFileName(res.getName());
                    File cacheFile = new File(getResourceDir(), cacheName);
                    String md5 = CacheFileUtils.getFileMd5(cacheFile);

                    // 返回本地文件
                    return res.getUrl() != null && res.getUrl().equals(md5) ? cacheFile : null;
                }
            }
        }

        return null;

    }
}
