// Stand-in for kotlin.jvm.internal.Lambda under the renamed package kotlin6; hands on to kotlin-stdlib.
package kotlin6.jvm.internal;

public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
