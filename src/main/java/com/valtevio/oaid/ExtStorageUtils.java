/*
 * Static helpers that find, create, write and read small files through the Android ContentResolver
 * and MediaStore, plus a loader for text assets. The two query methods search a MediaStore
 * collection by path substring and build content Uris by appending a row id to the collection Uri.
 * The two create methods insert a new MediaStore row and return its Uri. writeByUri and readByUri
 * take such a Uri and move a string in or out of it. No state is shared between the methods beyond
 * the Context each one is given.
 */
package com.valtevio.oaid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtStorageUtils {
    private static final String TAG = "Oaid_ExtStorageUtils";

    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM/Acme";

    /**
     * Queries the external images collection with a fixed selection string and returns one Uri
     * string for each row whose data-column path contains imageName. Any exception makes the
     * method return null, and the finally block closes the cursor on every path.
     */
    public static List<String> queryUriInDCIM(Context context, String imageName) {
        String splitKey = decrypt_string.decrypt(new int[]{60903, 199});
        String logTag = decrypt_string.decrypt(new int[]{29669, 170, 132, 140, 129, 186, 160, 157, 145, 182, 145, 138,
                151, 132, 130, 128, 176, 145, 140, 137, 150});
        List<String> uriList = new ArrayList<>();
        Uri externalUri;
        String[] projection;
        String selection;
        String[] selectionArgs;
        String sortOrder;
        Cursor cursor = null;
        try {
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            projection = null;
            selection = decrypt_string.decrypt(new int[]{52016, 66, 85, 92, 81, 68, 89, 70, 85, 111, 64, 81,
                    68, 88, 16, 92, 89, 91, 85, 16, 23, 116, 115, 121, 125, 31, 105, 116, 100, 104, 31, 21, 23});
            selectionArgs = null;
            sortOrder = null;
            cursor = resolver.query(externalUri, projection, selection, selectionArgs, sortOrder);
            int dataColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{46857, 86, 109, 96, 122, 121,
                    101, 104, 112, 86, 103, 104, 100, 108}));
            int titleColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14899, 65, 86, 95, 82, 71, 90,
                    69, 86, 108, 67, 82, 71, 91}));
            int idColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{6966, 105, 95, 82}));
            // A query with no rows returns null rather than an empty list. An empty list comes
            // back only when rows exist but none of them match.
            if (!cursor.moveToFirst()){
                return null;
            }
            for(;;){
                String path = cursor.getString(dataColumn);
                String name = cursor.getString(titleColumn);
                String id = cursor.getString(idColumn);
                Log.d(logTag, decrypt_string.decrypt(new int[]{2150, 23, 19, 3, 20, 31, 51, 20, 15, 47, 8, 34, 37, 47,
                        43, 92, 70}) + path + splitKey + name + splitKey + id );
                // Matching is a plain substring test, so an imageName of "a.jpg" also matches a
                // path ending in "/ba.jpg".
                if (path.contains(imageName)) {
                    // The Uri is the collection Uri plus the separator plus the row id. For
                    // example, id 42 gives the images collection Uri followed by "/42".
                    String uri = externalUri + File.separator + id;
                    Log.d(logTag, decrypt_string.decrypt(new int[]{55585, 80, 84, 68, 83, 88, 116, 83, 72, 104, 79,
                            101, 98, 104, 108, 1, 83, 68, 85, 27, 1}) + uri);
                    uriList.add(uri);
                }
                // The loop ends only when moveToNext fails. The list is returned after the finally
                // block has closed the cursor.
                if(!cursor.moveToNext()){
                    return  uriList;
                }
            }
        } catch (Exception e) {
            // a failed query yields null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return  null;
    }

    /**
     * Inserts a row into the external images collection from three ContentValues, one of them
     * displayName, and returns the new item's Uri. It returns null when insert throws or itself
     * yields null.
     */
    public static Uri createInDCIM(Context context, String displayName) {
        /* 设置文件信息 */
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{34145, 12, 8, 12, 4, 62, 21, 24, 17, 4}),
                decrypt_string.decrypt(new int[]{16034, 203, 207, 195, 197, 199, 141, 210, 204, 197}));
        values.put(decrypt_string.decrypt(new int[]{27786, 213, 238, 227, 249, 250, 230, 235, 243, 213, 228, 235, 231,
                239}), displayName);
        values.put(decrypt_string.decrypt(new int[]{62406, 180, 163, 170, 167, 178, 175, 176, 163, 153, 182, 167, 178,
                174}), decrypt_string.decrypt(new int[]{26910, 90, 93, 87, 83, 49, 71, 90, 74, 70}));

        /* 插入文件 */
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = null;
        try {
            // Any exception from insert is swallowed, so the caller sees only a null Uri and gets
            // no error detail.
            insertUri = resolver.insert(external, values);
        } catch (Exception e) {
            // insert failure leaves insertUri null
        }
        Log.d(decrypt_string.decrypt(new int[]{20209, 190, 144, 152, 149, 174, 180, 137, 133, 162, 133, 158, 131, 144,
                150, 148, 164, 133, 152, 157, 130}), decrypt_string.decrypt(new int[]{30218, 105, 120, 111, 107, 126, 111,
                94, 111, 114, 126, 67, 100, 78, 73, 67, 71, 42, 127, 120, 99, 48, 42}) + insertUri);
        return insertUri;
    }

    /**
     * Works like createInDCIM but inserts into the MediaStore.Files collection of the volume named
     * by the decoded string. Its three values include displayName.
     */
    public static Uri createDeviceInDownload(Context context, String displayName) {
        /* 设置文件信息 */
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{59580, 209, 213, 209, 217, 227, 200, 197, 204, 217}),
                decrypt_string.decrypt(new int[]{21586, 38, 55, 42, 38, 125, 34, 62, 51, 59, 60}));
        values.put(decrypt_string.decrypt(new int[]{18213, 122, 65, 76, 86, 85, 73, 68, 92, 122, 75, 68, 72, 64}),
                displayName);
        values.put(decrypt_string.decrypt(new int[]{19532, 62, 41, 32, 45, 56, 37, 58, 41, 19, 60, 45, 56, 36}),
                decrypt_string.decrypt(new int[]{12576, 100, 79, 87, 78, 76, 79, 65, 68, 15, 121, 100, 116, 120}));

        /* 插入文件 */
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{49582, 203, 214, 218, 203, 220,
                192, 207, 194}));
        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = null;
        try {
            insertUri = resolver.insert(external, values);
        } catch (Exception e) {
            // insert failure leaves insertUri null
        }
        Log.d(decrypt_string.decrypt(new int[]{33038, 65, 111, 103, 106, 81, 75, 118, 122, 93, 122, 97, 124, 111, 105,
                107, 91, 122, 103, 98, 125}), decrypt_string.decrypt(new int[]{41895, 196, 213, 194, 198, 211, 194, 238,
                201, 227, 200, 208, 201, 203, 200, 198, 195, 135, 210, 213, 206, 157, 135}) + insertUri);
        return insertUri;
    }

    /**
     * Queries the Files collection with a fixed selection and returns the Uri of the last row
     * whose path contains fileName followed by a fixed suffix, or null when no row matches.
     * Exceptions here are not caught and reach the caller, although the finally block still closes
     * the cursor.
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{3531, 174, 179, 191, 174,
                185, 165, 170, 167}));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(external, null, decrypt_string.decrypt(new int[]{385, 243, 228, 237, 224, 245,
                232, 247, 228, 222, 241, 224, 245, 233, 161, 237, 232, 234, 228, 161, 166, 197, 238, 246, 239, 237, 238,
                224, 229, 174, 164, 166}), null, null);
        try {
            int pathColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25489, 206, 245, 248, 226, 225,
                    253, 240, 232, 206, 255, 240, 252, 244}));
            int nameColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36266, 216, 207, 198, 203, 222,
                    195, 220, 207, 245, 218, 203, 222, 194}));
            int idColumn = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{7326, 193, 247, 250}));
            // The result of moveToFirst is not checked, because the loop positions the cursor
            // explicitly with moveToPosition.
            cursor.moveToFirst();
            int count = cursor.getCount();
            Uri uri = null;
            if (count > 0) {
                // the last matching row wins
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String path = cursor.getString(pathColumn);
                    cursor.getString(nameColumn);
                    String id = cursor.getString(idColumn);
                    // Each new match overwrites uri. With two matching rows at positions 0 and 3,
                    // the Uri for row 3 is returned.
                    if (path.contains(fileName + decrypt_string.decrypt(new int[]{57055, 241, 171, 167, 171}))) {
                        uri = Uri.parse(external + File.separator + id);
                    }
                }
            }
            return uri;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Writes content to the Uri's output stream. It does nothing when uri is null or the resolver
     * returns no stream. IOExceptions are printed rather than thrown.
     */
    public static void writeByUri(Context context, Uri uri, String content) {
        OutputStream os = null;
        try {
            if (uri != null) {
                os = context.getContentResolver().openOutputStream(uri);
            }
            if (os != null) {
                // getBytes() with no argument encodes with the platform default charset.
                os.write(content.getBytes());
                os.flush();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os!= null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream one char at a time, using the charset named by the decoded string. It
     * returns the decoded default string when uri is null, no stream opens, or an IOException
     * occurs.
     */
    public static String readByUri(Context context, Uri uri) {
        StringBuffer outputStream = new StringBuffer();
        String content = decrypt_string.decrypt(new int[]{40791});
        InputStream is = null;
        try {
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, decrypt_string.decrypt(new int[]{50101, 224, 225,
                        243, 152, 141}));
                for (int i = isr.read(); i > -1; i = isr.read()) {
                    outputStream.append((char) i);
                }
                isr.close();
                is.close();
                // content is assigned only after the loop finishes, so a failure part-way through
                // the read returns the default instead of partial text.
                content = outputStream.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Reads a text asset line by line and returns it with each line followed by '\n'. For example,
     * an asset holding "A\r\nB" yields "A\nB\n". On an IOException the error is logged and the
     * text read so far is returned, which is empty if opening the asset failed.
     */
    public static String loadPemFromAssetFile(Context context, String assetName ) {
        String NO_ASSETS_FILE = decrypt_string.decrypt(new int[]{35764, 216, 219, 213, 208, 228, 209, 217, 242, 198,
                219, 217, 245, 199, 199, 209, 192, 242, 221, 216, 209, 148, 210, 213, 221, 216, 209, 208, 152, 253, 251,
                241, 204, 215, 209, 196, 192, 221, 219, 218, 142});
        String TAG = decrypt_string.decrypt(new int[]{11318, 121, 87, 95, 82, 105, 115, 78, 66, 101, 66, 89, 68, 87,
                81, 83, 99, 66, 95, 90, 69});
        AssetManager mAssetsManager = context.getApplicationContext().getAssets();
        StringBuilder pem = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mAssetsManager.open(assetName)));
            String line;
            while ((line = in.readLine()) != null) {
                pem.append(line);
                pem.append('\n');
            }
        } catch (IOException ioe) {
            Log.e(TAG, NO_ASSETS_FILE + ioe.getMessage());
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException ioe) {
                Log.e(TAG, NO_ASSETS_FILE + ioe.getMessage());
            }
        }
        return pem.toString();
    }
}
