/*
 * Running it only queues work on the shared common pool and returns at once. The queued runnable
 * later logs a debug message and clears the loader's flag for this task's category.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

class SubmitTask implements Runnable {
    final ConfigLoader loader;
    final int category;

    SubmitTask(ConfigLoader loader, int category) {
        this.loader = loader;
        this.category = category;
    }

    @Override
    public void run() {
        ThreadPools.commonPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.debugMessage(decrypt_string.decrypt(new int[]{53842, 21, 22, 6, 17, 61, 60, 52, 59, 53}),
                        decrypt_string.decrypt(new int[]{32115, 23, 22, 31, 18, 10, 38, 3, 23, 18, 7, 22}));
                // SubmitTask.this reaches the outer instance, because inside the anonymous
                // Runnable a plain this would mean the Runnable.
                SubmitTask task = SubmitTask.this;
                ConfigLoader.setFlag(task.loader, task.category, false);
            }
        });
    }
}
