/*
 * Runnable that logs the current thread name, then runs AdvBridge.start between two
 * gdtadv.getZresult(363, 1, ...) calls that pass true before it and false after it.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import yaq.gdtadv;

final class InitTask implements Runnable {
    @Override
    public void run() {
        Logger2.debugArgs(
                decrypt_string.decrypt(new int[]{4385, 84, 81, 69, 64, 85, 68, 1, 117, 84, 83, 72,
                        79, 70, 104, 101, 1, 72, 79, 1, 4, 82, 27, 1}),
                new Object[]{Thread.currentThread().getName()});
        gdtadv.getZresult(363, 1, true);
        AdvBridge.start();
        gdtadv.getZresult(363, 1, false);
    }
}
