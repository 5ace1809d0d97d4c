// Stand-in for the protobuf-lite runtime that Play Billing carries under its own package (Play
// billing is not rebuilt; its message schemas are hidden strings, so nothing is parsed or written):
// the message base. It keeps each message's default instance and makes new messages and builders
// through the message's own zzd.
package com.google.android.gms.internal.play_billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class zzhk {
    private static final Map<Class<?>, zzhk> defaultInstances = new ConcurrentHashMap<>();

    /** zzd's methods: 1 is-initialized, 3 message info, 4 new message, 5 new builder, 6 default. */
    protected abstract Object zzd(int method, Object arg1, Object arg2);

    protected static <T extends zzhk> void zzx(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    protected static Object zzu(zzhk defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    protected static zzhn zzr() {
        return new zzhn();
    }

    protected static <E> zzho<E> zzs() {
        return new zzho<>();
    }

    /** Parsing needs the hidden schema, so it always fails. */
    protected static zzhk zzq(zzhk defaultInstance, byte[] data, zzgw registry) throws zzhr {
        throw new zzhr("Billing messages are not parsed by this stand-in");
    }

    public final zzhg zzm() {
        return (zzhg) zzd(5, null, null);
    }

    final zzhk newMessage() {
        return (zzhk) zzd(4, null, null);
    }
}
