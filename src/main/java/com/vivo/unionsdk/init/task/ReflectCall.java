/*
 * Records one reflective call, a Method plus its arguments, so it can be replayed later on
 * whatever target object is passed to invoke.
 */
package com.vivo.unionsdk.init.task;

import com.common.decrypt_string;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectCall {

    private Method method;
    private Object[] args;

    public ReflectCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object obj) {
        try {
            // Any failure, including an exception thrown inside the invoked method and wrapped by
            // reflection, goes to the catch below instead of reaching the caller.
            this.method.invoke(obj, this.args);
            LOG.d(decrypt_string.decrypt(new int[]{1049, 88, 105, 112, 90, 120, 117, 117}), decrypt_string.decrypt(new int[]{17755, 0, 24, 55, 50, 62, 53, 47, 6, 50, 53, 45, 52, 48, 62, 123, 40, 63, 48, 123, 58, 43, 50, 123, 97, 123}) + this.method.getName());
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{1049, 88, 105, 112, 90, 120, 117, 117}), decrypt_string.decrypt(new int[]{52947, 136, 144, 191, 186, 182, 189, 167, 142, 186, 189, 165, 188, 184, 182, 243, 160, 183, 184, 243, 178, 163, 186, 243, 182, 171, 176, 182, 163, 167, 186, 188, 189, 233, 243}) + this.method.getName());
            // Failures go to the client's crash handler, except for the one method whose name
            // matches this fixed string.
            if (!decrypt_string.decrypt(new int[]{42127, 224, 225, 204, 253, 238, 252, 231}).equals(this.method.getName())) {
                SdkClientManager.getInstance().getClientProxy().onCrash(e);
            }
        }
    }
}
