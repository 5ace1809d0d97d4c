package com.vivounion.ic.channelunit.item;

/**
 * A channel read from the APK. It is right when a channel was found; mException tells why not.
 */
public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return channel != null && !channel.isEmpty() && mException == null;
    }

    public String getChannel() {
        return channel;
    }
}
