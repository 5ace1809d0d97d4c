/*
 * Identifies one download target by its URL, optional file name and a range-support flag, and
 * tracks who is using it. Equality and hashing rest on one string built from those three values
 * and cached, so two keys with the same values match however many listeners, references or bytes
 * each holds. Listener, reference and active-flag methods synchronize on the key, while the byte
 * counter is atomic.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class DownloadKey
{
    /**
     * Zero means not yet computed.
     */
    private int cachedHash;
    private String cachedKey;
    private boolean active;
    
    /**
     * DownloadTask2 listeners, guarded by the key's monitor.
     */
    private final List<DownloadTask2> listeners;
    final String url;
    final boolean supportsRange;
    final String fileName;
    final String directory;
    private final AtomicLong downloadedBytes;
    
    /**
     * Raised by acquire and never lowered by release, so it counts acquisitions over the key's
     * life.
     */
    private int refCount;
    
    public DownloadKey(final String url, final String fileName) {
        this.listeners = new ArrayList<DownloadTask2>();
        this.downloadedBytes = new AtomicLong();
        this.refCount = 0;
        this.cachedHash = 0;
        this.url = url;
        this.supportsRange = false;
        this.fileName = fileName;
        // Only the file-name constructor derives a directory; the other leaves both null.
        this.directory = this.extractDirectory(fileName);
    }

    public DownloadKey(final String url, final boolean supportsRange) {
        this.listeners = new ArrayList<DownloadTask2>();
        this.downloadedBytes = new AtomicLong();
        this.refCount = 0;
        this.cachedHash = 0;
        this.url = url;
        this.supportsRange = supportsRange;
        this.fileName = null;
        this.directory = null;
    }
    /**
     * Returns the text before the last separator. If it is at index 4 of a 10-character name, the
     * first 4 characters are returned. A missing separator (-1), one at index 0, or an empty or
     * null name gives null.
     */
    private String extractDirectory(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            final String decrypt = decrypt_string.decrypt(new int[] { 39939, 45 });
            try {
                final int lastIndex = s.lastIndexOf(decrypt);
                if (lastIndex > 0 && lastIndex < s.length()) {
                    return s.substring(0, lastIndex);
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }
    public synchronized void addListener(final DownloadTask2 obj) {
        this.listeners.add(obj);
    }
    public synchronized void removeListener(final DownloadTask2 o) {
        try {
            this.listeners.remove(o);
        } catch (Throwable ignored) {}
    }
    public synchronized int getListenerCount() {
        return this.listeners.size();
    }

    /**
     * Marks the key active and counts the acquisition.
     */
    public synchronized void acquire() {
        ++this.refCount;
        this.active = true;
    }

    /**
     * Clears only the active flag.
     */
    public synchronized void release() {
        this.active = false;
    }

    public synchronized boolean isActive() {
        return this.active;
    }

    public void addBytes(final long n) {
        this.downloadedBytes.addAndGet(n);
    }
    @Override
    public int hashCode() {
        // A key whose string hashes to 0 is rehashed on every call, since 0 doubles as "not
        // computed".
        if (this.cachedHash == 0) {
            this.cachedHash = this.buildKey().hashCode();
        }
        return this.cachedHash;
    }
    /**
     * URL, separator, file name or a constant placeholder when null, separator, flag. It is built
     * once and reused, which relies on those three fields being final.
     */
    private String buildKey() {
        if (this.cachedKey == null) {
            final StringBuilder append = new StringBuilder().append(this.url);
            final String decrypt = decrypt_string.decrypt(new int[] { 3980, 211 });
            this.cachedKey = append.append(decrypt).append((this.fileName != null) ? this.fileName : decrypt_string.decrypt(new int[] { 64808 })).append(decrypt).append(this.supportsRange).toString();
        }
        return this.cachedKey;
    }
    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof DownloadKey && this.buildKey().equals(((DownloadKey)o).buildKey()));
    }
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 6513, 36, 3, 29, 35, 20, 18, 30, 3, 21, 10, 4, 3, 29, 76, 86 }) + this.url + "'" + decrypt_string.decrypt(new int[] { 59385, 213, 217, 144, 137, 196, 222 }) + this.fileName + "'" + decrypt_string.decrypt(new int[] { 46455, 91, 87, 30, 7, 49, 22, 26, 30, 27, 14, 74, 80 }) + this.directory + "'" + decrypt_string.decrypt(new int[] { 35180, 64, 76, 5, 31, 33, 13, 5, 2, 57, 30, 0, 81 }) + this.supportsRange + decrypt_string.decrypt(new int[] { 6087, 235, 231, 161, 166, 174, 171, 162, 163, 147, 174, 170, 162, 180, 250 }) + this.refCount + decrypt_string.decrypt(new int[] { 47244, 160, 172, 229, 255, 207, 249, 254, 254, 233, 226, 248, 202, 237, 229, 224, 233, 232, 177 }) + this.active + "}";
    }
}
