/*
 * Decides whether the terms and privacy consent flow is on, exposes its policy links and debug
 * user geography, and starts the flow through a ConsentFlowManager built in the constructor. Live
 * values are read from the SDK's settings on every call, while the static getFlowSettings builds a
 * settings object from a JSON resource packaged with the app. The flow can be started by a caller
 * through showConsentFlow, with a callback, or by an incoming communicator message, which
 * publishes a reply. Both paths clear the same config flag when a result carries no error info.
 * Many public members are aliases that delegate to the same getters.
 */
package com.branolia.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.branolia.communicator.AppLovinCommunicator;
import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.communicator.AppLovinCommunicatorPublisher;
import com.branolia.communicator.AppLovinCommunicatorSubscriber;
import com.branolia.impl.privacy.consentFlow.TermsAndPrivacyPolicyFlowSettingsImpl;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinCmpError;
import com.branolia.sdk.AppLovinSdkConfiguration;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * Acts both as subscriber, receiving the message that starts the flow, and as publisher of the
 * completion message, under the single id returned by getCommunicatorId.
 */
public class TermsPrivacyFlowManager implements AppLovinCommunicatorSubscriber, AppLovinCommunicatorPublisher {
    private final SdkCore sdk;
    /**
     * Owns the running flow; isLoaded reports its running state and both start paths go through
     * it.
     */
    private final ConsentFlowManager flowHandler;

    public TermsPrivacyFlowManager(SdkCore sdk) {
        this.sdk = sdk;
        this.flowHandler = new ConsentFlowManager(sdk);

        // Only when this check passes is the instance registered as a subscriber, so
        // onMessageReceived is not wired to the communicator otherwise.
        if (AlertDialogHelper.isSupported(SdkCore.getAppContext())) {
            AppLovinCommunicator.getInstance(SdkCore.getAppContext()).subscribe(this, decrypt_string.decrypt(new int[]{61622, 197, 194, 215, 196, 194, 233, 197, 210, 221, 233, 213, 217, 216, 197, 211, 216, 194, 233, 208, 218, 217, 193}));
        }
    }

    /**
     * Chooses the alternate policy setting key when alternate mode is on, so the same dialog can
     * point at either URL; the setting is cast to String before parsing.
     */
    private Uri getPolicyUri() {
        final SettingKeys key = sdk.isAlternateModeEnabled()
                ? SettingKeys.ALTERNATE_POLICY_URL
                : SettingKeys.POLICY_URL;

        return Uri.parse((String) sdk.getSetting(key));
    }

