package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.event.api.send.RequestSender;
import com.bytedance.sdk.component.x.range.IntRange;

/**
 * The settings a host registers an event log with.
 */
public class StatsConfig extends RequestConfig {

    public static final class Builder {
        private final StatsConfig config = new StatsConfig();

        public Builder setContext(Context context) {
            config.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setBatchPolicy(BatchPolicy policy) {
            config.policy = policy;
            return this;
        }

        public Builder setDatabase(SessionAccount account) {
            config.account = account;
            return this;
        }

        public Builder setBatchRange(IntRange range) {
            config.batchRange = range;
            return this;
        }

        public Builder setCacheRange(IntRange range) {
            config.cacheRange = range;
            return this;
        }

        public Builder setRetryRange(IntRange range) {
            config.retryRange = range;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            config.multiProcess = multiProcess;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public Builder setSender(RequestSender sender) {
            config.sender = sender;
            return this;
        }

        public StatsConfig build() {
            return config;
        }
    }
}
