package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.LoadResult;

/**
 * The server's check of a channel: whether it is known and available, and the channel to use.
 */
public class ChannelResponse extends LoadResult {
    private String channel;
    private boolean available;

    /**
     * Code 0 means the server checked the channel.
     */
    public boolean isSuccess() {
        return getCode() == 0;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
