package com.volcengine.mobsecBiz.metasec.ml;

import app.device.info.TokenParams;

/**
 * A host's settings for the security SDK, as {@link MetaSecBridge#initialize} hands them on.
 */
public class Settings2 {
    private final TokenParams tokenParams;

    Settings2(TokenParams tokenParams) {
        this.tokenParams = tokenParams;
    }

    public TokenParams getTokenParams() {
        return tokenParams;
    }
}
