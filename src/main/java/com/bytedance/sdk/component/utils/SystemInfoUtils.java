package com.bytedance.sdk.component.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/** System facts. */
public class SystemInfoUtils {
    /** Total RAM in bytes (from /proc/meminfo), or 0 when it cannot be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String kb = line.replaceAll("[^0-9]", "");
                    return kb.isEmpty() ? 0 : Long.parseLong(kb) * 1024L;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }
}
