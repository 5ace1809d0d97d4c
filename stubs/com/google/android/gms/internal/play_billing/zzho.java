// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// a repeated message or string field.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

public class zzho<E> extends ArrayList<E> {
}
