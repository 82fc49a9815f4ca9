/*
 * Builds the stack-matching table from a delimited string in the plugin store, giving each
 * fragment its position as its id.
 */
package com.qq.e.comm.plugin.util.classguard;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Map;

class ConfigStackMatcher extends StackTraceMatcher {
    public ConfigStackMatcher(boolean enabled) {
        super(enabled);
    }

    @Override
    protected int getReportId() {
        return 1130004;
    }

    @Override
    protected Map<String, Integer> getIdMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        String totasks = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{52926, 211, 221, 238, 223, 221, 213, 240, 223}));
        String[] split = !TextUtils.isEmpty(totasks)
                ? totasks.split(decrypt_string.decrypt(new int[]{10180, 232}))
                : null;
        // Ids follow split order: a value split into pieces a, b, c maps them to 0, 1, 2. A
        // repeated piece keeps its last index, and a missing or empty value gives an empty map, so
        // findMatch never matches.
        if (split != null && split.length > 0) {
            int length = split.length;
            int i = 0;
            for (int j = 0; j < length; j++) {
                hashMap.put(split[j], i);
                i++;
            }
        }
        return hashMap;
    }
}
