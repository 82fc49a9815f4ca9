/*
 * Maps a name to one of four Extractor implementations by comparing it with decoded names.
 * evaluate then runs the matching extractor on the call's arguments, with no JSON input.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.bytedance.adsdk.expr.call.CallContext;
import com.common.decrypt_string;

/**
 * 提取器工厂
 */
public class ExtractorFactory {
    public static Object evaluate(CallContext callContext) {
        if (callContext == null) {
            return null;
        }

        // An empty or unknown name yields null here, so evaluate returns null rather than
        // throwing.
        Extractor extractor = createExtractor(callContext.getName());
        if (extractor == null) {
            return null;
        }

        // Input is always null on this path, so extractors that read JSON take their no-input
        // branch; NestedValueExtractor given three arguments, for example, returns its third
        // argument as text.
        return extractor.extract(null, callContext.getArgs());
    }

    public static Extractor createExtractor(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (name.equals(decrypt_string.decrypt(new int[]{21160,206,193,198,204}))) {
            return new DefaultExtractor();
        }
        if (name.equals(decrypt_string.decrypt(new int[]{7120,164,162,177,190,163,188,177,164,181}))) {
            return new NestedValueExtractor();
        }
        if (name.equals(decrypt_string.decrypt(new int[]{7992,81,75,124,81,95,81,76}))) {
            return new ObjectExtractor();
        }
        if (name.equals(decrypt_string.decrypt(new int[]{27287,242,239,254,228,227}))) {
            return new FirstValueExtractor();
        }

        return null;
    }
}
