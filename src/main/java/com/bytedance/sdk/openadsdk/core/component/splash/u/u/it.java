/*
 * Prepares and downloads the video for a splash ad request and reports through the same
 * success/failure callback as the image loader. f(request, callback) validates the video info, the
 * URL and the key in turn, and each failed check sends the shared u_4 result with type 2 and a
 * message. It then builds download parameters from the ad model and reports success at once when
 * the dr.u(...) check passes or when the model's hx() is 3. It fails when the ag_2 flag for the ad
 * type is on and p.it(context) is false. Otherwise it starts a download in u(...), whose listener
 * sends the final success or failure.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.u.u;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.config.u_2;
import com.bytedance.sdk.component.net.f_2;
import com.bytedance.sdk.component.utils.ci;
import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.component.splash.model.lb;
import com.bytedance.sdk.openadsdk.core.component.splash.model.x;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.bytedance.sdk.openadsdk.core.config2.w;
import com.bytedance.sdk.openadsdk.helper.dr;
import com.common.decrypt_string;

/**
 * 下载视频
 */
public class it implements com.bytedance.sdk.openadsdk.core.component.splash.f.f.u {

    //开屏广告加载的中间结果
    private x u_4 = new x();

    @Override
    public void u(final com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request, final com.bytedance.sdk.openadsdk.core.component.splash.f.z.z<lb, x> callback) {
        f(request, callback);
    }

    private void f(final com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request, final com.bytedance.sdk.openadsdk.core.component.splash.f.z.z<lb, x> callback) {
        if (request == null || callback == null) {
            return;
        }
        u_4.f(request.i());
        u_4.u(request.f());

        final int adType = request.dr();
        com.bykv.vk.openvk.component.video.api.z.z videoInfo = request.lb();

        // Set before the checks, so every failure below reports u(true).
        u_4.u(true);

        if (videoInfo == null) {
            u_4.f(2);
            u_4.u(decrypt_string.decrypt(new int[]{52093, 19, 18, 93, 11, 20, 25, 24, 18, 93, 20, 19, 27, 18}));
            callback.u(u_4);
            return;
        }

        String videoUrl = videoInfo.xz();
        if (TextUtils.isEmpty(videoUrl)) {
            u_4.f(2);
            u_4.u(decrypt_string.decrypt(new int[]{4849, 159, 158, 209, 135, 152, 149, 148, 158, 209, 132, 131, 157}));
            callback.u(u_4);
            return;
        }

        String videoKey = videoInfo.i();
        if (TextUtils.isEmpty(videoKey)) {
            // Falls back to a key derived from the URL by ci.f when the info carries none; the
            // load fails only if that key is also empty.
            videoKey = ci.f(videoUrl);
        }
        if (TextUtils.isEmpty(videoKey)) {
            u_4.f(2);
            u_4.u(decrypt_string.decrypt(new int[]{30595, 237, 236, 163, 245, 234, 231, 230, 236, 163, 224, 226, 235, 224, 230, 163, 229, 234, 239, 230, 237, 226, 238, 230}));
            callback.u(u_4);
            return;
        }
        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{41564, 15, 44, 48, 61, 47, 52, 3, 26, 41, 48, 48, 16, 53, 50, 55}), decrypt_string.decrypt(new int[]{41568, 127168, 77085, 76710, 80625, 122688, 116016}));
        r adModel = request.f();
        // A null ad model ends the call with no callback at all.
        if (adModel == null) {
            return;
        }

        final boolean onWifi = request.oe();
        videoInfo.ci(1);
        // A zero value is replaced with 300 * 1024 = 307200 before the parameters are built.
        if (videoInfo.m() == 0) {
            videoInfo.it(300 * 1024);
        }
        final com.bykv.vk.openvk.component.video.api.z.it videoParams;
        // onWifi picks the profile passed to w.u: 2 when true, 3 otherwise.
        if (onWifi) {
            videoParams = w.u(2, adModel);
        } else {
            videoParams = w.u(3, adModel);
        }
        videoParams.u(decrypt_string.decrypt(new int[]{14745, 244, 248, 237, 252, 235, 240, 248, 245, 198, 244, 252, 237, 248}), adModel);

        final long downloadStart = SystemClock.elapsedRealtime();
        // When this check passes, the caller gets success with z(true) at once; dr(1) is then set,
        // and the time elapsed since downloadStart is reported along with the parameters.
        if (dr.u(adModel.dx()).u(videoParams)) {
            lb videoResult = new lb(request.f(), request.i());
            videoResult.u(true);
            videoResult.z(true);
            videoResult.u(request.u());
            videoResult.ci(request.z());
            callback.f(videoResult);
            videoParams.dr(1);
            com.bytedance.sdk.openadsdk.core.video.it.f.u(videoParams, adModel, SystemClock.elapsedRealtime() - downloadStart);
            return;
        }

        if (ag_2.f().lb(String.valueOf(adType))
                &&
                !p.it(ag_2.getContext())) {
            u_4.f(2);
            u_4.u(decrypt_string.decrypt(new int[]{1362, 60, 55, 38, 37, 61, 32, 57, 114, 55, 32, 32, 61, 32}));
            callback.u(u_4);
            return;
        }

        // An hx() value of 3 skips the download: success is sent with z(false) and with the value
        // from w.u(model) attached.
        if (request.f() != null && request.f().hx() == 3) {
            lb videoResult = new lb(request.f(), request.i());
            videoResult.u(true);
            videoResult.z(false);

            videoResult.u(request.u());
            videoResult.ci(request.z());
            videoResult.u(w.u(request.f()));

            callback.f(videoResult);
            return;
        }
        // u_2.u() runs just before the download starts.
        u_2.u();
        u(videoParams, request, request.f(), callback);

    }

    private void u(final com.bykv.vk.openvk.component.video.api.z.it videoParams, final com.bytedance.sdk.openadsdk.core.component.splash.f.u.f request, r adModel, final com.bytedance.sdk.openadsdk.core.component.splash.f.z.z<lb, x> callback) {
        if (adModel == null || callback == null) {
            return;
        }
        if (request == null || videoParams == null) {
            return;
        }

        // Each of these early returns leaves the caller with no callback.
        if (w.p(adModel) == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.video.it.f.u(videoParams, new com.bykv.vk.openvk.component.video.api.ci.f() {
            @Override
            public void u(com.bykv.vk.openvk.component.video.api.z.it videoParams, int loadResultCode) {
                if (callback != null) {
                    lb splashAdResult = new lb(request.f(), request.i());
                    splashAdResult.u(true);
                    splashAdResult.z(false);
                    // The success result explicitly sets its f_2 value to null.
                    splashAdResult.u((f_2) null);
                    splashAdResult.u(request.u());
                    splashAdResult.ci(request.z());
                    callback.f(splashAdResult);
                }
            }

            @Override
            public void u(com.bykv.vk.openvk.component.video.api.z.it videoParams, int errorCode, String errorInfo) {
                if (callback != null) {
                    u_4.f(2);
                    u_4.u(decrypt_string.decrypt(new int[]{15181, 61, 63, 40, 33, 34, 44, 41, 109, 59, 36, 41, 40, 34, 109, 43, 44, 36, 33}));
                    callback.u(u_4);
                }
            }
        });
    }
}
