package com.vivo.ic.dm;

import android.database.Cursor;

/**
 * One row of the download store.
 */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String fileName;
    private final String hint;
    private final int status;
    private final long currentBytes;
    private final long totalBytes;
    private final long lastMod;

    DownloadInfo(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl._ID));
        uri = c.getString(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_URI));
        fileName = c.getString(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_FILE_NAME));
        hint = c.getString(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_HINT));
        status = c.getInt(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_STATUS));
        currentBytes = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_CURRENT_BYTES));
        totalBytes = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_TOTAL_BYTES));
        lastMod = c.getLong(c.getColumnIndexOrThrow(Downloads.Impl.COLUMN_LAST_MODIFICATION));
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getLastMod() {
        return lastMod;
    }
}
