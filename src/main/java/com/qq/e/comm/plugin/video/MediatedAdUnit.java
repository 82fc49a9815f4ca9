package com.qq.e.comm.plugin.video;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The video views taken off screen while they still hold a player; a view leaves again when it
 * is put back on screen or released.
 */
class MediatedAdUnit {
    private static final MediatedAdUnit INSTANCE = new MediatedAdUnit();

    private final Set<VideoTextureView> detached = Collections.newSetFromMap(new WeakHashMap<VideoTextureView, Boolean>());

    static MediatedAdUnit getInstance() {
        return INSTANCE;
    }

    synchronized void add(VideoTextureView view) {
        detached.add(view);
    }

    synchronized void remove(VideoTextureView view) {
        detached.remove(view);
    }
}
