/*
 * Wraps one Open Measurement AdSession and its AdEvents for a single ad, and routes measurement
 * calls through AppLovinSdkUtils.runOnUiThread. startSession builds the session from configuration
 * and context objects supplied by subclasses. It then runs onSessionCreated, starts the session
 * and finally sets sessionStarted. Every other public call (view registration, impressions,
 * loaded, video errors, ending) goes through runSafely. runSafely drops the call unless
 * sessionStarted is set and catches anything it throws, so measurement failures stay inside this
 * class. endSession clears sessionStarted and both session objects, after which startSession can
 * build a new session.
 */
package com.branolia.impl;

import android.view.View;
import android.webkit.WebView;

import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.ErrorType;

import java.util.Collections;
import java.util.List;

/**
 * Abstract class that wraps an {@link AdSession} and {@link AdEvents} object for an ad.
 */
public abstract class AdSessionTracker
{
    protected final SdkCore sdk;
    protected final Logger2 logger;
    protected final String tag;

    /**
     * Gates runSafely. It is set only at the end of a successful startSession and cleared first in
     * endSession. Both of those writes happen inside runnables posted through runOnUiThread.
     */
    protected boolean sessionStarted;

    protected final AppLovinAdImpl ad;

    /**
     * Null until startSession creates it, and null again after endSession; while it is non-null,
     * startSession only logs a warning and returns.
     */
    protected AdSession adSession;
    protected AdEvents adEvents;

    public AdSessionTracker(AppLovinAdImpl ad)
    {
        this.ad = ad;
        sdk = ad.getSdk();
        logger = ad.getSdk().getLogger();

        // The tag is a fixed prefix followed directly by the ad id number. The separator and DSP
        // name are appended only when StringUtils.isValidString accepts that name.
        String t = new StringBuilder( decrypt_string.decrypt(new int[]{ 308, 117, 80, 113, 66, 81, 90, 64, 96, 70, 85, 87, 95, 81, 70, 14 }) ).append( ad.getAdIdNumber() ).toString();
        tag = StringUtils.isValidString( ad.getDspName() )
                ? t + decrypt_string.decrypt(new int[]{ 47067, 225 }) + ad.getDspName()
                : t;
    }

    /**
     * If either factory returns null, startSession stops quietly without creating a session.
     */
    protected abstract AdSessionConfiguration createSessionConfiguration();

    /**
     * Receives the WebView given to startSession; this is null when startSessionWithoutWebView is
     * used.
     */
    protected abstract AdSessionContext createSessionContext(WebView webView);

    /**
     * Registers a view with the ad session.
     *
     * @param view The {@link View} that will track measurement events.
     */
    public void registerAdView(final View view)
    {
        // An empty obstruction list still clears any obstructions registered earlier, because the
        // called method removes them all before adding new ones.
        registerAdViewWithObstructions( view, Collections.<ObstructionInfo>emptyList() );
    }


    /**
     * Called when an {@link AdSession} is created.
     *
     * @param adSession The newly created instance.
     */

    protected void onSessionCreated(AdSession adSession) { }

    /**
     * Registers a view with the ad session and adds the given friendly obstructions.
     *
     * @param view        The {@link View} that will track measurement events.
     * @param obstructers A list of friendly obstructions to register.
     */
    public void registerAdViewWithObstructions(final View view, final List obstructers)
    {
        // This local tag only labels the runSafely log lines. It shadows the field, so the logging
        // below names the field explicitly through AdSessionTracker.this.tag.
        final String tag = new StringBuilder( decrypt_string.decrypt(new int[]{ 28995, 54, 51, 39, 34, 55, 38, 99, 46, 34, 42, 45, 99, 53, 42, 38, 52, 121, 99 }) ).append( view ).toString();
        runSafely( tag, new Runnable()
        {
            @Override
            public void run()
            {
                adSession.registerAdView( view );
                // Clearing first makes the list passed here the complete set of friendly
                // obstructions, replacing whatever an earlier call registered.
                adSession.removeAllFriendlyObstructions();

                for ( Object obstructionObject : obstructers )
                {
                    ObstructionInfo obstruction = (ObstructionInfo) obstructionObject;
                    // Skip obstructions without a view
                    if ( null == obstruction.getView() )
                    {
                        continue;
                    }

                    // Each obstruction is added in its own try block, so a rejected obstruction is
                    // logged and the remaining ones are still registered.
                    try
                    {
                        adSession.addFriendlyObstruction( obstruction.getView(), obstruction.getPurpose(), obstruction.getDetailedReason() );
                    }
                    catch (Throwable th)
                    {
                        if ( Logger2.isDebugEnabled() )
                        {
                            logger.logErrorWithThrowable( AdSessionTracker.this.tag, new StringBuilder( decrypt_string.decrypt(new int[]{ 18088, 238, 201, 193, 196, 205, 204, 136, 220, 199, 136, 201, 204, 204, 136, 206, 218, 193, 205, 198, 204, 196, 209, 136, 199, 202, 219, 220, 218, 221, 203, 220, 193, 199, 198, 136, 128 }) ).append( obstruction ).append( decrypt_string.decrypt(new int[]{ 7292, 85 }) ).toString(), th );
                        }
                    }
                }
            }
        } );
    }

