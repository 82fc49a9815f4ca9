/*
 * Tells every callback registered for the listener's key that the file is ready, then removes the
 * key's callback set so that later events for the key reach no one.
 */
package com.qq.e.comm.plugin.fs.launch;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.Set;

class SuccessRunnable implements Runnable {
    final PreloadDownloadListener listener;

    SuccessRunnable(PreloadDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Set<FileCacheManager.PreloadCallback> callbackSet = this.listener.manager.callbacks.get(this.listener.cacheKey);
        if (callbackSet != null && callbackSet.size() > 0) {
            for (FileCacheManager.PreloadCallback preloadCallback : callbackSet) {
                // The verified file is looked up from the URL once per callback. When the lookup
                // returns null, a fixed decoded string is passed instead of a path.
                File file = FileUtils2.getVerifiedFile(this.listener.url);
                if (file != null) {
                    preloadCallback.onFileReady(file.getAbsolutePath());
                } else {
                    preloadCallback.onFileReady(decrypt_string.decrypt(new int[]{43594}));
                }
            }
        }
        // Removal happens even when the set was missing or empty, which ends this key's callback
        // registration.
        this.listener.manager.callbacks.remove(this.listener.cacheKey);
    }
}
