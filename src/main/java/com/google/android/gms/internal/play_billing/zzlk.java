/*
 * Defines a message type with one payload slot, zzf, that holds a single value at a time, tagged
 * by the case number in zze. A separate zzg field records its presence as bit 1 of zzd. One shared
 * default instance is built at class load and handed to zzhk.zzx; zzB returns it, and zzc returns
 * the zzli builder obtained from it through zzm. The access$ methods write the fields, and zzd
 * answers the base class's numbered requests.
 */
package com.google.android.gms.internal.play_billing;

public final class zzlk extends zzhk implements zzin {
    int zzd;
    zzku zzg;
    Object zzf;
    /**
     * Case 0 means no value has been put in zzf yet; the setters below change it to 2, 3, 4, 6 or
     * 7 according to the type they store.
     */
    int zze = 0;
    private static final zzlk zzb = new zzlk();
    private zzkx zzh;

    static {
        zzhk.zzx(com.google.android.gms.internal.play_billing.zzlk.class, zzb);
    }

    private zzlk() {
    }

    static com.google.android.gms.internal.play_billing.zzlk zzB() {
        return zzb;
    }

    public static zzli zzc() {
        return (zzli) zzb.zzm();
    }

    @Override // com.google.android.gms.internal.play_billing.zzhk
    protected final Object zzd(int i, Object arg, Object extra) {
        // The request number is shifted down by one. So i=1 gives step 0 and the byte 1, i=3 gives
        // the zzu result, i=4 a fresh empty instance, i=5 a new zzli builder and i=6 the shared
        // default; i=2 and any other number fall through to null.
        int step = i - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step == 4) {
                        return new zzli(null);
                    }
                    if (step != 5) {
                        return null;
                    }
                    return com.google.android.gms.internal.play_billing.zzlk.zzb;
                }
                return new com.google.android.gms.internal.play_billing.zzlk();
            }
            // Message info: field names, oneof case holders and message classes for the schema string.
            com.google.android.gms.internal.play_billing.zzlk instance = zzb;
            // These objects reach zzu in this order alongside the encoded string, so reordering or
            // dropping an entry changes what zzu receives at each position.
            Object [] d = {com.common.decrypt_string.decrypt(new int[]{0x9c75,0xf,0xf,0x13}),
                    com.common.decrypt_string.decrypt(new int[]{0x9728,0x52,0x52,0x4d}),
                    com.common.decrypt_string.decrypt(new int[]{0x1c30,0x4a,0x4a,0x54}),
                    com.common.decrypt_string.decrypt(new int[]{0xdcae,0xd4,0xd4,0xc9}),
                    com.google.android.gms.internal.play_billing.zzjz.class,
                    com.google.android.gms.internal.play_billing.zzkd.class,
                    com.google.android.gms.internal.play_billing.zzlu.class,
                    com.google.android.gms.internal.play_billing.zzkr.class,
                    com.common.decrypt_string.decrypt(new int[]{0x4d0f,0x75,0x75,0x67}),
                    com.google.android.gms.internal.play_billing.zzkl.class,
                    com.google.android.gms.internal.play_billing.zzlq.class, };
            return zzu(instance, com.common.decrypt_string.decrypt(new int[]{0x5f32,0x36,0x3a,0x33,0x33,0x33,0x3a,0x3a,0x32,0x32,0x32,0x33,
                    0x14f3b,0x32,0x30,0xe,0x32,0x31,0xe,0x32,0x36,0xe,0x32,0x37,0xe,0x32,
                    0x34,0x14f3b,0x33,0x35,0xe,0x32,0x3a,0xe,0x32
            }), d);
        }
        return (byte) 1;
    }

    // Setters that the builder zzli calls: each oneof member goes into zzf with its case in zze;
    // the consume request is a plain field with its presence bit.
    static void access$13400(zzlk message, zzjz value) {
        // Calling getClass() on a null argument throws NullPointerException before the message is
        // touched. Each of these zzf setters overwrites both zzf and zze, so only the most recent
        // call's value and case survive.
        value.getClass();
        message.zzf = value;
        message.zze = 2;
    }

    static void access$13500(zzlk message, zzkd value) {
        value.getClass();
        message.zzf = value;
        message.zze = 3;
    }

    static void access$13600(zzlk message, zzkl value) {
        value.getClass();
        message.zzf = value;
        message.zze = 6;
    }

    static void access$13700(zzlk message, zzku value) {
        value.getClass();
        // Unlike the other setters, this one stores into zzg and ORs bit 1 into zzd, leaving zzf
        // and zze as they were.
        message.zzg = value;
        message.zzd |= 1;
    }

    static void access$13800(zzlk message, zzlq value) {
        value.getClass();
        message.zzf = value;
        message.zze = 7;
    }

    static void access$13900(zzlk message, zzlu value) {
        value.getClass();
        message.zzf = value;
        message.zze = 4;
    }
}
