package com.qq.e.comm.constants;

/**
 * Names of the host app's components that show ads and run downloads, and the key that decodes the
 * bundled plugin. The host may rename its components; a null name means the default one.
 */
public class CustomPkgConstants {
    private static String adActivityName;
    private static String portraitADActivityName;
    private static String landscapeADActivityName;
    private static String downLoadServiceName;
    private static String assetPluginXorKey = "";

    public static String getADActivityName() {
        return adActivityName;
    }

    public static String getPortraitADActivityName() {
        return portraitADActivityName;
    }

    public static String getLandscapeADActivityName() {
        return landscapeADActivityName;
    }

    public static String getDownLoadServiceName() {
        return downLoadServiceName;
    }

    public static String getAssetPluginXorKey() {
        return assetPluginXorKey;
    }
}
