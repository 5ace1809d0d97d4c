/*
 * Keeps a directory of downloaded template resources in step with template bundle trees. It checks
 * that each resource file is present and matches its expected digest, writes and deletes bundle
 * files, downloads single resources and zip archives, and compares bundle versions. Subclasses
 * supply the directory through getResourceDir(), which almost every instance method reads and
 * which must be non-null before a download. Resource files are named by the MD5 of the resource
 * name, so the check, download and delete paths all find the same file from a Resource alone. The
 * two diff methods download the resources found only in their first bundle and return those found
 * only in the second, or null when a download fails; the version methods decide whether such a
 * refresh is needed.
 */
package com.bytedance.sdk.component.adexpress.template.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.model.TemplateNode;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源文件管理器
 * 负责资源文件的检查、下载、删除等操作
 */
public abstract class ResourceFileManager {

    /**
     * 检查所有Bundle资源是否已准备就绪
     * @param bundles Bundle映射
     * @return 是否就绪
     */
    protected boolean checkBundlesReady(Map<String, TemplateNode> bundles) {
        // The log tag is resolved once so both failure paths below can share it.
        String logTag = decrypt_string.decrypt(new int[]{50056,216,228,233,241,203,231,229,248,231,230,237,230,252,205,230,239,225,230,237,203,233,235,224,237,197,233,230,233,239,237,250});
        // A null or empty map counts as not ready, so an empty configuration is never treated as a
        // usable cache.
        if(bundles == null || bundles.size() == 0) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{59171,78,66,83,3,74,80,3,69,66,79,80,70}));
            return false;
        }

        for (String key : bundles.keySet()) {
            TemplateNode bundle = bundles.get(key);
            // Null map values are skipped rather than failing the check.
            if (bundle == null) continue;

            List<TemplateNode.Resource> resources = bundle.getResources();
            // checkItemsReady also returns false for a null or empty resource list, so a single
            // bundle without resources makes the whole result false. The first failing bundle ends
            // the loop.
            if (!checkItemsReady(resources)) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{51298,16,7,17,13,23,16,1,7,17,66,11,17,66,4,3,14,17,7}));
                return false;
            }
        }

        return true;
    }

    /**
     * 检查属性对应的资源文件是否存在
     * @param props 属性节点
     * @return 是否就绪
     */
    protected boolean checkPairsReady(TemplateNode.Props props) {
        // Without a resource directory no file can be located, so the props count as not ready.
        if (props == null || getResourceDir() == null) {
            return false;
        }

        List<Pair<String, String>> attributes = props.getAttributes();
        // A null or empty attribute list leaves nothing to check and yields true.
        if (attributes != null && attributes.size() > 0) {
            for (Pair<String, String> pair : attributes) {
                // Unlike Resource entries, the pair's first element is used directly as the file
                // name and is not hashed.
                File file = new File(getResourceDir(), pair.first);
                if (!file.exists() || !file.isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查一组资源是否已准备就绪（存在且MD5验证通过）
     * @param items 资源列表
     * @return 是否就绪
     */
    protected boolean checkItemsReady(List<TemplateNode.Resource> items) {
        // An empty list is reported as not ready, unlike checkPairsReady, where no attributes
        // means ready.
        if (items == null || items.size() <= 0 || getResourceDir() == null) {
            return false;
        }

        for (TemplateNode.Resource item : items) {
            // Files are stored under the MD5 of the resource name, the same name that
            // downloadItems and the delete methods use.
            String md5Name = CacheFileUtils.md5(item.getName());

            if (TextUtils.isEmpty(md5Name)) {
                return false;
            }

            File file = new File(getResourceDir(), md5Name);
            // The digest of the file's contents is computed before the existence check, so the
            // helper is called even for a missing file.
            String md5 = CacheFileUtils.getFileMd5(file);

            // The resource's getUrl() value acts as the expected content digest. For example, a
            // stored file whose content digest differs from getUrl() fails the whole list, because
            // every item must pass.
            if (file.exists() && file.isFile() && item.getUrl() != null && item.getUrl().equals(md5)) {
                // 检查通过
            }
            else {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取资源目录（由子类实现）
     * @return 资源目录
     */
    public abstract File getResourceDir();

    /**
     * 将Bundle内容写入文件（先写入临时文件，再重命名）
     * @param cacheDir 缓存目录
     * @param bundle Bundle节点
     * @param bundleFileName Bundle文件名
     */
    public static void writeBundleFile(File cacheDir, TemplateNode bundle, String bundleFileName) {
        // Nothing is written for a null bundle or empty content, and any existing bundle file is
        // left untouched.
        if (bundle == null) {
            return;
        }
        String content = bundle.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        File bundleFile = new File(cacheDir, bundleFileName);
        // This sibling path is the bundle file path plus a decoded suffix. Content is written here
        // first, so the real file is replaced only after the write has finished.
        File tmpFile = new File(bundleFile + decrypt_string.decrypt(new int[]{29195,37,127,102,123}));
        // A leftover sibling from an earlier call is removed so the stream starts from an empty
        // file.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(tmpFile);
            // Content is encoded with a charset named by a decoded string; an unsupported name
            // throws and is logged by the catch below.
            stream.write(content.getBytes(decrypt_string.decrypt(new int[]{44093,72,73,91,16,5})));
            // The target is deleted before renaming because File.renameTo behaves in a
            // platform-dependent way when the destination already exists.
            if (bundleFile.exists()) {
                bundleFile.delete();
            }
            tmpFile.renameTo(bundleFile);
        } catch (Throwable e) {
            String logTag = decrypt_string.decrypt(new int[]{47473,33,29,16,8,50,30,28,1,30,31,20,31,5,52,31,22,24,31,20,50,16,18,25,20,60,16,31,16,22,20,3});
            Logger.error(logTag, decrypt_string.decrypt(new int[]{64675,213,198,209,208,202,204,205,131,208,194,213,198,131,198,209,209,204,209,144}), e);
        } finally {
            // The stream is closed in every case, after the rename on the success path; a close
            // failure is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 删除Bundle对应的所有资源文件
     * @param cacheDir 缓存目录
     * @param bundle Bundle节点
     * @param bundleFileName Bundle文件名
     */
    public static void deleteBundleFiles(File cacheDir, TemplateNode bundle, String bundleFileName) {
        String logTag = decrypt_string.decrypt(new int[]{45267,131,191,178,170,144,188,190,163,188,189,182,189,167,150,189,180,186,189,182,144,178,176,187,182,158,178,189,178,180,182,161});
        // A null bundle or directory makes the method a no-op.
        if (bundle == null) return;
        if (cacheDir == null) return;

        // 删除Bundle文件
        try {
            File bundleFile = new File(cacheDir, bundleFileName);
            // The result of delete() is ignored, so a missing bundle file is not treated as an
            // error.
            bundleFile.delete();
        } catch (Throwable e) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{37883,152,151,158,154,137,211,210,219,139,144,156,145,136,148,149,219,143,154,137,156,158,143,219,158,137,137,148,137}));
        }

        // 删除资源文件
        if (bundle.getResources() != null) {
            // Each resource file is deleted under the MD5 of its name. A failure for one resource
            // is logged and the loop continues with the next.
            for (TemplateNode.Resource res : bundle.getResources()) {
                try {
                    String resMd5Name = CacheFileUtils.md5(res.getName());
                    File resFile = new File(cacheDir, resMd5Name);
                    resFile.delete();
                } catch (Throwable e) {
                    Logger.debug(logTag, decrypt_string.decrypt(new int[]{48243,16,31,22,18,1,91,90,83,1,22,0,28,6,1,16,22,83,7,18,1,20,22,7,83,22,1,1,28,1}));
                }
            }
        }
    }

    /**
     * 删除指定的资源文件列表
     * @param items 资源列表
     */
    public void removeResourceFiles(List<TemplateNode.Resource> items) {
        // Null or empty lists are a no-op.
        if (items == null || items.isEmpty()) {
            return;
        }

        for (TemplateNode.Resource item : items) {
            String md5Name = CacheFileUtils.md5(item.getName());
            // Both the hashed resource file and its sibling with a decoded suffix are removed.
            // Per-file delete errors are swallowed so one failure does not stop the rest.
            File file = new File(getResourceDir(), md5Name);
            File tmpFile = new File(file + decrypt_string.decrypt(new int[]{24292,202,144,137,148}));

            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 清除指定的资源文件列表
     * @param items 资源列表
     */
    public void clearResourceFiles(List<TemplateNode.Resource> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        for (TemplateNode.Resource item : items) {
            // downloadItems uses this method to roll back after a failed download. Each resource's
            // hashed file and its suffixed sibling are deleted, and errors are swallowed.
            String md5Name = CacheFileUtils.md5(item.getName());
            File file = new File(getResourceDir(), md5Name);
            File tmpFile = new File(file + decrypt_string.decrypt(new int[]{37171,29,71,94,67}));

            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 计算两个Bundle子节点之间的资源差异，并下载oldBundle中独有的资源
     * @param oldBundle 需下载其独有资源的Bundle
     * @param newBundle 用于对比的Bundle
     * @return newBundle中独有的资源列表；下载失败时返回null
     */
    public List<TemplateNode.Resource> computeResourceDiff(TemplateNode oldBundle, TemplateNode newBundle) {
        // oldBundle and its child map must be non-null; a null here throws before any work is
        // done.
        Map<String, TemplateNode> oldChildren = oldBundle.getChildren();
        List<TemplateNode.Resource> deleteItems = new ArrayList<>();
        List<TemplateNode.Resource> changedItems = new ArrayList<>();
        ArrayList<TemplateNode.Resource> failedItems = new ArrayList<>();

        String logTag = decrypt_string.decrypt(new int[]{16843,155,167,170,178,136,164,166,187,164,165,174,165,191,142,165,172,162,165,174,136,170,168,163,174,134,170,165,170,172,174,185});
        
        // Three cases follow: no old children, no new children, or a per-key comparison.
        // changedItems collects what gets downloaded, and deleteItems is what the method returns.
        if (oldChildren.size() == 0) {
            // oldBundle没有子节点，返回newBundle的全部资源
            if (newBundle != null && newBundle.getChildren().size() != 0) {
                // In this case all resources of every non-null new child are returned and nothing
                // is downloaded.
                Map<String, TemplateNode> newChildren = newBundle.getChildren();
                for (String key : newChildren.keySet()) {
                    TemplateNode newChildNode = newChildren.get(key);
                    if (newChildNode != null) {
                        deleteItems.addAll(newChildNode.getResources());
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{56032,132,133,140,133,148,133,161,140,140}));
                    }
                }
            }
        } else {
            // In this case every resource of every non-null old child is downloaded, and an empty
            // list is returned on success.
            if (newBundle == null || newBundle.getChildren().size() == 0) {
                // newBundle没有子节点，下载oldBundle的全部资源
                if (oldChildren.size() != 0) {
                    for (String key : oldChildren.keySet()) {
                        TemplateNode oldChildNode = oldChildren.get(key);
                        if (oldChildNode != null) {
                            changedItems.addAll(oldChildNode.getResources());
                            Logger.debug(logTag, decrypt_string.decrypt(new int[]{45058,119,114,102,99,118,103,67,110,110}));
                        }
                    }
                }
            } else {
                // 对比两个Bundle的差异
                Map<String, TemplateNode> newChildren = newBundle.getChildren();
                // Children are matched by key. Example: old child a holds r1 and r2, new child a
                // holds r2 and r3. Then r1 is downloaded and r3 is returned, with membership
                // decided by Resource.equals.
                for (String key : oldChildren.keySet()) {
                    TemplateNode oldChildNode = oldChildren.get(key);
                    TemplateNode newChildNode = newChildren.get(key);

                    if (newChildNode == null && oldChildNode != null) {
                        changedItems.addAll(oldChildNode.getResources());
                    } else if (oldChildNode == null && newChildNode != null) {
                        deleteItems.addAll(newChildNode.getResources());
                    } else if (oldChildNode != null) {
                        // 找出需要操作的资源
                        for (TemplateNode.Resource item : oldChildNode.getResources()) {
                            // Only old-only resources that have both a URL and a name are queued,
                            // since downloadItems reads the name. New-only resources are returned
                            // without that filter.
                            if (item != null && !newChildNode.getResources().contains(item)) {
                                if (item.getUrl() != null && item.getName() != null) {
                                    changedItems.add(item);
                                }
                            }
                        }
                        for (TemplateNode.Resource item : newChildNode.getResources()) {
                            if (item != null && !oldChildNode.getResources().contains(item)) {
                                deleteItems.add(item);
                            }
                        }
                    }
                }
                // The loop above does not reach keys present only in the new map, so their
                // resources are added to the returned list here.
                for (String key : newChildren.keySet()) {
                    TemplateNode newChildNode = newChildren.get(key);
                    if (!oldChildren.containsKey(key) && newChildNode != null) {
                        deleteItems.addAll(newChildNode.getResources());
                    }
                }
            }
        }

        // 下载资源
        if (!downloadItems(changedItems, failedItems)) {
            // A failed download discards the computed list and returns null. An empty changedItems
            // list downloads nothing and counts as success.
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{8065,229,238,246,239,237,238,224,229,161,228,243,243,238,243}));
            return null;
        }

        return deleteItems;
    }

    /**
     * 对比两个Bundle的资源，并下载oldBundle中独有的资源
     * @param oldBundle 需下载其独有资源的Bundle
     * @param newBundle 用于对比的Bundle
     * @return newBundle中独有的资源列表；下载失败时返回null
     */
    public List<TemplateNode.Resource> collectResourcesToFetch(TemplateNode oldBundle, TemplateNode newBundle) {
        List<TemplateNode.Resource> deleted = new ArrayList<>();
        List<TemplateNode.Resource> toDownload = new ArrayList<>();
        ArrayList<TemplateNode.Resource> failed = new ArrayList<>();

        String logTag = decrypt_string.decrypt(new int[]{40360,248,196,201,209,235,199,197,216,199,198,205,198,220,237,198,207,193,198,205,235,201,203,192,205,229,201,198,201,207,205,218});
        
        // This method works on each bundle's own resource list rather than its children, and
        // oldBundle and its list must be non-null. When the new bundle has no resources, all old
        // resources are queued without the null and field filter used below.
        if (newBundle == null || newBundle.getResources().isEmpty()) {
            // newBundle没有资源，下载oldBundle的全部资源
            toDownload.addAll(oldBundle.getResources());
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{37348,136,139,133,128,176,129,137,148,136,133,144,129,196,145,148,128,133,144,129,213}));
        } else {
            // 对比两个Bundle
            if (!oldBundle.getResources().isEmpty()) {
                // Example: old holds r1 and r2, new holds r2 and r3. Then r1 is queued for
                // download and r3 is returned.
                for (TemplateNode.Resource item : oldBundle.getResources()) {
                    if (!newBundle.getResources().contains(item)) {
                        if (item != null && item.getName() != null && item.getUrl() != null) {
                            toDownload.add(item);
                        }
                    }
                }
                for (TemplateNode.Resource item : newBundle.getResources()) {
                    if (!oldBundle.getResources().contains(item)) {
                        deleted.add(item);
                    }
                }
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{10185,165,166,168,173,157,172,164,185,165,168,189,172,233,188,185,173,168,189,172,250}));
            } else {
                // oldBundle没有资源，返回newBundle的全部资源
                deleted.addAll(newBundle.getResources());
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{47862,154,153,151,146,162,147,155,134,154,151,130,147,214,131,134,146,151,130,147,196}));
            }
        }

        // 下载资源
        if (!downloadItems(toDownload, failed)) {
            // A failed download returns null; by this point downloadItems has already deleted the
            // files fetched during this call.
            return null;
        }

        return deleted;
    }

    /**
     * 下载资源列表
     * @param items 要下载的资源列表
     * @param failedItems 已处理的资源列表（输出参数），下载失败时据此清理文件
     * @return 是否全部下载成功
     */
    private boolean downloadItems(List<TemplateNode.Resource> items, List<TemplateNode.Resource> failedItems) {
        // Items are fetched one at a time in list order. The first failure stops the loop, and
        // later items are not touched.
        for (TemplateNode.Resource item : items) {
            // The resource name doubles as the download URL, and its MD5 names the stored file,
            // matching checkItemsReady.
            String url = item.getName();
            String name = CacheFileUtils.md5(url);
            File file = new File(getResourceDir(), name);
            File tmpFile = new File(file + decrypt_string.decrypt(new int[]{41764,10,80,73,84}));

            // 删除旧文件
            if (file.exists()) {
                // Any existing file and its suffixed sibling are removed first, so no stale copy
                // remains if the download then fails.
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable e) {
                }
            }

            // 下载文件
            ResumableDownload handler = DatabaseManager.getInstance().getNetClient().newDownloadRequest();
            // Each item gets a new download request from the shared network client, aimed at the
            // resource directory under the hashed name.
            handler.setUrl(url);
            handler.prepare(getResourceDir().getAbsolutePath(), name);
            DownloadResponse response = handler.execute();
            // The item is recorded before the result is checked, so failedItems holds every item
            // attempted in this call, including the ones that succeeded.
            failedItems.add(item);

            // On failure, clearResourceFiles deletes the files of all recorded items and false is
            // returned. For example, if r1 succeeded and r2 failed, the files of both r1 and r2
            // are removed.
            if (response == null || !response.isSuccess() || response.getFile() == null || !response.getFile().exists()) {
                // 下载失败，清理已处理的文件
                clearResourceFiles(failedItems);
                String logTag = decrypt_string.decrypt(new int[]{50323,195,255,242,234,208,252,254,227,252,253,246,253,231,214,253,244,250,253,246,208,242,240,251,246,222,242,253,242,244,246,225});
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{33150,12,27,31,18,18,7,94,26,17,9,16,18,17,31,26,94,27,12,12,17,12}));
                return false;
            }
        }

        // Also true when the list is empty.
        return true;
    }

    /**
     * 下载并解压文件
     * @param url 文件URL
     * @return 是否下载解压成功
     */
    public boolean downloadAndUnzip(String url) {
        String filename = CacheFileUtils.md5(url);
        // The archive is saved in the resource directory under the MD5 of the URL plus a decoded
        // suffix; getResourceDir() must be non-null.
        File file = new File(getResourceDir().getAbsoluteFile(), filename + decrypt_string.decrypt(new int[]{59293,179,231,244,237}));

        ResumableDownload handler = DatabaseManager.getInstance().getNetClient().newDownloadRequest();
        handler.setUrl(url);
        handler.prepare(file.getParent(), file.getName());

        DownloadResponse response = handler.execute();

        // A missing response, an unsuccessful status, an absent file or an unzip exception all end
        // in false.
        if (response != null && response.isSuccess() && response.getFile() != null) {
            // 下载成功，解压文件
            if (response.getFile().exists()) {
                File f = response.getFile();
                try {
                    // The archive is unpacked into the resource directory itself and then deleted,
                    // so only the extracted files remain.
                    ZipUtils.unzip(f.getAbsolutePath(), file.getParent());
                    if (f.exists()) {
                        f.delete();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 上报状态码
     * @param status 状态码
     */
    public void reportDownloadStatus(int status) {
        // Reports are dropped when no reporter is configured.
        if (DatabaseManager.getInstance().getReporter() != null) {
            DatabaseManager.getInstance().getReporter().report(status);
        }
    }

    /**
     * 判断是否有新版本Bundle
     * @param oldBundle 当前缓存的Bundle
     * @param newBundle 新配置的Bundle
     * @return true: newBundle比oldBundle更新，需要下载；false: 无需下载
     */
    public static boolean isNewerBundle(TemplateNode oldBundle, TemplateNode newBundle) {
        String tag = decrypt_string.decrypt(new int[]{22066,98,94,83,75,113,93,95,66,93,92,87,92,70,119,92,85,91,92,87,113,83,81,90,87,127,83,92,83,85,87,64});
        // The checks run in order and the first decisive one returns. Any exception, such as one
        // from a null child map, yields false.
        try {
            // 1. 如果旧bundle为空或版本号为空，需要下载
            if (oldBundle == null || TextUtils.isEmpty(oldBundle.getType())) {
                return true;
            }

            // 2. 如果新bundle为空，无需下载
            if (newBundle == null) {
                return false;
            }

            // 3. 版本号对比：如果新版本号更大，需要下载
            if (isVersionNewer(oldBundle.getType(), newBundle.getType())) {
                return true;
            }

            // 4. 子节点对比：如果旧子节点为空，新子节点不为空时需要下载
            Map<String, TemplateNode> oldChildren = oldBundle.getChildren();
            Map<String, TemplateNode> newChildren = newBundle.getChildren();

            // An old bundle with no children needs a refresh only when the new one has some.
            if (oldChildren.isEmpty()) {
                Logger.debug(tag, decrypt_string.decrypt(new int[]{58180,43,40,32,100,33,42,35,45,42,33,100,45,55,100,33,41,52,48,61}));
                return !newChildren.isEmpty();
            }

            // 新子节点为空，无需下载
            if (newChildren.isEmpty()) {
                return false;
            }

            // 5. 对比子节点是否有变化
            boolean result = hasChangedBundles(oldChildren, newChildren);
            // Past this point both child maps are non-empty, and the per-child comparison decides
            // the result.
            Logger.debug(tag, decrypt_string.decrypt(new int[]{8260,49,52,32,37,48,33,126}) + result);
            return result;

        } catch (Throwable e) {
            Logger.debug(tag, e.getMessage());
            return false;
        }
    }

    /**
     * 对比两个Bundle子节点是否有变化（新增或版本更新）
     * @param oldChildren 旧的子节点集合
     * @param newChildren 新的子节点集合
     * @return true: 有新增或更新，需要下载; false: 无变化，不需要下载
     */
    private static boolean hasChangedBundles(Map<String, TemplateNode> oldChildren,
            Map<String, TemplateNode> newChildren) {
        // 检查新集合大小是否不同
        if (oldChildren.size() != newChildren.size()) {
            // Any size difference counts as a change, including a new map with fewer entries.
            return true;
        }

        // 遍历新集合，确保所有项在旧集合中存在且版本没有变化
        for (String key : newChildren.keySet()) {
            // Every new key must exist in the old map. Example: old {a,b} and new {a,c} have equal
            // size, but c is missing, so the result is true.
            TemplateNode oldNode = oldChildren.get(key);
            if (oldNode == null) {
                // 新增 Key
                return true;
            }

            TemplateNode newNode = newChildren.get(key);
            // A key mapped to null in the new map ends the scan with false, so the remaining keys
            // are not compared.
            if (newNode == null) {
                return false;
            }

            // 如果版本号更新，认为有变化
            if (isVersionNewer(oldNode.getType(), newNode.getType())) {
                // A change means the new child's version string is greater by isVersionNewer; an
                // older or equal version does not count as a change.
                return true;
            }
        }

        return false;
    }

    /**
     * 判断版本号是否更新
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @return true: 新版本更新; false: 新版本较旧或相同
     */
    private static boolean isVersionNewer(String oldVersion, String newVersion) {
        String tag = decrypt_string.decrypt(new int[]{9947,135,245});
        // The arguments are split in the reverse of their names, so oldParts holds newVersion's
        // segments and the result is true when newVersion is greater. The separator is a decoded
        // regular expression passed to String.split.
        String[] oldParts = newVersion.split(tag);
        String[] newParts = oldVersion.split(tag);

        // 寻找两个版本号相比较的最小长度
        int minLength = Math.min(oldParts.length, newParts.length);

        for (int i = 0; i < minLength; i++) {
            // 长度的差值
            int lengthDiff = oldParts[i].length() - newParts[i].length();
            if (lengthDiff != 0) {
                return lengthDiff > 0;
            }

            // 字典排序
            int result = oldParts[i].compareTo(newParts[i]);
            if (result > 0) {
                return true;
            } else if (result < 0) {
                return false;
            }

            // 大版本号相同，进入下一个循环继续比较
            if (i == minLength - 1) {
                // When all shared segments are equal, the version with more segments wins. New
                // segments 2,0 against old 2 returns true, while identical versions return false.
                return oldParts.length > newParts.length;
            }
        }
        return false;
    }

    /**
     * 检查给定版本号是否比Bundle的版本号新
     * @param newBundle 本地Bundle
     * @param oldVersion 待比较的版本号
     * @return Bundle为空或其版本号为空时返回true；版本号参数为空时返回false；否则返回该版本号是否更新
     */
    @Deprecated
    public static boolean isBundleOutdated(TemplateNode newBundle, String oldVersion) {
        // Returns true when the bundle or its version is missing and false when the given version
        // is empty. Otherwise it returns isVersionNewer(bundle version, oldVersion), which is true
        // when the oldVersion argument is the greater version. Any exception gives false.
        try {
            // Bundle不存在或版本为空
            if (newBundle == null || TextUtils.isEmpty(newBundle.getType())) {
                return true;
            }

            // 待比较的版本号为空
            if (TextUtils.isEmpty(oldVersion)) {
                return false;
            }

            // 使用isVersionNewer方法判断
            return isVersionNewer(newBundle.getType(), oldVersion);
        } catch (Throwable e) {
            return false;
        }
    }
}
