/*
 * Holds an ad's session key settings, read from a nested object of the given JSON and written back
 * by writeTo. These are a mode, a primary and a secondary string, a prefix, a suffix and a list of
 * ConfigItem entries. The static helpers go through fetchSessionKeys, which calls
 * AdModel.getSessionKeys, and give null, false or an empty list when the model or its keys are
 * absent. isAvailable requires mode 1, 2 or 3, a non-empty primary value and AdFilter.isEnabled
 * being false; isPreferred narrows that to modes 1 and 3. buildPath joins the prefix with either
 * the suffix or the given path and host, using fallback strings where settings are empty. The
 * helpers at the end give these checks and values other names.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionKeys {
    /**
     * Mode 0, the default, makes isAvailable false.
     */
    private int mode = 0;
    private String primaryUrl;
    private ArrayList<ConfigItem> items;
    /**
     * The JSON replaces prefix and suffix only when its key is present, since optString is given
     * the current value as fallback.
     */
    private String prefix = decrypt_string.decrypt(new int[]{4796, 82737, 91575, 89276, 89238, 102667, 82282});
    private String secondaryUrl;
    private String suffix = decrypt_string.decrypt(new int[]{59753, 102301, 110707, 110655, 113624});


    public SessionKeys(JSONObject keysJson) {
        // items is non-null after construction even for null JSON, so getItems never returns null.
        items = new ArrayList<>();
        if (keysJson == null) {
            return;
        }
        // Without the nested object every field keeps its default, and the two URL fields stay
        // null.
        JSONObject sessionKeysJson = keysJson.optJSONObject(decrypt_string.decrypt(new int[]{31857, 1, 29, 16, 8, 46, 16, 22, 16, 24, 31}));
        if (sessionKeysJson != null) {
            this.mode = sessionKeysJson.optInt(decrypt_string.decrypt(new int[]{58260, 245, 243, 245, 253, 250, 203, 224, 237, 228, 241}), 0);
            this.prefix = sessionKeysJson.optString(decrypt_string.decrypt(new int[]{40532, 49, 58, 32, 38, 53, 58, 55, 49, 11, 36, 38, 49, 50, 61, 44}), prefix);
            this.suffix = sessionKeysJson.optString(decrypt_string.decrypt(new int[]{34616, 93, 86, 76, 74, 89, 86, 91, 93, 103, 75, 77, 94, 94, 81, 64}), suffix);
            // optString without a fallback gives an empty string for a missing key. So when the
            // nested object exists, the primary and secondary values are never null.
            this.primaryUrl = sessionKeysJson.optString(decrypt_string.decrypt(new int[]{3256, 200, 202, 221, 231, 203, 221, 203, 203, 209, 215, 214, 203}));
            this.secondaryUrl = sessionKeysJson.optString(decrypt_string.decrypt(new int[]{46881, 81, 77, 64, 88, 126, 64, 70, 64, 72, 79, 126, 83, 72, 85}));
            JSONArray items = sessionKeysJson.optJSONArray(decrypt_string.decrypt(new int[]{17041, 240, 246, 240, 248, 255, 206, 245, 248, 240, 253, 254, 246, 206, 242, 254, 255, 247, 248, 246}));
            if (items != null) {
                // Array elements that are not objects are skipped, so a list index need not match
                // the array index.
                this.items = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.optJSONObject(i);
                    if (o != null) {
                        ConfigItem item = new ConfigItem(o);
                        this.items.add(item);
                    }
                }
            }
        }
    }


    public void writeTo(JSONObject o) {
        // mode   primaryUrl   secondaryUrl
        // prefix suffix items

        JSONObject root = new JSONObject();
        try {
            // Each field has its own try, so a failed put is printed and the next field is still
            // written.
            root.put(decrypt_string.decrypt(new int[]{30158, 175, 169, 175, 167, 160, 145, 186, 183, 190, 171}), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            root.put(decrypt_string.decrypt(new int[]{17125, 128, 139, 145, 151, 132, 139, 134, 128, 186, 149, 151, 128, 131, 140, 157}), prefix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            root.put(decrypt_string.decrypt(new int[]{44307, 118, 125, 103, 97, 114, 125, 112, 118, 76, 96, 102, 117, 117, 122, 107}), suffix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            root.put(decrypt_string.decrypt(new int[]{61135, 191, 189, 170, 144, 188, 170, 188, 188, 166, 160, 161, 188}), primaryUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            root.put(decrypt_string.decrypt(new int[]{6918, 118, 106, 103, 127, 89, 103, 97, 103, 111, 104, 89, 116, 111, 114}), secondaryUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray items = new JSONArray();
            // Each entry contributes its raw JSON and an empty list writes an empty array; a
            // failure here is rethrown as RuntimeException instead of printed.
            if (this.items != null && this.items.size() != 0) {
                for (ConfigItem item : this.items) {
                    items.put(item.getJson());
                }
            }
            root.put(decrypt_string.decrypt(new int[]{53081, 56, 62, 56, 48, 55, 6, 61, 48, 56, 53, 54, 62, 6, 58, 54, 55, 63, 48, 62}), items);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        try {
            // The whole object goes under one key of o, replacing any value already stored there.
            o.put(decrypt_string.decrypt(new int[]{38955, 91, 71, 74, 82, 116, 74, 76, 74, 66, 69}), root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * mode = 1/2/3 & primaryUrl != null
     */
    public static boolean isAvailable(AdModel adModel) {
        SessionKeys keys = fetchSessionKeys(adModel);
        if (keys == null) return false;

        // When AdFilter.isEnabled is true the keys count as unavailable whatever the mode.
        if (AdFilter.isEnabled(adModel)) {
            return false;
        }

        int mode = keys.mode;
        // Example: mode 2 with a non-empty primary gives true; mode 1 with an empty primary, or
        // mode 4, gives false.
        if (mode == 1 || mode == 2 || mode == 3) {
            return !TextUtils.isEmpty(keys.primaryUrl);
        }
        return false;
    }


    /**
     * adModel.sessionKeys.mode == 1/3
     */
    public static boolean isPreferred(AdModel adModel) {
        SessionKeys keys = fetchSessionKeys(adModel);
        if (keys == null) return false;
        int mode = keys.mode;
        // Mode 2 can be available but is never preferred; isAvailable fetches the keys again and
        // adds the filter and primary checks.
        if (mode == 1 || mode == 3) {
            return isAvailable(adModel);
        }
        return false;
    }


    public static String getPrimaryUrl(AdModel adModel) {
        SessionKeys keys = fetchSessionKeys(adModel);
        if (keys == null) return null;
        return keys.primaryUrl;
    }


    public static String getSecondaryUrl(AdModel adModel) {
        SessionKeys keys = fetchSessionKeys(adModel);
        if (keys == null) return null;
        return keys.secondaryUrl;
    }


    /**
     * 拼接后缀
     */
    public static String appendSuffixA(String key) {
        // String concatenation turns a null key into "null" followed by the suffix.
        return key + decrypt_string.decrypt(new int[]{11669, 244, 242, 244, 252, 251});
    }

    /**
     * The second key an ad's lifecycle listeners are kept under (the callback registry drops both
     * on destroy): the key with the first suffix.
     */
    public static String deriveKey(String key) {
        return appendSuffixA(key);
    }

    public static String appendSuffixB(String key) {
        return key + decrypt_string.decrypt(new int[]{7967, 124, 106, 108, 107, 112, 114, 64, 126, 120, 126, 118, 113});
    }


    /**
     * 拼接前缀、参数与后缀
     */
    public static String buildPath(AdModel adModel, String host, String path) {
        SessionKeys keys = fetchSessionKeys(adModel);

        // Without keys, an empty host and an empty path give a fixed fallback string, and
        // otherwise defaultPrefix + path + host. Path is always placed before host, against the
        // parameter order.
        String defaultPrefix = decrypt_string.decrypt(new int[]{10734, 96355, 89829, 92142, 92100, 109145, 96824});
        if (keys == null) {
            if (TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) {
                return decrypt_string.decrypt(new int[]{11225, 96852, 89298, 91609, 91635, 108654, 96271, 85293, 94915, 94863, 96616});
            }
            return defaultPrefix + path + host;
        }

        String prefix = keys.prefix;
        if (TextUtils.isEmpty(prefix)) {
            prefix = defaultPrefix;
        }
        StringBuilder builder = new StringBuilder(prefix);
        // Example: host "h" and path "p" give prefix + "p" + "h". When both are empty the suffix
        // is used, or a fallback if the suffix is empty. If only one is empty the other is still
        // appended, and a null one appends "null".
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) {
            String suffix = keys.suffix;
            if (TextUtils.isEmpty(suffix)) {
                suffix = decrypt_string.decrypt(new int[]{16652, 75768, 71702, 71770, 70589});
            }
            builder.append(suffix);
        } else {
            builder.append(path);
            builder.append(host);
        }
        return builder.toString();
    }


    /**
     * Returns the keys' own list, so a caller's changes alter the stored items; without keys a new
     * empty list is returned on each call.
     */
    public static ArrayList<ConfigItem> getItems(AdModel adModel) {
        SessionKeys keys = fetchSessionKeys(adModel);
        if (keys != null) {
            return keys.items;
        } else {
            return new ArrayList<>();
        }
    }


    private static SessionKeys fetchSessionKeys(AdModel model) {
        if (model == null) {
            return null;
        }
        return model.getSessionKeys();
    }

    /** The reward-again dialog may show: the keys are available (isAvailable). */
    public static boolean isDialogEnabled(AdModel adModel) {
        return isAvailable(adModel);
    }

    /** The reward-again round is verified with the host process: the keys are preferred (isPreferred). */
    public static boolean isVerifyEnabled(AdModel adModel) {
        return isPreferred(adModel);
    }

    /** The code id of the reward-again ad: the keys' primary value (the one isAvailable requires). */
    public static String getCodeId(AdModel adModel) {
        return getPrimaryUrl(adModel);
    }

    /** The session id of the reward-again request: the keys' secondary value. */
    public static String getSessionId(AdModel adModel) {
        return getSecondaryUrl(adModel);
    }

    /** The key a slot's calls to the host process go under: its slot id. */
    public static String getSlotKey(com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig adSlot) {
        // A null slot gives null.
        return adSlot == null ? null : adSlot.getSlotId();
    }
}
