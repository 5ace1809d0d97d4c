package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.DataParser;

import org.json.JSONObject;

public abstract class BaseParser extends DataParser {
    @Override
    protected abstract LoadResult parseData(JSONObject jsonObject);
}
