package com.ralnevan.insight.sysinfo;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.storage2.DeviceInfo;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {
    private static boolean classChecked;

    /**
     * -1 marks not yet computed. getCpuCount only stores values of at least 1, so the count is
     * worked out once.
     */
    private static int cpuCount = -1;
    private static final Pattern cpuRangePattern = Pattern.compile(decrypt_string.decrypt(new int[]{51427, 189, 211,
            206, 203, 184, 191, 135, 190, 200, 202, 199}));

    public DeviceUtils() {
        super();
    }


    public static String readSystemInfo() {
        int[] buModel;
        buModel = new int[]{24927, 45, 48, 113, 61, 42, 54, 51, 59,
                113, 41, 58, 45, 44, 54, 48, 49,
                113, 58, 50, 42, 54};
        String model = decrypt_string.decrypt(buModel);
        return execAndReadLine(model);
    }

    /**
     * An empty name is replaced by the first output line of the command. The prefix test ignores
     * case in the default locale, and failing it falls back to the brand check.
     */
    public static boolean isVendorRom(String romName) {
        boolean isNull = TextUtils.isEmpty(romName);
        if (isNull) {
            int[] romKey = new int[]{55809, 115, 110, 47, 99, 116, 104, 109, 101,
                    47, 119, 100, 115, 114, 104, 110, 111,
                    47, 100, 108, 116, 104};
            String romMiuiV1 = decrypt_string.decrypt(romKey);
            romName = execAndReadLine(romMiuiV1);
        }
        isNull = TextUtils.isEmpty(romName);
        if (!isNull && romName.toLowerCase(Locale.getDefault()).startsWith(decrypt_string.decrypt(new int[]{17780,
                17, 25, 27, 0, 29, 27, 26, 1, 29}))) {
            return true;
        }
        return matchesBrand();
    }

    // Runs the decrypted command prefix with the given argument and returns the first output line
    private static String execAndReadLine(String argument) {
        String line = null;
        BufferedReader bReader = null;
        int[] indx = new int[]{2295, 144, 146, 131, 135, 133, 152, 135, 215};
        String commandPrefix = decrypt_string.decrypt(indx);

        try {
            Runtime runTime = Runtime.getRuntime();
            // String.valueOf turns a null argument into the text "null", which is appended
            // straight after the prefix.
            String command = commandPrefix.concat(String.valueOf(argument));
            Process process = runTime.exec(command);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());

            bReader = new BufferedReader(inputStreamReader, 1024);
            // Only the first output line is read. The result is null when the process prints
            // nothing or anything fails.
            line = bReader.readLine();
            bReader.close();
        } catch (Throwable ignored) {
        } finally {
            // Runs even after the explicit close, covering the paths where an exception skipped
            // that close.
            IoUtils.closeQuietly(bReader);
        }

        return line;
    }

    /**
     * The lookup happens only once. Later calls return the flag in DeviceInfo.processName without
     * retrying, and a failed lookup leaves that flag as it was.
     */
    public static boolean isClassAvailable() {
        String className;
        Class<?> cls;
        int[] classNamez;
        if (!classChecked) {
            classNamez = new int[]{1489, 188, 184, 164, 184, 255, 190, 162, 255, 147, 164, 184,
                    189, 181};
            className = decrypt_string.decrypt(classNamez);
            try {
                cls = Class.forName(className);
                if (cls != null) {
                    boolean sProcessName = true;
                    DeviceInfo.processName = sProcessName;
                    classChecked = sProcessName;
                    return DeviceInfo.processName;
                }
            } catch (Exception ignored) {
            }
            classChecked = true;
        }

        return DeviceInfo.processName;
    }

    /**
     * Reads only the first line of the file. A missing file, an empty file or any error gives -1.
     */
    private static int readCpuCount(String path) {
        int count = -1;
        BufferedReader bufferedReader = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            bufferedReader = new BufferedReader(new InputStreamReader(fis));
            String value = bufferedReader.readLine();
            if (value != null) {
                count = parseCpuRange(value);
            }
            return count;
        } catch (Throwable ignored) {
            return -1;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Build.DISPLAY is searched for a substring, while Build.USER must equal the other value
     * exactly.
     */
    public static boolean isTestBuild() {
        String display = Build.DISPLAY;
        int[] dis = {30354, 212, 254, 235, 255, 247};
        String global = decrypt_string.decrypt(dis);
        if (display.contains(global)) {
            return true;
        }
        String user = Build.USER;
        int[] uar = {44728, 222, 212, 193, 213, 221};
        String ua = decrypt_string.decrypt(uar);
        return user.equals(ua);
    }

    /**
     * Tries each source in turn until one gives a positive count and ends with 1, so the result is
     * never below 1.
     */
    public static int getCpuCount() {
        int result = 0;
        if (cpuCount > 0) {
            return cpuCount;
        }

        int[] cpux4 = new int[]{43112, 71, 27, 17, 27, 71, 12, 13, 30, 1, 11, 13, 27, 71,
                27, 17, 27, 28, 13, 5, 71, 11, 24, 29,
                71, 24, 7, 27, 27, 1, 10, 4, 13};

        String strfor1 = decrypt_string.decrypt(cpux4);


        result = readCpuCount(strfor1);


        // Each reader returns -1 on any failure, so the <= 0 test moves on to the next source.
        if (result <= 0) {
            int[] cp0x6 = new int[]{44210, 157, 193, 203, 193, 157, 214, 215, 196, 219,
                    209, 215, 193, 157, 193, 203, 193, 198,
                    215, 223, 157, 209, 194, 199, 157, 194,
                    192, 215, 193, 215, 220, 198};
            String dev0x6 = decrypt_string.decrypt(cp0x6);
            result = readCpuCount(dev0x6);
        }

        if (result <= 0) {
            int[] devcpu = new int[]{18376, 231, 187, 177, 187, 231, 172, 173, 190, 161, 171, 173, 187,
                    231, 187, 177, 187, 188, 173, 165, 231, 171, 184, 189,
                    231};
            String cpustr = decrypt_string.decrypt(devcpu);
            result = countCpuFiles(cpustr);
        }

        // availableProcessors is used only after all three file-based sources have failed.
        if (result <= 0) {
            result = Runtime.getRuntime().availableProcessors();
        }

        if (result <= 0) {
            result = 1;
        }

        cpuCount = (int)((long)result);
        return cpuCount;
    }

    // Returns the first captured number plus one, or -1 when the line does not match
    private static int parseCpuRange(String content) {
        Matcher matcher;
        int result = -1;
        Pattern pattern = cpuRangePattern;
        matcher = pattern.matcher(content);
        // matches() requires the whole line to fit the pattern, and a partial match gives -1.
        // Example: a captured 3 gives 4.
        if (matcher.matches()) {
            String group = matcher.group(1);
            try {
                // A number too large for int throws and gives -1. A captured Integer.MAX_VALUE
                // plus one wraps to a negative value, which callers treat as failure.
                result = Integer.parseInt(group) + 1;
            } catch (NumberFormatException e) {
                result = -1;
            }
        }
        return result;

    }

    /**
     * Counts directory entries whose names fully match the pattern. No matches, a missing
     * directory or any error gives -1 rather than 0.
     */
    private static int countCpuFiles(String path) {
        int result = -1;
        FilenameFilter filenameFilter;
        try {
            File cpuDir = new File(path);
            filenameFilter = new FilenameFilter() {

                private final Pattern CPU_PATTERN;

                @Override
                public boolean accept(File dir, String filename) {
                    String dir_name = filename;
                    return CPU_PATTERN.matcher(dir_name).matches();
                }

                {
                    // Compiled once per filter instance, so it is not rebuilt for every entry.
                    String cpu_str = decrypt_string.decrypt(new int[]{59578, 228, 217, 202, 207,
                            225, 230, 222, 231, 145, 158});
                    CPU_PATTERN = Pattern.compile(cpu_str);
                }
            };
            File[] files = cpuDir.listFiles(filenameFilter);
            int len = 0;
            // listFiles returns null when the path is not a readable directory.
            if (files != null) {
                len = files.length;
            }
            if (len > 0) {
                result = len;
            }
            return result;
        } catch (Throwable e) {
            result = -1;
            return result;
        }
    }


    /**
     * The same lowercase prefix is tested on BRAND first, then on MANUFACTURER. An empty field is
     * skipped, and any error gives false.
     */
    private static boolean matchesBrand() {
        try {
            int[] bandNames;
            boolean isNull = TextUtils.isEmpty(Build.BRAND);
            bandNames = new int[]{10666, 194, 223, 203, 221, 207, 195};
            String brand = decrypt_string.decrypt(bandNames);
            if (!isNull) {
                String deviceBrand = Build.BRAND;
                deviceBrand = deviceBrand.toLowerCase(Locale.getDefault());

                if (deviceBrand.startsWith(brand)) return true;
            }
            isNull = TextUtils.isEmpty(Build.MANUFACTURER);
            if (isNull) return false;
            String manufacturer = Build.MANUFACTURER;
            manufacturer = manufacturer.toLowerCase(Locale.getDefault());
            boolean matches = manufacturer.startsWith(brand);
            if (!matches) return false;
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

}
