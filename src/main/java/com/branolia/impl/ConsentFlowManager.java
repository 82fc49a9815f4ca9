/*
 * Drives a consent flow step by step on the UI thread. startFlow loads the step list from
 * z0.a(sdk), registers activityCallbacks and passes the first step to setCurrentAndDispatch. That
 * method records the step it came from in currentAd and calls dispatchAd, which branches on
 * ad.c(). A branch either picks the next step at once through showAdWithConsent, or waits for a
 * dialog button, a CMP listener or a one-second retry, and each of these re-enters the same path.
 * The fields are shared by all of these paths, and a non-null ads marks a running flow until
 * reset() clears it and hands flowListener to the callback.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.branolia.impl.privacy.cmp.CmpServiceImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinCmpError;
import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.AppLovinWebViewActivity;
import com.branolia.sdk.R;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Runs a consent flow made of steps. Each step shows a dialog, loads or shows the CMP, tracks an event
 * or evaluates a condition, and then moves on to the next step by its id. Errors end the flow.
 */

public class ConsentFlowManager {
    final com.branolia.impl.sdk.SdkCore sdk;
    /**
     * The AlertDialog built for the current u0.b.a step, or null. It is cleared when a button is
     * pressed and when onActivityResumed re-dispatches the pending step.
     */
    Dialog dialog;
    /**
     * Step list of the running flow. It is non-null from startFlow until reset(), and isRunning()
     * and startFlow check exactly this.
     */
    private List<u0> ads;
    /**
     * The step that led to the one being dispatched. setCurrentAndDispatch sets it, reportError
     * puts it in the error event, and resume and delayed retries reuse it as the from-step.
     */
    private u0 currentAd;
    /**
     * Receives flowListener once, when reset() runs. It is then nulled so a later reset() does not
     * call it again.
     */
    private TermsPrivacyFlowManager.ResultCallback callback;

    /**
     * Maximum line count applied to the dialog's message view in the show listener.
     */
    private final int maxLines;
    private String sessionId;
    /**
     * Dialog step still waiting for a button press. While it is set, an activity resume
     * re-dispatches it onto the resumed activity.
     */
    u0 pendingAd;
    /**
     * Collects the flow's outcome: CMP errors, the shown states and a final error. reset()
     * delivers it to callback and then replaces it with a fresh FlowResult.
     */
    TermsPrivacyFlowManager.FlowResult flowListener = new TermsPrivacyFlowManager.FlowResult();

    public ConsentFlowManager(com.branolia.impl.sdk.SdkCore sdk) {
        this.sdk = sdk;

        // The setting is read once, so later changes to N6 do not affect dialogs built by this
        // instance.
        maxLines = (Integer) sdk.a(SettingKeys.N6);
    }

    /**
     * One instance per dialog option. On click it looks up the option's target step by option.a()
     * and dispatches it, with this.ad, the dialog's own step, as the step it came from.
     */
    private class ConsentDialogClickListener implements DialogInterface.OnClickListener {

        final w0 option;
        final u0 ad;
        final Activity activity;

