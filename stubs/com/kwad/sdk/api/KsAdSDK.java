// Stand-in for the Kuaishou ad SDK entry (com.kwad.sdk.api.KsAdSDK), which is not served. No SDK
// is present, so it reports no version.
package com.kwad.sdk.api;

public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "";
    }
}
