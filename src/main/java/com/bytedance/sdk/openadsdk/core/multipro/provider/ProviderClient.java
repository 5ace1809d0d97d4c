/*
 * Turns table operations into ContentResolver calls against the authority from MultiProcessConfig,
 * so callers work through a provider instead of opening a database themselves. Each method
 * validates its arguments, obtains a resolver through getResolver and builds a URI by appending
 * the table name, or a command path, to getAuthority. Every Throwable is swallowed, and failures
 * come back as null, 0 or no effect, so callers cannot tell an error from an empty result.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

public class ProviderClient {

    /**
     * Falls back to AdSdkContext when no context is given; any failure while obtaining the
     * resolver yields null, which every caller checks before use.
     */
    private static ContentResolver getResolver(Context context) {
        try {
            return (context == null ? AdSdkContext.getContext() : context).getContentResolver();
        } catch (Throwable e) {
            return null;
        }
    }

    // Base URI shared by all table operations; the table name is appended to it
    private static String getAuthority() {
        // The same encoded separator goes between the authority and two decoded tokens and again
        // after the last one, so appending a table name produces a complete path ending in that
        // name.
        return MultiProcessConfig.authority + decrypt_string.decrypt(new int[]{36918, 25}) + decrypt_string.decrypt(new int[]{53074, 38, 13, 54, 48}) + decrypt_string.decrypt(new int[]{36918, 25}) + decrypt_string.decrypt(new int[]{17013, 1, 1, 26, 5, 16, 27, 6, 17, 30, 91, 17, 23}) + decrypt_string.decrypt(new int[]{36918, 25});
    }

    public static void insert(Context context, String tableName, ContentValues values) {
        // A null values map or an empty table name is dropped silently, since there is nothing to
        // insert.
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }

        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }

            // The Uri returned by the resolver is ignored, so callers learn nothing about the new
            // row.
            resolver.insert(Uri.parse(getAuthority() + tableName), values);
        } catch (Throwable ignored) {
        }
    }

    public static int delete(Context context, String tableName, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }

        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }

            // Yields the affected row count, or 0 if the table name is empty, no resolver exists
            // or the call throws.
            return resolver.delete(Uri.parse(getAuthority() + tableName), whereClause, whereArgs);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static int update(Context context, String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }

        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }

            // An exception falls through to the trailing return 0 instead of returning inside the
            // catch.
            return resolver.update(Uri.parse(getAuthority() + tableName), values, whereClause, whereArgs);
        } catch (Throwable ignored) {
        }

        return 0;
    }

    public static Cursor query(Context context, String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return null;
            }

            // The resolver receives columns, selection, its arguments and orderBy as the sort
            // order; a non-null cursor must be closed by the caller.
            return resolver.query(Uri.parse(getAuthority() + tableName), columns, selection, selectionArgs, orderBy);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void notifyChange(Context context, String clientId) {
        // An empty id is skipped, because nothing could be sent.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }

            // Sent through getType rather than a data call, with clientId URI-encoded after the
            // decoded path pieces so reserved characters survive parsing; the returned type is
            // ignored.
            resolver.getType(Uri.parse(getAuthority() + decrypt_string.decrypt(new int[]{46861, 120, 99, 102, 99, 98, 122, 99}) + decrypt_string.decrypt(new int[]{7545, 86}) + decrypt_string.decrypt(new int[]{28109, 168, 181, 168, 174, 158, 156, 129}) + decrypt_string.decrypt(new int[]{31995, 196, 136, 138, 151, 198}) + Uri.encode(clientId)));
        } catch (Throwable ignored) {
        }
    }
}