        ConsentDialogClickListener(final w0 option, final u0 ad, final Activity activity) {
            this.option = option;
            this.ad = ad;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both fields are cleared first, so a resume after the user has chosen does not show
            // this step again.
            pendingAd = null;
            ConsentFlowManager.this.dialog = null;

            final u0 ad = findAdById(option.a());
            // An option whose id is not in ads ends the flow through reportError.
            if (ad == null) {
                reportError(decrypt_string.decrypt(new int[]{42819, 7, 38, 48, 55, 42, 45, 34, 55, 42, 44, 45, 99, 48, 55, 34, 55, 38, 99, 37, 44, 49, 99, 23, 12, 16, 108, 19, 19, 99, 34, 47, 38, 49, 55, 99, 42, 48, 99, 45, 54, 47, 47}));
                return;
            }

            // Dispatch is posted to the UI thread, so the dismiss below runs before the next step
            // is built.
            setCurrentAndDispatch(this.ad, ad, activity);

            // Dismissal is skipped when the next step's c() is u0.b.a, the kind of step for which
            // dispatchAd builds a new dialog.
            if (ad.c() != u0.b.a) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles loadCmp for a u0.b.e step. A null error makes ad.a(true) choose the next step; any
     * error is recorded in flowListener and ad.a(false) chooses.
     */
    private class CmpPreloadListener implements CmpServiceImpl.e {

        final u0 ad;
        final Activity activity;

        private CmpPreloadListener(final u0 ad, final Activity activity) {
            this.ad = ad;
            this.activity = activity;
        }

        @Override
        public void a(final AppLovinCmpError error) {
            flowListener.a(error);
            showAdWithConsent(ad, activity, error == null);
        }
    }

    /**
     * Same handling as CmpPreloadListener, used for the loadCmp call of a u0.b.b step.
     */
    private class CmpLoadListener implements CmpServiceImpl.e {

        final u0 ad;
        final Activity activity;

        private CmpLoadListener(u0 ad, Activity activity) {
            this.ad = ad;
            this.activity = activity;
        }

        @Override
        public void a(AppLovinCmpError error) {
            flowListener.a(error);
            showAdWithConsent(ad, activity, error == null);
        }
    }

    /**
     * After showCmp finishes, it records either the error or flowListener.c(), then continues
     * through showAd. That passes a null status to ad.a, where the load listeners pass true or
     * false.
     */
    private class CmpShowListener implements CmpServiceImpl.f {

        final u0 ad;
        final Activity activity;

        private CmpShowListener(final u0 ad, final Activity activity) {
            this.ad = ad;
            this.activity = activity;
        }

        @Override
        public void a(AppLovinCmpError error) {
            if (error != null) {
                flowListener.a(error);
            } else {
                flowListener.c();
            }

            showAd(ad, activity);
        }
    }

    /**
     * Clickable span over the terms text in the dialog title. It forwards its Uri, the activity
     * and sdk to k7.a.
     */
    private class TermsLinkSpan extends ClickableSpan {
        final Uri uri;
        final Activity activity;

        private TermsLinkSpan(final Uri uri, final Activity activity) {
            this.uri = uri;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            k7.a(uri, activity, sdk);
        }
    }

    /**
     * Same as TermsLinkSpan, applied to the privacy text. The two classes differ only in the Uri
     * they are given.
     */
    private class PrivacyLinkSpan extends ClickableSpan {
        final Uri uri;
        final Activity activity;

        private PrivacyLinkSpan(final Uri uri, final Activity activity) {
            this.uri = uri;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            k7.a(uri, activity, sdk);
        }
    }

    /**
     * Unwraps one ContextWrapper level, because a dialog's context can wrap the Activity rather
     * than be it. A deeper chain or a non-Activity context yields null.
     */
    private Activity getActivityFromDialog(final Dialog dialog) {
        // if the given context is an Activity, this should succeed
        final Context context = dialog.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            final Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }

        return null;
    }

    /**
     * On each resume of an activity other than the web-view activity, a dialog step left in
     * pendingAd is dispatched again onto that activity. When the web-view activity resumes,
     * nothing is re-dispatched.
     */
    private final ActivityListener activityCallbacks = new ActivityListener() {
        @Override
        public void onActivityResumed(final Activity activity) {
            super.onActivityResumed(activity);

            if (activity instanceof AppLovinWebViewActivity) {
                return;
            }

            if (pendingAd == null) {
                return;
            }

            // The old dialog is dismissed only when d.d is false for its activity, and it is
            // forgotten either way. The re-dispatch then builds a fresh dialog.
            if (dialog != null) {
                final Activity dialogActivity = getActivityFromDialog(dialog);
                if (!d.d(dialogActivity)) {
                    dialog.dismiss();
                }

                dialog = null;
            }

            // pendingAd is cleared before dispatch, and dispatchAd sets it again when it builds
            // the new dialog.
            u0 ad = pendingAd;
            pendingAd = null;

            setCurrentAndDispatch(currentAd, ad, activity);
        }
    };

    /**
     * Linear search on ad.b() that returns the first match. It returns null when no flow is
     * running or no id matches, and dispatchAd treats that null as an error.
     */
    private u0 findAdById(int id) {
        if (ads == null) {
            return null;
        }

        for (u0 ad : ads) {
            if (id == ad.b()) {
                return ad;
            }
        }

        return null;
    }

