/*
 * Holds one immutable snapshot of click or media parameters, assembled through the nested Builder
 * and turned into a JSONObject by toJson. Builder fields start at unset values (-1 for many
 * numeric fields, -1024 for level, and 0 or null for the rest), every setter returns the same
 * Builder for chaining, and build copies the current values into a new MediaConfig. The setters
 * under the click-report heading each forward to one base setter, so two names can write the same
 * field and the later call wins. toJson writes each field under its own key but skips int pairs
 * that are not exactly two long, null values, and the -1 of the three guarded counters.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaConfig {

    private final int[] sizeLimit;
    private final int[] timeRange;
    private final int[] rateRange;
    private final int[] sizeRange;
    private final float threshold;
    private final float fadeOut;
    private final float fadeIn;
    private final float brightness;
    private final float volume;
    private final float speed;
    private final int bitrate;
    private final int quality;
    private final long endTime;
    private final long startTime;
    private final int priority;
    private final int frameRate;
    private final int level;
    private final String source;
    private final String label;
    private final String title;
    private final String tag;
    /**
     * Not final and held by reference, so entries the caller adds to this SparseArray after build
     * still show up in toJson.
     */
    private SparseArray<ClickDispatcher.Segment> segments;
    private int state;
    /**
     * This initial -1 is always overwritten by the constructor with the Builder value, whose own
     * default is also -1.
     */
    private int retryCount = -1;
    private String cacheKey;
    private int limit = -1;

    /**
     * Builds a fresh object on every call and never throws. Because putOpt ignores null values, a
     * null title, label, source, tag or cacheKey leaves its key out instead of writing a JSON
     * null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Each of the four int pairs is written as two keys only when the array has exactly
            // two entries. For example, {120, 300} yields both keys, while null, {120} or a
            // three-entry array yields neither.
            if (sizeLimit != null && sizeLimit.length == 2) {
                object.putOpt(decrypt_string.decrypt(new int[]{39099, 218, 223, 228, 195}), sizeLimit[0]).putOpt(decrypt_string.decrypt(new int[]{30830, 15, 10, 49, 23}), sizeLimit[1]);
            }
            if (timeRange != null && timeRange.length == 2) {
                object.putOpt(decrypt_string.decrypt(new int[]{37162, 93, 67, 78, 94, 66}), timeRange[0]).putOpt(decrypt_string.decrypt(new int[]{18668, 132, 137, 133, 139, 132, 152}), timeRange[1]);
            }
            if (sizeRange != null && sizeRange.length == 2) {
                object.putOpt(decrypt_string.decrypt(new int[]{62146, 160, 183, 182, 182, 173, 172, 157, 186}), sizeRange[0]).putOpt(decrypt_string.decrypt(new int[]{2866, 80, 71, 70, 70, 93, 92, 109, 75}), sizeRange[1]);
            }
            if (rateRange != null && rateRange.length == 2) {
                object.putOpt(decrypt_string.decrypt(new int[]{24951, 21, 2, 3, 3, 24, 25, 40, 0, 30, 19, 3, 31}), rateRange[0]).putOpt(decrypt_string.decrypt(new int[]{21495, 149, 130, 131, 131, 152, 153, 168, 159, 146, 158, 144, 159, 131}), rateRange[1]);
            }
            // The segment list and the bitrate are nested in this separate object, which is added
            // under one key of the outer object further down.
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            if (segments != null) {
                // valueAt walks the SparseArray in ascending key order, so segments come out
                // sorted by key rather than by insertion. Null values are skipped without leaving
                // a slot in the array.
                for (int i = 0; i < segments.size(); i++) {
                    final ClickDispatcher.Segment segment = segments.valueAt(i);
                    if (segment != null) {
                        JSONObject sob = new JSONObject();
                        sob.putOpt(decrypt_string.decrypt(new int[]{20835, 5, 12, 17, 0, 6}), segment.kind).putOpt(decrypt_string.decrypt(new int[]{15408, 93, 66}), segment.start).putOpt(decrypt_string.decrypt(new int[]{11817, 89, 65, 72, 90, 76}), segment.length).putOpt(decrypt_string.decrypt(new int[]{44742, 178, 181}), segment.end);
                        array.put(sob);
                    }
                }
            }
            // bitrate is always written here, as 0 when never set, and the segment array is
            // written even when empty.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{4094, 152, 138, 157}), bitrate).putOpt(decrypt_string.decrypt(new int[]{5361, 152, 159, 151, 158}), array);
            // These four floats are stored as strings through Float.toString, so the -1 default
            // appears as "-1.0". speed and volume below go in as numbers, and Android's JSONObject
            // rejects a NaN or infinite number with a JSONException, which stops the writing at
            // that key. The times, priority, frameRate, quality and level are written unfiltered,
            // so their defaults (-1, 0, -1024) appear as is.
            object.putOpt(decrypt_string.decrypt(new int[]{20132, 192, 203, 211, 202, 251, 220}), Float.toString(threshold))
                    .putOpt(decrypt_string.decrypt(new int[]{54389, 17, 26, 2, 27, 42, 12}), Float.toString(fadeOut))
                    .putOpt(decrypt_string.decrypt(new int[]{24736, 213, 208, 255, 216}), Float.toString(fadeIn))
                    .putOpt(decrypt_string.decrypt(new int[]{40281, 44, 41, 6, 32}), Float.toString(brightness))
                    .putOpt(decrypt_string.decrypt(new int[]{44789, 145, 154, 130, 155, 170, 129, 156, 152, 144}), endTime)
                    .putOpt(decrypt_string.decrypt(new int[]{35964, 9, 12, 35, 8, 21, 17, 25}), startTime)
                    .putOpt(decrypt_string.decrypt(new int[]{12120, 44, 55, 55, 52, 12, 33, 40, 61}), priority)
                    .putOpt(decrypt_string.decrypt(new int[]{16942, 74, 75, 88, 71, 77, 75, 103, 74}), frameRate)
                    .putOpt(decrypt_string.decrypt(new int[]{12572, 111, 115, 105, 110, 127, 121}), level)
                    .putOpt(decrypt_string.decrypt(new int[]{46417, 53, 52, 63, 34, 56, 37, 40}), speed)
                    .putOpt(decrypt_string.decrypt(new int[]{14215, 227, 226, 233, 244, 238, 243, 254, 195, 247, 238}), quality)
                    .putOpt(decrypt_string.decrypt(new int[]{63735, 132, 148, 150, 155, 146, 179, 146, 153, 132, 158, 131, 142}), volume)
                    .putOpt(decrypt_string.decrypt(new int[]{52404, 210, 192}), jsonObject)
                    .putOpt(decrypt_string.decrypt(new int[]{53515, 104, 103, 98, 104, 96, 84, 106, 121, 110, 106, 84, 127, 114, 123, 110}), title)
                    .putOpt(decrypt_string.decrypt(new int[]{41670, 167, 180, 163, 167, 146, 191, 182, 163}), label)
                    .putOpt(decrypt_string.decrypt(new int[]{37895, 117, 98, 100, 115, 78, 105, 97, 104}), source)
                    .putOpt(decrypt_string.decrypt(new int[]{24958, 29, 18, 23, 29, 21, 33, 31, 12, 27, 31, 33, 23, 26}), tag);
            // -1 marks an unset value, which is left out
            if (state != -1) {
                object.putOpt(decrypt_string.decrypt(new int[]{3871, 118, 121, 64, 108, 119, 126, 116, 122}), state);
            }
            if (retryCount != -1) {
                object.putOpt(decrypt_string.decrypt(new int[]{3752, 193, 206, 247, 220, 223, 193, 219, 220}), retryCount);
            }
            // cacheKey is written only together with limit, so a cache key set without a limit
            // never appears. A null cacheKey is still dropped by putOpt even when limit is set.
            if (limit != -1) {
                object.putOpt(decrypt_string.decrypt(new int[]{14510, 202, 222, 207, 241, 222, 193, 221, 199, 218, 199, 193, 192}), limit);
                object.putOpt(decrypt_string.decrypt(new int[]{61437, 153, 141, 156, 162, 141, 148, 153}), cacheKey);
            }
        } catch (Exception e) {
            // return whatever was written before the failure
        }
        // After an exception, this returns only the keys written before it; nothing tells the
        // caller the object is partial.
        return object;
    }

    /**
     * Private, so instances come only from Builder.build. The arrays and the SparseArray are taken
     * by reference, not copied, so a Builder reused after build shares them with the earlier
     * instance.
     */
    private MediaConfig(Builder builder) {
        sizeLimit = builder.sizeLimit;
        timeRange = builder.timeRange;
        rateRange = builder.rateRange;
        sizeRange = builder.sizeRange;
        threshold = builder.threshold;
        fadeOut = builder.fadeOut;
        fadeIn = builder.fadeIn;
        brightness = builder.brightness;
        endTime = builder.endTime;
        startTime = builder.startTime;
        priority = builder.priority;
        frameRate = builder.frameRate;
        level = builder.level;
        speed = builder.speed;
        title = builder.title;
        label = builder.label;
        source = builder.source;
        tag = builder.tag;
        quality = builder.quality;
        volume = builder.volume;
        bitrate = builder.bitrate;
        segments = builder.segments;
        state = builder.state;
        retryCount = builder.retryCount;
        cacheKey = builder.cacheKey;
        limit = builder.limit;
    }

    /**
     * Collects values through chained setters. Any field left untouched keeps the default that
     * toJson either writes out or, for state, retryCount and limit at -1, skips.
     */
    public static class Builder {

        private int[] sizeLimit;
        private int[] timeRange;
        private int[] rateRange;
        private int[] sizeRange;

        /**
         * -1 marks these floats and times as unset, but toJson writes them regardless, so an unset
         * one is output as -1.
         */
        private float threshold = -1;
        private float fadeOut = -1;
        private float fadeIn = -1;
        private float brightness = -1;
        private long startTime = -1;
        private long endTime = -1;

        private int priority = -1;
        private int frameRate = -1;
        /**
         * -1024 here rather than -1; toJson writes it unchanged.
         */
        private int level = -1024;
        /**
         * speed, volume and quality have package access and default to 0, as does the private
         * bitrate; a 0 is written out like any other value.
         */
        float speed;
        float volume;
        int quality;
        private int bitrate;
        private SparseArray<ClickDispatcher.Segment> segments;
        private String title;
        private String label;
        private String source;
        private String tag;
        /**
         * state, retryCount and limit default to -1, the one value toJson leaves out for them.
         */
        private int state = -1;
        private int retryCount = -1;
        private String cacheKey;
        private int limit = -1;

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setSegments(SparseArray<ClickDispatcher.Segment> segments) {
            this.segments = segments;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setBrightness(float brightness) {
            this.brightness = brightness;
            return this;
        }

        public Builder setFadeIn(float fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Builder setFadeOut(float fadeOut) {
            this.fadeOut = fadeOut;
            return this;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setSizeRange(int[] sizeRange) {
            this.sizeRange = sizeRange;
            return this;
        }

        public Builder setSizeLimit(int[] sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder setTimeRange(int[] timeRange) {
            this.timeRange = timeRange;
            return this;
        }

        public Builder setRateRange(int[] rateRange) {
            this.rateRange = rateRange;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        // ---- the click-report names the click handlers use for the fields above (a touch's
        // down/up points and times, tool, device, source, view positions and sizes, the screen
        // density trio, the 1/2 flag, the touch points, tag, states, area and extra) ----

        public Builder setDownX(float v) {
            // Both downX names store into threshold; the other click-report names likewise map one
            // to one onto the base fields.
            return setThreshold(v);
        }

        public Builder downX(float v) {
            return setThreshold(v);
        }

        public Builder setDownY(float v) {
            return setFadeOut(v);
        }

        public Builder downY(float v) {
            return setFadeOut(v);
        }

        public Builder setUpX(float v) {
            return setFadeIn(v);
        }

        public Builder upX(float v) {
            return setFadeIn(v);
        }

        public Builder setUpY(float v) {
            return setBrightness(v);
        }

        public Builder upY(float v) {
            return setBrightness(v);
        }

        /**
         * Down time is stored in endTime and up time in startTime, so the down event's time is
         * written under the endTime key.
         */
        public Builder setDownTime(long v) {
            return setEndTime(v);
        }

        public Builder downTime(long v) {
            return setEndTime(v);
        }

        public Builder setUpTime(long v) {
            return setStartTime(v);
        }

        public Builder upTime(long v) {
            return setStartTime(v);
        }

        public Builder setToolType(int v) {
            return setPriority(v);
        }

        public Builder toolType(int v) {
            return setPriority(v);
        }

        public Builder setDeviceId(int v) {
            return setFrameRate(v);
        }

        public Builder deviceId(int v) {
            return setFrameRate(v);
        }

        /**
         * Overload of the String setSource: an int argument goes to level and a String goes to
         * source.
         */
        public Builder setSource(int v) {
            return setLevel(v);
        }

        public Builder source(int v) {
            return setLevel(v);
        }

        /**
         * The four view arrays map in order to sizeLimit, timeRange, rateRange and sizeRange. Each
         * must hold exactly two entries to be written by toJson.
         */
        public Builder setAdViewLocation(int[] v) {
            return setSizeLimit(v);
        }

        public Builder adViewLocation(int[] v) {
            return setSizeLimit(v);
        }

        public Builder setClickViewLocation(int[] v) {
            return setTimeRange(v);
        }

        public Builder clickViewLocation(int[] v) {
            return setTimeRange(v);
        }

        public Builder setAdViewSize(int[] v) {
            return setRateRange(v);
        }

        public Builder adViewSize(int[] v) {
            return setRateRange(v);
        }

        public Builder setClickViewSize(int[] v) {
            return setSizeRange(v);
        }

        public Builder clickViewSize(int[] v) {
            return setSizeRange(v);
        }

        public Builder setDensity(float v) {
            return setSpeed(v);
        }

        public Builder density(float v) {
            return setSpeed(v);
        }

        public Builder setDensityDpi(int v) {
            return setQuality(v);
        }

        public Builder densityDpi(int v) {
            return setQuality(v);
        }

        public Builder setScaledDensity(float v) {
            return setVolume(v);
        }

        public Builder scaledDensity(float v) {
            return setVolume(v);
        }

        /** The 1/2 flag (foreground, portrait or SDK on). */
        public Builder setForegroundState(int v) {
            // setForegroundState, setMode and orientation all write bitrate, so whichever is
            // called last wins.
            return setBitrate(v);
        }

        public Builder setMode(int v) {
            return setBitrate(v);
        }

        public Builder orientation(int v) {
            return setBitrate(v);
        }

        public Builder setTouchPoints(SparseArray<ClickDispatcher.Segment> v) {
            return setSegments(v);
        }

        /** Touch points as [x, y, time] arrays (TouchInfo2.getTouchPoints). */
        public Builder setTouchPoints(JSONArray points) {
            // A null array returns early and leaves any segments set earlier in place rather than
            // clearing them.
            if (points == null) {
                return this;
            }
            SparseArray<ClickDispatcher.Segment> segs = new SparseArray<>();
            // Entries that are not arrays are skipped but keep their index as key, so
            // [[1,2,3],"x",[4,5,6]] gives keys 0 and 2, and toJson emits them in that order with
            // no gap. A missing x or y comes back as NaN from optDouble, and a missing time comes
            // back as 0 from optLong.
            for (int i = 0; i < points.length(); i++) {
                JSONArray p = points.optJSONArray(i);
                if (p != null) {
                    segs.put(i, new ClickDispatcher.Segment(0, (float) p.optDouble(0), (float) p.optDouble(1), p.optLong(2)));
                }
            }
            // Replaces any segments set earlier with this new SparseArray instead of merging them.
            return setSegments(segs);
        }

        public Builder touchPoints(JSONArray points) {
            return setTouchPoints(points);
        }

        public Builder setSourceTag(String v) {
            return setTag(v);
        }

        public Builder setClickState(int v) {
            return setState(v);
        }

        public Builder setCloseState(int v) {
            // Close state is stored in retryCount and click area in limit, so setting a click area
            // is what allows the extra info, kept in cacheKey, to be written.
            return setRetryCount(v);
        }

        public Builder setClickArea(int v) {
            return setLimit(v);
        }

        public Builder setExtraInfo(String v) {
            return setCacheKey(v);
        }

        public MediaConfig build() {
            // Each call creates a new instance from the Builder's current values. Later Builder
            // changes affect only later builds, except through the shared arrays and SparseArray.
            return new MediaConfig(this);
        }
    }

}
