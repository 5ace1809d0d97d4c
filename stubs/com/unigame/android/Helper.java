// Stand-in for the game engine's Java helper (com.unigame.android), whose work lives in a native
// library that is not here. It keeps the application it is given; the shield that a blacklisted
// user gets is only logged.
package com.unigame.android;

import android.app.Application;
import android.util.Log;

public final class Helper {
    private static final String TAG = "unigame.Helper";
    private static Application application;

    private Helper() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void onShield() {
        Log.w(TAG, "user is shielded");
    }
}
