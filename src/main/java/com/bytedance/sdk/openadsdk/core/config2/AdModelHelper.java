package com.bytedance.sdk.openadsdk.core.config2;

/** State questions about an ad model for the video controllers. */
public class AdModelHelper {
    private AdModelHelper() {
    }

    /** The ad's video is in its final (played) state. */
    public static boolean isFixedState(AdModel adModel) {
        return adModel != null && adModel.isFinished();
    }

    /** The base URL of the ad's web end card: its landing page, else its page URL. */
    public static String buildWebUrl(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        String url = adModel.getLandingUrl();
        return url == null || url.isEmpty() ? adModel.getPageUrl() : url;
    }

    /** The ad's video is ready (VideoInfoWrapper.isVideoReady). */
    public static boolean isVideoReady(AdModel adModel) {
        return VideoInfoWrapper.isVideoReady(adModel);
    }
}
