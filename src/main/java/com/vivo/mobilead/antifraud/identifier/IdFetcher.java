/*
 * Runs a subclass's readId on a new thread and waits on a one-count latch for up to the given
 * milliseconds, then returns the shared result field. On a timeout, an interrupt or a Throwable
 * from readId, the caller gets whatever result holds at that moment, which starts as a decoded
 * default.
 */
package com.vivo.mobilead.antifraud.identifier;

import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class IdFetcher {
    private String result = decrypt_string.decrypt(new int[] {23448});
    
    abstract String readId();

    final String fetchId(long timeout) {
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    result = readId();
                } catch (Throwable ignored) {
                }
                latch.countDown();
            }
        }).start();
        try {
            // Waits at most the given timeout, in milliseconds
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        return result;
    }
}
