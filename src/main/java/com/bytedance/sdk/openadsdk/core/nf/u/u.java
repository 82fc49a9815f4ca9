package com.bytedance.sdk.openadsdk.core.nf.u;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.dr.lb;
import com.bytedance.sdk.component.dr.oe;
import com.bytedance.sdk.component.lb.download.ci;
import com.bytedance.sdk.component.lb.download.it;
import com.bytedance.sdk.component.net.f_2;
import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.device.uy;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.sc_2;
import com.bytedance.sdk.openadsdk.core.um_2;
import com.bytedance.sdk.openadsdk.core.x_2;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton task: run() posts the device info from it() and, on success with code 3, passes the
 * decoded array to f.u(); on network failure it reports every cached key to f.u() with 1007.
 */
public class u extends oe {

    /**
     * Private so that the only instance is the one held by u_2 and returned by f().
     */
    private u() {
        super(decrypt_string.decrypt(new int[]{30679, 135, 187, 162, 176, 190, 185, 132, 178, 163, 163, 190, 185, 176, 164, 145, 178, 163, 180, 191, 131, 182, 164, 188}));
    }

    /**
     * Holder class: the instance is built on the first call to f(), and JVM class initialization
     * makes that thread-safe without locking.
     */
    private static class u_2 {
        private static final u u = new u();
    }

