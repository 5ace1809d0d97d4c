/*
 * Pairs a parsed ActionType2 with its JSON params, both held in final fields. create is the
 * parsing entry point. It logs and returns null when the type string does not parse, so callers
 * must check for null before dispatching.
 */
package com.qq.e.comm.plugin.r0.action;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONObject;

public class Action {

    private final ActionType2 type;
    private final JSONObject params;

    public Action(ActionType2 type, JSONObject params) {
        this.type = type;
        this.params = params;
    }

    /**
     * params may be null and is stored as given. The constructor keeps the same reference.
     */
    public static Action create(String type, JSONObject params) {
        ActionType2 parse = ActionType2.parse(type);
        if (parse == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{40613, 240, 203, 206, 203, 202, 210, 203, 133, 228, 225, 224, 211, 192, 203, 209, 133, 241, 220, 213, 192, 159}) + type);
            return null;
        }
        return new Action(parse, params);
    }

    public JSONObject getParams() {
        return params;
    }

    public ActionType2 getType() {
        return type;
    }

    @Override
    public String toString() {
        // The type and the params are joined by fixed decrypted separators. A null params prints
        // as "null".
        return decrypt_string.decrypt(new int[]{45113, 92, 79, 92, 87, 77, 5}) + type + decrypt_string.decrypt(new int[]{53798, 10}) + params + decrypt_string.decrypt(new int[]{3447, 73});
    }
}
