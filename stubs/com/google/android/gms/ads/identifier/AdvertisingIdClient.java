// Stand-in for Google Play services' advertising-id client (Play services are not rebuilt and are
// absent here): asking for the id reports that Play services are not available.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
