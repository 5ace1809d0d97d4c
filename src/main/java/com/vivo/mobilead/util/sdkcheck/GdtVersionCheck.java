/*
 * Reports whether the running ad SDK's version string exactly equals an expected version decoded
 * at each call.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * @Description : 封装的广点通版本校验类
 */
public class GdtVersionCheck {

    public static boolean matchesSdkVersion() {
        int[] exportVersion = {60305, 165, 191, 164, 169, 161};
        String exportVersionStr = decrypt_string.decrypt(exportVersion);

        // 当前运行的SDK版本
        String gdtVersion = SDKStatus.getSDKVersion();
        // Comparing from the expected side returns false, not an exception, when the SDK reports a
        // null version.
        return exportVersionStr.equals(gdtVersion);
    }
}
