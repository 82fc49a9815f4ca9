package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

/**
 * The ad server's reply to one zone request: it goes on to the response loader, which reads the
 * ad it carries (or reports INVALID_RESPONSE to the listener when it carries none).
 */
public class RemoteAdResponse extends BaseTask {

    private final JSONObject response;
    private final AdZone zone;
    private final AppLovinAdLoadListener listener;

    public RemoteAdResponse(JSONObject response, AdZone zone, AppLovinAdLoadListener listener, SdkCore sdk) {
        super("RemoteAdResponse", sdk);
        this.response = response;
        this.zone = zone;
        this.listener = listener;
    }

    @Override
    public void run() {
        sdk.getTaskManager().execute(AdLoadTask.createForResponse(response, new JSONObject(), listener, sdk));
    }
}
