/*
 * Holds the outcome of one splash load step: a type code, a message string, loaded and cached
 * flags, an int flag, a priority, a timestamp and an attached material object. Each value is read
 * and written through paired accessors, and the timestamp pair overrides the parent's methods.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.f.u;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 存放开屏结果
 */
public class x extends u {

    /**
     * Type code, which stays -1 until the three-argument constructor or f(int) sets it.
     */
    private int it = -1;

    private String ci = decrypt_string.decrypt(new int[]{8394, 191, 164, 161, 164, 165, 189, 164});

    private boolean ln = false;
    private int x;
    private boolean lb = false;
    private long oe;
    /**
     * Priority, also -1 until z(int) sets it; it is read back through ci(), not through any
     * accessor named d.
     */
    private int d = -1;
    private com.bytedance.sdk.openadsdk.m.f.f.f dr;

    public x() {
    }

    public x(int type, String url, boolean cached) {
        this.it = type;
        this.ci = url;
        this.lb = cached;
    }

    public int it() {
        return it;
    }

    public void f(int type) {
        this.it = type;
    }

    public int ci() {
        return d;
    }

    public void z(int priority) {
        this.d = priority;
    }

    /**
     * Never returns null or empty: a null or empty stored string is replaced by a fixed fallback
     * value.
     */
    public String ln() {
        if (TextUtils.isEmpty(ci)) {
            return decrypt_string.decrypt(new int[]{44399, 26, 1, 4, 1, 0, 24, 1});
        }
        return ci;
    }

    public void u(String url) {
        this.ci = url;
    }

    public boolean x() {
        return ln;
    }

    public void u(boolean loaded) {
        this.ln = loaded;
    }

    public int lb() {
        return x;
    }

    public void it(int flag) {
        this.x = flag;
    }

    public boolean dr() {
        return lb;
    }

    public void f(boolean cached) {
        this.lb = cached;
    }

    public com.bytedance.sdk.openadsdk.m.f.f.f oe() {
        return dr;
    }

    public void u(com.bytedance.sdk.openadsdk.m.f.f.f material) {
        this.dr = material;
    }

    @Override
    public long z() {
        return oe;
    }

    @Override
    public void u(long timestamp) {
        this.oe = timestamp;
    }
}
