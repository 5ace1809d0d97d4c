package com.zk.adengine.lk_sdk.interfaces;

public interface Lifecycle {
    void pause();

    void resume();
}
