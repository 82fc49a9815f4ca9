package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.core.CookieSyncManager2;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * The web login of DefaultSdk: the saved account cookies go back into the web view first, then
 * the login page opens (LoginTask, LoginRequestTask).
 */
class LoginWorker extends SafetyTask {
    final DefaultSdk sdk;
    final Activity activity;

    LoginWorker(DefaultSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        CookieSyncManager2.getInstance(activity).syncCookies(new LoginTask(this));
    }
}
