package com.qq.e.comm.plugin.charset;

/** Defaults written with an ad's config when the response does not set them. */
public final class ConfigDefaults {
    public static final int globalDefault = 0;
    public static final int groupDefault = 0;
    public static final int groupSecondaryDefault = 0;

    private ConfigDefaults() {
    }
}
