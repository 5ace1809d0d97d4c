/*
 * Holds one request from the web page that is passed to the JsBridge.Listener callbacks in
 * LightComponentWebView. The constructor reads an action, a params object, a target and a callback
 * id from the JSON, using key strings returned by decrypt_string.decrypt. Only the callback id and
 * params have getters: replies are addressed with the callback id, and handlers read their
 * arguments from params. The fields are set only in the constructor.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String action;
    private JSONObject params;
    private String callbackId;
    private String target;

    public JsMessage(JSONObject message) {
        // Each lookup goes through JsonParserUtil. Some handlers in LightComponentWebView check
        // params for null before using it.
        this.action = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31407, 201, 218, 193, 204}), message);
        this.params = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{12234, 186, 171, 184, 171, 167, 185}), message);
        this.target = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{5962, 21, 21, 39, 57, 45, 21, 62, 51, 58, 47}), message);
        this.callbackId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9877, 202, 202, 246, 244, 249, 249, 247, 244, 246, 254, 202, 252, 241}), message);
    }

    /**
     * Passed to JsMessageBuilder.setCallbackId, so a CALLBACK reply reaches the page function that
     * made this request.
     */
    public String getCallbackId() {
        return this.callbackId;
    }

    public JSONObject getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        // Joins label fragments with each field for debug output. Null fields are appended as the
        // text null by string concatenation.
        return decrypt_string.decrypt(new int[]{23705, 211, 248, 239, 248, 202, 250, 235, 240, 233, 237, 212, 252, 234, 234, 248, 254, 252, 226, 255, 236, 247, 250, 164, 190}) +
                this.action + '\'' +
                decrypt_string.decrypt(new int[]{49694, 50, 62, 110, 127, 108, 127, 115, 109, 35}) +
                this.params +
                decrypt_string.decrypt(new int[]{22185, 133, 137, 202, 200, 197, 197, 203, 200, 202, 194, 224, 205, 148, 142}) +
                this.callbackId + '\'' +
                decrypt_string.decrypt(new int[]{51133, 145, 157, 208, 206, 218, 233, 196, 205, 216, 128, 154}) +
                this.target + '\'' +
                '}';
    }
}
