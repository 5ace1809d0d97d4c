/*
 * Read-only record of a download event whose JSON payloads are assembled by its Builder. Callers
 * chain setters, then call build, which fills a default tag, merges extras into extJson and, for
 * raw events, composes resultJson as a flat copy of the event fields. build then replaces extJson
 * with a wrapper object, merged with bundleJson when present, before the constructor copies the
 * builder's state. All the JSON work runs in one try block, so a failure goes to DownloadGlobals'
 * exception listener and the event is still built from whatever state was reached.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadEvent {

    /**
     * After build this is never null or empty, because build substitutes a default tag.
     */
    private String tag;

    private final String label;
    private final String url;
    private final boolean trackable;
    private final long timestamp;
    private final String logExtra;
    private final long fileSize;
    private final long extraValue;
    private final int clickPosition;
    private final JSONObject extJson;
    private final JSONObject bundleJson;
    private final List<String> tags;
    private final int versionCode;
    private final Object payload;
    private final boolean valid;
    private final String deepLink;
    private final JSONObject props;
    private final String sessionId;

    /**
     * Three fields take differently named builder state: trackable comes from wrapInJson, valid
     * comes from raw and props comes from resultJson.
     */
    DownloadEvent(Builder builder) {
        this.tag = builder.tag;
        this.label = builder.label;
        this.url = builder.url;
        this.trackable = builder.wrapInJson;
        this.timestamp = builder.timestamp;
        this.logExtra = builder.logExtra;
        this.fileSize = builder.fileSize;
        this.extraValue = builder.extraValue;
        this.clickPosition = builder.clickPosition;
        this.extJson = builder.extJson;
        this.bundleJson = builder.bundleJson;
        this.tags = builder.tags;
        this.versionCode = builder.versionCode;
        this.payload = builder.payload;
        this.valid = builder.raw;
        this.deepLink = builder.deepLink;
        this.props = builder.resultJson;
        this.sessionId = builder.sessionId;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the builder stored extJson as a string (setWrapInJson).
     */
    public boolean isTrackable() {
        return trackable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLogExtra() {
        return logExtra;
    }

    /** The ad's extra value (its creative id). */
    public long getExtraValue() {
        return extraValue;
    }

    /** Where the ad was clicked (1 item, 2 button). */
    public int getClickPosition() {
        return clickPosition;
    }

    public long getFileSize() {
        return fileSize;
    }

    public JSONObject getExtJson() {
        // After a successful build this is the composed wrapper object, not the object passed to
        // setExtJson.
        return extJson;
    }

    public JSONObject getBundleJson() {
        return bundleJson;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isValid() {
        return valid;
    }

    public String getDeepLink() {
        // Only raw events get a value here: build copies the url into it, and otherwise it stays
        // null.
        return deepLink;
    }

    public JSONObject getProps() {
        // Non-null only for raw events whose build reached the resultJson step.
        return props;
    }

    @Override
    public String toString() {
        // Placeholder used for the three reference fields that are checked for null (tags, payload
        // and props); the other fields are appended directly. extraValue, clickPosition and
        // sessionId are not printed.
        String nullText = decrypt_string.decrypt(new int[]{23132});
        return new StringBuilder()

                .append(decrypt_string.decrypt(new int[]{27752, 11, 9, 28, 13, 15, 7, 26, 17, 82, 72}))
                .append(tag)

                .append(decrypt_string.decrypt(new int[]{65012, 253, 128, 149, 147, 206, 212}))
                .append(label)

                .append(decrypt_string.decrypt(new int[]{18235, 50, 87, 90, 89, 94, 87, 1, 27}))
                .append(url)

                .append(decrypt_string.decrypt(new int[]{17474, 72, 43, 49, 3, 38, 120, 98}))
                .append(trackable)

                .append(decrypt_string.decrypt(new int[]{10549, 60, 84, 81, 124, 81, 15, 21}))
                .append(timestamp)

                .append(decrypt_string.decrypt(new int[]{28720, 57, 92, 95, 87, 117, 72, 68, 66, 81, 10, 16}))
                .append(logExtra)

                .append(decrypt_string.decrypt(new int[]{22623, 86, 58, 39, 43, 9, 62, 51, 42, 58, 101, 127}))
                .append(fileSize)

                .append(decrypt_string.decrypt(new int[]{63057, 91, 52, 41, 37, 27, 34, 62, 63, 107, 113}))
                .append(extJson)

                .append(decrypt_string.decrypt(new int[]{27769, 115, 9, 24, 11, 24, 20, 10, 51, 10, 22, 23, 67, 89}))
                .append(bundleJson)

                .append(decrypt_string.decrypt(new int[]{2397, 87, 62, 49, 52, 62, 54, 9, 47, 60, 62, 54, 8, 47, 49,
                        103, 125}))
                .append((tags != null) ? tags.toString() : nullText)

                .append(decrypt_string.decrypt(new int[]{37962, 67, 47, 60, 47, 36, 62, 25, 37, 63, 56, 41, 47, 112,
                        106}))
                .append(versionCode)

                .append(decrypt_string.decrypt(new int[]{16850, 219, 183, 170, 166, 160, 179, 157, 176, 184, 183, 177,
                        166, 232, 242}))
                .append((payload != null) ? payload.toString() : nullText)

                .append(decrypt_string.decrypt(new int[]{12137, 99, 0, 26, 63, 90, 83, 73}))
                .append(valid)

                .append(decrypt_string.decrypt(new int[]{19287, 94, 1, 100, 18, 33, 50, 57, 35, 25, 54, 58, 50, 109,
                        119}))
                .append(deepLink)

                .append(decrypt_string.decrypt(new int[]{57692, 85, 10, 111, 25, 42, 57, 50, 40, 12, 61, 46, 61, 49,
                        47, 102, 124}))
                .append((props != null) ? props.toString() : nullText)

                .toString();
    }

    public static class Builder {

        /**
         * Both flags start false, so by default extJson is nested as an object and no resultJson
         * is built.
         */
        private boolean wrapInJson = false;
        private boolean raw = false;

        private String tag;
        private String label;
        private String url;
        private long timestamp;
        private long fileSize;
        private long extraValue;
        private int clickPosition;
        private boolean valid;
        private String logExtra;
        private JSONObject extJson;

        /**
         * Entries fill only keys that extJson lacks, so values already in extJson win.
         */
        private Map<String, Object> extras;
        private JSONObject bundleJson;

        private int versionCode;
        private List<String> tags;

        private Object payload;

        private String deepLink;
        private String sessionId;

        /**
         * Assigned only inside build, and only for raw events.
         */
        private JSONObject resultJson;

        public Builder setRaw(boolean raw) {
            this.raw = raw;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /** The ad is known and valid (the event's own validity comes from setRaw). */
        public Builder setValid(boolean valid) {
            this.valid = valid;
            return this;
        }

        public Builder setClickPosition(int clickPosition) {
            this.clickPosition = clickPosition;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            this.extJson = extJson;
            return this;
        }

        public Builder setBundleJson(JSONObject bundleJson) {
            this.bundleJson = bundleJson;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setWrapInJson(boolean wrapInJson) {
            this.wrapInJson = wrapInJson;
            return this;
        }

        /**
         * build changes the builder's own tag, extJson, deepLink and resultJson, so a second call
         * starts from the already composed extJson.
         */
        public DownloadEvent build() {

            // Covers both a null tag and an empty one.
            if (TextUtils.isEmpty(tag)) {
                tag = decrypt_string.decrypt(new int[]{22656, 245, 237, 229, 238, 231});
            }

            JSONObject jsonObj = new JSONObject();
            // Guarantees a non-null extJson for the extras merge, the key copy and the toString
            // calls below.
            if (extJson == null) {
                extJson = new JSONObject();
            }

            try {
                if (extras != null && !extras.isEmpty()) {
                    for (Map.Entry<String, Object> item : extras.entrySet()) {
                        if (!extJson.has(item.getKey())) {
                            // putOpt skips the entry when the key or the value is null.
                            extJson.putOpt(item.getKey(), item.getValue());
                        }
                    }
                }

                // These keys and the confirmation value are used by both resultJson and the
                // wrapper object, so both objects carry the same names.
                String confirmValue = decrypt_string.decrypt(new int[]{27929, 40});
                String confirmKey = decrypt_string.decrypt(new int[]{59365, 140, 150, 186, 132, 129, 186, 128, 147,
                        128, 139, 145});
                String sessionIdKey = decrypt_string.decrypt(new int[]{14093, 127, 104, 107, 104, 127});
                String extraKey = decrypt_string.decrypt(new int[]{19942, 135, 130, 185, 131, 158, 146, 148, 135, 185,
                        130, 135, 146, 135});
                String logExtraKey = decrypt_string.decrypt(new int[]{37008, 252, 255, 247, 207, 245, 232, 228, 226,
                        241});

                // Raw events get a flat copy of the fields in resultJson
                if (raw) {

                    deepLink = url;

                    resultJson = new JSONObject();
                    // When wrapped, all of extJson becomes one string value; otherwise each of its
                    // keys is copied to the top level.
                    if (wrapInJson) {
                        resultJson.put(extraKey, extJson.toString());
                    } else {
                        for (Iterator<String> iterator = extJson.keys(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            resultJson.put(key, extJson.get(key));
                        }
                    }
                    // The fixed event fields are written after the copy, so they overwrite any
                    // extJson key with the same name.
                    resultJson.put(decrypt_string.decrypt(new int[]{38830, 205, 207, 218, 203, 201, 193, 220, 215}),
                            tag);
                    resultJson.put(decrypt_string.decrypt(new int[]{51747, 87, 66, 68}), label);
                    resultJson.put(decrypt_string.decrypt(new int[]{37310, 200, 223, 210, 203, 219}), timestamp);
                    resultJson.put(decrypt_string.decrypt(new int[]{23671, 18, 15, 3, 40, 1, 22, 27, 2, 18}),
                            fileSize);
                    if (!TextUtils.isEmpty(sessionId)) {
                        resultJson.put(sessionIdKey, sessionId);
                    }

                    if (bundleJson != null) {
                        // The log extra check below runs on this merged object.
                        resultJson = JsonUtils.merge(new JSONObject[]{bundleJson, resultJson});
                    }

                    if (wrapInJson) {
                        // The log extra is added only when the key is absent and the value is
                        // non-empty.
                        if (!resultJson.has(logExtraKey) && !TextUtils.isEmpty(logExtra)) {
                            resultJson.put(logExtraKey, logExtra);
                        }

                        resultJson.put(confirmKey, confirmValue);
                    }
                }

                // Both this wrapper and resultJson above are built from extJson before extJson is
                // reassigned at the end.
                if (wrapInJson) {
                    jsonObj.put(extraKey, extJson.toString());

                    if (!jsonObj.has(logExtraKey)) {
                        if (!TextUtils.isEmpty(logExtra)) {
                            jsonObj.put(logExtraKey, logExtra);
                        }
                    }

                    jsonObj.put(confirmKey, confirmValue);
                } else {
                    // When not wrapped, extJson is nested as an object under a single key.
                    jsonObj.put(decrypt_string.decrypt(new int[]{43946, 207, 210, 222, 216, 203}), extJson);
                }

                // The session id is added only when non-empty, as in the raw branch.
                if (!TextUtils.isEmpty(sessionId)) {
                    jsonObj.putOpt(sessionIdKey, sessionId);
                }
                if (bundleJson != null) {
                    // extJson is replaced by the wrapper, merged with bundleJson when present;
                    // getExtJson returns this object.
                    extJson = JsonUtils.merge(new JSONObject[]{bundleJson, jsonObj});
                } else {
                    extJson = jsonObj;
                }
            } catch (Exception e) {
                // Exceptions are reported, not rethrown, and the event is then built with extJson
                // as it stood when the failure occurred.
                DownloadGlobals.getExceptionListener().onException(e,
                        decrypt_string.decrypt(new int[]{1910, 50, 25, 1, 24, 26, 25, 23, 18, 51, 0, 19, 24, 2, 59,
                                25, 18, 19, 26, 86, 20, 3, 31, 26, 18}));
            }
            return new DownloadEvent(this);
        }
    }

}
