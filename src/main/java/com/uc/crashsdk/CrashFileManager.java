/*
 * Keeps per-category counters as key/value entries in small text files and later reports and
 * zeroes them. Each file job is wrapped in a numbered TaskRunnable and handed to dispatchTo, which
 * passes it with the shared dispatchLock to CrashSessionManager.withFileLock; dispatch then routes
 * the job id to a helper that reads the whole file, edits it in memory and rewrites it. addToEntry
 * adds to counts in the log file. mergeFile and flushFile pull out a file's header section and
 * every known category count, report them, and write the counts back as zero; mergeFile also
 * queues writeEntries to add the same counts to a second file. keyNames, filled once on first use,
 * decides which numeric codes exist and which entry name each uses.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.uc.crashsdk.util.CrashUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.SessionHelper;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every member is static, so the lock objects, the name table and the initialized flag are shared
 * by all callers in the process.
 */
public class CrashFileManager {
    /**
     * The one monitor object that dispatchTo passes to CrashSessionManager.withFileLock with every
     * queued job.
     */
    private static final Object dispatchLock = new Object();
    /**
     * Maps numeric category codes to the entry names used as keys inside the count files. It stays
     * empty until initKeyNames fills it, and every read or write of it is done under synchronized
     * (keyNames).
     */
    private static final SparseArray<String> keyNames = new SparseArray<>();
    /**
     * Guards the one-time startup reporting in initialize. The unsynchronized check of initialized
     * there is only a fast path; the decision is repeated under this lock.
     */
    private static final Object initLock = new Object();
    /**
     * Set only after initialize has queued all of its startup counts. A blocked attempt leaves it
     * false so that a later call can try again.
     */
    private static boolean initialized = false;

    /**
     * Adds one to the counter for key; see reportCount.
     */
    static void report(int key) {
        reportCount(key, 1);
    }

    /**
     * Only a count of exactly zero is refused here. Any other value, negative ones included, is
     * queued as-is and later added to the stored count.
     */
    static void reportCount(int key, int count) {
        // A zero count would only rewrite the file with no change, so it is logged as a warning
        // and nothing is queued.
        if (count == 0) {
            String prefix = decrypt_string.decrypt(new int[]{
                    23375, 14, 43, 43, 111, 60, 59, 46,
                    59, 111, 41, 32,
                    61, 111, 59, 54,
                    63, 42, 111
            });
            String suffix = decrypt_string.decrypt(new int[]{
                    43522, 34, 117, 107, 118, 106, 34, 97, 109, 119, 108, 118, 34, 50, 35
            });
            Logger2.warn(new StringBuilder(prefix).append(key).append(suffix).toString());
            return;
        }
        // Queues job 751 against the log path. dispatch unpacks the key and count and calls
        // addToEntry. The boolean that dispatchTo returns is dropped, so callers cannot tell
        // whether the count was stored.
        dispatchTo(CrashSessionManager.getLogPath(),
                new TaskRunnable(751, new Object[]{Integer.valueOf(key), Integer.valueOf(count)}));
    }

    /**
     * Read-modify-write of the log file for one counter. Returns true only when the rewritten file
     * is saved. It returns false for a code missing from keyNames or for any exception, which is
     * logged and not rethrown.
     */
    private static boolean addToEntry(int key, int count) {
        String entryKey = null;
        boolean result = false;
        try {
            // A failure to prepare the directory is logged and ignored. If the directory is still
            // missing, file creation and the write below fail and are logged the same way.
            CrashSessionManager.ensureCrashDir();
        } catch (Throwable ignored) {
            CrashUtils.logError(ignored);
        }
        try {
            entryKey = getKeyName(key);
            // Codes with no entry in keyNames are rejected before the file is touched. For
            // example, 5 and 6 are not in the table, so reportCount(5, 1) only produces this error
            // log.
            if (entryKey == null) {
                String msgPrefix = decrypt_string.decrypt(new int[]{
                        50167, 164, 131, 150, 131, 215, 131, 142, 135, 146, 215,
                        153, 152, 131, 215, 146, 143, 158, 132, 131, 132, 205, 215
                });
                String msg = new StringBuilder(msgPrefix).append(key).toString();
                String tag = decrypt_string.decrypt(new int[]{
                        46103, 116, 101, 118, 100, 127, 100, 115, 124
                });
                Logger2.error(tag, msg, null);
                return false;
            }
            String writePath = CrashSessionManager.getLogPath();
            File logFile = new File(writePath);
            try {
                // Creating the empty file makes readFile return an empty buffer instead of null.
                // That sends the flow into the header branch below.
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (Throwable throwable) {
                CrashUtils.logError(throwable);
            }
            StringBuffer content = readFile(logFile);
            // A new or empty file first gets a header: a marker, the current AppState snapshot,
            // then closing text. parseSection later extracts this snapshot as the file's section,
            // so counts are always stored after it.
            if (CrashUtils.isEmpty(content)) {
                if (content == null) {
                    content = new StringBuffer();
                }
                String tagA = decrypt_string.decrypt(new int[]{9234, 73});
                content.append(tagA);
                content.append(AppState.getSnapshot());
                String tagB = decrypt_string.decrypt(new int[]{39022, 51, 100});
                content.append(tagB);
            }
            // Example: if the file holds this entry with 3 and count is 2, parseCount returns 3
            // and setCount rewrites the entry as 5. A missing entry reads as 0 and is appended
            // with the new count.
            int current = parseCount(content, entryKey);
            setCount(content, entryKey, current + count);
            // The whole buffer replaces the file, so any text read earlier is kept only because it
            // is still in content.
            result = writeFile(logFile, content);
        } catch (Throwable throwable) {
            CrashUtils.logError(throwable);
        }
        return result;
    }

    /**
     * Returns null when the file does not exist or no read buffer can be allocated, and an empty
     * buffer for an empty file. On a read error it returns whatever text was read before the
     * failure, and the error is logged.
     */
    private static StringBuffer readFile(File file) {
        StringBuffer result = null;
        if (file.exists()) {
            // The buffer holds 1024 or 512 chars; see allocateBuffer.
            char[] buffer = allocateBuffer();
            if (buffer == null) {
                String tag = decrypt_string.decrypt(new int[]{
                        34641, 50, 35, 48, 34, 57, 34, 53, 58
                });
                String message = decrypt_string.decrypt(new int[]{
                        32174, 220, 203, 207, 202, 237, 220, 207, 221, 198, 253, 218, 207, 218, 234,
                        207, 218, 207, 142, 207, 194, 194, 193, 205, 142, 204, 219, 200, 200, 203,
                        220, 142, 200, 207, 199, 194, 203, 202, 143
                });
                Logger2.error(tag, message, null);
                return null;
            }
            result = new StringBuffer();
            FileReader reader = null;
            try {
                reader = new FileReader(file);
                // Reads repeatedly until the end of the file, so the returned text holds the
                // whole file even when it is longer than the buffer.
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    if (count > 0) {
                        result.append(buffer, 0, count);
                    }
                }
            } catch (Exception error) {
                CrashUtils.logError(error);
            } finally {
                CrashUtils.closeQuietly(reader);
            }
        }
        return result;
    }

