package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.io.File;

/** Checks a downloaded file against the MD5 checksum its config gives (case ignored). */
public class FileVerifier {
    private static final FileVerifier INSTANCE = new FileVerifier();

    public static FileVerifier getInstance() {
        return INSTANCE;
    }

    public boolean verify(String checksum, File file) {
        if (TextUtils.isEmpty(checksum) || file == null || !file.isFile()) {
            return false;
        }
        String actual = Md5Util.md5File(file);
        return actual != null && actual.equalsIgnoreCase(checksum);
    }
}
