package com.vivo.unionsdk.activitystate;

public interface SdkStateListener {
    void onStateChanged(int state);
}