    private void showAdDelayed(u0 ad) {
        // Retries after 1000 ms with the activity from sdk.v0() instead of the original one,
        // keeping currentAd as the from-step. dispatchAd checks d.d again, so the retry repeats
        // every second while that stays true.
        AppLovinSdkUtils.runOnUiThreadDelayed(() -> setCurrentAndDispatch(currentAd, ad, sdk.v0()), TimeUnit.SECONDS.toMillis(1));
    }

    private void showAdWithConsent(u0 ad, Activity activity, Boolean status) {
        // The step turns status (true, false or null, depending on the caller) into the id of the
        // next step. An unknown id becomes null and ends the flow in dispatchAd.
        u0 nextAd = findAdById(ad.a(status));
        setCurrentAndDispatch(ad, nextAd, activity);
    }

    private void setCurrentAndDispatch(u0 from, u0 to, Activity activity) {
        // currentAd is written before dispatch is queued, so an error raised inside the queued
        // task reports the step that led there.
        currentAd = from;
        dispatchAd(to, activity);
    }

    /**
     * Every error ends the flow. It is logged, sent as an event with the session id and current
     * step, passed to the flow listener as ErrorInfo.e, and then reset() runs.
     */
    private void reportError(String message) {
        ErrorReporter.report(message, new Object[0]);

        final String error = new StringBuilder(decrypt_string.decrypt(new int[]{61394, 158, 179, 161, 166, 242, 161, 166, 179, 160, 166, 183, 182, 242, 161, 166, 179, 166, 183, 161, 232, 242})).append(sessionId).append(decrypt_string.decrypt(new int[]{17191, 45, 107, 70, 84, 83, 7, 84, 82, 68, 68, 66, 84, 84, 65, 82, 75, 7, 84, 83, 70, 83, 66, 29, 7})).append(currentAd).toString();
        final Map<String, String> properties = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{58399, 123, 122, 107, 126, 118, 115, 108}), error);
        sdk.E().a(EventType.B0, message, properties);

        final TermsPrivacyFlowManager.FlowResult flowResult = this.flowListener;
        if (flowResult != null) {
            flowResult.a(new ErrorInfo(ErrorInfo.e, message));
        }

