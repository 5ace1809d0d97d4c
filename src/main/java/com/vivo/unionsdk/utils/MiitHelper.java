package com.vivo.unionsdk.utils;

/**
 * Whether the app ships the device-id (MSA) SDK, whose asset config the manifest check then reads.
 */
public class MiitHelper {
    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
