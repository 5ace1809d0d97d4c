package com.bytedance.sdk.component.cache.lru;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * LRU cache that holds values through SoftReference. The collector may clear a value, so a key can
 * still be mapped while its value is gone.
 */
public class SoftLruCache<K, V> {
    private final LinkedHashMap<K, SoftReference<V>> map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int currentSize;

    private int maxSize;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *     the maximum number of entries in the cache. For all other caches,
     *     this is the maximum sum of the sizes of the entries in this cache.
     */
    public SoftLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{5984,13,1,24,51,9,26,5,64,92,93,64,80}));
        }
        this.maxSize = maxSize;
        // Access order (true) keeps the least recently used entry first, which is the one
        // trimToSize removes.
        this.map = new LinkedHashMap<K, SoftReference<V>>(0, 0.75f, true);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final V get(K key) {
        // Null keys are rejected before the lock is taken.
        Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{23111,44,34,62,103,122,122,103,41,50,43,43}));

        V mapValue;
        synchronized (this) {
            SoftReference<V> mapValueRef = map.get(key);
            mapValue = mapValueRef != null ? mapValueRef.get() : null;
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }else if(mapValueRef != null){
                // An entry whose value was cleared is dropped and counted as a miss, so create()
                // can supply a new value.
                map.remove(key);
                currentSize -= safeSizeOf(key, mapValue);
            }
            missCount++;
        }

        // create() runs without the lock, so another thread may store the same key in the
        // meantime.
        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            final SoftReference<V> createdValueRef = map.put(key, new SoftReference<>(createdValue));
            mapValue = createdValueRef != null ? createdValueRef.get() : null;
            // A live value stored during create() wins. The created value is handed to
            // entryRemoved and the stored value is returned.
            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, createdValueRef);
            } else {
                // The size is counted only when the created value stays in the map.
                currentSize += safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            entryRemoved(false, key, createdValue, mapValue);
            return mapValue;
        } else {
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException(decrypt_string.decrypt(new int[]{37474,9,7,27,66,95,95,66,12,23,14,14,66,30,30,66,20,3,14,23,7,66,95,95,66,12,23,14,14}));
        }

        V previous = null;
        synchronized (this) {
            putCount++;
            // The new size is added first. The old size is subtracted whenever a previous entry
            // existed, even if its value was cleared.
            currentSize += safeSizeOf(key, value);
            SoftReference<V> previousRef = map.put(key, new SoftReference<>(value));
            previous = previousRef != null ? previousRef.get() : null;
            if (previousRef != null) {
                currentSize -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
        return previous;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *     to evict even 0-sized elements.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative size, or an empty map with a nonzero size, means sizeOf gave
                // inconsistent results. The cache is reset instead of looping forever.
                if (currentSize < 0 || (map.isEmpty() && currentSize != 0)) {
                    Log.e(decrypt_string.decrypt(new int[]{25704,36,26,29,43,9,11,0,13}), decrypt_string.decrypt(new int[]{20080,31,31,29,80,29,17,9,18,21,80,31,19,19,5,2,21,20,92,80,19,28,21,17,2,80,19,17,19,24,21,94,80,3,25,10,21,77,80}) + currentSize + decrypt_string.decrypt(new int[]{59614,242,254,179,191,166,141,183,164,187,228,254}) + maxSize);
                    currentSize = 0;
                    map.clear();
                    return;
                }

                // With maxSize -1, even a size of 0 exceeds the limit, so every entry is evicted.
                if (currentSize <= maxSize || map.isEmpty()) {
                    return;
                }

                // The first entry in access order is the least recently used one.
                Map.Entry<K, SoftReference<V>> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    return;
                }

                key = toEvict.getKey();
                final SoftReference<V> ref = toEvict.getValue();
                map.remove(key);
                // A cleared reference still counts towards the size, so it is subtracted as well
                if (ref != null) {
                    value = ref.get();
                    currentSize -= safeSizeOf(key, value);
                } else {
                    value = null;
                }
                evictionCount++;
            }

            // Called outside the lock, once per evicted entry. oldValue is null when the reference
            // had already been cleared.
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * Called for entries that have been evicted or replaced. This method is
     * invoked when a value is evicted to make space, or replaced by a call to
     * {@link #put} or by a value that was cached while {@link #create} ran.
     * The default implementation does nothing.
     *
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted true if the entry is being removed to make space, false
     *     if it was replaced.
     * @param newValue the new value for {@code key}, if it exists. If non-null,
     *     the entry was replaced. Otherwise it was caused by an eviction.
     */
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {}

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     *
     * <p>The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * <p>If a value for {@code key} exists in the cache when this method
     * returns, the created value will be released with {@link #entryRemoved}
     * and discarded. This can occur when multiple threads request the same key
     * at the same time (causing multiple values to be created), or when one
     * thread calls {@link #put} while another is creating a value for the same
     * key.
     */
    protected V create(K key) {
        return null;
    }

    /**
     * Negative sizes are rejected because they would drive currentSize below zero.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{34093,99,72,74,76,89,68,91,72,13,94,68,87,72,23,13}) + key + decrypt_string.decrypt(new int[]{51485,32}) + value);
        }
        return result;
    }

    /**
     * Returns the size of the entry for {@code key} and {@code value} in
     * user-defined units.  The default implementation returns 1 so that size
     * is the number of entries and max size is the maximum number of entries.
     *
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Clear the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    @Override
    public synchronized final String toString() {
        int accesses = hitCount + missCount;
        // Integer percent. For example, 3 hits and 1 miss give 75, and no accesses give 0.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(decrypt_string.decrypt(new int[]{35408,28,34,37,19,49,51,56,53,11,61,49,40,3,57,42,53,109,117,52,124,56,57,36,35,109,117,52,124,61,57,35,35,53,35,109,117,52,124,56,57,36,2,49,36,53,109,117,52,117,117,13}),
                maxSize, hitCount, missCount, hitPercent);
    }
}
