/*
 * Runs the SDK's start-up sequence as one task on the shared core: it loads and applies settings,
 * starts services in a fixed order, logs a state report and starts the consent flow. The core is
 * initialized only once all earlier steps have finished without throwing. Any Throwable in that
 * sequence marks the core as not initialized, reports the error and, depending on settings, stops
 * networking or calls the failure handler. Both the success path and the failure path end with the
 * same tail: load the default ad unit, flush ad events and log the elapsed time.
 */
package com.branolia.impl;

import android.app.Activity;
import android.net.Uri;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkConfiguration;
import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SdkInitTask
        extends BaseTask {
    /**
     * The same core passed to the parent, kept here with its concrete type so the task can reach
     * its services.
     */
    private final SdkCore sdk2;

    public SdkInitTask(SdkCore core) {
        // The task name is decoded at run time; the meaning of the third argument is defined by
        // BaseTask.
        super(decrypt_string.decrypt(new int[]{56157, 9, 60, 46, 54, 20, 51, 52, 41, 52, 60, 49, 52, 39, 56, 14, 57, 54}), core, true);
        sdk2 = core;
    }

    /**
     * Starts the mediation router once, with an activity when one is available. An early return on
     * an already started router keeps repeated calls from restarting it.
     */
    private void startConsentFlow() {
        if (sdk2.getMediationRouter().isStarted()) {
            return;
        }

        // The current activity can be null, for example when no activity is in the foreground yet.
        // The router is started at once only when an activity is present.
        final Activity activity = sdk2.getCurrentActivity();
        if (activity != null) {
            sdk2.getMediationRouter().start(activity);
        } else {
            // With no activity, a NO_ACTIVITY event is tracked, its text made from the task tag
            // plus a decoded suffix, before the retry is scheduled.
            sdk2.getEventTracker().trackEvent(EventType.NO_ACTIVITY, tag + decrypt_string.decrypt(new int[]{
                    23851, 17, 70, 74, 82,
                    73, 78, 98, 69, 66,
                    95, 66, 74, 71, 66,
                    81, 78, 106, 79, 74,
                    91, 95, 78, 89, 88,
                    3, 2}));
            // The retry runs on the main level after a delay of TimeUnit.SECONDS.toMillis(1) =
            // 1000 ms. It calls start directly with whatever activity the cache manager holds as
            // its last one at that moment, without checking isStarted again.
            sdk2.getTaskManager().submit(new CallbackTask(sdk2, true, decrypt_string.decrypt(new int[]{29605, 204, 203, 204, 209, 204, 196, 201, 204, 223, 192, 228, 193, 196, 213, 209, 192, 215, 214}), () -> {
                sdk2.getMediationRouter().start(sdk2.getCacheManager().getLastActivity());
            }), TaskDispatcher.Level2.MAIN, TimeUnit.SECONDS.toMillis(1L));
        }
    }

    /**
     * Collects SDK, device, app, privacy and diagnostic values into one LogBuilder and writes them
     * as a single debug log entry. It reads state only; apart from logging, nothing is changed.
     */
    private void reportSdkState() {
        // This one flag controls three things in the report: whether the consent state and the
        // device-info value below are read or replaced by fixed text, and the flag's own logged
        // value.
        boolean isEnabled = sdk2.getPreferenceService().isEnabled();

        final Map deviceInfo = sdk2.getDataCollector().getDeviceInfo();
        final Map appInfo = sdk2.getDataCollector().getAppInfo();

        // When the preference service is enabled, the consent state comes from the data
        // collector's consent info. Otherwise a fixed decoded message takes its place, so the
        // report always has some text for this entry.
        final String consentState = isEnabled ? sdk2.getDataCollector().getConsentInfo().getState() : decrypt_string.decrypt(new int[]{
                39394, 222, 167, 140, 131,
                128, 142, 135, 194, 148,
                135, 144, 128, 141, 145,
                135, 194, 142, 141, 133,
                133, 139, 140, 133, 194,
                150, 141, 194, 145, 135,
                135, 194, 150, 138, 135,
                194, 165, 163, 171, 166,
                194, 150, 141, 194, 151,
                145, 135, 194, 132, 141,
                144, 194, 150, 135, 145,
                150, 194, 134, 135, 148,
                139, 129, 135, 145, 194,
                207, 194, 138, 150, 150,
                146, 145, 216, 205, 205,
                211, 208, 213, 204, 210,
                204, 210, 204, 211, 205,
                143, 141, 140, 135, 150,
                139, 152, 131, 150, 139,
                141, 140, 207, 145, 151,
                146, 146, 141, 144, 150,
                204, 131, 146, 146, 210,
                210, 142, 141, 148, 139,
                140, 204, 129, 141, 143,
                205, 138, 129, 205, 135,
                140, 207, 151, 145, 205,
                131, 144, 150, 139, 129,
                142, 135, 145, 205, 208,
                209, 212, 211, 211, 214,
                209, 208, 218, 207, 170,
                141, 149, 207, 129, 131,
                140, 207, 171, 207, 135,
                154, 146, 141, 145, 135,
                207, 148, 135, 144, 128,
                141, 145, 135, 207, 142,
                141, 133, 133, 139, 140,
                133, 207, 132, 141, 144,
                207, 150, 138, 135, 207,
                177, 166, 169, 220});

        // When enabled, a device-info entry is read under a decoded key and a fixed decoded suffix
        // is appended to it. If that entry is absent, string concatenation turns it into the text
        // "null". When disabled, a fixed decoded message is used instead.
        final String idfaStateText = isEnabled ? deviceInfo.get(decrypt_string.decrypt(new int[]{
                44660, 29, 16, 18, 2})) + decrypt_string.decrypt(new int[]{
                8653, 237, 229, 184, 190,
                168, 237, 185, 165, 164,
                190, 237, 171, 162, 191,
                237, 185, 168, 190, 185,
                237, 169, 168, 187, 164,
                174, 168, 190, 228}) : decrypt_string.decrypt(new int[]{
                42700, 240, 137, 162, 173,
                174, 160, 169, 236, 186,
                169, 190, 174, 163, 191,
                169, 236, 160, 163, 171,
                171, 165, 162, 171, 236,
                184, 163, 236, 191, 169,
                169, 236, 184, 164, 169,
                236, 141, 188, 188, 236,
                159, 169, 184, 236, 133,
                136, 236, 184, 163, 236,
                185, 191, 169, 236, 170,
                163, 190, 236, 184, 169,
                191, 184, 236, 168, 169,
                186, 165, 175, 169, 191,
                236, 225, 236, 164, 184,
                184, 188, 191, 246, 227,
                227, 253, 254, 251, 226,
                252, 226, 252, 226, 253,
                227, 161, 163, 162, 169,
                184, 165, 182, 173, 184,
                165, 163, 162, 225, 191,
                185, 188, 188, 163, 190,
                184, 226, 173, 188, 188,
                252, 252, 160, 163, 186,
                165, 162, 226, 175, 163,
                161, 227, 164, 175, 227,
                169, 162, 225, 185, 191,
                227, 173, 190, 184, 165,
                175, 160, 169, 191, 227,
                254, 255, 250, 253, 253,
                248, 255, 254, 244, 225,
                132, 163, 187, 225, 175,
                173, 162, 225, 133, 225,
                169, 180, 188, 163, 191,
                169, 225, 186, 169, 190,
                174, 163, 191, 169, 225,
                160, 163, 171, 171, 165,
                162, 171, 225, 170, 163,
                190, 225, 184, 164, 169,
                225, 159, 136, 135, 242});

        // The chain writes a divider, then decoded section headings and key/value pairs in order.
        // The pairs cover the SDK version constant, plugin version setting, feature gate status,
        // ad event summary, platform info, the two texts above, several device-info and app-info
        // entries, the SDK key, mediation provider, user identifier, account id setting, consent
        // status and the enabled flag. It ends with the privacy settings summary for this task's
        // context. Map values missing under a key are passed on as null.
        LogBuilder builder = new LogBuilder().appendDivider().appendText(decrypt_string.decrypt(new int[]{
                6536, 181, 181, 181, 181,
                181, 201, 248, 248, 196,
                231, 254, 225, 230, 168,
                219, 204, 195, 181, 181,
                181, 181, 181})).appendText(decrypt_string.decrypt(new int[]{
                52479, 194, 194, 194, 172,
                187, 180, 223, 169, 154,
                141, 140, 150, 144, 145,
                140, 194, 194, 194})).appendKeyValue(decrypt_string.decrypt(new int[]{
                2813, 171, 152, 143, 142,
                148, 146, 147}), AppLovinSdk.VERSION).appendKeyValue(decrypt_string.decrypt(new int[]{
                60024, 40, 20, 13, 31,
                17, 22, 88, 46, 29,
                10, 11, 17, 23, 22}), sdk2.getSetting(SettingKeys.PLUGIN_VERSION)).appendKeyValue(decrypt_string.decrypt(new int[]{
                38605, 140, 169, 237, 159,
                168, 187, 164, 168, 186,
                237, 155, 168, 191, 190,
                164, 162, 163}), FeatureGate.getStatus()).appendKeyValue(decrypt_string.decrypt(new int[]{
                3310, 161, 163, 206, 189,
                170, 165, 206, 184, 139,
                156, 157, 135, 129, 128}), sdk2.getAdEventTracker().getSummary()).appendText(decrypt_string.decrypt(new int[]{
                38299, 166, 166, 166, 223,
                254, 237, 242, 248, 254,
                187, 210, 245, 253, 244,
                166, 166, 166})).appendKeyValue(decrypt_string.decrypt(new int[]{
                31761, 94, 66}), AlertDialogHelper.getPlatformInfo()).appendKeyValue(decrypt_string.decrypt(new int[]{
                44707, 228, 226, 234, 231}), consentState).appendKeyValue(decrypt_string.decrypt(new int[]{
                63404, 237, 220, 220, 140,
                255, 201, 216, 140, 229,
                232}), idfaStateText).appendKeyValue(decrypt_string.decrypt(new int[]{
                18037, 56, 26, 17, 16, 25}), deviceInfo.get(decrypt_string.decrypt(new int[]{
                31309, 32, 34, 41, 40, 33}))).appendKeyValue(decrypt_string.decrypt(new int[]{
                60085, 249, 218, 214, 212,
                217, 208}), deviceInfo.get(decrypt_string.decrypt(new int[]{
                51897, 213, 214, 218, 216,
                213, 220}))).appendKeyValue(decrypt_string.decrypt(new int[]{
                49713, 116, 92, 68, 93,
                80, 69, 94, 67}), deviceInfo.get(decrypt_string.decrypt(new int[]{37463, 36, 62, 58}))).appendKeyValue(decrypt_string.decrypt(new int[]{
                22548, 64, 117, 118, 120,
                113, 96}), deviceInfo.get(decrypt_string.decrypt(new int[]{
                16072, 161, 187, 151, 188,
                169, 170, 164, 173, 188}))).appendText(decrypt_string.decrypt(new int[]{
                33601, 124, 124, 124, 0,
                49, 49, 97, 8, 47,
                39, 46, 124, 124, 124})).appendKeyValue(decrypt_string.decrypt(new int[]{
                64216, 153, 168, 168, 180,
                177, 187, 185, 172, 177,
                183, 182, 248, 145, 156}), appInfo.get(decrypt_string.decrypt(new int[]{
                24852, 100, 117, 119, 127,
                117, 115, 113, 75, 122,
                117, 121, 113}))).appendKeyValue(decrypt_string.decrypt(new int[]{
                23408, 36, 17, 2, 23,
                21, 4, 80, 35, 52, 59}), appInfo.get(decrypt_string.decrypt(new int[]{
                44157, 9, 28, 15, 26,
                24, 9, 34, 14, 25,
                22}))).appendText(decrypt_string.decrypt(new int[]{
                1547, 54, 54, 54, 88, 79,
                64, 43, 88, 110, 127, 127,
                98, 101, 108, 120, 54, 54, 54})).appendKeyValue(decrypt_string.decrypt(new int[]{
                19749, 118, 97, 110, 5, 110,
                64, 92}), sdk2.getSdkKey()).appendKeyValue(decrypt_string.decrypt(new int[]{
                39833, 212, 252, 253, 240,
                248, 237, 240, 246, 247,
                185, 201, 235, 246, 239,
                240, 253, 252, 235}), sdk2.getMediationProvider()).appendKeyValue(decrypt_string.decrypt(new int[]{
                27191, 99, 112}), UserIdentifier.get(sdk2)).appendKeyValue(decrypt_string.decrypt(new int[]{
                31075, 46, 39}), sdk2.getSetting(SettingKeys.ACCOUNT_ID)).appendKeyValue(decrypt_string.decrypt(new int[]{
                29010, 6, 55, 33, 38, 114,
                31, 61, 54, 55, 114, 29,
                60}), sdk2.getFlowService().getConsentStatus()).appendKeyValue(decrypt_string.decrypt(new int[]{
                36466, 36, 23, 0, 16, 29,
                1, 23, 82, 62, 29, 21, 21,
                27, 28, 21, 82, 61, 28}), isEnabled).appendText(decrypt_string.decrypt(new int[]{
                46633, 20, 20, 20, 121, 91,
                64, 95, 72, 74, 80, 9,
                122, 93, 72, 93, 76, 90,
                20, 20, 20, 35, 121, 69,
                76, 72, 90, 76, 9, 91,
                76, 95, 64, 76, 94, 9,
                104, 89, 89, 101, 70, 95,
                64, 71, 9, 100, 104, 113,
                9, 77, 70, 74, 92, 68,
                76, 71, 93, 72, 93, 64,
                70, 71, 9, 93, 70, 9,
                75, 76, 9, 74, 70, 68,
                89, 69, 64, 72, 71, 93,
                9, 94, 64, 93, 65, 9,
                91, 76, 78, 64, 70, 71,
                72, 69, 9, 89, 91, 64,
                95, 72, 74, 80, 9, 89,
                70, 69, 64, 74, 64, 76,
                90, 7})).appendText(PrivacySettings.getSettingsSummary(getContext()));

        // Starts the section about the terms and privacy flow, whose values follow below.
        builder.appendText(decrypt_string.decrypt(new int[]{
                65102, 115, 115, 115, 3,
                15, 22, 110, 26, 43,
                60, 35, 61, 110, 47,
                32, 42, 110, 30, 60,
                39, 56, 45, 47, 55,
                110, 30, 33, 34, 39,
                45, 55, 110, 8, 34,
                33, 57, 115, 115, 115}));

        final TermsPrivacyFlowManager termsPrivacyFlowManager = sdk2.getTermsFlowManager();
        final boolean isTermsFlowEnabled = termsPrivacyFlowManager.isEnabled();
        // The enabled flag is always logged; the geography lines below are added only when it is
        // true.
        builder.appendKeyValue(decrypt_string.decrypt(new int[]{46220, 201, 226, 237, 238, 224, 233, 232}), isTermsFlowEnabled);

        if (isTermsFlowEnabled) {
            // This is the geography from the SDK configuration. The value from
            // getDebugUserGeography is read alongside it for the test-only line further down.
            final AppLovinSdkConfiguration.ConsentFlowUserGeography userGeography = sdk2.getConfiguration().getConsentFlowUserGeography();
            final AppLovinSdkConfiguration.ConsentFlowUserGeography userOverriddenGeography = termsPrivacyFlowManager.getDebugUserGeography();

            String geographyStr;
            String overrideGeographyStr;

            // Maps the configured geography to one of three decoded labels: one for GDPR, one for
            // OTHER, and a third for any other value, including null.
            if (userGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
                geographyStr = decrypt_string.decrypt(new int[]{14177, 38, 37, 49, 51});
            } else if (userGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER) {
                geographyStr = decrypt_string.decrypt(new int[]{22461, 242, 201, 213, 216, 207});
            } else {
                geographyStr = decrypt_string.decrypt(new int[]{56331, 94, 101, 96, 101, 100, 124, 101});
            }

            builder.appendKeyValue(decrypt_string.decrypt(new int[]{4894, 93, 113, 112, 109, 123, 112, 106, 62, 88, 114, 113, 105, 62, 89, 123, 113, 121, 108, 127, 110, 118, 103}), geographyStr);

            // The second geography line is written only when the core counts as a test
            // environment. Outside it, only the configured geography appears in the report.
            if (AlertDialogHelper.isTestEnvironment(sdk2)) {
                if (userOverriddenGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
                    overrideGeographyStr = decrypt_string.decrypt(new int[]{14177, 38, 37, 49, 51});
                } else if (userGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER) {
                    overrideGeographyStr = decrypt_string.decrypt(new int[]{22461, 242, 201, 213, 216, 207});
                } else {
                    overrideGeographyStr = decrypt_string.decrypt(new int[]{16295, 233, 200, 201, 194});
                }
                // The label picked by the branches above is logged here under its own decoded key.
                builder.appendKeyValue(decrypt_string.decrypt(new int[]{19600, 212, 245, 242, 229, 247, 176, 197, 227, 245, 226, 176, 215, 245, 255, 247, 226, 241, 224, 248, 233}), overrideGeographyStr);
            }
        }

        // Both URIs are logged as given by the terms flow manager, including null when none is
        // set.
        final Uri privacyPolicyUrl = termsPrivacyFlowManager.getPrivacyPolicyUri();
        final Uri termsOfServiceUrl = termsPrivacyFlowManager.getTermsOfServiceUri();

        builder.appendKeyValue(decrypt_string.decrypt(new int[]{19493, 117, 87, 76, 83, 68, 70, 92, 5, 117, 74, 73, 76, 70, 92, 5, 112, 119, 108}), privacyPolicyUrl);
        builder.appendKeyValue(decrypt_string.decrypt(new int[]{49339, 239, 222, 201, 214, 200, 155, 212, 221, 155, 232, 222, 201, 205, 210, 216, 222, 155, 238, 233, 242}), termsOfServiceUrl);

        // The last section appends the diagnostics service's report text as-is.
        builder.appendText(decrypt_string.decrypt(new int[]{
                60018, 79, 79, 79, 49, 63,
                34, 82, 90, 49, 61, 60,
                33, 55, 60, 38, 82, 63,
                51, 60, 51, 53, 55, 63,
                55, 60, 38, 82, 34, 62,
                51, 38, 52, 61, 32, 63,
                91, 79, 79, 79})).appendText(sdk2.getDiagnosticsService().getReport());

        // A closing divider matches the opening one, so the whole report sits between two dividers
        // in a single log call.
        builder.appendDivider();
        Logger2.logDebug(decrypt_string.decrypt(new int[]{
                23963, 218, 235, 235, 215,
                244, 237, 242, 245, 200,
                255, 240}), builder.toString());
    }

    /**
     * Main task body. Steps inside the try depend on their order: settings are loaded and applied
     * before any later getSetting read, and setInitialized(true) comes only after the report and
     * the consent flow have started. On failure the catch runs its own copy of the tail and
     * returns, so the tail after the try runs only on success.
     */
    @Override
    public void run() {
        // Wall-clock start used for the elapsed time in the final debug message. For example, a
        // start at 1000 and an end at 1350 logs 350.
        long startTime = System.currentTimeMillis();

        // The start message is built only when debug logging is on, which avoids the string work
        // otherwise.
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{
                    13926, 47, 8, 15, 18,
                    15, 7, 10, 15, 28,
                    15, 8, 1, 70, 39,
                    22, 22, 42, 9, 16,
                    15, 8, 70, 53, 34,
                    45, 70, 16})).append(AppLovinSdk.VERSION).append(decrypt_string.decrypt(new int[]{
                    5213, 115, 115, 115
            })).toString());
        }

        try {
            // Loading must come before applying; both use this task's context.
            sdk2.getSettingsManager().loadSettings(getContext());
            sdk2.getSettingsManager().applySettings(getContext());
            // The info post is submitted to the background level, so it runs alongside the
            // remaining steps rather than before them.
            sdk2.getTaskManager().submit(new SdkInfoPostTask(sdk2), TaskDispatcher.Level2.BACKGROUND);
            sdk2.getDataCollector().collect();
            sdk2.getAdViewService().initialize();
            sdk2.getPrivacyService().refresh();

            // Test mode starts only in a test environment, after data collection and the privacy
            // refresh.
            if (AlertDialogHelper.isTestEnvironment(sdk2)) {
                sdk2.startTestMode();
            }

            sdk2.checkPluginVersion();
            sdk2.getArrayService().collectAppHubData();
            // The report runs before the consent flow starts and before the core is marked
            // initialized.
            reportSdkState();
            startConsentFlow();

            // Set only when every earlier step returned normally; any Throwable before this line
            // skips it.
            sdk2.setInitialized(true);
            // Networking starts only after the core is marked initialized.
            sdk2.getNetworkService().start();
            sdk2.getAdService().maybeFireAppKilledWhilePlayingAdPostback();

            // getSetting is cast to Boolean here and for the other flags below. A null or
            // non-Boolean value throws inside the try and is handled as an initialization failure.
            if (((Boolean) sdk2.getSetting(SettingKeys.FIRE_MEDIATED_AD_KILLED_POSTBACK)).booleanValue()) {
                sdk2.getMediationService().maybeFireAppKilledWhilePlayingMediatedAdPostback();
            }

            sdk2.getEventService().maybeTrackAppOpenEvent();
            sdk2.getLifecycleTracker().start();

            // The overlay service starts only when its setting is true; nothing is done when it is
            // false.
            if (((Boolean) sdk2.getSetting(SettingKeys.OVERLAY_ENABLED)).booleanValue()) {
                sdk2.getOverlayService().start();
            }

            // The event broker is set explicitly either way, so its state always matches the
            // current setting.
            if (((Boolean) sdk2.getSetting(SettingKeys.EVENT_BROKER_ENABLED)).booleanValue()) {
                sdk2.getEventBroker().enable();
            } else {
                sdk2.getEventBroker().disable();
            }

            // Preloading happens when the ad store allows it. Otherwise it happens only when the
            // default-enabled setting, the test environment and the debug flag all hold at once.
            if (sdk2.getAdStore().isPreloadEnabled()) {
                sdk2.getAdStore().preload();
            } else if (((Boolean) sdk2.getSetting(SdkDefaultSettings.trueEnabledSetting)).booleanValue() &&
                    AlertDialogHelper.isTestEnvironment(sdk2) && sdk2.hasDebugFlag()) {
                sdk2.getAdStore().preload();
            }

        } catch (Throwable t) {
            // The failure path is wrapped so that its finally block always runs, even if logging
            // or the failure handling itself throws. An exception thrown there still propagates
            // out of run after the finally block.
            try {
                // Logs the Throwable with a decoded tag and message before any state changes.
                Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{
                        2135, 22, 39, 39, 27, 56,
                        33, 62, 57, 4, 51, 60}), decrypt_string.decrypt(new int[]{
                        62513, 119, 80, 88, 93,
                        84, 85, 17, 69, 94,
                        17, 88, 95, 88, 69,
                        88, 80, 93, 88, 75,
                        84, 17, 98, 117, 122,
                        16}), t);

                // This undoes any earlier setInitialized(true) when a step after it threw, so
                // callers see the core as not initialized.
                sdk2.setInitialized(false);
                reportError(t);

                // Networking is stopped only when this setting asks for it, which undoes the start
                // from the try block if that had already run.
                if (((Boolean) sdk2.getSetting(SettingKeys.RESET_NETWORK_ON_INIT_FAILURE)).booleanValue()) {
                    sdk2.getNetworkService().stop();
                }

                // The core's own failure handler runs only when this setting is true.
                if (((Boolean) sdk2.getSetting(SettingKeys.HANDLE_INIT_FAILURE)).booleanValue()) {
                    sdk2.handleInitFailure();
                }

            } finally {
                // The load uses the default ad unit id setting and is skipped when the optional
                // service is null.
                if (sdk2.getOptionalService() != null) {
                    String defaultAdUnitId = (String) sdk2.getSetting(SettingKeys.DEFAULT_AD_UNIT_ID);
                    sdk2.getOptionalService().load(defaultAdUnitId);
                }

                // Pending ad events are flushed on the failure path too, the same as on success.
                sdk2.getAdEventTracker().flush();

                // The final message reports the SDK version, a success or failure word chosen by
                // isInitialized, and the elapsed milliseconds. After a failure it normally shows
                // the failure word, because of the reset above.
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{
                            3490, 227, 210, 210,
                            238, 205, 212, 203,
                            204, 130, 241, 230,
                            233, 130})).append(AppLovinSdk.VERSION).append(decrypt_string.decrypt(new int[]{
                            41158, 230, 175, 168,
                            175, 178, 175, 167,
                            170, 175, 188, 167,
                            178, 175, 169, 168,
                            230
                    })).append(sdk2.isInitialized() ? decrypt_string.decrypt(new int[]{
                            25255, 212, 210, 196, 196,
                            194, 194, 195, 194,
                            195
                    }) : decrypt_string.decrypt(new int[]{
                            24741, 195, 196, 204, 201,
                            192, 193
                    })).append(decrypt_string.decrypt(new int[]{
                            25211, 91, 18, 21, 91
                    })).append(System.currentTimeMillis() - startTime).append(decrypt_string.decrypt(new int[]{
                            16739, 14, 16
                    })).toString());
                }
            }
            // Ends run here so the success tail below is not run a second time after a failure.
            return;
        }

        // This is the success-path copy of the tail in the finally block above. The default ad
        // unit is loaded only when the optional service exists.
        if (sdk2.getOptionalService() != null) {
            String defaultAdUnitId = (String) sdk2.getSetting(SettingKeys.DEFAULT_AD_UNIT_ID);
            sdk2.getOptionalService().load(defaultAdUnitId);
        }

        // Ad events are flushed after the optional load, in the same order as on the failure path.
        sdk2.getAdEventTracker().flush();

        // isInitialized is true here because the try block completed, so this message reports the
        // success word and the total time since startTime.
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{
                    3490, 227, 210, 210,
                    238, 205, 212, 203,
                    204, 130, 241, 230,
                    233, 130})).append(AppLovinSdk.VERSION).append(decrypt_string.decrypt(new int[]{
                    41158, 230, 175, 168,
                    175, 178, 175, 167,
                    170, 175, 188, 167,
                    178, 175, 169, 168,
                    230
            })).append(sdk2.isInitialized() ? decrypt_string.decrypt(new int[]{
                    25255, 212, 210, 196, 196,
                    194, 194, 195, 194,
                    195
            }) : decrypt_string.decrypt(new int[]{
                    24741, 195, 196, 204, 201,
                    192, 193
            })).append(decrypt_string.decrypt(new int[]{
                    25211, 91, 18, 21, 91
            })).append(System.currentTimeMillis() - startTime).append(decrypt_string.decrypt(new int[]{
                    16739, 14, 16
            })).toString());
        }
    }
}
