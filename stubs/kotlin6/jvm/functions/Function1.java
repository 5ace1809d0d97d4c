// Stand-in for kotlin.jvm.functions.Function1 under the renamed package kotlin6; it extends the
// stdlib interface so instances pass to Kotlin code as they are.
package kotlin6.jvm.functions;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
