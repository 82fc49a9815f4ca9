/*
 * A WebView base that configures itself from an ad and reports touches to DetectTouchUtils.
 * applySettings first loads a fixed URL string through AppLovinNetworkBridge, then applies the
 * ad's layer type, media gesture rule and debugging flag. After that, it copies each non-null
 * field of the ad's WebSettingsConfig onto WebSettings. The newer settings sit behind nested
 * DisplayUtils checks, so the innermost ones apply only when every outer check passes.
 */
package com.branolia.impl.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branolia.impl.DisplayUtils;
import com.branolia.impl.sdk.ad.Ad;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

public class AppLovinWebViewBase extends WebView {
    public AppLovinWebViewBase(Context context) {
        super(context);
    }

    protected void applySettings(Ad ad) {
        AppLovinNetworkBridge.webviewLoadUrl(this, decrypt_string.decrypt(new int[]{8488, 73, 74, 71, 93, 92, 18, 74, 68, 73, 70, 67}));
        int layerType = ad.getLayerType();
        // A negative layer type leaves the view's current layer type unchanged; 0 or more is
        // passed to setLayerType with no paint.
        if (layerType >= 0) {
            setLayerType(layerType, null);
        }
        boolean isMediaPlaybackRequiresUserGesture = ad.isMediaPlaybackRequiresUserGesture();
        // This one is always applied from the ad's flag; unlike the config fields below, it has no
        // null case.
        getSettings().setMediaPlaybackRequiresUserGesture(isMediaPlaybackRequiresUserGesture);
        // The flag can only turn debugging on; false never turns it off. The setting is static, so
        // it affects every WebView in the process.
        if (ad.isWebDebuggingEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettingsConfig webSettingsConfig = ad.getWebSettingsConfig();
        // A null config leaves every WebSettings value as it is. Inside the config, each null
        // field also means "leave as is", so only explicitly given values change. For example, a
        // config holding only useWideViewPort = true changes just that setting.
        if (webSettingsConfig != null) {
            WebSettings settings = getSettings();
            WebSettings.PluginState pluginState = webSettingsConfig.getPluginState();
            if (pluginState != null) {
                settings.setPluginState(pluginState);
            }
            Boolean allowFileAccess = webSettingsConfig.getAllowFileAccess();
            if (allowFileAccess != null) {
                settings.setAllowFileAccess(allowFileAccess.booleanValue());
            }
            Boolean loadWithOverviewMode = webSettingsConfig.getLoadWithOverviewMode();
            if (loadWithOverviewMode != null) {
                settings.setLoadWithOverviewMode(loadWithOverviewMode.booleanValue());
            }
            Boolean useWideViewPort = webSettingsConfig.getUseWideViewPort();
            if (useWideViewPort != null) {
                settings.setUseWideViewPort(useWideViewPort.booleanValue());
            }
            Boolean allowContentAccess = webSettingsConfig.getAllowContentAccess();
            if (allowContentAccess != null) {
                settings.setAllowContentAccess(allowContentAccess.booleanValue());
            }
            Boolean builtInZoomControls = webSettingsConfig.getBuiltInZoomControls();
            if (builtInZoomControls != null) {
                settings.setBuiltInZoomControls(builtInZoomControls.booleanValue());
            }
            Boolean displayZoomControls = webSettingsConfig.getDisplayZoomControls();
            if (displayZoomControls != null) {
                settings.setDisplayZoomControls(displayZoomControls.booleanValue());
            }
            Boolean saveFormData = webSettingsConfig.getSaveFormData();
            if (saveFormData != null) {
                settings.setSaveFormData(saveFormData.booleanValue());
            }
            Boolean isGeolocationEnabled = webSettingsConfig.getGeolocationEnabled();
            if (isGeolocationEnabled != null) {
                settings.setGeolocationEnabled(isGeolocationEnabled.booleanValue());
            }
            Boolean needInitialFocus = webSettingsConfig.getNeedInitialFocus();
            if (needInitialFocus != null) {
                settings.setNeedInitialFocus(needInitialFocus.booleanValue());
            }
            Boolean allowFileAccessFromFileURLs = webSettingsConfig.getAllowFileAccessFromFileURLs();
            if (allowFileAccessFromFileURLs != null) {
                settings.setAllowFileAccessFromFileURLs(allowFileAccessFromFileURLs.booleanValue());
            }
            Boolean allowUniversalAccessFromFileURLs = webSettingsConfig.getAllowUniversalAccessFromFileURLs();
            if (allowUniversalAccessFromFileURLs != null) {
                settings.setAllowUniversalAccessFromFileURLs(allowUniversalAccessFromFileURLs.booleanValue());
            }
            Boolean loadsImagesAutomatically = webSettingsConfig.getLoadsImagesAutomatically();
            if (loadsImagesAutomatically != null) {
                settings.setLoadsImagesAutomatically(loadsImagesAutomatically.booleanValue());
            }
            Boolean blockNetworkImage = webSettingsConfig.getBlockNetworkImage();
            if (blockNetworkImage != null) {
                settings.setBlockNetworkImage(blockNetworkImage.booleanValue());
            }
            // Mixed content mode needs isAlwaysEnabled. Offscreen pre-raster also needs
            // isAlwaysAvailable. Algorithmic darkening additionally needs the Tiramisu-or-later
            // check.
            if (DisplayUtils.isAlwaysEnabled()) {
                Integer mixedContentMode = webSettingsConfig.getMixedContentMode();
                if (mixedContentMode != null) {
                    settings.setMixedContentMode(mixedContentMode.intValue());
                }
                if (DisplayUtils.isAlwaysAvailable()) {
                    Boolean offscreenPreRaster = webSettingsConfig.getOffscreenPreRaster();
                    if (offscreenPreRaster != null) {
                        settings.setOffscreenPreRaster(offscreenPreRaster.booleanValue());
                    }
                    if (DisplayUtils.isAndroidTiramisuOrLater()) {
                        Boolean algorithmicDarkeningAllowed = webSettingsConfig.getAlgorithmicDarkeningAllowed();
                        if (algorithmicDarkeningAllowed != null) {
                            settings.setAlgorithmicDarkeningAllowed(algorithmicDarkeningAllowed.booleanValue());
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is reported before normal dispatch, and the superclass's result is returned
        // unchanged.
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{49227, 40, 36, 38, 101, 42, 59, 59, 123, 123, 39, 36, 61, 34, 37}), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int previousWidthMeasureSpec, int previousHeightMeasureSpec) {
        super.onMeasure(previousWidthMeasureSpec, previousHeightMeasureSpec);
    }
}
