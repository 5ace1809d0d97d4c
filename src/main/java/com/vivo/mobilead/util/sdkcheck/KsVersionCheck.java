/*
 * Reports whether the running ad SDK's version string exactly equals an expected version decoded
 * at each call.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.common.decrypt_string;
import com.kwad.sdk.api.KsAdSDK;

/**
 * @Description : 封装的快手版本校验类
 */
public class KsVersionCheck {

    public static boolean matchesSdkVersion() {
        int[] exportVersion = {7738, 9, 20, 9, 20, 15, 11, 20, 11};
        String exportVersionStr = decrypt_string.decrypt(exportVersion);

        // 当前运行的SDK版本
        String KwadVersion = KsAdSDK.getSDKVersion();
        // Comparing from the expected side returns false, not an exception, when the SDK reports a
        // null version.
        return exportVersionStr.equals(KwadVersion);
    }
}
