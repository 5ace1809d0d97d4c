package com.vivo.unionsdk.manager;

/**
 * Told when the saved login cookies have been put back into the web view's cookie store.
 */
public interface CookieCallback {
    void onSyncFinished();
}
