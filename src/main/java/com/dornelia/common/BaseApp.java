/*
 * Application subclass that loads a native library when the class loads, then after the
 * YDApplication base class runs, hands attachBaseContext to Helper and Docking and onCreate to
 * Docking.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unigame.android.Helper;
import com.valtevio.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

    static {
        // The library name is decoded at runtime; because this is a static block, the library is
        // loaded before the constructor or any lifecycle method runs.
        System.loadLibrary(decrypt_string.decrypt(new int[]{55742,208,223,202,215,200,219,147,210,215,220}));
    }

    public BaseApp() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Helper and Docking run after super.attachBaseContext, so the base context is already
        // attached when they receive this application.
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);
    }
}
