/*
 * Holds the plugin-loading helpers. getProcessName finds and caches the current process name.
 * signString appends a suffix and a hex digest of that cached name to a config string.
 * installAssetPlugin copies the built-in plugin out of the app's assets, writes its config,
 * optionally XOR-decodes the payload, and validates the result. signString reads the cache but
 * never fills it, so it only changes its input after getProcessName has succeeded once.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

class PluginHelper {
    /**
     * The cache is shared by both synchronized methods. It stays empty after a failed lookup, so
     * the next call tries again.
     */
    private static volatile String processName;

    public static String getProcessName(Context context) {
        synchronized (PluginHelper.class) {
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // From API 28 the framework reports the name directly. Older versions fall back to
            // scanning the running processes for this process's pid.
            if (Build.VERSION.SDK_INT >= 28) {
                String currentProcessName = Application.getProcessName();
                processName = currentProcessName;
                return currentProcessName;
            }
            int currentPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{22598, 39, 37, 50, 47, 48, 47, 50, 63}));
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            // With no process list the method returns null without caching, and signString then
            // leaves its input unchanged.
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                try {
                    if (procInfo.pid == currentPid) {
                        processName = procInfo.processName;
                        return processName;
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }
    }

    public static String signString(String cfgStr) {
        synchronized (PluginHelper.class) {
            if (TextUtils.isEmpty(cfgStr)) {
                return cfgStr;
            }
            String processName2 = processName;
            if (!TextUtils.isEmpty(processName2)) {
                // Which suffix is appended depends on whether the process name ends with a
                // particular decoded string.
                cfgStr = cfgStr + (processName2.endsWith(decrypt_string.decrypt(new int[]{56942, 49})) ? decrypt_string.decrypt(new int[]{59778}) : decrypt_string.decrypt(new int[]{6594, 157}));
                String name = null;
                try {
                    name = new String(processName2);
                } catch (Exception e) {
                }
                try {
                    MessageDigest md = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{28861, 240, 249, 136}));
                    // The process name is digested and hex-encoded with HexEncoder. If hashing
                    // fails, name keeps the plain copy of the process name, and that is appended
                    // instead.
                    name = HexEncoder.toHexString(md.digest(name.getBytes(decrypt_string.decrypt(new int[]{20141, 248, 249, 235, 128, 149}))));
                } catch (Exception e2) {
                }
                cfgStr = cfgStr + name;
            }
            return cfgStr;
        }
    }

    static void installAssetPlugin(Context context, File pluginFile, File config) throws Throwable {
        String assetUri;
        String pluginName = decrypt_string.decrypt(new int[]{13434, 29, 30, 14, 27, 30, 12, 72, 84, 16, 27, 8});
        String assetRoot = decrypt_string.decrypt(new int[]{62800, 55, 52, 36, 15, 32, 60, 37, 55, 57, 62});
        AssetManager mgr = context.getAssets();
        FileOutputStream fout = null;
        InputStream is = null;
        boolean z;
        try {
            PluginFiles.prepareDirectory();
            String[] assetFiles = mgr.list(assetRoot);
            // Arrays.binarySearch gives a reliable answer only when the asset listing is in sorted
            // order.
            if (assetFiles != null && Arrays.binarySearch(assetFiles, pluginName) >= 0) {
                assetUri = assetRoot + File.separator + pluginName;
            } else {
                String foundPlugins;
                if (assetFiles == null || assetFiles.length <= 0) {
                    foundPlugins = decrypt_string.decrypt(new int[]{38389, 155, 154, 213, 148, 134, 134, 144, 129});
                } else {
                    foundPlugins = TextUtils.join(decrypt_string.decrypt(new int[]{16044, 128}), assetFiles);
                }
                // The error message lists the asset names that were found, or a fixed decoded text
                // when there are none. It is logged and then thrown.
                String str = decrypt_string.decrypt(new int[]{39178, 75, 121, 121, 111, 126, 42, 79, 120, 120, 101, 120, 42}) + foundPlugins;
                GDTLogger.e(str);
                throw new Exception(str);
            }
            String sig = Sig.ASSET_PLUGIN_SIG;
            // A missing built-in signature is replaced by a decoded fallback, so the config is
            // always written with two fields.
            if (sig == null) {
                sig = decrypt_string.decrypt(new int[]{65510});
            }
            PluginFiles.init(context);
            // The config is written before the plugin bytes, as the built-in version, a separator
            // and the signature.
            PluginFiles.writeConfig(SDKStatus.getBuildInPluginVersion() + decrypt_string.decrypt(new int[]{57997, 174, 174, 174, 174, 174}) + sig, config);
            z = true;
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                // With no XOR key the asset is copied unchanged, and the copy's success decides
                // whether validation runs.
                z = PluginFiles.copyStream(mgr.open(assetUri), pluginFile);
            } else {
                is = mgr.open(assetUri);
                // The target may already have been made read-only by PluginCandidate.validate, so
                // it is made writable again before being overwritten.
                if (!pluginFile.canWrite()) {
                    pluginFile.setWritable(true);
                }
                fout = new FileOutputStream(pluginFile);
                byte[] key = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName(decrypt_string.decrypt(new int[]{64229, 176, 177, 163, 200, 221})));
                byte[] buf = new byte[1024];
                // keyIndex counts only transformed bytes, while pos counts every byte across all
                // buffer reads. With a 4-byte key, position 64 uses key[0], position 67 uses
                // key[3] and position 68 wraps back to key[0], whatever the chunk boundaries are.
                int keyIndex = 0;
                int pos = 0;
                while (true) {
                    int read = is.read(buf);
                    // InputStream.read returns -1 at end of stream, which ends the loop.
                    if (read <= 0) {
                        break;
                    }
                    // the first 64 bytes are copied as they are, the rest is XOR-ed with the key
                    for (int i = 0; i < read; i++) {
                        if (pos >= 64) {
                            buf[i] = (byte) (buf[i] ^ key[keyIndex % key.length]);
                            keyIndex++;
                        }
                        pos++;
                    }
                    fout.write(buf, 0, read);
                }
            }
            // In the XOR branch z is never cleared, so the written file is always validated there.
            if (z) {
                z = PluginFiles.validateFile(pluginFile, context);
            }
        } catch (Throwable th) {
            // Any failure is logged and rethrown unchanged, and the finally block closes both
            // streams on that path.
            try {
                GDTLogger.e(decrypt_string.decrypt(new int[]{6961, 96483, 87495, 84369, 103500, 82432, 103956}), th);
                throw th;
            } finally {
                closeQuietly(is);
                closeQuietly(fout);
            }
        }
        closeQuietly(is);
        closeQuietly(fout);
        // Reaching this line means no exception occurred. A false z here means either the plain
        // copy or the validation failed, and that is reported as an exception.
        if (!z) {
            throw new Exception(decrypt_string.decrypt(new int[]{39397, 181, 137, 144, 130, 140, 139, 197, 149, 151, 128, 149, 132, 151, 128, 197, 131, 132, 140, 137, 128, 129}));
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // A null stream is skipped, and an IOException on close is swallowed, so cleanup never
        // masks the result.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
