package com.qq.e.comm.constants;

/** Signature of the plugin bundled in assets; null when the build bundles none. */
public class Sig {
    public static final String ASSET_PLUGIN_SIG = null;
}
