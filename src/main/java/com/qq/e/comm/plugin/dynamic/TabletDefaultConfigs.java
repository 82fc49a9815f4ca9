package com.qq.e.comm.plugin.dynamic;

/**
 * Built-in template defaults for whitelisted ad types, one JSON object per ad type. No defaults ship
 * with this build, so every type gets an empty object and its values come from the settings.
 */
class TabletDefaultConfigs implements AdConfigDefaults.DefaultConfigSource {
    private static final String NONE = "{}";

    @Override
    public String getUnifiedBannerConfig() {
        return NONE;
    }

    @Override
    public String getUnifiedInterstitialConfig() {
        return NONE;
    }

    @Override
    public String getRewardVideoConfig() {
        return NONE;
    }

    @Override
    public String getSplashConfig() {
        return NONE;
    }

    @Override
    public String getNativeUnifiedConfig() {
        return NONE;
    }

    @Override
    public String getNativeExpressConfig() {
        return NONE;
    }

    @Override
    public String getInterstitialConfig() {
        return NONE;
    }
}
