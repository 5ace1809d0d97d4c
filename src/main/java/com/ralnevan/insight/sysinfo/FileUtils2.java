/*
 * Builds crash reports from files on disk and provides the file helpers that flow relies on:
 * reading text, lines, properties and JSON, writing them back, copying, zipping and deleting
 * trees. The report path runs from buildCrashInfo through buildReport into parseReportFile. That
 * path splits a crash file into a public part, a Java section and a second section, then merges
 * numbered header files and a generated header into a LogEntity that becomes the CrashInfo body.
 * createNativeMarker and checkNativeCrash create and probe a marker file through NativeImpl locks.
 * Instances carry only a result code with optional bytes, message or JSON.
 */
package com.ralnevan.insight.sysinfo;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.report.CrashInfo;
import com.ralnevan.insight.storage2.DeviceInfo;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.nativecrash.NativeImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance side is a small result value: the constructors fix code to 204 for bytes, 206 for a
 * message, 0 for JSON, or to the caller's code, and only code and bytes are read back.
 */
public final class FileUtils2 {
    private final int code;

    private byte[] bytes;

    private String message;

    private JSONObject json;

    public FileUtils2(int code) {
        this.code = code;
    }

    /**
     * The throwable must be non-null, since its message is read at once.
     */
    public FileUtils2(int code, Throwable throwable) {
        this.code = code;
        message = throwable.getMessage();
    }

    public FileUtils2(byte[] data) {
        this.code = 204;
        this.bytes = data;
    }

    public FileUtils2(String message) {
        this.code = 206;
        this.message = message;
    }

    public FileUtils2(JSONObject json) {
        this.code = 0;
        this.json = json;
    }

