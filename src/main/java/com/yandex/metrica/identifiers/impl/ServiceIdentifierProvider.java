/*
 * Gets an identifier from a bound Android service. It checks that the service resolves, binds to
 * it, waits up to three seconds for the IBinder, and passes that binder through a transform
 * function to produce the result. Callers use fetchIdentifier and then unbind to release the
 * connection. Failures to resolve or bind surface as exceptions, while errors from unbinding are
 * swallowed.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.common.decrypt_string;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceIdentifierProvider {

    private final BoundServiceConnection connection;
    private final Function1 transform;
    /**
     * Holds purpose and is used only to build exception messages.
     */
    private final String tag;
    private final ConnectionGuard waiter;

    public ServiceIdentifierProvider(Intent initialIntent, Function1 transform, String purpose) {
        // Java requires the delegating call first, so the BoundServiceConnection is built before
        // the null checks below run.
        this(new BoundServiceConnection(initialIntent, purpose)
        , transform
        , new StringBuilder(decrypt_string.decrypt(new int[]{48414, 69, 95, 122, 87, 112, 77, 123, 108, 104, 119, 125, 123, 93, 113, 112, 112, 123, 125, 106, 119, 113, 112, 93, 113, 112, 106, 108, 113, 114, 114, 123, 108, 51})).append(purpose).append(']').toString()
        , purpose
        , new ConnectionGuard());

        Intrinsics.checkNotNullParameter(initialIntent, decrypt_string.decrypt(new int[]{25810, 187, 188, 166, 183, 188, 166}));
        Intrinsics.checkNotNullParameter(transform, decrypt_string.decrypt(new int[]{3993, 250, 246, 247, 239, 252, 235, 237, 252, 235}));
        Intrinsics.checkNotNullParameter(purpose, decrypt_string.decrypt(new int[]{51253, 70, 80, 71, 67, 92, 86, 80, 102, 93, 90, 71, 65, 97, 84, 82}));
    }

    public ServiceIdentifierProvider(
            BoundServiceConnection connection,
            Function1 transform,
            String processName,
            String purpose,
            ConnectionGuard waiter
    ) {
        Intrinsics.checkNotNullParameter(connection, decrypt_string.decrypt(new int[]{37761, 226, 238, 239, 239, 228, 226, 245, 232, 238, 239}));
        Intrinsics.checkNotNullParameter(transform, decrypt_string.decrypt(new int[]{20460, 143, 131, 130, 154, 137, 158, 152, 137, 158}));
        Intrinsics.checkNotNullParameter(processName, decrypt_string.decrypt(new int[]{32241, 133, 144, 150}));
        Intrinsics.checkNotNullParameter(purpose, decrypt_string.decrypt(new int[]{11417, 234, 252, 235, 239, 240, 250, 252, 202, 241, 246, 235, 237, 205, 248, 254}));
        Intrinsics.checkNotNullParameter(waiter, decrypt_string.decrypt(new int[]{5147, 104, 122, 125, 126, 75, 122, 120, 112, 122, 124, 126, 86, 122, 117, 122, 124, 126, 105}));

        this.connection = connection;
        this.transform = transform;
        // tag is set from purpose; the processName argument is only null-checked.
        this.tag = purpose;
        this.waiter = waiter;
    }

    public final Object fetchIdentifier(Context context) throws ServiceBindException {
        Intrinsics.checkNotNullParameter(context, decrypt_string.decrypt(new int[]{36424, 43, 39, 38, 60, 45, 48, 60}));

        Intent connectionIntent = connection.getIntent();
        Intrinsics.checkNotNullExpressionValue(connectionIntent, decrypt_string.decrypt(new int[]{61000, 43, 39, 38, 38, 45, 43, 60, 33, 39, 38, 102, 33, 38, 60, 45, 38, 60}));

        IBinder serviceBinder = null;
        ResolveInfo serviceInfo = null;
        try {
            // Resolving first separates a device that lacks the service from a bind that fails;
            // any error from the package manager counts as not found.
            serviceInfo = context.getPackageManager().resolveService(connectionIntent, 0);
        } catch (Throwable ignored) {
            //ignore
        }

        if (serviceInfo == null)
            throw new ConnectionException(new StringBuilder(decrypt_string.decrypt(new int[]{15113, 106, 102, 124, 101, 109, 41, 103, 102, 125, 41, 123, 108, 122, 102, 101, 127, 108, 41})).append(tag).append(decrypt_string.decrypt(new int[]{35701, 85, 6, 16, 7, 3, 28, 22, 16, 6})).toString());

        try {
            // bindService returning false means the system will not connect, so no wait is
            // attempted and serviceBinder stays null.
            if (connection.bind(context)) {
                // Blocks up to 3000 ms; a null result covers a timeout, a null binding and a lost
                // connection alike.
                serviceBinder = connection.waitForBinder(3000L);
            }
        } catch (Throwable ignored) {
            //ignore
        }

        if (serviceBinder == null) {
            StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{54205, 222, 210, 200, 209, 217, 157, 211, 210, 201, 157, 223, 212, 211, 217, 157, 201, 210, 157}));
            throw new ServiceBindException(builder.append(tag).append(decrypt_string.decrypt(new int[]{35701, 85, 6, 16, 7, 3, 28, 22, 16, 6})).toString());
        }

        // The transform maps the binder to the result, for example a function like
        // BinderToInterfaceFunction that produces an IdentifierService.
        return transform.invoke(serviceBinder);
    }

    public final void unbind(Context context) {
        Intrinsics.checkNotNullParameter(context, decrypt_string.decrypt(new int[]{44637, 62, 50, 51, 41, 56, 37, 41}));

        try {
            // Errors here are swallowed, e.g. unbindService throws IllegalArgumentException when
            // this connection was never bound.
            connection.unbind(context);
        } catch (Throwable ignored) {
            //ignore
        }
    }

}
