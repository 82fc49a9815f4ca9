package com.bytedance.sdk.openadsdk.core.endcard.param;

/**
 * The end-card parameter object handed to the end-card presenter. The presenter binds it to its
 * own callbacks object (a subclass overriding what it handles); the bound object is kept.
 */
public class EndCardParam {
    private volatile EndCardParam bound;

    public void bind(EndCardParam callbacks) {
        this.bound = callbacks;
    }
}
