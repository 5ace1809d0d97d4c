/*
 * Immutable value holding an advertising identifier, the name of the source it came from, and an
 * optional limit-ad-tracking flag. It can be converted to an Android Bundle for passing between
 * components. Equality, hash and string form cover all three fields, so two instances built from
 * the same values compare equal.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.Bundle;

import com.common.decrypt_string;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingIdInfo {

    private final String source;
    private final String advertisingId;
    /**
     * Boxed so that null can mean the flag is unknown; toBundle then leaves its key out rather
     * than writing false.
     */
    private final Boolean limitAdTracking;

    public AdvertisingIdInfo(String source, String advertisingId, Boolean limitAdTracking) {
        // Only source is required; a null advertisingId or limitAdTracking is accepted and kept as
        // is.
        Intrinsics.checkNotNullParameter(source, decrypt_string.decrypt(new int[]{42985, 153, 155, 134, 159, 128, 141, 140, 155}));
        this.source = source;
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt_string.decrypt(new int[]{48622, 141, 129, 131, 192, 151, 143, 128, 138, 139, 150, 192, 131, 139, 154, 156, 135, 141, 143, 192, 135, 138, 139, 128, 154, 135, 136, 135, 139, 156, 157, 192, 139, 150, 154, 156, 143, 192, 190, 188, 161, 184, 167, 170, 171, 188}), source);
        // The key is written even when advertisingId is null; a reader's getString then returns
        // null.
        bundle.putString(decrypt_string.decrypt(new int[]{37819, 216, 212, 214, 149, 194, 218, 213, 223, 222, 195, 149, 214, 222, 207, 201, 210, 216, 218, 149, 210, 223, 222, 213, 207, 210, 221, 210, 222, 201, 200, 149, 222, 195, 207, 201, 218, 149, 242, 255}), advertisingId);
        Boolean value = this.limitAdTracking;
        // Skipped when null because putBoolean takes a primitive; a reader that finds no key gets
        // its own default.
        if (value != null) {
            bundle.putBoolean(decrypt_string.decrypt(new int[]{24029, 190, 178, 176, 243, 164, 188, 179, 185, 184, 165, 243, 176, 184, 169, 175, 180, 190, 188, 243, 180, 185, 184, 179, 169, 180, 187, 180, 184, 175, 174, 243, 184, 165, 169, 175, 188, 243, 145, 148, 144, 148, 137, 152, 153}), value);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AdvertisingIdInfo) {
                AdvertisingIdInfo other = (AdvertisingIdInfo) obj;
                return Intrinsics.areEqual(source, other.source) &&
                       Intrinsics.areEqual(advertisingId, other.advertisingId) &&
                       Intrinsics.areEqual(limitAdTracking, other.limitAdTracking);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (source != null) ? source.hashCode() : 0;
        result = result * 31 + ((advertisingId != null) ? advertisingId.hashCode() : 0);
        // Example: with source hash h and both other fields null, result is (h*31+0)*31+0 = 961*h;
        // int overflow just wraps.
        result = result * 31 + ((limitAdTracking != null) ? limitAdTracking.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{6824, 233, 204, 219, 225, 204, 225, 198, 206, 199, 128, 216, 218, 199, 222, 193, 204, 205, 218, 149})).append(source).append(decrypt_string.decrypt(new int[]{27877, 201, 197, 132, 129, 147, 172, 129, 216})).append(advertisingId).append(decrypt_string.decrypt(new int[]{7278, 66, 78, 2, 7, 3, 7, 26, 11, 10, 47, 10, 58, 28, 15, 13, 5, 7, 0, 9, 83})).append(limitAdTracking).append(decrypt_string.decrypt(new int[]{48910, 39}))
        .toString();
    }
}
