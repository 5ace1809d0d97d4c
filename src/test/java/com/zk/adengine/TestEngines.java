package com.zk.adengine;

import android.content.Context;
import android.content.ContextWrapper;

import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.robolectric.RuntimeEnvironment;

/** A layout engine on the test application, for tests of single layout elements. */
public final class TestEngines {
    private TestEngines() {
    }

    public static AdLayoutEngine create() {
        return new AdLayoutEngine(context(), null);
    }

    /**
     * The engine asks for the window service under a name kept in the string runtime; this
     * context answers any service name the platform doesn't know with the window manager.
     */
    public static Context context() {
        final Context app = RuntimeEnvironment.getApplication();
        return new ContextWrapper(app) {
            @Override
            public Object getSystemService(String service) {
                Object known = super.getSystemService(service);
                return known != null ? known : app.getSystemService(Context.WINDOW_SERVICE);
            }
        };
    }
}
