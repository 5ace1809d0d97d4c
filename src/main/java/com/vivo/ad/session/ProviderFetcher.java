/*
 * Creates a new random session id, saves it with the current time, then asks a content provider on
 * a background thread for data tied to that id. The provider is reached through
 * ContentResolver.call with the id in a Bundle, and a JSON string in the reply is parsed so its
 * two time values can be handed to SessionStore.saveTimes. Everything after the id is saved runs
 * on a single-thread executor, so the caller gets the id at once, before any reply. Errors in the
 * fetch are logged and not rethrown.
 */
package com.vivo.ad.session;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderFetcher {

    /**
     * Created on first use by startFetch, which the shown caller reaches only from the
     * synchronized SessionManager.getSessionId.
     */
    private static ExecutorService executor;

    /**
     * Runs on the executor thread. found becomes true only when the reply Bundle holds a non-empty
     * string; otherwise a not-found line is logged at the end, also after an exception.
     */
    private static void fetchAndStore(Context context, String sessionId, SessionStore store) {
        String tag = decrypt_string.decrypt(new int[]{22480, 152, 185, 180, 181, 131, 181, 179, 165, 162, 181, 134, 177, 188, 165, 181, 147, 191, 190, 190, 181, 179, 164});
        boolean found = false;
        String authority = decrypt_string.decrypt(new int[]{14712, 27, 23, 22, 12, 29, 22, 12, 66, 87, 87, 27, 23, 21, 86, 26, 26, 19, 86, 25, 8, 8, 11, 12, 23, 10, 29, 86, 8, 10, 23, 14, 17, 28, 29, 10, 86, 25, 8, 8, 11, 12, 25, 12, 13, 11});
        try {
            Uri uri = Uri.parse(authority);
            Bundle bundle = new Bundle();
            String key1 = decrypt_string.decrypt(new int[]{61848, 238, 249, 244, 237, 253});
            bundle.putString(key1, sessionId);
            ContentResolver resolver = context.getContentResolver();
            String method = decrypt_string.decrypt(new int[]{63780, 81, 84, 64, 69, 80, 65, 119, 65, 71, 81, 86, 65, 114, 69, 72, 81, 65});
            // The arg is null, so the provider gets only the id inside the extras Bundle; a null
            // result counts as nothing found.
            Bundle result = resolver.call(uri, method, null, bundle);
            if (result != null) {
                String json = result.getString(decrypt_string.decrypt(new int[]{25155, 49, 38, 48, 54, 47, 55, 9, 48, 44, 45}));
                Logger2.logInfo(tag, decrypt_string.decrypt(new int[]{14923, 57, 46, 56, 62, 39, 63, 1, 56, 36, 37, 113}) + json);
                if (!TextUtils.isEmpty(json)) {
                    found = true;
                    try {
                        JSONObject j = new JSONObject(json);
                        String key2 = decrypt_string.decrypt(new int[]{13409, 2, 14, 5, 4});
                        int channel = j.optInt(key2);
                        String key3 = decrypt_string.decrypt(new int[]{24284, 177, 185, 175, 175, 189, 187, 185});
                        String pkg = j.optString(key3);
                        String key4 = decrypt_string.decrypt(new int[]{39125, 161, 161, 185, 134, 176, 182, 186, 187, 177});
                        // Missing time keys read as -1, which saveTimes ignores because it only
                        // writes positive values; for example first=7200 with no second key stores
                        // only the first.
                        long first = j.optLong(key4, -1);
                        String key5 = decrypt_string.decrypt(new int[]{9682, 167, 162, 182, 179, 166, 183, 158, 187, 191, 187, 166});
                        long last = j.optLong(key5, -1);
                        store.saveTimes(first, last);
                        // The channel and package values are only logged, never stored.
                        String tag2 = decrypt_string.decrypt(new int[]{43020, 109, 124, 124, 69, 98, 106, 99});
                        Logger2.logInfo(tag2, decrypt_string.decrypt(new int[]{527, 108, 96, 107, 106, 53}) + channel + decrypt_string.decrypt(new int[]{36752, 188, 253, 245, 227, 227, 241, 247, 245, 170}) + pkg + decrypt_string.decrypt(new int[]{40348, 176, 232, 232, 240, 166}) + first + decrypt_string.decrypt(new int[]{15301, 233, 176, 181, 161, 164, 177, 160, 137, 172, 168, 172, 177, 255}) + last);
                    } catch (JSONException e) {
                        // Malformed JSON still leaves found true, so only the parse error is
                        // logged and nothing is saved.
                        String tag1 = decrypt_string.decrypt(new int[]{49021, 59, 28, 20, 17, 79});
                        Logger2.logError(tag, tag1, e);
                    }
                }
            }
        } catch (Exception ex) {
            // Covers a bad URI, an unknown provider authority or a failing call; the id already
            // saved by startFetch stays in place.
            Logger2.logError(tag, decrypt_string.decrypt(new int[]{20008, 110, 73, 65, 68, 25}), ex);
        }
        if (!found) {
            Logger2.logInfo(tag, decrypt_string.decrypt(new int[]{34181, 241, 247, 228, 235, 246, 227, 224, 247, 165, 195, 228, 236, 233}));
        }
    }

    static String startFetch(final Context context, final SessionStore store, long now) {
        // A new id is stored right away; its settings are fetched from the provider in the background
        String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so the next getSessionId call sees this id even if the
        // provider never answers.
        store.saveSession(sessionId, now);
        if (executor == null) {
            // Core size 0, at most 1 thread, 3-second keep-alive: the single worker exits after 3
            // idle seconds and is started again on the next submit, while the unbounded queue runs
            // fetches one at a time in order.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchAndStore(context, sessionId, store);
            }
        });
        return sessionId;
    }
}
