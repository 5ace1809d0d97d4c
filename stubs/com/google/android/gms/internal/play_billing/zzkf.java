// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the number check of one enum field; the enum's values are not known here, so any
// non-negative number passes.
package com.google.android.gms.internal.play_billing;

final class zzkf implements zzhm {
    static final zzhm zza = new zzkf();

    @Override
    public boolean zza(int number) {
        return number >= 0;
    }
}
