/*
 * Answers ContentProvider-style calls on URIs over SharedPreferences files through
 * SharedPrefsUtils. Each method splits the URI path with a fixed separator, reads the operation or
 * value type from segment 2 and, where needed, the key from segment 3, and takes the preferences
 * file name from a query parameter. query returns every entry of a file as a cursor, and getType
 * returns a single value or a presence test encoded as text. insert and update write one value,
 * and delete removes a key or empties the file. The context comes from setContext or, if that was
 * never called, from ContextHolder.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;

public class SharedPrefsProvider  {
    /**
     * Optional; when it is null, getContext falls back to ContextHolder.
     */
    private Context context;
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Empty, so nothing needs setting up before the other calls.
     */
    public void onCreate() {

    }

    public String getAuthority() {
        return decrypt_string.decrypt(new int[]{60078, 218, 241, 221, 222});
    }

    private Context getContext() {
        return context == null ? ContextHolder.getContext() : context;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The path must split into at least three segments or indexing [2] throws
        // ArrayIndexOutOfBoundsException; only one segment-2 value is handled, and any other gives
        // null.
        final String type = uri.getPath().split(decrypt_string.decrypt(new int[]{30887, 136}))[2];
        if (type.equals(decrypt_string.decrypt(new int[]{23857, 86, 84, 69, 110, 80, 93, 93}))) {
            Map data = SharedPrefsUtils.getAllValues(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{40375, 196, 199, 232, 209, 222, 219, 210, 232, 217, 214, 218, 210})));
            // A null map from getAllValues makes query return null rather than an empty cursor.
            if (data != null) {
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{decrypt_string.decrypt(new int[]{54623, 60, 42, 45, 44, 48, 45, 0, 49, 62, 50, 58}), decrypt_string.decrypt(new int[]{30378, 201, 223, 216, 217, 197, 216, 245, 222, 211, 218, 207}), decrypt_string.decrypt(new int[]{53510, 101, 115, 116, 117, 105, 116, 89, 112, 103, 106, 115, 99})});
                // Each row holds the key, the value's type name and the value itself
                for (String key : (Set<String>) data.keySet()) {
                    Object[] row = new Object[3];
                    row[0] = key;
                    row[2] = data.get(key);
                    // Values of any other class, such as a string set, still get a row but keep a
                    // null type column.
                    if (row[2] instanceof Boolean) {
                        row[1] = decrypt_string.decrypt(new int[]{54260, 150, 155, 155, 152, 145, 149, 154});
                    } else if (row[2] instanceof String) {
                        row[1] = decrypt_string.decrypt(new int[]{55941, 246, 241, 247, 236, 235, 226});
                    } else if (row[2] instanceof Integer) {
                        row[1] = decrypt_string.decrypt(new int[]{19882, 195, 196, 222});
                    } else if (row[2] instanceof Long) {
                        row[1] = decrypt_string.decrypt(new int[]{42846, 50, 49, 48, 57});
                    } else if (row[2] instanceof Float) {
                        row[1] = decrypt_string.decrypt(new int[]{6308, 194, 200, 203, 197, 208});
                    }
                    matrixCursor.addRow(row);
                }
                return matrixCursor;
            }
        }
        return null;
    }


    public  String getType(Uri uri) {
        // Both segment 2 and segment 3 are read, so this path needs at least four segments.
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{49775, 64}));
        final String type = split[2];
        final String key = split[3];
        // For the presence check, the boolean from contains is turned into text by concatenation;
        // this branch takes its context straight from ContextHolder, not from getContext.
        if (type.equals(decrypt_string.decrypt(new int[]{45486, 205, 193, 192, 218, 207, 199, 192}))) {
            return SharedPrefsUtils.contains(ContextHolder.getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{21904, 227, 224, 207, 246, 249, 252, 245, 207, 254, 241, 253, 245}))
                    , key) + decrypt_string.decrypt(new int[]{11366});
        }
        // Otherwise segment 2 names the value type, and getAsString reads the value as text, from
        // cache or file.
        return decrypt_string.decrypt(new int[]{11366}) + SharedPrefsUtils.getAsString(getContext(),
                uri.getQueryParameter(decrypt_string.decrypt(new int[]{21904, 227, 224, 207, 246, 249, 252, 245, 207, 254, 241, 253, 245})
                ), key, type);
    }


    public  Uri insert(Uri uri, ContentValues values) {
        // A null ContentValues or a missing value entry is ignored without writing; the method
        // returns null in every case.
        if (values == null) {
            return null;
        }
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{64036, 11}));
        final String type = split[2];
        final String key = split[3];
        Object value = values.get(decrypt_string.decrypt(new int[]{56458, 252, 235, 230, 255, 239}));
        if (value == null) {
            return null;
        }
        // put2 picks the editor call from the value's runtime class, so segment 2 does not affect
        // what is written.
        SharedPrefsUtils.put2(getContext(),uri.getQueryParameter(decrypt_string.decrypt(new int[]{47371, 120, 123, 84, 109, 98, 103, 110, 84, 101, 106, 102, 110})), key, value);
        return null;
    }


    public  int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{43711, 144}));
        final String type = split[2];
        // One segment-2 value wipes the whole file and its cache; this path needs only three
        // segments, while key deletion below needs four.
        if (type.equals(decrypt_string.decrypt(new int[]{13479, 196, 203, 194, 198, 201}))) {
            SharedPrefsUtils.clearAll(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{62903, 196, 199, 232, 209, 222, 219, 210, 232, 217, 214, 218, 210})));
            return 0;
        }
        final String key = split[3];
        // The contains check avoids an edit when the key is absent; 0 is returned either way.
        if (SharedPrefsUtils.contains(getContext(),
                uri.getQueryParameter(decrypt_string.decrypt(new int[]{62903, 196, 199, 232, 209, 222, 219, 210, 232, 217, 214, 218, 210})), key)) {
            SharedPrefsUtils.removeValue(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{62903, 196, 199, 232, 209, 222, 219, 210, 232, 217, 214, 218, 210})), key);
        }
        return 0;
    }


    public  int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return 0;
        }
        // An update is the same single-value write as insert.
        insert(uri, values);
        return 0;
    }
}
