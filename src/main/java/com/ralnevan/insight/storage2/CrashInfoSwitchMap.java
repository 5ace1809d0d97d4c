package com.ralnevan.insight.storage2;

import com.ralnevan.insight.CrashType;

/** Maps a crash type (by ordinal) to the case CrashInfo.CrashData.getDetail reads: 0 for none. */
final class CrashInfoSwitchMap {
    static final int[] crashTypeCases = new int[CrashType.values().length];

    static {
        crashTypeCases[CrashType.JAVA.ordinal()] = 1;
        crashTypeCases[CrashType.NATIVE.ordinal()] = 2;
        crashTypeCases[CrashType.LAUNCH.ordinal()] = 3;
    }

    private CrashInfoSwitchMap() {
    }
}