    /**
     * Returns the text that starts one character after the first begin marker and runs up to the
     * next end marker. For example, a begin marker at index 0 and an end marker at index 10 give
     * characters 1 through 9. Each failure case logs an error and returns null.
     */
    private static String parseSection(StringBuffer content) {
        if (content == null) {
            return null;
        }
        String beginMarker = decrypt_string.decrypt(new int[]{
                30326, 45
        });
        int beginIndex = content.indexOf(beginMarker);
        // afterBegin skips exactly one character past the position of the begin marker. When the
        // marker is missing, beginIndex is -1, and the branch below returns null before afterBegin
        // or endIndex is used.
        int afterBegin = beginIndex + 1;
        String endMarker = decrypt_string.decrypt(new int[]{
                8988, 65
        });
        // The end marker is searched for only after the begin marker, so an end marker that
        // appears earlier in the buffer is ignored.
        int endIndex = content.indexOf(endMarker, afterBegin);
        String section = null;
        String tag = decrypt_string.decrypt(new int[]{
                10248, 107, 122, 105, 123, 96, 123, 108, 99
        });
        if (beginIndex >= 0) {
            if (endIndex >= 0) {
                section = content.substring(afterBegin, endIndex);
                // A begin marker followed at once by the end marker counts as having no section,
                // which is the same as a missing one.
                if (section.length() <= 0) {
                    String msg = decrypt_string.decrypt(new int[]{
                            823, 80, 82, 67, 103, 69, 88, 84, 82, 68, 68, 121, 86, 90, 82,
                            13, 23, 71, 69, 88, 84, 82, 68, 68, 23, 89, 86, 90, 82, 23, 94,
                            68, 23, 82, 90, 71, 67, 78
                    });
                    Logger2.error(tag, msg, null);
                    return null;
                }
                return section;
            }
            // Reached when the begin marker exists but no end marker follows it.
            String msg = decrypt_string.decrypt(new int[]{
                    64444, 219, 217, 200, 236, 206, 211, 223, 217, 207, 207, 242,
                    221, 209, 217, 134, 156, 255, 221, 210, 156, 210, 211, 200,
                    156, 218, 211, 201, 210, 216, 156, 204, 206, 211, 223, 217,
                    207, 207, 156, 210, 221, 209, 217, 156, 217, 210, 216, 157
            });
            Logger2.error(tag, msg, null);
            return null;
        }
        // Reached when the begin marker is absent entirely.
        String msg = decrypt_string.decrypt(new int[]{
                61502, 89, 91, 74, 110, 76, 81, 93, 91, 77, 77, 112, 95, 83, 91,
                4, 30, 125, 95, 80, 30, 80, 81, 74, 30, 88, 81, 75, 80, 90, 30,
                78, 76, 81, 93, 91, 77, 77, 30, 80, 95, 83, 91, 30, 77, 74, 95,
                76, 74, 31
        });
        Logger2.error(tag, msg, null);
        return null;
    }

