package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * The show params of a template-rendered ad: how the template was rendered (the ad's render mode,
 * 2 for a dynamic render) and its template type.
 */
public class ExpressEventHelper {
    public static void appendShowParams(Map<String, Object> params, AdModel adModel, NativeExpressView view) {
        if (params == null || adModel == null || view == null) {
            return;
        }
        params.put("render_type", view.dynamic ? 2 : 1);
        params.put("template_type", view.templateType);
    }
}
