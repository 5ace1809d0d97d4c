package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Exposes the download rows at {@link Downloads.Impl#CONTENT_URI} for status queries.
 */
public class DownloadProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return DownloadStore.get(getContext()).getReadableDatabase()
                .query(Downloads.Impl.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.vivo.download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = DownloadStore.get(getContext()).getWritableDatabase().insert(Downloads.Impl.TABLE, null, values);
        return id < 0 ? null : Uri.withAppendedPath(Downloads.Impl.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return DownloadStore.get(getContext()).getWritableDatabase().delete(Downloads.Impl.TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return DownloadStore.get(getContext()).getWritableDatabase().update(Downloads.Impl.TABLE, values, selection, selectionArgs);
    }
}
