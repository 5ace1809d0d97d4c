/*
 * Converts the IBinder delivered by a service connection into an IdentifierService, and is used as
 * the binder mapper that FallbackInfoProvider's default constructor hands to
 * ServiceIdentifierProvider. If the binder lives in this process and queryLocalInterface returns
 * an IdentifierService, that object is used directly. Otherwise the binder is wrapped in a
 * ServiceProxy, which marshals each call through transact.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BinderToServiceMapper extends Lambda implements Function1 {

    /**
     * A single shared instance is enough because the mapper keeps no state; the 1 passed to the
     * Lambda constructor is the function's arity.
     */
    public static final BinderToServiceMapper instance = new BinderToServiceMapper();

    BinderToServiceMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        IBinder iBinder = (IBinder) o;
        Intrinsics.checkNotNullParameter(iBinder, decrypt_string.decrypt(new int[]{14039, 190, 163}));
        int i = ServiceConstants.SERVICE_PROXY_TYPE;
        IdentifierService identifierService = null;
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{65228, 175, 163, 161, 226, 185, 163, 168, 165, 191, 226, 163, 188, 169, 162, 168, 169, 186, 165, 175, 169, 226, 173, 165, 168, 160, 226, 131, 188, 169, 162, 136, 169, 186, 165, 175, 169, 133, 168, 169, 162, 184, 165, 170, 165, 169, 190, 159, 169, 190, 186, 165, 175, 169}));
            // queryLocalInterface returns null for a binder from another process, so that case
            // takes the ServiceProxy path.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdentifierService)) {
                identifierService = new ServiceProxy(iBinder);
            } else {
                identifierService = (IdentifierService) queryLocalInterface;
            }
        }
        Intrinsics.checkNotNullExpressionValue(identifierService, decrypt_string.decrypt(new int[]{2003, 156, 163, 182, 189, 151, 182, 165, 186, 176, 182, 154, 183, 182, 189, 167, 186, 181, 186, 182, 161, 128, 182, 161, 165, 186, 176, 182, 253, 128, 167, 166, 177, 253, 178, 160, 154, 189, 167, 182, 161, 181, 178, 176, 182, 251, 186, 167, 250}));
        return identifierService;
    }
}
