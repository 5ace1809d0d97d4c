package com.vivo.unionsdk.net;

import org.json.JSONObject;

/**
 * Turns a server's JSON reply into an entity.
 */
public abstract class DataParser {
    protected abstract ParsedEntity parseData(JSONObject jsonObject);

    public ParsedEntity parse(JSONObject jsonObject) {
        return parseData(jsonObject);
    }
}
