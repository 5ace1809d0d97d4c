// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the builder of zzln.
package com.google.android.gms.internal.play_billing;

public final class zzll extends zzhg implements zzin {
    zzll(Object marker) {
        super(zzln.zzc());
    }
}
