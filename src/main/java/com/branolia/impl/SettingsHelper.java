package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

/**
 * Endpoint URLs taken from the settings.
 */
public class SettingsHelper {

    /** The main API endpoint the event posts go to. */
    public static String getTestFallbackUrl(SdkCore sdk) {
        return (String) sdk.getSetting(SettingKeys.PRIMARY_API_URL);
    }

    /** The backup API endpoint the event posts go to when the main one fails. */
    public static String getTestBaseUrl(SdkCore sdk) {
        return (String) sdk.getSetting(SettingKeys.SECONDARY_API_URL);
    }
}
