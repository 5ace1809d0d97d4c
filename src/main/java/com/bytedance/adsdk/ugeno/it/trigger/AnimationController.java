package com.bytedance.adsdk.ugeno.it.trigger;

import android.content.Context;

/**
 * Runs sensor-driven interactions (shake, tilt) for widgets. The host provides it; each widget
 * gets a session that reports when the interaction happened.
 */
public interface AnimationController {
    Session createSession(Context context);

    /** Told 1 when the interaction happened. */
    interface StateListener {
        void onState(int state);
    }

    interface Session {
        /** The threshold the interaction must reach (for a shake, its strength). */
        void setValue(float value);

        void start();

        void stop();

        void setStateListener(StateListener listener);
    }
}
