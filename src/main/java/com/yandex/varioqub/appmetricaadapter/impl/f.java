/*
 * Fallback d implementation, returned when neither checked class is loadable. Every method only
 * writes one debug log line with a fixed tag and message and does nothing else. Contexts, API
 * keys, event maps and session bytes are all ignored. Identifier callbacks receive neither
 * onSuccess nor onError, so a caller waiting on them gets no answer through this path. Tag and
 * message strings are rebuilt by decrypt_string on every call, and the class holds no state.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import android.content.Context;
import android.util.Log;

import com.common.decrypt_string;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.LinkedHashMap;

public final class f implements d {
    @Override
    public final void a(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        // In c this method delivers the deviceId through adapter a. Here the callback is not
        // invoked at all, so nothing tells the caller whether the request finished.
        Log.d(decrypt_string.decrypt(new int[]{59244, 45, 28, 28, 33, 9, 24, 30, 5, 15, 13, 63, 24, 25, 14}),
                decrypt_string.decrypt(new int[]{24728, 203, 247, 245, 253, 236, 240, 241, 246, 255, 184, 239, 253, 246,
                236, 184, 239, 234, 247, 246, 255, 182, 184, 217, 232, 232, 213, 253, 236, 234, 241, 251, 249, 184, 246,
                247, 236, 184, 254, 247, 237, 246, 252, 182, 184, 200, 244, 253, 249, 235, 253, 184, 251, 240, 253, 251,
                243, 184, 225, 247, 237, 234, 184, 252, 253, 232, 253, 246, 252, 253, 246, 251, 241, 253, 235}));
    }

    @Override
    public final void a(Context context, String apiKey) {
        // Nothing is stored, unlike c, which keeps a module reporter from this call for later
        // session-extra writes.
        Log.d(decrypt_string.decrypt(new int[]{50005, 20, 37, 37, 24, 48, 33, 39, 60, 54, 52, 6, 33, 32, 55}),
                decrypt_string.decrypt(new int[]{13045, 166, 154, 152, 144, 129, 157, 156, 155, 146, 213, 130, 144, 155,
                129, 213, 130, 135, 154, 155, 146, 219, 213, 180, 133, 133, 184, 144, 129, 135, 156, 150, 148, 213, 155,
                154, 129, 213, 147, 154, 128, 155, 145, 219, 213, 165, 153, 144, 148, 134, 144, 213, 150, 157, 144, 150,
                158, 213, 140, 154, 128, 135, 213, 145, 144, 133, 144, 155, 145, 144, 155, 150, 156, 144, 134}));
    }

    @Override
    public final void a(LinkedHashMap linkedHashMap) {
        // The event map is neither read nor sent anywhere, so events reported while this
        // implementation is active are lost.
        Log.d(decrypt_string.decrypt(new int[]{47953, 16, 33, 33, 28, 52, 37, 35, 56, 50, 48, 2, 37, 36, 51}),
                decrypt_string.decrypt(new int[]{43299, 112, 76, 78, 70, 87, 75, 74, 77, 68, 3, 84, 70, 77, 87, 3, 84,
                81, 76, 77, 68, 13, 3, 98, 83, 83, 110, 70, 87, 81, 74, 64, 66, 3, 77, 76, 87, 3, 69, 76, 86, 77, 71,
                13, 3, 115, 79, 70, 66, 80, 70, 3, 64, 75, 70, 64, 72, 3, 90, 76, 86, 81, 3, 71, 70, 83, 70, 77, 71, 70,
                77, 64, 74, 70, 80}));
    }

    @Override
    public final void a(byte[] value) {
        // The session extra bytes are dropped and no state changes, so a later call cannot recover
        // them.
        Log.d(decrypt_string.decrypt(new int[]{50297, 56, 9, 9, 52, 28, 13, 11, 16, 26, 24, 42, 13, 12, 27}),
                decrypt_string.decrypt(new int[]{60165, 86, 106, 104, 96, 113, 109, 108, 107, 98, 37, 114, 96, 107, 113,
                37, 114, 119, 106, 107, 98, 43, 37, 68, 117, 117, 72, 96, 113, 119, 108, 102, 100, 37, 107, 106, 113,
                37, 99, 106, 112, 107, 97, 43, 37, 85, 105, 96, 100, 118, 96, 37, 102, 109, 96, 102, 110, 37, 124, 106,
                112, 119, 37, 97, 96, 117, 96, 107, 97, 96, 107, 102, 108, 96, 118}));
    }

    @Override
    public final void b(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        // Counterpart of the uuid request in c. Again the callback is never invoked, with neither
        // success nor error.
        Log.d(decrypt_string.decrypt(new int[]{63438, 143, 190, 190, 131, 171, 186, 188, 167, 173, 175, 157, 186, 187,
                172}),
                decrypt_string.decrypt(new int[]{44282, 169, 149, 151, 159, 142, 146, 147, 148, 157, 218, 141, 159, 148,
                142, 218, 141, 136, 149, 148, 157, 212, 218, 187, 138, 138, 183, 159, 142, 136, 147, 153, 155, 218, 148,
                149, 142, 218, 156, 149, 143, 148, 158, 212, 218, 170, 150, 159, 155, 137, 159, 218, 153, 146, 159, 153,
                145, 218, 131, 149, 143, 136, 218, 158, 159, 138, 159, 148, 158, 159, 148, 153, 147, 159, 137}));
    }
}
