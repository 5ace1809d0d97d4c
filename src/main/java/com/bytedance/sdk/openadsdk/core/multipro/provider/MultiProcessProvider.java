/*
 * Serves database reads, writes and transaction commands by turning each request URI's path into a
 * method token and a table name, then forwarding matching calls to the database from
 * DatabaseManager. Each operation first rejects a null or empty-path URI through isInvalidUri,
 * then splits the path and compares the piece at index 2 against a decoded token; the piece at
 * index 3 names the table. getType acts as a command channel rather than a MIME lookup: it can run
 * SQL taken from a query parameter, or drive beginTransaction, setTransactionSuccessful and
 * endTransaction, which arrive as separate calls that must come in that order.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {

    /**
     * Set only by injectContext and may stay null, in which case getContext falls back to the
     * SDK-wide context.
     */
    private Context context;

    /**
     * Does nothing, because the provider needs no setup beyond an optional injectContext.
     */
    @Override
    public void init() {
    }

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    /**
     * Treats a null URI or one with an empty path as unusable and logs it; every public operation
     * then returns its empty result, null or 0.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean invalid = uri == null || TextUtils.isEmpty(uri.getPath());
        if (invalid) {
            LogUtils.log(decrypt_string.decrypt(new int[]{41701, 161, 167, 168, 144, 137, 145, 140, 181, 151, 138, 147, 140, 129, 128, 151, 172, 136, 149, 137}), decrypt_string.decrypt(new int[]{40626, 143, 143, 209, 218, 215, 209, 217, 146, 199, 192, 219, 146, 219, 193, 146, 220, 199, 222, 222, 143, 143}));
        }
        return invalid;
    }

    /**
     * Prefers the injected context so a host can supply its own, and otherwise uses AdSdkContext,
     * so operations still work when injectContext was never called.
     */
    private Context getContext() {
        return this.context == null ? AdSdkContext.getContext() : context;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isInvalidUri(uri)) {
            return null;
        }

        // The path must split into at least four pieces, because index 2 carries the method token
        // and index 3 the table name; shorter paths fall through to null.
        String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{2504, 231}));
        if (paths != null && paths.length >= 4) {
            String method = paths[2];
            String tableTag = paths[3];
            if (decrypt_string.decrypt(new int[]{51939, 151, 151, 140, 147, 134, 141, 144, 135, 136, 205, 135, 129}).equals(method)) {
                // groupBy and having are passed as null, and the returned cursor belongs to the
                // caller, who must close it.
                return DatabaseManager.getInstance(getContext()).getDatabase().query(tableTag, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (isInvalidUri(uri)) {
            return null;
        }

        // The last path segment selects which database command to run
        String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{63631, 160}));
        // Five pieces are needed here because index 4 carries the command name; with only four,
        // nothing runs and null is returned.
        if (paths != null && paths.length >= 5) {
            String method = paths[2];
            String tableTag = paths[3];
            String clientName = paths[4];
            if (decrypt_string.decrypt(new int[]{29105, 197, 197, 222, 193, 212, 223, 194, 213, 218, 159, 213, 211}).equals(method)) {
                if (decrypt_string.decrypt(new int[]{39508, 49, 44, 49, 55, 7, 5, 24}).equals(clientName)) {
                    // The SQL arrives URL-encoded in a query parameter and is decoded before
                    // execSql; an absent or empty parameter runs nothing.
                    String clientId = uri.getQueryParameter(decrypt_string.decrypt(new int[]{51682, 145, 147, 142}));
                    if (!TextUtils.isEmpty(clientId)) {
                        DatabaseManager.getInstance(getContext()).getDatabase().execSql(Uri.decode(clientId));
                    }
                } else if (decrypt_string.decrypt(new int[]{3341, 121, 127, 108, 99, 126, 108, 110, 121, 100, 98, 99, 79, 104, 106, 100, 99}).equals(clientName)) {
                    // Each transaction step is its own request, so a begin must later be followed
                    // by a success mark and then an end, or the changes made in between are rolled
                    // back.
                    DatabaseManager.getInstance(getContext()).getDatabase().beginTransaction();
                } else if (decrypt_string.decrypt(new int[]{10965, 161, 167, 180, 187, 166, 180, 182, 161, 188, 186, 187, 134, 176, 161, 134, 160, 182, 182, 176, 166, 166}).equals(clientName)) {
                    DatabaseManager.getInstance(getContext()).getDatabase().setTransactionSuccessful();
                } else if (decrypt_string.decrypt(new int[]{28043, 255, 249, 234, 229, 248, 234, 232, 255, 226, 228, 229, 206, 229, 239}).equals(clientName)) {
                    DatabaseManager.getInstance(getContext()).getDatabase().endTransaction();
                }
            }
        }

        // Always returns null, so the call is useful only for its side effects.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isInvalidUri(uri)) {
            return null;
        }

        String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{28093, 146}));
        if (paths != null && paths.length >= 4) {
            String method = paths[2];
            String tableTag = paths[3];
            if (decrypt_string.decrypt(new int[]{21138, 230, 230, 253, 226, 247, 252, 225, 246, 249, 188, 246, 240}).equals(method)) {
                // The row id from the database insert is discarded and null is returned, so
                // callers cannot learn the new row's id this way.
                DatabaseManager.getInstance(getContext()).getDatabase().insert(tableTag, null, values);
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isInvalidUri(uri)) {
            return 0;
        }

        String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{29919, 240}));
        if (paths != null && paths.length >= 4) {
            String method = paths[2];
            String tableTag = paths[3];
            if (decrypt_string.decrypt(new int[]{54041, 109, 109, 118, 105, 124, 119, 106, 125, 114, 55, 125, 123}).equals(method)) {
                // Returns the number of deleted rows; 0 also covers an invalid URI, a short path
                // or an unmatched token.
                return DatabaseManager.getInstance(getContext()).getDatabase().delete(tableTag, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isInvalidUri(uri)) {
            return 0;
        }

        String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{58616, 215}));
        if (paths != null && paths.length >= 4) {
            String method = paths[2];
            String tableTag = paths[3];
            if (decrypt_string.decrypt(new int[]{4597, 129, 129, 154, 133, 144, 155, 134, 145, 158, 219, 145, 151}).equals(method)) {
                // Returns the number of updated rows, with the same fallbacks to 0 as delete.
                return DatabaseManager.getInstance(getContext()).getDatabase().update(tableTag, values, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public String getTableName() {
        // Returns a fixed decoded name, not anything derived from a URI.
        return decrypt_string.decrypt(new int[]{13738, 222, 245, 206, 200});
    }
}
