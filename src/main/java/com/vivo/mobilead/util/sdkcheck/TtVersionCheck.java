/*
 * Reports whether the running ad SDK's version string, read through its ad manager, exactly equals
 * an expected version decoded at each call.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

/**
 * @Description : 封装的头条版本校验类
 */
public class TtVersionCheck {

    public static boolean matchesSdkVersion() {
        int[] exportVersion = {49546, 188, 164, 190, 164, 188, 164, 188};
        String exportVersionStr = decrypt_string.decrypt(exportVersion);

        // 当前运行的SDK版本
        String ttVersion = TTAdSdk.getAdManager().getSDKVersion();
        // Comparing from the expected side returns false, not an exception, when the SDK reports a
        // null version.
        return exportVersionStr.equals(ttVersion);
    }
}