    /**
     * Static so it can run before an SDK instance exists. A null context is logged and yields
     * settings that are disabled, GDPR-only false, geography UNKNOWN and both links null.
     */
    public static TermsAndPrivacyPolicyFlowSettingsImpl getFlowSettings(Context context) {
        if (context == null) {
            Logger2.logErrorSimple(decrypt_string.decrypt(new int[]{48346, 153, 181, 180, 169, 191, 180, 174, 156, 182, 181, 173, 151, 187, 180, 187, 189, 191, 168}), decrypt_string.decrypt(new int[]{6876, 154, 189, 181, 176, 185, 184, 252, 168, 179, 252, 187, 185, 168, 252, 184, 185, 186, 189, 169, 176, 168, 252, 136, 185, 174, 177, 175, 252, 189, 178, 184, 252, 140, 174, 181, 170, 189, 191, 165, 252, 140, 179, 176, 181, 191, 165, 252, 186, 176, 179, 171, 252, 175, 185, 168, 168, 181, 178, 187, 175, 242}));
            return new TermsAndPrivacyPolicyFlowSettingsImpl(false, false, AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN, null, null);
        }

        // The resource is looked up by name within the app's own package, so the identifier is
        // resolved at run time rather than through a generated constant.
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        // Fetch json string from resource, and convert it to json object

        String flowSettingsJsonStr = AlertDialogHelper.readResourceString(resources.getIdentifier(decrypt_string.decrypt(new int[]{46566, 135, 150, 150, 138, 137, 144, 143, 136, 185, 149, 131, 146, 146, 143, 136, 129, 149}), decrypt_string.decrypt(new int[]{36631, 101, 118, 96}), packageName),
                context, null);

        // A missing or invalid string gives an empty object, and an empty object is also passed as
        // the fallback for parsing, so every lookup below falls back to its own default.
        JSONObject flowSettingsJsonObject = StringUtils.isValidString(flowSettingsJsonStr) ? JsonUtils.jsonObjectFromJsonString(flowSettingsJsonStr, new JSONObject()) : new JSONObject();
        // Default returned when the nested settings object is absent, which keeps
        // settingJsonObject non-null for the getters that follow.
        JSONObject globalSettingsJsonObject = new JSONObject();

        JSONObject settingJsonObject = JsonUtils.getJSONObject(flowSettingsJsonObject, decrypt_string.decrypt(new int[]{64745, 138, 134, 135, 154, 140, 135, 157, 182, 143, 133, 134, 158, 182, 154, 140, 157, 157, 128, 135, 142, 154}), globalSettingsJsonObject);
        // Both flags default to false, so a resource without them produces a disabled flow that is
        // not limited to GDPR regions.
        Boolean enabled = JsonUtils.getBoolean(settingJsonObject, decrypt_string.decrypt(new int[]{9060, 7, 11, 10, 23, 1, 10, 16, 59, 2, 8, 11, 19, 59, 1, 10, 5, 6, 8, 1, 0}), false);
        Boolean shouldShowWithGdprOnly = JsonUtils.getBoolean(settingJsonObject, decrypt_string.decrypt(new int[]{45857, 66, 78, 79, 82, 68, 79, 85, 126, 71, 77, 78, 86, 126, 82, 73, 78, 86, 126, 85, 68, 83, 76, 82, 126, 64, 79, 69, 126, 81, 83, 72, 87, 64, 66, 88, 126, 81, 78, 77, 72, 66, 88, 126, 64, 77, 68, 83, 85, 126, 72, 79, 126, 70, 69, 81, 83}), false);

        // Whatever the fallback string holds, parseGeography maps any value other than its two
        // recognised names to UNKNOWN.
        String geographyDebugStr = JsonUtils.getString(settingJsonObject, decrypt_string.decrypt(new int[]{50252, 47, 35, 34, 63, 41, 34, 56, 19, 42, 32, 35, 59, 19, 40, 41, 46, 57, 43, 19, 57, 63, 41, 62, 19, 43, 41, 35, 43, 62, 45, 60, 36, 53}), decrypt_string.decrypt(new int[]{40604}));
        String privacyPolicyUrlStr = JsonUtils.getString(settingJsonObject, decrypt_string.decrypt(new int[]{54314, 73, 69, 68, 89, 79, 68, 94, 117, 76, 70, 69, 93, 117, 94, 79, 88, 71, 89, 117, 69, 76, 117, 89, 79, 88, 92, 67, 73, 79}), null);
        // URLUtil.isValidUrl returns false for null, so a missing key leaves the Uri null instead
        // of parsing an empty value; the terms link below follows the same rule.
        Uri privacyPolicyUri = URLUtil.isValidUrl(privacyPolicyUrlStr) ? Uri.parse(privacyPolicyUrlStr) : null;

        String termsOfServiceUrlStr = JsonUtils.getString(settingJsonObject, decrypt_string.decrypt(new int[]{25752, 251, 247, 246, 235, 253, 246, 236, 199, 254, 244, 247, 239, 199, 232, 234, 241, 238, 249, 251, 225, 199, 232, 247, 244, 241, 251, 225}), null);
        Uri termsOfServiceUri = URLUtil.isValidUrl(termsOfServiceUrlStr) ? Uri.parse(termsOfServiceUrlStr) : null;

        return new TermsAndPrivacyPolicyFlowSettingsImpl(enabled, shouldShowWithGdprOnly, parseGeography(geographyDebugStr), termsOfServiceUri, privacyPolicyUri);
    }

    /**
     * Compares case-insensitively against two fixed names, calling equalsIgnoreCase on the known
     * string so a null argument just returns false and falls through to UNKNOWN.
     */
    private static AppLovinSdkConfiguration.ConsentFlowUserGeography parseGeography(String geography) {
        if (decrypt_string.decrypt(new int[]{38037, 242, 241, 229, 231}).equalsIgnoreCase(geography)) {
            return AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR;
        } else if (decrypt_string.decrypt(new int[]{29062, 233, 242, 238, 227, 244}).equalsIgnoreCase(geography)) {
            return AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER;
        } else {
            return AppLovinSdkConfiguration.ConsentFlowUserGeography.UNKNOWN;
        }
    }

