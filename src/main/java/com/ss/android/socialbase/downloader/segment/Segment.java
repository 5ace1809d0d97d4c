/*
 * Describes one byte range of a download, with an inclusive end, and how far it has been written
 * (currentOffset) and is known to be done (lastKnownOffset, or the bound reader's offset if
 * larger). Setters clamp values into the range, a negative end marks an open-ended range, and the
 * state can be saved to and rebuilt from a three-key JSONObject. joinSegments formats a list in
 * start order.
 */
package com.ss.android.socialbase.downloader.segment;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class Segment {
    /**
     * Fixed at construction; every setter clamps below to it.
     */
    private final long startOffset;
    private final AtomicLong currentOffset;
    /**
     * Only moves when it is not below currentOffset, per setLastKnownOffset.
     */
    private volatile long lastKnownOffset;
    /**
     * Inclusive last byte, or -1 when open-ended.
     */
    private long endOffset;
    /**
     * Optional DownloadTask2 whose offset getLastKnownOffset prefers when larger.
     */
    volatile DownloadTask2 source;
    private int state;
    int refCount;
    private JSONObject jsonCache;

    public Segment(final long n, final long n2) {
        this.currentOffset = new AtomicLong();
        this.refCount = 0;
        this.startOffset = n;
        this.currentOffset.set(n);
        this.lastKnownOffset = n;
        // An end below the start is stored as -1, which turns off clamping and makes
        // getRemainingLength return -1.
        if (n2 >= n) {
            this.endOffset = n2;
        } else {
            this.endOffset = -1L;
        }
    }

    /**
     * Copies offsets and state but not source, refCount or the JSON cache.
     */
    public Segment(final Segment segment) {
        this.currentOffset = new AtomicLong();
        this.refCount = 0;
        this.startOffset = segment.startOffset;
        this.endOffset = segment.endOffset;
        this.currentOffset.set(segment.currentOffset.get());
        this.lastKnownOffset = this.currentOffset.get();
        this.state = segment.state;
    }

    /**
     * Missing keys read as 0 through optLong. The end is set before the current offset so clamping
     * uses the loaded end; the state is not restored.
     */
    public Segment(final JSONObject jsonObject) {
        this.currentOffset = new AtomicLong();
        this.refCount = 0;
        this.startOffset = jsonObject.optLong(decrypt_string.decrypt(new int[]{18133, 166, 161}));
        this.setEndOffset(jsonObject.optLong(decrypt_string.decrypt(new int[]{59485, 56, 51})));
        this.setCurrentOffset(jsonObject.optLong(decrypt_string.decrypt(new int[]{42760, 107, 125})));
        this.setLastKnownOffset(this.getCurrentOffset());
    }

    /**
     * For start 100 with currentOffset 150 this gives 50, without the clamp that getCurrentOffset
     * applies.
     */
    public long getDownloadedBytes() {
        return this.currentOffset.get() - this.startOffset;
    }

    public long getRemainingLength() {
        if (this.endOffset >= this.startOffset) {
            // The end is inclusive: end 99 with a known offset of 40 leaves 99 - 40 + 1 = 60
            // bytes.
            return this.endOffset - this.getLastKnownOffset() + 1L;
        }
        return -1L;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public long getCurrentOffset() {
        long offset = this.currentOffset.get();
        // With end 99, a raw offset of 105 reads as 100. An end of 0 or -1 turns off this cap.
        if (this.endOffset > 0L && offset > this.endOffset + 1L) {
            return this.endOffset + 1L;
        }
        return offset;
    }

    /**
     * 若绑定了读取者，取其偏移与已知偏移中的较大值
     */
    public long getLastKnownOffset() {
        // Reads the volatile field once so a concurrent unbind cannot null it between the check
        // and the call.
        final DownloadTask2 source = this.source;
        if (source != null) {
            final long readerOffset = source.getCurrentOffset();
            if (readerOffset > this.lastKnownOffset) {
                return readerOffset;
            }
        }
        return this.lastKnownOffset;
    }

    public void setCurrentOffset(long min) {
        // For start 100 and end 199, values of 50 and 300 become 100 and 200.
        if (min < this.startOffset) {
            min = this.startOffset;
        }
        if (this.endOffset > 0L && min > this.endOffset + 1L) {
            min = this.endOffset + 1L;
        }
        this.currentOffset.set(min);
    }

    void addOffset(final long n) {
        this.currentOffset.addAndGet(n);
    }

    public long getEndOffset() {
        return this.endOffset;
    }

    void setEndOffset(long n) {
        // An end below the start is logged and ignored, except -1, which is accepted to make the
        // range open-ended.
        if (n >= this.startOffset) {
            this.endOffset = n;
        } else {
            Log.w(decrypt_string.decrypt(new int[]{23342, 125, 75, 73, 67, 75, 64, 90}), decrypt_string.decrypt(new int[]{55182, 253, 235, 250, 203, 224, 234, 193, 232, 232, 253, 235, 250, 180, 174, 235, 224, 234, 193, 232, 232, 253, 235, 250, 174, 179, 174}) + n + decrypt_string.decrypt(new int[]{64656, 188, 176, 227, 245, 247, 253, 245, 254, 228, 176, 173, 176}) + this);
            if (n == -1L) {
                this.endOffset = n;
            }
        }
    }
    public void setLastKnownOffset(final long n) {
        // Values below the current offset are dropped, so the known offset never trails what has
        // been written.
        if (n >= this.currentOffset.get()) {
            this.lastKnownOffset = n;
        }
    }
    public int getState() {
        return this.state;
    }
    void setState(final int state) {
        this.state = state;
    }
    /**
     * Plain int updates, so callers must serialize these calls.
     */
    void incrementRefCount() {
        ++this.refCount;
    }
    void decrementRefCount() {
        --this.refCount;
    }
    int getRefCount() {
        return this.refCount;
    }
    void setRefCount(final int refCount) {
        this.refCount = refCount;
    }
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 58887, 84, 98, 96, 106, 98, 105, 115, 124, 116, 115, 102, 117, 115, 72, 97, 97, 116, 98, 115, 58 }) + this.startOffset + decrypt_string.decrypt(new int[] { 42362, 86, 115, 90, 25, 15, 8, 8, 31, 20, 14, 53, 28, 28, 9, 31, 14, 71 }) + this.currentOffset + decrypt_string.decrypt(new int[] { 63144, 132, 161, 136, 203, 221, 218, 218, 205, 198, 220, 231, 206, 206, 219, 205, 220, 250, 205, 201, 204, 149 }) + this.getLastKnownOffset() + decrypt_string.decrypt(new int[] { 40816, 92, 121, 80, 21, 30, 20, 63, 22, 22, 3, 21, 4, 77 }) + this.endOffset + "}";
    }
    /**
     * Sorts the caller's list in place by start offset, then appends each segment's text followed
     * by a separator, including after the last. Null or empty input gives null.
     */
    public static String joinSegments(final List<Segment> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<Segment>() {
                @Override
                public int compare(final Segment segment, final Segment segment2) {
                    final long a = segment.getStartOffset(), b = segment2.getStartOffset();
                    return a < b ? -1 : (a == b ? 0 : 1);
                }
            });
            final StringBuilder sb = new StringBuilder();
            final Iterator<Segment> iterator = list.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append(decrypt_string.decrypt(new int[] { 63125, 152, 159 }));
            }
            return sb.toString();
        }
        return null;
    }
    public JSONObject toJson() throws JSONException {
        JSONObject json;
        // The same JSONObject is reused and overwritten on each call, so a caller that keeps it
        // sees later values.
        if ((json = this.jsonCache) == null) {
            json = new JSONObject();
            this.jsonCache = json;
        }
        json.put(decrypt_string.decrypt(new int[] { 42716, 175, 168 }), this.getStartOffset());
        json.put(decrypt_string.decrypt(new int[] { 7512, 59, 45 }), this.getCurrentOffset());
        json.put(decrypt_string.decrypt(new int[] { 14467, 230, 237 }), this.getEndOffset());
        return json;
    }
}
