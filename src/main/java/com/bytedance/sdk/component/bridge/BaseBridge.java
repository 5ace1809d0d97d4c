/*
 * Receives JSON call messages from page script, turns each into a TrackInfo on the main thread,
 * picks a Dispatcher2 by the request's certificate and sends a JSON reply back through the
 * subclass's evaluateJs. init must run before any message is handled, because it sets the context,
 * config, reporter, default handler and name that the later steps read. A volatile destroyed flag,
 * set by destroy, is checked at each entry point and again inside posted work, so anything queued
 * earlier does nothing after teardown. Failures at each stage are logged, reported to the optional
 * Monitor with a numeric code, and turned into an error reply when a TrackInfo is available.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridge {

    /**
     * Bound to the main looper, so parsing and dispatch posted from invokeMethod always run on the
     * UI thread, whichever thread delivered the message.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because invokeMethod can be entered on a different thread from the one that calls
     * destroy, and each must see the other's write.
     */
    protected volatile boolean destroyed = false;
    /**
     * Extra dispatchers keyed by certificate; findHandler only looks here when the certificate is
     * neither empty nor equal to name.
     */
    private final Map<String, Dispatcher2> handlers = new HashMap<>();

    protected String name;
    protected Context context;
    protected JsonParser2 config;
    protected Monitor reporter;
    /**
     * Default dispatcher, created in init; it serves requests whose certificate is empty or equals
     * name.
     */
    Dispatcher2 handler;

    protected abstract Context getContext(RequestBuilder builder);

    protected abstract String getUrl();

    protected abstract void attach(RequestBuilder builder);

    protected abstract void evaluateJs(String js);

    protected BaseBridge() {
    }

    /**
     * Returns at once after logging; the parse and dispatch run later as one main-thread runnable,
     * so messages are handled in the order they were posted.
     */
    protected void invokeMethod(final String message) {
        if (destroyed) {
            return;
        }

        Logger2.info(decrypt_string.decrypt(new int[]{11520,
                82, 101, 99, 101, 105, 118, 101,
                100, 32, 99, 97, 108, 108, 58, 32
        }) + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // destroy may have run between posting and running this block, so the flag is read
                // again here.
                if (destroyed) {
                    return;
                }
                TrackInfo track = null;
                try {
                    JSONObject json = new JSONObject(message);
                    // A malformed message throws here, is logged, and leaves track null.
                    track = parseRequest(json);
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(
                            new int[]{5153, 100, 89, 66, 68, 81, 85, 72,
                                    78, 79, 1, 85, 73, 83, 78, 86, 79, 1,
                                    86, 73, 72, 77, 68, 1, 81, 64, 83, 82,
                                    72, 79, 70, 1, 71, 84, 79, 66, 85, 72,
                                    78, 79, 15}), e);
                }

                if (TrackInfo.isInvalid(track)) {
                    Logger2.info(decrypt_string.decrypt(new int[]{
                            49466, 120, 67, 26, 74, 91, 73, 73, 26,
                            83, 84, 76, 91, 86, 83, 94, 26, 89, 91,
                            86, 86, 0, 26}) + track);
                    // A null track has no call id to address, so nothing is sent; the status -1
                    // tracks made by parseRequest for missing fields do carry a call id and get an
                    // error reply with that status.
                    if (track != null) {
                        ErrorException err = new ErrorException(
                                track.status, decrypt_string.decrypt(new int[]{
                                19211, 77, 106, 98, 103, 110, 111, 43,
                                127, 100, 43, 123, 106, 121, 120, 110, 43,
                                98, 101, 125, 100, 104, 106, 127, 98, 100,
                                101, 37}));
                        sendMessage(LogFormat.buildErrorMessage(err), track);
                    }
                    return;
                }

                handleRequest(track);
            }
        });
    }


    /**
     * The first argument is the finished reply JSON built by sendMessage; by default it goes
     * straight to evaluateJs, and subclasses override this to use the track as well.
     */
    protected void onResult(String sign, TrackInfo track) {
        evaluateJs(sign);
    }

    /**
     * Resets the default and extra dispatchers, drops queued main-thread runnables, then sets the
     * flag; the default handler only exists after init, so destroy needs init to have run.
     */
    protected void destroy() {
        handler.reset();
        for (Dispatcher2 handler : handlers.values()) {
            handler.reset();
        }
        mainHandler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    /**
     * Runs on the main thread from invokeMethod after validation; every outcome except a null URL
     * or a destroyed bridge ends in either a reply or an error reply to the same call id.
     */
    protected final void handleRequest(final TrackInfo track) {
        if (destroyed) {
            return;
        }
        String url = getUrl();
        // With no page URL there is nowhere to reply, so the request is dropped without a message
        // or report.
        if (url == null) {
            return;
        }
        Dispatcher2 dispatcher = findHandler(track.certificate);
        if (dispatcher == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{
                    42346, 56, 15, 9, 15, 3, 28, 15, 14, 74,
                    9, 11, 6, 6, 74, 29, 3, 30, 2, 74, 31, 4,
                    1, 4, 5, 29, 4, 74, 4, 11, 7, 15, 25, 26,
                    11, 9, 15, 70, 74}) + track);
            // Failure code 2 is shared with the null-result case below; parseRequest reports 1 for
            // a missing field and 3 for a missing URL.
            if (reporter != null) {
                reporter.onFailure(getUrl(), track.appKey, 2);
            }

            // Code -4 marks an unknown certificate, and the certificate itself is put into the
            // error text.
            ErrorException err = new ErrorException(
                    -4, decrypt_string.decrypt(new int[]{
                    18525, 19, 60, 48, 56, 46, 45, 60, 62, 56, 125
            }) + track.certificate + decrypt_string.decrypt(new int[]{
                    24649, 105, 60, 39, 34, 39, 38, 62, 39, 103
            }));
            sendMessage(LogFormat.buildErrorMessage(err), track);
            return;
        }
        // Carries the URL, context and chosen dispatcher into the dispatch call.
        Cancelable subscriber = new Cancelable();
        subscriber.url = url;
        subscriber.context = context;
        subscriber.dispatcher = dispatcher;
        Dispatcher2.Result2 result;
        try {
            result = dispatcher.dispatch(track, subscriber);
            if (result != null) {
                // Any non-null result counts as success for the reporter; when result.success is
                // false no reply is sent from here.
                if (result.success) {
                    sendMessage(result.message, track);
                }
                if (reporter != null) {
                    reporter.onSuccess(getUrl(), track.appKey);
                }
                return;
            }
            // A null result means the dispatcher gave no answer; it is reported with code 2 and
            // answered with code -2 plus the appKey in the text.
            Logger2.warn(decrypt_string.decrypt(new int[]{
                    48532, 198, 241, 247, 241, 253, 226, 241,
                    240, 180, 247, 245, 248, 248, 180, 246, 225,
                    224, 180, 250, 251, 224, 180, 230, 241, 243,
                    253, 231, 224, 241, 230, 241, 240, 184, 180
            }) + track);
            if (reporter != null) {
                reporter.onFailure(getUrl(), track.appKey, 2);
            }
            String str = decrypt_string.decrypt(new int[]{
                    17689, 95, 108, 119, 122, 109, 112, 118, 119, 57}) + track.appKey +
                    decrypt_string.decrypt(new int[]{
                            56789, 245, 188, 166, 245, 187, 186, 161, 245,
                            167, 176, 178, 188, 166, 161, 176, 167, 176, 177,
                            251});
            ErrorException err = new ErrorException(-2, str);
            sendMessage(LogFormat.buildErrorMessage(err), track);
        } catch (Exception e) {
            // Any exception thrown by dispatch becomes an error reply; buildErrorMessage uses the
            // ErrorException code when there is one, otherwise 0.
            Logger2.info(decrypt_string.decrypt(new int[]{
                    14621, 126, 124, 113, 113, 61, 123, 116, 115,
                    116, 110, 117, 120, 121, 61, 106, 116, 105,
                    117, 61, 120, 111, 111, 114, 111, 49, 61})
                    + track, e);
            sendMessage(LogFormat.buildErrorMessage(e), track);
        }
    }

    /**
     * getContext runs first because it only reads the builder; attach runs last so the subclass
     * sees every field set, which matters for WebViewBridge since attach can expose the bridge to
     * the page.
     */
    final void init(RequestBuilder builder, RuleStore cacheBridge) {
        context = getContext(builder);
        config = builder.strategy;
        reporter = builder.logger;
        handler = new Dispatcher2(builder, this, cacheBridge);
        name = builder.scene;
        attach(builder);
    }

    /**
     * Serializes the object with config and evaluates a script that assigns the result under the
     * given name; the name is inserted into the script text as is.
     */
    final <T> void put(String name, T object) {
        if (destroyed) {
            return;
        }
        String json = config.toJson(object);
        Logger2.info(decrypt_string.decrypt(new int[]{45831,
                84, 98, 105, 99, 110, 105, 96, 39, 109, 116, 39, 98, 113,
                98, 105, 115, 61, 39}) + name);
        evaluateJs(decrypt_string.decrypt(new int[]{57105,
                106, 51, 78, 78, 124, 98, 118, 78, 101, 104, 97, 116, 51, 43,
                51, 116, 103, 116, 127, 101, 51, 61, 51, 78, 78, 116, 103, 116,
                127, 101, 78, 120, 117, 51, 43, 51}) + name
                + decrypt_string.decrypt(new int[]{33283,
                33, 47, 33, 92, 92, 115, 98, 113, 98, 110, 112, 33, 57
        }) + json
                + decrypt_string.decrypt(new int[]{44976, 205}));
    }

    /**
     * Wraps a reply string and sends it to the page through onResult, addressed by the request's
     * call id stored in track.sign.
     */
    final void sendMessage(String sender, TrackInfo track) {
        if (destroyed) {
            return;
        }
        // Without a call id the page cannot match the reply, so it is only logged.
        if (TextUtils.isEmpty(track.sign)) {
            Logger2.info(decrypt_string.decrypt(new int[]{18733,
                    111, 84, 13, 93, 76, 94, 94, 68, 67, 74, 13, 71, 94,
                    13, 78, 76, 65, 65, 79, 76, 78, 70, 13, 73, 88, 72,
                    13, 89, 66, 13, 72, 64, 93, 89, 84, 13, 78, 76, 65,
                    65, 79, 76, 78, 70, 23, 13}) + sender);
            return;
        }

        // When the reply does not start and end with the expected marker strings, the exception
        // goes to Logger2.throwIfEnabled; if that returns, sending still continues.
        if (!(sender.startsWith(decrypt_string.decrypt(new int[]{51410, 169}))
                && sender.endsWith(decrypt_string.decrypt(new int[]{35540, 169})))) {
            IllegalArgumentException e = new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{43525, 76, 105, 105, 96, 98, 100,
                            105, 37, 102, 100, 105, 105, 103, 100, 102, 110, 37, 97, 100,
                            113, 100, 63, 37}
                    ) + sender
            );
            Logger2.throwIfEnabled(e);
        }

        Logger2.info(decrypt_string.decrypt(new int[]{51752,
                97, 70, 94, 71, 67, 65, 70, 79, 8, 66, 91, 8, 75, 73,
                68, 68, 74, 73, 75, 67, 18, 8}) + track.sign);
        JSONObject data;
        try {
            data = new JSONObject(sender);
        } catch (Exception e) {
            // A reply that is not valid JSON is sent as an empty object, so the call still gets an
            // answer.
            data = new JSONObject();
        }
        // The envelope holds three keys: a fixed value, the call id and the parsed data.
        JsonMap p = JsonMap
                .create().put(decrypt_string.decrypt(new int[]{60157,
                        162, 162, 144, 142, 154, 162, 137, 132, 141, 152}),
                        decrypt_string.decrypt(new int[]{57415,
                                36, 38, 43, 43, 37, 38, 36, 44}))
                .put(decrypt_string.decrypt(new int[]{53008,
                        79, 79, 115, 113, 124, 124, 114, 113, 115, 123, 79, 121, 116}),
                        track.sign).put(decrypt_string.decrypt(new int[]{43096,
                        7, 7, 40, 57, 42, 57, 53, 43}), data);
        onResult(p.toJson(), track);
    }

    /**
     * Reads the call id and appKey leniently, requires two string fields through getString, and
     * builds the TrackInfo; a missing required field is reported with code 1 and yields
     * TrackInfo.create(callId, -1).
     */
    private TrackInfo parseRequest(JSONObject jsonObject) {
        String param = decrypt_string.decrypt(new int[]{10511,
                127, 110, 125, 110, 98, 124});
        if (destroyed) {
            return null;
        }

        String callId = jsonObject.optString(decrypt_string.decrypt(new int[]{25214,
                33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}));
        String appKey = jsonObject.optString(decrypt_string.decrypt(new int[]{61637,
                163, 176, 171, 166}));
        // The URL is checked before any required field, so a page without a URL is reported with
        // null URL and appKey and code 3, and gets no reply.
        String url = getUrl();
        if (url == null) {
            if (reporter != null) {
                reporter.onFailure(null, null, 3);
            }
            return null;
        }

        String method;
        try {
            method = jsonObject.getString(decrypt_string.decrypt(new int[]{38398,
                    161, 161, 147, 141, 153, 161, 138, 135, 142, 155}));
        } catch (JSONException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{44838,
                    96, 71, 79, 74, 67, 66, 6, 82, 73, 6, 69, 84, 67,
                    71, 82, 67, 6, 69, 71, 74, 74, 8}), e);
            if (reporter != null) {
                reporter.onFailure(url, appKey, 1);
            }
            return TrackInfo.create(callId, -1);
        }

        String params = decrypt_string.decrypt(new int[]{380});
        try {
            // A nested JSONObject is kept as its JSON text, a string as is, any other value
            // through String.valueOf, and an absent key keeps the default.
            Object obj = jsonObject.opt(param);
            if (obj == null) {
                // keep default value
            } else if (obj instanceof JSONObject) {
                params = obj.toString();
            } else if (obj instanceof String) {
                params = (String) obj;
            } else {
                params = String.valueOf(obj);
            }

        } catch (Throwable e) {
            // Falls back to optString if reading the value fails.
            params = jsonObject.optString(param);
        }
        String packageName;
        try {
            packageName = jsonObject.getString(decrypt_string.decrypt(new int[]{45709,
                    199, 222, 222, 201, 198}));
        } catch (JSONException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{44838,
                    96, 71, 79, 74, 67, 66, 6, 82, 73, 6, 69, 84, 67,
                    71, 82, 67, 6, 69, 71, 74, 74, 8}), e);
            if (reporter != null) {
                reporter.onFailure(url, appKey, 1);
            }
            return TrackInfo.create(callId, -1);
        }
        String certificate = jsonObject.optString(decrypt_string.decrypt(new int[]{57861,
                107, 100, 104, 96, 118, 117, 100, 102, 96}));
        String extra = jsonObject.optString(decrypt_string.decrypt(new int[]{32043,
                116, 116, 66, 77, 89, 74, 70, 78, 116, 94, 89, 71}));
        // The value read into packageName is stored with setName, and params with setPackageName.
        return TrackInfo.builder()
                .setName(packageName)
                .setValue(method)
                .setAppKey(appKey)
                .setPackageName(params)
                .setSign(callId)
                .setCertificate(certificate)
                .setExtra(extra)
                .build();
    }

    /**
     * An empty certificate or one equal to name selects the default handler; any other value must
     * be a key in handlers, else null.
     */
    private Dispatcher2 findHandler(String certificate) {
        if (TextUtils.equals(certificate, name) || TextUtils.isEmpty(certificate)) {
            return handler;
        }

        return handlers.get(certificate);
    }

}
