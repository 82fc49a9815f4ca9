/*
 * Submits small report tasks to EventReporter2 and keeps a static set of pending URLs. A URL
 * registered with addUrl is reported once, when removeUrl finds it in the set; empty or
 * unregistered URLs are ignored. uploadAdInfo reports independently of the set and sends the ad
 * model's package name with an empty carrier. Both reports are built inside a ReportCallable, so
 * their JSON is created when the reporter runs the task, not when it is submitted.
 */
package com.bytedance.sdk.openadsdk.core.playable;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportQueue {

    /**
     * Shared by all callers. Adding the same URL twice stores it once, so a single removeUrl
     * clears it.
     */
    static HashSet<String> urlSet = new HashSet<>();

    public static void addUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            urlSet.add(url);
        }
    }

    public static void removeUrl(final String url) {
        // The contains check makes a repeated removeUrl for the same URL a no-op, so each
        // registration produces at most one report.
        if (!TextUtils.isEmpty(url) && urlSet.contains(url)) {
            urlSet.remove(url);
            EventReporter2.getInstance().submitRequest(new ReportCallable() {
                @Override
                public JsonSerializable call() throws Exception {
                    JSONObject value = new JSONObject();
                    // The carrier is a one-field JSON object holding the URL.
                    value.put(decrypt_string.decrypt(new int[]{62863, 250, 225, 230, 224, 225, 208, 228, 234, 246}), url);
                    return ReportInfo.create()
                            .setType(decrypt_string.decrypt(new int[]{27657, 101, 96, 122, 125, 108, 103, 108, 123, 86, 121, 123, 102, 106, 108, 122, 122, 86, 107, 124, 125, 86, 103, 102, 125, 86, 123, 108, 110, 96, 122, 125, 108, 123}))
                            .setCarrier(value.toString());
                }
            }, decrypt_string.decrypt(new int[]{30414, 162, 167, 189, 186, 171, 160, 171, 188, 145, 190, 188, 161, 173, 171, 189, 189, 145, 172, 187, 186, 145, 160, 161, 186, 145, 188, 171, 169, 167, 189, 186, 171, 188}));
        }
    }

    public static void uploadAdInfo(final AdModel adModel) {
        EventReporter2.getInstance().submitRequest(new ReportCallable() {
            @Override
            public JsonSerializable call() throws Exception {
                // This object is never filled, so the carrier serialises to an empty JSON object.
                JSONObject extra = new JSONObject();
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{64931, 207, 202, 208, 215, 198, 205, 198, 209, 252, 211, 209, 204, 192, 198, 208, 208, 252, 193, 214, 215, 252, 205, 204, 252, 194, 199, 194, 211, 215, 198, 209}))
                        .setPackageName(adModel.getPackageName())
                        .setCarrier(extra.toString());
            }
        }, decrypt_string.decrypt(new int[]{11152, 252, 249, 227, 228, 245, 254, 245, 226, 207, 224, 226, 255, 243, 245, 227, 227, 207, 242, 229, 228, 207, 254, 255, 207, 241, 244, 241, 224, 228, 245, 226}));
    }
}
