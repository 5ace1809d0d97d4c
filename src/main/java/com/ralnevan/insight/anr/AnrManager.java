/*
 * Detects and reports app-not-responding events by pairing a native trace dump with the system ANR
 * message. start creates a Watchdog bound to this manager, and onAnrDetected records a request
 * time and raises a pending flag. reportAnr, run through checkTask, first lets dumpTrace write and
 * parse a trace file; it then joins the main-thread stack, thread summaries and usage bands parsed
 * from the message into one LogEntity and saves it through StackProcessor and CrashFileStore. The
 * fields below carry dump results from dumpTrace to reportAnr, which copies and resets most of
 * them. Results older than 20 seconds are dropped when no message arrives. A small counter file in
 * the files directory is written on each native-enabled detection and read back by initDumpCount.
 */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.OomCallbackAdapter;
import com.ralnevan.insight.entity.EntityUtils;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.entity.StackProcessor;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.nativecrash.NativeCrashFiles;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report.ReportHooks;
import com.ralnevan.insight.runtime.AppState;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.runtime.KeyValueStore;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.RuntimeStatus;
import com.ralnevan.insight.runtime.crash.CrashConfig;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.ralnevan.insight.storage.StartupGuard;
import com.ralnevan.insight.sysinfo.DateFormats;
import com.ralnevan.insight.sysinfo.DeviceUtils;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.FloatMaps;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.ralnevan.insight.sysinfo.StackTraces;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.ralnevan.insight.storage2.CrashFileStore;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per context; the dump-result fields form a handoff in which dumpTrace and
 * parseLogLines write and reportAnr reads, so they must be filled before reportAnr copies them.
 */
public final class AnrManager {
    private static volatile boolean sEnabled = true;
    private final Context context;
    /**
     * Wall-clock time of the last dump that took the new-request branch, or -1 before any;
     * reportAnr uses it as the crash time and dumpTrace copies it into lastCheckTime.
     */
    private long dumpTime = -1;
    private File lastFile = null;
    /**
     * Lines read back from the trace file, replaced by only the header lines once parseLogLines
     * finds at least one thread block.
     */
    private JSONArray logLines;
    /**
     * Main-thread stack JSON from the latest dump, taken from the parsed block or from AnrWatcher
     * as a fallback; non-null means a dump result is waiting for reportAnr.
     */
    private JSONObject pendingInfo;
    private JSONArray sampleList;
    /**
     * Thread count plus per-thread arrays from the last parse; parseLogLines sets it to null at
     * the start of every parse, while reportAnr reads it without clearing it.
     */
    private JSONObject summary;
    private JSONArray threadStacks;
    private JSONObject threadState;
    private JSONObject extraInfo;
    private Watchdog watchdog;
    private volatile boolean started = false;
    /**
     * Time used for the 20000 ms freshness test and the 2000 ms window in reportAnr; start sets it
     * to the app timestamp and each dump sets it to dumpTime.
     */
    private long lastCheckTime = -1;
    /**
     * Counter file path, built on first use by getAnrDir and cached for the life of this instance.
     */
    private File anrDir = null;
    /**
     * Detection count read from the counter file by initDumpCount; onAnrDetected writes this value
     * plus one.
     */
    private int dumpCount = 0;
    /**
     * Raised by onAnrDetected and cleared by whichever of dumpIfPending or reportAnr consumes it
     * first, so one detection leads to at most one dump through this flag.
     */
    private volatile boolean pendingDump = false;
    private final Object lock = new Object();
    /**
     * Uptime of the latest detection, reset to -1 by dumpTrace once that detection has been
     * dumped.
     */
    private long requestTime = -1;
    /**
     * requestTime as seen by the last dump; dumpTrace compares the two to choose between its
     * collecting and its lighter branch.
     */
    private long handledRequestTime = 0;
    /**
     * Wraps reportAnr so that any Throwable is logged instead of escaping to the thread that runs
     * the task, such as the caller of forceDump.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            try {
                AnrManager.this.reportAnr();
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{2685, 51, 45, 41, 53, 34, 62, 60, 41, 62, 53}));
            }
        }
    };
    /**
     * Result of shouldSkip captured at dump time and later written into the report as a boolean.
     */
    private boolean isBackground = false;
    /**
     * True when no crash was recorded at dump time; passed to CrashFileStore.saveAnr with the
     * report.
     */
    private boolean notCrashed = true;
    /**
     * Names of the threads with the largest first count, second count and sum from minThreadCount;
     * they start as a placeholder and parseLogLines and reportAnr reset them to it.
     */
    private String topNameFirst = decrypt_string.decrypt(new int[]{44707, 214, 205, 200, 205, 204, 212, 205});
    private String topNameSecond = decrypt_string.decrypt(new int[]{44707, 214, 205, 200, 205, 204, 212, 205});
    private String topNameThird = decrypt_string.decrypt(new int[]{44707, 214, 205, 200, 205, 204, 212, 205});
    /**
     * Replaced by element 0 of the KeyChecker filter list when that list exists; reported as a
     * filter value.
     */
    private String firstEntry = decrypt_string.decrypt(new int[]{28267, 5, 27, 31, 3, 52, 2, 5, 5, 14, 25, 52, 15, 14, 13, 10, 30, 7, 31});
    /**
     * Number of thread blocks whose deduplicated line list came out shorter than the raw one.
     */
    private int errNum = 0;
    /**
     * Compiled thread-name patterns built once, on the first isFiltered call; a name matching any
     * of them is left out of the top-thread ranking.
     */
    private List<Pattern> filterList = null;
    /**
     * Split pattern for minThreadCount, compiled on first use and reused for every later block.
     */
    private Pattern minCount = null;

    /**
     * The context supplies the package name, the files directory and the session directories that
     * every dump and report path below uses.
     */
    public AnrManager(Context context) {
        this.context = context;
    }

    /**
     * Maps a ratio to one of six bands with inclusive upper bounds of 0, 0.1, 0.3, 0.6 and 0.9.
     * For example, 0.25 falls in the third band, 0.9 in the fifth and 0.95 in the sixth. NaN fails
     * every comparison and lands in the last band.
     */
    private static String levelOf(float ratio) {
        if (ratio <= 0.0f) {
            return decrypt_string.decrypt(new int[]{41998, 62, 43});
        }
        if (ratio <= 0.1f) {
            return decrypt_string.decrypt(new int[]{37733, 85, 64, 69, 72, 69, 84, 85, 64});
        }
        if (ratio <= 0.3f) {
            return decrypt_string.decrypt(new int[]{49561, 168, 169, 188, 185, 180, 185, 170, 169, 188});
        }
        if (ratio <= 0.6f) {
            return decrypt_string.decrypt(new int[]{8265, 122, 121, 108, 105, 100, 105, 127, 121, 108});
        }
        if (ratio <= 0.9f) {
            return decrypt_string.decrypt(new int[]{40989, 43, 45, 56, 61, 48, 61, 36, 45, 56});
        }
        return decrypt_string.decrypt(new int[]{42652, 165, 172, 185, 188, 177, 188, 173, 172, 172, 185});
    }

    /**
     * With a positive total this is the band of part / total. With a zero or negative total there is no
     * ratio, so it only tells whether the part is positive or not.
     */
    private static String ratioLevel(float part, float total) {
        // For example, part 30 of total 120 gives 0.25, which levelOf puts in the third band.
        if (total > 0.0f) {
            return levelOf(part / total);
        }
        return part > 0.0f ? decrypt_string.decrypt(new int[]{50804, 69, 68, 68, 81}) : decrypt_string.decrypt(new int[]{5667, 19, 6});
    }

