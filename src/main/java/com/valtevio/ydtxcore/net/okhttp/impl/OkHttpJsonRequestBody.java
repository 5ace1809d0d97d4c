/*
 * A request body that writes one JSON string as UTF-8 under a fixed media type. Each setter
 * overwrites the stored string, so only the last one called is sent. setMap converts the map
 * through JSONObject before storing it, and the array and object setters store the result of
 * toString.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

public class OkHttpJsonRequestBody extends RequestBody {
    public final static MediaType json_mediaType = MediaType.parse(decrypt_string.decrypt(
            new int[]{65331, 82, 67, 67, 95, 90, 80, 82, 71, 90, 92, 93, 28, 89, 64, 92, 93, 8, 80, 91,
                    82, 65, 64, 86, 71, 14, 70, 71, 85, 30, 11}));
    private String jsonStr;

    public OkHttpJsonRequestBody setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public OkHttpJsonRequestBody setJsonArray(JSONArray jsonArray) {
        this.jsonStr = jsonArray.toString();
        return this;
    }

    public OkHttpJsonRequestBody setJsonObject(JSONObject jsonObject) {
        this.jsonStr = jsonObject.toString();
        return this;
    }

    public OkHttpJsonRequestBody setMap(Map<String, Object> map) {
        this.jsonStr = new JSONObject(map).toString();
        return this;
    }

    @Override
    public MediaType contentType() {
        return json_mediaType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.writeUtf8(getJsonStr());
    }

    protected String getJsonStr() {
        // A null or empty string is sent as an empty JSON object, "{}".
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        return new JSONObject().toString();
    }
}
