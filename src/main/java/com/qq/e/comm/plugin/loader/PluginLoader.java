/*
 * Downloads, verifies, unpacks and instantiates a plugin class for a subclass that supplies its
 * configuration. load checks checkReady, then consults PluginPrefs counters in tryLocalLoad. It
 * then verifies a cached archive, first in the shared cache directory and then in a per-process
 * copy. When neither passes, it clears the cache and schedules a download whose DownloadListener2
 * repeats the verify step. loadAndInit marks a flag before loading the class and then records
 * success or an incremented failure count. Outcomes are sent to ReportManager as event codes with
 * numeric error codes.
 */
package com.qq.e.comm.plugin.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AbiDetector;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.CompressUtils;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.FileVerifier;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import yaq.gdtadv;

public abstract class PluginLoader<T> {
    protected boolean wifiOnly;
    protected File cacheDir;
    protected File targetFile;
    protected T pluginInstance;
    private File extractDir;

    private static final boolean localCacheEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{11429, 196, 198, 202, 193}), 0) == 1;
    public static final String pluginDirName = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{19838, 31, 19, 75, 14})) + File.separator + (AbiDetector.isAbiValid() ? AbiDetector.ARCH_64 : AbiDetector.ARCH_32);
    private static final String configSuffix = AbiDetector.isAbiValid() ? decrypt_string.decrypt(new int[]{53505, 94, 55, 53}) : decrypt_string.decrypt(new int[]{10755, 92, 48, 49});
    protected String fileName;
    protected String pluginId;
    protected String checksum;
    protected String pluginVersion;
    protected String downloadUrl;
    protected Class<T> pluginClass;
    protected int retryLimit;
    private int failCount;

    /**
     * Returns true when loading should be skipped, not when it succeeded. It skips when the stored
     * failure count has reached retryLimit, or when PluginPrefs.consumeFlag finds the flag that
     * loadAndInit writes before loading. That case is reported with code 101.
     */
    private boolean tryLocalLoad() {
        this.failCount = PluginPrefs.getRetryCount(fileName);
        if (isRetryExceeded()) {
            return true;
        }
        if (PluginPrefs.consumeFlag(fileName)) {
            reportEvent(9800002, 101, null);
            return true;
        }
        return false;
    }

    private boolean isRetryExceeded() {
        // With retryLimit 3, counts 1 and 2 still allow loading and 3 blocks it. A count of 0
        // never blocks, and with retryLimit 0 any single failure blocks.
        return failCount > 0 && failCount >= retryLimit;
    }

    // Resolved by the native helper
    private Class loadPluginClass()
        throws Throwable {
        return (Class) (gdtadv.getobjresult(337, 0, this));
    }

    // Resolved by the native helper
    protected DexClassLoader createDexLoader(String dexPath, String optDirectory) {

    return (DexClassLoader) (gdtadv.getobjresult(338, 0, this, dexPath, optDirectory));
    }


    /**
     * Every event carries the config's reportTag and the error code, plus the file name and the
     * stack trace of t when either is present.
     */
    void reportEvent(int eventCode, int err, Throwable t) {
        ReportEvent event = new ReportEvent(eventCode);
        event.setTag(getPluginConfig().reportTag);
        event.setErrorCode(err);
        ReportParams2 params = new ReportParams2();
        if (fileName != null) {
            params.put(decrypt_string.decrypt(new int[]{46211, 245, 230, 241}), fileName);
        }
        if (t != null) {
            String errorStack = Log.getStackTraceString(t);
            params.put(decrypt_string.decrypt(new int[]{25753, 246, 237}), errorStack);
        }
        event.setParams(params);
        ReportManager.report(event);
    }

    public void load(Context context, String dirName) {
        try {
            // cacheDir must be set before checkReady runs, because verifyAndExtract, the download
            // request and buildConstructorArgs all resolve paths against it.
            cacheDir = context.getDir(FileUtils2.resolvePath(dirName), 0);
            if (checkReady() && !tryLocalLoad()) {
                targetFile = new File(cacheDir, fileName);
                File processTargetFile = null;
                // Outside the main process, a second candidate lives in a directory named after
                // dirName plus the package name. In the main process the candidate stays null, and
                // verifyAndExtract returns false for null.
                if (!AppInfoUtil.isMainProcess()) {
                    File pluginDir = context.getDir(FileUtils2.appendPathSegment(
                        dirName, context.getPackageName()), 0);
                    processTargetFile = new File(pluginDir, fileName);
                }
                if (!verifyAndExtract(targetFile, false)) {
                    if (!verifyAndExtract(processTargetFile, false)) {
                        // The whole cache directory is cleared before the fresh download is
                        // written into it. Loading then continues asynchronously in
                        // DownloadListener2, hence the early return.
                        FileUtils2.deleteRecursively(cacheDir);
                        DownloadRequest request = new DownloadRequest.Builder()
                            .setUrl(downloadUrl).setDir(cacheDir)
                            .setFileName(fileName).setNotify(false).setWifiOnly(wifiOnly).build();
                        PreloadManager.getInstance().preload(request,
                            new DownloadListener2());
                        return;
                    }
                    targetFile = processTargetFile;
                }
                loadAndInit();
            }
        } catch (Throwable t) {
            reportEvent(9800000, 199, t);
        }
    }

    /**
     * Returns true once the checksum matches and the archive has been read through, even if no
     * entry matched pluginDirName; in that case extractDir is left unchanged. A null or missing
     * file returns false, and a checksum mismatch is reported only when autoLoad is true, which is
     * the download path.
     */
    protected boolean verifyAndExtract(File file, boolean autoLoad) {
        if (file != null && file.exists()) {
            boolean extractOk = false;
            if (FileVerifier.getInstance().verify(checksum, file)) {
                File pluginFileDir = new File(cacheDir, pluginDirName);
                ZipInputStream pluginZis = null;
                try {
                    pluginZis = new ZipInputStream(new FileInputStream(file));
                    ZipEntry entry;
                    while ((entry = pluginZis.getNextEntry()) != null) {
                        String name = entry.getName();
                        if (!entry.isDirectory() && name.startsWith(pluginDirName)) {
                            File so = new File(cacheDir, name);
                            // Entries whose canonical path falls outside cacheDir, for example
                            // names containing "..", are skipped instead of written.
                            if (!isInsideDir(cacheDir, so)) {
                                continue;
                            }
                            // An already extracted file is rewritten only when it is missing or
                            // its size or CRC differs from the zip entry, so repeated loads avoid
                            // rewriting unchanged files.
                            if (!so.exists() || entry.getSize() != so.length()
                                || entry.getCrc() != CompressUtils.computeCrc(so)) {
                                pluginFileDir.mkdirs();
                                FileUtils2.writeStreamAtomic(so, pluginZis);
                            }
                            extractOk = true;
                        }
                    }

                    if (extractOk) {
                        extractDir = pluginFileDir;
                    }
                } catch (Throwable t) {
                    // Any read or write failure makes the archive count as unusable, so load falls
                    // back to the next candidate or to a download.
                    Log.e(decrypt_string.decrypt(new int[]{63522, 103, 91, 71, 81}),
                        Log.getStackTraceString(t));
                    return false;
                } finally {
                    try {
                        if (pluginZis != null) {
                            pluginZis.close();
                        }
                    } catch (IOException e) {
                    }
                }
                return true;
            } else {
                if (autoLoad) {
                    reportEvent(9800000, 2, null);
                }
            }
        }
        return false;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as cache2 from matching a base of cache.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    protected abstract boolean checkReady() throws Throwable;

    // Prefers the ABI-specific keys and falls back to the plain ones
    protected boolean parseConfig(JSONObject configObj) {
        // If the suffixed url or checksum is empty, both fields are replaced by the unsuffixed
        // pair. When url is empty the checksum assignment is short-circuited, so on a false return
        // checksum may still hold an earlier value.
        downloadUrl = configObj.optString(decrypt_string.decrypt(new int[]{60082, 199, 220})  + configSuffix);
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(checksum = configObj.optString(decrypt_string.decrypt(new int[]{3818, 153, 141, 132}) + configSuffix))) {
            downloadUrl = configObj.optString(decrypt_string.decrypt(new int[]{60082, 199, 220}));
            if ((TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(checksum = configObj.optString(decrypt_string.decrypt(new int[]{3818, 153, 141, 132}))))) {
                return false;
            }
        }
        return true;
    }

    protected void loadAndInit() throws Throwable {
        // For apps targeting API 34 or later on Android 14 and above, the platform refuses to load
        // code from a writable file, so the archive is made read-only first. If that fails, the
        // file is deleted and code 5 is reported.
        if (Build.VERSION.SDK_INT >= 34) {
            Context context = PluginRuntime.getInstance().getAppContext();
            if (context != null) {
                ApplicationInfo ai = context.getApplicationInfo();
                if (null != ai && ai.targetSdkVersion >= 34) {
                    boolean setReadOnly = targetFile.setReadOnly();
                    if (!setReadOnly) {
                        targetFile.delete();
                        reportEvent(9800000, 5, null);
                        return;
                    }
                }
            }
        }
        reportEvent(9800000, 0, null);
        // The flag is written before the class is loaded. If the process dies during loading, the
        // next tryLocalLoad sees the flag through consumeFlag and skips loading.
        PluginPrefs.setFlag(fileName);
        Integer eCode = null;
        Throwable t2 = null;
        try {
            // Error codes by failure: 3 class not found, 4 constructor threw, 5 illegal access, 6
            // instantiation, 7 no suitable constructor or null class, 8 native link error, 9
            // access error, 100 anything else.
            pluginClass = loadPluginClass();
            pluginInstance = newInstance2();
        } catch (ClassNotFoundException e) {
            eCode = 3;
            t2 = e;
        } catch (InvocationTargetException e) {
            eCode = 4;
            t2 = e;
        } catch (IllegalAccessException e) {
            eCode = 5;
            t2 = e;
        } catch (InstantiationException e) {
            eCode = 6;
            t2 = e;
        } catch (NoSuchMethodException e) {
            eCode = 7;
            t2 = e;
        } catch (UnsatisfiedLinkError e) {
            eCode = 8;
            t2 = e;
        } catch (IllegalAccessError e) {
            eCode = 9;
            t2 = e;
        } catch (Throwable e) {
            eCode = 100;
            t2 = e;
        }

        if (eCode == null) {
            reportEvent(9800002, 0, null);
            PluginPrefs.setRetryCount(fileName, 0);
        } else {
            // The counter is pre-incremented before it is stored. With retryLimit 2, the second
            // consecutive failure stores 2, and isRetryExceeded then adds a 9800003 event.
            PluginPrefs.setRetryCount(fileName, ++failCount);
            reportEvent(9800002, eCode, t2);
            if (isRetryExceeded()) {
                reportEvent(9800003, 0, t2);
            }
        }
    }

    protected abstract PluginConfig getPluginConfig();

    /**
     * The plugin class must expose a public constructor taking one Object[]. The argument array is
     * wrapped so it arrives as that single parameter, not spread as varargs.
     */
    protected T newInstance2() throws NoSuchMethodException,
        IllegalAccessException, InstantiationException, InvocationTargetException {
        if (pluginClass == null) {
            throw new NoSuchMethodException(decrypt_string.decrypt(new int[]{63918, 195, 227, 207, 199, 192, 237, 194, 207, 221, 221, 142, 199, 221, 142, 192, 193, 218, 142, 199, 192, 199, 218, 199, 207, 194, 199, 212, 203, 202}));
        }
        Constructor<T> constructor = pluginClass.getConstructor(Object[].class);
        return constructor.newInstance(new Object[]{buildConstructorArgs()});
    }

    /**
     * The plugin reads these values by position, so the order of the array elements is part of the
     * contract with the plugin class.
     */
    protected Object[] buildConstructorArgs() {
        Object[] args = new Object[]{
            PluginRuntime.getInstance().getAppContext(),
            DeviceUtil.getDeviceInfo(),
            PluginRuntime.getInstance().getSettings().getSdkSettings(),
            Boolean.TRUE,
            PluginRuntime.getInstance().getPluginStore().getPluginInfo(),
            cacheDir.getAbsolutePath(), // 插件缓存目录
            pluginVersion // 插件版本名
        };
        return args;
    }

    public T getPlugin() {
        return pluginInstance;
    }

    protected abstract boolean onReady();

    private class DownloadListener2 extends DownloadCallback {
        DownloadListener2() {
        }

        @Override
        public void onError(DownloadError err) {
            reportEvent(9800000, 4, err);
        }

        /**
         * The request in load writes to cacheDir under fileName, the same path held in targetFile,
         * which loadAndInit then marks read-only and loads. onReady lets the subclass veto loading
         * after a successful verify.
         */
        @Override
        public void onFinished(File file, long cost) {
            try {
                if (verifyAndExtract(file, true) && onReady()) {
                    loadAndInit();
                }
            } catch (Throwable t) {
                reportEvent(9800000, 198, t);
            }
        }
    }

}