    /**
     * Finds the first occurrence of key. The value starts one character past the next separator
     * and runs to the next occurrence of afterSep, or to the end of the buffer. Returns 0 when the
     * key or separator is missing, when the text is not an integer, or when the parsed value is
     * negative.
     */
    private static int parseCount(StringBuffer content, String key) {
        int keyIndex = content.indexOf(key);
        if (keyIndex < 0) {
            return 0;
        }
        int start = keyIndex + key.length();
        String separator = decrypt_string.decrypt(new int[]{
                64760, 197
        });
        // The separator is searched for only from the end of the key onward, so a separator
        // belonging to an earlier entry cannot be matched.
        int separatorIndex = content.indexOf(separator, start);
        if (separatorIndex < 0) {
            String warn = decrypt_string.decrypt(new int[]{
                    15988, 84, 24, 29, 26, 17, 84, 26, 27, 0, 84, 23, 27, 26,
                    0, 21, 29, 26, 84, 83, 73, 83, 85
            });
            Logger2.warn(key + warn);
            return 0;
        }
        int valueStart = separatorIndex + 1;
        String afterSep = decrypt_string.decrypt(new int[]{
                4293, 207
        });
        int nextSep = content.indexOf(afterSep, valueStart);
        // With no closing text after the value, the value runs to the end of the buffer. This
        // allows for a final entry that has no closing text.
        String countText = content.substring(valueStart, nextSep < 0 ? content.length() : nextSep);
        int count = 0;
        try {
            int parsed = Integer.parseInt(countText);
            // Negative stored values read as zero, so a stored negative value is not counted or
            // reported as a positive count.
            if (parsed >= 0) {
                count = parsed;
            }
        } catch (NumberFormatException e) {
            CrashUtils.logError(e);
        }
        return count;
    }

    /**
     * Writes count for key into the buffer in place. When the key is absent, a new entry is
     * appended, but only for a positive count, so zeroing a missing entry adds nothing. When the
     * key is present, the text from the key up to, but not including, the next end marker is
     * replaced.
     */
    private static void setCount(StringBuffer content, String key, int count) {
        String separator = decrypt_string.decrypt(new int[]{
                24562, 207
        });
        String endMarker = decrypt_string.decrypt(new int[]{
                32815, 37
        });
        int index = content.indexOf(key);
        if (index < 0) {
            if (count > 0) {
                // An appended entry is the key, separator, count and end marker, the same layout
                // that parseCount reads back.
                content.append(key).append(separator).append(count).append(endMarker);
            }
        } else {
            int end = content.indexOf(endMarker, index);
            String replacement = key + separator + String.valueOf(count);
            // Example: the entry "key", separator, "3", end marker, with count 5, becomes "key",
            // separator, "5", with the original end marker kept. With no end marker after the key,
            // everything to the end of the buffer is replaced.
            content.replace(index, end < 0 ? content.length() : end, replacement);
        }
    }

    /**
     * Truncates the file and writes the whole buffer. Returns true once the write call completes
     * without an exception. Any failure is logged, and the writer is closed in every case.
     */
    private static boolean writeFile(File file, StringBuffer content) {
        boolean success = false;
        FileWriter writer = null;
        try {
            try {
                writer = new FileWriter(file);
                String data = content.toString();
                writer.write(data, 0, data.length());
                success = true;
            } catch (Exception e) {
                CrashUtils.logError(e);
            }
        } finally {
            CrashUtils.closeQuietly(writer);
        }
        return success;
    }

    /**
     * Reports and zeroes every known count in one file. Returns false only when the file is
     * missing or empty, or when it has no section. Otherwise it returns true, even when every
     * count was zero or the loop failed part-way.
     */
    private static boolean mergeFile(String path) {
        File file = new File(path);
        StringBuffer content = readFile(file);
        if (CrashUtils.isEmpty(content)) {
            return false;
        }
        // The section identifies the file's header snapshot. It goes with every count reported
        // below and becomes the header of the file that writeEntries fills.
        String section = parseSection(content);
        if (section == null || section.length() <= 0) {
            String tag = decrypt_string.decrypt(new int[]{
                    42039, 84, 69, 86, 68, 95, 68, 83, 92
            });
            String msg = decrypt_string.decrypt(new int[]{
                    14902, 68, 83, 70, 89, 68, 66, 117, 68, 87, 69, 94, 101,
                    66, 87, 66, 127, 91, 70, 90, 12, 22, 70, 68, 89, 85,
                    83, 69, 69, 22, 88, 87, 91, 83, 22, 95, 69, 22, 95,
                    88, 64, 87, 90, 95, 82
            });
            Logger2.error(tag, msg, null);
            return false;
        }
        // Works on a clone so the keyNames lock is not held during file parsing and SessionHelper
        // calls. SparseArray keeps its keys sorted, so codes are visited in ascending order.
        SparseArray<String> keyNamesCopy = copyKeyNames();
        boolean modified = false;
        HashMap<String, Integer> updates = new HashMap<>();
        // In debug mode each reported entry is also collected into one debug log line, which is
        // written after the loop.
        boolean debug = CrashConfig2.isDebug();
        StringBuffer debugBuffer = null;
        if (debug) {
            debugBuffer = new StringBuffer();
            String header = decrypt_string.decrypt(new int[]{
                    55863, 69, 82, 71, 88, 69, 67, 116, 69, 86, 68, 95, 100,
                    67, 86, 67, 126, 90, 71, 91, 13, 23, 71, 69, 88, 84,
                    82, 68, 68, 121, 86, 90, 82, 13, 23
            });
            debugBuffer.append(header);
            debugBuffer.append(section + decrypt_string.decrypt(new int[]{
                    49421, 7
            }));
        }
        try {
            for (int i = 0; i < keyNamesCopy.size(); i++) {
                int typeCode = keyNamesCopy.keyAt(i);
                String typeName = keyNamesCopy.get(typeCode);
                // Zero, missing and unparsable entries read as 0 and are skipped, so only positive
                // counts are reported or carried over.
                int count = parseCount(content, typeName);
                if (count > 0) {
                    if (debug) {
                        String label = decrypt_string.decrypt(new int[]{
                                6916, 106, 101, 105, 97, 62, 36
                        });
                        debugBuffer.append(label).append(typeName);
                        String label2 = decrypt_string.decrypt(new int[]{
                                48657, 61, 49, 122, 116, 104, 43, 49
                        });
                        debugBuffer.append(label2).append(typeCode);
                        String label3 = decrypt_string.decrypt(new int[]{
                                61088, 140, 128, 195, 207, 213, 206, 212, 154, 128
                        });
                        debugBuffer.append(label3).append(count);
                        debugBuffer.append(decrypt_string.decrypt(new int[]{
                                49421, 7
                        }));
                    }
                    // Each positive count is passed to SessionHelper and remembered in updates. It
                    // is then zeroed in the buffer so the next merge of this file does not report
                    // it again.
                    SessionHelper.recordReport(section, typeCode, count);
                    updates.put(typeName, count);
                    setCount(content, typeName, 0);
                    modified = true;
                }
            }
            if (debug) {
                Logger2.debug(debugBuffer.toString());
            }
        } finally {
            // Persist whatever was reset, even if the loop failed part-way
            if (modified) {
                writeFile(file, content);
                if (updates.size() > 0) {
                    // The file that receives the carried counts is the path with its suffix
                    // removed by CrashSessionManager.stripSuffix.
                    String meta = CrashSessionManager.stripSuffix(path);
                    // Runs only after the zeroed buffer has been written back. The result of
                    // writeFile is not checked, so the carried counts are queued even if the
                    // zeroing was not saved.
                    reportEntries(section, updates, meta);
                }
            }
        }
        return true;
    }

