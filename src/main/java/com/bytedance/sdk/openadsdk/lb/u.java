package com.bytedance.sdk.openadsdk.lb;

import android.content.Context;

import com.bytedance.sdk.component.ci.ci;
import com.bytedance.sdk.component.ci.http.it;
import com.bytedance.sdk.component.ci.i;
import com.bytedance.sdk.component.ci.it_2;
import com.bytedance.sdk.component.ci.ns;
import com.bytedance.sdk.component.ci.image.f_2;
import com.bytedance.sdk.component.cache.lru.u_2;
import com.bytedance.sdk.component.dr.lb;
import com.bytedance.sdk.component.http.ln;
import com.bytedance.sdk.component.http.m;
import com.bytedance.sdk.component.http.p;
import com.bytedance.sdk.component.http.xz;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.helper.dr;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class u {

    @ATSMethod
    public static Context getContext() {
        return ag_2.getContext();
    }

    @ATSMethod
    public static i u(Context context, ns config) {
        return f_2.u(context, config);
    }

    @ATSMethod
    public static ns u() {
        // Memory cache size: 1/16 of the max heap, kept between 10 MB and 80 MB
        int lruMaxSize = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 80 * 1024 * 1024);
        // The floor is applied after the cap. For example, a 96 MB heap gives 6 MB, which is
        // raised to 10 MB. A 256 MB heap gives 16 MB, which is kept. A 2 GB heap gives 128 MB,
        // which is cut to 80 MB.
        lruMaxSize = Math.max(lruMaxSize, 10 * 1024 * 1024);
        // The disk cache is fixed at 40 MB, in the directory returned by dr.ln(). Only the memory
        // size above depends on the heap.
        u_2 config = new u_2(lruMaxSize, 40 * 1024 * 1024L, new File(dr.ln()));
        return new com.bytedance.sdk.component.ci.z.ci.u()
                .u(config)
                .u(lb.u())
                .u(new it_2() {
                    @Override
                    public it call(ci request) {

                        // The start time is taken before the request is built, so the reported
                        // time includes building it.
                        long startTime = System.currentTimeMillis();
                        xz chain = com.bytedance.sdk.openadsdk.core.uy.ci.u().f().ln();
                        p httpRequest = new p.u()
                                .u(request.u())
                                .u()
                                .u(decrypt_string.decrypt(new int[]{49273, 26, 10, 19, 38, 26, 21, 16, 28, 23, 13, 38, 10, 22, 12, 11, 26, 28, 38, 31, 11, 22, 20}), decrypt_string.decrypt(new int[]{
                                        60355, 241
                                }))
                                .f();
                        // A reporter exists only when request.z() is true. Every later use checks
                        // it for null.
                        com.bytedance.sdk.component.ci.f.ci reporter =
                                request.z() ? new com.bytedance.sdk.component.ci.f.ci() : null;
                        if (reporter != null) {
                            reporter.u(startTime);
                        }

                        m response = null;
                        try {
                            response = chain.u(httpRequest).u();
                            if (reporter != null) {
                                reporter.f(System.currentTimeMillis());
                            }
                            // The callback on it() is told u(3, null) after the response arrives
                            // and before the body is read. This happens only when the request has
                            // one.
                            if (request.it() != null) {
                                request.it().u(3, null);
                            }
                            // Response headers are copied only when request.f() is true. The
                            // body-length entry below is added even when that map is empty.
                            Map<String, String> headers = u(request, response);
                            byte[] body = response.ln().it();
                            // A null body is recorded as length 0.
                            headers.put(decrypt_string.decrypt(new int[]{60193, 72, 76, 64, 70, 68, 126, 82, 72, 91, 68}), String.valueOf(body == null ? 0 : body.length));
                            it result = new it<>(response.z(), body, decrypt_string.decrypt(new int[]{61025}), headers);
                            if (reporter != null) {
                                reporter.z(System.currentTimeMillis());
                            }
                            result.u(reporter);
                            return result;
                        } catch (Throwable e) {
                            // Any Throwable becomes an error result instead of propagating. This
                            // includes failures while reading the body or reporting.
                            return u(reporter, e);
                        } finally {
                            // This runs on both paths. The response is still null here when the
                            // chain call itself threw.
                            com.bytedance.sdk.component.ci.z.z.f.u(response);
                        }
                    }

                    private Map<String, String> u(ci request, m response) {
                        Map<String, String> header = new HashMap<>();
                        if (request.f()) {
                            ln headers = response.x();
                            int size = headers.u();
                            for (int i = 0; i < size; i++) {
                                String name = headers.u(i);
                                String value = headers.f(i);
                                // Headers with a null name are dropped. For a repeated name, the
                                // later value replaces the earlier one.
                                if (name != null) {
                                    header.put(name, value);
                                }
                            }
                        }
                        return header;
                    }

                    private it u(com.bytedance.sdk.component.ci.f.ci reporter, Throwable e) {
                        String message = e.getMessage();
                        com.bytedance.sdk.component.utils.xz.it(decrypt_string.decrypt(new int[]{48787, 218, 254, 242, 244, 246, 208, 252, 253, 245, 250, 244}), message);
                        if (reporter != null) {
                            reporter.z(System.currentTimeMillis());
                        }
                        // Failed requests carry status 0 and the throwable itself in place of a
                        // body.
                        it result = new it<>(0, e, decrypt_string.decrypt(new int[]{
                                14750, 240, 251, 234, 190, 248, 255, 247, 242, 251, 250
                        }));
                        result.u(reporter);
                        return result;
                    }
                }).u();
    }


}
