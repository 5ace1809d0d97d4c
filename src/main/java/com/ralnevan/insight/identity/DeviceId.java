/*
 * Produces a per-install device identifier as a UUID string, computed once and then reused.
 * getDeviceId runs the private constructor only while its cached string is empty. The constructor
 * first takes a UUID saved in ConfigStore; otherwise it derives a name-based UUID from a secure
 * setting's value, or falls back to a random one, and then saves the result. Both run under the
 * class lock, so concurrent callers share one result.
 */
package com.ralnevan.insight.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.ConfigStore;
import com.common.decrypt_string;

import java.util.UUID;

public class DeviceId {
    /**
     * Once set, this makes the constructor skip the store lookup and all derivation.
     */
    private static volatile UUID sDeviceUuid = null;
    private static String sDeviceIdString = "";

    private DeviceId(Context context) {
        synchronized (DeviceId.class) {
            //init UUID
            if (sDeviceUuid == null) {
                String cachedUuid = ConfigStore.getInstance().getDeviceUuid();
                if (cachedUuid != null) {
                    sDeviceUuid = UUID.fromString(cachedUuid);
                } else {
                    {
                        String androidId = null;
                        try {
                            final ContentResolver resolver = context.getContentResolver();
                            androidId = Settings.Secure.getString(resolver, decrypt_string.decrypt(new int[]{3508,213,218,208,198,219,221,208,235,221,208}));
                        } catch (Throwable ignore) {
                        }
                        try {
                            if (androidId != null) {
                                // nameUUIDFromBytes gives a name-based UUID, so the same setting
                                // value always maps to the same identifier.
                                sDeviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes(decrypt_string.decrypt(new int[]{26802,199,198,212,138})));
                            } else {
                                // Reached when the setting value is null; a random UUID only stays
                                // stable across runs because it is saved below.
                                sDeviceUuid = UUID.randomUUID();
                            }
                        } catch (Throwable ignore) {
                        }

                    }
                    try {
                        ConfigStore.getInstance().saveDeviceUuid(sDeviceUuid.toString());
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    public static String getDeviceId(final Context context) {
        synchronized (DeviceId.class) {
            // An empty string means the identifier has not been computed yet; if no UUID could be
            // built the string stays empty, so the next call tries again.
            if (TextUtils.isEmpty(sDeviceIdString)) {
                new DeviceId(context);
                if (sDeviceUuid != null) {
                    sDeviceIdString = sDeviceUuid.toString();
                }
            }
            return sDeviceIdString;
        }
    }
}
