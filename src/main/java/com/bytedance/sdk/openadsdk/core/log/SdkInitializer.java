/*
 * Sets up file-based logging through LogHelper from a CacheConfig, and the static log methods do
 * nothing until that setup succeeds. While the initialized flag is false, init runs
 * applyCacheConfig; once it is true, init adjusts the level and schedules a close 5 seconds later,
 * or flushes when the config is null or disabled. applyCacheConfig stops with an info message for
 * a null config, an existing LogAdapter writer, an unsupported context or a disabled config.
 * Otherwise it builds a JSON configuration for LogHelper.reportJson and sets the flag only after
 * that succeeds and the follow-up calls complete.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitializer {
    /**
     * volatile so that the true written by the initializing thread is visible to threads calling
     * the log methods; nothing in this class sets it back to false.
     */
    private static volatile boolean initialized = false;

    private static void applyCacheConfig(Context application, CacheConfig config) {
        final String dirName = decrypt_string.decrypt(new int[]{2402, 77, 3, 3});
        final String tag = decrypt_string.decrypt(new int[]{59037, 220, 222, 209});
        if (config == null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{23796, 183, 184, 212, 154, 155, 128, 212, 157, 154,
                    157, 128, 212, 146, 155, 134, 212, 154, 155, 212, 135, 145, 128, 128, 157, 154, 147, 212, 151, 155,
                    154, 146, 157, 147}));
            return;
        }
        if (LogAdapter.logWriter != null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{58429, 113, 82, 90, 29, 73, 82, 29, 73, 82, 82, 81,
                    78}));
            return;
        }
        if (!ContextUtils.isSupported(AdSdkContext.getContext())) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{31431, 168, 169, 171, 190, 231, 170, 166, 174, 169,
                    231, 183, 181, 168, 164, 162, 180, 180, 231, 174, 169, 174, 179, 231, 132, 139}));
            return;
        }
        if (!config.isEnabled()) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{63451, 168, 190, 175, 175, 178, 181, 188, 251, 181,
                    180, 175, 251, 180, 171, 190, 181, 251, 152, 151}));
            return;
        }
        // The directories come from the application argument, while the support check above uses
        // AdSdkContext.getContext().
        String cacheDir = application.getCacheDir().getPath();
        String filesDir = application.getFilesDir().toString();
        try {
            // Both directory entries append the same decoded suffix. The timeout is multiplied by
            // 1024 * 1024, so 3 becomes 3145728, and a fixed 2 * 1024 * 1024 = 2097152 is added
            // alongside several fixed true flags.
            final JSONObject logConfig = new JSONObject();
            logConfig.putOpt(decrypt_string.decrypt(new int[]{61593, 251, 236, 255, 255, 252, 235, 198, 253, 240, 235,
                    198, 233, 248, 237, 241}), cacheDir + dirName);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{41854, 18, 17, 25, 33, 26, 23, 12, 33, 14, 31, 10, 22}),
                    filesDir + dirName);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{45820, 159, 147, 145, 140, 142, 153, 143, 143}), true);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{34628, 33, 42, 39, 54, 61, 52, 48}), true);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{55819, 103, 110, 125, 110, 103}), config.getCount());
            logConfig.putOpt(decrypt_string.decrypt(new int[]{49763, 15, 12, 4, 60, 5, 10, 15, 6, 60, 6, 27, 19, 60, 7,
                    2, 26, 16}), config.getSizeLimit());
            logConfig.putOpt(decrypt_string.decrypt(new int[]{28004, 9, 5, 28, 59, 0, 13, 22, 59, 23, 13, 30, 1}),
                    config.getTimeout() * 1024 * 1024);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{31328, 16, 5, 18, 63, 19, 9, 26, 5}), 2 * 1024 * 1024);
            logConfig.putOpt(decrypt_string.decrypt(new int[]{61109, 218, 211, 211, 217, 218, 212, 209, 234, 216, 212,
                    220, 219, 234, 194, 199, 220, 193, 208}), true);
            // When reportJson returns false, only a warning is logged and initialized stays false,
            // so a later init call repeats the whole setup.
            if (LogHelper.reportJson(application, logConfig)) {
                LogUtils.setLogger(new ComponentLogger());
            } else {
                LogUtils.warn(tag, decrypt_string.decrypt(new int[]{36105, 96, 103, 96, 125, 41, 111, 104, 96, 101,
                        108, 109}));
                return;
            }
            LogHelper.report(application, decrypt_string.decrypt(new int[]{1938, 161, 170, 171, 160}),
                    DefaultConfigProvider.getInstance().getConfigValue());
            LogHelper.print(decrypt_string.decrypt(new int[]{32861, 48, 50, 51, 115, 39, 52, 55, 52, 56, 60, 45, 52,
                    115, 62, 50, 48}));
            // Set after reportJson, report and print have all run, and before LogHelper.release().
            initialized = true;
            LogHelper.release();
        } catch (JSONException e) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{18008, 49, 54, 49, 44, 120, 62, 57, 49, 52, 61, 60,
                    98}) + e.getMessage());
        }
    }

    /**
     * Once initialized, an enabled config sets LogHelper's level to its count and schedules
     * flushCache 5000 ms later on HandlerUtils' handler. A null or disabled config flushes at once
     * instead.
     */
    public static void init(CacheConfig config) {
        if (!initialized) {
            applyCacheConfig(AdSdkContext.getContext(), config);
        } else {
            if (config != null && config.isEnabled()) {
                LogHelper.setLevel(config.getCount());
                HandlerUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flushCache();
                    }
                }, 5000);
            } else {
                LogHelper.flush();
            }
        }
    }

    /**
     * The close runs on a PoolConfig worker inside a NamedTask with a decoded name, not on the
     * handler thread that scheduled it.
     */
    private static void flushCache() {
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{61897, 175, 172, 189, 170, 161, 150, 165,
                174, 150, 170, 166, 164, 164, 168, 167, 173})) {
            @Override
            public void run() {
                LogHelper.close();
            }
        });
    }

    /**
     * Each public log method follows the same pattern: drop the message unless initialized is
     * true, otherwise forward it to the LogHelper call shown.
     */
    public static void logInfo(final String tag, final String message) {
        if (!initialized)
            return;
        LogHelper.debug(tag, message);
    }

    public static void logWarn(final String tag, final String message) {
        if (!initialized)
            return;
        LogHelper.info(tag, message);
    }

    public static void logInfoWithError(final String tag, final String message, final Throwable e) {
        if (!initialized)
            return;
        LogHelper.debugWithThrowable(tag, message, e);
    }

    public static void logError(final String tag, final String message) {
        if (!initialized)
            return;
        LogHelper.error(tag, message);
    }

    public static void logErrorThrowable(final String tag, final Throwable e) {
        if (!initialized)
            return;
        LogHelper.logThrowable(tag, e);
    }

    public static void logVerbose(final String tag, final String message) {
        if (!initialized)
            return;
        LogHelper.verbose(tag, message);
    }

    public static void logDebug(final String tag, final String message) {
        if (!initialized)
            return;
        LogHelper.debug(tag, message);
    }

    public static void logWarnWithError(final String tag, final String message, final Throwable e) {
        if (!initialized)
            return;
        LogHelper.infoWithThrowable(tag, message, e);
    }

}
