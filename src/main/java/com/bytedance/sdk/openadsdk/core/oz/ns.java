package com.bytedance.sdk.openadsdk.core.oz;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReporterManager;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Adapts the value taken from the model for the base class. Every getter tolerates a null model.
 */
public class ns extends com.bytedance.sdk.openadsdk.m.f.f.z {

    private ReporterManager u;

    public ns(AdModel adModel){
        if (adModel == null) return;
        this.u = adModel.getReporter();
    }

    /**
     * The first four getters return fixed fallback strings when u is null, and the remaining four
     * return null.
     */
    @Override
    public String u() {
        if (u == null) return decrypt_string.decrypt(new int[]{2940});
        return u.getAppName();
    }

    @Override
    public String f() {
        if (u == null) return decrypt_string.decrypt(new int[]{481});
        return u.getAppVersion();
    }

    @Override
    public String z() {
        if (u == null) return decrypt_string.decrypt(new int[]{29194});
        return u.getDeveloperName();
    }

    @Override
    public String it() {
        if (u == null) return decrypt_string.decrypt(new int[]{30018});
        return u.getPrivacyUrl();
    }

    @Override
    public Map<String, String> ci() {
        if (u == null) return null;
        return u.getPermissionMap();
    }

    @Override
    public String ln() {
        if (u == null) return null;
        return u.getPermissionUrl();
    }

    @Override
    public String x() {
        if (u == null) return null;
        return u.getDescription();
    }

    @Override
    public String lb() {
        if (u == null) return null;
        return u.getRegistration();
    }
}
