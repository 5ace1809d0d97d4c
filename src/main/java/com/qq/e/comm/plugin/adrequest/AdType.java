package com.qq.e.comm.plugin.adrequest;

/**
 * The kinds of ad the SDK requests. Each has the number sent in requests and a name used in
 * config keys.
 */
public enum AdType {
    UNKNOWN(0, "unknown"),
    DEFAULT(1, "default"),
    SPLASH(2, "splash"),
    NATIVE(3, "native"),
    NATIVE_EXPRESS(4, "native_express"),
    NATIVEEXPRESSAD(5, "nativeexpressad"),
    INTERSTITIAL(6, "interstitial"),
    UNIFIED_INTERSTITIAL(7, "unified_interstitial"),
    UNIFIED_INTERSTITIAL_FULLSCREEN(8, "unified_interstitial_fullscreen"),
    UNIFIED_BANNER(9, "unified_banner"),
    REWARDVIDEOAD(10, "rewardvideoad"),
    REWARD_FULLSCREEN(11, "reward_fullscreen"),
    FULLSCREEN_VIDEO(12, "fullscreen_video"),
    PRIMARY_FULLSCREEN(13, "primary_fullscreen"),
    SECONDARY_FULLSCREEN(14, "secondary_fullscreen"),
    TEMPLATE(15, "template"),
    END_CARD(16, "end_card"),
    MULTI_AD(17, "multi_ad"),
    QUOTA_GATED(18, "quota_gated"),
    EXTENDED(19, "extended"),
    NATIVEUNIFIEDAD(20, "nativeunifiedad");

    private final int value;
    private final String configName;

    AdType(int value, String configName) {
        this.value = value;
        this.configName = configName;
    }

    public int getValue() {
        return value;
    }

    /** The number of this type as a string, as config lookups key it. */
    public String getType() {
        return String.valueOf(value);
    }

    public String getConfigKey() {
        return configName;
    }

    public boolean isSplash() {
        return this == SPLASH;
    }

    public boolean isNative() {
        return this == NATIVE || this == NATIVE_EXPRESS || this == NATIVEEXPRESSAD || this == NATIVEUNIFIEDAD;
    }

    /** The native express (template-rendered) types. */
    public boolean isExpress() {
        return this == NATIVE_EXPRESS || this == NATIVEEXPRESSAD;
    }

    public boolean isRewardVideo() {
        return this == REWARDVIDEOAD || this == REWARD_FULLSCREEN;
    }

    public boolean isInterstitial() {
        return this == INTERSTITIAL || this == UNIFIED_INTERSTITIAL || this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isFullScreenVideo() {
        return this == FULLSCREEN_VIDEO || this == UNIFIED_INTERSTITIAL_FULLSCREEN || this == PRIMARY_FULLSCREEN
                || this == SECONDARY_FULLSCREEN;
    }

    /** The number of this type (callers also call it the code or type code). */
    public int getCode() {
        return value;
    }

    public int getTypeCode() {
        return value;
    }

    /** The config name of this type (callers also call it the name or type name). */
    public String getName() {
        return configName;
    }

    public String getTypeName() {
        return configName;
    }

    public boolean isBanner() {
        return this == UNIFIED_BANNER;
    }

    public boolean isNativeExpress() {
        return isExpress();
    }

    public boolean isUnifiedInterstitial() {
        return this == UNIFIED_INTERSTITIAL || this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    /** The type with that number, or UNKNOWN. */
    public static AdType fromValue(int value) {
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /** The type with that config name or constant name (any case), or UNKNOWN. */
    public static AdType fromName(String name) {
        if (name != null) {
            for (AdType type : values()) {
                if (type.configName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
