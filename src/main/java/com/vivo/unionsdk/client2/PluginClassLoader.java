/*
 * Loads plugin classes from a dex path, but routes some lookups to a second loader given through
 * setParentLoader, which is separate from the parent passed to the constructor. Names starting
 * with a fixed prefix go straight to that second loader. Other names go through the normal
 * DexClassLoader lookup and fall back to the second loader when that throws.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setParentLoader(ClassLoader parentLoader) {
        this.parentLoader = parentLoader;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // 指定前缀的类直接交给parentLoader加载
        if (parentLoader != null && !TextUtils.isEmpty(name)
                && name.startsWith(decrypt_string.decrypt(new int[]{2153, 10, 6, 4, 71, 31, 0, 31, 6, 71, 28, 7, 0, 6, 7, 26, 13, 2, 71, 6, 25, 12, 7}))) {
            return parentLoader.loadClass(name);
        }

        // 自身加载失败时回退到parentLoader
        try {
            // Any Throwable triggers the fallback, not only ClassNotFoundException. parentLoader
            // is used here without a null check, so it must be set before any lookup can fail.
            return super.loadClass(name, resolve);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{32171, 248, 195, 202, 217, 206, 207, 232, 199, 202, 216, 216, 231, 196, 202, 207, 206, 217}), decrypt_string.decrypt(new int[]{40759, 91, 88, 86, 83, 116, 91, 86, 68, 68, 27, 23, 89, 88, 67, 23, 81, 88, 66, 89, 83, 23, 66, 68, 82, 23, 88, 69, 94, 80, 94, 89, 23, 84, 91, 86, 68, 68, 23, 91, 88, 86, 83, 82, 69, 27, 23, 84, 91, 86, 68, 68, 23, 10, 23}) + name);
            return parentLoader.loadClass(name);
        }
    }
}
