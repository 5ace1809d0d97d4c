package com.bytedance.sdk.openadsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A sub-provider served by the SDK's one ContentProvider (core.multipro.TTProviderHost). Each
 * answers the URIs under its own table name, so other processes of the app can reach data that
 * only the main process holds.
 */
public interface ITTProvider {
    void init();

    void injectContext(Context context);

    String getTableName();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
