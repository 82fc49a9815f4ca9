/*
 * Replies to a bridge call after a delay read from the request. run3 reads the delay and builds a
 * DelayedTask. If the controller's page state reports ready, the task runs at once; otherwise it
 * is handed to the controller through addDelayedTask. When the task executes, it posts to the main
 * looper and, after the stored delay, sends an empty JSON result through onResult.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.volume.DelayedTask;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 延迟指定时间后回调结果
 */
public class VideoDelayHandler extends Task2<JSONObject, JSONObject> {

    /**
     * Weak, so a pending handler does not keep the controller alive.
     */
    private WeakReference<AdWebController> webCoreRef;
    private AdModel adInfo;
    /**
     * Set in run3 before the task can execute; execute reads it when it runs, not when it is
     * created.
     */
    private long delay;
    private DelayedTask delayTask;

    /**
     * Registers a factory rather than an instance, so each create() builds a new handler with its
     * own delay and delayTask. This keeps concurrent calls from overwriting each other's state.
     */
    public static void register(RequestManager requestManager, final AdWebController webCore, final AdModel adInfo) {
        Task2.Factory factory = new Task2.Factory() {
            @Override
            public Task2 create() {
                return new VideoDelayHandler(webCore, adInfo);
            }
        };
        requestManager.add(decrypt_string.decrypt(new int[]{64315, 73, 94, 74, 78, 94, 72, 79, 109, 82, 95, 94, 84, 127, 94, 87, 90, 66, 120, 90, 87, 87, 89, 90, 88, 80}), factory);
    }

    public VideoDelayHandler(AdWebController webCore, AdModel adInfo) {
        this.webCoreRef = new WeakReference<>(webCore);
        this.adInfo = adInfo;
    }

    @Override
    protected void run3(JSONObject args, CallContext callback) throws Exception {
        final AdWebController webCore = webCoreRef.get();
        // A collected controller or missing args cancels the call instead of scheduling anything.
        if (webCore == null || args == null) {
            onCancel();
            return;
        }
        delayTask = new DelayedTask() {
            @Override
            public void execute() {
                // Reads the field through the outer instance, so execute sees the delay assigned
                // later in run3.
                String message = decrypt_string.decrypt(new int[]{12767, 173, 187, 179, 255}) + VideoDelayHandler.this.delay;
                Logger2.debug(decrypt_string.decrypt(new int[]{1695, 237, 250, 238, 234, 250, 236, 235, 201, 246, 251, 250, 240, 219, 250, 243, 254, 230}), message);
                // The new Handler is tied to the main looper, so onResult runs on the main thread
                // whatever thread calls execute.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject();
                            // The result is always an empty object; only its timing carries
                            // meaning.
                            VideoDelayHandler.this.onResult(data);
                        } catch (Exception e) {
                            Logger2.error(decrypt_string.decrypt(new int[]{6656, 114, 101, 113, 117, 101, 115, 116, 86, 105, 100, 101, 111, 68, 101, 108, 97, 121}), e.getMessage());
                        }
                    }
                }, VideoDelayHandler.this.delay);
            }
        };

        // A missing key defaults to -1 and takes the early return below.
        int sec = args.optInt(decrypt_string.decrypt(new int[]{47229, 25, 24, 17, 28, 4}), -1);
        String message = decrypt_string.decrypt(new int[]{47673, 93, 92, 85, 88, 64, 25}) + sec;
        Logger2.debug(decrypt_string.decrypt(new int[]{61119, 205, 218, 206, 202, 218, 204, 203, 233, 214, 219, 218, 208, 251, 218, 211, 222, 198}), message);
        // A negative value returns without scheduling the task and without calling onCancel.
        if (sec < 0) {
            return;
        }
        // Must be assigned before execute or addDelayedTask, or the posted delay would read the
        // field's default of 0.
        this.delay = sec;
        // getPageState() is called twice; its null check keeps isReady() from being called on
        // null.
        if (webCore.getPageState() != null && webCore.getPageState().isReady()) {
            delayTask.execute();
        } else {
            webCore.addDelayedTask(delayTask);
        }
    }

    @Override
    protected void doCancel() {

    }

}
