/*
 * Fetches the advertising identifier from the primary service and turns every outcome into an
 * IdentifierPayload. The default constructor pairs the primary intent with
 * BinderToInterfaceFunction. fetch delegates to queryService, which binds, reads the id and the
 * enabled flag, and builds a SUCCESS payload. fetch maps connection and bind failures to
 * UNAVAILABLE and any other Throwable to UNKNOWN, then unbinds in every case.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.os.RemoteException;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceInfoProvider implements IdentifierProvider {

    private final ServiceIdentifierProvider connector;

    public ServiceInfoProvider() {
        this(
            new ServiceIdentifierProvider(
                PrimaryIntentHolder.getIntent(),
                BinderToInterfaceFunction.INSTANCE,
                decrypt_string.decrypt(new int[]{7481, 64, 88, 87, 93, 92, 65})
            )
        );
    }

    public ServiceInfoProvider(ServiceIdentifierProvider connector) {
        Intrinsics.checkNotNullParameter(
            connector,
            decrypt_string.decrypt(new int[]{53163, 200, 196, 197, 197, 206, 200, 223, 194, 196, 197, 232, 196, 197, 223, 217, 196, 199, 199, 206, 217})
        );
        this.connector = connector;
    }

    /**
     * Bind and remote failures propagate to fetch, which turns them into payloads. A null id
     * fails the not-null check with a NullPointerException, so it ends up in the Throwable branch.
     */
    private IdentifierPayload queryService(Context context) throws RemoteException, ServiceBindException {
        // The cast assumes the mapper produced an AdvertisingInfo; any other type throws
        // ClassCastException, which fetch reports as UNKNOWN.
        AdvertisingInfo service = (AdvertisingInfo) connector.fetchIdentifier(context);
        String advertisingId = service.getId();
        Intrinsics.checkNotNullExpressionValue(
            advertisingId,
            decrypt_string.decrypt(new int[]{28070, 213, 195, 212, 208, 207, 197, 195, 136, 199, 194, 208, 239, 194})
        );
        // Success payloads pass 4 as the last argument, while the failure payloads built in fetch
        // pass 2.
        return new IdentifierPayload(
            ResultCode.SUCCESS,
            new AdvertisingIdInfo(
                decrypt_string.decrypt(new int[]{2084, 93, 69, 74, 64, 65, 92}),
                advertisingId,
                Boolean.valueOf(service.isEnabled())
            ),
            null,
            4
        );
    }

    @Override
    public IdentifierPayload fetch(Context context) {
        IdentifierPayload payload;
        Intrinsics.checkNotNullParameter(
            context,
            decrypt_string.decrypt(new int[]{9717, 150, 154, 155, 129, 144, 141, 129})
        );
        try {
            try {
                // Each expected failure type keeps its own message. When a message is absent, a
                // fixed text replaces it, so the failure payload always carries one.
                payload = queryService(context);
            } catch (ConnectionException e) {
                String message = e.getMessage();
                if (message == null) {
                    message = decrypt_string.decrypt(new int[]{11557, 107, 74, 5, 92, 68, 75, 65, 64, 93, 5, 68, 65, 83, 122, 76, 65, 5, 86, 64, 87, 83, 76, 70, 64});
                }
                payload = new IdentifierPayload(ResultCode.UNAVAILABLE, null, message, 2);
            } catch (ServiceBindException e2) {
                String message2 = e2.getMessage();
                if (message2 == null) {
                    message2 = decrypt_string.decrypt(new int[]{14417, 36, 63, 58, 63, 62, 38, 63, 113, 52, 41, 50, 52, 33, 37, 56, 62, 63, 113, 38, 57, 56, 61, 52, 113, 51, 56, 63, 53, 56, 63, 54, 113, 40, 48, 63, 53, 52, 41, 113, 48, 53, 39, 14, 56, 53, 113, 34, 52, 35, 39, 56, 50, 52});
                }
                payload = new IdentifierPayload(ResultCode.UNAVAILABLE, null, message2, 2);
            } catch (Throwable th) {
                // FallbackInfoProvider reports every failure as UNAVAILABLE, but unexpected errors
                // here become UNKNOWN, which keeps them distinct from connection and bind
                // failures.
                ResultCode resultCode = ResultCode.UNKNOWN;
                String prefix = decrypt_string.decrypt(new int[]{42831, 42, 55, 44, 42, 63, 59, 38, 32, 33, 111, 56, 39, 38, 35, 42, 111, 41, 42, 59, 44, 39, 38, 33, 40, 111, 54, 46, 33, 43, 42, 55, 111, 46, 43, 57, 16, 38, 43, 117, 111});
                // StringBuilder.append writes "null" when the Throwable has no message, so the
                // text is the fixed prefix followed by "null".
                payload = new IdentifierPayload(
                    resultCode,
                    null,
                    new StringBuilder(prefix).append(th.getMessage()).toString(),
                    2
                );
            }
            return payload;
        } finally {
            // unbind runs after the payload is computed, and its errors are dropped so a failed
            // unbind cannot turn a SUCCESS result into an exception.
            try {
                connector.unbind(context);
            } catch (Throwable th2) {
            }
        }
    }
}
