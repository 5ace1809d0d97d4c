/*
 * Records uncaught crashes: each one goes to ErrorReporter, and those whose stack trace mentions
 * the SDK package are also counted in a Properties file in a cache directory. Three counted
 * crashes inside a five-minute window wipe the SDK's ad caches, templates, settings and shared
 * preferences. The directory is chosen at construction, preferring the external files directory
 * when the storage state equals an expected value and otherwise using the internal files
 * directory, and it is chosen again on demand if it is still empty. getInstance builds a fresh
 * object on every call, so instances share nothing but the file on disk. The flow runs
 * recordCrash, then writeCrashLog, then cleanAll when the limit is reached.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache.CacheCleaner;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCleaner;
import com.bytedance.sdk.openadsdk.core.log.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.cache2.SdkSettings;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class CrashLogger {
    /**
     * Directory holding the crash-count file. It stays empty when no context is available or both
     * directory attempts fail.
     */
    private String cacheDir;


    /**
     * A new instance, and a new directory lookup, on every call.
     */
    public static CrashLogger getInstance() {
        return new CrashLogger();
    }

    private CrashLogger() {
        initDirs();
    }

    /**
     * Both branches use the same subdirectory name. The internal fallback runs whenever the
     * external branch left cacheDir empty, for instance when getExternalFilesDir returned null.
     * Exceptions are swallowed, which can leave cacheDir empty.
     */
    private void initDirs() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return;
        }
        try {
            if (decrypt_string.decrypt(new int[]{39397, 136, 138, 144, 139, 145, 128, 129}).equals(com.bytedance.sdk.openadsdk.util.StorageUtils.getStorageState())) {
                File file = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{49261, 57, 57, 46, 12, 14, 5, 8}));
                if (file != null) {
                    file.mkdirs();
                    cacheDir = file.getPath();
                }
            }
            if (TextUtils.isEmpty(cacheDir)) {
                File dir = context.getFilesDir();
                File cacheFile = new File(dir, decrypt_string.decrypt(new int[]{49261, 57, 57, 46, 12, 14, 5, 8}));
                cacheFile.mkdirs();
                cacheDir = cacheFile.getPath();
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Every crash goes to the error reporter, but only those whose printed trace contains the
     * package of TTAdSdk count toward the clear threshold. If reporting throws, the flag
     * already computed still decides whether the crash is counted.
     */
    public void recordCrash(Thread t, Throwable e) {

        boolean isSdkCrash = false;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String info = sw.toString();
            if (info != null) {
                // A substring match, so frames from subpackages of the TTAdSdk package also mark
                // the crash as an SDK crash.
                isSdkCrash = info.contains(TTAdSdk.class.getPackage().getName());
            }
            ErrorReporter.getInstance().logCrash(t, e);
        } catch (Throwable ex) {
        }

        if (isSdkCrash) {
            writeCrashLog(t, e);
        }
    }

    /**
     * Worked example: no file yet, so it is written with count 1 and the time now. A crash two
     * minutes later gives count 2 and leaves the time unchanged. A crash at four minutes gives
     * count 3, so the file is deleted and cleanAll runs. If six minutes had passed since the
     * stored time instead, the count would reset to 1 and the time would be refreshed. Because the
     * time is only rewritten on a reset, the window is measured from its first crash.
     */
    private void writeCrashLog(Thread t, Throwable e) {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            int crashCount;
            boolean exceedLimit = false;
            boolean updateSessionTime = false;
            String separator = decrypt_string.decrypt(new int[]{831, 19, 31});
            String zeroStr = decrypt_string.decrypt(new int[]{45098, 26});
            // Tries the directory lookup again, since the constructor may have run before a
            // context existed.
            if (TextUtils.isEmpty(cacheDir)) {
                initDirs();
            }
            if (TextUtils.isEmpty(cacheDir)) {
                return;
            }
            File cacheFile = new File(cacheDir, decrypt_string.decrypt(new int[]{28970, 94, 94, 117, 73, 88, 75, 89, 66, 117, 73, 69, 95, 68, 94, 4, 90, 88, 69, 90, 79, 88, 94, 67, 79, 89}));
            boolean cacheFileReadable = cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead();
            Properties properties = null;
            String sessionFlag = decrypt_string.decrypt(new int[]{8006, 50, 50, 25, 37, 52, 39, 53, 46, 25, 47, 40, 32, 41});
            String timeKey = decrypt_string.decrypt(new int[]{42974, 189, 172, 191, 173, 182, 129, 178, 191, 173, 170, 129, 170, 183, 179, 187});
            String countKey = decrypt_string.decrypt(new int[]{1132, 15, 30, 13, 31, 4, 51, 15, 3, 25, 2, 24});
            if (cacheFileReadable) {
                properties = new Properties();
                fis = new FileInputStream(cacheFile);
                properties.load(fis);
                String countStr = properties.getProperty(countKey, zeroStr);
                String timeStr = properties.getProperty(timeKey, zeroStr);
                // A corrupt stored value throws NumberFormatException here. The outer catch logs
                // it, and the file is left unchanged because no output stream was opened yet.
                int prevCount = Integer.valueOf(countStr);
                long prevTime = Long.valueOf(timeStr);
                long now = System.currentTimeMillis();
                // 300000 ms is five minutes.
                if (now - prevTime >= 300000) {
                    updateSessionTime = true;
                    crashCount = 1;
                } else {
                    crashCount = prevCount + 1;
                }
                // Three crashes within five minutes clear the SDK caches
                if (crashCount >= 3) {
                    exceedLimit = true;
                }
                // The 0 written for an exceeded limit appears only in the log, because that branch
                // deletes the file instead of storing it.
                int count = exceedLimit ? 0 : crashCount;
                LogUtils.info(decrypt_string.decrypt(new int[]{53713, 133, 133, 146, 163, 176, 162, 185, 153, 176, 191, 181, 189, 180, 163}), new StringBuilder().append(decrypt_string.decrypt(new int[]{29293, 80, 80})).append(count).append(separator).append(exceedLimit).append(separator).append(updateSessionTime).toString());
                if (exceedLimit) {
                    try {
                        // Deleting the file restarts counting: the next SDK crash takes the
                        // missing-file branch and begins at 1.
                        cacheFile.delete();
                    } catch (Throwable throwable) {
                    }
                } else {
                    properties.setProperty(countKey, String.valueOf(count));
                    if (updateSessionTime) {
                        properties.setProperty(timeKey, String.valueOf(System.currentTimeMillis()));
                    }
                    fos = new FileOutputStream(cacheFile);
                    properties.store(fos, sessionFlag);
                }
                if (exceedLimit) {
                    cleanAll();
                }
            } else {
                // A missing or unreadable file starts a new window with count 1 and the current
                // time.
                properties = new Properties();
                properties.setProperty(countKey, String.valueOf(1));
                properties.setProperty(timeKey, String.valueOf(System.currentTimeMillis()));
                fos = new FileOutputStream(cacheFile);
                properties.store(fos, sessionFlag);
                LogUtils.info(decrypt_string.decrypt(new int[]{53713, 133, 133, 146, 163, 176, 162, 185, 153, 176, 191, 181, 189, 180, 163}), decrypt_string.decrypt(new int[]{20895, 162, 162, 249, 246, 237, 236, 235}));
            }
        } catch (Throwable ex) {
            LogUtils.error(decrypt_string.decrypt(new int[]{53713, 133, 133, 146, 163, 176, 162, 185, 153, 176, 191, 181, 189, 180, 163}), decrypt_string.decrypt(new int[]{56372, 87, 70, 85, 71, 92, 20, 87, 91, 65, 90, 64, 20, 81, 70, 70, 91, 70}), ex);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable ex) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Every cleanup step has its own try, so one failing cache does not stop the later ones from
     * being cleared.
     */
    private void cleanAll() {

        try {
            SplashCleaner.clear(AdSdkContext.getContext());
        } catch (Throwable ignored) {
        }
        try {
            RewardAdCache.getInstance().clearCache();
        } catch (Throwable ignored) {
        }
        try {
            CacheCleaner.clear();
        } catch (Throwable ignored) {

        }
        try {
            TemplateCleaner.clear();
            com.bytedance.sdk.openadsdk.core.ugeno.cache.TemplateResourceCache.getInstance().clearCache();
        } catch (Throwable ignored) {
        }
        try {
            Bridge bridge = SdkManager.getInstance().getBridge();
            // The bridge call happens only when SdkManager currently holds a bridge.
            if (bridge != null) {

                bridge.call(7, com.bykv.bridge.value.set.util.ValueSets.DEFAULT, Void.class);

            }
        } catch (Throwable ignored) {
        }
        try {
            SdkSettings.getInstance().clearAll();
            SharedConfigStore.getInstance().clearPrefs();
        } catch (Throwable ignored) {
        }
    }

}
