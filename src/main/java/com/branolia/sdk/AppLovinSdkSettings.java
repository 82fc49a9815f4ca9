package com.branolia.sdk;

import org.json.JSONObject;

import android.content.Context;

import com.branolia.impl.privacy.consentFlow.TermsAndPrivacyPolicyFlowSettingsImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings the host app sets before or after start: verbose logging, muting, the creative debugger
 * and free-form extra parameters. The SDK sets the terms and privacy flow settings, read from the
 * app, when it starts.
 */
public class AppLovinSdkSettings {

    private final Map<String, String> extraParameters = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, Object> localExtraParameters = Collections.synchronizedMap(new HashMap<String, Object>());
    private volatile TermsAndPrivacyPolicyFlowSettingsImpl termsAndPrivacyPolicyFlowSettings;
    private volatile boolean verboseLoggingEnabled;
    private volatile boolean muted;
    private volatile boolean creativeDebuggerEnabled = true;

    public AppLovinSdkSettings(Context context) {
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameter(String key, String value) {
        if (key == null) return;
        if (value == null) {
            extraParameters.remove(key);
        } else {
            extraParameters.put(key, value);
        }
    }

    public Map<String, Object> getLocalExtraParameters() {
        return localExtraParameters;
    }

    public TermsAndPrivacyPolicyFlowSettingsImpl getTermsAndPrivacyPolicyFlowSettings() {
        return termsAndPrivacyPolicyFlowSettings;
    }

    /** Set once by the SDK at start, from the app's flow settings. */
    public void setTermsAndPrivacyPolicyFlowSettings(TermsAndPrivacyPolicyFlowSettingsImpl settings) {
        termsAndPrivacyPolicyFlowSettings = settings;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLoggingEnabled;
    }

    public void setVerboseLogging(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    private JSONObject customPostBody;
    private Map<String, String> customQueryParams = new HashMap<>();

    /** The extra request body the next ad request carries, or null; taking it clears it. */
    public synchronized JSONObject getAndResetCustomPostBody() {
        JSONObject body = customPostBody;
        customPostBody = null;
        return body;
    }

    /** The extra query parameters for the next ad request; taking them clears them. */
    public synchronized Map<String, String> getAndResetCustomQueryParams() {
        Map<String, String> params = customQueryParams;
        customQueryParams = new HashMap<>();
        return params;
    }
}
