/*
 * Ordered list of alternative URLs for one resource, handed out by next() across a limited number
 * of passes. URLs flagged through UrlItem are recorded in two static sets shared by every UrlList.
 * A list built later therefore places flagged URLs after unflagged ones: demoted ones first, then
 * deprioritized ones. Each returned item carries a running attempt number in index.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UrlList {
    private final ArrayList<UrlItem> items;
    private final int size;
    private final int maxTries;
    private int currentIndex = -1;
    private int wrapCount; // how many times we wrapped around
    private static final Set<String> deprioritizedUrls = new HashSet<>();
    private static final Set<String> demotedUrls = new HashSet<>();

    /**
     * A single URL allows one pass, so next() yields it once.
     */
    UrlList(String url) {
        items = new ArrayList<>(1);
        items.add(new UrlItem(url));
        size = 1;
        maxTries = 1;
    }

    /**
     * Throws IllegalArgumentException on an empty list. A URL found in both sets goes to the
     * deprioritized group, because that set is checked first.
     */
    UrlList(List<String> urls) {
        if (urls.isEmpty()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{57373, 104, 111, 113, 110, 61, 126, 124, 115, 58, 105, 61, 127, 120, 61, 120, 112, 109, 105, 100}));
        }
        size = urls.size();
        items = new ArrayList<>(size);

        List<UrlItem> demotedItems = null;
        List<UrlItem> deprioritizedItems = null;
        for (String url : urls) {
            UrlItem item = new UrlItem(url);
            if (deprioritizedUrls.contains(url)) {
                if (deprioritizedItems == null) {
                    deprioritizedItems = new ArrayList<>();
                }
                deprioritizedItems.add(item);
            } else if (demotedUrls.contains(url)) {
                if (demotedItems == null) {
                    demotedItems = new ArrayList<>();
                }
                demotedItems.add(item);
            } else {
                items.add(item);
            }
        }
        if (demotedItems != null) {
            items.addAll(demotedItems);
        }
        if (deprioritizedItems != null) {
            items.addAll(deprioritizedItems);
        }

        // A positive ProxyConfig.retryCount sets the pass count directly. Otherwise a list of two
        // or more URLs gets one pass, and a single URL gets two so that it is tried twice.
        Integer maxRetryCount = ProxyConfig.retryCount;
        if (maxRetryCount!=null && maxRetryCount>0){
            maxTries = maxRetryCount;
        }else{
            maxTries = size >= 2 ? 1 : 2;
        }
    }

    boolean hasMore() {
        // limit retries
        return wrapCount < maxTries;
    }

    /**
     * Returns items in order and wraps after the last one. item.index counts attempts across
     * passes: with 3 URLs the calls give indexes 0, 1, 2, and a single URL with two passes gives
     * 0, then 1 (1 * 1 - 1). Throws NoSuchElementException once wrapCount reaches maxTries.
     */
    UrlItem next() {
        if (!hasMore()) {
            throw new NoSuchElementException();
        }
        int prevIndex = currentIndex;
        int index = prevIndex + 1;
        if (index >= size - 1) {
            currentIndex = -1;
            wrapCount++;
        } else {
            currentIndex = index;
        }
        UrlItem item = items.get(index);
        // Written onto the shared UrlItem object, so a later pass overwrites the number a previous
        // call returned.
        item.index = wrapCount * size + currentIndex;

        return item;
    }

    public class UrlItem {
        final String url;
        int index;

        UrlItem(String url) {
            this.url = url;
        }

        /**
         * Adds the URL to the static set, affecting the ordering of every UrlList built
         * afterwards, not this one.
         */
        void markDeprioritized() {
            deprioritizedUrls.add(url);
        }

        void markDemoted() {
            demotedUrls.add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
