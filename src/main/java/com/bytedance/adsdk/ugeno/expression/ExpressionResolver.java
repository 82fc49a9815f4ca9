/*
 * Evaluates a marked expression string against a JSON object. When name has the expected prefix
 * and suffix, the inner text goes to the shared ExpressionParser and the result is returned as a
 * String. Unmarked text, a missing parser, a null parse result or any thrown error all return name
 * unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ExpressionResolver {
    public static String resolve(String name, JSONObject data) {
        if (TextUtils.isEmpty(name) || data == null) {
            return name;
        }
        try {
            if (name.startsWith(decrypt_string.decrypt(new int[]{28668, 216, 135})) && name.endsWith(decrypt_string.decrypt(new int[]{43045, 88}))) {
                ExpressionParser parser = ImageLoaderManager.getInstance().getExpressionParser();
                if (parser == null) return name;

                // Drops the two-character prefix and the one-character suffix. Example: a
                // 10-character name yields substring(2, 9).
                ExpressionParser.Expression expression = parser.parse(name.substring(2, name.length() - 1));
                if (expression == null) return name;

                // A non-String result throws ClassCastException, which the catch below turns into
                // returning name.
                return (String) expression.evaluate(data);
            } else {
                return name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }
}
