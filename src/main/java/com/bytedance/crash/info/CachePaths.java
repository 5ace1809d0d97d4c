/*
 * Resolves where crash logs and dumps live and builds time-based identifier strings. getLogDir and
 * getDumpDir each name a child of getBaseDir, which tries the files dir, then a private directory
 * named after the package, then a fixed decrypted path. buildTraceId and buildSessionId insert
 * System.nanoTime() into a decrypted format template.
 */
package com.bytedance.crash.info;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

public class CachePaths {
    public static File getLogDir(Context context) {
        return new File(getBaseDir(context), decrypt_string.decrypt(new int[]{62526, 125, 76, 95, 77, 86, 114, 81, 89, 116, 95, 72, 95}));  
    }

    /**
     * The result is also used directly as a file: FileUtils2.writeTimestampedLog appends lines to
     * this path, and writeFile creates its parent directories first.
     */
    public static File getDumpDir(Context context) {
        return new File(getBaseDir(context), decrypt_string.decrypt(new int[]{61459, 112, 97, 114, 96, 123, 76, 123, 122, 96, 103, 124, 97, 106}));
    }
    public static String buildTraceId() {
        // nanoTime has an arbitrary origin, so the id orders calls within one process run but
        // carries no wall-clock time; the number is passed as a String, so the template's
        // placeholder receives text.
        return String.format(decrypt_string.decrypt(new int[]{30234, 112, 123, 108, 123, 69, 63, 105, 52, 116, 106, 110, 114}), String.valueOf(System.nanoTime()));
    }

    public static String buildSessionId() {
        return String.format(decrypt_string.decrypt(new int[]{46408, 41, 38, 58, 23, 109, 59, 102, 38, 56, 60, 32}), String.valueOf(System.nanoTime()));
    }

    // Files dir if available, else a private app dir; a fixed fallback path otherwise
    private static String getBaseDir(Context context) {
        String base = null;
        try {
            if(context.getFilesDir() != null) {
                base = context.getFilesDir().getPath();
            }
            else {
                // Reached only when getFilesDir() returns null; the directory name joins two
                // decrypted pieces around the package name, so each app gets its own directory.
                File dir = context.getDir(decrypt_string.decrypt(new int[]{54939, 180, 255, 250, 239, 250, 180, 255, 250, 239, 250, 180}) + context.getPackageName() + decrypt_string.decrypt(new int[]{36689, 126, 55, 56, 61, 52, 34, 126}), Context.MODE_PRIVATE);
                if (dir != null) {
                    base = dir.getPath();
                }
            }
            if (base != null) {
                return base;
            }
        } catch (Exception e) {
            // Exceptions from the Context calls are printed and swallowed, so callers fall through
            // to the fixed path instead of failing.
            e.printStackTrace();
        }
        // Used when both directory lookups give null or either one threw.
        return decrypt_string.decrypt(new int[]{20827, 116, 40, 63, 56, 58, 41, 63, 116});
    }
}
