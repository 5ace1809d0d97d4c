/*
 * Turns a JSON configuration object into an AdInfo with optional nested Metadata2 and Dimensions
 * parts, and builds JSON from them again with toJson. Each parse method returns null for null
 * input and otherwise reads every field with an opt accessor, so missing keys become defaults
 * rather than errors. Each toJson writes the scalar fields inside one try block and returns
 * whatever was filled in before any JSONException. Every JSON key is produced at its point of use
 * by decrypt_string.decrypt from an int array.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Configuration entry parsed from and written back to JSON.
 */
public class AdInfo {

    private String name;
    private boolean enabled;
    private boolean visible;
    private String mediaType;
    private String sourceId;
    private String code;
    private JSONArray items;
    private int type;
    private Metadata2 metadata;
    private Dimensions dimensions;

    /**
     * Returns null only for null input; otherwise always returns a new instance, even when no
     * expected key is present. In that case the strings are empty, the flags false, type 0 and
     * items null.
     */
    public static AdInfo parse(final JSONObject json) {
        if (json == null)
            return null;

        final AdInfo info = new AdInfo();
        // optString yields an empty string, not null, when the key is missing, so getName and the
        // other string getters return non-null values after parse.
        info.name = json.optString(decrypt_string.decrypt(new int[]{64236, 156, 158, 131, 129, 131, 152, 133, 131, 130, 179, 133, 136}));
        info.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{46712, 17, 11, 39, 11, 17, 20, 29, 22, 12, 39, 25, 13, 12, 16}), false);
        info.visible = json.optBoolean(decrypt_string.decrypt(new int[]{29078, 243, 248, 247, 244, 250, 243, 201, 230, 250, 247, 239, 247, 244, 250, 243, 201, 247, 227, 226, 254}), false);
        info.mediaType = json.optString(decrypt_string.decrypt(new int[]{24248, 217, 207, 221, 213, 221, 231, 217, 223, 202, 221, 221, 213, 221, 214, 204, 203}));
        info.sourceId = json.optString(decrypt_string.decrypt(new int[]{3914, 43, 61, 47, 39, 47, 21, 58, 56, 35, 60, 43, 41, 51}));
        info.code = json.optString(decrypt_string.decrypt(new int[]{5912, 116, 113, 110, 125, 71, 123, 107, 114, 71, 116, 113, 122, 106, 121, 71, 104, 121, 106, 121, 117}));
        info.items = json.optJSONArray(decrypt_string.decrypt(new int[]{31236, 112, 101, 119, 111, 119}));
        // A missing or non-numeric value gives 0, which keeps isSpecial false.
        info.type = json.optInt(decrypt_string.decrypt(new int[]{26184, 36, 33, 62, 45, 23, 56, 36, 41, 49, 41, 42, 36, 45}));
        // optJSONObject gives null when the key is missing or not an object, and the nested parse
        // then returns null, so getMetadata and getDimensions may return null.
        info.metadata = Metadata2.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{57632, 80, 82, 79, 68, 85, 67, 84})));
        info.dimensions = Dimensions.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{40167, 132, 136, 146, 151, 136, 137})));
        return info;
    }

    /**
     * Builds a fresh object on each call. Passing a null value to put removes the key, so a null
     * items array leaves that key out rather than storing a JSON null.
     */
    public JSONObject toJson() {
        final JSONObject j = new JSONObject();

        try {
            j.put(decrypt_string.decrypt(new int[]{10183, 183, 181, 168, 170, 168, 179, 174, 168, 169, 152, 174, 163}), name);
            j.put(decrypt_string.decrypt(new int[]{37640, 97, 123, 87, 123, 97, 100, 109, 102, 124, 87, 105, 125, 124, 96}), enabled);
            j.put(decrypt_string.decrypt(new int[]{34368, 37, 46, 33, 34, 44, 37, 31, 48, 44, 33, 57, 33, 34, 44, 37, 31, 33, 53, 52, 40}), visible);
            j.put(decrypt_string.decrypt(new int[]{42878, 31, 9, 27, 19, 27, 33, 31, 25, 12, 27, 27, 19, 27, 16, 10, 13}), mediaType);
            j.put(decrypt_string.decrypt(new int[]{59548, 253, 235, 249, 241, 249, 195, 236, 238, 245, 234, 253, 255, 229}), sourceId);
            j.put(decrypt_string.decrypt(new int[]{2142, 50, 55, 40, 59, 1, 61, 45, 52, 1, 50, 55, 60, 44, 63, 1, 46, 63, 44, 63, 51}), code);
            j.put(decrypt_string.decrypt(new int[]{27522, 246, 227, 241, 233, 241}), items);
            j.put(decrypt_string.decrypt(new int[]{44684, 224, 229, 250, 233, 211, 252, 224, 237, 245, 237, 238, 224, 233}), type);

            // Nested parts are written only when present, so an AdInfo parsed without them
            // produces no entry for them.
            if (metadata != null)
                j.put(decrypt_string.decrypt(new int[]{54029, 125, 127, 98, 105, 120, 110, 121}), metadata.toJson());

            if (dimensions != null)
                j.put(decrypt_string.decrypt(new int[]{63138, 193, 205, 215, 210, 205, 204}), dimensions.toJson());
        } catch (JSONException e) {
            // The stack trace is printed and the partly filled object is still returned, so
            // callers never receive null from this method.
            e.printStackTrace();
        }

        return j;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getCode() {
        return code;
    }

    public JSONArray getItems() {
        return items;
    }

    /**
     * Both conditions are needed. For example, type 2 with visible false gives false, and type 1
     * with visible true also gives false.
     */
    public boolean isSpecial() {
        return type == 2 && visible;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public Metadata2 getMetadata() {
        return metadata;
    }

    public static class Metadata2 {

        /**
         * Fields are package-private and are set only by parse in the shown code.
         */
        String type;
        String value;

        double minimum;
        double maximum;

        public static Metadata2 parse(final JSONObject json) {
            if (json == null)
                return null;

            final Metadata2 meta = new Metadata2();
            meta.type = json.optString(decrypt_string.decrypt(new int[]{23398, 18, 15, 18, 10, 3}));
            meta.value = json.optString(decrypt_string.decrypt(new int[]{36947, 58, 62, 50, 52, 54}));
            // optDouble returns NaN for a missing or non-numeric value, unlike the integer fields,
            // which default to 0.
            meta.minimum = json.optDouble(decrypt_string.decrypt(new int[]{23239, 183, 181, 174, 164, 162}));
            meta.maximum = json.optDouble(decrypt_string.decrypt(new int[]{58803, 220, 193, 218, 212, 218, 221, 236, 195, 193, 218, 208, 214}));
            return meta;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public double getMaximum() {
            return maximum;
        }

        public double getMinimum() {
            return minimum;
        }

        /**
         * put with a double rejects NaN and infinities with JSONException. After parsing an object
         * with no minimum, the write of minimum throws, so the result keeps type and value but
         * holds neither number.
         */
        public JSONObject toJson() {
            final JSONObject j = new JSONObject();

            try {
                j.put(decrypt_string.decrypt(new int[]{44173, 249, 228, 249, 225, 232}), type);
                j.put(decrypt_string.decrypt(new int[]{61815, 30, 26, 22, 16, 18}), value);
                j.put(decrypt_string.decrypt(new int[]{14503, 215, 213, 206, 196, 194}), minimum);
                j.put(decrypt_string.decrypt(new int[]{6299, 244, 233, 242, 252, 242, 245, 196, 235, 233, 242, 248, 254}), maximum);
            } catch (JSONException e) {
                // Keep whatever was written before the failure
            }

            return j;
        }
    }

    public static class Dimensions {

        int width;
        int height;

        /**
         * Missing or non-numeric width or height values become 0 through optInt.
         */
        public static Dimensions parse(final JSONObject json) {
            if (json == null)
                return null;

            final Dimensions dims = new Dimensions();
            dims.width = json.optInt(decrypt_string.decrypt(new int[]{19873, 192, 204, 206, 212, 207, 213}));
            dims.height = json.optInt(decrypt_string.decrypt(new int[]{60511, 43, 55, 45, 58, 44, 55, 48, 51, 59}));
            return dims;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Integer puts do not reject any value, so with both keys present this normally returns
         * both entries.
         */
        public JSONObject toJson() {
            final JSONObject j = new JSONObject();

            try {
                j.put(decrypt_string.decrypt(new int[]{50309, 228, 232, 234, 240, 235, 241}), width);
                j.put(decrypt_string.decrypt(new int[]{41170, 166, 186, 160, 183, 161, 186, 189, 190, 182}), height);
            } catch (JSONException e) {
                // Keep whatever was written before the failure
            }

            return j;
        }
    }

    public AdInfo() {
    }
}
