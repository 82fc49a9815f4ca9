/*
 * Shows a floating debug button over the current activity when a tilt gesture arrives through
 * onTiltDown and onTiltUp, and opens a debugger screen for recently tracked ads or for the ad
 * currently on screen. trackAd records up to ten recent ads, newest first, in a list guarded by
 * recentAdsLock. openDebugger hands a snapshot of that list to the adapter and launches the list
 * activity, or launches the displayed-ad activity when the display tracker reports an ad. A static
 * atomic flag blocks overlapping launches until a debugger activity is created or initialized.
 * buildReport and shareReport turn one ad entry into text and send it out through an intent; start
 * creates and starts a TiltSensorListener with this object as its listener, and pause stops it.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.branolia.creative.MaxCreativeDebuggerActivity;
import com.branolia.creative.MaxCreativeDebuggerDisplayedAdActivity;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.utils.BundleUtils;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CreativeDebuggerManager
        implements TiltSensorListener.TiltListener {

    private final Context context;
    private final SdkCore sdk;
    private final DebuggerListAdapter debugReporter;
    /**
     * Holds AdDisplayInfo entries with the newest at index 0, capped at 10; it is read and written
     * only while holding recentAdsLock.
     */
    private final List recentAds = new ArrayList(10);
    private final Object recentAdsLock = new Object();
    /**
     * Static, so it is shared by every instance; openDebugger sets it with compareAndSet, and it
     * is cleared by the activity-created callback or by the displayed-ad initializer.
     */
    private static final AtomicBoolean debuggerLaunching = new AtomicBoolean();

    /**
     * Makes sure the activity callbacks are registered only once, on the first launch of the list
     * debugger.
     */
    private boolean debuggerHooked;

    /**
     * A non-empty reference means a button is on screen, which makes showButton return early;
     * removeButton replaces it with an empty reference.
     */
    private WeakReference buttonRef = new WeakReference(null);
    /**
     * Static weak reference to the live list debugger activity; null or a cleared referent both
     * mean no debugger is showing.
     */
    private static WeakReference debuggerActivityRef;
    private TiltSensorListener pollingTimer;
    /**
     * Created on the first down tilt of a gesture and paused when the gesture completes; when it
     * fires it sets stepCount back to 0.
     */
    private PausableTimer resetTimer;
    /**
     * Odd after a counted down tilt and even after a counted up tilt; two full down-up cycles, a
     * value of 4, trigger the button.
     */
    private int stepCount;
    /**
     * Re-read from settings on each start; decides whether the button reacts to a touch listener
     * (hold) or a plain click.
     */
    private boolean holdMode;
    /**
     * Elapsed-realtime time of the latest press in hold mode; 0 means no press is in progress.
     */
    private long pressStartTime;

    public CreativeDebuggerManager(SdkCore sdk)
    {
        // The application context is used rather than an activity, so the adapter and later
        // launches do not hold on to any single screen.
        this.sdk = sdk;
        context = SdkCore.getAppContext();

        debugReporter = new DebuggerListAdapter(context);
    }

    /**
     * Returns the raw response text for an ad. For Ad it is the full response JSON; for AdBase it
     * is the response string, replaced by AdUnitSource's JSON when the ad type is supported and
     * that JSON is non-null. Any other object gives null, which makes shareReport leave out the
     * response section.
     */
    public String getAdResponse(final Object ad)
    {
        if (ad instanceof Ad) {
            return ((Ad) ad).getOriginalFullResponse().toString();
        } else if (ad instanceof com.branolia.impl.AdBase) {
            String adResponse = ((com.branolia.impl.AdBase) ad).getResponseString();

            if (MediationAdapterCache.isSupportedAdType(ad)) {
                AdUnitSource source = new AdUnitSource(adResponse, sdk);
                JSONObject adUnitObj = source.toJson();

                if (adUnitObj != null) {
                    return adUnitObj.toString();
                }
            }

            return adResponse;
        }

        return null;
    }

    /**
     * Looks up cached ad data under the ad's identifier and returns a copy whose keys are turned
     * into human-readable form while values are copied through unchanged. It returns null when
     * nothing is cached, and buildReport passes that result straight to appendBundle.
     */
    private Bundle extractAdData(final Object ad)
    {
        final String TAG = decrypt_string.decrypt(new int[]{4153, 122, 75, 92, 88, 77, 80, 79, 92, 125, 92, 91, 76, 94, 94, 92, 75, 106, 92, 75, 79, 80, 90, 92});

        if (sdk.getLogger().isDebugEnabled()) {
            sdk.getLogger().debug(TAG, decrypt_string.decrypt(new int[]{46680, 10, 61, 44, 42, 49, 61, 46, 49, 54, 63, 120, 25, 60, 120, 10, 61, 46, 49, 61, 47, 120, 49, 54, 62, 55, 120, 62, 55, 42, 120, 57, 60, 98, 120}) + ad);
        }

        // The identifier from AlertDialogHelper is the cache key; the key and the data are logged
        // only when debug logging is enabled.
        String adKey = AlertDialogHelper.getAdIdentifier(ad);

        Bundle adData = sdk.getAdDataCache().getAdData(adKey);

        if (sdk.getLogger().isDebugEnabled()) {
            sdk.getLogger().debug(TAG, decrypt_string.decrypt(new int[]{60933, 86, 96, 119, 115, 96, 37, 108, 97, 63, 37}) + adKey);
            sdk.getLogger().debug(TAG, decrypt_string.decrypt(new int[]{28744, 24, 61, 42, 36, 33, 43, 104, 44, 41, 60, 41, 114, 104}) + adData);
        }

        if (adData != null) {
            // Format keys on the ad data
            final Bundle formattedData = new Bundle();
            for (final String key : adData.keySet()) {
                Object object = adData.get(key);
                BundleUtils.put(StringUtils.toHumanReadableString(key), object, formattedData);
            }

            return formattedData;
        }

        return null;
    }

    /**
     * Builds the report in a fixed order: a header, ad details (an Ad gets a type line plus its
     * short and full info, an AdBase2 gets its spec, any other source gets none), mute state,
     * display timestamp, consent state, SDK and app details, device, OS release, SDK key, device
     * type, the formatted cached ad data, the user identifier and an extra setting.
     */
    public String buildReport(AdDisplayInfo adDisplayInfo)
    {
        Object ad = adDisplayInfo.getSource();
        LogBuilder log = new LogBuilder();

        log.appendRaw(decrypt_string.decrypt(new int[]{6851, 130, 167, 227, 138, 173, 165, 172, 249, 201}));

        if (ad instanceof Ad) {
            Ad appLovinAd = (Ad) ad;

            log.appendKeyValue(decrypt_string.decrypt(new int[]{9571, 45, 6, 23, 20, 12, 17, 8}), decrypt_string.decrypt(new int[]{3267, 130, 147, 147, 143, 140, 149, 138, 141})).appendAdInfo(appLovinAd).appendFullAdInfo(appLovinAd);
        } else if (ad instanceof AdBase2) {
            log.appendAdSpec((AdBase2) ad);
        }

        log.appendMuteState(sdk);

        Long timestamp = adDisplayInfo.getTimestamp();
        log.appendKeyValue(decrypt_string.decrypt(new int[]{23665, 52, 1, 30, 18, 25, 81, 37, 24, 28, 20, 2, 5, 16, 28, 1, 81, 89, 28, 2, 88}), timestamp);

        // The state is compared with one constant by calling equals on the constant, so a null or
        // any other state selects the second label.
        String privacySetting = sdk.getDataCollector().getConsentInfo().getState();
        log.appendText(decrypt_string.decrypt(new int[]{12203, 161, 239, 206, 201, 222, 204, 139, 226, 197, 205, 196, 145, 161}))
                .appendKeyValue(decrypt_string.decrypt(new int[]{36958, 14, 50, 63, 42, 56, 49, 44, 51}), decrypt_string.decrypt(new int[]{29483, 77, 66, 89, 78, 68, 88}).equals(privacySetting) ? decrypt_string.decrypt(new int[]{23691, 205, 226, 249, 238, 171, 196, 216}) : decrypt_string.decrypt(new int[]{7022, 47, 0, 10, 28, 1, 7, 10}));

        String sdkVersion = AppLovinSdk.VERSION;
        log.appendKeyValue(decrypt_string.decrypt(new int[]{38866, 147, 162, 162, 158, 189, 164, 187, 188, 242, 129, 150, 153, 242, 132, 183, 160, 161, 187, 189, 188}), sdkVersion);

        Object loggingSetting = sdk.getSetting(SettingKeys.REPORT_LOGGING_SETTING);
        log.appendKeyValue(decrypt_string.decrypt(new int[]{49448, 120, 68, 93, 79, 65, 70, 8, 126, 77, 90, 91, 65, 71, 70}), loggingSetting);

        String packageName = context.getPackageName();
        log.appendKeyValue(decrypt_string.decrypt(new int[]{49001, 40, 25, 25, 73, 57, 8, 10, 2, 8, 14, 12, 73, 39, 8, 4, 12}), packageName);

        // Brand, model and device name from Build are combined into a single device line.
        String deviceDesc = String.format(decrypt_string.decrypt(new int[]{55411, 86, 0, 83, 86, 0, 83, 91, 86, 0, 90}), Build.BRAND, Build.MODEL, Build.DEVICE);
        log.appendKeyValue(decrypt_string.decrypt(new int[]{62345, 205, 236, 255, 224, 234, 236}), deviceDesc);

        String androidVersion = Build.VERSION.RELEASE;
        log.appendKeyValue(decrypt_string.decrypt(new int[]{5183, 112, 108, 31, 105, 90, 77, 76, 86, 80, 81}), androidVersion);

        String sdkKey = sdk.getSdkKey();
        log.appendKeyValue(decrypt_string.decrypt(new int[]{14826, 171, 154, 154, 166, 133, 156, 131, 132, 202, 184, 139, 132, 142, 133, 135, 202, 190, 133, 129, 143, 132}), sdkKey);

        String isTablet = DeviceInfo.getDeviceType();
        log.appendKeyValue(decrypt_string.decrypt(new int[]{9649, 240, 213, 145, 227, 212, 199, 216, 212, 198, 145, 231, 212, 195, 194, 216, 222, 223}), isTablet).appendBundle(extractAdData(ad));

        // A constant label stands in when the user identifier is null; the getter is called twice,
        // once for the check and once for the value.
        String userIdentifier = sdk.getUserService().getUserIdentifier() != null ? sdk.getUserService().getUserIdentifier() : decrypt_string.decrypt(new int[]{57464, 54, 23, 22, 29});
        log.appendKeyValue(decrypt_string.decrypt(new int[]{707, 150, 176, 166, 177, 227, 138, 135}), userIdentifier);

        Object extraValue = sdk.getSetting(SettingKeys.REPORT_EXTRA_SETTING);
        log.appendKeyValue(decrypt_string.decrypt(new int[]{54961, 252, 245}), extraValue);

        return log.toString();
    }

    /**
     * Wraps buildReport's text, optionally preceded by a note and followed by the ad response, in
     * a send intent shown through a chooser. With includeCreativeDebugger it first tries an intent
     * pinned to one package that carries the same subject and text plus an optional list extra; if
     * no activity can handle it, the chooser is shown instead.
     */
    public void shareReport(AdDisplayInfo adDisplayInfo, Context context, boolean includeCreativeDebugger)
    {
        Object ad = adDisplayInfo.getSource();
        String adInfo = buildReport(adDisplayInfo);
        LogBuilder log = new LogBuilder();

        if (includeCreativeDebugger) {
            log.appendRaw(decrypt_string.decrypt(new int[]{20431, 159, 163, 170, 174, 188, 170, 239, 171, 170, 188, 172, 189, 166, 173, 170, 239, 187, 167, 170, 239, 166, 188, 188, 186, 170, 239, 182, 160, 186, 239, 167, 174, 171, 239, 184, 166, 187, 167, 239, 187, 167, 166, 188, 239, 174, 171, 245, 197, 197, 197, 197}));
        }

        log.appendRaw(adInfo);

        String fullResponse = getAdResponse(ad);
        if (fullResponse != null) {
            log.appendText(decrypt_string.decrypt(new int[]{12161, 139, 195, 232, 229, 161, 211, 228, 242, 241, 238, 239, 242, 228, 187, 139}));
            log.appendText(fullResponse);
        }

        // The subject extra on this intent depends only on whether the source is an Ad.
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{18411, 138, 133, 143, 153, 132, 130, 143, 197, 130, 133, 159, 142, 133, 159, 197, 138, 136, 159, 130, 132, 133, 197, 184, 174, 165, 175})).setType(decrypt_string.decrypt(new int[]{54633, 29, 12, 17, 29, 70, 25, 5, 8, 0, 7}));

        String adType = ad instanceof Ad ? decrypt_string.decrypt(new int[]{47711, 30, 47, 47, 19, 48, 41, 54, 49, 127, 30, 59, 127, 13, 58, 47, 48, 45, 43}) : decrypt_string.decrypt(new int[]{1975, 250, 246, 239, 151, 246, 211, 151, 229, 210, 199, 216, 197, 195});
        intent.putExtra(decrypt_string.decrypt(new int[]{41362, 243, 252, 246, 224, 253, 251, 246, 188, 251, 252, 230, 247, 252, 230, 188, 247, 234, 230, 224, 243, 188, 193, 199, 208, 216, 215, 209, 198}), adType);
        // setPackage(null) keeps the intent implicit, so the chooser can offer every app that
        // matches its action and type.
        intent.putExtra(decrypt_string.decrypt(new int[]{26392, 121, 118, 124, 106, 119, 113, 124, 54, 113, 118, 108, 125, 118, 108, 54, 125, 96, 108, 106, 121, 54, 76, 93, 64, 76}), log.toString()).setPackage(null);

        Intent sendIntent = Intent.createChooser(intent, decrypt_string.decrypt(new int[]{5285, 246, 205, 196, 215, 192, 133, 228, 193, 133, 247, 192, 213, 202, 215, 209}));

        if (includeCreativeDebugger) {
            try {
                // Because this intent is pinned to one package with setPackage, startActivity
                // throws ActivityNotFoundException when that package cannot handle it, and the
                // catch below falls back to the chooser.
                Intent creativeAction = new Intent(decrypt_string.decrypt(new int[]{5563, 218, 213, 223, 201, 212, 210, 223, 149, 210, 213, 207, 222, 213, 207, 149, 218, 216, 207, 210, 212, 213, 149, 232, 254, 245, 255, 239, 244}), Uri.parse(decrypt_string.decrypt(new int[]{50057, 228, 232, 224, 229, 253, 230, 179})));
                adType = ad instanceof Ad ? decrypt_string.decrypt(new int[]{47711, 30, 47, 47, 19, 48, 41, 54, 49, 127, 30, 59, 127, 13, 58, 47, 48, 45, 43}) : decrypt_string.decrypt(new int[]{1975, 250, 246, 239, 151, 246, 211, 151, 229, 210, 199, 216, 197, 195});
                creativeAction.putExtra(decrypt_string.decrypt(new int[]{41362, 243, 252, 246, 224, 253, 251, 246, 188, 251, 252, 230, 247, 252, 230, 188, 247, 234, 230, 224, 243, 188, 193, 199, 208, 216, 215, 209, 198}), adType);
                creativeAction.putExtra(decrypt_string.decrypt(new int[]{26392, 121, 118, 124, 106, 119, 113, 124, 54, 113, 118, 108, 125, 118, 108, 54, 125, 96, 108, 106, 121, 54, 76, 93, 64, 76}), log.toString());

                creativeAction.setPackage(decrypt_string.decrypt(new int[]{44644, 7, 11, 9, 74, 3, 11, 11, 3, 8, 1, 74, 5, 10, 0, 22, 11, 13, 0, 74, 3, 9}));

                Map<String, String> debuggerSettings = sdk.getSettings().getExtraParameters();
                // The extra-parameter value is split by CollectionUtils.explode and attached as an
                // array only when StringUtils judges it valid; otherwise the extra is left out.
                String debuggerSpec = debuggerSettings.get(decrypt_string.decrypt(new int[]{17830, 197, 212, 195, 199, 210, 207, 208, 195, 249, 194, 195, 196, 211, 193, 193, 195, 212, 249, 195, 203, 199, 207, 202, 249, 212, 195, 197, 207, 214, 207, 195, 200, 210, 213}));
                if (StringUtils.isValidString(debuggerSpec)) {
                    creativeAction.putExtra(decrypt_string.decrypt(new int[]{23684, 229, 234, 224, 246, 235, 237, 224, 170, 237, 234, 240, 225, 234, 240, 170, 225, 252, 240, 246, 229, 170, 193, 201, 197, 205, 200}), CollectionUtils.explode(debuggerSpec).toArray());
                }

                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, creativeAction);
            } catch (ActivityNotFoundException ex) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, sendIntent);
            }
        } else {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, sendIntent);
        }
    }

    public boolean isEnabled()
    {
        // Both the stored setting and the settings flag have to be true for any tracking, button
        // or tilt handling to happen.
        return (Boolean) sdk.getSetting(SettingKeys.CREATIVE_DEBUGGER_ENABLED) && sdk.getSettings().isCreativeDebuggerEnabled();
    }

    public void start()
    {
        // holdMode is refreshed on every start; the listener is created once and restarted on
        // later calls.
        if (!isEnabled()) return;

        holdMode = (Boolean) sdk.getSetting(SettingKeys.CREATIVE_DEBUGGER_HOLD_MODE);
        // Instantiate the polling timer
        if (pollingTimer == null) {
            pollingTimer = new TiltSensorListener(sdk, this);
        }

        pollingTimer.start();
    }

    public void pause()
    {
        // The listener instance is kept, so a later start reuses it.
        if (pollingTimer != null) {
            pollingTimer.stop();
        }
    }

    /**
     * Skips mediated ads that are not fullscreen and supported-type ads that are fullscreen, then
     * records the rest with the current wall-clock time.
     */
    public void trackAd(final Object ad)
    {
        if (!isEnabled()) {
            return;
        }

        if (ad == null) {
            return;
        }

        if (MediationAdapterCache.isMediatedAd(ad) && !isFullscreenAd(ad)) {
            return;
        }

        if (MediationAdapterCache.isSupportedAdType(ad) && isFullscreenAd(ad)) {
            return;
        }

        synchronized (recentAdsLock) {
            // Example: with 10 entries, adding an 11th at index 0 makes the size 11, and removing
            // the last index drops the oldest, leaving 10.
            recentAds.add(0, new AdDisplayInfo(ad, System.currentTimeMillis()));

            // Keep only the 10 most recent ads; the newest is always at the front.
            if (recentAds.size() > 10) {
                recentAds.remove(recentAds.size() - 1);
            }
        }
    }

    /**
     * The format comes from the ad zone for Ad and from getFormat for AdBase; other types or a
     * null format count as not fullscreen.
     */
    private boolean isFullscreenAd(final Object ad)
    {
        final MaxAdFormat adFormat;
        if (ad instanceof Ad) {
            adFormat = (((Ad) ad).getAdZone()).getFormat();
        } else if (ad instanceof com.branolia.impl.AdBase) {
            adFormat = (((com.branolia.impl.AdBase) ad).getFormat());
        } else {
            adFormat = null;
        }

        return (adFormat != null && adFormat.isFullscreenAd());
    }

    public void openDebugger()
    {
        // compareAndSet lets only one caller through until the flag is cleared; a showing debugger
        // or a launch already under way leads to the warning branch instead.
        if (!isDebuggerShowing() && debuggerLaunching.compareAndSet(false, true)) {
            final Object displayedAd = sdk.getAdDisplayTracker().getAd();
            // An ad currently on screen takes precedence over the list of recent ads.
            if (displayedAd != null) {
                openDisplayedAdDebugger(displayedAd);
            } else {
                List<? extends AdDisplayInfo> adInfos;

                synchronized (recentAdsLock) {
                    // Copying under the lock gives the adapter a snapshot that later trackAd calls
                    // cannot change.
                    adInfos = new ArrayList<>(recentAds);
                }

                debugReporter.setAdInfos(adInfos, sdk);

                // Registration has to happen before the launch, because the created callback is
                // what binds the adapter to the activity and clears debuggerLaunching.
                if (!debuggerHooked) {
                    registerActivityCallbacks();
                    debuggerHooked = true;
                }

                Logger2.logInfo(decrypt_string.decrypt(new int[]{8497, 112, 65, 65, 125, 94, 71, 88, 95, 98, 85, 90}), decrypt_string.decrypt(new int[]{3399, 20, 51, 38, 53, 51, 46, 41, 32, 103, 4, 53, 34, 38, 51, 46, 49, 34, 103, 3, 34, 37, 50, 32, 32, 34, 53, 105, 105, 105}));
                AdDownloadController2.launchActivity(context, MaxCreativeDebuggerActivity.class);
            }
        } else {
            Logger2.logWarning(decrypt_string.decrypt(new int[]{12859, 122, 75, 75, 119, 84, 77, 82, 85, 104, 95, 80}), decrypt_string.decrypt(new int[]{63423, 252, 205, 218, 222, 203, 214, 201, 218, 159, 251, 218, 221, 202, 216, 216, 218, 205, 159, 214, 204, 159, 222, 211, 205, 218, 222, 219, 198, 159, 204, 215, 208, 200, 214, 209, 216}));
        }
    }

    /**
     * The initializer receives the new activity, gives it an AdDisplayInfo built from the ad and
     * the tracker's display time, and then clears debuggerLaunching so the next openDebugger call
     * can proceed.
     */
    private void openDisplayedAdDebugger(Object displayedAd)
    {
        Logger2.logInfo(decrypt_string.decrypt(new int[]{37208, 25, 40, 40, 20, 55, 46, 49, 54, 11, 60, 51}), decrypt_string.decrypt(new int[]{33681, 194, 229, 240, 227, 229, 248, 255, 246, 177, 210, 227, 244, 240, 229, 248, 231, 244, 177, 213, 244, 243, 228, 246, 246, 244, 227, 177, 247, 254, 227, 177, 242, 228, 227, 227, 244, 255, 229, 177, 247, 228, 253, 253, 226, 242, 227, 244, 244, 255, 177, 240, 245, 191, 191, 191}));
        AdDownloadController2.launchActivityWithInitializer(context, MaxCreativeDebuggerDisplayedAdActivity.class, sdk.getCacheManager(), new AdDownloadController2.ActivityInitializer<MaxCreativeDebuggerDisplayedAdActivity>()
        {
            @Override
            public void initialize(MaxCreativeDebuggerDisplayedAdActivity activity)
            {
                activity.initialize(new AdDisplayInfo(displayedAd, sdk.getAdDisplayTracker().getDisplayedAt()), sdk);
                debuggerLaunching.set(false);
            }
        });
    }

    /**
     * Runs on the UI thread, posted from onTiltUp. Nothing is added when the feature is disabled,
     * a button already exists, the debugger is showing, there is no created activity, or the
     * content view is not a FrameLayout; in those cases buttonRef stays empty.
     */
    private void showButton()
    {
        if (!isEnabled() || buttonRef.get() != null || isDebuggerShowing()) {
            return;
        }

        final Activity activity = sdk.getCacheManager().getCreatedActivity();
        if (activity == null) {
            if (sdk.getLogger().isDebugEnabled()) {
                sdk.getLogger().error(decrypt_string.decrypt(new int[]{5634, 67, 114, 114, 78, 109, 116, 107, 108, 81, 102, 105}), decrypt_string.decrypt(new int[]{39177, 79, 104, 96, 101, 108, 109, 41, 125, 102, 41, 109, 96, 122, 121, 101, 104, 112, 41, 74, 123, 108, 104, 125, 96, 127, 108, 41, 77, 108, 107, 124, 110, 110, 108, 123, 41, 107, 124, 125, 125, 102, 103}));
            }

            return;
        }

        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            final FrameLayout decorView = (FrameLayout) contentView;
            final View debugButton = createToggleButton(decorView, activity);
            decorView.addView(debugButton);

            // The button fades in over 150 ms.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150);
            debugButton.startAnimation(anim);

            // Re-add the button if it gets detached while it is still the current one.
            final ViewTreeObserver vto = contentView.getViewTreeObserver();
            // Re-adds the button if something detaches it while buttonRef still points to a
            // button; once removeButton clears the reference, this listener no longer re-adds it.
            final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout()
                {
                    if (debugButton.getParent() == null && buttonRef.get() != null) {
                        decorView.addView(debugButton);
                    }
                }
            };

            vto.addOnGlobalLayoutListener(globalLayoutListener);

            // Remove debug button after 5s
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run()
                {
                    // If user is holding, keep button until it's released.
                    if (pressStartTime > 0 && holdMode) {
                        debugButton.setVisibility(View.INVISIBLE);
                    } else {
                        removeButton(debugButton, decorView);
                    }

                    if (vto.isAlive()) {
                        vto.removeOnGlobalLayoutListener(globalLayoutListener);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(5));

            // Recording the button makes later showButton calls return early until removeButton
            // resets the reference.
            buttonRef = new WeakReference(debugButton);
        }
    }

    private View createToggleButton(FrameLayout frameLayout, Activity activity)
    {
        // The button is 40 dp square with a margin of a tenth of that size; for example, if the
        // conversion gives 80 px, the margin and padding are 8 px. It sits at the end edge,
        // centered vertically.
        int size = AppLovinSdkUtils.dpToPx(activity, 40);
        int padding = size / 10;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins(padding, padding, padding, padding);

        View debugButton;

        // Pressing this button opens debugger
        try {
            ImageButton imageButton = new ImageButton(activity);
            imageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.applovin_ic_white_small));
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The bottom padding is twice the other sides.
            imageButton.setPadding(padding, padding, padding, padding * 2);
            debugButton = imageButton;
        } catch (Throwable ignored) {
            // Fall back to a plain text button if the image button cannot be created
            Button button = new Button(activity);
            button.setText(decrypt_string.decrypt(new int[]{6457, 81377}));
            button.setTextColor(Color.WHITE);
            button.setAllCaps(false);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            button.setPadding(0, 0, 0, 0);

            debugButton = button;
        }

        debugButton.setLayoutParams(layoutParams);
        debugButton.setBackground(createButtonBackground());

        if (holdMode) {
            // The touch listener returns true for every event, so it consumes the whole gesture
            // and no click handling runs in hold mode.
            debugButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    // A press records its time and schedules a check 10 seconds later, which acts
                    // only if pressStartTime is nonzero and at least 10 seconds have passed since
                    // the latest press. Example: press at 0 s, release at 1 s (time set to 0),
                    // press again at 5 s; the check at 10 s finds 5 s elapsed and does nothing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pressStartTime = SystemClock.elapsedRealtime();

                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            public void run()
                            {
                                long elapsedMillis = SystemClock.elapsedRealtime() - pressStartTime;
                                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);

                                // Only act if the button is still held after 10 seconds.
                                if (pressStartTime != 0 && elapsedSeconds >= 10) {
                                    // A hold of 10 seconds or more is reported as an event and
                                    // handed to the SDK's long-press handler, even though no
                                    // release has happened yet.
                                    sdk.getEventTracker().trackEvent(EventType.CREATIVE_DEBUGGER, decrypt_string.decrypt(new int[]{37107, 128, 155, 156, 132, 154, 157, 148, 190, 150, 151, 154, 146, 135, 154, 156, 157, 183, 150, 145, 134, 148, 148, 150, 129, 181, 129, 156, 158, 187, 156, 159, 151, 154, 157, 148, 176, 129, 150, 146, 135, 154, 133, 150, 183, 150, 145, 134, 148, 148, 150, 129, 177, 134, 135, 135, 156, 157}));
                                    sdk.handleDebuggerLongPress();
                                }
                            }
                        }, TimeUnit.SECONDS.toMillis(10));
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // If button was visible when we pressed, open debugger.
                        if (view.getVisibility() == View.VISIBLE) {
                            pressStartTime = 0;
                            openDebugger();
                        } else {
                            removeButton(view, frameLayout);
                        }
                    }

                    return true;
                }
            });
        } else {
            debugButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    openDebugger();
                }
            });
        }

        if (AdValidator.isAlwaysEnabled()) {
            debugButton.setElevation(AppLovinSdkUtils.dpToPx(activity, 5));
        }

        return debugButton;
    }

    /**
     * In hold mode the touch listener is detached and pressStartTime is set to 0, so a pending
     * 10-second check does nothing. Clearing buttonRef lets showButton add a new button and stops
     * the layout listener from re-adding this one.
     */
    private void removeButton(View button, FrameLayout decorView)
    {
        if (holdMode) {
            button.setOnTouchListener(null);
            pressStartTime = 0;
        }

        decorView.removeView(button);
        buttonRef = new WeakReference(null);
    }

    /**
     * Both states are ovals, with a darker color while pressed. The pressed entry must be added
     * before the empty state set, because StateListDrawable uses the first entry that matches and
     * an empty set matches every state.
     */
    private Drawable createButtonBackground()
    {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setColor(Color.rgb(5, 131, 170));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.OVAL);
        pressedDrawable.setColor(Color.rgb(2, 98, 127));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    /**
     * When a MaxCreativeDebuggerActivity is created, it is recorded and the adapter is bound
     * unless that same activity is already recorded, and debuggerLaunching is then cleared. When
     * one is destroyed, the static reference is set to null, so isDebuggerShowing returns false.
     */
    private void registerActivityCallbacks()
    {
        sdk.getCacheManager().registerActivityListener(new ActivityListener() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState)
            {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    Logger2.logInfo(decrypt_string.decrypt(new int[]{4960, 33, 16, 16, 44, 15, 22, 9, 14, 51, 4, 11}), decrypt_string.decrypt(new int[]{22891, 56, 31, 10, 25, 31, 14, 15, 75, 40, 25, 14, 10, 31, 2, 29, 14, 75, 47, 14, 9, 30, 12, 12, 14, 25}));

                    // If no debugger is showing, the first operand is true and the second is
                    // skipped, so a null debuggerActivityRef is never dereferenced.
                    if (!isDebuggerShowing() || (debuggerActivityRef.get() != activity)) {
                        // Update the reference to the debug activity
                        final MaxCreativeDebuggerActivity creativeDebuggerActivity = (MaxCreativeDebuggerActivity) activity;
                        debuggerActivityRef = new WeakReference(creativeDebuggerActivity);

                        creativeDebuggerActivity.bindAdapter(debugReporter, sdk.getCacheManager());
                    }

                    debuggerLaunching.set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                if (activity instanceof MaxCreativeDebuggerActivity) {
                    Logger2.logInfo(decrypt_string.decrypt(new int[]{46026, 139, 186, 186, 134, 165, 188, 163, 164, 153, 174, 161}), decrypt_string.decrypt(new int[]{10888, 203, 250, 237, 233, 252, 225, 254, 237, 168, 204, 237, 234, 253, 239, 239, 237, 250, 168, 236, 237, 251, 252, 250, 231, 241, 237, 236}));

                    // Clear the reference to the debug activity
                    debuggerActivityRef = null;
                }
            }
        });
    }

    private boolean isDebuggerShowing()
    {
        // True only while the reference is set and the activity has not been collected.
        return (debuggerActivityRef != null && debuggerActivityRef.get() != null);
    }

    @Override
    public void onTiltUp()
    {
        // For up, we don't care if you started from down or from middle.

        // Just increase count by 1 so we have even number (all down positions are odd)
        if (stepCount % 2 == 1) {
            stepCount++;
        }

        // Trace: down gives 1, up gives 2 (2/2 is 1, no trigger), down gives 3, up gives 4 (4/2 is
        // 2, trigger). An up at 0 leaves the count at 0, and repeated ups add nothing.
        boolean shouldTrigger = (stepCount / 2) == 2;
        if (shouldTrigger) {
            // Show debug button
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    showButton();
                }
            });

            // reset the step count
            stepCount = 0;
            // A count of 4 can only be reached after a down tilt from 0, which always creates
            // resetTimer, so it is set here; pausing it keeps the old 3-second timer from clearing
            // the next gesture.
            resetTimer.pause();
        }
    }

    @Override
    public void onTiltDown()
    {
        // If this is our first step, start a timer to reset progress if user doesn't complete steps in the given time window.
        if (stepCount == 0) {
            resetTimer = PausableTimer.schedule(TimeUnit.SECONDS.toMillis(3), sdk, new Runnable() {
                public void run()
                {
                    stepCount = 0;
                }
            });
        }

        // We only care about starting down from level.
        if (stepCount % 2 == 0) {
            // Increment the step
            stepCount++;
        }
    }

    /**
     * All three startActivity calls in shareReport pass through here: it logs, does nothing for a
     * null intent, reports the intent to BrandSafetyUtils.detectAdClick, and then starts the
     * activity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{5751, 36, 22, 17, 18, 51, 60, 90, 36, 7, 18, 20, 30, 22, 27, 11, 36, 22, 17, 18, 51, 60, 77, 87, 52, 22, 27, 27, 73, 87, 59, 22, 25, 19, 5, 24, 30, 19, 88, 20, 24, 25, 3, 18, 25, 3, 88, 52, 24, 25, 3, 18, 15, 3, 76, 90, 73, 4, 3, 22, 5, 3, 54, 20, 3, 30, 1, 30, 3, 14, 95, 59, 22, 25, 19, 5, 24, 30, 19, 88, 20, 24, 25, 3, 18, 25, 3, 88, 62, 25, 3, 18, 25, 3, 76, 94, 33}));
        if (intent == null)
            return;
        BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[]{31523, 64, 76, 78, 13, 66, 83, 83, 19, 19, 79, 76, 85, 74, 77}));
        context.startActivity(intent);
    }
}
