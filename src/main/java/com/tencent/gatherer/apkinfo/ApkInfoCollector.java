/*
 * Works out a version string for an installed package. getAppVersionTag picks a package name by
 * SDK level and reads that package's PackageInfo. It returns versionName, unchanged or cut short,
 * when one of its name and format checks passes. Otherwise, if APK parsing is allowed,
 * readZipEntry pulls one fixed entry from the package's archive for ByteBufferReader to parse.
 * When that entry yields no buffer, loadFirstMatchingFile decodes a file from a sibling directory
 * and extractValidString scans the decoded bytes for a version-like run. getAppVersionTag catches
 * every Throwable and returns the default value instead of throwing.
 */
package com.tencent.gatherer.apkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.tencent.gatherer.util.archive.ResourceParser;
import com.tencent.gatherer.util.binary.ByteBufferReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkInfoCollector
{
    /**
     * Opens the path as a zip archive, looks up one fixed entry name and copies its bytes into a
     * heap buffer. It returns null when the entry is missing or larger than the cap. The buffer is
     * returned without a flip, so its position sits after the last byte written.
     */
    public static ByteBuffer readZipEntry(String paramString)
    {
        Logger2.debug(decrypt_string.decrypt(new int[]{49891, 130, 147, 136, 147, 130, 151, 139, 217, 195}) + paramString);
        ByteBuffer localByteBuffer = null;
        try
        {
            ZipFile localZipFile = new ZipFile(paramString);
            String s = decrypt_string.decrypt(new int[]{17904, 147, 156, 145, 131, 131, 149, 131, 222, 148, 149, 136});
            ZipEntry localZipEntry = localZipFile.getEntry(s);
            if (localZipEntry == null)
            {
                Logger2.debug(decrypt_string.decrypt(new int[]{32691, 201, 218, 195, 147, 221, 220, 199, 147, 213, 220, 198, 221, 215, 147, 208, 223, 210, 192, 192, 214, 192, 157, 215, 214, 203, 147}));
                // This early exit skips the closing calls at the end, so the archive is closed
                // here.
                localZipFile.close();
                return null;
            }
            Logger2.debug(decrypt_string.decrypt(new int[]{43617, 27, 8, 17, 65, 4, 15, 21, 19, 24, 91, 65}) + localZipEntry.toString());
            InputStream localInputStream = localZipFile.getInputStream(localZipEntry);
            // The buffer's capacity comes from available(), so the copy loop relies on the stream
            // giving no more bytes than that count. A longer stream makes put throw
            // BufferOverflowException, which the catch below absorbs.
            int size = localInputStream.available();
            // entries larger than 10 MB are skipped
            if (10485760 < size)
            {
                localInputStream.close();
                localZipFile.close();
                return null;
            }
            localByteBuffer = ByteBuffer.allocate(size);
            // Copies in 8 KB chunks until read reports end of stream with -1.
            byte[] arrayOfByte = new byte[8192];
            for (;;)
            {
                int read = localInputStream.read(arrayOfByte);
                if (read == -1)
                    break;
                localByteBuffer.put(arrayOfByte, 0, read);
            }
            localInputStream.close();
            localZipFile.close();
            return localByteBuffer;
        }
        catch (Throwable localThrowable)
        {
            // If the throw came after allocation, the partly filled buffer is returned below
            // rather than null.
            Logger2.error(decrypt_string.decrypt(new int[]{44071, 85, 66, 70, 67, 99, 66, 95, 97, 78, 75, 66, 7, 64, 72, 83, 7, 115, 79, 85, 72, 80, 70, 69, 75, 66, 29}), localThrowable);
        }
        return localByteBuffer;
    }

    /**
     * Goes from the given path to its parent directory plus a fixed subdirectory and walks
     * listFiles in the order it returns them. The first regular file with the fixed suffix that
     * reads back non-null is decoded through ResourceParser and returned. A file that fails to
     * read is logged and skipped, and no match gives null. If the directory is absent, listFiles
     * returns null and the loop throws; getAppVersionTag's catch turns that into the default
     * value.
     */
    public static byte[] loadFirstMatchingFile(String paramString)
    {
        String s = new File(paramString).getParent();
        String subDir = decrypt_string.decrypt(new int[]{57098, 37, 101, 107, 126, 37, 107, 120, 103});
        for (File localObject : new File(s + subDir).listFiles())
        {
            if ((localObject.isFile()) && (localObject.getName().endsWith(decrypt_string.decrypt(new int[]{60354, 236, 173, 166, 167, 186}))))
            {
                String absolutePath = localObject.getAbsolutePath();
                byte[] bytes = readFileBytes(absolutePath);
                if (bytes != null)
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{63513, 127, 112, 119, 125, 57, 118, 125, 124, 97, 57, 127, 112, 117, 124, 35}) + absolutePath
                            + decrypt_string.decrypt(new int[]{20013, 1, 13, 66, 73, 72, 85, 105, 76, 89, 76, 0, 65, 72, 67, 23}) + bytes.length);
                    // The decoded bytes, not the raw file, are what the caller hands to
                    // extractValidString.
                    byte[] decoded = ResourceParser.open(bytes).decode().toByteArray();
                    Logger2.debug(decrypt_string.decrypt(new int[]{53424, 194, 223, 212, 209, 196, 209, 157, 220, 213, 222, 144}) + decoded.length);
                    return decoded;
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{34974, 236, 251, 255, 250, 190}) + absolutePath
                        + decrypt_string.decrypt(new int[]{41463, 215, 145, 150, 158, 155, 146, 147, 214}));
            }
        }
        return null;
    }

    /**
     * Checks run in a fixed order. Disabled collection returns the default. One fixed package name
     * returns versionName as is. For the package matching currentProcessName, a shortened or
     * direct versionName is returned when its format checks pass. Only after those does the
     * archive parsing run, and only when parseApk is enabled. Null options enable both collection
     * and parsing.
     */
    public static String getAppVersionTag(Context paramContext, CollectOptions paramCollectOptions)
    {
        // The shortening and direct-version branches below apply only when the chosen package name
        // equals this fixed name.
        String currentProcessName = decrypt_string.decrypt(new int[]{47046, 165, 169, 171, 232, 167, 168, 162, 180, 169, 175, 162, 232, 177, 163, 164, 176, 175, 163, 177});
        // Starts true, so null options leave collection on.
        boolean collect = true;
        String defaultVal = decrypt_string.decrypt(new int[]{57305, 172, 183, 178, 183, 182, 174});
        try {
            boolean parseApk;
            if (paramCollectOptions != null) {
                collect = paramCollectOptions.isCollectEnabled();
                parseApk = paramCollectOptions.isApkParseEnabled();
            } else {
                parseApk = true;
            }

            Logger2.debug(decrypt_string.decrypt(new int[]{16157, 122, 120, 105, 94, 117, 111, 114, 112, 120, 84, 115, 123, 114, 75, 120, 111, 110, 116, 114, 115, 61, 107, 116, 110, 116, 105, 78, 100, 110, 105, 120, 112, 61, 32, 61}) + collect
                    + decrypt_string.decrypt(new int[]{13884, 28, 74, 85, 79, 85, 72, 120, 89, 68, 115, 78, 115, 120, 89, 68, 28, 1, 28}) + parseApk);
            if (!collect)
                return defaultVal;

            long startTime = System.currentTimeMillis();
            // The package to query depends on the SDK level; see getProcessNameBySdk.
            String processName = getProcessNameBySdk();
            Logger2.debug(decrypt_string.decrypt(new int[]{4964, 3, 1, 16, 52, 5, 7, 15, 5, 3, 1, 45, 10, 2, 11, 72, 68, 20, 5, 7, 15, 5, 3, 1, 68, 10, 5, 9, 1, 94, 68}) + processName);
            try {
                // GET_META_DATA | GET_SHARED_LIBRARY_FILES
                PackageInfo packageInfo = paramContext.getPackageManager().getPackageInfo(processName, 1152);
                String versionName = packageInfo.versionName;
                Logger2.debug(decrypt_string.decrypt(new int[]{6579, 212, 214, 199, 227, 210, 208, 216, 210, 212, 214, 250, 221, 213, 220, 159, 147, 197, 214, 193, 137, 147}) + versionName);
                // This fixed name wins over every later check and returns versionName untouched,
                // even when it is null.
                if (processName.equals(decrypt_string.decrypt(new int[]{56088, 123, 119, 117, 54, 127, 119, 119, 127, 116, 125, 54, 121, 118, 124, 106, 119, 113, 124, 54, 111, 125, 122, 110, 113, 125, 111})))
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{55144, 15, 13, 28, 56, 9, 11, 3, 9, 15, 13, 33, 6, 14, 7, 68, 72, 11, 0, 26, 7, 5, 13, 72, 30, 13, 26, 82, 72}) + versionName
                            + decrypt_string.decrypt(new int[]{21510, 113, 99, 100, 38, 101, 105, 117, 114, 60}) + (System.currentTimeMillis() - startTime));
                    return versionName;
                }
                // Needs a non-empty versionName that either contains the first marker or lacks the
                // second. A one-character versionName that passes makes substring(0, 2) throw, and
                // the Throwable catch below returns the default.
                if (processName.equals(currentProcessName) && !TextUtils.isEmpty(versionName)
                        && (versionName.contains(decrypt_string.decrypt(new int[]{62347, 166, 234, 249, 230, 189, 191}))
                        || packageInfo.versionName.indexOf(decrypt_string.decrypt(new int[]{56218, 180})) < 0))
                {
                    // keep the first two characters and append a fixed suffix
                    String shortVersion = versionName.substring(0, 2) + decrypt_string.decrypt(new int[]{57171, 125, 99, 125, 99, 125, 99});
                    Logger2.debug(decrypt_string.decrypt(new int[]{3101, 122, 120, 105, 77, 124, 126, 118, 124, 122, 120, 84, 115, 123, 114, 49, 61, 126, 117, 111, 114, 112, 61, 107, 120, 111, 39, 61}) + shortVersion);
                    return shortVersion;
                }
                // Reached only when shortening did not apply; ByteBufferReader.isVersionString
                // alone decides whether the raw versionName is returned.
                if (processName.equals(currentProcessName) && ByteBufferReader.isVersionString(packageInfo.versionName))
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{28384, 209, 214, 180, 168, 192, 131, 136, 146, 143, 141, 192, 150, 133, 146, 218, 192}) + packageInfo.versionName);
                    return packageInfo.versionName;
                }
                if (!parseApk)
                    return defaultVal;
                if (packageInfo.applicationInfo == null)
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{29787, 58, 43, 43, 55, 50, 56, 58, 47, 50, 52, 53, 18, 53, 61, 52, 123, 50, 40, 123, 53, 46, 55, 55, 123}));
                    return defaultVal;
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{14798, 189, 161, 187, 188, 173, 171, 138, 167, 188, 171, 244, 238}) + packageInfo.applicationInfo.sourceDir);
                String sourceDir = packageInfo.applicationInfo.sourceDir;
                if (TextUtils.isEmpty(sourceDir))
                    return defaultVal;
                // A null buffer means the entry was missing or over the cap. A buffer can still
                // come back after a failed copy, since readZipEntry returns whatever it had
                // allocated.
                ByteBuffer buffer = readZipEntry(sourceDir);
                if (buffer != null)
                {
                    Logger2.debug(decrypt_string.decrypt(new int[]{64363, 25, 14, 10, 15, 47, 14, 19, 45, 2, 7, 14, 75, 8, 4, 24, 31, 81}) + (System.currentTimeMillis() - startTime));
                    String version = new ByteBufferReader(buffer).parseVersion();
                    Logger2.debug(decrypt_string.decrypt(new int[]{19549, 42, 56, 63, 125, 43, 56, 47, 103}) + version
                            + decrypt_string.decrypt(new int[]{17958, 98, 67, 94, 118, 71, 84, 85, 67, 84, 6, 69, 73, 85, 82, 28}) + (System.currentTimeMillis() - startTime));
                    return version;
                }
                // no archive entry: fall back to scanning the files next to the apk
                String version = extractValidString(loadFirstMatchingFile(sourceDir));
                Logger2.debug(decrypt_string.decrypt(new int[]{4456, 7, 12, 13, 16, 72, 31, 13, 10, 72, 30, 13, 26, 82}) + version
                        + decrypt_string.decrypt(new int[]{35536, 240, 167, 181, 178, 240, 179, 191, 163, 164, 234}) + (System.currentTimeMillis() - startTime));
                return version;
            }
            catch (PackageManager.NameNotFoundException localNameNotFoundException)
            {
                // Thrown when no package with that name is installed; both inner catches fall
                // through to return the default.
                Logger2.error(decrypt_string.decrypt(new int[]{20752, 119, 117, 100, 48, 103, 117, 114, 102, 121, 117, 103, 48, 113, 96, 96, 124, 121, 115, 113, 100, 121, 127, 126, 48, 121, 126, 118, 127, 48, 118, 113, 121, 124, 117, 116, 49, 48}), localNameNotFoundException);
            }
            catch (Throwable localThrowable)
            {
                Logger2.error(decrypt_string.decrypt(new int[]{26994, 29, 6, 26, 23, 0, 82, 20, 19, 27, 30, 72}), localThrowable);
            }
            return defaultVal;
        }
        catch (Throwable localThrowable)
        {
            // Covers failures outside the inner try, such as in the options accessors or
            // getProcessNameBySdk.
            Logger2.error(decrypt_string.decrypt(new int[]{7261, 10, 56, 63, 11, 52, 56, 42, 27, 60, 62, 41, 50, 47, 36, 125, 59, 60, 52, 49, 56, 57, 124}), localThrowable);
            return defaultVal;
        }
    }

    // Scans zero-terminated runs of 8 to 20 bytes (dropping a leading length byte) for the first accepted version.
    private static String extractValidString(byte[] paramArrayOfByte)
    {
        // s serves both as the fallback and as the result; null input returns the fallback
        // untouched.
        String s = decrypt_string.decrypt(new int[]{12718});
        if (paramArrayOfByte == null)
            return s;
        // stringSize counts candidate runs of valid length that isVersionBytes rejected. Once it
        // exceeds 50000, the scan stops and returns the fallback.
        int stringSize = 0;
        int i = 0;
        for (int j = 0; j < paramArrayOfByte.length; j++)
        {
            if (50000 < stringSize)
            {
                Logger2.warn(decrypt_string.decrypt(new int[]{38273, 231, 232, 239, 229, 215, 228, 243, 242, 232, 238, 239, 199, 243, 238, 236, 197, 224, 245, 224, 161, 242, 245, 243, 194, 238, 244, 239, 245, 161, 191, 161, 179, 177, 177, 177, 177}));
                break;
            }
            if (paramArrayOfByte[j] != 0)
                continue;
            // i marks the byte after the previous zero, so k is the length of the run ending at
            // this zero. For example, nonzero bytes at 0..9 and a zero at 10 give j=10 and k=10,
            // and bytes 0..9 are copied.
            int k = j - i;
            if ((k < 8) || (20 < k))
            {
                // Runs shorter than 8 or longer than 20 are skipped without counting as
                // rejections; the next run starts after this zero.
                i = j + 1;
                continue;
            }
            try
            {
                byte[] arrayOfByte = new byte[k];
                System.arraycopy(paramArrayOfByte, i, arrayOfByte, 0, k);
                i = j + 1;
                // A first byte equal to k-1 is treated as a length prefix and dropped. For
                // example, k=10 with a first byte of 9 keeps the 9 bytes after it. Masking with
                // 0xFF reads the byte as unsigned, so values over 127 compare correctly.
                if ((arrayOfByte[0] & 0xFF) == k - 1)
                {
                    byte[] arrayOfByte2 = new byte[k - 1];
                    System.arraycopy(arrayOfByte, 1, arrayOfByte2, 0, k - 1);
                    arrayOfByte = arrayOfByte2;
                }
                if (!ByteBufferReader.isVersionBytes(arrayOfByte))
                {
                    stringSize++;
                    continue;
                }
                String charsetName = decrypt_string.decrypt(new int[]{48896, 85, 84, 70, 45, 56});
                s = new String(arrayOfByte, charsetName);
                Logger2.debug(s + decrypt_string.decrypt(new int[]{40709, 41, 37, 118, 113, 119, 102, 106, 112, 107, 113, 63}) + stringSize);
                return s;
            }
            catch (Throwable localThrowable)
            {
                // A failure on one candidate is logged and scanning moves on to the next byte. If
                // the copy had already succeeded, i was moved past this zero at the earlier step.
                Logger2.error(decrypt_string.decrypt(new int[]{26358, 144, 159, 152, 146, 160, 147, 132, 133, 159, 153, 152, 176, 132, 153, 155, 178, 151, 130, 151, 214, 145, 153, 130, 214, 179, 142, 149, 147, 134, 130, 159, 153, 152, 204}), localThrowable);
            }
        }
        return s;
    }

    /**
     * SDK levels up to 20 return a fixed name. Levels 21 to 23 leave the switch through their
     * empty cases and reach getCurrentProcessName. Every other level goes to
     * getPackageNameFromContext.
     */
    private static String getProcessNameBySdk()
    {
        int i = SdkLevel.getSdkInt();
        if (i <= 20)
        {
            Logger2.debug(decrypt_string.decrypt(new int[]{65043, 96, 119, 120, 51, 51, 46, 51}) + i);
            return decrypt_string.decrypt(new int[]{22398, 29, 17, 19, 80, 25, 17, 17, 25, 18, 27, 80, 31, 16, 26, 12, 17, 23, 26, 80, 9, 27, 28, 8, 23, 27, 9});
        }
        switch (i)
        {
        default:
            return getPackageNameFromContext();
        case 21:
        case 22:
        case 23:
        }

        return getCurrentProcessName();
    }

    /**
     * Calls a no-argument static method by reflection and casts its result to String. On any
     * failure it returns a fixed name, so the caller always gets a non-thrown result.
     */
    private static String getCurrentProcessName()
    {
        try
        {
            Logger2.debug(decrypt_string.decrypt(new int[]{19232, 71, 69, 84, 119, 69, 66, 118, 73, 69, 87, 112, 65, 67, 75, 65, 71, 69, 110, 65, 77, 69, 20, 108, 79, 76, 76, 73, 80, 79, 80, 0}));
            return (String)ReflectiveInvoker.invokeStatic(decrypt_string.decrypt(new int[]{48633, 152, 151, 157, 139, 150, 144, 157, 215, 142, 156, 155, 146, 144, 141, 215, 174, 156, 155, 175, 144, 156, 142, 191, 152, 154, 141, 150, 139, 128}), decrypt_string.decrypt(new int[]{60094, 217, 219, 202, 233, 219, 220, 232, 215, 219, 201, 238, 223, 221, 213, 223, 217, 219, 240, 223, 211, 219}), null);
        }
        catch (Throwable localThrowable)
        {
            Logger2.error(decrypt_string.decrypt(new int[]{21803, 76, 78, 95, 124, 78, 73, 125, 66, 78, 92, 123, 74, 72, 64, 74, 76, 78, 101, 74, 70, 78, 31, 103, 68, 71, 71, 66, 91, 68, 91, 11, 77, 74, 66, 71, 78, 79, 10}), localThrowable);
        }
        return decrypt_string.decrypt(new int[]{51391, 220, 208, 210, 145, 216, 208, 208, 216, 211, 218, 145, 222, 209, 219, 205, 208, 214, 219, 145, 200, 218, 221, 201, 214, 218, 200});
    }

    /**
     * Calls a no-argument static method by reflection that should return a Context and reads its
     * application's packageName. A null result throws inside the try, and the fixed fallback name
     * is returned.
     */
    private static String getPackageNameFromContext()
    {
        try
        {
            Logger2.debug(decrypt_string.decrypt(new int[]{50928, 151, 149, 132, 167, 149, 146, 166, 153, 149, 135, 160, 145, 147, 155, 145, 151, 149, 190, 145, 157, 149, 196, 189, 159, 130, 149, 208}));
            return ((Context)ReflectiveInvoker.invokeStatic(decrypt_string.decrypt(new int[]{25127, 70, 73, 67, 85, 72, 78, 67, 9, 80, 66, 69, 76, 78, 83, 9, 112, 66, 69, 113, 78, 66, 80, 97, 70, 68, 83, 72, 85, 94}), decrypt_string.decrypt(new int[]{14864, 119, 117, 100, 71, 117, 114, 70, 121, 117, 103, 83, 127, 126, 100, 117, 104, 100, 81, 126, 116, 67, 117, 100, 64, 98, 127, 102, 121, 116, 117, 98}), null)).getApplicationInfo().packageName;
        }
        catch (Throwable localThrowable)
        {
            Logger2.error(decrypt_string.decrypt(new int[]{25164, 43, 41, 56, 27, 41, 46, 26, 37, 41, 59, 28, 45, 47, 39, 45, 43, 41, 2, 45, 33, 41, 120, 2, 108, 42, 45, 37, 32, 41, 40, 109}), localThrowable);
        }
        return decrypt_string.decrypt(new int[]{41087, 28, 16, 18, 81, 24, 16, 16, 24, 19, 26, 81, 30, 17, 27, 13, 16, 22, 27, 81, 8, 26, 29, 9, 22, 26, 8});
    }

    /**
     * Reads a whole file into memory, returning null when it is over 10 MB or any step throws.
     */
    private static byte[] readFileBytes(String paramString)
    {
        byte[] arrayOfByte = null;
        try
        {
            FileInputStream localFileInputStream = new FileInputStream(paramString);
            // files larger than 10 MB are skipped
            if (10485760 < localFileInputStream.available())
            {
                localFileInputStream.close();
                return null;
            }
            // available() is queried again here, apart from the cap check, and that second value
            // sets the buffer's capacity.
            ByteBuffer localByteBuffer = ByteBuffer.allocate(localFileInputStream.available());
            byte[] arrayOfByte2 = new byte[4096];
            int i = 0;
            for (;;)
            {
                int j = localFileInputStream.read(arrayOfByte2);
                if (j == -1)
                    break;
                localByteBuffer.put(arrayOfByte2, 0, j);
                // i counts the bytes actually read and is used only for the log line.
                i += j;
            }
            localFileInputStream.close();
            Logger2.debug(decrypt_string.decrypt(new int[]{53828, 54, 33, 37, 32, 100}) + paramString + decrypt_string.decrypt(new int[]{64688, 144, 194, 213, 196, 138}) + i);
            // array() returns the whole backing array, so its length is the capacity from
            // available(), not i.
            arrayOfByte = localByteBuffer.array();
        }
        catch (Throwable localThrowable)
        {
            Logger2.error(decrypt_string.decrypt(new int[]{59243, 25, 14, 10, 15, 47, 14, 19, 45, 2, 7, 14, 75, 12, 4, 31, 75, 46, 19, 8, 14, 27, 31, 2, 4, 5, 81}), localThrowable);
        }
        return arrayOfByte;
    }
}
