/*
 * Keeps one process-wide list of Module objects. register fills the list, and startAll starts the
 * modules in insertion order.
 */
package com.vivo.unionsdk.module;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
    /**
     * getModules returns this same list, so callers' changes show up here. Calls from several
     * threads are not coordinated.
     */
    private List<Module> modules = new ArrayList<>();

    public static ModuleRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public List<Module> getModules() {
        return modules;
    }

    private ModuleRegistry() {
    }

    /**
     * Holder is loaded on the first getInstance call, so the single instance is created lazily and
     * only once, by class-loading rules.
     */
    private static class Holder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    }

    public void register(Module module) {
        // Duplicates are kept, so a module registered twice is started twice.
        modules.add(module);
    }

    public void startAll(Context context) {
        for (Module module : modules) {
            // A Throwable from one module is logged and reported, and the loop goes on to the next
            // module.
            try {
                module.start(context);
            } catch (Throwable th) {
                LOG.e(decrypt_string.decrypt(new int[]{1165,192,226,233,248,225,232,192,236,227,236,234,232,255}), decrypt_string.decrypt(new int[]{9862,235,233,226,243,234,227,166,239,232,239,242,166,227,244,244,233,244}), th);
                StabilityMonitor.getInstance().report(th, false);
            }
        }
    }
}