    public void reportVideoError(final String errorReason)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reported with ErrorType.VIDEO; the reason string is passed through unchanged.
                adSession.error( ErrorType.VIDEO, errorReason);
            }
        };

        runSafely( decrypt_string.decrypt(new int[]{ 61155, 151, 145, 130, 128, 136, 195, 134, 145, 145, 140, 145 }), runnable);
    }

    protected void runSafely(String tag, Runnable runnable)
    {
        // Posted through runOnUiThread, the same helper startSession uses, so callers on any
        // thread reach the session by that one path.
        AppLovinSdkUtils.runOnUiThread( () -> {
            try
            {
                // Calls made before startSession completes, or after endSession, are dropped
                // without logging rather than queued.
                if ( !sessionStarted )
                {
                    return;
                }

                if ( Logger2.isDebugEnabled() )
                {
                    logger.logDebugMessage( AdSessionTracker.this.tag, new StringBuilder(
                            decrypt_string.decrypt(new int[]{ 49818, 200, 239, 244, 244, 243, 244, 253, 186, 245, 234, 255, 232,
                                    251, 238, 243, 245, 244, 160, 186 }) )
                            .append( tag )
                            .toString() );
                }

                runnable.run();
            }
            catch (Throwable th)
            {
                // Catching Throwable keeps exceptions from the measurement library from escaping
                // the posted runnable. They are logged only when debug logging is on.
                if ( Logger2.isDebugEnabled() )
                {
                    logger.logErrorWithThrowable( AdSessionTracker.this.tag,
                            new StringBuilder(
                                    decrypt_string.decrypt(new int[]{ 43103, 25, 62, 54, 51, 58, 59, 127, 43, 48, 127, 45, 42, 49,
                                            127, 48, 47, 58, 45, 62, 43, 54, 48, 49, 101, 127 }) )
                                    .append( tag )
                                    .toString(),
                            th );
                }
            }
        } );
    }

    /**
     * Creates and starts an {@link AdSession} on the UI thread.
     *
     * @param view The {@link android.webkit.WebView} passed to the session context, may be null.
     */

    public void startSession(final WebView view)
    {
        AppLovinSdkUtils.runOnUiThread( () -> {
            // Ads without Open Measurement enabled never get a session, so every later runSafely
            // call for them is dropped.
            if ( !ad.isOpenMeasurementEnabled() )
            {
                if ( Logger2.isDebugEnabled() )
                {
                    logger.logInfoMessage( tag, decrypt_string.decrypt(new int[]{ 23405, 62, 6, 4, 29, 77, 30, 25, 12, 31, 25, 4, 3,
                            10, 77, 30, 8, 30, 30, 4, 2, 3, 77, 64, 77, 34, 29, 8, 3, 77, 32, 8, 12, 30,
                            24, 31, 8, 0, 8, 3, 25, 77, 9, 4, 30, 12, 15, 1, 8, 9 }) );
                }
                return;
            }

            // A second start while a session exists only logs a warning; endSession must run first
            // before a new session can be created.
            if ( adSession != null )
            {
                if ( Logger2.isDebugEnabled() )
                {
                    logger.logWarningMessage( tag,
                            new StringBuilder(
                                    decrypt_string.decrypt(new int[]{ 44218, 251, 206, 206, 223, 215, 202, 206, 211, 212, 221, 154, 206,
                                            213, 154, 201, 206, 219, 200, 206, 154, 201, 223, 201, 201, 211, 213, 212, 154, 219,
                                            221, 219, 211, 212, 154, 220, 213, 200, 154, 219, 222, 128, 154 }) )
                                    .append( ad )
                                    .toString() );
                }
                return;
            }

            if ( Logger2.isDebugEnabled() )
            {
                logger.logDebugMessage( tag, decrypt_string.decrypt(new int[]{ 20206, 189, 154, 143, 156, 154, 135, 128, 137, 206, 157, 139, 157, 157, 135, 129, 128 }) );
            }

            AdSessionConfiguration adSessionConfiguration = createSessionConfiguration();
            if ( adSessionConfiguration == null ) return;

            AdSessionContext adSessionContext = createSessionContext( view );
            if ( adSessionContext == null ) return;

            try
            {
                // Creation failures here and below are logged and abort the start, leaving
                // sessionStarted false.
                adSession = AdSession.createAdSession( adSessionConfiguration, adSessionContext );
            }
            catch (Throwable th)
            {
                if ( Logger2.isDebugEnabled() )
                {
                    logger.logErrorWithThrowable( tag, decrypt_string.decrypt(new int[]{ 64866, 36, 3, 11, 14, 7, 6, 66, 22, 13, 66, 1, 16, 7, 3, 22, 7, 66, 17, 7, 17, 17, 11, 13, 12 }), th );
                }
                return;
            }

            try
            {
                adEvents = AdEvents.createAdEvents( adSession );
            }
            catch (Throwable th)
            {
                if ( Logger2.isDebugEnabled() )
                {
                    logger.logErrorWithThrowable( tag, decrypt_string.decrypt(new int[]{ 50433, 71, 96, 104, 109, 100, 101, 33, 117, 110, 33, 98, 115, 100, 96, 117, 100, 33, 96, 101, 33, 100, 119, 100, 111, 117, 114 }), th );
                }
                return;
            }

            // The subclass hook receives the session before start() is called on it.
            onSessionCreated( adSession );

            adSession.start();

            // Set last, after start() returns, so runSafely work never reaches a session that has
            // not been started.
            sessionStarted = true;
            if ( Logger2.isDebugEnabled() )
            {
                logger.logDebugMessage( tag, decrypt_string.decrypt(new int[]{ 2729, 250, 204, 218, 218, 192, 198, 199, 137, 218, 221, 200, 219, 221, 204, 205 }) );
            }
        } );
    }

    public void startSessionWithoutWebView()
    {
        startSession( null );
    }

    /**
     * Finishes the current {@link AdSession} and clears the session state.
     */
    public void endSession()
    {
        Runnable runnable = () -> {
            // Cleared first so later runSafely calls are dropped. Because runSafely checks this
            // same flag, endSession itself has effect only while a session is started.
            sessionStarted = false;
            adSession.finish();
            adSession = null;
            adEvents = null;
        };

        runSafely( decrypt_string.decrypt(new int[]{ 17440, 83, 84, 79, 80, 0, 83, 69, 83, 83, 73, 79, 78 }), runnable );
    }

    /**
     * Signals an impression event to the ad session.
     */

    public void trackImpression()
    {
        // Runs only while the session is started; adEvents is non-null then, because startSession
        // sets the flag only after creating it.
        Runnable runnable = () -> adEvents.impressionOccurred();
        runSafely( decrypt_string.decrypt(new int[]{ 49653, 129, 135, 148, 150, 158, 213, 156, 152, 133, 135, 144, 134, 134, 156, 154, 155, 213, 144, 131, 144, 155, 129 }), runnable );
    }

    /**
     * Registers the view with its friendly obstructions, then signals the impression.
     */
    public void trackImpression(final View view, final List obstructers)
    {
        // Both steps go through runSafely, and the view registration is requested before the
        // impression.
        registerAdViewWithObstructions( view, obstructers );
        trackImpression();
    }

    /**
     * Signals a loaded event to the ad session.
     */

    public void trackLoaded()
    {
        // Like the other event calls, this is dropped when no session is started.
        Runnable runnable = () -> adEvents.loaded();
        runSafely( decrypt_string.decrypt(new int[]{ 30049, 21, 19, 0, 2, 10, 65, 13, 14, 0, 5, 4, 5 }), runnable );
    }
}