    @Override
    public void run() {
        final ci request = com.bytedance.sdk.openadsdk.core.uy.ci.u().f().f();
        request.u(jq.lb(decrypt_string.decrypt(new int[]{52718, 193, 143, 158, 135, 193, 143, 138, 193, 155, 128, 135, 129, 128, 193, 157, 138, 133, 193, 157, 139, 154, 154, 135, 128, 137, 157, 193, 158, 130, 155, 137, 135, 128, 157})));

        String userAgent = jq.x();
        request.f(decrypt_string.decrypt(new int[]{46497, 244, 210, 196, 211, 140, 224, 198, 196, 207, 213}), userAgent);

        request.u(com.bytedance.sdk.component.utils.u.u(it()));

        request.u(new com.bytedance.sdk.component.lb.u.u() {
            @Override
            public void u(it request, f_2 response) {
                // A null response, a false lb() or an empty body is dropped with no retry or
                // fallback.
                if (response != null && response.lb() && !TextUtils.isEmpty(response.it())) {
                    try {
                        JSONObject responseJson = new JSONObject(response.it());
                        int code = responseJson.optInt(decrypt_string.decrypt(new int[]{44248, 187, 161, 168, 176, 189, 170}));
                        // only code 3 carries an encoded payload to hand on
                        if (code == 3) {
                            String data = responseJson.optString(decrypt_string.decrypt(new int[]{27442, 95, 87, 65, 65, 83, 85, 87}));
                            // If the decoded string is empty, nothing is passed on. A
                            // JSONException anywhere here is swallowed.
                            String decode = com.bytedance.sdk.component.utils.u.z(data);
                            if (!TextUtils.isEmpty(decode)) {
                                JSONObject preloads = new JSONObject(decode);
                                f.u().u(preloads.optJSONArray(decrypt_string.decrypt(new int[]{9252, 84, 72, 81, 67, 77, 74, 87})));
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void u(it request, IOException e) {
                try {
                    JSONObject preloadCache = d_2.it().uy();
                    Iterator<String> keys = preloadCache.keys();
                    while (keys.hasNext()) {
                        f.u().u(keys.next(), 1007);
                    }
                } catch (Throwable e2) {}
            }
        });
    }

    /**
     * Entries are added in order, and the first throw ends the method, so fields after a failing
     * one are absent from the returned object.
     */
    private JSONObject it() {
        JSONObject deviceInfo = new JSONObject();

        // stops at the first failing entry and returns what was collected so far
        try {
            deviceInfo.put(decrypt_string.decrypt(new int[]{15152, 95, 81, 89, 84}), uy.u());
            deviceInfo.put(decrypt_string.decrypt(new int[]{50, 81, 93, 92, 92, 109, 70, 75, 66, 87}), p.f(ag_2.getContext()));
            deviceInfo.put(decrypt_string.decrypt(new int[]{62906, 213, 201}), 1);
            deviceInfo.put(decrypt_string.decrypt(new int[]{13621, 90, 70, 106, 84, 69, 92}), Build.VERSION.SDK_INT);
            deviceInfo.put(decrypt_string.decrypt(new int[]{21183, 204, 219, 212, 224, 201, 218, 205, 204, 214, 208, 209}), sc_2.z);
            deviceInfo.put(decrypt_string.decrypt(new int[]{32198, 182, 170, 179, 161, 175, 168, 153, 176, 163, 180, 181, 175, 169, 168}), decrypt_string.decrypt(new int[]{42835, 101, 125, 103, 125, 101, 125, 101}));
            deviceInfo.put(decrypt_string.decrypt(new int[]{49652, 132, 149, 151, 159, 149, 147, 145, 171, 154, 149, 153, 145}), jq.oe());
            deviceInfo.put(decrypt_string.decrypt(new int[]{7335, 198, 215, 215, 248, 209, 194, 213, 212, 206, 200, 201}), jq.xz());
            deviceInfo.put(decrypt_string.decrypt(new int[]{53178, 219, 202, 202, 229, 217, 213, 222, 223}), jq.d());
            deviceInfo.put(decrypt_string.decrypt(new int[]{19461, 115, 96, 107, 97, 106, 119}), Build.MANUFACTURER);

            // Seconds, not millis. The same variable goes into both the body and the signed
            // string, so the two always agree.
            long timeSeconds = System.currentTimeMillis() / 1000;
            String deviceId = d_2.it().d();
            deviceInfo.put(decrypt_string.decrypt(new int[]{38992, 36, 35}), timeSeconds);
            deviceInfo.put(decrypt_string.decrypt(new int[]{46381, 76, 93, 93, 114, 68, 73}), deviceId);

            // With a null device id, sign keeps this initial value instead of the concatenation.
            String sign = decrypt_string.decrypt(new int[]{55919});
            if (deviceId != null) {
                // Example: id "abc", time 1700000000 gives "abc1700000000" followed by sc_2.z,
                // which is then passed through ci.f().
                sign = deviceId.concat(String.valueOf(timeSeconds)).concat(sc_2.z);
            }

            deviceInfo.put(decrypt_string.decrypt(new int[]{9599, 13, 26, 14, 32, 12, 22, 24, 17}), com.bytedance.sdk.component.utils.ci.f(sign));
            deviceInfo.put(decrypt_string.decrypt(new int[]{53236, 151, 156, 149, 154, 154, 145, 152}), sc_2.ln_3);
            deviceInfo.put(decrypt_string.decrypt(new int[]{19915, 170, 187, 187, 167, 164, 172, 148, 175, 162, 175}), x_2.u().f());
            deviceInfo.put(decrypt_string.decrypt(new int[]{28728, 81, 85, 93, 81}), um_2.ln());
            deviceInfo.put(decrypt_string.decrypt(new int[]{25502, 237, 241, 235, 236, 253, 251}), 1);

            // SUPPORTED_ABIS exists only from API 21; this check avoids touching it on older
            // devices. An empty array would throw and end the method early.
            if (Build.VERSION.SDK_INT >= 21) {
                deviceInfo.put(decrypt_string.decrypt(new int[]{65504, 132, 133, 150, 137, 131, 133, 191, 129, 130, 137}), Build.SUPPORTED_ABIS[0]);
            }

            // ci() may throw JSONException; it is caught below, and this field and the one after
            // it are then left out.
            deviceInfo.put(decrypt_string.decrypt(new int[]{21087, 47, 51, 42, 56, 54, 49, 44}), ci());
            deviceInfo.put(decrypt_string.decrypt(new int[]{22478, 173, 189, 164, 145, 186, 183, 190, 171}), d_2.it().mk() ? 1 : 0);
        } catch (Throwable e) {}

        return deviceInfo;
    }

    public static u f() {
        return u_2.u;
    }

    /**
     * Does nothing unless p.u() holds for the app context; otherwise it hands this task to lb.f().
     */
    public void z() {
        if (!p.u(ag_2.getContext())) {
            return;
        }

        lb.f(this);
    }

    /**
     * Builds one object per cache key. Keys that are empty or whose value is not a JSON object are
     * left out, since putOpt skips null values.
     */
    private JSONObject ci() throws JSONException {
        JSONObject cacheInfo = new JSONObject();
        JSONObject preloadCache = d_2.it().uy();
        boolean isTpl = ag_2.f().bl();

        // A null cache gives an empty object, never null.
        if (preloadCache == null) {
            return cacheInfo;
        }

        Iterator<String> keys = preloadCache.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            JSONObject value = preloadCache.optJSONObject(key);
            if (value != null) {
                int size = d_2.it().i().u(key);
                // Adds the size from i().u(key) to the entry object itself.
                value.put(decrypt_string.decrypt(new int[]{43935, 239, 243, 234, 248, 246, 241, 192, 234, 239, 251, 254, 235, 250, 192, 241, 250, 235, 232, 240, 237, 244}), size);
            }

            // this one key is reported under a different name when the flag is set
            if (isTpl && key.equals(decrypt_string.decrypt(new int[]{15131, 120, 116, 118, 53, 121, 98, 111, 126, 127, 53, 119, 114, 109, 126, 53, 119, 114, 111, 126}))) {
                cacheInfo.putOpt(f.f(), value);
            } else {
                cacheInfo.putOpt(key, value);
            }
        }

        return cacheInfo;
    }
}
