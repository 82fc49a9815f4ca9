/*
 * Supplies the configuration and context for Open Measurement ad sessions on an ad's HTML content
 * and, for video ads, forwards playback events to the session's MediaEvents. The two create
 * methods and onSessionCreated override hooks of AdSessionTracker, and mediaEvents is set only in
 * onSessionCreated and only for video ads. Each tracker except trackError goes through trackMedia,
 * which runs its work inside runSafely and does nothing while mediaEvents is null, so for display
 * ads these calls have no effect.
 */
package com.branolia.impl;

import android.view.View;

import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;

import java.util.List;

import com.branolia.impl.sdk.Logger2;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

public class OmidSessionFactory extends AdSessionTracker {

    /**
     * The ad handed to super, kept here for its video flag and its Open Measurement resources.
     */
    private final com.branolia.impl.sdk.ad.Ad a;

    public OmidSessionFactory(com.branolia.impl.sdk.ad.Ad ad) {
        super(ad);
        this.a = ad;
    }

    @Override
    protected AdSessionConfiguration createSessionConfiguration() {
        // Any failure from the library is logged, and null is returned.
        AdSessionConfiguration config = null;

        try {
            // HTML display creative, impression counted on load, native code owns impressions, native
            // code owns media events for video ads only, verification scripts not isolated.
            config =
                    AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.LOADED, Owner.NATIVE, a.isVideoAd() ? Owner.NATIVE : Owner.NONE, false);
        } catch (Throwable th) {
            if (com.branolia.impl.sdk.Logger2.a()) {
                this.logger.logErrorWithThrowable(this.tag, decrypt_string.decrypt(new int[]{54777, 191, 152, 144, 149, 156, 157, 217, 141, 150, 217, 154, 139, 156, 152, 141, 156, 217, 152, 157, 217, 138, 156, 138, 138, 144, 150, 151, 217, 154, 150, 151, 159, 144, 158, 140, 139, 152, 141, 144, 150, 151}), th);
            }
        }

        return config;
    }

    @Override
    protected AdSessionContext createSessionContext(WebView webView) {
        AdSessionContext context = null;

        // With verification script resources present, the native context is built from the
        // partner, the OMID script and those resources, and webView is not used; otherwise the
        // HTML context measures webView directly. A failure is logged and null is returned.
        try {
            if (a.getOpenMeasurementVerificationScriptResources().size() > 0) {
                context = AdSessionContext.createNativeAdSessionContext(
                        sdk.getOmidManager().createPartner(),
                        sdk.getOmidManager().getOmidScript(),
                        a.getOpenMeasurementVerificationScriptResources(),
                        a.getOpenMeasurementContentUrl(),
                        a.getOpenMeasurementCustomReferenceData());
            } else {
                context = AdSessionContext.createHtmlAdSessionContext(
                        sdk.getOmidManager().createPartner(),
                        webView,
                        a.getOpenMeasurementContentUrl(),
                        a.getOpenMeasurementCustomReferenceData());
            }
        } catch (Throwable th) {
            if (com.branolia.impl.sdk.Logger2.a()) {
                this.logger.logErrorWithThrowable(this.tag, decrypt_string.decrypt(new int[]{60118, 144, 183, 191, 186, 179, 178, 246, 162, 185, 246, 181, 164, 179, 183, 162, 179, 246, 183, 178, 246, 165, 179, 165, 165, 191, 185, 184, 246, 181, 185, 184, 162, 179, 174, 162}), th);
            }
        }

        return context;
    }


    // Video measurement: the media events of a video ad's session.

    private MediaEvents mediaEvents;

    /**
     * Creates the session's one MediaEvents for video ads; non-video sessions leave mediaEvents
     * null.
     */
    @Override
    protected void onSessionCreated(AdSession adSession) {
        if (a.isVideoAd()) {
            mediaEvents = MediaEvents.createMediaEvents(adSession);
        }
    }

    /**
     * name goes to runSafely along with the work; the null check drops events for non-video ads
     * and for calls made before onSessionCreated.
     */
    private void trackMedia(String name, final MediaEventCall call) {
        runSafely(name, () -> {
            if (mediaEvents != null) call.run(mediaEvents);
        });
    }

    /**
     * Lets each tracker pass either a lambda or a MediaEvents method reference such as
     * MediaEvents::pause.
     */
    private interface MediaEventCall {
        void run(MediaEvents events);
    }

    /** Registers the video view with the views over it. */
    public void registerVideoView(View videoView, List obstructions) {
        registerAdViewWithObstructions(videoView, obstructions);
    }

    public void trackVideoStarted(float durationSeconds, float volume) {
        // durationSeconds and volume go to MediaEvents.start unchanged; no range is checked here.
        trackMedia("trackVideoStarted", events -> events.start(durationSeconds, volume));
    }

    public void trackFirstQuartile() {
        trackMedia("trackFirstQuartile", MediaEvents::firstQuartile);
    }

    public void trackMidpoint() {
        trackMedia("trackMidpoint", MediaEvents::midpoint);
    }

    public void trackThirdQuartile() {
        trackMedia("trackThirdQuartile", MediaEvents::thirdQuartile);
    }

    public void trackCompleted() {
        trackMedia("trackCompleted", MediaEvents::complete);
    }

    public void trackPaused() {
        trackMedia("trackPaused", MediaEvents::pause);
    }

    public void trackResumed() {
        trackMedia("trackResumed", MediaEvents::resume);
    }

    public void trackBufferStarted() {
        trackMedia("trackBufferStarted", MediaEvents::bufferStart);
    }

    public void trackBufferFinished() {
        trackMedia("trackBufferFinished", MediaEvents::bufferFinish);
    }

    public void trackMuteChanged(boolean muted) {
        // Maps the flag to a volume: muted reports 0 and unmuted reports 1, whatever the player's
        // actual level.
        trackMedia("trackMuteChanged", events -> events.volumeChange(muted ? 0 : 1));
    }

    public void trackClick() {
        // Reported to the session as a user interaction of type CLICK.
        trackMedia("trackClick", events -> events.adUserInteraction(InteractionType.CLICK));
    }

    public void trackError(String error) {
        // This call is not wrapped in trackMedia, so the mediaEvents null check does not gate it.
        reportVideoError(error);
    }
}
