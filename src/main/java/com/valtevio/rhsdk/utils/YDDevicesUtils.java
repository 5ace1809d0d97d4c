/*
 * Keeps one device identifier in four places: a string preference, a file under the app's internal
 * files directory, a file under the app-specific external files directory, and a shared file that
 * on Android 10+ is reached through MediaStore. fetchDeviceID reads these in that order and stops
 * at the first non-empty value. saveDeviceID writes the value to all four in the same order.
 * smartReadFile and smartWriteFile do plain file I/O, while readByUri and writeByUri do
 * content-URI I/O for the shared copy. Every member is static, so the only state shared between
 * calls is what sits in these storage locations.
 */
package com.valtevio.rhsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class YDDevicesUtils {

    private static final String TAG = "YDDevicesUtils";
    public static final String KEY_DEVICE_TOKEN = "ydtx_device_id";
    private static final String DEVICES_FILE_NAME = ".ydrh_device";
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/ydtx/cache/devices";

    /**
     * Falls through the sources while the result is null or empty, as TextUtils.isEmpty treats
     * both alike. A Throwable from any source skips the remaining fallbacks, and the method
     * returns whatever the last assignment left in id. If every source misses, the caller receives
     * the last source's empty or null value and must handle it.
     */
    public static String fetchDeviceID(Context context) {
        Log.d(decrypt_string.decrypt(new int[]{26087, 190, 163, 163, 130, 145, 142, 132, 130, 148, 178, 147, 142, 139, 148}), decrypt_string.decrypt(new int[]{54072, 94, 93, 76, 91, 80, 124, 93, 78, 81, 91, 93, 113, 124}));
        String id = decrypt_string.decrypt(new int[]{45134});
        try {
            id = readDeviceIdFromSp(context);
            if (TextUtils.isEmpty(id)) {
                id = readDeviceIdFromInnerFiles(context);
            }
            if (TextUtils.isEmpty(id)) {
                id = readDeviceIdFromOuterSandboxFile(context);
            }
            if (TextUtils.isEmpty(id)) {
                id = readDeviceIdFromOuterFiles(context);
            }
        } catch (Throwable throwable) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{31385, 255, 252, 237, 250, 241, 221, 252, 239, 240, 250, 252, 208, 221, 181, 252, 163}) + throwable.getMessage());
        }
        return id;
    }

    /**
     * Unlike the file readers, this has no catch of its own, so an exception here reaches
     * fetchDeviceID's catch before any file source is tried.
     */
    private static String readDeviceIdFromSp(Context context) {
        String deviceId = SimplePreference.getString(decrypt_string.decrypt(new int[]{22944, 217, 196, 212, 216, 255, 196, 197, 214, 201, 195, 197, 255, 201, 196}), decrypt_string.decrypt(new int[]{7971}), context);
        Log.d(decrypt_string.decrypt(new int[]{15424, 25, 4, 4, 37, 54, 41, 35, 37, 51, 21, 52, 41, 44, 51}), decrypt_string.decrypt(new int[]{21410, 208, 199, 195, 198, 230, 199, 212, 203, 193, 199, 235, 198, 228, 208, 205, 207, 241, 210, 152}) + deviceId);
        return deviceId;
    }

    /**
     * The path joins a directory part and a file name with File.separator, so new File(dir, path)
     * names a file nested one or more levels below getFilesDir(). When the file is absent,
     * smartReadFile returns its default value unchanged.
     */
    private static String readDeviceIdFromInnerFiles(Context context) {
        String deviceId = decrypt_string.decrypt(new int[]{8905});
        try {
            File dir = context.getFilesDir();
            String path = decrypt_string.decrypt(new int[]{24408, 33, 60, 44, 32, 119, 59, 57, 59, 48, 61, 119, 60, 61, 46, 49, 59, 61, 43}) + File.separator + decrypt_string.decrypt(new int[]{11571, 29, 74, 87, 65, 91, 108, 87, 86, 69, 90, 80, 86});

            deviceId = smartReadFile(new File(dir, path));
            Log.d(decrypt_string.decrypt(new int[]{35316, 173, 176, 176, 145, 130, 157, 151, 145, 135, 161, 128, 157, 152, 135}), decrypt_string.decrypt(new int[]{25135, 93, 74, 78, 75, 107, 74, 89, 70, 76, 74, 102, 75, 105, 93, 64, 66, 102, 65, 65, 74, 93, 105, 70, 67, 74, 92, 21}) + deviceId);
        } catch (Exception e) {
            // On an exception, deviceId keeps whatever it held when the failure happened, usually
            // its initial value, and the empty check in fetchDeviceID moves on.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{31483, 137, 158, 154, 159, 191, 158, 141, 146, 152, 158, 178, 159, 189, 137, 148, 150, 178, 149, 149, 158, 137, 189, 146, 151, 158, 136, 219, 214, 214, 197, 219, 158, 193}) + e.getMessage());
        }
        return deviceId;
    }

    private static String readDeviceIdFromOuterSandboxFile(Context context) {
        String deviceId = decrypt_string.decrypt(new int[]{14710});
        try {
            // getExternalFilesDir takes the same value that deviceId was initialised with as its
            // type argument. deviceId is then overwritten by the read.
            File dir = context.getExternalFilesDir(deviceId);
            String path = decrypt_string.decrypt(new int[]{46907, 66, 95, 79, 67, 20, 88, 90, 88, 83, 94, 20, 95, 94, 77, 82, 88, 94, 72}) + File.separator + decrypt_string.decrypt(new int[]{34122, 100, 51, 46, 56, 34, 21, 46, 47, 60, 35, 41, 47});
            deviceId = smartReadFile(new File(dir, path));
            Log.d(decrypt_string.decrypt(new int[]{16520, 209, 204, 204, 237, 254, 225, 235, 237, 251, 221, 252, 225, 228, 251}), decrypt_string.decrypt(new int[]{6473, 59, 44, 40, 45, 13, 44, 63, 32, 42, 44, 0, 45, 15, 59, 38, 36, 6, 60, 61, 44, 59, 26, 40, 39, 45, 43, 38, 49, 15, 32, 37, 44, 115}) + deviceId);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{32465, 163, 180, 176, 181, 149, 180, 167, 184, 178, 180, 152, 181, 151, 163, 190, 188, 158, 164, 165, 180, 163, 130, 176, 191, 181, 179, 190, 169, 151, 184, 189, 180, 241, 252, 252, 239, 241, 180, 235}) + e.getMessage());
        }
        return deviceId;
    }

    /**
     * Final fallback: on Android 10 and later the shared copy is looked up through MediaStore, and
     * on older releases it is read as a plain file.
     */
    private static String readDeviceIdFromOuterFiles(Context context) {
        String deviceId = decrypt_string.decrypt(new int[]{56608});
        try {
            String fileName = decrypt_string.decrypt(new int[]{3263, 145, 198, 219, 205, 215, 224, 219, 218, 201, 214, 220, 218});
            // Android 10+ reads the shared file through MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // queryUriInDownload returns null when no row matches, and readByUri then returns
                // its default without opening anything.
                Uri uri = queryUriInDownload(context, fileName);
                deviceId = readByUri(context, uri);
                Log.d(decrypt_string.decrypt(new int[]{42981, 188, 161, 161, 128, 147, 140, 134, 128, 150, 176, 145, 140, 137, 150}), decrypt_string.decrypt(new int[]{15549, 207, 216, 220, 217, 249, 216, 203, 212, 222, 216, 244, 217, 251, 207, 210, 208, 242, 200, 201, 216, 207, 251, 212, 209, 216, 206, 193, 207, 216, 220, 217, 255, 196, 232, 207, 212, 157, 128, 157, 157}) + deviceId);
            } else {
                String path = decrypt_string.decrypt(new int[]{59248, 52, 31, 7, 30, 28, 31, 17, 20, 95, 9, 20, 4, 8, 95, 19, 17, 19, 24, 21, 95, 20, 21, 6, 25, 19, 21, 3}) + File.separator + fileName;
                // Before Android 10 the file is reached directly, relative to the external storage
                // root.
                deviceId = smartReadFile(new File(Environment.getExternalStorageDirectory(), path));
                Log.d(decrypt_string.decrypt(new int[]{42981, 188, 161, 161, 128, 147, 140, 134, 128, 150, 176, 145, 140, 137, 150}), decrypt_string.decrypt(new int[]{51777, 51, 36, 32, 37, 5, 36, 55, 40, 34, 36, 8, 37, 7, 51, 46, 44, 14, 52, 53, 36, 51, 7, 40, 45, 36, 50, 61, 51, 36, 32, 37, 3, 56, 7, 40, 45, 36, 97, 124, 97, 97}) + deviceId);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{3271, 181, 162, 166, 163, 131, 162, 177, 174, 164, 162, 142, 163, 129, 181, 168, 170, 136, 178, 179, 162, 181, 129, 174, 171, 162, 180, 231, 234, 234, 249, 231, 162, 253}) + e.getMessage());
        }
        return deviceId;
    }

    /**
     * Each writer except saveDeviceId2Sp catches its own exceptions, so a failed file write does
     * not stop the later ones. An exception from the preference write skips all three file copies.
     */
    public static void saveDeviceID(String deviceId, Context context) {
        Log.d(decrypt_string.decrypt(new int[]{45354, 115, 110, 110, 79, 92, 67, 73, 79, 89, 127, 94, 67, 70, 89}), decrypt_string.decrypt(new int[]{64735, 172, 190, 169, 186, 155, 186, 169, 182, 188, 186, 150, 155, 255, 242, 242, 225, 255, 172, 171, 173, 255, 229, 255}) + deviceId);
        try {
            saveDeviceId2Sp(deviceId, context);
            saveDeviceId2InnerFiles(deviceId, context);
            saveDeviceId2OuterSandboxFile(deviceId, context);
            saveDeviceId2OuterFiles(deviceId, context);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{37263, 252, 238, 249, 234, 203, 234, 249, 230, 236, 234, 198, 203, 175, 162, 162, 177, 175, 234, 181}) + e.getMessage());
        }
    }

    public static void saveDeviceId2Sp(String deviceId, Context context) {
        SimplePreference.putString(decrypt_string.decrypt(new int[]{31658, 211, 206, 222, 210, 245, 206, 207, 220, 195, 201, 207, 245, 195, 206}), deviceId, context);
    }

    public static void saveDeviceId2InnerFiles(String deviceId, Context context) {
        try {
            File dir = context.getFilesDir();
            String path = decrypt_string.decrypt(new int[]{29328, 233, 244, 228, 232, 191, 243, 241, 243, 248, 245, 191, 244, 245, 230, 249, 243, 245, 227}) + File.separator + decrypt_string.decrypt(new int[]{52669, 147, 196, 217, 207, 213, 226, 217, 216, 203, 212, 222, 216});
            smartWriteFile(deviceId, new File(dir, path));
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{58101, 134, 148, 131, 144, 177, 144, 131, 156, 150, 144, 188, 145, 199, 188, 155, 155, 144, 135, 179, 156, 153, 144, 134, 213, 216, 216, 203, 213, 144, 207}) + e.getMessage());
        }
    }

    /**
     * Mirrors readDeviceIdFromOuterSandboxFile, writing into the app-specific external files
     * directory.
     */
    private static void saveDeviceId2OuterSandboxFile(String deviceId, Context context) {
        try {
            File dir = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{43992}));
            String path = decrypt_string.decrypt(new int[]{14928, 41, 52, 36, 40, 127, 51, 49, 51, 56, 53, 127, 52, 53, 38, 57, 51, 53, 35}) + File.separator + decrypt_string.decrypt(new int[]{63032, 22, 65, 92, 74, 80, 103, 92, 93, 78, 81, 91, 93});
            smartWriteFile(deviceId, new File(dir, path));
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{16832, 179, 161, 182, 165, 132, 165, 182, 169, 163, 165, 137, 164, 242, 143, 181, 180, 165, 178, 147, 161, 174, 164, 162, 175, 184, 134, 169, 172, 165, 224, 237, 237, 254, 224, 165, 250}) + e.getMessage());
        }
    }

    /**
     * Reuses an existing MediaStore entry when one matches fileName and inserts a new one
     * otherwise, so repeated saves aim at the same shared file instead of adding duplicates.
     */
    public static void saveDeviceId2OuterFiles(String deviceId, Context context) {
        try {
            String fileName = decrypt_string.decrypt(new int[]{52111, 161, 246, 235, 253, 231, 208, 235, 234, 249, 230, 236, 234});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = queryUriInDownload(context, fileName);
                // A null URI means no matching row was found. If the insert that follows also
                // fails, uri stays null and writeByUri silently writes nothing.
                if (uri == null) {
                    Log.d(decrypt_string.decrypt(new int[]{36306, 139, 150, 150, 183, 164, 187, 177, 183, 161, 135, 166, 187, 190, 161}), decrypt_string.decrypt(new int[]{64938, 217, 203, 220, 207, 238, 207, 220, 195, 201, 207, 227, 238, 138, 223, 216, 195, 138, 195, 217, 138, 196, 223, 198, 198}));
                    uri = createDeviceInDownload(context, fileName);
                }
                Log.d(decrypt_string.decrypt(new int[]{36306, 139, 150, 150, 183, 164, 187, 177, 183, 161, 135, 166, 187, 190, 161}), decrypt_string.decrypt(new int[]{15664, 67, 81, 70, 85, 116, 85, 70, 89, 83, 85, 121, 116, 16, 71, 66, 89, 68, 85, 114, 73, 101, 66, 89, 10, 16, 67, 68, 66, 16, 13, 16, 16}) + deviceId + decrypt_string.decrypt(new int[]{47274, 138}));
                Log.d(decrypt_string.decrypt(new int[]{36306, 139, 150, 150, 183, 164, 187, 177, 183, 161, 135, 166, 187, 190, 161}), decrypt_string.decrypt(new int[]{46256, 195, 209, 198, 213, 244, 213, 198, 217, 211, 213, 249, 244, 144, 199, 194, 217, 196, 213, 242, 201, 229, 194, 217, 138, 144, 197, 194, 217, 144, 141, 144, 144}) + uri + decrypt_string.decrypt(new int[]{47274, 138}));
                writeByUri(context, uri, deviceId);
            } else {
                // Before Android 10 the public directory path and the file name form a single
                // argument, and the resulting File is written directly.
                smartWriteFile(deviceId, Environment.getExternalStoragePublicDirectory(decrypt_string.decrypt(new int[]{16823, 243, 216, 192, 217, 219, 216, 214, 211, 152, 206, 211, 195, 207, 152, 212, 214, 212, 223, 210, 152, 211, 210, 193, 222, 212, 210, 196}) + File.separator + fileName));
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{44692, 231, 245, 226, 241, 208, 241, 226, 253, 247, 241, 221, 240, 166, 219, 225, 224, 241, 230, 210, 253, 248, 241, 231, 180, 185, 185, 170, 180, 241, 174}) + e.getMessage());
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks into memory. On a missing file or an IOException,
     * it returns the initial value of fileContent.
     */
    private static String smartReadFile(File file) {
        String fileContent = decrypt_string.decrypt(new int[]{29305});
        if (file == null || !file.exists()) {
            return fileContent;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset, which
            // matches the FileWriter used by smartWriteFile.
            fileContent = bos.toString();
            return fileContent;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the stream is released even after the early
            // return at the line above.
            close(is);
        }
        return fileContent;
    }

    /**
     * Null-safe, and it swallows the IOException from close, so callers can use it unconditionally
     * in finally blocks.
     */
    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * FileWriter truncates an existing file, so the new content replaces the old value instead of
     * being appended. A null file, or a file with no parent path, results in no write.
     */
    private static void smartWriteFile(String content, File file) {
        Log.d(decrypt_string.decrypt(new int[]{45229, 244, 233, 233, 200, 219, 196, 206, 200, 222, 248, 217, 196, 193, 222}), decrypt_string.decrypt(new int[]{26940, 79, 81, 93, 78, 72, 107, 78, 85, 72, 89, 122, 85, 80, 89, 6, 28}) + content + decrypt_string.decrypt(new int[]{1714, 137, 146}) + file);
        BufferedWriter bw = null;
        if (file == null) return;
        try {
            File father = file.getParentFile();
            if (father != null) {
                if (father != null && !father.exists()) {
                    // The result of mkdirs is not checked directly. The exists() test below
                    // decides whether writing is attempted.
                    father.mkdirs();
                }
                if (father != null && father.exists()) {
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(bw);
        }
    }

    /**
     * Queries the named volume of MediaStore's Files collection with a fixed selection and no
     * selection arguments. It then scans every returned row for a path containing deviceName plus
     * a fixed suffix.
     */
    public static Uri queryUriInDownload(Context context, String deviceName) {
        Uri insertUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{27, 126, 99, 111, 126, 105, 117, 122, 119}));
        Cursor cursor = context.getContentResolver().query(insertUri, null,
                decrypt_string.decrypt(new int[]{50669, 159, 136, 129, 140, 153, 132, 155, 136, 178, 157, 140, 153, 133, 205, 129, 132, 134, 136, 205, 202, 169, 130, 154, 131, 129, 130, 140, 137, 194, 200, 202})
                , null, null);
        try {
            int dataIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{62486, 73, 114, 127, 101, 102, 122, 119, 111, 73, 120, 119, 123, 115}));
            int displayNameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{11506, 128, 151, 158, 147, 134, 155, 132, 151, 173, 130, 147, 134, 154}));
            int idIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{33186, 253, 203, 198}));
            cursor.moveToFirst();
            Uri deviceUri = null;
            if (cursor.getCount() > 0) {
                // Every matching row overwrites deviceUri, so the last match wins. For example, if
                // the rows with ids 5 and 9 both match, the result is the collection URI followed
                // by "/9".
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String oldPath = cursor.getString(dataIndex);
                    String displayName = cursor.getString(displayNameIndex);
                    String oldId = cursor.getString(idIndex);
                    // The match uses contains(), so a row matches when that substring appears
                    // anywhere in its path, not only when it is the file name.
                    if (oldPath.contains(deviceName + decrypt_string.decrypt(new int[]{31957, 251, 161, 173, 161}))) {
                        deviceUri = Uri.parse(insertUri + File.separator + oldId);
                    }
                }
            }
            return deviceUri;
        } finally {
            // The cursor is closed whether the method returns normally or throws partway through
            // the scan.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts a new MediaStore Files row for deviceName, with three preset column values, and
     * returns its URI. Any exception from insert is swallowed, so failure shows up only as a null
     * return.
     */
    public static Uri createDeviceInDownload(Context context, String deviceName) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{32446, 211, 215, 211, 219, 225, 202, 199, 206, 219}), decrypt_string.decrypt(new int[]{56626, 70, 87, 74, 70, 29, 66, 94, 83, 91, 92}));
        values.put(decrypt_string.decrypt(new int[]{28169, 86, 109, 96, 122, 121, 101, 104, 112, 86, 103, 104, 100, 108}), deviceName);
        values.put(decrypt_string.decrypt(new int[]{34354, 64, 87, 94, 83, 70, 91, 68, 87, 109, 66, 83, 70, 90}), decrypt_string.decrypt(new int[]{62594, 198, 237, 245, 236, 238, 237, 227, 230, 173, 219, 198, 214, 218}));
        Uri insertUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{26098, 151, 138, 134, 151, 128, 156, 147, 158}));
        ContentResolver contentResolver = context.getContentResolver();
        Uri deviceUri = null;
        try {
            deviceUri = contentResolver.insert(insertUri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{42082, 59, 38, 38, 7, 20, 11, 1, 7, 17, 55, 22, 11, 14, 17}), decrypt_string.decrypt(new int[]{62769, 82, 67, 84, 80, 69, 84, 120, 95, 117, 94, 70, 95, 93, 94, 80, 85, 17, 68, 67, 88, 11, 17}) + deviceUri);
        return deviceUri;
    }

    /**
     * Returns its initial value when uri is null or the resolver yields no stream. Otherwise it
     * decodes characters one at a time with a named charset and returns the accumulated text only
     * after the whole stream has been read.
     */
    private static String readByUri(Context context, Uri uri) {
        StringBuffer deviceID = new StringBuffer();
        InputStream in = null;
        String result = decrypt_string.decrypt(new int[]{62929});
        InputStreamReader isr = null;
        try {
            if (uri != null) {
                in = context.getContentResolver().openInputStream(uri);
            }
            if (in == null) return result;
            isr = new InputStreamReader(in, decrypt_string.decrypt(new int[]{53372, 41, 40, 58, 81, 68}));
            int ch;
            while ((ch = isr.read()) > -1) {
                deviceID.append((char) ch);
            }
            // These explicit closes run before the result is set. The finally block closes the
            // streams again through close(), which also covers the failure paths.
            isr.close();
            in.close();
            result = deviceID.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(isr);
            close(in);
        }
        return result;
    }

    /**
     * Writes content as bytes in the platform default charset through the resolver's output
     * stream. A null uri or a null stream results in no write, and I/O failures are only printed.
     */
    private static void writeByUri(Context context, Uri uri, String content) {
        OutputStream out = null;
        try {
            if (uri != null) {
                out = context.getContentResolver().openOutputStream(uri);
            }
            if (out != null) {
                out.write(content.getBytes());
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the path where write or flush throws before the explicit close inside the try
            // block.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }
}
