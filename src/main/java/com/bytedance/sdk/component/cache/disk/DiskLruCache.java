package com.bytedance.sdk.component.cache.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * A size-bounded LRU cache of values in a directory: each entry has valueCount files named
 * "key.index". An edit writes "key.index.tmp" files that commit renames into place; when the total
 * size passes maxSize the least recently used entries are deleted on the executor. A "version"
 * file holds the app version and value count; a mismatch clears the directory.
 */
public final class DiskLruCache implements Closeable {
    private static final Pattern KEY = Pattern.compile("[a-z0-9_-]{1,120}");
    private static final String VERSION_FILE = "version";

    /** Handed out by an editor that cannot write; whatever is written to it is dropped. */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    private final File directory;
    private final int valueCount;
    private final ExecutorService executor;
    private long maxSize;
    private long size;
    private boolean closed;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private final Runnable cleanup = new Runnable() {
        @Override
        public void run() {
            synchronized (DiskLruCache.this) {
                if (!closed) {
                    trimToSize();
                }
            }
        }
    };

    private DiskLruCache(File directory, int valueCount, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize, executor);
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readText(versionFile))) {
            deleteContents(directory);
            writeText(versionFile, version);
        }
        cache.load();
        return cache;
    }

    /** Rebuilds the entry list from the files, oldest first, dropping partial entries. */
    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".tmp")) {
                f.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            if (!KEY.matcher(key).matches() || entries.containsKey(key)) {
                continue;
            }
            Entry entry = new Entry(key);
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File clean = entry.cleanFile(i);
                if (!clean.exists()) {
                    complete = false;
                    break;
                }
                entry.lengths[i] = clean.length();
            }
            if (complete) {
                entry.readable = true;
                entries.put(key, entry);
                size += entry.totalLength();
            } else {
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                }
            }
        }
    }

    /** A snapshot of the entry, or null when there is none; its streams read the committed values. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(ins);
    }

    /** An editor for the entry, or null while another edit of it is in progress. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = entries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
        size -= entry.totalLength();
        entries.remove(key);
        return true;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        scheduleCleanup();
    }

    public synchronized long size() {
        return size;
    }

    /** Trims to the size limit now. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abortQuietly();
            }
        }
        trimToSize();
        closed = true;
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            return;
        }
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.dirtyFile(i).exists()) {
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success) {
                File clean = entry.cleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                long old = entry.lengths[i];
                entry.lengths[i] = clean.length();
                size = size - old + entry.lengths[i];
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (success) {
            entry.readable = true;
        } else if (!entry.readable) {
            entries.remove(entry.key);
        }
        if (size > maxSize) {
            scheduleCleanup();
        }
    }

    private void scheduleCleanup() {
        if (executor != null) {
            executor.submit(cleanup);
        } else {
            trimToSize();
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.currentEditor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.cleanFile(i).delete();
            }
            size -= entry.totalLength();
            it.remove();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        if (key == null || !KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    private static String readText(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.US_ASCII);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void writeText(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
        } finally {
            out.close();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The committed values of an entry at the time of get. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;

        Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes new values for an entry; commit publishes them, abort drops them. */
    public final class Editor {
        private final Entry entry;
        private boolean done;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) {
            synchronized (DiskLruCache.this) {
                if (done || entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                try {
                    return new FileOutputStream(entry.dirtyFile(index));
                } catch (FileNotFoundException e) {
                    directory.mkdirs();
                    try {
                        return new FileOutputStream(entry.dirtyFile(index));
                    } catch (FileNotFoundException e2) {
                        return NULL_OUTPUT_STREAM;
                    }
                }
            }
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                if (done) {
                    throw new IllegalStateException();
                }
                completeEdit(this, true);
                done = true;
            }
        }

        public void abort() throws IOException {
            synchronized (DiskLruCache.this) {
                if (done) {
                    throw new IllegalStateException();
                }
                completeEdit(this, false);
                done = true;
            }
        }

        void abortQuietly() {
            try {
                abort();
            } catch (IOException | IllegalStateException ignored) {
            }
        }
    }

    private final class Entry {
        final String key;
        final long[] lengths;
        boolean readable;
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        long totalLength() {
            long total = 0;
            for (long l : lengths) {
                total += l;
            }
            return total;
        }

        File cleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
