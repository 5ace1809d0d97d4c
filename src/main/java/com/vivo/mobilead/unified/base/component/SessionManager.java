package com.vivo.mobilead.unified.base.component;

/** Hears an ad component's session: its animation started, and it ended after its last repeat. */
public interface SessionManager {
    void onSessionStart();

    void onSessionEnd();
}
