/*
 * Reads the advertising identifier from Google Play services and wraps the outcome in an
 * IdentifierPayload. Success, missing Play services and any other failure map to three different
 * result codes. No exception leaves fetch; every path returns a payload.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleAdIdProvider implements IdentifierProvider {

    @Override
    public IdentifierPayload fetch(Context context) {
        Intrinsics.checkNotNullParameter(context, decrypt_string.decrypt(new int[]{11768, 155, 151, 150, 140, 157, 128, 140}));
        try {
            // Blocking call into Play services; the library refuses to run it on the main thread,
            // and that exception lands in the Throwable branch as ERROR.
            AdvertisingIdClient.Info advInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            Intrinsics.checkNotNullExpressionValue(advInfo, decrypt_string.decrypt(new int[]{3044, 165, 128, 146, 212, 212, 129, 150, 144, 141, 151, 141, 138, 131, 173, 128, 167, 136, 141, 129, 138, 144, 202, 131, 129, 144, 165, 212, 212, 128, 146, 129, 150, 144, 141, 151, 141, 138, 131, 173, 128, 173, 138, 130, 139, 204, 135, 139, 138, 144, 129, 156, 144, 205}));
            ResultCode success = ResultCode.SUCCESS;
            AdvertisingIdInfo idWrapper = new AdvertisingIdInfo(
                    decrypt_string.decrypt(new int[]{21841, 54, 62, 62, 54, 61, 52}),
                    advInfo.getId(),
                    advInfo.isLimitAdTrackingEnabled()
            );
            // Mask 4 makes the payload drop its detail, so a success carries info and a null
            // detail.
            return new IdentifierPayload(success, idWrapper, (String) null, 4);
        } catch (GooglePlayServicesNotAvailableException notAvailable) {
            ResultCode status = ResultCode.NOT_AVAILABLE;
            // Mask 2 forces info to null; here it is null already, and the detail holds a fixed
            // message.
            return new IdentifierPayload(status, (AdvertisingIdInfo) null,
                    decrypt_string.decrypt(new int[]{39004, 63, 51, 41, 48, 56, 124, 50, 51, 40, 124, 46, 57, 47, 51, 48, 42, 57, 124, 59, 51, 51, 59, 48, 57, 124, 47, 57, 46, 42, 53, 63, 57, 47})
                    , 2);
        } catch (Throwable error) {
            ResultCode status = ResultCode.ERROR;
            // getMessage may be null; StringBuilder.append then adds the text "null".
            String message = error.getMessage();
            return new IdentifierPayload(status, (AdvertisingIdInfo) null,
                    new StringBuilder(decrypt_string.decrypt(new int[]{6620, 185, 164, 191, 185, 172, 168, 181, 179, 178, 252, 171, 180, 181, 176, 185, 252, 186, 185, 168, 191, 180, 181, 178, 187, 252, 187, 179, 179, 187, 176, 185, 252, 189, 184, 170, 131, 181, 184, 230, 252})).append(message).toString()
                    , 2);
        }
    }
}
