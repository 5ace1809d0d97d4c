/*
 * Loads, verifies and saves a signed device-ID record kept as a file in two directories on
 * external storage, and caches the result for the process. loadDeviceIds parses the expected
 * entries, then tries the primary file and then the backup. A file is accepted only if its type
 * matches an entry and its MD5 signature over the random value, type, timestamp and entry value
 * matches. If neither file verifies, a new record is signed from the last entry and written to
 * both places; a verified file is copied to the other location. All file access takes an exclusive
 * FileLock, and the whole load runs under the class lock.
 */
package com.qq.e.comm.plugin.cache3;

import android.os.Environment;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IdFileStore {

    /**
     * Once cachedJson is set, every later call returns it immediately and ignores the argument;
     * the entries are used only while no record is cached.
     */
    public static JSONObject loadDeviceIds(String entriesJson) {
        synchronized (IdFileStore.class) {
            if (cachedJson != null) {
                return cachedJson;
            }
            File primaryDir = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{12685, 217, 232, 227, 238, 232, 227, 249, 162, 236, 224, 254, 162, 238, 236, 238, 229, 232}));
            File backupDir = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{26630, 71, 104, 98, 116, 105, 111, 98, 41, 98, 103, 114, 103, 41, 101, 105, 107, 40, 114, 99, 104, 101, 99, 104, 114, 40, 103, 107, 117, 41, 101, 103, 101, 110, 99}));
            byte[] content = null;
            // 位标志：1 写入主目录，2 写入备份目录，3 两者都写，0 不写
            int write = 1;
            try {
                // A malformed entry list throws JSONException, which the outer handler catches
                // before any file is touched, returning the still-null cache.
                List<CacheEntry> expectedEntries = parseEntries(entriesJson);
                try {
                    content = readFileLocked(new File(primaryDir, decrypt_string.decrypt(new int[]{45633, 44, 36, 53, 32, 111, 37, 32, 53})));
                    cachedJson = parseAndVerify(content, expectedEntries);
                } catch (Exception e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{663, 226, 226, 254, 243, 183, 229, 242, 246, 243, 183, 250, 246, 254, 249, 183, 241, 254, 251, 242, 183, 241, 246, 254, 251, 242, 243, 185}), e);
                }
                if (cachedJson != null) {
                    // The primary file verified, so its bytes are mirrored into the backup
                    // directory only.
                    write = 2;
                    SdkLogger.log(decrypt_string.decrypt(new int[]{8902, 180, 163, 167, 162, 230, 179, 179, 175, 162, 230, 160, 180, 169, 171, 230, 171, 167, 175, 168}), new Object[0]);
                } else {
                    try {
                        content = readFileLocked(new File(backupDir, decrypt_string.decrypt(new int[]{44962, 207, 199, 214, 195, 140, 198, 195, 214})));
                        cachedJson = parseAndVerify(content, expectedEntries);
                    } catch (Exception e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{52314, 47, 47, 51, 62, 122, 40, 63, 59, 62, 122, 56, 59, 57, 49, 47, 42, 122, 60, 51, 54, 63, 122, 60, 59, 51, 54, 63, 62, 116}), e);
                    }
                    if (cachedJson != null) {
                        // The backup verified and write is still 1, so its bytes are rewritten
                        // into the primary directory below.
                        SdkLogger.log(decrypt_string.decrypt(new int[]{2828, 126, 105, 109, 104, 44, 121, 121, 101, 104, 44, 106, 126, 99, 97, 44, 110, 109, 111, 103, 121, 124}), new Object[0]);
                    } else {
                        try {
                            // Neither file verified, so a fresh record is signed from the last
                            // expected entry. An empty entry list makes get(-1) throw; that is
                            // caught below, write becomes 0, and nothing is written.
                            CacheEntry lastEntry = expectedEntries.get(expectedEntries.size() - 1);
                            cachedJson = buildEntryJson(lastEntry);
                            SdkLogger.log(decrypt_string.decrypt(new int[]{9770, 88, 79, 75, 78, 10, 95, 95, 67, 78, 10, 76, 88, 69, 71, 10, 68, 79, 93, 10, 77, 79, 68, 79, 88, 75, 94, 79, 10, 95, 95, 67, 78, 16}) + cachedJson + decrypt_string.decrypt(new int[]{18966, 54, 99, 101, 115, 54, 101, 119, 122, 98, 44}) + lastEntry, new Object[0]);
                            content = cachedJson.toString().getBytes(decrypt_string.decrypt(new int[]{4098, 87, 86, 68, 47, 58}));
                            // A fresh record goes to both directories, bits 1 and 2.
                            write = 3;
                        } catch (Exception e) {
                            SdkLogger.log(decrypt_string.decrypt(new int[]{11164, 251, 249, 242, 249, 238, 253, 232, 249, 188, 242, 249, 235, 188, 233, 233, 245, 248, 188, 249, 238, 238, 243, 238}), e);
                            write = 0;
                        }
                    }
                }
                // After a failed fresh build, content may still hold rejected file bytes, but
                // write is then 0, so nothing is written.
                if (content != null && write != 0) {
                    try {
                        if ((write & 1) != 0) {
                            writeFileLocked(primaryDir, decrypt_string.decrypt(new int[]{23490, 175, 167, 182, 163, 236, 166, 163, 182}), content);
                        }
                        if ((write & 2) != 0) {
                            writeFileLocked(backupDir, decrypt_string.decrypt(new int[]{30437, 136, 128, 145, 132, 203, 129, 132, 145}), content);
                        }
                    } catch (Exception e) {
                        if (3 == write) {
                            // If saving a fresh record fails, the cache becomes an empty object
                            // instead of the unsaved record. Later calls in this process then get
                            // that empty object and never retry. Write failures while only
                            // mirroring keep the verified record.
                            cachedJson = new JSONObject();
                        }
                        SdkLogger.log(decrypt_string.decrypt(new int[]{40714, 125, 120, 99, 126, 111, 42, 127, 127, 99, 110, 42, 126, 101, 42, 108, 99, 102, 111, 42, 111, 120, 120, 101, 120}), e);
                    }
                }
                return cachedJson;
            } catch (JSONException e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{3493, 208, 208, 204, 193, 133, 213, 196, 215, 214, 192, 133, 214, 201, 196, 209, 133, 192, 215, 215, 202, 215, 139}), e);
                return cachedJson;
            }
        }
    }

    /**
     * Stores the entry's type, a random UUID and the current time in milliseconds, plus a
     * signature over those values and the entry's value. The value itself is not stored, so
     * verification needs the same entry list.
     */
    private static JSONObject buildEntryJson(CacheEntry selectedEntry) throws Exception {
        JSONObject json = new JSONObject();
        String random = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        json.put(decrypt_string.decrypt(new int[]{57753, 239}), selectedEntry.getType());
        json.put(decrypt_string.decrypt(new int[]{14324, 129}), random);
        json.put(decrypt_string.decrypt(new int[]{21415, 211}), timestamp);
        String md5 = computeSignature(selectedEntry, random, timestamp);
        json.put(decrypt_string.decrypt(new int[]{49092, 169}), md5);
        return json;
    }

    private static JSONObject parseAndVerify(byte[] content, List<CacheEntry> expectedEntries) throws Exception {
        // Invalid JSON or any missing field throws here; the caller treats that as an unusable
        // file and moves on.
        JSONObject actualJson = new JSONObject(new String(content, 0, content.length, decrypt_string.decrypt(new int[]{26225, 36, 37, 55, 92, 73})));
        int actualType = actualJson.getInt(decrypt_string.decrypt(new int[]{35066, 140}));
        String actualRandom = actualJson.getString(decrypt_string.decrypt(new int[]{42110, 11}));
        long actualTimestamp = actualJson.getLong(decrypt_string.decrypt(new int[]{47635, 103}));
        String actualMd5 = actualJson.getString(decrypt_string.decrypt(new int[]{56663, 58}));
        // Only the first entry with a matching type is checked. A signature mismatch throws rather
        // than trying later entries of the same type, and no matching type throws as well.
        for (CacheEntry expectedEntry : expectedEntries) {
            if (expectedEntry.getType() == actualType) {
                String expectedMd5 = computeSignature(expectedEntry, actualRandom, actualTimestamp);
                if (!actualMd5.equals(expectedMd5)) {
                    throw new Exception(decrypt_string.decrypt(new int[]{468, 178, 189, 184, 177, 244, 167, 189, 179, 186, 181, 160, 161, 166, 177, 238}) + actualMd5 + decrypt_string.decrypt(new int[]{54524, 220, 146, 147, 136, 220, 145, 157, 136, 159, 148, 220, 159, 157, 144, 159, 137, 144, 157, 136, 153, 220, 143, 149, 155, 146, 157, 136, 137, 142, 153, 198}) + expectedMd5);
                }
                return actualJson;
            }
        }
        throw new Exception(decrypt_string.decrypt(new int[]{37273, 255, 240, 245, 252, 185, 239, 252, 235, 234, 240, 246, 247, 185, 247, 246, 237, 185, 252, 225, 240, 234, 237, 163}) + actualType);
    }

    private static String computeSignature(CacheEntry expectedEntry, String actualRandom, long actualTimestamp) throws Exception {
        // The random value, type, timestamp and value are fed into the format in that order, and
        // the hash is uppercased. Changing either would make every file already written fail
        // verification.
        return Md5Util.md5String(String.format(decrypt_string.decrypt(new int[]{43950, 139, 221, 139, 202, 139, 202, 139, 221}), actualRandom, expectedEntry.getType(), actualTimestamp, expectedEntry.getValue())).toUpperCase();
    }

    private static List<CacheEntry> parseEntries(String entriesJson) throws JSONException {
        // Each element must be an object with an int field and a string field; one bad element
        // throws and aborts the whole load.
        JSONArray deviceIds = new JSONArray(entriesJson);
        List<CacheEntry> result = new ArrayList<CacheEntry>();
        for (int i = 0; i < deviceIds.length(); i++) {
            JSONObject json = deviceIds.getJSONObject(i);
            result.add(new CacheEntry(json.getInt(decrypt_string.decrypt(new int[]{50737, 71})), json.getString(decrypt_string.decrypt(new int[]{23510, 165}))));
        }
        return result;
    }

    private static void writeFileLocked(File folder, String filename, byte[] json) throws Exception {
        // A directory that cannot be created is only logged. Opening the file below then throws,
        // and the caller catches it.
        if (!folder.exists() && !folder.mkdirs()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{32820, 87, 70, 81, 85, 64, 81, 20, 80, 93, 70, 20, 81, 70, 70, 91, 70}), new Object[0]);
        }
        FileLock lock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(new File(folder, filename), decrypt_string.decrypt(new int[]{51359, 237, 232, 251}));
            // Blocks until an exclusive lock on the whole file is held, so writers and readers
            // using these helpers do not overlap.
            lock = randomAccessFile.getChannel().lock();
            // Truncating first prevents leftover bytes when the new content is shorter than the
            // old file.
            randomAccessFile.setLength(0);
            randomAccessFile.write(json);
        } finally {
            // The lock is released before closing, and release errors are ignored so the close
            // still runs.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    private static byte[] readFileLocked(File file) throws Exception {
        FileLock lock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{18260, 38, 35, 48}));
            lock = randomAccessFile.getChannel().lock();
            long lengthInFile = randomAccessFile.length();
            // The read is capped at 10240 bytes, which also keeps the int cast in range. For
            // example, a 15000-byte file yields only its first 10240 bytes.
            int length = (int) (lengthInFile > 10240L ? 10240L : lengthInFile);
            byte[] bytes = new byte[length];
            int bytesRead = randomAccessFile.read(bytes, 0, length);
            // A single read call is used without looping, so a short read is treated as a failure.
            // An empty file gives an empty array, which then fails JSON parsing.
            if (bytesRead != length) {
                throw new Exception(decrypt_string.decrypt(new int[]{7847, 213, 194, 198, 195, 135, 193, 206, 203, 194, 135, 203, 194, 201, 192, 211, 207, 123325}) + bytesRead + decrypt_string.decrypt(new int[]{61088, 198, 201, 204, 197, 128, 204, 197, 206, 199, 212, 200, 154}) + length + decrypt_string.decrypt(new int[]{7404, 204, 130, 131, 152, 204, 129, 141, 152, 143, 132, 204}) + file.getAbsolutePath());
            }
            return bytes;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * An immutable pair parsed from the entry list: the type selects the entry during
     * verification, and the value only enters the signature.
     */
    private static final class CacheEntry {
        private final int type;
        private final String value;

        public CacheEntry(int type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Shared by all callers. Once it is non-null, loadDeviceIds returns it without touching the
     * files again.
     */
    private static volatile JSONObject cachedJson;
}