    /**
     * Checks its inputs and then queues job 754 for writeEntries. Nothing is queued when entries
     * is empty, when section is empty or when meta is empty; the last two cases are logged as
     * errors.
     */
    private static void reportEntries(String section, HashMap<String, Integer> entries, String meta) {
        if (entries.size() <= 0) {
            return;
        }
        boolean empty = CrashUtils.isEmpty(section);
        String tag = decrypt_string.decrypt(new int[]{
                43218, 177, 160, 179, 161, 186, 161, 182, 185
        });
        if (empty) {
            String msg = decrypt_string.decrypt(new int[]{
                    29408, 131, 129, 131, 136, 133, 178, 133, 144, 143, 146, 148, 133, 132,
                    179, 148, 129, 148, 147, 166, 143, 146, 163, 129, 140, 140, 130, 129,
                    131, 139, 218, 192, 144, 146, 143, 131, 133, 147, 147, 174, 129, 141,
                    133, 192, 137, 147, 192, 142, 149, 140, 140
            });
            Logger2.error(tag, msg, null);
            return;
        }
        empty = CrashUtils.isEmpty(meta);
        if (empty) {
            String msg = decrypt_string.decrypt(new int[]{
                    38031, 236, 238, 236, 231, 234, 221, 234, 255, 224, 253, 251, 234, 235, 220, 251,
                    238, 251, 252, 201, 224, 253, 204, 238, 227, 227, 237, 238, 236, 228, 181,
                    175, 236, 238, 227, 227, 237, 238, 236, 228, 204, 238, 236, 231, 234, 201,
                    230, 227, 234, 223, 238, 251, 231, 193, 238, 226, 234, 175, 230, 252, 175,
                    225, 250, 227, 227
            });
            Logger2.error(tag, msg, null);
            return;
        }
        // The entries map instance itself is placed in the job parameters, and dispatch casts it
        // back to a HashMap.
        dispatchTo(meta, new TaskRunnable(754, new Object[]{section, entries, meta}));
    }