    /**
     * Every code except 207 counts as success, including 204, 206 and 0 from the constructors; a
     * caller code of 500 also returns true.
     */
    public boolean isSuccess() {
        return code != 207;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Lines that come before any section marker go to publicLogList. A line starting with the
     * first marker opens the Java section and a line starting with the second marker opens the
     * second section; the marker lines themselves are dropped. Once the second section is open it
     * takes every later line, even after a Java marker, which then only creates javaLog.
     */
    private static LogEntity parseReportFile(File file, boolean isJava) {

        String SEPARATOR = com.common.decrypt_string.decrypt(new int[]{
                21571, 73
        });
        LogEntity entity = new LogEntity();
        String logCat = null;
        String heapInfo = null;
        String firstEntry = null;
        String fourthEntry = null;
        String crashLog = com.common.decrypt_string.decrypt(new int[]{
                51391, 246, 209, 201, 222, 211, 214, 219, 236, 203, 222, 220, 212,
                145, 241, 208, 236, 203, 222, 220, 212, 254, 201, 222, 214, 211, 222, 221, 211, 218, 133, 159, 252, 222,
                203, 220, 215, 159, 222, 159, 220, 205, 222, 204, 215, 159, 209, 208, 203, 159, 240, 240, 242, 159, 200,
                214, 203, 215, 208, 202, 203, 159, 204, 203, 222, 220, 212, 145, 181
        });
        String publicInfo = com.common.decrypt_string.decrypt(new int[]{
                43060, 125, 90, 66, 85, 88, 93, 80, 103, 64, 85, 87, 95, 26, 122,
                91, 103, 64, 85, 87, 95, 117, 66, 85, 93, 88, 85, 86, 88, 81, 14, 20, 119, 85, 64, 87, 92, 20, 85, 20,
                123, 123, 121, 20, 113, 76, 87, 81, 68, 64, 93, 91, 90, 20, 67, 93, 64, 92, 91, 65, 64, 20, 71, 64, 85,
                87, 95, 26, 62
        });

        // A missing file, an empty file or a failed read all end the same way: crashLog becomes
        // publicInfo for Java reports and keeps its default text otherwise.
        if (file.exists()) {
            String content = null;
            try {
                // Read errors are swallowed and leave content null, which the emptiness check
                // below handles like an empty file.
                content = readTextFile(file.getAbsolutePath(), SEPARATOR);
            } catch (IOException e) {
            }
            if (!TextUtils.isEmpty(content)) {
                // readTextFile joined the lines with SEPARATOR, so splitting on it restores one
                // item per line; a line "a" and a line "b" become "a" + SEPARATOR + "b" and then
                // the items "a" and "b" again.
                String[] array = content.split(SEPARATOR);
                StringBuilder javaLog = null;
                StringBuilder npthLog = null;
                boolean getJavaLog = false;
                boolean getNpthLog = false;
                List<String> publicLogList = new ArrayList<>();
                for (String item : array) {
                    // The Java marker is tested only until that section has started, so a second
                    // matching line is kept as ordinary content.
                    if (!getJavaLog && item.startsWith(com.common.decrypt_string.decrypt(new int[]{
                            37136, 99, 100, 113, 115, 123, 42
                    }))) {
                        javaLog = new StringBuilder();
                        getJavaLog = true;
                        continue;
                    }
                    boolean isNpthHeader = item.startsWith(com.common.decrypt_string.decrypt(new int[]{
                            52958, 187, 172, 172, 228
                    }));
                    if (!getNpthLog && isNpthHeader) {
                        npthLog = new StringBuilder();
                        getNpthLog = true;
                        continue;
                    }
                    if (getNpthLog) {
                        if (npthLog != null) {
                            npthLog.append(item);
                            npthLog.append(SEPARATOR);
                        }
                    } else if (getJavaLog) {
                        if (javaLog != null) {
                            javaLog.append(item);
                            javaLog.append(SEPARATOR);
                        }

                    } else {
                        publicLogList.add(item);
                    }
                }

                // Public entries are taken by position: index 0 is firstEntry, 1 is logCat, 2 is
                // heapInfo and 3 is fourthEntry. With three public lines, fourthEntry stays null
                // and heapInfo is the third line.
                if (publicLogList.size() > 0) {
                    firstEntry = publicLogList.get(0);
                }
                if (publicLogList.size() >= 2) {
                    logCat = publicLogList.get(1);
                }
                if (publicLogList.size() >= 3) {
                    heapInfo = publicLogList.get(2);
                }
                if (publicLogList.size() >= 4) {
                    fourthEntry = publicLogList.get(3);
                }
                // A non-empty Java section replaces crashLog outright. Otherwise heapInfo is
                // preferred over logCat, and either one is followed by addInfo and then publicInfo
                // for Java reports or the default crashLog for others. With neither present, only
                // Java reports switch to publicInfo.
                if (getJavaLog && javaLog.length() > 0) {
                    crashLog = javaLog.toString();
                } else {
                    String addInfo = com.common.decrypt_string.decrypt(new int[]{
                            5782, 156, 213, 247, 227, 229, 243, 242, 182, 244, 239, 172, 182
                    });
                    if (heapInfo != null) {
                        crashLog = heapInfo + addInfo + (isJava ? publicInfo : crashLog);
                    } else if (logCat != null) {
                        crashLog = logCat + addInfo + (isJava ? publicInfo : crashLog);
                    } else if (isJava) {
                        crashLog = publicInfo;
                    }

                }
                // The second section is appended after a decoded label, so it survives whichever
                // choice was made above. npthLog is non-null whenever getNpthLog is true.
                if (getNpthLog && npthLog.length() > 0) {
                    crashLog = crashLog + com.common.decrypt_string.decrypt(new int[]{
                            64658, 152, 209, 243, 231, 225, 247, 246, 178, 240, 235,
                            168, 178, 219, 252, 228, 243, 254, 251, 246, 193, 230, 243, 241, 249, 188, 209, 224, 243,
                            225, 250, 197, 250, 247, 252, 197, 224, 251, 230, 247, 193, 230, 243, 241, 249, 168, 178,
                            220, 226, 230, 250, 178, 247, 224, 224, 253, 224, 178, 229, 250, 247, 252, 178, 246, 231,
                            255, 226, 226, 251, 252, 245, 178, 230, 250, 247, 178, 225, 230, 243, 241, 249, 168, 152
                    })
                            + npthLog;
                }
            } else {
                if (isJava) {
                    crashLog = publicInfo;
                }
            }

        } else {
            if (isJava) {
                crashLog = publicInfo;
            }
        }

        // Four values are stored: the chosen crash text, the first and fourth public entries, and
        // the isJava flag.
        entity.put(com.common.decrypt_string.decrypt(new int[]{
                14913, 37, 32, 53, 32
        }), crashLog);
        entity.put(com.common.decrypt_string.decrypt(new int[]{
                10405, 213, 215, 202, 198, 192, 214, 214, 250, 203, 196, 200, 192
        }), firstEntry);
        entity.put(com.common.decrypt_string.decrypt(new int[]{
                63251, 112, 97, 114, 96, 123, 76, 103, 123, 97, 118, 114, 119, 76, 125,
                114, 126, 118
        }), fourthEntry);
        entity.put(com.common.decrypt_string.decrypt(new int[]{
                48179, 90, 64, 124, 124, 126
        }), isJava);

        return entity;
    }

    /**
     * An empty or null path gives null rather than an exception; otherwise the file is read from
     * its start, because a negative offset skips nothing.
     */
    public static JSONArray readLines(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return readLinesFrom(new File(path), -1);
        }

    }

