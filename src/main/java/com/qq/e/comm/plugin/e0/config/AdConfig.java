/*
 * Parses one JSON object into app-level settings and a list of AdSpace objects built from a JSON
 * array, in array order. While building the list, it merges each space's getAdMap entries into one
 * combined map. When the input is null, the list and map stay null and the timeout keeps its
 * initial value. toString writes the scalar fields and then appends each space's own toString.
 */
package com.qq.e.comm.plugin.e0.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    private String appId;
    private List<AdSpace> spaces;
    private String token;
    /**
     * Initial value that survives only a null input, because the constructor overwrites it
     * whenever the JSON object exists.
     */
    private int timeoutMillis = 30000;
    private HashMap<String, String> extraMap;

    public AdConfig(JSONObject jsonObject) {
        if (null != jsonObject) {
            appId = jsonObject.optString(decrypt_string.decrypt(new int[]{1188, 210, 193, 214, 215, 205, 203, 202}));
            token = jsonObject.optString(decrypt_string.decrypt(new int[]{34734, 221, 219, 199, 202}));
            // optInt without a fallback yields 0 when the key is missing or not numeric, so a
            // present object without this key sets the timeout to 0 rather than 30000.
            timeoutMillis = jsonObject.optInt(decrypt_string.decrypt(new int[]{47534, 219, 222, 202, 207, 218, 203,
                    241, 199, 192, 218, 203, 220, 216, 207, 194}));
            extraMap = new HashMap<>();
            spaces = new ArrayList<>();
            JSONArray plas = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{33937, 252, 244, 245, 248, 240,
                    229, 248, 254, 255, 206, 253, 248, 226, 229}));
            // A missing or empty array leaves spaces and extraMap empty but non-null.
            if (null != plas && plas.length() > 0) {
                for (int i = 0; i < plas.length(); i++) {
                    AdSpace space = new AdSpace(plas.optJSONObject(i));
                    spaces.add(space);
                    // putAll overwrites on duplicate keys, so when two spaces index the same key
                    // the later space in the array wins.
                    extraMap.putAll(space.getAdMap());
                }
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public List<AdSpace> getSpaces() {
        return spaces;
    }

    public String getToken() {
        return token;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{15817, 191, 172, 187, 186, 160, 166, 167,
                243, 233}) + appId + decrypt_string.decrypt(new int[]{24648, 100, 104, 61, 56, 44, 41, 60, 45, 1, 38,
                60, 45, 58, 62, 41, 36, 114, 104}) + timeoutMillis +
                decrypt_string.decrypt(new int[]{48882, 222, 210, 159, 151, 150, 155, 147, 134, 155, 157, 156, 173, 158,
                        155, 129, 134, 200}));
        // Each space is preceded by a separator from the decoded string and rendered through
        // AdSpace.toString.
        for (AdSpace space : spaces) {
            sb.append(decrypt_string.decrypt(new int[]{49899, 225}));
            sb.append(space);
        }
        return sb.toString();
    }
}
