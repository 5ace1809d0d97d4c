/*
 * Rejects a null JSON object with an AdException carrying code 402123 and otherwise delegates to
 * the subclass's parseResponse, so subclasses see null only when called directly.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseParser extends ResponseParser {

    public Object parse(JSONObject jsonObject) throws AdException, JSONException {
        if (jsonObject == null) {
            throw new AdException(402123, decrypt_string.decrypt(new int[]{39616,128609,130505,69943,128642,130992,129454}));
        }
        return parseResponse(jsonObject);
    }

    protected abstract Object parseResponse(JSONObject jsonObject) throws AdException, JSONException;
}
