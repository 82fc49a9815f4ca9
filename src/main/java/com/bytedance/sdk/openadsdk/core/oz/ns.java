/*
 * Adapts an AdModel's ReporterManager to the getter set of the z base class, and each overridden
 * method forwards to one reporter getter. When the model is null, reporter stays null and each
 * getter takes its fallback.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReporterManager;
import com.common.decrypt_string;

import java.util.Map;

public class ns extends com.bytedance.sdk.openadsdk.m.f.f.z {

    /**
     * Set once in the constructor and never changed later, so the null check in each getter sees
     * the same value.
     */
    private ReporterManager reporter;

    public ns(AdModel adModel){
        // With no model, the constructor returns before assigning, which leaves reporter null.
        if (adModel == null) return;
        this.reporter = adModel.getReporter();
    }

    /**
     * The first four getters return fixed fallback strings when reporter is null, and the remaining four
     * return null.
     */
    @Override
    public String u() {
        if (reporter == null) return decrypt_string.decrypt(new int[]{2940});
        return reporter.getAppName();
    }

    @Override
    public String f() {
        if (reporter == null) return decrypt_string.decrypt(new int[]{481});
        return reporter.getAppVersion();
    }

    @Override
    public String z() {
        if (reporter == null) return decrypt_string.decrypt(new int[]{29194});
        return reporter.getDeveloperName();
    }

    @Override
    public String it() {
        if (reporter == null) return decrypt_string.decrypt(new int[]{30018});
        return reporter.getPrivacyUrl();
    }

    @Override
    public Map<String, String> ci() {
        // Callers must handle null here, because this getter has no fallback map.
        if (reporter == null) return null;
        return reporter.getPermissionMap();
    }

    @Override
    public String ln() {
        if (reporter == null) return null;
        return reporter.getPermissionUrl();
    }

    @Override
    public String x() {
        if (reporter == null) return null;
        return reporter.getDescription();
    }

    @Override
    public String lb() {
        if (reporter == null) return null;
        return reporter.getRegistration();
    }
}
