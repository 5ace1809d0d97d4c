// Stand-in for kotlin.TuplesKt under the renamed package kotlin6; hands on to kotlin-stdlib.
package kotlin6;

import kotlin.Pair;

public final class TuplesKt {
    private TuplesKt() {
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return kotlin.TuplesKt.to(first, second);
    }
}
