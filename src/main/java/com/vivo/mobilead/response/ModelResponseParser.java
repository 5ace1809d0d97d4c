/*
 * Turns a response into an AdModel through AdModelManager when its code is 1, after logging the
 * whole JSON and then the code and message. Any other code throws an AdException whose code and
 * message come from ErrorMessages, with the server message passed along. The result is null for a
 * null input; otherwise it is whatever parseModel returns.
 */
package com.vivo.mobilead.response;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelResponseParser extends BaseResponseParser {
    @Override
    protected Object parseResponse(JSONObject jsonObject) throws AdException, JSONException {
        AdModel adModel = null;
        if (jsonObject != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{56853,70,97,103,116,97,112,114,108,88,116,123,116,114,112,103}), decrypt_string.decrypt(new int[]{30638,222,207,220,221,203,234,207,218,207,148,142}) + jsonObject);
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56898,33,45,38,39}), jsonObject);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14216,229,237,251,251,233,239,237}), jsonObject);

            VADLog.d(decrypt_string.decrypt(new int[]{56853,70,97,103,116,97,112,114,108,88,116,123,116,114,112,103}),
                    decrypt_string.decrypt(new int[]{15772,236,253,238,239,249,188,239,248,247,188,255,243,242,250,245,251,176,188,255,243,248,249,166,188})
                            + code
                            + decrypt_string.decrypt(new int[]{63141,133,200,214,194,159,133})
                            + msg);
            if (code == 1) {
                JSONObject adJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{19515,95,90,79,90}), jsonObject);
                // Only the log line differs: parseModel is still called with adJson, so it
                // receives null when the data field is missing.
                if (adJson == null) {
                    VADLog.d(decrypt_string.decrypt(new int[]{56853,70,97,103,116,97,112,114,108,88,116,123,116,114,112,103}),
                            decrypt_string.decrypt(new int[]{62066,38,26,23,82,22,19,6,19,82,27,1,82,28,7,30,30}));
                } else {
                    VADLog.d(decrypt_string.decrypt(new int[]{56853,70,97,103,116,97,112,114,108,88,116,123,116,114,112,103}),
                            decrypt_string.decrypt(new int[]{21546,126,66,79,10,78,75,94,75,10,68,69,94,10,68,95,70,70}));
                }
                adModel = AdModelManager.getInstance().parseModel(adJson);
            } else {
                throw new AdException(ErrorMessages.getErrorCode(code), ErrorMessages.getErrorMessageOrDefault(code, msg));
            }

        }
        // Through parse this is never reached with a null input, because BaseResponseParser throws
        // first.
        return adModel;
    }
}
