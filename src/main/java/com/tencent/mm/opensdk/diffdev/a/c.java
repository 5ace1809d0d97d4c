package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

// Tells every registered listener, on the handler's thread, that the QR code was scanned.
final class c implements Runnable {
    final b g;

    c(b forwarder) {
        this.g = forwarder;
    }

    @Override
    public final void run() {
        List<OAuthListener> copy = new ArrayList<>(this.g.f.c);
        for (OAuthListener listener : copy) {
            listener.onQrcodeScanned();
        }
    }
}
