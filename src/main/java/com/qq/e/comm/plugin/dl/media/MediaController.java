package com.qq.e.comm.plugin.dl.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media views of one rendered template: they start and stop together.
 */
public class MediaController {
    private final List<MediaView> views = new ArrayList<>();

    public void register(MediaView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    /** Stops the view and forgets it. */
    public void unregister(MediaView view) {
        if (views.remove(view)) {
            view.stop();
        }
    }

    public void startAll() {
        for (MediaView view : new ArrayList<>(views)) {
            view.start();
        }
    }

    public void stopAll() {
        for (MediaView view : new ArrayList<>(views)) {
            view.stop();
        }
    }
}
