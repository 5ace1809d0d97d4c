/*
 * Maps an SdkCall's call name to the ActionHandler that serves it. createHandler switches on the
 * name's hash, confirms each hash hit with equals against the string returned by
 * decrypt_string.decrypt, and falls back to a LogErrorHandler, so callers always receive a
 * non-null handler.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    /**
     * Returns a new handler instance on every call, and nothing is cached. A null call name would
     * throw NullPointerException at hashCode before any matching takes place.
     */
    public static ActionHandler createHandler(SdkCall call) {
        String name = call.getCall();
        ActionHandler handler = null;
        // 先比较调用名的哈希值，再比较调用名本身
        switch (name.hashCode()) {
            // The equals check is needed because distinct strings can share a hash. A colliding
            // name that fails equals leaves handler null and so ends with LogErrorHandler.
            case 29456063:
                if (name.equals(decrypt_string.decrypt(new int[]{65345, 51, 36, 38, 40, 50, 53, 36, 51, 6, 32, 44, 36,
                        21, 32, 50, 42, 2, 32, 45, 45, 35, 32, 34, 42}))) {
                    handler = new GameTaskCallbackHandler();
                }
                break;
            case 444983309:
                if (name.equals(decrypt_string.decrypt(new int[]{4383, 120, 122, 107, 77, 122, 126, 115, 81, 126, 114,
                        122, 86, 113, 121, 112}))) {
                    handler = new RealNameHandler();
                }
                break;
            case 459459199:
                if (name.equals(decrypt_string.decrypt(new int[]{18557, 18, 19, 58, 28, 16, 24, 41, 28, 14, 22, 51,
                        18, 9, 20, 27, 4}))) {
                    handler = new GameTaskUpdateHandler();
                }
                break;
            case 501628912:
                if (name.equals(decrypt_string.decrypt(new int[]{46353, 98, 116, 101, 85, 104, 127, 112, 124, 120,
                        114, 66, 121, 126, 99, 101, 114, 100, 101, 98}))) {
                    handler = new CallParamHandler();
                }
                break;
            case 1205610589:
                if (name.equals(decrypt_string.decrypt(new int[]{56271, 190, 186, 170, 189, 182, 159, 167, 160, 161,
                        170, 129, 186, 162, 157, 170, 188, 186, 163, 187}))) {
                    handler = new FaceVerifyHandler();
                }
                break;
            case 1230737883:
                if (name.equals(decrypt_string.decrypt(new int[]{10629, 244, 240, 224, 247, 252, 195, 228, 230, 224,
                        211, 224, 247, 236, 227, 252, 215, 224, 246, 240, 233, 241}))) {
                    handler = new DynamicShortcutsHandler();
                }
                break;
            case 1423055122:
                if (name.equals(decrypt_string.decrypt(new int[]{61788, 45, 41, 57, 46, 37, 17, 47, 31, 52, 61, 50,
                        50, 57, 48, 14, 57, 47, 41, 48, 40}))) {
                    handler = new CallbackResultHandler();
                }
                break;
            default:
                break;
        }
        // Reached both for unknown names and for hash hits that fail equals, so the caller gets an
        // error-logging handler instead of null.
        if (handler == null) {
            handler = new LogErrorHandler();
        }
        return handler;
    }
}
