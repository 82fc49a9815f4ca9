/*
 * Reports one event to the server as a JSON body: u() builds the body with buildBody(), posts it
 * asynchronously through the shared net client and returns at once.
 */
package com.bytedance.sdk.openadsdk.core.ns;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.common.decrypt_string;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one event report and only logs the outcome; nothing is returned or retried.
 */
public class it {

    /**
     * The success flag is passed straight through to buildBody(), where it is stored as a boolean
     * field.
     */
    public static void u(String eventName, long timestamp, boolean success) {
        JSONObject json = buildBody(eventName, timestamp, success);

        // A new request is created per call, so concurrent reports share no request state.
        HttpRequest request = AdComponentHolder.getInstance().getNetClient().newRequest();
        request.setUrl(AppLaunchUtils.buildUrl(decrypt_string.decrypt(new int[]{56198, 169, 231, 246, 239, 169, 231, 226, 169, 243, 232, 239, 233, 232, 169, 245, 226, 237, 169, 245, 242, 231, 242, 245, 169})));
        // The body is the JSON built by buildBody() as a plain string.
        request.setBodyString(json.toString());

        // Both callbacks log under the same decoded tag, so success, null response and failure can
        // be told apart only by method and message.
        request.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                String tag = decrypt_string.decrypt(new int[]{41091, 197, 241, 230, 242, 246, 230, 237, 247, 192, 226, 239, 239, 198, 245, 230, 237, 247, 203, 230, 239, 243, 230, 241});
                // A non-null response is logged with its success flag and body. A null one is logged
                // as a separate message.
                if (response != null) {
                    Logger2.debug(tag, response.isSuccessful(), response.body());
                } else {
                    Logger2.error(tag, decrypt_string.decrypt(new int[]{45213, 211, 248, 233, 207, 248, 238, 237, 242, 243, 238, 248, 189, 244, 238, 189, 243, 232, 241, 241}));
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                String tag = decrypt_string.decrypt(new int[]{51123, 245, 193, 214, 194, 198, 214, 221, 199, 240, 210, 223, 223, 246, 197, 214, 221, 199, 251, 214, 223, 195, 214, 193});
                // getMessage() may be null, and that null is passed to the logger as is.
                String message = e.getMessage();
                Logger2.error(tag, message);
            }
        });
    }

    /**
     * Builds a five-field object: a constant decoded string under a fixed key, then the event
     * name, SDK version, timestamp and flag. A JSONException is swallowed, so the caller may get
     * an object holding only the fields put before it.
     */
    private static JSONObject buildBody(String eventName, long timestamp, boolean enabled) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{1465, 205, 192, 201, 220}), decrypt_string.decrypt(new int[]{1550, 97, 120, 107, 124, 81, 104, 124, 107, 127}));
            json.put(decrypt_string.decrypt(new int[]{17383, 149, 142, 147}), eventName);
            json.put(decrypt_string.decrypt(new int[]{16580, 165, 160, 155, 183, 160, 175, 155, 178, 161, 182, 183, 173, 171, 170}), SdkConfig.SDK_VERSION);
            // The timestamp is sent exactly as given, with no unit conversion here.
            json.put(decrypt_string.decrypt(new int[]{202, 190, 163, 167, 175, 185, 190, 171, 167, 186}), timestamp);
            json.put(decrypt_string.decrypt(new int[]{49788, 21, 15, 35, 29, 27, 27}), enabled);
        } catch (JSONException e) {
        }
        return json;
    }
}