    /**
     * For a positive offset, offset characters are skipped and the rest of that partial line is
     * discarded, so reading resumes on a line boundary. For "hello world\nnext" with offset 5,
     * "hello" is skipped, " world" is dropped and the result is ["next"]. The offset counts
     * characters, not bytes, and IOExceptions such as a missing file propagate after the reader is
     * closed.
     */
    public static JSONArray readLinesFrom(File file, long offset) throws IOException {
        JSONArray array = new JSONArray();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                bufferedReader.skip(offset);
                bufferedReader.readLine();
            }
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                array.put(line);
            }
            return array;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }

    }

    /**
     * Any throwable, from a missing or unreadable file to malformed JSON, yields null instead of a
     * partly filled CrashInfo. Absent string keys read as empty strings, and encrypt defaults to
     * false.
     */
    public static CrashInfo readCrashInfo(String path) {
        CrashInfo crashInfo = null;
        try {
            JSONObject json = new JSONObject(readTextFile(path, com.common.decrypt_string.decrypt(new int[]{
                    21442, 200
            })));
            crashInfo = new CrashInfo();
            crashInfo.setUrl(json.optString(com.common.decrypt_string.decrypt(new int[]{
                    49708, 89, 94, 64
            })));
            crashInfo.setBody(json.optJSONObject(com.common.decrypt_string.decrypt(new int[]{
                    46838, 148, 153, 146, 143
            })));
            crashInfo.setFilePath(json.optString(com.common.decrypt_string.decrypt(new int[]{
                    129, 229, 244, 236, 241, 222, 231, 232, 237, 228
            })));
            crashInfo.setEncrypt(json.optBoolean(com.common.decrypt_string.decrypt(new int[]{
                    12258, 135, 140, 129, 144, 155, 146, 150
            }), false));
        } catch (Throwable e) {
            crashInfo = null;
        }
        return crashInfo;
    }

    public static String saveJsonFile(File directory, String fileName, String crashLog, JSONObject headerInfo,
                                      boolean isJava) {
        return writeJsonFile(directory, fileName, crashLog, headerInfo, isJava);
    }

    /**
     * The target directory is created first. I/O and JSON errors are only printed, and the
     * absolute path is returned even when nothing was written. A null logcat or header just leaves
     * that key out, since JSONObject.put with a null value removes the mapping.
     */
    private static String writeJsonFile(File crashDir, String name, String logcat, JSONObject headerInfo,
                                        boolean isJava) {
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        File file = new File(crashDir, name);
        JSONObject json = new JSONObject();

        try {
            json.put(com.common.decrypt_string.decrypt(new int[]{
                    37109, 128, 135, 153
            }), logcat);
            json.put(com.common.decrypt_string.decrypt(new int[]{
                    61080, 250, 247, 252, 225
            }), headerInfo);
            json.put(com.common.decrypt_string.decrypt(new int[]{
                    59208, 44, 61, 37, 56, 23, 46, 33, 36, 45
            }), com.common.decrypt_string.decrypt(new int[]{
                    50162
            }));
            json.put(com.common.decrypt_string.decrypt(new int[]{
                    44521, 140, 135, 138, 155, 144, 153, 157
            }), isJava);
            writeJsonObject(file, json);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static String readText(File file, String separator) throws IOException {
        return readJoinedLines(file, separator);
    }

    /**
     * Line terminators are dropped, and the separator goes only between lines, never leading or
     * trailing: "a", "b", "c" with "|" give "a|b|c". The length check means an empty first line
     * adds no separator, so "" followed by "b" gives "b". A null separator concatenates the lines,
     * and an empty file gives "".
     */
    private static String readJoinedLines(File file, String separator) throws IOException {

        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new FileReader(file));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (stringBuilder.length() != 0 && separator != null) {
                    stringBuilder.append(separator);
                }
                stringBuilder.append(line);
            }

        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }

        return stringBuilder.toString();
    }

    /**
     * Like readLines, an empty or null path returns null instead of reading.
     */
    public static String readTextFile(String path, String separator) throws IOException {
        return TextUtils.isEmpty(path) ? null : readJoinedLines(new File(path), separator);
    }

    /**
     * A null dst returns silently, and every exception is printed rather than rethrown, so callers
     * cannot tell whether the copy succeeded. Parent directories of dst are created before the
     * source is opened.
     */
    public static void copyFile(File src, File dst) {

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (dst == null) {
                return;
            }

            dst.getParentFile().mkdirs();

            fileInputStream = new FileInputStream(src);

            fileOutputStream = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int count;
            // FileInputStream.read returns -1 at end of stream, which ends the loop; data moves in
            // 8192-byte chunks.
            while ((count = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }

    }

    /**
     * Null or empty text writes nothing and creates no file. With append false an existing file is
     * truncated. getBytes uses the platform default charset.
     */
    public static void writeText(File file, String text, boolean append) throws IOException {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(text.getBytes());
            fos.flush();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * A null or empty map leaves any existing file untouched, because the stream is opened only
     * inside this branch. I/O errors go to IoUtils.reportError instead of propagating.
     */
    public static void writeProperties(File file, Map<String, String> props) {
        if (props != null && !props.isEmpty()) {
            FileOutputStream fos = null;
            try {
                Properties prop = new Properties();
                fos = new FileOutputStream(file);
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    prop.setProperty(key, value);

                }
                String comment = com.common.decrypt_string.decrypt(new int[]{
                        64120, 22, 23
                });
                prop.store(fos, comment);
            } catch (IOException e) {
                IoUtils.reportError(e);
            } finally {
                IoUtils.closeQuietly(fos);
            }

        }
    }

    /**
     * A null array returns before any directory or file is created. The FileWriter truncates the
     * file on opening, and later failures are swallowed, so a failed write can leave it empty or
     * partial.
     */
    public static void writeJsonArray(File file, JSONArray jsonArray) throws IOException {

        if (jsonArray == null) {
            return;
        }
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonUtils.writeArray(jsonArray, writer);
        } catch (Throwable e) {
            // write failures are ignored
        } finally {
            IoUtils.closeQuietly(writer);
        }

    }

    /**
     * Same rules as writeJsonArray: null writes nothing, the file is truncated on opening, and
     * write failures are ignored.
     */
    public static void writeJsonObject(File file, JSONObject jsonObject) throws IOException {
        if (jsonObject == null) {
            return;
        }
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonUtils.writeObject(jsonObject, writer);
        } catch (Throwable e) {
            // write failures are ignored
        } finally {
            IoUtils.closeQuietly(writer);
        }

    }

    /**
     * Writes a leading entry named ZIP_ROOT_DIR, then adds each argument through addToZip, so
     * every file lands at the top level of the archive.
     */
    public static void zipFiles(OutputStream out, File... files) throws IOException {

        String ZIP_ROOT_DIR = com.common.decrypt_string.decrypt(new int[]{
                9601, 174
        });
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(out);
            zipOutputStream.putNextEntry(new ZipEntry(ZIP_ROOT_DIR));
            for (File file : files) {
                addToZip(zipOutputStream, file);
            }
        } finally {
            IoUtils.closeQuietly(zipOutputStream);
        }

    }

    /**
     * A directory contributes its children under their own names, not its own name; a plain file
     * is added under its name. Null or missing items, and directories that cannot be listed, are
     * skipped.
     */
    private static void addToZip(ZipOutputStream zop, File item) throws IOException {

        if (item != null && item.exists()) {
            File[] files = item.isDirectory() ? item.listFiles() : new File[]{item};
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                addEntryToZip(zop, f, f.getName());
            }
        }

    }

    /**
     * This recurses through directories: each one gets an entry ending in SLASH, and its children
     * are named with that prefix. A directory "logs" holding "a.txt" yields "logs" + SLASH and
     * then "logs" + SLASH + "a.txt". An empty entryName switches the child prefix to a separate
     * decoded string.
     */
    private static void addEntryToZip(ZipOutputStream zop, File item, String entryName) throws IOException {
        if (item == null || !item.exists()) {
            return;
        }
        if (item.isDirectory()) {
            File[] files = item.listFiles();
            if (files == null) {
                return;
            }
            String SLASH = com.common.decrypt_string.decrypt(new int[]{
                    21898, 165
            });
            zop.putNextEntry(new ZipEntry(entryName + SLASH));
            String prefix = entryName.length() == 0 ? com.common.decrypt_string.decrypt(new int[]{
                    24893
            }) :
                            entryName + SLASH;
            for (int i = 0; i < files.length; i++) {
                addEntryToZip(zop, files[i], prefix + files[i].getName());
            }
        } else {
            // A file entry is opened before its data is streamed in 4096-byte chunks, and the
            // input stream is closed even if a write fails.
            zop.putNextEntry(new ZipEntry(entryName));
            int BUF_SIZE = 4096;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(item);
                byte[] bts = new byte[BUF_SIZE];
                int size = 0;
                while (-1 != (size = fis.read(bts))) {
                    zop.write(bts, 0, size);
                }

            } finally {
                IoUtils.closeQuietly(fis);
            }

        }
    }

    /**
     * A path that does not exist counts as deleted, and a non-writable root returns false without
     * trying anything. Otherwise every child is still attempted after a failure, and the result is
     * true only if each deletion succeeded.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }

        if (!file.canWrite()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }
        boolean result = true;
        if (file.isDirectory()) {

            File[] listFiles = file.listFiles();
            for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    // Non-writable child files are not attempted and only mark the result false,
                    // so the final directory delete will then fail as well.
                    if (listFiles[i].canWrite()) {
                        result &= listFiles[i].delete();
                    } else {
                        result = false;
                    }
                } else {
                    result &= deleteRecursively(listFiles[i]);
                }
            }
            result &= file.delete();
        }
        return result;
    }

    /**
     * File.list returns null for a missing path, a non-directory or an I/O error, so all of those
     * also count as empty.
     */
    public static boolean isDirectoryEmpty(File file) {
        String[] list = file.list();
        return (list == null || list.length == 0);

    }

    /**
     * Parent directories of the zip are created first, then the whole tree is written under the
     * ZIP_DIRECTORY name through addEntryToZip. Exceptions propagate to the caller after the
     * stream is closed.
     */
    public static void zipDirectory(String directoryPath, String zipPath) throws Exception {
        String ZIP_DIRECTORY = com.common.decrypt_string.decrypt(new int[]{
                12631
        });
        File directory = new File(directoryPath);
        ZipOutputStream zos = null;
        try {
            new File(zipPath).getParentFile().mkdirs();
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            FileUtils2.addEntryToZip(zos, directory, ZIP_DIRECTORY);
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    /**
     * Returns null on I/O or JSON errors. setFiles is called only when the array key is present,
     * so otherwise the files list keeps the default of CrashInfo.
     */
    public static CrashInfo readStoredCrashInfo(String filePath) {
        try {
            JSONObject json = new JSONObject(readTextFile(filePath, com.common.decrypt_string.decrypt(new int[]{
                    63387, 145
            })));
            CrashInfo info = new CrashInfo();
            info.setType(json.optString(com.common.decrypt_string.decrypt(new int[]{
                    25341, 156, 148, 153
            })));
            info.setName(json.optString(com.common.decrypt_string.decrypt(new int[]{
                    27798, 242, 255, 242
            })));
            info.setMessage(json.optString(com.common.decrypt_string.decrypt(new int[]{
                    29749, 69, 71, 90, 86, 80, 70, 70, 123, 84, 88, 80
            })));
            JSONArray array = json.optJSONArray(com.common.decrypt_string.decrypt(new int[]{
                    18108, 221, 208, 211, 219, 250, 213, 208, 217, 207
            }));
            List<String> list = new ArrayList<>();
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                info.setFiles(list);
            }

            return info;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the loaded properties into a new HashMap. An I/O error, such as a missing file, is
     * reported and gives null rather than an empty map.
     */
    public static Map<String, String> readProperties(File file) {

        FileInputStream fis = null;
        try {
            Properties prop = new Properties();
            fis = new FileInputStream(file);
            prop.load(fis);
            Set<String> set = prop.stringPropertyNames();
            Map<String, String> props = new HashMap<>();
            for (String key : set) {
                props.put(key, prop.getProperty(key));
            }
            return props;
        } catch (IOException e) {
            IoUtils.reportError(e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return null;
    }

    /**
     * createNewFile does nothing if the marker already exists, and the lock is taken on it either
     * way. The value returned by lockFile is not kept, so nothing here releases that lock.
     * Failures are logged, not thrown.
     */
    public static void createNativeMarker(File dir) {
        File marker = new File(dir, com.common.decrypt_string.decrypt(new int[]{
                11652, 232, 235, 231, 239
        }));
        try {
            marker.createNewFile();
            NativeImpl.lockFile(marker.getAbsolutePath());
        } catch (Throwable e) {
            Logger2.getInstance();

            ExceptionLogger.log(e, com.common.decrypt_string.decrypt(new int[]{
                    19092, 218, 196, 192, 220, 203, 215, 213, 192, 215, 220
            }));
        }
    }

    /**
     * A path that is not a regular file is treated as a directory, and the marker inside it is
     * checked instead. A missing marker or a lock result of zero returns false.
     */
    public static boolean checkNativeCrash(File marker) {

        if (!marker.isFile()) {
            marker = new File(marker, com.common.decrypt_string.decrypt(new int[]{
                    21009, 125, 126, 114, 122
            }));
        }
        boolean deleteConfirm = false;
        if (marker.exists()) {
            try {
                // a positive result is a lock taken here, which is released again
                int code = NativeImpl.lockFile(marker.getAbsolutePath());
                // A positive result means the lock was obtained here, so it is released and the
                // answer is false; only a negative result returns true.
                if (code > 0) {
                    NativeImpl.unlockFile(code);
                    deleteConfirm = false;
                } else if (code < 0) {
                    deleteConfirm = true;
                }
            } catch (Throwable e) {
                Logger2.getInstance();
                ExceptionLogger.log(e, com.common.decrypt_string.decrypt(new int[]{
                        5719, 25, 7, 3, 31, 8, 20, 22, 3, 20, 31
                }));
            }
        }
        return deleteConfirm;

    }

    /**
     * Whether the report is Java is decided by a decoded token in the directory name. The crash
     * file is parsed first, then header files are merged on top and a generated header is
     * attached.
     */
    private static LogEntity buildReport(File crashDir) {

        File crashFile = new File(crashDir, com.common.decrypt_string.decrypt(new int[]{
                57320, 132, 135, 143, 173, 158, 141, 134, 156, 187, 156, 137, 139, 131
        }));
        LogEntity logEntity = parseReportFile(crashFile, crashDir.getName().contains(com.common.decrypt_string.decrypt(
                new int[]{
                        46356, 123, 123, 121
                }
        )));

        boolean headerReady = false;
        // Six candidate header files with suffixes 0 to 5 are tried. A missing or unparsable file
        // is skipped, and any one that merges sets headerReady.
        for (int i = 0; i < 6; i++) {
            File headerFile = PathUtils.getSuffixedFile(crashDir, com.common.decrypt_string.decrypt(new int[]{
                    51283, 125
            }) +
                    i);
            if (headerFile.exists()) {
                try {
                    JSONObject header = new JSONObject(readTextFile(headerFile.getAbsolutePath(), com.common.decrypt_string.decrypt(new int[]{
                            20286, 52
                    })));
                    logEntity.mergeJson(header);
                    headerReady = true;
                } catch (Throwable ignored) {
                }
            }

        }
        // The entity records one of two decoded states, depending on whether at least one header
        // file merged.
        String repair = headerReady ? com.common.decrypt_string.decrypt(new int[]{
                49945, 106, 109, 124, 105
        }) :
                        com.common.decrypt_string.decrypt(new int[]{
                                18007, 36, 62, 58, 39, 59, 50
                        });
        logEntity.put(com.common.decrypt_string.decrypt(new int[]{
                34802, 145, 128, 147, 129, 154, 173, 134, 139, 130, 151
        }), repair);

        JSONObject aid = logEntity.getJson().optJSONObject(com.common.decrypt_string.decrypt(new int[]{
                31947, 163, 174, 170, 175, 174, 185
        }));
        AppContext.getContext();
        // The generated header is built from a timestamp field of the entity, which reads as 0
        // when absent. It becomes the entity header when there is no aid object, and is otherwise
        // merged into that object.
        JSONObject header = Header.create(logEntity.getJson().optLong(com.common.decrypt_string.decrypt(new int[]{
                37043, 208, 193, 210, 192, 219, 236, 199, 218, 222, 214
        }), 0))
                .toJson();
        if (aid == null) {
            logEntity.setHeader(header);
        } else {
            IoUtils.mergeJson(aid, header);
        }
        return logEntity;
    }

    /**
     * Turns a crash directory into an upload request: the body is the entity JSON from
     * buildReport, the URL depends on type, and the encrypt flag comes from DeviceInfo.
     */
    public static CrashInfo buildCrashInfo(File crashDir, CrashType type) {
        String ASYNC_CRASH = com.common.decrypt_string.decrypt(new int[]{
                35679, 0
        });
        LogEntity logEntity = buildReport(crashDir);
        String name = crashDir.getName();
        // The uid is the text after the last underscore of the directory name: "crash_12_ab" gives
        // "ab". A name with no underscore makes lastIndexOf return -1, so the whole name is used.
        String uid = name.substring(name.lastIndexOf('_') + 1);
        JSONObject custom = logEntity.getJson().optJSONObject(com.common.decrypt_string.decrypt(new int[]{
                17397, 157, 144, 148, 145, 144, 135
        }));
        String key = com.common.decrypt_string.decrypt(new int[]{
                36881, 100, 127, 120, 96, 100, 116, 78, 122, 116, 104
        });
        // The entity JSON must hold the custom object, since optJSONObject returns null when it is
        // absent and optString is then called on it directly.
        String processName = custom.optString(key, null);
        if (processName == null) {
            // A missing process name is rebuilt from a decoded prefix, the app id, uid and
            // CrashType.LAUNCH joined by ASYNC_CRASH, then written back so that the body carries
            // it.
            processName = com.common.decrypt_string.decrypt(new int[]{
                    27337, 168, 167, 173, 187, 166, 160, 173, 150
            }) +
                    AppContext.getAppInfo().getId() +
                    ASYNC_CRASH +
                    uid +
                    ASYNC_CRASH +
                    CrashType.LAUNCH;
            try {
                custom.put(key, processName);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        CrashInfo crashInfo = new CrashInfo();
        if (type == CrashType.LAUNCH) {
            crashInfo.setUrl(DeviceInfo.getLaunchUrl());
        } else {
            crashInfo.setUrl(DeviceInfo.getCrashUrl());
        }
        crashInfo.setBody(logEntity.getJson());
        crashInfo.setEncrypt(DeviceInfo.isEncryptEnabled());
        return crashInfo;
    }

}
