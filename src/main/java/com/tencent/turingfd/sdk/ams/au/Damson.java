package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app's configuration of the SDK.
 */
public class Damson {
    public final Context context;
    public String appId;
    public String channel;
    public String serverId;
    public String appVersion;
    public String appChannel;
    public String appExtra;
    /** Extra package names to report, comma separated. */
    public String packages;
    public boolean autoRequest;
    public boolean ignoreCache;
    public boolean flagRequest;
    public boolean simpleMode;
    public boolean drmEnabled;
    public boolean toolsCheckEnabled;
    /** How long a blocking requestDew waits, in ms. */
    public long requestTimeout = 10000L;
    public final Map<Integer, String> customIds = new HashMap<Integer, String>();
    public ITuringIoTFeatureMap iotFeatureMap;
    public ITuringDeviceInfoProvider deviceInfoProvider;
    public StartupPolicy startupPolicy = StartupPolicy.AT_STARTUP;

    public Damson(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public StartupPolicy getStartupPolicy() {
        return startupPolicy;
    }

    /** Whether the first request is made when the SDK starts. */
    public enum StartupPolicy {
        MANUAL,
        AT_STARTUP;

        public boolean isEnabled() {
            return this == AT_STARTUP;
        }
    }
}
