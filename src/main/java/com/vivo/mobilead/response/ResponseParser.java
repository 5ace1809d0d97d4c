package com.vivo.mobilead.response;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server answer's JSON into the result a request hands on.
 */
public abstract class ResponseParser {
    public abstract Object parse(JSONObject jsonObject) throws AdException, JSONException;
}
