/*
 * Runs a splash load request through one or two loaders chosen by an int flag and relays their
 * results to a single callback, whose f method receives success results and whose u method
 * receives failure results. The constructor keeps the request, callback and config, and u(int)
 * picks the strategy: the z loader alone, the u loader alone, one loader and then the other after
 * a failure, both side by side with every result passed on, or both racing. Fields x and ln keep
 * the latest success and failure so that values can be copied between them, and three volatile
 * flags coordinate the racing mode.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.f.z;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.openadsdk.core.component.splash.model.x;
import com.bytedance.sdk.openadsdk.core.component.splash.z_2;
import com.bytedance.sdk.openadsdk.core.config2.yj;
import com.common.decrypt_string;

/**
 * 开屏加载器
 */
public class ci {

    private com.bytedance.sdk.openadsdk.core.component.splash.f.u.ci it_3;
    private f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x> ci_3;
    private z_2 lb;
    /**
     * Latest success delivered by the z loader in modes 2 and 3; the u loader's failure handler
     * copies its own it() and z() values into it.
     */
    private com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln x;
    /**
     * Latest failure from the u loader in modes 2 and 3; its it() and z() values are copied onto a
     * z-loader success that arrives afterwards.
     */
    private x ln;
    // 两个加载器并行时各自的完成状态
    volatile boolean z, f, u_4;

    /**
     * If either request or callback is null, the fields stay null and every later u(int) call
     * returns without loading, so the caller gets no callback.
     */
    public ci(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ci request,
            f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x> callback, z_2 config) {
        if (request == null || callback == null) {
            return;
        }
        this.it_3 = request;
        this.ci_3 = callback;
        this.lb = config;
    }


