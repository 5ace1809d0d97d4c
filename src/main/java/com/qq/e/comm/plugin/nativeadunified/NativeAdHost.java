package com.qq.e.comm.plugin.nativeadunified;

/**
 * The unified native ad that a touch listener works for: when a touch counts as a click, the
 * listener tells the ad's click callback, if one is set.
 */
public class NativeAdHost {

    public interface ClickCallback {
        void onClickTriggered();
    }

    public ClickCallback actionCallback;
}
