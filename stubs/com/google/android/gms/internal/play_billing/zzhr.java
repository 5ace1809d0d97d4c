// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the parse error.
package com.google.android.gms.internal.play_billing;

import java.io.IOException;

public class zzhr extends IOException {
    public zzhr(String message) {
        super(message);
    }
}
