/*
 * Supplies the preload pool's threads: each one is a PriorityThread, named from a fixed prefix
 * plus its thread id and marked daemon so that idle preload threads do not keep the process alive.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.util.Log;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;

final class PreloadThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        // The factory passes itself in, so each thread keeps a reference to the factory that
        // created it.
        final Thread tmpThread = new PriorityThread(this, r);
        tmpThread.setName(decrypt_string.decrypt(new int[]{23689, 234, 250, 227, 214, 255, 224, 237, 236, 230, 214, 249, 251, 236, 229, 230, 232, 237, 214}) + tmpThread.getId());
        tmpThread.setDaemon(true);
        if (CacheManager2.DEBUG) {
            final String msg = decrypt_string.decrypt(new int[]{35592, 102, 109, 127, 40, 120, 122, 109, 100, 103, 105, 108, 40, 124, 96, 109, 105, 108, 50, 40}) + tmpThread.getName();
            Log.i(decrypt_string.decrypt(new int[]{27798, 194, 215, 209, 201, 198, 196, 217, 206, 207, 201, 198, 228, 243, 250, 249, 247, 242, 243, 228}), msg);
        }
        return tmpThread;
    }
}
