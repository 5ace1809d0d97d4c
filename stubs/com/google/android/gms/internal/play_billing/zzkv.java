// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the builder of zzkx.
package com.google.android.gms.internal.play_billing;

public final class zzkv extends zzhg implements zzin {
    zzkv(Object marker) {
        super(zzkx.zzc());
    }
}
