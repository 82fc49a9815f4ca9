package com.volcengine.mobsecBiz.metasec.listener;

/**
 * Told each time the security SDK has loaded a new device token.
 */
public interface PglITokenObserver {
    void onTokenLoaded(String token);
}
