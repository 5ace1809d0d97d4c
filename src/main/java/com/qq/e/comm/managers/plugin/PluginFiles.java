package com.qq.e.comm.managers.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/** File chores behind installing the bundled plugin: its directory, config text and copies. */
class PluginFiles {
    private static final String DIR_NAME = "e_qq_com_plugin";
    private static volatile File pluginDir;
    private static volatile File lastConfig;

    static void init(Context context) {
        if (context != null) {
            pluginDir = context.getDir(DIR_NAME, Context.MODE_PRIVATE);
        }
    }

    /** Makes sure the plugin directory exists once init has named it. */
    static void prepareDirectory() {
        File dir = pluginDir;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    static void writeConfig(String content, File config) throws IOException {
        File parent = config.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(config)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        lastConfig = config;
    }

    static String readConfig(File config) throws IOException {
        try (InputStream in = new FileInputStream(config)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** Copies the stream into target and closes it; false on any failure. */
    static boolean copyStream(InputStream in, File target) {
        if (target.exists() && !target.canWrite()) {
            target.setWritable(true);
        }
        try (InputStream src = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Validates the plugin against the config written last. */
    static boolean validateFile(File pluginFile, Context context) {
        File config = lastConfig;
        return config != null && new PluginCandidate(pluginFile, config).validate(context, true);
    }

    /** Two files match when both exist and hold the same bytes. */
    static boolean matchesFile(File a, File b, Context context, boolean plugin) {
        if (a == null || b == null || !a.exists() || !b.exists() || a.length() != b.length()) {
            return false;
        }
        try {
            return Arrays.equals(digest(a), digest(b));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] digest(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        return md.digest();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