    /**
     * Posts to the UI thread, which the dialog requires, and reads the policy URI there, so
     * alternate mode is evaluated when the dialog is built. The neutral button opens the URI
     * through AdUriHandler and then throws an IllegalStateException carrying the URI text; the
     * negative button throws the same kind of exception without opening anything.
     */
    private void showPrivacyPolicyDialog(final Activity activity) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            final Uri uri = getPolicyUri();
            new AlertDialog.Builder(activity)
                    .setTitle(decrypt_string.decrypt(new int[]{42401, 236, 200, 210, 210, 200, 207, 198, 129, 241, 211, 200, 215, 192, 194, 216, 129, 241, 206, 205, 200, 194, 216, 129, 244, 243, 237}))
                    .setMessage(decrypt_string.decrypt(new int[]{17386, 179, 133, 159, 202, 137, 139, 132, 132, 133, 158, 202, 159, 153, 143, 202, 158, 130, 143, 202, 171, 154, 154, 166, 133, 156, 131, 132, 202, 185, 174, 161, 205, 153, 202, 137, 133, 132, 153, 143, 132, 158, 202, 140, 134, 133, 157, 202, 157, 131, 158, 130, 133, 159, 158, 202, 142, 143, 140, 131, 132, 131, 132, 141, 202, 139, 202, 186, 152, 131, 156, 139, 137, 147, 202, 186, 133, 134, 131, 137, 147, 202, 191, 184, 166}))
                    .setNeutralButton(decrypt_string.decrypt(new int[]{42614, 49, 25, 86, 34, 25, 86, 50, 25, 21, 3, 27, 19, 24, 2, 23, 2, 31, 25, 24}), (dialog, which) -> {
                        AdUriHandler.launchUri(uri, SdkCore.getAppContext(), sdk);
                        throw new IllegalStateException(decrypt_string.decrypt(new int[]{44465, 232, 222, 196, 145, 210, 208, 223, 223, 222, 197, 145, 196, 194, 212, 145, 197, 217, 212, 145, 240, 193, 193, 253, 222, 199, 216, 223, 145, 226, 245, 250, 150, 194, 145, 210, 222, 223, 194, 212, 223, 197, 145, 215, 221, 222, 198, 145, 198, 216, 197, 217, 222, 196, 197, 145, 213, 212, 215, 216, 223, 216, 223, 214, 145, 208, 145, 225, 195, 216, 199, 208, 210, 200, 145, 225, 222, 221, 216, 210, 200, 145, 228, 227, 253, 145, 225, 221, 212, 208, 194, 212, 145, 195, 212, 215, 212, 195, 145, 197, 222, 145}) + uri.toString());
                    })
                    .setNegativeButton(decrypt_string.decrypt(new int[]{34628, 0, 13, 23, 9, 13, 23, 23}), (dialog, which) -> {
                        throw new IllegalStateException(decrypt_string.decrypt(new int[]{59495, 62, 8, 18, 71, 4, 6, 9, 9, 8, 19, 71, 18, 20, 2, 71, 19, 15, 2, 71, 38, 23, 23, 43, 8, 17, 14, 9, 71, 52, 35, 44, 64, 20, 71, 4, 8, 9, 20, 2, 9, 19, 71, 1, 11, 8, 16, 71, 16, 14, 19, 15, 8, 18, 19, 71, 3, 2, 1, 14, 9, 14, 9, 0, 71, 6, 71, 55, 21, 14, 17, 6, 4, 30, 71, 55, 8, 11, 14, 4, 30, 71, 50, 53, 43, 71, 55, 11, 2, 6, 20, 2, 71, 21, 2, 1, 2, 21, 71, 19, 8, 71}) + uri.toString());
                    })
                    .create()
                    .show();
        });
    }

    /**
     * Fetched anew on each call rather than cached, so later changes to the SDK settings show up
     * in every getter that uses it.
     */
    private TermsAndPrivacyPolicyFlowSettingsImpl getSettings() {
        return sdk.getSettings().getTermsAndPrivacyPolicyFlowSettings();
    }

    /**
     * Checks run in a fixed order. A disabled flow reports FLOW_NOT_ENABLED through the callback.
     * A missing privacy URI shows the dialog and returns without ever calling onComplete. Only
     * otherwise does the flow start.
     */
    public void showConsentFlow(Activity activity, ResultCallback onComplete) {
        if (!isFlowEnabled()) {
            onComplete.onFlowComplete(new FlowResult(new ErrorInfo(ErrorInfo.FLOW_NOT_ENABLED, decrypt_string.decrypt(new int[]{39752, 14, 41, 33, 36, 45, 44, 104, 60, 39, 104, 59, 60, 41, 58, 60, 104, 43, 39, 38, 59, 45, 38, 60, 104, 46, 36, 39, 63, 102, 104, 24, 36, 45, 41, 59, 45, 104, 37, 41, 35, 45, 104, 59, 61, 58, 45, 104, 60, 32, 41, 60, 104, 60, 32, 45, 104, 43, 39, 38, 59, 45, 38, 60, 104, 46, 36, 39, 63, 104, 33, 59, 104, 45, 38, 41, 42, 36, 45, 44, 102}))));
            return;
        }

        if (getSettings().getPrivacyPolicyUri() == null) {
            showPrivacyPolicyDialog(activity);
            return;
        }

        flowHandler.startWithDefaultAd(activity, result -> {
            // The result's settings slot holds ErrorInfo, so null here means the flow finished
            // without error info; the config flag is cleared before the caller hears back.
            if (result.settings == null) {
                sdk.putConfigValue(ConfigKey.booleanConstant17, false);
            }
            onComplete.onFlowComplete(result);
        });
    }

    /**
     * Every value is written as a string: the enabled flag becomes its String.valueOf text, and a
     * null URI is replaced by one shared placeholder so both keys are always present.
     */
    public JSONObject toJsonParams() {
        TermsAndPrivacyPolicyFlowSettingsImpl settings = getSettings();
        Uri privacyPolicyUri = settings.getPrivacyPolicyUri();
        Uri termsOfServiceUri = settings.getTermsOfServiceUri();

        JSONObject jsonObject = new JSONObject();
        JsonUtils.putString(jsonObject, decrypt_string.decrypt(new int[]{56560, 149, 158, 145, 146, 156, 149, 148}), String.valueOf(isFlowEnabled()));
        String nullStr = decrypt_string.decrypt(new int[]{63666});
        JsonUtils.putString(jsonObject, decrypt_string.decrypt(new int[]{57602, 114, 112, 107, 116, 99, 97, 123, 93, 114, 109, 110, 107, 97, 123, 93, 119, 112, 110}), privacyPolicyUri != null ? privacyPolicyUri.toString() : nullStr);
        JsonUtils.putString(jsonObject, decrypt_string.decrypt(new int[]{17178, 110, 127, 104, 119, 105, 69, 117, 124, 69, 105, 127, 104, 108, 115, 121, 127, 69, 111, 104, 118}), termsOfServiceUri != null ? termsOfServiceUri.toString() : nullStr);

        return jsonObject;
    }

    /**
     * Takes the geography from the SDK settings rather than from the packaged resource read by
     * getFlowSettings.
     */
    public AppLovinSdkConfiguration.ConsentFlowUserGeography getDebugUserGeography2() {
        return getSettings().getDebugUserGeography();
    }

    /**
     * Builds one readable line from the enabled flag, the terms URI and the privacy URI, in that
     * order; StringBuilder.append(Object) uses each Uri's toString, and null links become the
     * placeholder text.
     */
    public String getPolicyDebugString() {
        Uri privacyPolicyUri = getPrivacyPolicyUri2();
        Uri termsOfServiceUri = getTermsOfServiceUri2();
        String nullStr = decrypt_string.decrypt(new int[]{30713, 140, 151, 157, 156, 159, 144, 151, 156, 157});
        return new StringBuilder(decrypt_string.decrypt(new int[]{61454, 4, 77, 97, 96, 125, 107, 96, 122, 46, 72, 98, 97, 121, 46, 75, 96, 111, 108, 98, 107, 106, 46, 35, 46}))
                .append(isFlowEnabled())
                .append(decrypt_string.decrypt(new int[]{47297, 203, 149, 164, 179, 172, 178, 225, 174, 167, 225, 146, 164, 179, 183, 168, 162, 164, 225, 236, 225}))
                .append(termsOfServiceUri == null ? nullStr : termsOfServiceUri)
                .append(decrypt_string.decrypt(new int[]{7736, 50, 104, 74, 81, 78, 89, 91, 65, 24, 104, 87, 84, 81, 91, 65, 24, 21, 24}))
                .append(privacyPolicyUri == null ? nullStr : privacyPolicyUri)
                .toString();
    }

    public Uri getPrivacyPolicyUri2() {
        return getSettings().getPrivacyPolicyUri();
    }

    /**
     * The appended link is getPolicyUri, so it follows alternate mode rather than the privacy URI
     * held in settings.
     */
    public String getPolicyDebugUrl() {
        return new StringBuilder(decrypt_string.decrypt(new int[]{49580, 225, 197, 203, 222, 205, 216, 201, 140, 216, 195, 140, 216, 196, 201, 140, 194, 201, 219, 140, 248, 201, 222, 193, 223, 140, 205, 194, 200, 140, 252, 222, 197, 218, 205, 207, 213, 140, 252, 195, 192, 197, 207, 213, 140, 234, 192, 195, 219, 140, 206, 213, 140, 202, 195, 192, 192, 195, 219, 197, 194, 203, 140, 216, 196, 201, 223, 201, 140, 223, 216, 201, 220, 223, 150, 166, 165, 157, 130, 140, 232, 201, 192, 201, 216, 201, 140, 216, 196, 201, 140, 139, 216, 201, 222, 193, 223, 243, 202, 192, 195, 219, 243, 223, 201, 216, 216, 197, 194, 203, 223, 139, 140, 201, 194, 216, 222, 213, 140, 202, 222, 195, 193, 140, 213, 195, 217, 222, 140, 139, 205, 220, 220, 192, 195, 218, 197, 194, 243, 223, 201, 216, 216, 197, 194, 203, 223, 130, 212, 193, 192, 139, 140, 202, 197, 192, 201, 130, 166, 165, 158, 130, 140, 234, 195, 192, 192, 195, 219, 140, 216, 196, 201, 140, 197, 194, 216, 201, 203, 222, 205, 216, 197, 195, 194, 140, 197, 194, 223, 216, 222, 217, 207, 216, 197, 195, 194, 223, 140, 197, 194, 140, 195, 217, 222, 140, 200, 195, 207, 217, 193, 201, 194, 216, 205, 216, 197, 195, 194, 150, 140})).append(getPolicyUri()).toString();
    }

    /**
     * Identifies this object to the communicator, both when subscribing and as the publisher of
     * the completion message in onMessageReceived.
     */
    @Override
    public String getCommunicatorId() {
        return decrypt_string.decrypt(new int[]{21420, 207, 195, 194, 223, 201, 194, 216, 243, 202, 192, 195, 219, 243, 193, 205, 194, 205, 203, 201, 222});
    }

    public Uri getTermsOfServiceUri2() {
        return getSettings().getTermsOfServiceUri();
    }

    /**
     * True while the flow handler is running, not after it has finished.
     */
    public boolean isLoaded() {
        return flowHandler.isRunning();
    }

    /**
     * An extra parameter overrides the settings whenever its key is present. For example, "TRUE"
     * gives true, while "yes" or a null value gives false, because Boolean.parseBoolean accepts
     * only "true" in any case.
     */
    public boolean isFlowEnabled() {
        Map<String, String> extraParameters = sdk.getSettings().getExtraParameters();
        String key = decrypt_string.decrypt(new int[]{53206, 181, 185, 184, 165, 179, 184, 162, 137, 176, 186, 185, 161, 137, 179, 184, 183, 180, 186, 179, 178});
        if (extraParameters.containsKey(key)) {
            return Boolean.parseBoolean(extraParameters.get(key));
        }
        return getSettings().isEnabled();
    }

    // The same members under the names other callers use: isEnabled, the debug geography, the two
    // policy links (also as f and h), k for GDPR applying and m for a consent form being available.

    public boolean isEnabled() {
        return isFlowEnabled();
    }

    public AppLovinSdkConfiguration.ConsentFlowUserGeography getDebugUserGeography() {
        return getDebugUserGeography2();
    }

    public Uri getPrivacyPolicyUri() {
        return getPrivacyPolicyUri2();
    }

    public Uri getTermsOfServiceUri() {
        return getTermsOfServiceUri2();
    }

    public Uri f() {
        return getPrivacyPolicyUri2();
    }

    public Uri h() {
        return getTermsOfServiceUri2();
    }

    public boolean k() {
        return isGdprApplicable();
    }

    public boolean m() {
        return sdk.t().isCmpAvailable();
    }

    /**
     * The debug geography is consulted only when debugging is allowed: GDPR forces true and OTHER
     * forces false. UNKNOWN falls out of the switch to the geography reported by the SDK
     * configuration.
     */
    public boolean isGdprApplicable() {
        if (AlertDialogHelper.isDebugAllowed(sdk)) {
            AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography = getDebugUserGeography2();
            switch (debugUserGeography) {
                case GDPR:
                    return true;
                case OTHER:
                    return false;
            }
        }

        return sdk.getSdkConfiguration().getConsentFlowUserGeography() == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR;
    }

    /**
     * Tests only whether the key is present, whatever its value, unlike isFlowEnabled, which
     * parses the value.
     */
    public boolean hasExtraParameter() {
        return sdk.getSettings().getExtraParameters().containsKey(decrypt_string.decrypt(new int[]{42932, 192, 209, 198, 217, 199, 235, 210, 216, 219, 195, 235, 199, 209, 192, 192, 221, 218, 211, 199}));
    }

    public boolean shouldShowGdprAlert() {
        return getSettings().shouldShowTermsAndPrivacyPolicyAlertInGdpr();
    }

    /**
     * The message payload is ignored; the flow starts on whatever activity the SDK currently
     * holds. The reply carries an empty Bundle and this object as publisher.
     */
    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // Runs the flow on the current activity and publishes a message once it finishes.
        flowHandler.startWithDefaultAd(sdk.getCurrentActivity(), result -> {
            if (result.settings == null) {
                // Same rule as in showConsentFlow: no error info clears the config flag before
                // completion is reported.
                sdk.putConfigValue(ConfigKey.booleanConstant17, false);
            }
            AppLovinCommunicatorMessage message1 = new AppLovinCommunicatorMessage(new Bundle(), decrypt_string.decrypt(new int[]{35975, 244, 227, 236, 216, 228, 232, 233, 244, 226, 233, 243, 216, 225, 235, 232, 240, 216, 225, 238, 233, 238, 244, 239, 226, 227}), this);
            AppLovinCommunicator.getInstance(SdkCore.getAppContext()).getMessagingService().publish(message1);
        });
    }

    /**
     * Called at most once per showConsentFlow call, and never on the path that shows the privacy
     * policy dialog.
     */
    public interface ResultCallback {
        void onFlowComplete(FlowResult result);
    }

    /**
     * Mutable result filled in by the flow steps. The settings field carries ErrorInfo, and
     * cancelled or dismissed states also mark the result completed, except through d.
     */
    public static class FlowResult {
        private ErrorInfo settings;
        private AppLovinCmpError error;
        /**
         * Set by markCancelled, markDismissed and c; there is no setter that clears it.
         */
        private boolean completed;
        private boolean cancelled;
        /**
         * Written by markDismissed and d but has no getter in this class.
         */
        private boolean dismissed;

        public FlowResult() {

        }

        public FlowResult(ErrorInfo settings) {
            this.settings = settings;
        }

        protected void setSettings(ErrorInfo settings) {
            this.settings = settings;
        }

        protected void setError(AppLovinCmpError error) {
            this.error = error;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public boolean isCompleted() {
            return completed;
        }

        /**
         * A cancelled result is always also completed, so callers that check isCompleted see
         * cancellation as an end state.
         */
        protected void markCancelled() {
            cancelled = true;
            completed = true;
        }

        protected void markDismissed() {
            dismissed = true;
            completed = true;
        }

        // The members below are the same result under the names the flow steps use.

        /** A consent form reported an error. */
        public void a(AppLovinCmpError error) {
            // Records the error only and leaves the completed flag unchanged.
            setError(error);
        }

        /** A consent form was shown and closed without error. */
        public void c() {
            completed = true;
        }

        /** A consent dialog was shown; it counts as dismissed once answered. */
        public void d() {
            // Unlike markDismissed, this leaves completed untouched, so isCompleted can still be
            // false afterwards.
            dismissed = true;
        }

        public ErrorInfo getSettings() {
            return settings;
        }

        public AppLovinCmpError getError() {
            return error;
        }
    }
}
