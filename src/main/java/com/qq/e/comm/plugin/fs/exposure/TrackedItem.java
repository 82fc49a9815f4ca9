package com.qq.e.comm.plugin.fs.exposure;

import java.lang.ref.WeakReference;

/**
 * One registered watcher: held weakly, with its class name for the log, active until it declines
 * or is collected.
 */
class TrackedItem {
    WeakReference<Trackable> reference;
    String name;
    boolean active = true;
}