    /**
     * Adds each positive count in entries to the matching entry in the file at meta and creates
     * the file if needed. The file is rewritten only when at least one entry was positive. Errors
     * are logged, and nothing reports success back to the caller.
     */
    private static void writeEntries(String section, HashMap<String, Integer> entries, String meta) {
        StringBuffer content = null;
        try {
            CrashSessionManager.ensureCrashDir();
        } catch (Throwable ignored) {
            CrashUtils.logError(ignored);
        }
        try {
            File file = new File(meta);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable throwable) {
                CrashUtils.logError(throwable);
            }
            content = readFile(file);
            // Unlike addToEntry, an empty target file is given a header built from the section
            // passed in, not from a fresh AppState snapshot. This carries the source file's header
            // text over to the target file.
            if (CrashUtils.isEmpty(content)) {
                if (content == null) {
                    content = new StringBuffer();
                }
                content.append(decrypt_string.decrypt(new int[]{
                        62014, 101
                }));
                content.append(section);
                content.append(decrypt_string.decrypt(new int[]{
                        4800, 157, 202
                }));
            }
            boolean modified = false;
            Iterator<Map.Entry<String, Integer>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                int count = entry.getValue().intValue();
                if (count > 0) {
                    String key = entry.getKey();
                    // Example: if the target holds this name with 4 and the entry carries 3, the
                    // name is rewritten with 7.
                    int existing = parseCount(content, key);
                    setCount(content, key, existing + count);
                    modified = true;
                }
            }
            if (modified) {
                writeFile(file, content);
            }
        } catch (Throwable error) {
            CrashUtils.logError(error);
        }
    }

    /**
     * With mainLogOnly, only the dump path is handled and the result is 0 or 1. Otherwise every
     * listed tombstone file is handled, and the result counts the paths for which dispatchTo
     * returned true. A null listing gives 0.
     */
    static int flushFiles(boolean mainLogOnly) {
        int count = 0;
        if (mainLogOnly) {
            String path = CrashSessionManager.getDumpPath();
            if (flushFileIfExists(path)) {
                count = 1;
            }
        } else {
            File[] files = CrashSessionManager.listTombstoneFiles();
            int successCount = 0;
            if (files != null) {
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    if (flushFileIfExists(path)) {
                        successCount++;
                    }
                }
            }
            count = successCount;
        }
        return count;
    }

    /**
     * Queues job 755, which runs flushFile, only for a non-empty path naming an existing file.
     * Otherwise it returns false and queues nothing.
     */
    private static boolean flushFileIfExists(String path) {
        if (CrashUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return dispatchTo(path, new TaskRunnable(755, new Object[]{path}));
    }

    /**
     * Like mergeFile, but each positive count goes to CrashCallbacks.notifyAddCrashStats and
     * nothing is copied to another file. Returns true only when at least one count was positive. A
     * missing file, an empty file or a file with no section gives false.
     */
    private static boolean flushFile(String path) {
        assert path != null;
        File file = new File(path);
        StringBuffer content = readFile(file);
        if (CrashUtils.isEmpty(content)) {
            return false;
        }
        String section = parseSection(content);
        if (section == null || section.length() <= 0) {
            String tag = decrypt_string.decrypt(new int[]{
                    23884, 47, 62, 45, 63, 36, 63, 40, 39
            });
            String msg = decrypt_string.decrypt(new int[]{
                    61814, 24, 25, 2, 31, 16, 15, 37, 2, 23, 2, 5, 50, 19, 2, 23, 31, 26,
                    63, 27, 6, 26, 76, 86, 6, 4, 25, 21, 19, 5, 5, 86, 24, 23, 27, 19,
                    86, 31, 5, 86, 31, 24, 0, 23, 26, 31, 18
            });
            Logger2.error(tag, msg, null);
            return false;
        }
        SparseArray<String> keyNamesCopy = copyKeyNames();
        boolean modified = false;
        boolean debug = CrashConfig2.isDebug();
        StringBuffer debugBuffer = null;
        if (debug) {
            debugBuffer = new StringBuffer();
            String header = decrypt_string.decrypt(new int[]{
                    27608, 182, 183, 172, 177, 190, 161, 139, 172, 185, 172, 171,
                    156, 189, 172, 185, 177, 180, 145, 181, 168, 180, 226, 248,
                    168, 170, 183, 187, 189, 171, 171, 150, 185, 181, 189, 226,
                    248
            });
            debugBuffer.append(header);
            debugBuffer.append(section + decrypt_string.decrypt(new int[]{
                    25032, 194
            }));
        }
        try {
            for (int i = 0; i < keyNamesCopy.size(); i++) {
                int typeCode = keyNamesCopy.keyAt(i);
                String typeName = keyNamesCopy.get(typeCode);
                // The lookup is by name, so a name that is missing from this file contributes
                // nothing.
                int count = parseCount(content, typeName);
                if (count > 0) {
                    if (debug) {
                        String label = decrypt_string.decrypt(new int[]{
                                59633, 159, 144, 156, 148, 203, 209
                        });
                        debugBuffer.append(label).append(typeName);
                        String label2 = decrypt_string.decrypt(new int[]{
                                9191, 203, 199, 140, 130, 158, 221, 199
                        });
                        debugBuffer.append(label2).append(typeCode);
                        String label3 = decrypt_string.decrypt(new int[]{
                                50910, 242, 254, 189, 177, 171, 176, 170, 228, 254
                        });
                        debugBuffer.append(label3).append(count);
                        debugBuffer.append(decrypt_string.decrypt(new int[]{
                                25032, 194
                        }));
                    }
                    CrashCallbacks.notifyAddCrashStats(section, typeCode, count);
                    // Zeroing right after the report means a later flush of the same file skips
                    // this entry unless new counts were added in between.
                    setCount(content, typeName, 0);
                    modified = true;
                }
            }
            if (debug) {
                Logger2.debug(debugBuffer.toString());
            }
            if (modified) {
                // One further call with the fixed code 1000000 and a count of 0 follows the
                // per-entry calls. It is sent only when at least one entry was reported in this
                // pass.
                CrashCallbacks.notifyAddCrashStats(section, 1000000, 0);
            }
        } finally {
            // Persist whatever was reset, even if the loop failed part-way
            if (modified) {
                writeFile(file, content);
            }
        }
        return modified;
    }

    /**
     * Selects files the same way as flushFiles, but queues job 756, which deletes each file
     * instead of reporting its counts.
     */
    static int flushFilesOrDelete(boolean mainLogOnly) {
        int count = 0;
        if (mainLogOnly) {
            String path = CrashSessionManager.getDumpPath();
            if (deleteFileIfExists(path)) {
                count = 1;
            }
        } else {
            File[] files = CrashSessionManager.listTombstoneFiles();
            int successCount = 0;
            if (files != null) {
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    if (deleteFileIfExists(path)) {
                        successCount++;
                    }
                }
            }
            count = successCount;
        }
        return count;
    }

    /**
     * Empty paths and missing files return false without queuing anything. The existence of the
     * file is checked again when the job runs.
     */
    private static boolean deleteFileIfExists(String path) {
        if (CrashUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return dispatchTo(path, new TaskRunnable(756, new Object[]{path}));
    }

    /**
     * The single path through which every job is queued. Its result is whatever
     * CrashSessionManager.withFileLock returns for this path and task.
     */
    private static boolean dispatchTo(String path, TaskRunnable task) {
        return CrashSessionManager.withFileLock(dispatchLock, path, task);
    }

    /**
     * When SessionHelper.isBlocked reports the fixed block key as blocked for this onDemand mode,
     * nothing is queued and false is returned. Otherwise job 752, which runs mergeFile, is queued.
     */
    static boolean mergeFileUnlessBlocked(String path, boolean onDemand) {
        String blockKey = decrypt_string.decrypt(new int[]{
                12780, 143, 158, 141, 159, 132, 204, 136, 137, 152, 141, 133, 128, 204, 158, 137, 156, 131, 158, 152
        });
        if (SessionHelper.isBlocked(onDemand, blockKey)) {
            return false;
        }
        return dispatchTo(path, new TaskRunnable(752, new Object[]{path}));
    }

    /**
     * Returns the entry name for key, or null when the code is not in the table. The table is
     * filled first if it is empty.
     */
    private static String getKeyName(int key) {
        String result = null;
        initKeyNames();
        synchronized (keyNames) {
            result = keyNames.get(key);
        }
        return result;
    }

    /**
     * Takes the copy under the table lock, so the loops in mergeFile and flushFile can iterate
     * over it without holding that lock.
     */
    private static SparseArray<String> copyKeyNames() {
        initKeyNames();
        SparseArray<String> result = null;
        synchronized (keyNames) {
            result = keyNames.clone();
        }
        return result;
    }

    /**
     * Fills the table once. The size check and the puts happen under the same lock, so only the
     * first caller fills it and later callers see the full table.
     */
    private static void initKeyNames() {
        synchronized (keyNames) {
            if (keyNames.size() == 0) {
                String name100 = decrypt_string.decrypt(new int[]{
                        29053, 14, 9, 28, 15, 9, 34, 13, 11
                });
                keyNames.put(100, name100);
                String name102 = decrypt_string.decrypt(new int[]{
                        50699, 120, 127, 106, 121, 127, 84, 99, 123, 125
                });
                keyNames.put(102, name102);
                String name1 = decrypt_string.decrypt(new int[]{
                        29106, 211, 222, 222, 237, 211, 222, 222
                });
                keyNames.put(1, name1);
                String name2 = decrypt_string.decrypt(new int[]{
                        27833, 216, 213, 213, 230, 223, 222
                });
                keyNames.put(2, name2);
                String name101 = decrypt_string.decrypt(new int[]{
                        3291, 186, 183, 183, 132, 185, 188
                });
                keyNames.put(101, name101);
                String name3 = decrypt_string.decrypt(new int[]{
                        32238, 132, 143, 152, 143, 177, 136, 137
                });
                keyNames.put(3, name3);
                String name4 = decrypt_string.decrypt(new int[]{
                        64517, 111, 100, 115, 100, 90, 103, 98
                });
                keyNames.put(4, name4);
                String name7 = decrypt_string.decrypt(new int[]{
                        52135, 201, 198, 211, 206, 209, 194, 248, 193, 192
                });
                keyNames.put(7, name7);
                String name8 = decrypt_string.decrypt(new int[]{
                        46977, 239, 224, 245, 232, 247, 228, 222, 227, 230
                });
                keyNames.put(8, name8);
                String name27 = decrypt_string.decrypt(new int[]{
                        19508, 90, 85, 64, 93, 66, 81, 107, 85, 90, 70, 107, 82, 83
                });
                keyNames.put(27, name27);
                String name28 = decrypt_string.decrypt(new int[]{
                        8954, 148, 155, 142, 147, 140, 159, 165, 155, 148, 136, 165, 152, 157
                });
                keyNames.put(28, name28);
                String name9 = decrypt_string.decrypt(new int[]{
                        43332, 42, 37, 48, 45, 50, 33, 27, 43, 47
                });
                keyNames.put(9, name9);
                String name10 = decrypt_string.decrypt(new int[]{
                        44716, 217, 194, 201, 212, 220, 243, 205, 194, 222
                });
                keyNames.put(10, name10);
                String name29 = decrypt_string.decrypt(new int[]{
                        61369, 204, 215, 220, 193, 201, 230, 213, 214, 206, 212, 220, 212
                });
                keyNames.put(29, name29);
                String name30 = decrypt_string.decrypt(new int[]{
                        55195, 238, 245, 254, 227, 235, 196, 240, 242, 247, 247, 254, 255
                });
                keyNames.put(30, name30);
                String name31 = decrypt_string.decrypt(new int[]{
                        52494, 123, 96, 107, 118, 126, 81, 107, 118, 103, 122
                });
                keyNames.put(31, name31);
                String name32 = decrypt_string.decrypt(new int[]{
                        31562, 63, 36, 47, 50, 58, 21, 56, 47, 57, 62, 43, 56, 62
                });
                keyNames.put(32, name32);
                String name11 = decrypt_string.decrypt(new int[]{
                        7891, 166, 189, 182, 171, 163, 140, 181, 180
                });
                keyNames.put(11, name11);
                String name12 = decrypt_string.decrypt(new int[]{
                        60700, 105, 114, 121, 100, 108, 67, 126, 123
                });
                keyNames.put(12, name12);
                String name40 = decrypt_string.decrypt(new int[]{
                        50452, 117, 122, 102, 75, 114, 115
                });
                keyNames.put(40, name40);
                String name41 = decrypt_string.decrypt(new int[]{
                        44220, 221, 210, 206, 227, 222, 219
                });
                keyNames.put(41, name41);
                String name42 = decrypt_string.decrypt(new int[]{
                        14326, 151, 152, 132, 169, 149, 132, 169, 144, 145
                });
                keyNames.put(42, name42);
                String name43 = decrypt_string.decrypt(new int[]{
                        65453, 204, 195, 223, 242, 206, 223, 242, 207, 202
                });
                keyNames.put(43, name43);
                String name13 = decrypt_string.decrypt(new int[]{
                        63390, 242, 241, 249, 193, 235, 238, 193, 237, 235, 253, 253
                });
                keyNames.put(13, name13);
                String name14 = decrypt_string.decrypt(new int[]{
                        25471, 19, 16, 24, 32, 10, 15, 32, 25, 30, 22, 19
                });
                keyNames.put(14, name14);
                String name15 = decrypt_string.decrypt(new int[]{
                        42957, 161, 162, 170, 146, 168, 160, 189, 185, 180
                });
                keyNames.put(15, name15);
                String name200 = decrypt_string.decrypt(new int[]{
                        13343, 115, 112, 120, 64, 107, 114, 111
                });
                keyNames.put(200, name200);
                String name16 = decrypt_string.decrypt(new int[]{
                        50697, 101, 102, 110, 86, 104, 107, 109, 86, 104, 101, 101
                });
                keyNames.put(16, name16);
                String name22 = decrypt_string.decrypt(new int[]{
                        43153, 253, 254, 246, 206, 240, 243, 245, 206, 243, 228, 248,
                        253, 229, 248, 255
                });
                keyNames.put(22, name22);
                String name23 = decrypt_string.decrypt(new int[]{
                        52669, 209, 210, 218, 226, 220, 223, 217, 226, 222, 200, 206, 201, 210, 208
                });
                keyNames.put(23, name23);
                String name17 = decrypt_string.decrypt(new int[]{
                        65262, 130, 129, 137, 177, 130, 143, 156, 137, 139
                });
                keyNames.put(17, name17);
                String name18 = decrypt_string.decrypt(new int[]{
                        28589, 193, 194, 202, 242, 216, 221, 242, 204, 193, 193
                });
                keyNames.put(18, name18);
                String name19 = decrypt_string.decrypt(new int[]{
                        343, 59, 56, 48, 8, 34, 39, 8, 53, 46, 35, 50, 36
                });
                keyNames.put(19, name19);
                String name20 = decrypt_string.decrypt(new int[]{
                        53942, 218, 217, 209, 233, 195, 198, 233, 213, 196, 215, 197, 222
                });
                keyNames.put(20, name20);
                String name21 = decrypt_string.decrypt(new int[]{
                        13226, 198, 197, 205, 245, 223, 218, 245, 201, 223, 217, 222, 197, 199
                });
                keyNames.put(21, name21);
                String name24 = decrypt_string.decrypt(new int[]{
                        21862, 10, 9, 1, 57, 28, 15, 22, 22, 3, 2
                });
                keyNames.put(24, name24);
                String name201 = decrypt_string.decrypt(new int[]{
                        25174, 58, 57, 49, 9, 51, 56, 53, 51, 50
                });
                keyNames.put(201, name201);
                String name25 = decrypt_string.decrypt(new int[]{
                        11137, 237, 238, 230, 222, 243, 228, 239, 224, 236, 228, 229
                });
                keyNames.put(25, name25);
                String name26 = decrypt_string.decrypt(new int[]{
                        24278, 186, 185, 177, 137, 165, 183, 176, 179, 137, 165, 189, 191, 166
                });
                keyNames.put(26, name26);
            }
        }
    }

    /**
     * Gated steps that must run in this order. Nothing happens unless CrashConfig2.shouldRun is
     * true and the process is not isolated. State is refreshed and pending work is scheduled if
     * none exists. Only in the SDK's own process does it then initialize, merge the log file and
     * mark the flush done.
     */
    static void runFlush(boolean onDemand) {
        if (!CrashConfig2.shouldRun()) {
            return;
        } else if (CrashSessionManager.isIsolated()) {
            return;
        }
        AppState.refreshState();
        boolean scheduled = SessionHelper.hasPending();
        if (!scheduled) {
            // Scheduling happens before the own-process check, so other processes still schedule
            // pending work even though they return right after.
            SessionHelper.schedulePending(onDemand);
        }
        boolean isSelf = CrashSessionManager.isSelfProcess();
        if (!isSelf) {
            return;
        }
        initialize(onDemand);
        String logPath = CrashSessionManager.getLogPath();
        mergeFileUnlessBlocked(logPath, onDemand);
        // Marked as flushed even when the merge was blocked or failed, because the result of
        // mergeFileUnlessBlocked is not checked.
        SessionHelper.markFlushed(onDemand);
    }

    /**
     * Queues a merge for each sentinel file with onDemand false. Returns how many merges were
     * queued successfully; files refused by the block check count as failures. A null listing
     * gives 0.
     */
    static int mergeAllFiles() {
        int count = 0;
        File[] files = CrashSessionManager.listSentinelFiles();
        if (files != null) {
            int successCount = 0;
            for (File file : files) {
                String meta = file.getAbsolutePath();
                if (mergeFileUnlessBlocked(meta, false)) {
                    successCount++;
                }
            }
            count = successCount;
        }
        return count;
    }

    /**
     * Queues job 753, which deletes path if it still exists when the job runs.
     */
    static boolean deleteFile(String path) {
        return dispatchTo(path, new TaskRunnable(753, new Object[]{path}));
    }

    /**
     * Queues a delete for every sentinel file and returns the number of successful dispatches.
     */
    static int deleteAllFiles() {
        int count = 0;
        File[] files = CrashSessionManager.listSentinelFiles();
        if (files != null) {
            int successCount = 0;
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (deleteFile(path)) {
                    successCount++;
                }
            }
            count = successCount;
        }
        return count;
    }

    /**
     * Queues one-time startup counts. If the first marker is set, codes 2 and 1 are counted, plus
     * 42 when checkNativeStateFile is true. If only the second marker is set, codes 101 and 1 are
     * counted, plus 43. Code 100 is always counted. Example: first marker set and the check true
     * gives +1 each for 2, 42, 1 and 100, as four separate jobs.
     */
    private static void initialize(boolean onDemand) {
        // Lock-free early exit for the common case; the check is repeated under initLock before
        // any work is done.
        if (initialized) {
            return;
        }
        synchronized (initLock) {
            if (initialized) {
                return;
            }
            String blockKey = decrypt_string.decrypt(new int[]{
                    60629, 182, 167, 180, 166, 189, 245, 177, 176, 161, 180, 188, 185
            });
            boolean blocked = SessionHelper.isBlocked(onDemand, blockKey);
            if (blocked) {
                // Returning here leaves initialized false, so a later call can try again once the
                // block is lifted.
                return;
            }
            boolean abnormal = false;
            // The second marker is checked only when the first marker is not set, so at most one
            // of the two groups is counted.
            if (CrashSessionManager.hasPrimaryMarkerSet()) {
                reportCount(2, 1);
                boolean nativeState = CrashSessionManager.checkNativeStateFile();
                if (nativeState) {
                    reportCount(42, 1);
                }
                abnormal = true;
            } else if (CrashSessionManager.hasSecondaryMarkerSet()) {
                reportCount(101, 1);
                boolean stateless = CrashSessionManager.checkNativeStateFile();
                if (stateless) {
                    reportCount(43, 1);
                }
                abnormal = true;
            }
            if (abnormal) {
                reportCount(1, 1);
            }
            reportCount(100, 1);
            initialized = true;
        }
    }

    /**
     * Posts task 700 with a 3000 ms delay through HandlerDispatcher. handleTimer acts only on that
     * same id.
     */
    static void scheduleFlush() {
        HandlerDispatcher.postDelayed(1, new TaskRunnable(700), 3000L);
    }

    /**
     * Any id other than 700 is ignored. For 700 it runs initialize in non-on-demand mode, which
     * does nothing if initialization has already happened.
     */
    public static void handleTimer(int timerId) {
        int openId = 700;
        if (timerId != openId) {
            return;
        }
        boolean onDemand = false;
        initialize(onDemand);
    }

    // Runs the file task identified by taskId with the parameters it was queued with
    public static boolean dispatch(int taskId, Object[] params) {
        boolean handled = false;
        switch (taskId) {
            // 751 comes from reportCount; the parameters are the boxed key and count.
            case 751: {
                assert params != null;
                int key = ((Integer) params[0]).intValue();
                int count = ((Integer) params[1]).intValue();
                handled = addToEntry(key, count);
                break;
            }
            // 752 comes from mergeFileUnlessBlocked. The result is mergeFile's result, so a file
            // with no counts still returns true.
            case 752: {
                assert params != null;
                String path = (String) params[0];
                handled = mergeFile(path);
                break;
            }
            // 753 comes from deleteFile. It reports true whenever the file existed, whatever
            // File.delete returned.
            case 753: {
                assert params != null;
                String path = (String) params[0];
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    handled = true;
                }
                break;
            }
            // 754 comes from reportEntries. It always reports true, because writeEntries only logs
            // its failures.
            case 754: {
                assert params != null;
                String section = (String) params[0];
                HashMap<String, Integer> entries = (HashMap) params[1];
                String meta = (String) params[2];
                writeEntries(section, entries, meta);
                handled = true;
                break;
            }
            // 755 comes from flushFileIfExists. The result is true only when at least one count
            // was flushed.
            case 755: {
                assert params != null;
                String path = (String) params[0];
                handled = flushFile(path);
                break;
            }
            // 756 comes from deleteFileIfExists and deletes the file the same way as 753.
            case 756: {
                assert params != null;
                String path = (String) params[0];
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    handled = true;
                }
                break;
            }
            // Unknown ids do nothing and return false.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    // Halves the requested size when allocation fails, giving up below 512 chars
    private static char[] allocateBuffer() {
        char[] buffer = null;
        // The first attempt asks for 1024 chars. If it fails, 512 is tried. A second failure would
        // drop the size to 256, which breaks the loop, so at most two attempts are made and null
        // is returned.
        int length = 1024;
        while (buffer == null && length > 0) {
            try {
                buffer = new char[length];
            } catch (Throwable ignored) {
                int reduced = length / 2;
                length = reduced;
                if (reduced < 512) {
                    break;
                }
            }
        }
        return buffer;
    }
}
