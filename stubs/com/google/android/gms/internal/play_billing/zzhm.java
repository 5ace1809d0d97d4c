// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the check of an enum field's number.
package com.google.android.gms.internal.play_billing;

public interface zzhm {
    boolean zza(int number);
}
