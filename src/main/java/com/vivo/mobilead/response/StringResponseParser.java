/*
 * Returns the full response JSON as text when its code is 1, code and message fields included, and
 * throws an AdException built through ErrorMessages for any other code. Callers that need
 * individual fields must parse the string again, as PluginUpdateTask does.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class StringResponseParser extends BaseResponseParser {
    @Override
    protected Object parseResponse(JSONObject jsonObject) throws AdException {
        String result = null;
        if (jsonObject != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{59958,102,90,67,81,95,88,102,87,68,69,83,68}), decrypt_string.decrypt(new int[]{31586,18,3,16,17,7,38,3,22,3,88,66}) + jsonObject);
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36012,207,195,200,201}), jsonObject);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{56970,231,239,249,249,235,237,239}), jsonObject);

            VADLog.d(decrypt_string.decrypt(new int[]{59958,102,90,67,81,95,88,102,87,68,69,83,68}),
                    decrypt_string.decrypt(new int[]{7672,136,153,138,139,157,216,139,156,147,216,155,151,150,158,145,159,212,216,155,151,156,157,194,216})
                            + code
                            + decrypt_string.decrypt(new int[]{59811,131,206,208,196,153,131})
                            + msg);
            if (code == 1) {
                // The whole object is returned, not just its data field.
                result = jsonObject.toString();
            } else {
                throw new AdException(ErrorMessages.getErrorCode(code), ErrorMessages.getErrorMessageOrDefault(code, msg));
            }

        }
        // Null only when the input was null, which parse already rejects.
        return result;
    }
}
