/*
 * Process-wide singleton that maps module names to ModuleInfo objects. init must run before
 * register, because register reads the stored application context. register only accepts entries
 * whose name equals the host package. findModule resolves a name in two steps: first the name to a
 * key, then the key to a module.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ModuleRegistry {
    private static ModuleRegistry instance;
    private Context context;
    private HashMap<String, ModuleInfo> modules = new HashMap<>();
    private HashMap<String, String> packageToKey = new HashMap<>();
    private String currentPackage;

    private ModuleRegistry() {
    }

    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public ModuleInfo getModule(String name) {
        return this.modules.get(name);
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    /**
     * Only the first call stores a context, and it stores the application context rather than the
     * one passed in. Later calls are ignored.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void register(String name, ModuleInfo moduleInfo, ModuleInfo parent) {
        String msg = new StringBuilder().insert(0, decrypt_string.decrypt(new int[]{64962, 177, 166, 169, 226, 176, 167, 161, 167, 171, 180, 167, 226, 176, 167, 175, 173, 182, 167, 226, 174, 173, 165, 171, 172, 66254, 161, 174, 171, 146, 169, 165, 226, 255, 226})).append(name).append(decrypt_string.decrypt(new int[]{43432, 132, 136, 203, 221, 218, 218, 205, 198, 220, 136, 149, 136})).append(this.context.getPackageName()).toString();
        LOG.i(decrypt_string.decrypt(new int[]{48537, 204, 247, 240, 246, 247, 216, 250, 250, 246, 236, 247, 237, 212, 248, 247, 248, 254, 252, 235}), msg);
        // Entries are stored only when name equals this process's package name. For any other name
        // the call only logs.
        if (this.context.getPackageName().equals(name)) {
            synchronized (this.modules) {
                this.modules.put(moduleInfo.getPackageName(), moduleInfo);
                if (parent != null) {
                    this.modules.put(parent.getPackageName(), parent);
                }
            }
            // findModule relies on this name-to-key entry, while getModule looks up the stored
            // modules directly by package name.
            this.packageToKey.put(name, moduleInfo.getPackageName());
        }
    }

    /**
     * Only the name-to-key mapping is removed. The ModuleInfo stays in the modules map, so
     * getModule can still return it.
     */
    public void unregister(String name, int type) {
        this.packageToKey.remove(name);
    }

    /**
     * Returns null for an empty name, when nothing is registered, or when the name has no key.
     */
    public ModuleInfo findModule(String name) {
        if (TextUtils.isEmpty(name) || this.packageToKey.size() <= 0) {
            return null;
        }
        String key = this.packageToKey.get(name);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.modules.get(key);
    }
}
