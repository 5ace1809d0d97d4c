// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the marker argument of a builder's constructor (always null).
package com.google.android.gms.internal.play_billing;

final class zzkc {
    private zzkc() {
    }
}
