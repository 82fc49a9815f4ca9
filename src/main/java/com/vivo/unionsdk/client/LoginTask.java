package com.vivo.unionsdk.client;

import com.vivo.unionsdk.core.CookieSyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Once the cookies are back, opens the login page on the main thread.
 */
class LoginTask implements CookieSyncCallback {
    final LoginWorker loginWorker;

    LoginTask(LoginWorker loginWorker) {
        this.loginWorker = loginWorker;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginRequestTask(this));
    }
}
