package com.branolia.impl.sdk.network;

import com.branolia.impl.BaseTask;
import com.branolia.impl.o5;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.EventServiceImpl;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinPostbackListener;
import com.branolia.sdk.AppLovinPostbackService;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Wraps each postback in a postback task (o5) and hands it to the SDK task manager; nothing is sent from
 * this class directly.
 */
public class PostbackServiceImpl implements AppLovinPostbackService {
    private final SdkCore sdk;

    public PostbackServiceImpl(SdkCore sdkCore) {
        this.sdk = sdkCore;
    }

    @Override // com.branolia.sdk.AppLovinPostbackService
    public void dispatchPostbackAsync(String url, AppLovinPostbackListener appLovinPostbackListener) {
        // Only the URL is set here, and dispatchOnMain is forced off whatever the setting says.
        dispatchPostbackRequest(TaggedNetworkRequest.newBuilder(this.sdk).setPostbackUrl(url).setDispatchOnMain(false).build(), appLovinPostbackListener);
    }

    public void dispatchPostbackRequest(TaggedNetworkRequest taggedNetworkRequest, AppLovinPostbackListener appLovinPostbackListener) {
        // Callers that give no priority get NORMAL.
        dispatchPostbackRequest(taggedNetworkRequest, TaskDispatcher.Priority.NORMAL, appLovinPostbackListener);
    }

    public void dispatchPostbackRequest(TaggedNetworkRequest taggedNetworkRequest, TaskDispatcher.Priority priority, AppLovinPostbackListener appLovinPostbackListener) {
        BaseTask postbackTask = new o5(taggedNetworkRequest, null, this.sdk, appLovinPostbackListener);
        // The task is scheduled whether or not it is enabled; only the enabled flag depends on the
        // event type being in the allow list.
        postbackTask.setEnabled(isAllowedPreInitEvent(taggedNetworkRequest));
        this.sdk.getTaskManager().schedule(postbackTask, priority);
    }

    // When the first parameter holds a marker value, the event type is read from a second parameter instead
    private boolean isAllowedPreInitEvent(TaggedNetworkRequest taggedNetworkRequest) {
        Map<String, Object> parameters = taggedNetworkRequest.getParameters();
        // Without parameters no event type can be found, so the task stays disabled.
        if (parameters == null) {
            return false;
        }
        // A missing key gives null, which never equals the marker string, so it goes on to the
        // allow-list check as null.
        Object obj = parameters.get(decrypt_string.decrypt(new int[]{61068, 233, 250, 233, 226, 248}));
        if (decrypt_string.decrypt(new int[]{49275, 11, 20, 8, 15, 18, 21, 8, 15, 26, 23, 23}).equals(obj)) {
            obj = parameters.get(decrypt_string.decrypt(new int[]{29074, 225, 231, 240, 205, 247, 228, 247, 252, 230}));
        }
        return EventServiceImpl.ALLOW_PRE_INIT_EVENT_TYPES.contains(obj);
    }

    /**
     * A postback that is kept until sent, across restarts. With addTimestamp the request carries
     * the time it was made.
     */
    public void dispatchPostback(NetworkRequest2 request, boolean addTimestamp) {
        if (addTimestamp) request.addTimestamp();
        this.sdk.getNetworkService().enqueue(request);
    }

    public String toString() {
        return decrypt_string.decrypt(new int[]{62681, 137, 182, 170, 173, 187, 184, 186, 178, 138, 188, 171, 175, 176, 186, 188, 162, 164});
    }
}
