package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * Options of VivoUnionSDK.initSdk. They travel to the loaded client as a string map
 * (appendToMap / fromMap).
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";
    private static final String KEY_PROCESS_NAME = "processName";

    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (map.containsKey(KEY_APP_TYPE)) {
            try {
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            } catch (NumberFormatException ignored) {
            }
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        if (map.containsKey(KEY_PROCESS_NAME)) {
            processName = map.get(KEY_PROCESS_NAME);
        }
    }
}