    /**
     * Builds a name-and-lines object from a thread block after deduplicating its lines, counting a
     * shrunken block in errNum; returns null if a JSON put fails.
     */
    private JSONObject buildThreadJson(String threadName, JSONArray lines) {
        JSONObject threadJson = new JSONObject();
        JSONArray dedupe = IoUtils.dedupe(lines);
        if (dedupe.length() != lines.length()) {
            this.errNum++;
        }
        try {
            threadJson.put(decrypt_string.decrypt(new int[]{5756, 8, 20, 14, 25, 29, 24, 35, 18, 29, 17, 25}), threadName);
            threadJson.put(decrypt_string.decrypt(new int[]{15790, 218, 198, 220, 203, 207, 202, 241, 221, 218, 207, 205, 197}), dedupe);
            return threadJson;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Reads the ANR text line by line with the state machine below and writes subject, marker
     * flag, reason, app and total usage bands, and three per-process bands into result. A
     * non-numeric load value throws out of this method before any of those keys are written.
     */
    private void parseTrace(String traceText, JSONObject result) throws JSONException {
        SystemClock.uptimeMillis();
        // Each non-blank line after the split feeds the state machine in turn; blank lines are
        // skipped without changing the state.
        String[] lines = traceText.split(decrypt_string.decrypt(new int[]{13549, 231}));
        float[] loads = {-1.0f, -1.0f, -1.0f};
        // Usage maps keyed by an optional package prefix plus a column label, holding percentages;
        // process and app values are divided by the core count, the total row is not.
        HashMap<String, Float> totalUsage = new HashMap<>();
        HashMap<String, Float> processUsage1 = new HashMap<>();
        HashMap<String, Float> appUsage = new HashMap<>();
        HashMap<String, Float> processUsage3 = new HashMap<>();
        HashMap<String, Float> processUsage2 = new HashMap<>();
        // Fallback text kept for subject and reason when no matching line is found.
        String defaultText = decrypt_string.decrypt(new int[]{54754, 151, 140, 137, 140, 141, 149, 140});
        String reason = defaultText;
        String subject = defaultText;
        // Key for the first percentage on a usage row; it also serves as the group name for the
        // total row in appendGroup.
        String usageKey = decrypt_string.decrypt(new int[]{7583, 235, 240, 235, 254, 243});
        // 0: header line, 1: reason lines, 2: load line, 3: usage table, 4 and above: done
        int state = 0;
        boolean marked = false;
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            String empty = decrypt_string.decrypt(new int[]{45175});
            // Only a line starting with the header tag leaves state 0; replace removes every
            // occurrence of the tag, not only the leading one, before the rest becomes the
            // subject.
            if (state == 0) {
                String trimmed = line.trim();
                String tag = decrypt_string.decrypt(new int[]{43949, 217, 204, 202, 151});
                if (trimmed.startsWith(tag)) {
                    subject = trimmed.replace(tag, empty).trim();
                    state = 1;
                }
            } else if (state == 1 || state == 2) {
                boolean checkLoad = true;
                // In state 1, a line with the first prefix sets section 0 and one with the second
                // prefix sets section 1; any other line is only checked for the keyword that ends
                // parsing through state 10.
                if (state == 1) {
                    line = line.trim();
                    String lowerCase = line.toLowerCase();
                    int section = -1;
                    if (lowerCase.startsWith(decrypt_string.decrypt(new int[]{41073, 2, 25, 30, 3, 5, 28, 2, 22}))) {
                        line.substring(line.indexOf(':'));
                        section = 0;
                    } else if (lowerCase.startsWith(decrypt_string.decrypt(new int[]{49869, 191, 168, 172, 190, 162, 163, 247}))) {
                        line.substring(line.indexOf(':'));
                        section = 1;
                    } else {
                        checkLoad = false;
                        if (lowerCase.contains(decrypt_string.decrypt(new int[]{61144, 185, 168, 168, 190, 170, 189, 189, 162, 189}))) {
                            reason = decrypt_string.decrypt(new int[]{35547, 154, 171, 171, 157, 169, 190, 190, 161, 190});
                            state = 10;
                        }
                    }
                    // The reason keywords are tested in order, so the first match wins. The third
                    // test looks for the generic reason text just assigned; only then may the
                    // subject be replaced, by the text eight characters past a marker. If that
                    // marker is absent, indexOf gives -1 and the substring starts at index 7.
                    if (section >= 0) {
                        boolean contains = lowerCase.contains(decrypt_string.decrypt(new int[]{58062, 167, 160, 190, 187, 186, 238, 170, 167, 189, 190, 175, 186, 173, 166}));
                        reason = decrypt_string.decrypt(new int[]{24919, 50, 47, 50, 52, 34, 35, 62, 57, 48, 119, 36, 50, 37, 33, 62, 52, 50});
                        if (contains) {
                            reason = decrypt_string.decrypt(new int[]{7220, 125, 90, 68, 65, 64, 20, 80, 93, 71, 68, 85, 64, 87, 92, 93, 90, 83, 20, 64, 93, 89, 81, 80, 20, 91, 65, 64});
                        } else if (lowerCase.contains(decrypt_string.decrypt(new int[]{42706, 176, 160, 189, 179, 182, 177, 179, 161, 166, 242, 189, 180, 242, 187, 188, 166, 183, 188, 166}))) {
                            reason = decrypt_string.decrypt(new int[]{56296, 170, 154, 135, 137, 140, 139, 137, 155, 156, 200, 135, 142, 200, 161, 134, 156, 141, 134, 156});
                        } else if (lowerCase.contains(reason)) {
                            if (decrypt_string.decrypt(new int[]{54927, 225, 250, 227, 227}).equalsIgnoreCase(subject)) {
                                subject = line.substring(line.indexOf(decrypt_string.decrypt(new int[]{62724, 119, 97, 118, 114, 109, 103, 97, 36})) + 8).trim();
                            }
                        } else if (lowerCase.contains(decrypt_string.decrypt(new int[]{36008, 219, 205, 218, 222, 193, 203, 205, 134, 219, 220, 201, 218, 220, 206, 199, 218, 205, 207, 218, 199, 221, 198, 204}))) {
                            reason = decrypt_string.decrypt(new int[]{54705, 223, 222, 197, 145, 210, 208, 221, 221, 145, 226, 212, 195, 199, 216, 210, 212, 159, 194, 197, 208, 195, 197, 247, 222, 195, 212, 214, 195, 222, 196, 223, 213});
                        } else {
                            reason = defaultText;
                        }
                        // A section-1 line moves straight to state 2 and skips the load check for
                        // itself; a section-0 line stays in state 1 and is also tested as a load
                        // line below.
                        if (section != 0) {
                            state = 2;
                            checkLoad = false;
                        }
                    }
                }
                // In state 2 every line reaches this check. A line starting with the load tag
                // moves to state 3 however many values it has; values are read only when there are
                // exactly three.
                if (checkLoad) {
                    String trimmed = line.trim();
                    String tag = decrypt_string.decrypt(new int[]{15785, 229, 198, 200, 205, 147});
                    if (trimmed.startsWith(tag)) {
                        String[] values = trimmed.replace(tag, empty).trim().split(decrypt_string.decrypt(new int[]{22095, 96}));
                        if (3 == values.length) {
                            for (int i = 0; i < values.length; i++) {
                                loads[i] = Float.valueOf(values[i]);
                            }
                        }
                        state = 3;
                    }
                }
            } else if (state == 3) {
                // Inside the usage table each row is split into fields; a row with fewer than two
                // fields is ignored.
                String[] fields = line.split(decrypt_string.decrypt(new int[]{19469, 81, 126}));
                if (fields.length >= 2) {
                    // A row whose first two fields match the two header words acts as a table
                    // header: it sets the marker flag if it holds the marker text, and it ends
                    // parsing once any map already holds data.
                    if (decrypt_string.decrypt(new int[]{31660, 239, 252, 249}).equalsIgnoreCase(fields[0]) && decrypt_string.decrypt(new int[]{38330, 207, 201, 219, 221, 223}).equalsIgnoreCase(fields[1])) {
                        if (line.contains(decrypt_string.decrypt(new int[]{10179, 162, 164, 172}))) {
                            marked = true;
                        }
                        if (!totalUsage.isEmpty() || !processUsage1.isEmpty() || !appUsage.isEmpty() || !processUsage2.isEmpty() || !processUsage3.isEmpty()) {
                            state = 4;
                        }
                    } else if (totalUsage.isEmpty() || processUsage1.isEmpty() || appUsage.isEmpty() || processUsage2.isEmpty() || processUsage3.isEmpty()) {
                        String prefix = empty;
                        HashMap<String, Float> target;
                        // Target priority: the first total row, then any row naming this package,
                        // then three named process groups, each filled at most once. Package rows
                        // can repeat and add entries under their own prefixes.
                        if (totalUsage.isEmpty() && fields[1].equalsIgnoreCase(decrypt_string.decrypt(new int[]{48858, 142, 149, 142, 155, 150, 224}))) {
                            target = totalUsage;
                        } else if (line.contains(this.context.getPackageName())) {
                            for (int i = 0; i < fields.length; i++) {
                                if (fields[i].contains(this.context.getPackageName())) {
                                    String field = fields[i];
                                    // The prefix is the field text from just after the first '/'
                                    // up to but not including its last character, plus '_'; for
                                    // example, a field 12/abc: yields abc_. If several fields
                                    // contain the package name, the last one sets the prefix.
                                    prefix = field.substring(field.indexOf('/') + 1, fields[i].length() - 1) + "_";
                                }
                            }
                            target = appUsage;
                        } else if (processUsage1.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{42262, 101, 111, 101, 98, 115, 123, 73, 101, 115, 100, 96, 115, 100, 44}))) {
                            target = processUsage1;
                        } else if (processUsage2.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{17813, 254, 230, 226, 244, 229, 241}))) {
                            target = processUsage2;
                        } else if (processUsage3.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{51967, 155, 154, 135, 205, 144, 158, 139}))) {
                            target = processUsage3;
                        } else {
                            target = null;
                        }
                        if (target != null) {
                            String valueSuffix = decrypt_string.decrypt(new int[]{54287, 42});
                            int index = 0;
                            // Finds the first field holding the value suffix. If none holds it,
                            // index ends at fields.length, the lookup below throws, and the catch
                            // stores -1.
                            do {
                                if (fields[index].contains(valueSuffix)) {
                                    break;
                                }
                                index++;
                            } while (index < fields.length);
                            try {
                                float value = Float.valueOf(fields[index].replace(valueSuffix, empty));
                                // values other than the overall line are normalised by the core count
                                if (target != totalUsage) {
                                    value /= DeviceUtils.getCpuCount();
                                }
                                // The first percentage is stored under prefix plus usageKey, so a
                                // package row with prefix abc_ gives the key abc_ followed by
                                // usageKey.
                                target.put(prefix + usageKey, value);
                            } catch (Throwable th) {
                                target.put(prefix + usageKey, -1.0f);
                            }
                            // Each later label is expected three fields after the previous
                            // position, and its number sits in the field just before the label;
                            // the scan stops when fields run out or column reaches 6.
                            int column = 0;
                            for (index += 3; index < fields.length; index += 3) {
                                String secondLabel = decrypt_string.decrypt(new int[]{8172, 135, 137, 158, 130, 137, 128});
                                String firstLabel = decrypt_string.decrypt(new int[]{16772, 241, 247, 225, 246});
                                String lastLabel = decrypt_string.decrypt(new int[]{27625, 154, 134, 143, 157, 128, 155, 152});
                                String token = fields[index];
                                String key;
                                // labels are expected in a fixed order; each case falls through to the next one
                                switch (column) {
                                    case 0:
                                        if (firstLabel.equalsIgnoreCase(token)) {
                                            key = firstLabel;
                                            column = 1;
                                            break;
                                        }
                                    case 1:
                                        if (secondLabel.equalsIgnoreCase(token)) {
                                            key = secondLabel;
                                            column = 2;
                                            break;
                                        }
                                    case 2:
                                        if (decrypt_string.decrypt(new int[]{34527, 182, 176, 168, 190, 182, 171}).equalsIgnoreCase(token)) {
                                            key = decrypt_string.decrypt(new int[]{63942, 175, 169, 177, 167, 175, 178});
                                            column = 3;
                                            break;
                                        }
                                    case 3:
                                        if (decrypt_string.decrypt(new int[]{20345, 16, 11, 8}).equalsIgnoreCase(token)) {
                                            key = decrypt_string.decrypt(new int[]{62472, 97, 122, 121});
                                            column = 4;
                                            break;
                                        }
                                    case 4:
                                        if (lastLabel.equalsIgnoreCase(token)) {
                                            key = lastLabel;
                                            column = 5;
                                            break;
                                        }
                                    case 5:
                                        if (lastLabel.equalsIgnoreCase(token)) {
                                            key = lastLabel;
                                            column = 6;
                                        } else {
                                            key = null;
                                        }
                                        break;
                                    default:
                                        key = null;
                                }
                                if (key != null) {
                                    try {
                                        // The label's number is read from fields[index - 1]; a
                                        // non-numeric field stores -1 under the same key instead
                                        // of stopping the row.
                                        float value = Float.valueOf(fields[index - 1].replace(valueSuffix, empty));
                                        String name = prefix + key;
                                        if (target != totalUsage) {
                                            value /= DeviceUtils.getCpuCount();
                                        }
                                        target.put(name, value);
                                    } catch (Throwable th) {
                                        target.put(prefix + key, -1.0f);
                                    }
                                }
                                if (column >= 6) {
                                    break;
                                }
                            }
                        }
                    } else {
                        state = 4;
                    }
                }
            }
            // States 4 and above, including the reason keyword's state 10, end the whole parse;
            // the keys below are still written.
            if (state >= 4) {
                break;
            }
        }
        result.put(decrypt_string.decrypt(new int[]{13998, 207, 192, 220, 241, 218, 207, 201}), subject);
        result.put(decrypt_string.decrypt(new int[]{56383, 94, 81, 77, 96, 87, 94, 76, 96, 94, 88, 80}), String.valueOf(marked));
        result.put(decrypt_string.decrypt(new int[]{23740, 221, 210, 206, 227, 206, 217, 221, 207, 211, 210}), reason);
        // The app group goes first under its fixed group name, then the total row under usageKey,
        // each through appendGroup.
        appendGroup(appUsage, result, decrypt_string.decrypt(new int[]{53967, 174, 191, 191}));
        appendGroup(totalUsage, result, usageKey);
        String firstKey = decrypt_string.decrypt(new int[]{39831, 249, 231, 227, 255, 200, 246, 249, 229, 200, 228, 238, 228, 227, 242, 250, 228, 242, 229, 225, 242, 229, 200, 227, 248, 227, 246, 251});
        String placeholder = decrypt_string.decrypt(new int[]{35353, 119, 118, 109, 57, 127, 118, 108, 119, 125});
        // Each process group that stayed empty gets the placeholder; otherwise FloatMaps.reduce
        // combines its values and percentLevel bands the result.
        if (processUsage1.isEmpty()) {
            result.put(firstKey, placeholder);
        } else {
            result.put(firstKey, percentLevel(FloatMaps.reduce(processUsage1).floatValue()));
        }
        String secondKey = decrypt_string.decrypt(new int[]{40855, 249, 231, 227, 255, 200, 246, 249, 229, 200, 252, 228, 224, 246, 231, 243, 200, 227, 248, 227, 246, 251});
        if (processUsage2.isEmpty()) {
            result.put(secondKey, placeholder);
        } else {
            result.put(secondKey, percentLevel(FloatMaps.reduce(processUsage2).floatValue()));
        }
        String thirdKey = decrypt_string.decrypt(new int[]{54054, 72, 86, 82, 78, 121, 71, 72, 84, 121, 66, 67, 94, 20, 73, 71, 82, 121, 82, 73, 82, 71, 74});
        if (processUsage3.isEmpty()) {
            result.put(thirdKey, placeholder);
            return;
        }
        result.put(thirdKey, percentLevel(FloatMaps.reduce(processUsage3).floatValue()));
    }

    /**
     * Sums the map into five buckets by key suffix, ignoring keys that end with none of them. It
     * writes a band for the overall sum and bands for the second and third buckets as shares of
     * that sum. For example, sums 10, 20, 5, 3 and 2 give a total of 40: percentLevel(40) is the
     * fourth band, 20/40 = 0.5 is the fourth band and 5/40 = 0.125 is the third.
     */
    private static void appendGroup(HashMap<String, Float> usage, JSONObject result, String group) throws JSONException {
        float sum1 = 0.0f;
        // String.valueOf turns a null group into the text null, so the key prefix is always built.
        group = String.valueOf(group);
        String prefix = decrypt_string.decrypt(new int[]{28593, 223, 193, 197, 217, 238, 208, 223, 195, 238}).concat(group);
        // With an empty map, only the total key is written, holding the placeholder text; the two
        // ratio keys are left out.
        if (usage.isEmpty()) {
            result.put(prefix + decrypt_string.decrypt(new int[]{23331, 124, 87, 76, 87, 66, 79}), decrypt_string.decrypt(new int[]{46740, 250, 251, 224, 180, 242, 251, 225, 250, 240}));
            return;
        }
        float sum2 = 0.0f;
        float sum3 = 0.0f;
        float sum4 = 0.0f;
        float sum5 = 0.0f;
        for (Map.Entry<String, Float> entry : usage.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith(decrypt_string.decrypt(new int[]{39648, 149, 147, 133, 146}))) {
                sum1 += entry.getValue().floatValue();
            } else if (key.endsWith(decrypt_string.decrypt(new int[]{50725, 78, 64, 87, 75, 64, 73}))) {
                sum2 += entry.getValue().floatValue();
            } else if (key.endsWith(decrypt_string.decrypt(new int[]{13422, 7, 1, 25, 15, 7, 26}))) {
                sum3 += entry.getValue().floatValue();
            } else if (key.endsWith(decrypt_string.decrypt(new int[]{31302, 47, 52, 55}))) {
                sum4 += entry.getValue().floatValue();
            } else if (key.endsWith(decrypt_string.decrypt(new int[]{31980, 159, 131, 138, 152, 133, 158, 157}))) {
                sum5 += entry.getValue().floatValue();
            }
        }
        float total = sum1 + sum2 + sum3 + sum4 + sum5;
        result.put(prefix + decrypt_string.decrypt(new int[]{23331, 124, 87, 76, 87, 66, 79}), percentLevel(total));
        result.put(prefix + decrypt_string.decrypt(new int[]{49266, 45, 25, 23, 0, 28, 23, 30, 45, 7, 1, 23, 0, 45, 0, 19, 6, 27, 29}), ratioLevel(sum2, total));
        result.put(prefix + decrypt_string.decrypt(new int[]{3112, 119, 65, 71, 95, 73, 65, 92, 119, 93, 91, 77, 90, 119, 90, 73, 92, 65, 71}), ratioLevel(sum3, total));
    }

    /**
     * Splits the dumped lines into thread blocks. Lines before the first line with one of three
     * start prefixes, and that line itself, count as header lines. After it, a line holding the
     * thread marker opens a block and a blank line closes one. Each closed block becomes either
     * the main-stack JSON or a per-thread entry, and it also competes for the three top-thread
     * names.
     */
    private void parseLogLines(JSONArray dumpLines) {
        if (dumpLines == null) {
            return;
        }
        // Clears the previous parse's main stack, summary and error count so that none of them
        // outlive this dump.
        this.pendingInfo = null;
        this.summary = null;
        this.errNum = 0;
        JSONArray threads = new JSONArray();
        JSONArray headerLines = new JSONArray();
        JSONArray block = new JSONArray();
        String initialName = decrypt_string.decrypt(new int[]{40659, 166, 189, 184, 189, 188, 164, 189});
        this.topNameFirst = initialName;
        this.topNameSecond = initialName;
        this.topNameThird = initialName;
        // Maxima start at 0 and are replaced only by strictly larger counts, so a thread needs a
        // count above 0 to be named, and on a tie the earlier thread keeps the name.
        int[] maxCounts = {0, 0, 0};
        String threadName = null;
        int state = 0;
        for (int i = 0; i < dumpLines.length(); i++) {
            String line = dumpLines.optString(i);
            boolean empty = TextUtils.isEmpty(line);
            String logTag = decrypt_string.decrypt(new int[]{4612, 74, 84, 80, 76, 91, 71, 69, 80, 71, 76});
            String stackThreadName = decrypt_string.decrypt(new int[]{58157, 64, 76, 68, 67});
            if (empty) {
                if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                    // Only the first block of the stack thread becomes pendingInfo; later blocks
                    // with that name, and every other thread, go into threads.
                    if (this.pendingInfo == null && stackThreadName.equals(threadName)) {
                        this.pendingInfo = buildStackJson(block);
                    } else {
                        threads.put(buildThreadJson(threadName, block));
                    }
                    try {
                        if (!stackThreadName.equals(threadName)) {
                            // Cuts the name at its first '(' (character 40). If there is none,
                            // indexOf gives -1, substring throws, and the catch keeps the full
                            // name.
                            threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                        }
                    } catch (Throwable unused) {
                    }
                    // Filtered names still appear in threads; they are only kept out of the
                    // top-thread ranking.
                    if (!isFiltered(threadName)) {
                        int[] counts;
                        try {
                            counts = minThreadCount(block);
                        } catch (IllegalArgumentException e) {
                            Logger2.init();
                            ExceptionLogger.log(e, logTag);
                            counts = null;
                        } catch (Throwable unused) {
                            counts = null;
                        }
                        if (counts != null) {
                            // The three comparisons are independent, so one thread can take all
                            // three names, or each name can come from a different thread.
                            if (counts[0] > maxCounts[0]) {
                                maxCounts[0] = counts[0];
                                this.topNameFirst = threadName;
                            }
                            if (counts[1] > maxCounts[1]) {
                                maxCounts[1] = counts[1];
                                this.topNameSecond = threadName;
                            }
                            if (counts[2] > maxCounts[2]) {
                                maxCounts[2] = counts[2];
                                this.topNameThird = threadName;
                            }
                        }
                    }
                }
                // A blank line with no open block, or with a block but no name, drops those lines
                // and resets the name.
                if (block.length() > 0) {
                    block = new JSONArray();
                }
                threadName = null;
            } else {
                if (state != 0) {
                    if (state != 1) {
                        continue;
                    }
                    // A marker line closes any open block exactly as a blank line does, then
                    // starts a new block with the marker line as its first entry.
                    if (line.contains(decrypt_string.decrypt(new int[]{33457, 145, 193, 195, 216, 222, 140}))) {
                        if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                            if (this.pendingInfo == null && stackThreadName.equals(threadName)) {
                                this.pendingInfo = buildStackJson(block);
                            } else {
                                threads.put(buildThreadJson(threadName, block));
                            }
                            try {
                                if (!stackThreadName.equals(threadName)) {
                                    threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                                }
                            } catch (Throwable unused) {
                            }
                            if (!isFiltered(threadName)) {
                                int[] counts;
                                try {
                                    counts = minThreadCount(block);
                                } catch (IllegalArgumentException e) {
                                    Logger2.init();
                                    ExceptionLogger.log(e, logTag);
                                    counts = null;
                                } catch (Throwable unused) {
                                    counts = null;
                                }
                                if (counts != null) {
                                    if (counts[0] > maxCounts[0]) {
                                        maxCounts[0] = counts[0];
                                        this.topNameFirst = threadName;
                                    }
                                    if (counts[1] > maxCounts[1]) {
                                        maxCounts[1] = counts[1];
                                        this.topNameSecond = threadName;
                                    }
                                    if (counts[2] > maxCounts[2]) {
                                        maxCounts[2] = counts[2];
                                        this.topNameThird = threadName;
                                    }
                                }
                            }
                        }
                        // the thread name is the quoted part at the start of the line
                        threadName = line.substring(1, line.indexOf(34, 1));
                        if (!stackThreadName.equals(threadName)) {
                            // Threads other than the stack thread get extra text from after the
                            // second quote appended to the name; closing the block later cuts this
                            // name at its first '('.
                            threadName = threadName + decrypt_string.decrypt(new int[]{4254, 190, 190, 182}) + line.substring(line.indexOf(34, 2) + 1) + decrypt_string.decrypt(new int[]{64871, 71, 78});
                        }
                        if (block.length() > 0) {
                            block = new JSONArray();
                        }
                        block.put(line);
                        continue;
                    }
                    // Lines after a thread marker belong to that block; lines in state 1 before
                    // any marker fall through to the header lines.
                    if (!TextUtils.isEmpty(threadName)) {
                        block.put(line);
                        continue;
                    }
                } else if (line.startsWith(decrypt_string.decrypt(new int[]{64738, 166, 163, 174, 180, 171, 169, 194, 182, 170, 176, 167, 163, 166, 177})) || line.startsWith(decrypt_string.decrypt(new int[]{42516, 103, 97, 103, 100, 113, 122, 112})) || line.startsWith(decrypt_string.decrypt(new int[]{12802, 32}))) {
                    state = 1;
                }
                headerLines.put(line);
            }
        }
        // Header-only logLines and the summary are produced only when at least one thread entry
        // exists; otherwise logLines keeps every line read from the file.
        if (threads.length() > 0) {
            this.logLines = headerLines;
            try {
                this.summary = new JSONObject();
                this.summary.put(decrypt_string.decrypt(new int[]{41351, 243, 239, 245, 226, 230, 227, 216, 230, 235, 235, 216, 228, 232, 242, 233, 243}), threads.length());
                this.summary.put(decrypt_string.decrypt(new int[]{16957, 73, 85, 79, 88, 92, 89, 98, 78, 73, 92, 94, 86, 78}), threads);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the flag before dumping, so a detection leads to one dump here even if dumpTrace
     * fails; the result is always false.
     */
    private boolean dumpIfPending(long uptimeMillis) {
        if (this.pendingDump) {
            this.pendingDump = false;
            dumpTrace(uptimeMillis);
        }
        return false;
    }

    private boolean isFiltered(String name) {
        // The pattern list is built once: from KeyChecker when it returns a list, with element 0
        // taken as firstEntry and patterns that fail to compile skipped, or else from four
        // built-in patterns. A list that becomes available later is not picked up.
        if (this.filterList == null) {
            JSONArray filters = KeyChecker.getFilterList();
            if (filters != null) {
                this.filterList = new LinkedList<>();
                this.firstEntry = filters.optString(0);
                for (int i = 1; i < filters.length(); i++) {
                    try {
                        this.filterList.add(Pattern.compile(filters.optString(i)));
                    } catch (Throwable unused) {
                    }
                }
            }
            if (this.filterList == null) {
                this.filterList = new LinkedList<>();
                this.filterList.add(Pattern.compile(decrypt_string.decrypt(new int[]{15152, 110, 93, 81, 89, 94, 20})));
                this.filterList.add(Pattern.compile(decrypt_string.decrypt(new int[]{29884, 226, 216, 217, 218, 221, 201, 208, 200, 227, 210, 204, 200, 212, 227, 200, 212, 206, 217, 221, 216, 152})));
                this.filterList.add(Pattern.compile(decrypt_string.decrypt(new int[]{3849, 87, 91, 108, 103, 109, 108, 123, 93, 97, 123, 108, 104, 109, 45})));
                this.filterList.add(Pattern.compile(decrypt_string.decrypt(new int[]{49188, 122, 110, 77, 80, 4, 80, 76, 86, 65, 69, 64, 4, 84, 75, 75, 72, 4, 83, 75, 86, 79, 65, 86, 4, 80, 76, 86, 65, 69, 64, 10, 14, 0})));
            }
        }
        for (Pattern pattern : this.filterList) {
            // matches() requires the whole thread name to fit a pattern, not only a part of it.
            if (pattern.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the input as a percentage: 45 becomes 0.45, which levelOf puts in the band ending at
     * 0.6.
     */
    private static String percentLevel(float percent) {
        return levelOf(percent / 100.0f);
    }

    /**
     * Writes a timestamped trace file into a new session directory, records that directory under a
     * key, hands the path to the native layer, then reads the file back and parses it into the
     * dump fields. A new detection first collects runtime state.
     */
    private void dumpTrace(long uptimeMillis) {
        long handled = this.handledRequestTime;
        long requested = this.requestTime;
        String markKey = decrypt_string.decrypt(new int[]{19840, 225, 238, 242, 223, 244, 242, 225, 227, 229});
        String timeSuffix = decrypt_string.decrypt(new int[]{46627, 41});
        String fileSuffix = decrypt_string.decrypt(new int[]{5521, 191, 229, 233, 229});
        String logTag = decrypt_string.decrypt(new int[]{35239, 233, 247, 243, 239, 248, 228, 230, 243, 228, 239});
        // a new request also collects runtime state before the trace is dumped
        if (handled != requested) {
            try {
                // The wall-clock dump time set here becomes lastCheckTime just below and later
                // serves as the report's crash time.
                this.dumpTime = System.currentTimeMillis();
                // Sample lists, timeline stacks and thread state are gathered only when detail
                // collection is on; otherwise they keep their previous values until reportAnr
                // clears them.
                if (AppContext.isDetailEnabled()) {
                    this.sampleList = StatsCollector.getInstance().getSamples();
                    this.threadStacks = TimelineCollector.collect(uptimeMillis);
                    this.threadState = StatsCollector.getInstance().snapshot(uptimeMillis).toJson();
                }
                JSONObject info = this.extraInfo = new JSONObject();
                SystemInfoUtils.collectMemoryInfo(this.context, info);
                // Errors while collecting runtime state are swallowed, so the file dump below
                // still runs.
                this.isBackground = shouldSkip();
                this.notCrashed = !Npth.hasCrash();
            } catch (Throwable unused) {
            }
            try {
                this.lastCheckTime = this.dumpTime;
                String dirName = PathUtils.newDirName();
                File dir = new File(PathUtils.getSessionDir(this.context), dirName);
                // The file name is a fixed prefix, the process name with ':' turned into '_', and
                // a fixed suffix; getParentFile().mkdirs() creates the new directory first.
                String fileName = decrypt_string.decrypt(new int[]{1389, 25, 31, 12, 14, 8, 50}) + SystemInfoUtils.getProcessName().replace(':', '_') + fileSuffix;
                File file = new File(dir, fileName);
                file.getParentFile().mkdirs();
                DateFormat format = DateFormats.getDateFormat();
                // Overwrites the file with a formatted timestamp line, so the file starts with
                // that line before the native call receives its path.
                FileUtils2.writeText(file, format.format(new Date(System.currentTimeMillis())) + timeSuffix, false);
                KeyValueStore.put(markKey, dirName);
                NativeImpl.i(file.getAbsolutePath());
                try {
                    // The file is read back only after the native call, and every line it then
                    // holds goes into logLines and parseLogLines. A read IOException leaves the
                    // previous logLines in place.
                    parseLogLines(this.logLines = FileUtils2.readLines(file.getAbsolutePath()));
                } catch (IOException unused) {
                } catch (Throwable th) {
                    Logger2.init();
                    ExceptionLogger.log(th, logTag);
                }
                // When parsing found no stack-thread block, the main-thread stack from AnrWatcher
                // stands in, so pendingInfo is normally set after a dump.
                if (this.pendingInfo == null) {
                    this.pendingInfo = AnrWatcher.getMainThreadStack();
                }
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, logTag);
            }
            IoUtils.flush();
        } else {
            // This branch repeats the file steps with a different file-name prefix and without
            // refreshing dumpTime, so lastCheckTime takes the older dumpTime.
            try {
                this.lastCheckTime = this.dumpTime;
                String dirName = PathUtils.newDirName();
                File dir = new File(PathUtils.getSessionDir(this.context), dirName);
                String fileName = decrypt_string.decrypt(new int[]{23627, 63, 57, 42, 40, 46}) + SystemInfoUtils.getProcessName().replace(':', '_') + fileSuffix;
                File file = new File(dir, fileName);
                file.getParentFile().mkdirs();
                DateFormat format = DateFormats.getDateFormat();
                FileUtils2.writeText(file, format.format(new Date(System.currentTimeMillis())) + timeSuffix, false);
                KeyValueStore.put(markKey, dirName);
                NativeImpl.i(file.getAbsolutePath());
                try {
                    parseLogLines(this.logLines = FileUtils2.readLines(file.getAbsolutePath()));
                } catch (IOException unused) {
                } catch (Throwable th) {
                    Logger2.init();
                    ExceptionLogger.log(th, logTag);
                }
                if (this.pendingInfo == null) {
                    this.pendingInfo = AnrWatcher.getMainThreadStack();
                }
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, logTag);
            }
        }
        // Records this request as handled and clears it. For example, a request at uptime 5000
        // leaves handledRequestTime 5000 and requestTime -1. When no request was set, handled
        // becomes -2 rather than -1, so it cannot equal the idle requestTime of -1.
        long handledNow = this.handledRequestTime = this.requestTime;
        this.requestTime = -1L;
        if (handledNow == -1L) {
            this.handledRequestTime = -2L;
        }
    }

    /**
     * Sends the ANR to each registered callback: OomCallbackAdapter instances also receive the
     * parsed stack lines, the others get only the text. A callback that throws is logged and does
     * not stop the rest.
     */
    private static void notifyCallbacks(String stackText, JSONArray stackLines) {
        for (ICrashCallback iCrashCallback : AppState.getInstance().getCallbacks()) {
            try {
                if (iCrashCallback instanceof OomCallbackAdapter) {
                    ((OomCallbackAdapter) iCrashCallback).onAnr(CrashType.ANR, stackText, null, stackLines);
                } else {
                    iCrashCallback.onCrash(CrashType.ANR, stackText, null);
                }
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{49529, 55, 41, 45, 49, 38, 58, 56, 45, 58, 49}));
            }
        }
    }

    /**
     * Uses the first line whose marker text appears after position 0. The line is split from the
     * marker on by the cached pattern, and parts 1 and 2 are decoded with Integer.decode, which
     * accepts decimal, 0x hex and leading-0 octal. For example, parts x, 3, 4 give {3, 4, 7}. Any
     * failure there is rethrown as IllegalArgumentException carrying the line.
     */
    private int[] minThreadCount(JSONArray lines) throws IllegalArgumentException {
        for (int i = 0; i < lines.length(); i++) {
            String line = lines.optString(i);
            int markerIndex;
            if (line != null && !line.isEmpty()) {
                markerIndex = line.indexOf(decrypt_string.decrypt(new int[]{12983, 194, 195, 218, 138}));
            } else {
                markerIndex = -1;
            }
            if (markerIndex > 0) {
                if (this.minCount == null) {
                    this.minCount = Pattern.compile(decrypt_string.decrypt(new int[]{47464, 51, 54, 88, 69, 81, 53, 67}));
                }
                String[] parts = this.minCount.split(line.substring(markerIndex));
                if (parts != null && parts.length >= 2) {
                    try {
                        int intValue = Integer.decode(parts[1]);
                        int intValue2 = Integer.decode(parts[2]);
                        return new int[]{intValue, intValue2, intValue + intValue2};
                    } catch (Throwable unused) {
                        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{7169, 68, 115, 115, 33, 114, 117, 96, 98, 106, 33, 109, 104, 111, 100, 59, 33}).concat(String.valueOf(line)));
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Turns a block into one text with a newline after each deduplicated line, plus a fixed flag
     * of 1; a shrunken block also counts in errNum, and a JSON failure returns null.
     */
    private JSONObject buildStackJson(JSONArray lines) {
        JSONObject stackJson = new JSONObject();
        JSONArray dedupe = IoUtils.dedupe(lines);
        if (dedupe.length() != lines.length()) {
            this.errNum++;
        }
        try {
            stackJson.put(decrypt_string.decrypt(new int[]{35086, 122, 102, 124, 107, 111, 106, 81, 96, 123, 99, 108, 107, 124}), 1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dedupe.length(); i++) {
                sb.append(dedupe.getString(i));
                sb.append('\n');
            }
            stackJson.put(decrypt_string.decrypt(new int[]{8302, 3, 15, 7, 0, 61, 26, 15, 13, 5, 40, 28, 1, 3, 58, 28, 15, 13, 11}), sb.toString());
            return stackJson;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * True only when the runtime check reports disabled and the configured ANR timeout exceeds
     * 2000 ms; in every other case it is false.
     */
    private static boolean shouldSkip() {
        boolean runtimeDisabled = !SystemInfoUtils.isRuntimeEnabled();
        return (!runtimeDisabled || CrashConfig.getConfig().getAnrTimeout() > 2000L) ? runtimeDisabled : false;
    }

    private File getAnrDir() {
        if (this.anrDir == null) {
            File filesDir = this.context.getFilesDir();
            // The counter file sits in the app's files directory, named by a fixed prefix plus the
            // process name with a regex replacement applied, so each process keeps its own count.
            this.anrDir = new File(filesDir, decrypt_string.decrypt(new int[]{11692, 196, 205, 223, 243, 205, 194, 222, 243, 223, 197, 203, 194, 205, 192, 243}) + SystemInfoUtils.getProcessName().replaceAll(decrypt_string.decrypt(new int[]{19287, 109}), decrypt_string.decrypt(new int[]{17345, 158})));
        }
        return this.anrDir;
    }

    /**
     * Calling it again while started does nothing; lastCheckTime starts at the app timestamp, so
     * the time windows in reportAnr measure from startup until the first dump.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        this.watchdog = new Watchdog(this);
        this.lastCheckTime = AppContext.getTimestamp();
        this.started = true;
    }

    /**
     * Stops and drops the watchdog; start can then build a fresh one.
     */
    public final void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        Watchdog watchdog = this.watchdog;
        if (watchdog != null) {
            watchdog.stop();
        }
        this.watchdog = null;
    }

    /**
     * Has no effect when start has not run or stop has already cleared the watchdog.
     */
    public final void resume() {
        Watchdog watchdog = this.watchdog;
        if (watchdog != null) {
            watchdog.resume();
        }
    }

    /**
     * Runs the report on the calling thread; checkTask logs any error, so nothing propagates to
     * the caller.
     */
    public final void forceDump() {
        synchronized (this.lock) {
        }
        this.checkTask.run();
    }

    public final void onAnrDetected() {
        // When the native check passes, writes dumpCount + 1 to the counter file first; for
        // example, a stored 1 from the last launch is written as 2 here.
        if (NativeImpl.h()) {
            try {
                FileUtils2.writeText(getAnrDir(), String.valueOf(this.dumpCount + 1), false);
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{41651, 253, 227, 231, 251, 236, 240, 242, 231, 240, 251}));
            }
        }
        // Stores the uptime before raising the flag, so a dump triggered by the flag already sees
        // this request time.
        this.requestTime = SystemClock.uptimeMillis();
        this.pendingDump = true;
    }

    /**
     * Reads the counter file and passes false to the native switch when the count is 2 or more and
     * true when it is below 2 or the file cannot be read. Content that Integer.decode rejects
     * deletes the file, and no switch call is made.
     */
    public final void initDumpCount() {
        File file = getAnrDir();
        try {
            String absolutePath = file.getAbsolutePath();
            if ((this.dumpCount = Integer.decode(FileUtils2.readTextFile(absolutePath, decrypt_string.decrypt(new int[]{64996, 238})))) >= 2) {
                NativeImpl.a(false);
                return;
            }
            NativeImpl.a(true);
        } catch (IOException unused) {
            NativeImpl.a(true);
        } catch (Throwable unused) {
            FileUtils2.deleteRecursively(file);
        }
    }

    /**
     * Builds and saves an ANR report when the system message is present, reusing a dump no older
     * than 20 seconds or taking a new one. Returns true whenever a message was found, even if no
     * stack could be obtained and nothing was saved, and false otherwise.
     */
    final boolean reportAnr() {
        // Captured at entry, before any dumping, and reported later as a filter value.
        boolean running = RuntimeStatus.getInstance().isRunning();
        long uptimeMillis = SystemClock.uptimeMillis();
        // A pending detection is dumped first, so the freshness test below usually finds a current
        // pendingInfo.
        dumpIfPending(uptimeMillis);
        String anrInfo = AnrWatcher.buildAnrMessage(this.context);
        long crashTime = System.currentTimeMillis();
        String source = decrypt_string.decrypt(new int[]{4474, 20, 21, 8, 23, 27, 22});
        TextUtils.isEmpty(anrInfo);
        String topFirst;
        String topSecond;
        String topThird;
        JSONArray stacks;
        JSONArray lines;
        JSONArray samples;
        JSONObject state;
        JSONObject extra;
        JSONObject mainStack;
        boolean background;
        boolean reported;
        if (!TextUtils.isEmpty(anrInfo)) {
            synchronized (this.lock) {
            }
            // A dump result counts as fresh for 20000 ms after lastCheckTime; otherwise a new dump
            // is taken, with a source tag that depends on whether a detection was still pending.
            if (this.pendingInfo != null && System.currentTimeMillis() - this.lastCheckTime <= 20000L) {
                source = decrypt_string.decrypt(new int[]{46420, 32, 38, 53, 55, 49, 11, 56, 53, 39, 32});
            } else {
                if (this.pendingDump) {
                    this.pendingDump = false;
                    source = decrypt_string.decrypt(new int[]{8003, 55, 49, 34, 32, 38, 28, 34, 37, 55, 38, 49});
                }
                dumpTrace(uptimeMillis);
            }
            // Copies the dump results into locals, then resets the fields so that a later call
            // cannot report the same dump twice; summary and extraInfo are not reset here.
            mainStack = this.pendingInfo;
            topFirst = this.topNameFirst;
            topSecond = this.topNameSecond;
            topThird = this.topNameThird;
            lines = this.logLines;
            samples = this.sampleList;
            stacks = this.threadStacks;
            extra = this.extraInfo;
            state = this.threadState;
            background = this.isBackground;
            // The crash time becomes dumpTime, which stays -1 if no dump has yet taken the
            // collecting branch.
            crashTime = this.dumpTime;
            this.pendingInfo = null;
            this.logLines = null;
            this.threadStacks = null;
            this.threadState = null;
            this.sampleList = null;
            this.topNameFirst = decrypt_string.decrypt(new int[]{50713, 108, 119, 114, 119, 118, 110, 119});
            this.topNameSecond = decrypt_string.decrypt(new int[]{47508, 225, 250, 255, 250, 251, 227, 250});
            this.topNameThird = decrypt_string.decrypt(new int[]{46875, 110, 117, 112, 117, 116, 108, 117});
            this.errNum = 0;
            reported = true;
        } else {
            topSecond = decrypt_string.decrypt(new int[]{11810, 87, 76, 73, 76, 77, 85, 76});
            topThird = decrypt_string.decrypt(new int[]{25974, 3, 24, 29, 24, 25, 1, 24});
            source = decrypt_string.decrypt(new int[]{14611, 125, 124, 97, 126, 114, 127});
            topFirst = decrypt_string.decrypt(new int[]{50439, 114, 105, 108, 105, 104, 112, 105});
            stacks = null;
            lines = null;
            samples = null;
            state = null;
            reported = false;
            extra = null;
            mainStack = null;
            background = false;
        }
        if (TextUtils.isEmpty(anrInfo)) {
            // With no message, results older than 20000 ms are discarded; between 2000 and 20000
            // ms only the counter file is deleted when the native check passes. Every path here
            // returns false.
            if (this.pendingInfo != null && System.currentTimeMillis() - this.lastCheckTime > 20000L) {
                this.pendingInfo = null;
                this.logLines = null;
                this.threadStacks = null;
                this.threadState = null;
                this.sampleList = null;
                this.topNameFirst = decrypt_string.decrypt(new int[]{46502, 211, 200, 205, 200, 201, 209, 200});
                this.topNameSecond = decrypt_string.decrypt(new int[]{30782, 75, 80, 85, 80, 81, 73, 80});
                this.topNameThird = decrypt_string.decrypt(new int[]{54381, 24, 3, 6, 3, 2, 26, 3});
                this.errNum = 0;
                this.lastFile = null;
                return false;
            }
            if (this.pendingInfo != null && System.currentTimeMillis() - this.lastCheckTime > 2000L) {
                if (NativeImpl.h()) {
                    FileUtils2.deleteRecursively(getAnrDir());
                }
                return false;
            }
            return false;
        }
        // With no main stack, runtime samples are collected here only if none came from the dump,
        // and the AnrWatcher stack is tried as a fallback.
        if (mainStack == null) {
            try {
                if (stacks == null) {
                    samples = StatsCollector.getInstance().getSamples();
                    stacks = TimelineCollector.collect(uptimeMillis);
                    state = StatsCollector.getInstance().snapshot(uptimeMillis).toJson();
                    extra = new JSONObject();
                    SystemInfoUtils.collectMemoryInfo(this.context, extra);
                }
                mainStack = AnrWatcher.getMainThreadStack();
            } catch (Throwable unused) {
            }
        }
        // An empty or missing main stack skips the report and falls through to return reported.
        if (mainStack != null && mainStack.length() > 0) {
            try {
                mainStack.put(decrypt_string.decrypt(new int[]{37886, 142, 151, 154}), Process.myPid());
                mainStack.put(decrypt_string.decrypt(new int[]{19530, 58, 43, 41, 33, 43, 45, 47}), this.context.getPackageName());
                mainStack.put(decrypt_string.decrypt(new int[]{39534, 7, 29, 49, 28, 11, 3, 1, 26, 11, 49, 30, 28, 1, 13, 11, 29, 29}), 0);
                mainStack.put(decrypt_string.decrypt(new int[]{36505, 240, 234, 198, 247, 252, 238, 198, 234, 237, 248, 250, 242}), 10);
                // The main stack is stored as its JSON text together with the source tag and, when
                // detail is enabled, the samples, state and timeline stacks.
                LogEntity entity = new LogEntity(new JSONObject());
                entity.put(decrypt_string.decrypt(new int[]{34198, 242, 247, 226, 247}), mainStack.toString());
                entity.put(decrypt_string.decrypt(new int[]{30999, 126, 100, 72, 118, 121, 101}), Integer.valueOf(1));
                entity.put(decrypt_string.decrypt(new int[]{34398, 63, 48, 44, 10, 39, 46, 59}), source);
                if (AppContext.isDetailEnabled()) {
                    entity.put(decrypt_string.decrypt(new int[]{11452, 212, 213, 207, 200, 211, 206, 197, 227, 209, 217, 207, 207, 221, 219, 217}), samples);
                    entity.put(decrypt_string.decrypt(new int[]{1424, 243, 229, 226, 226, 245, 254, 228, 207, 253, 245, 227, 227, 241, 247, 245}), state);
                    entity.put(decrypt_string.decrypt(new int[]{40629, 197, 208, 219, 209, 220, 219, 210, 234, 216, 208, 198, 198, 212, 210, 208, 198}), stacks);
                }
                entity.put(decrypt_string.decrypt(new int[]{17801, 232, 231, 251, 214, 253, 224, 228, 236}), Long.valueOf(System.currentTimeMillis()));
                entity.put(decrypt_string.decrypt(new int[]{54446, 205, 220, 207, 221, 198, 241, 218, 199, 195, 203}), Long.valueOf(crashTime));
                StartupGuard.acquireOnce();
                entity.setExtra(extra);
                entity.put(decrypt_string.decrypt(new int[]{1931, 234, 229, 249, 212, 226, 229, 237, 228}), anrInfo);
                if (lines != null) {
                    entity.put(decrypt_string.decrypt(new int[]{41824, 4, 21, 13, 16, 63, 20, 18, 1, 3, 5}), lines);
                }
                JSONObject summary = this.summary;
                // A non-empty summary from the last parse is used; otherwise every thread's stack
                // is collected through StackTraces at this point.
                JSONObject allThreadStacks = (summary != null && summary.length() != 0) ? this.summary : StackTraces.getAllThreadStacks(null);
                entity.put(decrypt_string.decrypt(new int[]{53997, 140, 129, 129, 178, 153, 133, 159, 136, 140, 137, 178, 158, 153, 140, 142, 134, 158}), allThreadStacks);
                // processCallback returns the entity that every later put writes into and that
                // StackProcessor finally receives.
                LogEntity report = CrashReportManager.getInstance().processCallback(CrashType.ANR, entity);
                report.put(decrypt_string.decrypt(new int[]{51370, 195, 217, 245, 200, 203, 201, 193, 205, 216, 197, 223, 196, 206}), Boolean.valueOf(background));
                report.put(decrypt_string.decrypt(new int[]{60640, 140, 143, 135, 131, 129, 148}), RuntimeInfo.collect(AppContext.getContext()));
                report.put(decrypt_string.decrypt(new int[]{40088, 240, 249, 235, 199, 252, 237, 245, 232}), decrypt_string.decrypt(new int[]{59721, 61, 59, 60, 44}));
                report.put(decrypt_string.decrypt(new int[]{10182, 165, 180, 167, 181, 174, 153, 179, 179, 175, 162}), AppContext.buildHeader(crashTime, CrashType.ANR, false, false));
                JSONObject reportJson = report.toJson();
                // Reuses the filters object already in the report JSON or puts a new one, so the
                // values below always end up in the report.
                JSONObject filters = reportJson.optJSONObject(decrypt_string.decrypt(new int[]{28464, 86, 89, 92, 68, 85, 66, 67}));
                EntityUtils.normalize(report.toJson());
                boolean filtersMissing = filters == null;
                if (filtersMissing) {
                    filters = new JSONObject();
                }
                try {
                    if (filtersMissing) {
                        report.put(decrypt_string.decrypt(new int[]{23324, 122, 117, 112, 104, 121, 110, 111}), filters);
                    }
                    filters.put(decrypt_string.decrypt(new int[]{22844, 93, 82, 78, 104, 69, 76, 89}), source);
                    filters.put(decrypt_string.decrypt(new int[]{49787, 22, 26, 3, 36, 14, 15, 22, 36, 15, 19, 9, 30, 26, 31}), topFirst);
                    filters.put(decrypt_string.decrypt(new int[]{34388, 57, 53, 44, 11, 39, 32, 57, 11, 32, 60, 38, 49, 53, 48}), topSecond);
                    filters.put(decrypt_string.decrypt(new int[]{1112, 53, 57, 32, 7, 45, 44, 53, 7, 43, 44, 53, 7, 44, 48, 42, 61, 57, 60}), topThird);
                    filters.put(decrypt_string.decrypt(new int[]{31193, 180, 184, 161, 134, 172, 173, 180, 134, 173, 177, 171, 188, 184, 189, 134, 175, 188, 171, 170, 176, 182, 183}), this.firstEntry);
                    long startTimestamp = AppContext.getTimestamp();
                    long elapsed = crashTime - startTimestamp;
                    // Buckets the time from app start to the crash at 30 s, 1 min, 2 min, 5 min,
                    // 10 min, 30 min and 1 h; for example, 45000 ms lands in the second bucket.
                    String elapsedBucket = elapsed < 30000L ? decrypt_string.decrypt(new int[]{60419, 51, 35, 46, 35, 48, 51, 112}) : elapsed < 60000L ? decrypt_string.decrypt(new int[]{10809, 10, 9, 74, 25, 20, 25, 8, 84, 80, 87}) : elapsed < 120000L ? decrypt_string.decrypt(new int[]{56147, 98, 62, 58, 61, 115, 126, 115, 97, 62, 58, 61}) : elapsed < 300000L ? decrypt_string.decrypt(new int[]{60775, 85, 10, 14, 9, 71, 74, 71, 82, 10, 14, 9}) : elapsed < 600000L ? decrypt_string.decrypt(new int[]{4032, 245, 173, 169, 174, 224, 237, 224, 241, 240, 173, 169, 174}) : elapsed < 1800000L ? decrypt_string.decrypt(new int[]{51877, 148, 149, 200, 204, 203, 133, 136, 133, 150, 149, 200, 204, 203}) : elapsed < 3600000L ? decrypt_string.decrypt(new int[]{57172, 103, 100, 57, 61, 58, 116, 121, 116, 101, 60}) : decrypt_string.decrypt(new int[]{37217, 80, 9, 65, 76, 65});
                    filters.put(decrypt_string.decrypt(new int[]{34303, 156, 141, 158, 140, 151, 160, 147, 154, 145, 152, 139, 151}), elapsedBucket);
                    filters.put(decrypt_string.decrypt(new int[]{4285, 217, 212, 206, 220, 223, 209, 216, 226, 209, 210, 210, 205, 216, 207, 226, 208, 210, 211, 212, 201, 210, 207}), String.valueOf(KeyChecker.getVersion()));
                    filters.put(decrypt_string.decrypt(new int[]{30451, 157, 131, 135, 155, 172, 149, 156, 129, 144, 150, 172, 146, 131, 158, 172, 144, 129, 146, 128, 155}), String.valueOf(StartupGuard.acquireOnce()));
                    filters.put(decrypt_string.decrypt(new int[]{35152, 35, 52, 59, 15, 38, 53, 34, 35, 57, 63, 62}), decrypt_string.decrypt(new int[]{6672, 34, 32, 32, 40, 61, 34, 32, 34, 37, 32, 39, 32, 33, 33, 35, 32, 36, 34, 41}));
                    filters.put(decrypt_string.decrypt(new int[]{17662, 150, 159, 141, 161, 146, 145, 153, 157, 159, 138}), String.valueOf(report.getId()));
                    filters.put(decrypt_string.decrypt(new int[]{21579, 38, 46, 38, 36, 57, 50, 20, 39, 46, 42, 32}), String.valueOf(LogEntity.countStored(AppContext.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{48687, 73, 75, 112, 67, 74, 78, 68}), String.valueOf(LogEntity.countPending(AppContext.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{65008, 132, 152, 130, 149, 145, 148, 131, 175, 156, 149, 145, 155}), String.valueOf(LogEntity.countAll(AppContext.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{44177, 248, 226, 206, 167, 165, 206, 245, 244, 231, 248, 242, 244, 226}), String.valueOf(Header.getPrimaryStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{12153, 16, 10, 38, 79, 77, 38, 11, 12, 23, 13, 16, 20, 28}), String.valueOf(NativeImpl.f()));
                    filters.put(decrypt_string.decrypt(new int[]{17877, 188, 166, 138, 173, 237, 227, 138, 177, 176, 163, 188, 182, 176, 166}), String.valueOf(Header.getSecondaryStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{56240, 216, 209, 195, 239, 221, 213, 221, 217, 222, 214, 223, 239, 214, 217, 220, 213}), String.valueOf(PathUtils.getRootDir(AppContext.getContext()).exists()));
                    boolean nativeEnabled = NativeCrashConfig.isEnabled();
                    String nativeState = nativeEnabled ? decrypt_string.decrypt(new int[]{57761, 213, 211, 212, 196}) : decrypt_string.decrypt(new int[]{48117, 147, 148, 153, 134, 144});
                    filters.put(decrypt_string.decrypt(new int[]{51808, 9, 19, 63, 18, 15, 15, 20}), nativeState);
                    // Written as true when no detection is still waiting for a dump.
                    filters.put(decrypt_string.decrypt(new int[]{44172, 237, 226, 254, 211, 226, 227, 254, 225, 237, 224, 211, 248, 254, 237, 239, 233}), String.valueOf(!this.pendingDump));
                    filters.put(decrypt_string.decrypt(new int[]{30591, 30, 17, 13, 32, 17, 16, 32, 13, 10, 17}), String.valueOf(running));
                    String crashState = Npth.hasCrash() ? decrypt_string.decrypt(new int[]{5250, 246, 240, 247, 231}) : decrypt_string.decrypt(new int[]{15860, 146, 149, 152, 135, 145});
                    filters.put(decrypt_string.decrypt(new int[]{24002, 161, 176, 163, 177, 170, 157, 163, 164, 182, 167, 176, 157, 161, 176, 163, 177, 170}), crashState);
                    filters.put(decrypt_string.decrypt(new int[]{33819, 125, 105, 116, 118, 68, 125, 114, 119, 126}), String.valueOf(AnrWatcher.isCacheUsed()));
                    filters.put(decrypt_string.decrypt(new int[]{55305, 97, 104, 122, 86, 109, 124, 100, 121}), decrypt_string.decrypt(new int[]{20352, 244, 242, 245, 229}));
                    filters.put(decrypt_string.decrypt(new int[]{52427, 173, 185, 164, 166, 148, 160, 162, 167, 167}), decrypt_string.decrypt(new int[]{9478, 96, 103, 106, 117, 99}));
                    filters.put(decrypt_string.decrypt(new int[]{57866, 102, 107, 121, 126, 85, 120, 111, 121, 127, 103, 111, 85, 107, 105, 126, 99, 124, 99, 126, 115}), CrashConfig.getConfig().getSkipLimit());
                    int errors = this.errNum;
                    if (errors > 0) {
                        filters.put(decrypt_string.decrypt(new int[]{12043, 102, 106, 114, 84, 99, 106, 125, 110, 84, 120, 127, 106, 104, 96, 84, 100, 125, 110, 121, 109, 103, 100, 124}), String.valueOf(errors));
                    }
                    // parseTrace adds subject, reason and usage bands to the same filters; if it
                    // throws, the keys written so far stay and the error is logged.
                    try {
                        parseTrace(anrInfo, filters);
                    } catch (Throwable th) {
                        Logger2.init();
                        ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{51260, 114, 108, 104, 116, 99, 127, 125, 104, 127, 116}));
                    }
                } catch (Throwable unused) {
                }
                ReportHooks.beforeReport();
                CrashType type = CrashType.ANR;
                AppContext.ensureInit();
                try {
                    // Flags the report when the cached log is longer than 1024 bytes.
                    if (IoUtils.getCachedLog().length() > 1024L) {
                        report.putString(decrypt_string.decrypt(new int[]{24154, 50, 59, 41, 5, 41, 35, 41, 46, 63, 55, 5, 46, 40, 59, 57, 63, 41}), decrypt_string.decrypt(new int[]{42418, 198, 192, 199, 215}));
                    }
                } catch (Throwable unused) {
                }
                try {
                    // Native crash files from the version and session directories are counted into
                    // filters and, when there are any, written to the upload directory.
                    JSONArray nativeFiles = NativeCrashFiles.collect(PathUtils.getVersionDir(AppContext.getContext()), PathUtils.getSessionDir(AppContext.getContext()));
                    filters.put(decrypt_string.decrypt(new int[]{3249, 221, 212, 208, 218, 238, 197, 217, 195, 212, 208, 213, 194, 238, 210, 222, 196, 223, 197}), String.valueOf(nativeFiles.length()));
                    if (nativeFiles.length() > 0) {
                        FileUtils2.writeJsonArray(PathUtils.getUploadDir(AppContext.getContext()), nativeFiles);
                    }
                } catch (Throwable unused) {
                }
                // The stack text is parsed into lines once and used twice: by StackProcessor for
                // the saved report and by the callbacks.
                String stackText = mainStack.optString(decrypt_string.decrypt(new int[]{55145, 4, 8, 0, 7, 58, 29, 8, 10, 2, 47, 27, 6, 4, 61, 27, 8, 10, 12}));
                JSONArray stackLines = StackProcessor.parse(stackText);
                // A final copy of the crash time for the anonymous callback, which saves the
                // processed JSON together with the notCrashed flag taken at dump time.
                final long reportTime = crashTime;
                StackProcessor.process(report.toJson(), stackLines, new StackProcessor.Callback() {
                    @Override
                    public final void onResult(JSONObject json) {
                        CrashFileStore.getInstance().saveAnr(json, reportTime, AnrManager.this.notCrashed);
                    }
                });
                notifyCallbacks(stackText, stackLines);
                return reported;
            } catch (Throwable th) {
                Logger2.init();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{35326, 176, 174, 170, 182, 161, 189, 191, 170, 189, 182}));
            }
        }
        return reported;
    }
}
