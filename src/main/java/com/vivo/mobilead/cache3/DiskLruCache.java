package com.vivo.mobilead.cache3;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory. Each key holds valueCount files named
 * "key.i"; a write goes to "key.i.tmp" and becomes visible on commit. A journal in the directory
 * lists the committed entries so the cache survives restarts; the least recently read entries are
 * dropped once the total size passes maxSize.
 */
public final class DiskLruCache implements Closeable {

    static final String JOURNAL = "journal";
    private static final String MAGIC = "vivo.mobilead.DiskLruCache";
    private static final String CLEAN = "CLEAN";
    private static final String REMOVE = "REMOVE";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;
    private Writer journal;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory, reading back its journal; a journal of another version or a damaged one empties the cache. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        File journalFile = new File(directory, JOURNAL);
        if (journalFile.exists()) {
            try {
                cache.readJournal(journalFile);
            } catch (IOException | RuntimeException e) {
                cache.entries.clear();
                cache.size = 0;
                deleteContents(directory);
            }
        }
        cache.rebuildJournal();
        return cache;
    }

    /** Closes the snapshot if there is one; a null snapshot is fine. */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void readJournal(File journalFile) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.US_ASCII))) {
            if (!MAGIC.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())) {
                throw new IOException("journal header mismatch");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("bad journal line: " + line);
                }
                String key = parts[1];
                if (REMOVE.equals(parts[0])) {
                    Entry old = entries.remove(key);
                    if (old != null) {
                        size -= old.total();
                    }
                } else if (CLEAN.equals(parts[0]) && parts.length == 2 + valueCount) {
                    Entry entry = new Entry(key);
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                    if (entry.filesExist()) {
                        Entry old = entries.put(key, entry);
                        size += entry.total() - (old == null ? 0 : old.total());
                    }
                } else {
                    throw new IOException("bad journal line: " + line);
                }
            }
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journal != null) {
            journal.close();
        }
        File tmp = new File(directory, JOURNAL + ".tmp");
        try (Writer w = new BufferedWriter(new FileWriter(tmp))) {
            w.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n");
            for (Entry entry : entries.values()) {
                w.write(entry.cleanLine());
            }
        }
        File journalFile = new File(directory, JOURNAL);
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot write journal in " + directory);
        }
        journal = new BufferedWriter(new FileWriter(journalFile, true));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    private void checkOpen() {
        if (journal == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** A read view of the entry, or null when the key has no committed entry. */
    public synchronized Snapshot get(String key) throws IOException {
        checkOpen();
        Entry entry = entries.get(key);
        if (entry == null || entry.editor != null && entry.lengths[0] < 0) {
            return null;
        }
        // A writer may still have flushed bytes after its commit; take the sizes from the files.
        for (int i = 0; i < valueCount; i++) {
            long actual = entry.clean(i).length();
            if (actual != entry.lengths[i]) {
                size += actual - entry.lengths[i];
                entry.lengths[i] = actual;
            }
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.clean(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(key, ins, entry.lengths.clone());
    }

    /** The committed file of the entry's value at index (it may not exist). */
    public synchronized File getFile(String key, int index) {
        return new Entry(key).clean(index);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkOpen();
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entry.lengths[0] = -1;
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.editor = editor;
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkOpen();
        Entry entry = entries.get(key);
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            entry.clean(i).delete();
        }
        if (entry.lengths[0] >= 0) {
            size -= entry.total();
        }
        entries.remove(key);
        journal.write(REMOVE + " " + key + "\n");
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        checkOpen();
        trimToSize();
        journal.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journal == null) {
            return;
        }
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.editor != null) {
                entry.editor.abort();
            }
        }
        trimToSize();
        journal.close();
        journal = null;
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.editor != null || entry.lengths[0] < 0) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.clean(i).delete();
            }
            size -= entry.total();
            it.remove();
            journal.write(REMOVE + " " + entry.key + "\n");
        }
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.editor != editor) {
            throw new IllegalStateException("editor is no longer current");
        }
        boolean wasClean = entry.lengths[0] >= 0;
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.dirty(i).exists() && !entry.clean(i).exists()) {
                    success = false;
                }
            }
        }
        if (success) {
            long oldTotal = wasClean ? entry.total() : 0;
            for (int i = 0; i < valueCount; i++) {
                File dirty = entry.dirty(i);
                if (dirty.exists()) {
                    File clean = entry.clean(i);
                    clean.delete();
                    if (!dirty.renameTo(clean)) {
                        throw new IOException("cannot commit " + clean);
                    }
                }
                entry.lengths[i] = entry.clean(i).length();
            }
            size += entry.total() - oldTotal;
            journal.write(entry.cleanLine());
        } else {
            for (int i = 0; i < valueCount; i++) {
                entry.dirty(i).delete();
            }
            if (!wasClean) {
                entries.remove(entry.key);
            }
        }
        entry.editor = null;
        if (size > maxSize) {
            trimToSize();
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

    private final class Entry {
        final String key;
        final long[] lengths = new long[valueCount];
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        File clean(int i) {
            return new File(directory, key + "." + i);
        }

        File dirty(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }

        long total() {
            long t = 0;
            for (long l : lengths) {
                t += Math.max(0, l);
            }
            return t;
        }

        boolean filesExist() {
            for (int i = 0; i < valueCount; i++) {
                if (!clean(i).exists()) {
                    return false;
                }
            }
            return true;
        }

        String cleanLine() {
            StringBuilder sb = new StringBuilder(CLEAN).append(' ').append(key);
            for (long l : lengths) {
                sb.append(' ').append(l);
            }
            return sb.append('\n').toString();
        }
    }

    /** Writes the values of one entry; nothing is visible until {@link #commit()}. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(entry.dirty(index));
        }

        public void commit() throws IOException {
            complete(this, true);
        }

        public void abort() throws IOException {
            complete(this, false);
        }
    }

    /** The committed values of an entry as open streams, with their lengths. */
    public static final class Snapshot implements Closeable {
        private final String key;
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(String key, InputStream[] ins, long[] lengths) {
            this.key = key;
            this.ins = ins;
            this.lengths = lengths;
        }

        public String getKey() {
            return key;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }
}
