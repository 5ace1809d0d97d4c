// Stand-in for kotlin.collections.CollectionsKt under the renamed package kotlin6; hands on to
// kotlin-stdlib.
package kotlin6.collections;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
