package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.Step;
import com.vivo.unionsdk.core.UnionAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.List;

/**
 * One authentication of the app: its facts and the steps it goes through in order. Each step
 * moves it on with nextStep; after the last step the authentication has passed.
 */
public class VerifySession implements Step.StepContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String appKey;
    private final String userId;
    private final String signature;
    private final List<Step> steps;
    private int next;

    public VerifySession(AuthenticCallback callback, Activity activity, String appId, String appKey,
                         String userId, String signature, List<Step> steps) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.userId = userId;
        this.signature = signature;
        this.steps = steps;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public void nextStep() {
        if (next < steps.size()) {
            steps.get(next++).execute(this);
        } else {
            UnionAuthenticator.getInstance().notifyAuthSuccess();
        }
    }
}
