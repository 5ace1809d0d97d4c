package com.qq.e.comm.plugin.codec;

import java.util.Collections;
import java.util.List;

/** Which click-info keys a loaded converter may overwrite when it reads JSON: none by default. */
public final class ReporterConfig {
    public static final List<String> DEFAULT = Collections.emptyList();

    private ReporterConfig() {
    }
}
