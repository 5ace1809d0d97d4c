package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import android.os.Build;

import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkInfo;

import java.util.Map;

/** Answers who is asking: the app, its package, the SDK version and the system. */
public class ClientInfoMethod extends BridgeMethod {
    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        result.put("app_id", AppInfo.getAppId());
        result.put("package_name", context != null ? context.getPackageName() : null);
        result.put("sdk_version", SdkInfo.VERSION);
        result.put("os_version", Build.VERSION.RELEASE);
        result.put("model", Build.MODEL);
        return true;
    }
}
