package com.tencent.turingfd.sdk.ams.au;

import java.io.File;

/**
 * File helpers of the SDK.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Deletes the file if it exists; true when it is gone. */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }
}
