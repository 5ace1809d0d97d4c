/*
 * A process-wide singleton that sets up shortcut support and sends startup reports. init checks
 * the context, sets up logging and asks ConfigCache to refresh a per-device flag. It runs
 * CompatInitializer when the config filters pass, and, where Helpers.isVivoMobile() is true,
 * schedules a delayed shortcut load if SdkController has no loggedIn value. reportStartup turns
 * enabled on, sends a report shaped by FeatureSwitch, may refresh shortcuts and then calls init.
 * The enabled flag decides whether setReportState has any effect.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.module.shortcut.compat.CompatInitializer;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

public class ShortcutInitializer {
    private boolean enabled = true;
    /**
     * The state value sent in the startup report when FeatureSwitch is off. It can change only
     * while enabled is false.
     */
    private int reportState = 1;
    /**
     * Passed to FeatureSwitch and to the disabled-switch report. Once it is -1, setEnabled never
     * changes it again.
     */
    private int channelType = 1;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance, even across threads.
     */
    private static class InstanceHolder {
        public static final ShortcutInitializer instance = new ShortcutInitializer();
    }

    public static ShortcutInitializer getInstance() {
        return ShortcutInitializer.InstanceHolder.instance;
    }

    /**
     * Chooses a config key by device type and asks ConfigCache to refresh for this package. When
     * the refresh completes, it stores under that same key in SdkPreferences whether the key's
     * value is non-empty and contains either a fixed token or the device's product name. init does
     * not wait for this result.
     */
    private void updateAppConfig(Context context) {
        final String key = Helpers.isVivoMobile() ?
                decrypt_string.decrypt(new int[]{60035, 203, 182, 206, 236, 231, 230, 239, 207, 234, 240, 247}) :
                decrypt_string.decrypt(new int[]{5934, 111, 126, 101, 99, 65, 74, 75, 66, 98, 71, 93, 90});

        ConfigCache.getInstance().requestUpdate(context.getPackageName(), new ConfigCache.RefreshCallback() {
            @Override
            public void onCacheUpdated() {
                String packageNamesStr = ConfigCache.getInstance().getValue(key, decrypt_string.decrypt(new int[]{2255}));
                // The isEmpty check comes first, so a null value gives false instead of failing in
                // contains.
                boolean result = !TextUtils.isEmpty(packageNamesStr) &&
                        (packageNamesStr.contains(decrypt_string.decrypt(new int[]{36845, 140, 129, 129}))
                                || packageNamesStr.contains(Device.getProductName()));
                SdkPreferences.getInstance(context)
                        .putBoolean(
                                key,
                                result
                        );
            }
        });


    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * enabled is always overwritten. Example: channelType 1, then setEnabled(false, -1) sets it to
     * -1. A later setEnabled(true, 2) leaves it at -1.
     */
    public void setEnabled(boolean enabled, int channelType) {
        this.enabled = enabled;
        if (this.channelType != -1) {
            this.channelType = channelType;
        }
    }

    public void init(Context context) {
        final String TAG = decrypt_string.decrypt(new int[]{44526, 190, 156, 135, 152, 143, 141, 151, 163, 143, 128, 143,
                137, 139, 156});

        // With a null context, nothing is initialized, not even logging.
        if (context == null) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{63637, 241, 250, 197, 244, 230, 230, 212, 246, 225, 252, 250,
                    251, 185, 181, 246, 250, 251, 225, 240, 237, 225, 181, 252, 230, 181, 251, 224, 249, 249, 180}));
            return;
        }
        LOG.setLog(context);
        updateAppConfig(context);
        // The default passed to getValue equals the compared string, so when getValue returns its
        // default, appFilter is true.
        boolean appFilter = TextUtils.equals(
                ConfigCache.getInstance().getValue(
                        decrypt_string.decrypt(new int[]{37754, 15, 9, 31, 41, 30, 17, 54, 21, 27, 30}),
                        decrypt_string.decrypt(new int[]{34785, 208})),
                decrypt_string.decrypt(new int[]{34785, 208})
        );
        // The minimum SDK level for the compat path. Build.VERSION_CODES.M (23) is both the config
        // default and the second argument to stringToInt.
        int systemFilter = Helpers.stringToInt(ConfigCache.getInstance().getValue(
                decrypt_string.decrypt(new int[]{47877, 105, 106, 100, 97, 72, 108, 107, 83, 96, 119}),
                Build.VERSION_CODES.M + ""), Build.VERSION_CODES.M);
        // 非vivo机型的第三方应用，且系统版本不低于配置值时才执行
        if (Helpers.isThirdApp() && appFilter && android.os.Build.VERSION.SDK_INT >= systemFilter && !Helpers.isVivoMobile()) {
            CompatInitializer.init(context);
        }

        LOG.d(TAG, decrypt_string.decrypt(new int[]{54316, 72, 67, 124, 77, 95, 95, 109, 79, 88, 69, 67, 66, 0, 12, 94,
                73, 93, 89, 73, 95, 88, 12, 79, 67, 66, 74, 69, 75, 0, 12, 69, 95, 122, 69, 90, 67, 97, 67, 78, 69, 64,
                73, 22}) + Helpers.isVivoMobile());
        // The check is repeated here because this path is the opposite of the compat path above.
        // The shortcut load is posted to the UI thread with a 300 ms delay.
        if(Helpers.isVivoMobile()){
            ThreadUtils.runOnUiThread(300L, new SafetyTask() {
                @Override
                public void doTask() {
                    final String taskTag = decrypt_string.decrypt(new int[]{52215, 167, 133, 158, 129, 150, 148, 142,
                            186, 150, 153, 150, 144, 146, 133});
                    LOG.d(taskTag, decrypt_string.decrypt(new int[]{32900, 247, 225, 240, 192, 253, 234, 229, 233, 237,
                            231, 215, 236, 235, 246, 240, 231, 241, 240, 247, 164, 233, 204, 229, 247, 215, 225, 240,
                            192, 253, 234, 229, 233, 237, 231, 215, 236, 235, 246, 240, 231, 241, 240, 247, 164})
                            + SdkController.getInstance().loggedIn);
                    // Shortcuts are loaded only when SdkController has no loggedIn value. The
                    // supplied callback only logs the returned status code.
                    if(SdkController.getInstance().loggedIn == null){
                        SdkController.getInstance().loadDynamicShortcuts(context, true, new DynamicShortcutsCallback() {
                            @Override
                            public void onDynamicShortcutsStatus(int code) {
                                LOG.d(decrypt_string.decrypt(new int[]{53874, 34, 0, 27, 4, 19, 17, 11, 63, 19, 28, 19,
                                        21, 23, 0}),
                                        decrypt_string.decrypt(new int[]{15584, 147, 133, 148, 164, 153, 142, 129, 141,
                                                137, 131, 179, 136, 143, 146, 148, 131, 149, 148, 147, 192, 143, 142,
                                                164, 153, 142, 129, 141, 137, 131, 179, 136, 143, 146, 148, 131, 149,
                                                148, 147, 179, 148, 129, 148, 149, 147, 192}) + code);
                            }
                        });
                        LOG.d(taskTag, decrypt_string.decrypt(new int[]{56394, 57, 47, 62, 14, 51, 36, 43, 39, 35, 41,
                                25, 34, 37, 56, 62, 41, 63, 62, 57, 106, 60, 35, 57, 35, 40, 35, 38, 35, 62, 51, 106,
                                62, 56, 63, 47}));
                    }
                }
            });
        }
    }

    /**
     * Sets enabled to true first, so setReportState is ignored from here on until
     * setEnabled(false, ...) is called.
     */
    public void reportStartup(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();
        // With the switch on, the report carries the current time and uses channel 1 and the
        // application context. With it off, it carries reportState and the stored channelType.
        if (FeatureSwitch.getInstance().isEnabled(context, channelType)) {
            HashMap<String, String> params = new HashMap<>();
            String nowTime = String.valueOf(System.currentTimeMillis());
            params.put(decrypt_string.decrypt(new int[]{64849, 34, 37, 48, 35, 37, 5, 56, 60, 52}), nowTime);
            params.put(decrypt_string.decrypt(new int[]{56359, 76, 66, 94}),
                    decrypt_string.decrypt(new int[]{25612, 61, 60, 52}));
            params.put(decrypt_string.decrypt(new int[]{50465, 87, 64, 77, 84, 68}),
                    decrypt_string.decrypt(new int[]{16149, 56, 56}));
            ReportSender.report(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put(decrypt_string.decrypt(new int[]{56359, 76, 66, 94}),
                    decrypt_string.decrypt(new int[]{47991, 70, 67, 69}));
            reportMap.put(decrypt_string.decrypt(new int[]{50465, 87, 64, 77, 84, 68}), String.valueOf(reportState));
            ReportSender.report(reportMap, context, channelType, context.getPackageName(), null);
        }
        // FeatureSwitch is asked again instead of reusing the earlier answer. When it is off, the
        // shortcuts are refreshed.
        if (!FeatureSwitch.getInstance().isEnabled(context, channelType)) {
            SdkController.getInstance().refreshShortcuts();
        }
        LOG.d(decrypt_string.decrypt(new int[]{52338, 34, 0, 27, 4, 19, 17, 11, 63, 19, 28, 19, 21, 23, 0}),
                decrypt_string.decrypt(new int[]{38773, 17, 26, 37, 20, 6, 6, 52, 22, 1, 28, 26, 27, 85, 28, 6, 85, 5,
                        20, 6, 6, 91, 91}));
        // Ends with a full init, so calling init separately as well runs it twice.
        init(context);
    }

    // 仅在开关关闭时生效
    public void setReportState(int state) {
        // enabled starts true and reportStartup sets it true, so a state is kept only after
        // setEnabled(false, ...) has been called.
        if (enabled) {
            return;
        }
        reportState = state;
    }

}
