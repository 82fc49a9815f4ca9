/*
 * Loads the image for a splash ad request and reports through a three-way callback: f for a ready
 * result, u for a failure and z for a separate event from the loading listener. f(request,
 * callback) first seeds the reusable intermediate result u_4, then returns early when the
 * request's mode is 4 or the image config is missing. Otherwise it hands the config to c.u
 * together with a result listener and an event listener. After an image success, a second c.u call
 * fetches the request's video URL entry and, if it loads, attaches it to the result the caller
 * already holds.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.u.u;

import android.text.TextUtils;

import com.bytedance.sdk.component.ci.d;
import com.bytedance.sdk.component.ci.p;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.device.c;
import com.bytedance.sdk.openadsdk.core.device.m;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.component.splash.model.lb;
import com.bytedance.sdk.openadsdk.core.component.splash.model.x;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.bytedance.sdk.openadsdk.helper.dr;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class f implements com.bytedance.sdk.openadsdk.core.component.splash.f.f.u {

    //开屏广告加载的中间结果
    private x u_4 = new x();
    private AtomicBoolean f_3 = new AtomicBoolean(false);

    @Override
    public void u(final com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request, final com.bytedance.sdk.openadsdk.core.component.splash.f.z.z<lb, x> callback) {
        f(request, callback);
    }

    private void f(final com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request, final com.bytedance.sdk.openadsdk.core.component.splash.f.z.z<lb, x> callback) {
        if (request == null || callback == null) {
            return;
        }
        // u_4 is a single object per instance that is reused as the failure payload, so every
        // failure from this loader carries the i() and f() values of the latest request.
        u_4.f(request.i());
        u_4.u(request.f());

        int mode = ag_2.f().dr(request.dr());
        // Mode 4 skips loading entirely and reports success at once with the loaded flag false.
        if (mode == 4) {
            lb splashResult = new lb(request.f(), request.i());
            splashResult.u(false);
            splashResult.u(request.u());
            splashResult.u(request.z());
            callback.f(splashResult);
            return;
        }

        com.bytedance.sdk.openadsdk.ns.f splashConfig = request.ci();
        if (splashConfig == null) {
            // Reports failure type 2 with a fixed message; the same pattern is used when the image
            // load itself fails.
            u_4.f(2);
            u_4.u(decrypt_string.decrypt(new int[]{7633, 184, 188, 176, 182, 180, 241, 163, 180, 160, 164, 180, 162, 165, 241, 183, 176, 184, 189}));
            u_4.u(false);
            callback.u(u_4);
            return;
        }
        String recordKey = decrypt_string.decrypt(new int[]{9831, 95431, 108826, 94361, 87072, 88903, 82231, 71});
        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{13217, 242, 209, 205, 192, 210, 201, 254, 231, 212, 205, 205, 237, 200, 207, 202}), recordKey + request.f().zp());

        final int widthDp = request.ln();
        final int heightDp = request.x();
        final String videoUrl = request.xz();

        c.u(splashConfig, widthDp, heightDp,
                new c.u() {
                    @Override
                    public void u(com.bytedance.sdk.openadsdk.core.uy.u.f result, d imageResult) {
                        lb splashResult = new lb(result, request.f(), request.i());
                        splashResult.u(false);
                        splashResult.u(request.u());
                        splashResult.ci(request.z());
                        // Size and related fields are copied only when the loader supplied an
                        // image result; otherwise the success carries request data alone.
                        if (imageResult != null) {
                            splashResult.u(imageResult.x());
                            splashResult.f(imageResult.dr());
                            splashResult.f(m.u(imageResult.x()));
                            if (imageResult.oe() != null) {
                                splashResult.f(imageResult.oe().f());
                                splashResult.z(imageResult.oe().u());
                                splashResult.it(imageResult.oe().z());
                            }
                        }
                        callback.f(splashResult);
                        // Runs after the caller already holds splashResult, so the attached video
                        // entry may appear on that object later, or never.
                        f.this.u(videoUrl, widthDp, splashResult);
                    }

                    @Override
                    public void u() {
                        u_4.f(2);
                        u_4.u(decrypt_string.decrypt(new int[]{50809, 21, 22, 24, 29, 89, 16, 20, 24, 30, 28, 89, 31, 24, 16, 21}));
                        u_4.u(false);
                        callback.u(u_4);
                    }

                    @Override
                    public void f() {

                    }
                }, dr.ci(), 4,
                new p() {
                    @ATSMethod(1)
                    @Override
                    public void u(int type, Object data) {
                        // Only event type 3 for material type 3 or 4 produces a z callback; every
                        // other event is ignored.
                        if (type != 3 || !f.this.u(request)) {
                            return;
                        }
                        lb splashResult = new lb(request.f(), request.i());
                        splashResult.u(false);
                        splashResult.u(request.u());
                        splashResult.u(request.z());
                        splashResult.it(true);
                        splashResult.f(false);
                        callback.z(splashResult);
                    }
                }, true);
    }

    /**
     * True when the request's ad model reports material type 3 or 4; false for a null request or a
     * null model.
     */
    private boolean u(com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request) {
        if (request == null) {
            return false;
        }
        r adModel = request.f();
        if (adModel == null) {
            return false;
        }
        final int materialType = adModel.o();
        return materialType == 3 || materialType == 4;
    }

    /**
     * Uses widthDp for both dimensions and ignores failures. It attaches the loaded entry only
     * when result.it() is true, and an empty URL means nothing is fetched.
     */
    private void u(String videoUrl, int widthDp, final lb splashResult) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        com.bytedance.sdk.openadsdk.ns.f config = new com.bytedance.sdk.openadsdk.ns.f(
                videoUrl, decrypt_string.decrypt(new int[]{56044}));
        c.u(config, widthDp,
                widthDp, new c.u() {
                    @Override
                    public void u(com.bytedance.sdk.openadsdk.core.uy.u.f result, d imageResult) {
                        if (result.it()) {
                            splashResult.u(result);
                        }
                    }

                    @Override
                    public void u() {

                    }

                    @Override
                    public void f() {

                    }
                }, dr.ci());
    }
}
