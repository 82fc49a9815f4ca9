/*
 * Receives calls from a web page's JavaScript through WebView JavaScript-interface methods and
 * passes each one to a registered callback. Each non-empty exposed method follows the same path.
 * It reads the current callback into a local, parses the incoming string as a JSON object, wraps
 * it in a JsMessage and calls the callback method with the same name plus a 2 suffix. Nothing is
 * returned to the page: a missing callback drops the message, and a failure is only logged.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdBridge {

    /**
     * Receives every page call. It is null until setCallback runs, and while it is null incoming
     * strings are not even parsed, so malformed input is neither forwarded nor logged.
     */
    private BridgeCallback callback;

    /**
     * The new value applies to later page calls; a call already past its local copy keeps the old
     * callback. Passing null detaches the bridge so later messages are ignored.
     */
    public void setCallback(BridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * Has one method per forwarded page call, each taking the parsed message; what the JSON fields
     * mean is left to the implementation.
     */
    public interface BridgeCallback {


        void getAdsData2(JsMessage jsMessage);

        void closeWebview2(JsMessage jsMessage);

        void registerVisibilityStateChange2(JsMessage jsMessage);

        void setVideoState2(JsMessage jsMessage);

        void registerVideoStateChange2(JsMessage jsMessage);

        void closeWobbleObserver2(JsMessage jsMessage);

        void startWobbleObserver2(JsMessage jsMessage);

        void reducePlayTime2(JsMessage jsMessage);

        void requestVideoCallback2(JsMessage jsMessage);

        void adsConvert2(JsMessage jsMessage);

        void sendTrack2(JsMessage jsMessage);
    }

    @JavascriptInterface
    public void adsConvert(String msg) {
        try {
            // Copying the field once lets the null check and the call use the same object even if
            // setCallback runs meanwhile. WebView invokes interface methods on a background thread
            // rather than the UI thread.
            BridgeCallback cb = callback;
            if (cb != null) {
                // For example, msg {"id":3} becomes a JSONObject with key id and reaches
                // adsConvert2, while msg abc throws JSONException before any callback runs.
                cb.adsConvert2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            // Only parse errors are caught and logged as a warning with the throwable attached; an
            // exception thrown inside the callback leaves this method.
            VADLog.w(decrypt_string.decrypt(new int[]{61635,137,144,138,173,183,166,177,165,162,160,166}), decrypt_string.decrypt(new int[]{64210,179,182,161,145,189,188,164,183,160,166,232,242}), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.closeWebview2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            // Same narrow catch as adsConvert, so runtime failures from closeWebview2 are not
            // handled here.
            VADLog.w(decrypt_string.decrypt(new int[]{30618,208,201,211,244,238,255,232,252,251,249,255}), decrypt_string.decrypt(new int[]{20944,179,188,191,163,181,135,181,178,166,185,181,167,234,240}), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.setVideoState2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{18947,73,80,74,109,119,102,113,101,98,96,102}), decrypt_string.decrypt(new int[]{24280,171,189,172,142,177,188,189,183,139,172,185,172,189,226,248}), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                // The callback receives the page's registration message; any later state reports
                // depend on the implementation.
                cb.registerVideoStateChange2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{50450,88,65,91,124,102,119,96,116,115,113,119}), decrypt_string.decrypt(new int[]{57808,162,181,183,185,163,164,181,162,134,185,180,181,191,131,164,177,164,181,147,184,177,190,183,181,234,240}), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.registerVisibilityStateChange2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{43603,25,0,26,61,39,54,33,53,50,48,54}), decrypt_string.decrypt(new int[]{50922,152,143,141,131,153,158,143,152,188,131,153,131,136,131,134,131,158,147,185,158,139,158,143,169,130,139,132,141,143,208,202}), e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.closeWobbleObserver2(new JsMessage(new JSONObject(msg)));
            }
        } catch (Exception e) {
            // Unlike the JSONException-only methods, this catches Exception, so failures inside
            // the callback are swallowed too. The exception is appended to the error text instead
            // of being passed as a throwable.
            VOpenLog.e(decrypt_string.decrypt(new int[]{51108,238,247,237,202,208,193,214,194,197,199,193}), decrypt_string.decrypt(new int[]{64789,118,121,122,102,112,66,122,119,119,121,112,90,119,102,112,103,99,112,103,47,53})+e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.startWobbleObserver2(new JsMessage(new JSONObject(msg)));
            }
        } catch (Exception e) {
            // Has the same broad catch and error-level logging as closeWobbleObserver.
            VOpenLog.e(decrypt_string.decrypt(new int[]{2023,173,180,174,137,147,130,149,129,134,132,130}), decrypt_string.decrypt(new int[]{31099,8,15,26,9,15,44,20,25,25,23,30,52,25,8,30,9,13,30,9,65,91})+e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.getAdsData2(new JsMessage(new JSONObject(msg)));
            }
        } catch (Exception e) {
            // Catches Exception like the wobble methods, but logs a warning with the throwable
            // attached instead of an error string.
            VADLog.w(decrypt_string.decrypt(new int[]{24652,6,31,5,34,56,41,62,42,45,47,41}), decrypt_string.decrypt(new int[]{60533,18,16,1,52,17,6,49,20,1,20,79,85}), e);
        }
    }

    @JavascriptInterface
    public void reducePlayTime(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.reducePlayTime2(new JsMessage(new JSONObject(msg)));
            }
        } catch (Exception e) {
            // The broad catch means a failure in reducePlayTime2 is logged as an error and never
            // reaches the page.
            VOpenLog.e(decrypt_string.decrypt(new int[]{63663,229,252,230,193,219,202,221,201,206,204,202}), decrypt_string.decrypt(new int[]{65166,252,235,234,251,237,235,222,226,239,247,218,231,227,235,180,174})+e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String msg) {
    }

    @JavascriptInterface
    public void requestVideoCallback(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.requestVideoCallback2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            // Parse errors are logged as a warning; other exceptions from the callback propagate.
            VADLog.w(decrypt_string.decrypt(new int[]{6323,249,224,250,221,199,214,193,213,210,208,214}), decrypt_string.decrypt(new int[]{51214,124,107,127,123,107,125,122,88,103,106,107,97,77,111,98,98,108,111,109,101,52,46}), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String msg) {
        try {
            BridgeCallback cb = callback;
            if (cb != null) {
                cb.sendTrack2(new JsMessage(new JSONObject(msg)));
            }
        } catch (JSONException e) {
            // Has the same narrow catch as requestVideoCallback, so a bad track message is logged
            // and dropped.
            VADLog.w(decrypt_string.decrypt(new int[]{39557,207,214,204,235,241,224,247,227,228,230,224}),decrypt_string.decrypt(new int[]{30097,226,244,255,245,197,227,240,242,250,171,177}),e);
        }
    }
}
