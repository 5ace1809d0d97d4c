/*
 * Decides whether the process should be treated as 64-bit and reports when two ways of detecting
 * the ABI disagree. detectAbi runs an external command and maps the first line of its output to
 * one of the ABI constants. getAbiType reads one byte of an ELF header from a path built around
 * the current thread id, and maps that machine id to a constant plus a numeric resultCode.
 * isAbiValid combines the two according to SDK level, sends reports through ReportManager on
 * mismatch, and caches its answer. loadLibrary loads a native library through a reflected Runtime
 * method using this class's loader. All caches are unsynchronized static fields.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AbiDetector {

    /**
     * Each constant is decoded once, when the class loads. The same value is used as a search
     * substring in detectAbi and as the value returned, so the TextUtils.equals comparisons in
     * isAbiValid depend on both detectors handing back these exact strings.
     */
    public static final String ARCH_64 = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{37785, 192, 193, 211, 237, 215, 243, 200, 237, 253, 243, 241, 241}));
    private static final String ARCH_ALT = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{55855, 118, 119, 101, 91, 117, 120, 105, 70, 78, 124, 30, 29, 97, 29, 106}));
    public static final String ARCH_32 = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{19449, 160, 161, 179, 141, 163, 174, 191, 144, 152, 168}));
    /**
     * cachedAbi is filled by detectAbi. cpuInfo and resultCode are always set together by
     * getAbiType, so resultCode is only meaningful after getAbiType has run. A null cachedResult
     * means isAbiValid has not computed an answer yet.
     */
    private static String cachedAbi;
    private static String cpuInfo;
    private static int resultCode;
    private static Boolean cachedResult;

    /**
     * Runs the command at most once per process; after that it returns the cached value. Every
     * branch assigns cachedAbi, so the result is never null.
     */
    private static String detectAbi() {
        String line;
        if (cachedAbi == null) {
            try {
                String cmd = decrypt_string.decrypt(new int[]{47591, 128, 130, 147, 151, 149, 136, 151, 199, 149, 136, 201, 151, 149, 136, 131, 146, 132, 147, 201, 132, 151, 146, 201, 134, 133, 142});
                Process p = Runtime.getRuntime().exec(cmd);
                InputStream is = p.getInputStream();
                InputStreamReader isReader = new InputStreamReader(is);
                BufferedReader bReader = new BufferedReader(isReader);
                line = bReader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    String primaryAbi = decrypt_string.decrypt(new int[]{24179, 11, 75, 69});
                    // Order matters here: a line that contains several of these substrings
                    // resolves to the earliest check that matches. Unrecognised output falls
                    // through to ARCH_32.
                    if (line.contains(primaryAbi)) {
                        line = primaryAbi;
                    } else if (line.contains(ARCH_64)) {
                        line = ARCH_64;
                    } else if (line.contains(ARCH_ALT)) {
                        line = ARCH_ALT;
                    } else {
                        line = ARCH_32;
                    }
                }
                else {
                    line = ARCH_32;
                }
                cachedAbi = line;
            } catch (Exception e) {
                // Any failure, for example exec throwing, caches ARCH_32, so the command is not
                // retried later.
                SdkLogger.log(decrypt_string.decrypt(new int[]{37114, 70477, 115500, 185, 170, 175, 187, 184, 179, 117195, 73183, 94198, 115557, 116250, 94176, 223, 137}), e.toString());
                cachedAbi = ARCH_32;
            }
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{350, 89613, 86803, 29, 14, 11, 31, 28, 23, 130628, 123, 45}), cachedAbi);
        return cachedAbi;
    }

    private static final String TAG = "u1";

    /**
     * Picks the Runtime method name by SDK range (above 27, 25 to 27, 24 and below) and looks it
     * up with (String, ClassLoader) parameters. Reflection errors during lookup propagate to the
     * caller; only an InvocationTargetException during the call is caught, and it yields false.
     */
    public static boolean loadLibrary(String soFile) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException {
        Runtime sRuntime = Runtime.getRuntime();
        Class<?> clsRuntime = Class.forName(decrypt_string.decrypt(new int[]{20294, 44, 39, 48, 39, 104, 42, 39, 40, 33, 104, 20, 51, 40, 50, 47, 43, 35}));
        String FN_DE = Build.VERSION.SDK_INT > 27 ? decrypt_string.decrypt(new int[]{41833, 7, 8, 29, 0, 31, 12, 37, 6, 8, 13}) :
                Build.VERSION.SDK_INT > 24 ? decrypt_string.decrypt(new int[]{14205, 25, 18, 49, 18, 28, 25}) :
                        decrypt_string.decrypt(new int[]{31968, 140, 143, 129, 132});
        Method mtdLoad = clsRuntime.getDeclaredMethod(FN_DE, String.class, ClassLoader.class);
        mtdLoad.setAccessible(true);
        boolean result = false;
        ClassLoader loader = AbiDetector.class.getClassLoader();
        try {
            if (Build.VERSION.SDK_INT > 24) {
                // newer runtimes return an error message instead of throwing
                String err = (String) mtdLoad.invoke(sRuntime, soFile, loader);
                // The invoked method reports failure through a non-null String, so only a null
                // return counts as a successful load.
                result = err == null;
            } else {
                mtdLoad.invoke(sRuntime, soFile, loader);
                result = true;
            }
        } catch (InvocationTargetException e) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{5974, 83446, 104491, 37, 57, 84421, 85607, 105075, 125018, 83145, 82358, 125004}) + e);
        }
        return result;
    }

    /**
     * Returns 0 if opening or reading fails, and -1 if the file ends before that byte
     * (RandomAccessFile.read at EOF). Both values land in getAbiType's unknown branch. Errors
     * while closing are ignored.
     */
    private static int readElfMachine(String soFile) {
        int machine = 0;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(soFile, decrypt_string.decrypt(new int[]{11155, 225}));
            // offset 18 holds the low byte of the ELF e_machine field
            rf.seek(18);
            machine = rf.read();
        } catch (Exception e) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{21996, 158, 137, 141, 136, 204, 169, 160, 170, 204, 137, 148, 143, 137, 156, 152, 133, 131, 130, 204}) + e);
        } finally {
            try {
                if (rf != null) {
                    rf.close();
                }
            } catch (IOException e) {
            }
        }
        return machine;
    }

    /**
     * Computed once; later calls return cpuInfo unchanged. For example, a read value of 62 sets
     * resultCode 4 and cpuInfo ARCH_64, while 40 sets resultCode 1 and ARCH_32. Any other value
     * gives resultCode 999.
     */
    public static String getAbiType() {
        if (cpuInfo == null) {
            int tid = android.os.Process.myTid();
            String soFile = decrypt_string.decrypt(new int[]{17461, 26, 69, 71, 90, 86, 26}) + tid + decrypt_string.decrypt(new int[]{15204, 75, 1, 28, 1});
            int machine = readElfMachine(soFile);
            // ELF machine ids: 183 AArch64, 62 x86-64, 3 x86, 40 ARM
            if (machine == 183) {
                resultCode = 2;
                cpuInfo = ARCH_64;
            } else if (machine == 62) {
                resultCode = 4;
                cpuInfo = ARCH_64;
            } else if (machine == 3) {
                resultCode = 3;
                cpuInfo = ARCH_32;
            } else if (machine == 40) {
                resultCode = 1;
                cpuInfo = ARCH_32;
            } else {
                resultCode = 999;
                cpuInfo = decrypt_string.decrypt(new int[]{12234, 191, 164, 161, 164, 165, 189, 164});
            }
        }
        return cpuInfo;
    }

    /**
     * Three cases. On SDK 23+ in a 64-bit process the answer is always true, and reports are only
     * diagnostics. Below SDK 23 the answer is whether the ELF check says ARCH_64. On SDK 23+ in a
     * 32-bit process it is false with no reports. Because the result is cached, reports are sent
     * at most on the first call.
     */
    public static boolean isAbiValid() {

        if (cachedResult != null) {
            return cachedResult;
        }
        // The SDK check comes first because Process.is64Bit only exists from API 23, and the &&
        // short-circuits before calling it.
        if (Build.VERSION.SDK_INT >= 23 && android.os.Process.is64Bit()) {
            String abi = detectAbi();
            if (!TextUtils.equals(abi, ARCH_64)) {
                ReportManager.report(9130032, null, 5, null, null);
            }
            if (!TextUtils.equals(getAbiType(), ARCH_64)) {
                // resultCode is read after getAbiType in the condition has run, so it holds that
                // detector's code (1 to 4, or 999).
                ReportManager.report(9130032, null, resultCode, null, null);
            }
            cachedResult = true;

            return true;
        } else if (Build.VERSION.SDK_INT < 23) {
            String abi = detectAbi();
            // getAbiType is called twice in this branch; the second call just returns the cached
            // cpuInfo.
            if (!TextUtils.equals(abi, getAbiType())) {
                ReportManager.report(9130033, null, resultCode, null, null);
            }
            cachedResult = TextUtils.equals(getAbiType(), ARCH_64);

            return cachedResult;
        }
        cachedResult = false;
        return false;
    }

    /** Another name that callers use for isAbiValid. */
    public static boolean isSupported() {
        return isAbiValid();
    }
}
