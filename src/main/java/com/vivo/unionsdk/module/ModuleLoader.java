/*
 * Creates a module object for each map entry whose key has a fixed prefix, registers it in
 * ModuleRegistry, and then starts every registered module. Each value must name a class with a
 * public no-argument constructor that is a Module. A failure is logged and reported, and the loop
 * moves on to the next entry.
 */
package com.vivo.unionsdk.module;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {
    public static void initModules(Context context, Map<String, String> map) {
        for (String key : map.keySet()) {
            // Keys without the prefix, and entries with an empty class name, are skipped without
            // logging.
            if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{13771,152,143,128,148,134,132,143,158,135,142,148}))) {
                String name = map.get(key);
                if (!TextUtils.isEmpty(name)) {
                    try {
                        Module module = (Module) Class.forName(name).newInstance();
                        ModuleRegistry.getInstance().register(module);
                    } catch (Exception e) {
                        String emsg = decrypt_string.decrypt(new int[]{43758,131,129,138,155,130,139,206,201}) + name + decrypt_string.decrypt(new int[]{3173,66,69,12,11,12,17,69,0,23,23,10,23});
                        LOG.e(decrypt_string.decrypt(new int[]{37064,133,167,172,189,164,173,132,167,169,172,173,186}), emsg, e);
                        StabilityMonitor.getInstance().report(e, false);
                    }
                }
            }
        }

        // Starts every module in the shared registry, including ones registered by earlier calls.
        // Calling initModules twice therefore starts the earlier modules again.
        ModuleRegistry.getInstance().startAll(context);
    }
}
