/*
 * Verifies, prepares, loads and removes plugin APKs stored at the local path held in
 * PluginInfo.downloadUrl. installPlugin must pass verifyPlugin, then extracts native libraries
 * once and persists the enabled flag through PluginRegistry. loadPluginClassLoader later builds a
 * DynamicClassLoader over the same file, with per-plugin directories under the app's files
 * directory, and deletePlugin removes that directory and the file. The per-plugin directory name
 * comes from pluginInfo.className.hashCode(), so plugins whose class names share a hash code share
 * directories.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.client2.DynamicClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.plugin.model.PluginInfo;
import com.vivo.unionsdk.plugin.model.PluginRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean installPlugin(Context context, PluginInfo pluginInfo) {
        // Verification runs on every call, even for a plugin already marked enabled, so a file
        // changed on disk is rejected before the early return.
        if (!verifyPlugin(pluginInfo)) {
            return false;
        }
        try {
            if (pluginInfo.enabled) {
                return true;
            }
            // downloadUrl is used as a file path here; any exception, including checked ones
            // rethrown by the extractor, goes to the catch and leaves enabled false.
            NativeLibExtractor.extractNativeLibs(context, pluginInfo.downloadUrl, context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{50427, 212, 141, 146, 141, 148, 142, 149, 146, 148, 149, 136, 159, 144, 164, 142, 139, 159, 154, 143, 158, 212}) + pluginInfo.className.hashCode() + decrypt_string.decrypt(new int[]{22767, 192, 131, 134, 141}));
            pluginInfo.enabled = true;
            // Saved only after extraction succeeds, so a failed extraction is tried again on the
            // next install.
            PluginRegistry.getInstance(context).updatePlugin(pluginInfo);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().reportCrash(e, false);
            return false;
        }
    }

    public static ClassLoader loadPluginClassLoader(Context context, PluginInfo pluginInfo) {
        // Flag 128 is PackageManager.GET_META_DATA, which is what fills applicationInfo.metaData
        // below.
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(pluginInfo.downloadUrl, 128);
        Bundle metaData = packageArchiveInfo.applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only meta-data keys carrying a fixed prefix are copied into the client
                // configuration, each value read as a string.
                if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{65135, 60, 43, 36, 48, 34, 32, 43, 58, 35, 42, 48}))) {
                    SdkClientManager.getInstance().putConfigEntry(key, metaData.getString(key));
                }
            }
        }
        SdkClientManager.getInstance().putConfigEntry(decrypt_string.decrypt(new int[]{35536, 177, 160, 187, 128, 177, 164, 184}), pluginInfo.downloadUrl);
        String pluginDir = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{41603, 172, 245, 234, 245, 236, 246, 237, 234, 236, 237, 240, 231, 232, 220, 246, 243, 231, 226, 247, 230, 172}) + pluginInfo.className.hashCode();
        String nativeLibDir = pluginDir + decrypt_string.decrypt(new int[]{26725, 74, 9, 12, 7});
        String optimizedDir = pluginDir + decrypt_string.decrypt(new int[]{12507, 244, 180, 171, 175, 178, 182, 178, 161, 190, 191, 159, 178, 169});
        File file = new File(optimizedDir);
        try {
            // From target API 34 the platform refuses to load dynamic code from a writable file,
            // so the plugin file is made read-only before the loader opens it; a failure is only
            // logged.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                new File(pluginInfo.downloadUrl).setReadOnly();
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{27898, 169, 158, 145, 179, 148, 137, 142, 155, 150, 150, 159, 136}), decrypt_string.decrypt(new int[]{54469, 182, 177, 164, 183, 177, 149, 164, 166, 174, 164, 162, 160}), e);
        }
        file.mkdirs();
        // The parent is the framework class loader taken from Context, so the plugin resolves
        // platform classes there rather than through the host app; the SDK's own loader is
        // registered as a fallback.
        DynamicClassLoader dynamicClassLoader = new DynamicClassLoader(pluginInfo.downloadUrl, optimizedDir, nativeLibDir, Context.class.getClassLoader());
        dynamicClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return dynamicClassLoader;
    }

    public static void deletePlugin(Context context, PluginInfo pluginInfo) {
        FileUtils.delete(new File(context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{13353, 6, 95, 64, 95, 70, 92, 71, 64, 70, 71, 90, 77, 66, 118, 92, 89, 77, 72, 93, 76, 6}) + pluginInfo.className.hashCode()));
        File file = new File(pluginInfo.downloadUrl);
        try {
            // Undoes the read-only flag set when loading, so that the file can be deleted.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                file.setWritable(true);
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{30472, 91, 108, 99, 65, 102, 123, 124, 105, 100, 100, 109, 122}), decrypt_string.decrypt(new int[]{44656, 3, 4, 17, 2, 4, 32, 17, 19, 27, 17, 23, 21}), e);
        }
        FileUtils.delete(file);
    }

    // Checks the plugin version, file digest and signing certificate.
    private static boolean verifyPlugin(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        File file = new File(pluginInfo.downloadUrl);
        String tag = decrypt_string.decrypt(new int[]{50570, 217, 238, 225, 195, 228, 249, 254, 235, 230, 230, 239, 248});
        // Accepts only a minVersion of exactly 1 and a version greater than 4870; e.g. version
        // 4870 is rejected and 4871 passes.
        if (1 != pluginInfo.minVersion || 4870 >= pluginInfo.version) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{60584, 222, 205, 218, 193, 206, 209, 136, 222, 205, 218, 219, 193, 199, 198, 136, 205, 218, 218, 199, 218}));
            return false;
        }
        // The digest of the file on disk must equal the checksum recorded in PluginInfo.
        String digest = FileUtils.digest(file, decrypt_string.decrypt(new int[]{50352, 227, 248, 241, 157, 130, 133, 134}));
        if (!TextUtils.equals(digest, pluginInfo.checksum)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{53369, 15, 28, 11, 16, 31, 0, 89, 29, 16, 30, 28, 10, 13, 89, 28, 11, 11, 22, 11, 89, 28, 1, 9, 28, 26, 13, 68}) + pluginInfo.checksum + decrypt_string.decrypt(new int[]{6276, 164, 230, 241, 240, 164, 229, 231, 240, 241, 229, 232, 185}) + digest);
            return false;
        }
        String signatureSha256 = Helpers.getSignatureSha256(pluginInfo.downloadUrl);
        // equals is called on the constant, so a null signature simply fails the comparison.
        if (!decrypt_string.decrypt(new int[]{17072, 244, 129, 136, 134, 133, 128, 243, 244, 245, 135, 136, 243, 128, 243, 245, 134, 134, 245, 129, 243, 129, 241, 246, 135, 133, 244, 245, 245, 136, 243, 135, 135, 135, 130, 244, 132, 242, 136, 242, 242, 133, 128, 130, 131, 137, 246, 241, 133, 136, 241, 135, 134, 245, 136, 246, 134, 136, 245, 245, 244, 130, 241, 137, 245}).equals(signatureSha256)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{62362, 233, 243, 253, 244, 186, 236, 255, 232, 243, 252, 227, 186, 255, 232, 232, 245, 232, 186, 160, 186}) + signatureSha256);
            return false;
        }
        return true;
    }
}
