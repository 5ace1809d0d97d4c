package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.DataParser;

import org.json.JSONObject;

public abstract class BaseParser extends DataParser {
    @Override
    protected abstract LoadResult parseData(JSONObject jsonObject);

    /**
     * A parser that reads replies without a result code says so here.
     */
    protected boolean ignorResultCodeCheck() {
        return false;
    }
}
