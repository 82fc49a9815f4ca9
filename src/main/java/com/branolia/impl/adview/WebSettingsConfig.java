package com.branolia.impl.adview;

import android.webkit.WebSettings;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The web view settings an ad asks for. Each setting is null when the ad leaves it as it is.
 */
public class WebSettingsConfig {

    private final JSONObject config;

    public WebSettingsConfig(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public WebSettings.PluginState getPluginState() {
        String state = JsonUtils.getString(config, "plugin_state", null);
        if (state == null) return null;
        try {
            return WebSettings.PluginState.valueOf(state.toUpperCase(java.util.Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public Boolean getAllowFileAccess() {
        return JsonUtils.valueExists(config, "allow_file_access") ? JsonUtils.getBoolean(config, "allow_file_access", null) : null;
    }

    public Boolean getLoadWithOverviewMode() {
        return JsonUtils.valueExists(config, "load_with_overview_mode") ? JsonUtils.getBoolean(config, "load_with_overview_mode", null) : null;
    }

    public Boolean getUseWideViewPort() {
        return JsonUtils.valueExists(config, "use_wide_view_port") ? JsonUtils.getBoolean(config, "use_wide_view_port", null) : null;
    }

    public Boolean getAllowContentAccess() {
        return JsonUtils.valueExists(config, "allow_content_access") ? JsonUtils.getBoolean(config, "allow_content_access", null) : null;
    }

    public Boolean getBuiltInZoomControls() {
        return JsonUtils.valueExists(config, "built_in_zoom_controls") ? JsonUtils.getBoolean(config, "built_in_zoom_controls", null) : null;
    }

    public Boolean getDisplayZoomControls() {
        return JsonUtils.valueExists(config, "display_zoom_controls") ? JsonUtils.getBoolean(config, "display_zoom_controls", null) : null;
    }

    public Boolean getSaveFormData() {
        return JsonUtils.valueExists(config, "save_form_data") ? JsonUtils.getBoolean(config, "save_form_data", null) : null;
    }

    public Boolean getGeolocationEnabled() {
        return JsonUtils.valueExists(config, "geolocation_enabled") ? JsonUtils.getBoolean(config, "geolocation_enabled", null) : null;
    }

    public Boolean getNeedInitialFocus() {
        return JsonUtils.valueExists(config, "need_initial_focus") ? JsonUtils.getBoolean(config, "need_initial_focus", null) : null;
    }

    public Boolean getAllowFileAccessFromFileURLs() {
        return JsonUtils.valueExists(config, "allow_file_access_from_file_urls") ? JsonUtils.getBoolean(config, "allow_file_access_from_file_urls", null) : null;
    }

    public Boolean getAllowUniversalAccessFromFileURLs() {
        return JsonUtils.valueExists(config, "allow_universal_access_from_file_urls") ? JsonUtils.getBoolean(config, "allow_universal_access_from_file_urls", null) : null;
    }

    public Boolean getLoadsImagesAutomatically() {
        return JsonUtils.valueExists(config, "loads_images_automatically") ? JsonUtils.getBoolean(config, "loads_images_automatically", null) : null;
    }

    public Boolean getBlockNetworkImage() {
        return JsonUtils.valueExists(config, "block_network_image") ? JsonUtils.getBoolean(config, "block_network_image", null) : null;
    }

    public Integer getMixedContentMode() {
        return JsonUtils.getInteger(config, "mixed_content_mode", null);
    }

    public Boolean getOffscreenPreRaster() {
        return JsonUtils.valueExists(config, "offscreen_pre_raster") ? JsonUtils.getBoolean(config, "offscreen_pre_raster", null) : null;
    }

    public Boolean getAlgorithmicDarkeningAllowed() {
        return JsonUtils.valueExists(config, "algorithmic_darkening_allowed") ? JsonUtils.getBoolean(config, "algorithmic_darkening_allowed", null) : null;
    }
}
