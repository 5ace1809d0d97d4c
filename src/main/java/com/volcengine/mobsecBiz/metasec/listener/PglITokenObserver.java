package com.volcengine.mobsecBiz.metasec.listener;

/**
 * Told the security token once the security library has one.
 */
public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
