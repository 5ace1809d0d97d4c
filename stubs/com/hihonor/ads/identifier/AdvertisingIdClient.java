// Stand-in for the Honor advertising-identifier client (com.hihonor.ads.identifier), which is not
// served. There is no identifier service here: every query fails, as on a device without it.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }
}
