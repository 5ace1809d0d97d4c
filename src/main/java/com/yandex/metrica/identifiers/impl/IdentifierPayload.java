/*
 * Result of one identifier lookup: a required status code, an optional AdvertisingIdInfo and an
 * optional detail message. The masked constructor lets callers null out info or detail with bit
 * flags. toBundle flattens the result into a Bundle, nesting the info's own Bundle, so it can be
 * returned across components.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.Bundle;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class IdentifierPayload {

    private final ResultCode status;
    private final AdvertisingIdInfo info;
    private final String detail;

    public IdentifierPayload(ResultCode status, AdvertisingIdInfo info, String detail) {
        // Status is the only required field; info and detail may be null.
        Intrinsics.checkNotNullParameter(status, decrypt_string.decrypt(new int[]{56028, 175, 168, 189, 168, 169, 175}));
        this.status = status;
        this.info = info;
        this.detail = detail;
    }

    public IdentifierPayload(ResultCode status, AdvertisingIdInfo info, String detail, int mask) {
        this(status, createDefaultInfo(status , info, mask) ,
             createDefaultDetail(detail, mask));
    }

    private static AdvertisingIdInfo createDefaultInfo(ResultCode status, AdvertisingIdInfo info, int mask) {
        // Tests only bit 2; status does not affect the result.
        return (mask & 2) != 0 ? null : info;
    }

    private static String createDefaultDetail(String detail, int mask) {
        return (mask & 4) != 0 ? null : detail;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        AdvertisingIdInfo idInfo = this.info;
        // The nested bundle is written only when info exists, so its key is absent for failures.
        if (idInfo != null) {
            Bundle infoBundle = idInfo.toBundle();
            bundle.putBundle(decrypt_string.decrypt(new int[]{62095, 236, 224, 226, 161, 246, 238, 225, 235, 234, 247, 161, 226, 234, 251, 253, 230, 236, 238, 161, 230, 235, 234, 225, 251, 230, 233, 230, 234, 253, 252, 161, 234, 247, 251, 253, 238, 161, 219, 221, 206, 204, 196, 198, 193, 200, 208, 198, 193, 201, 192}), infoBundle);
        }
        // Stored as the code's getValue string rather than the enum itself, so a reader needs only
        // strings.
        String statusCode = status.getValue();
        bundle.putString(decrypt_string.decrypt(new int[]{4725, 22, 26, 24, 91, 12, 20, 27, 17, 16, 13, 91, 24, 16, 1, 7, 28, 22, 20, 91, 28, 17, 16, 27, 1, 28, 19, 28, 16, 7, 6, 91, 16, 13, 1, 7, 20, 91, 38, 33, 52, 33, 32, 38}), statusCode);
        String reason = this.detail;
        // Written even when detail is null, as happens for a success payload.
        bundle.putString(decrypt_string.decrypt(new int[]{63370, 233, 229, 231, 164, 243, 235, 228, 238, 239, 242, 164, 231, 239, 254, 248, 227, 233, 235, 164, 227, 238, 239, 228, 254, 227, 236, 227, 239, 248, 249, 164, 239, 242, 254, 248, 235, 164, 207, 216, 216, 197, 216, 213, 199, 207, 217, 217, 203, 205, 207}), reason);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IdentifierPayload) {
                IdentifierPayload other = (IdentifierPayload) obj;
                return Intrinsics.areEqual(status, other.status) &&
                       Intrinsics.areEqual(info, other.info) &&
                       Intrinsics.areEqual(detail, other.detail);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The constructor rejects a null status, so this always takes status.hashCode().
        int result = (status != null) ? status.hashCode() : 0;
        result = result * 31 + ((info != null) ? info.hashCode() : 0);
        result = result * 31 + ((detail != null) ? detail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{27163, 90, 127, 104, 82, 127, 73, 126, 104, 110, 119, 111, 51, 104, 111, 122, 111, 110, 104, 38})).append(status).append(decrypt_string.decrypt(new int[]{40619, 135, 139, 202, 207, 216, 226, 207, 226, 197, 205, 196, 150})).append(info).append(decrypt_string.decrypt(new int[]{22085, 105, 101, 32, 55, 55, 42, 55, 0, 61, 53, 41, 36, 43, 36, 49, 44, 42, 43, 120})).append(detail).append(decrypt_string.decrypt(new int[]{31550, 23})).toString();
    }
}
