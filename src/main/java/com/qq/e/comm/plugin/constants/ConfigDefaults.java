package com.qq.e.comm.plugin.constants;

/**
 * Defaults of the multi-network (Wi-Fi plus cellular) settings, used until the remote config sets
 * them. The feature is off by default.
 */
public final class ConfigDefaults {
    /** Whether network selection is on (1) or off (0). */
    public static final int SWITCH_ENABLE = 0;
    /** Whether the cellular network may be switched to by default (1) or not (0). */
    public static final int DEFAULT_NETWORK_SWITCH = 0;
    /** How many servers the network probe may use. */
    public static final int MULTI_NETWORK_CONFIG = 1;
    /** Which selection strategy applies; 0 is none. */
    public static final int STRATEGY_CONFIG = 0;
    /** How long a probe result stays valid, in seconds. */
    public static final int CHECK_INTERVAL = 600;

    private ConfigDefaults() {
    }
}
