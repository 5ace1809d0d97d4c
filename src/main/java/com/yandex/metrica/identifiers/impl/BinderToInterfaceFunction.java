/*
 * Shared Kotlin function object that turns a bound service's IBinder into an IdentifierService by
 * delegating to IdentifierStub.asInterface.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

import com.common.decrypt_string;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BinderToInterfaceFunction extends Lambda implements Function1 {

    public static final BinderToInterfaceFunction INSTANCE = new BinderToInterfaceFunction();

    BinderToInterfaceFunction() {
        // Arity 1 tells the Kotlin runtime this lambda takes one argument.
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        IBinder p = (IBinder) p1;
        Intrinsics.checkNotNullParameter(p, decrypt_string.decrypt(new int[]{56536, 177, 172}));
        IdentifierService identifierService =
                IdentifierStub.asInterface(p);
        // asInterface returns null only for a null binder, which the parameter check above already
        // rejects.
        Intrinsics.checkNotNullExpressionValue(identifierService, decrypt_string.decrypt(new int[]{59343, 150, 174, 161, 171, 170, 183, 142, 171, 185, 134, 171, 134, 161, 187, 170, 189, 169, 174, 172, 170, 225, 156, 187, 186, 173, 225, 174, 188, 134, 161, 187, 170, 189, 169, 174, 172, 170, 231, 166, 187, 230}));
        return identifierService;
    }
}
