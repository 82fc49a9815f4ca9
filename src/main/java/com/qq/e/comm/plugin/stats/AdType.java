package com.qq.e.comm.plugin.stats;

/**
 * The ad formats the SDK serves. Each has a numeric id (sent with requests and reports) and a
 * type name (used in settings keys and by the JS bridge).
 */
public enum AdType {
    DEFAULT(0, "default"),
    SPLASH(1, "splash"),
    NATIVE(2, "native"),
    NATIVE_EXPRESS(3, "native_express"),
    NATIVE_UNIFIED(4, "native_unified"),
    UNIFIED_BANNER(5, "unified_banner"),
    UNIFIED_INTERSTITIAL(6, "unified_interstitial"),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7, "unified_interstitial_fullscreen"),
    REWARDVIDEOAD(8, "rewardvideoad"),
    FULLSCREEN_VIDEO_AD(9, "fullscreen_video_ad"),
    FULLSCREEN_AD(10, "fullscreen_ad"),
    VIDEO(11, "video"),
    PAGE(12, "page"),
    MULTI_AD_FORMAT(13, "multi_ad_format"),
    CACHED(14, "cached"),
    BASIC(15, "basic"),
    CUSTOM_TIMEOUT(16, "custom_timeout"),
    GROUPED_FORMAT(17, "grouped_format"),
    GROUPED_FORMAT_VARIANT(18, "grouped_format_variant"),
    BANNER_VARIANT(19, "banner_variant");

    private final int id;

    private final String typeName;

    /** The numeric id again, under the names report and resource code reads it by. */
    public final int code;
    public final int type;
    public final int typeId;
    public final int scene;

    AdType(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
        this.code = id;
        this.type = id;
        this.typeId = id;
        this.scene = id;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Load timeout of the type in ms; 0 leaves the request's default.
     */
    public int getTimeout() {
        return 0;
    }

    public String getName() {
        return typeName;
    }

    /**
     * The type with this id, or DEFAULT.
     */
    public static AdType fromValue(int id) {
        for (AdType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return DEFAULT;
    }

    /**
     * The type with this type name (case ignored), or null.
     */
    public static AdType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (AdType type : values()) {
            if (type.typeName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public boolean isSplash() {
        return this == SPLASH;
    }

    public boolean isBanner() {
        return this == UNIFIED_BANNER;
    }

    public boolean isInterstitial() {
        return this == UNIFIED_INTERSTITIAL || this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isReward() {
        return this == REWARDVIDEOAD;
    }

    public boolean isFullscreen() {
        return this == UNIFIED_INTERSTITIAL_FULLSCREEN || this == FULLSCREEN_VIDEO_AD || this == FULLSCREEN_AD;
    }

    public boolean isNative() {
        return this == NATIVE || this == NATIVE_EXPRESS || this == NATIVE_UNIFIED;
    }

    public int getValue() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getTypeCode() {
        return id;
    }

    /** Width (dp) a request of this type asks for when the caller gives none; -1 fills the parent. */
    public int getDefaultWidth() {
        return isBanner2() ? 640 : -1;
    }

    public boolean isRewardVideo() {
        return this == REWARDVIDEOAD;
    }

    public boolean isBanner2() {
        return this == UNIFIED_BANNER || this == BANNER_VARIANT;
    }

    /** Feed (information-flow) native ads. */
    public boolean isFeed() {
        return this == NATIVE_EXPRESS || this == NATIVE_UNIFIED;
    }

    /** Draw (full-screen vertical video) ads. */
    public boolean isDraw() {
        return this == VIDEO;
    }

    /** Splash ads show a still page: no playback timer drives them. */
    public boolean isStaticType() {
        return this == SPLASH;
    }

    /** Banners play without player controls. */
    public boolean isPlayerControlDisabled() {
        return isBanner2();
    }

    /** Express native ads scroll horizontally in their container. */
    public boolean isHorizontalScroll() {
        return this == NATIVE_EXPRESS;
    }

    // The three page-cached kinds: splash, reward video and full-screen interstitial.
    public boolean isPrimaryKind() {
        return this == SPLASH;
    }

    public boolean isSecondaryKind() {
        return this == REWARDVIDEOAD;
    }

    public boolean isTertiaryKind() {
        return this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    // Load-state reports: full-screen formats report as primary, native formats as secondary.
    public boolean isPrimaryType() {
        return isReward() || isFullscreen();
    }

    public boolean isSecondaryType() {
        return isNative();
    }

    // The formats with their own config keys, in id order (1 to 7).
    public boolean isFirstFormat() {
        return id == 1;
    }

    public boolean isSecondFormat() {
        return id == 2;
    }

    public boolean isThirdFormat() {
        return id == 3;
    }

    public boolean isFourthFormat() {
        return id == 4;
    }

    public boolean isFifthFormat() {
        return id == 5;
    }

    public boolean isSixthFormat() {
        return id == 6;
    }

    public boolean isSeventhFormat() {
        return id == 7;
    }

    /** Native formats name their plugin by URL, reward video by key; the rest by plugin name. */
    public boolean usesPluginUrl() {
        return isNative();
    }

    public boolean usesPluginKey() {
        return isReward();
    }

    /** Splash and reward video requests also send the filtered-ad details. */
    public boolean needsExtraReport() {
        return isSplash() || isReward();
    }
}