    /**
     * 加载开屏
     *
     * @param flag 加载选项
     */
    public void u(int flag) {
        if (it_3 == null || ci_3 == null) {
            return;
        }
        // Logs the chosen flag under the same tag to two log sinks before branching; flag values
        // other than 0 to 4 are logged and then do nothing.
        String currentKey = decrypt_string.decrypt(new int[]{22591, 83, 80, 94, 91, 126, 91, 31, 107, 70, 79, 90, 31});
        xz.f(decrypt_string.decrypt(new int[]{23415, 36, 7, 27, 22, 4, 31, 40, 49, 2, 27, 27, 59, 30, 25, 28}), currentKey + flag);
        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{23415, 36, 7, 27, 22, 4, 31, 40, 49, 2, 27, 27, 59, 30, 25, 28}), currentKey + flag);
        switch (flag) {
            case 0:
                // Mode 0 runs the z loader alone, and it reports straight to the caller's
                // callback.
                com.bytedance.sdk.openadsdk.core.component.splash.u.u.z cacheLoader = new com.bytedance.sdk.openadsdk.core.component.splash.u.u.z();
                cacheLoader.u(it_3, ci_3);
                break;
            case 1:
                // 第一个加载器失败后，再用另一个加载器加载
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.u(lb).u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        ci_3.f(splashAdResult);
                    }

                    @Override
                    public void u(x splashImageResult) {
                        // Carries the failed attempt's it() and z() values onto the request before
                        // the z loader retries, so the retry sees what the first attempt recorded;
                        // the retry then reports directly to the caller.
                        if (splashImageResult != null && it_3 != null) {
                            it_3.u(splashImageResult.it());
                            it_3.u(splashImageResult.z());
                        }
                        new com.bytedance.sdk.openadsdk.core.component.splash.u.u.z().u(it_3, ci_3);
                    }
                });
                break;
            case 2:
                // Mode 2 runs the z loader and, unless f(...) holds, the u loader too. Each loader
                // forwards its own success and failure to the caller, so the caller may be called
                // more than once.
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.z().u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        ci.this.x = splashAdResult;
                        // Whichever result arrives second receives the values: if the u loader has
                        // already failed, its it() and z() are copied onto this success.
                        if (ci.this.ln != null && splashAdResult != null) {
                            splashAdResult.u(ci.this.ln.it());
                            splashAdResult.u(ci.this.ln.z());
                        }
                        String recordKey = decrypt_string.decrypt(new int[]{81, 89039, 91559, 94776, 91592, 86769, 102188, 90689, 86734, 113, 56, 34, 18, 48, 50, 57, 52, 113});
                        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{35927, 4, 39, 59, 54, 36, 63, 8, 17, 34, 59, 59, 27, 62, 57, 60}), recordKey + splashAdResult.ci());
                        ci_3.f(splashAdResult);
                    }

                    @Override
                    public void u(x splashImageResult) {
                        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{46275, 144, 179, 175, 162, 176, 171, 156, 133, 182, 175, 175, 143, 170, 173, 168}), decrypt_string.decrypt(new int[]{65439, 107521, 105065, 101878, 104966, 109887, 94434, 108206, 94906, 191}));
                        ci_3.u(splashImageResult);
                    }
                });
                com.bytedance.sdk.openadsdk.m.f.z.f skipEnabled = it_3 != null ? it_3.it() : null;
                yj splashConfig = it_3 != null ? it_3.ci() : null;
                // When f(...) holds, for example when skip.um() is non-empty, config.ci is 0 and
                // kd() has bit 8 set, only the z loader runs.
                if (f(skipEnabled, splashConfig)) {
                    return;
                }
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.u(lb).u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        String recordKey = decrypt_string.decrypt(new int[]{11243, 87288, 94387, 88450, 85618, 96587, 107670, 84475, 96628, 203, 130, 152, 168, 138, 136, 131, 142, 203});
                        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{21798, 117, 86, 74, 71, 85, 78, 121, 96, 83, 74, 74, 106, 79, 72, 77}), recordKey + splashAdResult.ci());
                        ci_3.f(splashAdResult);
                    }

                    @Override
                    public void u(x splashImageResult) {
                        ci.this.ln = splashImageResult;
                        com.bytedance.sdk.openadsdk.core.ln.u.f(decrypt_string.decrypt(new int[]{35724, 223, 252, 224, 237, 255, 228, 211, 202, 249, 224, 224, 192, 229, 226, 231}), decrypt_string.decrypt(new int[]{31633, 66690, 73929, 68088, 73224, 76081, 128236, 74400, 128692, 177, 177}));
                        // Mirror of the copy in the z-loader success handler, for the case where
                        // that success arrived first.
                        if (ci.this.x != null && splashImageResult != null) {
                            ci.this.x.u(splashImageResult.it());
                            ci.this.x.u(splashImageResult.z());
                        }
                        ci_3.u(splashImageResult);
                    }
                });
                break;
            case 4:
                // Mode 4 runs the u loader alone and forwards both outcomes unchanged.
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.u(lb).u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        ci_3.f(splashAdResult);
                    }

                    @Override
                    public void u(x splashImageResult) {
                        ci_3.u(splashImageResult);
                    }
                });
                break;
            case 3:
                // 两个加载器并行：先成功者回调成功，两者都失败才回调失败
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.z().u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        ci.this.x = splashAdResult;
                        // Once z is set, a later success from either loader is dropped, although x
                        // is still updated before the check.
                        if (ci.this.z) {
                            return;
                        }
                        if (ci.this.ln != null && splashAdResult != null) {
                            splashAdResult.u(ci.this.ln.it());
                            splashAdResult.u(ci.this.ln.z());
                        }
                        ci.this.z = true;
                        ci_3.f(splashAdResult);
                    }

                    @Override
                    public void u(x splashImageResult) {
                        // Only the second loader to fail reports the failure: this one reports if
                        // f is already set, and otherwise the u loader's failure handler sees u_4
                        // and reports. If one loader succeeded, the partner flag never becomes
                        // true, so no failure reaches the caller.
                        u_4 = true;
                        if (ci.this.f) {
                            ci_3.u(splashImageResult);
                        }
                    }
                });
                new com.bytedance.sdk.openadsdk.core.component.splash.u.u.u(lb).u(it_3, new f<com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln, x>() {
                    @Override
                    public void u(x splashImageResult) {
                        ci.this.ln = splashImageResult;
                        if (ci.this.x != null && splashImageResult != null) {
                            ci.this.x.u(splashImageResult.it());
                            ci.this.x.u(splashImageResult.z());
                        }
                        ci.this.f = true;
                        if (u_4) {
                            ci_3.u(splashImageResult);
                        }
                    }

                    @Override
                    public void f(com.bytedance.sdk.openadsdk.core.component.splash.f.u.ln splashAdResult) {
                        if (ci.this.z) {
                            return;
                        }
                        ci.this.z = true;
                        ci_3.f(splashAdResult);
                    }
                });
                break;
        }
    }

    /**
     * True only when both arguments are non-null, skip.um() is non-empty and eventRecord.ci is
     * zero or negative; any null argument yields false.
     */
    public static boolean u(com.bytedance.sdk.openadsdk.m.f.z.f skip, yj eventRecord) {
        return skip != null && eventRecord != null
                && !TextUtils.isEmpty(skip.um()) && eventRecord.ci <= 0;
    }

    /**
     * Adds a check of bit 8 in kd(). With kd() = 12, 12 & 8 = 8, so the result follows u(...);
     * with kd() = 4 the masked value is 0 and the result is false.
     */
    public static boolean f(com.bytedance.sdk.openadsdk.m.f.z.f skip, yj eventRecord) {
        return u(skip, eventRecord) &&
                ((com.bytedance.sdk.openadsdk.core.z.it.u().kd() & 8) == 8);
    }

}
