package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import app.device.info.TokenParams;

/**
 * The settings' front name; {@link u_2} builds them.
 */
public final class u extends Settings2 {
    u(TokenParams tokenParams) {
        super(tokenParams);
    }

    /**
     * Builder: the host's id (the key the SDK is looked up by), app id, licence and collection
     * level, then observers, custom pairs, session token and client type.
     */
    public static final class u_2 {
        private final TokenParams params = new TokenParams();

        public u_2(String id, String appId, String license, int level) {
            params.primaryId = id;
            params.secondaryId = appId;
            params.primaryKey = license;
            params.flags = level;
        }

        public u_2 u(PglITokenObserver observer) {
            if (observer != null) {
                params.observers.add(observer);
            }
            return this;
        }

        public u_2 u(String key, String value) {
            params.customInfo.put(key, value);
            return this;
        }

        public u_2 u(String sessionToken) {
            params.sessionId = sessionToken;
            return this;
        }

        public u_2 u(int clientType) {
            params.clientType = clientType;
            return this;
        }

        public com.volcengine.mobsecBiz.metasec.ml.u u() {
            return new com.volcengine.mobsecBiz.metasec.ml.u(params);
        }
    }
}
