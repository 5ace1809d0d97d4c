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
    /** The type's number under the name preload calls read. */
    public final int id;

    AdType(int value, String configName) {
        this.value = value;
        this.id = value;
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

    // The seven ad formats that per-format config keys are chosen by (AdConfigHelper's *KeyFor and
    // NetworkSelector's lookups test them in this order, first match wins): splash, unified native,
    // native express, banner, interstitial, reward video, full-screen video. The hidden key names
    // don't show which format each slot serves; this order is the SDK's usual listing of formats.
    public boolean isFirstKind() {
        return isSplash();
    }

    public boolean isSecondKind() {
        return this == NATIVE || this == NATIVEUNIFIEDAD;
    }

    public boolean isThirdKind() {
        return isExpress();
    }

    public boolean isFourthKind() {
        return isBanner();
    }

    public boolean isFifthKind() {
        return this == INTERSTITIAL || this == UNIFIED_INTERSTITIAL;
    }

    public boolean isSixthKind() {
        return isRewardVideo();
    }

    public boolean isSeventhKind() {
        return isFullScreenVideo();
    }

    // NetworkSelector's names for the same seven formats, in the same order.
    public boolean isAppAd() {
        return isFirstKind();
    }

    public boolean isDownloadAd() {
        return isSecondKind();
    }

    public boolean isUnionAd() {
        return isThirdKind();
    }

    public boolean isOtherAd() {
        return isFourthKind();
    }

    public boolean isLinkAd() {
        return isFifthKind();
    }

    public boolean isPortraitAd() {
        return isSixthKind();
    }

    public boolean isCpcAd() {
        return isSeventhKind();
    }

    /** The video formats: reward and full-screen video. */
    public boolean isVideo() {
        return isRewardVideo() || isFullScreenVideo();
    }

    /** Reward video comes first among the video formats (page-cache names, script retries). */
    public boolean isPrimaryType() {
        return isRewardVideo();
    }

    public boolean isSecondaryType() {
        return isFullScreenVideo();
    }

    public boolean isTertiaryType() {
        return isInterstitial() && !isFullScreenVideo();
    }

    public boolean isPrimary() {
        return isPrimaryType();
    }

    public boolean isSecondary() {
        return isSecondaryType();
    }

    /** An unknown type is not shown. */
    public boolean shouldSkip() {
        return this == UNKNOWN;
    }

    /** Template (express) ads build their URL with the query form, other native ads with the base form. */
    public boolean isQuery() {
        return isExpress();
    }

    public boolean isBase() {
        return isNative() && !isExpress();
    }

    /** Native ads are laid out by the host, so their rendered size is checked. */
    public boolean needsSizeCheck() {
        return isNative();
    }

    public int getDefaultRetryCount() {
        return 1;
    }

    /** Splash ads count down to their end (the countdown strategy's first case). */
    public boolean getMaxCount() {
        return isSplash();
    }

    /** Video ads count down in seconds. */
    public boolean getActionType() {
        return isVideo();
    }

    /** Native ads are requested in pages, and their filter reports carry the page size. */
    public boolean hasExtraReport() {
        return isNative();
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
