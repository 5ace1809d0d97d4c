/*
 * Pairs a plugin file with its config file and decides whether the pair is usable. validate reads
 * the config, splits it into a numeric version and a signature, and checks the plugin file against
 * that signature through the shared PublicKeyVerifier instance. On success it records the
 * signature and version for the getters. On newer Android it can also force the plugin file to
 * read-only. getHash and getVersion are meaningful only after validate has returned true.
 * getContent can hold the config text even when validation later failed.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PluginCandidate {
    private String content;
    private String hash;
    private final File pluginFile;
    private final File configFile;
    private int version;

    public PluginCandidate(File pluginFile2, File configFile2) {
        this.pluginFile = pluginFile2;
        this.configFile = configFile2;
    }

    String getHash() {
        return this.hash;
    }

    boolean validate(Context context, boolean checkWrite) {
        try {
            if (this.configFile.exists() && this.pluginFile.exists()) {
                this.content = PluginFiles.readConfig(this.configFile);
                if (TextUtils.isEmpty(this.content)) {
                    return false;
                }
                // The config must split into exactly two fields, the version first and the
                // signature second. Any other count rejects the candidate.
                String[] cfgContent = this.content.split(decrypt_string.decrypt(new int[]{20730, 217, 217, 217, 217, 217}));
                if (cfgContent.length != 2) {
                    return false;
                }
                String hash2 = cfgContent[1];
                int version2 = 0;
                try {
                    // A version that is not numeric is tolerated and stays 0, so only the
                    // signature check can reject the file.
                    version2 = Integer.parseInt(cfgContent[0]);
                } catch (Throwable th) {
                }
                if (!PublicKeyVerifier.InstanceHolder.instance.verifyFile(hash2, this.pluginFile)) {
                    return false;
                }
                // The signature and version are stored only after verification passes, so a failed
                // candidate keeps a null hash and version 0.
                this.hash = hash2;
                this.version = version2;
                // The read-only check runs only when the device and the app's target SDK are both
                // at least 34, a context is given, and checkWrite is true. In every other case a
                // verified file is accepted as it is.
                if (Build.VERSION.SDK_INT < 34 || context == null || context.getApplicationInfo() == null || context.getApplicationInfo().targetSdkVersion < 34 || !checkWrite) {
                    return true;
                }
                // A file that is still writable or executable is made read-only, and the result of
                // that call decides acceptance. A file that is already neither is accepted if it
                // can be read.
                if (this.pluginFile.canWrite() || this.pluginFile.canExecute()) {
                    return this.pluginFile.setReadOnly();
                }
                return this.pluginFile.canRead();
            }
            return false;
        } catch (Throwable th2) {
            // Any failure, including an exception thrown during signature checking, is logged and
            // turns into a rejection instead of propagating.
            GDTLogger.d(decrypt_string.decrypt(new int[]{29144, 157, 160, 187, 189, 168, 172, 177, 183, 182, 248, 175, 176, 177, 180, 189, 248, 187, 176, 189, 187, 179, 177, 182, 191, 248, 168, 180, 173, 191, 177, 182}));
            return false;
        }
    }

    boolean matchesFiles(File pluginFile2, File configFile2, Context context) {
        // Each file matches either by File equality or by PluginFiles.matchesFile, called with
        // true for the plugin file and false for the config file. Both files must match.
        return (pluginFile2.equals(this.pluginFile) || PluginFiles.matchesFile(this.pluginFile, pluginFile2, context, true)) && (configFile2.equals(this.configFile) || PluginFiles.matchesFile(this.configFile, configFile2, context, false));
    }

    int getVersion() {
        return this.version;
    }

    public String getContent() {
        return this.content;
    }
}
