/*
 * Fetches an advertising identifier from a bound fallback service and reports every outcome as an
 * IdentifierPayload. The default constructor wires a ServiceIdentifierProvider with the fallback
 * intent and BinderToServiceMapper. fetch asks that provider for the service, reads the id and the
 * enabled flag, and unbinds afterwards in every case. A bind failure or any other error becomes an
 * UNAVAILABLE payload with a message, so no exception reaches the caller.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackInfoProvider implements IdentifierProvider {

    /**
     * This connector is kept across calls; each fetch binds through it and releases the binding in
     * its finally block.
     */
    private final ServiceIdentifierProvider connector;

    public FallbackInfoProvider() {
        this(
            new ServiceIdentifierProvider(
                FallbackIntentHolder.getIntent(),
                BinderToServiceMapper.instance,
                decrypt_string.decrypt(new int[]{45904, 56, 37, 49, 39, 53, 57})
            )
        );
    }

    public FallbackInfoProvider(ServiceIdentifierProvider serviceIdentifierProvider) {
        Intrinsics.checkNotNullParameter(
            serviceIdentifierProvider,
            decrypt_string.decrypt(new int[]{20702, 189, 177, 176, 176, 187, 189, 170, 183, 177, 176, 157, 177, 176, 170, 172, 177, 178, 178, 187, 172})
        );
        this.connector = serviceIdentifierProvider;
    }

    @Override
    public IdentifierPayload fetch(Context context) {
        IdentifierPayload payload;
        // This name is reused by the not-null checks on both error messages below.
        String str = decrypt_string.decrypt(new int[]{12255, 186, 173, 173, 176, 173, 146, 186, 172, 172, 190, 184, 186});
        Intrinsics.checkNotNullParameter(
            context,
            decrypt_string.decrypt(new int[]{53276, 127, 115, 114, 104, 121, 100, 104})
        );
        try {
            try {
                IdentifierService service = (IdentifierService) connector.fetchIdentifier(context);
                // fetchId and isEnabled both run before the payload is built, so a RemoteException
                // from either lands in the Throwable branch rather than producing a partial
                // result.
                payload = new IdentifierPayload(
                    ResultCode.SUCCESS,
                    new AdvertisingIdInfo(
                        decrypt_string.decrypt(new int[]{58166, 94, 67, 87, 65, 83, 95}),
                        service.fetchId(),
                        Boolean.valueOf(service.isEnabled())
                    ),
                    null,
                    4
                );
            } catch (ServiceBindException e) {
                String message = e.getMessage();
                // A bind failure without a message gets a fixed fallback text, so the payload
                // message is never null here.
                if (message == null) {
                    message = decrypt_string.decrypt(new int[]{23605, 64, 91, 94, 91, 90, 66, 91, 21, 80, 77, 86, 80, 69, 65, 92, 90, 91, 21, 81, 64, 71, 92, 91, 82, 21, 87, 92, 91, 81, 92, 91, 82, 21, 93, 64, 84, 66, 80, 92, 21, 70, 80, 71, 67, 92, 86, 80, 70});
                }
                Intrinsics.checkNotNullParameter(message, str);
                ResultCode resultCode = ResultCode.UNAVAILABLE;
                payload = new IdentifierPayload(resultCode, null, message);
            } catch (Throwable th) {
                ResultCode resultCode2 = ResultCode.UNAVAILABLE;
                String prefix = decrypt_string.decrypt(new int[]{10871, 18, 15, 20, 18, 7, 3, 30, 24, 25, 87, 0, 31, 30, 27, 18, 87, 17, 18, 3, 20, 31, 30, 25, 16, 87, 31, 24, 22, 30, 19, 77, 87});
                // StringBuilder.append writes the text "null" when the error has no message, so
                // the result always starts with the fixed prefix.
                String str2 = new StringBuilder(prefix).append(th.getMessage()).toString();
                Intrinsics.checkNotNullParameter(str2, str);
                payload = new IdentifierPayload(resultCode2, null, str2);
            }
            return payload;
        } finally {
            // The finally block runs on success and on failure; unbind errors are swallowed so
            // they cannot replace the payload already chosen.
            try {
                connector.unbind(context);
            } catch (Throwable th2) {
            }
        }
    }
}
