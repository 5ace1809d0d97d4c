package com.bytedance.sdk.component.bridge;

/**
 * A bridge method answered on the spot: the dispatcher calls handle and sends its value back as
 * JSON. Handlers implement one of handle, invoke or execute (the same call under the names the
 * handlers use).
 */
public abstract class Handler2<P, R> extends Operation<P, R> {
    public R handle(P input, Cancelable cancelable) throws Exception {
        return invoke(input, cancelable);
    }

    public R invoke(P input, Cancelable cancelable) throws Exception {
        return execute(input, cancelable);
    }

    public R execute(P input, Cancelable cancelable) throws Exception {
        throw new UnsupportedOperationException("bridge method " + getName() + " has no body");
    }
}
