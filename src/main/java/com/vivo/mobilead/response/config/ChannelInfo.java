package com.vivo.mobilead.response.config;

/** The channel the host app was distributed through, as the ad config gives it (0 until known). */
public final class ChannelInfo {
    public static volatile int channelId;

    private ChannelInfo() {
    }
}
