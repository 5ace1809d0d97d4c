/*
 * Wraps a Context so databases live in a subdirectory of the app's files directory instead of the
 * usual database location. When the files directory is missing or the file cannot be created, it
 * falls back to the wrapped context's own database path. Both openOrCreateDatabase overloads
 * resolve their file through getDatabasePath, so every database opened via this context follows
 * the same placement.
 */
package com.qq.e.comm.plugin.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {
    /**
     * Null skips the subdirectory and places files directly in the files directory.
     */
    private String subDirectory;

    public DatabaseContext(Context base) {
        this(base, decrypt_string.decrypt(new int[]{46243,196,199,215,252,199,194,215,194,193,194,208,198}));
    }

    public DatabaseContext(Context base, String subDirectory) {
        super(base);
        this.subDirectory = subDirectory;
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = getFilesDir();
        String logFormat = decrypt_string.decrypt(new int[]{55604,83,81,64,112,85,64,85,86,85,71,81,100,85,64,92,28});
        String logLed = decrypt_string.decrypt(new int[]{39851,130,139,150,139});
        File result;
        if (dir == null) {
            result = super.getDatabasePath(name);
            SdkLogger.log(logFormat + name + logLed + (result != null ? result.getPath() : null));
            return result;
        }
        File file;
        if (this.subDirectory != null) {
            File sub = new File(dir, this.subDirectory);
            // If the subdirectory neither exists nor can be made, the file goes straight into the
            // files directory.
            if (sub.exists() || sub.mkdir()) {
                dir = sub;
            }
        }
        file = new File(dir, name);
        if (!file.exists()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{33337,90,75,92,88,77,92,25,93,88,77,88,91,88,74,92,25,95,80,85,92}), new Object[0]);
            try {
                // A false return or an IOException switches to the wrapped context's database
                // path, so the returned file may lie outside the chosen directory.
                if (!file.createNewFile()) {
                    file = super.getDatabasePath(name);
                }
            } catch (IOException e) {
                e.printStackTrace();
                file = super.getDatabasePath(name);
            }
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(logFormat).append(name).append(logLed).append(file != null ? file.getPath() : null);
        logBuilder.append(decrypt_string.decrypt(new int[]{58483,95,83,7,27,26,0,73})).append(this);
        SdkLogger.log(logBuilder.toString());
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openOrCreateDatabase(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        boolean openFlag = Build.VERSION.SDK_INT >= 16;
        // CREATE_IF_NECESSARY, with write-ahead logging when requested and supported
        if ((mode & 8) != 0 && openFlag) {
            // 0x30000000: CREATE_IF_NECESSARY 0x10000000 plus ENABLE_WRITE_AHEAD_LOGGING
            // 0x20000000.
            mode = 805306368;
        } else {
            mode = 268435456;
        }
        SQLiteDatabase result;
        // From API 11 the path-based open honours mode and errorHandler; a null path yields a null
        // database, and older releases ignore both.
        if (Build.VERSION.SDK_INT >= 11) {
            File file = getDatabasePath(name);
            if (file != null) {
                result = SQLiteDatabase.openDatabase(file.getPath(), factory, mode, errorHandler);
            } else {
                result = null;
            }
        } else {
            result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{27291,244,235,254,245,212,233,216,233,254,250,239,254,223,250,239,250,249,250,232,254,179})
            + name + decrypt_string.decrypt(new int[]{22704,156,156,153,144,141,144}) + (result != null ? result.getPath() : null));
        // May be null, so callers must check before use.
        return result;
    }
}
