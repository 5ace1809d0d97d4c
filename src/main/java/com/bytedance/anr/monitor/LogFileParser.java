/*
 * Detects and reports app-not-responding events for the current process. The constructor restores
 * the time of the last handled trace from preferences, and start() creates one watcher chosen by
 * SDK level, handing it this parser. tryReport gathers a stack JSON and the process error text,
 * checks the SDK filter, and for state 200 may swap in a stack parsed from a trace file. It then
 * builds a CrashReport, passes it through CollectorManager, submits it and notifies callbacks.
 * parseLogFile reads the trace with one shared reader, so each readUntilMatch or readBlock call
 * resumes where the previous one stopped.
 */
package com.bytedance.anr.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.init.CrashCallback;
import com.bytedance.init.CrashContext;
import com.bytedance.init.CrashFilter;
import com.bytedance.init.CrashSdk;
import com.bytedance.u.f.collect.CollectorManager;
import com.bytedance.crash.info.DiagLog;
import com.bytedance.crash.info.FileUtils2;
import com.bytedance.crash.info.IoUtils;
import com.bytedance.crash.report.CrashReport;
import com.bytedance.report.sender.ReportSender2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogFileParser {

    /**
     * Holds the persisted trace time: it is read in the constructor and rewritten by parseLogFile
     * whenever a trace is accepted.
     */
    private final SharedPreferences prefs;
    /**
     * At most one of observer and jobWatcher is created by start(), depending on the SDK level.
     */
    private TraceFileObserver observer;
    private FlagChecker jobWatcher;
    private volatile boolean started = false;

    private final Context context;

    /**
     * Creation time in milliseconds of the last accepted trace; 0 means none, which turns off the
     * 20-second duplicate check.
     */
    private volatile long lastLogTime;

    /**
     * Only an Application instance is accepted; null or any other Context throws
     * IllegalArgumentException before preferences are opened.
     */
    public LogFileParser(Context context) {
        if (context != null && context instanceof Application) {
            this.context = context;
        } else {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{49549, 238, 226, 227, 249, 232, 245, 249, 173, 224, 248, 254, 249, 173, 227, 226, 249, 173, 239, 232, 173, 227, 248, 225, 225, 173, 226, 255, 173, 227, 226, 249, 173, 236, 253, 253, 225, 228, 238, 236, 249, 228, 226, 227}));
        }

        prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{18863, 206, 193, 221, 240, 194, 192, 193, 198, 219, 192, 221, 240, 219, 206, 205, 195, 202}), Context.MODE_PRIVATE);
        lastLogTime = prefs.getLong(decrypt_string.decrypt(new int[]{26325, 161, 167, 180, 182, 176, 138, 180, 187, 167, 138, 189, 180, 165, 165, 176, 187, 138, 161, 188, 184, 176}), 0);
    }

    /**
     * Runs once per instance: after the first call sets started, later calls return immediately.
     */
    public void start() {
        if (started) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop a TraceFileObserver watches a fixed path, with 8 passed as its second
            // argument.
            observer = new TraceFileObserver(this, decrypt_string.decrypt(new int[]{43221, 250, 177, 180, 161, 180, 250, 180, 187, 167, 250}), 8);
            observer.startWatching();
        } else {
            jobWatcher = new FlagChecker(this);
        }
        started = true;

    }

    /**
     * Shared by all instances and passed straight to AnrInfoCollector.buildStackJson.
     */
    static volatile boolean enabled = true;

    /**
     * Returns false when there is no process error text, no filter, a filter that throws, or a
     * disabled filter. It returns true otherwise, even when the stack is empty or building and
     * sending the report fails.
     */
    boolean tryReport(int state, String file, int pid) {
        JSONObject stackJson = null;
        try {
            // A failure here leaves stackJson null, so only the trace-file path of state 200 can
            // still supply a stack.
            stackJson = AnrInfoCollector.buildStackJson(enabled);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String processErrorString = AnrInfoCollector.getProcessErrorInfo(context, pid);
        if (TextUtils.isEmpty(processErrorString)) {
            return false;
        }
        boolean isFiltered;
        try {
            CrashFilter filter = CrashSdk.getInstance().getFilter();
            if (filter == null) {
                return false;
            }
            isFiltered = filter.isEnabled();
        } catch (Throwable e) {
            return false;
        }
        if (!isFiltered) {
            return false;
        }
        // only this state reads the trace file for a more detailed stack
        if (state == 200) {
            // The file is matched against this process's own pid and package name, not the pid
            // argument; an empty or null result keeps the collected stack.
            JSONObject rawStackJson = parseLogFile(file, Process.myPid(), context.getPackageName());
            if (rawStackJson != null && rawStackJson.length() > 0) {
                stackJson = rawStackJson;
            }
        }
        // With no stack nothing is sent or notified, yet the method still returns true.
        if (stackJson != null && stackJson.length() > 0) {
            try {
                stackJson.put(decrypt_string.decrypt(new int[]{2399, 47, 54, 59}), Process.myPid());
                stackJson.put(decrypt_string.decrypt(new int[]{6117, 149, 132, 134, 142, 132, 130, 128}), context.getPackageName());
                stackJson.put(decrypt_string.decrypt(new int[]{30500, 77, 87, 123, 86, 65, 73, 75, 80, 65, 123, 84, 86, 75, 71, 65, 87, 87}), 0);
                CrashReport crash = new CrashReport(new JSONObject());
                crash.put(decrypt_string.decrypt(new int[]{29758, 90, 95, 74, 95}), stackJson.toString());
                crash.put(decrypt_string.decrypt(new int[]{5770, 227, 249, 213, 235, 228, 248}), Integer.valueOf(1));
                crash.put(decrypt_string.decrypt(new int[]{51516, 72, 85, 81, 89, 79, 72, 93, 81, 76}), Long.valueOf(System.currentTimeMillis()));
                crash.put(decrypt_string.decrypt(new int[]{17708, 73, 90, 73, 66, 88, 115, 88, 85, 92, 73}), decrypt_string.decrypt(new int[]{61548, 13, 2, 30}));
                // Each of the three time fields calls currentTimeMillis separately, so their
                // values may differ by a few milliseconds.
                crash.put(decrypt_string.decrypt(new int[]{26736, 17, 30, 2, 47, 4, 25, 29, 21}), Long.valueOf(System.currentTimeMillis()));
                crash.put(decrypt_string.decrypt(new int[]{34908, 63, 46, 61, 47, 52, 3, 40, 53, 49, 57}), Long.valueOf(System.currentTimeMillis()));
                crash.put(decrypt_string.decrypt(new int[]{44531, 146, 157, 129, 172, 154, 157, 149, 156}), processErrorString);
                // process may hand back a different report object, so the variable is reassigned
                // before its JSON is submitted.
                crash = CollectorManager.getInstance().process(CrashContext.ANR, crash);
                FileUtils2.writeTimestampedLog(context, CrashContext.ANR.getName(), null);
                ReportSender2.getInstance().submitAndClear(crash.getJson());
                // Listeners hear of the ANR only if every earlier step succeeded; any throw skips
                // the rest and is only logged.
                notifyListeners(processErrorString);
            } catch (Throwable e) {
                DiagLog.warn(e);
            }
        }
        return true;
    }

    /**
     * Each callback receives the process error text rather than the report JSON, with null as the
     * third argument.
     */
    private static void notifyListeners(String crash) {
        for (CrashCallback callback : CrashSdk.getInstance().getCallbacks()) {
            callback.onCrash(CrashContext.ANR, crash, null);
        }
    }

    /**
     * Returns null for an empty path, a missing or unreadable file, or a missing header or process
     * line. It also returns null for a pid or name mismatch, a duplicate within 20 seconds, no
     * accepted thread block, or any exception.
     */
    public JSONObject parseLogFile(String pathname, int pid, String processName) {
        // Separator used to split the header and process lines into fields that are picked by
        // index.
        String splitString = decrypt_string.decrypt(new int[]{60040, 212, 251});
        if (TextUtils.isEmpty(pathname)) {
            return null;
        }
        JSONObject result;

        File log = new File(pathname);
        if (!log.exists() || !log.canRead()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(log));
            Pattern logcatPattern = Pattern.compile(decrypt_string.decrypt(new int[]{42723, 206, 152, 214, 158, 191, 144, 147, 138, 135, 191, 144, 191, 135, 200, 191, 144, 130, 151, 191, 144, 191, 135, 200, 206, 191, 135, 200, 206, 191, 135, 200, 191, 144, 191, 135, 152, 209, 158, 217, 191, 135, 152, 209, 158, 217, 191, 135, 152, 209, 158, 191, 144, 206, 152, 214, 158}));
            Pattern threadPattern = Pattern.compile(decrypt_string.decrypt(new int[]{35637, 24, 78, 0, 72, 105, 70, 80, 91, 81, 105, 70, 105, 81, 30, 105, 70, 24, 78, 0, 72}));
            Pattern processPattern = Pattern.compile(decrypt_string.decrypt(new int[]{53579, 8, 38, 47, 23, 56, 39, 34, 37, 46, 113, 23, 56, 99, 23, 24, 96, 98}));
            Pattern logcatStackTracePattern = Pattern.compile(decrypt_string.decrypt(new int[]{46335, 221, 209, 212, 221, 163, 140, 215, 155, 158, 154, 146, 144, 145, 163, 140, 214, 132, 207, 211, 206, 130, 143, 141, 150, 144, 194, 163, 155, 212, 163, 140, 139, 150, 155, 194, 163, 155, 212, 163, 140, 209, 213}));
            SimpleDateFormat timeFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{3840, 121, 121, 121, 121, 45, 77, 77, 45, 100, 100, 32, 72, 72, 58, 109, 109, 58, 115, 115}),
                    Locale.US);
            long createTime;
            Object[] objects = readUntilMatch(reader, logcatPattern);
            if (objects != null) {
                // Field 2 of the header line is the pid, and fields 4 and 5 joined form the time
                // text. A short line or unparsable number throws and is caught below as null.
                long processId = Long.parseLong(objects[1].toString().split(splitString)[2]);
                String timeString = objects[1].toString().split(splitString)[4] +
                        decrypt_string.decrypt(new int[]{30463, 223}) + objects[1].toString().split(splitString)[5];
                createTime = timeFormat.parse(timeString).getTime();
                // The search resumes after the header, and field 2 of the process line is compared
                // case-insensitively with processName.
                objects = readUntilMatch(reader, processPattern);
                if (objects != null) {
                    String processNameTmp = objects[1].toString().split(splitString)[2];

                    if (processId == pid && processNameTmp.equalsIgnoreCase(processName)) {
                        // the same trace was already handled within the last 20 seconds
                        if (lastLogTime != 0 && Math.abs(lastLogTime - createTime) < 20000) {
                            return null;
                        }
                        // The time is recorded before a thread stack is found, so a trace that
                        // later yields no stack still blocks a repeat within 20 seconds.
                        lastLogTime = createTime;
                        if (prefs != null) {
                            prefs.edit().putLong(decrypt_string.decrypt(new int[]{48389, 113, 119, 100, 102, 96, 90, 100, 107, 119, 90, 109, 100, 117, 117, 96, 107, 90, 113, 108, 104, 96}), lastLogTime).apply();
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
            result = new JSONObject();
            result.put(decrypt_string.decrypt(new int[]{55415, 22, 25, 5, 35, 30, 26, 18}), createTime);
            boolean containsTraceInfo = false;

            // Each pass takes the next line matching either pattern. A thread-pattern line ends
            // the search without a stack, and a stack-trace line starts a block.
            while (true) {
                objects = readUntilMatch(reader, threadPattern, logcatStackTracePattern);
                if (objects == null) {
                    break;
                } else {
                    if (objects[0] == logcatStackTracePattern) {
                        String threadName = decrypt_string.decrypt(new int[]{17035});
                        String regex = decrypt_string.decrypt(new int[]{37187, 97, 109, 104, 97});
                        Matcher matcher = Pattern.compile(regex).matcher((objects[1]).toString());
                        if (matcher.find()) {
                            // The first regex match has its first and last characters removed to
                            // give the thread name; with no match the one-character default stays.
                            threadName = matcher.group().substring(1, matcher.group().length() - 1);
                        }

                        int tid = -1;

                        regex = decrypt_string.decrypt(new int[]{24535, 163, 190, 179, 234, 139, 179, 252});
                        Matcher tidMatcher = Pattern.compile(regex).matcher((objects[1]).toString());
                        if (!tidMatcher.find()) {
                            tid = -1;
                        } else {
                            String tidText = tidMatcher.group();
                            String separator = decrypt_string.decrypt(new int[]{44837, 24});
                            // The tid is the text after the first separator in the match. A
                            // non-numeric value throws NumberFormatException, which the outer
                            // catch turns into null.
                            tid = Integer.parseInt(tidText.substring(tidText.indexOf(separator) + 1));
                        }
                        // Consumes the block up to its blank line, so the next readUntilMatch
                        // starts after this thread.
                        String callstackInfo = readBlock(reader);

                        // Only a block with a tid, a non-empty name and stack, and a name equal to
                        // one fixed value (ignoring case) is kept. Any other block is skipped and
                        // the search goes on.
                        if (tid != -1 && !TextUtils.isEmpty(threadName) && !TextUtils.isEmpty(callstackInfo) && threadName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{36521, 196, 200, 192, 199}))) {
                            result.put(decrypt_string.decrypt(new int[]{29005, 32, 44, 36, 35, 30, 57, 44, 46, 38, 11, 63, 34, 32, 25, 63, 44, 46, 40}), callstackInfo);
                            containsTraceInfo = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            if (!containsTraceInfo) {
                return null;
            }
            // This flag is written only when a stack was found, just before the result is
            // returned.
            result.put(decrypt_string.decrypt(new int[]{54659, 247, 235, 241, 230, 226, 231, 220, 237, 246, 238, 225, 230, 241}), 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns inside the try, so the reader
            // is always closed.
            IoUtils.closeQuietly(reader);
        }

        return result;
    }


    /**
     * Patterns are tried in the given order on each line, so when several match, the earlier one
     * wins. Non-matching lines are consumed, and both end of stream and read errors give null.
     */
    private Object[] readUntilMatch(BufferedReader reader, Pattern... patterns) throws IOException {
        if (reader == null || patterns == null || patterns.length <= 0) {
            return null;
        }

        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                for (Pattern pattern : patterns) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        Object[] result = new Object[2];
                        result[0] = pattern;
                        result[1] = line;
                        return result;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * Appends each line plus a separator until end of stream or the first blank or whitespace-only
     * line, which is consumed too. A blank first line gives an empty string.
     */
    private String readBlock(BufferedReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();

        String line = null;
        while ((line = reader.readLine()) != null && line.trim().length() > 0) {
            result.append(line).append(decrypt_string.decrypt(new int[]{63184, 218}));
        }
        return result.toString();
    }
}
