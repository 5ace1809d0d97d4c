package com.vivo.unionsdk.open;

/**
 * A listener the game may hand in with VivoConfigInfo; the SDK keeps it with the config it passes
 * to the client's init.
 */
public interface InitCallback {
}
