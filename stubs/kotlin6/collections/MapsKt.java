// Stand-in for kotlin.collections.MapsKt under the renamed package kotlin6; hands on to kotlin-stdlib.
package kotlin6.collections;

import java.util.Map;

import kotlin.Pair;

public final class MapsKt {
    private MapsKt() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
}
