/*
 * Rates the device's strength from total memory and peak CPU clock, and also fetches a device
 * score from a server. Memory and CPU are each read from the platform or from system files, then
 * mapped into levels and combined into one score. That score is logged, stored and uploaded.
 * reportIfDue runs each job only when its feature flag is on and its stored timestamp is missing
 * or too old. Every stored value lives in one preferences store, opened by name through getValue
 * and putValue.
 */
package com.bytedance.sdk.openadsdk.core.ag.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.prefs.impl.factory.DrawableUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.netquality.ConfigStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLevel implements ConfigStore {

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile DeviceLevel instance;

    public static DeviceLevel getInstance() {
        if (instance == null) {
            synchronized (DeviceLevel.class) {
                if (instance == null) {
                    instance = new DeviceLevel();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when the legacy file cannot be opened, and on the legacy path also when the key
     * is absent, since -1 * 1024 is -1024.
     */
    public static long getTotalMemory(Context context) {
        String str0 = decrypt_string.decrypt(new int[]{6757, 74, 21, 23, 10, 6, 74, 8, 0, 8, 12, 11, 3, 10});
        long memSize = -1;
        // From API 16 the total comes straight from ActivityManager.MemoryInfo.totalMem, and no
        // file is read.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{46891, 74, 72, 95, 66, 93, 66, 95, 82}));
            activityManager.getMemoryInfo(memoryInfo);
            memSize = memoryInfo.totalMem;
        } else {
            FileInputStream fis;
            try {
                fis = new FileInputStream(str0);
            } catch (IOException e) {
                e.printStackTrace();
                return memSize;
            }
            try {
                String str1 = decrypt_string.decrypt(new int[]{40278, 27, 51, 59, 2, 57, 34, 55, 58});
                // The keyed value is scaled by 1024, so a line holding 2048000 gives 2097152000.
                // The long literal keeps the product from overflowing int.
                memSize = readKeyedInt(str1, fis) * 1024L;
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return memSize;
    }

    /**
     * Takes the largest clock over all cores, each read from its own per-core file. Any
     * IOException, even after some cores were read, makes the whole result -1.
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        try {
            // getCpuCoreCount is called again on each pass. If it returns -1 the loop does not
            // run, and the fallback below is used.
            for (int i = 0; i < getCpuCoreCount(); i++) {
                StringBuilder sb = new StringBuilder();
                String s0 = decrypt_string.decrypt(new int[]{64985, 246, 170, 160, 170, 246, 189, 188, 175, 176, 186, 188, 170, 246, 170, 160, 170, 173, 188, 180, 246, 186, 169, 172, 246, 186, 169, 172});
                String s1 = sb.append(s0).append(i).toString();
                String s2 = decrypt_string.decrypt(new int[]{57377, 14, 66, 81, 84, 71, 83, 68, 80, 14, 66, 81, 84, 72, 79, 71, 78, 126, 76, 64, 89, 126, 71, 83, 68, 80});
                String cpuInfoMaxFreqFilePath = s1 + s2;
                File cpuInfoMaxFreqFile = new File(cpuInfoMaxFreqFilePath);

                // Cores whose file is missing or unreadable are skipped and leave result
                // unchanged.
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    InputStream is = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        is.read(buffer);
                        int endIndex = 0;
                        // Trim the leading number out, for example "1728000 \n".
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        // Only the leading digits are parsed. A buffer that starts with no digit
                        // gives an empty string, so parseInt throws and this core is dropped.
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > result) {
                            result = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        // not a number, this core is skipped
                    } finally {
                        is.close();
                    }
                }
            }

            // No per-core value found, fall back to the keyed value of the cpu info file
            if (result == -1) {
                String s3 = decrypt_string.decrypt(new int[]{34819, 44, 115, 113, 108, 96, 44, 96, 115, 118, 106, 109, 101, 108});
                FileInputStream fis = new FileInputStream(s3);
                try {
                    String s4 = decrypt_string.decrypt(new int[]{33720, 219, 200, 205, 152, 245, 240, 194});
                    // Scaled by 1000 to match the per-core figures. A missing key gives -1000,
                    // which is below -1, so result stays -1.
                    int freqBound = readKeyedInt(s4, fis) * 1000;
                    if (freqBound > result) {
                        result = freqBound;
                    }
                } finally {
                    fis.close();
                }
            }
        } catch (IOException e) {
            result = -1;
        }
        return result;
    }

    /**
     * Returns 1 on API level GINGERBREAD_MR1 or older. Otherwise it tries two index files in turn,
     * then counts matching directory entries. A failure in any step gives -1.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores = -1;
        try {
            String s0 = decrypt_string.decrypt(new int[]{8126, 145, 205, 199, 205, 145, 218, 219, 200, 215, 221, 219, 205, 145, 205, 199, 205, 202, 219, 211, 145, 221, 206, 203, 145, 206, 209, 205, 205, 215, 220, 210, 219});

            // The first source that parses to a value other than -1 wins, and later sources are
            // not read.
            cores = readIntFromFile(s0);
            if (cores != -1) {
                return cores;
            }

            String s1 = decrypt_string.decrypt(new int[]{7954, 61, 97, 107, 97, 61, 118, 119, 100, 123, 113, 119, 97, 61, 97, 107, 97, 102, 119, 127, 61, 113, 98, 103, 61, 98, 96, 119, 97, 119, 124, 102});

            cores = readIntFromFile(s1);
            if (cores != -1) {
                return cores;
            }

            String s2 = decrypt_string.decrypt(new int[]{24414, 113, 45, 39, 45, 113, 58, 59, 40, 55, 61, 59, 45, 113, 45, 39, 45, 42, 59, 51, 113, 61, 46, 43, 113});
            // listFiles returns null when the directory cannot be listed. The next line then
            // throws NullPointerException, which is caught and turned into -1.
            File[] cpuFiles = new File(s2).listFiles(cpuDirFilter);

            cores = cpuFiles.length;
        } catch (SecurityException se) {
            cores = -1;
        } catch (NullPointerException ne) {
            cores = -1;
        }
        return cores;
    }

    /**
     * Accepts names that start with the decoded prefix and have only digits from index 3 onward. A
     * name with nothing past index 3 also passes.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String dirName = pathname.getName();
            String s0 = decrypt_string.decrypt(new int[]{27509, 22, 5, 0});
            if (dirName.startsWith(s0)) {
                for (int i = 3; i < dirName.length(); i++) {
                    if (!Character.isDigit(dirName.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Reads only the first line. Any open or read failure gives -1.
     */
    private static int readIntFromFile(String filePath) {
        try (InputStream fi = new FileInputStream(filePath)) {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(fi))) {
                return parseCpuIndex(br.readLine());
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * A null line, or one that fails the decoded pattern, gives -1.
     */
    private static int parseCpuIndex(String line) {
        String s0 = decrypt_string.decrypt(new int[]{62709, 197, 216, 174, 169, 145, 168, 222, 209});
        if (line != null && line.matches(s0)) {
            // Parses the text from the third character onward and adds one. A matching line whose
            // tail is 7 yields 8.
            return Integer.valueOf(line.substring(2)).intValue() + 1;
        }

        return -1;
    }

    /**
     * Looks for key at the start of a line within the first read of at most 1024 bytes. A key that
     * lies past that read is never found, and -1 is returned.
     */
    private static int readKeyedInt(String key, FileInputStream fis) {
        byte[] buff = new byte[1024];
        int ret = -1;

        try {
            final int size = fis.read(buff);
            for (int i = 0; i < size; i++) {
                // Index 0 and every byte after a newline count as line starts. Only there may the
                // key comparison begin.
                if (buff[i] == '\n' || i == 0) {
                    if (buff[i] == '\n') {
                        // Steps past the newline so the comparison starts on the first byte of the
                        // new line.
                        i++;
                    }
                    for (int j = i; j < size; j++) {
                        int keyIndex = j - i;
                        if (buff[j] != key.charAt(keyIndex)) {
                            break;
                        }
                        if (keyIndex == key.length() - 1) {
                            // j is the last key character, so the number is searched for from the
                            // key's end onward.
                            return parseDigitsAt(buff, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Skips non-digit bytes up to the end of the line and returns the first run of digits. For a
     * line whose key is followed by spaces and "2048 kB", it returns 2048. It returns -1 if the
     * line ends first.
     */
    private static int parseDigitsAt(byte[] buff, int start) {
        int index = start;
        while (index < buff.length && buff[index] != '\n') {
            if (Character.isDigit(buff[index])) {
                int end = index + 1;
                while (end < buff.length && Character.isDigit(buff[end])) {
                    end++;
                }
                // A digit run long enough to pass int range throws NumberFormatException, which
                // readKeyedInt catches, returning -1.
                return Integer.parseInt(new String(buff, 0, index, end - index));
            }
            index++;
        }
        return -1;
    }


    /**
     * The two jobs are independent. Either, both or neither may run on a single call.
     */
    public void reportIfDue() {
        if (AdSdkContext.getInstance().isDeviceLevelEnabled() && this.isLevelStale()) {
            this.reportDeviceLevel();
        }

        if (AdSdkContext.getInstance().isDeviceScoreEnabled() && this.isScoreStale()) {
            this.syncDeviceScore();
        }
    }

    /**
     * Sends the device model and one fixed field as an encoded JSON query parameter on a GET
     * request. When the server's code field is 200, it stores the returned score and a timestamp.
     */
    private void syncDeviceScore() {
        String s0 = decrypt_string.decrypt(new int[]{32266, 121, 105, 101, 120, 111});
        try {
            GetLoader loader = NetworkManager.getInstance().getNetClient().newGetLoader();
            JSONObject jSONObject = new JSONObject();
            {
                String s1 = decrypt_string.decrypt(new int[]{40808, 7, 27});
                String s2 = decrypt_string.decrypt(new int[]{45525, 180, 187, 177, 167, 186, 188, 177});
                // A fixed value is placed alongside the model so that the server receives both in
                // one JSON object.
                jSONObject.put(s1, s2);
            }
            {
                String s1 = decrypt_string.decrypt(new int[]{43460, 160, 161, 178, 173, 167, 161, 155, 169, 171, 160, 161, 168});
                String str = Build.MODEL;
                jSONObject.put(s1, str);
            }
            {
                String s1 = decrypt_string.decrypt(new int[]{17791, 80, 30, 15, 22, 80, 30, 27, 80, 10, 17, 22, 16, 17, 80, 12, 27, 20, 80, 27, 26, 9, 22, 28, 26, 32, 12, 28, 16, 13, 26});
                Uri.Builder parse = Uri.parse(AdRuntimeUtils.buildAdUrl(s1)).buildUpon();
                String s2 = decrypt_string.decrypt(new int[]{54079, 86, 76, 96, 93, 86, 91, 91, 86, 81, 88});
                String s3 = decrypt_string.decrypt(new int[]{14021, 244});
                parse.appendQueryParameter(s2, s3);
                {
                    String s4 = decrypt_string.decrypt(new int[]{48481, 4, 25, 21, 19, 0});
                    // The whole JSON text is encoded by EncodeUtils and sent as a single query
                    // parameter.
                    String f = EncodeUtils.encode(jSONObject.toString());
                    parse.appendQueryParameter(s4, f);
                }
                String url = parse.toString();
                loader.setUrl(url);
            }
            DownloadResponse response = loader.execute();
            // No timestamp is written on a null or failed response. The score therefore stays
            // stale and is fetched again on the next reportIfDue.
            if (response == null || !response.isSuccess()) {
                return;
            }
            JSONObject responseJson = new JSONObject(response.getBody());
            {
                String s1 = decrypt_string.decrypt(new int[]{4124, 127, 115, 120, 121});
                if (responseJson.optInt(s1) == 200) {
                    double deviceScore = responseJson.optDouble(s0);
                    {
                        String s2 = decrypt_string.decrypt(new int[]{55783, 133, 158, 147, 130, 133, 130, 137, 132, 143, 184, 146, 151, 131, 134, 147, 130, 184, 147, 142, 138, 130});
                        String s3 = String.valueOf(System.currentTimeMillis());
                        // The timestamp is written only on success, and isScoreStale reads it to
                        // hold off the next fetch.
                        putValue(s2, s3);
                    }
                    {
                        String s99 = decrypt_string.decrypt(new int[]{37702, 36, 63, 50, 35, 36, 35, 40, 37, 46, 25, 48, 39, 42, 51, 35});
                        String s2 = String.valueOf(deviceScore);
                        putValue(s99, s2);

                    }
                    // The same field name s0 serves both to read the score from the response and
                    // to label the uploaded value.
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(s0, deviceScore);
                    StatsReporter2.getInstance().uploadDeviceScore(jSONObject2);
                } else {
                    {
                        String s6 = decrypt_string.decrypt(new int[]{37702, 36, 63, 50, 35, 36, 35, 40, 37, 46, 25, 48, 39, 42, 51, 35});
                        String s7 = String.valueOf(-1.0F);
                        // A non-200 code stores -1.0 as the score but leaves the timestamp
                        // untouched, so the fetch is retried later.
                        putValue(s6, s7);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, such as a network, parse or JSON error, -1 is uploaded in place of
            // a score.
            JSONObject jSONObject3 = new JSONObject();
            try {
                jSONObject3.put(s0, -1);
                StatsReporter2.getInstance().uploadDeviceScore(jSONObject3);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Converts the memory and CPU levels into a score where higher levels give a lower number.
     * Memory 4 with CPU 3 gives 0, memory 3 with CPU 1 gives 1, and memory 1 with any CPU gives 2.
     */
    private int reportDeviceLevel() {
        int memoryLevel = getMemoryLevel(AdSdkContext.getContext());
        int cpuLevel = getCpuLevel();
        int nowScore;
        // A weak memory or CPU level alone is enough to force the highest score, 2.
        if (memoryLevel == 0 || memoryLevel == 1 || cpuLevel == 0) {
            nowScore = 2;
        } else if (memoryLevel == 2 && cpuLevel >= 1) {
            nowScore = 1;
        } else if (memoryLevel <= 2) {
            nowScore = -1000;
        } else if (cpuLevel > 1) {
            nowScore = 0;
        } else {
            nowScore = 1;
        }
        {
            String s1 = decrypt_string.decrypt(new int[]{14157, 63, 44, 32, 109, 33, 40, 59, 40, 33, 109, 36, 62, 109});
            String s2 = decrypt_string.decrypt(new int[]{60675, 35, 96, 115, 118, 35, 111, 102, 117, 102, 111, 35, 106, 112, 35});
            String s3 = decrypt_string.decrypt(new int[]{59113, 201, 133, 140, 159, 140, 133, 201, 128, 154, 201});
            String s0 = s1 + memoryLevel + s2 + cpuLevel + s3 + nowScore;
            String s4 = decrypt_string.decrypt(new int[]{51016, 12, 45, 62, 33, 43, 45, 26, 41, 60, 45, 27, 60, 58, 41, 60, 45, 47, 49});
            LogUtils.log(s4, s0);
        }

        {
            String s1 = decrypt_string.decrypt(new int[]{31191, 165, 182, 186, 136, 187, 178, 161, 178, 187});
            String s2 = String.valueOf(memoryLevel);
            putValue(s1, s2);
        }
        {
            String s1 = decrypt_string.decrypt(new int[]{33758, 189, 174, 171, 129, 178, 187, 168, 187, 178});
            String s2 = String.valueOf(cpuLevel);
            putValue(s1, s2);
        }
        {
            // Written before the upload and the save, so this run is recorded even if the steps
            // below log an error.
            String s2 = decrypt_string.decrypt(new int[]{16971, 62, 59, 47, 42, 63, 46, 20, 63, 34, 38, 46});
            String s3 = String.valueOf(System.currentTimeMillis());
            putValue(s2, s3);
        }
        // A JSONException is only logged. The upload still happens with whatever fields were added
        // before it.
        JSONObject jSONObject = new JSONObject();
        try {
            String s1 = decrypt_string.decrypt(new int[]{51206, 116, 103, 107});
            jSONObject.put(s1, memoryLevel);

            String s2 = decrypt_string.decrypt(new int[]{10812, 95, 76, 73});
            jSONObject.put(s2, cpuLevel);

            String s3 = decrypt_string.decrypt(new int[]{41710, 130, 139, 152, 139, 130});
            jSONObject.put(s3, nowScore);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter2.getInstance().uploadDeviceLevel(jSONObject);
        // saveLevel both stores the score and hands it to SharedConfigStore, so other code reads
        // the same value.
        saveLevel(nowScore);
        return nowScore;
    }

    /**
     * True when the stored timestamp is missing or at least 15552000000 ms old, which is 180 days
     * of 86400000 ms each. The stored value must be a decimal millisecond count.
     */
    public boolean isLevelStale() {
        String cacheTsStoreKey = decrypt_string.decrypt(new int[]{5012, 225, 228, 240, 245, 224, 241, 203, 224, 253, 249, 241});
        String cacheTsStoredValue = getValue(cacheTsStoreKey);
        if (cacheTsStoredValue.isEmpty()) {
            return true;
        }
        long cacheTsValue = Long.parseLong(cacheTsStoredValue);
        long millis15b = 15552000000L;
        if ((System.currentTimeMillis() - cacheTsValue) < millis15b) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies the same 180-day rule as isLevelStale, but to the score's timestamp key.
     */
    public boolean isScoreStale() {
        String tsKey = decrypt_string.decrypt(new int[]{818, 80, 75, 70, 87, 80, 87, 92, 81, 90, 109, 71, 66, 86, 83, 70, 87, 109, 70, 91, 95, 87});
        String tsStoredValue = getValue(tsKey);
        if (tsStoredValue.isEmpty()) {
            return true;
        }
        long cacheTsValue = Long.parseLong(tsStoredValue);
        long millis15b = 15552000000L;
        if ((System.currentTimeMillis() - cacheTsValue) < millis15b) {
            return false;
        } else {
            return true;
        }
    }

    private static int getMemoryLevel(Context context) {
        long totalMemory = DeviceLevel.getTotalMemory(context);
        // Two divisions turn bytes into MB. 3758096384 bytes becomes 3670016 KB, then 3584 MB,
        // which is level 2. A failed read of -1 becomes 0 and so level 0.
        totalMemory = totalMemory / 1024;
        totalMemory /= 1024; // MB
        final int memoryLevel;
        if (totalMemory <= 2000) {
            memoryLevel = 0;
        } else if (totalMemory <= 3000) {
            memoryLevel = 1;
        } else if (totalMemory <= 4000) {
            memoryLevel = 2;
        } else if (totalMemory <= 6000) {
            memoryLevel = 3;
        } else {
            memoryLevel = 4;
        }
        return memoryLevel;
    }

    private static int getCpuLevel() {
        int cpuMaxFreq = DeviceLevel.getMaxCpuFreq();
        // A peak of 1728000 becomes 1728, which is level 1. A failed -1 becomes 0 and falls into
        // level 0.
        cpuMaxFreq /= 1000; // MHZ
        final int cpuLevel;
        if (cpuMaxFreq <= 1600) {
            cpuLevel = 0;
        } else if (cpuMaxFreq <= 2000) {
            cpuLevel = 1;
        } else if (cpuMaxFreq <= 2500) {
            cpuLevel = 2;
        } else {
            cpuLevel = 3;
        }
        return cpuLevel;
    }

    // ======================== ConfigStore methods ========================

    @Override
    public String getValue(String key) {
        // Returns the stored string, or a decoded default when the key is absent. Each call
        // reopens the store named by getCacheKey.
        return DrawableUtils.getInstance(getCacheKey(), AdSdkContext.getContext())
                .getString(key, decrypt_string.decrypt(new int[]{26751}));
    }

    @Override
    public void putValue(String key, String value) {
        DrawableUtils.getInstance(getCacheKey(), AdSdkContext.getContext()).putString(key, value);
    }

    /**
     * Stores t under its own key and forwards it to setYjLevel on the shared config singleton.
     */
    private void saveLevel(int t) {
        {
            String s1 = decrypt_string.decrypt(new int[]{34231, 211, 210, 193, 222, 212, 210, 232, 219, 210, 193, 210, 219});
            String s2 = String.valueOf(t);
            putValue(s1, s2);
        }
        SharedConfigStore.getInstance().setYjLevel(t);
    }

    @Override
    public String getCacheKey() {
        // Names the one preferences store that every getValue and putValue call opens.
        String ret = decrypt_string.decrypt(new int[]{11621, 33, 0, 19, 12, 6, 0, 55, 4, 17, 0});
        return ret;
    }
}
