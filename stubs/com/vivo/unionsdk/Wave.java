/*
 * Stand-in for the SDK's native request-signing routine (its library is not part of this build).
 * It does no hidden work: init does nothing and the signature is always 0.
 */
package com.vivo.unionsdk;

public class Wave {
    public static void init() {
    }

    public static long waveStringNet(String text) {
        return 0L;
    }
}
