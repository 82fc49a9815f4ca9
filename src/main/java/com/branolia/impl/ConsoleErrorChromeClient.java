/*
 * Routes messages, JavaScript dialogs and load progress from an ad's WebView into the SDK's
 * logging, event tracking and ad view controller. Each callback logs only when Logger2 reports
 * logging enabled. ERROR-level console messages are matched against two fixed substrings; a match
 * can send a local broadcast and turn the message into a CONSOLE_ERROR event, which is tagged with
 * the controller's current ad. Load completion is passed back to the same controller.
 */
package com.branolia.impl;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branolia.impl.adview.AdViewController;
import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.common.decrypt_string;

import java.util.Map;

public class ConsoleErrorChromeClient
        extends WebChromeClient {
    private final AdViewController adView;
    private final Logger2 logger;
    private final SdkCore sdk;

    public ConsoleErrorChromeClient(AdViewController adViewController, SdkCore sdkCore) {
        this.sdk = sdkCore;
        // The logger is read from the SDK core once here, so each later callback uses this same
        // instance.
        this.logger = sdkCore.getLogger();
        this.adView = adViewController;
    }

    /**
     * Sends nothing when the controller has no current ad, so errors that arrive before an ad is
     * set, or after it is cleared, are dropped.
     */
    private void reportConsoleError(String eventName, ConsoleMessage consoleMessage) {
        Ad ad = this.adView.getCurrentAd();
        if (ad != null) {
            String level = String.valueOf(consoleMessage.messageLevel());
            String separator = decrypt_string.decrypt(new int[]{58898, 40, 50});
            // The location string joins level, source and line with one separator, so the tracked
            // value reads level, separator, source, separator, line.
            String location = level + separator + consoleMessage.sourceId() + separator + consoleMessage.lineNumber();
            // A null event name selects a fixed domain string; any other name is appended after a
            // fixed prefix, so each named caller gets its own domain value.
            String domain = eventName == null ? decrypt_string.decrypt(new int[]{56951, 54, 19, 32, 18, 21, 33, 30, 18, 0})
                    : new StringBuilder(decrypt_string.decrypt(new int[]{27610, 155, 190, 141, 191, 184, 140, 179, 191,
                    173, 224})).append(eventName).toString();
            // Ad parameters come first and cache parameters are merged over them, so on a shared
            // key the cache value wins; the three console entries are added last and override
            // both.
            Map map = AdParamsUtils.buildAdParams((AppLovinAdImpl) ad);
            map.putAll(AdParamsUtils.buildCacheParams(ad));
            map.put(decrypt_string.decrypt(new int[]{31738, 137, 149, 143, 136, 153, 159}), domain);
            map.put(decrypt_string.decrypt(new int[]{1678, 250, 225, 254, 209, 227, 239, 231, 224, 209, 227, 235, 250,
                    230, 225, 234}), location);
            String text = consoleMessage.message();
            map.put(decrypt_string.decrypt(new int[]{24523, 174, 185, 185, 164, 185, 148, 166, 174, 184, 184, 170, 172,
                    174}), text);
            this.sdk.getEventTracker().trackEvent(EventType.CONSOLE_ERROR, map);
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        if (Logger2.isEnabled()) {
            String logLine = new StringBuilder(decrypt_string.decrypt(new int[]{4885, 118, 122, 123, 102, 122, 121, 112, 59,
                    121, 122, 114, 78})).append(lineNumber).append(decrypt_string.decrypt(new int[]{40136, 149, 232, 242}))
                    .append(message).toString();
            this.logger.warn(decrypt_string.decrypt(new int[]{52714, 171, 142, 189, 143, 136, 188, 131, 143, 157}), logLine);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String level = String.valueOf(consoleMessage.messageLevel());
        String separator = decrypt_string.decrypt(new int[]{48113, 203, 209});
        // The full line is built before the logging check, since its parts also drive the error
        // checks below.
        String logLine = level + separator + consoleMessage.sourceId() + separator + consoleMessage.lineNumber() + separator + consoleMessage.message();
        if (Logger2.isEnabled()) {
            this.logger.info(decrypt_string.decrypt(new int[]{13979, 218, 255, 204, 254, 249, 205, 242, 254, 236}), logLine);
        }
        // Returning true for every level marks the message as handled by this client.
        if (consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR) {
            return true;
        }
        String text = consoleMessage.message();
        // The first substring match both broadcasts an intent and reports a named event; the else
        // branch means a message containing both substrings is handled only by this first branch.
        if (text.contains(decrypt_string.decrypt(new int[]{50714, 123, 118, 69, 117, 116, 74, 117, 105, 110, 105, 110,
                115, 110, 115, 123, 118, 73, 114, 117, 109}))) {
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt_string.decrypt(new int[]{48184, 91, 87, 85, 22,
                    89, 72, 72, 8, 8, 84, 87, 78, 81, 86, 22, 89, 84, 103, 87, 86, 104, 87, 75, 76, 75, 76, 81, 76, 81,
                    89, 84, 107, 80, 87, 79, 103, 93, 78, 89, 84, 77, 89, 76, 81, 87, 86, 103, 93, 74, 74, 87, 74})),
                    null);
            this.reportConsoleError(decrypt_string.decrypt(new int[]{48779, 228, 229, 219, 228, 248, 255, 248, 255, 226, 255, 226, 234, 231,
                    216, 227, 228, 252, 206, 253, 234, 231, 254, 234, 255, 226, 228, 229, 206, 249, 249, 228, 249}),
                    consoleMessage);
        } else if (text.contains(decrypt_string.decrypt(new int[]{22274, 81, 123, 108, 118, 99, 122, 71, 112, 112, 109,
                112}))) {
            // A null event name makes reportConsoleError use its fixed default domain.
            this.reportConsoleError(null, consoleMessage);
        }
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (Logger2.isEnabled()) {
            String logLine = new StringBuilder(decrypt_string.decrypt(new int[]{8871, 230, 203, 194, 213, 211, 135, 198, 211,
                    211, 194, 202, 215, 211, 194, 195, 157, 135})).append(message).toString();
            this.logger.warn(decrypt_string.decrypt(new int[]{32546, 99, 70, 117, 71, 64, 116, 75, 71, 85}), logLine);
        }
        // Returning true tells the WebView this client handles the alert, so no default dialog is
        // shown; the same holds for the before-unload and confirm handlers below.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (Logger2.isEnabled()) {
            String logLine = new StringBuilder(decrypt_string.decrypt(new int[]{7862, 252, 229, 150, 217, 216, 244, 211, 208,
                    217, 196, 211, 227, 216, 218, 217, 215, 210, 150, 215, 194, 194, 211, 219, 198, 194, 211, 210, 140,
                    150})).append(message).toString();
            this.logger.warn(decrypt_string.decrypt(new int[]{49151, 190, 155, 168, 154, 157, 169, 150, 154, 136}), logLine);
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (Logger2.isEnabled()) {
            String logLine = new StringBuilder(decrypt_string.decrypt(new int[]{28639, 149, 140, 255, 188, 176, 177, 185,
                    182, 173, 178, 255, 190, 171, 171, 186, 178, 175, 171, 186, 187, 229, 255})).append(message).toString();
            this.logger.warn(decrypt_string.decrypt(new int[]{6576, 241, 212, 231, 213, 210, 230, 217, 213, 199}), logLine);
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Page has finished loading
        if (newProgress == 100) {
            // The callback fires only on exactly 100, so intermediate progress values never reach
            // the controller; the null check skips it if no controller was supplied.
            AdViewController adViewController = this.adView;
            if (adViewController != null) {
                adViewController.onWebViewLoaded(webView);
            }
        }
    }
}
