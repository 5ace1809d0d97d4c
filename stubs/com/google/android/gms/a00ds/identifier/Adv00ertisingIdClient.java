// Stand-in for Google Play services' advertising-id client under the renamed package a00ds (Play
// services are not rebuilt and are absent here): asking for the id reports that Play services are
// not available.
package com.google.android.gms.a00ds.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class Adv00ertisingIdClient {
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

        public boolean isL00imitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static Info getA00dvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
