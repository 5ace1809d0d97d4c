package com.qq.e.comm.plugin.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The stored copies of the config files (remote, session, edge) that ConfigManager restores at
 * start. Each kind keeps one file, named as the server named it, holding the content as received
 * (Base64 of UTF-8 JSON); decodeContent gives the JSON text.
 */
class ConfigFallback {
    private static final String DIR = "gdt_config";
    private static final String REMOTE = "remote";
    private static final String SESSION = "session";
    private static final String EDGE = "edge";

    static class Entry<T> {
        private final String name;
        private final T data;

        Entry(String name, T data) {
            this.name = name;
            this.data = data;
        }

        String getName() {
            return name;
        }

        T getData() {
            return data;
        }
    }

    static String decodeContent(String raw) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        try {
            return new String(Base64.decode(raw, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    static Entry<JsonWrapper> loadRemoteEntry(Context context) {
        File file = storedFile(context, REMOTE);
        String content = read(file);
        return content == null ? null : new Entry<>(file.getName(), new JsonWrapper(content));
    }

    static Entry<JsonDataStore> loadSessionEntry(Context context) {
        File file = storedFile(context, SESSION);
        String content = read(file);
        return content == null ? null : new Entry<>(file.getName(), new JsonDataStore(content));
    }

    static Entry<EdgeCache> loadEdgeEntry(Context context) {
        File file = storedFile(context, EDGE);
        String content = read(file);
        return content == null ? null : new Entry<>(file.getName(), new EdgeCache(content));
    }

    static boolean saveRemote(Context context, String name, String raw) {
        return save(context, REMOTE, name, raw);
    }

    static boolean saveSession(Context context, String name, String raw) {
        return save(context, SESSION, name, raw);
    }

    static boolean saveEdge(Context context, String name, String raw) {
        return save(context, EDGE, name, raw);
    }

    static void clearEdgeConfig(Context context) {
        clear(kindDir(context, EDGE));
    }

    private static File kindDir(Context context, String kind) {
        return new File(context.getDir(DIR, 0), kind);
    }

    private static File storedFile(Context context, String kind) {
        if (context == null) {
            return null;
        }
        File[] files = kindDir(context, kind).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    /** Decoded content of a stored file, or null when there is none or it can't be read. */
    private static String read(File file) {
        if (file == null) {
            return null;
        }
        try {
            String raw = FileUtils2.readText(file);
            return TextUtils.isEmpty(raw) ? null : decodeContent(raw);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean save(Context context, String kind, String name, String raw) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(raw) || name.contains("/")) {
            return false;
        }
        try {
            decodeContent(raw);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        File dir = kindDir(context, kind);
        clear(dir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(raw.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
