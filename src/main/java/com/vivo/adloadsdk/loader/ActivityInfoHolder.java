package com.vivo.adloadsdk.loader;

/**
 * An activity a plugin declares, with the manifest attributes the host needs to start it.
 */
public class ActivityInfoHolder extends ComponentInfo {
    public int launchMode;
    public int theme;
    public int softInputMode;
    public int configChanges;
    public int screenOrientation;
    public String processName;
}
