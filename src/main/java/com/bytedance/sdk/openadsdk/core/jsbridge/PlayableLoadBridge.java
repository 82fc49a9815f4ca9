/*
 * An asynchronous bridge task that loads playable ad data and answers once a load callback fires.
 * register adds a factory, so each call gets a fresh task with its own callback, sharing only the
 * weakly held controller and the ad model captured at registration. run3 builds the callback, then
 * asks the playable manager to load when the call's parameters request it. It falls back to the
 * controller's loader when that flag is off or the manager declines. The callback turns the result
 * list into a JSON array, may add an elapsed time, and answers through onResult.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.bridge.Task.Factory;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayableLoadBridge extends Task<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adController;
    private PlayableLoadCallback playableCallback;
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdWebController adController, AdModel adInfo) {
        // A factory rather than one shared instance, since each task keeps its own callback field
        // between run3 and the later asynchronous answer.
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new PlayableLoadBridge(adController, adInfo);
            }
        };
        requestManager.add(decrypt_string.decrypt(new int[]{24027, 188, 190, 175, 149, 190, 175, 172, 180, 169, 176, 159, 186, 175, 186}), factory);
    }

    public PlayableLoadBridge(AdWebController adController, AdModel adInfo) {
        this.adController = new WeakReference<>(adController);
        this.adInfo = adInfo;
    }

    @Override
    protected void run3(JSONObject params, CallContext callContext) throws Exception {
        // If the controller has been collected, the call is cancelled rather than answered.
        final AdWebController adController = this.adController.get();
        if (adController == null) {
            onCancel();
            return;
        }
        // Captured before any loading starts; the time entry below is measured from this moment.
        final long startTime = System.currentTimeMillis();
        playableCallback = new PlayableLoadCallback() {
            @Override
            public void onResult(boolean hasData, List<AdModel> adInfoList, boolean isUseTime) {
                String tag = decrypt_string.decrypt(new int[]{26120, 76, 103, 79, 109, 124, 73, 108, 123, 78, 122, 103, 101, 70, 109, 124, 127, 103, 122, 99});
                try {
                    JSONObject result = new JSONObject();
                    if (hasData) {
                        JSONArray array = AdWebController.toJsonArray(adInfoList);
                        result.put(decrypt_string.decrypt(new int[]{54417, 242, 227, 244, 240, 229, 248, 231, 244, 226}), array);
                        result.put(decrypt_string.decrypt(new int[]{13982, 247, 237, 193, 253, 255, 253, 246, 251}), isUseTime);
                        if (isUseTime) {
                            // The value is startTime minus the manager's play time for this ad:
                            // for example, a start of 10000 and a play time of 7000 give 3000.
                            result.put(decrypt_string.decrypt(new int[]{50574, 254, 252, 235, 232, 235, 250, 237, 230,
                                    209, 225, 254, 250, 209, 250, 231, 227, 235}), startTime - PlayableManager.getInstance().getPlayTime(adInfo));
                        }
                        sendResult(result);
                    } else {
                        // With no data an empty object is sent, so the caller can tell that
                        // nothing loaded by the missing list key.
                        sendResult(result);
                    }
                    if (SdkManager.getInstance().isDebugEnabled()) {
                        Log.d(tag, decrypt_string.decrypt(new int[]{3179, 48, 33, 56, 41, 70, 57, 56, 59, 54, 75, 29, 14, 25, 24, 2, 4, 5, 81, 75, 88, 75, 15, 10, 31, 10, 86}) + result.toString());
                    }
                } catch (Throwable throwable) {
                    // Failures while building or sending the answer are only logged, and the
                    // caller then receives no answer from this callback.
                    Log.e(tag, decrypt_string.decrypt(new int[]{19406, 161, 160, 143, 170, 130, 161, 175, 170, 171, 170, 238, 171, 188, 188, 161, 188}), throwable);
                }
            }
        };
        // Missing params or a missing flag count as false, which skips the manager and goes
        // straight to the controller.
        boolean tryLoad = params != null && params.optBoolean(decrypt_string.decrypt(new int[]{42161, 216, 194, 238, 215, 216, 195, 194, 197, 238, 195, 212, 192, 196, 212, 194, 197}), false);
        if (tryLoad) {
            // From here tryLoad means "the manager accepted the request", not just "the caller
            // asked for it".
            tryLoad = PlayableManager.getInstance().tryLoad(adInfo, playableCallback);
        }
        // Fall back to the controller when the playable manager did not take the request
        if (!tryLoad) {
            adController.loadPlayable(params, playableCallback);
        }
    }

    private void sendResult(JSONObject result) {
        onResult(result);
    }

    @Override
    protected void doCancel() {

    }
}
