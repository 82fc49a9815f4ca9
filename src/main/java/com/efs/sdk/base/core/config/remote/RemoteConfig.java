package com.efs.sdk.base.core.config.remote;

import java.util.HashMap;
import java.util.Map;

/** The server-side configuration the reporter holds: its version and its key/value limits. */
public class RemoteConfig {
    public int mConfigVersion = 0;
    public Map<String, String> mConfigMap = new HashMap<String, String>();
}
