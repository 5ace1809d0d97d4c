package com.ralnevan.insight;

/** The key that custom reports are queued under: the host's app id. */
public final class CurrentKeyProvider {
    private CurrentKeyProvider() {
    }

    public static Object getCurrentKey() {
        return AppContext.getConfig().appId;
    }
}
