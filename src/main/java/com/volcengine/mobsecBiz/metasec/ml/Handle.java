package com.volcengine.mobsecBiz.metasec.ml;

import java.util.Map;

import app.device.info.TokenManager;

/**
 * A session handle over the token manager's session.
 */
public final class Handle implements f {
    private final TokenManager.TokenCallback session;

    Handle(TokenManager.TokenCallback session) {
        this.session = session;
    }

    @Override
    public void f(String token) {
        session.onError(token);
    }

    @Override
    public void u(String scene) {
        session.onComplete(scene);
    }

    @Override
    public Map<String, String> u(String url, byte[] body) {
        return session.buildHeaders(url, body);
    }
}
