package com.branolia.impl;

import java.util.Collections;
import java.util.List;

import android.text.TextUtils;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One mediated network as the debugger lists it: what the server says about it, joined with the
 * adapter and SDK versions of the adapter this app loaded (MediationAdapterCache). Its natural
 * order is by display name, ignoring case.
 */
public class AdDetails implements Comparable {

    public enum State { INACTIVE, ERROR, READY }

    public enum Status { ENABLED, DISABLED }

    public enum Type { SINGLE_AD, MULTI_AD, FLOW }

    private final SdkCore sdk;
    private final String id;
    private final String name;
    private final String displayName;
    private final boolean flagged;
    private final Status status;
    private final Type type;
    private final String minAdapterVersion;
    private final String warningMessage;
    private final int iconResourceId;
    private final String adapterVersion;
    private final String sdkVersion;

    public AdDetails(JSONObject json, SdkCore sdk) {
        this.sdk = sdk;
        id = JsonUtils.getString(json, "id", "");
        name = JsonUtils.getString(json, "name", "");
        displayName = JsonUtils.getString(json, "display_name", name);
        flagged = JsonUtils.getBoolean(json, "flagged", Boolean.FALSE);
        status = JsonUtils.getBoolean(json, "disabled", Boolean.FALSE) ? Status.DISABLED : Status.ENABLED;
        String typeName = JsonUtils.getString(json, "type", null);
        type = "multi_ad".equalsIgnoreCase(typeName) ? Type.MULTI_AD : "flow".equalsIgnoreCase(typeName) ? Type.FLOW : Type.SINGLE_AD;
        minAdapterVersion = JsonUtils.getString(json, "min_adapter_version", null);
        warningMessage = JsonUtils.getString(json, "warning", null);
        String iconName = JsonUtils.getString(json, "icon", null);
        Integer icon = null;
        if (!TextUtils.isEmpty(iconName) && SdkCore.getAppContext() != null) {
            icon = SdkCore.getAppContext().getResources().getIdentifier(iconName, "drawable", SdkCore.getAppContext().getPackageName());
        }
        iconResourceId = icon != null ? icon : 0;
        MediationAdapterCache.NetworkInfo loaded = MediationAdapterCache.getNetworkInfo(name);
        adapterVersion = loaded.getAdapterVersion();
        sdkVersion = loaded.getSdkVersion();
    }

    /** The names test mode serves this network under: its own name. */
    public List<String> getTestModeNetworkNames() {
        return Collections.singletonList(name);
    }

    public String getId() {
        return id;
    }

    public SdkCore getSdk() {
        return sdk;
    }

    /** The network's name: the identifier communicator messages about this network carry. */
    public String getIdentifier() {
        return name;
    }

    public String getTitle() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public Status getStatus() {
        return status;
    }

    public Type getType() {
        return type;
    }

    /** The adapter counts as there once this app loaded an adapter under the network's name. */
    public boolean isAdapterAvailable() {
        return adapterVersion != null;
    }

    public boolean isSdkAvailable() {
        return sdkVersion != null;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean hasWarning() {
        return !TextUtils.isEmpty(warningMessage);
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    /** Compatible unless the server names a minimum adapter version above the loaded one. */
    public boolean isCompatible() {
        if (TextUtils.isEmpty(minAdapterVersion) || adapterVersion == null) return true;
        return compareVersions(adapterVersion, minAdapterVersion) >= 0;
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) return x.length() - y.length();
            int c = x.compareTo(y);
            if (c != 0) return c;
        }
        return 0;
    }

    /** INACTIVE with neither SDK nor adapter, ERROR with only one of them, READY with both. */
    public State getState() {
        if (!isAdapterAvailable() && !isSdkAvailable()) return State.INACTIVE;
        if (!isAdapterAvailable() || !isSdkAvailable()) return State.ERROR;
        return State.READY;
    }

    public boolean needsAttention() {
        return hasWarning() || !isCompatible();
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public int compareTo(Object other) {
        return displayName.compareToIgnoreCase(((AdDetails) other).displayName);
    }

    @Override
    public String toString() {
        return "AdDetails{name=" + name + ", state=" + getState() + "}";
    }
}