        // reset() runs after the listener has received the error, so the callback gets a
        // FlowResult that contains it.
        reset();
    }

    /**
     * Ends the flow. Clearing ads makes isRunning() false and lets startFlow begin again, and
     * activityCallbacks is unregistered so resumes no longer re-dispatch.
     */
    private void reset() {
        ads = null;
        currentAd = null;

        sdk.e().b(activityCallbacks);

        if (callback != null) {
            callback.onFlowComplete(flowListener);
            callback = null;
        }

        flowListener = new TermsPrivacyFlowManager.FlowResult();
    }

    /**
     * Continues with a null status. Event-tracking and CMP-show steps use this because their
     * outcome is not a yes/no choice.
     */
    final void showAd(final u0 ad, final Activity activity) {
        showAdWithConsent(ad, activity, null);
    }

    private void dispatchAd(final u0 ad, final Activity activity) {
        // All work runs in a posted UI-thread task, so callers return before the step starts.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (ad == null) {
                reportError(decrypt_string.decrypt(new int[]{4108, 79, 99, 98, 127, 105, 98, 120, 44, 106, 96, 99, 123, 44, 127, 120, 109, 120, 105, 44, 101, 127, 44, 98, 121, 96, 96}));
                return;
            }

            sdk.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdk.O().a(decrypt_string.decrypt(new int[]{7316, 215, 251, 250, 231, 241, 250, 224, 210, 248, 251, 227, 199, 224, 245, 224, 241, 217, 245, 247, 252, 253, 250, 241}), new StringBuilder(decrypt_string.decrypt(new int[]{64227, 183, 145, 130, 141, 144, 138, 151, 138, 140, 141, 138, 141, 132, 195, 151, 140, 195, 144, 151, 130, 151, 134, 217, 195})).append(ad).toString());
            }

            // Event tracked when a dialog step is shown, and before showCmp when sdk.y().m() is
            // false.
            final String cta = decrypt_string.decrypt(new int[]{63699, 176, 181, 140, 160, 167, 178, 161, 167});

            // Dialog step: it casts to v0, tracks cta and builds a non-cancelable AlertDialog from
            // ad2's options and texts.
            if (ad.c() == u0.b.a) {
                // When d.d(activity) is true, nothing is shown now and showAdDelayed retries one
                // second later.
                boolean isBackgrounded = d.d(activity);
                if (isBackgrounded) {
                    showAdDelayed(ad);
                    return;
                }

                final v0 ad2 = (v0) ad;

                sdk.G().trackEvent(cta);
                // The step is marked pending before the dialog is shown, so a resume before any
                // button press re-dispatches it.
                pendingAd = ad2;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
                // option.c() maps each option to one of three button slots: w0.a.b is positive,
                // w0.a.c is negative and anything else is neutral. Two options of the same kind
                // share a slot, and the later one replaces the earlier.
                for (w0 option : ad2.d()) {
                    final ConsentDialogClickListener listener = new ConsentDialogClickListener(option, ad, activity);
                    final w0.a type = option.c();
                    final String actionTitle = option.d();

                    if (type == w0.a.b) {
                        builder.setPositiveButton(actionTitle, listener);
                    } else if (type == w0.a.c) {
                        builder.setNegativeButton(actionTitle, listener);
                    } else {
                        builder.setNeutralButton(actionTitle, listener);
                    }
                }

                SpannableString subtitle = null;

                final String subtitleString = ad2.f();
                // Links are added only when the subtitle contains the terms or privacy resource
                // text. The terms link also needs a non-null terms Uri.
                if (StringUtils.isValidString(subtitleString)) {
                    subtitle = new SpannableString(subtitleString);

                    String termsButton = com.branolia.impl.sdk.SdkCore.a(R.string.applovin_terms_of_service_text);
                    String privacyLink = com.branolia.impl.sdk.SdkCore.a(R.string.applovin_privacy_policy_text);

                    if (StringUtils.containsAtLeastOneSubstring(subtitleString, Arrays.asList(termsButton, privacyLink))) {
                        final Uri termsUrl = sdk.y().h();
                        if (termsUrl != null) {
                            final ClickableSpan termsLink = new TermsLinkSpan(termsUrl, activity);
                            // The resource text is compiled as a regular expression, so any
                            // metacharacters in it change what matches.
                            StringUtils.addLinks(subtitle, Pattern.compile(termsButton), termsLink, true);
                        }
                        final Uri privacyUrl = sdk.y().f();
                        final ClickableSpan privacyLinkSpan = new PrivacyLinkSpan(privacyUrl, activity);

                        StringUtils.addLinks(subtitle, Pattern.compile(privacyLink), privacyLinkSpan, true);
                    }
                }

                // The linked SpannableString becomes the title and ad2.e() the message. The title
                // is null when ad2.f() is not a valid string.
                final AlertDialog dialog = builder
                        .setTitle(subtitle)
                        .setMessage(ad2.e())
                        .create();

                // Runs after show(), when the dialog's views exist. It looks up a TextView by
                // identifier name, makes its links clickable in the text's own color, caps it at
                // maxLines and sets a 48 dp minimum height.
                dialog.setOnShowListener(di -> {
                    final int key = dialog.getContext().getResources().getIdentifier(decrypt_string.decrypt(new int[]{15472, 17, 30, 20, 2, 31, 25, 20, 74, 25, 20, 95, 17, 28, 21, 2, 4, 36, 25, 4, 28, 21}), null, null);
                    final TextView messageTextView = (TextView) dialog.findViewById(key);
                    messageTextView.setLinkTextColor(messageTextView.getCurrentTextColor());
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    messageTextView.setMaxLines(maxLines);
                    messageTextView.setMinHeight(AppLovinSdkUtils.dpToPx(activity, 48));
                });

                // The field is set before show() so that onActivityResumed can find and dismiss
                // this dialog.
                this.dialog = dialog;
                this.dialog.show();

                flowListener.d();
            } else {
                // Non-dialog steps either set status and fall through to showAdWithConsent at the
                // end, or return early after handing control to a listener, a delayed retry,
                // reset() or reportError.
                final Boolean status;

                if (ad.c() == u0.b.b) {
                    // u0.b.b: status is false without loading when sdk.y().k() or sdk.y().m() is
                    // false. Otherwise the CMP is loaded and CmpLoadListener picks the next step.
                    if (!sdk.y().k() || !sdk.y().m()) {
                        status = Boolean.FALSE;
                    } else {
                        final boolean isBackgrounded = d.d(activity);
                        if (isBackgrounded) {
                            showAdDelayed(ad);
                            return;
                        }

                        sdk.t().loadCmp(activity, new CmpLoadListener(ad, activity));
                        return;
                    }
                } else if (ad.c() == u0.b.c) {
                    // u0.b.c: tracks payloadAd.e() with its params, then continues with a null
                    // status.
                    final x0 payloadAd = (x0) ad;
                    final String eventName = payloadAd.e();
                    Map<String, String> extraParams = payloadAd.d();
                    if (extraParams == null) {
                        extraParams = new HashMap<>(1);
                    }

                    // When payloadAd.d() is non-null, this extra entry goes into that same map.
                    extraParams.put(decrypt_string.decrypt(new int[]{2215, 193, 203, 200, 208, 248, 211, 222, 215, 194}), decrypt_string.decrypt(new int[]{46980, 241, 234, 237, 226, 237, 225, 224}));

                    sdk.G().trackEvent(eventName, extraParams);

                    showAd(payloadAd, activity);
                    return;
                } else if (ad.c() == u0.b.d) {
                    // u0.b.d ends the flow without an error.
                    reset();
                    return;
                } else if (ad.c() == u0.b.e) {
                    boolean isBackgrounded = d.d(activity);
                    if (isBackgrounded) {
                        showAdDelayed(ad);
                        return;
                    }

                    // u0.b.e: when sdk.y().m() is false the CMP is loaded and CmpPreloadListener
                    // decides the next step. Otherwise preloadCmp starts and the flow continues at
                    // once with status false, without waiting for the preload.
                    if (!sdk.y().m()) {
                        sdk.t().loadCmp(activity, new CmpPreloadListener(ad, activity));
                        return;
                    }

                    sdk.t()
                            .preloadCmp(activity);
                    status = Boolean.FALSE;

                } else if (ad.c() == u0.b.f) {
                    boolean isBackgrounded = d.d(activity);
                    if (isBackgrounded) {
                        showAdDelayed(ad);
                        return;
                    }

                    // u0.b.f always calls showCmp, but cta is tracked first only when sdk.y().m()
                    // is false.
                    if (!sdk.y().m()) {
                        sdk.G().trackEvent(cta);
                    }

                    sdk.t().showCmp(activity, new CmpShowListener(ad, activity));
                    return;
                } else if (ad.c() == u0.b.g) {
                    // u0.b.g derives status from a check chosen by ad.a(). u0.a.c uses
                    // sdk.y().k(), u0.a.e tests sdk.y().h() for null, and any other unlisted value
                    // ends the flow.
                    u0.a adType = ad.a();
                    if (adType == u0.a.c) {
                        status = sdk.y().k();
                    } else if (adType == u0.a.d) {
                        // This branch is true when sdk.A0() is false or ConfigKey.s is true. ConfigKey.s counts
                        // as false when it is absent.
                        final boolean shouldShow = sdk.A0();
                        final Boolean shouldShowWelcome = (Boolean) sdk.getConfig(ConfigKey.s, Boolean.FALSE);

                        status = !shouldShow || shouldShowWelcome;
                    } else if (adType == u0.a.e) {
                        status = sdk.y().h() != null;
                    } else {
                        reportError(new StringBuilder(decrypt_string.decrypt(new int[]{5990, 47, 8, 16, 7, 10, 15, 2, 70, 5, 9, 8, 21, 3, 8, 18, 70, 0, 10, 9, 17, 70, 2, 3, 5, 15, 21, 15, 9, 8, 70, 18, 31, 22, 3, 92, 70})).append(adType).toString());
                        return;
                    }
                } else {
                    reportError(new StringBuilder(decrypt_string.decrypt(new int[]{55822, 71, 96, 120, 111, 98, 103, 106, 46, 109, 97, 96, 125, 107, 96, 122, 46, 104, 98, 97, 121, 46, 106, 107, 125, 122, 103, 96, 111, 122, 103, 97, 96, 46, 125, 122, 111, 122, 107, 52, 46})).append(ad).toString());
                    return;
                }

                // Each branch that reaches here has set status, which ad.a turns into the next
                // step id.
                showAdWithConsent(ad, activity, status);
            }
        });
    }

    /**
     * Only one flow can run at a time. A second call gets an ErrorInfo.d error through its own callback
     * with a new listener, and the running flow is left untouched.
     */
    public void startFlow(final int adId, final Activity activity, final TermsPrivacyFlowManager.ResultCallback callback) {
        if (ads != null) {
            sdk.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdk.O().a(decrypt_string.decrypt(new int[]{2146, 33, 13, 12, 17, 7, 12, 22, 36, 14, 13, 21, 49, 22, 3, 22, 7, 47, 3, 1, 10, 11, 12, 7}), new StringBuilder(decrypt_string.decrypt(new int[]{10936, 237, 214, 217, 218, 212, 221, 152, 204, 215, 152, 203, 204, 217, 202, 204, 152, 203, 204, 217, 204, 221, 203, 130, 152})).append(ads).toString());
            }

            sdk.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdk.O().a(decrypt_string.decrypt(new int[]{2146, 33, 13, 12, 17, 7, 12, 22, 36, 14, 13, 21, 49, 22, 3, 22, 7, 47, 3, 1, 10, 11, 12, 7}), new StringBuilder(decrypt_string.decrypt(new int[]{52119, 212, 248, 249, 228, 242, 249, 227, 183, 241, 251, 248, 224, 183, 246, 251, 229, 242, 246, 243, 238, 183, 254, 249, 183, 231, 229, 248, 240, 229, 242, 228, 228, 183, 241, 248, 229, 183, 228, 227, 246, 227, 242, 228, 173, 183})).append(ads).toString());
            }

            callback.onFlowComplete(new TermsPrivacyFlowManager.FlowResult(new ErrorInfo(ErrorInfo.d, decrypt_string.decrypt(new int[]{55863, 116, 88, 89, 68, 82, 89, 67, 23, 81, 91, 88, 64, 23, 94, 68, 23, 86, 91, 69, 82, 86, 83, 78, 23, 94, 89, 23, 71, 69, 88, 80, 69, 82, 68, 68, 25}))));
            return;
        }

        // Setting ads marks the flow as running.
        this.ads = z0.a(sdk);
        // sessionId is the string form of the step list and appears in reportError's event.
        this.sessionId = String.valueOf(ads);

        this.callback = callback;

        // An unknown adId gives null here. dispatchAd reports it only after the listener below is
        // registered, so reset() still unregisters the listener.
        final u0 ad = findAdById(adId);

        sdk.O();
        if (com.branolia.impl.sdk.Logger2.a()) {
            sdk.O().a(decrypt_string.decrypt(new int[]{2146, 33, 13, 12, 17, 7, 12, 22, 36, 14, 13, 21, 49, 22, 3, 22, 7, 47, 3, 1, 10, 11, 12, 7}), new StringBuilder(decrypt_string.decrypt(new int[]{35225, 202, 237, 248, 235, 237, 240, 247, 254, 185, 250, 246, 247, 234, 252, 247, 237, 185, 255, 245, 246, 238, 185, 238, 240, 237, 241, 185, 234, 237, 248, 237, 252, 234, 163, 185})).append(ads).append(decrypt_string.decrypt(new int[]{53291, 33, 98, 69, 66, 95, 66, 74, 71, 11, 88, 95, 74, 95, 78, 17, 11})).append(ad).toString());
        }

        // register a listener so that we can dispatch again on resume
        // NOTE: this listener is removed when the flow is complete (either successfully or with an error)
        com.branolia.impl.sdk.SdkCore.a(activity).a(activityCallbacks);

        // The first step has no predecessor, so currentAd starts as null.
        setCurrentAndDispatch(null, ad, activity);
    }

    public void startWithDefaultAd(final Activity activity, final TermsPrivacyFlowManager.ResultCallback callback) {
        // Starts the flow at the step whose id is u0.a.c.b().
        startFlow(u0.a.c.b(), activity, callback);
    }

    public boolean isRunning() {
        // Stays true while a step waits on a dialog, a CMP callback or a delayed retry.
        return ads != null;
    }
}
