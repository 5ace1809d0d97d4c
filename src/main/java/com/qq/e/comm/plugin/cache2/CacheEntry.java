/*
 * Holds one cached record: the key it was stored under, its URLs wrapped as UrlItem objects, a TTL
 * in seconds, a creation time in milliseconds and a numeric state that CacheManager2 reads and
 * changes.
 */
package com.qq.e.comm.plugin.cache2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.UrlItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheEntry {

    public String url;

    public CopyOnWriteArrayList<UrlItem> items;

    public long ttlSeconds;

    public long timestamp;

    /**
     * CacheManager2 uses values 1, 2 and 3: a state 2 put never replaces a state 1 entry, and a
     * state 3 entry may be promoted to 2 on lookup.
     */
    public int state;

    /**
     * Builds a new list on each call, in item order, so callers can change it freely; it is empty
     * when items is null or empty.
     */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (UrlItem item : items) {
                urls.add(item.url);
            }
        }

        return urls;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] {39832, 220, 246, 235, 219, 249, 251, 240, 253, 215, 250, 242, 227, 240, 247, 235, 236, 165, 191}) + url + '\'' + decrypt_string.decrypt(new int[] {28350, 146, 158, 215, 206, 242, 215, 205, 202, 131}) + items + decrypt_string.decrypt(new int[] {48933, 9, 5, 81, 81, 73, 24}) + ttlSeconds + decrypt_string.decrypt(new int[] {6809, 181, 185, 236, 233, 253, 248, 237, 252, 205, 240, 244, 252, 164}) + timestamp + decrypt_string.decrypt(new int[] {12338, 30, 18, 84, 64, 93, 95, 15}) + state + '}';
    }
}
