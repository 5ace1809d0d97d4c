/*
 * Asks AdvertisingIdClient for the advertising id; any Throwable, including one from a null info
 * object, is swallowed and a fixed fallback string is returned.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;

import com.common.decrypt_string;
import com.hihonor.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {
    public static String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).id;
        } catch (Throwable t){
        }
        return decrypt_string.decrypt(new int[] {13991});
    }
}
