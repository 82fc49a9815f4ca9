/*
 * Handles an asynchronous bridge call that either opens a live URL through the AdDispatcher
 * singleton or, when no URL is given, reports the dispatcher's state. run3 reads the call data and
 * picks the path. loadUrl opens at once when getState returns 2; otherwise it calls prepare with a
 * LiveEvent, and the reply to that event decides whether to open or to fail. Each result goes out
 * through report to onResult, and failures also log a warning and show a long Toast through
 * showError. The controller is held weakly, and doCancel drops that reference so that later runs
 * end early.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.widget.Toast;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveEvent;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoHandler extends Task2<JSONObject, JSONObject> {
    /**
     * Held weakly so this handler does not keep the controller alive. doCancel sets it to null,
     * after which run3 returns at its first check without reporting anything.
     */
    private WeakReference<AdWebController> adRef;

    public LiveInfoHandler(AdWebController ad) {
        adRef = new WeakReference<>(ad);
    }

    /**
     * Registers a Factory rather than an instance, so the manager builds LiveInfoHandler objects
     * through create, each bound to the given controller.
     */
    public static void register(RequestManager manager, final AdWebController ad) {
        Factory factory = new Factory() {
            @Override
            public Task2 create() {
                return new LiveInfoHandler(ad);
            }
        };
        manager.add(decrypt_string.decrypt(new int[]{31641, 244, 248, 245, 245, 205, 246, 233, 251, 248, 235, 218, 245, 240, 250, 242}), factory);
    }

    @Override
    protected void run3(JSONObject data, CallContext callback) throws Exception {
        // The incoming data is logged only when the SDK debug flag is on; a null payload is logged
        // with a fixed placeholder instead of calling toString.
        if (SdkManager.getInstance().isDebugEnabled()) {
            String message = decrypt_string.decrypt(new int[]{5353, 178, 163, 186, 171, 196, 187, 172, 184, 180, 201, 132, 136, 133, 133, 189, 134, 153, 139, 136, 155, 170, 133, 128, 138, 130, 211, 201, 141, 136, 157, 136, 212})
                    + (data != null ? data.toString() : decrypt_string.decrypt(new int[]{21217}));
            Logger2.debug(decrypt_string.decrypt(new int[]{1956, 233, 197, 200, 200, 240, 203, 212, 230, 197, 214, 231, 200, 205, 199, 207, 233, 193, 208, 204, 203, 192}), message);
        }
        if (adRef == null) {
            return;
        }
        AdWebController adWebController = adRef.get();
        // A collected controller or missing data falls back to reporting the dispatcher state
        // instead of failing.
        if (adWebController == null || data == null) {
            getStatus();
            return;
        }
        // optString yields an empty string for an absent key, so a call without this field takes
        // the status path below.
        String url = data.optString(decrypt_string.decrypt(new int[]{15738, 9, 25, 18, 31, 23, 27}));
        if (url.isEmpty()) {
            getStatus();
        } else {
            // The preload flag defaults to false and only matters when the dispatcher is not
            // already in state 2, since only prepare receives it.
            boolean preloadRoom = data.optBoolean(decrypt_string.decrypt(new int[]{21698, 177, 187, 172, 161, 157, 163, 183, 182, 170}), false);
            loadUrl(url, preloadRoom);
        }
    }

    private void loadUrl(String url, boolean preloadRoom) throws JSONException {
        final JSONObject result = new JSONObject();
        // When getState returns 2 the URL is opened right away; any other state goes through
        // prepare first, and the open can then happen only from the callback.
        if (2 == AdDispatcher.getInstance().getState()) {
            loadAndReport(url, result);
        } else {
            // prepare returns a code synchronously and may later call onEvent; the same result
            // object is written by both the code below and the callback.
            int r = AdDispatcher.getInstance().prepare(new LiveEvent() {
                @Override
                protected void onEvent(Object reply) {
                    // The reply must be a Map whose status entry is a numeric String. Status 1
                    // opens the URL, any other number is stored and reported as an error, and
                    // anything else falls through to the -1 report. For example, a status of "3"
                    // stores 3 and shows the error, while a status of "x" or an Integer 1 ends up
                    // as -1.
                    boolean isMap = reply instanceof Map;
                    String errorMsg = decrypt_string.decrypt(new int[]{10403, 84779, 85984, 94610, 107910});
                    String keyStatus = decrypt_string.decrypt(new int[]{22535, 100, 104, 99, 98});
                    if (isMap) {
                        Map map = (Map) reply;
                        if (map.containsKey(keyStatus)) {
                            Object status = map.get(keyStatus);
                            if (status instanceof String) {
                                try {
                                    int statusInt = Integer.parseInt((String) status);
                                    if (statusInt == 1) {
                                        loadAndReport(url, result);
                                    } else {
                                        try {
                                            result.putOpt(keyStatus, statusInt);
                                        } catch (JSONException ignored) { }
                                        showError(statusInt, errorMsg);
                                        report(result);
                                    }
                                    // Returning here keeps a parsed status from also reaching the
                                    // -1 fallback below.
                                    return;
                                } catch (NumberFormatException e) {
                                    // not a number: reported as -1 below
                                }
                            }
                        }
                    }
                    try {
                        result.putOpt(keyStatus, -1);
                    } catch (JSONException ignored) { }
                    showError(-1, errorMsg);
                    report(result);
                }
            }, preloadRoom);
            // The synchronous prepare code is always recorded. Only a value other than 1 reports
            // immediately; a 1 leaves the report to the LiveEvent callback.
            result.putOpt(decrypt_string.decrypt(new int[]{47975, 4, 8, 3, 2}), r);
            if (r != 1) {
                showError(r, decrypt_string.decrypt(new int[]{28656, 69015, 124860, 68728, 67763, 79553, 123605}));
                report(result);
            }
        }
    }

    /**
     * Opens the URL, records the return code of open in the given object and reports it. A code
     * other than 1 also triggers showError, but the report is sent in both cases.
     */
    private void loadAndReport(String url, JSONObject jsonObject) {
        int r = AdDispatcher.getInstance().open(url);
        String key = decrypt_string.decrypt(new int[]{36104, 107, 103, 108, 109});
        try {
            jsonObject.putOpt(key, r);
        } catch (JSONException ignored) { }
        if (r != 1) {
            showError(r, decrypt_string.decrypt(new int[]{59711, 76, 92, 87, 90, 82, 94, 31, 90332, 102063, 110606, 91162}));
        }
        report(jsonObject);
    }

    /**
     * Logs the code and message as a warning and shows a fixed long Toast through the application
     * context; the Toast text includes neither the code nor msg.
     */
    private void showError(int result, String msg) {
        String logMsg = decrypt_string.decrypt(new int[]{61149, 190, 178, 185, 184, 253, 224, 253}) + result + decrypt_string.decrypt(new int[]{42181, 233, 229, 168, 182, 162, 229, 248, 229}) + msg;
        Logger2.warn(decrypt_string.decrypt(new int[]{40050, 63, 19, 30, 30, 38, 29, 2, 48, 19, 0, 49, 30, 27, 17, 25, 63, 23, 6, 26, 29, 22}), logMsg);
        Toast.makeText(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{39861, 117023, 117038, 117013, 70856, 120216, 91321, 69698, 123320, 118715, 117304, 69728}), Toast.LENGTH_LONG).show();
    }

    /** Reports the plugin's live state (2: ready, 1: not) under the code key. */
    private void getStatus() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt(decrypt_string.decrypt(new int[]{47975, 4, 8, 3, 2}), AdDispatcher.getInstance().getState());
        } catch (JSONException ignored) { }
        report(result);
    }

    private void report(JSONObject result) {
        // Single point where every result of this handler is handed to onResult.
        onResult(result);
    }

    @Override
    protected void doCancel() {
        // Clearing the reference makes later run3 calls stop at their first check. A pending
        // prepare callback does not read adRef, so it still opens or reports with its captured url
        // and result.
        adRef = null;
    }
}
