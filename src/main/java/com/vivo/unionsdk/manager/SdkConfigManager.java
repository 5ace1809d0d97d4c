/*
 * Holds the app id, config and application context given to init. start marks the manager enabled,
 * starts client loading and sends a report. isSupported reads a boolean config flag under a
 * different key depending on Helpers.isVivoMobile(), forces it to false for os 2, and passes it to
 * isEnabled. start dereferences appContext, so init must be called before it.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfigManager {

    private String appId;
    private VivoConfigInfo configInfo;

    private Context appContext;

    /**
     * Set only by start and never cleared.
     */
    private boolean enabled = false;

    public static SdkConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public static SdkConfigManager INSTANCE = new SdkConfigManager();
    }

    public void init(Context app, String appId, VivoConfigInfo config) {
        appContext = app.getApplicationContext();
        this.appId = appId;
        this.configInfo = config;
    }

    private SdkConfigManager() {
    }

    public void start() {

        enabled = true;

        LOG.d(com.common.decrypt_string.decrypt(new int[]{22095, 12, 32, 33, 33, 42, 44, 59, 11, 42, 40, 61, 46, 43, 42, 2, 46, 33, 46, 40, 42, 61}), com.common.decrypt_string.decrypt(new int[]{1116, 56, 51, 24, 57, 59, 46, 61, 56, 57, 29, 63, 40, 53, 51, 50, 114, 114}));

        // Loading is handed to SdkClientManager with the values stored by init, which are null if
        // init has not run.
        SdkClientManager.getInstance().startClientLoad(appContext, appId, configInfo);

        HashMap<String, String> values = new HashMap<String, String>();
        // The report carries a single entry built from two decrypted strings.
        values.put(com.common.decrypt_string.decrypt(new int[]{19054, 5, 11, 23}), com.common.decrypt_string.decrypt(new int[]{3217, 168, 161, 164, 161}));
        ReportSender.report(values, appContext, 1,
                appContext.getPackageName(), null);
    }

    public boolean isEnabled(boolean queryConfig) {
        // Outside vivo devices an unset switch falls back to whether start() ran
        if (!Helpers.isVivoMobile() && !queryConfig) {
            // Trace: off-device flag false gives queryConfig true and the result true; flag true
            // gives false, so the result is whatever enabled holds.
            return enabled;
        }
        // When Helpers.isVivoMobile() is true, the value is returned unchanged and enabled plays
        // no part.
        return queryConfig;
    }


    public boolean isSupported(Context context, int os) {
        boolean queryConfig;
        if (Helpers.isVivoMobile()) {
            queryConfig = ConfigManager.getInstance(context).
                    getBoolean(com.common.decrypt_string.decrypt(new int[]{750, 166, 219, 163, 129, 138, 139, 130, 162, 135, 157, 154}));
        } else {
            // Off that device type the flag is negated, so a missing or false value counts as
            // supported.
            queryConfig = !ConfigManager.getInstance(context).getBoolean(com.common.decrypt_string.decrypt(new int[]{37920, 97, 112, 107, 109, 79, 68, 69, 76, 108, 73, 83, 84}));
        }

        String msg = com.common.decrypt_string.decrypt(new int[]{22133, 28, 6, 35, 28, 3, 26, 56, 26, 23, 28, 25, 16, 79}) + Helpers.isVivoMobile() + com.common.decrypt_string.decrypt(new int[]{14081, 33, 33, 33, 73, 52, 76, 110, 101, 100, 109, 59}) + queryConfig;
        LOG.d(com.common.decrypt_string.decrypt(new int[]{31080, 43, 7, 6, 6, 13, 11, 28, 44, 13, 15, 26, 9, 12, 13, 37, 9, 6, 9, 15, 13, 26}), msg);
        // os 2 forces false. That returns false when Helpers.isVivoMobile() is true, and otherwise
        // falls back to enabled.
        if(os == 2)
            queryConfig = false;
        return getInstance().isEnabled(queryConfig);
    }

}
