package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * Who the SDK runs for: the host app's id with the SDK, the host's context and the account the
 * host gave at start. Callers read the app id under several names (getId, getValue, getChannel,
 * getToken, getPosId, getPluginInfo, getRoot); all answer the app id.
 */
public class AdInfo {
    private final String appId;
    private final Context context;
    private final String accountId;

    public AdInfo(String appId, Context context, String accountId) {
        this.appId = appId;
        this.context = context;
        this.accountId = accountId;
    }

    public String getAppId() {
        return appId;
    }

    public String getId() {
        return appId;
    }

    public String getValue() {
        return appId;
    }

    public String getChannel() {
        return appId;
    }

    public String getToken() {
        return appId;
    }

    public String getPosId() {
        return appId;
    }

    public String getPluginInfo() {
        return appId;
    }

    public String getRoot() {
        return appId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return accountId;
    }

    public String getSettings() {
        return accountId;
    }

    public Context getAppContext() {
        return context;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getAppName() {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable t) {
            return null;
        }
    }

    public String getVersion() {
        return getAppVersion();
    }

    public String getApiKey() {
        return PluginRuntime.getInstance().getDataStore().getApiKey();
    }

    public String getDeviceKey() {
        return DeviceUtil.getDeviceId();
    }

    // The ids the SDK-init report sends for the host (ReportJsonBuilder.buildNetworkInfo).
    public String getAdId() {
        return appId;
    }

    public String getTraceId() {
        return accountId;
    }

    public String getSessionId() {
        return accountId;
    }

    /** The channel the host app was installed from (its installer package), or null. */
    public String getAppChannel() {
        try {
            return context == null ? null : context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }
}
