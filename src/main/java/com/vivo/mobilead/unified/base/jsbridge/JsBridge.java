/*
 * Page JavaScript calls these methods with a JSON string, which is parsed into a JSONObject,
 * wrapped in a JsMessage and passed to the matching method on the one registered Listener. The
 * Listener must be set with setListener before a call, or the call is dropped without parsing.
 * Each method stores nothing and returns nothing, so a reply to the page has to come from the
 * Listener. A parse error is logged and swallowed; from getAdsData on, any exception is.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods exposed to page JavaScript; each parses the JSON argument and forwards it to the listener.
 */
public class JsBridge {
    /**
     * This is the only state, shared by every bridge method; null means each incoming call is
     * ignored.
     */
    private Listener listener;

    /**
     * Passing null unregisters the current listener, and later calls are then dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void closeWebview(String json) {
        try {
            // The field is read once into a local, so a setListener call made between the null
            // check and the dispatch cannot turn the call into a NullPointerException.
            Listener listener = this.listener;
            // The JSON is parsed only after this check, so with no listener even malformed input
            // is accepted silently and nothing is logged.
            if (listener != null) {
                listener.closeWebview2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            // Both the log tag and message come from decrypt_string.decrypt, and the exception is
            // passed as the throwable so its stack trace is logged; the page gets no error signal.
            VADLog.w(decrypt_string.decrypt(new int[]{27855, 133, 156, 134, 161, 187, 170, 189, 169, 174, 172, 170}), decrypt_string.decrypt(new int[]{55376, 51, 60, 63, 35, 53, 7, 53, 50, 38, 57, 53, 39, 106, 112}), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                // Only JSONException is caught in this and the methods above getAdsData, so a
                // runtime exception thrown by the listener goes back to the bridge caller.
                listener.requestVideoCallback2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{4200, 34, 59, 33, 6, 28, 13, 26, 14, 9, 11, 13}), decrypt_string.decrypt(new int[]{41281, 51, 36, 48, 52, 36, 50, 53, 23, 40, 37, 36, 46, 2, 32, 45, 45, 35, 32, 34, 42, 123, 97}), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.sendTrack2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{19142, 140, 149, 143, 168, 178, 163, 180, 160, 167, 165, 163}), decrypt_string.decrypt(new int[]{47335, 148, 130, 137, 131, 179, 149, 134, 132, 140, 221, 199}), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.adsConvert2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{46518, 252, 229, 255, 216, 194, 211, 196, 208, 215, 213, 211}), decrypt_string.decrypt(new int[]{19087, 238, 235, 252, 204, 224, 225, 249, 234, 253, 251, 181, 175}), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                // Nothing is kept here per registration, so calling it twice reaches the listener
                // twice and any de-duplication is up to the listener.
                listener.registerVideoStateChange2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{36204, 38, 63, 37, 2, 24, 9, 30, 10, 13, 15, 9}), decrypt_string.decrypt(new int[]{63119, 253, 234, 232, 230, 252, 251, 234, 253, 217, 230, 235, 234, 224, 220, 251, 238, 251, 234, 204, 231, 238, 225, 232, 234, 181, 175}), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.registerVisibilityStateChange2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{36194, 40, 49, 43, 12, 22, 7, 16, 4, 3, 1, 7}), decrypt_string.decrypt(new int[]{32430, 220, 203, 201, 199, 221, 218, 203, 220, 248, 199, 221, 199, 204, 199, 194, 199, 218, 215, 253, 218, 207, 218, 203, 237, 198, 207, 192, 201, 203, 148, 142}), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.setVideoState2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{13780, 158, 135, 157, 186, 160, 177, 166, 178, 181, 183, 177}), decrypt_string.decrypt(new int[]{56958, 13, 27, 10, 40, 23, 26, 27, 17, 45, 10, 31, 10, 27, 68, 94}), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String json) {
        // Unlike the earlier methods this catches Exception, so a failure inside getAdsData2 is
        // swallowed and logged along with bad JSON.
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.getAdsData2(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            VADLog.w(decrypt_string.decrypt(new int[]{24687, 37, 60, 38, 1, 27, 10, 29, 9, 14, 12, 10}), decrypt_string.decrypt(new int[]{19700, 147, 145, 128, 181, 144, 135, 176, 149, 128, 149, 206, 212}), e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                listener.closeWobbleObserver2(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            // VOpenLog.e receives the exception joined into the message string, so only its
            // toString text is logged, not its stack trace.
            VOpenLog.e(decrypt_string.decrypt(new int[]{40200, 66, 91, 65, 102, 124, 109, 122, 110, 105, 107, 109}), (decrypt_string.decrypt(new int[]{34927, 12, 3, 0, 28, 10, 56, 0, 13, 13, 3, 10, 32, 13, 28, 10, 29, 25, 10, 29, 85, 79}) + e));
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                // Start and close of this observer are separate page calls sharing no state here,
                // so their pairing is managed by the listener.
                listener.startWobbleObserver2(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{15307, 129, 152, 130, 165, 191, 174, 185, 173, 170, 168, 174}), (decrypt_string.decrypt(new int[]{16082, 161, 166, 179, 160, 166, 133, 189, 176, 176, 190, 183, 157, 176, 161, 183, 160, 164, 183, 160, 232, 242}) + e));
        }
    }

    @JavascriptInterface
    public void reduceTime(String json) {
    }

    @JavascriptInterface
    public void reducePlayTime(String json) {
        try {
            Listener listener = this.listener;
            if (listener != null) {
                // The whole JSON object goes through unchanged, so reading any value from it, and
                // range checks on it, happen in the listener.
                listener.reducePlayTime2(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{14417, 27, 2, 24, 63, 37, 52, 35, 55, 48, 50, 52}), (decrypt_string.decrypt(new int[]{10355, 1, 22, 23, 6, 16, 22, 35, 31, 18, 10, 39, 26, 30, 22, 73, 83}) + e));
        }
    }

    /**
     * Receives each page call after parsing, one method per bridge entry point with a 2 suffix.
     * Implementations are invoked on whatever thread the WebView uses for JavaScript interface
     * calls, so work on views must be moved to the UI thread by the implementer.
     */
    public interface Listener {
        /**
         * Gets the parsed payload of adsConvert, whose exceptions other than JSONException reach
         * the page caller.
         */
        void adsConvert2(JsMessage jsMessage);

        void closeWebview2(JsMessage jsMessage);

        void closeWobbleObserver2(JsMessage jsMessage);

        /**
         * Gets the payload of getAdsData; any exception thrown here is caught and logged by the
         * bridge.
         */
        void getAdsData2(JsMessage jsMessage);

        void reducePlayTime2(JsMessage jsMessage);

        void registerVideoStateChange2(JsMessage jsMessage);

        void registerVisibilityStateChange2(JsMessage jsMessage);

        void requestVideoCallback2(JsMessage jsMessage);

        void sendTrack2(JsMessage jsMessage);

        /**
         * Gets the payload of setVideoState; a JSONException from the bridge means this is never
         * called for that input.
         */
        void setVideoState2(JsMessage jsMessage);

        void startWobbleObserver2(JsMessage jsMessage);
    }
}
