package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.CheckStep;
import com.vivo.sdkplugin.verify.QueryStep;
import com.vivo.sdkplugin.verify.Step;
import com.vivo.sdkplugin.verify.VerifyStep;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an authentication: the facts are checked, the service app is asked whether it can
 * verify, then the verification itself runs (CheckStep, QueryStep, VerifyStep).
 */
public class AuthenticLauncher {
    private final VerifySession session;

    private AuthenticLauncher(VerifySession session) {
        this.session = session;
    }

    public static AuthenticLauncher create(AuthenticCallback callback, Activity activity, String appId,
                                           String appKey, String userId, String signature) {
        List<Step> steps = new ArrayList<>();
        steps.add(new CheckStep());
        steps.add(new QueryStep());
        steps.add(new VerifyStep());
        return new AuthenticLauncher(new VerifySession(callback, activity, appId, appKey, userId, signature, steps));
    }

    public void start() {
        session.nextStep();
    }
}
