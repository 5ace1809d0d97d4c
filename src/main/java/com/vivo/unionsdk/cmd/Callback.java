package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One command of the protocol with the platform app: a numeric key and string parameters, carried
 * as a JSON object. doExec runs when the platform sends this command to the game.
 */
public abstract class Callback {
    private final int commandKey;
    protected final HashMap<String, String> params = new HashMap<>();

    protected Callback(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /**
     * Fills the parameters from the platform's JSON object; text that isn't one leaves them empty.
     */
    void parse(String json) {
        params.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
            // not a JSON object: no parameters
        }
    }

    protected int getIntParam(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    protected boolean getBooleanParam(String key) {
        return Boolean.parseBoolean(params.get(key));
    }

    /**
     * @param installed true when the command came from the platform app's service
     */
    protected abstract void doExec(Context context, boolean installed);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + params + "}";
    }
}
