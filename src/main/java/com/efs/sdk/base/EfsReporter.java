package com.efs.sdk.base;

import android.content.Context;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.sender.LogSendHandler;

/**
 * Host-facing front of the efs log reporter. The host builds it once with its app id, secret and
 * upload address; logs it sends are cached and delivered by the send loop.
 */
public final class EfsReporter {
    public static final class Builder {
        private final GlobalEnvStruct env;

        public Builder(Context context, String appId, String secret) {
            Context app = context.getApplicationContext();
            env = new GlobalEnvStruct(app != null ? app : context, appId, secret);
        }

        public Builder debug(boolean debug) {
            env.setDebug(debug);
            return this;
        }

        public Builder uploadUrl(String url) {
            env.setUploadUrl(url);
            return this;
        }

        /** The host's user id and the device log id (plain; stored base64 as the signer wants). */
        public Builder uid(String uid, String logUid) {
            env.setUid(uid);
            env.setLogUid(android.util.Base64.encodeToString(logUid.getBytes(), android.util.Base64.NO_WRAP));
            env.setLogDid(logUid);
            return this;
        }

        public EfsReporter build() {
            ControllerCenter.init(env);
            return new EfsReporter();
        }
    }

    private EfsReporter() {
    }

    /** Caches one log of logType and wakes the send loop. */
    public boolean send(String logType, byte[] body) {
        boolean cached = CacheManager.getInstance().put(logType, (byte) 0, body, false);
        LogSendHandler.getInstance().sendEmptyMessage(0);
        return cached;
    }
}
