/*
 * Requests plugin config and decides whether a received PluginMeta goes to
 * ApkInstaller.downloadAndInstall. On a mobile connection, installation happens only when a stored
 * switch equals a fixed value and more than 24 hours have passed since the last recorded check;
 * that path also stores the current time. On Wi-Fi, installation happens without the time check
 * and without updating the stored time. Otherwise nothing happens.
 */
package com.vivo.unionsdk.plugin.update;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.plugin.model.update.bean.PluginMeta;
import com.vivo.unionsdk.plugin.install.ApkInstaller;
import com.vivo.unionsdk.plugin.install.ConfigRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/**
 * <p>用于检查插件更新的类。</p>
 * <p>该类负责检查插件配置的更新，并根据网络状态决定是否应用新的配置。</p>
 */
public class UpdateChecker {

    /**
     * 应用新的插件配置。
     *
     * @param context 上下文环境
     * @param config  新的插件配置
     */
    private static void applyConfig(Context context, PluginMeta config) {
        ApkInstaller.downloadAndInstall(context, config);
    }

    /**
     * 检查插件的更新。
     *
     * @param context 上下文环境
     */
    public static void checkUpdate(final Context context) {
        // 获取插件配置
        ConfigRequest.fetchConfig(context, new ConfigRequest.ResultCallback() {
            @Override
            public void onResult(PluginMeta config) {
                String tag = decrypt_string.decrypt(new int[]{63226, 169, 159, 136, 140, 159, 136, 175, 138, 158, 155, 142, 159, 136});
                if (config == null) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{45341, 126, 117, 120, 126, 118, 72, 109, 122, 111, 124, 121, 120, 92, 110, 100, 115, 126, 49, 61, 120, 115, 105, 116, 105, 100, 61, 116, 110, 61, 115, 104, 113, 113, 60}));
                    return;
                }

                LOG.d(tag, decrypt_string.decrypt(new int[]{24957, 27, 20, 19, 25, 93, 8, 13, 26, 15, 28, 25, 24, 93, 11, 24, 15, 14, 20, 18, 19, 93}) + config.className);

                long currentTime = System.currentTimeMillis();
                /*
                 * 如果配置项开启、距离上一次检查超过24小时
                 * 且当前为移动网络连接
                 * 则下载安装
                 * */
                ConfigManager configManager = ConfigManager.getInstance(context);
                // str is the key and str2 serves as both the default and the expected value, so an
                // absent key counts as enabled if getString returns its default.
                String str = decrypt_string.decrypt(new int[]{28696, 121, 116, 116, 119, 111, 85, 119, 122, 113, 116, 125, 92, 119, 111, 118, 116, 119, 121, 124});
                String str2 = decrypt_string.decrypt(new int[]{56403, 39, 33, 38, 54});
                // 24*60*60*1000 is 86,400,000 ms. A last check 90,000,000 ms ago passes and one
                // 80,000,000 ms ago fails. The conditions short-circuit from left to right.
                if (str2.equals(configManager.getString(str, str2)) && currentTime - ConfigManager.getInstance(context).getLastCheckTime() > 24 * 60 * 60 * 1000 && NetworkUnit.isMobileNetConnected(context)) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{20143, 194, 192, 205, 198, 195, 202, 143, 203, 192, 216, 193, 195, 192, 206, 203, 143, 192, 193, 204, 202, 131, 143, 219, 198, 194, 202, 146}) + currentTime);
                    applyConfig(context, config);
                    // The time is recorded only on this path and only after applyConfig returns.
                    ConfigManager.getInstance(context).setLastCheckTime(currentTime);
                    return;
                }

                /*
                 * 如果当前为 WiFi 连接
                 * 则直接下载安装
                 * */

                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{22153, 254, 224, 239, 224, 169, 237, 224, 251, 236, 234, 253, 169, 237, 230, 254, 231, 229, 230, 232, 237}));
                    applyConfig(context, config);
                    return;
                }
            }
        });
    }

}
