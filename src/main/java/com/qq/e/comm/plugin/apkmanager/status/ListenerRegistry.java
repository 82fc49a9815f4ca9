/*
 * Keeps ApkTask listeners in a MultiValueMap keyed by package name and tells them of state
 * changes. notifyListeners calls the package's own listeners first, then those stored under a
 * fixed decoded key.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.MultiValueMap;

import java.util.Iterator;

public class ListenerRegistry {
    private final MultiValueMap<String, ApkTask> listeners = new MultiValueMap<>();

    public void addDefaultListener(ApkTask apkTask) {
        // Stored under a fixed decoded key instead of a package name.
        this.listeners.put(decrypt_string.decrypt(new int[]{1085, 23}), apkTask);
    }

    public void notifyListeners(String packageName, int state, int progress, long size) {
        Iterator it = this.listeners.get(packageName).iterator();
        while (it.hasNext()) {
            ((ApkTask) it.next()).onStateChanged(packageName, state, progress, size);
        }
        // Second pass, over listeners under a fixed decoded key; these receive the change for
        // every package passed in.
        Iterator it2 = this.listeners.get(decrypt_string.decrypt(new int[]{14723, 169})).iterator();
        while (it2.hasNext()) {
            ((ApkTask) it2.next()).onStateChanged(packageName, state, progress, size);
        }
    }

    public void addListener(String key, ApkTask apkTask) {
        this.listeners.put(key, apkTask);
    }

    public void addFallbackListener(ApkTask apkTask) {
        putListener(decrypt_string.decrypt(new int[]{35895, 29}), apkTask);
    }

    /**
     * Has the same effect as addListener.
     */
    public void putListener(String key, ApkTask apkTask) {
        this.listeners.put(key, apkTask);
    }

    /**
     * Removes only that listener instance from the key's collection.
     */
    public void removeListener(String key, ApkTask apkTask) {
        this.listeners.get(key).remove(apkTask);
    }
}
