/*
 * Fluent holder for request options: every setter returns this so calls can be chained, and the
 * stored mode, priority and installed-versus-model version numbers are answered by the query
 * methods.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RequestOptions {

    /**
     * Mode values are public static but not final; isActive is true only when mode equals
     * MODE_ACTIVE at the time of the call.
     */
    public static int MODE_NONE = 0;
    public static int MODE_ACTIVE = 1;
    public static int MODE_PASSIVE = 2;

    private int mode = MODE_NONE;
    private long startTime = 0;

    private JSONObject extras = null;
    private int priority = 0;

    /**
     * Declared before name, so field initialisation sets defaultName first and name can copy it.
     */
    private String defaultName = decrypt_string.decrypt(new int[]{29210});
    private String name = defaultName;

    public boolean isActive() {
        return mode == MODE_ACTIVE;
    }

    public int getPriority() {
        return priority;
    }

    public RequestOptions setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public RequestOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Starts at -1, so isInstalled is false and getVersionInfo returns 0 until setInstalledVersion
     * stores a value of 0 or more.
     */
    private int installedVersion = -1;
    private int modelVersion;

    /** Records the installed version of the app (-1: not installed) against the model's. */
    public RequestOptions setInstalledVersion(int installedVersion, int modelVersion) {
        this.installedVersion = installedVersion;
        this.modelVersion = modelVersion;
        return this;
    }

    public boolean isInstalled() {
        return installedVersion >= 0;
    }

    /** 0: not installed, 1: the installed version is older, 2: the same or newer. */
    public int getVersionInfo() {
        if (installedVersion < 0) return 0;
        // With installed 3 and model 5 the result is 1; with installed 5 and model 5, or 6 and 5,
        // it is 2.
        return installedVersion < modelVersion ? 1 : 2;
    }
}
