package com.bytedance.sdk.component.utils;

/** {@link ActivityStarter} for callbacks whose failure method is named onError. */
public class ActivityHelper extends ActivityStarter {
    public interface Callback extends ActivityStarter.Callback {
        void onError(Throwable t);

        @Override
        default void onFailure(Throwable t) {
            onError(t);
        }
    }
}
