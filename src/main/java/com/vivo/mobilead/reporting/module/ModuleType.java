package com.vivo.mobilead.reporting.module;

/** The ad modules the module reports name. */
public final class ModuleType {
    /** The ad's picture. */
    public static final int AD_PIC = 1;

    private ModuleType() {
    }
}
