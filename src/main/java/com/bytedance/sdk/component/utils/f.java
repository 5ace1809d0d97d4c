package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;

/** {@link ActivityStarter} under the short names some callers use. */
public class f extends ActivityStarter {
    public interface u extends ActivityStarter.Callback {
        void u();

        void u(Throwable t);

        @Override
        default void onSuccess() {
            u();
        }

        @Override
        default void onFailure(Throwable t) {
            u(t);
        }
    }

    public static boolean u(Context context, Intent intent, u callback) {
        return startActivity(context, intent, callback);
    }
}
