/*
 * Holds one process-wide PackageRecord of key/value settings, read lazily from a cache file or
 * replaced through store. load takes the read lock and returns the record once loaded is set.
 * Otherwise it parses the cache file under a monitor on loaded, so only one thread parses it.
 * store takes the write lock, so it waits for readers, optionally serializes the record with Draco
 * to getCachePath, and then publishes it. getValue, getCollectionPermission, getJoinedEntries and
 * getKeySet all read keys from that record, and some fall back to ResourcePaths defaults when no
 * record exists.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Grape {

    public static final Grape INSTANCE = new Grape();

    public static final String CACHE_FILE_NAME = ResourcePaths.get(ResourcePaths.CACHE_FILE_NAME);

    public static final long CACHE_EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(32);

    /**
     * The field is null both before loading and after a failed parse; loaded tells the two states
     * apart.
     */
    public volatile PackageRecord packageInfo = null;

    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * The read lock guards load and the write lock guards store, so a store cannot interleave with
     * a parse in progress.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Merges two decoded-key values, split on a decoded separator, into a set that drops empty
     * pieces and duplicates. For example, "a,b" and "b,c" give {a,b,c}, joined in hash order,
     * assuming "," as the separator.
     */
    public String getJoinedEntries() {
        String value1 =
            !hasPackageInfo() ? ResourcePaths.get(ResourcePaths.DEFAULT_ENTRIES)
                              :
                        getValue(decrypt_string.decrypt(new int[]{0x268a, 0x00eb, 0x00d5, 0x00ec, 0x00d5, 0x00e5, 0x00e1, 0x00d5, 0x00e9}));
        String value2 = getValue(decrypt_string.decrypt(new int[]{0x6d7d, 0x001c, 0x0022, 0x001b, 0x0022, 0x0012, 0x0016, 0x0022, 0x000e}));
        Set<String> entries = new HashSet<>();
        String separator = decrypt_string.decrypt(new int[]{0x1d8e, 0x00a2});
        if (!TextUtils.isEmpty(value1)) {
            for (String entry : value1.split(separator)) {
                if (!TextUtils.isEmpty(entry)) {
                    entries.add(entry);
                }
            }
        }
        // The second value is merged only when both the Herbaceous config and Scorpius allow it.
        if (!TextUtils.isEmpty(value2) && Herbaceous.instance.getConfig().isEnabled() && Scorpius.isAllowed()) {
            for (String entry : value2.split(separator)) {
                if (!TextUtils.isEmpty(entry)) {
                    entries.add(entry);
                }
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = entries.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(next);
        }
        return sb.toString();
    }

    /**
     * Returns null for a null key, a missing record, or a record without an entries map.
     */
    public final String getValue(String key) {
        PackageRecord load;
        if (key == null || (load = load()) == null || load.entries == null) {
            return null;
        }
        return load.entries.get(key);
    }

    /**
     * The finally block publishes the record and sets loaded even when serialization throws, so
     * memory is updated regardless of the file write.
     */
    public void store(PackageRecord packageRecord, boolean persist) {
        this.lock.writeLock().lock();
        try {
            if (persist) {
                Draco draco = new Draco(128);
                packageRecord.writeTo(draco);
                byte[] bytes = draco.toByteArray();
                String cachePath = getCachePath();
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cachePath));
                    bufferedOutputStream.write(bytes);
                    bufferedOutputStream.flush();
                    IoUtils.closeQuietly(bufferedOutputStream);
                } catch (Throwable e) {
                    IoUtils.closeQuietly(bufferedOutputStream);
                }
            }
        } finally {
            this.packageInfo = packageRecord;
            this.loaded.set(true);
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Values parse as integers: "1" gives true, "0" or "-3" give false, and a missing or
     * non-numeric value gives defaultValue.
     */
    public final boolean getCollectionPermission(String key, boolean defaultValue) {
        String value = getValue(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            if (Integer.parseInt(value) > 0) {
                defaultValue = true;
            } else {
                defaultValue = false;
            }
            return defaultValue;
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    public final PackageRecord load() {
        this.lock.readLock().lock();
        try {
            // This is the fast path after the first load; the double check inside the monitor
            // stops two threads from both parsing.
            if (this.loaded.get()) {
                return this.packageInfo;
            }
            synchronized (this.loaded) {
                if (!this.loaded.get()) {
                    PackageRecord packageRecord = null;
                    try {
                        packageRecord = new PackageRecord();
                        packageRecord.readFrom(new Dorado(IoUtils.readFile(getCachePath())));
                    } catch (Throwable ignored) {
                        packageRecord = null;
                    }
                    this.packageInfo = packageRecord;
                    this.loaded.set(true);
                }
                return this.packageInfo;
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }

    public String getCachePath() {
        Context context;
        // appContext is read under the AppContextHolder class lock.
        synchronized (AppContextHolder.class) {
            context = AppContextHolder.appContext;
        }
        File dir =
            context.getDir(decrypt_string.decrypt(new int[]{0xa99e, 0x00ea, 0x00eb, 0x00ec, 0x00f7, 0x00f0, 0x00f9, 0x00f8, 0x00fa}),
                                                    0);
        if (dir == null) {
            return decrypt_string.decrypt(new int[]{0x95af});
        }
        String separator = File.separator;
        File file = new File(dir.getAbsolutePath() + separator + decrypt_string.decrypt(new int[]{0x261f, 0x002e, 0x002d}));
        // A missing subdirectory is created; if creation fails, a decoded fallback path is
        // returned instead.
        if (!file.exists() && !file.mkdirs()) {
            return decrypt_string.decrypt(new int[]{0x31b0});
        }
        // The file name is Bilberry.tag followed by four decoded fragments.
        return file.getAbsolutePath() + separator + Bilberry.tag + decrypt_string.decrypt(new int[]{0x24d6, 0x0089}) +
               decrypt_string.decrypt(new int[]{0xbe49, 0x0028, 0x003c}) +
               decrypt_string.decrypt(new int[]{0x45a2, 0x00fd}) +
               decrypt_string.decrypt(new int[]{0x4f1d, 0x002c});
    }

    public Set<String> getKeySet() {
        String separator;
        String value =
            !hasPackageInfo() ? ResourcePaths.get(ResourcePaths.DEFAULT_KEYS)
                              :
                        getValue(decrypt_string.decrypt(new int[]{0xfb23, 0x0053, 0x007c, 0x004f, 0x007c, 0x004b, 0x007c, 0x004f}));
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        separator = decrypt_string.decrypt(new int[]{0xbb18, 0x0034});
        Set<String> hashSet = new HashSet<>();
        // Unlike getJoinedEntries, empty pieces from split are kept here, though Java's split
        // drops trailing ones.
        Collections.addAll(hashSet, value.split(separator));
        return hashSet;
    }

    /**
     * Calling this triggers load if the record has not been read yet.
     */
    public final boolean hasPackageInfo() {
        return load() != null;
    }
}
